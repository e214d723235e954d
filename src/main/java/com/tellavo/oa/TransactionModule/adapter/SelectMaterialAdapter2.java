/*
 * Lists inquiry bid records for submitting an inquiry, reusing the same checkable material row as
 * the other material pickers. The checked state comes from the record, and content-area taps go to
 * the child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;

import java.util.List;

/**
 * 提交询价
 */
public class SelectMaterialAdapter2 extends BaseQuickAdapter<InquiryBidListBean.DataBean.RecordsBean, BaseViewHolder> {

    public SelectMaterialAdapter2(List<InquiryBidListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBidListBean.DataBean.RecordsBean item) {
        helper.setChecked(R.id.checkbox, item.isCheck());
        // This record type exposes the name through getMaterialsName, unlike the other material
        // records.
        helper.setText(R.id.name_tv, item.getMaterialsName());
        helper.setText(R.id.num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.area_tv, item.getArea());
        helper.addOnClickListener(R.id.content_layout);
    }
}
