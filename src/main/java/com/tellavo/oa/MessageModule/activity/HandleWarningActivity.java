/*
 * Collects a written resolution and optional file attachments for one warning, identified by the
 * "id" intent extra, and posts them as JSON. Picked files go into an attachment adapter, and rows
 * can be removed before submitting. Submitting first checks that the comment is not blank, then
 * builds mParams. uploadFile then either uploads the attachments or skips that step. Both paths
 * add "attachIds" and call submitRequest. On a successful response the activity returns RESULT_OK
 * and closes.
 */
package com.tellavo.oa.MessageModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HandleWarningActivity extends BaseActivity {
    @BindView(R.id.comment_et)
    EditText mCommentEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;

    /**
     * Warning id taken from the launching intent; it is sent as the "id" property and is null if
     * the extra was not supplied.
     */
    String mId;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Request body shared by three steps: created in the submit click, completed with "attachIds"
     * in uploadFile or its upload callback, and serialized in submitRequest, so it must exist
     * before uploadFile runs.
     */
    JsonObject mParams;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_handle_warning;
    }

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");

        // The list starts empty and holds only files picked in this screen; whatever rows remain
        // at submit time are exactly what gets uploaded.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });

        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
    }

    @OnClick({R.id.back_iv, R.id.submit_tv, R.id.upload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // A comment made only of whitespace counts as empty, and the same trimmed text is
                // what is sent as "resolveDesc".
                if (TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    showToast("请输入处理说明");
                    return;
                }
                mParams = new JsonObject();
                mParams.addProperty("id", mId);
                mParams.addProperty("resolveDesc", mCommentEt.getText().toString().trim());
                // uploadFile must come after mParams is filled, because both of its branches add
                // to mParams and then send it.
                uploadFile();
                break;
            case R.id.upload_layout:
                // Storage read/write permission is requested before opening the picker; if it is
                // denied, the library's settings dialog is shown instead of the picker.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // Allowing multiple selection means results may come back in
                                // getData, in getClipData, or in both, which is what
                                // onActivityResult untangles.
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext)
                                        .show();
                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1028:
                if (data != null) {
                    // The single Uri is added here only when there is no clip data or it differs
                    // from the first clip item. For example, a one-file pick that fills both
                    // getData and a one-item clip with the same Uri is skipped here and added once
                    // by the loop below, so no duplicate appears.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // An unresolvable single Uri returns early, so any clip items in the same
                        // result are not added either.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                            if (file == null) {
                                showToast("文件不存在");
                                // Inside the clip loop a missing file only skips that item; the
                                // rest are still added.
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            // The upload works on a separate list holding the adapter's current items rather than
            // on the adapter's own data list.
            List<UploadFileBean> fileBeans = new ArrayList<>();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                fileBeans.add(bean);
            }
            UploadFileUtil.getInstance().uploadFile(fileBeans, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String url, String ids) {
                    // The ids string returned by the upload is stored as "attachIds" before the
                    // request is sent, so the request is only sent after the upload callback
                    // fires.
                    mParams.addProperty("attachIds", ids);
                    submitRequest();
                }
            });
        } else {
            // With no attachments the key is still sent, as an empty string.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    private void submitRequest() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());
        RetrofitHelper.getClient().create(MsgApi.class).handleWarning(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        showToast("提交成功");
                        // RESULT_OK tells the launching screen that the warning was handled.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
