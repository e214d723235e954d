/*
 * Renders material picker rows: a checkbox that mirrors each record's checked flag, plus the name,
 * number, category and type.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;

import java.util.List;

/**
 * 物料选择
 */
public class MaterialRequisitionSelectAdapter extends BaseQuickAdapter<MaterialRequisitionInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MaterialRequisitionSelectAdapter(List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialRequisitionInventoryListBean.DataBean.RecordsBean item) {
        // The checkbox state is read from the record on every bind, so a selection survives
        // recycling only if it is stored in the record.
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.model_tv, item.getType());
        // Taps on the content area are reported through the adapter's child click listener.
        helper.addOnClickListener(R.id.content_layout);
    }
}
