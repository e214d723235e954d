/*
 * Creates a purchase requisition, or edits one when the intent extra "bean" carries an existing
 * detail bean. initData fills defaults from the logged-in user and today, wires the dialogs and
 * the material, attachment and approval-flow lists, then either loads selectable projects or
 * copies the existing values into the form. Picking a project, purchase type or profession clears
 * whatever depends on it, and the material rows are reconciled with the list the picker screen
 * returns, recording server ids of dropped rows in mRemoveInventoryIds. Save and submit both build
 * the shared mParams, uploadFile adds attachment ids, and submitRequest posts it, together with a
 * removal call when rows were dropped. Save marks the record UNSUBMITTED and checks only project
 * and type; on success an RxBus event is posted and the screen closes with RESULT_OK.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchaseRequisitionMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialInfoBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.SelectDistrictDialog;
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
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加采购申请
 */
public class AddPurchaseRequisitionActivity extends BaseActivity {
    /**
     * Its visibility also acts as a lock: initData hides it when an edited requisition already has
     * a project, and clicks on select_project_layout are ignored unless it is visible.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_type_tv)
    TextView mPurchaseTypeTv;
    @BindView(R.id.profession_name_tv)
    TextView mProfessionNameTv;
    @BindView(R.id.application_name_et)
    EditText mApplicationNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.application_date_tv)
    TextView mApplicationDateTv;
    @BindView(R.id.delivery_date_tv)
    TextView mDeliveryDateTv;
    @BindView(R.id.consignee_avatar_iv)
    CircleAvatarView mConsigneeAvatarIv;
    @BindView(R.id.consignee_name_tv)
    TextView mConsigneeNameTv;
    @BindView(R.id.consignee_phone_et)
    EditText mConsigneePhoneEt;
    @BindView(R.id.delivery_city_tv)
    TextView mDeliveryCityTv;
    @BindView(R.id.delivery_address_et)
    EditText mDeliveryAddressEt;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.material_recycler_view)
    RecyclerView mMaterialRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Retrofit service created once in initData; every request here goes through it and is
     * composed with RxUtils.commonSettingA against this activity.
     */
    TransactionApi mApi;

    /**
     * Existing requisition when editing, null when creating. When non-null, save and submit send
     * its id, and material pages are requested with its id and purchase type.
     */
    PurchaseRequisitionDetailBean.DataBean mDataBean;

    SelectDateDialog2 mSelectApplicationDateDialog;
    /**
     * Millisecond value kept in step with mApplicationDateTv; save and submit send it formatted as
     * "yyyy-MM-dd HH:mm:ss".
     */
    long mApplicationDate;
    SelectDateDialog2 mSelectDeliveryDateDialog;
    /**
     * Stays 0 until picked or loaded; onSave sends it only when the label is non-empty, and
     * onSubmit requires the label.
     */
    long mDeliveryDate;
    SelectDistrictDialog mSelectDistrictDialog;
    /**
     * Ids behind the displayed names; onSave decides whether to send an id by looking at the name
     * label, so each id and its label must be changed together.
     */
    String mPersonId;
    String mConsigneeId;
    String mSelectAddressRegionCode;

    PurchaseRequisitionMaterialAdapter mMaterialAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Purchase type code as a string, "1" or "2" (option position plus one); null until chosen,
     * which blocks the profession and material pickers.
     */
    String mSelectPurchaseType;
    List<String> mPurchaseTypeList;
    String mSelectProjectId;
    OptionsDialog mSelectProjectDialog;
    OptionsDialog mSelectPurchaseTypeDialog;
    /**
     * Indexes match the option names in mSelectProjectDialog, so a dialog position picks the
     * project directly.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Holds only entries with a non-empty name, so its positions line up with the profession
     * dialog options.
     */
    List<MaterialProfessionListBean.DataBean> mProfessionList;
    String mSelectProfessionId;
    /**
     * Cached dialog; set to null when the project or purchase type changes so the next tap fetches
     * a fresh list.
     */
    OptionsDialog mSelectProfessionDialog;

    /**
     * 当前页数
     */
    int mCurPage = 1;

    /**
     * Shared request body: onSave or onSubmit creates it, uploadFile adds "attachIds", and
     * submitRequest sends it and reads "processStatus" to choose the success toast.
     */
    JsonObject mParams;

    /**
     * Selection returned by the material picker; getMaterialDetail trims it down to materials not
     * yet listed, fills in quantities and appends it to the adapter.
     */
    List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> mSelectMaterialList;
    /**
     * Comma-joined attach ids of attachments already on the server, extended with ids of files
     * uploaded in this submit.
     */
    String mAttachIds;

    /**
     * Every entry is appended as "," plus id, so the text is either empty or like ",12,15";
     * submitRequest drops the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase_requisition;
    }

    /**
     * The purchase-type and project callbacks use mMaterialAdapter, which is assigned further
     * down; this works because those callbacks run only on a later user tap, after initData has
     * finished.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // An absent extra yields null, which puts the screen in create mode.
        mDataBean = (PurchaseRequisitionDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The logged-in user is the default applicant; the edit branch below replaces it when the
        // saved requisition has an apply user.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();

        // Application date defaults to today while the delivery date has no default, so a new form
        // always passes the application-date check in onSubmit.
        mApplicationDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mApplicationDate));
        // Both date dialogs write the chosen value into the field and its label together, keeping
        // the label check in onSave consistent with the value sent.
        mSelectApplicationDateDialog = new SelectDateDialog2(mContext, date -> {
            mApplicationDate = date;
            mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mApplicationDate));
        });

        mSelectDeliveryDateDialog = new SelectDateDialog2(mContext, date -> {
            mDeliveryDate = date;
            mDeliveryDateTv.setText(DateUtils.parse("yyyy-MM-dd", mDeliveryDate));
        });

        // Option position maps to the type code: position 0 gives "1", position 1 gives "2".
        mPurchaseTypeList = new ArrayList<>(Arrays.asList("物料", "辅材"));
        mSelectPurchaseTypeDialog = new OptionsDialog(mContext, "选择采购类型", mPurchaseTypeList, position -> {
            // Re-picking the current type does nothing, so profession and material rows survive an
            // accidental reselect.
            if (!("" + (position + 1)).equals(mSelectPurchaseType)) {
                mSelectPurchaseType = "" + (position + 1);
                mPurchaseTypeTv.setText(mPurchaseTypeList.get(position));
                // Profession and material rows depend on the type, so they are reset here and the
                // cached profession dialog is dropped to force a refetch.
                mSelectProfessionDialog = null;
                mProfessionNameTv.setText("");
                mSelectProfessionId = "";
                mMaterialAdapter.getData().clear();
                mMaterialAdapter.notifyDataSetChanged();

                // The title is regenerated whenever both project and type are shown, as the fixed
                // prefix, type name, project name and today's yyyyMMdd joined by hyphens; this
                // replaces any title the user typed, and it is cleared when either part is
                // missing.
                if (!TextUtils.isEmpty(mProjectNameTv.getText().toString()) && !TextUtils.isEmpty(mPurchaseTypeTv.getText().toString())) {
                    String date = DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis());
                    mApplicationNameEt.setText("采购申请-" + mPurchaseTypeTv.getText().toString() + "-" + mProjectNameTv.getText().toString() + "-" + date);
                } else {
                    mApplicationNameEt.setText("");
                }
            }
        });

        // The label comes from the dialog's full selection name, while the code sent to the server
        // is taken from the third selected level, index 2.
        mSelectDistrictDialog = new SelectDistrictDialog(mContext, () -> {
            mDeliveryCityTv.setText(mSelectDistrictDialog.getSelectName());
            mSelectAddressRegionCode = "" + mSelectDistrictDialog.getSelectCity().get(2).getCode();
        });
        // A TypeToken carries the generic List<CityJsonBean> type to Gson, which a plain class
        // literal could not express.
        Gson gson = new Gson();
        List<CityJsonBean> data = gson.fromJson(Tools.getCityJson(), new TypeToken<List<CityJsonBean>>() {
        }.getType());
        mSelectDistrictDialog.setData(data);

        //物料列表
        mMaterialAdapter = new PurchaseRequisitionMaterialAdapter(new ArrayList<>());
        // Both delete paths, this row listener and getMaterialDetail, append to this builder; it
        // is read only when the request is sent.
        mRemoveInventoryIds = new StringBuilder();
        mMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position can arrive when the row is no longer in the adapter; it is
            // ignored rather than used as an index.
            if (position < 0) {
                return;
            }
            if (view.getId() == R.id.delete_iv) {
                // Only rows with a server id need a server-side delete; rows added locally have an
                // empty id and simply disappear.
                if (!TextUtils.isEmpty(mMaterialAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mMaterialAdapter.getItem(position).getId());
                }
                mMaterialAdapter.remove(position);
            }
        });
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);
        mMaterialAdapter.bindToRecyclerView(mMaterialRecyclerView);
        ((SimpleItemAnimator) mMaterialRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                // Attachments are removed only from the list; uploadFile sends ids of the
                // remaining entries, so a removed one is left out of attachIds.
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        //审批流
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when no project is fixed, which is also the only case
        // where the selector tip stays visible.
        if (mDataBean == null || mDataBean.getProjectInfo() == null) {
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean baseResponse) {
                            mProjectList = baseResponse.getData();

                            List<String> data = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : baseResponse.getData()) {
                                data.add(dataBean.getProjectName());
                            }

                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", data, position -> {
                                // Re-picking the current project does nothing; a different one
                                // resets everything that depends on the project.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());

                                    // Same title rule as the purchase-type callback, using the
                                    // newly shown project name.
                                    if (!TextUtils.isEmpty(mProjectNameTv.getText().toString()) && !TextUtils.isEmpty(mPurchaseTypeTv.getText().toString())) {
                                        String date = DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis());
                                        mApplicationNameEt.setText("采购申请-" + mPurchaseTypeTv.getText().toString() + "-" + mProjectNameTv.getText().toString() + "-" + date);
                                    } else {
                                        mApplicationNameEt.setText("");
                                    }

                                    // Material rows and the profession belong to the old project,
                                    // so they are cleared and the profession dialog is dropped for
                                    // a refetch.
                                    mMaterialAdapter.getData().clear();
                                    mMaterialAdapter.notifyDataSetChanged();

                                    mSelectProfessionDialog = null;
                                    mProfessionNameTv.setText("");
                                    mSelectProfessionId = "";

                                    // City and address are cleared before the project detail
                                    // request, so when the project has no region the city label
                                    // stays empty instead of showing the old one.
                                    mDeliveryCityTv.setText("");
                                    mDeliveryAddressEt.setText("");
                                    getProjectAddress();

                                    // The approval flow is requested per project, so it is
                                    // reloaded for the new selection.
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure mProjectList stays null, so tapping the project selector
                            // shows the no-projects toast instead of opening a dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //编辑
        if (mDataBean != null) {
            // With a fixed project the tip icon is hidden, which disables the project selector,
            // and the approval flow can be loaded right away.
            if (mDataBean.getProjectInfo() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfo().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);

                getFlow();
            }

            // Type 0 shows an empty label and leaves mSelectPurchaseType null; 2 shows the second
            // option; any other value shows the first option.
            mPurchaseTypeTv.setText(mDataBean.getPurchaseType() == 0 ? "" : mDataBean.getPurchaseType() == 2 ? "辅材" : "物料");
            if (mDataBean.getPurchaseType() != 0) {
                mSelectPurchaseType = "" + mDataBean.getPurchaseType();
            }

            mProfessionNameTv.setText(mDataBean.getProfessionalName());
            // The profession id is taken only when a name exists, so an edited record without a
            // profession keeps mSelectProfessionId unset and the material picker stays blocked.
            if (!TextUtils.isEmpty(mDataBean.getProfessionalName())) {
                mSelectProfessionId = mDataBean.getProfessionalNameId();
            }

            mApplicationNameEt.setText(mDataBean.getApplyName());

            if (mDataBean.getApplyUser() != null) {
                mPersonId = mDataBean.getApplyUser().getId();
                mPersonNameTv.setText(mDataBean.getApplyUser().getRealName());
                mPersonAvatarIv.setAvatar(mDataBean.getApplyUser().getRealName(), mDataBean.getApplyUser().getAvatar(), 10);
            }


            // substring(0, 10) keeps the date part of a longer timestamp string, so the stored
            // text must have at least ten characters.
            if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
                mApplicationDate = DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd");
                mApplicationDateTv.setText(mDataBean.getApplyDate().substring(0, 10));
            }
            if (!TextUtils.isEmpty(mDataBean.getDeliveryDate())) {
                mDeliveryDateTv.setText(mDataBean.getDeliveryDate().substring(0, 10));
                mDeliveryDate = DateUtils.convertTimeToLong(mDataBean.getDeliveryDate(), "yyyy-MM-dd");
            }

            if (mDataBean.getReceiverUser() != null) {
                mConsigneeId = mDataBean.getReceiverUser().getId();
                mConsigneeNameTv.setText(mDataBean.getReceiverUser().getRealName());
                mConsigneeAvatarIv.setAvatar(mDataBean.getReceiverUser().getRealName(), mDataBean.getReceiverUser().getAvatar(), 10);
            }
            mConsigneePhoneEt.setText(mDataBean.getReceiverPhone());

            if (mDataBean.getAddressRegionCode() != null) {
                mDeliveryCityTv.setText(mDataBean.getAddressRegionCode().getFullName());
                mSelectAddressRegionCode = mDataBean.getAddressRegionCode().getDistrictCode();
            }
            mDeliveryAddressEt.setText(mDataBean.getDetailAddress());

            mRemarkEt.setText(mDataBean.getDescription());

            // Saved material rows are fetched only when project, profession id and type are all
            // present; paging starts at mCurPage 1.
            if (mDataBean.getProjectInfo() != null && mDataBean.getProfessionalNameId() != null && mDataBean.getPurchaseType() != 0) {
                getMaterialList();
            }

            // Saved attachments become UploadFileBean entries; uploadFile later splits the list by
            // whether a path starts with "http" and sends those entries' attach ids instead of
            // uploading them.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> beanList = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    UploadFileBean fileBean = new UploadFileBean(bean);

                    beanList.add(fileBean);
                }
                mAttachmentAdapter.setNewData(beanList);
            }
        }
    }

    /**
     * 获取审批流
     */
    private void getFlow() {
        // On success the flow tip is hidden and the steps replace the list; on failure the tip
        // stays and a ServiceException with code 11001 adds an extra toast.
        mApi.getFlow("CGSQ", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean baseResponse) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(baseResponse.getData());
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

    /**
     * Fills the delivery region and detail address from the chosen project; the region fields are
     * touched only when the project has one, while the detail address is always overwritten.
     */
    private void getProjectAddress() {
        mApi.getProjectEstablishmentDetail(mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectEstablishmentDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectEstablishmentDetailBean baseResponse) {
                        if (baseResponse.getData().getAddressRegionCode() != null) {
                            mDeliveryCityTv.setText(baseResponse.getData().getAddressRegionCode().getFullName());
                            mSelectAddressRegionCode = baseResponse.getData().getAddressRegionCode().getDistrictCode();
                        }
                        mDeliveryAddressEt.setText(baseResponse.getData().getDetailAddress());
                    }
                });
    }

    /**
     * 获取物料清单列表
     */
    private void getMaterialList() {
        // Reads id and type from mDataBean, so it must only run in edit mode; it is first called
        // from the edit branch of initData, and load-more becomes reachable only after that. Page
        // size is fixed at 10, the same 10 used in the later-page count below.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mCurPage + "");
        params.put("moduleId", mDataBean.getPurchaseType() + "");

        mApi.getPurchaseRequisitionMaterialList(params).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // doOnTerminate runs after onNextX on success. A later page hides
                    // mLoadingLayout in onNextX, so only a failed or filtered-out request still
                    // finds it visible; that rolls mCurPage back and restores the load-more
                    // button, so a retry asks for the same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseRequisitionMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionMaterialListBean baseResponse) {
                        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data = baseResponse.getData().getRecords();
                        // For the first page the load-more area is shown only when records exist.
                        // Example: total 23 and 10 records gives load-more; total 8 and 8 records
                        // gives load-complete.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(data) ? View.GONE : View.VISIBLE);

                            if (!Tools.listIsEmpty(data)) {
                                mMaterialAdapter.addData(data);
                                mLoadMoreTv.setVisibility(data.size() >= baseResponse.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(data.size() >= baseResponse.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Hiding the loading row here marks the page as received, which stops
                            // doOnTerminate from rolling the page number back.
                            mLoadingLayout.setVisibility(View.GONE);

                            mMaterialAdapter.addData(data);

                            // Later pages compare the count of saved rows fetched so far (not the
                            // adapter size, which also holds local picks and deletions) with the
                            // total. For example, after pages of 10 and 10 with a total of 23, the
                            // count is 20, so "load more" shows again.
                            if ((mCurPage - 1) * 10 + data.size() >= baseResponse.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_application_date_layout
            , R.id.select_delivery_date_layout, R.id.select_person_layout, R.id.select_consignee_layout
            , R.id.select_delivery_city_layout, R.id.upload_layout, R.id.load_more_tv, R.id.select_project_layout
            , R.id.select_material_layout, R.id.select_purchase_type_layout, R.id.select_profession_layout})
    public void onViewClicked(View view) {
        // Each click id is bound through @OnClick above; ids not listed there never reach this
        // switch.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv: //保存
                onSave();
                break;
            case R.id.submit_tv: //提交
                onSubmit();
                break;
            case R.id.select_project_layout: //选择项目
                // Clicks are ignored while the project is locked, that is, when the tip icon is
                // hidden.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    break;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    // mSelectProjectDialog is built in the same callback that fills mProjectList,
                    // so a non-empty list means the dialog exists.
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_purchase_type_layout: //选择采购类型
                mSelectPurchaseTypeDialog.show();
                break;
            case R.id.select_profession_layout: //选择专业名称
                // Professions are looked up per project and purchase type, so both must be chosen
                // first.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    break;
                }
                if (TextUtils.isEmpty(mSelectPurchaseType)) {
                    showToast("请先选择采购类型");
                    break;
                }
                // A cached dialog with options is reused; otherwise getProfessionList fetches the
                // options and shows the dialog itself.
                if (mSelectProfessionDialog != null && !Tools.listIsEmpty(mSelectProfessionDialog.getDataList())) {
                    mSelectProfessionDialog.show();
                } else {
                    getProfessionList();
                }
                break;
            case R.id.select_application_date_layout: //选择申请日期
                mSelectApplicationDateDialog.show();
                break;
            case R.id.select_delivery_date_layout: //选择要求到货日期
                mSelectDeliveryDateDialog.show();
                break;
            case R.id.select_person_layout: //选择申请人
                // Both person pickers open the same screen; request codes 1012 and 1027 decide in
                // onActivityResult whether the applicant or the consignee is filled.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_consignee_layout: //选择收货人
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;
            case R.id.select_delivery_city_layout: //选择送货地区
                mSelectDistrictDialog.show();
                break;
            case R.id.select_material_layout: //选择物料
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    break;
                }
                if (TextUtils.isEmpty(mSelectPurchaseType)) {
                    showToast("请先选择采购类型");
                    break;
                }
                if (TextUtils.isEmpty(mSelectProfessionId)) {
                    showToast("请先选择专业名称");
                    break;
                }
                // Current rows are passed under "listBean"; the list returned under the same key
                // in case 1036 is treated as the complete desired selection, so rows missing from
                // it are removed.
                startActivityForResult(new Intent(mContext, SelectPurchaseRequisitionMaterialActivity.class).putExtra("id", mSelectProjectId).putExtra("planType", mSelectPurchaseType).putExtra("professionId", mSelectProfessionId).putExtra("listBean", (Serializable) mMaterialAdapter.getData()), 1036);
                break;
            case R.id.upload_layout: //上传文件
                // Storage permissions are requested first; on grant, a multi-select document
                // picker opens with request code 1028, and on denial a settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE)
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
                        })
                        .start();
                break;
            case R.id.load_more_tv: //加载更多
                // The page number moves forward before the request; if the request fails,
                // doOnTerminate in getMaterialList moves it back. The button is swapped for the
                // loading row until the page arrives.
                mCurPage++;
                getMaterialList();

                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Options are rebuilt from the response on each call, skipping entries with an empty name, and
     * the dialog is shown as soon as it is built. The "moduleId" value is fixed here.
     */
    private void getProfessionList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mSelectProjectId);
        params.put("purchaseType", mSelectPurchaseType);
        params.put("moduleId", "2");

        mApi.getMaterialProfessionList(params).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean materialProfessionListBean) {
                        mProfessionList = new ArrayList<>();
                        List<String> data = new ArrayList<>();
                        for (MaterialProfessionListBean.DataBean dataBean : materialProfessionListBean.getData()) {
                            if (TextUtils.isEmpty(dataBean.getName())) {
                                continue;
                            }
                            data.add(dataBean.getName());
                            mProfessionList.add(dataBean);
                        }

                        mSelectProfessionDialog = new OptionsDialog(mContext, "选择专业名称", data, position -> {
                            // A different profession clears the material rows because they belong
                            // to the old one; re-picking the same one keeps them. The id and label
                            // are set in both cases.
                            if (!mProfessionList.get(position).getId().equals(mSelectProfessionId)) {
                                mMaterialAdapter.getData().clear();
                                mMaterialAdapter.notifyDataSetChanged();
                            }
                            mSelectProfessionId = mProfessionList.get(position).getId();
                            mProfessionNameTv.setText(mProfessionList.get(position).getName());
                        });
                        mSelectProfessionDialog.show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; the cases below other than 1028 then read extras from
        // data without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012: //选择申请人
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");

                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;
            case 1027: //选择收货人
                DepMemberListBean.DataBean.DeptUsersBean consignee = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");

                mConsigneeId = consignee.getId();
                mConsigneeNameTv.setText(consignee.getRealName());
                mConsigneeAvatarIv.setAvatar(consignee.getRealName(), consignee.getAvatar(), 10);
                // Picking a consignee also overwrites the phone field with that member's phone.
                mConsigneePhoneEt.setText(consignee.getPhone());
                break;
            case 1028: //选择文件
                if (data == null) {
                    break;
                }
                File file;
                // A single pick arrives in getData(); a multiple pick arrives in getClipData(),
                // and getData() may repeat its first item. The URI from getData() is added only
                // when it is not that first clip item, so it is never added twice.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        // A missing single file ends the whole result handling, while a missing
                        // clip item below only shows a toast and the loop continues.
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1036: //选择物料
                // The picker's list is stored unchecked as the full new selection and handed to
                // getMaterialDetail.
                mSelectMaterialList = (List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                getMaterialDetail();
                break;
        }
    }

    /**
     * 获取已选物料信息
     */
    private void getMaterialDetail() {
        //先判断这个物料是不是不要了
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> list = mMaterialAdapter.getData();
        // Rows absent from the new selection are removed, and server ids of removed rows are
        // recorded for deletion. Iterating backwards keeps unvisited indices valid while removing.
        // Example: rows A and B, where B has id 7, and selection A and C: B is removed and ",7" is
        // appended.
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean isExists = false;
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean selectBean : mSelectMaterialList) {
                if (list.get(i).getMaterialsId().equals(selectBean.getMaterialsId())) {
                    isExists = true;
                }
            }
            if (!isExists) {
                if (!TextUtils.isEmpty(list.get(i).getId())) {
                    mRemoveInventoryIds.append(",").append(list.get(i).getId());
                }
                list.remove(i);
            }
        }
        mMaterialAdapter.notifyDataSetChanged();

        StringBuilder ids = new StringBuilder();
        // Drops selections already shown as rows, so only new ones remain, and collects their
        // material ids with a leading comma. Continuing the example, A is dropped, C remains, and
        // ids becomes ",C".
        for (int i = mSelectMaterialList.size() - 1; i >= 0; i--) {
            boolean isExists = false;
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
                if (bean.getMaterialsId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                    mSelectMaterialList.remove(i);
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                ids.append(",").append(mSelectMaterialList.get(i).getMaterialsId());
            }
        }

        // With no new materials there is nothing to fetch or append.
        if (TextUtils.isEmpty(ids.toString())) {
            return;
        }

        //物料信息
        Observable<MaterialInfoBean> materialOb = mApi.getMaterialInfo(ids.substring(1), "1"
        ).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        //物料申请情况
        Map<String, String> params = new HashMap<>();
        // Both requests receive the same comma-joined id list with the leading comma removed.
        params.put("materialsId", ids.substring(1));
        params.put("professionalNameId", mSelectProfessionId);
        params.put("projectId", mSelectProjectId);
        params.put("purchaseType", mSelectPurchaseType);
        Observable<PurchaseRequisitionMaterialInfoBean> matrialApplyOb = mApi.getPurchaseRequisitionMaterialInfo(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // zip pairs one response from each request, so the combiner runs only if both emit; if
        // either is filtered out by handlerCode, no rows are added. Budget quantity is matched by
        // material id and total applied by the library id, and the enriched selections are then
        // appended after the existing rows.
        Observable.zip(materialOb, matrialApplyOb, (materialInfoBean, applyInfoBean) -> {
            for (MaterialInfoBean.DataBean dataBean : materialInfoBean.getData()) {
                for (int i = 0; i < mSelectMaterialList.size(); i++) {
                    if (dataBean.getId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                        mSelectMaterialList.get(i).setBudgetQuantity(dataBean.getBudgetQuantity());
                        break;
                    }
                }
            }
            for (PurchaseRequisitionMaterialInfoBean.DataBean dataBean : applyInfoBean.getData()) {
                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : mSelectMaterialList) {
                    if (dataBean.getLibrary().getId().equals(recordsBean.getMaterialsId())) {
                        recordsBean.setTotalApply(dataBean.getTotalApply());
                        break;
                    }
                }
            }
            mMaterialAdapter.addData(mSelectMaterialList);
            // The empty string only signals completion; nothing is done with it in onNextX.
            return "";
        }).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onNextX(String s) {
            }
        });
    }

    private void onSave() {
        // Only project and type are required when saving; every other field is sent only when its
        // label or input is non-empty.
        mParams = new JsonObject();

        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseTypeTv.getText().toString().trim())) {
            showToast("请先选择采购类型");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("purchaseType", mSelectPurchaseType);
        if (!TextUtils.isEmpty(mProfessionNameTv.getText().toString().trim())) {
            mParams.addProperty("professionalName", mProfessionNameTv.getText().toString().trim());
            mParams.addProperty("professionalNameId", mSelectProfessionId);
        }

        if (!TextUtils.isEmpty(mApplicationNameEt.getText().toString().trim())) {
            mParams.addProperty("applyName", mApplicationNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applyUserId", mPersonId);
        }
        if (!TextUtils.isEmpty(mApplicationDateTv.getText().toString().trim())) {
            mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mApplicationDate));
        }
        if (!TextUtils.isEmpty(mDeliveryDateTv.getText().toString().trim())) {
            mParams.addProperty("deliveryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mDeliveryDate));
        }
        if (!TextUtils.isEmpty(mConsigneeNameTv.getText().toString().trim())) {
            mParams.addProperty("receiverUserId", mConsigneeId);
        }
        if (!TextUtils.isEmpty(mConsigneePhoneEt.getText().toString().trim())) {
            mParams.addProperty("receiverPhone", mConsigneePhoneEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mDeliveryCityTv.getText().toString().trim())) {
            mParams.addProperty("addressRegionCode", mSelectAddressRegionCode);
        }
        if (!TextUtils.isEmpty(mDeliveryAddressEt.getText().toString().trim())) {
            mParams.addProperty("detailAddress", mDeliveryAddressEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("description", mRemarkEt.getText().toString().trim());
        }

        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data = mMaterialAdapter.getData();
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean : data) {
                // Only rows whose isEdit() is true are sent; setInfo first stamps them with the
                // current project, profession and type. The Gson built below serializes only
                // @Expose fields.
                if (bean.isEdit()) {
                    bean.setInfo(mSelectProjectId, mSelectProfessionId, mProfessionNameTv.getText().toString(), mSelectPurchaseType);
                    materialList.add(bean);
                }
            }
            if (!Tools.listIsEmpty(materialList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray array = new JsonParser().parse(gson.toJson(materialList)).getAsJsonArray();
                mParams.add("materialPurchaseDetailList", array);
            }
        }
        if (mDataBean != null) { //编辑页
            mParams.addProperty("id", mDataBean.getId());
        }
        // This property marks a save. submitRequest reads it to show the save toast, while submit
        // leaves it out.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        uploadFile();
    }

    private void onSubmit() {
        // Checks run in order and the first failure shows its toast and stops; consignee and
        // remark are not required.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseTypeTv.getText().toString().trim())) {
            showToast("请选择采购类型");
            return;
        }
        if (TextUtils.isEmpty(mProfessionNameTv.getText().toString().trim())) {
            showToast("请选择专业名称");
            return;
        }
        if (TextUtils.isEmpty(mApplicationNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mPersonId)) {
            showToast("请选择申请人");
            return;
        }
        if (TextUtils.isEmpty(mApplicationDateTv.getText().toString().trim())) {
            showToast("请选择申请日期");
            return;
        }
        if (TextUtils.isEmpty(mDeliveryDateTv.getText().toString().trim())) {
            showToast("请选择要求到货日期");
            return;
        }
        if (TextUtils.isEmpty(mDeliveryCityTv.getText().toString().trim())) {
            showToast("请选择送货地址");
            return;
        }
        if (TextUtils.isEmpty(mDeliveryAddressEt.getText().toString().trim())) {
            showToast("请输入详细地址");
            return;
        }

        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> data = mMaterialAdapter.getData();
        if (Tools.listIsEmpty(data)) {
            showToast("请填写物料清单");
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Each row must have an apply number; the message uses a 1-based row index, so a gap
            // in the third row reports detail 3.
            if (TextUtils.isEmpty(data.get(i).getApplyNumber())) {
                showToast("物料清单，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // mParams is rebuilt only after every check passes, so an earlier failed attempt leaves no
        // partial body behind.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("purchaseType", mSelectPurchaseType);
        mParams.addProperty("professionalName", mProfessionNameTv.getText().toString().trim());
        mParams.addProperty("professionalNameId", mSelectProfessionId);

        mParams.addProperty("applyName", mApplicationNameEt.getText().toString().trim());
        mParams.addProperty("applyUserId", mPersonId);
        mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mApplicationDate));
        mParams.addProperty("deliveryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mDeliveryDate));
        mParams.addProperty("receiverUserId", mConsigneeId);
        mParams.addProperty("receiverPhone", mConsigneePhoneEt.getText().toString());
        mParams.addProperty("addressRegionCode", mSelectAddressRegionCode);
        mParams.addProperty("detailAddress", mDeliveryAddressEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("description", mRemarkEt.getText().toString().trim());
        }

        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : data) {
            if (recordsBean.isEdit()) {
                recordsBean.setInfo(mSelectProjectId, mSelectProfessionId, mProfessionNameTv.getText().toString(), mSelectPurchaseType);
                materialList.add(recordsBean);
            }
        }

        if (!Tools.listIsEmpty(materialList)) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonArray array = new JsonParser().parse(gson.toJson(materialList)).getAsJsonArray();
            mParams.add("materialPurchaseDetailList", array);
        }

        // In edit mode the id makes the request update the existing requisition.
        if (mDataBean != null) { //编辑页
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Finishes mParams with "attachIds" and always ends by calling submitRequest: directly when
     * nothing needs uploading, otherwise from the upload callback.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();

            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // Entries whose path starts with "http" contribute their existing attach id; all
                // others are queued for upload.
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    builder.append(",").append(bean.getAttachId());
                }
            }
            mAttachIds = null;
            if (!TextUtils.isEmpty(builder.toString())) {
                mAttachIds = builder.substring(1);
            }

            // With nothing new to upload, the existing ids, or null when there are none, are sent
            // right away.
            if (Tools.listIsEmpty(list)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String filePath, String attachId) {
                        // The id reported by the upload listener is joined onto the ids collected
                        // so far before the request is sent.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + attachId;
                        } else {
                            mAttachIds = attachId;
                        }
                        mParams.addProperty("attachIds", mAttachIds);

                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments at all, an empty string is sent.
            mParams.addProperty("attachIds", "");

            submitRequest();
        }
    }

    private void submitRequest() {
        // The shared mParams is serialized as the JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());

        Observable<BaseResponse> submitObservable = mApi.submitPurchaseRequisition(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // When rows were dropped, the save and the removal run together through zip, and success
        // handling waits for both; otherwise only the save request runs.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removePurchaseRequisitionMaterial(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(submitObservable, removeObservable, (submitResponse, removeResponse) -> {
                return "";
            }).subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    // A missing "processStatus" means the request came from onSubmit, so the
                    // publish toast is shown; otherwise the save toast.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    // Subscribers are notified with event 1008 and the caller gets RESULT_OK
                    // before the screen closes.
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            submitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse baseResponse) {
                    // Same success handling as the zipped branch above, for requests without
                    // removals.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

}
