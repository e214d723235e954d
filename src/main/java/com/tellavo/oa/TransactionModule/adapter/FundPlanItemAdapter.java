/*
 * Binds editable fund plan capital entries to rows of adapter_fund_plan_item and writes typed
 * amounts and remarks back into the bound CapitalListVOsBean. On each bind the previous watchers
 * are detached, the fields are filled, and new watchers tied to the current item are attached.
 * Each watcher is kept in its EditText's tag. Amount changes are normalized with
 * NumberUtils.checkInput and reported through the OnInputListener passed to the constructor.
 * Delete and type selection are child clicks handled by the host.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.FundPlanDetailBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class FundPlanItemAdapter extends BaseQuickAdapter<FundPlanDetailBean.DataBean.CapitalListVOsBean, BaseViewHolder> {
    /**
     * Drops trailing zeros and keeps at most two decimals, so a stored "250.00" shows as 250.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");
    OnInputListener mOnInputListener;

    public FundPlanItemAdapter(List<FundPlanDetailBean.DataBean.CapitalListVOsBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_fund_plan_item, data);
        this.mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPlanDetailBean.DataBean.CapitalListVOsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.type_tv, item.getExpenditureTypeName());
        EditText priceEt = helper.getView(R.id.price_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // Detaching happens before the setText calls, so filling a reused row does not fire
        // watchers still bound to that row's previous item.
        detachWatcher(priceEt);
        detachWatcher(remarkEt);
        helper.setText(R.id.price_et, TextUtils.isEmpty(item.getPlanMoney()) ? "" : format2.format(Double.parseDouble(item.getPlanMoney())));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.select_type_layout);

        // Each bind replaces the watcher of a possibly reused EditText, so earlier ones do not
        // stay attached.
        attachWatcher(priceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When setText below rewrites the field, this watcher runs again with text equal
                // to the stored value and returns here, which ends the recursion.
                if (s.toString().equals(item.getPlanMoney())) {
                    return;
                }
                if (s.length() > 0) {
                    String checkInput = NumberUtils.checkInput(s.toString());
                    item.setPlanMoney(checkInput);
                    EditText editText = helper.getView(R.id.price_et);
                    editText.setText(checkInput);
                    editText.setSelection(checkInput.length());
                } else {
                    item.setPlanMoney("");
                }
                mOnInputListener.onInputNum();
            }
        });


        attachWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString().trim());
            }
        });
    }

    /**
     * Reads the watcher stored under the R.id.price_et tag key. Both EditTexts use that key as
     * their own per-view slot.
     */
    private static void detachWatcher(EditText editText) {
        Object old = editText.getTag(R.id.price_et);
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    private static void attachWatcher(EditText editText, TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.price_et, watcher);
    }

    public interface OnInputListener {
        void onInputNum();
    }
}
