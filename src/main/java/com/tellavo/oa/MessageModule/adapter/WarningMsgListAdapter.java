/*
 * Supplies the adapter_wraning_msg_list layout for warning records, but convert sets nothing, so
 * each row shows only what the layout itself contains.
 */
package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.WarningMsgListBean;
import com.tellavo.oa.R;

import java.util.List;

public class WarningMsgListAdapter extends BaseQuickAdapter<WarningMsgListBean.DataBean.RecordsBean, BaseViewHolder> {

    public WarningMsgListAdapter(List<WarningMsgListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_wraning_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningMsgListBean.DataBean.RecordsBean item) {

    }

}
