/*
 * Collects an invoice application, either blank or prefilled from an InvoiceDetailBean passed as
 * the "bean" extra, and posts it as JSON through TransactionApi.submitInvoice. initData sets up
 * the pickers and requests the invoice types, plus the project list when no project is fixed.
 * Choosing a project then requests the contract list and the approval flow, and choosing a
 * contract fetches its amounts. Save and submit both build the shared mParams object, then
 * uploadFile sends any local attachments and merges their ids with those of already uploaded files
 * before submitRequest posts the form. Save needs only a project and marks the record UNSUBMITTED,
 * while submit checks the required fields in order and stops at the first empty one.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.CompanyInvoiceDetailBean;
import com.tellavo.oa.TransactionModule.model.InvoiceDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.PartyListBean;
import com.tellavo.oa.TransactionModule.model.ProceedsContractDetailBean;
import com.tellavo.oa.TransactionModule.model.ProceedsContractListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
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
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each picked value is kept twice: a TextView shows its label, and a separate field holds the id
 * or key that is sent. onSave and onSubmit test the label text to decide whether a value exists,
 * so any code that sets or clears one of the pair must update the other too.
 */
public class AddInvoiceActivity extends BaseActivity {

    /**
     * Created at the start of initData; every network call on this screen goes through it, so
     * nothing may call it earlier.
     */
    TransactionApi mApi;

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.receivable_amount_tv)
    TextView mReceivableAmountTv;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.contract_amount_tv)
    TextView mContractAmountTv;
    @BindView(R.id.invoiced_amount_tv)
    TextView mInvoicedAmountTv;
    @BindView(R.id.invoice_company_tv)
    TextView mInvoiceCompanyTv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_amount_et)
    EditText mApplyAmountEt;
    @BindView(R.id.amount_upper_case)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.invoice_type_tv)
    TextView mInvoiceTypeTv;
    @BindView(R.id.receive_company_tv)
    TextView mReceiveCompanyTv;
    @BindView(R.id.invoice_title_et)
    EditText mInvoiceTitleEt;
    @BindView(R.id.taxpayer_id_et)
    EditText mTaxpayerIdEt;
    @BindView(R.id.bank_name_et)
    EditText mBankNameEt;
    @BindView(R.id.bank_account_et)
    EditText mBankAccountEt;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.post_et)
    EditText mPostEt;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Built only after the project list arrives, and left null when the request fails or when
     * mDataBean already fixes a project. In that case the project row is locked by hiding
     * mSelectProjectTipsIv.
     */
    OptionsDialog mSelectProjectDialog;
    List<MarginProjectListBean.DataBean> mProjectList;
    String mSelectProjectId;

    OptionsDialog mSelectTypeDialog;
    /**
     * mSelectType holds the dictionary key that is sent as invoiceType, while mInvoiceTypeTv shows
     * the matching dictionary value.
     */
    List<TypeListBean.DataBean> mTypeList;
    String mSelectType;

    /**
     * Set back to null whenever a different project is chosen, so the contract row ignores clicks
     * until the new project's contract list has loaded.
     */
    OptionsDialog mSelectContractDialog;
    List<ProceedsContractListBean.DataBean> mContractList;
    String mSelectContractId;

    SelectDateDialog2 mSelectDateDialog;
    /**
     * Epoch milliseconds of the apply date. It is shown as yyyy-MM-dd and sent as yyyy-MM-dd
     * HH:mm:ss.
     */
    long mSelectDate;

    OptionsDialog mSelectTaxRateDialog;
    /**
     * mSelectTaxRate is a whole percent taken from the chosen label, so "6%" is stored as 6 and
     * later divided by 100 for the tax.
     */
    List<String> mTaxRateList;
    int mSelectTaxRate;

    /**
     * PartyA is the receiving company (request code 1033), PartyB the billing company (request
     * code 1034), and mPersonId the applicant, which defaults to the logged-in user.
     */
    String mSelectPartyAId, mSelectPartyBId, mPersonId;
    /**
     * Rebuilt on every save or submit. uploadFile later adds attachIds to it, and submitRequest
     * reads its processStatus key to pick the success message.
     */
    JsonObject mParams;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Comma-joined attachment ids, assembled anew by each uploadFile call from the already
     * uploaded ids and then the newly uploaded ones.
     */
    String mAttachIds;
    /**
     * Null when a new application is created. When it is set, the form is prefilled and its id is
     * sent, so the server updates that record instead of creating one.
     */
    InvoiceDetailBean.DataBean mDataBean;
    FlowAdapter mFlowAdapter;

    /**
     * Reentrancy guard for the amount watcher: the watcher rewrites its own EditText, and without
     * the flag it would keep triggering itself.
     */
    boolean isVerifyInput;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_invoice;
    }


    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // The "bean" extra is present only when an existing invoice is opened for editing; the
        // later prefill block and the project lock depend on it.
        mDataBean = (InvoiceDetailBean.DataBean) getIntent().getSerializableExtra("bean");


        //申请人
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        // These defaults come from the stored login; the edit prefill replaces them when the
        // record has an establishUser.
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();

        //申请日期
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        // The form opens with today's date, so onSubmit's date check can only fail if this text is
        // cleared elsewhere.
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        // The dialog returns a timestamp, which replaces mSelectDate and refreshes the visible
        // date.
        mSelectDateDialog = new SelectDateDialog2(mContext, new SelectDateDialog2.OnSelectDateListener() {
            @Override
            public void onSelect(long timeStamp) {
                mSelectDate = timeStamp;
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
        });

        //税率
        mTaxRateList = Arrays.asList("0%", "1%", "3%", "5%", "6%", "9%", "13%", "17%");
        // The label and the numeric rate start at 0%, which makes the computed tax zero and
        // therefore blank until a nonzero rate is picked.
        mTaxRateTv.setText("0%");
        mSelectTaxRate = 0;
        mSelectTaxRateDialog = new OptionsDialog(mContext, "选择税率", mTaxRateList, new OptionsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // The trailing percent sign is stripped before parsing, e.g. "13%" becomes "13"
                // and then 13. Every entry in mTaxRateList ends in "%", so the parse cannot meet a
                // stray symbol.
                mSelectTaxRate = Integer.parseInt(mTaxRateList.get(position).substring(0, mTaxRateList.get(position).length() - 1));
                mTaxRateTv.setText(mTaxRateList.get(position));

                //计算税额
                if (!TextUtils.isEmpty(mApplyAmountEt.getText().toString().trim())) {
                    // Tax equals amount times rate/100. For an amount of 1000 at 13%, 13/100 gives
                    // 0.13 and 1000 × 0.13 gives 130, shown as "130.00". The watcher below repeats
                    // this calculation when the amount changes.
                    double totalTaxAmount = NumberUtils.multiply(Double.parseDouble(mApplyAmountEt.getText().toString()), NumberUtils.divide(mSelectTaxRate, 100, 2).doubleValue()).doubleValue();
                    // A zero result is shown as empty text rather than "0.00". Because save and
                    // submit send taxAmount only when this text is non-empty, a zero tax is left
                    // out of the request.
                    mTaxAmountTv.setText(totalTaxAmount == 0 ? "" : NumberUtils.numberFormat("0.00", totalTaxAmount));
                }
            }
        });

        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // The only child click handled is the delete icon, which removes that attachment from the
        // list that uploadFile later reads.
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


        //审批流
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        // The approval flow list starts empty and is filled by getFlow once a project is known.
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);


        //发票类型
        mApi.getTypeList("invoice_type")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        // With no types, mSelectTypeDialog stays null and the invoice type row
                        // does nothing when clicked.
                        if (Tools.listIsEmpty(bean.getData())) return;

                        // The dialog labels are built in the same order as mTypeList, so a dialog
                        // position indexes straight into mTypeList.
                        mTypeList = bean.getData();
                        List<String> stringList = new ArrayList<>();
                        for (TypeListBean.DataBean typeBean : bean.getData()) {
                            stringList.add(typeBean.getDictValue());
                        }
                        mSelectTypeDialog = new OptionsDialog(mContext, "选择发票类型", stringList, new OptionsDialog.OnSelectListener() {
                            @Override
                            public void onSelect(int position) {
                                // The key is stored for sending and the value is shown, which
                                // keeps the label and the key in step.
                                mSelectType = mTypeList.get(position).getDictKey();
                                mInvoiceTypeTv.setText(mTypeList.get(position).getDictValue());
                            }
                        });
                    }
                });

        //项目
        if (mDataBean == null || mDataBean.getProjectMinVO() == null) {
            // The project list is fetched only when the project is not already fixed by the record
            // being edited; "0" is passed unchanged to the API.
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {

                            // As with the types, dialog positions follow the list order, so
                            // onSelect can index mProjectList directly.
                            mProjectList = bean.getData();
                            List<String> stringList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean projectBean : bean.getData()) {
                                stringList.add(projectBean.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", stringList, new OptionsDialog.OnSelectListener() {
                                @Override
                                public void onSelect(int position) {

                                    // Picking the project that is already selected does nothing,
                                    // which keeps the chosen contract and its amounts.
                                    if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                        //重新选择项目，清空合同
                                        mSelectProjectId = mProjectList.get(position).getId();
                                        mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                        // The business name is generated from the project and
                                        // today's date, e.g. project "A" on a day formatted
                                        // 20240105 gives "开票申请-A-20240105". It overwrites any text
                                        // typed earlier.
                                        mBusinessNameEt.setText("开票申请-".concat(mProjectNameTv.getText().toString()).concat("-").concat(DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis())));
                                        mContractNameTv.setText("");
                                        // The old contract belongs to the previous project, so its
                                        // id, its dialog and its three amount labels are all
                                        // cleared before the new list is requested.
                                        mSelectContractId = null;
                                        mSelectContractDialog = null;
                                        mContractAmountTv.setText("");
                                        mReceivableAmountTv.setText("");
                                        mInvoicedAmountTv.setText("");

                                        //查询合同
                                        getProjectContractList();

                                        //查询审批流
                                        getFlow();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the dialog is dropped so that no dialog from an earlier
                            // list stays attached to the project row.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        // Normalises the typed amount, then updates the upper-case amount and the tax amount.
        mApplyAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This branch is reached only by the nested call that the setText below triggers.
                // It clears the flag and returns, leaving the outer call to do the calculations
                // once.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }

                if (s.length() > 0) {
                    // The flag must be set before setText, because setText fires afterTextChanged
                    // again synchronously.
                    isVerifyInput = true;

                    // NumberUtils.checkInput rewrites the raw text. Moving the cursor to the end
                    // afterwards stops it from jumping to the start when the text is replaced.
                    mApplyAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mApplyAmountEt.setSelection(mApplyAmountEt.getText().length());
                }

                //转换大写
                mAmountUpperCaseTv.setText(TextUtils.isEmpty(mApplyAmountEt.getText().toString()) ?
                        "" : Tools.upperCase2(Double.parseDouble(mApplyAmountEt.getText().toString())));

                //计算税额
                Double totalTaxAmount = NumberUtils.multiply(TextUtils.isEmpty(mApplyAmountEt.getText().toString()) ? 0 :
                        Double.parseDouble(mApplyAmountEt.getText().toString()), NumberUtils.divide(mSelectTaxRate, 100, 2).doubleValue()).doubleValue();
                // An empty amount counts as 0, so clearing the field also clears the tax label.
                // The same zero-to-empty rule as in the tax rate picker applies.
                mTaxAmountTv.setText(totalTaxAmount == 0 ? "" : NumberUtils.numberFormat("0.00", totalTaxAmount));
            }
        });


        // Edit prefill. It runs after the amount watcher is registered, so setting the amount
        // below triggers the watcher with whatever mSelectTaxRate holds at that moment.
        if (mDataBean != null) {
            //项目
            if (mDataBean.getProjectMinVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectMinVO().getId();
                // Hiding this icon locks the project, because the project row's click handler
                // returns at once unless the icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                //查询审批流
                getFlow();
                //查询合同
                getProjectContractList();
            }
            //事由
            mBusinessNameEt.setText(mDataBean.getBillName());
            //合同
            if (mDataBean.getContractId() != null) {
                // The contract id and its amounts come from the record itself, so they appear
                // without waiting for getContractDetail.
                mSelectContractId = mDataBean.getContractId().getId();
                mContractNameTv.setText(mDataBean.getContractId().getContractName());
                mContractAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getContractAmount()));
                mReceivableAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getCumulativeCollectionMoney()));
                mInvoicedAmountTv.setText(Tools.formatMoney(mDataBean.getContractId().getInvoicedMoney()));
            }
            //开票单位
            if (mDataBean.getBillingCompanyName() != null) {
                mSelectPartyBId = mDataBean.getBillingCompanyName().getId();
                mInvoiceCompanyTv.setText(mDataBean.getBillingCompanyName().getCompanyName());
            }

            //申请人
            if (mDataBean.getEstablishUser() != null) {
                mPersonId = mDataBean.getEstablishUser().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getEstablishUser().getRealName(), mDataBean.getEstablishUser().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getEstablishUser().getRealName());
            }

            //申请日期
            if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
                // The stored date carries a time part. Only the day is shown, but the parsed
                // timestamp is kept and sent back in full.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            //开票金额
            mApplyAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getCurrentInvoicedAmount()));
            mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getCurrentInvoicedAmount()));
            //税率
            if (!TextUtils.isEmpty(mDataBean.getTaxRate())) {
                // The stored rate is a plain integer string such as "6"; the label adds the
                // percent sign back.
                mSelectTaxRate = Integer.parseInt(mDataBean.getTaxRate());
            }
            mTaxRateTv.setText(TextUtils.isEmpty(mDataBean.getTaxRate()) ? "" : mDataBean.getTaxRate() + "%");
            // This must come after the amount is set, otherwise the watcher's recalculation would
            // overwrite the stored tax amount.
            mTaxAmountTv.setText(Tools.formatMoney(mDataBean.getTaxAmount()));
            //发票类型
            if (!TextUtils.isEmpty(mDataBean.getInvoiceType())) {
                mSelectType = mDataBean.getInvoiceType();
            }
            mInvoiceTypeTv.setText(mDataBean.getInvoiceTypeName());
            mSelectType = mDataBean.getInvoiceType();
            //收票单位
            if (mDataBean.getReceiptMinVO() != null) {
                mSelectPartyAId = mDataBean.getReceiptMinVO().getId();
                mReceiveCompanyTv.setText(mDataBean.getReceiptMinVO().getCompanyName());
            }
            mInvoiceTitleEt.setText(mDataBean.getInvoiceHeader());
            mTaxpayerIdEt.setText(mDataBean.getTaxpayerNumber());
            mBankNameEt.setText(mDataBean.getBank());
            mBankAccountEt.setText(mDataBean.getBankAccount());
            mDescriptionEt.setText(mDataBean.getBillSketch());
            mPostEt.setText(mDataBean.getMailingInformation());
            mRemarkEt.setText(mDataBean.getRemark());
            //附件
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                // Existing attachments are wrapped as UploadFileBean so that uploadFile can treat
                // them together with newly picked local files.
                List<UploadFileBean> fileBeanList = new ArrayList<>();
                for (AttachmentBean.DataBean attachmentBean : mDataBean.getAttachVOList()) {
                    fileBeanList.add(new UploadFileBean(attachmentBean));
                }
                mAttachmentAdapter.setNewData(fileBeanList);
            }
        }
    }

    /**
     * Loads the approval steps for the selected project using the "KPSQ" key. It must run after
     * mSelectProjectId is set, because that id is read when the call is made.
     */
    private void getFlow() {
        mApi.getFlow("KPSQ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        // The placeholder tip is hidden only after a successful response, so it
                        // stays visible when the lookup fails.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error code 11001 gets an extra toast asking the user to contact an
                        // administrator; any other error gets only the base observer's handling.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            //未查询到审批配置
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Fetches the contracts of mSelectProjectId and rebuilds mSelectContractDialog, replacing any
     * dialog left from an earlier project.
     */
    private void getProjectContractList() {
        mApi.getProjectContractList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProceedsContractListBean>(this) {
                    @Override
                    protected void onNextX(ProceedsContractListBean bean) {
                        mContractList = bean.getData();
                        List<String> stringList = new ArrayList<>();
                        for (ProceedsContractListBean.DataBean contractBean : bean.getData()) {
                            stringList.add(contractBean.getName());
                        }
                        mSelectContractDialog = new OptionsDialog(mContext, "选择合同", stringList, new OptionsDialog.OnSelectListener() {
                            @Override
                            public void onSelect(int position) {

                                // Reselecting the current contract skips the detail request; a new
                                // contract's amounts are filled in by getContractDetail.
                                if (!mContractList.get(position).getId().equals(mSelectContractId)) {
                                    //选择新合同
                                    mSelectContractId = mContractList.get(position).getId();
                                    mContractNameTv.setText(mContractList.get(position).getName());

                                    getContractDetail();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Fills the three contract amount labels for mSelectContractId. The contract amount is
     * formatted directly, while the collected and invoiced amounts arrive as strings and are
     * parsed first.
     */
    private void getContractDetail() {
        mApi.getProceedsContractDetail(mSelectContractId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProceedsContractDetailBean>(this) {
                    @Override
                    protected void onNextX(ProceedsContractDetailBean bean) {
                        ProceedsContractDetailBean.DataBean dataBean = bean.getData();

                        mContractAmountTv.setText(Tools.formatMoney(dataBean.getContractAmount()));

                        // An empty string shows a blank label instead of reaching
                        // Double.parseDouble, which would throw on empty input.
                        mReceivableAmountTv.setText(TextUtils.isEmpty(dataBean.getCumulativeCollectionMoney()) ?
                                "" : Tools.formatMoney(Double.parseDouble(dataBean.getCumulativeCollectionMoney())));
                        mInvoicedAmountTv.setText(TextUtils.isEmpty(dataBean.getInvoicedMoney()) ?
                                "" : Tools.formatMoney(Double.parseDouble(dataBean.getInvoicedMoney())));
                    }
                });
    }

    @OnClick({
            R.id.back_iv, R.id.select_project_layout,
            R.id.select_contract_layout, R.id.select_date_layout,
            R.id.select_invoice_company_layout, R.id.select_tax_rate_layout,
            R.id.select_invoice_type_layout, R.id.upload_layout,
            R.id.select_receive_company_layout, R.id.select_person_layout,
            R.id.submit_tv, R.id.save_tv
    })
    public void onViewClicked(View view) {
        // Each picker row opens a dialog or starts a selection activity. Results from the
        // activities come back through onActivityResult under the request codes used here.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // When the project is fixed by the record being edited, the click is ignored.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;

                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }

                // The list check above means the project request has succeeded, and its success
                // handler is what creates this dialog.
                mSelectProjectDialog.show();
                break;
            case R.id.select_contract_layout:
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("请先选择项目");
                    return;
                }

                // A null dialog means the contract list for the current project has not arrived
                // yet, so the click is ignored without a message.
                if (mSelectContractDialog != null) {
                    if (Tools.listIsEmpty(mSelectContractDialog.getDataList())) {
                        showToast("此项目没有可选合同");
                    } else {
                        mSelectContractDialog.show();
                    }
                }
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_tax_rate_layout:
                mSelectTaxRateDialog.show();
                break;
            case R.id.select_invoice_company_layout:
                // Request code 1034 returns the billing company, which only sets mSelectPartyBId
                // and its label.
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class)
                        .putExtra("title", "开票单位").putExtra("partyType", "Internal"), 1034);
                break;
            case R.id.select_invoice_type_layout:
                if (mSelectTypeDialog != null) {
                    mSelectTypeDialog.show();
                }
                break;
            case R.id.upload_layout: {
                // Storage permissions are requested first. On success a multi-select file chooser
                // opens and its result returns under request code 1028.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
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
                                // On denial the library's settings dialog is shown so the user can
                                // grant the permission manually.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
            }
            break;
            case R.id.select_receive_company_layout:
                // Request code 1033 returns the receiving company, and its handler also reloads
                // the invoice details.
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class)
                        .putExtra("title", "收票单位").putExtra("partyType", "PartyA"), 1033);
                break;
            case R.id.select_person_layout:
                // Request code 1012 returns a department member, who replaces the applicant.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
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
        // Cancelled results are ignored. Each case below reads the "bean" extra from data, so the
        // called activities must return it with RESULT_OK.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1012:
                DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = deptUsersBean.getId();
                mPersonNameTv.setText(deptUsersBean.getRealName());
                mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
                break;
            case 1028:
                //上传附件
                if (data != null) {
                    // Multi-select choosers may return the same file both in getData and as the
                    // first ClipData item. It is added here only when it is not that first item,
                    // so a single pick is not added twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Every clip item is tried. A file that cannot be resolved only shows a
                        // toast and the loop continues, unlike the single-file branch above, which
                        // returns.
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
                }
                break;
            case 1033:
                PartyListBean.DataBean.RecordsBean receiverPartyABean = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
                mReceiveCompanyTv.setText(receiverPartyABean.getCompanyName());
                mSelectPartyAId = receiverPartyABean.getId();
                // The invoice title and bank details belong to the previous receiver, so they are
                // cleared before getCompanyInvoiceDetail refills them for the new one.
                mInvoiceTitleEt.setText("");
                mTaxpayerIdEt.setText("");
                mBankNameEt.setText("");
                mBankAccountEt.setText("");

                //查询增票信息
                getCompanyInvoiceDetail();
                break;
            case 1034:
                PartyListBean.DataBean.RecordsBean billingCompanyBean = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
                mInvoiceCompanyTv.setText(billingCompanyBean.getCompanyName());
                mSelectPartyBId = billingCompanyBean.getId();
                break;
        }
    }

    /**
     * Fills the invoice title, taxpayer number and bank details for mSelectPartyAId. When the
     * response has no data, the fields stay as cleared by the caller.
     */
    private void getCompanyInvoiceDetail() {
        mApi.getCompanyInvoiceDetail(mSelectPartyAId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<CompanyInvoiceDetailBean>(this) {
                    @Override
                    protected void onNextX(CompanyInvoiceDetailBean bean) {
                        if (bean.getData() == null) return;

                        mInvoiceTitleEt.setText(bean.getData().getInvoiceHeader());
                        mTaxpayerIdEt.setText(bean.getData().getTaxpayerNumber());
                        mBankNameEt.setText(bean.getData().getBank());
                        mBankAccountEt.setText(bean.getData().getBankAccount());
                    }
                });
    }

    /**
     * Saves a draft. Only the project is required, and every other field is sent only when its
     * visible text is non-empty, so blank fields are left out of the JSON.
     */
    private void onSave() {
        mParams = new JsonObject();

        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);

        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("billName", mBusinessNameEt.getText().toString().trim());
        }
        // The id is added only when a contract label is shown, which keeps a stale
        // mSelectContractId from being sent after the label has been cleared.
        if (!TextUtils.isEmpty(mContractNameTv.getText().toString().trim())) {
            mParams.addProperty("contractId", mSelectContractId);
        }
        if (!TextUtils.isEmpty(mInvoiceCompanyTv.getText().toString().trim())) {
            mParams.addProperty("billingCompany", mSelectPartyBId);
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("establish", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mApplyAmountEt.getText().toString().trim())) {
            mParams.addProperty("currentInvoicedAmount", mApplyAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        if (!TextUtils.isEmpty(mTaxAmountTv.getText().toString().trim())) {
            mParams.addProperty("taxAmount", mTaxAmountTv.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mInvoiceTypeTv.getText().toString().trim())) {
            mParams.addProperty("invoiceType", mSelectType);
        }
        if (!TextUtils.isEmpty(mReceiveCompanyTv.getText().toString().trim())) {
            mParams.addProperty("billReceiver", mSelectPartyAId);
        }
        if (!TextUtils.isEmpty(mInvoiceTitleEt.getText().toString().trim())) {
            mParams.addProperty("invoiceHeader", mInvoiceTitleEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaxpayerIdEt.getText().toString().trim())) {
            mParams.addProperty("taxpayerNumber", mTaxpayerIdEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
            mParams.addProperty("bank", mBankNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mBankAccountEt.getText().toString().trim())) {
            mParams.addProperty("bankAccount", mBankAccountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("billSketch", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPostEt.getText().toString().trim())) {
            mParams.addProperty("mailingInformation", mPostEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // This key marks the request as a draft; submitRequest checks for it to choose the success
        // message.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        uploadFile();
    }

    /**
     * Validates the required fields in screen order and shows a toast for the first one that is
     * empty, then builds mParams without a processStatus key.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mContractNameTv.getText().toString().trim())) {
            showToast("请选择合同");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入备用金名称");
            return;
        }
        if (TextUtils.isEmpty(mInvoiceCompanyTv.getText().toString().trim())) {
            showToast("请选择开票单位");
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
        if (TextUtils.isEmpty(mApplyAmountEt.getText().toString().trim())) {
            showToast("请输入本次开票金额");
            return;
        }
        if (TextUtils.isEmpty(mInvoiceTypeTv.getText().toString().trim())) {
            showToast("请选择发票类型");
            return;
        }
        if (TextUtils.isEmpty(mReceiveCompanyTv.getText().toString().trim())) {
            showToast("请选择收票单位");
            return;
        }
        if (TextUtils.isEmpty(mInvoiceTitleEt.getText().toString().trim())) {
            showToast("请输入发票抬头");
            return;
        }
        if (TextUtils.isEmpty(mTaxpayerIdEt.getText().toString().trim())) {
            showToast("请输入纳税人识别号");
            return;
        }
        if (TextUtils.isEmpty(mBankNameEt.getText().toString().trim())) {
            showToast("请输入开户行");
            return;
        }
        if (TextUtils.isEmpty(mBankAccountEt.getText().toString().trim())) {
            showToast("请输入银行账号");
            return;
        }

        // A fresh object is created, so a processStatus left from an earlier save is not carried
        // into the submit.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("billName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("contractId", mSelectContractId);
        mParams.addProperty("billingCompany", mSelectPartyBId);
        mParams.addProperty("establish", mPersonId);
        mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("currentInvoicedAmount", mApplyAmountEt.getText().toString().trim());
        // The rate is sent only when its label has text. When editing a record stored without a
        // rate, the label is empty and taxRate is omitted.
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        if (!TextUtils.isEmpty(mTaxAmountTv.getText().toString().trim())) {
            mParams.addProperty("taxAmount", mTaxAmountTv.getText().toString().trim());
        }
        mParams.addProperty("invoiceType", mSelectType);
        mParams.addProperty("billReceiver", mSelectPartyAId);
        mParams.addProperty("invoiceHeader", mInvoiceTitleEt.getText().toString().trim());
        mParams.addProperty("taxpayerNumber", mTaxpayerIdEt.getText().toString().trim());
        mParams.addProperty("bank", mBankNameEt.getText().toString().trim());
        mParams.addProperty("bankAccount", mBankAccountEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("billSketch", mDescriptionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPostEt.getText().toString().trim())) {
            mParams.addProperty("mailingInformation", mPostEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Resolves the attachment ids into mParams and then calls submitRequest: directly when no
     * upload is needed, otherwise from the upload callback once the local files are uploaded.
     */
    private void uploadFile() {
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            // With no attachments, attachIds is sent as an empty string rather than omitted.
            mParams.addProperty("attachIds", "");
            submitRequest();
        } else {
            showProgressDialog();

            //分开本地文件,网络文件
            mAttachIds = null;
            // Paths starting with "http" are treated as already uploaded and contribute their
            // existing id; every other path is a local file to upload.
            List<UploadFileBean> localFileList = new ArrayList<>();
            StringBuilder attachIdsBuilder = new StringBuilder();
            for (UploadFileBean fileBean : mAttachmentAdapter.getData()) {
                if (fileBean.getPath().startsWith("http")) {
                    attachIdsBuilder.append(",").append(fileBean.getAttachId());
                } else {
                    localFileList.add(fileBean);
                }
            }

            if (!TextUtils.isEmpty(attachIdsBuilder.toString())) {
                // A comma is prepended before every id, so the first character is dropped, e.g.
                // ",7,9" becomes "7,9".
                mAttachIds = attachIdsBuilder.substring(1);
            }

            if (Tools.listIsEmpty(localFileList)) {
                // With no local files every item was remote, so the builder is non-empty and
                // mAttachIds is set here.
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                //1.上传文件，获取附件ID
                UploadFileUtil.getInstance().uploadFile(localFileList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String imageUrls, String imageIds) {

                        // New ids are appended after the existing ones, e.g. "7,9" plus uploaded
                        // "12" gives "7,9,12". With no remote ids the uploaded ids are used alone.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + imageIds;
                        } else {
                            mAttachIds = imageIds;
                        }

                        //2.提交发票申请
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        }
    }

    /**
     * Sends mParams as a UTF-8 JSON body. On success it broadcasts EventMsg 1008 on RxBus, returns
     * RESULT_OK and closes the screen.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitInvoice(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // Only onSave sets processStatus, so a submit shows "发布成功" and a save
                        // shows "保存成功".
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        RxBus.get().post(new EventMsg(1008, ""));

                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
