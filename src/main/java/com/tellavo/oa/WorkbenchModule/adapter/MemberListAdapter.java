/*
 * Holds department entries for a list; the constructor hands only the data list to the base
 * adapter, giving no layout resource, and convert sets nothing on the row.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean, BaseViewHolder> {

    public MemberListAdapter(List<DepMemberListBean.DataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean item) {

    }
}
