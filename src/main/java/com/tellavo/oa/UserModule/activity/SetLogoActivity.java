/*
 * Shows the tenant's logo and replaces it through a chain of steps: capture or pick, crop, upload,
 * then update. The tenant comes from the "bean" intent extra. The setting click shows a picker
 * dialog that is built once with a temporary capture path. In onActivityResult, a photo or picked
 * image goes to the system crop action. The cropped file at mSavePath is shown, uploaded, and its
 * returned name saved as the tenant avatar through updateCompanyInfo. A refresh-token login then
 * replaces the stored user and posts EventMsg 1006, and the screen stays open.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.common.SelectAvatarDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetLogoActivity extends BaseActivity {

    @BindView(R.id.avatar_iv)
    ImageView mAvatarIv;
    UserDataBean.DataBean.UserInfoBean.TenantsBean mTenant;
    SelectAvatarDialog mSelectAvatarDialog;
    /**
     * mTakePath is fixed when the dialog is first built, while mSavePath is reset by every crop
     * request. onCropPhotoOk reads mSavePath, so it must run after initCorpIntent for the same
     * crop.
     */
    String mTakePath;
    String mSavePath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_logo;
    }

    @Override
    protected void initData() {
        mTenant = (UserDataBean.DataBean.UserInfoBean.TenantsBean) getIntent().getSerializableExtra("bean");
        // The height is set to DisplayUtil.SCREEN_W, making the logo view as tall as that width.
        mAvatarIv.getLayoutParams().height = DisplayUtil.SCREEN_W;
        // An empty or null avatar shows the bundled default logo. Otherwise the stored avatar key
        // is appended to a fixed host prefix.
        if (!TextUtils.isEmpty(mTenant.getAvatar())){
            Glide.with(mContext)
                    .load("http://obs-bucket.example/" + mTenant.getAvatar())
                    .into(mAvatarIv);
        }else {
            mAvatarIv.setImageResource(R.mipmap.ic_def_logo);
        }
    }

    @OnClick({R.id.back_iv, R.id.setting_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.setting_tv:
                // The dialog and its capture path are created once and reused, so every photo
                // taken on this screen goes to the same temporary file name.
                if (mSelectAvatarDialog == null){
                    mTakePath = FileUtil.getTempFileName();
                    mSelectAvatarDialog = new SelectAvatarDialog(
                            mContext,
                            mTakePath,
                            false,
                            () -> {  }
                    );
                }
                mSelectAvatarDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes, which leaves the
        // shown logo and mSavePath unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 1002 reads the captured photo from mTakePath. 1003 uses the Uri in the result data. 1004
        // is the crop request started by initCorpIntent.
        switch (requestCode) {
            case 1002:
                onTackPhotoOk();
                break;
            case 1003:
                onSelectImageOk(data.getData());
                break;
            case 1004:
                onCropPhotoOk();
                break;
        }

    }

    public void onTackPhotoOk() {
        initCorpIntent(Tools.getUriForFile(mTakePath));
    }

    public void onSelectImageOk(Uri fileUri) {
        initCorpIntent(fileUri);
    }

    private void initCorpIntent(Uri uri) {
        // This asks for a square crop: aspect 1:1 and a 600 by 600 output. The read and write
        // grants on the source Uri let the crop handler open it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return_date", false);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 30){
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                    + File.separator + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"+mSavePath));
        }else {
            mSavePath = FileUtil.getTempFileName();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mSavePath)));
        }
        startActivityForResult(intent, 1004);
    }

    public void onCropPhotoOk() {
        // The cropped image is shown locally before the upload starts, so the view changes even if
        // the upload or the update fails later.
        Glide.with(mContext)
                .load(mSavePath)
                .into(mAvatarIv);
        UploadFileUtil.getInstance().uploadImage(mSavePath, new UploadFileUtil.OnUploadProcessListener(this) {
            @Override
            protected void onUploadAttachment(String name, String attachId) {
                // The upload callback's name value is sent as the new avatar field.
                submitRequest(name);
            }
        });
    }

    private void submitRequest(String avatar) {
        JsonObject params = new JsonObject();
        // The id comes from the tenant passed in the intent, unlike the company-name screen, which
        // reads it from the stored user.
        params.addProperty("id", mTenant.getTenantId());
        params.addProperty("avatar", avatar);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RetrofitHelper.getClient().create(UserApi.class)
                .updateCompanyInfo(body)
                .compose(RxUtils.<BaseResponse>commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // Here the toast shows before the refresh, and the activity is not
                        // finished afterwards, so the user stays on the updated logo.
                        showToast("修改成功");
                        getUserInfo();
                    }
                });
    }

    // Refreshes the stored user data with the refresh token
    private void getUserInfo() {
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
                        // The stored user is cleared and then saved from the refresh result, so
                        // later reads get the server's copy before event 1006 is posted.
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        RxBus.get().post(new EventMsg(1006, ""));
                    }
                });
    }
}
