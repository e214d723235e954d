/*
 * Builds a screen for creating or editing a purchase payment request. The user picks a project,
 * then one of its purchase orders, enters an amount, applicant, date, remark and attachments, and
 * then saves a draft or submits. initData sets up the adapters, then either loads the selectable
 * projects or, when a saved request bean arrives in the intent, fills the form from it and locks
 * the project. Choosing a project loads its purchase orders and approval flow, and choosing an
 * order loads its item list ten rows per page. onSave and onSubmit both build mParams, then
 * uploadFile uploads any local attachments before submitRequest posts the JSON and closes the
 * screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchasePaymentItemAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentInventoryListBean;
import com.tellavo.oa.TransactionModule.model.PurchasePaymentPurchaseOrderListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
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
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * The bound fields are the form views; the plain fields below hold selection state shared by the
 * network callbacks, the dialogs and the click handlers.
 */
public class AddPurchasePaymentActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_order_tv)
    TextView mPurchaseOrderTv;
    @BindView(R.id.total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.account_paid_tv)
    TextView mAccountPaidTv;
    @BindView(R.id.retired_bill_tv)
    TextView mRetiredBillTv;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.bank_name_tv)
    TextView mBankNameTv;
    @BindView(R.id.bank_account_tv)
    TextView mBankAccountTv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.payment_amount_et)
    EditText mPaymentAmountEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;

    TransactionApi mApi;
    OptionsDialog mSelectOrderDialog;
    PurchasePaymentItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Holds the orders of the selected project in the same order as the names given to
     * mSelectOrderDialog, so a dialog position indexes straight into this list.
     */
    List<PurchasePaymentPurchaseOrderListBean.DataBean> mOrderList;
    /**
     * One-based page of the item list last requested. The load-more click raises it before the
     * request, and getMaterialList steps it back when that request ends without delivering rows.
     */
    int mCurPage = 1;
    /**
     * Holds the chosen project and order ids; the pickers compare against them so that picking the
     * current choice again does nothing.
     */
    String mSelectProjectId;
    String mSelectOrderId;
    OptionsDialog mSelectProjectDialog;
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Request body built by onSave or onSubmit and completed with attachIds in uploadFile;
     * submitRequest sends it and checks its processStatus key to choose the success toast.
     */
    JsonObject mParams;
    /**
     * Comma-separated attachment ids, rebuilt on every uploadFile call from the already uploaded
     * files plus each newly uploaded one.
     */
    String mAttachIds;
    SelectDateDialog2 mSelectDateDialog;
    /**
     * Apply date as a millisecond timestamp; the date view shows it as yyyy-MM-dd and requests
     * send it as yyyy-MM-dd HH:mm:ss.
     */
    long mSelectDate;
    String mPersonId;
    /**
     * Saved request passed in the intent under the key bean; null when a new request is being
     * created.
     */
    PurchasePaymentDetailBean.DataBean mDataBean;
    /**
     * Module id of the selected order kept as a string, sent as moduleId when loading that order's
     * items.
     */
    String mPurchaseType;
    // Set while the amount text is being rewritten, so the watcher skips its own change
    boolean isVerifyInput;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase_payment;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // The bean decides between create and edit mode for the rest of initData.
        mDataBean = (PurchasePaymentDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The applicant defaults to the logged-in user; an edit bean with an applicant replaces
        // this further down.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // The default apply date is now, passed through DateUtils.setZeroTimeStamp2; the date
        // dialog overwrites both the timestamp and its text.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));

        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });

        mItemAdapter = new PurchasePaymentItemAdapter(new ArrayList<>());
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Removing an entry from the adapter is enough to drop it from the request, because
        // uploadFile reads the adapter's data.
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

        // The project list is fetched only when no project comes with the bean; otherwise the
        // project is fixed and no picker dialog is built.
        if (mDataBean == null || mDataBean.getProjectMinVO() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> namesList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                                namesList.add(dataBean.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", namesList, position -> {
                                // Picking the project already selected returns early, so its
                                // orders and items are not reloaded.
                                if (mProjectList.get(position).getId().equals(mSelectProjectId)) return;
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                // The old project's dependants are reset. Dropping the order
                                // dialog makes the order picker do nothing until
                                // getPurchaseOrderList builds a new one, and the order figures,
                                // supplier, amount and item list are emptied.
                                mSelectOrderDialog = null;
                                mSelectOrderId = "";
                                mPurchaseOrderTv.setText("");
                                mTotalMoneyTv.setText("");
                                mAccountPaidTv.setText("");
                                mRetiredBillTv.setText("");
                                mSupplierNameTv.setText("");
                                mBankNameTv.setText("");
                                mBankAccountTv.setText("");
                                mPurchaseType = "";
                                mPaymentAmountEt.setText("");
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                getPurchaseOrderList();
                                getFlow();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure no dialog exists, and mProjectList is never assigned on
                            // this path.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        mPaymentAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A normal edit sets the flag and writes back the text from
                // NumberUtils.checkInput, which fires this watcher again. That second call only
                // clears the flag, which stops an endless rewrite loop. Empty text is left alone,
                // so clearing the field never sets the flag.
                if (isVerifyInput) {
                    isVerifyInput = false;
                } else if (s.length() > 0) {
                    isVerifyInput = true;
                    mPaymentAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    // setText places the cursor at the start, so it is moved back to the end for
                    // continued typing.
                    mPaymentAmountEt.setSelection(mPaymentAmountEt.getText().length());
                }
            }
        });

        // Edit mode fills the form from the saved request; each part is applied only when the bean
        // carries it.
        if (mDataBean != null) {
            if (mDataBean.getProjectMinVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectMinVO().getId();
                // Hiding this icon also disables the project picker, because the click handler
                // opens it only while the icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getPurchaseOrderList();
                getFlow();
            }
            if (mDataBean.getMaterialPurchaseOrderVO() != null) {
                mSelectOrderId = mDataBean.getMaterialPurchaseOrderVO().getId();
                mPurchaseOrderTv.setText(mDataBean.getMaterialPurchaseOrderVO().getPurchaseOrderCode());
                mTotalMoneyTv.setText(Tools.formatMoney(mDataBean.getMaterialPurchaseOrderVO().getPurchaseTotalMoney()));
                mAccountPaidTv.setText(Tools.formatMoney(mDataBean.getMaterialPurchaseOrderVO().getCumulativeAmount()));
                mRetiredBillTv.setText(Tools.formatMoney(mDataBean.getMaterialPurchaseOrderVO().getTicketsReceivedMoney()));
                if (mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO() != null) {
                    mSupplierNameTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getCompanyName());
                    mBankNameTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getAccountBank());
                    mBankAccountTv.setText(mDataBean.getMaterialPurchaseOrderVO().getSupplierMinVO().getBankCardNumber());
                }

                // The module id is turned into a string so it can go straight into the item-list
                // query map.
                mPurchaseType = "" + mDataBean.getMaterialPurchaseOrderVO().getModuleId();
                // The saved order's items load at mCurPage, which is still 1 here.
                getMaterialList();
            }
            if (mDataBean.getApplicantUser() != null) {
                mPersonId = mDataBean.getApplicantUser().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getApplicantUser().getRealName(), mDataBean.getApplicantUser().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getApplicantUser().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
                // The server date string is parsed with its full time, then shown as a date only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }

            // This setText goes through the amount watcher like typed input.
            mPaymentAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getThisPaymentMoney()));
            mRemarkEt.setText(mDataBean.getRemarks());
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                // Saved attachments are wrapped as UploadFileBean so they share one adapter with
                // files picked later.
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the approval flow for the selected project under a fixed flow key. Success hides the
     * tips view and replaces the flow list. An error whose ServiceException code is 11001 also
     * shows a toast after the base observer's own handling.
     */
    private void getFlow() {
        mApi.getFlow("CGFKSQ", mSelectProjectId)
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
     * Fetches the purchase orders of mSelectProjectId and builds a fresh picker dialog from their
     * names; until this succeeds the order picker click does nothing.
     */
    private void getPurchaseOrderList() {
        mApi.getPurchaseOrderList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<PurchasePaymentPurchaseOrderListBean>(this) {
                    @Override
                    protected void onNextX(PurchasePaymentPurchaseOrderListBean bean) {
                        mOrderList = bean.getData();
                        List<String> namesList = new ArrayList<>();
                        for (PurchasePaymentPurchaseOrderListBean.DataBean dataBean : bean.getData()) {
                            namesList.add(dataBean.getPurchaseOrderName());
                        }
                        mSelectOrderDialog = new OptionsDialog(mContext, "选择采购订单", namesList, position -> {
                            PurchasePaymentPurchaseOrderListBean.DataBean dataBean = mOrderList.get(position);
                            // Picking the current order returns early and leaves the amount and
                            // item list untouched.
                            if (dataBean.getId().equals(mSelectOrderId)) return;
                            mSelectOrderId = dataBean.getId();
                            mPurchaseOrderTv.setText(dataBean.getPurchaseOrderName());
                            mTotalMoneyTv.setText(Tools.formatMoney(dataBean.getPurchaseTotalMoney()));
                            mAccountPaidTv.setText(Tools.formatMoney(dataBean.getCumulativeAmount()));
                            mRetiredBillTv.setText(Tools.formatMoney(dataBean.getTicketsReceivedMoney()));
                            if (dataBean.getSupplierMinVO() != null) {
                                mSupplierNameTv.setText(dataBean.getSupplierMinVO().getCompanyName());
                                mBankNameTv.setText(dataBean.getSupplierMinVO().getAccountBank());
                                mBankAccountTv.setText(dataBean.getSupplierMinVO().getBankCardNumber());
                            }
                            // The amount belonged to the previous order, so it is cleared.
                            mPaymentAmountEt.setText("");

                            mPurchaseType = "" + dataBean.getModuleId();
                            mItemAdapter.getData().clear();
                            mItemAdapter.notifyDataSetChanged();
                            // The item list restarts from page 1 for the new order, after the old
                            // rows are removed.
                            mCurPage = 1;
                            getMaterialList();
                        });
                    }
                });
    }

    /**
     * Loads one page of the selected order's items, with businessId from mSelectOrderId, moduleId
     * from mPurchaseType, a page size of 10 and the page from mCurPage.
     */
    private void getMaterialList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mSelectOrderId);
        params.put("size", "10");
        params.put("current", "" + mCurPage);
        params.put("moduleId", mPurchaseType);
        mApi.getPurchasePaymentInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchasePaymentInventoryListBean>(this) {
                    @Override
                    protected void onNextX(PurchasePaymentInventoryListBean bean) {
                        List<PurchasePaymentInventoryListBean.DataBean.RecordsBean> recordsBeans =
                                bean.getData().getRecords();
                        // On the first page the whole load-more area is shown only when rows came
                        // back. For example, a total of 25 with 10 rows returned shows load-more,
                        // because 10 < 25. A total of 8 with 8 rows shows the complete label
                        // instead.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(recordsBeans) ? View.GONE : View.VISIBLE);

                            if (!Tools.listIsEmpty(recordsBeans)) {
                                mItemAdapter.addData(recordsBeans);
                                mLoadMoreTv.setVisibility(recordsBeans.size() < bean.getData().getTotal()
                                        ? View.VISIBLE : View.GONE);
                                mLoadCompleteTv.setVisibility(recordsBeans.size() < bean.getData().getTotal()
                                        ? View.GONE : View.VISIBLE);
                            }
                        } else {
                            // Later pages compare the accumulated row count with the total. With a
                            // total of 25, page 3 brings the adapter to 25 rows, 25 >= 25, so the
                            // complete label replaces load-more.
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(bean.getData().getRecords());
                            if (mItemAdapter.getData().size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_purchase_order_layout, R.id.load_more_tv
            , R.id.select_date_layout, R.id.upload_layout, R.id.select_person_layout, R.id.save_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Handles every clickable control of the form; each case either opens a picker, loads more
        // rows or starts save or submit.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                //控件要隐藏表示不可选
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) break;
                // mSelectProjectDialog is only shown when the list is non-empty, and it is built
                // in the same callback that fills mProjectList.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_purchase_order_layout:
                // The project name text is used as the test for a chosen project.
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("请先选择项目");
                } else if (mSelectOrderDialog != null) {
                    if (Tools.listIsEmpty(mSelectOrderDialog.getDataList())) {
                        showToast("此项目没有可选采购订单");
                    } else {
                        mSelectOrderDialog.show();
                    }
                }
                break;
            case R.id.load_more_tv:
                // The page is raised before the request so getMaterialList asks for the next page.
                // The visible loading layout is what its doOnTerminate reads to detect an
                // unfinished page load.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_person_layout:
                // The picked member comes back through onActivityResult under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.upload_layout:
                // Storage read and write permissions are requested first. Once granted, a system
                // picker for any file type with multi-select opens under request code 1028, and on
                // denial AndPermission's settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE})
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
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1028:
                if (data == null) break;
                // A single pick arrives in getData, while a multi pick arrives in the ClipData.
                // Some pickers fill both with the same first Uri, so the single file is added only
                // when it differs from the first clip item. That keeps the file from being added
                // twice.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        // A missing single file stops handling here, so no clip items are read
                        // either.
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                            Tools.getFileType(file.getPath())));
                }
                ClipData multiFile = data.getClipData();
                if (multiFile != null) {
                    for (int i = 0; i < multiFile.getItemCount(); i++) {
                        File file = UriUtils.uri2File(multiFile.getItemAt(i).getUri());
                        // Inside the clip loop a missing file only shows a toast, and the
                        // remaining files are still added.
                        if (file == null) {
                            showToast("文件不存在");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                                    Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1012:
                // The member chosen in SelectMemberActivity4 becomes the applicant, replacing the
                // default or saved one.
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data
                        .getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;
            default:
                break;
        }
    }

    /**
     * Saves a draft: only the project is required. Every other field is added only when its view
     * shows non-empty text, so an unfilled field is absent from the JSON rather than sent empty.
     */
    private void onSave() {
        mParams = new JsonObject();

        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);

        if (!TextUtils.isEmpty(mPurchaseOrderTv.getText().toString().trim())) {
            mParams.addProperty("purchaseId", mSelectOrderId);
        }
        if (!TextUtils.isEmpty(mPaymentAmountEt.getText().toString().trim())) {
            mParams.addProperty("thisPaymentMoney", mPaymentAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applicant", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }

        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remarks", mRemarkEt.getText().toString().trim());
        }
        Gson gson = new Gson();
        // Serialising an empty ArrayList and parsing it back yields an empty JSON array, so the
        // detail list is always sent as [].
        JsonElement element = new JsonParser().parse(gson.toJson(new ArrayList<>()));
        JsonArray jsonArray = element.getAsJsonArray();
        mParams.add("emptionDetailedDTOList", jsonArray);
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // This key marks the request as a draft; submitRequest reads its presence to choose the
        // save toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        uploadFile();
    }

    /**
     * Submits the request: project, order, amount, applicant and date must all be shown non-empty,
     * and the first empty one stops with a toast. No processStatus is set, which is how
     * submitRequest tells a submit from a save.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseOrderTv.getText().toString().trim())) {
            showToast("请选择收款合同");
            return;
        }
        if (TextUtils.isEmpty(mPaymentAmountEt.getText().toString().trim())) {
            showToast("请输入本次付款金额");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择申请人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择申请日期");
            return;
        }

        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("purchaseId", mSelectOrderId);
        mParams.addProperty("thisPaymentMoney", mPaymentAmountEt.getText().toString().trim());
        mParams.addProperty("applicant", mPersonId);
        mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        Gson gson = new Gson();
        JsonElement element = new JsonParser().parse(gson.toJson(new ArrayList<>()));
        JsonArray jsonArray = element.getAsJsonArray();
        mParams.add("emptionDetailedDTOList", jsonArray);
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remarks", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Completes mParams with attachIds, then sends it. Entries whose path starts with http are
     * treated as already stored and contribute only their attachment id. The other entries are
     * uploaded first through UploadFileUtil.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (UploadFileBean fileBean : mAttachmentAdapter.getData()) {
                if (!fileBean.getPath().startsWith("http")) {
                    uploadList.add(fileBean);
                } else {
                    // Each id is prefixed with a comma and the first comma is cut off below; for
                    // ids 12 and 34 the builder holds ",12,34" and mAttachIds becomes "12,34".
                    stringBuilder.append(",");
                    stringBuilder.append(fileBean.getAttachId());
                }
            }
            mAttachIds = null;
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                mAttachIds = stringBuilder.substring(1);
            }
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // Local files are uploaded and each reported attachId is appended to mAttachIds,
                // after which attachIds is rewritten and the request sent.
                UploadFileUtil.getInstance().uploadFile(uploadList, this,
                        new UploadFileUtil.OnUploadImageListener() {
                            @Override
                            protected void onUploadDone(String url, String attachId) {
                                if (!TextUtils.isEmpty(mAttachIds)) {
                                    mAttachIds = mAttachIds + "," + attachId;
                                } else {
                                    mAttachIds = attachId;
                                }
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
     * Posts mParams as a UTF-8 JSON body. On success it shows the submit or save toast depending
     * on whether processStatus was set, then posts event 1008 on RxBus. Finally it returns
     * RESULT_OK and closes the screen.
     */
    private void submitRequest() {
        RequestBody params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitPurchasePayment(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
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
