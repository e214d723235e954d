/*
 * Binds editable purchase-material rows: read-only material fields and totals, plus quantity, unit
 * price and remark EditTexts whose TextWatchers write straight back into the bound record.
 * Quantity and price edits recompute the subtotal as quantity times price, store it with
 * setAmountSubtotal, show it, and then call the OnInputListener. Each watcher is kept in its
 * EditText's tag so the next bind of a recycled row can detach it before new text is set.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseMaterialAdapter extends BaseQuickAdapter<PurchaseMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

	/**
	 * Always two decimals, used for money: 7.5 shows as 7.50.
	 */
	DecimalFormat format = new DecimalFormat("0.00");
	/**
	 * Up to two decimals with trailing zeros dropped, used for quantities: 3.0 shows as 3 and 2.5
	 * as 2.5.
	 */
	DecimalFormat format2 = new DecimalFormat("0.##");
	/**
	 * Must be non-null, because both the quantity and price watchers call it unconditionally.
	 */
	OnInputListener mOnInputListener;

	public PurchaseMaterialAdapter(List<PurchaseMaterialListBean.DataBean.RecordsBean> data, OnInputListener onInputListener) {
		super(R.layout.adapter_purchase_material, data);
		mOnInputListener = onInputListener;
	}

	@Override
	protected void convert(BaseViewHolder helper, final PurchaseMaterialListBean.DataBean.RecordsBean item) {
		helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
		helper.setText(R.id.name_tv, item.getMaterialName());
		helper.setText(R.id.sn_tv, item.getMaterialNumber());
		helper.setText(R.id.category_tv, item.getCategory());
		helper.setText(R.id.specification_tv, item.getType());
		helper.setText(R.id.apply_number_tv, format2.format(item.getApplyNumber()));
		// Empty stored strings count as 0; non-empty ones must parse as doubles or parseDouble
		// throws.
		double number = TextUtils.isEmpty(item.getPurchaseNumber()) ? 0 : Double.parseDouble(item.getPurchaseNumber());
		double price = TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? 0 : Double.parseDouble(item.getPurchaseUnitPrice());
		EditText numEt = helper.getView(R.id.purchase_num_et);
		EditText priceEt = helper.getView(R.id.purchase_price_et);
		EditText remarkEt = helper.getView(R.id.remark_et);
		// A recycled row still carries the watchers of the record it showed before; removing them
		// first stops the setText calls below from firing them and writing into that other record,
		// and stops watchers piling up on one field.
		if (numEt.getTag(R.id.purchase_num_et) instanceof TextWatcher) {
			numEt.removeTextChangedListener((TextWatcher) numEt.getTag(R.id.purchase_num_et));
		}
		if (priceEt.getTag(R.id.purchase_price_et) instanceof TextWatcher) {
			priceEt.removeTextChangedListener((TextWatcher) priceEt.getTag(R.id.purchase_price_et));
		}
		if (remarkEt.getTag(R.id.remark_et) instanceof TextWatcher) {
			remarkEt.removeTextChangedListener((TextWatcher) remarkEt.getTag(R.id.remark_et));
		}
		helper.setText(R.id.purchase_num_et, TextUtils.isEmpty(item.getPurchaseNumber()) ? "" : format2.format(Double.parseDouble(item.getPurchaseNumber())));
		helper.setText(R.id.purchase_price_et, TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getPurchaseUnitPrice())));
		double doubleValue = NumberUtils.multiply(number, price).doubleValue();
		// A zero product, including when either field is empty, leaves the amount blank; 3 times
		// 2.5 shows 7.50.
		helper.setText(R.id.purchase_amount_tv, doubleValue == 0 ? "" : format.format(doubleValue));
		helper.setText(R.id.total_num_tv, "" + format2.format(item.getPurchaseTotalQuantity()));
		helper.setText(R.id.total_purchase_amount_tv, format.format(item.getPurchaseTotalAmount()));
		helper.setText(R.id.budgeted_quantity_tv, format2.format(item.getBudgetQuantity()));
		helper.setText(R.id.budgeted_amount_tv, format.format(item.getBudgetAmount()));
		helper.setText(R.id.unit_tv, item.getUnit());
		helper.setText(R.id.brand_tv, item.getBrand());
		helper.setText(R.id.area_tv, item.getArea());
		helper.setText(R.id.remark_et, item.getRemark());
		helper.addOnClickListener(R.id.delete_iv);
		BaseTextWatcher numWatcher = new BaseTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable s) {
		    	// The edit flag is set when the text is non-empty and differs from the stored
		    	// quantity, or when the text is cleared while a quantity was stored; it is never
		    	// cleared here.
		    	if(!item.isEdit() && (!(TextUtils.isEmpty(s.toString()) || s.toString().equals(item.getPurchaseNumber()))
						|| !(!TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(item.getPurchaseNumber())))) {
					item.setEdit(true);
				}
		    	// Stops re-entry: the setText below fires this watcher again, and since the stored
		    	// value then equals the text, it returns.
		    	if(s.toString().equals(item.getPurchaseNumber())) return;
				if(s.length() > 0) {
					// The result of NumberUtils.checkInput, not the raw text, is stored and
					// written back, with the cursor moved to its end.
					String number = NumberUtils.checkInput(s.toString());
					item.setPurchaseNumber(number);
					EditText editText = helper.getView(R.id.purchase_num_et);
					editText.setText(number);
					editText.setSelection(number.length());
				} else {
					item.setPurchaseNumber("");
				}
				double number = TextUtils.isEmpty(item.getPurchaseNumber()) ? 0 : Double.parseDouble(item.getPurchaseNumber());
				double price = TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? 0 : Double.parseDouble(item.getPurchaseUnitPrice());
				double doubleValue = NumberUtils.multiply(number, price).doubleValue();
				item.setAmountSubtotal(doubleValue);
				helper.setText(R.id.purchase_amount_tv, doubleValue == 0 ? "" : format.format(doubleValue));
				// Called only after the subtotal is stored, so a listener reading the records sees
				// the new amount.
				mOnInputListener.onInput();
		    }
		};
		numEt.addTextChangedListener(numWatcher);
		numEt.setTag(R.id.purchase_num_et, numWatcher);
		BaseTextWatcher priceWatcher = new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if(!item.isEdit() && (!(TextUtils.isEmpty(s.toString()) || s.toString().equals(item.getPurchaseUnitPrice()))
						|| !(!TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(item.getPurchaseUnitPrice())))) {
					item.setEdit(true);
				}
				if(s.toString().equals(item.getPurchaseUnitPrice())) return;
				if(s.length() > 0) {
					String number = NumberUtils.checkInput(s.toString());
					item.setPurchaseUnitPrice(number);
					EditText editText = helper.getView(R.id.purchase_price_et);
					editText.setText(number);
					editText.setSelection(number.length());
				} else {
					item.setPurchaseUnitPrice("");
				}
				double number = TextUtils.isEmpty(item.getPurchaseNumber()) ? 0 : Double.parseDouble(item.getPurchaseNumber());
				double price = TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? 0 : Double.parseDouble(item.getPurchaseUnitPrice());
				double doubleValue = NumberUtils.multiply(number, price).doubleValue();
				item.setAmountSubtotal(doubleValue);
				helper.setText(R.id.purchase_amount_tv, doubleValue == 0 ? "" : format.format(doubleValue));
				mOnInputListener.onInput();
			}
		};
		priceEt.addTextChangedListener(priceWatcher);
		priceEt.setTag(R.id.purchase_price_et, priceWatcher);
		BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Same edit-flag rule as the number fields, applied to the remark.
				if(!item.isEdit() && (!(TextUtils.isEmpty(s.toString()) || s.toString().equals(item.getRemark()))
						|| !(!TextUtils.isEmpty(s.toString()) || TextUtils.isEmpty(item.getRemark())))) {
					item.setEdit(true);
				}
				// The remark is stored trimmed on every change; this watcher never writes to the
				// field, so it does not re-enter, and it does not call onInput.
				item.setRemark(s.toString().trim());
			}
		};
		remarkEt.addTextChangedListener(remarkWatcher);
		remarkEt.setTag(R.id.remark_et, remarkWatcher);
	}
	/**
	 * Called after each quantity or price change has updated the record's subtotal.
	 */
	public interface OnInputListener {
		void onInput();
	}
}
