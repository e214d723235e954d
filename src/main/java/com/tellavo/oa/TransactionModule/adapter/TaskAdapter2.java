/*
 * Shows saved tasks read-only, one per row, with the task text, completion date, executor and
 * principal; each person falls back to a tips text when absent. A completion section with
 * completed and timed-out answers appears on every row only while the completed flag is set.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.TaskListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class TaskAdapter2 extends BaseQuickAdapter<TaskListBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to false, so the completion section stays hidden until setCompleted(true) is
     * called.
     */
    private boolean mIsCompleted;

    public TaskAdapter2(List<TaskListBean.DataBean> data) {
        super(R.layout.adapter_task2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.DataBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.num_tv, "明细 · " + (position + 1));
        helper.setText(R.id.task_name_tv, TextUtils.isEmpty(item.getWorkMatters()) ? "" : item.getWorkMatters());
        // Keeps only the first ten characters, the length of a yyyy-MM-dd date.
        helper.setText(R.id.pf_tv, TextUtils.isEmpty(item.getCompletionDate()) ? "" :
                item.getCompletionDate().substring(0, 10));

        helper.setVisible(R.id.executor_layout, item.getExecutor() != null);
        helper.setVisible(R.id.executor_tips_tv, item.getExecutor() == null);
        if (item.getExecutor() != null) {
            helper.setText(R.id.executor_name_tv, item.getExecutor().getRealName());
            ((CircleAvatarView) helper.getView(R.id.executor_avatar_iv))
                    .setAvatar(item.getExecutor().getRealName(), item.getExecutor().getAvatar(), 10);
        }

        // The principal is shown in the layout's responsible-person slots.
        helper.setVisible(R.id.responsible_person_layout, item.getPrincipal() != null);
        helper.setVisible(R.id.responsible_person_tips_tv, item.getPrincipal() == null);
        if (item.getPrincipal() != null) {
            helper.setText(R.id.responsible_person_name_tv, item.getPrincipal().getRealName());
            ((CircleAvatarView)helper.getView(R.id.responsible_person_avatar_iv))
                    .setAvatar(item.getPrincipal().getRealName(), item.getPrincipal().getAvatar(), 10);
        }

        helper.setText(R.id.delivery_standards_tv, TextUtils.isEmpty(item.getDeliveryStandard()) ? "" :
                item.getDeliveryStandard());
        helper.setText(R.id.description_tv, TextUtils.isEmpty(item.getTaskNotes()) ? "" :
                item.getTaskNotes());

        helper.setVisible(R.id.completed_layout, mIsCompleted);
        if (mIsCompleted) {
            // Both flags are text: exactly "true" shows 是, any other non-empty text shows 否, and
            // null or empty shows blank.
            helper.setText(R.id.completed_tv, TextUtils.isEmpty(item.isCompleted()) ? "" : item.isCompleted().equals("true") ? "是" : "否");
            helper.setText(R.id.timeout_tv, TextUtils.isEmpty(item.isTimedOut()) ? "" : item.isTimedOut().equals("true") ? "是" : "否");
        }
    }

    /**
     * Only stores the flag; convert is its only reader, so rows already on screen change only
     * after the caller refreshes the adapter.
     */
    public void setCompleted(boolean isCompleted) {
        mIsCompleted = isCompleted;
    }
}
