/*
 * Lists each supplier's profit summary, one row per supplier, with the name, the profit shown as a
 * percentage and the total amount.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class SupplierSummaryAdapter extends BaseQuickAdapter<InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean, BaseViewHolder> {

    /**
     * Always shows two decimals, so 1500 shows as 1500.00.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public SupplierSummaryAdapter(List<InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean> data) {
        super(R.layout.adapter_supplier_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean item) {
        helper.setText(R.id.supplier_name_tv, item.getSupplierAndBrand());
        // The profit value is formatted, not scaled, before the percent sign is added: 12.3 shows
        // as 12.30%.
        helper.setText(R.id.profit_margin_tv, format.format(item.getProfit()) + "%");
        helper.setText(R.id.amount_tv, format.format(item.getTotalAmount()));
    }
}
