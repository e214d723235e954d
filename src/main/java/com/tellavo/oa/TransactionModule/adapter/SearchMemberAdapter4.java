/*
 * Shows department members as search results, colouring the first occurrence of the search key in
 * each name with a highlight colour and the rest of the name with a base colour. The key is held
 * in mKey and set through setKey. Rows pick it up only when they are next bound, so callers
 * refresh the adapter after changing it.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class SearchMemberAdapter4 extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {
    String mKey = "";

    public SearchMemberAdapter4(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_search_member4, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        // Only the first match is highlighted. For example, name ABCAB with key B gives start 1,
        // so spans [0,1) and [2,5) get the base colour and [1,2) gets the highlight; the second B
        // stays plain.
        int start = item.getRealName().indexOf(mKey);
        if (start != -1) {
// 字串顏色
            SpannableString spannableString = new SpannableString(item.getRealName());

            spannableString.setSpan(new ForegroundColorSpan(0xFF303033),0, start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF4D88FF),start, start + mKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF303033),start + mKey.length(), item.getRealName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.name_tv, spannableString);
        } else {
            helper.setText(R.id.name_tv, item.getRealName());
        }
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getRealName(), item.getAvatar(), 14);
        helper.setVisible(R.id.leader_tv, item.isLeader());
        helper.setVisible(R.id.creator_tv, item.isAdministrator());
        helper.addOnClickListener(R.id.content_layout);
    }

    public void setKey(String key) {
        mKey = key;
    }
}
