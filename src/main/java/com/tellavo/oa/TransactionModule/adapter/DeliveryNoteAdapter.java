/*
 * Binds each delivery notice to a row of the shared review layout, with urge badge, notice title,
 * applicant avatar and name, creation date and a status label.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.DeliveryNoteListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class DeliveryNoteAdapter extends BaseQuickAdapter<DeliveryNoteListBean.DataBean.RecordsBean, BaseViewHolder> {
    public DeliveryNoteAdapter(List<DeliveryNoteListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryNoteListBean.DataBean.RecordsBean item) {

        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getNoticeTitle());
        ((CircleAvatarView)helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由"+item.getApplicant().getRealName()+"提交");
        // Keeps only characters 5 to 9, so "yyyy-MM-dd HH:mm:ss" shows as "MM-dd" with no time. A
        // non-empty value needs at least 10 characters.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "":item.getCreateTime().substring(5,10));

        // The status label is driven by the notice status rather than a process status.
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getNoticeStatus(), item.getFlowWithdrawStatusName());
    }
}
