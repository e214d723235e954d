/*
 * Fills the shared review row layout for each material requisition record: urge marker, title,
 * applicant avatar and name, creation time and status. The applicant object is dereferenced on
 * every bind, so each record needs a non-null applicant.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 用料申请列表
 */
public class MaterialRequisitionAdapter extends BaseQuickAdapter<MaterialRequisitionListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MaterialRequisitionAdapter(List<MaterialRequisitionListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialRequisitionListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getTitle());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 through 15 of the creation time, so a non-empty value needs at least
        // 16 characters or substring throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        // Tools sets the status label from both the process status and the withdraw status name.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
