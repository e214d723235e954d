/*
 * Turns each margin application record into one row of the shared review-list layout. convert
 * fills the urge marker, margin name, applicant avatar and byline, a shortened update time, and
 * leaves the status label to Tools.setAdapterStatusTv. The applicant must be non-null, since its
 * name and avatar are read without a check.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MarginApplicationListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 保证金申请
 */
public class MarginApplicationAdapter extends BaseQuickAdapter<MarginApplicationListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MarginApplicationAdapter(List<MarginApplicationListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_review, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginApplicationListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getMarginName());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // A null or empty updateTime shows nothing. Otherwise characters 5 to 15 are kept, so the
        // value needs at least 16 characters. For year-month-day hour:minute:second text this
        // leaves month-day hour:minute.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getUpdateTime())
                ? "" : item.getUpdateTime().substring(5, 16));
        TextView textView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(textView, item.getProcessStatus(), item.getFlowWithdrawStatusName());

    }
}
