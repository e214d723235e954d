/*
 * Screen shown when a request to join a company has been rejected. It reads the tenant name from
 * the stored user for the rejection message and offers three actions. Cancel confirms and then
 * calls cancelJoin. "Try again" calls resubmit and moves to JoinSubmitActivity. The options popup
 * can switch company, start a new join, or quit. Switching company replaces the stored user with
 * the server's data and opens the screen that matches the new user's status. Each server call is
 * shown to onNextX only if handlerCode accepts the response.
 */
package com.tellavo.oa.HomeModule.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.ChangeCompanyPopup;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

/**
 * @Description: 加入企业失败
 */
public class JoinFailActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;

    /**
     * Created on the first options click and reused after that, so its callbacks are built only
     * once.
     */
    ChangeCompanyPopup mChangeCompanyPopup;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_join_fail;
    }

    @Override
    protected void initData() {
        String name = "";
        // Any exception in the getter chain, for example no stored user, is swallowed, and the
        // message is built with an empty name.
        try {
            name = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName();
        } catch (Exception e) {
        }
        // Builds the rejection message with the tenant name placed inside the quotes.
        mCompanyNameTv.setText("加入“" + name + "”企业申请已被驳回。");
    }

    @OnClick({R.id.cancel_tv, R.id.option_tv, R.id.try_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                // cancelJoin is sent only after the user confirms the dialog.
                ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "确定取消申请？", Gravity.CENTER,
                        () -> RetrofitHelper.getClient().create(UserApi.class)
                                .cancelJoin()
                                .compose(RxUtils.commonSettingA(this, this, true))
                                .filter(ServiceErrorHandler::handlerCode)
                                .subscribe(new BaseObserver<BaseResponse>(this) {
                                    @Override
                                    protected void onNextX(BaseResponse baseResponse) {
                                        // After a successful cancel the user is taken out through
                                        // forceQuit.
                                        forceQuit();
                                    }
                                })
                );
                confirmDialog.show();
                break;
            case R.id.option_tv:
                // 更多操作
                if (mChangeCompanyPopup == null) {
                    // The first callback switches to the tenant the user picked in the popup,
                    // using its tenant id.
                    mChangeCompanyPopup = new ChangeCompanyPopup(mContext, bean -> RetrofitHelper.getClient().create(UserApi.class)
                            .changeCompany(bean.getTenantId())
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode)
                            .subscribe(new BaseObserver<UserDataBean>(this) {
                                @Override
                                protected void onNextX(UserDataBean userDataBean) {
                                    // Same replace-user order as in InputInviteCodeActivity:
                                    // clear, quit, then save the returned data.
                                    SharedPreferencesManager.getInstance().clearUser();
                                    MyApplication.getInstance().quit();
                                    SharedPreferencesManager.getInstance().saveUser(userDataBean.getData());
                                    // Routes by the new user's status: 1 opens MainActivity, 0
                                    // opens JoinSubmitActivity, 4 opens this screen again and 3
                                    // opens JoinSucceedActivity. Any other value opens nothing,
                                    // but this screen still finishes.
                                    switch (userDataBean.getData().getUserInfo().getUser().getUserStatus()) {
                                        case 1:
                                            BaseActivity.startActivity(mContext, MainActivity.class);
                                            break;
                                        case 0:
                                            BaseActivity.startActivity(mContext, JoinSubmitActivity.class);
                                            break;
                                        case 4:
                                            BaseActivity.startActivity(mContext, JoinFailActivity.class);
                                            break;
                                        case 3:
                                            BaseActivity.startActivity(mContext, JoinSucceedActivity.class);
                                        default:
                                            break;
                                    }
                                    // This screen finishes after the switch whatever the status,
                                    // so the old tenant's failure screen is not left behind.
                                    finish();
                                }
                            }
                    ), () -> startActivity(new Intent(mContext, JoinCompanyActivity.class)
                            .putExtra("isFirst", false)
                    ), () -> forceQuit());
                }
                mChangeCompanyPopup.showAsDropDown(mTitleLayout);
                break;
            case R.id.try_tv:
                // 再次尝试
                RetrofitHelper.getClient().create(UserApi.class)
                        .resubmit()
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                BaseActivity.startActivity(mContext, JoinSubmitActivity.class);
                                finish();
                            }
                        });
                break;
            default:
                break;
        }
    }
}
