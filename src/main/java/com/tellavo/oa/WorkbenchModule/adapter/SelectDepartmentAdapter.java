/*
 * Lists chosen departments by name, reusing the member selection row layout, with a delete icon on
 * each row.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;

import java.util.List;

public class SelectDepartmentAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean, BaseViewHolder> {

    public SelectDepartmentAdapter(List<DepMemberListBean.DataBean> data) {
        super(R.layout.adapter_select_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean item) {
        helper.setText(R.id.name_tv, item.getDeptName());
        // Taps on the delete icon go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.delete_iv);
    }
}
