/*
 * Binds each output reporting line into a row where the user enters the quantity applied for this
 * time. The output value is that quantity times a unit price chosen by the current apply type.
 * Both the typed quantity and the computed value are written back into the item. The apply type is
 * shared by all rows; setApplyType recomputes every item's value and rebinds the list. Until
 * setApplyType is called, the type is 0 and the price label is unset. The listener is told after
 * each accepted edit.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class OutputReportingItemAdapter extends BaseQuickAdapter<OutputInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    DecimalFormat format = new DecimalFormat("0.00");
    DecimalFormat format2 = new DecimalFormat("0.##");
    OnInputListener mOnInputListener;
    /**
     * The values 0, 1 and 2 choose the comprehensive, material and construction unit price; any
     * other value gives a price of 0.
     */
    int mApplyType;
    /**
     * Label for the chosen price type; it stays null until setApplyType is given 0, 1 or 2.
     */
    String mUnitPriceTypeTv;

    public OutputReportingItemAdapter(List<OutputInventoryListBean.DataBean.RecordsBean> data, OnInputListener listener) {
        super(R.layout.adapter_output_reporting_item, data);
        mOnInputListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OutputInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        OutputInventoryListBean.DataBean.RecordsBean.EngineerListVOBean vo = item.getEngineerListVO();
        helper.setText(R.id.profession_name_tv, vo == null ? "" : vo.getProfessionalName());
        helper.setText(R.id.catalogue_tv, vo == null ? "" : vo.getSubheading());
        helper.setText(R.id.material_num_tv, vo == null ? "" : vo.getMaterialNumber());
        helper.setText(R.id.category_tv, vo == null ? "" : vo.getType());
        helper.setText(R.id.unit_tv, vo == null ? "" : vo.getUnit());
        helper.setText(R.id.area_tv, vo == null ? "" : vo.getArea());

        // The same label appears on every row, taken from the shared apply type.
        helper.setText(R.id.unit_price_type_tv, mUnitPriceTypeTv);
        helper.setText(R.id.contract_num_tv, vo == null ? "" : format2.format(vo.getContractAmount()));
        // The information number already applied, formatted without trailing zeros.
        helper.setText(R.id.apply_number_tv, vo == null ? "" : format2.format(vo.getTooInformationNumber()));
        // The previous item's watcher is removed before binding; the watcher added below runs on
        // later edits to this field.
        EditText curApplyNumEt = helper.getView(R.id.cur_apply_num_et);
        if (curApplyNumEt.getTag(R.id.cur_apply_num_et) instanceof TextWatcher) {
            curApplyNumEt.removeTextChangedListener((TextWatcher) curApplyNumEt.getTag(R.id.cur_apply_num_et));
        }
        // Set after the old watcher is removed, so binding does not count as an edit.
        helper.setText(R.id.cur_apply_num_et, TextUtils.isEmpty(item.getThisInformationNumber()) ? "" : format2.format(Double.parseDouble(item.getThisInformationNumber())));
        // Blank when the line has no engineering data, because the price would be 0.
        helper.setText(R.id.unit_price_tv, vo == null ? "" : format.format(getUnitPrice(item)));
        helper.setText(R.id.output_value_amount_tv, format.format(item.getThisOutputValue()));
        // Clicks on the delete icon go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.delete_iv);

        TextWatcher watcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Flags the item edited once the text differs from the stored number, including
                // when the field is cleared.
                if (!item.isEdit() && ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getThisInformationNumber())) || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getThisInformationNumber())))) {
                    item.setEdit(true);
                }
                // Ends the re-entry from the setText below, which runs after the normalised number
                // is stored.
                if (s.toString().equals(item.getThisInformationNumber())) {
                    return;
                }
                if (s.length() > 0) {
                    String inputNum = NumberUtils.checkInput(s.toString());
                    // Stored before setText, so the nested watcher call sees a match and returns.
                    item.setThisInformationNumber(inputNum);
                    EditText currentEditText = helper.getView(R.id.cur_apply_num_et);
                    currentEditText.setText(inputNum);
                    currentEditText.setSelection(inputNum.length());
                } else {
                    // Clearing the field stores an empty number, which gives an output value of 0.
                    item.setThisInformationNumber("");
                }
                // For example, "2.5" at a unit price of 40 gives an output value of 100.00.
                double curApplyNum = TextUtils.isEmpty(item.getThisInformationNumber()) ? 0 : Double.parseDouble(item.getThisInformationNumber());
                item.setThisOutputValue(NumberUtils.multiply(curApplyNum, getUnitPrice(item)).doubleValue());

                helper.setText(R.id.output_value_amount_tv, format.format(item.getThisOutputValue()));
                // Fires only after the item holds the new value.
                mOnInputListener.onInputNum();
            }
        };
        curApplyNumEt.addTextChangedListener(watcher);
        curApplyNumEt.setTag(R.id.cur_apply_num_et, watcher);
    }

    /**
     * Returns 0 when the line has no engineering data or the apply type is not 0, 1 or 2.
     */
    private double getUnitPrice(OutputInventoryListBean.DataBean.RecordsBean item) {
        if (item.getEngineerListVO() == null) {
            return 0;
        }
        switch (mApplyType) {
            case 0: return item.getEngineerListVO().getContractComprehensiveUnitPrice();
            case 1: return item.getEngineerListVO().getContractMaterialUnitPrice();
            case 2: return item.getEngineerListVO().getContractConstructionUnitPrice();
        }
        return 0;
    }

    /**
     * An unknown type still replaces mApplyType, so prices become 0, but the previous label is
     * kept.
     */
    public void setApplyType(int applyType) {
        mApplyType = applyType;
        switch (applyType) {
            case 0: mUnitPriceTypeTv = "综合单价";
                break;
            case 1: mUnitPriceTypeTv = "物料单价";
                break;
            case 2: mUnitPriceTypeTv = "施工单价";
                break;
        }
        // Recomputes each item's value from its stored number under the new price, e.g. a number
        // of 3 at a material price of 15 gives 45.
        for (OutputInventoryListBean.DataBean.RecordsBean item : getData()) {
            double curApplyNum = TextUtils.isEmpty(item.getThisInformationNumber()) ? 0 : Double.parseDouble(item.getThisInformationNumber());
            item.setThisOutputValue(NumberUtils.multiply(curApplyNum, getUnitPrice(item)).doubleValue());
        }
        // Rebinds every row so labels, prices and values reflect the new type.
        notifyDataSetChanged();
    }

    /**
     * Callback for each accepted change to a row's quantity.
     */
    public interface OnInputListener {
        void onInputNum();
    }
}
