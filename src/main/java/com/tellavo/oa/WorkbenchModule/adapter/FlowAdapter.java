/*
 * Renders the nodes of an approval flow, joined by a dashed line whose margin and height depend on
 * whether a row is first, last or in between. A node is either a single-user node, shown as one
 * avatar and name, or a main task. A main task shows its child tasks in a three-column grid
 * through a new NodeUserAdapter, plus a summary label when there is more than one child. With only
 * one node the line is hidden.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.DashedLines;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<FlowBean.DataBean, BaseViewHolder> {
    public FlowAdapter(List<FlowBean.DataBean> data) {
        super(R.layout.adapter_flow, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FlowBean.DataBean item) {
        DashedLines dashLineView = holder.getView(R.id.dash_line_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dashLineView.getLayoutParams();
        // With one node there is nothing to connect.
        if (getData().size() == 1) {
            dashLineView.setVisibility(View.GONE);
        } else {
            dashLineView.setVisibility(View.VISIBLE);
            // The first row only moves the line down by 20dp and leaves its height unchanged.
            if (holder.getLayoutPosition() == 0) {
                params.topMargin = DisplayUtil.dip2px(20);
            } else if (holder.getLayoutPosition() == getData().size() - 1) {
                params.topMargin = DisplayUtil.dip2px(2);
                params.height = DisplayUtil.dip2px(16);
            } else {
                params.topMargin = DisplayUtil.dip2px(0);
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
        holder.setText(R.id.node_name, item.getFlowNodeName());
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        TextView carbonCopyTv = holder.getView(R.id.carbon_copy_tv);
        carbonCopyTv.setVisibility(item.isMainTask() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(item.isMainTask() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.node_user_layout, !item.isMainTask());
        if (!item.isMainTask()) {
            // When the node was transferred to the admin, the admin user is shown and the name
            // line becomes a sentence about the transfer. A null user leaves the avatar and name
            // as they were.
            FlowBean.DataBean.UserBean user = item.isTransferToAdmin() ? item.getAdminUser() : item.getFlowNodeUser();
            if (user != null) {
                CircleAvatarView avatarIv = holder.getView(R.id.node_user_avatar);
                avatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
                holder.setText(R.id.node_user_name, item.isTransferToAdmin() ? "审批人为空，转交给系统管理员" + user.getRealName() + "审批" : user.getRealName());
            }
        } else {
            // For "cc" nodes the label counts the copied members. Otherwise it is the count plus
            // one of three labels chosen by assignType (1, 2 or any other), e.g. 3 children with
            // assignType 2 gives "3名成员会签".
            if (item.getChildTasks().size() > 1) {
                if (item.getFlowNodeType().equals("cc")) {
                    carbonCopyTv.setText("抄送" + item.getChildTasks().size() + "名成员");
                } else {
                    String assignType = item.getAssignType() == 2 ? "会签" : "或签";
                    carbonCopyTv.setText(item.getChildTasks().size() + "名成员" + (item.getAssignType() == 1 ? "审批" : assignType));
                }
            } else {
                carbonCopyTv.setVisibility(View.GONE);
            }

            // A new adapter and layout manager are created on every bind of a main-task row.
            NodeUserAdapter nodeUserAdapter = new NodeUserAdapter(item.getChildTasks());
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(nodeUserAdapter);
        }
    }
}
