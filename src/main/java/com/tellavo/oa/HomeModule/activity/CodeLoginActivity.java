/*
 * Serves as the app's launcher and its SMS-code login screen. initData either hands a stored user
 * to startUserScreen and returns, or builds the no-auth API client, restores the last phone
 * number, wires focus lines and text watchers, and shows the consent dialog while
 * "isAgreeProtocol" is not "true". A successful code request disables the send button and starts a
 * 120-second countdown, and isCountDown keeps the phone watcher from re-enabling the button early.
 * A login posts an sms_code grant, replaces the stored user and uploads the push registration
 * before routing on; the upload's success and its error path both end in showLoginSucceed.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.AgreementDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.ValidationUtils;
import com.tellavo.oa.common.view.FocusLineView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The launcher. A stored user is routed on at once, as PwLoginActivity and RegisterActivity route
 * after a login; otherwise this is the SMS-code login, with the first-start consent dialog until
 * the agreement has been accepted.
 */
public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.phone_line_view)
    FocusLineView mPhoneLineView;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.code_line_view)
    FocusLineView mCodeLineView;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.accept_cb)
    CheckBox mAcceptCb;

    /**
     * True while the resend countdown runs, so the phone watcher leaves the send button disabled.
     */
    boolean isCountDown;

    /**
     * Assigned only on the path that builds the login screen; the early return for a stored user
     * leaves it null.
     */
    UserApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void initData() {
        // 已登录：直接按用户状态跳转
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        // A stored user skips all the set-up below, including the consent dialog; startUserScreen
        // opens the next screen and finishes this one.
        if (user != null) {
            startUserScreen(user);
            return;
        }

        // The unauthenticated client serves sendCode and login, because no token exists yet;
        // uploadJpushInfo later builds its client with RetrofitHelper.getClient instead.
        mApi = RetrofitHelper.getNoAuthClient().create(UserApi.class);

        // 上次登录的手机号
        mPhoneEt.setText(SharedPreferencesManager.getInstance().read("lastLoginPersonPhone"));
        // Puts the cursor after the restored number, so typing continues it.
        mPhoneEt.setSelection(mPhoneEt.getText().length());
        // The phone watcher is added only after setText, so this restored value never reaches it,
        // and the send button's first state has to be set here.
        mSendCodeTv.setEnabled(ValidationUtils.verifyMobile(mPhoneEt.getText().toString()));

        mPhoneEt.setOnFocusChangeListener((v, hasFocus) -> mPhoneLineView.setFocus(hasFocus));
        mCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeLineView.setFocus(hasFocus);
            if (hasFocus) {
                // The 300 ms delay gives the keyboard time to open. ScrollView.smoothScrollBy
                // clamps the 2000 px move to the content's scroll range, so the form simply ends
                // at its bottom.
                mScrollView.postDelayed(() -> mScrollView.smoothScrollBy(0, 2000), 300);
            }
        });
        mPhoneEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // While the countdown runs, the button stays disabled whatever is typed;
                // countDown's completion sets its state again.
                if (!isCountDown) {
                    mSendCodeTv.setEnabled(ValidationUtils.verifyMobile(s.toString()));
                }
                checkValidity();
            }
        });
        mCodeEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkValidity();
            }
        });
        // Sets the login button once for the restored phone and the empty code, since the watchers
        // react only to later edits.
        checkValidity();

        // 首次启动：隐私政策同意弹窗
        if (!"true".equals(SharedPreferencesManager.getInstance().read("isAgreeProtocol"))) {
            AgreementDialog dialog = new AgreementDialog(mContext);
            dialog.setOnConfirmListener(() -> {
                SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
                MyApplication.getInstance().firstLogin();
            });
            // Without consent the app cannot be used, so disagreeing closes it.
            dialog.setOnCancelListener(this::finish);
            dialog.show();
        }
    }

    /**
     * Login is enabled for a valid phone and a non-empty code; the accept box is checked in
     * onLogin.
     */
    private void checkValidity() {
        // For example, phone "13800000002" with an empty code gives false; typing one code
        // character gives true if verifyMobile accepts the number.
        mLoginTv.setEnabled(ValidationUtils.verifyMobile(mPhoneEt.getText().toString()) && mCodeEt.getText().length() > 0);
    }

    @OnClick({R.id.send_code_tv, R.id.login_tv, R.id.accept_layout, R.id.user_agreement_tv, R.id.privacy_tv, R.id.pw_login_tv, R.id.register_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_tv:
                // The button is normally disabled for an invalid number, but the check is repeated
                // here before any request goes out.
                if (ValidationUtils.verifyMobile(mPhoneEt.getText().toString())) {
                    onSendCode(mPhoneEt.getText().toString());
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.login_tv:
                onLogin();
                break;
            case R.id.accept_layout:
                // Tapping anywhere on the row toggles the box, just as tapping the box itself
                // would.
                mAcceptCb.setChecked(!mAcceptCb.isChecked());
                break;
            case R.id.user_agreement_tv:
                startActivity(mContext, AppProtocolActivity.class);
                break;
            case R.id.privacy_tv:
                startActivity(mContext, PrivacyProtocolActivity.class);
                break;
            case R.id.pw_login_tv:
                // PwLoginActivity's code-login link comes back here the same way.
                startActivity(mContext, PwLoginActivity.class);
                // Finishing keeps only one of the two login screens on the back stack at a time.
                finish();
                break;
            case R.id.register_tv:
                // RegisterActivity returns RESULT_OK after it has routed the new user on.
                startActivityForResult(new Intent(mContext, RegisterActivity.class), 1031);
                break;
        }
    }

    public void onSendCode(String phone) {
        // The filter passes only responses that ServiceErrorHandler.handlerCode accepts. onNextX
        // and the countdown therefore run only for an accepted request, and a rejected one leaves
        // the send button as it was.
        mApi.sendCode(phone, 1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("验证码已发送");
                        mSendCodeTv.setEnabled(false);
                        // Moving focus to the code field also fires its focus listener, which
                        // scrolls the form down; the keyboard is then shown for that field.
                        mCodeEt.postDelayed(() -> {
                            mCodeEt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mCodeEt, 0);
                        }, 50);
                        // Set before countDown, so that phone edits during the countdown cannot
                        // re-enable the send button.
                        isCountDown = true;
                        countDown();
                    }
                });
    }

    private void countDown() {
        // intervalRange(0, 121, 0, 1 s) emits 0 at once, then 1 to 120 once a second: 121 values
        // over about 120 s before it completes. bindLifecycle ties the stream to this activity.
        Observable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    isCountDown = false;
                    mSendCodeTv.setEnabled(ValidationUtils.verifyMobile(mPhoneEt.getText().toString()));
                    mSendCodeTv.setText("获取验证码");
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long num) {
                        // The label counts down from 120 when num is 0 to 0 when num is 120.
                        mSendCodeTv.setText((120 - num) + "s后重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 验证码登录
     */
    private void onLogin() {
        // The disabled login button already needs a valid phone and a code; these checks give a
        // toast for each missing part if onLogin is reached anyway.
        if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        // An unchecked box stops the request before anything is sent.
        if (!mAcceptCb.isChecked()) {
            showToast("请先阅读并同意服务协议及隐私协议");
            return;
        }

        // Form fields for the sms_code grant; phone and code are sent exactly as typed.
        Map<String, String> params = new HashMap<>();
        params.put("grantType", "sms_code");
        params.put("account", mPhoneEt.getText().toString());
        params.put("smsCode", mCodeEt.getText().toString());
        mApi.login(params)
                .compose(RxUtils.importanceCommonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        // Saved so that initData restores this number on the next start.
                        SharedPreferencesManager.getInstance().save("lastLoginPersonPhone", mPhoneEt.getText().toString());
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        // A successful login counts as acceptance: it sets the same flag and makes
                        // the same firstLogin call as the consent dialog's confirm, so the dialog
                        // is not shown on later starts.
                        if (!"true".equals(SharedPreferencesManager.getInstance().read("isAgreeProtocol"))) {
                            SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
                            MyApplication.getInstance().firstLogin();
                        }
                        // Routing waits for the upload; each path in uploadJpushInfo ends in
                        // showLoginSucceed.
                        uploadJpushInfo();
                    }
                });
    }

    /**
     * 上传极光推送注册ID及设备信息; skipped when push has no registration id yet.
     */
    private void uploadJpushInfo() {
        String registrationId = JPushInterface.getRegistrationID(MyApplication.getInstance());
        if (TextUtils.isEmpty(registrationId)) {
            showLoginSucceed();
            return;
        }
        // Stays empty if the package lookup fails, and the upload still goes ahead with it.
        String versionName = "";
        try {
            versionName = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Uses the signed-in client, unlike the login call, and applies no handlerCode filter, so
        // any response that reaches onNextX routes on.
        RetrofitHelper.getClient().create(UserApi.class).uploadDeviceInfo(MyApplication.getInstance().getUserId_2(), registrationId, "android", versionName)
                .compose(RxUtils.importanceCommonSettingA(this, this, true))
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        showLoginSucceed();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This override dismisses the progress dialog itself and then routes as on
                        // success, so a failed upload does not block the login.
                        dismissProgressDialog();
                        showLoginSucceed();
                    }
                });
    }

    private void showLoginSucceed() {
        showToast("登录成功");
        // Reads back the user that onLogin just saved, rather than passing the response along.
        startUserScreen(SharedPreferencesManager.getInstance().getUser());
    }

    /**
     * Opens the screen for the user's state, then closes this one: no company → join a company;
     * otherwise by userStatus 0 waiting, 1 main, 3 accepted, 4 rejected.
     */
    private void startUserScreen(UserDataBean.DataBean user) {
        // An empty tenant id means no company yet. isFirst true gives the join screen the form the
        // tests check: logout link shown, back arrow hidden.
        if (TextUtils.isEmpty(user.getTenantId())) {// 未创建公司或加入公司，去加入公司界面
            startActivity(new Intent(mContext, JoinCompanyActivity.class).putExtra("isFirst", true));
        } else {
            switch (user.getUserInfo().getUser().getUserStatus()) {
                case 0:
                    startActivity(mContext, JoinSubmitActivity.class);
                    break;
                case 1:
                    startActivity(mContext, MainActivity.class);
                    break;
                case 3:
                    startActivity(mContext, JoinSucceedActivity.class);
                    break;
                case 4:
                    startActivity(mContext, JoinFailActivity.class);
                    break;
                default:
                    break;
            }
        }
        // Finishing here, after every branch, keeps back navigation from returning to the login
        // screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the register request closes this screen; a cancelled
        // registration leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1031) {
            finish();
        }
    }
}
