/*
 * Lists menu entries that can be added to the workbench, on a base adapter that supports dragging
 * items.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.AddMenuBean;

import java.util.List;

public class SearchMenuAdapter extends BaseItemDraggableAdapter<AddMenuBean, BaseViewHolder> {

    public SearchMenuAdapter(List<AddMenuBean> data) {
        super(R.layout.adapter_add_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddMenuBean item) {
        helper.setText(R.id.type_name_tv, item.getTypeName());
        helper.setImageResource(R.id.type_iv, item.getTypeResId());
        // Added entries get one colour with the "added" label, the rest the other colour with the
        // "add" label.
        helper.setTextColor(R.id.add_tv, item.isAdd() ? 0xffccced9 : 0xff303133);
        helper.setText(R.id.add_tv, item.isAdd() ? "已添加" : "添加");
        helper.addOnClickListener(R.id.add_iv);
    }
}
