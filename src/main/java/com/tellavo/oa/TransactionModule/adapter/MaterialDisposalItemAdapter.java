/*
 * Binds editable disposal detail rows: material fields and current stock are shown, and the
 * disposal quantity and remark are typed in and copied back to the row's record, flagging it
 * edited when the text changes. Each EditText stores its watcher in a tag keyed by its own view
 * id. convert removes the old watchers with removeOldWatcher before setting field text, then
 * attaches and tags new ones, so filling a recycled view does not touch the record it showed
 * before.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 物资处置明细
 */

public class MaterialDisposalItemAdapter extends BaseQuickAdapter<MaterialDisposalInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialDisposalItemAdapter(List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> datum) {
        super(R.layout.adapter_material_disposal_item, datum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialDisposalInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));

        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());

        // Current stock is formatted with at most two decimals and trailing zeros dropped.
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        removeOldWatcher(helper, R.id.disposal_num_et);
        removeOldWatcher(helper, R.id.remark_et);
        // Set while no watcher is attached. A non-empty disposal quantity must parse as a number.
        helper.setText(R.id.disposal_num_et, TextUtils.isEmpty(item.getDisposalQuantity()) ? "" : format2.format(Double.parseDouble(item.getDisposalQuantity())));
        helper.setText(R.id.remark_et, item.getRemark());
        helper.addOnClickListener(R.id.delete_iv);

        //输入处置数量
        EditText disposalNumEt = helper.getView(R.id.disposal_num_et);
        // Added on every bind, like the other watchers; the previous one is removed first.
        BaseTextWatcher disposalWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Flags the record edited when the text differs from the stored quantity,
                // including when a stored quantity is cleared.
                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getDisposalQuantity()))
                        || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getDisposalQuantity()))) {
                    item.setEdit(true);
                }

                // Ends the second callback caused by the setText below, whose text now equals the
                // stored cleaned number.
                if (s.toString().equals(item.getDisposalQuantity())) {
                    return;
                }
                if (s.length() > 0) {
                    // NumberUtils.checkInput decides the text that is stored and shown; the cursor
                    // is put back at its end.
                    String number = NumberUtils.checkInput(s.toString());
                    item.setDisposalQuantity(number);
                    EditText disposalNumEt = helper.getView(R.id.disposal_num_et);
                    disposalNumEt.setText(number);
                    disposalNumEt.setSelection(number.length());
                } else {
                    // Clearing the field stores an empty string rather than null.
                    item.setDisposalQuantity("");
                }
            }
        };
        disposalNumEt.addTextChangedListener(disposalWatcher);
        disposalNumEt.setTag(R.id.disposal_num_et, disposalWatcher);

        //输入备注
        EditText remarkEt = helper.getView(R.id.remark_et);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                if ((!TextUtils.isEmpty(s.toString()) && !s.toString().equals(item.getRemark()))
                        || (TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }

                // Stored trimmed and never written back to the field, so no loop guard is needed.
                item.setRemark(s.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        // Tagged under the remark field's id, the same key removeOldWatcher reads for that view.
        remarkEt.setTag(R.id.remark_et, remarkWatcher);

    }

    /**
     * Uses viewId both to find the EditText and as its tag key, matching how convert tags each
     * watcher.
     */
    private void removeOldWatcher(BaseViewHolder helper, int viewId) {
        EditText et = helper.getView(viewId);
        Object old = et.getTag(viewId);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }
}
