/*
 * Offers three ways to add staff, each opened by tapping its layout: typing details in, the
 * company QR code and the company invite code. A back button closes the screen.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;

public class AddStaffActivity extends BaseActivity {

    DepMemberListBean.DataBean mStartDep;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_staff;
    }

    @Override
    protected void initData() {
        // This is null if the caller sent no bean; its only use is as the extra for the
        // manual-entry screen.
        mStartDep = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.input_add_layout:
                // The other two screens are started with no extras.
                startActivity(new Intent(mContext, InputStaffActivity.class).putExtra("bean", mStartDep));
                break;
            case R.id.qr_code_layout:
                startActivity(new Intent(mContext, CompanyQrCodeActivity.class));
                break;
            case R.id.company_id_layout:
                startActivity(new Intent(mContext, CompanyInviteCodeActivity.class));
                break;
        }
    }
}
