/*
 * Binds each InventoryBean to an editable row of the project inventory list and writes every user
 * edit straight back into that same bean. On each bind, convert first detaches the text watchers
 * left on the recycled row, then fills the fields from the bean, then attaches fresh watchers that
 * capture the current bean. Every watcher sets the bean's edit flag on its first real change. The
 * four price watchers also recompute the contract and bid comprehensive unit prices and subtotals,
 * show them in the read-only views and notify the OnInputListener. Derived values are read back
 * from the bean, so the order of the recompute calls matters.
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
 * List adapter for the editable inventory rows; taps on the delete icon and the payer selector are
 * registered as child clicks, so the host receives them through the base adapter's item child
 * click listener rather than here.
 */
public class ProjectInventoryAdapter extends BaseQuickAdapter<InventoryBean, BaseViewHolder> {

    /**
     * Fixed two-decimal pattern for the derived read-only values on bind, so 15.5 shows as 15.50
     * and 3 as 3.00.
     */
    DecimalFormat format = new DecimalFormat("0.00");

    /**
     * Up to two decimals with trailing zeros dropped, used to refill the editable quantity and
     * unit-price inputs on bind, so 15.50 shows as 15.5 and 3.0 as 3.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    /**
     * Called after every contract or bid subtotal recompute without a null check, so the
     * constructor must be given a non-null listener.
     */
    OnInputListener mOnInputListener;

    /**
     * Rows use the adapter_project_inventory layout, and the beans in the given list are changed
     * in place by the row watchers.
     */
    public ProjectInventoryAdapter(List<InventoryBean> data, OnInputListener onInputListener) {
        super(R.layout.adapter_project_inventory, data);
        this.mOnInputListener = onInputListener;
    }

    /**
     * Runs for every bind, including rebinds of recycled row views, so each call must fully reset
     * the row's listeners before touching its fields.
     */
    @Override
    protected void convert(BaseViewHolder helper, final InventoryBean item) {
        // Must come before any setText below. A recycled row still carries watchers that captured
        // its previous bean, so filling the fields with them attached would copy this row's values
        // into that bean and mark it edited. Removing them also stops watchers from piling up,
        // because a new set is attached on every bind.
        removeWatchers(helper);
        // 序号
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        // 专业名称
        helper.setText(R.id.name_et, item.getProfessionalName());
        // 类别
        helper.setText(R.id.category_et, item.getCategory());
        // 分目
        helper.setText(R.id.catalogue_et, item.getSubheading());
        // 型号
        helper.setText(R.id.model_et, item.getType());
        // 单位
        helper.setText(R.id.unit_et, item.getUnit());
        // 区域
        helper.setText(R.id.area_et, item.getArea());
        // 供应
        if (TextUtils.isEmpty(item.getSupply()))
            item.setSupply("乙供");
        // A missing supply is written into the bean itself, not only shown, so the bean keeps the
        // default after the first bind. The numeric fields below are reparsed with
        // Double.parseDouble, so any non-empty stored number must be a valid double or the bind
        // throws NumberFormatException.
        helper.setText(R.id.payer_tv, item.getSupply());
        // 合同品牌
        helper.setText(R.id.contract_brand_et, item.getContractBrand());
        // 投标品牌
        helper.setText(R.id.bid_brand_et, item.getBidBrand());
        // 合同数量
        helper.setText(R.id.contract_quantity_et, TextUtils.isEmpty(item.getContractAmount()) ? "" : format2.format(Double.parseDouble(item.getContractAmount())));
        // 合同单价(材料)
        helper.setText(R.id.material_price_et, TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractMaterialUnitPrice())));
        // 合同单价(施工)
        helper.setText(R.id.construction_price_et, TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getContractConstructionUnitPrice())));
        // 合同综合单价
        helper.setText(R.id.contract_price_tv, TextUtils.isEmpty(item.getContractComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getContractComprehensiveUnitPrice())));
        // 合同金额小计
        helper.setText(R.id.contract_amount_tv, TextUtils.isEmpty(item.getContractAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getContractAmountSubtotal())));
        // 投标材料单价
        helper.setText(R.id.unit_price_of_bid_materials_et, TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidMaterialUnitPrice())));
        // 投标施工单价
        helper.setText(R.id.bid_construction_unit_price_et, TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? "" : format2.format(Double.parseDouble(item.getBidConstructionUnitPrice())));
        // 投标综合单价
        helper.setText(R.id.comprehensive_bid_unit_price_tv, TextUtils.isEmpty(item.getBidComprehensiveUnitPrice()) ? "" : format.format(Double.parseDouble(item.getBidComprehensiveUnitPrice())));
        // 投标金额小计
        helper.setText(R.id.subtotal_of_tender_amount_tv, TextUtils.isEmpty(item.getBidAmountSubtotal()) ? "" : format.format(Double.parseDouble(item.getBidAmountSubtotal())));
        // 备注
        helper.setText(R.id.remark_et, item.getRemark());

        // 删除
        helper.addOnClickListener(R.id.delete_iv);
        // 选择支付方
        helper.addOnClickListener(R.id.select_payer_layout);
        // The views are captured as finals so that each watcher refers to the field it is attached
        // to; bindWatcher also records each watcher under its view's own id, so that
        // removeWatchers can find it on the next bind.
        final EditText nameEt = helper.getView(R.id.name_et);
        final EditText categoryEt = helper.getView(R.id.category_et);
        final EditText catalogueEt = helper.getView(R.id.catalogue_et);
        final EditText modelEt = helper.getView(R.id.model_et);
        final EditText unitEt = helper.getView(R.id.unit_et);
        final EditText areaEt = helper.getView(R.id.area_et);
        final EditText contractBrandEt = helper.getView(R.id.contract_brand_et);
        final EditText bidBrandEt = helper.getView(R.id.bid_brand_et);
        final EditText contractQuantityEt = helper.getView(R.id.contract_quantity_et);
        final EditText materialPriceEt = helper.getView(R.id.material_price_et);
        final EditText constructionPriceEt = helper.getView(R.id.construction_price_et);
        final EditText unitPriceOfBidMaterialsEt = helper.getView(R.id.unit_price_of_bid_materials_et);
        final EditText bidConstructionUnitPriceEt = helper.getView(R.id.bid_construction_unit_price_et);
        final EditText remarkEt = helper.getView(R.id.remark_et);
        // 专业名称
        bindWatcher(nameEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Sets the edit flag once, on the first change that differs from the bean:
                // non-empty text unlike the stored value, or an emptied field that had a value.
                // The raw text is compared with the trimmed stored value, so typing "A " over a
                // stored "A" already counts as an edit. This method never clears the flag.
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getProfessionalName())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getProfessionalName()))) {
                    item.setEdit(true);
                }
                // Stored trimmed, so surrounding spaces stay in the field but never reach the
                // bean.
                item.setProfessionalName(editable.toString().trim());
            }
        });
        // 类别
        bindWatcher(categoryEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same edit-flag rule as the name field, applied to the category.
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getCategory())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getCategory()))) {
                    item.setEdit(true);
                }
                item.setCategory(editable.toString().trim());
            }
        });
        // 分目
        bindWatcher(catalogueEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getSubheading())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getSubheading()))) {
                    item.setEdit(true);
                }
                // Like the other text fields, the subheading is saved trimmed on every keystroke,
                // with no recalculation.
                item.setSubheading(editable.toString().trim());
            }
        });
        // 型号
        bindWatcher(modelEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getType())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getType()))) {
                    item.setEdit(true);
                }
                item.setType(editable.toString().trim());
            }
        });
        // 单位
        bindWatcher(unitEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getUnit())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getUnit()))) {
                    item.setEdit(true);
                }
                item.setUnit(editable.toString().trim());
            }
        });
        // 区域
        bindWatcher(areaEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getArea())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getArea()))) {
                    item.setEdit(true);
                }
                // Area, like the other plain text fields, only updates the bean and the edit flag.
                item.setArea(editable.toString().trim());
            }
        });
        // 合同品牌
        bindWatcher(contractBrandEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getContractBrand())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getContractBrand()))) {
                    item.setEdit(true);
                }
                item.setContractBrand(editable.toString().trim());
            }
        });
        // 投标品牌
        bindWatcher(bidBrandEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getBidBrand())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getBidBrand()))) {
                    item.setEdit(true);
                }
                item.setBidBrand(editable.toString().trim());
            }
        });
        // 合同数量
        bindWatcher(contractQuantityEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The edit flag is evaluated before the re-entry guard below, so it still reacts
                // to the first differing keystroke.
                if (!item.isEdit() && (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractAmount())
                        || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractAmount()))) {
                    item.setEdit(true);
                }
                // Guards against re-entry: the setText call below fires this same watcher again,
                // and by then the bean already holds the checked value, so the nested call returns
                // here. Text that already matches the bean also skips recalculation.
                if (s.toString().equals(item.getContractAmount()))
                    return;
                if (s.length() > 0) {
                    // The typed text is passed through NumberUtils.checkInput, and its result, not
                    // the raw text, becomes both the stored quantity and the field's content.
                    String value = NumberUtils.checkInput(s.toString());
                    // Must be stored before setText, because the guard above compares against the
                    // bean; in the other order each nested setText call would pass the guard again
                    // and repeat this path.
                    item.setContractAmount(value);
                    EditText editText = helper.getView(R.id.contract_quantity_et);
                    editText.setText(value);
                    // Replacing the text moves the cursor, so it is put back after the last
                    // character to let typing continue at the end.
                    editText.setSelection(value.length());
                } else {
                    // An emptied field stores an empty quantity, which makes both subtotal methods
                    // below clear their results.
                    item.setContractAmount("");
                }
                // Quantity feeds both subtotals but neither comprehensive unit price, so only the
                // two subtotal methods run; each of them notifies the listener.
                calculateContractAmount(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });
        // 合同单价(材料)
        bindWatcher(materialPriceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit() && (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractMaterialUnitPrice())
                        || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractMaterialUnitPrice()))) {
                    item.setEdit(true);
                }
                // Same re-entry guard as the quantity field, keyed on the contract material price.
                if (s.toString().equals(item.getContractMaterialUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String value = NumberUtils.checkInput(s.toString());
                    item.setContractMaterialUnitPrice(value);
                    EditText editText = helper.getView(R.id.material_price_et);
                    editText.setText(value);
                    editText.setSelection(value.length());
                } else {
                    item.setContractMaterialUnitPrice("");
                }
                // The comprehensive price must be recomputed first, because
                // calculateContractAmount reads it back from the bean; in the reverse order the
                // subtotal would use the previous price.
                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });
        // 合同单价(施工)
        bindWatcher(constructionPriceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit() && (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getContractConstructionUnitPrice())
                        || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getContractConstructionUnitPrice()))) {
                    item.setEdit(true);
                }
                if (s.toString().equals(item.getContractConstructionUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String value = NumberUtils.checkInput(s.toString());
                    item.setContractConstructionUnitPrice(value);
                    EditText editText = helper.getView(R.id.construction_price_et);
                    editText.setText(value);
                    editText.setSelection(value.length());
                } else {
                    item.setContractConstructionUnitPrice("");
                }
                // Same order as the material price: the comprehensive price first, then the
                // contract subtotal that reads it.
                calculateContractComprehensiveUnitPrice(helper, item);
                calculateContractAmount(helper, item);
            }
        });
        // 投标材料单价
        bindWatcher(unitPriceOfBidMaterialsEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit() && (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBidMaterialUnitPrice())
                        || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBidMaterialUnitPrice()))) {
                    item.setEdit(true);
                }
                // Same re-entry guard, keyed on the bid material price.
                if (s.toString().equals(item.getBidMaterialUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String value = NumberUtils.checkInput(s.toString());
                    item.setBidMaterialUnitPrice(value);
                    EditText editText = helper.getView(R.id.unit_price_of_bid_materials_et);
                    editText.setText(value);
                    editText.setSelection(value.length());
                } else {
                    item.setBidMaterialUnitPrice("");
                }
                // The bid comprehensive price comes first for the same reason; the bid subtotal
                // then multiplies it by the contract quantity, as the row has no separate bid
                // quantity.
                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });
        // 投标施工单价
        bindWatcher(bidConstructionUnitPriceEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!item.isEdit() && (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getBidConstructionUnitPrice())
                        || TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getBidConstructionUnitPrice()))) {
                    item.setEdit(true);
                }
                if (s.toString().equals(item.getBidConstructionUnitPrice()))
                    return;
                if (s.length() > 0) {
                    String value = NumberUtils.checkInput(s.toString());
                    item.setBidConstructionUnitPrice(value);
                    EditText editText = helper.getView(R.id.bid_construction_unit_price_et);
                    editText.setText(value);
                    editText.setSelection(value.length());
                } else {
                    item.setBidConstructionUnitPrice("");
                }
                // Construction and material bid prices share the same recompute pair, so either
                // input refreshes the bid comprehensive price and the bid subtotal.
                calculateBidComprehensiveUnitPrice(helper, item);
                calculateBidAmountSubtotal(helper, item);
            }
        });
        // 备注
        bindWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }
                // The remark is the last watched field and, like the other text fields, is saved
                // trimmed.
                item.setRemark(editable.toString().trim());
            }
        });
    }

    /**
     * Attaches the watcher and keeps it in the view's tag under the view's own id, the key that
     * removeWatchers reads; View.setTag(int, Object) requires that key to be a resource id, which
     * an R.id value is.
     */
    private void bindWatcher(EditText et, TextWatcher watcher) {
        et.addTextChangedListener(watcher);
        et.setTag(et.getId(), watcher);
    }

    private void removeWatchers(BaseViewHolder helper) {
        // Must list every field passed to bindWatcher; a field left out would keep its old watcher
        // on recycled rows while gaining another on every bind.
        int[] ids = {R.id.name_et, R.id.category_et, R.id.catalogue_et, R.id.model_et, R.id.unit_et,
                R.id.area_et, R.id.contract_brand_et, R.id.bid_brand_et, R.id.contract_quantity_et,
                R.id.material_price_et, R.id.construction_price_et, R.id.unit_price_of_bid_materials_et,
                R.id.bid_construction_unit_price_et, R.id.remark_et};
        for (int id : ids) {
            EditText et = helper.getView(id);
            // On a freshly inflated view no watcher has been tagged yet, so the tag is null and
            // nothing is removed.
            Object tag = et.getTag(id);
            if (tag instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) tag);
            }
        }
    }

    /**
     * 计算合同综合单价
     * 合同综合单价 = 合同单价（材料）+ 合同单价（施工）
     */
    private void calculateContractComprehensiveUnitPrice(BaseViewHolder holder, InventoryBean item) {
        // An empty price counts as 0, so one filled price alone gives the comprehensive price:
        // material 12.5 with construction empty gives 12.5.
        double materialPrice = !TextUtils.isEmpty(item.getContractMaterialUnitPrice()) ? Double.parseDouble(item.getContractMaterialUnitPrice()) : 0;
        double constructionPrice = !TextUtils.isEmpty(item.getContractConstructionUnitPrice()) ? Double.parseDouble(item.getContractConstructionUnitPrice()) : 0;
        double contractPrice = NumberUtils.add(materialPrice, constructionPrice).doubleValue();
        // A zero sum is stored as an empty string rather than a formatted zero, which also blanks
        // the subtotal, because calculateContractAmount treats an empty comprehensive price as
        // missing. For example, 12.5 + 3 gives 15.5, which is formatted with the 0.00 pattern.
        item.setContractComprehensiveUnitPrice(contractPrice == 0 ? "" : NumberUtils.numberFormat("0.00", contractPrice));
        // The view is filled from the bean, so the displayed and stored values stay identical.
        holder.setText(R.id.contract_price_tv, item.getContractComprehensiveUnitPrice());
    }

    /**
     * 计算金额小计
     * 合同金额小计 = 合同数量 * 合同综合单价
     */
    private void calculateContractAmount(BaseViewHolder holder, InventoryBean item) {
        // Unlike the unit prices, a missing quantity or comprehensive price is not treated as 0;
        // the subtotal is cleared instead.
        if (TextUtils.isEmpty(item.getContractAmount()) || TextUtils.isEmpty(item.getContractComprehensiveUnitPrice())) {
            item.setContractAmountSubtotal("");
        } else {
            // For example, quantity 4 times a comprehensive price of 15.50 gives 62.0, which is
            // stored with the 0.00 pattern; a zero product, such as quantity 0, is stored as
            // empty.
            double subtotal = NumberUtils.multiply(Double.parseDouble(item.getContractAmount()), Double.parseDouble(item.getContractComprehensiveUnitPrice())).doubleValue();
            item.setContractAmountSubtotal(subtotal == 0 ? "" : NumberUtils.numberFormat("0.00", subtotal));
        }
        holder.setText(R.id.contract_amount_tv, item.getContractAmountSubtotal());
        // Fires on every recompute, including when the subtotal was cleared, and only after the
        // bean and the view hold the new value.
        mOnInputListener.onInputContractPrice();
    }

    /**
     * 计算投标综合单价
     * 投标综合单价 = 投标材料单价 + 投标施工单价
     */
    private void calculateBidComprehensiveUnitPrice(BaseViewHolder holder, InventoryBean item) {
        double unitPriceOfBidMaterials = !TextUtils.isEmpty(item.getBidMaterialUnitPrice()) ? Double.parseDouble(item.getBidMaterialUnitPrice()) : 0;
        double unitPriceOfBidConstructions = !TextUtils.isEmpty(item.getBidConstructionUnitPrice()) ? Double.parseDouble(item.getBidConstructionUnitPrice()) : 0;
        // Same rule as the contract price: empty counts as 0, so bid material 8 with construction
        // 2 gives 10.
        double bidComprehensiveUnitPrice = NumberUtils.add(unitPriceOfBidMaterials, unitPriceOfBidConstructions).doubleValue();
        // As on the contract side, a zero sum is stored empty, which then blanks the bid subtotal.
        item.setBidComprehensiveUnitPrice(bidComprehensiveUnitPrice == 0 ? "" : NumberUtils.numberFormat("0.00", bidComprehensiveUnitPrice));
        holder.setText(R.id.comprehensive_bid_unit_price_tv, item.getBidComprehensiveUnitPrice());
    }

    /**
     * 计算投标金额小计
     * 投标金额小计 = 合同数量 * 投标综合单价
     */
    private void calculateBidAmountSubtotal(BaseViewHolder holder, InventoryBean item) {
        // Takes the contract quantity with the bid comprehensive price, which is why the quantity
        // watcher also refreshes this subtotal.
        if (TextUtils.isEmpty(item.getContractAmount()) || TextUtils.isEmpty(item.getBidComprehensiveUnitPrice())) {
            item.setBidAmountSubtotal("");
        } else {
            double subtotal = NumberUtils.multiply(Double.parseDouble(item.getContractAmount()), Double.parseDouble(item.getBidComprehensiveUnitPrice())).doubleValue();
            // For example, quantity 4 times a bid comprehensive price of 10 gives 40.0, which is
            // stored with the 0.00 pattern.
            item.setBidAmountSubtotal(subtotal == 0 ? "" : NumberUtils.numberFormat("0.00", subtotal));
        }
        holder.setText(R.id.subtotal_of_tender_amount_tv, item.getBidAmountSubtotal());
        // Called whether the bid subtotal was set or cleared, after the bean and the view hold the
        // new value.
        mOnInputListener.onInputBidPrice();
    }

    /**
     * Callbacks raised from the subtotal recomputes: onInputContractPrice after the contract
     * subtotal and onInputBidPrice after the bid subtotal. Both run inside text change handling on
     * the UI thread.
     */
    public interface OnInputListener {
        void onInputContractPrice();

        void onInputBidPrice();
    }
}
