/*
 * Binds attendance message records to the adapter_attendance_msg_list row layout; the
 * quick-adapter base calls convert once for each row it shows or recycles.
 */
package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.MessageListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.List;

/**
 * Attendance message rows use the message record bean, and convert shows its title, content and
 * time.
 */
public class AttendanceMsgListAdapter extends BaseQuickAdapter<MessageListBean.DataBean.RecordsBean, BaseViewHolder> {

    public AttendanceMsgListAdapter(List<MessageListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_attendance_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a long, and that long is
        // formatted again as M月d日 HH:mm, so the year and seconds are dropped and the month and day
        // lose leading zeros.
        helper.setText(R.id.msg_time_tv, DateUtils.parse("M月d日 HH:mm", DateUtils.convertTimeToLong(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
    }
}
