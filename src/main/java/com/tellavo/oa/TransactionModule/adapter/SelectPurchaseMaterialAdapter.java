/*
 * Binds purchase material records into the shared checkable material row, with the name, number,
 * type, area and the record's check flag. Content-area taps are forwarded as child clicks.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;

import java.util.List;

public class SelectPurchaseMaterialAdapter extends BaseQuickAdapter<PurchaseMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectPurchaseMaterialAdapter(List<PurchaseMaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseMaterialListBean.DataBean.RecordsBean item) {
        // The row is rebuilt from the record on every bind, so toggling selection means changing
        // the record's flag and notifying the adapter.
        helper.setChecked(R.id.checkbox, item.isCheck());
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.area_tv, item.getArea());
        helper.addOnClickListener(R.id.content_layout);
    }
}
