/*
 * Binds purchase-plan detail rows: professional name, category, bid cost with two decimals,
 * contract and bid brands, three dates cut to their first ten characters, and the responsible
 * person with an avatar. The purchase-date, person and inquiry-date selector layouts are
 * registered as child-click targets, so taps on them reach the adapter's child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchasePlanItemBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.text.DecimalFormat;
import java.util.List;

public class PurchasePlanItemAdapter extends BaseQuickAdapter<PurchasePlanItemBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");

    public PurchasePlanItemAdapter(List<PurchasePlanItemBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_purchase_plan_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchasePlanItemBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.profession_name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.bid_cost_tv, format.format(item.getBidCost()));
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        // Keeps characters 0 to 9, e.g. the yyyy-MM-dd part of a longer timestamp; empty dates
        // show blank, and non-empty ones need at least 10 characters.
        helper.setText(R.id.entering_date_tv, TextUtils.isEmpty(item.getApproachDate()) ? "" : item.getApproachDate().substring(0, 10));
        helper.setText(R.id.purchase_date_tv, TextUtils.isEmpty(item.getPlanDate()) ? "" : item.getPlanDate().substring(0, 10));
        helper.setText(R.id.inquiry_date_tv, TextUtils.isEmpty(item.getFinishDate()) ? "" : item.getFinishDate().substring(0, 10));
        // A null principal hides the avatar and blanks the name, and the avatar is only loaded
        // when a principal is set, so unlike the list adapters this one accepts a missing person.
        helper.setVisible(R.id.person_avatar_iv, item.getPrincipal() != null);
        helper.setText(R.id.person_name_tv, item.getPrincipal() != null ? item.getPrincipal().getRealName() : "");
        if(item.getPrincipal() != null) {
            CircleAvatarView avatarView = helper.getView(R.id.person_avatar_iv);
            avatarView.setAvatar(item.getPrincipal().getRealName(), item.getPrincipal().getAvatar(), 10);
        }
        helper.addOnClickListener(R.id.select_purchase_date_layout);
        helper.addOnClickListener(R.id.select_person_layout);
        helper.addOnClickListener(R.id.select_inquiry_date_layout);
    }
}
