/*
 * Lists suppliers for multiple choice with its own row layout. Unlike the single-choice supplier
 * list, each checkbox follows the record's checked flag, so several rows can be checked at once.
 * Content-area taps go to the child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;

import java.util.List;

public class SelectSupplierAdapter2 extends BaseQuickAdapter<SupplierListBean.DataBean.RecordsBean, BaseViewHolder> {


    public SelectSupplierAdapter2(List<SupplierListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_supplier2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierListBean.DataBean.RecordsBean item) {
        helper.setChecked(R.id.checkbox, item.isChecked());
        helper.setText(R.id.company_name_tv, item.getCompanyName());
        helper.setText(R.id.brand_name_tv, item.getBrandName());
        // The contact shown in the principal slot comes from getName.
        helper.setText(R.id.principal_tv, item.getName());
        helper.setText(R.id.phone_tv, item.getPhone());
        helper.addOnClickListener(R.id.content_layout);
    }
}
