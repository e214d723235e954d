/*
 * Shows an approval form for one financial business record, labels it by the approval type passed
 * in the launching intent, and submits an approving decision. initData reads the intent extras,
 * sets the default date, the finance approvers' avatars, the amount and the attachment list, loads
 * the account list to build the account dialog, and filters amount input. On submit, onViewClicked
 * validates date, account and amount and starts mParams; uploadFile then adds the "extra" object,
 * either at once or after uploading attachments; submitRequest posts mParams and closes with
 * RESULT_OK. onActivityResult adds files chosen in the system picker to the attachment list.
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
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.AccountListBean;
import com.tellavo.oa.TransactionModule.model.FinancialApprovalBean;
import com.tellavo.oa.TransactionModule.model.ProceedsDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 财务审批界面
 */
public class FinancialApprovalActivity extends BaseActivity {

    @BindView(R.id.date_tips_tv)
    TextView mDateTipsTv;
    @BindView(R.id.account_tips_tv)
    TextView mAccountTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.money_tips_tv)
    TextView mMoneyTipsTv;

    /**
     * Intent extra key for the approval type; the APPROVAL_ constants below are its values, and
     * initData falls back to APPROVAL_PROCEEDS when the extra is absent.
     */
    public static final String FINANCIAL_APPROVAL_TYPE = "approvalType";
    public static final int APPROVAL_PROCEEDS = 10001;
    public static final int APPROVAL_PURCHASE_PAYMENT = 10002;
    public static final int APPROVAL_MARGIN_APPLICATION = 10003;
    public static final int APPROVAL_MARGIN_RETURN = 10004;
    public static final int APPROVAL_FEE_PAYMENT = 10005;
    public static final int APPROVAL_PETTY_CASH = 10006;

    @BindView(R.id.approval_finance1_layout)
    LinearLayout mApprovalFinance1Layout;
    @BindView(R.id.approval_finance2_layout)
    LinearLayout mApprovalFinance2Layout;
    @BindView(R.id.approval_finance_num_tv)
    TextView mApprovalFinanceNumTv;
    @BindView(R.id.select_account_tv)
    TextView mAccountTv;
    @BindView(R.id.select_date_tv)
    TextView mDateTv;
    @BindView(R.id.amount_et)
    EditText mAmountEt;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.approval_opinion_et)
    EditText mApprovalOpinionEt;
    @BindView(R.id.approval_finance1_person_avatar_iv)
    CircleAvatarView mApprovalFinance1PersonAvatarIv;
    @BindView(R.id.approval_finance1_person_name_tv)
    TextView mApprovalFinance1PersonNameTv;
    @BindView(R.id.approval_finance2_person_avatar_iv)
    CircleAvatarView mApprovalFinance2PersonAvatarIv;
    @BindView(R.id.approval_finance2_person_name_tv)
    TextView mApprovalFinance2PersonNameTv;
    /**
     * Both dialogs are built in initData; the account dialog stays null unless the account request
     * returns a non-empty list.
     */
    SelectDateDialog2 mSelectDateDialog;
    OptionsDialog mSelectAccountDialog;
    /**
     * Epoch milliseconds of the chosen date; it starts as the value DateUtils.setZeroTimeStamp2
     * derives from the current time and changes through the date dialog.
     */
    long mSelectDate;
    TransactionApi mApi;
    /**
     * Stays null until an account is picked; submit validation checks the account text, not this
     * id.
     */
    String mSelectAccountId;
    String mId;
    /**
     * 上传文件适配器
     */
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Request body being built; it is recreated on every submit and completed by uploadFile before
     * submitRequest sends it.
     */
    JsonObject mParams;
    /**
     * Set just before the amount watcher rewrites the text itself, so the nested afterTextChanged
     * call clears it and returns instead of reprocessing.
     */
    boolean isVerifyInput;
    /**
     * Same order as the titles in the account dialog, so a picked position indexes both.
     */
    List<AccountListBean.DataBean> mAccountList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_financial_approval;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        double amount = intent.getDoubleExtra("amount", 0.00);
        int approvalType = intent.getIntExtra(FINANCIAL_APPROVAL_TYPE, APPROVAL_PROCEEDS);
        // The approver list may be missing from the intent; Tools.listIsEmpty guards it below.
        List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> listBean = (List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean>) intent.getSerializableExtra("listBean");
        // Sets the date, account and amount labels by type; the validation toasts reuse these
        // labels.
        switch (approvalType) {
            case APPROVAL_MARGIN_RETURN:
                mDateTipsTv.setText("\u5230\u6b3e\u65e5\u671f");
                mAccountTipsTv.setText("\u6536\u6b3e\u8d26\u6237");
                mMoneyTipsTv.setText("\u5230\u6b3e\u91d1\u989d");
                break;
            case APPROVAL_PURCHASE_PAYMENT:
            case APPROVAL_MARGIN_APPLICATION:
            case APPROVAL_FEE_PAYMENT:
            case APPROVAL_PETTY_CASH:
                mDateTipsTv.setText("\u786e\u8ba4\u4ed8\u6b3e\u65e5\u671f");
                mAccountTipsTv.setText("\u4ed8\u6b3e\u8d26\u6237");
                mMoneyTipsTv.setText("\u786e\u8ba4\u4ed8\u6b3e\u91d1\u989d");
                break;
            case APPROVAL_PROCEEDS:
                mDateTipsTv.setText("\u786e\u8ba4\u6536\u6b3e\u65e5\u671f");
                mAccountTipsTv.setText("\u6536\u6b3e\u8d26\u6237");
                mMoneyTipsTv.setText("\u786e\u8ba4\u6536\u6b3e\u91d1\u989d");
                break;
        }
        // The attachment section is shown for proceeds, purchase payment and fee payment, and for
        // any type code not listed; margin application, margin return and petty cash hide it.
        findViewById(R.id.attachment_layout).setVisibility(approvalType != APPROVAL_MARGIN_APPLICATION && approvalType != APPROVAL_MARGIN_RETURN && approvalType != APPROVAL_PETTY_CASH ? View.VISIBLE : View.GONE);
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        // The dialog callback updates both the stored timestamp and the displayed yyyy-MM-dd text.
        mSelectDateDialog = new SelectDateDialog2(mContext, selectDate -> {
            mSelectDate = selectDate;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });
        // With three approvers, the first two get avatar and name and the count text shows the
        // size, 3; with one, the second row and the count are hidden.
        if (!Tools.listIsEmpty(listBean)) {
            if (listBean.size() >= 1) {
                mApprovalFinance1PersonAvatarIv.setAvatar(listBean.get(0).getRealName(), listBean.get(0).getAvatar(), 10);
                mApprovalFinance1PersonNameTv.setText(listBean.get(0).getRealName());
            }
            mApprovalFinance2Layout.setVisibility(listBean.size() >= 2 ? View.VISIBLE : View.GONE);
            if (listBean.size() >= 2) {
                mApprovalFinance2PersonAvatarIv.setAvatar(listBean.get(1).getRealName(), listBean.get(1).getAvatar(), 10);
                mApprovalFinance2PersonNameTv.setText(listBean.get(1).getRealName());
            }
            mApprovalFinanceNumTv.setVisibility(listBean.size() > 2 ? View.VISIBLE : View.GONE);
            if (listBean.size() > 2) {
                mApprovalFinanceNumTv.setText("\u7b49" + listBean.size() + "\u4eba");
            }
        }
        // The "0.##" pattern drops trailing zeros: 1500.50 shows as "1500.5" and 1500.00 as
        // "1500"; the cursor is then moved to the end.
        mAmountEt.setText(NumberUtils.numberFormat("0.##", amount));
        mAmountEt.setSelection(mAmountEt.getText().length());
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Tapping an item's delete icon removes that file from the list to be uploaded.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Fetches the payment accounts; ServiceErrorHandler.handlerCode filters responses before
        // onNextX, so only passing responses build the dialog.
        mApi.getAccountList()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<AccountListBean>(this) {
                    @Override
                    protected void onNextX(AccountListBean accountListBean) {
                        // An empty list leaves the dialog null, and tapping the account row then
                        // shows a toast asking to reopen the page.
                        if (Tools.listIsEmpty(accountListBean.getData())) {
                            return;
                        }
                        mAccountList = accountListBean.getData();
                        List<String> accountList = new ArrayList<>();
                        for (AccountListBean.DataBean dataBean : accountListBean.getData()) {
                            accountList.add(dataBean.getTitle());
                        }
                        mSelectAccountDialog = new OptionsDialog(mContext, "\u9009\u62e9\u8d26\u6237", accountList, position -> {
                            // The picked position gives both the id sent in "extra" and the title
                            // shown in the account row.
                            mSelectAccountId = mAccountList.get(position).getId();
                            mAccountTv.setText(mAccountList.get(position).getTitle());
                        });
                    }
                });
        // Each non-empty edit is normalized through NumberUtils.checkInput and written back with
        // the cursor at the end; that write fires afterTextChanged again, which the isVerifyInput
        // flag absorbs.
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                if (editable.length() > 0) {
                    isVerifyInput = true;
                    mAmountEt.setText(NumberUtils.checkInput(editable.toString()));
                    mAmountEt.setSelection(mAmountEt.getText().length());
                }
            }
        });
    }

    /**
     * Handles clicks by view id: back closes the page, the two select rows open their dialogs,
     * upload picks files, and submit validates and sends.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_account_layout:
                // The account dialog exists only after a non-empty account list has loaded.
                if (mSelectAccountDialog != null) {
                    mSelectAccountDialog.show();
                } else {
                    showToast("\u83b7\u53d6\u8d26\u6237\u5217\u8868\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u672c\u9875\u9762");
                }
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.upload_layout:
                // Asks for external storage read and write; when granted it opens the system
                // content picker for any file type with multiple selection, answered in
                // onActivityResult with request code 1028; when denied it shows the library's
                // settings dialog.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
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
            case R.id.submit_tv:
                // Each check stops at the first empty field, and its toast appends the
                // type-specific label set in initData.
                if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
                    showToast("\u8bf7\u9009\u62e9" + mDateTipsTv.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(mAccountTv.getText().toString().trim())) {
                    showToast("\u8bf7\u9009\u62e9" + mAccountTipsTv.getText().toString());
                    return;
                }
                if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
                    showToast("\u8bf7\u8f93\u5165" + mMoneyTipsTv.getText().toString());
                    return;
                }
                // The decision is always an approval, and the comment field is sent only when the
                // opinion box holds non-blank text.
                mParams = new JsonObject();
                mParams.addProperty("businessId", mId);
                mParams.addProperty("result", true);
                if (!TextUtils.isEmpty(mApprovalOpinionEt.getText().toString().trim())) {
                    mParams.addProperty("comment", mApprovalOpinionEt.getText().toString().trim());
                }
                // Sending continues through uploadFile, which adds "extra" and then calls
                // submitRequest.
                uploadFile();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick adds nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1028) {
            if (data != null) {
                // A single pick and a ClipData may both be present; getData() is skipped when it is
                // the ClipData's first file. A file unreadable through getData() stops handling.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File uri2File = UriUtils.uri2File(data.getData());
                    if (uri2File == null) {
                        showToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                        return;
                    } else {
                        mAttachmentAdapter.addData(new UploadFileBean(uri2File.getAbsolutePath(), uri2File.length(), Tools.getFileType(uri2File.getPath())));
                    }
                }
                // 文件多选
                ClipData clipData = data.getClipData();
                // Every item of a multiple pick is converted; an item that gives no file shows a
                // toast and the loop goes on to the next item.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        File uri2File = UriUtils.uri2File(uri);
                        if (uri2File == null) {
                            showToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                        } else {
                            mAttachmentAdapter.addData(new UploadFileBean(uri2File.getAbsolutePath(), uri2File.length(), Tools.getFileType(uri2File.getPath())));
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // Without attachments, "extra" gets an empty attachment string and the request is sent at
        // once; the date is formatted with a time part here, unlike the yyyy-MM-dd display.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            FinancialApprovalBean extraBean = new FinancialApprovalBean(mSelectAccountId, mAmountEt.getText().toString().trim(), DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate), mRemarkEt.getText().toString().trim(), "");
            String json = new Gson().toJson(extraBean);
            // The bean is serialized with Gson and parsed back so "extra" is nested as a JSON
            // object, not as a string.
            mParams.add("extra", new JsonParser().parse(json).getAsJsonObject());
            submitRequest();
        } else {
            // With attachments, the files are uploaded first and the request is sent only from
            // onUploadDone.
            showProgressDialog();
            UploadFileUtil.getInstance().uploadFile(mAttachmentAdapter.getData(), this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String saveFileName, String attachIds) {
                    // The attachment ids passed back by the upload callback become the attachment
                    // field of "extra".
                    FinancialApprovalBean extraBean = new FinancialApprovalBean(mSelectAccountId, mAmountEt.getText().toString().trim(), DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate), mRemarkEt.getText().toString().trim(), attachIds);
                    String json = new Gson().toJson(extraBean);
                    mParams.add("extra", new JsonParser().parse(json).getAsJsonObject());
                    submitRequest();
                }
            });
        }
    }

    private void submitRequest() {
        // The whole mParams object is posted as a UTF-8 JSON body to the approval endpoint.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        RetrofitHelper.getClient().create(ApprovalApi.class).approval(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        // On an accepted response the page reports RESULT_OK to its caller and
                        // closes.
                        showToast("\u5ba1\u6279\u6210\u529f");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
