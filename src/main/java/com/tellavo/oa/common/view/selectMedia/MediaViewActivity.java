/*
 * Shows an attachment URL passed in the intent: image and video URLs go to a MediaFragment for
 * inline display, and any other file gets a plain file panel. initData reads the extras, picks the
 * branch and builds one shared Glide download listener, and onViewClicked then routes the back,
 * download and open buttons. Saving and opening first request permissions through AndPermission,
 * then download with Glide and copy the result to a path from targetFile. Taps in the fragment
 * drive changeFullScreen, which slides the title and button bars off screen and darkens the
 * content background, tracked by isFullScreen.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.Tools;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MediaViewActivity extends BaseActivity {

    /**
     * The views below are assigned by MediaViewActivity_ViewBinding and must be set before
     * initData touches them.
     */
    ImageView mBackIv;
    FrameLayout mTitleLayout;
    TextView mTitleTv;
    TextView mFileNameTv;
    FrameLayout mContentLayout;
    LinearLayout mBtnLayout;

    RequestListener<File> mDownloadListener;
    /**
     * Non-null only when the URL is classed as media; initData and the download buttons treat null
     * as a generic file.
     */
    MediaBean mMediaBean;
    /**
     * Display name from the intent, also used as the title of saved images and as the base of
     * every saved file name.
     */
    String mFileName;
    String mFileUrl;
    /**
     * True while the bars are hidden; changeFullScreen compares against it so a repeated request
     * does nothing.
     */
    boolean isFullScreen;

    /**
     * Window features have to be requested before any content is set, so the request runs ahead of
     * the superclass setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 启用内容转场动画
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    /**
     * Adjusts the window chrome, classifies the URL and installs the matching content. An empty
     * fileUrl stops after the toast, before the title, content panel and mDownloadListener are set
     * up.
     */
    @Override
    protected void initData() {
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            getWindow().setAttributes(localLayoutParams);
            // Pushes the title bar down by the status bar height so its content is not drawn under
            // the translucent status bar.
            mTitleLayout.setPadding(0, DisplayUtil.getStatusHeight(mContext), 0, 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // Lets the window extend into a display cutout on the short edges, which matches the
            // full-bleed status bar.
            localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(localLayoutParams);
        }
        Intent intent = getIntent();
        mFileUrl = intent.getStringExtra("fileUrl");
        if (TextUtils.isEmpty(mFileUrl)) {
            showToast("附件地址为空");
            return;
        }
        // 附件
        if (Tools.getFileType(mFileUrl).equals("media")) {
            // Only these suffixes count as images, and the match is case-sensitive, so a media URL
            // ending in .JPG is built as MEDIA_VIDEO.
            if (mFileUrl.endsWith(".jpg") || mFileUrl.endsWith(".png")
                    || mFileUrl.endsWith(".jpeg") || mFileUrl.endsWith(".bmp")
                    || mFileUrl.endsWith(".gif")
            ) mMediaBean = new MediaBean(mFileUrl, MediaBean.MEDIA_IMAGE);
            else mMediaBean = new MediaBean(mFileUrl, MediaBean.MEDIA_VIDEO);
        }
        // A missing name extra leaves mFileName null, and targetFile then turns it into the
        // literal file name "null".
        mFileName = intent.getStringExtra("name");
        mTitleTv.setText(mFileName);
        mFileNameTv.setText(mFileName);
        // 媒体类型附件
        if (mMediaBean != null) {
            findViewById(R.id.media_layout).setVisibility(View.VISIBLE);
            MediaFragment mediaFragment = new MediaFragment();
            Bundle bundle = new Bundle();
            // Arguments for a single-item viewer: position 0, plus the path and type from the
            // bean, opened in start-view mode with no load listener.
            bundle.putInt("showPosition", 0);
            bundle.putString("mediaPath", mMediaBean.getLoadPath());
            bundle.putInt("mediaType", mMediaBean.getMediaType());
            bundle.putBoolean("isStartView", true);
            bundle.putBoolean("isLoadListener", false);
            mediaFragment.setArguments(bundle);
            mediaFragment.setContactListener(new MediaFragment.ContactListener() {
                @Override
                public void onClick() {
                    // A plain tap flips the current state, while fullScreen applies an explicit
                    // state chosen by the fragment.
                    changeFullScreen(!isFullScreen);
                }

                @Override
                public void fullScreen(boolean isOpen) {
                    changeFullScreen(isOpen);
                }

                @Override
                public void onLoadComplete() {

                }
            });
            // Places the viewer in content_layout, the same view whose background changeFullScreen
            // animates.
            showFragment(R.id.content_layout, mediaFragment);
        } else {
            //其他类型附件
            findViewById(R.id.file_layout).setVisibility(View.VISIBLE);
        }
        // Shared by every download path in this screen. On failure it closes the progress dialog and shows a toast;
        // returning false leaves the normal failure handling to the target.
        mDownloadListener = new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                dismissProgressDialog();
                showToast("下载失败，请稍候重试");
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false passes success on to each caller's SimpleTarget, which does the
                // copying.
                return false;
            }
        };
    }

    /**
     * Click target for every bound view. The three download buttons share one path: images in a
     * media bean are saved to the gallery, other media goes to saveVideo, and non-media
     * attachments go to saveFile.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.download_iv:
            case R.id.download_iv2:
            case R.id.download_iv3:
                if (mMediaBean != null) {
                    // 图片
                    if (mMediaBean.getLoadPath().endsWith(".jpg") || mMediaBean.getLoadPath().endsWith(".png")
                            || mMediaBean.getLoadPath().endsWith(".jpeg") || mMediaBean.getLoadPath().endsWith(".bmp")
                            || mMediaBean.getLoadPath().endsWith(".gif")
                    ) {
                        // Decodes the image to a Bitmap and inserts it into MediaStore under
                        // mFileName with an empty description. This branch asks for no permissions
                        // and shows no progress dialog.
                        Glide.with(mContext).asBitmap().load(mMediaBean.getLoadPath()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                MediaStore.Images.Media.insertImage(getContentResolver(), resource, mFileName, "");
                                showToast("已保存到相册");
                            }
                        });
                    } else {
                        // 视频
                        saveVideo();
                    }
                } else {
                    saveFile();
                }
                break;
            case R.id.open_layout:
                // Opening needs a local copy, so after permissions are granted the URL is
                // downloaded and copied into the app's external cache directory before an
                // ACTION_VIEW intent is sent.
                AndPermission.with((BaseActivity) mContext)
                        .requestCode(1002)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                showProgressDialog("下载中");
                                Glide.with(mContext).downloadOnly().load(mFileUrl).listener(mDownloadListener).into(new SimpleTarget<File>() {
                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        // A null target means the name would resolve outside the
                                        // directory, so the dialog closes and the failure toast
                                        // shows instead of a copy.
                                        File file = targetFile(getExternalCacheDir().getAbsolutePath());
                                        if (file == null) {
                                            dismissProgressDialog();
                                            showToast("下载失败，请稍候重试");
                                            return;
                                        }
                                        FileUtil.copyFile(resource.getAbsolutePath(), file.getAbsolutePath());
                                        dismissProgressDialog();
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The receiving app reads the copy through the URI from
                                        // Tools.getUriForFile, so read and write grants are
                                        // attached to the intent.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        String type = FileUtil.getMIMEType(file);
                                        intent.setDataAndType(Tools.getUriForFile(file.getAbsolutePath()), type);
                                        try {
                                            // When no installed app handles this type and URI, a
                                            // toast is shown instead of letting the exception
                                            // escape.
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            showToast("没有找到可打开此文件的应用");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                // If any permission is denied, AndPermission's default dialog is
                                // shown, pointing to the app settings.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
        }
    }

    // 全屏切换
    private void changeFullScreen(boolean enable) {
        // translationYBy is relative, so a repeated call with the same state would slide the bars
        // by a second height. Returning early keeps them either fully shown or fully hidden.
        if (isFullScreen == enable) {
            return;
        }
        if (enable) {
            // 隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The title bar moves up by its own height and the button bar moves down by its own
            // height, both over 200 ms, which takes them past the screen edges.
            mTitleLayout.animate().translationYBy(-mTitleLayout.getHeight()).setDuration(200).setInterpolator(new AccelerateInterpolator(1.7f)).start();
            mBtnLayout.animate().translationYBy(mBtnLayout.getHeight()).setDuration(200).start();

            // The background fades from 0xfff8f8f8 to black in step with the slide; the exit
            // branch runs the same fade in reverse.
            ValueAnimator colorAnim = ValueAnimator.ofArgb(0xfff8f8f8, Color.BLACK);
            colorAnim.setDuration(200);
            colorAnim.addUpdateListener(animation -> mContentLayout.setBackgroundColor((int) animation.getAnimatedValue()));
            colorAnim.start();
        } else {
            // Restores the status bar and reverses both slides, using a decelerating title
            // animation.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mTitleLayout.animate().translationYBy(mTitleLayout.getHeight()).setDuration(200).setInterpolator(new DecelerateInterpolator(1.7f)).start();
            mBtnLayout.animate().translationYBy(-mBtnLayout.getHeight()).setDuration(200).start();

            ValueAnimator colorAnim = ValueAnimator.ofArgb(Color.BLACK, 0xfff8f8f8);
            colorAnim.setDuration(200);
            colorAnim.addUpdateListener(animation -> mContentLayout.setBackgroundColor((int) animation.getAnimatedValue()));
            colorAnim.start();
        }
        // Set after the animations start, so the early return above sees the new state on the next
        // call.
        isFullScreen = enable;
    }

    /**
     * Uses the same permission and Glide flow as the open action, but the copy goes to the public
     * Movies directory and the user only gets a toast.
     */
    private void saveVideo() {
        AndPermission.with((BaseActivity) mContext)
                .requestCode(1002)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        showProgressDialog("下载中");
                        Glide.with(mContext).downloadOnly().load(mFileUrl).listener(mDownloadListener).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                File file = targetFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath());
                                if (file == null) {
                                    dismissProgressDialog();
                                    showToast("下载失败，请稍候重试");
                                    return;
                                }
                                FileUtil.copyFile(resource.getAbsolutePath(), file.getAbsolutePath());
                                dismissProgressDialog();
                                showToast("已保存到手机");
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                }).start();
    }

    /**
     * Works like saveVideo, except that the copy goes to the public Downloads directory.
     */
    private void saveFile() {
        AndPermission.with((BaseActivity) mContext)
                .requestCode(1002)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        showProgressDialog("下载中");
                        Glide.with(mContext).downloadOnly().load(mFileUrl).listener(mDownloadListener).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                File file = targetFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
                                if (file == null) {
                                    dismissProgressDialog();
                                    showToast("下载失败，请稍候重试");
                                    return;
                                }
                                FileUtil.copyFile(resource.getAbsolutePath(), file.getAbsolutePath());
                                dismissProgressDialog();
                                showToast("已保存到手机");
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                }).start();
    }

    /**
     * Builds the destination from dir plus the last path component of mFileName, and returns null
     * unless its canonical parent is exactly dir. For example, a name of a/b.pdf becomes
     * dir/b.pdf, while a name of .. resolves above dir and is rejected. An IOException while
     * resolving also yields null.
     */
    private File targetFile(String dir) {
        File base = new File(dir);
        // String.valueOf turns a null name into "null", so File never receives null.
        File file = new File(base, new File(String.valueOf(mFileName)).getName());
        try {
            File parent = file.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(base.getCanonicalFile())) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public void onBackPressed() {
        // The transition override must follow finish so the exit uses the scale-out animation
        // instead of the default.
        finish();
        overridePendingTransition(0, R.anim.activity_out_scale_anim);
    }

    @Override
    protected int getContentViewId() {
        // Layout that supplies every view bound or looked up by id in this activity.
        return R.layout.activity_media_view;
    }
}
