/*
 * Single-choice list of type names shown as checkboxes. setSelect records one adapter position and
 * rebinds all rows, so only the row at that position is checked.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 leaves every box unchecked.
     */
    private int mSelectPosition = -1;

    public TypeAdapter(List<String> data) {
        super(R.layout.adapter_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CheckBox checkbox = helper.getView(R.id.checkbox);
        checkbox.setText(item);
        checkbox.setChecked(helper.getAdapterPosition() == mSelectPosition);
    }

    /**
     * Rebinding the whole list also unchecks the row that was selected before.
     */
    public void setSelect(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

}
