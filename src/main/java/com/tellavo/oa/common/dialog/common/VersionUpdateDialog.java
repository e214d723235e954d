/*
 * Centered dialog showing a version string and update notes. Its update button starts
 * VersionUpdateService carrying the download URL, and its cancel button records when the user
 * postponed. Type 0 shows the cancel row; any other type hides it, so only the update path
 * remains.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.VersionUpdateService;

import java.util.Calendar;

public class VersionUpdateDialog extends BaseDialog implements View.OnClickListener {

    private String mCodeStr, mUpdateStr, mDownloadUrl;
    private TextView mCodeTv, mUpdateTv;
    int mUpdateType;

    public VersionUpdateDialog(@NonNull Context context, int type, String codeStr, String updateStr, String downloadUrl) {
        super(context);
        mCodeStr = codeStr;
        mUpdateStr = updateStr;
        mDownloadUrl = downloadUrl;
        mUpdateType = type;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_version_update);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        mCodeTv = findViewById(R.id.versionCodeTv);
        mUpdateTv = findViewById(R.id.updateTv);
        mCodeTv.setText("版本号：v" + mCodeStr);
        mUpdateTv.setText(mUpdateStr);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.update_btn).setOnClickListener(this);
        // The whole cancel_layout is hidden, not just the button, whenever the type is not 0.
        findViewById(R.id.cancel_layout).setVisibility(mUpdateType == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Current time in epoch milliseconds, stored as a string under postponeUpdate.
                SharedPreferencesManager.getInstance().save("postponeUpdate", "" + Calendar.getInstance().getTimeInMillis());
                dismiss();
                break;
            case R.id.update_btn:
                Intent intent = new Intent(mContext, VersionUpdateService.class);
                // The URL travels under the appDownloadUrl extra key, and the dialog closes right
                // after startService returns rather than when any download finishes.
                intent.putExtra("appDownloadUrl", mDownloadUrl);
                mContext.startService(intent);
                dismiss();
                break;
        }
    }
}
