/*
 * Binds a list row for an output value approval record, showing the urge badge, approval name,
 * creator's avatar and name, a shortened creation time and a status label.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputValueApprovalListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class OutputValueApprovalAdapter extends BaseQuickAdapter<OutputValueApprovalListBean.DataBean.RecordsBean, BaseViewHolder> {

    public OutputValueApprovalAdapter(List<OutputValueApprovalListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutputValueApprovalListBean.DataBean.RecordsBean item) {
        // The badge is visible only when the urge flag is set.
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getApprovalName());
        ((CircleAvatarView)helper.getView(R.id.avatar_iv)).setAvatar(item.getCreateUser().getRealName(), item.getCreateUser().getAvatar(), 10);
        // Reads the creator again, so it must be non-null for the row to bind.
        helper.setText(R.id.name_tv, "由"+item.getCreateUser().getRealName()+"提交");
        // Takes characters 5 to 15 of the creation time, so a non-empty value needs at least 16
        // characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        // The status label is filled by Tools.setAdapterStatusTv from the process status and the
        // withdraw status name.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
