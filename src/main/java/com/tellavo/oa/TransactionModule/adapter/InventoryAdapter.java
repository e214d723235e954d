/*
 * Shows each InventoryBean as an editable row and writes every keystroke back into that same bean.
 * Fourteen EditTexts get their own TextWatcher, stored in a view tag so the next bind can remove
 * it. Text fields only store trimmed text and mark the bean as edited. The six numeric fields
 * clean their input and recompute the derived prices for that row. The contract or bid subtotal
 * helpers then notify the OnInputListener, so the owner can react to changed row totals; the
 * listener therefore has to be supplied before any editing starts.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Description: 清单适配器----编辑
 */
public class InventoryAdapter extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {
    /**
     * Used for the computed, read-only totals: a stored "3.5" is shown as "3.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Used for values the user types: trailing zeros are dropped, so "3.50" is shown as "3.5" and
     * "4.00" as "4".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    /**
     * The listener is used without a null check each time a subtotal is recalculated, so passing
     * null makes the first numeric edit throw.
     */
    public InventoryAdapter(List<InventoryBean> data, OnInputListener l) {
        super(R.layout.adapter_inventory, data);
        this.mOnInputListener = l;
    }

    /**
     * Shared by every row; each notification says only that a total changed, not which row changed
     * it.
     */
    OnInputListener mOnInputListener;

    /**
     * Called after a row's contract or bid subtotal has been recomputed and written to the bean.
     */
    public interface OnInputListener {
        void onInputContractPrice();

        void onInputBidPrice();
    }

    /**
     * Each bind removes the text watchers left on the row's EditTexts by an earlier bind before
     * adding new ones, so a recycled view only carries watchers for its current item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final InventoryBean item) {
        // This id list must contain every field that addWatcher is later called for; a field left
        // out would keep its old watcher, bound to the previous item, after the view is recycled.
        for (int id : new int[]{R.id.name_et, R.id.category_et, R.id.catalogue_et, R.id.model_et,
                R.id.unit_et, R.id.area_et, R.id.contract_brand_et, R.id.bid_brand_et,
                R.id.contract_quantity_et, R.id.material_price_et, R.id.construction_price_et,
                R.id.unit_price_of_bid_materials_et, R.id.bid_construction_unit_price_et, R.id.remark_et}) {
            EditText et = helper.getView(id);
            // R.id.name_et serves only as the tag key here, for every field; it must match the key
            // used in addWatcher.
            Object old = et.getTag(R.id.name_et);
            if (old instanceof TextWatcher)
                et.removeTextChangedListener((TextWatcher) old);
        }
        // The layout position is zero-based, so the first row is labelled 1.
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_et, item.getProfessionalName());
        helper.setText(R.id.category_et, item.getCategory());
        helper.setText(R.id.catalogue_et, item.getSubheading());
        helper.setText(R.id.model_et, item.getType());
        helper.setText(R.id.unit_et, item.getUnit());
        helper.setText(R.id.area_et, item.getArea());
        helper.setText(R.id.contract_brand_et, item.getContractBrand());
        helper.setText(R.id.bid_brand_et, item.getBidBrand());
        // Double.parseDouble throws NumberFormatException if the stored string is not numeric; an
        // empty or null value shows as blank instead.
        helper.setText(R.id.contract_quantity_et, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));
        helper.setText(R.id.material_price_et, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        helper.setText(R.id.construction_price_et, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        // The derived price and subtotal fields are TextViews, not inputs, and use the two-decimal
        // format.
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        helper.setText(R.id.unit_price_of_bid_materials_et, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        helper.setText(R.id.bid_construction_unit_price_et, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv, !TextUtils.isEmpty(item.getBidAmountSubtotal()) ? format.format(Double.parseDouble(item.getBidAmountSubtotal())) : "");
        helper.setText(R.id.remark_et, item.getRemark());

        // Lets the adapter's child click listener receive taps on the delete icon.
        helper.addOnClickListener(R.id.delete_iv);

        // Watchers are added only after all setText calls above, so filling the row does not mark
        // the bean edited or trigger recalculation.
        addWatcher(helper, R.id.name_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Sets the edited flag once, when the new text differs from the stored value or
                // clears a non-empty one; after that the flag is never cleared here. The
                // comparison uses the untrimmed text.
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getProfessionalName())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getProfessionalName()))
                        item.setEdit(true);
                // The stored value is trimmed, so "  pipe " is saved as "pipe".
                item.setProfessionalName(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.category_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getCategory())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getCategory()))
                        item.setEdit(true);
                item.setCategory(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.catalogue_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getSubheading())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getSubheading()))
                        item.setEdit(true);
                item.setSubheading(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.model_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getType())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getType()))
                        item.setEdit(true);
                item.setType(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.unit_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getUnit())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getUnit()))
                        item.setEdit(true);
                item.setUnit(s.toString().trim());
            }
        });


        addWatcher(helper, R.id.area_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getArea())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getArea()))
                        item.setEdit(true);
                item.setArea(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.contract_brand_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractBrand())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractBrand()))
                        item.setEdit(true);
                item.setContractBrand(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.bid_brand_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBidBrand())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBidBrand()))
                        item.setEdit(true);
                item.setBidBrand(s.toString().trim());
            }
        });

        addWatcher(helper, R.id.contract_quantity_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractAmount())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractAmount()))
                        item.setEdit(true);

                // Writing the cleaned text back with setText runs this watcher again; that call
                // finds the text equal to the stored value and returns here, which stops the loop.
                if (s.toString().equals(item.getContractAmount()))
                    return;
                if (s.length() > 0) {
                    // The result of NumberUtils.checkInput becomes both the stored value and the
                    // field text; moving the selection to its length keeps the cursor at the end
                    // after the text is replaced.
                    String content = NumberUtils.checkInput(s.toString());
                    item.setContractAmount(content);
                    EditText inputText = helper.getView(R.id.contract_quantity_et);
                    inputText.setText(content);
                    inputText.setSelection(content.length());
                } else
                    item.setContractAmount("");

                // Both subtotals use this quantity, so both are recomputed, and each one fires its
                // own listener callback.
                calculateContractAmount(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        addWatcher(helper, R.id.material_price_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractMaterialUnitPrice())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractMaterialUnitPrice()))
                        item.setEdit(true);

                if (s.toString().equals(item.getContractMaterialUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String content = NumberUtils.checkInput(s.toString());
                    item.setContractMaterialUnitPrice(content);
                    EditText inputText = helper.getView(R.id.material_price_et);
                    inputText.setText(content);
                    inputText.setSelection(content.length());
                } else
                    item.setContractMaterialUnitPrice("");

                // Order matters: calculateContractAmount reads the comprehensive price that the
                // first call has just stored on the bean, so swapping the two calls would use the
                // old price.
                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });

        addWatcher(helper, R.id.construction_price_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractConstructionUnitPrice())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractConstructionUnitPrice()))
                        item.setEdit(true);

                if (s.toString().equals(item.getContractConstructionUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String content = NumberUtils.checkInput(s.toString());
                    item.setContractConstructionUnitPrice(content);
                    EditText inputText = helper.getView(R.id.construction_price_et);
                    inputText.setText(content);
                    inputText.setSelection(content.length());
                } else
                    item.setContractConstructionUnitPrice("");

                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });

        addWatcher(helper, R.id.unit_price_of_bid_materials_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBidMaterialUnitPrice())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBidMaterialUnitPrice()))
                        item.setEdit(true);

                if (s.toString().equals(item.getBidMaterialUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String content = NumberUtils.checkInput(s.toString());
                    item.setBidMaterialUnitPrice(content);
                    EditText inputText = helper.getView(R.id.unit_price_of_bid_materials_et);
                    inputText.setText(content);
                    inputText.setSelection(content.length());
                } else
                    item.setBidMaterialUnitPrice("");

                // Same order as the contract side: the bid unit price is stored first, then read
                // by the bid subtotal.
                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        addWatcher(helper, R.id.bid_construction_unit_price_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBidConstructionUnitPrice())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBidConstructionUnitPrice()))
                        item.setEdit(true);

                if (s.toString().equals(item.getBidConstructionUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String content = NumberUtils.checkInput(s.toString());
                    item.setBidConstructionUnitPrice(content);
                    EditText inputText = helper.getView(R.id.bid_construction_unit_price_et);
                    inputText.setText(content);
                    inputText.setSelection(content.length());
                } else
                    item.setBidConstructionUnitPrice("");

                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        addWatcher(helper, R.id.remark_et, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit())
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark())
                            || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark()))
                        item.setEdit(true);
                item.setRemark(s.toString().trim());
            }
        });

    }

    /**
     * Adds the watcher and remembers it under the shared tag key, so the next convert call for
     * this view can find and remove it.
     */
    private void addWatcher(BaseViewHolder helper, int viewId, TextWatcher watcher) {
        EditText et = helper.getView(viewId);
        et.addTextChangedListener(watcher);
        et.setTag(R.id.name_et, watcher);
    }

    /**
     * The comprehensive price is material plus construction, with an empty part counted as 0. For
     * example, 12.5 + 7.5 = 20, which is stored as text formatted with pattern 0.00.
     */
    private void calculateContractComprehensiveUnitPrice(BaseViewHolder helper, InventoryBean bean) {
        double materialPrice = 0.00, constructionPrice = 0.00;
        materialPrice = !TextUtils.isEmpty(bean.getContractMaterialUnitPrice()) ?
                Double.parseDouble(bean.getContractMaterialUnitPrice()) : 0.00;
        constructionPrice = !TextUtils.isEmpty(bean.getContractConstructionUnitPrice()) ?
                Double.parseDouble(bean.getContractConstructionUnitPrice()) : 0.00;
        double contractPrice = NumberUtils.add(materialPrice, constructionPrice).doubleValue();
        // A sum of exactly 0, for example when both parts are empty, is stored as an empty string
        // rather than a zero, so the total shows blank.
        bean.setContractComprehensiveUnitPrice(contractPrice == 0.00 ? "" :
                NumberUtils.numberFormat("0.00", contractPrice));
        helper.setText(R.id.contract_price_tv, bean.getContractComprehensiveUnitPrice());
    }

    /**
     * The subtotal is quantity times the contract comprehensive price. A quantity of 3 with a
     * price of "20.00" gives 60, which is stored with pattern 0.00.
     */
    private void calculateContractAmount(BaseViewHolder helper, InventoryBean bean) {
        double quantity = 0.00, contractPrice = 0.00;
        // The subtotal is computed only when both inputs are present; if either is empty, it is
        // cleared.
        if (!TextUtils.isEmpty(bean.getContractAmount()) && !TextUtils.isEmpty(bean.getContractComprehensiveUnitPrice())) {
            quantity = Double.parseDouble(bean.getContractAmount());
            contractPrice = Double.parseDouble(bean.getContractComprehensiveUnitPrice());
            double subtotal = NumberUtils.multiply(quantity, contractPrice).doubleValue();
            bean.setContractAmountSubtotal(subtotal == 0.00 ? "" :
                    NumberUtils.numberFormat("0.00", subtotal));
        } else
            bean.setContractAmountSubtotal("");
        helper.setText(R.id.contract_amount_tv, bean.getContractAmountSubtotal());
        // Runs on both paths, including when the subtotal was cleared, so the listener is told
        // about removals as well.
        mOnInputListener.onInputContractPrice();
    }

    /**
     * Mirrors the contract calculation, using the bid material and bid construction prices; a zero
     * sum is again stored as an empty string.
     */
    private void calculateBidComprehensiveUnitPrice(BaseViewHolder helper, InventoryBean bean) {
        double bidMaterialPrice = 0.00, bidConstructionPrice = 0.00;
        bidMaterialPrice = !TextUtils.isEmpty(bean.getBidMaterialUnitPrice()) ?
                Double.parseDouble(bean.getBidMaterialUnitPrice()) : 0.00;
        bidConstructionPrice = !TextUtils.isEmpty(bean.getBidConstructionUnitPrice()) ?
                Double.parseDouble(bean.getBidConstructionUnitPrice()) : 0.00;
        double bidPrice = NumberUtils.add(bidMaterialPrice, bidConstructionPrice).doubleValue();
        bean.setBidComprehensiveUnitPrice(bidPrice == 0.00 ? "" :
                NumberUtils.numberFormat("0.00", bidPrice));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, bean.getBidComprehensiveUnitPrice());
    }

    /**
     * The bid subtotal also takes its quantity from getContractAmount; no separate bid quantity is
     * read.
     */
    private void calculateBidAmountSubtotal(BaseViewHolder helper, InventoryBean bean) {
        double quantity = 0.00, bidPrice = 0.00;
        if (!TextUtils.isEmpty(bean.getContractAmount()) && !TextUtils.isEmpty(bean.getBidComprehensiveUnitPrice())) {
            quantity = Double.parseDouble(bean.getContractAmount());
            bidPrice = Double.parseDouble(bean.getBidComprehensiveUnitPrice());
            double subtotal = NumberUtils.multiply(quantity, bidPrice).doubleValue();
            bean.setBidAmountSubtotal(subtotal == 0.00 ? "" :
                    NumberUtils.numberFormat("0.00", subtotal));
        } else
            bean.setBidAmountSubtotal("");
        helper.setText(R.id.subtotal_of_tender_amount_tv, bean.getBidAmountSubtotal());
        // Fires even when the subtotal is empty, just like the contract callback.
        mOnInputListener.onInputBidPrice();
    }
}
