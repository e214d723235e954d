package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.ApprovalMsgListBean;

import java.util.List;

/**
 * Multi-item adapter for approval messages; each bean picks its own layout by item type, and rows
 * bind nothing yet.
 */
public class ApprovalMsgAdapter extends BaseMultiItemQuickAdapter<ApprovalMsgListBean, BaseViewHolder> {

    public ApprovalMsgAdapter(List<ApprovalMsgListBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalMsgListBean item) {

    }

}
