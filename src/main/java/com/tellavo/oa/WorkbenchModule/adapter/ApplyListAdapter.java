/*
 * Binds each apply entry to one fixed layout that shows its name, its description and an icon from
 * a drawable resource id stored on the item.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApplyListBean;

import java.util.List;

/**
 * 申请
 */
public class ApplyListAdapter extends BaseQuickAdapter<ApplyListBean.DataBean, BaseViewHolder> {

    public ApplyListAdapter(List<ApplyListBean.DataBean> data) {
        super(R.layout.adapter_apply_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyListBean.DataBean item) {
        //名称、描述
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.description_tv, item.getDescription());
        // getIconRsId gives a resource id, so the icon is set with setImageResource.
        helper.setImageResource(R.id.icon_iv, item.getIconRsId());
    }
}
