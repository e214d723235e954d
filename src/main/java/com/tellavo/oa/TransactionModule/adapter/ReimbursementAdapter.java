/*
 * Binds reimbursement records into the shared review-list row: reimbursement name as title,
 * applicant avatar and name, application date, and status through Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ReimbursementListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ReimbursementAdapter extends BaseQuickAdapter<ReimbursementListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ReimbursementAdapter(List<ReimbursementListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReimbursementListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getReimbursementName());
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // The applicant must be non-null for both the avatar and this name line.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10.0F);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Shows the application date, not the creation time. An empty or null value shows blank;
        // otherwise characters 5 to 15 are kept, so the value needs at least 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getApplicationDate()) ? "" : item.getApplicationDate().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
