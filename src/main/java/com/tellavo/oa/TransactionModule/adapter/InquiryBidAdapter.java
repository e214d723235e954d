/*
 * Renders editable inquiry-bid records. Each card shows material details and bid figures with two
 * decimals, plus a nested list of supplier quotations. Every bind builds a new
 * SupplierQuotationAdapter from the record's min VO list and budget quantity. It passes along the
 * OnInputListener given at construction, so input in the nested list reaches the host. Taps on the
 * delete icon go to the item child click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Desc: 询价清单
 */
public class InquiryBidAdapter extends BaseQuickAdapter<InquiryBidListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");

    OnInputListener mOnInputListener;

    public InquiryBidAdapter(List<InquiryBidListBean.DataBean.RecordsBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_inquiry_bid, data);
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBidListBean.DataBean.RecordsBean item) {
        // Adds 1 to the zero-based layout position, so numbering starts at 1.
        helper.setText(R.id.num_tv, "明细" + " · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.material_name_tv, item.getMaterialsName());

        helper.setText(R.id.material_sn_tv, item.getMaterialNumber() );
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.quantity_tv, format.format(item.getBudgetQuantity()));
        helper.setText(R.id.bid_price_tv, format.format(item.getBidMaterialUnitPrice()));
        helper.setText(R.id.subtotal_tender_amount_tv, format.format(item.getBidAmountSubtotal()));

        RecyclerView supplierRv = helper.getView(R.id.supplier_recycler_view);
        // A new nested adapter and layout manager are created on every bind. The nested list
        // therefore reflects the record's quotation list as it is at bind time.
        SupplierQuotationAdapter adapter = new SupplierQuotationAdapter(item.getMinVOList(), item.getBudgetQuantity(), mOnInputListener);
        supplierRv.setLayoutManager(new LinearLayoutManager(mContext));
        supplierRv.setAdapter(adapter);

        // Registers delete_iv with BaseQuickAdapter's child-click mechanism. Removing the row is
        // left to the listener the host sets.
        helper.addOnClickListener(R.id.delete_iv);
    }

    /**
     * Passed into each nested SupplierQuotationAdapter. onInputNum takes no arguments, so it
     * carries no value or position.
     */
    public interface OnInputListener {
        void onInputNum();
    }
}
