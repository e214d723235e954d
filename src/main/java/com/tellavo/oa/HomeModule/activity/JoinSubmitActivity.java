/*
 * Waiting screen shown after a company join request. It shows the company name and re-fetches the
 * user through a refresh-token login, then routes to the success, failure or main screen once the
 * stored status is no longer 0. Its buttons switch company through a reused popup, cancel the
 * request after a confirm dialog, or repeat the status check with a toast. Switching and
 * cancelling hand their results to ChangeCompanyObserver and CancelJoinObserver, which call back
 * into this activity, and a successful result for request 1022 from the join-company screen closes
 * it.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.ChangeCompanyPopup;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业已提交
 */
public class JoinSubmitActivity extends BaseActivity {

    RelativeLayout mTitleLayout;
    TextView mCompanyNameTv;

    /**
     * Built on the first option click and reused afterwards, so its three callbacks are fixed when
     * it is created.
     */
    ChangeCompanyPopup mChangeCompanyPopup;

    @Override
    protected void initData() {
        // An intent extra named name wins; when it is missing or empty, the tenant name of the
        // stored user is used instead, which requires a stored user.
        String name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name))
            name = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName();
        mCompanyNameTv.setText("加入“" + name + "”申请已提交，正在等待管理员审核。");
        // Checks the status once without a toast on open; the refresh button repeats the check
        // with a toast.
        getUserInfo(false);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.option_tv://选择公司

                // Callbacks: picking a company requests the switch, the second opens the
                // join-company screen for result 1022, and the third force-quits.
                if (mChangeCompanyPopup == null)
                    mChangeCompanyPopup = new ChangeCompanyPopup(mContext, item -> {
                        RetrofitHelper.getClient().create(UserApi.class)
                                .changeCompany(item.getTenantId())
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode)
                                .subscribe(new ChangeCompanyObserver(this, this));
                    }, () -> startActivityForResult(new Intent(mContext, JoinCompanyActivity.class).putExtra("isFirst", false), 1022)
                            , () -> forceQuit());
                mChangeCompanyPopup.showAsDropDown(mTitleLayout);
                break;
            case R.id.cancel_tv://取消
                // The cancel request is sent only after the user confirms in the dialog.
                new ConfirmDialog(mContext, "提示", "确定取消申请？", Gravity.CENTER, () -> RetrofitHelper.getClient().create(UserApi.class)
                        .cancelJoin()
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new CancelJoinObserver(this, this))).show();
                break;
            case R.id.refresh_tv://刷新
                getUserInfo(true);
                break;
        }
    }

    private void getUserInfo(boolean isRefresh) {
        // Account and refresh token come from the stored user, so a user must already be saved.
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        Map<String, String> map = new HashMap<>();
        map.put("grantType", "refresh_token");
        map.put("account", user.getAccount());
        map.put("refreshToken", user.getRefreshToken());
        RetrofitHelper.getNoAuthClient()
                .create(UserApi.class)
                .login(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        // Clearing and then saving replaces the stored user with the fresh
                        // response data before event 1004 is posted and before the status is read.
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        MyApplication.getInstance().quit();
                        RxBus.get().post(new EventMsg(1004, ""));
                        if (isRefresh) showToast("刷新成功");
                        // Status 0 keeps this screen open; 3 and 4 open their result screens and
                        // finish, 1 opens the main screen, and any other non-zero value only
                        // finishes. For example, status 4 starts JoinFailActivity and then closes
                        // this screen.
                        if (bean.getData().getUserInfo().getUser().getUserStatus() != 0) {
                            switch (bean.getData().getUserInfo().getUser().getUserStatus()) {
                                case 3:
                                    startActivity(mContext, JoinSucceedActivity.class);
                                    break;
                                case 4:
                                    startActivity(mContext, JoinFailActivity.class);
                                    break;
                                case 1:
                                    // this screen stays open underneath the main screen
                                    startActivity(mContext, MainActivity.class);
                                    return;
                            }
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the join-company screen opened with 1022 closes this
        // screen.
        if (resultCode == RESULT_OK && requestCode == 1022)
            finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_join_submit;
    }
}
