package com.tellavo.oa.HomeModule.activity;

import android.webkit.WebView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;

/**
 * Shows the user agreement page bundled in the app's assets; the counterpart of
 * PrivacyProtocolActivity.
 */
public class AppProtocolActivity extends BaseActivity {

	@Override
	protected void initData() {
		((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/userAgreement.htm");
	}

	/**
	 * The layout must contain web_view and back_iv, or initData and the binding fail.
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.activity_app_protocol;
	}

	/**
	 * Called from the back_iv click handler in the binding.
	 */
	public void onViewClicked() {
		finish();
	}

}
