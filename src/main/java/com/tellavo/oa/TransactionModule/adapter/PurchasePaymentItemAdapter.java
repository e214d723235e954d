/*
 * Binds read-only payment inventory lines: a detail number starting at 1, the material name and
 * number, the type shown in the category field, quantity, unit price and total, plus unit, brand,
 * area and remark.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentInventoryListBean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchasePaymentItemAdapter extends BaseQuickAdapter<PurchasePaymentInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

	/**
	 * Always two decimals, used only for the unit price: 12 shows as 12.00.
	 */
	DecimalFormat format = new DecimalFormat("0.00");
	/**
	 * Up to two decimals with trailing zeros dropped, used for the quantity and also the total.
	 */
	DecimalFormat format2 = new DecimalFormat("0.##");

	public PurchasePaymentItemAdapter(List<PurchasePaymentInventoryListBean.DataBean.RecordsBean> data) {
		super(R.layout.adapter_purchase_payment_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PurchasePaymentInventoryListBean.DataBean.RecordsBean item) {
		helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
		helper.setText(R.id.material_name_tv, item.getMaterialName());
		helper.setText(R.id.material_num_tv, item.getMaterialNumber());
		helper.setText(R.id.category_tv, item.getType());
		helper.setText(R.id.purchase_amount_tv, format2.format(item.getPurchaseNumber()));
		helper.setText(R.id.unit_price_tv, format.format(item.getPurchaseUnitPrice()));
		// The total uses the trimmed format, so 12.0 shows as 12 rather than 12.00.
		helper.setText(R.id.total_price_tv, format2.format(item.getPurchaseTotalAmount()));
		helper.setText(R.id.unit_tv, item.getUnit());
		helper.setText(R.id.brand_tv, item.getBrand());
		helper.setText(R.id.area_tv, item.getArea());
		helper.setText(R.id.remark_tv, item.getRemark());
	}
}
