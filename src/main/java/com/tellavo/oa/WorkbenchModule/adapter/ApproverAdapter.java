/*
 * Lists the child tasks of an expanded main approval node, one approver per row, with avatar,
 * name, bracketed status and an optional comment. The status rules match the timeline rows, except
 * that a rejection uses a different text colour.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 审批者
 */
public class ApproverAdapter extends BaseQuickAdapter<ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean, BaseViewHolder> {

    public ApproverAdapter(List<ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean> data) {
        super(R.layout.adapter_approver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean item) {
        //头像
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // Avatar and name both read getFlowNodeUser with no check, so each child task needs one.
        avatarIv.setAvatar(item.getFlowNodeUser().getRealName(), item.getFlowNodeUser().getAvatar(), 10);
        //名字
        helper.setText(R.id.name_tv, item.getFlowNodeUser().getRealName());
        //审批状态
        TextView statusTv = helper.getView(R.id.status_tv);
        statusTv.setVisibility("UNSUBMITTED".equals(item.getProcessStatus()) ? View.GONE : View.VISIBLE);
        statusTv.setText("UNSUBMITTED".equals(item.getProcessStatus()) ? "" : "（" + item.getProcessStatusName() + "）");
        // Only pending, passed and rejected set a colour; any other status keeps the view's
        // current colour.
        if ("PENDING_REVIEW".equals(item.getProcessStatus()))//审批中
            statusTv.setTextColor(0xFFF8A500);
        else if ("PASS".equals(item.getProcessStatus()))//审批通过
            statusTv.setTextColor(0xFF13C086);
        else if ("REJECT".equals(item.getProcessStatus()))//拒绝
            statusTv.setTextColor(0xFF909199);
        //意见
        helper.setVisible(R.id.opinion_layout, !TextUtils.isEmpty(item.getComment()));
        // The layout and the text use the same emptiness test, so an empty comment both hides the
        // layout and clears the text.
        helper.setText(R.id.opinion_tv, !TextUtils.isEmpty(item.getComment()) ? item.getComment() : "");
    }
}
