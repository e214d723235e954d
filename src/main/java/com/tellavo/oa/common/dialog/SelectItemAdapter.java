/*
 * Renders a list of strings as single-choice rows: convert draws each row and highlights the one
 * whose adapter position equals mSelectPosition, while setSelect moves that mark and redraws every
 * row. Taps on a row's content layout go to whatever item-child click listener is registered,
 * which is expected to call setSelect.
 */
package com.tellavo.oa.common.dialog;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;

import java.util.List;

public class SelectItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row starts highlighted.
     */
    private int mSelectPosition = -1; //选中的位置
    int mSelectBgColor;

    public SelectItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        mSelectBgColor = MyApplication.getInstance().getResources().getColor(R.color.tint_theme_color);
    }

    public SelectItemAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_select_item, data);
        mSelectBgColor = MyApplication.getInstance().getResources().getColor(R.color.tint_theme_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        CheckBox mCheckBox = helper.getView(R.id.city_cb);
        mCheckBox.setText(item);
        // One position test drives the check state, the marker visibility and the background, so
        // all three always change together.
        mCheckBox.setChecked(helper.getAdapterPosition() == mSelectPosition);

        helper.setVisible(R.id.selected_cb, helper.getAdapterPosition() == mSelectPosition);
        helper.setBackgroundColor(R.id.content_layout, helper.getAdapterPosition() == mSelectPosition ? mSelectBgColor : Color.WHITE);

        helper.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }
}
