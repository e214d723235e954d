/*
 * Lists team clock records, one row per record, showing the user's avatar, name and department and
 * the record's status text.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class DayClockListAdapter extends BaseQuickAdapter<TeamClockBean.DataBean, BaseViewHolder> {
    public DayClockListAdapter(List<TeamClockBean.DataBean> data) {
        super(R.layout.adapter_clock_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeamClockBean.DataBean item) {
        CircleAvatarView avatarIv = holder.getView(R.id.avatar_iv);
        // Every row reads getUser() without a null check, so each record must carry a user.
        avatarIv.setAvatar(item.getUser().getRealName(), item.getUser().getAvatar(), 14);
        holder.setText(R.id.name_tv, item.getUser().getRealName());
        holder.setText(R.id.department_name_tv, item.getUser().getDeptName());
        holder.setText(R.id.status_tv, item.getStatusTx());
    }
}
