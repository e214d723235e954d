/*
 * Binds inbound detail records into editable cards and writes edits back into the records
 * themselves. Each bind fills the read-only fields, detaches the watchers left on the two reused
 * inputs, sets their text from the record, then attaches fresh watchers that update that record's
 * inbound quantity and remark. removeWatcher and addWatcher keep one watcher per field by storing
 * it as a view tag keyed by the field's own id.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.StorageInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 入库明细
 */
public class StorageItemAdapter extends BaseQuickAdapter<StorageInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Shows up to two decimals with trailing zeros dropped: 3.0 shows as 3, 2.5 as 2.5, and 1.25
     * as 1.25.
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public StorageItemAdapter(List<StorageInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_storage_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.purchase_num_tv, format2.format(item.getPurchaseNumber()));
        helper.setText(R.id.qualified_num_tv, format2.format(item.getQualifiedQuantity()));
        EditText storageNumEt = helper.getView(R.id.storage_num_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // Detaching first means the setText calls below do not fire the previous record's watcher
        // and overwrite that record with this one's values.
        removeWatcher(storageNumEt);
        removeWatcher(remarkEt);
        // The stored quantity is a string. When non-empty it must parse as a number, and it is
        // shown reformatted, so 5.00 shows as 5.
        helper.setText(R.id.storage_num_et, TextUtils.isEmpty(item.getInboundQuantity()) ? "" : format2.format(Double.parseDouble(item.getInboundQuantity())));
        helper.setText(R.id.remark_et, item.getRemark());

        helper.addOnClickListener(R.id.delete_iv);

        // The watcher from the previous bind is removed above, so a recycled field only holds
        // the watcher for its current item.
        addWatcher(storageNumEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Writing result back to the field fires this watcher again. By then the record
                // already holds result, so this check ends the loop.
                if (s.toString().equals(item.getInboundQuantity())) {
                    return;
                }
                if (s.length() > 0) {
                    String result = NumberUtils.checkInput(s.toString());
                    item.setInboundQuantity(result);
                    EditText editText = helper.getView(R.id.storage_num_et);
                    editText.setText(result);
                    editText.setSelection(result.length());
                } else {
                    item.setInboundQuantity("");
                }
            }
        });

        addWatcher(remarkEt, new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setRemark(s.toString().trim());
            }
        });
    }

    private void removeWatcher(EditText et) {
        Object old = et.getTag(et.getId());
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }

    private void addWatcher(EditText et, TextWatcher watcher) {
        et.addTextChangedListener(watcher);
        et.setTag(et.getId(), watcher);
    }
}
