/*
 * Shows parties (company, attributes, principal, phone) as a single-choice list. The selection is
 * a row index held by the adapter, not a flag on the records.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PartyListBean;

import java.util.List;

public class SelectPartyAdapter extends BaseQuickAdapter<PartyListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Index of the checked row, or -1 when none. It tracks a position, so if the list changes it
     * points at whatever record now sits there.
     */
    private int mSelectPosition = -1;

    public SelectPartyAdapter(List<PartyListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_party, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.company_name_tv, item.getCompanyName());
        helper.setText(R.id.company_attributes_tv, item.getCompanyAttributesName());
        helper.setText(R.id.principal_tv, item.getPrincipal());
        helper.setText(R.id.phone_tv, item.getPhone());
        helper.addOnClickListener(R.id.content_layout);
        helper.setChecked(R.id.checkbox, helper.getAdapterPosition() == mSelectPosition);
    }

    /**
     * Rebinds all rows so the old row unchecks and the new one checks.
     */
    public void setSelect(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return this.mSelectPosition;
    }
}
