/*
 * A yes/no prompt with a title, a message that may span several lines, and cancel and confirm
 * buttons. It sits at the bottom by default or at the gravity the caller passes. The constructors
 * differ only in what they set: button labels, gravity and the matching slide animation. initView
 * measures the longest message line to choose side margins or left alignment, then wires both
 * buttons, which dismiss before calling their listener.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

public class ConfirmDialog extends BaseDialog {

    private String cancelText;
    private String confirmText;
    private CharSequence tips;
    /**
     * Bottom gravity and the bottom slide-in are the defaults; the four-argument constructor keeps
     * both.
     */
    private int mGravity = Gravity.BOTTOM;
    private int mInAnimations = R.style.DialogAnimFromBottom;
    private CharSequence title;
    private OnConfirmListener OnConfirmListener;
    private OnCancelListener onCancelListener;

    /**
     * Gravity BOTTOM picks the bottom slide animation and CENTER picks the plain one; any other
     * gravity keeps the bottom animation default.
     */
    public ConfirmDialog(Context context, String title, CharSequence tips, int gravity, String cancelText, String confirmText, OnConfirmListener onConfirmListener) {
        super(context);

        this.title = title;
        this.tips = tips;
        mGravity = gravity;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        if (gravity == Gravity.BOTTOM) {
            mInAnimations = R.style.DialogAnimFromBottom;
        } else if (gravity == Gravity.CENTER) {
            mInAnimations = R.style.DialogAnim;
        }
        OnConfirmListener = onConfirmListener;
    }

    /**
     * Like the constructor above but without button labels, so the layout's own button texts stay.
     */
    public ConfirmDialog(Context context, String title, String tips, int gravity, OnConfirmListener onConfirmListener) {
        super(context);

        this.title = title;
        this.tips = tips;
        mGravity = gravity;
        if (gravity == Gravity.BOTTOM) {
            mInAnimations = R.style.DialogAnimFromBottom;
        } else if (gravity == Gravity.CENTER) {
            mInAnimations = R.style.DialogAnim;
        }
        OnConfirmListener = onConfirmListener;
    }

    public ConfirmDialog(Context context, String title, String tips, OnConfirmListener onConfirmListener) {
        super(context);

        this.title = title;
        this.tips = tips;
        OnConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_confirm2);
    }

    @Override
    public void initView() {
        getWindow().setGravity(mGravity);
        getWindow().setWindowAnimations(mInAnimations);
        TextView titleTv = findViewById(R.id.title_tv);
        TextView tipsTv = findViewById(R.id.tips_tv);

        // Measures each message line at a 16dp text size to find the widest one, which decides the
        // layout below.
        Paint p = new Paint();
        p.setTextSize(DisplayUtil.dip2px(16));
        // tips must not be null, because toString is called here before the emptiness check
        // further down.
        String[] tips_arr = tips.toString().split("\\n");
        //求出最长一行的宽度
        float px = 0.0f;
        for (int i = 0; i < tips_arr.length; i++) {
            px = Math.max(px, p.measureText(tips_arr[i]));
        }
        // W is the screen width minus 115dp. Lines narrower than the screen minus 171dp give the
        // content 47dp side margins; lines wider than W make the message left-aligned; widths in
        // between change nothing. For example, on a 360-pixel screen at density 1, a widest line
        // under 189px gets margins and one over 245px is left-aligned.
        int W = DisplayUtil.SCREEN_W - DisplayUtil.dip2px(115f);
        if (px < DisplayUtil.SCREEN_W - DisplayUtil.dip2px(171f)) {
            LinearLayout linearLayout = findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            params.leftMargin = DisplayUtil.dip2px(47f);
            params.rightMargin = DisplayUtil.dip2px(47f);
            linearLayout.setLayoutParams(params);
        } else if (px > W) {
            tipsTv.setGravity(Gravity.START);
        }

        titleTv.setText(title);
        tipsTv.setText(tips);

        // An empty message hides the message view entirely.
        if (TextUtils.isEmpty(tips)) {
            tipsTv.setVisibility(View.GONE);
        }

        // A null or empty label leaves the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancelTv = findViewById(R.id.cancel_tv);
            cancelTv.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            TextView okTv = findViewById(R.id.ok_tv);
            okTv.setText(confirmText);
        }
        // Cancel dismisses first, then calls the cancel listener if one was set.
        findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
        // The confirm listener is called without a null check, so every constructor caller must
        // supply one.
        findViewById(R.id.ok_tv).setOnClickListener(v -> {
            dismiss();
            OnConfirmListener.onConfirm();
        });
    }
}
