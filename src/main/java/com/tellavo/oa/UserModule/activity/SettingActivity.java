/*
 * Settings screen that shows the installed version name and checks the server for a newer Android
 * build. It also routes taps on its rows to sign-out, password reset, account removal or a manual
 * update check. The binding class fills mVersionTv and mUpdateTipsView and wires the clicks.
 * initData runs a silent check that can only reveal an update marker. A tap on the version row
 * repeats the request and then either offers the update through a dialog chain or shows a toast. A
 * bus event of type 1003 clears the stored user and closes the app from this screen.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.activity.ResetPasswordActivity;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.VersionBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.common.AppUpdateDialog;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.dialog.common.ShowUpdateDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Made visible only when the server's privateVersion is higher than the installed versionCode;
     * nothing here hides it again.
     */
    View mUpdateTipsView;
    /**
     * Shows "v" followed by the package versionName, e.g. v2.3.1.
     */
    TextView mVersionTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        try {
            // Reads this app's own package info; flags 0 is enough because only versionName is
            // used. If the lookup fails, the label keeps whatever text the layout gave it.
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            mVersionTv.setText("v"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Silent check: with false, a newer server version only reveals mUpdateTipsView, with no
        // dialog or toast.
        checkUpdate(false);

        // 1003: logout event
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Other message types are ignored; on 1003 the stored user is cleared, then the
            // application's quit runs and this screen finishes.
            if (eventMsg.getMsgType() == 1003) {
                SharedPreferencesManager.getInstance().clearUser();
                MyApplication.getInstance().quit();
                finish();
            }
        });
    }

    /**
     * Requests the latest "android" version; only responses that ServiceErrorHandler.handlerCode
     * accepts reach onNextX. isShowTips picks the path: true hands the data to compareVersions,
     * false only toggles the marker.
     */
    public void checkUpdate(final boolean isShowTips) {
        RetrofitHelper.getClient().create(UserApi.class)
                .getVersion("android")
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<VersionBean>(this) {
                    @Override
                    protected void onNextX(VersionBean versionBean) {
                        if (isShowTips) {
                            compareVersions(versionBean.getData());
                        } else {
                            try {
                                PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
                                // Stays 0 when privateVersion is missing or not an integer, so the
                                // marker stays hidden for any positive installed versionCode.
                                int versionCode =0;
                                try {
                                    versionCode = Integer.parseInt(versionBean.getData().getPrivateVersion());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                //如果当前客户端版本低于服务器版本，更新提示显示
                                if (packageInfo.versionCode<versionCode) {
                                    mUpdateTipsView.setVisibility(View.VISIBLE);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                });
    }

    /**
     * Result of a manual check. With installed versionCode 12 and server privateVersion "15", the
     * update dialog opens. With 15 against "15", or an unparseable value, it only toasts that the
     * app is already current.
     */
    private void compareVersions(VersionBean.DataBean versionBean) {
        try {
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            int versionCode =0;
            try {
                versionCode = Integer.parseInt(versionBean.getPrivateVersion());
            }catch (Exception e){
                e.printStackTrace();
            }
            //如果当前客户端版本低于服务器版本，弹出更新框
            if (packageInfo.versionCode<versionCode) {
                String downUrl;
                if(versionBean.getAppUrl().startsWith("http")) {
                    downUrl = versionBean.getAppUrl();
                }else {
                    downUrl = "http://" + versionBean.getAppUrl();
                }
                // The first dialog shows type, publicVersion and content; only its confirm
                // callback opens AppUpdateDialog with the resolved address.
                new ShowUpdateDialog(mContext, versionBean.getType(), versionBean.getPublicVersion(),versionBean.getContent(), () -> {
                    new AppUpdateDialog(mContext, downUrl).show();
                }).show();
            } else {
                showToast("当前已是最新版本");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single click handler for the five rows wired by the binding class; it tells them apart by
     * the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.reset_pw_layout:
                startActivity(new Intent(mContext, ResetPasswordActivity.class));
                break;
            case R.id.quit_tv:
                // Sign-out asks first; forceQuit runs only from the dialog's confirm action.
                new ConfirmDialog(mContext, "提示", "确定退出登录？",() -> {
                    forceQuit();
                }).show();
                break;
            case R.id.remove_account_layout:
                new ConfirmDialog(mContext, "确定注销账号？", "注销成功后无法恢复，若后续需要再使用需重新注册账号，原账号内的数据信息不会进行转移或继承。",Gravity.CENTER,"取消","确定",
                        () -> {
                    // Account removal starts only after confirmation, by opening
                    // IdentityCheckActivity with startType 8.
                    startActivity(new Intent(mContext, IdentityCheckActivity.class).putExtra("startType", 8));
                }).show();
                break;
            case R.id.version_layout:
                // Manual check: true makes the result show a dialog or a toast instead of only the
                // marker.
                checkUpdate(true);
                break;
        }
    }
}
