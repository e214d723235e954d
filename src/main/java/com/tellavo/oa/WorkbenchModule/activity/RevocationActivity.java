package com.tellavo.oa.WorkbenchModule.activity;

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

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Asks to withdraw an approved request: takes a reason and starts the withdrawal flow for the
 * record whose business id comes in as "id". Returns RESULT_OK once the request is accepted, so
 * the caller reloads its detail.
 */
public class RevocationActivity extends BaseActivity {
    @BindView(R.id.comment_et)
    EditText mCommentEt;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.text_count_tv)
    TextView mTextCountTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * This is the business id from the "id" extra, sent as businessId when the form is submitted.
     */
    String mId;

    /**
     * Same page as the approval comment: a text box with its counter and a submit button.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_approval;
    }

    @Override
    protected void initData() {
        mId = getIntent().getStringExtra("id");

        // The shared layout gets this page's title, button text and hint here, in place of the
        // comment page's own.
        mTitleTv.setText("撤销申请");
        mSubmitTv.setText("确认撤销");
        mCommentEt.setHint("请输入撤销原因（必填）");

        mCommentEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included, while submit trims. For
                // example, "  ab " shows 5 but sends "ab".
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
                // The reason is trimmed, so a reason made only of spaces is rejected like an empty
                // one.
                String reason = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请输入撤销原因");
                    return;
                }
                // The same call as a direct withdrawal while pending, with the reason added; for
                // an approved record the server starts a withdrawal flow instead.
                Map<String, String> map = new HashMap<>();
                map.put("businessId", mId);
                map.put("reason", reason);
                // Responses that handlerCode rejects are filtered out and never reach onNextX, so
                // the page stays open with no result set.
                RetrofitHelper.getClient().create(ApprovalApi.class).revocation(map)
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<BaseResponse>(this) {
                            @Override
                            protected void onNextX(BaseResponse bean) {
                                showToast("提交成功");
                                // RESULT_OK is set only here; leaving any other way gives the
                                // caller the default cancelled result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                break;
        }
    }
}
