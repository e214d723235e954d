/*
 * Shows a list of plain strings as tappable index entries, each one in name_tv.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

/**
 * 银行信息索引
 */
public class BankIndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BankIndexAdapter(List<String> data) {
        super(R.layout.adapter_bank_index, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
        // Taps on the text reach the adapter's item-child click callback.
        helper.addOnClickListener(R.id.name_tv);
    }
}
