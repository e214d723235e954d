/*
 * Screen for creating or editing a purchase plan: the user picks a project, then one of that
 * project's plans, edits the plan items and attachments, and saves a draft or submits it. When an
 * existing plan bean arrives in the Intent, initData fills the form from it and pages its stored
 * items in. Otherwise it loads the selectable projects, and each project pick triggers the
 * plan-list and approval-flow requests. onSave and onSubmit both build the shared mParams JSON
 * object, then call uploadFile, which uploads new local attachments, adds their ids to mParams and
 * ends in submitRequest. The chain depends on that order, because each step writes into mParams
 * before the request body is serialized.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchasePlanItemAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchasePlanBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchasePlanItemBean;
import com.tellavo.oa.TransactionModule.model.PurchasePlanDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchasePlanItemBean;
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
 * Request codes used with startActivityForResult: 1012 picks the planner, 1027 picks the
 * responsible person of the item at mCurSelectItemPos, and 1028 returns files from the system
 * picker; 1001 is only the storage permission request code.
 */
public class AddPurchasePlanActivity extends BaseActivity {

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.plan_name_et)
    EditText mPlanNameEt;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.plan_recycler_view)
    RecyclerView mPlanRecyclerView;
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
    @BindView(R.id.plan_tv)
    TextView mPlanTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    /**
     * Date pickers: the first sets the plan date, and the other two write into the item at
     * mCurSelectItemPos, so that index must be set before they are shown.
     */
    SelectDateDialog2 mSelectPlanDateDialog;
    SelectDateDialog2 mSelectPurchaseDateDialog;
    SelectDateDialog2 mSelectInquiryDateDialog;
    PurchasePlanItemAdapter mPlanItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * 1-based page of stored plan items; load_more_tv increments it before requesting, and the
     * request's terminate hook steps it back if the page was not applied.
     */
    int mCurPage = 1;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    /**
     * Plan passed in the Intent extra "bean"; null means a new plan, and non-null supplies the id
     * sent as "id" on save and submit.
     */
    PurchasePlanDetailBean.DataBean mDataBean;
    String mSelectProjectId;
    String mSelectPlanId;
    /**
     * Value sent as planType and as the item-list "state" parameter; it comes from the passed bean
     * or from the chosen plan's module id.
     */
    int mSelectPlanType;
    /**
     * Row whose child view was tapped last, shared by the item date dialogs and the 1027 result so
     * they update the same row.
     */
    int mCurSelectItemPos;
    /**
     * Read from the "inventoryIsEmpty" extra with a default of true, so stored items are only
     * fetched when the caller passes false.
     */
    boolean mItemIsEmpty;
    InputMethodManager mInputMethodManager;
    String mPersonId;
    long mPlanDate;
    String mAttachIds;
    /**
     * Request body under construction; onSave and onSubmit each replace it with a new object, and
     * uploadFile and submitRequest add to it and read it.
     */
    JsonObject mParams;
    List<MarginProjectListBean.DataBean> mProjectList;
    OptionsDialog mSelectProjectDialog;
    List<ProjectPurchasePlanBean.DataBean> mPlanList;
    OptionsDialog mSelectPlanDialog;
    TransactionApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase_plan;
    }

    @Override
    protected void initData() {
        // The API client is created first because every request below, including those fired while
        // filling the form, goes through mApi.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (PurchasePlanDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mItemIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        // Defaults the planner to the logged-in user; a planner in the passed bean or a 1012
        // result replaces these values.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // The plan date is kept as a timestamp in mPlanDate, while the TextView only shows its
        // yyyy-MM-dd form, and onSave and onSubmit format the timestamp again.
        mPlanDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", mPlanDate));
        mSelectPlanDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mPlanDate = timeStamp;
            mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
        });
        // Picking a date marks the item as edited, and only edited items are put into
        // planDetailVOList when saving or submitting.
        mSelectPurchaseDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mPlanItemAdapter.getItem(mCurSelectItemPos).setEdit(true);
            mPlanItemAdapter.getItem(mCurSelectItemPos).setPlanDate(DateUtils.parse("yyyy-MM-dd HH:mm:ss", timeStamp));
            mPlanItemAdapter.notifyItemChanged(mCurSelectItemPos);
        });
        mSelectInquiryDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mPlanItemAdapter.getItem(mCurSelectItemPos).setEdit(true);
            mPlanItemAdapter.getItem(mCurSelectItemPos).setFinishDate(DateUtils.parse("yyyy-MM-dd HH:mm:ss", timeStamp));
            mPlanItemAdapter.notifyItemChanged(mCurSelectItemPos);
        });
        mPlanItemAdapter = new PurchasePlanItemAdapter(new ArrayList<>());
        // The tapped position is stored before any dialog or picker opens, so the callbacks that
        // run later know which row to change.
        mPlanItemAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.select_inquiry_date_layout:
                    mSelectInquiryDateDialog.show();
                    break;
                case R.id.select_person_layout:
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                    break;
                case R.id.select_purchase_date_layout:
                    mSelectPurchaseDateDialog.show();
                    break;
            }
        });
        mPlanRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mPlanRecyclerView.setAdapter(mPlanItemAdapter);
        // bindToRecyclerView lets the adapter look up its row views through the RecyclerView.
        mPlanItemAdapter.bindToRecyclerView(mPlanRecyclerView);
        ((SimpleItemAnimator) mPlanRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Only the delete icon is handled; it removes the attachment from the list, so uploadFile
        // no longer sends it or its id.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is only needed when no project is fixed by the passed bean; in the
        // other case the project selector stays locked because its tips icon is hidden.
        if (mDataBean == null || mDataBean.getProject() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // mProjectList and the dialog labels are built from the same list, so
                            // a dialog position indexes mProjectList directly.
                            mProjectList = bean.getData();
                            List<String> projectList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                                projectList.add(dataBean.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectList, position -> {
                                // Choosing the project that is already selected does nothing, so
                                // its chosen plan and items are kept.
                                if (mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    return;
                                }
                                // Switching project clears the chosen plan, its type, its dialog
                                // and all item rows, because those belong to the old project. The
                                // plan dialog stays null until getProjectPlanList returns.
                                mPlanTv.setText("");
                                mSelectPlanId = "";
                                mSelectPlanType = 0;
                                mSelectPlanDialog = null;
                                mPlanItemAdapter.getData().clear();
                                mPlanItemAdapter.notifyDataSetChanged();

                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                getProjectPlanList();
                                getFlow();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // With the dialog null, mProjectList also stays unset, so the
                            // select_project_layout click stops at its empty-list check before
                            // calling show().
                            mSelectProjectDialog = null;
                        }
                    });
        }

        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                // Plan type is only taken from the bean when the bean also carries a project.
                mSelectPlanType = mDataBean.getPlanType();
                getFlow();
            }
            if (!TextUtils.isEmpty(mDataBean.getPlanId())) {
                mSelectPlanId = mDataBean.getPlanId();
                mPlanTv.setText(mDataBean.getName());
            }
            mPlanNameEt.setText(mDataBean.getPlanName());
            if (mDataBean.getPlanner() != null) {
                mPersonId = mDataBean.getPlanner().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName(), mDataBean.getPlanner().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getPlanDate())) {
                mPlanDate = DateUtils.convertTimeToLong(mDataBean.getPlanDate(), "yyyy-MM-dd HH:mm:ss");
                // The stored date has the form yyyy-MM-dd HH:mm:ss, and the first ten characters
                // give the yyyy-MM-dd shown in the form.
                mPlanDateTv.setText(mDataBean.getPlanDate().substring(0, 10));
            }
            mRemarkEt.setText(mDataBean.getRemark());

            if (!mItemIsEmpty) {
                getPlanItemList();
            }

            // Existing attachments are wrapped as UploadFileBean so they share the adapter with
            // new local files; uploadFile tells them apart by an "http" path prefix.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileList = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    fileList.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(fileList);
            }
        }

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Loads the approval flow for the selected project and hides the flow hint once steps arrive.
     * Error code 11001 gets a toast saying no approval configuration was found and asking the user
     * to contact an administrator; other errors only get the base handling.
     */
    private void getFlow() {
        mApi.getFlow("CGJH", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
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
     * Fetches the plans of the selected project and builds the plan picker. mPlanList and the
     * dialog labels come from the same list, so a position maps straight to a plan.
     */
    private void getProjectPlanList() {
        mApi.getProjectPurchasePlanList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchasePlanBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchasePlanBean bean) {
                        mPlanList = bean.getData();
                        List<String> planList = new ArrayList<>();
                        for (ProjectPurchasePlanBean.DataBean dataBean : bean.getData()) {
                            planList.add(dataBean.getName());
                        }
                        mSelectPlanDialog = new OptionsDialog(mContext, "选择计划", planList, position -> {
                            // Choosing the plan that is already selected returns early and keeps
                            // any edits to its items.
                            if (mPlanList.get(position).getId().equals(mSelectPlanId)) {
                                return;
                            }
                            mSelectPlanId = mPlanList.get(position).getId();
                            // The chosen plan's module id becomes mSelectPlanType, which
                            // getPlanDetail sends as "state" and the save paths send as planType.
                            mSelectPlanType = mPlanList.get(position).getModuleId();
                            mPlanTv.setText(mPlanList.get(position).getName());
                            getPlanDetail();
                        });
                    }
                });
    }

    /**
     * Loads the items of the chosen plan and replaces every row with them through setNewData,
     * dropping any earlier edits.
     */
    private void getPlanDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("planId", mSelectPlanId);
        params.put("state", mSelectPlanType + "");
        mApi.getProjectPurchasePlanItemList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchasePlanItemBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchasePlanItemBean bean) {
                        mPlanItemAdapter.setNewData(bean.getData());
                    }
                });
    }

    /**
     * Fetches one page of ten stored items for the plan in mDataBean and appends them to the
     * adapter. The page comes from mCurPage and moduleId is sent as "1".
     */
    private void getPlanItemList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mCurPage + "");
        params.put("moduleId", "1");

        mApi.getPurchasePlanDetailList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchasePlanItemBean>(this) {
                    @Override
                    protected void onNextX(PurchasePlanItemBean bean) {
                        List<PurchasePlanItemBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // The first page decides whether the paging footer appears at all. An
                        // empty first page hides it and adds nothing.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(
                                    Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (Tools.listIsEmpty(list)) {
                                return;
                            } else {
                                mPlanItemAdapter.addData(list);
                                // With total 25 and a first page of 10 items, 10 < 25, so "load
                                // more" shows and "complete" stays hidden.
                                mLoadMoreTv.setVisibility(
                                        list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(
                                        list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mPlanItemAdapter.addData(list);
                            // Later pages compare the adapter's whole list with the total. With a
                            // total of 25, pages of 10, 10 and 5 give 10, 20 and then 25 rows, and
                            // only the third shows "complete".
                            if (mPlanItemAdapter.getData().size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_person_layout, R.id.select_plan_date_layout, R.id.load_more_tv,
            R.id.upload_layout, R.id.save_tv, R.id.submit_tv, R.id.select_plan_layout, R.id.select_project_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request so getPlanItemList reads the new value,
                // and the loading layout is shown so the terminate hook can tell an unapplied
                // page.
                mCurPage++;
                getPlanItemList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_plan_date_layout:
                mSelectPlanDateDialog.show();
                break;
            case R.id.select_project_layout:
                // A hidden tips icon means the project came from the passed bean and cannot be
                // changed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_plan_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // The dialog is null while a project's plans are loading or after a project
                // switch, and can hold an empty list, and both cases end in the same toast.
                if (mSelectPlanDialog == null || Tools.listIsEmpty(mSelectPlanDialog.getDataList())) {
                    showToast("没有可选计划");
                    return;
                }
                mSelectPlanDialog.show();
                break;
            case R.id.upload_layout:
                // Storage permission is requested before opening the system file picker. Multiple
                // selection is allowed, so results can come back in getData, in getClipData or in
                // both.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");//无类型限制
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return nothing, so all three request codes are only handled with
        // RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012://计划人
                DepMemberListBean.DataBean.DeptUsersBean person = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = person.getId();
                mPersonNameTv.setText(person.getRealName());
                mPersonAvatarIv.setAvatar(person.getRealName(), person.getAvatar(), 10);
                break;
            case 1027://责任人
                // The returned person becomes the principal of the row stored in
                // mCurSelectItemPos, and the row is marked edited so it is sent on save.
                mPlanItemAdapter.getItem(mCurSelectItemPos).setEdit(true);
                DepMemberListBean.DataBean.DeptUsersBean dataBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPlanItemAdapter.getData().get(mCurSelectItemPos).setPrincipal(new PurchasePlanItemBean.DataBean.RecordsBean.
                        PrincipalBean(dataBean.getId(), dataBean.getRealName(), dataBean.getAvatar()));
                mPlanItemAdapter.getData().get(mCurSelectItemPos).setPrincipalId(dataBean.getId());
                mPlanItemAdapter.notifyItemChanged(mCurSelectItemPos);
                break;
            case 1028://添加附件
                if (data != null) {
                    // The single data URI is only added when it is not also the first clip item,
                    // so a picker that fills both fields does not add the same file twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(),
                                file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                            // A URI that cannot be turned into a file gets a toast and is skipped,
                            // and the rest of the selection is still added.
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(),
                                    file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds a draft with only the fields the user filled in. Only the project is required, and it
     * is checked through the project name shown on screen. Emptiness of the plan, planner and date
     * is judged by their TextViews, while the values sent come from the fields behind them.
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }

        mParams.addProperty("projectId", mSelectProjectId);

        if (!TextUtils.isEmpty(mPlanTv.getText().toString().trim())) {
            mParams.addProperty("planId", mSelectPlanId);
            mParams.addProperty("planType", mSelectPlanType);
        }

        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planName", mPlanNameEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("plannerId", mPersonId);
        }

        if (!TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPlanDate));
        }

        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // Only rows marked edited, by a date or person pick or by the adapter, are sent, each
        // stamped with the current plan type.
        List<PurchasePlanItemBean.DataBean.RecordsBean> recordsBeanList = mPlanItemAdapter.getData();

        List<PurchasePlanItemBean.DataBean.RecordsBean> selectItemList = new ArrayList<>();
        if (!Tools.listIsEmpty(recordsBeanList)) {
            for (PurchasePlanItemBean.DataBean.RecordsBean bean : recordsBeanList) {
                if (bean.isEdit()) {
                    bean.setPlanType(mSelectPlanType);
                    selectItemList.add(bean);
                }
            }
            if (!Tools.listIsEmpty(selectItemList)) {
                // With excludeFieldsWithoutExposeAnnotation, only @Expose fields of the items are
                // written into planDetailVOList.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray array = new JsonParser().parse(gson.toJson(selectItemList)).getAsJsonArray();
                mParams.add("planDetailVOList", array);
            }
        }

        // processStatus is only set in onSave. submitRequest checks for it to choose between the
        // save and the publish message.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Checks every required field in screen order and stops at the first one that is missing with
     * a toast naming it. Each item row must also have a plan date, a principal id and a finish
     * date. For example, a missing finish date on the third row shows "明细3".
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPlanTv.getText().toString().trim())) {
            showToast("请选择进场/需用计划");
            return;
        }

        if (TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            showToast("请输入计划名称");
            return;
        }

        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择计划人");
            return;
        }

        if (TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            showToast("请选择计划日期");
            return;
        }

        List<PurchasePlanItemBean.DataBean.RecordsBean> recordsBeanList = mPlanItemAdapter.getData();

        for (int i = 0; i < recordsBeanList.size(); i++) {
            PurchasePlanItemBean.DataBean.RecordsBean bean = recordsBeanList.get(i);
            if (TextUtils.isEmpty(bean.getPlanDate()) || TextUtils.isEmpty(bean.getPrincipalId()) || TextUtils.isEmpty(bean.getFinishDate())) {
                showToast("计划明细，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // mParams is rebuilt only after validation passes, so a failed submit leaves it as it was.
        mParams = new JsonObject();

        List<PurchasePlanItemBean.DataBean.RecordsBean> selectItemList = new ArrayList<>();
        if (!Tools.listIsEmpty(recordsBeanList)) {
            for (PurchasePlanItemBean.DataBean.RecordsBean bean : recordsBeanList) {
                if (bean.isEdit()) {
                    bean.setPlanType(mSelectPlanType);
                    selectItemList.add(bean);
                }
            }
            if (!Tools.listIsEmpty(selectItemList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray array = new JsonParser().parse(gson.toJson(selectItemList)).getAsJsonArray();
                mParams.add("planDetailVOList", array);
            }
        }

        // Submit sends all header fields without condition, since validation has already ensured
        // they are filled, with remark as the only optional field.
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("planId", mSelectPlanId);
        mParams.addProperty("planType", mSelectPlanType);
        mParams.addProperty("planName", mPlanNameEt.getText().toString().trim());
        mParams.addProperty("plannerId", mPersonId);
        mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPlanDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Splits the attachments into server files (path starting with "http"), whose ids are joined
     * into mAttachIds, and local files to upload. Ids "a" and "b" build ",a,b", and substring(1)
     * turns that into "a,b". When there is nothing to upload, the joined ids are sent at once.
     * When there are no attachments at all, attachIds is sent as an empty string.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            mAttachIds = null;
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    uploadList.add(bean);
                } else {
                    stringBuilder.append(",").append(bean.getAttachId());
                }
            }
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                mAttachIds = stringBuilder.substring(1);
            }
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // The request is only sent from onUploadDone, after the upload reports back, so
                // mParams gets attachIds before it is serialized.
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String id) {
                        // mAttachIds keeps the ids of files already on the server, and the
                        // uploaded id is appended after them. It is reset at the start of each
                        // call, so a second save in the same screen starts from the current list.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + id;
                        } else {
                            mAttachIds = id;
                        }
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
     * Serializes mParams as UTF-8 JSON and posts it. On success it shows the save or publish
     * toast, posts event 1008 on RxBus, returns RESULT_OK to the caller and closes the screen.
     */
    private void submitRequest() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitPurchasePlan(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // A null processStatus means the request came from onSubmit, so the toast
                        // says published; drafts from onSave say saved.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
