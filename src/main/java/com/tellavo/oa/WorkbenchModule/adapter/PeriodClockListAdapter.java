/*
 * Lists team members with one attendance statistic for a period, chosen by the type passed to the
 * constructor. Every row shows avatar, name and department; convert then switches on that type to
 * fill the status text and, for some types, a second info line.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.view.CircleAvatarView;

import java.util.List;

public class PeriodClockListAdapter extends BaseQuickAdapter<TeamClockBean.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor, so all rows of one adapter show the same statistic; values 1 to
     * 8 are handled.
     */
    private int mType;

    public PeriodClockListAdapter(List<TeamClockBean.DataBean> data, int type) {
        super(R.layout.adapter_period_clock_list, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamClockBean.DataBean item) {
        ((CircleAvatarView) helper.getView(R.id.avatar_iv)).setAvatar(item.getUser().getRealName(), item.getUser().getAvatar(), 14);
        helper.setText(R.id.name_tv, item.getUser().getRealName());
        helper.setText(R.id.department_name_tv, item.getUser().getDeptName());
        // Types 1, 2 and 5 fill and show the info line; the others leave it as the layout has it,
        // and a type outside 1 to 8 leaves the status text unset too.
        switch (mType) {
            case 1:
                // Average hours use the "0.#" pattern, and days worked go to the info line.
                helper.setText(R.id.status_tv, NumberUtils.numberFormat("0.#", item.getAverageWorkTime()) + "小时");
                helper.setText(R.id.info_tv, "出勤" + NumberUtils.numberFormat("0.#", item.getWorkDays()) + "天");
                helper.setVisible(R.id.info_tv, true);
                break;
            case 2:
                helper.setText(R.id.status_tv, item.getTimeOfLate() + "次");
                // The minutes line shows the total late minutes, the status line the late count.
                helper.setText(R.id.info_tv, "共" + item.getMinuteOfLate() + "分钟");
                helper.setVisible(R.id.info_tv, true);
                break;
            case 3:
                helper.setText(R.id.status_tv, item.getTimeOfNotCheckIn() + "次");
                break;
            case 4:
                helper.setText(R.id.status_tv, item.getTimeOfOutside() + "次");
                break;
            case 5:
                helper.setText(R.id.status_tv, item.getTimeOfEarly() + "次");
                helper.setText(R.id.info_tv, "共" + item.getMinuteOfEarly() + "分钟");
                helper.setVisible(R.id.info_tv, true);
                break;
            case 6:
                // This count is shown in days, not in times.
                helper.setText(R.id.status_tv, item.getTimeOfAbsent() + "天");
                break;
            case 7:
                helper.setText(R.id.status_tv, NumberUtils.numberFormat("0.#", item.getHourOfOverTime()) + "小时");
                break;
            case 8:
                helper.setText(R.id.status_tv, NumberUtils.numberFormat("0.#", item.getHourOfSelfHoliday()) + "小时");
                break;
        }
    }
}
