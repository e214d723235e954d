/*
 * Collects an optional or required photo and remark for an off-time punch, then hands control back
 * through a listener. The fragment constructor makes both inputs optional, while the activity
 * constructor takes the two require flags. takePhoto asks for the camera permission, picks a fresh
 * temp path and starts the system camera from whichever host was given. The host then calls
 * onTakeBack, which turns that path into the shown photo. setPhoto and setRemark may run before
 * the views exist, because initView applies the stored values afterwards.
 */
package com.tellavo.oa.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;
import com.tellavo.oa.common.utils.Tools;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Asks for a photo and a remark before a late ("迟到") or early-leave ("早退") punch. The photo is
 * taken with the system camera, started from the host (fragment or activity) with request code
 * 1002; the host calls onTakeBack when the result comes back. Confirm checks the photo and the
 * remark when they are required, closes the dialog and calls the listener, which reads getPhoto
 * and getRemark.
 */
public class LateDialog extends BaseDialog {

    /**
     * The same code is used for the permission request and the camera intent, so the host must
     * match on it before calling onTakeBack.
     */
    public static final int REQUEST_TAKE_PHOTO = 1002;

    /**
     * Only one of these is set, by the constructor used, and takePhoto starts the camera from
     * whichever one is non-null.
     */
    private Fragment mFragment;
    private Activity mActivity;
    private String mTitle;
    private boolean mRequireImg;
    private boolean mRequireDesc;
    private OnConfirmListener mOnConfirmListener;

    /**
     * mTakePath is the target of the latest capture attempt, mPhotoPath the photo currently
     * accepted, and mRemark a remark given before the edit text existed.
     */
    private String mTakePath;
    private String mPhotoPath;
    private String mRemark;

    private ImageView mPhotoIv;
    private View mPhotoLayout;
    private View mTakePhotoLayout;
    private EditText mRemarkEt;

    /**
     * mRequireImg and mRequireDesc stay false here, so confirm never blocks and the tip ends with
     * the optional marker.
     */
    public LateDialog(Context context, Fragment fragment, String title, OnConfirmListener onConfirmListener) {
        super(context);
        mFragment = fragment;
        mTitle = title;
        mOnConfirmListener = onConfirmListener;
    }

    public LateDialog(Context context, Activity activity, String title, boolean requireImg, boolean requireDesc,
                      OnConfirmListener onConfirmListener) {
        super(context);
        mActivity = activity;
        mTitle = title;
        mRequireImg = requireImg;
        mRequireDesc = requireDesc;
        mOnConfirmListener = onConfirmListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_late);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(mTitle + "打卡");
        TextView tipsTv = findViewById(R.id.tips_tv);
        // The optional marker is appended only when neither the photo nor the remark is required.
        tipsTv.setText("当前为" + mTitle + "打卡，请拍照并填写备注" + (mRequireImg || mRequireDesc ? "" : "（选填）"));

        mPhotoIv = findViewById(R.id.photo_iv);
        mPhotoLayout = findViewById(R.id.photo_layout);
        mTakePhotoLayout = findViewById(R.id.take_photo_layout);
        mRemarkEt = findViewById(R.id.remark_et);

        mTakePhotoLayout.setOnClickListener(v -> takePhoto());
        // Deleting sets the photo to null, which hides the preview and shows the take-photo area
        // again.
        findViewById(R.id.delete_iv).setOnClickListener(v -> showPhoto(null));
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm_tv).setOnClickListener(v -> onConfirmClick());

        // This replays a photo or remark set before the views were built. showPhoto only recorded
        // the path then, because mPhotoLayout was still null.
        showPhoto(mPhotoPath);
        if (mRemark != null) {
            mRemarkEt.setText(mRemark);
        }
    }

    private void takePhoto() {
        AndPermission.with(mContext)
                .requestCode(REQUEST_TAKE_PHOTO)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Each attempt gets a new path, so a later attempt replaces the earlier
                        // target and onTakeBack shows only the latest one.
                        mTakePath = FileUtil.getTempFileName();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Tools.getUriForFile(mTakePath));
                        if (mFragment != null) {
                            mFragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else if (mActivity != null) {
                            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // On denial, the library's dialog leading to the app settings is shown and
                        // the camera is not started.
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                })
                .start();
    }

    /**
     * The photo taken came back: it becomes the dialog's photo.
     */
    public void onTakeBack() {
        // If no capture was started, mTakePath is null, and showPhoto treats that as no photo.
        showPhoto(mTakePath);
    }

    private void showPhoto(String path) {
        mPhotoPath = path;
        // The path is stored before this check, so getPhoto reflects it even while the views do
        // not exist.
        if (mPhotoLayout == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            mPhotoLayout.setVisibility(View.GONE);
            mTakePhotoLayout.setVisibility(View.VISIBLE);
        } else {
            mPhotoLayout.setVisibility(View.VISIBLE);
            mTakePhotoLayout.setVisibility(View.GONE);
            Glide.with(mContext).load(path)
                    .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(4))))
                    .into(mPhotoIv);
        }
    }

    private void onConfirmClick() {
        // The photo is checked first, and only the first failing check shows a toast. The dialog
        // stays open until both pass.
        if (mRequireImg && TextUtils.isEmpty(mPhotoPath)) {
            Toast.makeText(mContext, "请先拍照上传", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRequireDesc && TextUtils.isEmpty(getRemark())) {
            Toast.makeText(mContext, "请填写备注", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dismissing does not clear the fields or views, so the listener can still read getPhoto
        // and getRemark.
        dismiss();
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm();
        }
    }

    /**
     * Path of the photo, null or empty when there is none.
     */
    public String getPhoto() {
        return mPhotoPath;
    }

    public void setPhoto(String path) {
        showPhoto(path);
    }

    public String getRemark() {
        // Once the views exist, the live text is returned trimmed. Before that, the stored remark
        // is returned untrimmed, with null given as an empty string.
        if (mRemarkEt != null) {
            return mRemarkEt.getText().toString().trim();
        }
        return mRemark == null ? "" : mRemark;
    }

    public void setRemark(String remark) {
        // The remark is stored as well, so that initView can fill the edit text if this runs
        // before the views exist.
        mRemark = remark;
        if (mRemarkEt != null) {
            mRemarkEt.setText(remark);
        }
    }
}
