/*
 * Shows the logged-in user's tenant id as an invite code and copies it to the clipboard on
 * request.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;

public class CompanyInviteCodeActivity extends BaseActivity {

    TextView mIdTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_invite_code;
    }

    @Override
    protected void initData() {
        // The code comes from the locally saved user, not from a network call.
        mIdTv.setText(SharedPreferencesManager.getInstance().getUser().getTenantId());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.copy_tv:
                ClipboardManager clipboardManager = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the text as displayed, so it matches what initData put into mIdTv.
                clipboardManager.setText(mIdTv.getText().toString());
                showToast("复制成功");
                break;
        }
    }
}
