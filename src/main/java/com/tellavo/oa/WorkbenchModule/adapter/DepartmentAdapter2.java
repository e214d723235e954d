/*
 * Shows departments read-only, with each row's name and member count (suffixed with 人). Only taps
 * on the content area are reported as child clicks; there is no checkbox or selected state.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;

import java.util.List;

public class DepartmentAdapter2 extends BaseQuickAdapter<DepMemberListBean.DataBean, BaseViewHolder> {
    public DepartmentAdapter2(List<DepMemberListBean.DataBean> data) {
        super(R.layout.adapter_member_department2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DepMemberListBean.DataBean item) {
        holder.setText(R.id.name_tv, item.getDeptName());
        holder.setText(R.id.num_tv, item.getDeptUserNumber() + "人");
        holder.addOnClickListener(R.id.content_layout);
    }
}
