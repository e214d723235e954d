/*
 * Binds the same material records as the editable adapter but read-only: every value goes to a
 * TextView, and the subtotal is read from getAmountSubtotal rather than recomputed, so it shows
 * whatever was last stored.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseMaterialAdapter2 extends BaseQuickAdapter<PurchaseMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

	DecimalFormat format = new DecimalFormat("0.00");
	DecimalFormat format2 = new DecimalFormat("0.##");

	public PurchaseMaterialAdapter2(List<PurchaseMaterialListBean.DataBean.RecordsBean> data) {
		super(R.layout.adapter_purchase_material2, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PurchaseMaterialListBean.DataBean.RecordsBean item) {
		// Row numbers start at 1 from layout position 0.
		helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
		helper.setText(R.id.name_tv, item.getMaterialName());
		helper.setText(R.id.sn_tv, item.getMaterialNumber());
		helper.setText(R.id.category_tv, item.getCategory());
		helper.setText(R.id.specification_tv, item.getType());
		helper.setText(R.id.apply_number_tv, format2.format(item.getApplyNumber()));
		// Empty quantity or price strings show 0 here, unlike the editable rows which leave them
		// blank; non-empty ones must parse as doubles.
		helper.setText(R.id.purchase_num_tv, TextUtils.isEmpty(item.getPurchaseNumber()) ? "0" : format2.format(Double.parseDouble(item.getPurchaseNumber())));
		// Unit price uses the fixed two-decimal format, so 2.5 shows 2.50, while quantity uses the
		// trimmed one, so 3.0 shows 3.
		helper.setText(R.id.purchase_price_tv, TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? "0" : format.format(Double.parseDouble(item.getPurchaseUnitPrice())));
		helper.setText(R.id.purchase_amount_tv, format.format(item.getAmountSubtotal()));
		helper.setText(R.id.total_num_tv, format2.format(item.getPurchaseTotalQuantity()));
		helper.setText(R.id.total_purchase_amount_tv, format.format(item.getPurchaseTotalAmount()));
		helper.setText(R.id.budgeted_quantity_tv, format2.format(item.getBudgetQuantity()));
		helper.setText(R.id.budgeted_amount_tv, format.format(item.getBudgetAmount()));
		helper.setText(R.id.unit_tv, item.getUnit());
		helper.setText(R.id.brand_tv, item.getBrand());
		helper.setText(R.id.area_tv, item.getArea());
		helper.setText(R.id.remark_tv, item.getRemark());
	}
}
