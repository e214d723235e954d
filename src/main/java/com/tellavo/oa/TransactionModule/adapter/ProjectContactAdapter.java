/*
 * Fills the shared review row layout for each project contract with the following: the contract
 * name, urge marker, applicant avatar and name, a shortened creation time, and a status view
 * styled by Tools.setAdapterStatusTv. Every record needs a non-null applicant for the avatar and
 * name lines.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectContractListBean;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class ProjectContactAdapter extends BaseQuickAdapter<ProjectContractListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ProjectContactAdapter(List<ProjectContractListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_review, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectContractListBean.DataBean.RecordsBean item) {
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        helper.setText(R.id.title_tv, item.getContractName());
        CircleAvatarView iv = helper.getView(R.id.avatar_iv);
        // The applicant object is read three times in this method, so a null applicant fails on
        // this first use.
        iv.setAvatar(item.getApplicant().getRealName(), item.getApplicant().getAvatar(), 10);
        helper.setText(R.id.name_tv, "由" + item.getApplicant().getRealName() + "提交");
        // A "yyyy-MM-dd HH:mm:ss" time becomes "MM-dd HH:mm" through characters 5 to 15; an empty
        // time shows blank, and a non-empty time shorter than 16 characters throws.
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime().substring(5, 16));
        TextView status_tv = helper.getView(R.id.status_tv);
        Tools.setAdapterStatusTv(status_tv, item.getProcessStatus(), item.getFlowWithdrawStatusName());
    }
}
