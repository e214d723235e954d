/*
 * Sets up the about screen once its layout is bound: the launcher icon as the logo and the
 * installed version name read from the package manager. Taps on the two agreement links open their
 * screens, and back closes this one.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.activity.AppProtocolActivity;
import com.tellavo.oa.HomeModule.activity.PrivacyProtocolActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;

/**
 * 关于: the app logo and version, with links to the user agreement and the privacy policy.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.logo_iv)
    ImageView mLogoIv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        mLogoIv.setImageResource(R.mipmap.ic_launcher);
        try {
            // Looks up this app's own package with no extra flags, which is enough to read
            // versionName; if the lookup fails, the version text keeps whatever the layout gives
            // it.
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            mVersionTv.setText("v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.privacy_tv, R.id.user_agreement_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        // Each bound id leads to one action; an id outside these three does nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.user_agreement_tv:
                startActivity(mContext, AppProtocolActivity.class);
                break;
            case R.id.privacy_tv:
                startActivity(mContext, PrivacyProtocolActivity.class);
                break;
        }
    }
}
