/*
 * Binds editable stock-taking detail rows in which the user types the counted quantity and a
 * remark. The quantity watcher stores the checked input in the record and derives the discrepancy
 * as counted minus current stock. It picks a result label from the sign of the discrepancy and
 * refreshes the offset and result views in place, without notifying the adapter. Rows are
 * recycled, so each bind removes the watchers an earlier bind saved in the EditText tags, writes
 * this record's values, then attaches and saves new watchers tied to this record.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 盘点任务明细
 */
public class MaterialTakeStockItemAdapter extends BaseQuickAdapter<MaterialTakeStockInventoryListBean.DataBean.RecordsBean, BaseViewHolder> {

    //保留两位小数
    DecimalFormat format2 = new DecimalFormat("0.##");

    public MaterialTakeStockItemAdapter(List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_material_take_stock_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTakeStockInventoryListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.num_tv, "明细 · " + (helper.getLayoutPosition() + 1));
        helper.setText(R.id.name_tv, item.getMaterialName());
        helper.setText(R.id.material_num_tv, item.getMaterialNumber());
        helper.setText(R.id.category_tv, item.getType());
        helper.setText(R.id.unit_tv, item.getUnit());
        helper.setText(R.id.brand_tv, item.getBrand());
        helper.setText(R.id.stocks_num_tv, format2.format(item.getCurrentQuantity()));
        EditText numEt = helper.getView(R.id.take_stock_num_et);
        EditText remarkEt = helper.getView(R.id.remark_et);
        // Removing the old watchers first stops the setText calls below from writing this record's
        // values into the record previously bound to this row.
        if (numEt.getTag(R.id.take_stock_num_et) instanceof TextWatcher) {
            numEt.removeTextChangedListener((TextWatcher) numEt.getTag(R.id.take_stock_num_et));
        }
        if (remarkEt.getTag(R.id.remark_et) instanceof TextWatcher) {
            remarkEt.removeTextChangedListener((TextWatcher) remarkEt.getTag(R.id.remark_et));
        }
        helper.setText(R.id.take_stock_num_et, TextUtils.isEmpty(item.getCheckQuantity()) ? "" : format2.format(Double.parseDouble(item.getCheckQuantity())));
        // The offset is blank only when no count was entered and the discrepancy is zero; a count
        // equal to stock shows "0".
        helper.setText(R.id.offset_tv, item.getDiscrepancy() == 0 && TextUtils.isEmpty(item.getCheckQuantity()) ? "" : format2.format(item.getDiscrepancy()));
        helper.setText(R.id.result_tv, item.getCheckResult());
        helper.setText(R.id.remark_et, item.getRemark());

        helper.addOnClickListener(R.id.delete_iv);
        //获取实盘数量，实时监听
        BaseTextWatcher numWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Flags the record edited when the text is non-empty and differs from the stored
                // count, or when it was cleared while a count existed.
                if ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getCheckQuantity()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getCheckQuantity()))) {
                    item.setEdit(true);
                }
                // Returns when the text already equals the stored count. This also stops the
                // nested call caused by editText.setText(str).
                if (editable.toString().equals(item.getCheckQuantity()))
                    return;
                if (editable.length() > 0) {
                    String str = NumberUtils.checkInput(editable.toString());
                    item.setCheckQuantity(str);
                    EditText editText = helper.getView(R.id.take_stock_num_et);
                    editText.setText(str);
                    editText.setSelection(str.length());
                    //盘点数量-库存数量=差额
                    double result = NumberUtils.subtract(Double.parseDouble(str), item.getCurrentQuantity()).doubleValue();
                    item.setDiscrepancy(result);
                    if (result == 0) {
                        item.setCheckResult("数据无误");
                    } else {
                        item.setCheckResult(result > 0 ? "盘盈" : "盘亏");
                    }
                } else {
                    // Clearing the field resets the count, discrepancy and result, so the offset
                    // check below shows a blank.
                    item.setCheckQuantity("");
                    item.setDiscrepancy(0);
                    item.setCheckResult("");
                }
                // The views are written directly because the record changed while its row stays
                // bound.
                helper.setText(R.id.offset_tv, item.getDiscrepancy() == 0 && TextUtils.isEmpty(item.getCheckQuantity()) ? "" : format2.format(item.getDiscrepancy()));
                helper.setText(R.id.result_tv, item.getCheckResult());
            }
        };
        numEt.addTextChangedListener(numWatcher);
        numEt.setTag(R.id.take_stock_num_et, numWatcher);
        BaseTextWatcher remarkWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if ((!TextUtils.isEmpty(editable.toString()) && !editable.toString().equals(item.getRemark()))
                        || (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(item.getRemark()))) {
                    item.setEdit(true);
                }
                item.setRemark(editable.toString().trim());
            }
        };
        remarkEt.addTextChangedListener(remarkWatcher);
        remarkEt.setTag(R.id.remark_et, remarkWatcher);
    }
}
