/*
 * Turns each margin return record into one row of the shared review-list layout, with the same
 * urge marker, avatar, byline, short date and status label as the application list. The title
 * comes from the linked application record. The applicant must be non-null because its name and
 * avatar are read unchecked.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MarginReturnListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 保证金退还
 */
public class MarginReturnAdapter extends BaseQuickAdapter<MarginReturnListBean.DataBean.RecordsBean, BaseViewHolder> {

    public MarginReturnAdapter(List<MarginReturnListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_review, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarginReturnListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        // A return with no linked application shows an empty title instead of throwing.
        helper.setText(R.id.title_tv, item.getApplication() == null ? "" : item.getApplication().getMarginName());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15 of a non-empty updateTime, so such a value must be at least 16
        // characters long.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getUpdateTime()) ? "" : item.getUpdateTime().substring(5, 16));
        TextView textView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(textView, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
