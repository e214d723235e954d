/*
 * Drives the password reset screen: the user enters a phone number, a new password and an SMS
 * code. The text watchers enable the send and submit buttons whenever input changes, so submission
 * depends on checkValidity instead of checks at click time. onSendCode requests a code, and on
 * success countDown locks the send button through the shared isCountDown flag. onSubmit calls the
 * reset API, broadcasts an event on RxBus and, unless opened with the isFirst extra, opens the
 * password login screen before closing.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.ValidationUtils;
import com.tellavo.oa.common.view.FocusLineView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.phone_line_view)
    FocusLineView mPhoneLineView;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.password_line_view)
    FocusLineView mPasswordLineView;
    @BindView(R.id.password_type_cb)
    CheckBox mPasswordTypeCb;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.code_line_view)
    FocusLineView mCodeLineView;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Read from the isFirst extra; when true, a successful reset only closes this screen and does
     * not open PwLoginActivity.
     */
    boolean mIsLoginStart;
    /**
     * Lets the first visibility toggle force a known input type, because the type set in the
     * layout is not known here.
     */
    boolean isFirstChangePWType = true;
    boolean isCountDown;

    UserApi mApi;
    InputMethodManager mInputMethodManager;

    @Override
    protected void initData() {
        mIsLoginStart = getIntent().getBooleanExtra("isFirst", false);

        mApi = RetrofitHelper.getNoAuthClient().create(UserApi.class);

        mPhoneEt.setOnFocusChangeListener((v, hasFocus) -> mPhoneLineView.setFocus(hasFocus));
        mPasswordEt.setOnFocusChangeListener((v, hasFocus) -> {
            mPasswordLineView.setFocus(hasFocus);
            if(hasFocus){
                // Posted without delay; the 2000 px distance is clamped by ScrollView to its
                // bottom edge.
                mScrollView.post(() -> mScrollView.smoothScrollBy(0,2000));
            }
        });
        mCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            mCodeLineView.setFocus(hasFocus);
        });

        mPhoneEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // While counting down this returns before checkValidity as well, so phone edits
                // during a countdown do not update the submit button until another field changes.
                if (isCountDown) {
                    return;
                }
                // Unlike the register screen, the full mobile check runs here, so the button
                // enables only for a number that passes verifyMobile.
                mSendCodeTv.setEnabled(ValidationUtils.verifyMobile(s.toString()));
                checkValidity();
            }
        });
        mPasswordEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkValidity();
            }
        });
        mCodeEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkValidity();
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting the focus request lets the view attach first, so the keyboard can open on the
        // phone field as the screen appears.
        mPhoneEt.post(() -> {
            mPhoneEt.requestFocus();
            mInputMethodManager.showSoftInput(mPhoneEt, 0);
        });

        // The checkbox starts checked, and each toggle below flips it together with the input
        // type.
        mPasswordTypeCb.setChecked(true);
    }

    // Submit is enabled only for a valid phone, a 6-digit code and a password of at least 8 characters
    private void checkValidity() {
        mSubmitTv.setEnabled(ValidationUtils.verifyMobile(mPhoneEt.getText().toString()) && mCodeEt.getText().toString().length() == 6 && mPasswordEt.getText().length() >= 8);
    }

    @OnClick({R.id.back_iv, R.id.password_type_layout, R.id.send_code_tv, R.id.submit_tv})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Trace: on the first tap the type is forced to VISIBLE_PASSWORD, so the ternary then
            // sets the hidden text-password type. Later taps alternate between the two types, and
            // the checkbox is flipped alongside each time.
            case R.id.password_type_layout:
                mPasswordTypeCb.setChecked(!mPasswordTypeCb.isChecked());
                if (isFirstChangePWType) {
                    isFirstChangePWType = false;
                    mPasswordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Toggle between visible and hidden password text
                mPasswordEt.setInputType(mPasswordEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ? InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                mPasswordEt.setSelection(mPasswordEt.getText().length());
                break;
            case R.id.send_code_tv:
                // There is no phone check here; the button is only enabled while the watcher finds
                // a valid number.
                onSendCode(mPhoneEt.getText().toString());
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    public void onSendCode(String phone) {
        // Same flow as registration, but sendCode is called with 4; the second argument is passed
        // to UserApi unchanged.
        mApi.sendCode(phone, 4)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("验证码已发送");
                        mSendCodeTv.setEnabled(false);

                        mCodeEt.postDelayed(() -> {
                            mCodeEt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mCodeEt, 0);
                        }, 50);
                        // Waits 300 ms before scrolling down so the code field and submit button
                        // come into view.
                        mCodeEt.postDelayed(() -> mScrollView.smoothScrollBy(0,2000), 300 );
                        isCountDown = true;
                        countDown();
                    }
                });
    }

    private void countDown() {
        // 121 ticks one second apart: the label counts from 120s at tick 0 down to 0s at tick 120,
        // then doOnComplete restores the button.
        Observable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    isCountDown = false;
                    mSendCodeTv.setEnabled(true);
                    // This reset text differs from the register screen's label, so the button does
                    // not revert to the same wording in both screens.
                    mSendCodeTv.setText("发送验证码");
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

    private void onSubmit() {
        // Sends the three field values without checking them here; the submit button is enabled
        // only while checkValidity passes.
        mApi.resetPassword(mPhoneEt.getText().toString(), mCodeEt.getText().toString(), mPasswordEt.getText().toString())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // Posts event code 1003 on RxBus so any subscribers elsewhere hear of the
                        // reset before this screen closes.
                        RxBus.get().post(new EventMsg(1003, ""));
                        showToast("修改成功");
                        // When the screen was not opened with isFirst, the password login screen
                        // is opened before this one finishes.
                        if (!mIsLoginStart){
                            startActivity(new Intent(mContext, PwLoginActivity.class));
                        }
                        finish();
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_password;
    }
}
