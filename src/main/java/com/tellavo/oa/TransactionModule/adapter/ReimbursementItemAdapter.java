/*
 * Binds editable reimbursement detail lines: the category names are shown, and the amount,
 * description and remark fields write back into the bound record. On each bind, removeWatcher
 * detaches the previous binding's watchers before any setText. addWatcher then attaches new ones
 * and keeps each in its field's tag for the next removal. Amount changes are reported to the
 * OnInputListener given in the constructor, which must be non-null because it is called without a
 * check.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ReimbursementInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ReimbursementItemAdapter extends BaseQuickAdapter<ReimbursementInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format2 = new DecimalFormat("0.##");

    /**
     * Host callback, fired after each amount change that passes the early return.
     */
    OnInputListener mOnInputListener;

    public ReimbursementItemAdapter(List<ReimbursementInventoryListBean.DataBean.RecordsBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_reimbursement_item, data);
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReimbursementInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.one_type_tv, item.getOneCategoryName());
        helper.setText(R.id.two_type_tv, item.getTwoCategoryName());
        removeWatcher(helper.getView(R.id.price_et));
        removeWatcher(helper.getView(R.id.description_et));
        removeWatcher(helper.getView(R.id.remark_et));
        helper.setText(R.id.description_et, item.getDescription());
        // An empty or null amount shows blank. Other values drop trailing zeros, so 12.50 shows
        // 12.5.
        helper.setText(R.id.price_et, TextUtils.isEmpty(item.getFeeAmount()) ? "" : format2.format(Double.parseDouble(item.getFeeAmount())));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);
        EditText priceEt = helper.getView(R.id.price_et);
        addWatcher(priceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Skips text that already matches the stored amount. This ends the re-entry caused
                // by setText below, which fires this watcher again with the cleaned value.
                if (editable.toString().equals(item.getFeeAmount())) return;
                if (editable.length() > 0) {
                    // The typed text passes through NumberUtils.checkInput. The result is stored
                    // and written back into the field, and the cursor is moved to its end so
                    // typing continues after the last character.
                    String number = NumberUtils.checkInput(editable.toString());
                    item.setFeeAmount(number);
                    EditText priceEt = helper.getView(R.id.price_et);
                    priceEt.setText(number);
                    priceEt.setSelection(number.length());
                } else {
                    item.setFeeAmount("");
                }
                mOnInputListener.onInputNum();
            }
        });
        EditText descriptionEt = helper.getView(R.id.description_et);
        addWatcher(descriptionEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The description is stored trimmed, with no edit flag in this adapter.
                item.setDescription(editable.toString().trim());
            }
        });
        EditText remarkEt = helper.getView(R.id.remark_et);
        addWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                item.setRemark(editable.toString().trim());
            }
        });
    }

    private void removeWatcher(EditText editText) {
        // The tag key is the view's own id, so each field has its own watcher slot. A field with
        // no stored watcher, as on its first bind, is left unchanged.
        Object watcher = editText.getTag(editText.getId());
        if (watcher instanceof TextWatcher) editText.removeTextChangedListener((TextWatcher) watcher);
    }

    private void addWatcher(EditText editText, TextWatcher watcher) {
        // The tag is set before the listener is added, so removeWatcher finds this watcher on the
        // next bind.
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Implemented by the host to react after an amount edit, such as by refreshing totals it
     * derives from the records.
     */
    public interface OnInputListener{
        void onInputNum();
    }
}
