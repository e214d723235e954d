/*
 * Shows one read-only fee payment detail per row of adapter_fee_payment_item2. Category names and
 * budget figures are read from each item's budget details object. Amounts are printed with two
 * fixed decimals, and rows are numbered from 1 by layout position.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FeePaymentDetailBean;
import com.tellavo.oa.common.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class FeePaymentItemAdapter2 extends BaseQuickAdapter<FeePaymentDetailBean.DataBean.DetailedVOListBean, BaseViewHolder> {
    DecimalFormat format = new DecimalFormat("0.00");

    public FeePaymentItemAdapter2(List<FeePaymentDetailBean.DataBean.DetailedVOListBean> data) {
        super(R.layout.adapter_fee_payment_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeePaymentDetailBean.DataBean.DetailedVOListBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        // Only the first entry of the first-level cost list is shown. An empty list sets blank
        // text, so a recycled row does not keep the previous item's name.
        if (!Tools.listIsEmpty(item.getBudgetDetailsVO().getOneCost())) {
            helper.setText(R.id.one_cost_tv, item.getBudgetDetailsVO().getOneCost().get(0).getCostName());
        } else {
            helper.setText(R.id.one_cost_tv, "");
        }
        if (!Tools.listIsEmpty(item.getBudgetDetailsVO().getTwoCost())) {
            helper.setText(R.id.two_cost_tv, item.getBudgetDetailsVO().getTwoCost().get(0).getCostName());
        } else {
            helper.setText(R.id.two_cost_tv, "");
        }
        helper.setText(R.id.description_tv, item.getPurpose());
        // The apply amount, the accumulated used amount and the budget all go through the same
        // 0.00 format, so 1200 shows as 1200.00.
        helper.setText(R.id.apply_price_tv, format.format(item.getApplyMoney()));
        helper.setText(R.id.accumulative_total_tv, format.format(item.getBudgetDetailsVO().getAddUsedMoney()));
        helper.setText(R.id.budget_tv, format.format(item.getBudgetDetailsVO().getBudgetMoney()));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
