/*
 * Lists materials to pick for a stock count, each row with a checkbox that mirrors the item's
 * checked flag.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;

import java.util.List;

public class TakeStockSelectMaterialAdapter extends BaseQuickAdapter<MaterialTakeStockInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public TakeStockSelectMaterialAdapter(List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTakeStockInventoryListBean.DataBean.RecordsBean item) {
        // The adapter only reads the flag; toggling it and refreshing the row is left to whoever
        // handles the content layout click.
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.model_tv, item.getType());
        // Registers a child click, so taps reach the adapter's item-child-click listener rather
        // than the item click listener.
        helper.addOnClickListener(R.id.content_layout);
    }
}
