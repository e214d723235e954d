/*
 * Binds each key menu entry to a single icon taken from the item's resource id, with no text or
 * click handling.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;

import java.util.List;

public class CurMenuAdapter extends BaseQuickAdapter<KeyMenuBean, BaseViewHolder> {
    public CurMenuAdapter(List<KeyMenuBean> data) {
        super(R.layout.adapter_cur_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, KeyMenuBean item) {
        holder.setImageResource(R.id.type_iv, item.getTypeResId());
    }
}
