/*
 * Binds each selectable material record to a checkbox row showing name, material number, category
 * and type, and routes taps on the row body to the child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;

import java.util.List;

public class CancellingStocksSelectMaterialAdapter extends BaseQuickAdapter<CancellingStocksInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    public CancellingStocksSelectMaterialAdapter(List<CancellingStocksInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancellingStocksInventoryListBean.DataBean.RecordsBean item) {
        // The checkbox is set only from the record's checked flag, so a toggle lasts through
        // recycling only if the click handler updates that flag and refreshes the row.
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.model_tv, item.getType());
        helper.addOnClickListener(R.id.content_layout);
    }
}
