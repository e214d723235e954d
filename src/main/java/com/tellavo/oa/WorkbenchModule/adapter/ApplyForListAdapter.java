/*
 * Binds one row of the application list, using the attendance layout or the common layout
 * according to the item type. Every row first fills the shared fields: urge badge, approval name,
 * applicant avatar and name, and a trimmed update time. Attendance rows then show the process
 * status and switch between a reissue-card layout and a general layout, with a leave section and a
 * duration in days or hours chosen by the record code. Common rows hand their status to
 * Tools.setAdapterStatusTv.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ApprovalListBean;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.text.MessageFormat;
import java.util.List;

/**
 * 申请列表
 */
public class ApplyForListAdapter extends BaseMultiItemQuickAdapter<ApprovalListBean.DataBean.RecordsBean, BaseViewHolder> {

    public ApplyForListAdapter(List<ApprovalListBean.DataBean.RecordsBean> data) {
        super(data);
        addItemType(ApprovalListBean.TYPE_ATTENDANCE, R.layout.adapter_approval_attendance_item);
        addItemType(ApprovalListBean.TYPE_COMMON, R.layout.adapter_approval_common_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalListBean.DataBean.RecordsBean item) {
        // Taps on content_layout reach the adapter's item-child click callback, not the whole-row
        // callback.
        helper.addOnClickListener(R.id.content_layout);
        helper.setVisible(R.id.urge_tv, item.isUrgeFlag());
        //审批名称
        helper.setText(R.id.approval_name_tv, item.getName());
        //状态
        TextView statusTv = helper.getView(R.id.status_tv);
        //发起人头像
        CircleAvatarView avatarIv = helper.getView(R.id.avatar_iv);
        // getApplyUser is read here with no null check, so each record needs an applicant.
        avatarIv.setAvatar(item.getApplyUser().getRealName(), item.getApplyUser().getAvatar(), 10);
        //发起人
        helper.setText(R.id.name_tv, MessageFormat.format("由{0}提交", item.getApplyUser().getRealName()));
        //时间
        helper.setText(R.id.date_tv, TextUtils.isEmpty(item.getUpdateTime()) ? "" : item.getUpdateTime().substring(5, 16));

        if (item.getItemType() == ApprovalListBean.TYPE_ATTENDANCE) {
            // Without the business object or its applicant the details cannot be filled, so every
            // text is blanked, including the name and date set above, and the method returns
            // before the status view is touched.
            if (item.getBusinessVO() == null || item.getBusinessVO().getApplicant() == null) {
                helper.setText(R.id.name_tv, "");
                helper.setText(R.id.date_tv, "");
                helper.setText(R.id.start_date_tv, "");
                helper.setText(R.id.end_date_tv, "");
                helper.setText(R.id.leave_type_tv, "");
                helper.setText(R.id.duration_tv, "");
                helper.setText(R.id.reissue_card_date_tv, "");
                helper.setText(R.id.reissue_card_reason_tv, "");
                helper.setText(R.id.revocation_status_tv, "");
                return;
            }
            //状态
            statusTv.setText(Tools.getProcessStatusTx(item.getProcessStatus()));
            statusTv.setTextColor(Tools.getProcessStatusTxColor(item.getProcessStatus()));
            statusTv.setBackgroundResource(Tools.getProcessStatusBg(item.getProcessStatus()));
            //是否是补卡申请
            boolean isReissueCard = item.getCodeX().equals("BKSP");
            // The two layouts are set as a pair, so exactly one of them is visible for any
            // attendance row.
            helper.setVisible(R.id.common_layout, !isReissueCard);//非补卡申请的布局
            helper.setVisible(R.id.reissue_card_layout, isReissueCard);//补卡申请的布局
            // The leave section is set on its own, and only QJSP rows show it.
            helper.setVisible(R.id.leave_layout, item.getCodeX().equals("QJSP"));//请假申请的布局
            if (!isReissueCard) {//不是补卡申请
                //时长按天计算
                if (item.getCodeX().equals("CCSP")) {
                    // CCSP rows show the start and end times as stored and take the duration from
                    // totalDuration, in days.
                    helper.setText(R.id.start_date_tv, item.getBusinessVO().getStartTime());//开始时间
                    helper.setText(R.id.end_date_tv, item.getBusinessVO().getEndTime());//结束时间
                    // An empty totalDuration shows as 0; otherwise the text is parsed as a float
                    // and formatted with the pattern 0.#.
                    helper.setText(R.id.duration_tv, (TextUtils.isEmpty(item.getBusinessVO().getTotalDuration()) ? "0" : NumberUtils.numberFormat("0.#", Float.parseFloat(item.getBusinessVO().getTotalDuration())))
                            + "天");//时长
                } else {
                    // For every other code, the last three characters of each time string are
                    // dropped before display.
                    helper.setText(R.id.start_date_tv, item.getBusinessVO().getStartTime().substring(0, item.getBusinessVO().getStartTime().length() - 3));//开始时间
                    helper.setText(R.id.end_date_tv, item.getBusinessVO().getEndTime().substring(0, item.getBusinessVO().getEndTime().length() - 3));//结束时间
                    // Here the duration comes from getDuration and is shown in hours, and an empty
                    // value again shows as 0.
                    helper.setText(R.id.duration_tv, (TextUtils.isEmpty(item.getBusinessVO().getDuration()) ? "0" : NumberUtils.numberFormat("0.#", Float.parseFloat(item.getBusinessVO().getDuration()))) + "小时");//时长
                }
                if (item.getCodeX().equals("QJSP"))//是请假申请
                    helper.setText(R.id.leave_type_tv, item.getBusinessVO().getType());
            } else {//是补卡申请
                // Reissue-card rows show the punch time without its last three characters,
                // followed by the stated reason.
                helper.setText(R.id.reissue_card_date_tv, item.getBusinessVO().getTime().substring(0, item.getBusinessVO().getTime().length() - 3));
                helper.setText(R.id.reissue_card_reason_tv, item.getBusinessVO().getReason());
            }
            //是否显示撤销状态,如果当前状态是审核通过并且撤回状态名称不为空时需要显示
            helper.setVisible(R.id.revocation_status_tv, item.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()));
            // This is the same test as the visibility call above, so the withdraw status name is
            // written only when it is shown.
            if (item.getProcessStatus().equals("PASS") && !TextUtils.isEmpty(item.getFlowWithdrawStatusName()))
                helper.setText(R.id.revocation_status_tv, item.getFlowWithdrawStatusName());
        } else {
            //状态
            Tools.setAdapterStatusTv(statusTv, item.getBusinessProcessStatus(), item.getFlowWithdrawStatusName());
        }
    }
}
