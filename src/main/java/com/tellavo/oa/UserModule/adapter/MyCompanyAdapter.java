package com.tellavo.oa.UserModule.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

import java.util.List;

/**
 * The user's companies; the current one is ticked. The tick area (checkbox_layout) switches
 * company and the rest of the row (content_layout) opens its info, both as child clicks.
 */
public class MyCompanyAdapter extends BaseQuickAdapter<UserDataBean.DataBean.UserInfoBean.TenantsBean, BaseViewHolder> {

    String mCurCompanyId;

    public MyCompanyAdapter(List<UserDataBean.DataBean.UserInfoBean.TenantsBean> data) {
        super(R.layout.adapter_my_company, data);
        // Read before the first bind, so the current company is already ticked when the list first
        // shows.
        updateCurCompanyId();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDataBean.DataBean.UserInfoBean.TenantsBean item) {
        helper.setText(R.id.name_tv, item.getTenantName());
        // A company without an id is never ticked. A null current id leaves every row unticked.
        helper.setImageResource(R.id.checkbox_iv, item.getTenantId() != null && item.getTenantId().equals(mCurCompanyId)
                ? R.mipmap.ic_cur_company : R.mipmap.ic_other_company);

        ImageView logoIv = helper.getView(R.id.logo_iv);
        if (TextUtils.isEmpty(item.getAvatar())) {
            logoIv.setImageResource(R.mipmap.ic_def_company_avatar);
        } else {
            // The avatar is a path joined to the URL prefix. The logo is drawn with 4dp rounded
            // corners.
            Glide.with(mContext).load(MyApplication.getInstance().getUrlPrefix() + item.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(4))))
                    .into(logoIv);
        }

        // These are registered on every bind. The listener tells the two areas apart by view id,
        // so a plain item click never fires for them.
        helper.addOnClickListener(R.id.checkbox_layout);
        helper.addOnClickListener(R.id.content_layout);
    }

    /**
     * Marks the company being switched to before the switch request returns.
     */
    public void setCurCompanyId(String curCompanyId) {
        mCurCompanyId = curCompanyId;
        notifyDataSetChanged();
    }

    /**
     * Takes the current company from the stored user again; the caller refreshes the list.
     */
    public void updateCurCompanyId() {
        // Expects a logged-in user: the chain from the stored user down to the tenant id has no
        // null checks.
        mCurCompanyId = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantId();
    }
}
