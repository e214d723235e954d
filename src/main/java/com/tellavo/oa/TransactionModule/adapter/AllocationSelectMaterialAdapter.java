/*
 * Lists allocation inventory records as checkable rows, reusing the stock-cancelling material
 * layout.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;

import java.util.List;

/**
 * 调拨单选择物资Adapter
 */

public class AllocationSelectMaterialAdapter extends BaseQuickAdapter<MaterialAllocationInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public AllocationSelectMaterialAdapter(List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> list) {
        super(R.layout.adapter_cancelling_stocks_select_material, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialAllocationInventoryListBean.DataBean.RecordsBean item) {
        // The box only mirrors isChecked at bind time. A tap on content_layout is reported as an
        // item child click, so the handler must change the flag and have the row bound again for
        // the box to follow.
        helper.setChecked(R.id.checkbox, item.isChecked());//是否选中
        helper.setText(R.id.name_tv, item.getMaterialName());//物资名称
        helper.setText(R.id.num_tv, item.getMaterialNumber());//物资代号
        helper.setText(R.id.category_tv, item.getCategory());//物资分类
        helper.setText(R.id.model_tv, item.getType());//规格型号
        helper.addOnClickListener(R.id.content_layout);
    }
}
