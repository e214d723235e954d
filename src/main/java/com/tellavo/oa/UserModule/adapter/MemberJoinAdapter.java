package com.tellavo.oa.UserModule.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.HomeModule.model.MemberListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * Pending join applications. In batch mode each row shows a checkbox (check_layout) instead of
 * its handle button (approval_tv); both report child clicks.
 */
public class MemberJoinAdapter extends BaseQuickAdapter<MemberListBean.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * False by default, so the list opens in single mode.
     */
    boolean mIsBatch;

    public MemberJoinAdapter(List<MemberListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_member_join, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean.DataBean.RecordsBean item) {
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getRealName(), item.getAvatar(), 14);
        helper.setText(R.id.name_tv, item.getRealName());
        helper.setText(R.id.phone_tv, item.getPhone());
        helper.setText(R.id.time_tv, item.getCreateTime());

        // GONE rather than INVISIBLE, so the single mode row has no gap where the box was.
        helper.getView(R.id.check_layout).setVisibility(mIsBatch ? View.VISIBLE : View.GONE);
        helper.getView(R.id.approval_tv).setVisibility(mIsBatch ? View.GONE : View.VISIBLE);
        // Set on every bind, since a recycled row keeps the last checked state.
        ((CheckBox) helper.getView(R.id.checkbox)).setChecked(item.isCheck());

        // Both views report through the child click listener, which must tell them apart by id.
        helper.addOnClickListener(R.id.check_layout);
        helper.addOnClickListener(R.id.approval_tv);
    }

    /**
     * Switches between single and batch mode. Leaving batch mode clears the ticks, so a later
     * batch starts empty.
     */
    public void setBatch(boolean isBatch) {
        mIsBatch = isBatch;
        if (!isBatch) {
            // The ticks live on the items, not in the adapter. Entering batch mode keeps whatever
            // flags the items already carry.
            for (MemberListBean.DataBean.RecordsBean bean : getData()) {
                bean.setCheck(false);
            }
        }
        // This is a full refresh because every row's checkbox and button visibility changes.
        notifyDataSetChanged();
    }
}
