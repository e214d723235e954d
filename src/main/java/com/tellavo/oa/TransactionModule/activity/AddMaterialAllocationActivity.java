/*
 * Edits a material-allocation record and sends it to the server as a save or a submit. The record
 * is either new or, when an existing one arrives as the "bean" extra, a prefilled draft. initData
 * fills the form from the logged-in user and that record, then loads the project list, the
 * approval flow and the first page of allocation details. Material rows change through the
 * selector screen and row deletion, and the server ids of removed stored rows collect in
 * mRemoveInventoryIds. onSave and onSubmit build mParams, then uploadFile adds attachment ids and
 * calls submitRequest, which also sends any collected removals before closing the screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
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
import com.tellavo.oa.TransactionModule.adapter.MaterialAllocationItemAdapter;
import com.tellavo.oa.TransactionModule.model.DisposalMaterialDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;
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

public class AddMaterialAllocationActivity extends BaseActivity {

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.transferred_project_tv)
    TextView mTransferredProjectTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Retrofit service behind every request on this screen; initData creates it before any call is
     * made.
     */
    TransactionApi mApi;

    /**
     * Id sent as assignorId. It starts as the logged-in user, is replaced by the stored assignor
     * when editing, and by the member returned from the selector.
     */
    String mPersonId;
    /**
     * One-based page of the detail list. The load-more click raises it before the request, and
     * getInventoryList lowers it again when that load does not deliver data.
     */
    int mCurPage = 1;
    /**
     * Chosen transfer date in milliseconds, shown as yyyy-MM-dd and sent as yyyy-MM-dd HH:mm:ss.
     */
    long mSelectDate;
    /**
     * Ids of stored detail rows the user removed, each with a leading comma, e.g. ",a,b";
     * submitRequest drops the first character before sending "a,b".
     */
    StringBuilder mRemoveInventoryIds;
    /**
     * Selection returned by the material selector; after deduplication it holds only the newly
     * added rows until their quantities arrive.
     */
    List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> mSelectMaterial;
    /**
     * Record being edited; null means a new allocation, and then no id is put into the request.
     */
    MaterialAllocationDetailBean.DataBean mDataBean;
    /**
     * Projects from the server; both option dialogs index into this list by the position of the
     * chosen name.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    String mSelectProjectId, mSelectTransferredProjectId;
    String mAttachIds;
    /**
     * Request body, created fresh by onSave or onSubmit and completed by uploadFile; submitRequest
     * reads it, so it must be built before the upload starts.
     */
    JsonObject mParams;

    MaterialAllocationItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    SelectDateDialog2 mSelectDateDialog;
    /**
     * Both dialogs are built only once the project list has loaded; until then mProjectList is
     * null and the click handlers stop at their list check.
     */
    OptionsDialog mSelectProjectDialog, mSelectTransferredProjectDialog;
    FlowAdapter mFlowAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_material_allocation;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (MaterialAllocationDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The logged-in user is the default assignor; an edited record's assignor overrides it
        // further down.
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();

        // The date defaults to the current time passed through DateUtils.setZeroTimeStamp2, and
        // the dialog callback updates both the stored value and the label.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        mRemoveInventoryIds = new StringBuilder();

        mItemAdapter = new MaterialAllocationItemAdapter(new ArrayList<>());
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    // Only rows with a server id need a removal request; rows added in this
                    // session have none and are just taken out of the list.
                    if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                        mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                    }
                    mItemAdapter.remove(position);
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        //请求项目
        mApi.getContractProjectList("0")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                    @Override
                    protected void onNextX(MarginProjectListBean response) {
                        // Names are collected in the same order as mProjectList, so the index a
                        // dialog returns picks the matching project.
                        mProjectList = response.getData();
                        List<String> nameList = new ArrayList<>();
                        for (MarginProjectListBean.DataBean bean : response.getData()) {
                            nameList.add(bean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, index -> {
                            // Picking the current project again changes nothing. A different
                            // project clears the material rows chosen so far and reloads the
                            // approval flow for the new project id.
                            if (!mProjectList.get(index).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(index).getId();
                                mProjectNameTv.setText(mProjectList.get(index).getProjectName());
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                getFlow();
                            }
                        });
                        mSelectTransferredProjectDialog = new OptionsDialog(mContext, "选择调入项目", nameList, index -> {
                            // Same guard as above: reselecting the current transfer-in project is
                            // ignored.
                            if (!mProjectList.get(index).getId().equals(mSelectTransferredProjectId)) {
                                mSelectTransferredProjectId = mProjectList.get(index).getId();
                                mTransferredProjectTv.setText(mProjectList.get(index).getProjectName());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSelectProjectDialog = null;
                    }
                });

        // Editing mode: loads the first detail page and copies the stored fields into the form,
        // each one only when present.
        if (mDataBean != null) {
            getInventoryList();
            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding this icon locks the project, because the project-row click handler
                // returns early whenever the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            if (mDataBean.getAssignor() != null) {
                mPersonId = mDataBean.getAssignor().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getAssignor().getRealName(), mDataBean.getAssignor().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getAssignor().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getTransferDate())) {
                // The stored date is parsed from yyyy-MM-dd HH:mm:ss and then shown as a date
                // only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getTransferDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mDescriptionEt.setText(mDataBean.getDescription());
            if (mDataBean.getTransferProject() != null) {
                mSelectTransferredProjectId = mDataBean.getTransferProject().getId();
                mTransferredProjectTv.setText(mDataBean.getTransferProject().getProjectName());
            }
            mRemarkEt.setText(mDataBean.getRemark());
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    // Stored attachments are wrapped as UploadFileBean. uploadFile later sends the
                    // attach id of any item whose path starts with "http" instead of uploading it
                    // again.
                    fileBeans.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(fileBeans);
            }
        }
    }

    /**
     * 查询项目流程配置
     */
    private void getFlow() {
        // Loads the approval flow configured for the selected project. Success hides the flow tips
        // label and shows the steps; error code 11001 adds a toast after BaseObserver's own
        // handling.
        mApi.getFlow("WLTB", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean response) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * 获取调拨明细列表
     */
    private void getInventoryList() {
        // Requests one page of 10 rows for the edited record; this page size must match the 10
        // used in the completion check below.
        Map<String, String> args = new HashMap<>();
        args.put("query", mDataBean.getId());
        args.put("size", "10");
        args.put("current", mCurPage + "");
        mApi.getMaterialAllocationInventoryList(args)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The load-more path shows the loading layout, and onNextX hides it on
                    // success. If it is still visible when the stream ends, the page failed or was
                    // filtered out, so the button returns and mCurPage steps back to retry the
                    // same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialAllocationInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialAllocationInventoryListBean response) {
                        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> recordsBeans = response.getData().getRecords();
                        // On the first page the footer shows only when rows exist. Total decides
                        // between load-more and complete; for example, 7 rows with total 7 shows
                        // complete.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(recordsBeans) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(recordsBeans)) {
                                mItemAdapter.addData(recordsBeans);
                                mLoadMoreTv.setVisibility(recordsBeans.size() >= response.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(recordsBeans.size() >= response.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Hiding the loading layout before appending keeps doOnTerminate from
                            // rolling the page back after a successful load.
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(recordsBeans);
                            // Counts rows loaded so far from the page number. Page 3 with 4 rows
                            // gives 20 + 4 = 24, so total 24 marks the list complete, while total
                            // 30 brings the button back.
                            if ((mCurPage - 1) * 10 + recordsBeans.size() >= response.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.submit_tv, R.id.save_tv, R.id.select_project_layout, R.id.select_transferred_project_layout, R.id.select_date_layout,
            R.id.select_person_layout, R.id.select_material_layout, R.id.upload_layout, R.id.load_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv://提交
                onSubmit();
                break;
            case R.id.save_tv://保存
                onSave();
                break;
            case R.id.select_project_layout://选择项目
                // The project row opens only while the tips icon is visible, and initData hides it
                // for an edited record that already has a project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_transferred_project_layout://选择调入项目
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectTransferredProjectDialog.show();
                break;
            case R.id.select_date_layout://选择日期
                mSelectDateDialog.show();
                break;
            case R.id.select_person_layout://选择人员
                // The chosen member comes back under request code 1012 in onActivityResult.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_material_layout://选择物资
                // The material selector needs a project. The current rows are passed as "listBean"
                // so the selector starts from them, and its result returns under 1036.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                startActivityForResult(new Intent(mContext, SelectAllocationMaterialActivity.class)
                        .putExtra("1", mSelectProjectId)
                        .putExtra("listBean", (Serializable) mItemAdapter.getData()), 1036);
                break;
            case R.id.upload_layout:
                // The file picker opens only after both storage permissions are granted; a denial
                // shows the library's settings dialog instead.
                AndPermission.with(AddMaterialAllocationActivity.this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantList) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // Multiple selection is allowed, so the result may carry one Uri
                                // in getData, several in ClipData, or both; case 1028 handles all
                                // three.
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedList) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            case R.id.load_more_tv:
                // The page is raised before the request; getInventoryList lowers it again if this
                // load does not succeed.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for all three request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                DepMemberListBean.DataBean.DeptUsersBean memberBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = memberBean.getId();
                mPersonNameTv.setText(memberBean.getRealName());
                mPersonAvatarIv.setAvatar(memberBean.getRealName(), memberBean.getAvatar(), 10);
                break;
            case 1028:
                if (null != data) {
                    // When getData equals the first ClipData item, it is skipped here and added by
                    // the loop below, so the same file is not listed twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File itemFile = UriUtils.uri2File(data.getData());
                        if (itemFile == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(itemFile.getAbsolutePath(), itemFile.length(), Tools.getFileType(itemFile.getPath())));
                    }

                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            File itemFile = UriUtils.uri2File(item.getUri());
                            // A Uri that cannot be resolved to a file is skipped with a toast, and
                            // the remaining items are still added.
                            if (itemFile == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(itemFile.getAbsolutePath(), itemFile.length(), Tools.getFileType(itemFile.getPath())));
                        }
                    }
                }
                break;
            case 1036:
                mSelectMaterial = (List<MaterialAllocationInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> adapterList = mItemAdapter.getData();
                // Walks the rows backwards so that removing by index does not skip a row. Any row
                // missing from the returned selection, matched by inventory id, is dropped, and
                // its server id, if it has one, is queued for removal.
                for (int i = adapterList.size() - 1; i >= 0; i--) {//删除取消选择的物资
                    boolean isExist = false;
                    for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {
                        if (adapterList.get(i).getInventoryId().equals(bean.getInventoryId())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        if (!TextUtils.isEmpty(adapterList.get(i).getId())) {
                            mRemoveInventoryIds.append(",").append(adapterList.get(i).getId());
                        }
                        adapterList.remove(i);
                    }
                }
                mItemAdapter.notifyDataSetChanged();

                // Then removes from the selection every row already in the list, so only new picks
                // remain; for example, kept rows A and B with selection A, B, C leave only C.
                for (int i = mSelectMaterial.size() - 1; i >= 0; i--) {//去除重复物资
                    for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : mItemAdapter.getData()) {
                        if (bean.getInventoryId().equals(mSelectMaterial.get(i).getInventoryId())) {
                            mSelectMaterial.remove(i);
                            break;
                        }
                    }
                }
                StringBuilder ids = new StringBuilder();
                for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {
                    ids.append(",").append(bean.getInventoryId());
                }
                // With no new picks nothing more is fetched, since the list already reflects the
                // removals.
                if (TextUtils.isEmpty(ids.toString())) {
                    return;
                }
                // Ids are comma-joined with the leading comma stripped, e.g. ",c,d" becomes "c,d";
                // the response carries the current quantity for each inventory id.
                mApi.getDisposalMaterialDetail(ids.substring(1))//查询新选的物资当前数量
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<DisposalMaterialDetailBean>(this) {
                            @Override
                            protected void onNextX(DisposalMaterialDetailBean response) {
                                // Copies each returned quantity onto the matching new row, then
                                // appends all new rows, including any that had no matching
                                // response entry.
                                for (DisposalMaterialDetailBean.DataBean bean : response.getData()) {
                                    for (MaterialAllocationInventoryListBean.DataBean.RecordsBean material : mSelectMaterial) {
                                        if (bean.getInventoryId().equals(material.getInventoryId())) {
                                            material.setCurrentQuantity(bean.getCurrentQuantity());
                                            break;
                                        }
                                    }
                                }
                                mItemAdapter.addData(mSelectMaterial);
                            }
                        });
                break;
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        mParams = new JsonObject();
        // A save needs only a project, checked through its label. The other fields are added only
        // when their label or input text is non-empty.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("assignorId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("transferDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mTransferredProjectTv.getText().toString().trim())) {
            mParams.addProperty("transferProjectId", mSelectTransferredProjectId);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        // Only fields annotated with Gson's @Expose are serialized for each row.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> adapterList = mItemAdapter.getData();
        // Only rows flagged as edited are sent; when none are, detailDTOList is still present as
        // an empty array.
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> dataList = new ArrayList<>();//只包含已编辑的明细
        if (!Tools.listIsEmpty(adapterList)) {
            for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : adapterList) {
                if (bean.isEdit()) dataList.add(bean);
            }
        }
        if (!Tools.listIsEmpty(dataList)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(dataList)).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        } else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList<>())).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // submitRequest checks for this key to choose the save toast over the publish toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        uploadFile();
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Submitting requires a project, an assignor, a date, a transfer-in project and at least
        // one row; each is checked through its label or the list, stopping at the first one
        // missing.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择处置人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择处置日期");
            return;
        }
        if (TextUtils.isEmpty(mTransferredProjectTv.getText().toString().trim())) {
            showToast("请选择调入项目");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("调拨明细不能为空");
            return;
        }
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> adapterList = mItemAdapter.getData();
        // Every row needs a transfer quantity; the message numbers rows from one, so the third row
        // is reported as 3.
        for (int i = 0; i < adapterList.size(); i++) {//调出数量不能为空
            if (TextUtils.isEmpty(adapterList.get(i).getTransferQuantity())) {
                showToast("调拨明细，明细" + (i + 1) + "调出数量未填写");
                return;
            }
        }

        // Unlike onSave, the required fields are always added and processStatus is left out, which
        // is how submitRequest tells the two apart.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("assignorId", mPersonId);
        mParams.addProperty("transferDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("transferProjectId", mSelectTransferredProjectId);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> dataList = new ArrayList<>();//只包含已编辑的明细
        if (!Tools.listIsEmpty(adapterList)) {
            for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : adapterList) {
                if (bean.isEdit()) dataList.add(bean);
            }
        }
        if (!Tools.listIsEmpty(dataList)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(dataList)).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        } else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList<>())).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * 上传图片或文件
     */
    private void uploadFile() {
        // Items whose path starts with "http" only contribute their attach id. All other items are
        // collected for upload.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder();
            for (UploadFileBean item : mAttachmentAdapter.getData()) {
                if (!item.getPath().startsWith("http")) {//不是http开头，则不是从详情返回的图片或文件，直接加进url集合
                    uploadList.add(item);
                } else {
                    attachIds.append(",").append(item.getAttachId());
                }
            }
            // mAttachIds is cleared first and assigned only when kept ids exist, so each call
            // starts from the attachments currently in the list.
            mAttachIds = null;
            if (!TextUtils.isEmpty(attachIds.toString())) {
                mAttachIds = attachIds.substring(1);
            }

            // No local files remain, so the kept ids go straight into the request without an
            // upload.
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // The request is sent only from the upload callback, once the new attach ids are
                // known.
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String uploadPath, String newAttachIds) {
                        // Uploaded ids are appended after any kept ids, for example "k1" plus
                        // "u1,u2" gives "k1,u1,u2".
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + newAttachIds;
                        } else mAttachIds = newAttachIds;
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments at all, attachIds is sent as an empty string.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * 保存/发布 请求
     */
    private void submitRequest() {
        // The body is mParams serialized as a JSON string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> request = mApi.submitMaterialAllocation(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // When rows were removed, the removal request is zipped with the submit request, so the
        // success handling runs only after both have emitted a response.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeRequest = mApi.removeMaterialAllocationInventory(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(request, removeRequest, (submitResponse, removeResponse) -> {
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String o) {
                    // processStatus exists only after onSave. On success the screen posts event
                    // 1008 on RxBus, returns RESULT_OK to its caller and closes.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Without pending removals only the submit request is made, with the same success
            // handling.
            request.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse response) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
