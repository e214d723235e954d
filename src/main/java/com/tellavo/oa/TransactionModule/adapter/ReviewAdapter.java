/*
 * Fills review list rows from review records: an urge badge, the theme title, the applicant's
 * avatar and name, a shortened creation time, and a status label passed to the shared Tools helper
 * with the process and withdraw status.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ReviewListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 评审
 */
public class ReviewAdapter extends BaseQuickAdapter<ReviewListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ReviewAdapter(List<ReviewListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getReviewTheme());
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15 of the creation time, so the value must be at least 16
        // characters long. For a value shaped like yyyy-MM-dd HH:mm:ss this shows MM-dd HH:mm.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
