package com.tellavo.oa.common.dialog;

import android.graphics.Color;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.base.MyApplication;

import java.util.List;

/**
 * Places of one level in SelectDistrictDialog (provinces, cities or districts), drawn like
 * SelectItemAdapter's rows: the row at the selected position is checked with the theme tint. The
 * row is the child click.
 */
public class CityAdapter extends BaseQuickAdapter<CityJsonBean, BaseViewHolder> {

    /**
     * -1 means no row is selected; no adapter position equals it, so every row draws unchecked.
     */
    private int mSelectPosition = -1;
    private int mSelectBgColor;

    public CityAdapter(List<CityJsonBean> data) {
        super(R.layout.adapter_select_item, data);
        // The tint is read once, from the application's resources.
        mSelectBgColor = MyApplication.getInstance().getResources().getColor(R.color.tint_theme_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityJsonBean item) {
        // The selection is compared by adapter position, so setSelect must get the same position
        // the child-click listener reports.
        boolean selected = helper.getAdapterPosition() == mSelectPosition;
        CheckBox checkBox = helper.getView(R.id.city_cb);
        checkBox.setText(item.getName());
        checkBox.setChecked(selected);
        helper.setVisible(R.id.selected_cb, selected);
        helper.setBackgroundColor(R.id.content_layout, selected ? mSelectBgColor : Color.WHITE);
        helper.addOnClickListener(R.id.content_layout);
    }

    /**
     * Marks the row at position as selected; -1 clears the mark.
     */
    public void setSelect(int position) {
        mSelectPosition = position;
        // Every row is rebound, which also clears the mark on the previously selected row.
        notifyDataSetChanged();
    }
}
