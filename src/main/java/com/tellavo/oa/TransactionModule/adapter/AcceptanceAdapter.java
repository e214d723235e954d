/*
 * Shows purchase acceptance records in the shared review-row layout. Each row gets the urge badge,
 * title, applicant avatar and name, a shortened creation time and a status label.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.AcceptanceListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 采购验收列表Adapter
 */

public class AcceptanceAdapter extends BaseQuickAdapter<AcceptanceListBean.DataBean.RecordsBean, BaseViewHolder> {

    public AcceptanceAdapter(List<AcceptanceListBean.DataBean.RecordsBean> list) {
        super(R.layout.adapter_review, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcceptanceListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());//是否催办
        helper.setText(R.id.title_tv, item.getTitle());//申请标题
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // getApplicant() must be non-null for every record; it is read here and again on the next
        // line.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");//申请人
        // Keeps characters 5 to 15 of the time string, dropping the first five and anything past
        // the sixteenth. A non-empty string shorter than sixteen characters throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));//创建时间
        TextView statusTv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusTv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
