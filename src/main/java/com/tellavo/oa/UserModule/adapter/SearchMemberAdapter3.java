/*
 * Shows one searched member per row, with the first occurrence of mKey in the name coloured blue
 * and the rest in the normal text colour, plus the avatar and the leader and creator tags. setKey
 * only stores the key and each bind reads it, so rows keep their old highlighting until the
 * adapter is refreshed.
 */
package com.tellavo.oa.UserModule.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

/**
 * Member search results with the search key highlighted in the name, without a checkbox; the
 * whole row is the click target (SearchMemberAdapter2 without the selection).
 */
public class SearchMemberAdapter3 extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    String mKey = "";

    public SearchMemberAdapter3(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_search_member3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        // Only the first match is coloured. For name "Anna" and key "n", startPosition is 1, so
        // 0–1 is grey, 1–2 is blue and 2–4 is grey. A name without the key is set as plain text.
        int startPosition = item.getRealName().indexOf(mKey);
        if (startPosition != -1) {
            // 修改文字开头为mark的颜色
            SpannableString spannableString = new SpannableString(item.getRealName());
            ForegroundColorSpan spanStart = new ForegroundColorSpan(0xFF303133);
            spannableString.setSpan(spanStart, 0, startPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 修改文字中央mark的颜色
            ForegroundColorSpan spanCenter = new ForegroundColorSpan(0xFF4D88FF);
            spannableString.setSpan(spanCenter, startPosition, startPosition + mKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 修改文字末尾为mark的颜色
            ForegroundColorSpan spanEnd = new ForegroundColorSpan(0xFF303133);
            // The end span runs to the name's length, so it is empty when the key ends the name.
            spannableString.setSpan(spanEnd, startPosition + mKey.length(), item.getRealName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.name_tv, spannableString);
        } else {
            helper.setText(R.id.name_tv, item.getRealName());
        }
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getRealName(), item.getAvatar(), 14);
        helper.setVisible(R.id.leader_tv, item.isLeader());
        helper.setVisible(R.id.creator_tv, item.isAdministrator());
    }

    public void setKey(String key) {
        mKey = key;
    }
}
