/*
 * Reads a tenant bean from the intent once in initData and fills the name, id, size and city text
 * views and the logo from it. onViewClicked then dispatches taps by view id. The copy and leave
 * branches read the same bean for the tenant id, either putting it on the clipboard or passing it
 * on to identity verification.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

/**
 * Shows a tenant's details and handles copying the id and leaving the company.
 */
public class CompanyInfoActivity extends BaseActivity {

    /**
     * Required extra; every later step reads it without a null check.
     */
    UserDataBean.DataBean.UserInfoBean.TenantsBean mTenantBean;
    ImageView mLogoIv;
    TextView mNameTv;
    TextView mIdTv;
    TextView mScaleTv;
    TextView mCityTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void initData() {
        mTenantBean = (UserDataBean.DataBean.UserInfoBean.TenantsBean) getIntent().getSerializableExtra("bean");
        mNameTv.setText(mTenantBean.getTenantName());
        mIdTv.setText(mTenantBean.getTenantId());
        mScaleTv.setText(mTenantBean.getSizeName());
        // A missing region leaves the city view's text untouched instead of failing.
        if (mTenantBean.getRegion() != null) {
            mCityTv.setText(mTenantBean.getRegion().getFullName());
        }

        // isEmpty covers null as well as an empty string, so either case shows the bundled default
        // logo.
        if (TextUtils.isEmpty(mTenantBean.getAvatar())) {
            mLogoIv.setImageResource(R.mipmap.ic_def_company_avatar);
        } else {
            // The stored avatar is a path appended to the application's URL prefix. Glide draws it
            // with a corner transformation whose radius comes from DisplayUtil.dip2px(8).
            Glide.with(mContext).load(MyApplication.getInstance().getUrlPrefix() + mTenantBean.getAvatar())
                    .apply(RequestOptions
                            .bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8))))
                    .into(mLogoIv);
        }
    }

    public void onViewClicked(View view) {
        // Only the back, option and id taps are handled; any other view id reaching here does
        // nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.option_tv:
                // Leaving is confirmed first, then routed through identity verification with
                // startType 7 and this page's company.
                new ConfirmDialog(mContext, "确定退出企业？", "退出后，你拥有的所有业务数据等资源将自动转交给上级，若要重新加入企业需要联系管理员处理，且资源无法恢复，请谨慎操作",
                        () -> startActivity(new Intent(mContext, IdentityCheckActivity.class)
                                .putExtra("startType", 7).putExtra("tenantId", mTenantBean.getTenantId()))).show();
                break;
            case R.id.id_layout:
                ClipboardManager clipboardManager = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bean's tenant id, the same value initData put into mIdTv.
                clipboardManager.setText(mTenantBean.getTenantId());
                showToast("复制成功");
                break;
        }
    }
}
