/*
 * Renders fee payment list records as review rows in the shared adapter_review layout, with one
 * convert call per row. Each row shows the urge marker, the payment name, the applicant's avatar
 * and a submitted-by line, a shortened creation time, and a status label. The status label is
 * styled by Tools.setAdapterStatusTv from the process status and the withdraw status name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FeePaymentListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class FeePaymentAdapter extends BaseQuickAdapter<FeePaymentListBean.DataBean.RecordsBean, BaseViewHolder> {
    public FeePaymentAdapter(List<FeePaymentListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeePaymentListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPaymentName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        avatarView.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // An empty or null time shows blank. Otherwise only characters 5 to 15 are kept, so text
        // shaped like yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView statusView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusView, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
