/*
 * Shows a menu of request forms in which each tapped entry starts its matching activity. The close
 * icon finishes the host activity, and the record entry opens the approval list with a
 * showPosition extra of 3. Clicks come through the @OnClick binding, so every id listed there must
 * exist in fragment_apply_for.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.content.Intent;
import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.GoOutActivity;
import com.tellavo.oa.WorkbenchModule.activity.LeaveActivity;
import com.tellavo.oa.WorkbenchModule.activity.OnBusinessActivity;
import com.tellavo.oa.WorkbenchModule.activity.ReissueCardActivity;
import com.tellavo.oa.WorkbenchModule.activity.WeekOvertimeActivity;
import com.tellavo.oa.base.BaseFragment;

import butterknife.OnClick;

public class ApplyForFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_apply_for;
    }

    /**
     * The screen loads no data; all of its behaviour is in the click handler.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.close_iv, R.id.leave_layout, R.id.reissue_card_layout, R.id.week_overtime_layout, R.id.on_business_layout, R.id.go_out_layout, R.id.record_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.leave_layout:
                startActivity(new Intent(mContext, LeaveActivity.class));
                break;
            case R.id.reissue_card_layout:
                startActivity(new Intent(mContext, ReissueCardActivity.class));
                break;
            case R.id.week_overtime_layout:
                startActivity(new Intent(mContext, WeekOvertimeActivity.class));
                break;
            case R.id.on_business_layout:
                startActivity(new Intent(mContext, OnBusinessActivity.class));
                break;
            case R.id.go_out_layout:
                startActivity(new Intent(mContext, GoOutActivity.class));
                break;
            case R.id.record_layout:
                // Only this entry passes an extra: showPosition set to 3, for the list screen to
                // read.
                startActivity(new Intent(mContext, ApprovalListActivity.class).putExtra("showPosition", 3));
                break;
        }
    }
}
