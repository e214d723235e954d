/*
 * Shows each InventoryBean as one read-only detail row, using plain TextViews and no watchers or
 * listeners. Every value is read from the bean and formatted at bind time, so nothing is changed
 * here and no calculation is redone. Quantity keeps the short form without trailing zeros. Every
 * price and total, including the unit prices the editing adapter shows without trailing zeros, is
 * shown with two decimals.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InventoryBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Description: 清单适配器----查看
 */
public class InventoryAdapter2 extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {
    /**
     * For all prices and totals: "3.5" is shown as "3.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Used only for the quantity: "3.50" is shown as "3.5".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public InventoryAdapter2(List<InventoryBean> data) {
        super(R.layout.adapter_inventory2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        // The zero-based layout position plus one gives a row label starting at 1.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.catalogue_tv, item.getSubheading());
        helper.setText(R.id.model_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        // An empty or null value shows as blank; a non-numeric stored value makes
        // Double.parseDouble throw.
        helper.setText(R.id.contract_quantity_tv, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));
        helper.setText(R.id.material_price_tv, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        helper.setText(R.id.construction_price_tv, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        helper.setText(R.id.unit_price_of_bid_materials_tv, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        helper.setText(R.id.bid_construction_unit_price_tv, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv, !TextUtils.isEmpty(item.getBidAmountSubtotal()) ? format.format(Double.parseDouble(item.getBidAmountSubtotal())) : "");
        helper.setText(R.id.remark_tv, item.getRemark());
    }

}
