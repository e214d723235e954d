/*
 * Binds editable purchase detail rows: each row shows material fields and lets the user type a
 * quantity and a unit price. Text watchers clean the input, store it in the row's record,
 * recompute the record's subtotal as quantity times price, and then notify the OnInputListener
 * given at construction. Each watcher is kept in its EditText's tag, so that binding a recycled
 * view can first detach the watchers of the record it showed before and only then set new text.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 采购申请-明细列表
 */
public class MaterialAdapter extends BaseQuickAdapter<MaterialListBean.DataBean.RecordsBean, BaseViewHolder> {
    /**
     * Always two decimals, used for the subtotal: 7.5 shows as 7.50.
     */
    DecimalFormat format;
    /**
     * Up to two decimals with trailing zeros dropped, used to redisplay the stored quantity and
     * price: 2.50 shows as 2.5 and 3.0 as 3.
     */
    DecimalFormat format2;
    OnInputListener mOnInputListener;

    public MaterialAdapter(List<MaterialListBean.DataBean.RecordsBean> datum, OnInputListener onInputListener) {
        super(R.layout.adapter_material, datum);
        // Must be non-null, since both watchers call it without a check.
        mOnInputListener = onInputListener;
        format = new DecimalFormat("0.00");
        format2 = new DecimalFormat("0.##");
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialListBean.DataBean.RecordsBean item) {
        // Rows are numbered from 1 by layout position.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());

        EditText quantityEt = helper.getView(R.id.quantity_et);
        EditText purchasePriceEt = helper.getView(R.id.purchase_price_et);
        // A recycled row view still carries the watchers bound to the record it showed before.
        // They are found under the view-id tag key and removed before setText; otherwise the
        // setText below would fire them and write into that previous record.
        if (quantityEt.getTag(R.id.quantity_et) instanceof TextWatcher) {
            quantityEt.removeTextChangedListener((TextWatcher) quantityEt.getTag(R.id.quantity_et));
        }
        if (purchasePriceEt.getTag(R.id.purchase_price_et) instanceof TextWatcher) {
            purchasePriceEt.removeTextChangedListener((TextWatcher) purchasePriceEt.getTag(R.id.purchase_price_et));
        }
        // Runs while no watcher is attached, so filling the field does not mark the item edited. A
        // stored value that is not a number makes parseDouble throw.
        helper.setText(R.id.quantity_et, TextUtils.isEmpty(item.getPurchaseQuantity()) ? "" : format2.format(Double.parseDouble(item.getPurchaseQuantity())));
        helper.setText(R.id.purchase_price_et, !TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? format2.format(Double.parseDouble(item.getPurchaseUnitPrice())) : "");
        helper.setText(R.id.amount_tv, format.format(item.getAmountSubtotal()));
        // Routes taps on the delete icon to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.delete_iv);

        //输入数量
        BaseTextWatcher quantityWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The edited flag is only ever set, never cleared. It is set when the text is
                // non-empty and differs from the stored quantity, or when the field is cleared
                // while a quantity was stored.
                if (!item.isEdit()) { //标记当前item已被编辑
                    if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getPurchaseQuantity()))
                            || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getPurchaseQuantity()))) {
                        item.setEdit(true);
                    }
                }
                // Stops the loop caused by the setText below: once the cleaned number is stored
                // and written back, the watcher runs again with text equal to the stored value and
                // returns here.
                if (s.toString().equals(item.getPurchaseQuantity())) {
                    return;
                }
                if (s.length() > 0) {
                    // NumberUtils.checkInput produces the text that is both stored and shown; the
                    // cursor is then moved to its end.
                    String number = NumberUtils.checkInput(s.toString());
                    item.setPurchaseQuantity(number);
                    EditText quantityEt = helper.getView(R.id.quantity_et);
                    quantityEt.setText(number);
                    quantityEt.setSelection(number.length());
                } else {
                    item.setPurchaseQuantity("");
                }

                //计算采购数量*采购单价后赋值给item
                double quantity = TextUtils.isEmpty(item.getPurchaseQuantity()) ? 0.00 : Double.parseDouble(item.getPurchaseQuantity());
                double price = !TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? Double.parseDouble(item.getPurchaseUnitPrice()) : 0.00;
                double purchaseAmount = NumberUtils.multiply(quantity, price).doubleValue();
                item.setAmountSubtotal(purchaseAmount);
                helper.setText(R.id.amount_tv, format.format(purchaseAmount));
                // Called after every accepted change, including clearing the field.
                mOnInputListener.onInputNum();
            }
        };
        quantityEt.addTextChangedListener(quantityWatcher);
        // Kept under the view's own id so the next bind can find and remove it.
        quantityEt.setTag(R.id.quantity_et, quantityWatcher);

        //输入单价
        BaseTextWatcher priceWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit()) { //标记当前item已被编辑
                    if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getPurchaseUnitPrice()))
                            || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getPurchaseUnitPrice()))) {
                        item.setEdit(true);
                    }
                }
                // Same loop guard as for quantity, keyed on the stored unit price.
                if (s.toString().equals(item.getPurchaseUnitPrice())) {
                    return;
                }
                if (s.length() > 0) {
                    String number = NumberUtils.checkInput(s.toString());
                    item.setPurchaseUnitPrice(number);
                    EditText purchasePriceEt = helper.getView(R.id.purchase_price_et);
                    purchasePriceEt.setText(number);
                    purchasePriceEt.setSelection(number.length());
                } else {
                    item.setPurchaseUnitPrice("");
                }

                //计算采购数量*采购单价后赋值给item
                double quantity = TextUtils.isEmpty(item.getPurchaseQuantity()) ? 0.00 : Double.parseDouble(item.getPurchaseQuantity());
                double price = !TextUtils.isEmpty(item.getPurchaseUnitPrice()) ? Double.parseDouble(item.getPurchaseUnitPrice()) : 0.00;
                double purchaseAmount = NumberUtils.multiply(quantity, price).doubleValue();
                item.setAmountSubtotal(purchaseAmount);
                helper.setText(R.id.amount_tv, format.format(purchaseAmount));
                mOnInputListener.onInputNum();
            }
        };
        purchasePriceEt.addTextChangedListener(priceWatcher);
        purchasePriceEt.setTag(R.id.purchase_price_et, priceWatcher);
    }

    /**
     * Implemented by the host to react after a quantity or price change has updated a row's
     * subtotal.
     */
    public interface OnInputListener {
        void onInputNum(); // 当输入数量或单价时回调
    }
}
