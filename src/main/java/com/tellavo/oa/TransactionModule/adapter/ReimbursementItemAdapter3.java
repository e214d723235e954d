/*
 * Binds editable reimbursement lines whose categories are picked by tapping. The two category
 * layouts and the delete icon are registered as child clicks for the host to handle. The amount,
 * description and remark fields write back into the bound record, and each watcher sets the
 * record's edit flag when the text differs from the stored value. On each bind, old watchers are
 * detached before setText and fresh ones attached, all tagged under one shared key.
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

public class ReimbursementItemAdapter3 extends BaseQuickAdapter<ReimbursementInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Amounts drop trailing zeros: 12.50 shows 12.5 and 7.0 shows 7.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    OnInputListener mOnInputListener;

    public ReimbursementItemAdapter3(List<ReimbursementInventoryListBean.DataBean.RecordsBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_reimbursement_item3, data);
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReimbursementInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        // Removal must come before the setText calls below. Otherwise the old watchers would copy
        // this item's text into the record they were bound to.
        removeWatcher(helper.getView(R.id.price_et));
        removeWatcher(helper.getView(R.id.description_et));
        removeWatcher(helper.getView(R.id.remark_et));
        helper.setText(R.id.one_type_tv, item.getOneCategoryName());
        helper.setText(R.id.two_type_tv, item.getTwoCategoryName());
        helper.setText(R.id.description_et, item.getDescription());
        helper.setText(R.id.price_et, TextUtils.isEmpty(item.getFeeAmount()) ? "" : format2.format(Double.parseDouble(item.getFeeAmount())));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);
        // Category selection opens no picker here. The host's child-click listener receives these
        // layout clicks with the row position.
        helper.addOnClickListener(R.id.select_one_category_layout);
        helper.addOnClickListener(R.id.select_two_category_layout);
        EditText priceEt = helper.getView(R.id.price_et);
        BaseTextWatcher priceWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Sets the edit flag when non-empty text differs from the stored amount, or when
                // the text is cleared while an amount is stored. This check runs before the early
                // return below, so any real change is counted.
                if (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getFeeAmount())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getFeeAmount())) {
                    item.setEdit(true);
                }
                // Stops the re-entry caused by setText below, since the stored amount already
                // equals the cleaned text at that point.
                if (editable.toString().equals(item.getFeeAmount())) return;
                if (editable.length() > 0) {
                    String number = NumberUtils.checkInput(editable.toString());
                    item.setFeeAmount(number);
                    EditText priceEt = helper.getView(R.id.price_et);
                    priceEt.setText(number);
                    priceEt.setSelection(number.length());
                } else {
                    item.setFeeAmount("");
                }
                // Notifies the host after each stored amount change, including clearing the field.
                mOnInputListener.onInputNum();
            }
        };
        priceEt.addTextChangedListener(priceWatcher);
        // All three fields tag their watcher under the key R.id.price_et. Tags belong to each
        // view, so the keys do not clash, and removeWatcher finds each field's watcher with that
        // one key.
        priceEt.setTag(R.id.price_et, priceWatcher);
        EditText descriptionEt = helper.getView(R.id.description_et);
        BaseTextWatcher descriptionWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same edit-flag rule as the amount, compared against the stored description. The
                // description is then stored trimmed.
                if (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getDescription())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getDescription())) {
                    item.setEdit(true);
                }
                item.setDescription(editable.toString().trim());
            }
        };
        descriptionEt.addTextChangedListener(descriptionWatcher);
        descriptionEt.setTag(R.id.price_et, descriptionWatcher);
        EditText remarkEt = helper.getView(R.id.remark_et);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same edit-flag rule, compared against the stored remark, which is then stored
                // trimmed.
                if (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark())) {
                    item.setEdit(true);
                }
                item.setRemark(editable.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.price_et, remarkWatcher);
    }

    private void removeWatcher(EditText et) {
        // Reads the watcher under the shared key. A field with no stored watcher yet, as on its
        // first bind, is left unchanged.
        Object old = et.getTag(R.id.price_et);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    public interface OnInputListener{
        void onInputNum();
    }
}
