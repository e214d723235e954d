/*
 * Binds each storage inventory record to one list row, filling the row's text views straight from
 * the record's getters. Purchase, qualified and inbound quantities all go through one shared
 * format that shows at most two decimals. The row heading numbers the rows starting from one.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.StorageInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class StorageItemAdapter2 extends BaseQuickAdapter<StorageInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Shows at most two decimals and drops trailing zeros, so 3.0 shows as 3 and 2.456 shows as
     * 2.46.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public StorageItemAdapter2(List<StorageInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_storage_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.purchase_num_tv, format2.format(item.getPurchaseNumber()));
        helper.setText(R.id.qualified_num_tv, format2.format(item.getQualifiedQuantity()));
        // Inbound quantity arrives as text, so it is parsed before formatting; empty or null text
        // shows a blank cell instead of 0.
        helper.setText(R.id.storage_num_tv, TextUtils.isEmpty(item.getInboundQuantity()) ? "" :
                format2.format(Double.parseDouble(item.getInboundQuantity())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
