/*
 * Binds material records into the shared checkable material row, showing the checked flag, name,
 * number, area, and the type in the category slot. Taps on the row's content area are reported as
 * child clicks.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;

import java.util.List;

public class SelectMaterialAdapter extends BaseQuickAdapter<MaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectMaterialAdapter(List<MaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialListBean.DataBean.RecordsBean item) {
        // Checked state lives on the record, so a recycled row shows the flag of whichever record
        // it is bound to.
        helper.setChecked(R.id.checkbox, item.isIsChecked());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.area_tv, item.getArea());
        helper.addOnClickListener(R.id.content_layout);
    }
}
