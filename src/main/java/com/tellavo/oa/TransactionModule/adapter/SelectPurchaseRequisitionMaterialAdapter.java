/*
 * Binds purchase requisition material records into the shared checkable material row, showing
 * name, number, type and area beside the record's check flag. Content-area taps are reported as
 * child clicks.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;

import java.util.List;

public class SelectPurchaseRequisitionMaterialAdapter extends BaseQuickAdapter<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectPurchaseRequisitionMaterialAdapter(List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRequisitionMaterialListBean.DataBean.RecordsBean item) {
        // Check state is read from the record on each bind and nothing here writes it back, so the
        // tap handler must update the record.
        helper.setChecked(R.id.checkbox, item.isCheck());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.area_tv, item.getArea());
        helper.addOnClickListener(R.id.content_layout);
    }
}
