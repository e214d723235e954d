/*
 * Shows the current user and an amount passed in the intent, loads the account list, and lets the
 * user pick a date and an account through dialogs. It then posts an approval with result true plus
 * the chosen account, amount, date and remark. Each choice is kept both as a field value
 * (mSelectDate, mSelectAccountId) and as visible text. Submit validates the text, builds the JSON
 * body, and on success returns RESULT_OK and closes. The view fields match those filled by
 * FinancialApprovalReturnActivity_ViewBinding, which also routes clicks to onViewClicked.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.AccountListBean;
import com.tellavo.oa.TransactionModule.model.FinancialApprovalBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FinancialApprovalReturnActivity extends BaseActivity {

    CircleAvatarView mPersonAvatarIv;
    TextView mPersonNameTv;
    TextView mDateTv;
    TextView mAccountTv;
    EditText mAmountEt;
    EditText mRemarkEt;
    EditText mApprovalOpinionEt;

    /**
     * Accounts in server order; a position from the account dialog indexes straight into this
     * list.
     */
    List<AccountListBean.DataBean> mAccountList;

    SelectDateDialog mSelectDateDialog;
    OptionsDialog mSelectAccountDialog;

    /**
     * Business id from the intent's "id" extra, sent as businessId; it is null if the extra is
     * missing.
     */
    String mId;
    /**
     * Set only by the date dialog callback and 0 until then. Submit checks mDateTv's text rather
     * than this value.
     */
    long mSelectDate;
    String mSelectAccountId;
    /**
     * True only between the watcher's own setText and the callback that setText triggers.
     */
    boolean isVerifyInput;
    TransactionApi mApi;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_financial_approval_return;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        double amount = intent.getDoubleExtra("amount", 0);

        mSelectDateDialog = new SelectDateDialog(mContext, "选择确认到款日期", date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });

        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        // Set before the watcher below is added, so the prefilled amount is not passed through
        // NumberUtils.checkInput.
        mAmountEt.setText(Tools.formatMoney(amount));
        mAmountEt.setSelection(mAmountEt.getText().length());

        // Only responses that handlerCode accepts reach onNextX; on any other outcome
        // mSelectAccountDialog stays null.
        mApi.getAccountList()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<AccountListBean>(this) {
                    @Override
                    protected void onNextX(AccountListBean data) {
                        // An empty or missing list also leaves the dialog null, so tapping the
                        // account row shows the reopen toast instead.
                        if (Tools.listIsEmpty(data.getData())) return;
                        mAccountList = data.getData();
                        // options is built in the same order as mAccountList, so the dialog
                        // position maps back to the matching bean.
                        List<String> options = new ArrayList<>();
                        for (AccountListBean.DataBean bean : data.getData()) {
                            options.add(bean.getTitle());
                        }

                        mSelectAccountDialog = new OptionsDialog(mContext, "选择账户", options, position -> {
                            mSelectAccountId = mAccountList.get(position).getId();
                            mAccountTv.setText(mAccountList.get(position).getTitle());
                        });
                    }
                });

        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Skip the change triggered by our own setText below
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                // Example: the user types one character, and the watcher sets the checked text
                // with the flag true. The callback this triggers resets the flag and returns, so
                // checkInput runs once per edit. Clearing the field skips this block and leaves
                // the flag false.
                if (s.length() > 0) {
                    isVerifyInput = true;
                    mAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mAmountEt.setSelection(mAmountEt.getText().length());
                }
            }
        });

    }

    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; any id not listed is ignored.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_account_layout:
                if (mSelectAccountDialog != null) {
                    mSelectAccountDialog.show();
                } else {
                    showToast("获取账户列表失败，请重新打开本页面");
                }
                break;
            case R.id.select_date_layout:
                // Safe to call directly because initData always builds this dialog, unlike the
                // account dialog.
                mSelectDateDialog.show();
                break;
            case R.id.submit_tv:
                // The date and account checks read the text set by the dialog callbacks, not
                // mSelectDate or mSelectAccountId.
                if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
                    showToast("请选择到款日期");
                    return;
                }

                if (TextUtils.isEmpty(mAccountTv.getText().toString().trim())) {
                    showToast("请选择到款账号");
                    return;
                }

                if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
                    showToast("请输入到款金额");
                    return;
                }

                // The body holds businessId, result true, an optional comment and extra, for
                // example {"businessId":"42","result":true,"extra":{...}} when no opinion is
                // entered.
                JsonObject object = new JsonObject();
                object.addProperty("businessId", mId);
                object.addProperty("result", true);
                if (!TextUtils.isEmpty(mApprovalOpinionEt.getText().toString().trim())) {
                    object.addProperty("comment", mApprovalOpinionEt.getText().toString().trim());
                }
                // The amount goes out as the trimmed text, not a number, and the date is
                // reformatted with the pattern that includes time.
                FinancialApprovalBean bean = new FinancialApprovalBean(mSelectAccountId, mAmountEt.getText().toString().trim(),
                        DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate), mRemarkEt.getText().toString().trim());
                // Serializing to a string and parsing it back embeds the bean as a nested object
                // rather than a quoted string.
                String json = new Gson().toJson(bean);
                object.add("extra", new JsonParser().parse(json).getAsJsonObject());

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        object.toString());
                RetrofitHelper.getClient().create(ApprovalApi.class)
                        .approval(body)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse data) {
                                showToast("审批成功");
                                // RESULT_OK lets the starting activity know the approval went
                                // through before this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                break;
        }
    }
}
