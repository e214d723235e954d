/*
 * Lists monthly attendance values in rows that use one of two layouts, side by side or stacked,
 * chosen by each item's type.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MonthDateBean;

import java.util.List;

public class MonthClockListAdapter extends BaseMultiItemQuickAdapter<MonthDateBean, BaseViewHolder> {
    public MonthClockListAdapter(List<MonthDateBean> data) {
        super(data);
        // convert does not branch on the type, so both layouts must contain the first, second and
        // split view ids.
        addItemType(MonthDateBean.TYPE_LEFT_RIGHT, R.layout.adapter_month_clock_list_left_right);
        addItemType(MonthDateBean.TYPE_TOP_BOTTOM, R.layout.adapter_month_clock_list_top_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthDateBean item) {
        helper.setText(R.id.first_data_tv, item.getFirstData());
        helper.setText(R.id.second_data_tv, item.getSecondData());
        // The divider shows under every row but the last: with 5 items, positions 0 to 3 show it
        // and 4 hides it.
        helper.setVisible(R.id.split_view, helper.getLayoutPosition() < getData().size() - 1);
    }
}
