/*
 * Bottom-anchored dialog that lets the user take a photo, pick one from the gallery, reset, or
 * cancel. The photo and gallery rows share onClick, which first asks for camera and storage
 * permissions. Once they are granted, it starts the matching activity through the host
 * BaseActivity, so results arrive in that activity's onActivityResult with request code 1002 for
 * the camera and 1003 for the gallery. The camera intent writes to mTakePath, which a constructor
 * or show(String) must set first. The reset row only dismisses and calls the listener, and
 * hasReset can hide it.
 */
package com.tellavo.oa.common.dialog.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.Tools;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class SelectAvatarDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Target file for the camera capture; the one-argument constructor leaves it null, so
     * show(String) is how a path reaches such an instance.
     */
    private String mTakePath;
    OnSelectedListener mOnSelectResetListener;
    /**
     * Defaults to true, so the reset row is shown unless the four-argument constructor passes
     * false.
     */
    boolean mIsHasReset = true;

    public SelectAvatarDialog(@NonNull Context context) {
        super(context);
    }

    public SelectAvatarDialog(@NonNull Context context, String takePath, OnSelectedListener onSelectResetListener) {
        super(context);
        mTakePath = takePath;
        mOnSelectResetListener = onSelectResetListener;
    }


    public SelectAvatarDialog(@NonNull Context context, String takePath, boolean hasReset, OnSelectedListener onSelectResetListener) {
        super(context);
        mTakePath = takePath;
        mOnSelectResetListener = onSelectResetListener;
        mIsHasReset = hasReset;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_photo);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.select_tv).setOnClickListener(this);
        findViewById(R.id.reset_tv).setOnClickListener((View v) -> {
            dismiss();
            // Dismisses before calling back, so the listener sees the dialog already closed. The
            // listener is null for a dialog built with the one-argument constructor, so it is
            // only called when set.
            if (mOnSelectResetListener != null) {
                mOnSelectResetListener.onSelected();
            }
        });
        findViewById(R.id.reset_tv).setVisibility(mIsHasReset ? View.VISIBLE : View.GONE);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onClick(final View v) {
        // mContext must be a BaseActivity, since both the permission request and
        // startActivityForResult go through that cast.
        AndPermission.with((BaseActivity) mContext)
                .requestCode(1002)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        switch (v.getId()) {
                            case R.id.select_tv://选择照片
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1003);
                                break;
                            case R.id.take_photo_tv://拍照
                                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Tools.getUriForFile(mTakePath));
                                ((BaseActivity) mContext).startActivityForResult(intent2, 1002);
                                break;
                        }
                        // The dialog is dismissed only after permissions are granted; on denial it
                        // stays open behind the dialog from AndPermission.defaultSettingDialog.
                        dismiss();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext).show();

                    }
                })
                .start();
    }


    /**
     * Replaces the capture path before every showing, so one instance can be reused for different
     * target files.
     */
    public void show(String path) {
        mTakePath = path;
        super.show();
    }

}
