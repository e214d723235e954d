/*
 * Collects the publishing options for a notice whose title, content and images come from the
 * previous screen, then posts it as JSON; when a "bean" record is passed, the screen edits that
 * record and sends its id. The cover comes from a template picker or from a gallery image cropped
 * to a local file. mCoverUrl, mIsDiyCover and mSelectFilePath carry that choice from
 * onActivityResult to submit time. onSubmit uploads new images first, then any custom cover, and
 * only then calls submitRequest, which reads the paths those uploads set.
 */
package com.tellavo.oa.MessageModule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.SelectCoverActivity;
import com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity;
import com.tellavo.oa.WorkbenchModule.model.CoverListBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.MemberTypeBean;
import com.tellavo.oa.WorkbenchModule.model.MoreOptionsBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.common.MoreOptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NoticeSettingActivity extends BaseActivity {

    @BindView(R.id.notice_title_tv)
    TextView mNoticeTitleTv;
    @BindView(R.id.select_cover_layout)
    RelativeLayout mCoverLayout;
    @BindView(R.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.author_et)
    EditText mAuthorEt;
    @BindView(R.id.stick_switch)
    Switch mStickSwitch;
    @BindView(R.id.permission_switch)
    Switch mPermissionSwitch;
    @BindView(R.id.permission_type_tv)
    TextView mPermissionTypeTv;
    @BindView(R.id.select_member_layout)
    LinearLayout mSelectMemberLayout;
    @BindView(R.id.select_member_tv)
    TextView mSelectMemberTv;

    String mTitle;
    String mContent;
    /**
     * Images of the notice: entries with a scale path are local and still need uploading, the
     * others already carry a server URL in their load path.
     */
    List<MediaBean> mMediaBeanList;
    /**
     * Text shown on the cover and sent as coverTitle; starts as the notice title for a new notice
     * or the saved cover title when editing, and is replaced by the template picker's result.
     */
    String mBannerText;
    /**
     * Non-null only when editing; its id is then added to the request.
     */
    NoticeListBean.DataBean.RecordsBean mDetailBean;
    /**
     * Cover path without the URL prefix, which is added only for display. It is empty after a
     * custom crop until uploadCover stores the uploaded path.
     */
    String mCoverUrl;
    /**
     * Comma-separated image paths without the URL prefix, built in onSubmit from kept and newly
     * uploaded images.
     */
    String mImgUrls;
    /**
     * True once a cropped gallery image is the cover, which makes submission upload that file
     * first; choosing a template sets it back to false.
     */
    boolean mIsDiyCover;
    /**
     * Where the crop screen writes its output; read again to preview and to upload the custom
     * cover.
     */
    String mSelectFilePath;
    /**
     * Members picked for restricted visibility; null until restored from the record or returned by
     * the member picker.
     */
    List<MemberTypeBean> mSelectList;
    MoreOptionsDialog mMoreOptionsDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_setting;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mContent = intent.getStringExtra("content");
        mMediaBeanList = (List<MediaBean>) intent.getSerializableExtra("imageList");
        mDetailBean = (NoticeListBean.DataBean.RecordsBean) intent.getSerializableExtra("bean");
        // A new notice uses its title as cover text; editing uses the saved cover title.
        mBannerText = mDetailBean == null ? mTitle : mDetailBean.getCoverTitle();

        // Author defaults to the tenant name of the signed-in user; edit mode overwrites it with
        // the saved author.
        mAuthorEt.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
        // Checked means visible to everyone and hides the member row; unchecked shows it so
        // members can be chosen.
        mPermissionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPermissionTypeTv.setText(isChecked ? "全部可见" : "指定人员");
            mSelectMemberLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
        mNoticeTitleTv.setText(Tools.getNoticeTitle(mBannerText));
        List<MoreOptionsBean> moreOptionsBeanList = new ArrayList<>();
        moreOptionsBeanList.add(new MoreOptionsBean("从封面模板选择(推荐)"));
        moreOptionsBeanList.add(new MoreOptionsBean("相册"));
        // Option positions follow the list above: 0 opens the template picker for result 1009, and
        // 1 asks for storage permissions, then on success opens the gallery for result 1003.
        mMoreOptionsDialog = new MoreOptionsDialog(mContext, moreOptionsBeanList, position -> {
            if (position == 0) {
                //封面模板
                startActivityForResult(new Intent(mContext, SelectCoverActivity.class)
                        .putExtra("bannerText", mBannerText)
                        .putExtra("imageUrl", mCoverUrl), 1009);
            } else if (position == 1) {
                //相册
                AndPermission.with((BaseActivity) mContext)
                        .requestCode(1002)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent getAlbum = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                ((BaseActivity) mContext).startActivityForResult(getAlbum, 1003);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // When permission is refused, the library's settings dialog is
                                // shown and no picker opens.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
            }
        });

        // Edit mode restores every saved option; the permission switch is the inverse of the saved
        // designated flag.
        if (mDetailBean != null) {
            mCoverUrl = mDetailBean.getCoverUrl();
            showCover(MyApplication.getInstance().getUrlPrefix() + mCoverUrl);

            mAuthorEt.setText(mDetailBean.getAuthor());
            mStickSwitch.setChecked(mDetailBean.isTop());
            mPermissionSwitch.setChecked(!mDetailBean.isDesignated());
            mSelectMemberLayout.setVisibility(mDetailBean.isDesignated() ? View.VISIBLE : View.GONE);
            mPermissionTypeTv.setText(mDetailBean.isDesignated() ? "指定人员" : "全部可见");
            // The summary counts come from the saved department and user id lists, and the saved
            // member list becomes the current selection.
            if (!Tools.listIsEmpty(mDetailBean.getDesignatedIds())) {
                setSelectTv(mDetailBean.getDesignatedDeptIds().size(), mDetailBean.getDesignatedUserIds().size());
                mSelectList = mDetailBean.getMemberTypeList();
            }
        } else {
            // A new notice gets a default cover: the first record of the returned cover list, if
            // there is one.
            RetrofitHelper.getClient()
                    .create(NoticeApi.class)
                    .coverList(1)
                    .compose(RxUtils.commonSettingA(this,this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<CoverListBean>(this) {
                        @Override
                        protected void onNextX(CoverListBean bean) {
                            if (bean.getData() != null && !Tools.listIsEmpty(bean.getData().getRecords())) {
                                mCoverUrl = bean.getData().getRecords().get(0).getCoverUrl();
                                showCover(MyApplication.getInstance().getUrlPrefix() + mCoverUrl);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the summary from the two counts and leaves out a zero count. For example, 3 staff and
     * 0 departments show only the staff count, 3 and 2 show both joined by a comma, and 0 and 0
     * clear the text.
     */
    private void setSelectTv(int departmentCount, int staffCount) {
        if (staffCount == 0 && departmentCount == 0) {
            mSelectMemberTv.setText("");
        } else if (staffCount != 0 && departmentCount == 0) {
            mSelectMemberTv.setText(staffCount + "人");
        } else if (staffCount == 0 && departmentCount != 0) {
            mSelectMemberTv.setText(departmentCount + "个部门");
        } else {
            mSelectMemberTv.setText(staffCount + "人，" + departmentCount + "个部门");
        }
    }

    /**
     * Takes either a full URL or a local file path, which is how a freshly cropped cover is
     * previewed before upload.
     */
    private void showCover(String coverUrl) {
        Glide.with(mContext).asBitmap().load(coverUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Worked example: a target width of 1000 px and a 750x300 bitmap give a ratio of
                // 1.333. The layout height becomes 300 * 1.333 = 399.9, truncated to 399, so the
                // cover keeps its aspect ratio across the width.
                int width = DisplayUtil.SCREEN_W - DisplayUtil.dip2px(32);
                float base = NumberUtils.divide(width, resource.getWidth(), 3).floatValue();
                ViewGroup.LayoutParams params = mCoverLayout.getLayoutParams();
                params.height = (int) (resource.getHeight() * base);
                mCoverLayout.setLayoutParams(params);
                // The bitmap is cropped to exactly the layout size before its corners are rounded
                // with an 8 dp radius.
                resource = ThumbnailUtils.extractThumbnail(resource, width, params.height);
                mCoverIv.setImageBitmap(ImageUtil.createRoundedCornersImage(resource, DisplayUtil.dip2px(8)));
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.select_cover_layout, R.id.select_member_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_cover_layout:
                //选择封面
                mMoreOptionsDialog.show();
                break;
            case R.id.select_member_layout:
                //选择人员
                Intent intent = new Intent(mContext, SelectMemberActivity.class);
                // Sends the current selection, which may be null, under the key selectList; the
                // picker's answer comes back under the same key with request code 1012.
                intent.putExtra("selectList", (Serializable) mSelectList);
                startActivityForResult(intent, 1012);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks return early, so the previous cover, text and selection stay in place.
        if (resultCode != RESULT_OK) return;

        // Template pick: the cover is no longer custom, and it is reloaded only if the chosen URL
        // differs from the current one.
        if (requestCode == 1009) {
            mIsDiyCover = false;
            mBannerText = data.getStringExtra("bannerText");
            mNoticeTitleTv.setText(Tools.getNoticeTitle(mBannerText));
            String imageUrl = data.getStringExtra("imageUrl");
            if (!imageUrl.equals(mCoverUrl)) {
                mCoverUrl = imageUrl;
                showCover(MyApplication.getInstance().getUrlPrefix() + mCoverUrl);
            }
        } else if (requestCode == 1012) {
            //选择人员回调
            mSelectList = (List<MemberTypeBean>) data.getSerializableExtra("selectList");
            // Missing counts default to 0, and two zero counts clear the summary text.
            setSelectTv(data.getIntExtra("departmentCount", 0), data.getIntExtra("staffCount", 0));
        } else if (requestCode == 1003) {
            //相册回调
            Intent intent = new Intent("com.android.camera.action.CROP");
            // Gallery pick: the chosen image goes to a crop screen whose 250:100 aspect matches
            // the 750x300 output, both a 2.5 ratio, and that screen is granted read and write
            // access to the URI.
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 250);
            intent.putExtra("aspectY", 100);
            intent.putExtra("return_date", false);
            intent.putExtra("outputX", 750);
            intent.putExtra("outputY", 300);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // On Android 11 and later, the output is a timestamped jpg in the public Pictures
            // folder; earlier versions use a temp name from FileUtil. Either way, the path is kept
            // for the crop result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mSelectFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + mSelectFilePath));
            } else {
                mSelectFilePath = FileUtil.getTempFileName();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mSelectFilePath)));
            }
            startActivityForResult(intent, 1004);
        } else if (requestCode == 1004) {
            //裁减回调
            mIsDiyCover = true;
            // Crop result: the local file becomes the cover, and mCoverUrl is emptied so that
            // submission uploads the file first.
            mCoverUrl = "";
            showCover(mSelectFilePath);
        }
    }

    private void onSubmit() {
        // An empty author stops submission before any upload starts.
        if (TextUtils.isEmpty(mAuthorEt.getText().toString())) {
            showToast("请输入作者署名");
            return;
        }

        List<MediaBean> tempList = new ArrayList<>();
        // Images with a scale path are queued for upload; the rest are already on the server, and
        // only their path after the URL prefix is kept. Two kept images build ",a.jpg,b.jpg", and
        // dropping the first character gives "a.jpg,b.jpg".
        if (!Tools.listIsEmpty(mMediaBeanList)) {
            StringBuffer buffer = new StringBuffer();
            for (MediaBean item : mMediaBeanList) {
                if (!TextUtils.isEmpty(item.getScalePath())) {
                    tempList.add(item);
                } else {
                    buffer.append(",").append(item.getLoadPath().substring(MyApplication.getInstance().getUrlPrefix().length()));
                }
            }
            if (!TextUtils.isEmpty(buffer.toString())) {
                mImgUrls = buffer.toString().substring(1);
            }
        }
        if (!Tools.listIsEmpty(tempList)) {
            //上传图片
            showProgressDialog();
            // Newly uploaded URLs are appended after the kept paths. The cover upload or the
            // request runs only inside this callback, so both see the full image list.
            UploadFileUtil.getInstance().uploadImage(tempList, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String imgUrls, String ids) {
                    if (!TextUtils.isEmpty(mImgUrls)) {
                        mImgUrls = mImgUrls + "," + imgUrls;
                    } else {
                        mImgUrls = imgUrls;
                    }

                    if (mIsDiyCover) {
                        uploadCover();
                    } else {
                        submitRequest();
                    }
                }
            });
        } else if (mIsDiyCover) {
            // With no images to upload, the chain starts at the cover upload or goes straight to
            // the request.
            uploadCover();
        } else {
            submitRequest();
        }
    }

    /**
     * Uploads the cropped file and stores the returned path as mCoverUrl before submitting;
     * otherwise the request would send the empty cover path left by cropping.
     */
    private void uploadCover() {
        //上传封面
        UploadFileUtil.getInstance().uploadImage(mSelectFilePath, new UploadFileUtil.OnUploadProcessListener(this) {
            @Override
            protected void onUploadAttachment(String filePath, String attachId) {
                mCoverUrl = filePath;
                submitRequest();
            }
        });
    }

    private void submitRequest() {
        JsonObject params = new JsonObject();
        params.addProperty("author", mAuthorEt.getText().toString());
        params.addProperty("title", mTitle);
        params.addProperty("content", mContent);
        params.addProperty("coverUrl", mCoverUrl);
        params.addProperty("coverTitle", mBannerText);
        params.addProperty("top", mStickSwitch.isChecked());
        // imgUrl is always present, as an empty string when there are no images.
        if (!TextUtils.isEmpty(mImgUrls)) {
            params.addProperty("imgUrl", mImgUrls);
        } else {
            params.addProperty("imgUrl", "");
        }
        // designated and designatedIds are sent only when the switch picks members and the member
        // list is non-empty.
        if (!mPermissionSwitch.isChecked() && !Tools.listIsEmpty(mSelectList)) {
            params.addProperty("designated", true);
            params.add("designatedIds", new JsonParser().parse(new Gson().toJson(mSelectList)).getAsJsonArray());
        }
        // Only an edited notice carries an id in the request.
        if (mDetailBean != null) {
            params.addProperty("id", mDetailBean.getId());
        }

        // The JSON object is sent as the raw UTF-8 request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        RetrofitHelper.getClient()
                .create(NoticeApi.class)
                .submitNotice(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // Reports success to the calling screen through RESULT_OK before closing.
                        setResult(RESULT_OK);
                        showToast("发布成功");
                        finish();
                    }
                });
    }
}
