/*
 * Lists the check-in positions of an attendance group, one row per position, each showing only its
 * address text.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ClockInfoBean;

import java.util.List;

/**
 * 打卡地点
 */
public class AttendanceLocationAdapter extends BaseQuickAdapter<ClockInfoBean.DataBean.AttendanceGroupBean.PositionsBean, BaseViewHolder> {

    public AttendanceLocationAdapter(List<ClockInfoBean.DataBean.AttendanceGroupBean.PositionsBean> data) {
        super(R.layout.adapter_attendance_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockInfoBean.DataBean.AttendanceGroupBean.PositionsBean item) {
        // The row binds only the address string, so an empty address leaves a blank row.
        helper.setText(R.id.location_tv, item.getAddress());
    }
}
