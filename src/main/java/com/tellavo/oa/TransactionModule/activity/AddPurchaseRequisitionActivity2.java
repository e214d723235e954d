/*
 * Runs the form for creating or editing a purchase requisition. When the intent carries a detail
 * bean under "bean", its fields prefill the form and its saved material rows are paged in;
 * otherwise the logged-in user becomes the applicant and a project list is fetched for the picker.
 * Changing the project or the purchase type empties the material rows and rebuilds the title, and
 * a project change also reloads the delivery address and the approval flow. Save and submit both
 * build the JSON in mParams, uploadFile sends new local attachments, and submitRequest posts the
 * form, deleting removed saved rows in parallel when any are queued.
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

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddPurchaseRequisitionActivity2 extends BaseActivity {
    /**
     * Its visibility also works as a flag: it is hidden when an edited requisition already has a
     * project, and onViewClicked ignores the project picker while it is not visible.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_type_tv)
    TextView mPurchaseTypeTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.application_name_et)
    EditText mApplicationNameEt;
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
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    /**
     * These three views form the paging footer for saved material rows: load more, all loaded, and
     * an in-progress row whose visibility getMaterialList reads to tell whether a later page is
     * still pending.
     */
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    /**
     * Requisition being edited, read from the "bean" extra; null while a new one is created, in
     * which case no "id" goes into the request and no saved material rows are paged in.
     */
    PurchaseRequisitionDetailBean.DataBean mDataBean;
    TransactionApi mApi;
    OptionsDialog mSelectProjectDialog;
    SelectDateDialog2 mSelectApplicationDateDialog;
    SelectDateDialog2 mSelectDeliveryDateDialog;
    SelectDistrictDialog mSelectDistrictDialog;
    OptionsDialog mSelectPurchaseTypeDialog;
    /**
     * Applicant id, starting as the logged-in user and replaced by the edited bean's applicant or
     * by a pick returned under request code 1012.
     */
    String mPersonId;
    /**
     * Both dates are epoch milliseconds, formatted only when the form is sent; mDeliveryDate stays
     * 0 until a date is picked or loaded, and the send paths check the date text views rather than
     * these values.
     */
    long mApplicationDate;
    long mDeliveryDate;
    String mConsigneeId;
    /**
     * District code sent as addressRegionCode, set by the district dialog, by the edited bean, or
     * by the selected project's address.
     */
    String mSelectAddressRegionCode;
    PurchaseRequisitionMaterialAdapter mMaterialAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Request body shared by the send path: onSave or onSubmit rebuilds it, then uploadFile adds
     * attachIds, and submitRequest posts it and checks it for processStatus to pick its toast.
     */
    JsonObject mParams;
    /**
     * Comma-joined ids of attachments already on the server, extended with the ids returned by a
     * fresh upload.
     */
    String mAttachIds;
    FlowAdapter mFlowAdapter;
    /**
     * Project id used by getFlow, getProjectAddress, the material picker and the info requests; a
     * material selection is refused while it is empty.
     */
    String mSelectProjectId;
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * One-based page of saved material rows; a load-more click increments it before the request,
     * and doOnTerminate decrements it if that request ends without delivering rows.
     */
    int mCurPage = 1;
    /**
     * Rows returned by the material selection screen; getMaterialDetail trims it down to materials
     * not yet in the adapter and then appends the rest.
     */
    List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> mSelectMaterialList;
    /**
     * Ids of removed saved rows, each preceded by a comma, so removing rows 12 and then 15 gives
     * ",12,15"; submitRequest strips the first comma before sending.
     */
    StringBuilder mRemoveInventoryIds;
    /**
     * Purchase type as the string "1" or "2", which is the dialog index plus one; it is null until
     * chosen, and material selection is refused while it is empty.
     */
    String mSelectPurchaseType;
    List<String> mPurchaseTypeList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase_requisition;
    }

    @Override
    protected void initData() {
        // Every request in this screen goes through this one TransactionApi client.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // A missing extra leaves mDataBean null, which puts the screen in create mode for all of
        // the branches below.
        mDataBean = (PurchaseRequisitionDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // The logged-in user is the default applicant; an edited bean with an applicant overrides
        // this further down.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();

        // The application date defaults to the current time, passed through
        // DateUtils.setZeroTimeStamp2 and shown as yyyy-MM-dd.
        mApplicationDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mApplicationDate));

        // Each date dialog stores the picked timestamp and echoes it formatted; the stored value
        // is what is sent, and the text only gates whether it is sent.
        mSelectApplicationDateDialog = new SelectDateDialog2(mContext, timestamp -> {
            mApplicationDate = timestamp;
            mApplicationDateTv.setText(DateUtils.parse("yyyy-MM-dd", mApplicationDate));
        });
        mSelectDeliveryDateDialog = new SelectDateDialog2(mContext, timestamp -> {
            mDeliveryDate = timestamp;
            mDeliveryDateTv.setText(DateUtils.parse("yyyy-MM-dd", mDeliveryDate));
        });

        // Index 0 maps to purchase type "1" and index 1 to "2", which matches how an edited bean's
        // type 2 is shown with the second label further down.
        mPurchaseTypeList = new ArrayList<>(Arrays.asList(new String[]{"物料", "辅材"}));
        mSelectPurchaseTypeDialog = new OptionsDialog(mContext, "选择采购类型", mPurchaseTypeList, index -> {
            // Picking the type already selected does nothing. A real change empties the material
            // rows, because the selection screen and the info requests are both keyed by purchase
            // type, and then rebuilds the title.
            if (!(index + 1 + "").equals(mSelectPurchaseType)) {
                mSelectPurchaseType = (index + 1) + "";
                mPurchaseTypeTv.setText(mPurchaseTypeList.get(index));
                // Rows cleared here are not added to mRemoveInventoryIds, unlike rows removed with
                // the delete icon.
                mMaterialAdapter.getData().clear();
                mMaterialAdapter.notifyDataSetChanged();

                // The title is rebuilt only when both the project and the type labels are filled,
                // as prefix, type, project and today's yyyyMMdd joined by hyphens; otherwise it is
                // cleared, replacing any typed title in either case.
                if (!TextUtils.isEmpty(mProjectNameTv.getText().toString()) && !TextUtils.isEmpty(mPurchaseTypeTv.getText().toString())) {
                    mApplicationNameEt.setText("采购申请-" + mPurchaseTypeTv.getText().toString() + "-" + mProjectNameTv.getText().toString() + "-" +
                            DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                } else {
                    mApplicationNameEt.setText("");
                }
            }
        });

        // The callback copies the dialog's display name and the code of the entry at index 2 of
        // its selected chain, so that chain must hold at least three entries.
        mSelectDistrictDialog = new SelectDistrictDialog(mContext, () -> {
            mDeliveryCityTv.setText(mSelectDistrictDialog.getSelectName());
            mSelectAddressRegionCode = "" + mSelectDistrictDialog.getSelectCity().get(2).getCode();
        });
        // District options come from the JSON returned by Tools.getCityJson, parsed by Gson into a
        // list through the TypeToken.
        mSelectDistrictDialog.setData(new Gson().fromJson(Tools.getCityJson(),
                new TypeToken<List<CityJsonBean>>() {
                }.getType()));

        mMaterialAdapter = new PurchaseRequisitionMaterialAdapter(new ArrayList<>());
        // Created before the delete listener below, which appends to it.
        mRemoveInventoryIds = new StringBuilder();
        mMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position means the clicked row no longer maps to an adapter index, so
            // getItem would fail.
            if (position < 0) {
                return;
            }
            if (view.getId() == R.id.delete_iv) {
                // Only rows with a server id are queued for deletion; rows picked in this session
                // and not yet saved are simply dropped from the list.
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

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Deleting an attachment only drops it from the list; on the next send it is missing from
        // attachIds.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Filled by getFlow once a project is known.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when the project is not fixed by the edited bean, so
        // mSelectProjectDialog stays null in that case and onViewClicked never shows it.
        if (mDataBean == null || mDataBean.getProjectInfo() == null) {
            // The filter drops responses rejected by ServiceErrorHandler.handlerCode, so onNextX
            // runs only for accepted ones.
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // Names are collected in the same order as mProjectList, so the dialog
                            // index picks the matching project.
                            mProjectList = bean.getData();
                            List<String> projectList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean data : bean.getData()) {
                                projectList.add(data.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectList, index -> {
                                // Picking the project already selected does nothing; a new project
                                // resets the title, the material rows and the delivery address,
                                // then reloads the address and the flow.
                                if (!mProjectList.get(index).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(index).getId();
                                    mProjectNameTv.setText(mProjectList.get(index).getProjectName());

                                    if (!TextUtils.isEmpty(mProjectNameTv.getText().toString()) && !TextUtils.isEmpty(mPurchaseTypeTv.getText().toString())) {
                                        mApplicationNameEt.setText("采购申请-" + mPurchaseTypeTv.getText().toString() + "-" + mProjectNameTv.getText().toString() + "-" +
                                                DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    } else {
                                        mApplicationNameEt.setText("");
                                    }

                                    // Rows cleared on a project change are not queued in
                                    // mRemoveInventoryIds.
                                    mMaterialAdapter.getData().clear();
                                    mMaterialAdapter.notifyDataSetChanged();
                                    mDeliveryCityTv.setText("");
                                    mDeliveryAddressEt.setText("");
                                    // getProjectAddress refills the delivery fields just cleared
                                    // above, leaving them empty if the project has no region.
                                    getProjectAddress();
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After a failed load mProjectList stays unset, and the project click
                            // shows the no-projects toast instead of this dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        if (mDataBean != null) {
            if (mDataBean.getProjectInfo() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfo().getId();
                // Hiding the tips icon locks the project, since onViewClicked skips the picker
                // while the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            // Type 0 means unset and leaves the label empty; 2 shows the second option, and any
            // other value shows the first.
            mPurchaseTypeTv.setText(mDataBean.getPurchaseType() == 0 ? "" :
                    (mDataBean.getPurchaseType() == 2 ? "辅材" : "物料"));
            if (mDataBean.getPurchaseType() != 0) {
                // The edited bean's type is kept as its string form, so type 2 gives "2" and the
                // dialog can later tell whether a pick is a change.
                mSelectPurchaseType = mDataBean.getPurchaseType() + "";
            }

            mApplicationNameEt.setText(mDataBean.getApplyName());
            if (mDataBean.getApplyUser() != null) {
                mPersonId = mDataBean.getApplyUser().getId();
                mPersonNameTv.setText(mDataBean.getApplyUser().getRealName());
                mPersonAvatarIv.setAvatar(mDataBean.getApplyUser().getRealName(), mDataBean.getApplyUser().getAvatar(), 10);
            }
            if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
                // Parsed with yyyy-MM-dd, while the label keeps the first ten characters of the
                // string, which must therefore be at least ten characters long.
                mApplicationDate = DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd");
                mApplicationDateTv.setText(mDataBean.getApplyDate().substring(0, 10));
            }
            if (!TextUtils.isEmpty(mDataBean.getDeliveryDate())) {
                // As with the apply date, the delivery string must be at least ten characters long
                // for this substring.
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
                // The name shown comes from getFullName and the code sent comes from
                // getDistrictCode of the same region object.
                mSelectAddressRegionCode = mDataBean.getAddressRegionCode().getDistrictCode();
            }
            mDeliveryAddressEt.setText(mDataBean.getDetailAddress());
            mRemarkEt.setText(mDataBean.getDescription());

            // Saved material rows are paged in only when the project, the professional name id and
            // the purchase type are all set.
            if (mDataBean.getProjectInfo() != null && mDataBean.getProfessionalNameId() != null && mDataBean.getPurchaseType() != 0) {
                getMaterialList();
            }

            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> uploadFileBeanList = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    // Server attachments are wrapped as UploadFileBean so they share the list with
                    // local picks; uploadFile later tells them apart by whether their path starts
                    // with http.
                    uploadFileBeanList.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(uploadFileBeanList);
            }
        }
    }

    /**
     * Loads the approval flow for the current project into mFlowAdapter and hides the flow tips
     * text on success.
     */
    private void getFlow() {
        mApi.getFlow("CGSQ", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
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
                        // Service code 11001 is the only error that shows the
                        // contact-administrator toast here; every other error is left to
                        // BaseObserver.onError.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Fetches the selected project's detail and copies its region and detail address into the
     * delivery fields.
     */
    private void getProjectAddress() {
        mApi.getProjectEstablishmentDetail(mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectEstablishmentDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectEstablishmentDetailBean bean) {
                        // The region is applied only when present, so a project without one leaves
                        // the city text empty after the reset in the project picker.
                        if (bean.getData().getAddressRegionCode() != null) {
                            mDeliveryCityTv.setText(bean.getData().getAddressRegionCode().getFullName());
                            mSelectAddressRegionCode = bean.getData().getAddressRegionCode().getDistrictCode();
                        }

                        // The detail address is set even when the region is missing.
                        mDeliveryAddressEt.setText(bean.getData().getDetailAddress());
                    }
                });
    }

    /**
     * Requests one page of ten saved material rows for the edited requisition; it reads mDataBean
     * and so runs only in edit mode, where initData calls it for page 1 and the load-more click
     * for later pages.
     */
    private void getMaterialList() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mDataBean.getId());
        map.put("size", "10");
        map.put("current", "" + mCurPage);
        map.put("moduleId", mDataBean.getPurchaseType() + "");

        mApi.getPurchaseRequisitionMaterialList(map).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseRequisitionMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionMaterialListBean bean) {
                        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> recordsBeanList = bean.getData().getRecords();
                        if (mCurPage == 1) {
                            // The footer appears only when page 1 has rows; with 7 rows and a
                            // total of 7, all loaded is shown, and with 10 of 25, load more is
                            // shown.
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(recordsBeanList) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(recordsBeanList)) {
                                mMaterialAdapter.addData(recordsBeanList);
                                mLoadMoreTv.setVisibility(recordsBeanList.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(recordsBeanList.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Hiding the loading row here is what stops doOnTerminate from rolling
                            // the page back.
                            mLoadingLayout.setVisibility(View.GONE);
                            mMaterialAdapter.addData(recordsBeanList);

                            // On later pages the count of saved rows fetched so far is compared
                            // with the total, not the adapter size, which also holds local picks
                            // and deletions. For example, 20 loaded out of 25 keeps "load more"
                            // visible.
                            if ((mCurPage - 1) * 10 + recordsBeanList.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Dispatches every bound click. The date, district and type dialogs are built in initData, and
     * the project dialog is built only after the project list loads.
     */
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout, R.id.select_application_date_layout, R.id.select_delivery_date_layout,
            R.id.select_consignee_layout, R.id.select_delivery_city_layout, R.id.select_person_layout, R.id.upload_layout,
            R.id.select_material_layout, R.id.load_more_tv, R.id.select_purchase_type_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request, and the footer switches to the loading
                // row so that doOnTerminate can detect an incomplete load.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.select_purchase_type_layout:
                mSelectPurchaseTypeDialog.show();
                break;
            case R.id.select_material_layout:
                // A project and a purchase type are both required, since the selection screen is
                // keyed by them.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                if (TextUtils.isEmpty(mSelectPurchaseType)) {
                    showToast("请先选择采购类型");
                    return;
                }
                // The current rows go along under "listBean" so the selection screen can show them
                // as chosen; the reply arrives under request code 1036.
                startActivityForResult(new Intent(mContext, SelectPurchaseRequisitionMaterialActivity.class)
                        .putExtra("id", mSelectProjectId)
                        .putExtra("planType", mSelectPurchaseType)
                        .putExtra("listBean", (Serializable) mMaterialAdapter.getData()), 1036);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested before opening the picker; on grant, a
                // GET_CONTENT picker for any type with multiple selection allowed returns under
                // request code 1028.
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
                                // On denial AndPermission's default settings dialog is shown, and
                                // no picker opens.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.select_project_layout:
                // The project is fixed when editing a requisition that already has one, so the
                // click is ignored then.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_person_layout:
                // Both the applicant and the consignee use SelectMemberActivity4; request codes
                // 1012 and 1027 tell the results apart.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_application_date_layout:
                mSelectApplicationDateDialog.show();
                break;
            case R.id.select_delivery_date_layout:
                mSelectDeliveryDateDialog.show();
                break;
            case R.id.select_consignee_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;
            case R.id.select_delivery_city_layout:
                mSelectDistrictDialog.show();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    /**
     * Applies the result of each child screen by request code; anything other than RESULT_OK is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012:
                // The member screen returns its pick as a serialized DeptUsersBean under "bean".
                DepMemberListBean.DataBean.DeptUsersBean selectUser = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = selectUser.getId();
                mPersonNameTv.setText(selectUser.getRealName());
                mPersonAvatarIv.setAvatar(selectUser.getRealName(), selectUser.getAvatar(), 10);
                break;
            case 1027:
                DepMemberListBean.DataBean.DeptUsersBean consigneeBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mConsigneeId = consigneeBean.getId();
                mConsigneeNameTv.setText(consigneeBean.getRealName());
                mConsigneeAvatarIv.setAvatar(consigneeBean.getRealName(), consigneeBean.getAvatar(), 10);
                // Picking a consignee also overwrites the phone field with that member's phone.
                mConsigneePhoneEt.setText(consigneeBean.getPhone());
                break;
            case 1028:
                // Only the file-picker branch checks for a null intent.
                if (data == null) {
                    return;
                }
                // A picker can report one file both as getData and as the first ClipData item; in
                // that case the file is added only once, by the ClipData loop. A single file with
                // no ClipData is added here.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    // The attachment holds the local absolute path, the size and the type from
                    // Tools.getFileType; the local path is what makes uploadFile upload it.
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                        if (file == null) {
                            // An unresolved item in a multiple pick shows a toast and the loop
                            // goes on with the others, whereas the single-file branch above
                            // returns.
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1036:
                // The selection screen returns its full chosen list under "listBean", including
                // rows that were already present.
                mSelectMaterialList = (List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                getMaterialDetail();
                break;
        }
    }

    /**
     * Merges the returned selection into the adapter by materials id. Rows no longer chosen are
     * removed, with their saved ids queued for deletion, and materials already present are dropped
     * from mSelectMaterialList. The remaining new ones are enriched by two parallel requests and
     * then appended.
     */
    private void getMaterialDetail() {
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> recordsBeanList = mMaterialAdapter.getData();
        // The loop walks backwards so that removing index i does not shift the rows still to be
        // checked.
        for (int i = recordsBeanList.size() - 1; i >= 0; i--) {
            boolean isSelected = false;
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean : mSelectMaterialList) {
                // Matching uses equals on the adapter row's materials id, so every row needs a
                // non-null getMaterialsId.
                if (recordsBeanList.get(i).getMaterialsId().equals(bean.getMaterialsId())) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                // Only saved rows, which have a server id, are queued for deletion on the next
                // send.
                if (!TextUtils.isEmpty(recordsBeanList.get(i).getId())) {
                    mRemoveInventoryIds.append(",").append(recordsBeanList.get(i).getId());
                }
                recordsBeanList.remove(i);
            }
        }
        mMaterialAdapter.notifyDataSetChanged();

        StringBuilder materialIds = new StringBuilder();
        // For example, with rows A and B in the adapter and a returned selection of B and C, A was
        // removed above, B is dropped here, and materialIds becomes ",C".
        for (int i = mSelectMaterialList.size() - 1; i >= 0; i--) {
            boolean isExists = false;
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : mMaterialAdapter.getData()) {
                if (recordsBean.getMaterialsId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                    isExists = true;
                    // The removal is from mSelectMaterialList, not from the list being iterated,
                    // and the loop breaks right after, so the walk stays valid.
                    mSelectMaterialList.remove(i);
                    break;
                }
            }
            if (!isExists) {
                materialIds.append(",");
                materialIds.append(mSelectMaterialList.get(i).getMaterialsId());
            }
        }
        // When every chosen material was already present, no request is made and nothing is
        // appended.
        if (TextUtils.isEmpty(materialIds.toString())) {
            return;
        }

        Observable<MaterialInfoBean> materialInfo = mApi.getMaterialInfo(materialIds.substring(1), "1")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        Map<String, String> map = new HashMap<>();
        // The same comma-joined ids, minus the leading comma, key both requests.
        map.put("materialsId", materialIds.substring(1));
        map.put("projectId", mSelectProjectId);
        map.put("purchaseType", mSelectPurchaseType);
        Observable<PurchaseRequisitionMaterialInfoBean> materialInventoryInfo = mApi.getPurchaseRequisitionMaterialInfo(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // zip waits for one accepted response from each request; if either is dropped by its
        // filter, the combiner never runs and no rows are appended.
        Observable.zip(materialInfo, materialInventoryInfo, (materialInfoBean, inventoryInfoBean) -> {
            for (MaterialInfoBean.DataBean data : materialInfoBean.getData()) {
                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : mSelectMaterialList) {
                    if (data.getId().equals(recordsBean.getMaterialsId())) {
                        // The budget quantity comes from the material info response, matched on
                        // data id against the materials id.
                        recordsBean.setBudgetQuantity(data.getBudgetQuantity());
                        break;
                    }
                }
            }
            for (PurchaseRequisitionMaterialInfoBean.DataBean data : inventoryInfoBean.getData()) {
                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : mSelectMaterialList) {
                    // The applied total comes from the inventory response, matched on its library
                    // id.
                    if (data.getLibrary().getId().equals(recordsBean.getMaterialsId())) {
                        recordsBean.setTotalApply(data.getTotalApply());
                        break;
                    }
                }
            }
            mMaterialAdapter.addData(mSelectMaterialList);
            // The combiner does its work as a side effect, and the observer ignores the empty
            // string it returns.
            return "";
        }).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onNextX(String bean) {
            }
        });
    }

    /**
     * Saves a draft with only the project and the type required. Other fields go in only when
     * their view shows text, and processStatus is set to UNSUBMITTED.
     */
    private void onSave() {
        // mParams is rebuilt on each press, so leftovers from an earlier failed send are not kept.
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
        if (!TextUtils.isEmpty(mApplicationNameEt.getText().toString().trim())) {
            mParams.addProperty("applyName", mApplicationNameEt.getText().toString().trim());
        }
        // The applicant and consignee ids are sent only when their names are shown, so a cleared
        // name leaves the id out.
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applyUserId", mPersonId);
        }
        if (!TextUtils.isEmpty(mApplicationDateTv.getText().toString().trim())) {
            // The stored timestamps are sent in yyyy-MM-dd HH:mm:ss, and only when the matching
            // label has text.
            mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mApplicationDate));
        }
        if (!TextUtils.isEmpty(mDeliveryDateTv.getText().toString().trim())) {
            mParams.addProperty("deliveryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mDeliveryDate));
        }
        if (!TextUtils.isEmpty(mConsigneeNameTv.getText().toString().trim())) {
            mParams.addProperty("receiverUserId", mConsigneeId);
        }
        if (!TextUtils.isEmpty(mConsigneePhoneEt.getText().toString().trim())) {
            // The phone is checked after trimming but sent untrimmed.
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
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialList = mMaterialAdapter.getData();
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialDetailList = new ArrayList<>();
        if (!Tools.listIsEmpty(materialList)) {
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : materialList) {
                // Only rows flagged isEdit go into materialPurchaseDetailList.
                if (recordsBean.isEdit()) {
                    materialDetailList.add(recordsBean);
                }
            }
        }
        if (!Tools.listIsEmpty(materialDetailList)) {
            // This Gson writes only @Expose fields of each row, and the string is parsed back into
            // a JsonArray to be nested in mParams.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(gson.toJson(materialDetailList)).getAsJsonArray();
            mParams.add("materialPurchaseDetailList", jsonArray);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // submitRequest uses the presence of this key to show the save toast rather than the
        // publish toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Validates the fields in a fixed order and stops at the first that fails, showing its toast;
     * it then builds mParams without processStatus, so submitRequest shows the publish toast.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseTypeTv.getText().toString().trim())) {
            showToast("请选择采购类型");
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
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialList = mMaterialAdapter.getData();
        if (Tools.listIsEmpty(materialList)) {
            showToast("请填写物料清单");
            return;
        }
        // Every row needs an apply number; the toast counts from one, so a missing value in the
        // first row reports detail 1.
        for (int i = 0; i < materialList.size(); i++) {
            if (TextUtils.isEmpty(materialList.get(i).getApplyNumber())) {
                showToast("物料清单，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // Built only after all the checks pass; the receiver id, phone and region code are sent
        // even when not chosen.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("purchaseType", mSelectPurchaseType);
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
        // As in onSave, only rows flagged isEdit are sent, though every row was checked for an
        // apply number above.
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> materialDetailList = new ArrayList<>();
        for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean : materialList) {
            if (recordsBean.isEdit()) {
                materialDetailList.add(recordsBean);
            }
        }
        if (!Tools.listIsEmpty(materialDetailList)) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(gson.toJson(materialDetailList)).getAsJsonArray();
            mParams.add("materialPurchaseDetailList", jsonArray);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Splits the attachments into ones already on the server, whose ids are kept, and local files,
     * which are uploaded first. The joined ids are put in attachIds before submitRequest runs.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // A path starting with http marks an attachment already on the server; any other
                // path is a local file to upload.
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    builder.append(",");
                    builder.append(bean.getAttachId());
                }
            }
            // Reset on each send so ids from an earlier attempt are not carried over.
            mAttachIds = null;
            if (!TextUtils.isEmpty(builder.toString())) {
                // Dropping the leading comma turns ",5,7" into "5,7".
                mAttachIds = builder.substring(1);
            }
            // When nothing is local, the existing ids are sent directly; mAttachIds may be null
            // here if no entry produced an id.
            if (Tools.listIsEmpty(list)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String result, String attachIds) {
                        // The upload's ids are appended to the kept ones, for example "5,7" plus
                        // "9" gives "5,7,9".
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
        } else {
            // With no attachments an empty attachIds is sent.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as a JSON body. When saved rows were removed, the delete request runs
     * alongside through zip, and success handling waits for both responses.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());
        Observable<BaseResponse> submit = mApi.submitPurchaseRequisition(body).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // The queued ids start with a comma, so substring(1) drops it before sending.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable.zip(submit, mApi.removePurchaseRequisitionMaterial(mRemoveInventoryIds.toString().substring(1)).compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode), (submitResponse, removeResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String s) {
                    // onSave sets processStatus and onSubmit does not, which picks the toast text.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    // Posts event code 1008 through RxBus for other subscribers, then returns
                    // RESULT_OK to the caller and closes.
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            submit.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse bean) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
