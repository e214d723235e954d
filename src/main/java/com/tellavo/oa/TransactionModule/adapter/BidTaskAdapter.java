/*
 * Shows bid task records in the same review-row layout as the acceptance list, with the work
 * matters text as the row title. Each row also shows the urge badge, the applicant, a shortened
 * creation time and a status label.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.BidTaskListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class BidTaskAdapter extends BaseQuickAdapter<BidTaskListBean.DataBean.RecordsBean, BaseViewHolder> {

    public BidTaskAdapter(List<BidTaskListBean.DataBean.RecordsBean> list) {
        super(R.layout.adapter_review, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BidTaskListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());//是否催办
        helper.setText(R.id.title_tv, item.getWorkMatters());//申请标题
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // getApplicant() must be non-null for every record.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");//申请人
        // Shows characters 5 to 15 of the creation time. A non-empty value shorter than sixteen
        // characters throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));//创建时间
        TextView statusTv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusTv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
