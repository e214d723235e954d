/*
 * Checks the name, phone and department, then posts them as a JSON body to the add-staff endpoint.
 * The department starts from the launching intent. It can be replaced by a pick in
 * SelectDepartmentActivity under request code 1023, which sends startType 1002 so the picker
 * returns the chosen department as the extra "bean". The success handler runs only for responses
 * that pass ServiceErrorHandler.handlerCode.
 */
package com.tellavo.oa.UserModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.ValidationUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds a staff member by hand: name, phone and department. "保存" closes the screen, "保存并继续"
 * clears the name and phone for the next one and keeps the department.
 */
public class InputStaffActivity extends BaseActivity {

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;

    /**
     * Starts as the department the screen was opened from (the extra "bean", may be null).
     */
    DepMemberListBean.DataBean mDepartment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_input_staff;
    }

    @Override
    protected void initData() {
        // getSerializableExtra gives null when the extra is absent, and the department text then
        // keeps its layout value until a department is picked.
        mDepartment = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");
        if (mDepartment != null) {
            mDepartmentTv.setText(mDepartment.getDeptName());
        }
    }

    @OnClick({R.id.back_iv, R.id.department_layout, R.id.save_continue_tv, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.department_layout:
                // startType 1002 makes the picker return a department instead of approving
                // applicants, and 1023 is the code matched in onActivityResult.
                startActivityForResult(new Intent(mContext, SelectDepartmentActivity.class).putExtra("startType", 1002), 1023);
                break;
            case R.id.save_continue_tv:
                onSubmit(true);
                break;
            case R.id.save_tv:
                onSubmit(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick comes back with another result code and leaves
        // the current department unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1023) {
            mDepartment = (DepMemberListBean.DataBean) data.getSerializableExtra("bean");
            mDepartmentTv.setText(mDepartment.getDeptName());
        }
    }

    private void onSubmit(final boolean isContinue) {
        // The checks run name, then phone, then department. The first failure shows its toast and
        // stops, so one tap shows at most one message.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            showToast("请输入姓名");
            return;
        }
        // The phone is trimmed before validation, and the same trimmed value is the one sent.
        if (!ValidationUtils.verifyMobile(mPhoneEt.getText().toString().trim())) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (mDepartment == null) {
            showToast("请选择部门");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("realName", mNameEt.getText().toString().trim());
        jsonObject.addProperty("phone", mPhoneEt.getText().toString().trim());
        jsonObject.addProperty("deptId", mDepartment.getId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // filter passes a response on only when handlerCode accepts it, so the toast and the reset
        // or finish happen only for accepted responses.
        RetrofitHelper.getClient().create(UserApi.class)
                .addStaff(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("添加成功");
                        // Continue mode keeps mDepartment and its text, so the next entry goes to
                        // the same department unless another one is picked.
                        if (isContinue) {
                            mNameEt.setText("");
                            mPhoneEt.setText("");
                            mNameEt.requestFocus();
                        } else {
                            // No data intent is attached; the result code alone reports that a
                            // member was added.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
