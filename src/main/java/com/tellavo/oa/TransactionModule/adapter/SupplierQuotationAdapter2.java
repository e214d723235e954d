/*
 * Shows the quotes read-only, one supplier per row, and marks as the winner the row whose supplier
 * id equals the id given at construction.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;

import java.text.DecimalFormat;
import java.util.List;

public class SupplierQuotationAdapter2 extends BaseQuickAdapter<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean, BaseViewHolder> {

    DecimalFormat format;
    private String mSuccessfulId;

    public SupplierQuotationAdapter2(List<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean> data,
                                     String successfulId) {
        super(R.layout.adapter_supplier_quotation2, data);

        mSuccessfulId = successfulId;
        format = new DecimalFormat("0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBidListBean.DataBean.RecordsBean.MinVOListBean item) {
        // A null successful id never matches, so no row shows the winner mark.
        helper.setVisible(R.id.win_the_bidding_tv, item.getSupplierId().equals(mSuccessfulId));
        helper.setText(R.id.supplier_name_tv, item.getCompanyAndBrand());
        helper.setText(R.id.category_tv, item.getType());

        // The price is stored as text: a value such as 12.5 is parsed and shown as 12.50, and
        // empty or null text shows blank.
        helper.setText(R.id.unit_price_tv, TextUtils.isEmpty(item.getUnitPrice()) ? "" :
                format.format(Double.parseDouble(item.getUnitPrice())));
        helper.setText(R.id.amount_tv, format.format(item.getAmountSubtotal()));
    }
}
