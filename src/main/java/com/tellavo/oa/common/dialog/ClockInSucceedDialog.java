/*
 * Shows a centred, animated notice after a punch whose title is the given type plus a fixed
 * success suffix and whose second line is the time text exactly as passed. The confirm button only
 * closes it and reports nothing back.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;

/**
 * Shown after a successful punch: "上班打卡成功" / "下班打卡成功" with the punch time (HH:mm).
 */
public class ClockInSucceedDialog extends BaseDialog {

    /**
     * Both values are kept only for initView, which copies them into the views once; there are no
     * setters, so they cannot change on a dialog already built.
     */
    private String mType;
    private String mTime;

    public ClockInSucceedDialog(Context context, String type, String time) {
        super(context);
        mType = type;
        mTime = time;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_clock_in_succeed);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        TextView titleTv = findViewById(R.id.title_tv);
        // The type is joined as is, so a null type would show the text "null" before the suffix.
        titleTv.setText(mType + "打卡成功");
        TextView timeTv = findViewById(R.id.time_tv);
        timeTv.setText(mTime);
        findViewById(R.id.confirm_tv).setOnClickListener(v -> dismiss());
    }
}
