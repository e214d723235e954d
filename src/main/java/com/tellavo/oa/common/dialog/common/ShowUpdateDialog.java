/*
 * Centered dialog that announces a new version with a rounded header image, the version string and
 * the update notes. Type 0 shows a cancel button that records the postpone time and closes. Any
 * other type hides it, leaving only the update button, which calls the supplied listener and then
 * closes.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

import java.util.Calendar;

public class ShowUpdateDialog extends BaseDialog implements View.OnClickListener {

    private String mCodeStr, mUpdateStr;
    private TextView mCodeTv, mUpdateTv;
    OnConfirmListener mOnConfirmListener;
    int mUpdateType;

    public ShowUpdateDialog(@NonNull Context context, int type, String codeStr, String updateStr, OnConfirmListener onConfirmListener) {
        super(context);
        mCodeStr = codeStr;
        mUpdateStr = updateStr;
        mUpdateType = type;
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_version_update2);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        mCodeTv = findViewById(R.id.version_code_tv);
        mUpdateTv = findViewById(R.id.update_tv);
        ImageView iv = findViewById(R.id.header_iv);
        // The header image is rounded with a radius of 8dp converted to pixels, so the corner size
        // matches across screen densities.
        Glide.with(mContext).load(R.mipmap.ic_update_header).apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8)))).into(iv);

        mCodeTv.setText("发现新版本 " + mCodeStr);
        mUpdateTv.setText(mUpdateStr);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.update_btn).setOnClickListener(this);
        // Any type other than 0 removes the cancel button from the layout entirely rather than
        // just disabling it.
        findViewById(R.id.cancel_btn).setVisibility(mUpdateType == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Stores the current time in epoch milliseconds as a string under postponeUpdate,
                // overwriting any earlier value.
                SharedPreferencesManager.getInstance().save("postponeUpdate", "" + Calendar.getInstance().getTimeInMillis());
                dismiss();
                break;
            case R.id.update_btn:
                // The listener may be null; the dialog still closes either way.
                if (mOnConfirmListener != null)
                    mOnConfirmListener.onConfirm();
                dismiss();
                break;
        }
    }
}
