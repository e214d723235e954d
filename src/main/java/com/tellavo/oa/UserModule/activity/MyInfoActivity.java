/*
 * Shows the signed-in user's stored profile (avatar, real name, phone, tenant name, department)
 * and re-renders it from storage whenever an RxBus EventMsg of type 1004 or 1005 arrives. Taps on
 * the avatar, name and company rows open SetAvatarActivity, SetNameActivity and MyCompanyActivity,
 * and the back icon finishes the screen.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.view.CircleAvatarView;

public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.mobile_tv)
    TextView mMobileTv;
        @BindView(R.id.company_name_tv)
        TextView mCompanyNameTv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initData() {
        showInfo();
        // Refresh when the user's profile data changes elsewhere
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            // Only these two message types trigger a reload. Every other EventMsg on the bus is
            // ignored.
            if (eventMsg.getMsgType() == 1004 ||
                    eventMsg.getMsgType() == 1005) {
                showInfo();
            }
        });
    }

    private void showInfo() {
        // Reads the user again from SharedPreferencesManager on every call, so a refresh picks up
        // whatever another screen has saved since.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();

        mAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 14.0F);
        // When the department name is empty, the TextView is left untouched and keeps its earlier
        // text. For example, a refresh that clears the department still shows the old name.
        if (!TextUtils.isEmpty(user.getDeptName())) {
            mDepartmentTv.setText(user.getDeptName());
        }
        mMobileTv.setText(user.getPhone());
        mNameTv.setText(user.getRealName());
        mCompanyNameTv.setText(user.getTenantName());
    }

    @OnClick({R.id.back_iv, R.id.avatar_layout, R.id.nickname_layout, R.id.company_layout})
    public void onViewClicked(View view) {
        // Matches the clicked view by id. These four ids are exactly the ones listed in @OnClick,
        // so no other view reaches this method.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.avatar_layout:
                startActivity(new Intent(mContext, SetAvatarActivity.class));
                break;
            case R.id.nickname_layout:
                startActivity(new Intent(mContext, SetNameActivity.class));
                break;
            case R.id.company_layout:
                startActivity(new Intent(mContext, MyCompanyActivity.class));
                break;
        }
    }
}
