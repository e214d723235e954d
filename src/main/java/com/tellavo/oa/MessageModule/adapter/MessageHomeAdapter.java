package com.tellavo.oa.MessageModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.MessageHomeBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.List;

/**
 * Rows of the message home: one per category, with its icon, name, unread count and latest
 * message.
 */
public class MessageHomeAdapter extends BaseQuickAdapter<MessageHomeBean.DataBean, BaseViewHolder> {

    public MessageHomeAdapter(List<MessageHomeBean.DataBean> data) {
        super(R.layout.adapter_message_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageHomeBean.DataBean item) {
        helper.setImageResource(R.id.icon_iv, getIconRes(item.getType()));
        helper.setText(R.id.name_tv, item.getName());
        // Counts above 99 are shown as "99+"; no badge at all when everything is read.
        helper.setVisible(R.id.unread_tv, item.getUnreadCount() > 0);
        helper.setText(R.id.unread_tv, item.getUnreadCount() > 99 ? "99+" : String.valueOf(item.getUnreadCount()));
        helper.setText(R.id.title_tv, TextUtils.isEmpty(item.getTitle()) ? "暂无消息" : item.getTitle());
        // Today's message shows its time, an older one its date.
        String time = "";
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            long millis = DateUtils.convertTimeToLong(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            time = DateUtils.parse(DateUtils.isToday(millis) ? "HH:mm" : "M月d日", millis);
        }
        helper.setText(R.id.time_tv, time);
    }

    private int getIconRes(String type) {
        if ("ANNOUNCEMENT".equals(type)) {
            return R.mipmap.ic_notice2;
        } else if ("WARNING".equals(type)) {
            return R.mipmap.ic_approval_status;
        } else if ("APPROVAL".equals(type)) {
            return R.mipmap.ic_approvaling;
        } else if ("ATTENDANCE".equals(type)) {
            return R.mipmap.ic_clock_in;
        }
        return R.mipmap.ic_def_logo;
    }
}
