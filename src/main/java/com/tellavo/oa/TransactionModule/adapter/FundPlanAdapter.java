/*
 * Renders fund plan list records as review rows in the shared adapter_review layout, with one
 * convert call per row. The title is the plan name. The avatar and submitted-by line come from the
 * creating user rather than an applicant. The urge marker and status label follow the same pattern
 * as the other review lists.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FundPlanListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class FundPlanAdapter extends BaseQuickAdapter<FundPlanListBean.DataBean.RecordsBean, BaseViewHolder> {
    public FundPlanAdapter(List<FundPlanListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPlanListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getPlanName());
        CircleAvatarView avatarView = helper.getView(R.id.avatar_iv);
        avatarView.setAvatar(item.getCreateUser().getRealName(), item.getCreateUser().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getCreateUser().getRealName() + "提交");
        // Empty or null times show blank. Otherwise characters 5 to 15 are kept, so text shaped
        // like yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView statusView = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(statusView, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
