/*
 * A non-cancelable loading dialog with a dimmed background that shows text supplied by the caller.
 */
package com.tellavo.oa.common.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tellavo.oa.R;

/**
 * 进度加载框
 */
public class ImportanceProgressDialog extends Dialog {

    private TextView mTips;

    public ImportanceProgressDialog(Context context) {
        super(context, R.style.BaseDialogDimTheme);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        mTips = findViewById(R.id.tips_txt);
    }

    /**
     * The text view is looked up in onCreate, which the first super.show() triggers, so the text
     * can only be set after show.
     */
    public void show(String tips) {
        super.show();
        mTips.setText(tips);
    }
}
