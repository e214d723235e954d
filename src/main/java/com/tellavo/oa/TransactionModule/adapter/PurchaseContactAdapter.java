/*
 * Binds purchase-contract records into the same review row layout as the other list adapters: an
 * urge marker, the contract name, the applicant's avatar and a submitter line, a shortened
 * creation time, and a status label styled by Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseContractListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PurchaseContactAdapter extends
        BaseQuickAdapter<PurchaseContractListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PurchaseContactAdapter(List<PurchaseContractListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseContractListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getContractName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        // getApplicant() must be non-null for every record, as it is dereferenced here and on the
        // next line.
        avatarView.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15, e.g. MM-dd HH:mm from text laid out as yyyy-MM-dd HH:mm:ss; a
        // non-empty time must have at least 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView statusTv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusTv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
