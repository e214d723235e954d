/*
 * Shows allocation detail rows read-only, with the same record type as the editable list: material
 * fields, current stock, transfer quantity and remark appear in plain text views.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 物资调拨-明细列表
 */
public class MaterialAllocationItemAdapter2 extends BaseQuickAdapter<MaterialAllocationInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialAllocationItemAdapter2(List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_material_allocation_item2, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialAllocationInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        // Stock and transfer quantity use the 0.## pattern, so 12.50 shows as 12.5 and 4.0 as 4.
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        // An empty transfer quantity shows nothing; a non-empty one must parse as a number.
        helper.setText(R.id.allocation_num_tv, TextUtils.isEmpty(item.getTransferQuantity()) ? "" : format2.format(Double.parseDouble(item.getTransferQuantity())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
