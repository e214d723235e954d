/*
 * Fills the shared review row layout for each plan with the plan theme, urge marker, applicant
 * avatar and name, a shortened creation time, and the status view from Tools.setAdapterStatusTv.
 * Each record needs a non-null applicant and a creation time of at least 16 characters.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PlanListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PlanAdapter extends BaseQuickAdapter<PlanListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PlanAdapter(List<PlanListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPlanTheme());
        CircleAvatarView iv = helper.getView(R.id.avatar_iv);
        // Reads the applicant twice more below, so a null applicant fails here.
        iv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // There is no empty check here, unlike in the other review adapters. A "yyyy-MM-dd
        // HH:mm:ss" value becomes "MM-dd HH:mm", and a null or shorter value throws.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        TextView status_tv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(status_tv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
