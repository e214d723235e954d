/*
 * Shows the signed-in user's avatar, name and company from the stored user, and opens the profile,
 * company, member list, settings and about screens from its rows. The header is drawn once at
 * start and again on each RxBus event of type 1004, 1005 or 1006, and each time it reads the
 * stored user afresh. A change therefore shows here once the new user has been stored and one of
 * those events is posted.
 */
package com.tellavo.oa.UserModule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.activity.AboutActivity;
import com.tellavo.oa.UserModule.activity.MemberListActivity;
import com.tellavo.oa.UserModule.activity.MyCompanyActivity;
import com.tellavo.oa.UserModule.activity.MyInfoActivity;
import com.tellavo.oa.UserModule.activity.SettingActivity;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * 我的: the user's avatar, name and company, with the entries to the profile, the companies, the
 * directory, the settings and the about page.
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.company_tv)
    TextView mCompanyTv;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        showInfo();
        // 1004 profile changed, 1005 company switched, 1006 company name or logo changed
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1004 || eventMsg.getMsgType() == 1005 || eventMsg.getMsgType() == 1006) {
                showInfo();
            }
        });
    }

    /**
     * Reads the stored user each time; a logout (no user) leaves the views as they are.
     */
    private void showInfo() {
        UserDataBean.DataBean data = SharedPreferencesManager.getInstance().getUser();
        // Each level is checked, and any null leaves the header showing what it showed last.
        if (data == null || data.getUserInfo() == null || data.getUserInfo().getUser() == null) {
            return;
        }
        UserDataBean.DataBean.UserInfoBean.UserBean user = data.getUserInfo().getUser();
        mAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 16.0F);
        mNameTv.setText(user.getRealName());
        // The company shown is the tenant name held on the user record, so it follows a company
        // switch only after the stored user is updated.
        mCompanyTv.setText(user.getTenantName());
    }

    @OnClick({R.id.info_layout, R.id.company_layout, R.id.member_list_layout, R.id.setting_layout, R.id.about_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.info_layout:
                // Each row opens its screen with this fragment's context and waits for no result,
                // so changes come back here only through the RxBus events.
                BaseActivity.startActivity(mContext, MyInfoActivity.class);
                break;
            case R.id.company_layout:
                BaseActivity.startActivity(mContext, MyCompanyActivity.class);
                break;
            case R.id.member_list_layout:
                BaseActivity.startActivity(mContext, MemberListActivity.class);
                break;
            case R.id.setting_layout:
                BaseActivity.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.about_layout:
                BaseActivity.startActivity(mContext, AboutActivity.class);
                break;
        }
    }
}
