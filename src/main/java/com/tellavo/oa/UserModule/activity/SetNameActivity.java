/*
 * Lets the user change their display name. The field is filled from the stored realName, warnings
 * appear while typing, and submit checks the input before sending it to updateInfo. On success a
 * refresh-token login replaces the stored user, EventMsg 1004 is posted and the screen closes. The
 * stored user changes only after both requests succeed.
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

public class SetNameActivity extends BaseActivity {
    @BindView(R.id.nickname_et)
    EditText mNicknameEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void initData() {
        // The text is set before the watcher is added, so the initial name is neither checked nor
        // used to set the clear icon.
        mNicknameEt.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getRealName());
        mNicknameEt.setSelection(mNicknameEt.getText().length());
        mNicknameEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                // This runs on every edit. Text longer than 12 characters or with other symbols
                // only shows a toast and is never blocked; submit repeats the check.
                if (!s.toString().matches("[\\w\\u4e00-\\u9fa5-_]{0,12}")){
                    showToast("昵称只支持中英文、数字,“_”、“-”", 0);
                }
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
                mNicknameEt.setText("");
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // Length is counted after trimming. For example, " a " has length 1 and is rejected, while
        // "ab" passes.
        if (mNicknameEt.getText().toString().trim().length() < 2){
            showToast("最少2个字符");
            return;
        }
        if (!mNicknameEt.getText().toString().matches("[\\w\\u4e00-\\u9fa5-]{0,12}")){
            showToast("昵称只支持中英文、数字,“_”、“-”", 1);
            return;
        }
        JsonObject params = new JsonObject();
        // Only realName is sent. There is no id field, unlike the company update.
        params.addProperty("realName", mNicknameEt.getText().toString().trim());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RetrofitHelper.getClient().create(UserApi.class)
                .updateInfo(body)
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
        // It needs a stored user whose account and refresh token are still valid, and it uses the
        // no-auth client.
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
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        // This screen posts code 1004, where the company screens post 1006. The
                        // user is saved before posting, so handlers that read the stored user see
                        // the change.
                        RxBus.get().post(new EventMsg(1004, ""));
                        finish();
                    }
                });
    }
}
