/*
 * Runs password login. It prefills the last phone number and keeps the login button's enabled
 * state in step with the input. On a tap it checks the fields and the agreement box, then posts
 * the credentials with the unauthenticated client. A good reply stores the phone and user, and
 * uploadJpushInfo then reports the push registration id. Its early return, its reply and its error
 * all end in showLoginSucceed, which picks the next screen from the stored user and closes this
 * one.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.ValidationUtils;
import com.tellavo.oa.common.view.FocusLineView;

import java.util.HashMap;
import java.util.Map;

public class PwLoginActivity extends BaseActivity {

	ScrollView mScrollView;
	LinearLayout mPhoneLayout;
	EditText mPhoneEt;
	FocusLineView mPhoneLineView;
	EditText mPasswordEt;
	FocusLineView mPasswordLineView;
	TextView mLoginTv;
	CheckBox mAcceptCb;
	CheckBox mPasswordTypeCb;

	InputMethodManager mInputMethodManager;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_pw_login;
	}

	@Override
	protected void initData() {
		// 上次登录的手机号
		mPhoneEt.setText(SharedPreferencesManager.getInstance().read("lastLoginPersonPhone"));
		// 光标放在手机号码的最后
		mPhoneEt.setSelection(mPhoneEt.getText().toString().length());
		// 焦点变化时切换下划线状态
		mPhoneEt.setOnFocusChangeListener((v, hasFocus) -> mPhoneLineView.setFocus(hasFocus));

		mPasswordEt.setOnFocusChangeListener((v, hasFocus) -> {
			mPasswordLineView.setFocus(hasFocus);
			if (hasFocus) {
				// Once the password field gains focus, scrolls after 300 ms by a large offset,
				// which ScrollView.smoothScrollBy clamps to the bottom of its content.
				mScrollView.postDelayed(() -> mScrollView.smoothScrollBy(0, 2000), 300);
			}
		});
		// 监听手机号码输入框
		mPhoneEt.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				checkValidity();
			}
		});
		// 监听密码输入框
		mPasswordEt.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				checkValidity();
			}
		});
		mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 视图就绪后再请求焦点并弹出键盘
		mPhoneEt.post(() -> {
			mPhoneEt.requestFocus();
			mInputMethodManager.showSoftInput(mPhoneEt, 0);
		});
		// 屏幕高宽比不大于 1.78 时减小顶部间距
		if ((float) DisplayUtil.SCREEN_H / DisplayUtil.SCREEN_W <= 1.78f) {
			// Example: a 1080x1920 screen gives 1920/1080 ≈ 1.778, which takes this branch;
			// 1080x2340 gives about 2.17 and keeps the layout's margin. The float cast stops
			// 1920/1080 from truncating to 1.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPhoneLayout.getLayoutParams();
			layoutParams.topMargin = DisplayUtil.dip2px(30f);
			mPhoneLayout.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Enabled state follows ValidationUtils.verifyMobile on the phone text and is recomputed after
	 * each edit of either field and after the accept row is toggled. The accept box is not part of
	 * this check, so onLogin tests it separately.
	 */
	private void checkValidity() {
		mLoginTv.setEnabled(ValidationUtils.verifyMobile(mPhoneEt.getText().toString())  && mPasswordEt.getText().length() >= 0);
	}

	/**
	 * Click target for all views bound in PwLoginActivity_ViewBinding, dispatched by view id.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.login_tv:
				onLogin();

				break;
			case R.id.code_login_tv:
				startActivity(mContext, CodeLoginActivity.class);

				finish();
				break;
			case R.id.forget_tv:
				startActivity(new Intent(mContext, ResetPasswordActivity.class).putExtra("isFirst", true));

				break;
			case R.id.register_tv:
				// Request code 1031 is what onActivityResult matches to close this screen after
				// registration.
				startActivityForResult(new Intent(mContext, RegisterActivity.class), 1031);

				break;
			case R.id.accept_layout:
				mAcceptCb.setChecked(!mAcceptCb.isChecked());
				checkValidity();

				break;
			case R.id.user_agreement_tv:
				startActivity(mContext, AppProtocolActivity.class);

				break;
			case R.id.privacy_tv:

				startActivity(mContext, PrivacyProtocolActivity.class);
				break;
			case R.id.password_type_layout:
				// The checkbox and the input type are flipped separately. The test matches only
				// the bare visible-password value this branch sets, so from 129 a tap gives 144
				// and the next tap gives 129 again.
				mPasswordTypeCb.setChecked(!mPasswordTypeCb.isChecked());
				// 显示或隐藏密码 144 visible password :129 password
				mPasswordEt.setInputType(mPasswordEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ?
						(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) :
						InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// 光标放在密码最后
				mPasswordEt.setSelection(mPasswordEt.getText().length());
				break;
			default:
				break;
		}
	}

	/**
	 * 登录
	 */
	private void onLogin() {
		// Checks run in order: phone, password, agreement. The first that fails shows its toast
		// and stops, so each tap shows at most one message.
		if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
			showToast("请输入手机号");

			return;
		}

		if (TextUtils.isEmpty(mPasswordEt.getText().toString())) {
			showToast("请输入登录密码");

			return;
		}

		if (!mAcceptCb.isChecked()) {
			showToast("请先阅读并同意服务协议及隐私协议");

			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("grantType", "password");
		params.put("account", mPhoneEt.getText().toString());
		params.put("password", mPasswordEt.getText().toString());
		// The filter passes on only responses that ServiceErrorHandler.handlerCode accepts, so
		// onNextX runs for those alone.
		RetrofitHelper.getNoAuthClient().create(UserApi.class).login(params).compose(RxUtils.importanceCommonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<UserDataBean>(this) {
			@Override
			protected void onNextX(UserDataBean bean) {
				// Saved before uploadJpushInfo, which skips the upload unless getUser finds this
				// stored user, and before showLoginSucceed reads it.
				SharedPreferencesManager.getInstance().save("lastLoginPersonPhone", mPhoneEt.getText().toString());
				SharedPreferencesManager.getInstance().saveUser(bean.getData());
				// The flag is set to "true" here, so firstLogin runs only on a login that finds it
				// not yet "true".
				if (!SharedPreferencesManager.getInstance().read("isAgreeProtocol").equals("true")) {
					SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
					MyApplication.getInstance().firstLogin();
				}
				uploadJpushInfo();
			}
		});
	}

	/**
	 * 上传极光推送注册ID及设备信息
	 */
	private void uploadJpushInfo() {
		// With no registration id or no stored user, the upload is skipped and login finishes at
		// once.
		String registrationId = JPushInterface.getRegistrationID(MyApplication.getInstance());
		if (TextUtils.isEmpty(registrationId) || SharedPreferencesManager.getInstance().getUser() == null) {
			showLoginSucceed();
			return;
		}
		// Stays empty when the package lookup fails, and the upload still goes ahead with it.
		String versionName = "";
		try {
			versionName = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Uses the authenticated client, which relies on the user saveUser just stored. If the
		// upload is rejected or fails, login still completes.
		RetrofitHelper.getClient().create(UserApi.class).uploadDeviceInfo(MyApplication.getInstance().getUserId_2(), registrationId, "android", versionName).compose(RxUtils.importanceCommonSettingA(this, this, true)).subscribe(new BaseObserver<BaseResponse>(this) {
			@Override
			protected void onNextX(BaseResponse bean) {
				showLoginSucceed();

			}

			// This override does not call BaseObserver.onError, so it closes the progress dialog
			// itself before finishing.
			@Override
			public void onError(Throwable throwable) {
				dismissProgressDialog();
				showLoginSucceed();
			}
		});
	}

	/**
	 * 登录成功
	 */
	private void showLoginSucceed() {
		showToast("登录成功");
		// An empty tenant id leads to joining a company. Otherwise userStatus 0, 1, 3 or 4 picks a
		// screen; any other status starts none, but finish still closes this one.
		UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
		if (TextUtils.isEmpty(user.getTenantId())) {// 未创建公司或加入公司，去加入公司界面
			startActivity(new Intent(mContext, JoinCompanyActivity.class).putExtra("isFirst", true));
		} else {// 已创建公司或加入公司，跳转到对应界面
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

		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the register screen closes login too; other results leave it open.
		if (resultCode == RESULT_OK && requestCode == 1031) {
			finish();
		}
	}

}
