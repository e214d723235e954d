/*
 * Binds one purchase plan record per row of a read-only detail list. Each row shows the
 * profession, category, bid cost, both brands, three dates and the person in charge. convert reads
 * only the record passed in and the row's layout position, so recycled rows can be rebound in any
 * order.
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

public class PurchasePlanItemAdapter2 extends BaseQuickAdapter<PurchasePlanItemBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Bid cost always shows two decimals, with DecimalFormat's default half-even rounding: 3 shows
     * 3.00 and 12.5 shows 12.50.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public PurchasePlanItemAdapter2(List<PurchasePlanItemBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_purchase_plan_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchasePlanItemBean.DataBean.RecordsBean item) {
        // The row label is numbered from 1, so layout position 0 shows 1.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.profession_name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.bid_cost_tv, format.format(item.getBidCost()));
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        // An empty or null date shows blank. Otherwise only the first ten characters are kept, so
        // each non-empty date string must be at least ten characters long.
        helper.setText(R.id.entering_date_tv, TextUtils.isEmpty(item.getApproachDate()) ? "" : item.getApproachDate().substring(0, 10));
        helper.setText(R.id.purchase_date_tv, TextUtils.isEmpty(item.getPlanDate()) ? "" : item.getPlanDate().substring(0, 10));
        helper.setText(R.id.inquiry_date_tv, TextUtils.isEmpty(item.getFinishDate()) ? "" : item.getFinishDate().substring(0, 10));
        // When no principal is set, the avatar is hidden and the name is blank. The avatar is
        // drawn below only when a principal exists.
        helper.setVisible(R.id.person_avatar_iv, item.getPrincipal() != null);
        helper.setText(R.id.person_name_tv, item.getPrincipal() != null ? item.getPrincipal().getRealName() : "");
        if (item.getPrincipal() != null) {
            CircleAvatarView personIv = helper.getView(R.id.person_avatar_iv);
            personIv.setAvatar(item.getPrincipal().getRealName(), item.getPrincipal().getAvatar(), 10.0F);
        }
    }
}
