/*
 * Shows an editable supplier list. Each row displays supplier details and the chosen payment,
 * settlement, tax-and-shipping and delivery names. It routes delete and four selector taps to the
 * child click listener. Text typed into three EditTexts is written straight back into the bound
 * item. Each TextWatcher is stored as a view tag keyed by its EditText's own id, which lets a
 * recycled view drop the watcher tied to its previous item before being rebound.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;
import com.tellavo.oa.base.BaseTextWatcher;

import java.util.List;

/**
 * Desc: 供应商列表
 */
public class InquirySupplierAdapter extends BaseQuickAdapter<InquiryDetailBean.DataBean.SupplierProvidesVOListBean, BaseViewHolder> {

    public InquirySupplierAdapter(List<InquiryDetailBean.DataBean.SupplierProvidesVOListBean> data) {
        super(R.layout.adapter_inquiry_supplier, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryDetailBean.DataBean.SupplierProvidesVOListBean item) {
        // getSupplier() is used without a null check here, so every item must carry a supplier.
        helper.setText(R.id.name_tv, item.getSupplier().getCompanyName());
        helper.setText(R.id.brand_tv, item.getSupplier().getBrandName());
        helper.setText(R.id.principal_tv, item.getSupplier().getName());
        helper.setText(R.id.phone_tv, item.getSupplier().getPhone());
        helper.setText(R.id.payment_method_tv, item.getPayMethodName());
        helper.setText(R.id.clearing_form_tv, item.getSettlementMethodName());
        helper.setText(R.id.tax_and_shipping_tv, item.getTaxAndShippingName());

        // The text is set before the watchers below are added; watchers from earlier binds of a
        // recycled view are removed first so they do not fire here.
        removeOldWatcher(helper.getView(R.id.equipment_repair_period_et));
        removeOldWatcher(helper.getView(R.id.days_et));
        removeOldWatcher(helper.getView(R.id.remark_et));
        helper.setText(R.id.equipment_repair_period_et, item.getEquipmentRepairPeriod());
        // delivery_tv is plain display text with no watcher. It changes only through the
        // select_delivery_layout tap.
        helper.setText(R.id.delivery_tv, item.getDeliveryName());
        helper.setText(R.id.days_et, item.getDeliveryTime());
        helper.setText(R.id.remark_et, item.getRemark());

        // The delete icon and the four selector layouts all report to the host's item child click
        // listener.
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.select_payment_method_layout);//付款方式 选择
        helper.addOnClickListener(R.id.select_clearing_form_layout);//结算形式 选择
        helper.addOnClickListener(R.id.select_delivery_layout);
        helper.addOnClickListener(R.id.select_tax_and_shipping_layout);

        bindWatcher(helper.getView(R.id.equipment_repair_period_et), new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The value is trimmed before it is stored, so "  3 " is saved as "3" while the
                // field still shows the spaces.
                item.setEquipmentRepairPeriod(s.toString().trim());
            }
        });
        bindWatcher(helper.getView(R.id.days_et), new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setDeliveryTime(s.toString().trim());
            }
        });
        bindWatcher(helper.getView(R.id.remark_et), new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString().trim());
            }
        });

    }

    /**
     * Uses the view's id as the tag key. On a first bind there is no tag, so getTag returns null
     * and nothing is removed.
     */
    private static void removeOldWatcher(EditText et) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * The tag is overwritten before the listener is added, so the tag always holds the latest
     * watcher for removeOldWatcher to find. Because an R id is used as the key, setTag accepts it.
     */
    private static void bindWatcher(EditText et, TextWatcher watcher) {
        et.setTag(et.getId(), watcher);
        et.addTextChangedListener(watcher);
    }

}
