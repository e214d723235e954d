/*
 * Renders the day cells of a check-in calendar and tracks one selected cell. setSelectPos stores
 * the position and rebinds the old cell and the new one. convert draws each cell as selected,
 * today or plain, plus a dot that depends on its clock status.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ClockCalendarBean;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.List;

/**
 * 打卡
 */
public class CalendarAdapter extends BaseQuickAdapter<ClockCalendarBean, BaseViewHolder> {
    /**
     * -1 means that no cell is selected.
     */
    private int mSelectPos = -1;

    public CalendarAdapter(List<ClockCalendarBean> data) {
        super(R.layout.adapter_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockCalendarBean item) {
        TextView dateTv = helper.getView(R.id.date_tv);
        dateTv.setText(item.getDay());
        // Cleared first so a recycled cell loses any selected or today background.
        helper.setBackgroundColor(R.id.day_layout, Color.TRANSPARENT);
        // Only monthType 0 cells can show the selection or the today mark; any other cell gets the
        // alternate text colour only.
        if (item.getMonthType() == 0) {
            // When the selected cell is also today, the selected style wins.
            if (mSelectPos == helper.getLayoutPosition()) {
                dateTv.setTextColor(0xFFFFFFFF);
                helper.setBackgroundRes(R.id.day_layout, R.drawable.bg_corner_100dp_calendar);
            } else if (DateUtils.isToday(item.getDate())) {
                dateTv.setTextColor(0xFF303033);
                helper.setBackgroundRes(R.id.day_layout, R.drawable.bg_corner_100dp_calendar_today);
            } else
                dateTv.setTextColor(0xFF303033);
        } else {
            dateTv.setTextColor(0xFFCCCED9);
        }
        View clockView = helper.getView(R.id.clock_status_view);
        // Status 0 hides the dot but keeps its space; 1 uses the theme drawable, and any other
        // value uses the abnormal one.
        clockView.setVisibility(item.getClockStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (item.getClockStatus() != 0)//有异常或正常
            clockView.setBackgroundResource(item.getClockStatus() == 1 ? R.drawable.bg_corner_100dp_theme : R.drawable.bg_corner_100dp_calendar_abnormal);
    }

    /**
     * 设置选中位置
     */
    public void setSelectPos(int position) {
        int oldPos = mSelectPos;
        this.mSelectPos = position;
        // Only the affected cells are rebound: moving from 3 to 7 refreshes rows 3 and 7, and
        // passing -1 clears the old row without refreshing any new one.
        if (oldPos != -1)
            notifyItemChanged(oldPos);
        if (position != -1)
            notifyItemChanged(position);

    }

    /**
     * 获取选择的位置
     */
    public int getSelectPos() {
        return mSelectPos;
    }
}
