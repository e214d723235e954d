/*
 * Shows the same profit summary rows as the plain summary list, plus a winner mark on the row
 * whose supplier id equals the id passed in at construction.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;

import java.text.DecimalFormat;
import java.util.List;

public class SupplierSummaryAdapter2 extends BaseQuickAdapter<InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean, BaseViewHolder> {

    DecimalFormat format;
    private String mSuccessfulId;

    public SupplierSummaryAdapter2(List<InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean> data,
                                   String successfulId) {
        super(R.layout.adapter_supplier_summary2, data);

        mSuccessfulId = successfulId;
        format = new DecimalFormat("0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean item) {
        // equals is called on the item's id, so a null successful id simply hides the mark on
        // every row.
        helper.setVisible(R.id.win_the_bidding_tv, item.getSupplierId().equals(mSuccessfulId));
        helper.setText(R.id.supplier_name_tv, item.getSupplierAndBrand());
        // Profit gets two decimals and a literal percent sign, so 8.5 becomes 8.50%.
        helper.setText(R.id.profit_margin_tv, format.format(item.getProfit()) + "%");
        helper.setText(R.id.amount_tv, format.format(item.getTotalAmount()));
    }
}
