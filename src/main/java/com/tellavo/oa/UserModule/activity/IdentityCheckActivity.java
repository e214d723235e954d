/*
 * Guards leaving a company or deleting the account behind an SMS code. On start it takes the phone
 * from the stored user, falling back to the account, shows it masked and keeps submit disabled
 * until a code is typed. Sending a code starts a 120-second countdown on the send button, and
 * submitting calls the leave or delete endpoint with the typed code. A successful leave replaces
 * the stored user with the returned login and restarts at the screen that login calls for. A
 * delete, or a leave with no matching screen, ends in forceQuit.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.activity.JoinCompanyActivity;
import com.tellavo.oa.HomeModule.activity.JoinFailActivity;
import com.tellavo.oa.HomeModule.activity.JoinSubmitActivity;
import com.tellavo.oa.HomeModule.activity.JoinSucceedActivity;
import com.tellavo.oa.HomeModule.activity.MainActivity;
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
import com.tellavo.oa.common.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Checks the user by an SMS code sent to the account's phone before an action that cannot be
 * undone: startType 7 leaves the company handed on as "tenantId", 8 deletes the account.
 */
public class IdentityCheckActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tips_tv)
    TextView mTipsTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.send_code_tv)
    TextView mSendCodeTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * 7 退出企业, 8 注销账号; also the SMS code type.
     */
    int mStartType;
    /**
     * The number the code is sent to: the user's phone, or the account when the phone is empty.
     */
    String mPhone;

    UserApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity_check;
    }

    @Override
    protected void initData() {
        // A missing extra or any other value behaves as leaving, since only 8 is tested for
        // deletion.
        mStartType = getIntent().getIntExtra("startType", 7);
        mApi = RetrofitHelper.getClient().create(UserApi.class);

        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        mPhone = user.getUserInfo().getUser().getPhone();
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = user.getAccount();
        }
        // Only 8 gets the deletion title. An 11-character number is shown with its middle four
        // hidden, keeping the first three and the last four; any other length is shown as is.
        mTitleTv.setText(mStartType == 8 ? "注销账号" : "退出企业");
        mTipsTv.setText("为了你的账号安全，请先验证身份。验证码将发送至：");
        // 138****0000
        mPhoneTv.setText(mPhone != null && mPhone.length() == 11 ? mPhone.substring(0, 3) + "****" + mPhone.substring(7) : mPhone);

        mCodeEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all enables submit; the code's length and digits are left to the
                // server.
                mSubmitTv.setEnabled(s.length() > 0);
            }
        });
        // Submit starts disabled because the watcher fires only on a change.
        mSubmitTv.setEnabled(false);
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.send_code_tv:
                onSendCode();
                break;
            case R.id.submit_tv:
                if (mStartType == 8) {
                    deleteAccount();
                } else {
                    leaveCompany();
                }
                break;
        }
    }

    private void onSendCode() {
        mApi.sendCode(mPhone, mStartType)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("验证码已发送");
                        // The send button is disabled only after the server accepts, so a failed
                        // request leaves it usable for a retry.
                        mSendCodeTv.setEnabled(false);
                        // Focus and the keyboard are requested 50 ms later through the view's
                        // message queue rather than inside this callback.
                        mCodeEt.postDelayed(() -> {
                            mCodeEt.requestFocus();
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mCodeEt, 0);
                        }, 50);
                        countDown();
                    }
                });
    }

    private void countDown() {
        // Emits 0 to 120, one value per second starting at once, so the label runs from 120s down
        // to 0s. After the last value, doOnComplete re-enables the button and restores its text.
        Observable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.bindLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    mSendCodeTv.setEnabled(true);
                    mSendCodeTv.setText("获取验证码");
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long num) {
                        // For example, the tenth tick carries 9 and shows 111s.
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
     * 退出企业. The answer is the login without that company, so the user is routed as after a
     * login: no company left → join one; otherwise by the status in the company now current.
     */
    private void leaveCompany() {
        // getStringExtra gives null when the caller passed no tenantId.
        mApi.leaveCompany(mCodeEt.getText().toString(), getIntent().getStringExtra("tenantId"))
                .compose(RxUtils.importanceCommonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        showToast("已退出企业");
                        // The stored user is cleared first and then replaced by the login returned
                        // for the user's remaining state.
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        Intent intent = null;
                        // An empty tenant id means the user belongs to no company any more, so the
                        // join screen opens as on a first start.
                        if (TextUtils.isEmpty(bean.getData().getTenantId())) {
                            intent = new Intent(mContext, JoinCompanyActivity.class).putExtra("isFirst", true);
                        } else {
                            // Status 0, 1, 3 and 4 lead to JoinSubmitActivity, MainActivity,
                            // JoinSucceedActivity and JoinFailActivity; any other status leaves
                            // intent null.
                            switch (bean.getData().getUserInfo().getUser().getUserStatus()) {
                                case 0:
                                    intent = new Intent(mContext, JoinSubmitActivity.class);
                                    break;
                                case 1:
                                    intent = new Intent(mContext, MainActivity.class);
                                    break;
                                case 3:
                                    intent = new Intent(mContext, JoinSucceedActivity.class);
                                    break;
                                case 4:
                                    intent = new Intent(mContext, JoinFailActivity.class);
                                    break;
                            }
                        }
                        // With no screen matching the status, it falls back to forceQuit, the same
                        // exit a deleted account takes.
                        if (intent == null) {
                            forceQuit();
                            return;
                        }
                        // The screens of the old company are all closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 注销账号, then logs out to the login screen.
     */
    private void deleteAccount() {
        // The typed code is sent as is; success ends with forceQuit, since the account no longer
        // exists.
        mApi.deleteAccount(mCodeEt.getText().toString())
                .compose(RxUtils.importanceCommonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("账号已注销");
                        forceQuit();
                    }
                });
    }
}
