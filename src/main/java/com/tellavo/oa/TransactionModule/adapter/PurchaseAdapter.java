/*
 * Binds purchase-order records into the shared review row layout: an urge marker, the order name,
 * the applicant's avatar and a submitter line, a shortened creation time, and a status label
 * styled by Tools.setAdapterStatusTv from the process status and withdraw status name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PurchaseAdapter extends BaseQuickAdapter<PurchaseListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PurchaseAdapter(List<PurchaseListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPurchaseOrderName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        // getApplicant() must be non-null for every record, as it is dereferenced here and on the
        // next line.
        avatarView.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 9 of the creation time, e.g. the MM-dd part of text laid out as
        // yyyy-MM-dd HH:mm:ss; an empty time shows blank, and a non-empty one must have at least
        // 10 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 10));
        TextView statusTv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusTv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
