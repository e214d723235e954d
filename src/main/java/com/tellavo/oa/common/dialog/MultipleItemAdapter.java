/*
 * Binds each selectable option to a row whose text colour and tick follow the option's isSelected
 * flag.
 */
package com.tellavo.oa.common.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.common.dialog.common.MultipleItemBean;

import java.util.List;

/**
 * Rows of MultipleOptionsDialog: the text and a tick when selected; the row is the child click.
 */
public class MultipleItemAdapter extends BaseQuickAdapter<MultipleItemBean, BaseViewHolder> {

    public MultipleItemAdapter(List<MultipleItemBean> data) {
        super(R.layout.adapter_multiple_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        helper.setText(R.id.text_tv, item.getText());
        // Selected rows use one fixed ARGB colour and the others use another, so a row changes
        // look only when the list is rebound.
        helper.setTextColor(R.id.text_tv, item.isSelected ? 0xFF4D88FF : 0xFF303133);
        helper.setVisible(R.id.selected_iv, item.isSelected);
        // Registering content_layout makes the whole row report through the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.content_layout);
    }
}
