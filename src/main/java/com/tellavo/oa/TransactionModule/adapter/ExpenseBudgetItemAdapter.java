/*
 * Binds editable budget detail rows with two category pickers, an amount field and a remark field.
 * Typed values go straight into the bound record and flag it as edited. Each amount change is
 * reported through the OnInputListener passed to the constructor. Watchers live in each EditText's
 * tag under the view id, so every bind removes the old ones before loading stored text and then
 * attaches new ones bound to the current record. That order keeps a recycled row from writing into
 * the record it showed before.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetItemUploadBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenseBudgetItemAdapter extends BaseQuickAdapter<ExpenseBudgetItemUploadBean, BaseViewHolder> {

    /**
     * Called after each change to a record's stored amount, so it must not be null.
     */
    OnInputListener mOnInputListener;
    /**
     * Shows the stored amount without trailing zeros, e.g. "120.50" as "120.5".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public ExpenseBudgetItemAdapter(List<ExpenseBudgetItemUploadBean> data, OnInputListener mOnInputListener) {
        super(R.layout.adapter_expense_budget, data);
        this.mOnInputListener = mOnInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpenseBudgetItemUploadBean item) {
        helper.setText(R.id.num_tv, "明细 · "+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.one_type_tv, item.getOneCategoryName());
        helper.setText(R.id.two_type_tv, item.getTwoCategoryName());
        // These removals must come before the setText calls below, or loading stored values would
        // fire watchers bound to another record.
        removeOldWatcher(helper.getView(R.id.price_et), R.id.price_et);
        removeOldWatcher(helper.getView(R.id.remark_et), R.id.remark_et);
        // A non-empty stored amount must parse as a double.
        helper.setText(R.id.price_et,
                TextUtils.isEmpty(item.getBudgetMoney()) ? "":
                        format2.format(Double.parseDouble(item.getBudgetMoney())));
        helper.setText(R.id.remark_et, item.getRemark());

        helper.addOnClickListener(R.id.delete_iv);
        // Taps on either category picker go to the child-click listener, which is expected to fill
        // in the category names.
        helper.addOnClickListener(R.id.select_one_category_layout);
        helper.addOnClickListener(R.id.select_two_category_layout);

        EditText priceEt = helper.getView(R.id.price_et);
        BaseTextWatcher priceWatcher = new BaseTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Once set, the edited flag is never cleared here. The comparison only runs while
                // it is still false.
                if (!item.isEdit()) {
                    if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBudgetMoney())) ||
                            (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBudgetMoney()))){
                        item.setEdit(true);
                    }
                }

                // Returns on the re-entrant call caused by setText below, so the listener fires
                // once per user change, not twice.
                if (s.toString().equals(item.getBudgetMoney())){
                    return;
                }

                // The normalized result from NumberUtils.checkInput replaces both the stored
                // amount and the visible text.
                if (s.length() > 0){
                    String string = NumberUtils.checkInput(s.toString());
                    item.setBudgetMoney(string);

                    EditText e = helper.getView(R.id.price_et);
                    e.setText(string);
                    e.setSelection(string.length());
                }else {
                    item.setBudgetMoney("");
                }

                // Also runs when the field is cleared, so a listener computing a total sees the
                // emptied amount.
                mOnInputListener.onInputNum();
            }
        };
        priceEt.addTextChangedListener(priceWatcher);
        priceEt.setTag(R.id.price_et, priceWatcher);

        EditText remarkEt = helper.getView(R.id.remark_et);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit()) {
                    if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark())) ||
                            (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark()))){
                        item.setEdit(true);
                    }
                }
                // The remark is stored trimmed, while the edited check compares the untrimmed
                // text.
                item.setRemark(s.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
    }

    /**
     * Detaches the watcher kept in the tag under key, if any. It does nothing on a first bind.
     */
    private void removeOldWatcher(EditText e, int key) {
        Object old = e.getTag(key);
        if (old instanceof TextWatcher) {
            e.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Implemented by the owner of the adapter to react whenever a row's amount changes.
     */
    public interface  OnInputListener{
        void onInputNum();
    }
}
