/*
 * Fills the shared review row layout for each stock-taking task record with its urge marker,
 * title, applicant avatar and name, creation time and status. The binding matches the requisition
 * list row field for field, and each record needs a non-null applicant.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 盘点任务列表
 */
public class MaterialTakeStockAdapter extends BaseQuickAdapter<MaterialTakeStockListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MaterialTakeStockAdapter(List<MaterialTakeStockListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTakeStockListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getTitle());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 through 15 of the creation time, so a non-empty value needs at least
        // 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        // Tools picks the status label from the process status and the withdraw status name.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
