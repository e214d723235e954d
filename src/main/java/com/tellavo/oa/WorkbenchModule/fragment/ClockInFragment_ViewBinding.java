/*
 * Looks up every view ClockInFragment needs inside its inflated layout and stores each one in the
 * matching fragment field. It also sends clicks on five views to the fragment's single
 * onViewClicked method, which has to tell them apart by view id. The constructor does all the
 * wiring at once, and unbind reverses it. unbind clears each field and detaches each click
 * listener, so the fragment no longer holds views once its layout is gone. unbind may run only
 * once per binding object, and a second call throws.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Keeps the fragment and the clickable views after construction, because unbind needs them to
 * clear the fields and remove the listeners.
 */
public class ClockInFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null value is how unbind detects that it is
   * being called a second time.
   */
  private ClockInFragment target;

  /**
   * Each of the five view fields holds one view that was given a click listener, so unbind can
   * later call setOnClickListener(null) on exactly those views.
   */
  private View view2131231036;

  private View view2131232421;

  private View view2131231029;

  private View view2131231950;

  private View view2131232022;

  /**
   * source must be the root of the fragment's inflated layout. Every lookup is required, so a
   * missing id or a view of another type makes the Butterknife helper throw, with the quoted field
   * text in its message, instead of leaving a field null.
   */
  public ClockInFragment_ViewBinding(final ClockInFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into a typed field where the
    // fragment has one, remembered for unbind, and then given a listener.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mNoClockInTv = Utils.findRequiredViewAsType(source, R.id.no_clock_in_tv, "field 'mNoClockInTv'", TextView.class);
    target.mClockInGroupTv = Utils.findRequiredViewAsType(source, R.id.clock_in_group_tv, "field 'mClockInGroupTv'", TextView.class);
    target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", LinearLayout.class);
    target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.option_layout, "field 'mOptionLayout'", LinearLayout.class);
    target.mAttendanceTimeLayout = Utils.findRequiredViewAsType(source, R.id.attendance_time_layout, "field 'mAttendanceTimeLayout'", LinearLayout.class);
    target.mDayOffTipsLayout = Utils.findRequiredViewAsType(source, R.id.day_off_tips_layout, "field 'mDayOffTipsLayout'", LinearLayout.class);
    target.mAttendanceTimeTv = Utils.findRequiredViewAsType(source, R.id.attendance_time_tv, "field 'mAttendanceTimeTv'", TextView.class);
    target.mAttendanceSucceedIv = Utils.findRequiredViewAsType(source, R.id.attendance_succeed_iv, "field 'mAttendanceSucceedIv'", ImageView.class);
    target.mAttendanceStatusTv = Utils.findRequiredViewAsType(source, R.id.attendance_status_tv, "field 'mAttendanceStatusTv'", TextView.class);
    target.mLateTv = Utils.findRequiredViewAsType(source, R.id.late_tv, "field 'mLateTv'", TextView.class);
    target.mAttendanceAbsenceTv = Utils.findRequiredViewAsType(source, R.id.attendance_absence_tv, "field 'mAttendanceAbsenceTv'", TextView.class);
    target.mAttendanceLegworkTv = Utils.findRequiredViewAsType(source, R.id.attendance_legwork_tv, "field 'mAttendanceLegworkTv'", TextView.class);
    target.mOffDutyTimeTv = Utils.findRequiredViewAsType(source, R.id.off_duty_time_tv, "field 'mOffDutyTimeTv'", TextView.class);
    target.mOffDutyTimeLayout = Utils.findRequiredViewAsType(source, R.id.off_duty_time_layout, "field 'mOffDutyTimeLayout'", LinearLayout.class);
    target.mOffDutySucceedIv = Utils.findRequiredViewAsType(source, R.id.off_duty_succeed_iv, "field 'mOffDutySucceedIv'", ImageView.class);
    target.mOffDutyStatusTv = Utils.findRequiredViewAsType(source, R.id.off_duty_status_tv, "field 'mOffDutyStatusTv'", TextView.class);
    target.mEarlyTv = Utils.findRequiredViewAsType(source, R.id.early_tv, "field 'mEarlyTv'", TextView.class);
    target.mOffDutyAbsenceTv = Utils.findRequiredViewAsType(source, R.id.off_duty_absence_tv, "field 'mOffDutyAbsenceTv'", TextView.class);
    target.mOffDutyLegworkTv = Utils.findRequiredViewAsType(source, R.id.off_duty_legwork_tv, "field 'mOffDutyLegworkTv'", TextView.class);
    // This view is both a field and a click target, so it is found untyped first and then cast,
    // letting one lookup serve both roles.
    view = Utils.findRequiredView(source, R.id.update_off_duty_tv, "field 'mUpdateOffDutyTv' and method 'onViewClicked'");
    target.mUpdateOffDutyTv = Utils.castView(view, R.id.update_off_duty_tv, "field 'mUpdateOffDutyTv'", TextView.class);
    view2131232421 = view;
    // The debouncing listener drops further clicks that arrive before the previous click has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the fragment's handler can branch on its id; all five
        // listeners call the same method.
        target.onViewClicked(p0);
      }
    });
    target.mDisableLayout = Utils.findRequiredViewAsType(source, R.id.disable_layout, "field 'mDisableLayout'", RelativeLayout.class);
    target.mNormalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'mNormalLayout'", RelativeLayout.class);
    target.mBeLateLayout = Utils.findRequiredViewAsType(source, R.id.be_late_layout, "field 'mBeLateLayout'", RelativeLayout.class);
    target.mLegworkLayout = Utils.findRequiredViewAsType(source, R.id.legwork_layout, "field 'mLegworkLayout'", RelativeLayout.class);
    target.mTryLocationLayout = Utils.findRequiredViewAsType(source, R.id.try_location_layout, "field 'mTryLocationLayout'", LinearLayout.class);
    target.mCurStatusTv = Utils.findRequiredViewAsType(source, R.id.cur_status_tv, "field 'mCurStatusTv'", TextView.class);
    target.mCurTimeTv = Utils.findRequiredViewAsType(source, R.id.cur_time_tv, "field 'mCurTimeTv'", TextView.class);
    target.mLocationStatusIv = Utils.findRequiredViewAsType(source, R.id.location_status_iv, "field 'mLocationStatusIv'", ImageView.class);
    target.mCurLocationTv = Utils.findRequiredViewAsType(source, R.id.cur_location_tv, "field 'mCurLocationTv'", TextView.class);
    // Same pattern as the off-duty update view: one lookup feeds both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.refresh_location_layout, "field 'mRefreshLocationLayout' and method 'onViewClicked'");
    target.mRefreshLocationLayout = Utils.castView(view, R.id.refresh_location_layout, "field 'mRefreshLocationLayout'", LinearLayout.class);
    view2131231950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", LinearLayout.class);
    target.mOverLayout = Utils.findRequiredViewAsType(source, R.id.over_layout, "field 'mOverLayout'", LinearLayout.class);
    // The close, role and clock-in views are only click targets and have no field in the fragment,
    // so they are found but never cast.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_tv, "method 'onViewClicked'");
    view2131232022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_in_layout, "method 'onViewClicked'");
    view2131231029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target before anything else, so a repeated call hits the null check and throws
   * IllegalStateException rather than touching views twice.
   */
  @Override
  public void unbind() {
    ClockInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the views be reclaimed while the fragment object itself may
    // still be alive.
    target.mTitleTv = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mNoClockInTv = null;
    target.mClockInGroupTv = null;
    target.mGroupLayout = null;
    target.mTipsLayout = null;
    target.mOptionLayout = null;
    target.mAttendanceTimeLayout = null;
    target.mDayOffTipsLayout = null;
    target.mAttendanceTimeTv = null;
    target.mAttendanceSucceedIv = null;
    target.mAttendanceStatusTv = null;
    target.mLateTv = null;
    target.mAttendanceAbsenceTv = null;
    target.mAttendanceLegworkTv = null;
    target.mOffDutyTimeTv = null;
    target.mOffDutyTimeLayout = null;
    target.mOffDutySucceedIv = null;
    target.mOffDutyStatusTv = null;
    target.mEarlyTv = null;
    target.mOffDutyAbsenceTv = null;
    target.mOffDutyLegworkTv = null;
    target.mUpdateOffDutyTv = null;
    target.mDisableLayout = null;
    target.mNormalLayout = null;
    target.mBeLateLayout = null;
    target.mLegworkLayout = null;
    target.mTryLocationLayout = null;
    target.mCurStatusTv = null;
    target.mCurTimeTv = null;
    target.mLocationStatusIv = null;
    target.mCurLocationTv = null;
    target.mRefreshLocationLayout = null;
    target.mBtnLayout = null;
    target.mOverLayout = null;

    // Removing the listeners breaks the reference from each view back to the fragment that the
    // anonymous listener classes hold.
    view2131232421.setOnClickListener(null);
    view2131232421 = null;
    view2131231950.setOnClickListener(null);
    view2131231950 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
  }
}
