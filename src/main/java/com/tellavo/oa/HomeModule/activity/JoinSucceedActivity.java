/*
 * Success screen after a join is approved. It shows the stored tenant name, and when its button is
 * tapped it sends a confirm request, moving to the main screen only after that request succeeds.
 */
package com.tellavo.oa.HomeModule.activity;

import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

/**
 * 企业审核成功
 */
public class JoinSucceedActivity extends BaseActivity {


    TextView mCompanyNameTv;


    @Override
    protected void initData() {
        String name = "";
        // Any failure while reading the stored user, such as no user being saved, leaves the name
        // empty instead of crashing.
        try {
            name = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName();
        }catch (Exception e){

        }

        mCompanyNameTv.setText("恭喜您成为“" + name + "”的新成员。");
    }

    public void onViewClicked() {
        RetrofitHelper.getClient().create(UserApi.class)
                .confirm()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse data) {
                        // Reached only when the confirm response passes handlerCode; otherwise the
                        // user stays here and can tap again.
                        startActivity(mContext, MainActivity.class);
                        finish();
                    }
                });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_join_succeed;
    }
}
