/*
 * Binds each project member to a read-only row showing a 1-based label, the job, the phone and the
 * remark, with missing text shown as empty. When the member has a name object, its real name and
 * avatar fill the person block; otherwise that block is hidden and a tips view is shown instead.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ProjectMemberAdapter extends BaseQuickAdapter<ProjectEstablishmentDetailBean.DataBean.MembersBean, BaseViewHolder> {

    public ProjectMemberAdapter(List<ProjectEstablishmentDetailBean.DataBean.MembersBean> datas) {
        super(R.layout.adapter_project_member, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectEstablishmentDetailBean.DataBean.MembersBean item) {
        int position = helper.getLayoutPosition();
        // 序号
        helper.setText(R.id.num_tv, "成员 · " + (position + 1));
        helper.setText(R.id.position_tv, TextUtils.isEmpty(item.getJob()) ? "" : item.getJob());
        helper.setText(R.id.phone_tv, TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
        helper.setText(R.id.description_tv, !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "");
        // The person views are filled only when the name object is present; the visibility calls
        // below then switch between the person block and the tips view.
        if (item.getName() != null) {
            helper.setText(R.id.person_name_tv, item.getName().getRealName());
            CircleAvatarView avatarIv = helper.getView(R.id.person_avatar_iv);
            avatarIv.setAvatar(item.getName().getRealName(), item.getName().getAvatar(), 10f);
        }
        helper.setVisible(R.id.person_layout, item.getName() != null);
        helper.setVisible(R.id.person_tips_tv, item.getName() != null ? false : true);
    }
}
