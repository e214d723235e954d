/*
 * Screen for joining a company by typing an invite code or by scanning a QR code. initData wires
 * the code field so the submit button is enabled only for codes of six or more characters.
 * onSubmit sends the code with joinCompany, replaces the stored user with the returned data and
 * opens JoinSubmitActivity. The scan path asks for camera permission, then opens CaptureActivity
 * under request 1005. A successful join or scan ends this screen with RESULT_OK, which lets the
 * screen that opened it finish as well.
 */
package com.tellavo.oa.HomeModule.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.view.FocusLineView;
import com.tellavo.oa.common.view.zxing.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * @Description: 邀请码加入
 */
public class InputInviteCodeActivity extends BaseActivity {

    @BindView(R.id.code_et)
    EditText mCodeEt;
    /**
     * The enabled state is set by the text watcher in initData, so submit can only be clicked once
     * the code is long enough.
     */
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.code_line_view)
    FocusLineView mCodeLineView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_input_invite_code;
    }

    @Override
    protected void initData() {
        // Shows the underline view as focused or unfocused to match the field's focus.
        mCodeEt.setOnFocusChangeListener((v, hasFocus) -> mCodeLineView.setFocus(hasFocus));
        mCodeEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. "12345" (5 chars) disables submit; "123456" enables it.
                mSubmitTv.setEnabled(mCodeEt.getText().length() >= 6);
            }
        });
        // Lets the keyboard's Next key submit without the button, under the same six-character
        // rule.
        mCodeEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mCodeEt.getText().length() >= 6) {
                    onSubmit();
                }
                // Returns true for Next even when the code is too short, so the action is consumed
                // and no default Next handling runs.
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.back_iv, R.id.scan_qr_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.scan_qr_tv:
                // 扫码
                AndPermission.with((BaseActivity) mContext)
                        .requestCode(1002)
                        .permission(Manifest.permission.CAMERA)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                intent.putExtra("scanType", CaptureActivity.SCAN_JOIN_COMPANY);
                                // Request 1005 is the code onActivityResult checks before
                                // finishing this screen.
                                startActivityForResult(intent, 1005);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                // On denial, shows the library's dialog that points the user to
                                // system settings; no scan is started.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Sends whatever is in the field at call time; the length check is done by the callers (the
     * enabled button and the Next handler).
     */
    private void onSubmit() {
        RetrofitHelper.getClient().create(UserApi.class)
                .joinCompany(mCodeEt.getText().toString())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        // The old stored user is cleared and the app-level quit runs before
                        // saveUser, so the stored user ends up as the one returned by joinCompany.
                        SharedPreferencesManager.getInstance().clearUser();
                        MyApplication.getInstance().quit();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        startActivity(new Intent(mContext, JoinSubmitActivity.class)
                                .putExtra("name", bean.getData().getUserInfo().getUser().getTenantName()));
                        // RESULT_OK tells the opener (JoinCompanyActivity uses request 1015) that
                        // joining worked, so it finishes too.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan leaves this screen open; only an OK result for request 1005
        // ends it with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1005) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
