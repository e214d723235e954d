/*
 * Binds editable material lines of a purchase requisition: read-only material details plus an
 * apply-quantity field and a remark field that write back into the bound record. Rows are
 * recycled, so convert first detaches the watchers from the previous binding, then sets the new
 * text, then attaches fresh watchers that close over the current item and holder. Delete clicks
 * are only registered here, for the host's child-click listener to handle. Each watcher also sets
 * the record's edit flag the first time the field text differs from the stored value.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseRequisitionMaterialAdapter extends BaseQuickAdapter<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Quantities drop trailing zeros: 2.50 shows 2.5 and 3.0 shows 3.
     */
    DecimalFormat format = new DecimalFormat("0.##");

    public PurchaseRequisitionMaterialAdapter(List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_purchase_requisition_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseRequisitionMaterialListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.sn_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getCategory());
        helper.setText(R.id.specification_tv, item.getType());
        // The current apply quantity feeds the running total. An empty value counts as 0, and any
        // non-empty value must parse as a double.
        double curNum = TextUtils.isEmpty(item.getApplyNumber()) ? 0 : Double.parseDouble(item.getApplyNumber());
        EditText curNumEt = helper.getView(R.id.cur_num_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // The previous binding's watcher is kept in the view tag under the field's own id.
        // Removing it before setText keeps the new text from being written into the record that
        // watcher was bound to.
        if (curNumEt.getTag(R.id.cur_num_et) instanceof TextWatcher) {
            curNumEt.removeTextChangedListener((TextWatcher) curNumEt.getTag(R.id.cur_num_et));
        }
        if (remarkEt.getTag(R.id.remark_et) instanceof TextWatcher) {
            remarkEt.removeTextChangedListener((TextWatcher) remarkEt.getTag(R.id.remark_et));
        }
        helper.setText(R.id.cur_num_et, TextUtils.isEmpty(item.getApplyNumber()) ? "" : format.format(Double.parseDouble(item.getApplyNumber())));
        // The total is this line's quantity plus the earlier applied total: an apply quantity of 2
        // and a total applied of 5 show 7.
        helper.setText(R.id.total_num_tv, format.format(curNum + item.getTotalApply()));
        helper.setText(R.id.budget_num_tv, format.format(item.getBudgetQuantity()));
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.area_tv, item.getArea());
        helper.setText(R.id.remark_et, item.getRemark());
        // Only registers the delete icon as a child click. Removing the line is left to the host's
        // listener.
        helper.addOnClickListener(R.id.delete_iv);
        BaseTextWatcher curNumWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Sets the edit flag in two cases: new non-empty text differs from the stored
                // quantity, or the text is cleared while a quantity was stored. Nothing here ever
                // clears the flag again.
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getApplyNumber())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getApplyNumber()))) {
                    item.setEdit(true);
                }
                item.setApplyNumber(editable.toString().trim());
                if (editable.toString().equals(item.getApplyNumber())) return;
                if (editable.length() > 0) {
                    String number = NumberUtils.checkInput(editable.toString());
                    item.setApplyNumber(number);
                    EditText contractQuantityEt = helper.getView(R.id.contract_quantity_et);
                    contractQuantityEt.setText(number);
                    contractQuantityEt.setSelection(number.length());
                } else {
                    item.setApplyNumber("");
                }
                // Recomputes the total from the field text parsed as an integer, so the total line
                // follows the typing.
                int curNum = !TextUtils.isEmpty(editable.toString()) ? Integer.parseInt(editable.toString()) : 0;
                helper.setText(R.id.total_num_tv, (curNum + item.getTotalApply()) + "");
            }
        };
        curNumEt.addTextChangedListener(curNumWatcher);
        // The watcher is stored so the next convert on this holder can detach it.
        curNumEt.setTag(R.id.cur_num_et, curNumWatcher);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same edit-flag rule as the quantity field, compared against the stored remark.
                if (!item.isEdit() && (!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark())
                        || TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }
                // The remark is stored trimmed, while the field keeps the raw text.
                item.setRemark(editable.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
    }
}
