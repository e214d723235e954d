/*
 * Shows category names in a list where at most one row is highlighted. setSelect stores the chosen
 * layout position and rebinds every row. convert then compares each row's position with that value
 * to pick its background and text colour.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

public class SelectMenuCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectMenuCategoryAdapter(List<String> data) {
        super(R.layout.adapter_select_menu_category, data);
    }

    /**
     * -1 matches no row, so nothing is highlighted until setSelect is called.
     */
    int mSelectPos = -1;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);

        TextView tv = helper.getView(R.id.name_tv);
        tv.setText(item);
        tv.setBackgroundResource(helper.getLayoutPosition() == mSelectPos ? R.drawable.bg_corner_4dp_theme2 : R.drawable.bg_corner_4dp_gray);
        tv.setTextColor(helper.getLayoutPosition() == mSelectPos ? 0xFF4D88FF : 0xFF303033);
    }

    public void setSelect(int position) {
        this.mSelectPos = position;
        notifyDataSetChanged();
    }

}
