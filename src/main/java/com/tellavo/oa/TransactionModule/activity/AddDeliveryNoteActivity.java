/*
 * Builds and sends a delivery notice form: the user picks a project, then one of its purchase
 * orders, whose details and paged material list are fetched and shown, then enters a title, actual
 * arrival date, one notifier, an optional remark and attachments. When a DeliveryNoticeDetailBean
 * arrives under the intent extra "bean", initData fills the form from it, and if that bean carries
 * project info the project cannot be changed. Submitting runs onSubmit, then uploadFile, then
 * submitRequest in that order: onSubmit validates and fills mParams, uploadFile uploads local
 * files and adds the combined attachment ids to mParams, and submitRequest posts them. On success
 * the screen posts a bus event, returns RESULT_OK and closes. mCurPage, mSelectProjectId and
 * mSelectPurchaseOrderId are shared by the selection dialogs and the network callbacks that refill
 * the form.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.DeliveryMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.DeliveryNoticeDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchaseOrderListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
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

public class AddDeliveryNoteActivity extends BaseActivity {
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.purchase_order_tv)
    TextView mPurchaseOrderTv;
    /**
     * Together with purchase_info_layout2 this holds the purchase order details; both are hidden
     * again when a different project is chosen and shown once an order's details load or a bean
     * prefills the form.
     */
    @BindView(R.id.purchase_info_layout)
    LinearLayout mPurchaseInfoLayout;
    @BindView(R.id.purchase_order_num_tv)
    TextView mPurchaseNumTv;
    @BindView(R.id.delivery_date_tv)
    TextView mDeliveryDateTv;
    @BindView(R.id.consignee_name_tv)
    TextView mConsigneeNameTv;
    @BindView(R.id.consignee_avatar_iv)
    CircleAvatarView mConsigneeAvatarIv;
    @BindView(R.id.consignee_phone_tv)
    TextView mConsigneePhoneTv;
    @BindView(R.id.delivery_city_tv)
    TextView mDeliveryCityTv;
    @BindView(R.id.purchase_info_layout2)
    LinearLayout mPurchaseInfoLayout2;
    @BindView(R.id.buyer_name_tv)
    TextView mBuyerNameTv;
    @BindView(R.id.buyer_avatar_iv)
    CircleAvatarView mBuyerAvatarIv;
    @BindView(R.id.purchase_date_tv)
    TextView mPurchaseDateTv;
    @BindView(R.id.supplier_tv)
    TextView mSupplierTv;
    @BindView(R.id.supervisor_name_tv)
    TextView mSupervisorNameTv;
    @BindView(R.id.supervisor_phone_tv)
    TextView mSupervisorPhoneTv;
    @BindView(R.id.delivery_note_name_et)
    EditText mDeliveryNoteNameEt;
    @BindView(R.id.actual_delivery_date_tv)
    TextView mActualDeliveryDateTv;
    @BindView(R.id.notifier_name_tv)
    TextView mNotifierNameTv;
    @BindView(R.id.notifier_avatar_iv)
    CircleAvatarView mNotifierAvatarIv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.material_list_layout)
    RecyclerView mMaterialRecyclerView;
    /**
     * Material rows accumulate across pages; the list is cleared whenever the project or purchase
     * order changes.
     */
    DeliveryMaterialAdapter mMaterialAdapter;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    /**
     * Mixes attachments already on the server (paths starting with "http", taken from the bean)
     * with local files picked by the user; uploadFile tells them apart by that prefix.
     */
    AttachmentAdapter mAttachmentAdapter;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;

    /**
     * Built only after the project list loads; it stays null while loading or after a failed load,
     * which onViewClicked guards against by checking mProjectList first.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * Empty until a project is picked or taken from the bean; the purchase order picker refuses to
     * open while it is empty.
     */
    String mSelectProjectId;
    /**
     * Rebuilt per project in getProjectPurchaseList and reset to null on a project change, so the
     * previous project's orders cannot be offered.
     */
    OptionsDialog mSelectPurchaseOrderDialog;
    /**
     * Sent as orderId; in prefill mode it is taken from the bean's own id rather than from the
     * order picker.
     */
    String mSelectPurchaseOrderId;
    /**
     * Epoch milliseconds of the chosen arrival date; onSubmit formats it as yyyy-MM-dd HH:mm:ss
     * for receiveDate.
     */
    long mActualDeliveryDate;
    /**
     * Only a single notifier id is kept; a new pick from the member screen replaces it.
     */
    String mNotifierId;
    SelectDateDialog2 mSelectDeliveryDateDialog;
    /**
     * Non-null when the screen was opened with an existing notice; its id is then sent as "id" on
     * submit.
     */
    DeliveryNoticeDetailBean.DataBean mDataBean;
    /**
     * Created fresh in each onSubmit and then completed by uploadFile, so submitRequest must not
     * run before onSubmit.
     */
    Map<String, String> mParams;
    /**
     * Comma-joined attachment ids; reset to null at the start of each uploadFile so a repeated
     * submit does not carry ids from an earlier attempt.
     */
    String mAttachIds;

    TransactionApi mApi;
    List<MarginProjectListBean.DataBean> mProjectList;
    List<ProjectPurchaseOrderListBean.DataBean> mPurchaseOrderList;

    /**
     * One-based page index for getMaterialList; load more increments it before the request, and
     * the terminate step steps it back if that request ends without results.
     */
    int mCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_delivery_note;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (DeliveryNoticeDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // The picked date is kept as milliseconds for submission and shown as yyyy-MM-dd.
        mSelectDeliveryDateDialog = new SelectDateDialog2(mContext, timeInMillis -> {
            mActualDeliveryDate = timeInMillis;
            mActualDeliveryDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeInMillis));
        });

        mMaterialAdapter = new DeliveryMaterialAdapter(new ArrayList<>());
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);
        mMaterialAdapter.bindToRecyclerView(mMaterialRecyclerView);
        ((SimpleItemAnimator) mMaterialRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Only taps on the delete icon act; removing a row drops it from both the upload list and
        // the attachment ids sent on submit.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // The project list is fetched unless the bean already fixes the project; a bean without
        // project info therefore gets both this list and the prefill below.
        if (mDataBean == null || mDataBean.getProjectInfo() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // Kept so the picker's position can be mapped back to a project id;
                            // the dialog's labels are built in the same order.
                            mProjectList = bean.getData();
                            List<String> list = new ArrayList<>();
                            for (MarginProjectListBean.DataBean data : bean.getData()) {
                                list.add(data.getProjectName());
                            }
                            // Picking the current project again does nothing; a different project
                            // clears the order, both detail layouts and the material list before
                            // loading that project's orders.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", list, position -> {
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectPurchaseOrderDialog = null;
                                    mPurchaseOrderTv.setText("");
                                    mSelectPurchaseOrderId = "";
                                    mPurchaseInfoLayout.setVisibility(View.GONE);
                                    mPurchaseInfoLayout2.setVisibility(View.GONE);
                                    mMaterialAdapter.getData().clear();
                                    mMaterialAdapter.notifyDataSetChanged();

                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                    // The default title joins the fixed prefix, the project name
                                    // and today's date in yyyyMMdd form, overwriting any title
                                    // already typed.
                                    mDeliveryNoteNameEt.setText("发货通知-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    getProjectPurchaseList();
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the dialog leaves mProjectList unset, so a tap on the
                            // project row shows the no-projects toast instead of opening a picker.
                            mSelectProjectDialog = null;
                        }
                    });
        }
        // Prefill mode: the bean supplies the order details directly, so no detail request is made
        // here.
        if (mDataBean != null) {
            if (mDataBean.getProjectInfo() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfo().getId();
                // Hiding this icon also locks project selection, because onViewClicked ignores the
                // project row while the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
            }
            // Unlike the detail request below, this path reads getPurchaseApplyMinVO, its receiver
            // user and its region without null checks, so a bean passed in must include them.
            mPurchaseOrderTv.setText(mDataBean.getPurchaseApplyMinVO().getApplyName());
            mSelectPurchaseOrderId = mDataBean.getId();
            mPurchaseNumTv.setText(mDataBean.getPurchaseApplyMinVO().getPurchaseCode());
            // substring(0, 10) keeps the leading yyyy-MM-dd of a longer timestamp string, so the
            // string must have at least ten characters.
            mDeliveryDateTv.setText(mDataBean.getPurchaseApplyMinVO().getDeliveryDate().substring(0, 10));
            mConsigneeNameTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName());
            mConsigneeAvatarIv.setAvatar(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName(), mDataBean.getPurchaseApplyMinVO().getReceiverUser().getAvatar(), 10);
            mConsigneePhoneTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverPhone());
            mDeliveryCityTv.setText(mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName() + mDataBean.getPurchaseApplyMinVO().getDetailAddress());
            if (mDataBean.getPurchaseUser() != null) {
                mBuyerNameTv.setText(mDataBean.getPurchaseUser().getRealName());
                mBuyerAvatarIv.setAvatar(mDataBean.getPurchaseUser().getRealName(), mDataBean.getPurchaseUser().getAvatar(), 10);
            }
            if (!TextUtils.isEmpty(mDataBean.getPurchaseDate())) {
                mPurchaseDateTv.setText(mDataBean.getPurchaseDate().substring(0, 10));
            }
            if(mDataBean.getSupplierVO()!= null) {
                mSupplierTv.setText(mDataBean.getSupplierVO().getCompanyName());
                mSupervisorNameTv.setText(mDataBean.getSupplierVO().getName());
                mSupervisorPhoneTv.setText(mDataBean.getSupplierVO().getPhone());
            }

            mPurchaseInfoLayout.setVisibility(View.VISIBLE);
            mPurchaseInfoLayout2.setVisibility(View.VISIBLE);
            mDeliveryNoteNameEt.setText(mDataBean.getNoticeTitle());
            if (!TextUtils.isEmpty(mDataBean.getReceiveDate())) {
                mActualDeliveryDateTv.setText(mDataBean.getReceiveDate().substring(0, 10));
                // Parsing the stored date keeps a prefilled form submittable without the user
                // reopening the date picker.
                mActualDeliveryDate = DateUtils.convertTimeToLong(mDataBean.getReceiveDate(), "yyyy-MM-dd");
            }

            // Only the first inform user is used, matching the single notifier the form can hold.
            if (!Tools.listIsEmpty(mDataBean.getInformUsers())) {
                mNotifierId = mDataBean.getInformUsers().get(0).getId();
                mNotifierNameTv.setText(mDataBean.getInformUsers().get(0).getRealName());
                mNotifierAvatarIv.setAvatar(mDataBean.getInformUsers().get(0).getRealName(), mDataBean.getInformUsers().get(0).getAvatar(), 10);
            }
            mRemarkEt.setText(mDataBean.getRemark());
            // Materials load only when the bean has both project and order info; mCurPage is still
            // 1 at this point.
            if (mDataBean.getProjectInfo() != null && mDataBean.getPurchaseApplyMinVO() != null) {
                getMaterialList();
            }

            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                // Server attachments are wrapped as UploadFileBean so uploadFile can later
                // recognise them by their http path and reuse their ids.
                for (AttachmentBean.DataBean data : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(data));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the orders of mSelectProjectId and rebuilds the order picker; an empty result still
     * produces a dialog, which onViewClicked rejects through its empty data list check.
     */
    private void getProjectPurchaseList() {
        mApi.getProjectPurchaseOrderList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchaseOrderListBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchaseOrderListBean projectPurchaseOrderListBean) {
                        mPurchaseOrderList = projectPurchaseOrderListBean.getData();
                        List<String> list = new ArrayList<>();
                        for (ProjectPurchaseOrderListBean.DataBean data : projectPurchaseOrderListBean.getData()) {
                            list.add(data.getName());
                        }
                        // Choosing a new order resets paging to page 1 and clears the rows before
                        // the detail and material requests, which run independently of each other.
                        mSelectPurchaseOrderDialog = new OptionsDialog(mContext, "选择采购订单", list, position -> {
                            if (!mPurchaseOrderList.get(position).getId().equals(mSelectPurchaseOrderId)) {
                                mMaterialAdapter.getData().clear();
                                mMaterialAdapter.notifyDataSetChanged();
                                mCurPage = 1;

                                mSelectPurchaseOrderId = mPurchaseOrderList.get(position).getId();
                                mPurchaseOrderTv.setText(mPurchaseOrderList.get(position).getName());
                                getProjectPurchaseInfo();
                                getMaterialList();
                            }
                        });
                    }
                });
    }

    /**
     * Fetches details for mSelectPurchaseOrderId and repaints both detail layouts.
     */
    private void getProjectPurchaseInfo() {
        mApi.getDeliveryNoticeDetail(mSelectPurchaseOrderId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DeliveryNoticeDetailBean>(this) {
                    @Override
                    protected void onNextX(DeliveryNoticeDetailBean deliveryNoticeDetailBean) {
                        DeliveryNoticeDetailBean.DataBean data = deliveryNoticeDetailBean.getData();
                        // Each detail text and avatar is blanked first so values from a previously
                        // chosen order do not remain when the new response lacks a section.
                        mPurchaseNumTv.setText("");
                        mDeliveryDateTv.setText("");
                        mConsigneeNameTv.setText("");
                        mConsigneeAvatarIv.setAvatar("", "", 10);
                        mConsigneePhoneTv.setText("");
                        mDeliveryCityTv.setText("");
                        mBuyerNameTv.setText("");
                        mBuyerAvatarIv.setAvatar("", "", 10);
                        mPurchaseDateTv.setText("");
                        mSupplierTv.setText("");
                        mSupervisorNameTv.setText("");
                        mSupervisorPhoneTv.setText("");
                        mPurchaseInfoLayout.setVisibility(View.VISIBLE);
                        mPurchaseInfoLayout2.setVisibility(View.VISIBLE);
                        // Each section is filled only when the response includes it.
                        if (data.getPurchaseApplyMinVO() != null) {
                            mPurchaseNumTv.setText(data.getPurchaseApplyMinVO().getPurchaseCode());
                            mDeliveryDateTv.setText(data.getPurchaseApplyMinVO().getDeliveryDate().substring(0, 10));
                            mConsigneeNameTv.setText(data.getPurchaseApplyMinVO().getReceiverUser().getRealName());
                            mConsigneeAvatarIv.setAvatar(data.getPurchaseApplyMinVO().getReceiverUser().getRealName(), data.getPurchaseApplyMinVO().getReceiverUser().getAvatar(), 10);
                            mConsigneePhoneTv.setText(data.getPurchaseApplyMinVO().getReceiverPhone());
                            mDeliveryCityTv.setText(data.getPurchaseApplyMinVO().getAddressRegionCode().getFullName() + data.getPurchaseApplyMinVO().getDetailAddress());
                        }
                        if (data.getPurchaseUser() != null) {
                            mBuyerNameTv.setText(data.getPurchaseUser().getRealName());
                            mBuyerAvatarIv.setAvatar(data.getPurchaseUser().getRealName(), data.getPurchaseUser().getAvatar(), 10);
                        }
                        if (!TextUtils.isEmpty(data.getPurchaseDate())) {
                            mPurchaseDateTv.setText(data.getPurchaseDate().substring(0, 10));
                        }
                        if(data.getSupplierVO()!=null) {
                            mSupplierTv.setText(data.getSupplierVO().getCompanyName());
                            mSupervisorNameTv.setText(data.getSupplierVO().getName());
                            mSupervisorPhoneTv.setText(data.getSupplierVO().getPhone());
                        }
                    }
                });
    }

    /**
     * Requests one page of ten materials for the current order, using mCurPage as the server's
     * "current" page number.
     */
    private void getMaterialList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mSelectPurchaseOrderId);
        params.put("size", "10");
        params.put("current", "" + mCurPage);
        mApi.getPurchaseMaterialList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // A still visible loading layout means a load-more request ended without
                    // onNextX hiding it (an error or a response rejected by handlerCode), so the
                    // load more button returns and mCurPage steps back, letting the next tap retry
                    // the same page; on success onNextX has already hidden the layout and nothing
                    // changes.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseMaterialListBean bean) {
                        List<PurchaseMaterialListBean.DataBean.RecordsBean> data = bean.getData().getRecords();
                        // Page 1 decides whether the whole load-more area appears at all and
                        // compares the page size with the total; for example 10 records of a total
                        // of 25 show load more, while 4 of 4 show load complete.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(data) ? View.GONE : View.VISIBLE);

                            if (!Tools.listIsEmpty(data)) {
                                mMaterialAdapter.addData(data);
                                mLoadMoreTv.setVisibility(data.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(data.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Later pages compare the accumulated row count with the total: with a
                            // total of 25, pages of 10, 10 and 5 bring the count to 25 on the
                            // third page, which shows load complete instead of load more.
                            mLoadingLayout.setVisibility(View.GONE);
                            mMaterialAdapter.addData(data);
                            if (mMaterialAdapter.getData().size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_purchase_order_layout, R.id.select_actual_delivery_date_layout, R.id.select_notifier_layout, R.id.submit_tv, R.id.load_more_tv, R.id.upload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // A hidden tips icon means the project came from the bean and is fixed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_purchase_order_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                } else {
                    // The dialog is null before any order list arrives and after a project change,
                    // and may hold an empty list when the project has no orders; in prefill mode
                    // with project info it is never built, so the order cannot be changed.
                    if (mSelectPurchaseOrderDialog == null || Tools.listIsEmpty(mSelectPurchaseOrderDialog.getDataList())) {
                        showToast("没有可选采购订单");
                    } else {
                        mSelectPurchaseOrderDialog.show();
                    }
                }
                break;
            case R.id.select_actual_delivery_date_layout:
                mSelectDeliveryDateDialog.show();
                break;
            case R.id.select_notifier_layout:
                // Request code 1012 is handled in onActivityResult to set the notifier.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.load_more_tv:
                // The page is advanced and the loading layout shown as part of this tap;
                // getMaterialList's terminate step relies on that visible layout to undo the
                // increment when the request fails.
                ++mCurPage;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested before opening the system picker, which allows
                // several files and returns under request code 1028; a denial shows the settings
                // dialog instead.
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
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1012) {
            // The member screen must return the chosen user as a Serializable extra named "bean".
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mNotifierId = bean.getId();
            mNotifierNameTv.setText(bean.getRealName());
            mNotifierAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        } else if (requestCode == 1028) {
            if (data != null) {
                // Single picks arrive in getData and multiple picks in ClipData; when getData
                // equals the first clip item it is skipped here so the clip loop does not add that
                // file twice.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        // An unresolvable single file ends the method, so any clip items are not
                        // added either.
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int index = 0; index < clipData.getItemCount(); index++) {
                        File file = UriUtils.uri2File(clipData.getItemAt(index).getUri());
                        // In the multi-file loop an unresolvable file is reported and skipped
                        // while the rest are still added.
                        if (file == null) {
                            showToast("文件不存在");
                            continue;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }
            }
        }
    }

    /**
     * Validates the form in a fixed order, stopping at the first empty field with a toast, then
     * builds mParams and hands off to uploadFile.
     */
    private void onSubmit() {
        // The project and order checks read the displayed names, not the stored ids.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseOrderTv.getText().toString().trim())) {
            showToast("请选择采购订单");
            return;
        }
        if (TextUtils.isEmpty(mDeliveryNoteNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mActualDeliveryDateTv.getText().toString().trim())) {
            showToast("请选择实际到货时间");
            return;
        }
        if (TextUtils.isEmpty(mNotifierId)) {
            showToast("请选择通知人");
            return;
        }
        mParams = new HashMap<>();
        mParams.put("orderId", mSelectPurchaseOrderId);
        mParams.put("noticeTitle", mDeliveryNoteNameEt.getText().toString().trim());
        // A date parsed from the bean or one picked in the dialog is sent in this full date-time
        // format.
        mParams.put("receiveDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mActualDeliveryDate));
        mParams.put("informUserId", mNotifierId);
        // A blank remark is omitted entirely rather than sent empty.
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.put("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            // Only a prefilled form sends an id, taken from the bean.
            mParams.put("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Completes mParams with attachIds and then submits; remote attachments contribute their
     * stored ids and local files are uploaded first, so submission waits for the upload callback.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder sAttachIds = new StringBuilder();
            // Remote paths are already uploaded; only their ids are collected
            for (UploadFileBean data : mAttachmentAdapter.getData()) {
                if (!data.getPath().startsWith("http")) {
                    list.add(data);
                } else {
                    // Each id is prefixed with a comma and the first comma is dropped below; for
                    // remote ids 5 and 9 the builder holds ",5,9" and mAttachIds becomes "5,9".
                    sAttachIds.append(",");
                    sAttachIds.append(data.getAttachId());
                }
            }
            mAttachIds = null;
            if (!TextUtils.isEmpty(sAttachIds.toString())) {
                mAttachIds = sAttachIds.substring(1);
            }
            // With no local files the existing ids are sent directly and no upload is started.
            if (Tools.listIsEmpty(list)) {
                mParams.put("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachId) {
                        // The id returned by the upload is appended after the remote ids, or used
                        // alone when there were none.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + attachId;
                        } else {
                            mAttachIds = attachId;
                        }
                        mParams.put("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments at all the field is still sent, as an empty string.
            mParams.put("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams; on success shows a toast, posts an EventMsg with code 1008 on RxBus, returns
     * RESULT_OK to the caller and closes the screen.
     */
    private void submitRequest() {
        mApi.submitDeliveryNote(mParams)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("发布成功");
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
