/*
 * Binds each invoice record to a review list row. The row shows an urge marker, the bill name, the
 * applicant's avatar and name, a shortened creation time and a status label. Setting the status
 * label is left to Tools.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InvoiceListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceListBean.DataBean.RecordsBean, BaseViewHolder> {
    public InvoiceAdapter(List<InvoiceListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override

    protected void convert(BaseViewHolder helper, InvoiceListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getBillName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        // getApplicant() is used without a null check, so a record with no applicant throws here.
        avatarView.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10f);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 through 15 of the creation time. A non-empty string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
