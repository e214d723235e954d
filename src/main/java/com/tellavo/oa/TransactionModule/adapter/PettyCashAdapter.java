/*
 * Fills the shared review row layout for each petty cash request with the following: the urge
 * marker, title, applicant avatar and name, a shortened application time, and a status view set up
 * by Tools.setAdapterStatusTv. Each record must have a non-null applicant.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PettyCashListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PettyCashAdapter extends BaseQuickAdapter<PettyCashListBean.DataBean.RecordsBean, BaseViewHolder> {

    public PettyCashAdapter(List<PettyCashListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PettyCashListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getSpareName());
        CircleAvatarView iv = helper.getView(R.id.avatar_iv);
        // The avatar uses the applicant's real name and avatar value; the applicant must not be
        // null.
        iv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Characters 5 to 15 turn a "yyyy-MM-dd HH:mm:ss" value into "MM-dd HH:mm"; an empty value
        // shows blank, and a non-empty value shorter than 16 characters throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getApplicationDate()) ? "" : item.getApplicationDate().substring(5, 16));
        TextView status_tv = helper.getView(R.id.status_tv);
        // Status text and style are delegated, using the process status and the withdraw status
        // name.
        Tools.setAdapterStatusTv(status_tv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
