/*
 * Binds editable allocation detail rows: material fields and current stock are shown, while the
 * transfer quantity and remark are typed in and written straight back to the row's record, marking
 * it edited when the text changes. Each EditText keeps its current watcher in a tag. convert first
 * removes the old watchers through clearWatcher, then sets the fields, then attaches new watchers
 * through keepWatcher, so a recycled view never updates the record it showed before.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 物资调拨-明细列表
 */
public class MaterialAllocationItemAdapter extends BaseQuickAdapter<MaterialAllocationInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialAllocationItemAdapter(List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_material_allocation_item, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialAllocationInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());

        // Current stock is shown with at most two decimals and trailing zeros dropped.
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        clearWatcher(helper.getView(R.id.allocation_num_et));
        clearWatcher(helper.getView(R.id.remark_et));
        // Filled while no watcher is attached, so loading a record does not flag it edited. A
        // non-empty transfer quantity must parse as a number.
        helper.setText(R.id.allocation_num_et, TextUtils.isEmpty(item.getTransferQuantity()) ? "" : format2.format(Double.parseDouble(item.getTransferQuantity())));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);

        //输入数量
        EditText quantityEt = helper.getView(R.id.allocation_num_et);
        quantityEt.addTextChangedListener(keepWatcher(quantityEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Flags the record edited whenever the text differs from the stored value,
                // including when a stored quantity is cleared.
                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getTransferQuantity()))
                        || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getTransferQuantity()))) {
                    item.setEdit(true);
                }
                // Guards against the setText below: once the cleaned number is stored, the repeat
                // callback sees equal text and returns.
                if (s.toString().equals(item.getTransferQuantity())) {
                    return;
                }
                if (s.length() > 0) {
                    String number = NumberUtils.checkInput(s.toString());
                    item.setTransferQuantity(number);
                    EditText quantityEt = helper.getView(R.id.allocation_num_et);
                    quantityEt.setText(number);
                    quantityEt.setSelection(number.length());
                } else {
                    item.setTransferQuantity("");
                }
            }
        }));

        //输入备注
        EditText remarkEt = helper.getView(R.id.remark_et);
        remarkEt.addTextChangedListener(keepWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark()))
                        || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }
                // Stored trimmed on every change. No guard is needed because the remark is never
                // written back to the field.
                item.setRemark(s.toString().trim());
            }
        }));

    }

    /**
     * The watcher is tagged before it is added, because the argument is evaluated first. Both
     * EditTexts use the same tag key, which works because each view holds its own tags.
     */
    private TextWatcher keepWatcher(EditText et, TextWatcher watcher) {
        et.setTag(R.id.allocation_num_et, watcher);
        return watcher;
    }

    /**
     * Must run before the field's setText, or the old watcher would write the new text into the
     * previous record.
     */
    private void clearWatcher(EditText et) {
        Object old = et.getTag(R.id.allocation_num_et);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }
}
