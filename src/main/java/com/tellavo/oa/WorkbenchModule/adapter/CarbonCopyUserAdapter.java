/*
 * A package-private adapter for the carbon-copy recipients of an expanded cc node. Each cell shows
 * the recipient's avatar and real name, read from the child task's flow node user.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApprovalDetailBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 抄送成员
 */
class CarbonCopyUserAdapter extends BaseQuickAdapter<ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean, BaseViewHolder> {

    public CarbonCopyUserAdapter(List<ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean> data) {
        super(R.layout.adapter_node_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalDetailBean.DataBean.FlowHistoriesBean.ChildTasksBean item) {
        CircleAvatarView avatarIv = helper.getView(R.id.node_user_avatar);
        // The value 10 is passed to setAvatar unchanged; each child task needs a flow node user,
        // since this call and the next one both read it.
        avatarIv.setAvatar(item.getFlowNodeUser().getRealName(), item.getFlowNodeUser().getAvatar(), 10);
        helper.setText(R.id.node_user_name, item.getFlowNodeUser().getRealName());
    }
}
