/*
 * Binds each list record to a row of the shared review layout. The row shows an urge badge only
 * while the record's urge flag is set, then the title, the applicant's avatar and real name, and a
 * shortened creation time. A status label is drawn by Tools.setAdapterStatusTv from the process
 * status and the withdraw status name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CancellingStocksListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class CancellingStocksAdapter extends BaseQuickAdapter<CancellingStocksListBean.DataBean.RecordsBean, BaseViewHolder> {
    public CancellingStocksAdapter(List<CancellingStocksListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancellingStocksListBean.DataBean.RecordsBean item) {

        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getTitle());
        ((CircleAvatarView)helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        // Wraps the applicant's real name in the fixed submitted-by text.
        helper.setText(R.id.name_tv, "由"+item.getApplicant().getRealName()+"提交");
        // Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" time shows as "MM-dd HH:mm". A null
        // or empty time shows blank, and a non-empty time must have at least 16 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime().substring(5,16));

        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
