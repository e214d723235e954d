/*
 * Lets the user pick output inventory records in the shared checkable material row. Each row's
 * text comes from the record's nested engineer list entry (subheading as the name, then number,
 * type and area), and its checkbox from the record's own flag. Content-area taps go to the
 * child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;

import java.util.List;

/**
 * 出库清单 - 选择清单
 */
public class SelectOutputInventoryAdapter extends BaseQuickAdapter<OutputInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectOutputInventoryAdapter(List<OutputInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputInventoryListBean.DataBean.RecordsBean item) {
        helper.setChecked(R.id.checkbox, item.isChecked());
        // getEngineerListVO must be non-null for every bound record.
        helper.setText(R.id.name_tv, item.getEngineerListVO().getSubheading());
        helper.setText(R.id.num_tv, item.getEngineerListVO().getMaterialNumber());
        helper.setText(R.id.category_tv, item.getEngineerListVO().getType());
        helper.setText(R.id.area_tv, item.getEngineerListVO().getArea());
        helper.addOnClickListener(R.id.content_layout);
    }
}
