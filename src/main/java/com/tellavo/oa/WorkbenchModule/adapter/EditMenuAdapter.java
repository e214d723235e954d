/*
 * Binds menu entries that can be reordered by dragging, showing each icon and name. Taps on the
 * delete icon are reported as child clicks; the dragging itself comes from the draggable base
 * adapter.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;

import java.util.List;

public class EditMenuAdapter extends BaseItemDraggableAdapter<KeyMenuBean, BaseViewHolder> {
    public EditMenuAdapter(List<KeyMenuBean> data) {
        super(R.layout.adapter_edit_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, KeyMenuBean item) {
        holder.setImageResource(R.id.type_iv, item.getTypeResId());
        holder.setText(R.id.type_name_tv, item.getTypeName());
        holder.addOnClickListener(R.id.delete_iv);
    }
}
