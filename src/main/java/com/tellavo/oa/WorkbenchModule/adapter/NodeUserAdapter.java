/*
 * Package-private adapter that shows the people under one approval flow node, each as a circular
 * avatar with the real name beside it.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

class NodeUserAdapter extends BaseQuickAdapter<FlowBean.DataBean.ChildTasksBean, BaseViewHolder> {

    public NodeUserAdapter(List<FlowBean.DataBean.ChildTasksBean> data) {
        super(R.layout.adapter_node_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowBean.DataBean.ChildTasksBean item) {
        CircleAvatarView avatarView = helper.getView(R.id.node_user_avatar);
        // The nested node user is read without a check, so every child task needs one; the avatar
        // is built from the name and the avatar value.
        avatarView.setAvatar(item.getFlowNodeUser().getRealName(), item.getFlowNodeUser().getAvatar(), 10);
        helper.setText(R.id.node_user_name, item.getFlowNodeUser().getRealName());
    }
}
