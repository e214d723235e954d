/*
 * Screen for confirming an approve or reject decision on a bid task. initData reads the approval
 * bean and the decision from the launching intent, then sets the title, button label and hint to
 * match. onViewClicked checks the typed feedback before submitRequest posts the bean as JSON. The
 * view fields are filled by ApprovalBidTaskActivity_ViewBinding, which also routes the back and
 * submit clicks here. After a successful response the screen returns RESULT_OK and closes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.BidTaskApprovalBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApprovalBidTaskActivity extends BaseActivity {

    EditText mCommentEt;
    TextView mTitleTv;
    TextView mTextCountTv;
    TextView mSubmitTv;

    BidTaskApprovalBean mApprovalBean;
    String mId;
    boolean mIsPass;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval;
    }

    /**
     * Relies on the bound views being set before it runs, since it writes to the title, submit and
     * comment views straight away.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mApprovalBean = ((BidTaskApprovalBean) intent.getSerializableExtra("bean"));
        // A missing isPass extra counts as approval, which makes feedback optional by default.
        mIsPass = intent.getBooleanExtra("isPass", true);
        mTitleTv.setText(mIsPass ? "确认通过" : "确认拒绝");
        mSubmitTv.setText(!mIsPass ? "确认拒绝" : "确认通过");
        mCommentEt.setHint(mIsPass ? "请输入处理反馈（选填）" : "请输入处理反馈（必填）");

        // The counter shows the raw, untrimmed length after each edit; for example, typing "ok "
        // shows 3. It is not written until the first edit.
        mCommentEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mTextCountTv.setText(editable.length() + "");
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // feedback is mandatory only when rejecting
                if (!mIsPass && TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    showToast("请输入处理反馈");
                    return;
                }
                // Blank or whitespace-only feedback leaves the bean's existing feedback untouched;
                // otherwise the trimmed text replaces it. The bean must have come in with the
                // intent, or this call fails.
                if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    mApprovalBean.setFeedBack(mCommentEt.getText().toString().trim());
                }
                submitRequest();
                break;
            default:
                break;
        }
    }

    private void submitRequest() {
        Gson gson = new Gson();
        // Gson serializes the whole bean, including any feedback set in onViewClicked, as the
        // UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(mApprovalBean));
        // Only responses that ServiceErrorHandler.handlerCode accepts reach onNextX. A rejected
        // response ends the chain without the toast, the result or finishing the screen.
        RetrofitHelper.getClient().create(TransactionApi.class)
                .approvalBidTask(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        ApprovalBidTaskActivity.this.showToast("处理完成");
                        // RESULT_OK tells the launching screen the decision was recorded. Leaving
                        // by the back view finishes without setting this result.
                        ApprovalBidTaskActivity.this.setResult(RESULT_OK);
                        ApprovalBidTaskActivity.this.finish();
                    }
                });
    }

    private void uploadFile() {
    }
}
