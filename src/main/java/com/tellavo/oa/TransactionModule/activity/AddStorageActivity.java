/*
 * Shows a form for creating or editing a stock-in record and sends it to the server as JSON. When
 * the intent carries a "bean" extra, the form is filled from that record and its existing items
 * are loaded. Otherwise the user picks a project from a loaded list. Picking a project loads its
 * material acceptances and its approval flow, and picking an acceptance loads its details into the
 * item list. Save and submit each validate the form and build mParams, then uploadFile adds
 * attachment ids, uploading new files first if there are any, before submitRequest posts the body
 * and closes the screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.StorageItemAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectAcceptanceDetailBean;
import com.tellavo.oa.TransactionModule.model.ProjectDeliveryNoteListBean;
import com.tellavo.oa.TransactionModule.model.StorageDetailBean;
import com.tellavo.oa.TransactionModule.model.StorageInventoryListBean;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 入库--新增
 */
public class AddStorageActivity extends BaseActivity {

    /**
     * Its visibility doubles as the switch for project selection: onViewClicked ignores taps on
     * the project row once initData hides it for a record that already has a project.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.acceptance_tv)
    TextView mAcceptanceTv;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.acceptance_avatar_iv)
    CircleAvatarView mAcceptanceAvatarIv;
    @BindView(R.id.acceptance_name_tv)
    TextView mAcceptanceNameTv;
    @BindView(R.id.acceptance_date_tv)
    TextView mAcceptanceDateTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.item_recyclerView)
    RecyclerView mItemRecyclerView;
    /**
     * Shown whenever the item list has just been cleared and hidden once items arrive from the
     * server.
     */
    @BindView(R.id.inventory_tips_tv)
    TextView mInventoryTipsTv;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;

    TransactionApi mApi;
    /**
     * Set from the project dialog or from the edited record; getFlow and getProjectAcceptanceList
     * use it, and it is sent as projectId.
     */
    String mSelectProjectId;
    /**
     * Same order as the names given to the project dialog, so the dialog's position indexes
     * straight into this list.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    List<ProjectDeliveryNoteListBean.DataBean> mAcceptanceList;
    /**
     * Depositor id; starts as the logged-in user, then may be replaced by the edited record's
     * depositor or by the member picker.
     */
    String mPersonId;
    String mSelectAcceptanceId;
    /**
     * Depositor date in milliseconds; it is shown as yyyy-MM-dd and sent as yyyy-MM-dd HH:mm:ss.
     */
    long mSelectDate;
    SelectDateDialog2 mSelectDateDialog;
    OptionsDialog mSelectProjectDialog;
    OptionsDialog mSelectAcceptanceDialog;
    StorageItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Request body, rebuilt from scratch by each onSave or onSubmit, finished by uploadFile and
     * read by submitRequest. This includes its processStatus key, which decides the success toast.
     */
    JsonObject mParams;
    /**
     * Comma-joined attachment ids that are sent as attachIds; it is reset to null at the start of
     * every uploadFile call.
     */
    String mAttachIds;
    /**
     * Module id of the chosen acceptance, passed as a string to getProjectAcceptanceDetail; set to
     * -1 when the project changes.
     */
    int mMaterialType;
    FlowAdapter mFlowAdapter;
    /**
     * Record being edited; null means a new entry, and non-null also adds its id to the request so
     * the server gets the existing record's id.
     */
    StorageDetailBean.DataBean mDataBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_storage;
    }

    @Override
    protected void initData() {
        // The API client must exist before any of the requests below run, so it is created first.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // Edit mode is decided only by whether this extra is present.
        mDataBean = (StorageDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        //当前用户信息
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        // Defaults the depositor to the current user; in edit mode the record's depositor may
        // replace this further down.
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();

        //当前日期
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, new SelectDateDialog2.OnDateChangeListener() {
            @Override
            public void onComplete(long time) {
                mSelectDate = time;
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
        });
        // Starts empty; items come later from getInventoryList in edit mode or from
        // getProjectAcceptanceDetail after an acceptance is picked.
        mItemAdapter = new StorageItemAdapter(new ArrayList<>());
        mItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal is local only; the server sees whatever items remain when the form is
                // serialized on save or submit.
                if (view.getId() == R.id.delete_iv) {
                    mItemAdapter.remove(position);
                }
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_iv) {
                    mAttachmentAdapter.remove(position);
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        //获取项目列表
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            // The project list is fetched only when no project comes from the edited record; in
            // that case the project row stays locked anyway.
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean marginProjectListBean) {
                            mProjectList = marginProjectListBean.getData();
                            List<String> projectList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : marginProjectListBean.getData()) {
                                projectList.add(dataBean.getProjectName());
                            }
                            // The dialog is built only after the list arrives, so until then
                            // mSelectProjectDialog is null.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectList, new OptionsDialog.OnOptionsChangeListener() {
                                @Override
                                public void onOptionsChanged(int pos) {
                                    // Choosing the project that is already selected does nothing.
                                    // A different project clears every acceptance-dependent field,
                                    // empties the items and shows the empty tip, then reloads
                                    // acceptances and the flow for the new id.
                                    if (!mProjectList.get(pos).getId().equals(mSelectProjectId)) {
                                        mSelectProjectId = mProjectList.get(pos).getId();
                                        mProjectNameTv.setText(mProjectList.get(pos).getProjectName());
                                        mSelectAcceptanceId = null;
                                        mAcceptanceTv.setText("");
                                        mSupplierNameTv.setText("");
                                        mMaterialType = -1;
                                        mAcceptanceAvatarIv.setAvatar(null, null, 10);
                                        mAcceptanceNameTv.setText("");
                                        // The backing list is cleared in place, so the adapter
                                        // must be told by notifyDataSetChanged.
                                        mItemAdapter.getData().clear();
                                        mItemAdapter.notifyDataSetChanged();
                                        mInventoryTipsTv.setVisibility(View.VISIBLE);
                                        getProjectAcceptanceList();
                                        getFlow();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the dialog reference is dropped, so no dialog from an
                            // earlier load stays usable.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //如果是编辑
        if (mDataBean != null) {
            // Edit mode loads the record's saved items; this happens whether or not the record has
            // a project.
            getInventoryList();
            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding the icon locks the project row, because onViewClicked checks this
                // visibility before opening the picker.
                mSelectProjectTipsIv.setVisibility(View.GONE);

                // With the project known, acceptances and flow are loaded here just as a dialog
                // pick would load them.
                getProjectAcceptanceList();
                getFlow();
            }
            // The stored acceptance id fills the label, which also makes onSubmit's non-empty
            // acceptance check pass without a new pick.
            mAcceptanceTv.setText(mDataBean.getAcceptanceId());
            mSelectAcceptanceId = mDataBean.getAcceptanceId();
            mSupplierNameTv.setText(mDataBean.getSupplierName());
            if (mDataBean.getAcceptor() != null) {
                mAcceptanceAvatarIv.setAvatar(mDataBean.getAcceptor().getRealName(), mDataBean.getAcceptor().getAvatar(), 10);
                mAcceptanceNameTv.setText(mDataBean.getAcceptor().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getAcceptanceDate())) {
                // Server dates come as yyyy-MM-dd HH:mm:ss strings; they are turned into
                // milliseconds and shown as yyyy-MM-dd only.
                mAcceptanceDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(mDataBean.getAcceptanceDate(), "yyyy-MM-dd HH:mm:ss")));
            }
            if (mDataBean.getDepositor() != null) {
                mPersonId = mDataBean.getDepositor().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getDepositor().getRealName(), mDataBean.getDepositor().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getDepositor().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getDepositorDate())) {
                // Replaces today's default so the saved depositor date is shown and sent back
                // unchanged unless the user picks another.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getDepositorDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mRemarkEt.setText(mDataBean.getRemark());
            // Saved attachments are wrapped as UploadFileBean. uploadFile treats any entry whose
            // path starts with http as already uploaded and reuses its attach id.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> data = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    data.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(data);
            }
        }
    }

    //获取审批流程
    private void getFlow() {
        // Needs mSelectProjectId to be set. On success it hides the flow tip and lists the
        // approval steps. On a ServiceException with code 11001 it asks the user to contact an
        // administrator, and the tip stays visible.
        mApi.getFlow("WLRK", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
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
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    //获取入库明细
    private void getInventoryList() {
        // The query value is the edited record's id; size and current are sent as shown with no
        // paging done here.
        Map<String, String> params = new HashMap<>();
        params.put("query", mDataBean.getId());
        params.put("size", "-1");
        params.put("current", "1");
        mApi.getStorageInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<StorageInventoryListBean>(this) {
                    @Override
                    protected void onNextX(StorageInventoryListBean storageInventoryListBean) {
                        // Replaces any current items with the saved records and hides the empty
                        // tip.
                        mItemAdapter.setNewData(storageInventoryListBean.getData().getRecords());
                        mInventoryTipsTv.setVisibility(View.GONE);
                    }
                });
    }

    //获取项目关联物料验收
    private void getProjectAcceptanceList() {
        // Each call builds a new acceptance dialog that replaces the previous one, so after a
        // project change only the new project's acceptances can be picked.
        mApi.getProjectAcceptanceList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectDeliveryNoteListBean>(this) {
                    @Override
                    protected void onNextX(ProjectDeliveryNoteListBean bean) {
                        mAcceptanceList = bean.getData();
                        List<String> acceptanceList = new ArrayList<>();
                        for (ProjectDeliveryNoteListBean.DataBean dataBean : bean.getData()) {
                            acceptanceList.add(dataBean.getName());
                        }
                        // Until this callback has run, mSelectAcceptanceDialog is null and a tap
                        // on the acceptance row does nothing.
                        mSelectAcceptanceDialog = new OptionsDialog(mContext, "选择物料验收", acceptanceList, new OptionsDialog.OnOptionsChangeListener() {
                            @Override
                            public void onOptionsChanged(int pos) {
                                ProjectDeliveryNoteListBean.DataBean data = mAcceptanceList.get(pos);
                                // Re-picking the same acceptance is ignored. A new one records its
                                // id, name and module id, clears the supplier, acceptor and items,
                                // then loads the details.
                                if (!data.getId().equals(mSelectAcceptanceId)) {
                                    mSelectAcceptanceId = data.getId();
                                    mAcceptanceTv.setText(data.getName());
                                    mMaterialType = data.getModuleId();

                                    mSupplierNameTv.setText("");
                                    mSupplierNameTv.setText("");
                                    mAcceptanceAvatarIv.setAvatar(null, null, 10);
                                    mAcceptanceNameTv.setText("");
                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();
                                    mInventoryTipsTv.setVisibility(View.VISIBLE);

                                    getProjectAcceptanceDetail();
                                }
                            }
                        });
                    }
                });
    }

    //获取验收单详情
    private void getProjectAcceptanceDetail() {
        // The int module id is turned into text for the call, for example 3 becomes "3", or "-1"
        // right after a project change.
        mApi.getProjectAcceptanceDetail(mSelectAcceptanceId, mMaterialType + "")
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectAcceptanceDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectAcceptanceDetailBean bean) {
                        mSupplierNameTv.setText(bean.getData().getSupplierName());
                        if (bean.getData().getAcceptor() != null) {
                            mAcceptanceAvatarIv.setAvatar(bean.getData().getAcceptor().getRealName(), bean.getData().getAcceptor().getAvatar(), 10);
                            mAcceptanceNameTv.setText(bean.getData().getAcceptor().getRealName());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getAcceptanceDate())) {
                            mAcceptanceDateTv.setText(DateUtils.parse("yyyy-MM-dd", DateUtils.convertTimeToLong(bean.getData().getAcceptanceDate(), "yyyy-MM-dd HH:mm:ss")));
                        }
                        // parse runs before the detail list is read, so the list handed to the
                        // adapter is the one as it stands after parse.
                        bean.parse();
                        // The acceptance's detail lines replace the item list and become the
                        // stock-in items that are later serialized.
                        mItemAdapter.setNewData(bean.getData().getDetailVOList());
                        mInventoryTipsTv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Handles every clickable row and button on the form in a single switch on the view id.
     */
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout, R.id.select_acceptance_layout, R.id.select_person_layout
            , R.id.select_date_layout, R.id.upload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // Project selection is allowed only while the tip icon shows, that is, not when
                // editing a record that already has a project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                // An empty or not-yet-loaded list only shows a toast; a non-empty list means the
                // dialog was built in the same callback.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_acceptance_layout:
                // The check uses the shown project name, which is non-empty after a dialog pick or
                // in edit mode with a project.
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("请先选择项目");
                    return;
                }
                if (mSelectAcceptanceDialog != null) {
                    if (Tools.listIsEmpty(mSelectAcceptanceDialog.getDataList())) {
                        showToast("此项目没有可选物料验收");
                    } else {
                        mSelectAcceptanceDialog.show();
                    }
                }
                break;
            case R.id.select_person_layout:
                // Request code 1012 is matched in onActivityResult, which takes the chosen member
                // as depositor.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.upload_layout:
                // Storage permission is requested first. When it is granted, the system picker
                // opens for any file type with multiple selection, and its result comes back as
                // 1028. When it is denied, a settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1028:
                if (data == null) {
                    break;
                }
                // A picker may return both a single Uri and ClipData. The single Uri is added only
                // when no ClipData exists or its first item differs, so a file reported in both
                // places is not added twice. For example, three picked files whose first also
                // appears in getData are added once each by the loop below.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    // A missing single file returns at once, which also skips any ClipData items.
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        File file = UriUtils.uri2File(item.getUri());
                        // Inside the loop a missing file only shows a toast and the rest are still
                        // added.
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1012:
                // The member screen returns the chosen member as the "bean" extra, which replaces
                // the depositor id, name and avatar.
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;
        }
    }

    //保存草稿
    private void onSave() {
        // Saving a draft needs only a project and at least one item. Each other field is added
        // only when its label or text is non-empty, and processStatus UNSUBMITTED marks the
        // request as a draft.
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("入库明细不能为空");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mAcceptanceTv.getText().toString().trim())) {
            mParams.addProperty("acceptanceId", mSelectAcceptanceId);
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("depositorId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("depositorDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        // Items are serialized with Gson and parsed back into a JsonArray so they can be nested
        // inside the JsonObject body.
        JsonArray jsonArray = new JsonParser().parse(new Gson().toJson(mItemAdapter.getData())).getAsJsonArray();
        mParams.add("detailDTOList", jsonArray);
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // submitRequest checks this key to show the saved toast instead of the published one.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    //发布单据
    private void onSubmit() {
        // Publishing needs a project, an acceptance, a depositor, a date and at least one item,
        // each with an inbound quantity; the first gap stops with a toast.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mAcceptanceTv.getText().toString().trim())) {
            showToast("请选择物料验收");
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
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("入库明细不能为空");
            return;
        }
        List<StorageInventoryListBean.DataBean.RecordsBean> data = mItemAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i).getInboundQuantity())) {
                // The index is reported starting from one, so an empty quantity on the third item
                // shows 3 in the message.
                showToast("入库明细，明细" + (i + 1) + "本次入库数量未填写");
                return;
            }
        }
        // Unlike onSave, no processStatus is added here, so submitRequest shows the published
        // toast.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("acceptanceId", mSelectAcceptanceId);
        mParams.addProperty("depositorId", mPersonId);
        mParams.addProperty("depositorDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        JsonArray jsonArray = new JsonParser().parse(new Gson().toJson(mItemAdapter.getData())).getAsJsonArray();
        mParams.add("detailDTOList", jsonArray);
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    //上传附件
    private void uploadFile() {
        // With no attachments, attachIds is sent as an empty string and the request goes out at
        // once, with no progress dialog.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            mParams.addProperty("attachIds", "");
            submitRequest();
            return;
        }
        showProgressDialog();
        List<UploadFileBean> uploadList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (UploadFileBean bean : mAttachmentAdapter.getData()) {
            // Local files go into uploadList. Entries whose path starts with http reuse their
            // attach id, and each id is prefixed with a comma.
            if (!bean.getPath().startsWith("http")) {
                uploadList.add(bean);
            } else {
                builder.append(",");
                builder.append(bean.getAttachId());
            }
        }
        mAttachIds = null;
        if (!TextUtils.isEmpty(builder.toString())) {
            // Dropping the leading comma turns ",7,9" into "7,9"; if nothing is reused, mAttachIds
            // stays null.
            mAttachIds = builder.substring(1);
        }
        // When every attachment is reused, the builder has at least one id, so attachIds is sent
        // as that joined list without any upload.
        if (Tools.listIsEmpty(uploadList)) {
            mParams.addProperty("attachIds", mAttachIds);
            submitRequest();
            return;
        }
        // The listener receives one string attachIds for the whole upload. It is added after any
        // reused ids, so with reused "7,9" and attachIds "12,13" the request sends "7,9,12,13".
        // submitRequest runs only from this callback, so the form is not sent before the upload
        // returns.
        UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
            @Override
            protected void onUploadDone(String path, String attachIds) {
                // When nothing was reused, mAttachIds is null and the uploaded ids are used on
                // their own.
                if (!TextUtils.isEmpty(mAttachIds)) {
                    mAttachIds = mAttachIds + "," + attachIds;
                } else {
                    mAttachIds = attachIds;
                }
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            }
        });
    }

    //提交请求
    private void submitRequest() {
        // The finished mParams is sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitStorage(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // Only onSave puts processStatus into mParams, so its presence chooses the
                        // saved toast over the published one.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // After success, it posts an EventMsg with code 1008 on RxBus, returns
                        // RESULT_OK to the caller and closes the form.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
