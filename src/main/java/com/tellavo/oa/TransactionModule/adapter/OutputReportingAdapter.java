/*
 * Binds a list row for an output reporting record, showing the urge badge, declaration name,
 * sponsor's avatar and name, a shortened creation time and a status label.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputReportingListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class OutputReportingAdapter extends BaseQuickAdapter<OutputReportingListBean.DataBean.RecordsBean, BaseViewHolder> {

    public OutputReportingAdapter(List<OutputReportingListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputReportingListBean.DataBean.RecordsBean item) {
        // The urge badge is shown only when the record's urge flag is set.
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getDeclarationName());

        ((CircleAvatarView)helper.getView(R.id.avatar_iv)).setAvatar(item.getSponsor().getRealName(), item.getSponsor().getAvatar(), 10);
        // Reads the sponsor again, so the record must carry a non-null sponsor for the row to
        // bind.
        helper.setText(R.id.name_tv, "由"+item.getSponsor().getRealName()+"提交");
        // Keeps characters 5 to 15 of the creation time, so a non-empty value needs at least 16
        // characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        // Status text and styling are left to Tools.setAdapterStatusTv, given the process status
        // and the withdraw status name.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
