/*
 * Binds purchase-payment records into the shared review row layout: an urge marker, the payment
 * name, the submitter's avatar and name, a shortened creation time, and a status label styled by
 * Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PurchasePaymentAdapter extends BaseQuickAdapter<PurchasePaymentListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PurchasePaymentAdapter(List<PurchasePaymentListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchasePaymentListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPaymentName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        // The submitter comes from getUserMinVO() here rather than getApplicant(), and it must be
        // non-null for every record.
        avatarView.setAvatar(item.getUserMinVO().getRealName(), item.getUserMinVO().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getUserMinVO().getRealName() + "提交");
        // Keeps characters 5 to 15, e.g. MM-dd HH:mm from text laid out as yyyy-MM-dd HH:mm:ss; a
        // non-empty time must have at least 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView statusTv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusTv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
