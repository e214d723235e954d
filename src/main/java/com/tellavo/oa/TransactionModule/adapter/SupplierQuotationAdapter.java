/*
 * Shows one editable supplier quote per row and writes the user's edits back into the bound item.
 * Each bind first detaches the watchers stored in the two EditTexts' tags, then fills the fields,
 * then attaches fresh watchers tagged on the same views. A unit-price edit recomputes the item's
 * subtotal from the quantity given at construction, refreshes the amount text and notifies the
 * listener so the caller can react to the change.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SupplierQuotationAdapter extends BaseQuickAdapter<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Quantity shared by every row; each subtotal is the typed unit price times this value.
     */
    double mQuantity;
    InquiryBidAdapter.OnInputListener mOnInputListener;

    public SupplierQuotationAdapter(List<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean> data,
                                    double quantity, InquiryBidAdapter.OnInputListener onInputListener) {
        super(R.layout.adapter_supplier_quotation, data);

        mQuantity = quantity;
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryBidListBean.DataBean.RecordsBean.MinVOListBean item) {
        EditText categoryEt = helper.getView(R.id.category_et);
        EditText unitPriceEt = helper.getView(R.id.unit_price_et);
        // Watchers must come off before the setText calls below. Otherwise filling a recycled view
        // would fire the previous row's watcher and overwrite that item with this item's values.
        if (categoryEt.getTag(R.id.category_et) instanceof TextWatcher)
            categoryEt.removeTextChangedListener((TextWatcher) categoryEt.getTag(R.id.category_et));
        if (unitPriceEt.getTag(R.id.unit_price_et) instanceof TextWatcher)
            unitPriceEt.removeTextChangedListener((TextWatcher) unitPriceEt.getTag(R.id.unit_price_et));
        helper.setText(R.id.supplier_name_tv, item.getCompanyAndBrand());
        helper.setText(R.id.category_et, item.getType());
        helper.setText(R.id.unit_price_et, item.getUnitPrice());
        helper.setText(R.id.amount_tv, format.format(item.getAmountSubtotal()));

        TextWatcher categoryWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setType(s.toString().trim());
            }
        };
        categoryEt.addTextChangedListener(categoryWatcher);
        categoryEt.setTag(R.id.category_et, categoryWatcher);
        TextWatcher unitPriceWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to the stored price needs no update; returning early keeps
                // the item from being rewritten and the listener from being notified.
                if(s.toString().equals(item.getUnitPrice()))
                    return;

                // Empty input leaves the price as empty text and the value at 0, so the subtotal
                // becomes 0.00.
                String input = "";
                double inputD = 0d;
                if(s.length() > 0) {
                    input = NumberUtils.checkInput(s.toString());
                    // If the checked text still fails to parse, inputD stays 0 while that text is
                    // still stored as the price.
                    try {
                        inputD = Double.parseDouble(input);
                    } catch (Exception ignored) {
                    }
                }

                item.setUnitPrice(input);
                // With a price of 12.5 and a quantity of 4 the subtotal is 50, shown as 50.00.
                item.setAmountSubtotal(NumberUtils.multiply(inputD, mQuantity).doubleValue());
                helper.setText(R.id.amount_tv, format.format(item.getAmountSubtotal()));
                mOnInputListener.onInputNum();
            }
        };
        unitPriceEt.addTextChangedListener(unitPriceWatcher);
        unitPriceEt.setTag(R.id.unit_price_et, unitPriceWatcher);
    }
}
