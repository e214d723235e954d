/*
 * Lets a user create a department under an existing one. The starting department arrives as the
 * intent extra bean, and the parent and leader can be changed through two picker screens. Picker
 * results come back through onActivityResult, which fills mParentDep or mAdmin. onSubmit reads
 * those fields together with mStartDep to build a JSON body and posts it. On success the screen
 * returns RESULT_OK to its caller and closes.
 */
package com.tellavo.oa.UserModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddDepartmentActivity extends BaseActivity {


    EditText mNameEt;
    TextView mParentDepartmentTv;
    TextView mAdminTv;

    /**
     * Department passed in by the caller; it serves as the parent whenever no other parent has
     * been picked.
     */
    DepMemberListBean.DataBean mStartDep;
    DepMemberListBean.DataBean mParentDep;
    DepMemberListBean.DataBean.DeptUsersBean mAdmin;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_department;
    }

    @Override
    protected void initData() {
        // The bean extra is required: if it is missing, mStartDep is null and the next line
        // throws.
        mStartDep = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");
        mParentDepartmentTv.setText(mStartDep.getDeptName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.parent_department_layout:
                startActivityForResult(new Intent(mContext, SelectDepartmentActivity.class).putExtra("startType", 1002), 1023);
                break;
            case R.id.admin_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity3.class), 1012);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, so earlier picks and the default parent stay in place.
        // With RESULT_OK, the returned intent must carry a bean extra of the type that matches its
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1023) {
                mParentDep = (DepMemberListBean.DataBean) data.getSerializableExtra("bean");
                mParentDepartmentTv.setText(mParentDep.getDeptName());
            }
            if (requestCode == 1012) {
                mAdmin = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mAdminTv.setText(mAdmin.getRealName());
            }
        }
    }

    private void onSubmit() {
        // A name made only of spaces trims to empty, so it is refused with a prompt toast and
        // nothing is sent.
        if (TextUtils.isEmpty(mNameEt.getText().toString().trim())) {
            showToast("请输入部门名称");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deptName", mNameEt.getText().toString().trim());
        jsonObject.addProperty("fullName", mNameEt.getText().toString().trim());
        // Example: with no parent picked, parentId is mStartDep's id. After another department is
        // picked through request 1023, that department's id is sent instead.
        if (mParentDep != null) {
            jsonObject.addProperty("parentId", mParentDep.getId());
        } else {
            jsonObject.addProperty("parentId", mStartDep.getId());
        }
        // Without a picked admin, the leaderId key is left out of the body entirely.
        if (mAdmin != null) {
            jsonObject.addProperty("leaderId", mAdmin.getId());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // Only responses that pass ServiceErrorHandler.handlerCode reach onNextX; the filter drops
        // the rest, so the screen stays open for them.
        RetrofitHelper.getClient().create(UserApi.class)
                .editDepartment(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        showToast("添加成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
