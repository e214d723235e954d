package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.WarningMsgListBean;
import com.tellavo.oa.R;

import java.util.List;

/**
 * Attendance message rows use the warning record bean, and convert leaves the inflated layout
 * unbound.
 */
public class AttendanceMsgListAdapter extends BaseQuickAdapter<WarningMsgListBean.DataBean.RecordsBean, BaseViewHolder> {

    public AttendanceMsgListAdapter(List<WarningMsgListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_attendance_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningMsgListBean.DataBean.RecordsBean item) {

    }
}
