/*
 * Turns each material disposal record into one row of the shared review-list layout: urge marker,
 * title, applicant avatar and byline, a shortened creation time, and the status label set by
 * Tools.setAdapterStatusTv. The applicant must be non-null, as its name and avatar are read
 * without a check.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 物资处置-列表
 */
public class MaterialDisposalAdapter extends BaseQuickAdapter<MaterialDisposalListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MaterialDisposalAdapter(List<MaterialDisposalListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_review, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDisposalListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getTitle());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Uses createTime. A non-empty value keeps characters 5 to 15, so it must be at least 16
        // characters long.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime())
                ? "" : item.getCreateTime().substring(5, 16));
        TextView textView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(textView, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
