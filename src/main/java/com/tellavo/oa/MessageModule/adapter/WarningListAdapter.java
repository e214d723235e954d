/*
 * Binds warning records to adapter_warning_list rows. Each row shows the warning name and
 * description, the person in charge if there is one, a short date cut from the warning time, and
 * an icon picked from the process status. Every view is set again on each bind because rows are
 * recycled.
 */
package com.tellavo.oa.MessageModule.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.WarningMsgListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.text.MessageFormat;
import java.util.List;

public class WarningListAdapter extends BaseQuickAdapter<WarningMsgListBean.DataBean.RecordsBean, BaseViewHolder> {

    public WarningListAdapter(List<WarningMsgListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_warning_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarningMsgListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.setText(R.id.content_tv, item.getWarningMsgDesc());
        // Without a principal the avatar is hidden and the name text is cleared.
        if (item.getPrincipal() != null) {
            helper.setVisible(R.id.avatar_iv, true);
            CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
            // The real name and avatar both go to CircleAvatarView.setAvatar with the argument 10.
            avatarIv.setAvatar(item.getPrincipal().getRealName(), item.getPrincipal().getAvatar(), 10);
            // MessageFormat puts the real name in place of {0}.
            helper.setText(R.id.name_tv, MessageFormat.format("由{0}负责处理", item.getPrincipal().getRealName()));
        } else {
            helper.setVisible(R.id.avatar_iv, false);
            // Cleared to an empty string rather than hidden, so a recycled row does not show the
            // previous row's person.
            helper.setText(R.id.name_tv, "");
        }

        // Characters 5 through 9 are kept, which for a value shaped like yyyy-MM-dd HH:mm:ss is
        // the MM-dd part. An empty or null time shows nothing, and a non-empty string shorter than
        // 10 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getWarningTime()) ?
                "" : item.getWarningTime().substring(5, 10));

        // The constant string is the receiver of equals, so a null status matches no branch
        // instead of throwing. A status outside these four sets no image, and status_iv keeps
        // whatever it showed before.
        if ("UNSUBMITTED".equals(item.getProcessStatus())) {
            helper.setImageResource(R.id.status_iv, R.mipmap.ic_unsubmitted);
        } else if ("PENDING_REVIEW".equals(item.getProcessStatus())) {
            helper.setImageResource(R.id.status_iv, R.mipmap.ic_pending);
        } else if ("REJECT".equals(item.getProcessStatus())) {
            helper.setImageResource(R.id.status_iv, R.mipmap.ic_reject);
        } else if ("PASS".equals(item.getProcessStatus())) {
            helper.setImageResource(R.id.status_iv, R.mipmap.ic_approval_pass);
        }
    }
}
