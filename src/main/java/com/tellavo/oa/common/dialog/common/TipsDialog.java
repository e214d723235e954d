/*
 * Centered, dim-themed dialog showing a title, a possibly multi-line tip and an OK button that
 * calls an optional listener and closes. Before display, a Paint measures the tip's widest line
 * and the layout adapts. Wide text is left-aligned, while narrower text gets extra side margins
 * and a taller title, and is left-aligned only if it is still too wide for the narrowed area.
 * show(String) replaces the tip and, once the views exist, repeats a simpler version of this
 * check.
 */
package com.tellavo.oa.common.dialog.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

@SuppressLint("ValidFragment")
public class TipsDialog extends BaseDialog {

    private TextView mTipsTv;
    /**
     * title starts as a fixed default; tips and okText stay null unless a constructor or
     * show(String) sets them.
     */
    private String title = "提示", tips, okText;
    private OnConfirmListener OnConfirmListener;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogDimTheme);
    }

    public TipsDialog(@NonNull Context context, String title) {
        super(context, R.style.BaseDialogDimTheme);
        this.title = title;
    }


    public TipsDialog(@NonNull Context context, String title, String tips) {
        super(context, R.style.BaseDialogDimTheme);
        this.title = title;
        this.tips = tips;
    }


    public TipsDialog(@NonNull Context context, String title, String tips, String okText) {
        super(context, R.style.BaseDialogDimTheme);
        this.title = title;
        this.tips = tips;
        this.okText = okText;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.OnConfirmListener = confirmListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_tips);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        TextView titleTv = findViewById(R.id.titleTv);

        mTipsTv = findViewById(R.id.tipsTv);
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dip2px(16));

        // Each newline-separated line is measured on its own, because the widest line decides
        // whether centered text fits.
        String[] texts = tips.toString().split("\\n");
        float maxWidth = 0;
        for (int i = 0; i < texts.length; i++) {
            maxWidth = Math.max(maxWidth, paint.measureText(texts[i]));
        }

        // Example at 3 px per dp on a 1080 px screen: the first limit is 1080 - 345 = 735 px. A
        // 700 px line passes it and gets the 47dp margins. It then exceeds the second limit of
        // 1080 - 465 = 615 px, so it is left-aligned.
        if (maxWidth > DisplayUtil.SCREEN_W - DisplayUtil.dip2px(115)) {
            mTipsTv.setGravity(Gravity.START);
        } else {
            LinearLayout contentLayout = findViewById(R.id.content_layout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            lp.leftMargin = DisplayUtil.dip2px(47);
            lp.rightMargin = DisplayUtil.dip2px(47);
            contentLayout.setLayoutParams(lp);

            LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
            tvLp.height = DisplayUtil.dip2px(60);
            titleTv.setLayoutParams(tvLp);

            if (maxWidth > (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(155))) {
                mTipsTv.setGravity(Gravity.START);
            }
        }

        titleTv.setText(title);
        mTipsTv.setText(tips);
        Button okBtn = findViewById(R.id.okBtn);
        // An empty or null okText keeps the button label from the layout.
        if (!TextUtils.isEmpty(okText))
            okBtn.setText(okText);
        findViewById(R.id.okBtn).setOnClickListener((View v) -> {
            if (OnConfirmListener != null) OnConfirmListener.onConfirm();
            dismiss();
        });
    }

    public void show(String tips) {
        this.tips = tips;
        // mTipsTv is assigned only in initView, so before the views exist this just stores the tip
        // for initView to measure.
        if (mTipsTv != null) {
            Paint paint = new Paint();
            paint.setTextSize(DisplayUtil.dip2px(15));
            String[] texts = tips.split("\\n");
            float maxWidth = 0;
            for (int i = 0; i < texts.length; i++) {
                maxWidth = Math.max(maxWidth, paint.measureText(texts[i]));
            }
            // Unlike initView, this pass measures at 15dp, checks only the 115dp limit and leaves
            // the margins untouched, but it can switch a shorter tip back to centered text.
            if (maxWidth > DisplayUtil.SCREEN_W - DisplayUtil.dip2px(115)) {
                mTipsTv.setGravity(Gravity.START);
            } else {
                mTipsTv.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            mTipsTv.setText(tips);
        }
        super.show();
    }


}
