/*
 * Binds editable fee payment detail items to rows of adapter_fee_payment_item and writes the
 * user's edits straight back into each FeePaymentItemUploadBean. Each convert call first strips
 * the watchers it left on the row's three EditTexts, then fills the fields, and only then attaches
 * fresh watchers bound to the current item. Each watcher is kept in its view's tag. Amount edits
 * are normalized through NumberUtils.checkInput and reported to the OnInputListener given at
 * construction. Delete and category taps are registered as child clicks for the host to handle.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FeePaymentItemUploadBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FeePaymentItemAdapter extends BaseQuickAdapter<FeePaymentItemUploadBean, BaseViewHolder> {
    /**
     * Read-only totals use two fixed decimals, so 7 shows as 7.00. format2 drops trailing zeros
     * for the editable amount, so "7.50" shows as 7.5.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    DecimalFormat format2 = new DecimalFormat("0.##");
    OnInputListener mOnInputListener;

    public FeePaymentItemAdapter(List<FeePaymentItemUploadBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_fee_payment_item, data);
        this.mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeePaymentItemUploadBean item) {
        // Removing the old watchers before the setText calls below stops a recycled row from
        // writing this item's values into the item it showed before.
        clearWatcher(helper.getView(R.id.price_et));
        clearWatcher(helper.getView(R.id.description_et));
        clearWatcher(helper.getView(R.id.remark_et));
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.one_type_tv, item.getOneCategoryName());
        helper.setText(R.id.two_type_tv, item.getTwoCategoryName());
        helper.setText(R.id.description_et, item.getPurpose());
        // The stored amount is a string. It is parsed and reprinted with at most two decimals, and
        // an empty value stays empty.
        helper.setText(R.id.price_et, TextUtils.isEmpty(item.getApplyMoney()) ? "" : format2.format(Double.parseDouble(item.getApplyMoney())));
        helper.setText(R.id.accumulative_total_tv, format.format(item.getAddUsedMoney()));
        helper.setText(R.id.budget_tv, format.format(item.getBudgetMoney()));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.select_one_category_layout);
        helper.addOnClickListener(R.id.select_two_category_layout);

        EditText priceEt = helper.getView(R.id.price_et);
        // A new watcher is added each time a row is bound, and the one added earlier on the same
        // view is removed at the start of the bind.
        priceEt.addTextChangedListener(bindWatcher(priceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This runs again when setText below replaces the text. By then the item already
                // holds the normalized value, so this check ends that second pass instead of
                // looping.
                if (s.toString().equals(item.getApplyMoney())) {
                    return;
                }
                if (s.length() > 0) {
                    String checkInput = NumberUtils.checkInput(s.toString());
                    item.setApplyMoney(checkInput);
                    EditText editText = helper.getView(R.id.price_et);
                    editText.setText(checkInput);
                    editText.setSelection(checkInput.length());
                } else {
                    item.setApplyMoney("");
                }
                // Fires after every real change, including clearing the field to empty.
                mOnInputListener.onInputNum();
            }
        }));

        EditText descriptionEt = helper.getView(R.id.description_et);
        descriptionEt.addTextChangedListener(bindWatcher(descriptionEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setPurpose(s.toString().trim());
            }
        }));

        EditText remarkEt = helper.getView(R.id.remark_et);
        remarkEt.addTextChangedListener(bindWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString().trim());
            }
        }));
    }

    /**
     * Every EditText in the row uses the tag under R.id.price_et as its watcher slot. The tag
     * belongs to each view, so the three fields do not overwrite one another.
     */
    private static void clearWatcher(EditText et) {
        Object old = et.getTag(R.id.price_et);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    private static TextWatcher bindWatcher(EditText et, TextWatcher watcher) {
        et.setTag(R.id.price_et, watcher);
        return watcher;
    }

    public interface OnInputListener {
        void onInputNum();
    }
}
