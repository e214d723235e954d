/*
 * Shows read-only detail rows for purchase material records: identity fields, four quantities each
 * formatted to two decimals, unit, brand, area and remark.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;

import java.text.DecimalFormat;
import java.util.List;

public class DeliveryMaterialAdapter extends BaseQuickAdapter<PurchaseMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Always shows two decimals, so 5 displays as "5.00".
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public DeliveryMaterialAdapter(List<PurchaseMaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_delivery_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseMaterialListBean.DataBean.RecordsBean item) {
        // Numbers the row from 1 using its layout position.
        helper.setText(R.id.num_tv, "明细 · "+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.specification_tv, item.getType());
        // Apply, total and budget quantities are formatted as numbers directly, while the purchase
        // number below is a string.
        helper.setText(R.id.apply_number_tv, format.format(item.getApplyNumber()));
        // A purchase number stored as a string shows blank when empty. Otherwise it must parse as
        // a double, e.g. "12.5" displays as "12.50".
        helper.setText(R.id.purchase_num_tv,TextUtils.isEmpty(item.getPurchaseNumber()) ? "":
                format.format(Double.parseDouble(item.getPurchaseNumber())));
        helper.setText(R.id.total_num_tv, format.format(item.getPurchaseTotalQuantity()));
        helper.setText(R.id.budgeted_quantity_tv, format.format(item.getBudgetQuantity()));
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
