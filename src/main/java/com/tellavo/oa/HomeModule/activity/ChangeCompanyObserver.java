/*
 * Subscriber for the company-switch request: on success it replaces the stored user with the
 * returned data, then opens the screen that matches the new user status and closes the submit
 * screen.
 */
package com.tellavo.oa.HomeModule.activity;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.IBaseView;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;

class ChangeCompanyObserver extends BaseObserver<UserDataBean> {
    final JoinSubmitActivity activity;

    ChangeCompanyObserver(JoinSubmitActivity activity, IBaseView iView) {
        super(iView);
        this.activity = activity;
    }

    @Override
    protected void onNextX(UserDataBean bean) {
        SharedPreferencesManager.getInstance().clearUser();
        MyApplication.getInstance().quit();
        SharedPreferencesManager.getInstance().saveUser(bean.getData());
        // Status 0 reopens a fresh submit screen, 3 the success screen, 4 the failure screen and 1
        // the main screen; any other value opens nothing.
        switch (bean.getData().getUserInfo().getUser().getUserStatus()) {
            case 0:
                BaseActivity.startActivity(activity.mContext, JoinSubmitActivity.class);
                break;
            case 3:
                BaseActivity.startActivity(activity.mContext, JoinSucceedActivity.class);
                break;
            case 4:
                BaseActivity.startActivity(activity.mContext, JoinFailActivity.class);
                break;
            case 1:
                BaseActivity.startActivity(activity.mContext, MainActivity.class);
                break;
        }
        // Runs for every status, including unmatched ones.
        activity.finish();
    }
}
