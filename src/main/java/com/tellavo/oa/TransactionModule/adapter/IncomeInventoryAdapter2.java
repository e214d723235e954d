/*
 * Renders each InventoryBean as a card of descriptive fields plus contract and bid price figures,
 * with numeric strings parsed and formatted for display. Which pair of price sections is visible
 * depends on mContractType, which setContractType stores and convert reads on every bind. Some
 * values appear in more than one section, so the same figure is written into several views and
 * only the visible pair is seen. Changing the type affects only rows bound after the change.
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
 * Description: 清单信息
 */
public class IncomeInventoryAdapter2 extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {
    /**
     * The default of -1 matches none of 0, 1 or 2, so every price section is hidden until
     * setContractType is called.
     */
    int mContractType = -1;

    public IncomeInventoryAdapter2(List<InventoryBean> data) {
        super(R.layout.adapter_income_inventory2, data);
    }

    /**
     * format always shows two decimals, so "12.5" becomes "12.50". format2 drops trailing zeros,
     * so "3.0" becomes "3" and "3.50" becomes "3.5". It is used only for the contract quantity.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    DecimalFormat format2 = new DecimalFormat("0.##");

    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        // The layout position is zero-based, so the pre-increment makes the first row read "明细 ·
        // 1".
        int position = helper.getLayoutPosition();

        helper.setText(R.id.num_tv, "明细" + " · " + (++position));
        helper.setText(R.id.name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.catalogue_tv, item.getSubheading());
        helper.setText(R.id.model_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        // A null or empty supply value falls back to the fixed label "乙供".
        helper.setText(R.id.payer_tv, TextUtils.isEmpty(item.getSupply()) ? "乙供" : item.getSupply());

        helper.setText(R.id.contract_brand_tv, item.getContractBrand());//合同品牌
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        // Each price field is checked for empty before Double.parseDouble, so a missing value
        // shows as blank. A non-empty string that is not a number throws NumberFormatException out
        // of convert.
        helper.setText(R.id.contract_quantity_tv, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));

        helper.setText(R.id.material_price_tv, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        helper.setText(R.id.construction_price_tv, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));

        helper.setText(R.id.unit_price_of_bid_materials_tv, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        helper.setText(R.id.bid_construction_unit_price_tv, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));

        //材料合同价格
        helper.setText(R.id.material_price_tv2, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        // The contract subtotal is written to contract_amount_tv, contract_amount_tv2 and
        // contract_amount_tv3, and the bid subtotal to three views as well, so each type-specific
        // section shows its own copy.
        helper.setText(R.id.contract_amount_tv2, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        //材料招标价格
        helper.setText(R.id.unit_price_of_bid_materials_tv2, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv2, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));
        
        //劳务合同价格
        helper.setText(R.id.construction_price_tv2, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        // The labour section reuses the construction unit prices and the same subtotals as the
        // other sections.
        helper.setText(R.id.contract_amount_tv3, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        //劳务招标价格
        helper.setText(R.id.bid_construction_unit_price_tv2, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv3, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));

        helper.setText(R.id.remark_tv, item.getRemark());

        // Type 0 shows the professional pair, 1 the material pair and 2 the labour pair. Any other
        // value hides all six layouts.
        helper.setVisible(R.id.professional_contract_layout, mContractType == 0);
        helper.setVisible(R.id.professional_cost_layout, mContractType == 0);
        helper.setVisible(R.id.material_contract_layout, mContractType == 1);
        helper.setVisible(R.id.material_cost_layout, mContractType == 1);
        helper.setVisible(R.id.labour_contract_layout, mContractType == 2);
        helper.setVisible(R.id.labour_cost_layout, mContractType == 2);


    }

    /**
     * Only stores the value. Rows that are already bound keep their old visibility until they are
     * bound again.
     */
    public void setContractType(int type) {
        mContractType = type;
    }
}
