/*
 * Lists suppliers for a single choice. Each row shows company, brand, contact name and phone, and
 * the one checked row is the index stored by setSelect.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;

import java.util.List;

public class SelectSupplierAdapter extends BaseQuickAdapter<SupplierListBean.DataBean.RecordsBean, BaseViewHolder> {


    /**
     * -1 means no supplier is chosen. getSelected returns this raw index, so callers map it back
     * to a record in the data list themselves.
     */
    private int mSelectPosition = -1;

    public SelectSupplierAdapter(List<SupplierListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_supplier, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.company_name_tv, item.getCompanyName());
        helper.setText(R.id.brand_name_tv, item.getBrandName());
        helper.setText(R.id.principal_tv, item.getName());
        helper.setText(R.id.phone_tv, item.getPhone());
        helper.addOnClickListener(R.id.content_layout);
        helper.setChecked(R.id.checkbox, helper.getAdapterPosition() == mSelectPosition);
    }

    /**
     * notifyDataSetChanged rebinds every row so only the new index shows as checked.
     */
    public void setSelect(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return this.mSelectPosition;
    }
}
