/*
 * Read-only counterpart of the bid adapter, with the same card fields and two-decimal formatting.
 * Each bind creates a SupplierQuotationAdapter2 that receives mSuccessfulId instead of an input
 * listener. No child clicks are registered. setSuccessfulId must run before rows are bound for the
 * id to reach their nested lists.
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
public class InquiryBidAdapter2 extends BaseQuickAdapter<InquiryBidListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Null until setSuccessfulId is called. It is read on each bind, not when the adapter is
     * constructed.
     */
    private String mSuccessfulId;

    public InquiryBidAdapter2(List<InquiryBidListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_inquiry_bid2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBidListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细" + " · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.material_name_tv, item.getMaterialsName());
        helper.setText(R.id.material_sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.quantity_tv, format.format(item.getBudgetQuantity()));
        helper.setText(R.id.bid_price_tv, format.format(item.getBidMaterialUnitPrice()));
        helper.setText(R.id.subtotal_tender_amount_tv, format.format(item.getBidAmountSubtotal()));

        RecyclerView supplierRv = helper.getView(R.id.supplier_recycler_view);
        // The id is handed over when the nested adapter is created. Nested lists that are already
        // bound keep the value they were given until their row is bound again.
        SupplierQuotationAdapter2 adapter = new SupplierQuotationAdapter2(item.getMinVOList(), mSuccessfulId);
        supplierRv.setLayoutManager(new LinearLayoutManager(mContext));
        supplierRv.setAdapter(adapter);
    }

    /**
     * Only stores the id and triggers no refresh.
     */
    public void setSuccessfulId(String successfulId) {
        mSuccessfulId = successfulId;
    }

}
