/*
 * Shows the signed-in user's avatar and lets the user replace or remove it. A text built from the
 * real name is always set, and the image is loaded only when the stored avatar path is non-empty.
 * A new picture, taken with the camera into mTakePath or picked from the gallery, goes through the
 * system crop into mSavePath, and onActivityResult routes each step by request code. The cropped
 * file is uploaded and its server name is saved through updateInfo. On success the user record is
 * reloaded with the refresh token, stored, and announced on RxBus.
 */
package com.tellavo.oa.UserModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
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

/**
 * 头像设置
 */
public class SetAvatarActivity extends BaseActivity {

  @BindView(R.id.avatar_iv)
  ImageView mAvatarIv;
  @BindView(R.id.avatar_name_tv)
  TextView mAvatarNameTv;

  SelectAvatarDialog mSelectAvatarDialog;  //选择头像弹窗

  String mTakePath; //拍照路径
  String mSavePath; //保存路径


  @Override
  protected int getContentViewId() {
    return R.layout.activity_avatar;
  }


  @Override
  protected void initData() {
    // Both views get a height equal to the screen width.
    mAvatarIv.getLayoutParams().height = DisplayUtil.SCREEN_W;
    mAvatarNameTv.getLayoutParams().height = DisplayUtil.SCREEN_W;

    UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
    mAvatarNameTv.setText(Tools.getNameSuffix(user.getRealName()));

    if (!TextUtils.isEmpty(user.getAvatar())) {
      // The stored avatar is a path that is appended to the app's URL prefix.
      Glide.with(mContext).load(MyApplication.getInstance().getUrlPrefix() + user.getAvatar()).into(mAvatarIv);
    }
  }


  @OnClick({R.id.back_iv, R.id.setting_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.setting_tv:
        // The dialog and mTakePath are created once, so every camera shot on this screen reuses
        // the same temp path. The callback clears the shown image and submits an empty avatar
        // value.
        if (mSelectAvatarDialog == null) {
          mTakePath = FileUtil.getTempFileName();
          mSelectAvatarDialog = new SelectAvatarDialog(mContext, mTakePath, () -> {
            mAvatarIv.setImageBitmap(null);
            submitRequest("");
          });
        }
        mSelectAvatarDialog.show();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed step is ignored and the current picture stays.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // Codes 1002 and 1003 both lead into the crop step. 1004 is the code initCorpIntent starts the
    // crop with, so its result means the crop was asked to write to mSavePath.
    if (requestCode == 1002) {
      onTackPhotoOk();
    } else if (requestCode == 1003) {
      onSelectImageOk(data.getData());
    } else if (requestCode == 1004) {
      onCropPhotoOk();
    }
  }

  /**
   * 拍摄完成的处理
   */
  public void onTackPhotoOk() {
    //获取到图片，进行裁剪
    initCorpIntent(Tools.getUriForFile(mTakePath));
  }

  /**
   * 选择图片完成的处理
   */
  public void onSelectImageOk(Uri uri) {
    //裁剪
    initCorpIntent(uri);
  }

  /**
   * 裁剪的处理
   */
  private void initCorpIntent(Uri uri) {
    // Starts the platform crop action on uri with a 1:1 box. The grant flags let the crop app read
    // the source and write the output.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("scale", true);
    intent.putExtra("crop", true);
    // aspectX aspectY 是裁剪框宽高的比例
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    intent.putExtra("return_date", false);
    // outputX，outputY 是裁剪图片宽高
    intent.putExtra("outputX", 600);
    intent.putExtra("outputY", 600);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    if (Build.VERSION.SDK_INT >= 30) {
      mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + mSavePath));
    } else {
      mSavePath = FileUtil.getTempFileName();
      intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mSavePath)));//输出到指定文件
    }
    // The result comes back to onActivityResult with code 1004.
    startActivityForResult(intent, 1004);
  }


  /**
   * 裁剪完成的处理
   */
  public void onCropPhotoOk() {
    // The local crop is shown at once, before the upload finishes.
    Glide.with(mContext).load(mSavePath).into(mAvatarIv);

    //上传文件
    UploadFileUtil.getInstance().uploadImage(mSavePath, new UploadFileUtil.OnUploadProcessListener(this) {
      @Override
      protected void onUploadAttachment(String name, String attachId) {
        // The server file name from the upload is what gets saved as the avatar.
        submitRequest(name);
      }
    });
  }


  private void submitRequest(String id) {
    JsonObject json = new JsonObject();
    // The body is {"avatar": id}. The removal callback sends an empty string.
    json.addProperty("avatar", id);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

    RetrofitHelper.getClient().create(UserApi.class)
        .updateInfo(requestBody)
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<BaseResponse>(this) {
          @Override
          protected void onNextX(BaseResponse res) {
            // The stored user still holds the old avatar, so it is reloaded after the server
            // accepts the change.
            showToast("修改成功");
            getUserInfo();
          }
        });
  }

  /**
   * 获取个人信息
   */
  private void getUserInfo() {
    // Reloads the user through a refresh_token login that uses the stored account and refresh
    // token, sent with the client that carries no auth.
    UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();

    Map<String, String> params = new HashMap<>();
    params.put("grantType", "refresh_token");
    params.put("account", user.getAccount());
    params.put("refreshToken", user.getRefreshToken());

    RetrofitHelper.getNoAuthClient().create(UserApi.class)
        .login(params)
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<UserDataBean>(this) {
          @Override
          protected void onNextX(UserDataBean bean) {
            // The old record is cleared and the new one saved before the event is posted, so
            // listeners that read the store get the new data.
            SharedPreferencesManager.getInstance().clearUser();
            SharedPreferencesManager.getInstance().saveUser(bean.getData());
            RxBus.get().post(new EventMsg(1004, ""));
          }
        });
  }

}
