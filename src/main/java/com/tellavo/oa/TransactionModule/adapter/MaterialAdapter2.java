/*
 * Shows purchase detail rows read-only, using the same record type as the editable list but plain
 * text views instead of input fields. Non-empty stored quantity and price must parse as numbers.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 采购申请-明细列表
 */
public class MaterialAdapter2 extends BaseQuickAdapter<MaterialListBean.DataBean.RecordsBean, BaseViewHolder> {
    DecimalFormat format2 = new DecimalFormat("0.##");
    DecimalFormat format = new DecimalFormat("0.00");

    public MaterialAdapter2(List<MaterialListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_material2, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialListBean.DataBean.RecordsBean item) {
        // Numbered from 1 by layout position.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());

        // Quantity drops trailing zeros, so 3.0 shows as 3, while price always gets two decimals,
        // so 2.5 shows as 2.50.
        helper.setText(R.id.quantity_tv, TextUtils.isEmpty(item.getPurchaseQuantity()) ? "" : format2.format(Double.parseDouble(item.getPurchaseQuantity())));
        helper.setText(R.id.purchase_price_tv, !TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? format.format(Double.parseDouble(item.getPurchaseUnitPrice())) : "");
        helper.setText(R.id.amount_tv, format.format(item.getAmountSubtotal()));
    }
}
