/*
 * Binds each disposal detail record to a read-only row layout, with one text view per field.
 * Quantities go through a shared "0.##" formatter, which shows at most two decimals and drops
 * trailing zeros, so 12.50 shows as "12.5" and 7.0 as "7".
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用于明细
 */
public class MaterialDisposalItemAdapter2 extends BaseQuickAdapter<MaterialDisposalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    //保留两位小数
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialDisposalItemAdapter2(List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_material_disposal_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDisposalInventoryListBean.DataBean.RecordsBean item) {
        // Layout position is zero-based, so the first row reads "明细 · 1".
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        // The disposal quantity is kept as a string. An empty or null value shows blank; any other
        // value must parse as a number, or parseDouble throws.
        helper.setText(R.id.disposal_num_tv, TextUtils.isEmpty(item.getDisposalQuantity()) ? "" : format2.format(Double.parseDouble(item.getDisposalQuantity())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
