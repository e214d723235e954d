/*
 * Fills the shared review row layout for each proceeds registration with its register name, urge
 * marker, applicant avatar and name, shortened creation time, and the status view set by
 * Tools.setAdapterStatusTv. Each record must carry a non-null applicant.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProceedsListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ProceedsAdapter extends BaseQuickAdapter<ProceedsListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ProceedsAdapter(List<ProceedsListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProceedsListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getRegisterName());
        CircleAvatarView iv = helper.getView(R.id.avatar_iv);
        // The applicant's real name feeds both the avatar and the "由…提交" line, so the applicant
        // must not be null.
        iv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15, so "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm"; an empty time
        // shows blank, and a non-empty time shorter than 16 characters throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView status_tv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(status_tv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
