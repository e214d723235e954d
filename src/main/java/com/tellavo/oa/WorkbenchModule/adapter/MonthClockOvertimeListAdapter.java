/*
 * Lists each overtime stretch of a month with its hours, its time range and whether it turns into
 * time off or into overtime pay.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ClockMonthDataBean;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.List;

public class MonthClockOvertimeListAdapter extends BaseQuickAdapter<ClockMonthDataBean.DataBean.OverTimeDetailBean, BaseViewHolder> {

    public MonthClockOvertimeListAdapter(List<ClockMonthDataBean.DataBean.OverTimeDetailBean> data) {
        super(R.layout.adapter_month_clock_overtime, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockMonthDataBean.DataBean.OverTimeDetailBean item) {
        helper.setText(R.id.time_tv, NumberUtils.numberFormat("0.#",item.getTotalWorkOvertimeTimeDuration()) + "小时");
        // Keeps the first 16 characters of each time string; a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        helper.setText(R.id.date_tv, item.getStartTime().substring(0, 16) + "~" + item.getEndTime().substring(0, 16));
        // Type 1 maps to the time-off label; any other value shows the overtime-pay label.
        helper.setText(R.id.type_tv, item.getTransferLeaveType() == 1 ? "转调休" : "转加班费");
        helper.setVisible(R.id.split_view, helper.getLayoutPosition() < getData().size() - 1);
    }
}
