/*
 * Runs a form screen for creating a new stock-return record, or editing one passed in as the
 * "bean" extra. The form covers the project, the return person and date, the reviewer, the
 * description, the remark, paged detail rows and attachments. initData fills defaults and loads
 * the project list or the saved record's rows and approval flow. Pickers report back through
 * onActivityResult, and the save and submit handlers validate the form and build mParams.
 * uploadFile then adds the attachment ids and hands off to submitRequest. submitRequest posts the
 * record, along with any queued row removals in mRemoveInventoryIds, and closes the screen on
 * success.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.CancellingStocksItemAdapter;
import com.tellavo.oa.TransactionModule.model.CancellingStocksDetailBean;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddCancellingStocksActivity extends BaseActivity {

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.auditor_avatar_iv)
    CircleAvatarView mAuditorAvatarIv;
    @BindView(R.id.auditor_name_tv)
    TextView mAuditorNameTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;

    /**
     * Retrofit service for every network call here; it is created in initData, so no request may
     * run before that.
     */
    TransactionApi mApi;

    /**
     * Saved record being edited; it is null when creating a new one, and that choice decides
     * whether an "id" is sent and whether saved rows are paged in.
     */
    CancellingStocksDetailBean.DataBean mDataBean;

    CancellingStocksItemAdapter mItemAdapter;

    OptionsDialog mSelectProjectDialog;
    String mSelectProjectId;
    List<MarginProjectListBean.DataBean> mProjectList;

    SelectDateDialog2 mSelectDateDialog;
    long mSelectDate;

    /**
     * Request body shared by three methods: onSave or onSubmit creates it, uploadFile adds
     * "attachIds", and submitRequest sends it and reads "processStatus" to pick the success toast.
     */
    JsonObject mParams;
    String mAttachIds;

    String mPersonId;
    String mAuditorId;
    List<CancellingStocksInventoryListBean.DataBean.RecordsBean> mSelectMaterial;

    AttachmentAdapter mAttachmentAdapter;

    FlowAdapter mFlowAdapter;

    /**
     * One-based page of saved detail rows, fetched 10 at a time; it is rolled back when a
     * load-more request ends without delivering rows.
     */
    int mCurPage = 1;
    /**
     * Ids of saved detail rows that the user dropped, each stored with a leading comma (for
     * example ",12,15"); submitRequest strips the first comma and sends them for removal.
     */
    StringBuilder mRemoveInventoryIds;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_cancelling_stocks;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // The record arrives through the "bean" extra; if it is missing, the screen works in
        // create mode.
        mDataBean = (CancellingStocksDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The return person defaults to the logged-in user, and the saved record's return man
        // overrides this further down because that block runs later.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(),user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();

        // The default date is the current time passed through DateUtils.setZeroTimeStamp2; the
        // date text is always shown as yyyy-MM-dd.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd",mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, selectDate -> {
            mSelectDate = selectDate;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd",mSelectDate));
        });

        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter = new CancellingStocksItemAdapter(new ArrayList<>());
        // Deleting a row queues its id for server removal only when the row has one; rows without
        // an id are just dropped from the adapter.
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                }
                mItemAdapter.remove(position);
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are switched off after attaching, so row updates redraw in place
        // instead of cross-fading.
        mItemRecyclerView.setAdapter(mItemAdapter);
        ((SimpleItemAnimator)mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if ( view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // 请求项目
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            // The project list is fetched only when there is no record or the record has no
            // project; the picker dialog is built only after a list arrives.
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean response) {
                            mProjectList = response.getData();

                            List<String> options = new ArrayList<>();
                            for(MarginProjectListBean.DataBean dataBean : response.getData()) {
                                options.add(dataBean.getProjectName());
                            }

                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", options, position -> {
                                // Picking the current project again does nothing; picking a
                                // different one clears the detail rows, because they belong to the
                                // old project, and reloads the approval flow for the new one.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the dialog on failure leaves no stale picker behind.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        // For an existing record, the saved rows are paged in and the saved field values overwrite
        // the defaults set above.
        if (mDataBean != null) {
            // 请求已存在的明细
            getInventoryList();

            // 设置项目信息
            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding this tip icon also locks the project, since the project click handler
                // returns early while the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }

            // 设置其他数据
            if (mDataBean.getReturnMan() != null) {
                mPersonId = mDataBean.getReturnMan().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getReturnMan().getRealName(),mDataBean.getReturnMan().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getReturnMan().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getReturnDate())) {
                // The saved date string arrives with a time part and is parsed to millis so that
                // later saves format it the same way.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getReturnDate(),"yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mDescriptionEt.setText(mDataBean.getDescription());
            if (mDataBean.getReviewer() != null) {
                mAuditorId = mDataBean.getReviewer().getId();
                mAuditorAvatarIv.setAvatar(mDataBean.getReviewer().getRealName(),mDataBean.getReviewer().getAvatar(), 10);
                mAuditorNameTv.setText(mDataBean.getReviewer().getRealName());
            }
            mRemarkEt.setText(mDataBean.getRemark());
            // Saved attachments are wrapped as UploadFileBean so that uploadFile can treat them as
            // already uploaded and reuse their ids.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> uploadFileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    uploadFileBeans.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(uploadFileBeans);
            }
        }
    }

    /**
     * Loads the approval flow steps for the selected project and hides the placeholder tip once
     * steps arrive. A ServiceException with code 11001 gets its own toast; any other error is
     * handled only by the base observer.
     */
    private void getFlow() {
        mApi.getFlow("WLTK", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean flowBean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(flowBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ServiceException)
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                    }
                });
    }

    /**
     * Fetches one page of saved detail rows for the edited record, with "query" set to its id, a
     * page size of 10 and the current page from mCurPage.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("query", mDataBean.getId());
        params.put("size", "10");
        params.put("current", "" + mCurPage);

        mApi.getCancellingStocksInventoryList(params).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The loading layout is visible only during a load-more request, and a
                    // successful page hides it in onNextX before this runs. So it is still visible
                    // only when that request failed or its response was filtered out; the
                    // load-more link then returns and mCurPage is rolled back, letting a retry ask
                    // for the same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<CancellingStocksInventoryListBean>(this) {
                    @Override
                    protected void onNextX(CancellingStocksInventoryListBean bean) {
                        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // On the first page, the footer appears only when rows exist, and the rows
                        // alone decide completion: with a total of 7 and 7 rows, "complete" shows;
                        // with a total of 25 and 10 rows, "load more" shows.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.addData(list);
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // On later pages, completion is judged from the saved rows fetched
                            // so far against the total, not the adapter size, which also holds
                            // local picks and deletions; e.g. 25 of 25 shows "complete".
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Handles every tap on the form. Pickers are started with request codes 1036, 1012, 1027 and
     * 1028, which onActivityResult tells apart.
     */
    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_person_layout, R.id.select_date_layout,
            R.id.select_auditor_layout, R.id.upload_layout, R.id.load_more_tv, R.id.submit_tv, R.id.save_tv,
            R.id.select_material_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request, so getInventoryList reads the new page;
                // the link is hidden and the loading row shown until doOnTerminate or onNextX
                // settles them.
                mCurPage += 1;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_material_layout:
                // Materials are tied to a project, so a project must be chosen first; the current
                // rows go along as "listBean" so the picker can show what is already selected.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                startActivityForResult(new Intent(mContext, SelectCancellingStocksMaterialActivity.class)
                        .putExtra("1", mSelectProjectId).putExtra("listBean", (Serializable) mItemAdapter.getData()),1036);
                break;
            case R.id.select_project_layout:
                // A hidden tip icon means the project came from the saved record and cannot be
                // changed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE)
                    return;

                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_auditor_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;
            case R.id.upload_layout:
                // Storage permission is requested before opening a multi-select file picker; if it
                // is denied, the library's settings dialog is shown instead.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
        }
    }

    /**
     * Applies the result of each picker. A cancelled or failed result is ignored because of the
     * RESULT_OK check, so a picker closed without a choice changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1012:
                // The same member picker serves both the return person (1012) and the reviewer
                // (1027); only the request code decides which field is set.
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(),bean.getAvatar(), 10);
                break;
            case 1027:
                DepMemberListBean.DataBean.DeptUsersBean auditor = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mAuditorId = auditor.getId();
                mAuditorNameTv.setText(auditor.getRealName());
                mAuditorAvatarIv.setAvatar(auditor.getRealName(),auditor.getAvatar(), 10);
                break;
            case 1036:
                // Reconciles the rows with the picker's selection, matched by inventoryId. For
                // example, if the rows are A and B and the picker returns B and C, then A is
                // removed (its id is queued if it has one), B keeps its edited values, and only C
                // is appended.
                mSelectMaterial = (List<CancellingStocksInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                List<CancellingStocksInventoryListBean.DataBean.RecordsBean> list = mItemAdapter.getData();
                // Walks backwards so that removing index i does not shift rows that have not been
                // checked yet.
                for (int i = list.size() - 1; i >= 0; i -= 1) {
                    boolean flag = false;
                    for (CancellingStocksInventoryListBean.DataBean.RecordsBean material : mSelectMaterial) {
                        if (list.get(i).getInventoryId().equals(material.getInventoryId())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        if (!TextUtils.isEmpty(list.get(i).getId())) {
                            mRemoveInventoryIds.append(",").append(list.get(i).getId());
                        }
                        list.remove(i);
                    }
                }
                mItemAdapter.notifyDataSetChanged();
                // Drops picks that are already present as rows, again walking backwards while
                // removing. This keeps only new materials and leaves existing rows with their
                // entered quantities untouched.
                for (int i = mSelectMaterial.size() - 1; i >= 0; i -= 1) {
                    // 去重
                    for (CancellingStocksInventoryListBean.DataBean.RecordsBean material : mItemAdapter.getData()) {
                        if (material.getInventoryId().equals(mSelectMaterial.get(i).getInventoryId())) {
                            mSelectMaterial.remove(i);
                            break;
                        }
                    }
                }
                mItemAdapter.addData(mSelectMaterial);
                break;
            case 1028:
                // Adds the chosen files as local attachments; each one's absolute path, size and
                // type are stored for upload later.
                if (data == null) break;

                // A picker may report the same single file both as data and as clip item 0. The
                // data URI is handled here only when it is not that first clip item, so the file
                // is never added twice. If this single file cannot be resolved, a toast is shown
                // and the clip items are skipped.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    } else {
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }

                // For multi-select results, each clip item is resolved on its own; an unresolvable
                // file shows a toast and the loop goes on with the rest.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        File file = UriUtils.uri2File(uri);
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Saves a draft. Only the project is required; each other field is sent only when its
     * displayed text is non-empty. "processStatus" is set to UNSUBMITTED, which both marks the
     * draft and makes submitRequest show the saved toast.
     */
    private void onSave() {
        mParams = new JsonObject();
        // The project check looks at the displayed name, not mSelectProjectId; both are set
        // together on every path that picks a project.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("returnManId",  mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("returnDate",DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mAuditorNameTv.getText().toString().trim())) {
            mParams.addProperty("reviewerId", mAuditorId);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()  //不导出实体中没有用@Expose注解的属性
                .create();

        // Only rows whose isEdit() is true go into detailDTOList; when none qualify, an empty
        // array is still sent, so the key is always present.
        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> data = mItemAdapter.getData();
        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> list = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            for (CancellingStocksInventoryListBean.DataBean.RecordsBean bean : data) {
                if (bean.isEdit()) {
                    list.add(bean);
                }
            }
        }

        if (!Tools.listIsEmpty(list)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(list))
                    .getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        } else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList<CancellingStocksInventoryListBean.DataBean.RecordsBean>()))
                    .getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }
        // Including "id" makes the request update the edited record instead of creating a new one.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Submits the record. Project, return person, date, reviewer and at least one detail row are
     * required, and each row must have a return quantity. No "processStatus" is added, so
     * submitRequest shows the published toast.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择入库人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择入库日期");
            return;
        }
        if (TextUtils.isEmpty(mAuditorNameTv.getText().toString().trim())) {
            showToast("请选择退库审核人");
            return;
        }

        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("退库明细不能为空");
            return;
        }

        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> data = mItemAdapter.getData();
        // The first row without a return quantity stops the submit, and its one-based position
        // goes into the toast; an empty third row, for example, reports 3.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i).getReturnQuantity())) {
                showToast("退库明细，明细"+(i+1)+"本次退库数量未填写");
                return;
            }
        }

        // mParams is rebuilt only after validation passes, so a failed submit sends nothing.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("returnManId",  mPersonId);
        mParams.addProperty("returnDate",DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("reviewerId", mAuditorId);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()  //不导出实体中没有用@Expose注解的属性
                .create();

        // As in onSave, only rows with isEdit() set are serialized, even though every row was
        // checked for a quantity above.
        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> list = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            for (CancellingStocksInventoryListBean.DataBean.RecordsBean bean : data) {
                if (bean.isEdit()) {
                    list.add(bean);
                }
            }
        }

        if (!Tools.listIsEmpty(list)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(list))
                    .getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        } else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList<CancellingStocksInventoryListBean.DataBean.RecordsBean>()))
                    .getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Completes "attachIds" on mParams and then calls submitRequest, so it must run after mParams
     * is built. Attachments whose path starts with "http" are already on the server and keep their
     * attachId; the rest are uploaded first. With no attachments, an empty string is sent.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();

            List<UploadFileBean> uploadFileBeans = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder();

            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    uploadFileBeans.add(bean);
                } else {
                    attachIds.append(",").append(bean.getAttachId());
                }
            }

            // It is reset on every call, so ids from an earlier save attempt are not carried into
            // this one.
            mAttachIds = null;
            // attachIds is built as ",id1,id2", and substring(1) drops the leading comma.
            if (!TextUtils.isEmpty(attachIds.toString()))
                mAttachIds = attachIds.substring(1);

            // When every attachment is already remote, no upload is needed and the request goes
            // straight out.
            if (Tools.listIsEmpty(uploadFileBeans)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // The request is sent only from the upload callback, so mParams is posted after
                // the new ids exist.
                UploadFileUtil.getInstance().uploadFile(uploadFileBeans, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String remotePath,  String newAttachIds) {
                        // New ids are appended to the reused ones: "5,7" plus a new "9" gives
                        // "5,7,9"; with no reused ids, mAttachIds is just the new ids.
                        if (!TextUtils.isEmpty(mAttachIds))
                            mAttachIds += "," + newAttachIds;
                        else
                            mAttachIds = newAttachIds;

                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as JSON. On success it shows a toast chosen by the presence of
     * "processStatus", posts EventMsg 1008 on RxBus, returns RESULT_OK and closes the screen.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitObservable = mApi.submitCancellingStocks(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // When rows were removed, the submit and the removal are zipped. The success handler runs
        // only after both emit, so if either fails or is filtered out, the screen stays open.
        // substring(1) drops the leading comma from the queued ids.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removeCancellingStocksMaterial(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(submitObservable, removeObservable, (submitResponse, removeResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    // "processStatus" is present only for drafts from onSave, so its absence means
                    // a published submit.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            submitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse baseResponse) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
