/*
 * Draws the approval timeline, one row per flow history node. The node icon and the status icon
 * depend on the node type (start, user task, carbon copy, withdraw) and on the process status. A
 * carbon-copy row reads the row above it to decide whether it has run. Main nodes summarise their
 * child tasks and, when expanded, build a nested list with ApproverAdapter or
 * CarbonCopyUserAdapter; other nodes show a single user and a comment. Rows are recycled, so every
 * view whose state varies is reset before the branches change it.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.DashedLines;

import java.util.List;

/**
 * 审批流适配器
 */
public class ApprovalFlowAdapter extends BaseQuickAdapter<ApprovalDetailBean.DataBean.FlowHistoriesBean, BaseViewHolder> {

    public ApprovalFlowAdapter(List<ApprovalDetailBean.DataBean.FlowHistoriesBean> data) {
        super(R.layout.adapter_approval_flow, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ApprovalDetailBean.DataBean.FlowHistoriesBean item) {
        LinearLayout contentLayout = helper.getView(R.id.content_layout);
        // The last row gets 16dp of bottom padding and every other row 32dp; with three nodes,
        // rows 0 and 1 get 32 and row 2 gets 16.
        contentLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(helper.getLayoutPosition() == getData().size() - 1 ? 16 : 32));
        DashedLines dashedLines = helper.getView(R.id.dash_line_view);
        // The dashed connector is hidden only on the last row, so the line stops at the final
        // node.
        if (helper.getLayoutPosition() == getData().size() - 1)
            dashedLines.setVisibility(View.GONE);
        else
            dashedLines.setVisibility(View.VISIBLE);
        //节点名称
        helper.setText(R.id.node_name_tv, item.getFlowNodeName());
        //根据开始时间、结束时间来显示
        String time = TextUtils.isEmpty(item.getEndTime()) ? item.getStartTime() : item.getEndTime();
        //时间
        helper.setText(R.id.time_tv, TextUtils.isEmpty(time) ? "" : time.substring(5, time.length() - 3));
        ImageView approvalIv = helper.getView(R.id.approval_iv);
        // Reset to visible because the start branch and the decided non-main branch hide it on a
        // recycled view.
        approvalIv.setVisibility(View.VISIBLE);
        // Only a cc node can set this flag, and it feeds the choice of status icon below.
        boolean isExecute = false;//抄送节点的上一个节点是否执行了
        if ("startEvent".equals(item.getFlowNodeType())) {//开始节点
            ApprovalDetailBean.DataBean.FlowHistoriesBean.UserBean flowNodeUser = item.getFlowNodeUser();
            CircleAvatarView avatar = helper.getView(R.id.node_user_avatar);
            avatar.setAvatar(flowNodeUser.getRealName(),flowNodeUser.getAvatar(),14);
            approvalIv.setVisibility(View.GONE);
        } else if ("userTask".equals(item.getFlowNodeType())) {//审批节点
            // A user task that is not yet submitted, or is pending, gets its own image; any other
            // status depends on whether the node is a main node.
            if ("UNSUBMITTED".equals(item.getProcessStatus()))
                approvalIv.setImageResource(R.mipmap.ic_approval_no);
            else if ("PENDING_REVIEW".equals(item.getProcessStatus()))
                approvalIv.setImageResource(R.mipmap.ic_approval_status);
            else {
                if (!item.isMainTask()) {//不是主节点
                    // When the task was handed to the administrator, the admin's avatar is shown
                    // instead of the assigned user's.
                    ApprovalDetailBean.DataBean.FlowHistoriesBean.UserBean flowNodeUser = item.isTransferToAdmin() ? item.getAdminUser() : item.getFlowNodeUser();
                    CircleAvatarView avatar = helper.getView(R.id.node_user_avatar);
                    avatar.setAvatar(flowNodeUser.getRealName(),flowNodeUser.getAvatar(),14);
                    approvalIv.setVisibility(View.GONE);
                } else {//是主节点
                    approvalIv.setImageResource(R.mipmap.ic_approval_status);
                }
            }
        } else if ("cc".equals(item.getFlowNodeType())) {//抄送节点--需要判断上一个节点的状态，上个节点状态是通过或者驳回都是代表已执行，否则都是未执行
            // A cc node counts as run when the row directly above it ended in REJECT or PASS; with
            // PENDING_REVIEW above it, the flag is false and ic_carbon_copy_no is shown.
            isExecute = "REJECT".equals(getItem(helper.getLayoutPosition() - 1).getProcessStatus())
                    || "PASS".equals(getItem(helper.getLayoutPosition() - 1).getProcessStatus());
            approvalIv.setImageResource(isExecute ? R.mipmap.ic_carbon_copy : R.mipmap.ic_carbon_copy_no);
        }
        //状态
        ImageView approvalStatusIv = helper.getView(R.id.approval_status_iv);
        approvalStatusIv.setVisibility(View.VISIBLE);
        // Order matters: pending review is checked first. Next, start, pass, withdraw or a cc node
        // that has run all give the pass icon, then reject gives its own icon, and any other case
        // hides the icon.
        if ("PENDING_REVIEW".equals(item.getProcessStatus()))//审批中
            approvalStatusIv.setImageResource(R.mipmap.ic_approvaling);
        else if ("startEvent".equals(item.getFlowNodeType())//开始节点
                || "PASS".equals(item.getProcessStatus())//审批通过
                || "withdrawEvent".equals(item.getFlowNodeType())//撤销节点
                || isExecute//抄送节点的上一个节点已执行
        ) {//通过
            approvalStatusIv.setImageResource(R.mipmap.ic_pass);
        } else if ("REJECT".equals(item.getProcessStatus())) {//拒绝
            approvalStatusIv.setImageResource(R.mipmap.ic_delete5);
        } else {
            approvalStatusIv.setVisibility(View.GONE);
        }
        RecyclerView childRecycleView = helper.getView(R.id.recycler_view);
        // Hidden by default so a recycled row never shows a nested list left from another node;
        // only an expanded main node shows it again.
        childRecycleView.setVisibility(View.GONE);
        //意见
        helper.setVisible(R.id.opinion_layout, !TextUtils.isEmpty(item.getComment()));
        //是否是主节点
        helper.setVisible(R.id.expand_cb, item.isMainTask());
        //节点审核方式
        helper.setVisible(R.id.approval_type_layout, !item.isMainTask() || item.getChildTasks().size() > 1);
        if (!item.isMainTask()) {//不是主节点
            // A non-main node shows one user: the admin when the task was transferred, otherwise
            // the node user.
            ApprovalDetailBean.DataBean.FlowHistoriesBean.UserBean flowNodeUser = item.isTransferToAdmin() ? item.getAdminUser() : item.getFlowNodeUser();
            //转交给系统管理员审批了,并且当前未提交
            if (item.isTransferToAdmin()&&"userTask".equals(item.getFlowNodeType())&&"UNSUBMITTED".equals(item.getProcessStatus())) {
                // An unsubmitted user task transferred to the administrator shows a notice that
                // names the admin, in place of the user name and comment.
                helper.setText(R.id.node_user_name, "审批人为空，转交给系统管理员" + item.getAdminUser().getRealName() + "审批");
            } else {
                helper.setText(R.id.node_user_name, flowNodeUser.getRealName());
                helper.setText(R.id.opinion_tv, TextUtils.isEmpty(item.getComment()) ? "" : item.getComment());
            }
        } else {//是主节点
            // A main node with a single child task is marked expanded on the item itself, so it
            // stays expanded on later binds.
            if (item.getChildTasks().size() == 1)//子节点只有一个时，默认展开
                item.setExpand(true);
            helper.setChecked(R.id.expand_cb, item.isExpand());
            if (item.getFlowNodeType().equals("cc")) {//抄送节点
                helper.setText(R.id.node_user_name, "抄送" + item.getChildTasks().size() + "名成员");
                if (item.isExpand()) {
                    // A new child adapter and a new layout manager are built on every bind of an
                    // expanded row, with carbon-copy users laid out three per row.
                    CarbonCopyUserAdapter carbonCopyUserAdapter = new CarbonCopyUserAdapter(item.getChildTasks());
                    childRecycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    childRecycleView.setAdapter(carbonCopyUserAdapter);
                    childRecycleView.setVisibility(View.VISIBLE);
                }
            } else {
                String approvalType = "";
                // assignType 2 uses the label 会签, and any other value uses 或签.
                if (item.getAssignType() == 2)//2:会签
                    approvalType = "会签";
                else
                    approvalType = "或签";
                String userCount = "";
                // assignType 1 skips that label: three child tasks give 3名成员审批, while assignType 2
                // gives 3名成员会签 and any other value gives 3名成员或签.
                if (item.getAssignType() == 1)
                    userCount = item.getChildTasks().size() + "名成员审批";
                else
                    userCount = item.getChildTasks().size() + "名成员" + approvalType;
                helper.setText(R.id.node_user_name, userCount);
                if (item.isExpand()) {
                    ApproverAdapter adapter = new ApproverAdapter(item.getChildTasks());
                    childRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
                    childRecycleView.setAdapter(adapter);
                    childRecycleView.setVisibility(View.VISIBLE);
                }
            }

        }
        //审批状态
        TextView statusTv = helper.getView(R.id.status_tv);
        // Unsubmitted nodes hide the status; any other status shows its name inside full-width
        // brackets.
        statusTv.setVisibility("UNSUBMITTED".equals(item.getProcessStatus()) ? View.GONE : View.VISIBLE);
        statusTv.setText("UNSUBMITTED".equals(item.getProcessStatus()) ? "" : "（" + item.getProcessStatusName() + "）");
        // Only pending, passed and rejected set a colour; any other status keeps the colour the
        // view already has.
        if ("PENDING_REVIEW".equals(item.getProcessStatus()))//审批中
            statusTv.setTextColor(0xFFF8A500);
        else if ("PASS".equals(item.getProcessStatus()))//审批通过
            statusTv.setTextColor(0xFF13C086);
        else if ("REJECT".equals(item.getProcessStatus()))//拒绝
            statusTv.setTextColor(0xFFFF4D4D);
    }
}
