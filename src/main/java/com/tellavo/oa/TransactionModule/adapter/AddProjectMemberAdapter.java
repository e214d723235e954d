/*
 * Binds the rows of a project member form. Each row shows a position, a phone number and either
 * the chosen person or a prompt. Taps on its select-person, select-position and delete controls
 * are reported as item child clicks. Typed remarks are written back into the row's member record.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 新增项目成员Adapter
 */

public class AddProjectMemberAdapter extends BaseQuickAdapter<ProjectEstablishmentDetailBean.DataBean.MembersBean, BaseViewHolder> {

    public AddProjectMemberAdapter(List<ProjectEstablishmentDetailBean.DataBean.MembersBean> list) {
        super(R.layout.adapter_add_project_member, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProjectEstablishmentDetailBean.DataBean.MembersBean item) {
        int layoutPosition = holder.getLayoutPosition();
        // Numbering follows the row's layout position, so rows renumber when they are bound again
        // after a removal.
        holder.setText(R.id.num_tv, "成员 · " + (layoutPosition + 1));//成员标号
        holder.setText(R.id.position_tv, TextUtils.isEmpty(item.getJob()) ? "" : item.getJob());//项目职位
        holder.setText(R.id.phone_tv, TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());//电话号码
        // The watcher from the previous bind is removed first. Otherwise setText below would copy
        // this member's remark into the member the recycled view showed before.
        EditText oldRemarkET = holder.getView(R.id.remark_et);
        Object oldWatcher = oldRemarkET.getTag(R.id.remark_et);
        if (oldWatcher instanceof TextWatcher) {
            oldRemarkET.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.remark_et, !TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "");//备注
        // With no person chosen, the name and avatar views keep whatever they held, but the whole
        // layout is hidden by the visibility call that follows.
        if (item.getName() != null) {//成员姓名
            holder.setText(R.id.person_name_tv, item.getName().getRealName());
            CircleAvatarView avatarIv = holder.getView(R.id.person_avatar_iv);
            avatarIv.setAvatar(item.getName().getRealName(), item.getName().getAvatar(), 10);
        }
        holder.setVisible(R.id.selected_person_layout, item.getName() != null);
        // The prompt is the inverse of the selected-person layout, so exactly one of the two
        // shows.
        holder.setVisible(R.id.person_tips_tv, item.getName() != null ? false : true);
        holder.addOnClickListener(R.id.select_person_layout);
        holder.addOnClickListener(R.id.delete_iv);
        holder.addOnClickListener(R.id.select_position_layout);
        //输入框输入监听
        EditText remarkET = holder.getView(R.id.remark_et);//备注
        // The watcher writes the remark straight into the bound item, and replaces the watcher
        // of the previous bind.
        TextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString().trim());
            }
        };
        remarkET.addTextChangedListener(remarkWatcher);
        remarkET.setTag(R.id.remark_et, remarkWatcher);
        // Clears any focus the field may have kept from its previous bind.
        remarkET.clearFocus();
    }
}
