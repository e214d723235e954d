/*
 * Binds chosen staff members to rows that show a name and an avatar, each with a delete icon whose
 * taps reach the host through the adapter's item-child click listener.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class SelectStaffAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    public SelectStaffAdapter(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_select_staff, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        helper.setText(R.id.name_tv, item.getRealName());
        CircleAvatarView avatar_iv = helper.getView(R.id.avatar_iv);
        avatar_iv.setAvatar(item.getRealName(), item.getAvatar(), 14);

        // Registering delete_iv here is what sends its taps to the listener set with
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.delete_iv);
    }

}
