/*
 * Binds report records into the shared review-list row: project name as title, applicant avatar
 * and name, creation time, and status through Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ReportListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ReportAdapter(List<ReportListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getProjectName());
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // The applicant must be non-null, since it is dereferenced for both the avatar and the
        // name.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10.0F);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // The creation time must be non-null and at least 16 characters long; characters 5 to 15
        // are displayed.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
