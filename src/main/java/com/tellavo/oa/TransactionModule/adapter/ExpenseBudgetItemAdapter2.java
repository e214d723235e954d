/*
 * Binds read-only expense budget line records into rows of adapter_expense_budget2.
 * BaseQuickAdapter calls convert once for each visible row, passing the record at that position.
 * Each row shows a detail number counted from 1, the first- and second-level cost names, the
 * budget amount and the remark.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetItemListBean;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseBudgetItemAdapter2 extends BaseQuickAdapter<ExpenseBudgetItemListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Always prints two decimals, so a budget of 12.5 shows as 12.50.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public ExpenseBudgetItemAdapter2(List<ExpenseBudgetItemListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_expense_budget2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpenseBudgetItemListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.one_cost_tv, item.getOneBean().getCostName());
        helper.setText(R.id.two_cost_tv, item.getTwoBen().getCostName());
        helper.setText(R.id.price_tv, format.format(item.getBudgetMoney()));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
