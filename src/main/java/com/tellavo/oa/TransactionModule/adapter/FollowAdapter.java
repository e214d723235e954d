/*
 * Renders follow-up records as review rows in the shared adapter_review layout. Each row shows the
 * urge marker, the follow theme as title, the applicant avatar and submitted-by line, a trimmed
 * creation time, and a status label set by Tools.setAdapterStatusTv from the process status and
 * the withdraw status name.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FollowListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FollowListBean.DataBean.RecordsBean, BaseViewHolder> {
    public FollowAdapter(List<FollowListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getFollowTheme());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        avatarView.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // Keeps characters 5 to 15 of the creation time, so text shaped like yyyy-MM-dd HH:mm:ss
        // becomes MM-dd HH:mm. The string must be non-null and at least 16 characters long here.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        TextView statusView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusView, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
