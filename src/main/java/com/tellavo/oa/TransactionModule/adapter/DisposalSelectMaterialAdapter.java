/*
 * Binds disposal inventory records to the same selectable checkbox row layout used for material
 * selection, showing name, material number, category and type.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;

import java.util.List;

public class DisposalSelectMaterialAdapter extends BaseQuickAdapter<MaterialDisposalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    public DisposalSelectMaterialAdapter(List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDisposalInventoryListBean.DataBean.RecordsBean item) {
        // The checkbox mirrors only the record's checked flag, so the row click handler must
        // change that flag for a selection to survive rebinding.
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.model_tv, item.getType());
        helper.addOnClickListener(R.id.content_layout);
    }
}
