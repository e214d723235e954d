/*
 * Builds a form for creating or editing a material disposal record: the project, the disposer, the
 * date, the method, a description, a remark, the disposal line items and file attachments. The
 * form is sent to the server either as a draft or as a submission. initData fills the screen with
 * defaults and loads lookup lists. When a serialized "bean" extra is present, it also pre-fills
 * the form from that record and pages in its saved items. The picker screens return through
 * onActivityResult, which merges their choices into the adapters. Saving or submitting runs in a
 * fixed order: onSave or onSubmit builds mParams, uploadFile adds the attachment ids, and
 * submitRequest posts the form and, if any saved items were deleted, sends their removal in
 * parallel.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.app.Activity;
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
import com.tellavo.oa.TransactionModule.adapter.MaterialDisposalItemAdapter;
import com.tellavo.oa.TransactionModule.model.DisposalMaterialDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMaterialDisposalActivity extends BaseActivity {

    RecyclerView mItemRecyclerView;
    RecyclerView mAttachmentRecyclerView;
    RecyclerView mFlowRecyclerView;
    TextView mProjectNameTv;
    ImageView mSelectProjectTipsIv;
    TextView mPersonNameTv;
    CircleAvatarView mPersonAvatarIv;
    TextView mDateTv;
    TextView mDisposalMethodTv;
    EditText mDescriptionEt;
    EditText mRemarkEt;
    LinearLayout mLoadingLayout;
    TextView mLoadMoreTv;
    TextView mLoadCompleteTv;

    /**
     * Record being edited, or null when creating. Several branches below test it to choose between
     * prefill and a fresh form.
     */
    MaterialDisposalDetailBean.DataBean mDataBean;
    MaterialDisposalItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    TransactionApi mApi;
    SelectDateDialog2 mSelectDateDialog;
    OptionsDialog mSelectMethodDialog;
    OptionsDialog mSelectProjectDialog;
    List<TypeListBean.DataBean> mMethodList;
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * New picks returned by the material picker. After reconciliation it holds only records not
     * already in the item adapter, and the detail callback updates and appends exactly these.
     */
    List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> mSelectMaterial;
    /**
     * Request body shared across the save chain. onSave or onSubmit recreates it, uploadFile adds
     * attachIds, and submitRequest serializes it. The presence of processStatus tells a draft from
     * a submission.
     */
    JsonObject mParams;
    /**
     * Server ids of saved items the user removed, each prefixed with a comma, for example ",7,9".
     * submitRequest strips the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;
    String mSelectProjectId;
    String mPersonId;
    /**
     * Disposal date as epoch milliseconds. It is formatted as yyyy-MM-dd for display and as
     * yyyy-MM-dd HH:mm:ss for the request.
     */
    long mSelectDate;
    /**
     * One-based page of the saved items list, fetched 10 at a time. It is advanced before a
     * load-more request and rolled back if that request produces no page.
     */
    int mCurPage = 1;
    String mSelectMethod;
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_material_disposal;
    }

    @Override
    protected void initData() {
        // The API client must exist before any of the requests below are issued.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (MaterialDisposalDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // Defaults the disposer to the logged-in user. The editing branch further down may replace
        // this with the record's saved disposer.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10.0F);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // Defaults the date to today, passed through DateUtils.setZeroTimeStamp2. The date dialog
        // callback later replaces both the stored value and the label.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, (date) -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        // Starts empty, so an empty string means nothing to remove when submitRequest checks it.
        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter = new MaterialDisposalItemAdapter(new ArrayList<>());
        // Deleting a row that has a server id queues that id for removal on the server. Rows added
        // in this session have an empty id and are simply dropped.
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                }
                mItemAdapter.remove(position);
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The second argument is passed as true when building this attachment list, and the
        // delete_iv child click handler below removes a row.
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

        // Loads the disposal method dictionary. The method dialog exists only after this succeeds
        // with a non-empty list, which is why the click handler checks it for null.
        mApi.getTypeList("dispose_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        if (Tools.listIsEmpty(bean.getData())) return;
                        mMethodList = bean.getData();
                        List<String> methods = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : bean.getData()) {
                            methods.add(dataBean.getDictValue());
                        }
                        // The chosen option index maps back into mMethodList. The dictKey is
                        // stored for the request, and the dictValue is shown to the user.
                        mSelectMethodDialog = new OptionsDialog(mContext, "选择处置方式", methods, option -> {
                            mSelectMethod = mMethodList.get(option).getDictKey();
                            mDisposalMethodTv.setText(mMethodList.get(option).getDictValue());
                        });
                    }
                });

        // The project list is fetched only when no project is fixed by the record being edited.
        // Otherwise the project cannot be changed, so no dialog is needed.
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> nameList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                                nameList.add(dataBean.getProjectName());
                            }
                            // Picking the already selected project does nothing. Picking a
                            // different one clears the line items, since they were chosen for the
                            // old project, and reloads the approval flow for the new project.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, option -> {
                                if (mProjectList.get(option).getId().equals(mSelectProjectId)) return;
                                mSelectProjectId = mProjectList.get(option).getId();
                                mProjectNameTv.setText(mProjectList.get(option).getProjectName());
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                getFlow();
                            });
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // After a failed load, mProjectList stays unset, so the project click
                            // shows the no-projects toast instead of opening this dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        if (mDataBean != null) {
            // Loads the first page of the record's saved line items, with mCurPage still at 1.
            getInventoryList();

            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding this icon also locks the project, because the project click handler
                // returns unless the icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            if (mDataBean.getDisposer() != null) {
                mPersonId = mDataBean.getDisposer().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getDisposer().getRealName(), mDataBean.getDisposer().getAvatar(), 10.0F);
                mPersonNameTv.setText(mDataBean.getDisposer().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getDisposeDate())) {
                // The server date string is parsed as yyyy-MM-dd HH:mm:ss and then redisplayed as
                // a date only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getDisposeDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mDescriptionEt.setText(mDataBean.getDescription());
            mDisposalMethodTv.setText(mDataBean.getDisposeMethodName());
            mSelectMethod = mDataBean.getDisposeMethod();
            mRemarkEt.setText(mDataBean.getRemark());

            // Saved attachments are wrapped as UploadFileBean so they share one adapter with newly
            // picked local files. uploadFile tells them apart by their path.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Fetches the approval flow steps for the selected project, using the type code "WLCZ" and
     * mSelectProjectId.
     */
    private void getFlow() {
        mApi.getFlow("WLCZ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        // A successful flow load hides the flow_tips_tv hint view and shows the
                        // steps.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (t instanceof ServiceException) {
                            // Only a ServiceException with this specific code gets the extra
                            // toast. Other errors are left to the base observer.
                            if (((ServiceException) t).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * Requests page mCurPage of the edited record's line items, 10 per page, queried by the record
     * id.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mDataBean.getId());
        map.put("size", "10");
        map.put("current", "" + mCurPage);
        mApi.getMaterialDisposalInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialDisposalInventoryListBean>(this) {
                    @Override
                    protected void onNextX(MaterialDisposalInventoryListBean bean) {
                        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // On the first page the footer shows only if records exist. If those
                        // records already cover the total, the complete label shows instead of
                        // load-more. For example, 7 records with a total of 7 shows complete,
                        // while 10 records with a total of 24 shows load-more.
                        if(mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.addData(list);
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        }else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // Counts the records loaded so far from the page number. For example,
                            // page 3 with 4 records gives 2*10+4=24, so a total of 24 shows the
                            // complete label.
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            }else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches every clickable control on the form by its view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // The project is locked when the tips icon is hidden, which happens when editing a
                // record that already has a project.
                if(mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    break;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_material_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // The picker receives the current project id and the current items, so it can show
                // what is already selected. Its result comes back under request code 1036.
                startActivityForResult(new Intent(mContext, SelectDisposalMaterialActivity.class)
                        .putExtra("1", mSelectProjectId)
                        .putExtra("listBean", (Serializable) mItemAdapter.getData()), 1036);
                break;
            case R.id.select_disposal_method_layout:
                if (mSelectMethodDialog != null) {
                    mSelectMethodDialog.show();
                }
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.upload_layout:
                // Requests storage permissions before opening the system picker for any file type,
                // with multiple selection allowed. The files return under request code 1028.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");//设置类型
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.load_more_tv:
                // The page number is incremented before the request. The doOnTerminate step in
                // getInventoryList decrements it again if no page arrives.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so every branch below can assume a result was chosen.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1012://选择处置人
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10.0F);
                break;
            case 1028:
                if (data != null) {
                    // A single pick comes back in getData and multiple picks in ClipData. getData
                    // is skipped when it equals the first clip item, so that file is not added
                    // twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            // A missing single file stops handling of the whole result, including
                            // any ClipData items. A missing file inside the loop below only skips
                            // that one item.
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (null != clipData) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri fileUri = clipData.getItemAt(i).getUri();
                            File file = UriUtils.uri2File(fileUri);
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1036:
                mSelectMaterial = (List<MaterialDisposalInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                //取消勾选时删除数据
                List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> items = mItemAdapter.getData();
                // Iterates backwards so that removing index i does not shift the rows still to be
                // checked. Removed rows that have a server id are queued for deletion, just like a
                // manual delete.
                for (int i = items.size() - 1; i >= 0; i--) {
                    boolean isHave = false;
                    for (MaterialDisposalInventoryListBean.DataBean.RecordsBean material : mSelectMaterial) {
                        if (items.get(i).getInventoryId().equals(material.getInventoryId())) {
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        if (!TextUtils.isEmpty(items.get(i).getId())) {
                            mRemoveInventoryIds.append(",").append(items.get(i).getId());
                        }
                        items.remove(i);
                    }
                }
                mItemAdapter.notifyDataSetChanged();

                //移除已存在的数据
                for (int i = mSelectMaterial.size() - 1; i >= 0; i--) {
                    for (MaterialDisposalInventoryListBean.DataBean.RecordsBean material : mItemAdapter.getData()) {
                        if (material.getInventoryId().equals(mSelectMaterial.get(i).getInventoryId())) {
                            mSelectMaterial.remove(i);
                            break;
                        }
                    }
                }

                // Joins the new inventory ids with leading commas, then strips the first comma.
                // For example, ids 5 and 8 become ",5,8" and then "5,8". An empty result means
                // nothing new was picked, so no request is made.
                StringBuilder sb = new StringBuilder();
                for (MaterialDisposalInventoryListBean.DataBean.RecordsBean material : mSelectMaterial) {
                    sb.append(",");
                    sb.append(material.getInventoryId());
                }
                if (TextUtils.isEmpty(sb.toString())) return;
                mApi.getDisposalMaterialDetail(sb.substring(1))
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<DisposalMaterialDetailBean>(this) {
                            @Override
                            protected void onNextX(DisposalMaterialDetailBean bean) {
                                // Copies the current quantity from the detail response onto each
                                // matching new pick by inventoryId, then appends all the new picks
                                // at once.
                                for (DisposalMaterialDetailBean.DataBean dataBean : bean.getData()) {
                                    for (MaterialDisposalInventoryListBean.DataBean.RecordsBean recordsBean : mSelectMaterial) {
                                        if (dataBean.getInventoryId().equals(recordsBean.getInventoryId())) {
                                            recordsBean.setCurrentQuantity(dataBean.getCurrentQuantity());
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
     * Builds a draft. Only the project is required, and each optional field is sent only when its
     * on-screen text is non-blank.
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            // The disposer id is sent only when a name is displayed, because mPersonId is always
            // filled from a default or a picked member.
            mParams.addProperty("disposerId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("disposeDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mDisposalMethodTv.getText().toString().trim())) {
            mParams.addProperty("disposeMethod", mSelectMethod);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        // This Gson instance serializes only fields marked with @Expose, so each item's JSON holds
        // just those fields.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> datas = mItemAdapter.getData();
        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> list = new ArrayList<>();
        if (!Tools.listIsEmpty(datas)) {
            for (MaterialDisposalInventoryListBean.DataBean.RecordsBean bean : datas) {
                // Only rows whose isEdit() returns true go into detailDTOList. When none qualify,
                // an empty array is still sent so the key is always present.
                if (bean.isEdit()) {
                    list.add(bean);
                }
            }
        }
        if (!Tools.listIsEmpty(list)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList())).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }
        if (mDataBean != null) {
            // Including the id makes the request update the edited record instead of creating a
            // new one.
            mParams.addProperty("id", mDataBean.getId());
        }
        // Marks the request as a draft. onSubmit never sets this key, and submitRequest reads it
        // to choose the success toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Validates the project, the disposer, the date and the method, then requires at least one
     * line item with a disposal quantity before building the full request.
     */
    private void onSubmit() {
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
        if (TextUtils.isEmpty(mDisposalMethodTv.getText().toString().trim())) {
            showToast("请选择处置方式");
            return;
        }

        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("处置明细不能为空");
            return;
        }
        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> datas = mItemAdapter.getData();
        // Reports the first row with a blank quantity by its one-based position. For example, an
        // empty third row puts 3 in the toast.
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.isEmpty(datas.get(i).getDisposalQuantity())) {
                showToast("处置明细，明细" + (i + 1) + "本次处置数量未填写");
                return;
            }
        }

        // Required fields are added unconditionally here, because the checks above guarantee that
        // they are displayed.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("disposerId", mPersonId);
        mParams.addProperty("disposeDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("disposeMethod", mSelectMethod);
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> list = new ArrayList<>();
        if (!Tools.listIsEmpty(datas)) {
            for (MaterialDisposalInventoryListBean.DataBean.RecordsBean bean : datas) {
                if (bean.isEdit()) {
                    list.add(bean);
                }
            }
        }
        if (!Tools.listIsEmpty(list)) {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }else {
            JsonArray jsonArray = new JsonParser().parse(gson.toJson(new ArrayList())).getAsJsonArray();
            mParams.add("detailDTOList", jsonArray);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Adds attachIds to mParams and then calls submitRequest exactly once, either right away or
     * after local files finish uploading.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // Paths that start with "http" are attachments already stored on the server, so
                // their existing ids are reused. Any other path is a local file that must be
                // uploaded first.
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    stringBuilder.append(",").append(bean.getAttachId());
                }
            }
            mAttachIds = null;
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                // The same leading-comma rule applies here. If none of the attachments are remote,
                // mAttachIds stays empty.
                mAttachIds = stringBuilder.substring(1);
            }
            if (!Tools.listIsEmpty(list)) {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            // Appends the newly uploaded ids after the reused ones. For example,
                            // kept ids "a,b" plus uploaded "c" give "a,b,c".
                            mAttachIds += "," + attachIds;
                        } else {
                            mAttachIds = attachIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            } else {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            }
        } else {
            // With no attachments at all, an empty string is sent.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    private void submitRequest() {
        // Sends mParams as a JSON request body. mParams must already contain attachIds when this
        // runs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submit = mApi.submitMaterialDisposal(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // When saved rows were deleted, zip runs the submit and the removal together. The success
        // handler runs only if both requests emit, and if either response is filtered out by
        // handlerCode, nothing happens.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // substring(1) drops the leading comma, so ",7,9" is sent as "7,9".
            Observable.zip(submit, mApi.removeMaterialDisposalInventory(mRemoveInventoryIds.toString().substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (submitResponse, removeResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String response) {
                            // A missing processStatus means this was a submission, and its
                            // presence means a draft save, which selects the matching toast text.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            // Posts event 1008 on the bus, sets RESULT_OK for the caller and
                            // closes the screen.
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(Activity.RESULT_OK);
                            AddMaterialDisposalActivity.this.finish();
                        }
                    });
        } else {
            submit.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse response) {
                    // Same success handling as the zip branch, used when there are no deletions to
                    // send.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(Activity.RESULT_OK);
                    AddMaterialDisposalActivity.this.finish();
                }
            });
        }
    }
}
