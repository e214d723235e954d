/*
 * Fills the shared review row layout for each project establishment request with the project name,
 * urge marker, applicant avatar and name, a shortened creation time, and the status view from
 * Tools.setAdapterStatusTv. Records must have a non-null applicant and a creation time of at least
 * 16 characters.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ProjectEstablishmentAdapter extends BaseQuickAdapter<ProjectEstablishmentListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ProjectEstablishmentAdapter(List<ProjectEstablishmentListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectEstablishmentListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getProjectName());
        CircleAvatarView iv = helper.getView(R.id.avatar_iv);
        // The applicant must not be null; its real name is used for both the avatar and the
        // submitter line.
        iv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // There is no empty check here. Characters 5 to 15 turn "yyyy-MM-dd HH:mm:ss" into "MM-dd
        // HH:mm", and a null or shorter creation time throws.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        TextView status_tv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(status_tv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
