/*
 * Shows material type names as single-select rows for one of two levels of a type picker. The
 * selected index is kept in mSelectPosition, and setSelect stores it and rebinds every row.
 * convert compares each row's adapter position against it to set the checkbox, that level's marker
 * image and the highlighted background.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;

import java.util.List;

public class SelectMaterialTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    int mSelectBgColor;
    boolean isFirstLevel;
    /**
     * -1 matches no adapter position, so nothing is selected until setSelect is called.
     */
    private int mSelectPosition = -1;

    /**
     * Uses a caller-supplied layout. isFirstLevel stays false here, so the second-level marker is
     * the one shown.
     */
    public SelectMaterialTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        mSelectBgColor = MyApplication.getInstance().getResources().getColor(R.color.tint_theme_color);
    }

    public SelectMaterialTypeAdapter(List<String> data, boolean isFirstLevel) {
        super(R.layout.adapter_select_material_type, data);
        this.isFirstLevel = isFirstLevel;
        mSelectBgColor = MyApplication.getInstance().getResources().getColor(R.color.tint_theme_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        CheckBox checkBox = helper.getView(R.id.city_cb);
        checkBox.setText(item);
        checkBox.setChecked(helper.getAdapterPosition() == mSelectPosition);
        helper.setVisible(R.id.first_selected_iv, isFirstLevel && helper.getAdapterPosition() == mSelectPosition);
        helper.setVisible(R.id.second_selected_iv, !isFirstLevel && helper.getAdapterPosition() == mSelectPosition);
        helper.setBackgroundColor(R.id.content_layout, helper.getAdapterPosition() == mSelectPosition ? mSelectBgColor : 0xFFFFFFFF);
        helper.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
