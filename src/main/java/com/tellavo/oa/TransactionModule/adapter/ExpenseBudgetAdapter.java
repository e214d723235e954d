/*
 * Binds each budget plan record to a row of the shared review layout. It shows an urge badge only
 * when the urge flag is set, the plan name, the applicant's avatar and name, a shortened creation
 * time, and a status label from the process status and withdraw status name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ExpenseBudgetAdapter extends BaseQuickAdapter<ExpenseBudgetListBean.DataBean.RecordsBean, BaseViewHolder> {
    public ExpenseBudgetAdapter(List<ExpenseBudgetListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpenseBudgetListBean.DataBean.RecordsBean item) {

        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPlanName());
        ((CircleAvatarView)helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由"+item.getApplicant().getRealName()+"提交");
        // Keeps characters 5 to 15, e.g. "MM-dd HH:mm" from "yyyy-MM-dd HH:mm:ss". A null or empty
        // time shows blank, and a non-empty one needs at least 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime().substring(5,16));

        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
