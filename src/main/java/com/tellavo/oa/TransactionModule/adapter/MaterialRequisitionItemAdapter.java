/*
 * Binds editable requisition detail rows. Fixed material fields are shown as text, while the
 * requested quantity and the remark are two EditTexts whose watchers write user input back into
 * the record and raise its edit flag. Rows are recycled, so each bind first detaches the watchers
 * that an earlier bind stored in the views' tags, writes the new record's values, and only then
 * attaches fresh watchers tied to the new record and stores them in the tags. Clicks on the delete
 * icon go to the adapter's child click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 用料申请明细
 */
public class MaterialRequisitionItemAdapter extends BaseQuickAdapter<MaterialRequisitionInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    //保留两位小数
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialRequisitionItemAdapter(List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_material_requisition_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialRequisitionInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        EditText numEt = helper.getView(R.id.requisition_num_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // Detach the watcher left by an earlier bind before the setText calls below, otherwise
        // writing this record's values would fire it and overwrite the record previously bound to
        // this row.
        if (numEt.getTag(R.id.requisition_num_et) instanceof BaseTextWatcher)
            numEt.removeTextChangedListener((BaseTextWatcher) numEt.getTag(R.id.requisition_num_et));
        if (remarkEt.getTag(R.id.remark_et) instanceof BaseTextWatcher)
            remarkEt.removeTextChangedListener((BaseTextWatcher) remarkEt.getTag(R.id.remark_et));
        // Watchers are attached only after these writes, so the bind itself does not mark the
        // record as edited.
        helper.setText(R.id.requisition_num_et, TextUtils.isEmpty(item.getReceiptAmount()) ? "" : format2.format(Double.parseDouble(item.getReceiptAmount())));
        helper.setText(R.id.remark_et, item.getRemark());

        helper.addOnClickListener(R.id.delete_iv);
        BaseTextWatcher numWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Marks the record edited when the text is non-empty and differs from the stored
                // amount, or when it was cleared while an amount was stored.
                if ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getReceiptAmount()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getReceiptAmount()))) {
                    item.setEdit(true);
                }
                // Equal text means there is nothing to store. This also ends the second call that
                // editText.setText(str) below triggers, since the amount already equals str by
                // then.
                if (editable.toString().equals(item.getReceiptAmount()))
                    return;
                if (editable.length() > 0) {
                    String str = NumberUtils.checkInput(editable.toString());
                    item.setReceiptAmount(str);
                    EditText editText = helper.getView(R.id.requisition_num_et);
                    // The value returned by NumberUtils.checkInput replaces the field text, and
                    // the caret moves to its end.
                    editText.setText(str);
                    editText.setSelection(str.length());
                } else {
                    item.setReceiptAmount("");
                }
            }
        };
        numEt.addTextChangedListener(numWatcher);
        numEt.setTag(R.id.requisition_num_et, numWatcher);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }
                // The remark is stored trimmed, while the edit check above compares the untrimmed
                // text.
                item.setRemark(editable.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
    }
}
