/*
 * Screen where a finance approver approves a reimbursement. initData reads the reimbursement id,
 * project id, applicant id, amount and approver list from the launching Intent. It fills in the
 * approver row and loads the payment accounts into a picker dialog. The user can set the date,
 * amount, remark and opinion, and can choose to offset against petty cash; that fetches figures
 * from TransactionApi and puts the payable sum in the amount field. On submit the inputs are
 * checked and packed into JSON, with the form data under "extra", and posted through ApprovalApi.
 * On success the activity returns RESULT_OK and closes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.AccountListBean;
import com.tellavo.oa.TransactionModule.model.FinancialApprovalReimbursementBean;
import com.tellavo.oa.TransactionModule.model.PettyCashInfoBean;
import com.tellavo.oa.TransactionModule.model.ProceedsDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FinancialApprovalReimbursementActivity extends BaseActivity {

  @BindView(R.id.date_tips_tv) TextView mDateTipsTv;
  @BindView(R.id.money_tips_tv) TextView mMoneyTipsTv;
  @BindView(R.id.approval_finance1_person_avatar_iv) CircleAvatarView mApprovalFinance1PersonAvatarIv;
  @BindView(R.id.approval_finance1_person_name_tv) TextView mApprovalFinance1PersonNameTv;
  @BindView(R.id.approval_finance1_layout) LinearLayout mApprovalFinance1Layout;
  @BindView(R.id.approval_finance2_person_avatar_iv) CircleAvatarView mApprovalFinance2PersonAvatarIv;
  @BindView(R.id.approval_finance2_person_name_tv) TextView mApprovalFinance2PersonNameTv;
  @BindView(R.id.approval_finance2_layout) LinearLayout mApprovalFinance2Layout;
  @BindView(R.id.approval_finance_num_tv) TextView mApprovalFinanceNumTv;
  @BindView(R.id.date_tv) TextView mDateTv;
  @BindView(R.id.amount_et) EditText mAmountEt;
  @BindView(R.id.remark_et) EditText mRemarkEt;
  @BindView(R.id.approval_opinion_et) EditText mApprovalOpinionEt;
  @BindView(R.id.account_tips_tv) TextView mAccountTipsTv;
  @BindView(R.id.account_tv) TextView mAccountTv;
  @BindView(R.id.petty_cash_layout) LinearLayout mPettyCashLayout;
  @BindView(R.id.use_petty_cash_rg) RadioGroup mUsePettyCashRg;
  @BindView(R.id.petty_cash_amount_tv) TextView mPettyCashAmountTv;
  @BindView(R.id.surplus_amount_tv) TextView mSurplusAmountTv;
  @BindView(R.id.charge_against_amount_tv) TextView mChargeAgainstAmountTv;
  @BindView(R.id.amount_payable_tv) TextView mAmountPayableTv;

  TransactionApi mApi;
  SelectDateDialog2 mSelectDateDialog;//选择日期dialog
  OptionsDialog mSelectAccountDialog;//选择账户

  /**
   * Set just before the amount watcher rewrites the field itself, so that the change event this
   * causes is skipped and does not reformat again.
   */
  boolean isVerifyInput;
  List<AccountListBean.DataBean> mAccountList;

  String mId;
  String mProjectId;
  String mUserId;
  /**
   * Stays null until an account is picked in the dialog, and is cleared again when the petty cash
   * payable is zero or less.
   */
  String mSelectAccountId;
  /**
   * Starts as the value DateUtils.setZeroTimeStamp2 returns for the current time, and is replaced
   * by each date chosen in the dialog.
   */
  long mSelectDate;
  /**
   * Built in onViewClicked for submit_tv and read by submitRequest, so it must be filled before
   * submitRequest runs.
   */
  JsonObject mParams;

  /**
   * Cached petty cash figures for this reimbursement; null until the first fetch succeeds.
   */
  PettyCashInfoBean.DataBean mCashInfoBean;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_financial_approval_reimbursement;
  }

  @Override
  protected void initData() {
    mApi = RetrofitHelper.getClient().create(TransactionApi.class);
    Intent intent = getIntent();
    mId = intent.getStringExtra("id");
    // The project id is read from the extra named "1".
    mProjectId = intent.getStringExtra("1");
    mUserId = intent.getStringExtra("userId");
    // Defaults to 0 when the extra is absent; the value is kept so that choosing not to use petty
    // cash can restore it.
    double amount = intent.getDoubleExtra("amount", 0);
    List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean> listBean = (List<ProceedsDetailBean.DataBean.ApproveFinanceIdBean>) intent.getSerializableExtra("listBean");
    mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
    mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
    // The lambda parameter shadows the field of the same name, so this. is needed to update the
    // field.
    mSelectDateDialog = new SelectDateDialog2(mContext, mSelectDate -> {
      this.mSelectDate = mSelectDate;
      mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
    });
    // Choosing yes fetches petty cash figures once and caches them in mCashInfoBean; later toggles
    // reuse the cache. Choosing no hides the panel and restores the original amount.
    mUsePettyCashRg.setOnCheckedChangeListener((group, checkedId) -> {
      mPettyCashLayout.setVisibility(checkedId == R.id.yes_rb ? View.VISIBLE : View.GONE);
      if (checkedId == R.id.yes_rb) {
        if (mCashInfoBean == null) {
          Map<String, String> params = new HashMap<>();
          params.put("applicantId", mUserId);
          params.put("offset", "true");
          params.put("reimbursementId", mId);
          params.put("projectId", mProjectId);
          mApi.getPettyCashInfo(params)
              .compose(RxUtils.commonSettingA(this, this, true))
              .filter(ServiceErrorHandler::handlerCode)
              .subscribe(new BaseObserver<PettyCashInfoBean>(this) {
                @Override
                protected void onNextX(PettyCashInfoBean replyBases) {
                  mCashInfoBean = replyBases.getData();
                  showPettyCashInfo();
                }
              });
        } else {
          showPettyCashInfo();
        }
      } else {
        // Overwrites whatever the field holds, including a payable amount from petty cash, with
        // the amount the screen was opened with.
        mAmountEt.setText(NumberUtils.numberFormat("0.##", amount));
        mAmountEt.setSelection(mAmountEt.getText().length());
      }
    });

    // With three approvers, the first two are shown with avatar and name and the count label reads
    // "等3人". A null or empty list leaves every row in its layout state.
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
        mApprovalFinanceNumTv.setText("等" + listBean.size() + "人");
      }
    }
    // Set before the text watcher below is added, so this first value is not passed through
    // NumberUtils.checkInput.
    mAmountEt.setText(NumberUtils.numberFormat("0.##", amount));
    mAmountEt.setSelection(mAmountEt.getText().length());

    // If the request fails or returns no accounts, mSelectAccountDialog stays null and tapping the
    // account row shows a toast instead.
    mApi.getAccountList()
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<AccountListBean>(this) {
          @Override
          protected void onNextX(AccountListBean replyBases) {
            if (Tools.listIsEmpty(replyBases.getData())) {
              return;
            }
            mAccountList = replyBases.getData();
            List<String> strings = new ArrayList<>();
            for (AccountListBean.DataBean bean : replyBases.getData()) {
              strings.add(bean.getTitle());
            }
            mSelectAccountDialog = new OptionsDialog(mContext, "选择账户", strings, position -> {
              // position indexes mAccountList, which lists accounts in the same order as the
              // titles given to the dialog.
              mSelectAccountId = mAccountList.get(position).getId();
              mAccountTv.setText(mAccountList.get(position).getTitle());
            });
          }
        });

    mAmountEt.addTextChangedListener(new BaseTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // Here the watcher fires again because of its own setText below; it clears the flag and
        // stops, so the loop ends after one rewrite.
        if (isVerifyInput) {
          isVerifyInput = false;
          return;
        }
        // An empty field is left as is and does not set the flag.
        if (s.length() > 0) {
          isVerifyInput = true;
          mAmountEt.setText(NumberUtils.checkInput(s.toString()));
          mAmountEt.setSelection(mAmountEt.getText().length());
        }
      }
    });
  }

  /**
   * Shows the four petty cash figures, or "0" each when nothing is cached. With a cache it also
   * puts the payable amount in the amount field, which passes through the watcher. If the payable
   * is 0 or less, the selected account is cleared, and submit then needs no account because the
   * amount is zero.
   */
  final void showPettyCashInfo() {
    mPettyCashAmountTv.setText(mCashInfoBean == null ? "0" : Tools.formatMoney(mCashInfoBean.getSpareTotalAmount()));
    mSurplusAmountTv.setText(mCashInfoBean == null ? "0" : Tools.formatMoney(mCashInfoBean.getSurplusSpareAmount()));
    mChargeAgainstAmountTv.setText(mCashInfoBean == null ? "0" : Tools.formatMoney(mCashInfoBean.getOffsetAmount()));
    mAmountPayableTv.setText(mCashInfoBean == null ? "0" : Tools.formatMoney(mCashInfoBean.getPayAmount()));
    if (mCashInfoBean != null) {
      mAmountEt.setText(NumberUtils.numberFormat("0.##", mCashInfoBean.getPayAmount()));
      if (mCashInfoBean.getPayAmount() <= 0) {
        mAccountTv.setText("");
        mAccountTv.setHint("");
        mSelectAccountId = null;
      }
    }
  }

  @OnClick({R.id.back_iv, R.id.select_account_layout, R.id.select_date_layout, R.id.submit_tv, })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.select_account_layout:
        // The dialog is null when the account request failed or returned an empty list.
        if (mSelectAccountDialog != null) {
          mSelectAccountDialog.show();
        } else {
          showToast("获取账户列表失败，请重新打开本页面");
        }
        break;
      case R.id.select_date_layout:
        mSelectDateDialog.show();
        break;
      case R.id.submit_tv:
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
          showToast("请输入" + mMoneyTipsTv.getText().toString());
          return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
          showToast("请选择" + mDateTipsTv.getText().toString());
          return;
        }
        // An account is required only for a non-zero amount. For example, if petty cash covers the
        // claim, the amount becomes "0" and submit goes ahead with no account.
        if (Double.parseDouble(mAmountEt.getText().toString().trim()) != 0 && TextUtils.isEmpty(mAccountTv.getText().toString().trim())) {
          showToast("请选择" + mAccountTipsTv.getText().toString());
          return;
        }
        // A fresh object is built on each submit, so fields from an earlier attempt are not
        // carried over.
        mParams = new JsonObject();
        mParams.addProperty("businessId", mId);
        mParams.addProperty("result", true);
        if (!TextUtils.isEmpty(mApprovalOpinionEt.getText().toString().trim())) {
          mParams.addProperty("comment", mApprovalOpinionEt.getText().toString().trim());
        }

        // Sends the account id, which can be null, the trimmed amount text, the chosen date with a
        // time part, the remark, and whether the yes button is checked.
        FinancialApprovalReimbursementBean bean = new FinancialApprovalReimbursementBean(mSelectAccountId, mAmountEt.getText().toString().trim(), DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate),
            mRemarkEt.getText().toString().trim(), mUsePettyCashRg.getCheckedRadioButtonId() == R.id.yes_rb);
        // The bean is serialized with Gson and parsed back into a JsonObject so it can be nested
        // in mParams under "extra".
        String s = new Gson().toJson(bean);
        mParams.add("extra", new JsonParser().parse(s).getAsJsonObject());

        submitRequest();
        break;

      default:
        break;
    }
  }

  private void submitRequest() {
    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    RequestBody body = RequestBody.create(mediaType, mParams.toString());
    // Responses that fail ServiceErrorHandler.handlerCode are filtered out and never reach
    // onNextX.
    RetrofitHelper.getClient().create(ApprovalApi.class).approval(body)
        .compose(RxUtils.commonSettingA(this, this, true))
        .filter(ServiceErrorHandler::handlerCode)
        .subscribe(new BaseObserver<BaseResponse>(this) {
          @Override
          protected void onNextX(BaseResponse replyBases) {
            showToast("审批成功");
            // RESULT_OK tells the calling screen that the approval went through.
            setResult(RESULT_OK);
            finish();
          }
        });
  }
}
