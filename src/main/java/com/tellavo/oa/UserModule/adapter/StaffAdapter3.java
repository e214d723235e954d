/*
 * Binds one department member per row: the name, the avatar view given the name and avatar, and
 * the admin and leader tags shown only for members with those flags. Clicks are reported as child
 * clicks on content_layout, so the owner has to use an item-child click listener.
 */
package com.tellavo.oa.UserModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * Staff row without a checkbox, for browsing the member tree; only the content area reports a
 * click (StaffAdapter2 without the selection).
 */
public class StaffAdapter3 extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    public StaffAdapter3(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_member_staff3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        helper.setText(R.id.name_tv, item.getRealName());

        CircleAvatarView avatar_iv = helper.getView(R.id.avatar_iv);
        avatar_iv.setAvatar(item.getRealName(), item.getAvatar(), 14);

        // setVisible switches between visible and invisible, so a hidden tag still keeps its space
        // in the row.
        helper.setVisible(R.id.adm_tv, item.isAdministrator());
        helper.setVisible(R.id.leader_tv, item.isLeader());

        helper.addOnClickListener(R.id.content_layout);
    }

}
