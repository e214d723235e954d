/*
 * Renders an inquiry's reviewer entries as numbered detail cards. Each card shows the reviewer's
 * avatar and name, a confirmation marker, the review time, the chosen supplier and the remark.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * 选择供货方
 */
public class ReviewSupplierAdapter extends BaseQuickAdapter<InquiryDetailBean.DataBean.InquiryLogVOListBean, BaseViewHolder> {

    public ReviewSupplierAdapter(List<InquiryDetailBean.DataBean.InquiryLogVOListBean> data) {
        super(R.layout.adapter_review_supplier, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryDetailBean.DataBean.InquiryLogVOListBean item) {
        // Numbering is 1-based from the layout position, so the first row reads 明细 · 1. It is
        // computed at bind time, so rows renumber only when they are rebound.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.person_name_tv, item.getReviewer().getRealName());
        ((CircleAvatarView) helper.getView(R.id.person_avatar_iv)).setAvatar(item.getReviewer().getRealName(), item.getReviewer().getAvatar(), 10);
        helper.setVisible(R.id.is_confirm_tv, item.isIsConfirm());
        helper.setText(R.id.review_date_tv, item.getCreateTime());
        helper.setText(R.id.supplier_name_tv, item.getChoiceSupplier());
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
