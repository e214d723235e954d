/*
 * Renders department members with a checkbox, an avatar and two tags. Selection state comes from
 * each member bean. Taps on the checkbox area and on the row body are reported as separate child
 * clicks for the host to tell apart by view id.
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

public class StaffAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    public StaffAdapter(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_member_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        helper.setText(R.id.name_tv, item.getRealName());

        CheckBox checkbox = helper.getView(R.id.checkbox);
        // The box reflects isUserSelected on every bind, so a change shows only after the bean is
        // updated and the row rebound.
        checkbox.setChecked(item.isUserSelected());

        CircleAvatarView avatar_iv = helper.getView(R.id.avatar_iv);
        avatar_iv.setAvatar(item.getRealName(), item.getAvatar(), 14);

        // The creator tag appears only on the row whose id equals getUserId_2 of the application
        // instance.
        helper.setVisible(R.id.creator_tv, MyApplication.getInstance().getUserId_2().equals(item.getId()));
        helper.setVisible(R.id.leader_tv, item.isLeader());

        helper.addOnClickListener(R.id.checkbox_layout);

        helper.addOnClickListener(R.id.content_layout);
    }

}
