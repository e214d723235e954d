/*
 * A loading dialog with a dimmed background that can be cancelled. It shows either a message from
 * the caller or a fixed default text.
 */
package com.tellavo.oa.common.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellavo.oa.R;

/**
 * 进度加载框
 */
public class ProgressDialog extends Dialog {

    private TextView mTips;
    private String mText;

    public ProgressDialog(Context context) {
        super(context, R.style.BaseDialogDimTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        mTips = findViewById(R.id.tips_txt);
        if (!TextUtils.isEmpty(mText)) {
            mTips.setText(mText);
        }
    }

    /**
     * Stores the text first so that onCreate, run by the first show, can apply it; on later calls
     * the view already exists and is set directly.
     */
    public void show(String tips) {
        mText = tips;
        super.show();
        if (mTips != null) {
            mTips.setText(mText);
        }
    }

    /**
     * Clears the stored text so a newly created view keeps the layout's own text, and sets the
     * fixed default text on a view that already exists.
     */
    @Override
    public void show() {
        super.show();
        mText = "";
        if (mTips != null) {
            mTips.setText("请稍候...");
        }
    }
}
