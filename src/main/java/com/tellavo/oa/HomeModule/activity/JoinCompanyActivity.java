/*
 * Screen where the user picks how to join a company: type an invite code (InputInviteCodeActivity,
 * request 1015) or scan a QR code (CaptureActivity, request 1005). The "isFirst" extra decides
 * whether the user can go back or can only log out. When either child screen returns RESULT_OK,
 * this screen also finishes with RESULT_OK, so an opener waiting on it can continue.
 */
package com.tellavo.oa.HomeModule.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.view.zxing.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * @Description: 加入企业
 */
public class JoinCompanyActivity extends BaseActivity {

    /**
     * True unless the opener passes "isFirst" as false; JoinFailActivity passes false.
     */
    boolean mIsFirst;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_join_company;
    }

    @Override
    protected void initData() {
        // Defaults to true, so a launch without the extra is treated as the first-time entry.
        mIsFirst = getIntent().getBooleanExtra("isFirst", true);
        // On first entry there is no back button, only logout; otherwise back is shown and logout
        // is hidden.
        findViewById(R.id.back_iv).setVisibility(mIsFirst ? View.GONE : View.VISIBLE);
        findViewById(R.id.logout_tv).setVisibility(mIsFirst ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.back_iv, R.id.company_code_layout, R.id.scan_qr_layout, R.id.logout_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.company_code_layout:
                // The 1015 result is handled in onActivityResult; InputInviteCodeActivity returns
                // OK after a successful join or scan.
                startActivityForResult(new Intent(mContext, InputInviteCodeActivity.class), 1015);
                break;
            case R.id.scan_qr_layout:
                // 扫码
                AndPermission.with((BaseActivity) mContext)
                        .requestCode(1002)
                        .permission(Manifest.permission.CAMERA)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                intent.putExtra("scanType", CaptureActivity.SCAN_JOIN_COMPANY);
                                // Same scan type and request code as InputInviteCodeActivity's
                                // scan, so both screens handle the result the same way.
                                startActivityForResult(intent, 1005);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            case R.id.logout_tv:
                // Logout is reached through forceQuit, as in JoinFailActivity.
                forceQuit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Either child finishing with OK ends this screen too; cancellations keep it open so
            // the user can try the other way.
            if (requestCode == 1015 || requestCode == 1005) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
