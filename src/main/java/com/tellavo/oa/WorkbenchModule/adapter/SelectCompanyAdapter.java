/*
 * Lists the current user's tenants in a popup and marks one position as the current company
 * through text colour, icon and a visible selection image.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;

import java.util.List;

public class SelectCompanyAdapter extends BaseQuickAdapter<UserDataBean.DataBean.UserInfoBean.TenantsBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first tenant is marked before setSelect is ever called.
     */
    private int mSelectPosition = 0;

    public SelectCompanyAdapter(List<UserDataBean.DataBean.UserInfoBean.TenantsBean> data) {
        super(R.layout.adapter_popup_select_company, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDataBean.DataBean.UserInfoBean.TenantsBean item) {
        helper.setText(R.id.name_tv, item.getTenantName());
        helper.setTextColor(R.id.name_tv, helper.getAdapterPosition() == mSelectPosition ? 0xff4d88ff : 0xff303133);
        helper.setImageResource(R.id.status_iv, helper.getAdapterPosition() == mSelectPosition ? R.mipmap.ic_cur_company : R.mipmap.ic_other_company);
        helper.setVisible(R.id.selected_iv, helper.getAdapterPosition() == mSelectPosition);
        helper.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int select) {
        mSelectPosition = select;
        // Rebinds every row so the mark moves from the old position to the new one.
        notifyDataSetChanged();
    }
}
