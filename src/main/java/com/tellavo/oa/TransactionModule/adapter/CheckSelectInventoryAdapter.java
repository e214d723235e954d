/*
 * Lists plain strings as removable chips, each with a delete icon wired to the adapter's
 * child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

public class CheckSelectInventoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public CheckSelectInventoryAdapter(List<String> data) {
        super(R.layout.adapter_check_select_material, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name_tv, item);
        helper.addOnClickListener(R.id.delete_iv);
    }
}
