/*
 * Shows the requisition detail rows of a saved request in a read-only layout. Quantities are
 * formatted by "0.##" to at most two decimals, so 3.10 shows as "3.1", and rows are numbered from
 * 1 using the layout position.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用于用料申请详情
 */
public class MaterialRequisitionItemAdapter2 extends BaseQuickAdapter<MaterialRequisitionInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    //保留两位小数
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialRequisitionItemAdapter2(List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_material_requisition_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialRequisitionInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        // Current stock is formatted directly as a number, with no empty check.
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        // The requested amount is a string. Empty or null shows blank; any other value must parse
        // as a double.
        helper.setText(R.id.requisition_num_tv, TextUtils.isEmpty(item.getReceiptAmount()) ? "" : format2.format(Double.parseDouble(item.getReceiptAmount())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
