/*
 * Binds each InventoryBean to a read-only row that shows the same fields as the editable list as
 * plain text, with no watchers, click targets or recalculation. Text fields are shown as stored.
 * Numeric strings are reparsed and reformatted for display, and an empty supply shows a default
 * label without being written back to the bean.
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
 * 阅览，不可编辑
 */
public class ProjectInventoryAdapter2 extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {

    /**
     * Fixed two decimals, used for every price and subtotal here, including the unit prices, so
     * 12.5 shows as 12.50.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Up to two decimals with trailing zeros dropped, used only for the contract quantity, so 4.0
     * shows as 4 and 2.50 as 2.5.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    /**
     * Rows use the adapter_project_inventory2 layout, whose view ids end in _tv where the editable
     * layout's end in _et.
     */
    public ProjectInventoryAdapter2(List<InventoryBean> data) {
        super(R.layout.adapter_project_inventory2, data);
    }

    /**
     * The row label is the layout position plus one, so the first row shows 明细 · 1. Any non-empty
     * numeric field must parse as a double, or this bind throws NumberFormatException.
     */
    @Override
    protected void convert(BaseViewHolder helper, InventoryBean item) {
        // 序号
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        // 专业名称
        helper.setText(R.id.name_tv, item.getProfessionalName());
        // 类别
        helper.setText(R.id.category_tv, item.getCategory());
        // 分目
        helper.setText(R.id.catalogue_tv, item.getSubheading());
        // 型号
        helper.setText(R.id.model_tv, item.getType());
        // 单位
        helper.setText(R.id.unit_tv, item.getUnit());
        // 区域
        helper.setText(R.id.area_tv, item.getArea());
        // 供应
        helper.setText(R.id.payer_tv, TextUtils.isEmpty(item.getSupply()) ? "乙供" : item.getSupply());
        // 合同品牌
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        // 投标品牌
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        // 合同数量
        helper.setText(R.id.contract_quantity_tv, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));
        // 合同单价(材料)
        helper.setText(R.id.material_price_tv, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        // 合同单价(施工)
        helper.setText(R.id.construction_price_tv, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        // 合同综合单价
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        // 合同金额小计
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        // 投标材料单价
        helper.setText(R.id.unit_price_of_bid_materials_tv, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        // 投标施工单价
        helper.setText(R.id.bid_construction_unit_price_tv, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        // 投标综合单价
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        // 投标金额小计
        helper.setText(R.id.subtotal_of_tender_amount_tv, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));
        // 备注
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
