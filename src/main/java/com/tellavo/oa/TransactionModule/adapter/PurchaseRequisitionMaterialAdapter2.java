/*
 * Read-only counterpart of the editable material line. It binds the same record fields into plain
 * text views, with no watchers and no clicks. Quantities show at most two decimals, with trailing
 * zeros dropped.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseRequisitionMaterialAdapter2 extends BaseQuickAdapter<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.##");

    public PurchaseRequisitionMaterialAdapter2(List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_purchase_requisition_material2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRequisitionMaterialListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.specification_tv, item.getType());
        // An empty or null apply quantity shows 0 rather than blank. Otherwise it must parse as a
        // double, so 4.50 shows 4.5.
        helper.setText(R.id.cur_num_tv, TextUtils.isEmpty(item.getApplyNumber()) ? "0" : format.format(Double.parseDouble(item.getApplyNumber())));
        // Unlike the editable line, the total here is the stored applied total alone, without the
        // current quantity added.
        helper.setText(R.id.total_num_tv, format.format(item.getTotalApply()));
        helper.setText(R.id.budget_num_tv, format.format(item.getBudgetQuantity()));
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.remark_tv, item.getRemark());
    }
}
