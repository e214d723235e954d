/*
 * Read-only reimbursement detail line. For each record it shows the two category names, the
 * description, the amount and the remark, numbered from 1 by row position.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ReimbursementInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class ReimbursementItemAdapter2 extends BaseQuickAdapter<ReimbursementInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Amounts always show two decimals: 8 shows 8.00 and 8.5 shows 8.50.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    public ReimbursementItemAdapter2(List<ReimbursementInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_reimbursement_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReimbursementInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.category_tv, item.getOneCategoryName());
        helper.setText(R.id.type_tv, item.getTwoCategoryName());
        helper.setText(R.id.description_tv, item.getDescription());
        // An empty or null amount shows blank; any other value must parse as a double.
        helper.setText(R.id.amount_tv, TextUtils.isEmpty(item.getFeeAmount()) ? "" : format.format(Double.parseDouble(item.getFeeAmount())));
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
