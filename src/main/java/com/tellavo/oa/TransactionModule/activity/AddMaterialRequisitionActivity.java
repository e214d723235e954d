/*
 * Lets the user create or edit a material requisition by choosing a project, recipient, date,
 * outbound reviewer and material rows, then either saving it as a draft or submitting it. initData
 * sets defaults from the logged-in user, or from a record passed in the intent extra "bean", and
 * starts the project-list, approval-flow and saved-row requests. Material picks come back through
 * onActivityResult, which merges them into the adapter and queues removed saved rows in
 * mRemoveInventoryIds. onSave and onSubmit each rebuild mParams and pass it to submitRequest.
 * submitRequest posts it and, when rows were removed, also sends the delete request; both must
 * succeed before the screen closes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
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
import com.tellavo.oa.TransactionModule.adapter.MaterialRequisitionItemAdapter;
import com.tellavo.oa.TransactionModule.model.DisposalMaterialDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionDetailBean;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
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
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddMaterialRequisitionActivity extends BaseActivity {

    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.auditor_avatar_iv)
    CircleAvatarView mAuditorAvatarIv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.recyclerView)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.auditor_name_tv)
    TextView mAuditorNameTv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;


    /**
     * Projects from getContractProjectList. The project dialog's positions index into this list,
     * so it must keep the same order as the names shown. It stays null when the list request is
     * skipped or fails, which makes the project picker show its empty toast.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    SelectDateDialog2 mSelectDateDialog;
    /**
     * Holds both saved rows, loaded page by page, and rows newly picked in this session. Its list
     * is what the material picker receives and what onSave and onSubmit filter for sending.
     */
    MaterialRequisitionItemAdapter mItemAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Selection returned by the material picker. onActivityResult trims it to materials not
     * already shown, fills in current quantities and appends it.
     */
    List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> mSelectMaterial;
    /**
     * Record being edited, from the intent extra "bean". Null means a new requisition, so no saved
     * rows are loaded and no "id" is sent.
     */
    MaterialRequisitionDetailBean.DataBean mDataBean;
    /**
     * Created only after the project list loads, and set back to null if that request fails.
     */
    OptionsDialog mSelectProjectDialog;


    /**
     * 删除项Id
     */
    StringBuilder mRemoveInventoryIds;

    /**
     * 选择的项目Id
     */
    String mSelectProjectId;

    /**
     * 领用日期
     */
    long mSelectDate;

    /**
     * 领用人Id
     */
    String mPersonId;

    /**
     * 出库审核人Id
     */
    String mAuditorId;

    /**
     * 附件Ids
     */
    String mAttachIds;

    /**
     * 请求参数
     */
    JsonObject mParams;

    /**
     * One-based page of saved rows. It is incremented before a load-more request and stepped back
     * in doOnTerminate if that request delivers no page.
     */
    int mCurPage = 1;

    /**
     * Retrofit service created in initData; every request on this screen goes through it.
     */
    TransactionApi mApi;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_material_requisition;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mDataBean = (MaterialRequisitionDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The logged-in user is the default recipient; a recipient stored on an edited record
        // overrides this further down.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();

        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10.0F);
        mPersonNameTv.setText(user.getRealName());

        mPersonId = user.getId();

        // The default date is derived from the current time through DateUtils and shown as
        // yyyy-MM-dd. mSelectDate keeps the millisecond value, which is formatted with time of day
        // when the request is built.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));

        // The dialog callback updates mSelectDate and the shown text together, so what is
        // displayed is what gets sent.
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });

        // Each removed id is appended with a leading comma. For example, deleting saved rows 7
        // then 9 gives ",7,9", and submitRequest strips the first character before sending.
        mRemoveInventoryIds = new StringBuilder();

        mItemAdapter = new MaterialRequisitionItemAdapter(new ArrayList<>());
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {

                // Only rows with a server id need a delete request. Rows picked in this session
                // have no id, so they are just dropped from the list.
                if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                }

                mItemAdapter.remove(position);
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Shows the approval steps that getFlow loads for the selected project.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);


        // The project list is only fetched when the project can still be chosen: a new
        // requisition, or an edited one without project info.
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean data) {
                            // mProjectList and dataList are filled in the same loop, so a dialog
                            // position maps to the same project in both.
                            mProjectList = data.getData();

                            List<String> dataList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean bean : data.getData()) {
                                dataList.add(bean.getProjectName());
                            }

                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", dataList, selectPos -> {
                                // Choosing the project that is already selected does nothing. A
                                // different project clears the rows, since the material picker is
                                // opened per project id, and then reloads the approval flow.
                                if (!mProjectList.get(selectPos).getId().equals(mSelectProjectId)) {

                                    mSelectProjectId = mProjectList.get(selectPos).getId();
                                    mProjectNameTv.setText(mProjectList.get(selectPos).getProjectName());

                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();

                                    getFlow();

                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // After a failed request there is no dialog. mProjectList is also
                            // still null then, so the project picker shows its empty toast and
                            // never calls show().
                            mSelectProjectDialog = null;
                        }

                    });
        }


        if (mDataBean != null) {

            // Saved rows are loaded for every edited record, whether or not it has project info.
            getInventoryList();

            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                // Hiding this icon also locks the project, because the project picker returns
                // early unless the icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);

                getFlow();
            }

            if (mDataBean.getRecipient() != null) {
                mPersonId = mDataBean.getRecipient().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getRecipient().getRealName(), mDataBean.getRecipient().getAvatar(), 10.0F);
                mPersonNameTv.setText(mDataBean.getRecipient().getRealName());
            }

            if (!TextUtils.isEmpty(mDataBean.getRequisitionDate())) {
                // The stored date carries a time of day. It is parsed with the full pattern, kept
                // in mSelectDate, and displayed as date only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getRequisitionDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }

            if (mDataBean.getOutboundReviewer() != null) {
                mAuditorId = mDataBean.getOutboundReviewer().getId();
                mAuditorAvatarIv.setAvatar(mDataBean.getOutboundReviewer().getRealName(), mDataBean.getOutboundReviewer().getAvatar(), 10.0F);
                mAuditorNameTv.setText(mDataBean.getOutboundReviewer().getRealName());
            }

            mDescriptionEt.setText(mDataBean.getDescription());
        }
    }

    /**
     * 初始化流程
     */
    private void getFlow() {
        // Loads the approval flow for mSelectProjectId using the fixed "WLLY" argument. On success
        // the flow hint is hidden and the steps are handed to mFlowAdapter.
        mApi.getFlow("WLLY", mSelectProjectId)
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
                        // Service error 11001 gets its own toast about missing approval
                        // configuration. Every other error gets only what super.onError does.
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of saved rows for mDataBean, 10 per page, using the page number in mCurPage.
     * mDataBean must be non-null here.
     */
    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        map.put("query", mDataBean.getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");

        mApi.getMaterialRequisitionInventoryList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // Runs on completion or error. The later-page branch of onNextX hides the
                    // loading layout, so if it is still visible here, no page was delivered (an
                    // error, or a response dropped by the handlerCode filter). The load-more
                    // button then returns and mCurPage is stepped back, so a retry asks for the
                    // same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialRequisitionInventoryListBean>(this) {

                    @Override
                    protected void onNextX(MaterialRequisitionInventoryListBean bean) {
                        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();

                        if (mCurPage == 1) {

                            // The first page decides whether the load-more area appears at all; it
                            // is hidden when there are no saved rows.
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);

                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.addData(list);
                                // Example: with a total of 25 and 10 rows returned, load more is
                                // shown; with a total of 4 and 4 rows returned, load complete is
                                // shown instead.
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }

                        } else {
                            // Later pages compare the number of saved rows fetched so far with
                            // total, not the adapter size, which also holds local picks and
                            // deletions.
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // Example: with a total of 25, page 3 returning 5 rows gives 20 + 5 =
                            // 25, so load complete shows. Page 2 returning 10 rows gives 20, so
                            // load more comes back.
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.save_tv, R.id.submit_tv, R.id.load_more_tv, R.id.select_date_layout, R.id.select_person_layout, R.id.select_auditor_layout, R.id.select_material_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:

                // The project is locked once the tips icon is hidden, which happens when an edited
                // record already has a project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }

                // An empty or null list covers both a failed request and a server with no
                // projects, so show() is only reached when the dialog was built.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;

            case R.id.load_more_tv:
                // The page is advanced before the request, which reads mCurPage. The loading
                // layout shown here is what doOnTerminate checks to decide whether to roll the
                // page back.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;

            case R.id.select_person_layout:
                // The recipient picker and the reviewer picker open the same activity; only the
                // request code, 1012 here and 1027 below, tells onActivityResult which field to
                // fill.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;

            case R.id.select_auditor_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;

            case R.id.select_material_layout:

                // The material picker gets the project id under key "1" and the current rows under
                // "listBean". It returns its full selection under that same key.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }

                startActivityForResult(new Intent(mContext, SelectMaterialRequisitionActivity.class)
                        .putExtra("1", mSelectProjectId)
                        .putExtra("listBean", (Serializable) mItemAdapter.getData()), 1036);

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers change nothing. On RESULT_OK, data is expected to be non-null and to
        // carry a "bean" or "listBean" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1012:
                    DepMemberListBean.DataBean.DeptUsersBean userBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                    mPersonId = userBean.getId();
                    mPersonNameTv.setText(userBean.getRealName());
                    mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10.0F);
                    break;

                case 1027:
                    DepMemberListBean.DataBean.DeptUsersBean auditorBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                    mAuditorId = auditorBean.getId();
                    mAuditorNameTv.setText(auditorBean.getRealName());
                    mAuditorAvatarIv.setAvatar(auditorBean.getRealName(), auditorBean.getAvatar(), 10.0F);
                    break;
                case 1036:
                    // The returned list is the picker's whole selection, including materials
                    // already in the adapter, so it is reconciled against the adapter in two
                    // passes.
                    mSelectMaterial = (List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");

                    List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> dataList = mItemAdapter.getData();

                    // Walks backwards so that removing index i does not shift rows still to be
                    // checked. Rows the picker no longer selects are removed, and saved ones also
                    // get their id queued for deletion.
                    for (int i = dataList.size() - 1; i >= 0; i--) {

                        boolean isSelect = false;
                        for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {

                            if (dataList.get(i).getInventoryId().equals(bean.getInventoryId())) {
                                isSelect = true;
                                break;
                            }
                        }

                        if (!isSelect) {

                            if (!TextUtils.isEmpty(dataList.get(i).getId())) {
                                mRemoveInventoryIds.append(",").append(dataList.get(i).getId());
                            }

                            dataList.remove(i);
                        }
                    }

                    mItemAdapter.notifyDataSetChanged();

                    // Second pass, also backwards for safe removal, drops picks already in the
                    // adapter so only new materials remain. Example: adapter holds A (saved id 7)
                    // and B, and the picker returns B and C; the first pass removes A and appends
                    // ",7", and this pass leaves only C.
                    for (int i = mSelectMaterial.size() - 1; i >= 0; i--) {

                        for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : mItemAdapter.getData()) {

                            if (bean.getInventoryId().equals(mSelectMaterial.get(i).getInventoryId())) {
                                mSelectMaterial.remove(i);
                                break;
                            }

                        }
                    }


                    // Joins the new inventory ids with leading commas. If nothing new was picked,
                    // the method returns before any request is made.
                    StringBuilder sb = new StringBuilder();
                    for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : mSelectMaterial) {

                        sb.append(",").append(bean.getInventoryId());
                    }

                    if (TextUtils.isEmpty(sb.toString())) {
                        return;
                    }

                    // substring(1) drops the leading comma before the id list is sent to fetch
                    // material details.
                    mApi.getDisposalMaterialDetail(sb.substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode)
                            .subscribe(new BaseObserver<DisposalMaterialDetailBean>(this) {
                                @Override
                                protected void onNextX(DisposalMaterialDetailBean o) {

                                    // Copies currentQuantity onto the pick with the same
                                    // inventoryId. A pick with no matching detail keeps whatever
                                    // quantity it already had.
                                    for (DisposalMaterialDetailBean.DataBean bean : o.getData()) {

                                        for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean material : mSelectMaterial) {

                                            if (bean.getInventoryId().equals(material.getInventoryId())) {

                                                material.setCurrentQuantity(bean.getCurrentQuantity());
                                                break;
                                            }
                                        }
                                    }

                                    // Appended only on success, so a failed detail request adds
                                    // none of the new picks.
                                    mItemAdapter.addData(mSelectMaterial);

                                }
                            });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves a draft. Only the project is required; the other fields are added only when their
     * label shows a value, so an unchosen recipient or reviewer is simply left out.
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
            mParams.addProperty("recipientId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("requisitionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mAuditorNameTv.getText().toString().trim())) {
            mParams.addProperty("outboundReviewerId", mAuditorId);
        }


        // Only fields carrying Gson's @Expose annotation are serialized from each row.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> dataList = mItemAdapter.getData();

        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> editedList = new ArrayList<>();

        if (!Tools.listIsEmpty(dataList)) {
            for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : dataList) {

                // Only rows flagged as edited are sent; unchanged saved rows are left out of
                // detailDTOList.
                if (bean.isEdit()) {
                    editedList.add(bean);
                }
            }
        }

        if (!Tools.listIsEmpty(editedList)) {

            JsonArray itemObj = new JsonParser().parse(gson.toJson(editedList)).getAsJsonArray();
            mParams.add("detailDTOList", itemObj);
        } else {

            // An empty array is still sent, so detailDTOList is always present in the body.
            JsonArray itemObj = new JsonParser().parse(gson.toJson(new ArrayList<>())).getAsJsonArray();
            mParams.add("detailDTOList", itemObj);
        }

        // An "id" in the body marks an update to the existing record rather than a new one.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // Marks the body as a draft. submitRequest also checks whether this property is present to
        // choose between the save and submit toasts.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        submitRequest();
    }

    /**
     * Validates project, recipient, date, reviewer and rows in that order, stopping at the first
     * failure with its own toast.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择领用人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择领用日期");
            return;
        }
        if (TextUtils.isEmpty(mAuditorNameTv.getText().toString().trim())) {
            showToast("请选择出库审核人");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("领用明细不能为空");
            return;
        }

        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> dataList = mItemAdapter.getData();

        for (int i = 0; i < dataList.size(); i++) {

            // Every row needs a receipt amount, and the toast numbers rows from one; for example,
            // an empty third row reports detail 3.
            if (TextUtils.isEmpty(dataList.get(i).getReceiptAmount())) {
                showToast("领用明细，明细" + (i + 1) + "本次领用数量未填写");
                return;
            }

        }

        // Rebuilt without processStatus, which submitRequest reads as a submit rather than a save.
        mParams = new JsonObject();


        mParams.addProperty("projectId", mSelectProjectId);

        mParams.addProperty("recipientId", mPersonId);

        mParams.addProperty("requisitionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));

        mParams.addProperty("outboundReviewerId", mAuditorId);

        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }


        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> editedList = new ArrayList<>();

        if (!Tools.listIsEmpty(dataList)) {
            for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : dataList) {

                if (bean.isEdit()) {
                    editedList.add(bean);
                }
            }
        }

        if (!Tools.listIsEmpty(editedList)) {
            JsonArray itemObj = new JsonParser().parse(gson.toJson(editedList)).getAsJsonArray();
            mParams.add("detailDTOList", itemObj);
        } else {

            JsonArray itemObj = new JsonParser().parse(gson.toJson(new ArrayList<>())).getAsJsonArray();
            mParams.add("detailDTOList", itemObj);
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        submitRequest();
    }


    private void submitRequest() {
        // Sends mParams as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());

        Observable<BaseResponse> observable = mApi
                .submitMaterialRequisition(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // With deletions queued, the submit and delete requests are zipped, so the success handler
        // runs only after each has emitted. If either is dropped by the handlerCode filter, zip
        // emits nothing and the screen stays open.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {

            Observable.zip(observable,
                    mApi.removeMaterialRequisitionInventory(mRemoveInventoryIds.toString().substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (submitResponse, removeResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String data) {
                    // The toast depends on whether mParams has processStatus, which only onSave
                    // adds.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");

                    // Posts an event with code 1008 on RxBus and sets RESULT_OK for the caller
                    // before closing.
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });

        } else {

            // With nothing to delete, only the submit request is sent, and it uses the same
            // success steps.
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse o) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");

                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
    }


}
