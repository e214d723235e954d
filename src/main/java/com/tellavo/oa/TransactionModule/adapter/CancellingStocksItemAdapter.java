/*
 * Binds editable detail rows in which the user types a return quantity and a remark for each
 * material record. The typed values are written straight back into the bound record, and the
 * record is flagged as edited when the text differs from what it held. Rows are recycled, so every
 * text watcher is stored in its EditText's tag under the view id. On each bind the old watcher is
 * removed, the stored values are written in, and only then is a fresh watcher attached for the new
 * record. Without that order, filling a recycled row would fire a watcher bound to another record
 * and overwrite or flag it.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CancellingStocksItemAdapter extends BaseQuickAdapter<CancellingStocksInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Drops trailing zeros when the stored quantity is shown, so "2.50" displays as "2.5" and
     * "3.00" as "3".
     */
    DecimalFormat format2 = new DecimalFormat("0.##");

    public CancellingStocksItemAdapter(List<CancellingStocksInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cancelling_stocks_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CancellingStocksInventoryListBean.DataBean.RecordsBean item) {
        // Numbers the row from 1 using its layout position.
        helper.setText(R.id.num_tv, "明细 · "+(helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        // The watchers must be removed before setText below, or loading the stored values would
        // run the previous record's watchers and change that record.
        removeWatcher(helper.getView(R.id.return_num_et), R.id.return_num_et);
        removeWatcher(helper.getView(R.id.remark_et), R.id.remark_et);
        // A non-empty stored quantity must parse as a double, or Double.parseDouble throws.
        helper.setText(R.id.return_num_et,
                TextUtils.isEmpty(item.getReturnQuantity()) ? "":
                        format2.format(Double.parseDouble(item.getReturnQuantity())));
        helper.setText(R.id.remark_et, item.getRemark());

        // Routes taps on the delete icon to the adapter's child-click listener, which decides what
        // deletion means.
        helper.addOnClickListener(R.id.delete_iv);

        EditText returnNumEt = helper.getView(R.id.return_num_et);
        BaseTextWatcher returnNumWatcher = new BaseTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Flags the record as edited when the text differs from the stored quantity,
                // including when a non-empty quantity is cleared.
                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getReturnQuantity())) ||
                        (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getReturnQuantity()))){
                    item.setEdit(true);
                }

                // Stops the second pass caused by the setText below: that call re-enters this
                // watcher with text equal to the new stored value and returns here.
                if (s.toString().equals(item.getReturnQuantity())){
                    return;
                }

                if (s.length() > 0){
                    // Whatever NumberUtils.checkInput returns becomes both the stored quantity and
                    // the field's text.
                    String string = NumberUtils.checkInput(s.toString());
                    item.setReturnQuantity(string);

                    EditText e = helper.getView(R.id.return_num_et);
                    e.setText(string);
                    // Moves the cursor to the end, since replacing the text resets the selection.
                    e.setSelection(string.length());
                }else {
                    item.setReturnQuantity("");
                }
            }
        };
        // Tagged under the field's own id so removeWatcher can find and detach this exact watcher
        // on the next bind.
        returnNumEt.setTag(R.id.return_num_et, returnNumWatcher);
        returnNumEt.addTextChangedListener(returnNumWatcher);

        EditText remarkEt = helper.getView(R.id.remark_et);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark())) ||
                        (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark()))){
                    item.setEdit(true);
                }
                // The remark is stored trimmed, while the edited check above compares the
                // untrimmed text.
                item.setRemark(s.toString().trim());
            }
        };
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
        remarkEt.addTextChangedListener(remarkWatcher);
    }

    /**
     * Detaches the watcher kept in the tag under key. It does nothing on a first bind, when the
     * tag is empty.
     */
    private void removeWatcher(EditText e, int key) {
        Object old = e.getTag(key);
        if (old instanceof TextWatcher) {
            e.removeTextChangedListener((TextWatcher) old);
        }
    }
}
