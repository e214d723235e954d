/*
 * Binds the same material line fields as the editable inventory change row, but into a
 * display-only layout with no input watchers or click targets. Quantities use the
 * trailing-zero-free format and prices use the two-decimal one. The stored change and final
 * quantity strings are reparsed before display.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;

import java.text.DecimalFormat;
import java.util.List;

public class ModifyInventoryAdapter2 extends BaseQuickAdapter<MaterialInfoBean.DataBean, BaseViewHolder> {

    /**
     * Always two decimals; used for unit prices and subtotals.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Drops trailing zeros; used for quantities.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public ModifyInventoryAdapter2(List<MaterialInfoBean.DataBean> data) {
        super(R.layout.adapter_modify_inventory2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialInfoBean.DataBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.catalogue_tv, item.getSubheading());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.model_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        helper.setText(R.id.contract_quantity_tv, format2.format(item.getContractAmount()));
        // An empty change shows blank; otherwise a stored "-3" or "-3.50" shows as "-3" or "-3.5".
        helper.setText(R.id.modify_quantity_tv, TextUtils.isEmpty(item.getUpdateAmount()) ? "" : format2.format(Double.parseDouble(item.getUpdateAmount())));
        // The final quantity is shown as stored; it is not recomputed here from the contract
        // quantity and the change.
        helper.setText(R.id.final_quantity_tv, !TextUtils.isEmpty(item.getUpdateAfterAmount()) ? format2.format(Double.parseDouble(item.getUpdateAfterAmount())) : "");
        helper.setText(R.id.material_price_tv, format.format(item.getContractMaterialUnitPrice()));
        helper.setText(R.id.construction_price_tv, format.format(item.getContractConstructionUnitPrice()));
        helper.setText(R.id.contract_price_tv, format.format(item.getContractComprehensiveUnitPrice()));
        helper.setText(R.id.contract_amount_tv, format.format(item.getContractAmountSubtotal()));
        helper.setText(R.id.unit_price_of_bid_materials_tv, format.format(item.getBidMaterialUnitPrice()));
        helper.setText(R.id.bid_construction_unit_price_tv, format.format(item.getBidConstructionUnitPrice()));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, format.format(item.getBidComprehensiveUnitPrice()));
        helper.setText(R.id.subtotal_of_tender_amount_tv, format.format(item.getBidAmountSubtotal()));
        // The remark is shown in a plain text view rather than an input field.
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
