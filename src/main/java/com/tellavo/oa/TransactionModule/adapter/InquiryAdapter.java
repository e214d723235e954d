/*
 * Binds each inquiry record to the shared review-card layout, showing the urge badge, the title,
 * the applicant avatar and name, a shortened creation time and the process status.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * Desc: 询价单列表
 */
public class InquiryAdapter extends BaseQuickAdapter<InquiryListBean.DataBean.RecordsBean, BaseViewHolder> {

    public InquiryAdapter(List<InquiryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryListBean.DataBean.RecordsBean item) {

        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getInquiryName());
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // getApplicant() is dereferenced without a null check, so every record needs an applicant.
        // The 10 is passed unchanged to setAvatar.
        avatarIv.setAvatar(item.getApplicant().getRealName(),item.getApplicant().getAvatar(),10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");

        // substring(5, 16) on a "yyyy-MM-dd HH:mm:ss" string keeps "MM-dd HH:mm". A non-empty
        // string shorter than 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime())?"":item.getCreateTime().substring(5, 16));

        // Tools.setAdapterStatusTv decides the status text and style from the process status and
        // the withdraw status name.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());

    }

}
