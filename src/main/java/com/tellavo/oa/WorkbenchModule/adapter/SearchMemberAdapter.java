/*
 * Shows member search results with the search key highlighted in the name and the department.
 * setKey stores the key that convert reads when rows bind, so a new key appears only on rows bound
 * after it is set. Each row also has a selection checkbox that is locked when the parent is
 * selected, an avatar, and leader, department and creator markers.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class SearchMemberAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean.DeptUsersBean, BaseViewHolder> {

    /**
     * Must not be null, since indexOf(null) throws NullPointerException.
     */
    String mKey = "";

    public SearchMemberAdapter(List<DepMemberListBean.DataBean.DeptUsersBean> data) {
        super(R.layout.adapter_search_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepMemberListBean.DataBean.DeptUsersBean item) {
        CheckBox checkbox = helper.getView(R.id.checkbox);
        // A row whose parent is selected gets a disabled box, and its checked state is written
        // only while the box is enabled.
        checkbox.setEnabled(!item.isParentSelected());
        if (!item.isParentSelected()) {
            checkbox.setChecked(item.isUserSelected());
        }
        // Three spans split the name around the first match: for name "Anna Bell" and key "Bell"
        // the match starts at 5, so 0-5 and 9-9 get the plain colour and 5-9 the highlight; no
        // match leaves plain text.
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
            spannableString.setSpan(spanEnd, startPosition + mKey.length(), item.getRealName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.name_tv, spannableString);
        } else {
            helper.setText(R.id.name_tv, item.getRealName());
        }
        // Department text is set only when present; otherwise the department layout is hidden
        // further down.
        if (!TextUtils.isEmpty(item.getDepartmentName())) {
            int index = item.getDepartmentName().indexOf(mKey);
            // Same three-span split as for the name, with a different plain colour around the
            // match.
            if (index != -1) {
                // 修改文字开头为mark的颜色
                SpannableString spannableString = new SpannableString(item.getDepartmentName());
                ForegroundColorSpan spanStart = new ForegroundColorSpan(0xFF909199);
                spannableString.setSpan(spanStart, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 修改文字中央mark的颜色
                ForegroundColorSpan spanCenter = new ForegroundColorSpan(0xFF4D88FF);
                spannableString.setSpan(spanCenter, index, index + mKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 修改文字末尾为mark的颜色
                ForegroundColorSpan spanEnd = new ForegroundColorSpan(0xFF909199);
                spannableString.setSpan(spanEnd, index + mKey.length(), item.getDepartmentName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.department_name_tv, spannableString);
            } else {
                helper.setText(R.id.department_name_tv, item.getDepartmentName());
            }
        }
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getRealName(), item.getAvatar(), 14);
        helper.setVisible(R.id.leader_tv, item.isLeader());
        helper.setVisible(R.id.department_layout, !TextUtils.isEmpty(item.getDepartmentName()));
        helper.setVisible(R.id.creator_tv, item.isAdministrator());
        // Taps on the checkbox area reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.checkbox_layout);
    }

    /**
     * Only stores the key; the list must be refreshed for bound rows to show the new highlight.
     */
    public void setKey(String key) {
        mKey = key;
    }
}
