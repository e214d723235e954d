/*
 * Shows saved stock-taking detail rows read-only: material fields, current stock, counted
 * quantity, discrepancy, result label and remark. Numbers go through the "0.##" formatter, so 4.50
 * shows as "4.5" and 2.0 as "2".
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用于详情
 */
public class MaterialTakeStockItemAdapter2 extends BaseQuickAdapter<MaterialTakeStockInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    //保留两位小数
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialTakeStockItemAdapter2(List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_material_take_stock_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTakeStockInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        // The counted quantity is a string. Blank or null shows nothing; any other value must
        // parse as a double.
        helper.setText(R.id.take_stock_num_tv, TextUtils.isEmpty(item.getCheckQuantity()) ? "" : format2.format(Double.parseDouble(item.getCheckQuantity())));
        // The offset stays blank only when the discrepancy is zero and no count exists. A counted
        // value equal to stock shows "0", and a discrepancy of -1.5 shows "-1.5".
        helper.setText(R.id.offset_tv, item.getDiscrepancy() == 0 && TextUtils.isEmpty(item.getCheckQuantity()) ? "" : format2.format(item.getDiscrepancy()));
        helper.setText(R.id.result_tv, item.getCheckResult());
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
