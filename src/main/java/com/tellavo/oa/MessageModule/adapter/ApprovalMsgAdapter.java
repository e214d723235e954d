package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.MessageListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.List;

/**
 * Multi-item adapter for approval messages; each bean picks its own layout by item type, and rows
 * show the message's title, content and time.
 */
public class ApprovalMsgAdapter extends BaseMultiItemQuickAdapter<MessageListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ApprovalMsgAdapter(List<MessageListBean.DataBean.RecordsBean> data) {
        super(data);
        addItemType(0, R.layout.adapter_approval_msg_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getContent());
        helper.setText(R.id.msg_time_tv, DateUtils.parse("M月d日 HH:mm", DateUtils.convertTimeToLong(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
    }

}
