/*
 * Lists departments as checkable rows with a member count. The item's selected flag drives the
 * checkbox, both text colors and the trailing icon. Taps on the checkbox area and the content area
 * are reported as child clicks, so the listener changes the selection and a rebind shows it.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean, BaseViewHolder> {
    public DepartmentAdapter(List<DepMemberListBean.DataBean> data) {
        super(R.layout.adapter_member_department, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DepMemberListBean.DataBean item) {
        holder.setText(R.id.name_tv, item.getDeptName());
        holder.setChecked(R.id.checkbox, item.isUserSelected());
        // The count is shown with 人 appended, e.g. 12 becomes "12人".
        holder.setText(R.id.num_tv, item.getDeptUserNumber() + "人");
        // Selected rows get one text color and other rows another; the number row below uses the
        // same choice.
        holder.setTextColor(R.id.name_tv, item.isUserSelected() ? 0xFFCCC1BC : 0xFF303033);
        holder.setTextColor(R.id.num_tv, item.isUserSelected() ? 0xFFCCC1BC : 0xFF303033);
        holder.setImageResource(R.id.more_iv, item.isUserSelected() ? R.mipmap.ic_more7 : R.mipmap.ic_more4);
        holder.addOnClickListener(R.id.checkbox_layout);
        holder.addOnClickListener(R.id.content_layout);
    }
}
