package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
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

/**
 * 企业管理: the current company's name, with the entries to rename it, change its logo, and show
 * its invite code and QR code.
 */
public class CompanyManagementActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView mNameTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_management;
    }

    @Override
    protected void initData() {
        // Called directly once, because the subscription below only reacts to events sent after
        // it.
        showInfo();
        // 1006: company name or logo changed
        RxBus.get().toObservable(this, EventMsg.class).subscribe(eventMsg -> {
            if (eventMsg.getMsgType() == 1006) {
                showInfo();
            }
        });
    }

    private void showInfo() {
        // Reads the stored user on every call instead of caching the name, so each 1006 event
        // shows whatever is stored at that moment.
        mNameTv.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
    }

    /**
     * The stored user's entry for the current company; null when the user has none.
     */
    private UserDataBean.DataBean.UserInfoBean.TenantsBean getCurTenant() {
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        // A null tenant list means there is no entry. An empty list falls through the loop and
        // also gives null.
        if (user.getUserInfo().getTenants() == null) {
            return null;
        }
        for (UserDataBean.DataBean.UserInfoBean.TenantsBean tenant : user.getUserInfo().getTenants()) {
            // Compared with the user's current tenantId. Entries with a null id are skipped, and
            // the first match is returned.
            if (tenant.getTenantId() != null && tenant.getTenantId().equals(user.getTenantId())) {
                return tenant;
            }
        }
        return null;
    }

    /**
     * All five clickable views are routed to this one method and told apart by their view id.
     */
    @OnClick({R.id.back_iv, R.id.company_name_layout, R.id.logo_layout, R.id.invite_code_layout, R.id.qr_code_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.company_name_layout:
                startActivity(mContext, SetCompanyNameActivity.class);
                break;
            case R.id.logo_layout:
                UserDataBean.DataBean.UserInfoBean.TenantsBean tenant = getCurTenant();
                // SetLogoActivity needs the tenant; it is read from the stored user each time, so
                // a logo changed there is shown on the next visit.
                if (tenant == null) {
                    showToast("企业数据错误，请稍后重试");
                } else {
                    startActivity(new Intent(mContext, SetLogoActivity.class).putExtra("bean", tenant));
                }
                break;
            case R.id.invite_code_layout:
                startActivity(mContext, CompanyInviteCodeActivity.class);
                break;
            case R.id.qr_code_layout:
                startActivity(mContext, CompanyQrCodeActivity.class);
                break;
        }
    }
}
