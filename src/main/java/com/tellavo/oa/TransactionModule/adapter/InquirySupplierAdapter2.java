/*
 * Read-only supplier list. It marks the winning supplier by comparing the supplier's id with the
 * id given at construction, shows empty text where the supplier is null, and appends a unit to the
 * repair period and delivery time.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;

import java.util.List;

/**
 * Desc: 供应商列表
 */
public class InquirySupplierAdapter2 extends BaseQuickAdapter<InquiryDetailBean.DataBean.SupplierProvidesVOListBean, BaseViewHolder> {

    private String mSuccessfulId;

    public InquirySupplierAdapter2(List<InquiryDetailBean.DataBean.SupplierProvidesVOListBean> data, String successfulId) {
        super(R.layout.adapter_inquiry_supplier2, data);
        mSuccessfulId = successfulId;
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryDetailBean.DataBean.SupplierProvidesVOListBean item) {

        // A null supplier hides the badge. A null mSuccessfulId never equals a non-null id, so
        // every badge is hidden. A supplier whose getId() is null throws NullPointerException.
        helper.setVisible(R.id.win_the_bidding_tv, item.getSupplier() != null && item.getSupplier().getId().equals(mSuccessfulId));

        helper.setText(R.id.name_tv, item.getSupplier() == null ? "" : item.getSupplier().getCompanyName());
        helper.setText(R.id.brand_tv, item.getSupplier() == null ? "" : item.getSupplier().getBrandName());
        helper.setText(R.id.principal_tv, item.getSupplier() == null ? "" : item.getSupplier().getName());
        helper.setText(R.id.phone_tv, item.getSupplier() == null ? "" : item.getSupplier().getPhone());
        helper.setText(R.id.payment_method_tv, item.getPayMethodName());
        helper.setText(R.id.clearing_form_tv, item.getSettlementMethodName());
        helper.setText(R.id.tax_and_shipping_tv, item.getTaxAndShippingName());

        // For example, "12" shows as "12    月". An empty or null period shows as blank.
        helper.setText(R.id.equipment_repair_period_tv, TextUtils.isEmpty(item.getEquipmentRepairPeriod()) ? "" : item.getEquipmentRepairPeriod() + "    月");
        // Only the delivery name is checked. With name "X" and time "7" this shows "X    7    天",
        // and a null time would print as "null".
        helper.setText(R.id.delivery_tv, TextUtils.isEmpty(item.getDeliveryName()) ? "" : item.getDeliveryName() + "    " + item.getDeliveryTime() + "    天");
        helper.setText(R.id.remark_tv, item.getRemark());
    }

}
