/*
 * Connects an OwnStatisticsMonthActivity to the views of its layout and routes taps on fifteen of
 * those views to the activity's single onViewClicked method. The constructor runs once and looks
 * up every view by id from a source view. It stores each found view in a field of the activity and
 * attaches debounced click listeners, keeping its own reference to each clicked view. unbind
 * reverses this work. It clears the activity's view fields and removes every listener it set, and
 * it can run only once per binding. The activity owns the field declarations and onViewClicked.
 * This class only assigns the fields and calls that method.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates the binding keeps the returned object and
 * calls unbind when the activity's views should be released.
 */
public class OwnStatisticsMonthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and a second unbind call
   * detects that to refuse running twice.
   */
  private OwnStatisticsMonthActivity target;

  /**
   * This and the fourteen fields after it each hold one view that received a click listener in the
   * constructor. unbind needs them to detach those listeners. They are used only inside this
   * class.
   */
  private View view2131230910;

  private View view2131232022;

  private View view2131231532;

  private View view2131230890;

  private View view2131231988;

  private View view2131231489;

  private View view2131231235;

  private View view2131230737;

  private View view2131230741;

  private View view2131231501;

  private View view2131231757;

  private View view2131230881;

  private View view2131231717;

  private View view2131231347;

  private View view2131230974;

  /**
   * Binds against the window's decor view. The required lookups below only succeed if the
   * activity's layout is already inside that window, so this must run after the content view has
   * been set.
   */
  public OwnStatisticsMonthActivity_ViewBinding(OwnStatisticsMonthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's view fields from views found under source, then wires click listeners. Any
   * missing id or wrong view type throws IllegalStateException partway through. In that case the
   * fields already assigned stay set, and no binding object is returned to unbind them.
   */
  public OwnStatisticsMonthActivity_ViewBinding(final OwnStatisticsMonthActivity target,
      View source) {
    this.target = target;

    // A single local is reused for every clickable view lookup below. Each found view is copied
    // into its own field before the local is overwritten.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class. The quoted text names the field in that error message.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mClockInGroupTv = Utils.findRequiredViewAsType(source, R.id.clock_in_group_tv, "field 'mClockInGroupTv'", TextView.class);
    // This one is bound as a plain LinearLayout container, unlike the text, check box and list
    // triplets that follow.
    target.mManHourTipsLayout = Utils.findRequiredViewAsType(source, R.id.man_hour_tips_layout, "field 'mManHourTipsLayout'", LinearLayout.class);
    target.mManHourTv = Utils.findRequiredViewAsType(source, R.id.man_hour_tv, "field 'mManHourTv'", TextView.class);
    // From here the views come in groups of three per statistic: a TextView, an expand CheckBox
    // and a RecyclerView. Thirteen such groups are bound, and each has a matching clickable layout
    // wired further down.
    target.mManHourExpandCb = Utils.findRequiredViewAsType(source, R.id.man_hour_expand_cb, "field 'mManHourExpandCb'", CheckBox.class);
    target.mManHourListView = Utils.findRequiredViewAsType(source, R.id.man_hour_list_view, "field 'mManHourListView'", RecyclerView.class);
    target.mAttendanceDayTv = Utils.findRequiredViewAsType(source, R.id.attendance_day_tv, "field 'mAttendanceDayTv'", TextView.class);
    target.mAttendanceDayExpandCb = Utils.findRequiredViewAsType(source, R.id.attendance_day_expand_cb, "field 'mAttendanceDayExpandCb'", CheckBox.class);
    target.mAttendanceDayListView = Utils.findRequiredViewAsType(source, R.id.attendance_day_list_view, "field 'mAttendanceDayListView'", RecyclerView.class);
    target.mRestTv = Utils.findRequiredViewAsType(source, R.id.rest_tv, "field 'mRestTv'", TextView.class);
    target.mRestExpandCb = Utils.findRequiredViewAsType(source, R.id.rest_expand_cb, "field 'mRestExpandCb'", CheckBox.class);
    target.mRestListView = Utils.findRequiredViewAsType(source, R.id.rest_list_view, "field 'mRestListView'", RecyclerView.class);
    target.mLateTv = Utils.findRequiredViewAsType(source, R.id.late_tv, "field 'mLateTv'", TextView.class);
    target.mLateExpandCb = Utils.findRequiredViewAsType(source, R.id.late_expand_cb, "field 'mLateExpandCb'", CheckBox.class);
    target.mLateListView = Utils.findRequiredViewAsType(source, R.id.late_list_view, "field 'mLateListView'", RecyclerView.class);
    target.mEarlyTv = Utils.findRequiredViewAsType(source, R.id.early_tv, "field 'mEarlyTv'", TextView.class);
    target.mEarlyExpandCb = Utils.findRequiredViewAsType(source, R.id.early_expand_cb, "field 'mEarlyExpandCb'", CheckBox.class);
    target.mEarlyListView = Utils.findRequiredViewAsType(source, R.id.early_list_view, "field 'mEarlyListView'", RecyclerView.class);
    target.mAbsenceTv = Utils.findRequiredViewAsType(source, R.id.absence_tv, "field 'mAbsenceTv'", TextView.class);
    target.mAbsenceExpandCb = Utils.findRequiredViewAsType(source, R.id.absence_expand_cb, "field 'mAbsenceExpandCb'", CheckBox.class);
    target.mAbsenceListView = Utils.findRequiredViewAsType(source, R.id.absence_list_view, "field 'mAbsenceListView'", RecyclerView.class);
    target.mAbsentTv = Utils.findRequiredViewAsType(source, R.id.absent_tv, "field 'mAbsentTv'", TextView.class);
    target.mAbsentExpandCb = Utils.findRequiredViewAsType(source, R.id.absent_expand_cb, "field 'mAbsentExpandCb'", CheckBox.class);
    target.mAbsentListView = Utils.findRequiredViewAsType(source, R.id.absent_list_view, "field 'mAbsentListView'", RecyclerView.class);
    target.mLegworkTv = Utils.findRequiredViewAsType(source, R.id.legwork_tv, "field 'mLegworkTv'", TextView.class);
    target.mLegworkExpandCb = Utils.findRequiredViewAsType(source, R.id.legwork_expand_cb, "field 'mLegworkExpandCb'", CheckBox.class);
    target.mLegworkListView = Utils.findRequiredViewAsType(source, R.id.legwork_list_view, "field 'mLegworkListView'", RecyclerView.class);
    target.mOvertimeTv = Utils.findRequiredViewAsType(source, R.id.overtime_tv, "field 'mOvertimeTv'", TextView.class);
    target.mOvertimeExpandCb = Utils.findRequiredViewAsType(source, R.id.overtime_expand_cb, "field 'mOvertimeExpandCb'", CheckBox.class);
    target.mOvertimeListView = Utils.findRequiredViewAsType(source, R.id.overtime_list_view, "field 'mOvertimeListView'", RecyclerView.class);
    target.mAskForLeaveTv = Utils.findRequiredViewAsType(source, R.id.ask_for_leave_tv, "field 'mAskForLeaveTv'", TextView.class);
    target.mAskForLeaveExpandCb = Utils.findRequiredViewAsType(source, R.id.ask_for_leave_expand_cb, "field 'mAskForLeaveExpandCb'", CheckBox.class);
    target.mAskForLeaveListView = Utils.findRequiredViewAsType(source, R.id.ask_for_leave_list_view, "field 'mAskForLeaveListView'", RecyclerView.class);
    target.mOnBusinessTv = Utils.findRequiredViewAsType(source, R.id.on_business_tv, "field 'mOnBusinessTv'", TextView.class);
    target.mOnBusinessExpandCb = Utils.findRequiredViewAsType(source, R.id.on_business_expand_cb, "field 'mOnBusinessExpandCb'", CheckBox.class);
    target.mOnBusinessListView = Utils.findRequiredViewAsType(source, R.id.on_business_list_view, "field 'mOnBusinessListView'", RecyclerView.class);
    target.mGoOutTv = Utils.findRequiredViewAsType(source, R.id.go_out_tv, "field 'mGoOutTv'", TextView.class);
    target.mGoOutExpandCb = Utils.findRequiredViewAsType(source, R.id.go_out_expand_cb, "field 'mGoOutExpandCb'", CheckBox.class);
    target.mGoOutListView = Utils.findRequiredViewAsType(source, R.id.go_out_list_view, "field 'mGoOutListView'", RecyclerView.class);
    target.mCardReissueTv = Utils.findRequiredViewAsType(source, R.id.card_reissue_tv, "field 'mCardReissueTv'", TextView.class);
    target.mCardReissueExpandCb = Utils.findRequiredViewAsType(source, R.id.card_reissue_expand_cb, "field 'mCardReissueExpandCb'", CheckBox.class);
    target.mCardReissueListView = Utils.findRequiredViewAsType(source, R.id.card_reissue_list_view, "field 'mCardReissueListView'", RecyclerView.class);
    // The scroll view that holds all the statistic groups is bound last among the fields. It has
    // no click handling here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // findRequiredView performs the same missing-id check without a cast. The description names
    // the handler method, so a failure points to onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Kept so unbind can call setOnClickListener(null) on exactly this view later.
    view2131230910 = view;
    // DebouncingOnClickListener calls doClick only for a click that is not part of a rapid repeat.
    // This stops a double tap from running onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The final constructor parameter target is captured, not the field, so each listener
        // keeps a reference to the activity until unbind removes the listener. All fifteen
        // listeners call this same method, which must tell the views apart from v.
        target.onViewClicked(v);
      }
    });
    // The role text view shares the same handler as the back image.
    view = Utils.findRequiredView(source, R.id.role_tv, "method 'onViewClicked'");
    view2131232022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The thirteen row layouts wired from here follow the same order as the field triplets above,
    // from man hour through card reissue.
    view = Utils.findRequiredView(source, R.id.man_hour_layout, "method 'onViewClicked'");
    view2131231532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attendance_day_layout, "method 'onViewClicked'");
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_layout, "method 'onViewClicked'");
    view2131231988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The late row is wired the same way: a debounced listener forwarding the tapped view to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.late_layout, "method 'onViewClicked'");
    view2131231489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.early_layout, "method 'onViewClicked'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.absence_layout, "method 'onViewClicked'");
    view2131230737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.absent_layout, "method 'onViewClicked'");
    view2131230741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The legwork row uses the same pattern and stores its view for later detachment in unbind.
    view = Utils.findRequiredView(source, R.id.legwork_layout, "method 'onViewClicked'");
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overtime_layout, "method 'onViewClicked'");
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_for_leave_layout, "method 'onViewClicked'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_business_layout, "method 'onViewClicked'");
    view2131231717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_out_layout, "method 'onViewClicked'");
    view2131231347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view is the card reissue row. After this the constructor returns with
    // every field and all fifteen listeners in place.
    view = Utils.findRequiredView(source, R.id.card_reissue_layout, "method 'onViewClicked'");
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It nulls the activity's view fields first and then
   * detaches and forgets each clicked view.
   */
  @Override
  public void unbind() {
    OwnStatisticsMonthActivity target = this.target;
    // A second call finds target already null and throws. Callers must therefore invoke unbind
    // exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the binding no longer refers to the
    // activity even while the rest of this method runs.
    this.target = null;

    // After these assignments, any activity code that still touches these fields gets a
    // NullPointerException. So the activity must not use its views once unbind has run.
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mClockInGroupTv = null;
    target.mManHourTipsLayout = null;
    target.mManHourTv = null;
    target.mManHourExpandCb = null;
    target.mManHourListView = null;
    target.mAttendanceDayTv = null;
    target.mAttendanceDayExpandCb = null;
    target.mAttendanceDayListView = null;
    target.mRestTv = null;
    target.mRestExpandCb = null;
    target.mRestListView = null;
    target.mLateTv = null;
    target.mLateExpandCb = null;
    target.mLateListView = null;
    target.mEarlyTv = null;
    target.mEarlyExpandCb = null;
    target.mEarlyListView = null;
    target.mAbsenceTv = null;
    target.mAbsenceExpandCb = null;
    target.mAbsenceListView = null;
    target.mAbsentTv = null;
    target.mAbsentExpandCb = null;
    target.mAbsentListView = null;
    target.mLegworkTv = null;
    target.mLegworkExpandCb = null;
    target.mLegworkListView = null;
    target.mOvertimeTv = null;
    target.mOvertimeExpandCb = null;
    target.mOvertimeListView = null;
    target.mAskForLeaveTv = null;
    target.mAskForLeaveExpandCb = null;
    target.mAskForLeaveListView = null;
    target.mOnBusinessTv = null;
    target.mOnBusinessExpandCb = null;
    target.mOnBusinessListView = null;
    target.mGoOutTv = null;
    target.mGoOutExpandCb = null;
    target.mGoOutListView = null;
    target.mCardReissueTv = null;
    target.mCardReissueExpandCb = null;
    target.mCardReissueListView = null;
    // The scroll view is the last activity field released. Only the listener-holding views kept in
    // this class remain.
    target.mScrollView = null;

    // Removing each listener drops the anonymous object that captured the activity. The view field
    // is nulled right after so this binding stops holding the view too.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232022.setOnClickListener(null);
    view2131232022 = null;
    view2131231532.setOnClickListener(null);
    view2131231532 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131231988.setOnClickListener(null);
    view2131231988 = null;
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131230737.setOnClickListener(null);
    view2131230737 = null;
    view2131230741.setOnClickListener(null);
    view2131230741 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131231717.setOnClickListener(null);
    view2131231717 = null;
    view2131231347.setOnClickListener(null);
    view2131231347 = null;
    // The card reissue row is detached last, matching the last listener attached in the
    // constructor.
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
