/*
 * Shows a centered dialog with the text given at construction and a confirm button that only
 * dismisses it.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;

public class TextTipsDialog extends BaseDialog {

    /**
     * Held until initView, which puts it into the text view.
     */
    private String mText;

    public TextTipsDialog(Context context, String text) {
        super(context);
        this.mText = text;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_text_tips);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);

        TextView textTv = findViewById(R.id.text_view);
        textTv.setText(mText);

        findViewById(R.id.confirm_tv).setOnClickListener(view -> dismiss());
    }
}
