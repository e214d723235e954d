/*
 * Shows each InventoryBean as an editable card of text and price fields and writes every edit
 * straight back into that bean. convert first detaches the watchers left on a recycled view, fills
 * the fields from the bean, then attaches fresh watchers that close over the new bean; mWatchers
 * records which watcher sits on which EditText between those steps. Edits to quantity or a price
 * are passed through NumberUtils.checkInput, then the row's comprehensive unit price (material
 * plus construction) and subtotal (quantity times comprehensive price) are recomputed for both the
 * contract and bid sides. Each subtotal recomputation calls back into OnInputListener.
 * setContractType changes which price rows are visible and redraws every row.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeInventoryAdapter extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {
    /**
     * Pattern "0.00" always prints two decimals and is used for computed prices and subtotals, so
     * 15.5 shows as "15.50".
     */
    DecimalFormat format;
    /**
     * Pattern "0.##" drops trailing zeros and is used for the values the user types, so a stored
     * "12.50" is shown as "12.5".
     */
    DecimalFormat format2;
    OnInputListener mOnInputListener;
    /**
     * Keyed by the EditText instance, so each view holds at most one entry: the watcher bound to
     * whichever bean it last displayed.
     */
    private final Map<EditText, BaseTextWatcher> mWatchers = new HashMap<>();
    /**
     * Starts at -1, which matches no special case in convert: the material and construction rows
     * show and the comprehensive row stays hidden.
     */
    int mContractType = -1;

    /**
     * The listener must not be null, because both subtotal methods call it without a check.
     */
    public IncomeInventoryAdapter(List<InventoryBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_income_inventory, data);
        mOnInputListener = onInputListener;
        format = new DecimalFormat("0.00");
        format2 = new DecimalFormat("0.##");
    }

    @Override
    protected void convert(BaseViewHolder helper, final InventoryBean item) {
        // Layout position is only used for the one-based label, so position 0 is shown as number
        // 1.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.num_tv, "明细 · " + (position + 1));
        // Watchers must be removed before the setText calls below. A recycled view still carries
        // watchers bound to its previous bean, and setting the new bean's text would fire them and
        // overwrite that earlier bean's fields.
        clearWatchers(helper);
        helper.setText(R.id.name_et, item.getProfessionalName());
        helper.setText(R.id.category_et, item.getCategory());
        helper.setText(R.id.catalogue_et, item.getSubheading());
        helper.setText(R.id.model_et, item.getType());
        helper.setText(R.id.unit_et, item.getUnit());
        helper.setText(R.id.area_et, item.getArea());
        // The default supply value is written into the bean itself, not only into the view, so the
        // bean keeps it after this binding.
        if (TextUtils.isEmpty(item.getSupply())) {
            item.setSupply("乙供");
        }
        helper.setText(R.id.payer_tv, item.getSupply());
        helper.setText(R.id.contract_brand_et, item.getContractBrand());
        helper.setText(R.id.bid_brand_et, item.getBidBrand());
        // Stored numbers are strings and must parse as doubles. An empty string shows as a blank
        // field instead of being parsed.
        helper.setText(R.id.contract_quantity_et, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));
        helper.setText(R.id.material_price_et, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        helper.setText(R.id.construction_price_et, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        // Computed values use the two-decimal format, while the user-typed fields above and below
        // use the trailing-zero-free format.
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        helper.setText(R.id.unit_price_of_bid_materials_et, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        helper.setText(R.id.bid_construction_unit_price_et, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        helper.setText(R.id.subtotal_of_tender_amount_tv, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));
        helper.setText(R.id.remark_et, item.getRemark());

        // Visibility by contract type: 0 shows material, construction and comprehensive; 1 shows
        // material only; 2 or more shows construction only; -1 shows material and construction.
        // The cost rows below follow the same table.
        helper.setVisible(R.id.contract_material_price_layout, mContractType < 2);
        helper.setVisible(R.id.contract_construction_price_layout, mContractType != 1);
        helper.setVisible(R.id.contract_comprehensive_unit_price_tv, mContractType == 0);

        helper.setVisible(R.id.cost_material_price_layout, mContractType < 2);
        helper.setVisible(R.id.cost_construction_price_layout, mContractType != 1);
        helper.setVisible(R.id.cost_comprehensive_unit_price_layout, mContractType == 0);

        // Registering these child views lets the adapter's item-child click callback handle delete
        // and payer selection, so the adapter itself does not act on them.
        helper.addOnClickListener(R.id.delete_iv);
        helper.addOnClickListener(R.id.select_payer_layout);

        bindWatcher(helper, R.id.name_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The edit flag is set the first time the text differs from the stored value: it
                // is non-empty and different, or empty while something was stored. It is never
                // cleared here. The comparison uses the untrimmed text, so a trailing space alone
                // is enough to set it.
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getProfessionalName()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getProfessionalName())))) {
                    item.setEdit(true);
                }
                // The bean stores the trimmed text, while the view keeps what was typed.
                item.setProfessionalName(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.category_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getCategory()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getCategory())))) {
                    item.setEdit(true);
                }
                item.setCategory(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.catalogue_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getSubheading()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getSubheading())))) {
                    item.setEdit(true);
                }
                item.setSubheading(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.model_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getType()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getType())))) {
                    item.setEdit(true);
                }
                item.setType(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.unit_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getUnit()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getUnit())))) {
                    item.setEdit(true);
                }
                item.setUnit(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.area_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getArea()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getArea())))) {
                    item.setEdit(true);
                }
                item.setArea(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.contract_brand_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getContractBrand()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getContractBrand())))) {
                    item.setEdit(true);
                }
                item.setContractBrand(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.bid_brand_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getBidBrand()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getBidBrand())))) {
                    item.setEdit(true);
                }
                item.setBidBrand(editable.toString().trim());
            }
        });

        bindWatcher(helper, R.id.contract_quantity_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The display may differ from the stored string, for example stored "12.50" shown
                // as "12.5". The first keystroke is compared against the stored form.
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getContractAmount()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getContractAmount())))) {
                    item.setEdit(true);
                }
                // Needed to stop recursion. The et.setText below re-enters this same
                // still-attached watcher, and that nested call finds the text equal to the
                // just-stored result and returns. Without this check the watcher would keep
                // setting text on itself.
                if (editable.toString().equals(item.getContractAmount())) {
                    return;
                }
                if (editable.length() > 0) {
                    String text = editable.toString();
                    // The normalized result becomes the stored value and is pushed back into the
                    // field, with the cursor moved to its end so typing continues after the last
                    // character.
                    String result = NumberUtils.checkInput(text);
                    item.setContractAmount(result);
                    EditText et = helper.getView(R.id.contract_quantity_et);
                    et.setText(result);
                    et.setSelection(result.length());
                } else {
                    // Clearing the field stores an empty string, which the calculations read as
                    // missing.
                    item.setContractAmount("");
                }

                // Quantity feeds both subtotals but neither unit price, so only the two subtotal
                // methods run.
                calculateContractAmount(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        bindWatcher(helper, R.id.material_price_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getContractMaterialUnitPrice()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getContractMaterialUnitPrice())))) {
                    item.setEdit(true);
                }
                if (editable.toString().equals(item.getContractMaterialUnitPrice())) {
                    return;
                }
                if (editable.length() > 0) {
                    String text = editable.toString();
                    String result = NumberUtils.checkInput(text);
                    item.setContractMaterialUnitPrice(result);
                    EditText et = helper.getView(R.id.material_price_et);
                    et.setText(result);
                    et.setSelection(result.length());
                } else {
                    item.setContractMaterialUnitPrice("");
                }

                // Order matters: the subtotal reads the comprehensive price from the bean, so that
                // price must be recomputed first or the subtotal would use the previous value.
                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });

        bindWatcher(helper, R.id.construction_price_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getContractConstructionUnitPrice()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getContractConstructionUnitPrice())))) {
                    item.setEdit(true);
                }
                if (editable.toString().equals(item.getContractConstructionUnitPrice())) {
                    return;
                }
                if (editable.length() > 0) {
                    String text = editable.toString();
                    String result = NumberUtils.checkInput(text);
                    item.setContractConstructionUnitPrice(result);
                    EditText et = helper.getView(R.id.construction_price_et);
                    et.setText(result);
                    et.setSelection(result.length());
                } else {
                    item.setContractConstructionUnitPrice("");
                }

                // Same order as the material price watcher: comprehensive price first, then the
                // subtotal that depends on it.
                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });

        bindWatcher(helper, R.id.unit_price_of_bid_materials_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getBidMaterialUnitPrice()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getBidMaterialUnitPrice())))) {
                    item.setEdit(true);
                }
                if (editable.toString().equals(item.getBidMaterialUnitPrice())) {
                    return;
                }
                if (editable.length() > 0) {
                    String text = editable.toString();
                    String result = NumberUtils.checkInput(text);
                    item.setBidMaterialUnitPrice(result);
                    EditText et = helper.getView(R.id.unit_price_of_bid_materials_et);
                    et.setText(result);
                    et.setSelection(result.length());
                } else {
                    item.setBidMaterialUnitPrice("");
                }

                // Bid prices only touch the bid side; the bid subtotal still uses the contract
                // quantity, as there is no separate bid quantity.
                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        bindWatcher(helper, R.id.bid_construction_unit_price_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getBidConstructionUnitPrice()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getBidConstructionUnitPrice())))) {
                    item.setEdit(true);
                }
                if (editable.toString().equals(item.getBidConstructionUnitPrice())) {
                    return;
                }
                if (editable.length() > 0) {
                    String text = editable.toString();
                    String result = NumberUtils.checkInput(text);
                    item.setBidConstructionUnitPrice(result);
                    EditText et = helper.getView(R.id.bid_construction_unit_price_et);
                    et.setText(result);
                    et.setSelection(result.length());
                } else {
                    item.setBidConstructionUnitPrice("");
                }

                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });

        // Remark follows the same flag-and-trim pattern as the other plain text fields and
        // triggers no calculation.
        bindWatcher(helper, R.id.remark_et, new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark())))) {
                    item.setEdit(true);
                }
                item.setRemark(editable.toString().trim());
            }
        });

    }

    /**
     * An empty price counts as 0, so one filled price is enough for a result: material 12.5 and
     * construction 3 gives 15.5, stored as "15.50". A sum of exactly 0 is stored as "" so the
     * field shows blank.
     */
    private void calculateContractComprehensiveUnitPrice(BaseViewHolder helper, InventoryBean item) {
        double materialUnitPrice = !TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? Double.parseDouble(item.getContractMaterialUnitPrice()) : 0;
        double constructionUnitPrice = !TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? Double.parseDouble(item.getContractConstructionUnitPrice()) : 0;
        double contractComprehensiveUnitPrice = NumberUtils.add(materialUnitPrice, constructionUnitPrice).doubleValue();
        item.setContractComprehensiveUnitPrice(contractComprehensiveUnitPrice == 0 ? "" : NumberUtils.numberFormat("0.00", contractComprehensiveUnitPrice));
        helper.setText(R.id.contract_price_tv, item.getContractComprehensiveUnitPrice());
    }

    /**
     * A subtotal is produced only when both quantity and comprehensive price are present: 4 ×
     * 15.50 = 62, stored as "62.00". A missing input or a zero product stores "". The listener is
     * notified in every case, after the view text has been updated.
     */
    private void calculateContractAmount(BaseViewHolder helper, InventoryBean item) {
        if (!TextUtils.isEmpty(item.getContractAmount()) && !TextUtils.isEmpty(item.getContractComprehensiveUnitPrice())) {
            double contractAmountSubtotal = NumberUtils.multiply(Double.parseDouble(item.getContractAmount()), Double.parseDouble(item.getContractComprehensiveUnitPrice())).doubleValue();
            item.setContractAmountSubtotal(contractAmountSubtotal == 0 ? "" : NumberUtils.numberFormat("0.00", contractAmountSubtotal));
        } else {
            item.setContractAmountSubtotal("");
        }
        helper.setText(R.id.contract_amount_tv, item.getContractAmountSubtotal());
        mOnInputListener.onInputContractPrice();
    }

    /**
     * Bid mirror of the contract comprehensive price: empty prices count as 0 and a zero total is
     * stored as "".
     */
    private void calculateBidComprehensiveUnitPrice(BaseViewHolder helper, InventoryBean item) {
        double bidMaterialUnitPrice = !TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? Double.parseDouble(item.getBidMaterialUnitPrice()) : 0;
        double bidConstructionUnitPrice = !TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? Double.parseDouble(item.getBidConstructionUnitPrice()) : 0;
        double bidComprehensiveUnitPrice = NumberUtils.add(bidMaterialUnitPrice, bidConstructionUnitPrice).doubleValue();
        item.setBidComprehensiveUnitPrice(bidComprehensiveUnitPrice == 0 ? "" : NumberUtils.numberFormat("0.00", bidComprehensiveUnitPrice));
        helper.setText(R.id.comprehensive_bid_unit_price_tv, item.getBidComprehensiveUnitPrice());
    }

    /**
     * Multiplies the contract quantity by the bid comprehensive price, for example 4 × 10.00 = 40,
     * stored as "40.00". It notifies onInputBidPrice in every case, including when the result is
     * blank.
     */
    private void calculateBidAmountSubtotal(BaseViewHolder helper, InventoryBean item) {
        if (!TextUtils.isEmpty(item.getContractAmount()) && !TextUtils.isEmpty(item.getBidComprehensiveUnitPrice())) {
            double bidAmountSubtotal = NumberUtils.multiply(Double.parseDouble(item.getContractAmount()), Double.parseDouble(item.getBidComprehensiveUnitPrice())).doubleValue();
            item.setBidAmountSubtotal(bidAmountSubtotal == 0 ? "" : NumberUtils.numberFormat("0.00", bidAmountSubtotal));
        } else {
            item.setBidAmountSubtotal("");
        }
        helper.setText(R.id.subtotal_of_tender_amount_tv, item.getBidAmountSubtotal());
        mOnInputListener.onInputBidPrice();
    }

    /**
     * The id list must match the fields passed to bindWatcher in convert; there are 14 in each. A
     * field added to convert but not here would keep its earlier watchers, which would then stack
     * up and write into old beans.
     */
    private void clearWatchers(BaseViewHolder helper) {
        for (int id : new int[]{R.id.name_et, R.id.category_et, R.id.catalogue_et, R.id.model_et, R.id.unit_et, R.id.area_et,
                R.id.contract_brand_et, R.id.bid_brand_et, R.id.contract_quantity_et, R.id.material_price_et, R.id.construction_price_et,
                R.id.unit_price_of_bid_materials_et, R.id.bid_construction_unit_price_et, R.id.remark_et}) {
            EditText et = helper.getView(id);
            // Returns null the first time a view is bound, since nothing has been recorded for it
            // yet.
            BaseTextWatcher old = mWatchers.remove(et);
            if (old != null) {
                et.removeTextChangedListener(old);
            }
        }
    }

    /**
     * Adds the watcher and records it so the next clearWatchers on the same view can remove
     * exactly this instance.
     */
    private void bindWatcher(BaseViewHolder helper, int viewId, BaseTextWatcher watcher) {
        EditText et = helper.getView(viewId);
        et.addTextChangedListener(watcher);
        mWatchers.put(et, watcher);
    }

    /**
     * Visibility is only computed in convert, so every row is rebound for the new type to take
     * effect.
     */
    public void setContractType(int contractType) {
        mContractType = contractType;
        notifyDataSetChanged();
    }

    public int getContractType() {
        return mContractType;
    }

    /**
     * Called after each contract or bid subtotal is recomputed, including when it becomes blank,
     * so the owner can react to changed row totals.
     */
    public interface OnInputListener {
        void onInputContractPrice();
        void onInputBidPrice();
    }
}
