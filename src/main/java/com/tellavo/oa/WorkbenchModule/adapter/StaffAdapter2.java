/*
 * A variant of the member row that shows administrator and leader tags. It locks the checkbox on
 * the current user's own row, found by comparing the member id with getUserId_2.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class StaffAdapter2 extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    public StaffAdapter2(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_member_staff2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        helper.setText(R.id.name_tv, item.getRealName());

        CheckBox checkbox = helper.getView(R.id.checkbox);
        // The current user's row gets a disabled box and skips setChecked, so that row's checked
        // state is left as the view already had it.
        checkbox.setEnabled(!item.getId().equals(MyApplication.getInstance().getUserId_2()));
        if (!MyApplication.getInstance().getUserId_2().equals(item.getId()))
            checkbox.setChecked(item.isUserSelected());

        CircleAvatarView avatar_iv = helper.getView(R.id.avatar_iv);
        avatar_iv.setAvatar(item.getRealName(), item.getAvatar(), 14);

        helper.setVisible(R.id.adm_tv, item.isAdministrator());
        helper.setVisible(R.id.leader_tv, item.isLeader());

        // Both areas are reported as child clicks, letting the host tell a checkbox tap from a row
        // tap by view id.
        helper.addOnClickListener(R.id.checkbox_layout);

        helper.addOnClickListener(R.id.content_layout);
    }

}
