/*
 * Drives the sign-up screen: a name, a phone number and an SMS code are collected, and the user
 * must accept the agreements before the account is created. initData wires focus underlines,
 * scrolling and the send-code button state. onSendCode asks the server for a code, and on success
 * moves focus to the code field and starts countDown, which keeps the button locked through the
 * shared isCountDown flag. onSubmit checks the fields, posts them as JSON, stores the returned
 * user and opens the next screen according to the tenant and user status.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.ValidationUtils;
import com.tellavo.oa.common.view.FocusLineView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.name_layout)
    LinearLayout mNameLayout;
    @BindView(R.id.name_line_view)
    FocusLineView mNameLineView;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.phone_line_view)
    FocusLineView mPhoneLineView;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.code_line_view)
    FocusLineView mCodeLineView;
    @BindView(R.id.accept_cb)
    CheckBox mAcceptCb;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * True while the resend countdown runs; the phone watcher reads it so that typing cannot
     * re-enable the send button before the countdown ends.
     */
    boolean isCountDown;

    /**
     * Built in initData and shared by onSendCode and onSubmit; both calls happen before the user
     * is logged in, so it uses the no-auth client.
     */
    UserApi mApi;

    @Override
    protected void initData() {

        mApi = RetrofitHelper.getNoAuthClient().create(UserApi.class);

        mNameEt.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        // Each field's underline view follows that field's focus, so only the focused row is
        // highlighted.
        mNameEt.setOnFocusChangeListener((v, hasFocus) -> mNameLineView.setFocus(hasFocus));
        mPhoneEt.setOnFocusChangeListener((v, hasFocus) -> {
            mPhoneLineView.setFocus(hasFocus);
            if(hasFocus){
                // Runs 300 ms after focus arrives; ScrollView clamps the 3000 px distance to its
                // bottom edge, so the view ends up scrolled fully down.
                mScrollView.postDelayed(() -> mScrollView.smoothScrollBy(0,3000), 300 );
            }
        });
        mCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeLineView.setFocus(hasFocus);
            if(hasFocus) {
                mScrollView.postDelayed(() -> mScrollView.smoothScrollBy(0,3000), 300 );
            }
        });

        mPhoneEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // During a countdown the send button stays disabled no matter what the phone field
                // holds.
                if (isCountDown) {
                    return;
                }
                // Only a length check happens here; the full number check runs on click in
                // onViewClicked, so an 11-character invalid number can enable the button and still
                // be rejected with a toast.
                mSendCodeTv.setEnabled(mPhoneEt.getText().length() == 11);
            }
        });

        // Shorter screens get a smaller top margin above the name field
        if ((float) DisplayUtil.SCREEN_H / DisplayUtil.SCREEN_W <= 1.78f) {
            // Example: 1920×1080 gives 1.777, so the margin becomes 30 dp, while 2340×1080 gives
            // 2.17 and keeps the layout's own margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mNameLayout.getLayoutParams();
            params.topMargin = DisplayUtil.dip2px(30);
            mNameLayout.setLayoutParams(params);
        }
    }

    /**
     * Single click handler for every tappable view on the screen; the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.accept_layout, R.id.user_agreement_tv, R.id.privacy_tv, R.id.register_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.send_code_tv:
                if (ValidationUtils.verifyMobile(mPhoneEt.getText().toString())) {
                    onSendCode(mPhoneEt.getText().toString());
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.accept_layout:
                // Tapping anywhere in the agreement row flips the checkbox, so the user does not
                // have to hit the box itself.
                mAcceptCb.setChecked(!mAcceptCb.isChecked());
                break;
            case R.id.user_agreement_tv:
                startActivity(mContext, AppProtocolActivity.class);
                break;
            case R.id.privacy_tv:
                startActivity(mContext, PrivacyProtocolActivity.class);
                break;
            case R.id.register_tv:
                onSubmit();
                break;
        }
    }

    /**
     * Requests an SMS code for the given phone. Only responses that
     * ServiceErrorHandler.handlerCode accepts reach onNextX; any other response never arrives
     * there, so the countdown does not start.
     */
    public void onSendCode(String phone) {
        mApi.sendCode(phone, 6)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("验证码已发送");
                        // Disabled at once so the button cannot be pressed again before
                        // countDown's first tick replaces its text.
                        mSendCodeTv.setEnabled(false);

                        // The 50 ms post lets the focus request and keyboard call run after the
                        // current UI work, so the keyboard opens on the code field.
                        mCodeEt.postDelayed(() -> {
                            mCodeEt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mCodeEt, 0);
                        }, 50);
                        mCodeEt.postDelayed(() -> mScrollView.smoothScrollBy(0,3000), 300 );
                        // The flag must be set before countDown starts, otherwise a phone edit
                        // during the countdown would re-enable the button.
                        isCountDown = true;
                        countDown();
                    }
                });
    }

    /**
     * Emits 0 to 120 at one-second steps with no initial delay, so there are 121 ticks over about
     * two minutes. Example: tick 0 shows 120s, tick 120 shows 0s, and then completion restores the
     * button.
     */
    private void countDown() {
        Observable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // doOnComplete sits after observeOn, so the button reset runs on the main
                    // thread like the tick updates.
                    isCountDown = false;
                    mSendCodeTv.setEnabled(true);
                    mSendCodeTv.setText("获取验证码");
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long num) {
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
     * The checks run in order (name, phone, code, agreement box); the first one that fails shows
     * its toast and returns before any request is sent.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mNameEt.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (!mAcceptCb.isChecked()) {
            showToast("请先阅读并同意下方的用户协议及隐私政策");
            return;
        }
        JSONObject param = new JSONObject();
        // JSONObject.put declares a checked JSONException, so it has to be caught even though
        // these plain string keys and values are accepted.
        try {
            param.put("realName", mNameEt.getText().toString());
            param.put("account", mPhoneEt.getText().toString());
            param.put("smsCode", mCodeEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The three fields are sent as a JSON body in UTF-8, rather than as form or query
        // parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        mApi.register(requestBody)
                .compose(RxUtils.importanceCommonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean user) {
                        showToast("注册成功");

                        // The user is saved before navigation, so whichever screen opens next can
                        // read the stored session.
                        SharedPreferencesManager.getInstance().saveUser(user.getData());
                        // An empty tenant id sends the user to JoinCompanyActivity with isFirst
                        // set. Otherwise userStatus picks the screen: 0, 1, 3 and 4 each map to
                        // one activity, and any other value opens nothing.
                        if (TextUtils.isEmpty(user.getData().getTenantId())) {
                            startActivity(new Intent(mContext, JoinCompanyActivity.class).putExtra("isFirst", true));
                        } else {
                            switch (user.getData().getUserInfo().getUser().getUserStatus()) {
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
                            }
                        }
                        // RESULT_OK tells the caller that registration finished; this screen
                        // closes whatever route was taken above.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }
}
