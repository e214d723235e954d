/*
 * Profile page for one department member. initData reads the member passed under the "bean" intent
 * extra and fills the avatar, name, phone and department. The company name comes from the
 * signed-in user's stored info rather than from the member. The back button closes the page.
 */
package com.tellavo.oa.UserModule.activity;

import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.view.CircleAvatarView;

public class StaffInfoActivity extends BaseActivity {

    CircleAvatarView mAvatarIv;
    TextView mNameTv;
    TextView mCompanyNameTv;
    TextView mPhoneTv;
    TextView mDepartmentTv;

    DepMemberListBean.DataBean.DeptUsersBean mUserBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_staff_info;
    }

    @Override
    protected void initData() {
        mUserBean = (DepMemberListBean.DataBean.DeptUsersBean) getIntent().getSerializableExtra("bean");
        mAvatarIv.setAvatar(mUserBean.getRealName(), mUserBean.getAvatar(), 16.0F);
        mNameTv.setText(mUserBean.getRealName());
        // Tenant name of the signed-in user, not of the member shown.
        mCompanyNameTv.setText(SharedPreferencesManager
                .getInstance()
                .getUser()
                .getUserInfo()
                .getUser()
                .getTenantName());
        mPhoneTv.setText(mUserBean.getPhone());
        mDepartmentTv.setText(mUserBean.getDepartmentName());
    }

    public void onViewClicked() {
        finish();
    }
}
