/*
 * Single-choice popup list of strings in which one adapter position is marked as selected.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

public class PopupSelectItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is checked until setSelect is called.
     */
    private int mSelectPosition = -1;

    public PopupSelectItemAdapter(List<String> data) {
        super(R.layout.adapter_popup_select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CheckBox checkBox = helper.getView(R.id.city_cb);
        checkBox.setText(item);
        checkBox.setChecked(helper.getAdapterPosition() == mSelectPosition);
        helper.setVisible(R.id.selected_cb, helper.getAdapterPosition() == mSelectPosition);
        helper.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int select) {
        mSelectPosition = select;
        // Rebinds every row so the old selection clears and the new one, say position 2, shows
        // checked with its marker visible.
        notifyDataSetChanged();
    }
}
