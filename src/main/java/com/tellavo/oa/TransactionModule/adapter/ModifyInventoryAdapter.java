/*
 * Binds each material line of an inventory change list into an editable row, where the user types
 * a quantity change and a remark. The typed change is added to the contract quantity to give the
 * final quantity. The contract and bid subtotals are then recomputed from that final quantity and
 * written back into the same item, so the list data holds the figures from the last accepted edit.
 * Each row's EditTexts keep their current watcher in a view tag, so a recycled row can drop the
 * previous item's watcher before new text is set. The listener hears of each accepted change and
 * of any change that would leave the final quantity at or below zero.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ModifyInventoryAdapter extends BaseQuickAdapter<MaterialInfoBean.DataBean, BaseViewHolder> {

    /**
     * Money format with exactly two decimals, e.g. 12.5 shows as "12.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Quantity format that drops trailing zeros, e.g. 3.50 shows as "3.5" and 3.0 shows as "3".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");
    OnInputListener mOnInputListener;

    public ModifyInventoryAdapter(List<MaterialInfoBean.DataBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_modify_inventory, data);
        mOnInputListener = onInputListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaterialInfoBean.DataBean item) {
        // The row label counts from 1, so the first item shows "明细 · 1".
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getProfessionalName());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.catalogue_tv, item.getSubheading());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.model_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.contract_brand_tv, item.getContractBrand());
        helper.setText(R.id.bid_brand_tv, item.getBidBrand());
        helper.setText(R.id.contract_quantity_tv, format2.format(item.getContractAmount()));
        EditText modifyQuantityEt = helper.getView(R.id.modify_quantity_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // The old watcher is detached first so the setText calls below do not fire it. Otherwise
        // it would write this item's text into whichever item the recycled row was bound to
        // before.
        if (modifyQuantityEt.getTag(R.id.modify_quantity_et) instanceof TextWatcher) {
            modifyQuantityEt.removeTextChangedListener((TextWatcher) modifyQuantityEt.getTag(R.id.modify_quantity_et));
        }
        if (remarkEt.getTag(R.id.remark_et) instanceof TextWatcher) {
            remarkEt.removeTextChangedListener((TextWatcher) remarkEt.getTag(R.id.remark_et));
        }
        // Stored strings are reparsed for display, so "7.00" saved by the watcher reappears as "7"
        // on rebind. An empty value shows blank.
        helper.setText(R.id.modify_quantity_et, TextUtils.isEmpty(item.getUpdateAmount()) ? "" : format2.format(Double.parseDouble(item.getUpdateAmount())));
        helper.setText(R.id.final_quantity_tv, TextUtils.isEmpty(item.getUpdateAfterAmount()) ? "" : format2.format(Double.parseDouble(item.getUpdateAfterAmount())));
        helper.setText(R.id.material_price_tv, format.format(item.getContractMaterialUnitPrice()));
        helper.setText(R.id.construction_price_tv, format.format(item.getContractConstructionUnitPrice()));
        helper.setText(R.id.contract_price_tv, format.format(item.getContractComprehensiveUnitPrice()));
        helper.setText(R.id.contract_amount_tv, format.format(item.getContractAmountSubtotal()));
        helper.setText(R.id.unit_price_of_bid_materials_tv, format.format(item.getBidMaterialUnitPrice()));
        helper.setText(R.id.bid_construction_unit_price_tv, format.format(item.getBidConstructionUnitPrice()));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, format.format(item.getBidComprehensiveUnitPrice()));
        helper.setText(R.id.subtotal_of_tender_amount_tv, format.format(item.getBidAmountSubtotal()));
        helper.setText(R.id.remark_et, item.getRemark());
        // Clicks on the delete icon go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.delete_iv);

        BaseTextWatcher quantityWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Marks the item edited once the field text differs from the stored change,
                // including when a stored change is cleared. The flag is never reset here.
                if (!item.isEdit() && ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getUpdateAmount())) || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getUpdateAmount())))) {
                    item.setEdit(true);
                }
                // Also ends the re-entry caused by the setText below. By then the normalised text
                // has been stored, so the nested call matches and returns.
                if (s.toString().equals(item.getUpdateAmount())) {
                    return;
                }
                double num = 0;
                String updateAmount = "";
                if (s.length() > 0) {
                    // Input is normalised before parsing, keeping a leading minus sign for a
                    // reduction; a lone sign becomes "-0", so the stored text always parses.
                    updateAmount = (s.charAt(0) == '-' ? "-" : "") + NumberUtils.checkInput(s.toString());

                    try {
                        num = Double.parseDouble(updateAmount);
                    } catch (Exception e) {}

                }
                // The field holds a change, not a total. With a contract quantity of 10, input
                // "-3" gives a final quantity of 7, while "-10" gives 0 and is rejected.
                num += item.getContractAmount();
                // On rejection nothing is stored and the field keeps the typed text, so the item
                // still holds its last accepted values.
                if (num <= 0) {
                    mOnInputListener.onInputError();
                    return;
                }
                item.setUpdateAmount(updateAmount);
                item.setUpdateAfterAmount(format.format(num));
                // Subtotals use the final quantity, e.g. a final quantity of 7 at a comprehensive
                // unit price of 20 gives 140.00.
                item.setContractAmountSubtotal(NumberUtils.multiply(num, item.getContractComprehensiveUnitPrice()).doubleValue());
                item.setBidAmountSubtotal(NumberUtils.multiply(num, item.getBidComprehensiveUnitPrice()).doubleValue());

                helper.setText(R.id.contract_amount_tv, format.format(item.getContractAmountSubtotal()));
                helper.setText(R.id.subtotal_of_tender_amount_tv, format.format(item.getBidAmountSubtotal()));
                // Called after the item is updated, so the listener sees the new subtotals.
                mOnInputListener.onModifyQuantity();


                EditText currentEditText = helper.getView(R.id.modify_quantity_et);
                // Replaces the typed text with its normalised form and moves the caret to the end.
                currentEditText.setText(updateAmount);
                currentEditText.setSelection(updateAmount.length());

                // Shows the two-decimal string stored above, e.g. "7.00"; a later rebind reformats
                // it to "7".
                helper.setText(R.id.final_quantity_tv, item.getUpdateAfterAmount());
            }
        };
        modifyQuantityEt.addTextChangedListener(quantityWatcher);
        modifyQuantityEt.setTag(R.id.modify_quantity_et, quantityWatcher);

        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same edit test as the quantity field, checked against the stored remark.
                if (!item.isEdit() && ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark())) || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark())))) {
                    item.setEdit(true);
                }
                // The stored remark is trimmed, while the field keeps exactly what was typed.
                item.setRemark(s.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
    }

    /**
     * Callbacks from the quantity watcher: onModifyQuantity after an accepted change, and
     * onInputError when the final quantity would be zero or less.
     */
    public interface OnInputListener {
        void onModifyQuantity();
        void onInputError();
    }
}
