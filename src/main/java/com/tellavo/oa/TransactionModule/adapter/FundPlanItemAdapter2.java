/*
 * Shows read-only fund plan capital entries in rows of adapter_fund_plan_item2, numbered from 1 by
 * layout position. Each row shows the expenditure type, the planned amount and the remark.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FundPlanDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class FundPlanItemAdapter2 extends BaseQuickAdapter<FundPlanDetailBean.DataBean.CapitalListVOsBean, BaseViewHolder> {
    DecimalFormat format = new DecimalFormat("0.00");


    public FundPlanItemAdapter2(List<FundPlanDetailBean.DataBean.CapitalListVOsBean> data) {
        super(R.layout.adapter_fund_plan_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPlanDetailBean.DataBean.CapitalListVOsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.type_tv, item.getExpenditureTypeName());
        // The planned amount is stored as a string, and an empty value stays blank. Otherwise it
        // is parsed and printed with two fixed decimals, so "250" shows as 250.00.
        helper.setText(R.id.price_tv, TextUtils.isEmpty(item.getPlanMoney()) ? "" : format.format(Double.parseDouble(item.getPlanMoney())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
