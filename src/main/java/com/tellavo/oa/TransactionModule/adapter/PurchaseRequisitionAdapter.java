/*
 * Binds purchase requisition records into the shared review-list row: urge marker, application
 * name as title, applicant avatar and name, creation time and process status. Status text and
 * styling come from Tools.setAdapterStatusTv, given the process status and the withdraw status
 * name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PurchaseRequisitionAdapter extends BaseQuickAdapter<PurchaseRequisitionListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PurchaseRequisitionAdapter(List<PurchaseRequisitionListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRequisitionListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getApplyName());
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // The applicant must be non-null, since it is dereferenced here and again for the name
        // line.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10.0F);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15 of the creation time, which for a yyyy-MM-dd HH:mm:ss value
        // drops the year and the seconds. An empty or null value shows blank.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
