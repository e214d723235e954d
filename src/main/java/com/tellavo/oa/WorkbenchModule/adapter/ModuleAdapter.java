/*
 * Shows workbench menu entries as icon-and-name cells, taking the drawable resource id and the
 * label directly from each KeyMenuBean.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;

import java.util.List;

public class ModuleAdapter extends BaseQuickAdapter<KeyMenuBean, BaseViewHolder> {

    public ModuleAdapter(List<KeyMenuBean> data) {
        super(R.layout.adapter_module, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyMenuBean item) {
        // The item supplies a raw resource id, so it must name a drawable that exists in the app.
        helper.setImageResource(R.id.type_iv, item.getTypeResId());
        helper.setText(R.id.type_name_tv, item.getTypeName());
    }
}
