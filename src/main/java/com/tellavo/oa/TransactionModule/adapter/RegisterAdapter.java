/*
 * Binds register records into the shared review-list row: register theme as title, applicant
 * avatar and name, creation time, and status through Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.TransactionModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.RegisterListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class RegisterAdapter extends BaseQuickAdapter<RegisterListBean.DataBean.RecordsBean, BaseViewHolder> {

    public RegisterAdapter(List<RegisterListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getRegisterTheme());
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // The applicant must be non-null, since it is dereferenced for both the avatar and the
        // name.
        avatarIv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10.0F);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // The creation time must be non-null and at least 16 characters long. Characters 5 to 15
        // are shown, which are month, day, hour and minute for a yyyy-MM-dd HH:mm:ss value.
        helper.setText(R.id.date_tv, item.getCreateTime().substring(5, 16));
        Tools.setAdapterStatusTv(helper.getView(R.id.status_tv), item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
