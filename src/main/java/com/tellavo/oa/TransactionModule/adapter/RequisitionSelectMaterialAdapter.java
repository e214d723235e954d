/*
 * Binds stock records into the rows of a checkable material list for the requisition picker. Each
 * row shows the record's checked flag, name, number, category and type, and taps on its content
 * area go to the adapter's child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;

import java.util.List;

public class RequisitionSelectMaterialAdapter extends BaseQuickAdapter<MaterialDisposalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public RequisitionSelectMaterialAdapter(List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDisposalInventoryListBean.DataBean.RecordsBean item) {
        // The checkbox only mirrors the record's own flag. To change it, update the record and
        // rebind the row.
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.model_tv, item.getType());
        helper.addOnClickListener(R.id.content_layout);
    }
}
