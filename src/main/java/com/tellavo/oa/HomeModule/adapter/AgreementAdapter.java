package com.tellavo.oa.HomeModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.HomeModule.model.AgreementTextBean;
import com.tellavo.oa.R;

import java.util.List;

/**
 * One character of the consent text per cell; the characters of the two links are blue, the rest
 * grey. AgreementDialog handles the item clicks by type.
 */
public class AgreementAdapter extends BaseQuickAdapter<AgreementTextBean, BaseViewHolder> {

    /**
     * The adapter does not split text; the caller must pass one bean per character.
     */
    public AgreementAdapter(List<AgreementTextBean> data) {
        super(R.layout.adapter_agreement, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementTextBean item) {
        helper.setText(R.id.text_tv, item.getText());
        // Set on every bind, since a recycled cell keeps the colour of its last character.
        helper.setTextColor(R.id.text_tv, item.getType() == 0 ? 0xFF606266 : 0xFF4D88FF);
    }
}
