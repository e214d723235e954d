package com.tellavo.oa.common.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MoreOptionsBean;

import java.util.List;

/**
 * Rows of MoreOptionsDialog: each option's text in its colour; the row is the child click.
 */
public class OptionsAdapter extends BaseQuickAdapter<MoreOptionsBean, BaseViewHolder> {

    public OptionsAdapter(List<MoreOptionsBean> data) {
        super(R.layout.adapter_more_options, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreOptionsBean item) {
        helper.setText(R.id.text_tv, item.getText());
        // getTextColor must return a colour value (ARGB), not a resource id.
        helper.setTextColor(R.id.text_tv, item.getTextColor());
        // Only the text view is registered, so taps elsewhere in the row report nothing.
        helper.addOnClickListener(R.id.text_tv);
    }
}
