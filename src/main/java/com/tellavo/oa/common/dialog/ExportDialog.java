package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;

/**
 * Tells that attendance reports are exported on the web portal; the confirm button ("复制网址")
 * calls the listener (the caller copies the address).
 */
public class ExportDialog extends BaseDialog {

    private OnConfirmListener mOnConfirmListener;

    public ExportDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_export);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        // The dialog closes before the listener runs, so the listener may open other UI. A null
        // listener means confirm only closes the dialog.
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
        });
    }
}
