/*
 * Confirms an approve or reject decision on a single item and posts it to the approval API.
 * initData reads id, isPass and the optional extraInfo from the intent, then sets the title,
 * button text and hint according to the decision. onViewClicked builds a JSON body from these
 * values and the trimmed comment; a rejection requires a non-blank comment. On success the
 * activity sets RESULT_OK and finishes.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApprovalActivity extends BaseActivity {
    @BindView(R.id.comment_et)
    EditText mCommentEt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.text_count_tv)
    TextView mTextCountTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    String mId;
    boolean mIsPass;
    /**
     * Optional text of a JSON object; when present it is parsed and sent under the key extra.
     */
    String mExtraInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsPass = intent.getBooleanExtra("isPass", false);
        mExtraInfo = intent.getStringExtra("extraInfo");

        // Both the title and the submit button take the same label, chosen by mIsPass; the hint
        // marks the comment as optional when approving and required when rejecting.
        mTitleTv.setText(mIsPass ? "确认通过" : "确认拒绝");
        mSubmitTv.setText(mIsPass ? "确认通过" : "确认拒绝");
        mCommentEt.setHint(mIsPass ? "请输入审批意见（选填）" : "请输入审批意见（必填）");

        mCommentEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, whereas submission uses the trimmed
                // comment.
                mTextCountTv.setText(s.length() + "");
            }
        });
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // Only a rejection needs a comment, and input made only of whitespace counts as
                // empty.
                if (!mIsPass && TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    showToast("请输入审批意见");
                    return;
                }
                JsonObject json = new JsonObject();
                json.addProperty("businessId", mId);
                json.addProperty("result", mIsPass);
                // The comment key is left out when the comment is blank; for example, approving
                // with "  " sends only businessId and result.
                if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    json.addProperty("comment", mCommentEt.getText().toString().trim());
                }
                if (!TextUtils.isEmpty(mExtraInfo)) {
                    JsonParser jsonParser = new JsonParser();
                    // extraInfo must be JSON object text, because getAsJsonObject throws for other
                    // JSON such as an array.
                    json.add("extra", jsonParser.parse(mExtraInfo).getAsJsonObject());
                }

                // Sent as UTF-8 JSON, for example
                // {"businessId":"7","result":false,"comment":"no"}.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

                RetrofitHelper.getClient().create(ApprovalApi.class).approval(body)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse baseResponse) {
                                showToast("审批成功");
                                // RESULT_OK reaches the caller's onActivityResult only if this
                                // activity was started for a result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                break;
        }
    }
}
