/*
 * Fills the approval form from the launching Intent: the approvers, the amount and a start date.
 * As the user types, it keeps the amount field normalized and mirrored in a written-out form.
 * Attachments are picked with the system file chooser after storage permission is granted, and
 * they are held in the attachment adapter. On submit, onViewClicked validates the inputs and
 * creates a new mParams object. uploadFile then adds the extra block, uploading the attachments
 * first if there are any, and submitRequest posts the finished mParams. The order matters because
 * the three methods share that one object.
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
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.FinancialApprovalBean;
import com.tellavo.oa.TransactionModule.model.ProceedsDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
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
 * Approves a financial item with an amount, date, remark, optional opinion and attachments;
 * attachments are uploaded first and their ids go into the request's extra object.
 */
public class FinancialApprovalInvoiceActivity extends BaseActivity {

  /**
   * Business id read from the Intent's id extra and sent as businessId.
   */
  String mId;
  SelectDateDialog2 mSelectDateDialog;
  TransactionApi mApi;
  /**
   * Created in the submit branch of onViewClicked, extended in uploadFile and serialized in
   * submitRequest; null until the first submit.
   */
  JsonObject mParams;

  @BindView(R.id.date_tips_tv)
  TextView mDateTipsTv;
  @BindView(R.id.money_tips_tv)
  TextView mMoneyTipsTv;
  @BindView(R.id.approval_finance1_person_avatar_iv)
  CircleAvatarView mApprovalFinance1PersonAvatarIv;
  @BindView(R.id.approval_finance1_person_name_tv)
  TextView mApprovalFinance1PersonNameTv;
  @BindView(R.id.approval_finance1_layout)
  LinearLayout mApprovalFinance1Layout;
  @BindView(R.id.approval_finance2_person_avatar_iv)
  CircleAvatarView mApprovalFinance2PersonAvatarIv;
  @BindView(R.id.approval_finance2_person_name_tv)
  TextView mApprovalFinance2PersonNameTv;
  @BindView(R.id.approval_finance2_layout)
  LinearLayout mApprovalFinance2Layout;
  @BindView(R.id.approval_finance_num_tv)
  TextView mApprovalFinanceNumTv;
  @BindView(R.id.date_tv)
  TextView mDateTv;
  /**
   * Bound to money_et in this layout, and kept in sync with mAmountUpperCaseTv by the watcher in
   * initData.
   */
  @BindView(R.id.money_et)
  EditText mAmountEt;
  @BindView(R.id.money_upper_case_tv)
  TextView mAmountUpperCaseTv;
  @BindView(R.id.remark_et)
  EditText mRemarkEt;
  @BindView(R.id.approval_opinion_et)
  EditText mApprovalOpinionEt;
  @BindView(R.id.attachment_recycler_view)
  RecyclerView mAttachmentRecyclerView;

  /**
   * Selected date as a millisecond timestamp, later sent inside extra; set in initData and
   * replaced by the date dialog callback.
   */
  long mSelectDate;
  /**
   * Set just before the amount watcher rewrites its own field, so the nested watcher call that the
   * rewrite triggers returns at once instead of looping.
   */
  boolean isVerifyInput;

  AttachmentAdapter mAttachmentAdapter;


  @Override
  protected int getContentViewId() {
    return R.layout.activity_financial_approval_invoice;
  }


  @Override
  protected void initData() {
    mApi = RetrofitHelper.getClient().create(TransactionApi.class);

    Intent intent = getIntent();
    mId = intent.getStringExtra("id");

    // Defaults to 0 when the Intent carries no amount extra.
    double amountSum = intent.getDoubleExtra("amount", 0);

    // The listBean extra must hold a serializable list of approver beans; a missing extra gives
    // null here.
    List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> listBean = (List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean>) intent
        .getSerializableExtra("listBean");

    // The date callback below updates the stored timestamp and the shown text together, so the
    // submitted date always matches what is displayed.
    mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
    mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
    mSelectDateDialog = new SelectDateDialog2(mContext, timestamp -> {
      mSelectDate = timestamp;
      mDateTv.setText(DateUtils.parse("yyyy-MM-dd", timestamp));
    });



    // The first two approvers fill the two avatar rows, and the second row is hidden when there
    // are fewer than two. With more than two, a count label appears: for example, 5 approvers fill
    // both rows and the label contains 5.
    if (!Tools.listIsEmpty(listBean)) {
      if (listBean.size() >= 1) {
        mApprovalFinance1PersonAvatarIv
            .setAvatar(listBean.get(0).getRealName(), listBean.get(0).getAvatar(), 10);
        mApprovalFinance1PersonNameTv.setText(listBean.get(0).getRealName());
      }

      mApprovalFinance2Layout.setVisibility(listBean.size() >= 2 ? View.VISIBLE : View.GONE);
      if (listBean.size() >= 2) {
        mApprovalFinance2PersonAvatarIv
            .setAvatar(listBean.get(1).getRealName(), listBean.get(1).getAvatar(), 10);
        mApprovalFinance2PersonNameTv.setText(listBean.get(1).getRealName());
      }

      mApprovalFinanceNumTv.setVisibility(listBean.size() <= 2 ? View.GONE : View.VISIBLE);
      if (listBean.size() > 2) {
        mApprovalFinanceNumTv.setText("等" + listBean.size() + "人");
      }
    }

    mAmountEt.setText(NumberUtils.numberFormat("0.##", amountSum));
    // Puts the cursor after the prefilled amount.
    mAmountEt.setSelection(mAmountEt.getText().length());

    mAmountUpperCaseTv.setText(Tools.upperCase2(amountSum));

    // 初始化附件列表
    mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
    // Only the delete icon inside a row is handled. It removes that attachment from the adapter's
    // list, which is the same list uploadFile sends.
    mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      if (view.getId() == R.id.delete_iv) {
        mAttachmentAdapter.remove(position);
      }
    });
    mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);




    // Each edit passes the text through NumberUtils.checkInput and writes the result back. That
    // setText fires this watcher again, and the isVerifyInput flag makes the nested call return
    // early. Trace: the outer call sets the flag and rewrites the text; the nested call clears the
    // flag and returns; the outer call then moves the cursor and updates the written-out amount.
    mAmountEt.addTextChangedListener(new BaseTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        if (FinancialApprovalInvoiceActivity.this.isVerifyInput) {
          FinancialApprovalInvoiceActivity.this.isVerifyInput = false;
          return;
        }

        if (s.length() > 0) {
          FinancialApprovalInvoiceActivity.this.isVerifyInput = true;

          FinancialApprovalInvoiceActivity.this.mAmountEt
              .setText(NumberUtils.checkInput(s.toString()));
          FinancialApprovalInvoiceActivity.this.mAmountEt
              .setSelection(FinancialApprovalInvoiceActivity.this.mAmountEt.getText().length());
        }

        // An empty field clears the written-out amount; otherwise the trimmed text is parsed as a
        // double and passed to Tools.upperCase2.
        mAmountUpperCaseTv.setText(TextUtils.isEmpty(mAmountEt.getText().toString().trim()) ? ""
            : Tools.upperCase2(
                Double.parseDouble(FinancialApprovalInvoiceActivity.this.mAmountEt.getText()
                    .toString().trim())));
      }
    });


  }


  @OnClick({R.id.back_iv, R.id.select_date_layout, R.id.submit_tv, R.id.upload_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.select_date_layout:
        mSelectDateDialog.show();
        break;
      case R.id.submit_tv:
        // Each failed check shows a toast built from the label beside that field, then returns
        // before mParams is created.
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
          showToast("请选择" + mDateTipsTv.getText().toString());
          return;
        }
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
          showToast("请输入" + mMoneyTipsTv.getText().toString());
          return;
        }
        // A fresh object is built on each submit, so a retry carries no comment or extra left over
        // from an earlier attempt; comment is added only when the opinion is not blank.
        mParams = new JsonObject();
        mParams.addProperty("businessId", mId);
        mParams.addProperty("result", true);//审批结果：true通过， false不通过
        if (!TextUtils.isEmpty(mApprovalOpinionEt.getText().toString().trim())) {
          mParams.addProperty("comment", mApprovalOpinionEt.getText().toString().trim());
        }

        // uploadFile completes mParams and sends it, possibly only after an asynchronous upload.
        uploadFile();
        break;
      case R.id.upload_layout://上传文件
        // Request code 1001 goes only to the permission library; the chooser's result comes back
        // under 1028 in onActivityResult.
        AndPermission.with(this)
            .requestCode(1001)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)

            .callback(new PermissionListener() {
              @Override
              public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // With multiple selection allowed, the chooser may return several files in
                // ClipData as well as a single one in getData.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ((BaseActivity) mContext)
                    .startActivityForResult(intent, 1028);



              }

              @Override
              public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // On denial, this shows the library's default dialog pointing to settings, and
                // nothing is picked.
                AndPermission.defaultSettingDialog(mContext).show();
              }
            }).start();
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1028:
          if (data != null) {
            // A single pick arrives through getData. If it cannot be turned into a File, a toast
            // is shown and the method returns before ClipData is read.
            Uri fileUri = data.getData();
            if (fileUri != null) {
              File file = UriUtils.uri2File(fileUri);
              if (file == null) {
                showToast("文件不存在");
                return;
              } else {
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                    Tools.getFileType(file.getPath())));
              }
            }


            // Multiple picks arrive in ClipData. Here an unresolvable item only shows a toast, and
            // the loop continues with the remaining items.
            ClipData clip = data.getClipData();
            if (clip != null) {
              for (int i = 0; i < clip.getItemCount(); i++) {
                fileUri = clip.getItemAt(i).getUri();
                File file = UriUtils.uri2File(fileUri);
                if (file == null) {
                  showToast("文件不存在");
                } else {
                  mAttachmentAdapter
                      .addData(new UploadFileBean(file.getAbsolutePath(), file.length(),
                          Tools.getFileType(file.getPath())));
                }
              }
            }
          }
          break;
      }
    }
  }


  /**
   * 上传文件
   */
  private void uploadFile() {
    // With attachments, the request waits for the upload callback; without them, it is sent at
    // once with an empty attachIds.
    if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
      // The progress dialog is shown only on this branch, because only here does work wait on an
      // upload before the request.
      showProgressDialog();
      UploadFileUtil.getInstance().uploadFile(mAttachmentAdapter.getData(), this,
          new UploadFileUtil.OnUploadImageListener() {
            // The ids returned by the upload become the bean's attachIds, so submitRequest runs
            // only after the upload has reported done.
            @Override
            protected void onUploadDone(String urls, String attachIds) {
              // The first bean argument is null, the amount is sent as trimmed text rather than a
              // parsed number, and the date is formatted with its time part.
              FinancialApprovalBean bean =
                  new FinancialApprovalBean(null, mAmountEt.getText().toString().trim(),
                      DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate),
                      mRemarkEt.getText().toString().trim(), attachIds);

              Gson gson = new Gson();
              String json = gson.toJson(bean);

              // The bean is serialized with Gson and reparsed into a JsonObject so that extra
              // nests as an object, not as a string.
              mParams.add("extra", new JsonParser().parse(json).getAsJsonObject());//额外信息
              submitRequest();

            }
          });
    } else {
      // Builds the same bean as the upload branch, but with an empty string for attachIds.
      FinancialApprovalBean bean = new FinancialApprovalBean(null, mAmountEt.getText().toString().trim(),
          DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate), mRemarkEt.getText().toString()
          .trim(), "");

      Gson gson = new Gson();
      String json = gson.toJson(bean);

      mParams.add("extra", new JsonParser().parse(json).getAsJsonObject());//额外信息
      submitRequest();
    }
  }


  private void submitRequest() {
    // Posts mParams as a JSON body, so extra must already have been added by uploadFile.
    RequestBody requestBody = RequestBody
        .create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
    RetrofitHelper.getClient().create(ApprovalApi.class).approval(requestBody)
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<BaseResponse>(this) {
          @Override
          protected void onNextX(BaseResponse data) {
            showToast("审批成功");
            // RESULT_OK tells the launching screen that the approval succeeded before this screen
            // closes.
            setResult(Activity.RESULT_OK);
            finish();
          }
        });
  }
}
