/*
 * Lets the user edit the company name. The field is filled from the stored user, the clear icon
 * follows whether the field has text, and submit sends the trimmed name with the stored tenant id
 * to updateCompanyInfo. Only after the server accepts the update does a refresh-token login run.
 * Its result replaces the stored user, EventMsg 1006 is posted and the screen closes, so the
 * stored user never changes on a rejected update.
 */
package com.tellavo.oa.UserModule.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetCompanyNameActivity extends BaseActivity {
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_company_name;
    }

    @Override
    protected void initData() {
        // The text is set before the watcher is added, so this first value does not run the
        // watcher. The clear icon keeps its layout visibility until the first edit.
        mNameEt.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
        mNameEt.setSelection(mNameEt.getText().length());
        mNameEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // when it empties.
                mClearIv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                mNameEt.setText("");
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // Whitespace-only input counts as empty. For example, "  " trims to "", so the toast shows
        // and no request is sent.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())){
            showToast("请输入企业名称");
            return;
        }
        JsonObject params = new JsonObject();
        // The tenant id is read from the stored user, not from anything on this screen.
        params.addProperty("id", SharedPreferencesManager.getInstance().getUser().getTenantId());
        params.addProperty("tenantName", mNameEt.getText().toString().trim());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RetrofitHelper.getClient().create(UserApi.class)
                .updateCompanyInfo(body)
                .compose(RxUtils.<BaseResponse>commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        getUserInfo();
                    }
                });
    }

    // Refreshes the stored user data with the refresh token
    private void getUserInfo() {
        // It uses the no-auth client with grantType refresh_token, plus the account and refresh
        // token from the stored user, so a stored user must already exist.
        UserDataBean.DataBean bean = SharedPreferencesManager.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("grantType", "refresh_token");
        params.put("account", bean.getAccount());
        params.put("refreshToken",bean.getRefreshToken());
        RetrofitHelper.getNoAuthClient().create(UserApi.class)
                .login(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        showToast("修改成功");
                        // The old record is cleared and then replaced with the server's copy, so
                        // later getUser calls see the refreshed data before the event is posted
                        // and the screen closes.
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        RxBus.get().post(new EventMsg(1006, ""));
                        finish();
                    }
                });
    }
}
