/*
 * Connects a TeamStatisticsFragment to its inflated layout. The constructor stores 30 views in the
 * fragment's fields, then finds 26 further views that get no field and gives each a debounced
 * click listener that forwards the tapped view to the fragment's one onViewClicked. It keeps those
 * 26 views in its own fields so unbind can later remove the listeners. unbind first drops the
 * fragment reference and nulls all 30 fields, then detaches and forgets each listener view.
 * Construction must happen after the layout is inflated, and each binding must be unbound exactly
 * once.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.view.StatisticsView;

/**
 * Binds the views and click handlers of TeamStatisticsFragment against its inflated layout. The
 * ids follow the field names (mDayManHourTv is day_man_hour_tv) and the cases of onViewClicked;
 * every id is required.
 */
public class TeamStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as proof that it has already run.
   */
  private TeamStatisticsFragment target;

  /**
   * None of the 26 clickable views is stored on the fragment, so these holders are the only
   * references unbind has to them; each is written exactly once in the constructor.
   */
  private View viewClockInNumLayout;
  private View viewDayLateLayout;
  private View viewDayAbsenceLayout;
  private View viewDayLegworkLayout;
  private View viewSelectDayLayout;
  private View viewLastWeekTv;
  private View viewNextWeekTv;
  private View viewWeekManHourLayout;
  private View viewWeekLateLayout;
  private View viewWeekAbsenceLayout;
  private View viewWeekLegworkLayout;
  private View viewWeekEarlyLayout;
  private View viewWeekAbsentLayout;
  private View viewWeekOvertimeLayout;
  private View viewWeekLeaveLayout;
  private View viewLastMonthTv;
  private View viewNextMonthTv;
  private View viewMonthManHourLayout;
  private View viewMonthLateLayout;
  private View viewMonthAbsenceLayout;
  private View viewMonthLegworkLayout;
  private View viewMonthEarlyLayout;
  private View viewMonthAbsentLayout;
  private View viewMonthOvertimeLayout;
  private View viewMonthLeaveLayout;
  /**
   * Last holder; every holder here needs its own setOnClickListener(null) line in unbind, or that
   * listener stays attached to its view.
   */
  private View viewExportLayout;

  /**
   * target is final so the listeners can capture it. Each lookup throws IllegalStateException if
   * its id is absent or the view has the wrong class, so a layout lacking, say, export_layout
   * fails during construction with the fields bound so far left assigned, rather than failing
   * later on a null.
   */
  public TeamStatisticsFragment_ViewBinding(final TeamStatisticsFragment target, View source) {
    this.target = target;

    // Scratch variable shared by the 26 clickable lookups; each value is copied into its holder
    // before the next lookup replaces it.
    View view;
    // The three period labels come first; the date layouts after them follow the same day, week,
    // month order.
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mWeekTv = Utils.findRequiredViewAsType(source, R.id.week_tv, "field 'mWeekTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mDayDateLayout = Utils.findRequiredViewAsType(source, R.id.day_date_layout, "field 'mDayDateLayout'", LinearLayout.class);
    target.mWeekDateLayout = Utils.findRequiredViewAsType(source, R.id.week_date_layout, "field 'mWeekDateLayout'", LinearLayout.class);
    target.mMonthDateLayout = Utils.findRequiredViewAsType(source, R.id.month_date_layout, "field 'mMonthDateLayout'", LinearLayout.class);
    // Day has four figures, while week and month below each have eight: man-hour, late, absence,
    // legwork, early, absent, overtime and leave.
    target.mDayManHourTv = Utils.findRequiredViewAsType(source, R.id.day_man_hour_tv, "field 'mDayManHourTv'", TextView.class);
    target.mDayLateTv = Utils.findRequiredViewAsType(source, R.id.day_late_tv, "field 'mDayLateTv'", TextView.class);
    target.mDayAbsenceTv = Utils.findRequiredViewAsType(source, R.id.day_absence_tv, "field 'mDayAbsenceTv'", TextView.class);
    target.mDayLegworkTv = Utils.findRequiredViewAsType(source, R.id.day_legwork_tv, "field 'mDayLegworkTv'", TextView.class);
    target.mWeekManHourTv = Utils.findRequiredViewAsType(source, R.id.week_man_hour_tv, "field 'mWeekManHourTv'", TextView.class);
    target.mWeekLateTv = Utils.findRequiredViewAsType(source, R.id.week_late_tv, "field 'mWeekLateTv'", TextView.class);
    target.mWeekAbsenceTv = Utils.findRequiredViewAsType(source, R.id.week_absence_tv, "field 'mWeekAbsenceTv'", TextView.class);
    target.mWeekLegworkTv = Utils.findRequiredViewAsType(source, R.id.week_legwork_tv, "field 'mWeekLegworkTv'", TextView.class);
    target.mWeekEarlyTv = Utils.findRequiredViewAsType(source, R.id.week_early_tv, "field 'mWeekEarlyTv'", TextView.class);
    target.mWeekAbsentTv = Utils.findRequiredViewAsType(source, R.id.week_absent_tv, "field 'mWeekAbsentTv'", TextView.class);
    target.mWeekOvertimeTv = Utils.findRequiredViewAsType(source, R.id.week_overtime_tv, "field 'mWeekOvertimeTv'", TextView.class);
    target.mWeekLeaveTv = Utils.findRequiredViewAsType(source, R.id.week_leave_tv, "field 'mWeekLeaveTv'", TextView.class);
    target.mMonthManHourTv = Utils.findRequiredViewAsType(source, R.id.month_man_hour_tv, "field 'mMonthManHourTv'", TextView.class);
    target.mMonthLateTv = Utils.findRequiredViewAsType(source, R.id.month_late_tv, "field 'mMonthLateTv'", TextView.class);
    target.mMonthAbsenceTv = Utils.findRequiredViewAsType(source, R.id.month_absence_tv, "field 'mMonthAbsenceTv'", TextView.class);
    target.mMonthLegworkTv = Utils.findRequiredViewAsType(source, R.id.month_legwork_tv, "field 'mMonthLegworkTv'", TextView.class);
    target.mMonthEarlyTv = Utils.findRequiredViewAsType(source, R.id.month_early_tv, "field 'mMonthEarlyTv'", TextView.class);
    target.mMonthAbsentTv = Utils.findRequiredViewAsType(source, R.id.month_absent_tv, "field 'mMonthAbsentTv'", TextView.class);
    target.mMonthOvertimeTv = Utils.findRequiredViewAsType(source, R.id.month_overtime_tv, "field 'mMonthOvertimeTv'", TextView.class);
    target.mMonthLeaveTv = Utils.findRequiredViewAsType(source, R.id.month_leave_tv, "field 'mMonthLeaveTv'", TextView.class);
    // Bound as a RadioGroup, so a layout that puts another widget class under date_rg fails the
    // cast here.
    target.mDateRg = Utils.findRequiredViewAsType(source, R.id.date_rg, "field 'mDateRg'", RadioGroup.class);
    // StatisticsView is the app's own class; the cast only checks the type, and nothing of it is
    // called here.
    target.mStatisticsView = Utils.findRequiredViewAsType(source, R.id.statistics_view, "field 'mStatisticsView'", StatisticsView.class);
    // These two counts close the field bindings; clock_in_num_layout, looked up next, is a
    // separate view and is not stored on the fragment.
    target.mClockInNumTv = Utils.findRequiredViewAsType(source, R.id.clock_in_num_tv, "field 'mClockInNumTv'", TextView.class);
    target.mSumNumTv = Utils.findRequiredViewAsType(source, R.id.sum_num_tv, "field 'mSumNumTv'", TextView.class);
    // Clickable views are found with findRequiredView and never cast, since only
    // View.setOnClickListener is used on them; the description names the method instead of a
    // field, so a missing id reports onViewClicked as its user.
    view = Utils.findRequiredView(source, R.id.clock_in_num_layout, "method 'onViewClicked'");
    viewClockInNumLayout = view;
    // Butter Knife's DebouncingOnClickListener uses one enabled flag shared across all instances
    // and restores it from a posted main-thread runnable, so two quick taps on any two of these 26
    // views before that runnable runs deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the tapped view as its argument, so the
        // fragment must branch on that view's id, e.g. day_late_layout versus week_late_layout, to
        // know which view was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_late_layout, "method 'onViewClicked'");
    viewDayLateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_absence_layout, "method 'onViewClicked'");
    viewDayAbsenceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.day_legwork_layout, "method 'onViewClicked'");
    viewDayLegworkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final clickable view of the day section; the week navigation pair follows.
    view = Utils.findRequiredView(source, R.id.select_day_layout, "method 'onViewClicked'");
    viewSelectDayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // last_week_tv and next_week_tv pass nothing but the view itself, so which direction was asked
    // for is known only from the view's id.
    view = Utils.findRequiredView(source, R.id.last_week_tv, "method 'onViewClicked'");
    viewLastWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_week_tv, "method 'onViewClicked'");
    viewNextWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The week clickables run in the same order as the week text fields bound above, one layout
    // per figure, which makes a missing pair easy to spot.
    view = Utils.findRequiredView(source, R.id.week_man_hour_layout, "method 'onViewClicked'");
    viewWeekManHourLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_late_layout, "method 'onViewClicked'");
    viewWeekLateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_absence_layout, "method 'onViewClicked'");
    viewWeekAbsenceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_legwork_layout, "method 'onViewClicked'");
    viewWeekLegworkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_early_layout, "method 'onViewClicked'");
    viewWeekEarlyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_absent_layout, "method 'onViewClicked'");
    viewWeekAbsentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_overtime_layout, "method 'onViewClicked'");
    viewWeekOvertimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_leave_layout, "method 'onViewClicked'");
    viewWeekLeaveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Month navigation mirrors the week pair: two separate views, each with its own holder and
    // listener, sharing one handler.
    view = Utils.findRequiredView(source, R.id.last_month_tv, "method 'onViewClicked'");
    viewLastMonthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month_tv, "method 'onViewClicked'");
    viewNextMonthTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The month clickables repeat the week set one for one, each id being the week id with month
    // in place of week.
    view = Utils.findRequiredView(source, R.id.month_man_hour_layout, "method 'onViewClicked'");
    viewMonthManHourLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_late_layout, "method 'onViewClicked'");
    viewMonthLateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_absence_layout, "method 'onViewClicked'");
    viewMonthAbsenceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_legwork_layout, "method 'onViewClicked'");
    viewMonthLegworkLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_early_layout, "method 'onViewClicked'");
    viewMonthEarlyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_absent_layout, "method 'onViewClicked'");
    viewMonthAbsentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_overtime_layout, "method 'onViewClicked'");
    viewMonthOvertimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_leave_layout, "method 'onViewClicked'");
    viewMonthLeaveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final clickable view; the 26 holders must stay in step with the 26 lookups made in this
    // constructor.
    view = Utils.findRequiredView(source, R.id.export_layout, "method 'onViewClicked'");
    viewExportLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases in a fixed order: the fragment reference, then the 30 fragment fields, then the 26
   * listeners and their holders.
   */
  @Override
  public void unbind() {
    // Copied to a local so the null check and all the field clears use the one reference read
    // here.
    TeamStatisticsFragment target = this.target;
    // Calling unbind twice throws, because the next line clears the very reference this check
    // reads.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment first means the binding itself no longer keeps it reachable.
    this.target = null;

    // After this block any fragment code reading these fields sees null, so it must not use them
    // once unbound.
    target.mDayTv = null;
    target.mWeekTv = null;
    target.mMonthTv = null;
    target.mDayDateLayout = null;
    target.mWeekDateLayout = null;
    target.mMonthDateLayout = null;
    target.mDayManHourTv = null;
    target.mDayLateTv = null;
    target.mDayAbsenceTv = null;
    target.mDayLegworkTv = null;
    target.mWeekManHourTv = null;
    target.mWeekLateTv = null;
    target.mWeekAbsenceTv = null;
    target.mWeekLegworkTv = null;
    target.mWeekEarlyTv = null;
    target.mWeekAbsentTv = null;
    target.mWeekOvertimeTv = null;
    target.mWeekLeaveTv = null;
    target.mMonthManHourTv = null;
    target.mMonthLateTv = null;
    target.mMonthAbsenceTv = null;
    target.mMonthLegworkTv = null;
    target.mMonthEarlyTv = null;
    target.mMonthAbsentTv = null;
    target.mMonthOvertimeTv = null;
    target.mMonthLeaveTv = null;
    // The radio group and StatisticsView are nulled like the text views; this class set no
    // listener on them, so none is removed.
    target.mDateRg = null;
    target.mStatisticsView = null;
    target.mClockInNumTv = null;
    target.mSumNumTv = null;

    // Passing null removes the debounced listener, which holds target; otherwise a view still
    // referenced elsewhere would keep the fragment reachable through it.
    viewClockInNumLayout.setOnClickListener(null);
    viewClockInNumLayout = null;
    viewDayLateLayout.setOnClickListener(null);
    viewDayLateLayout = null;
    viewDayAbsenceLayout.setOnClickListener(null);
    viewDayAbsenceLayout = null;
    viewDayLegworkLayout.setOnClickListener(null);
    viewDayLegworkLayout = null;
    viewSelectDayLayout.setOnClickListener(null);
    viewSelectDayLayout = null;
    viewLastWeekTv.setOnClickListener(null);
    viewLastWeekTv = null;
    viewNextWeekTv.setOnClickListener(null);
    viewNextWeekTv = null;
    viewWeekManHourLayout.setOnClickListener(null);
    viewWeekManHourLayout = null;
    viewWeekLateLayout.setOnClickListener(null);
    viewWeekLateLayout = null;
    viewWeekAbsenceLayout.setOnClickListener(null);
    viewWeekAbsenceLayout = null;
    viewWeekLegworkLayout.setOnClickListener(null);
    viewWeekLegworkLayout = null;
    viewWeekEarlyLayout.setOnClickListener(null);
    viewWeekEarlyLayout = null;
    viewWeekAbsentLayout.setOnClickListener(null);
    viewWeekAbsentLayout = null;
    viewWeekOvertimeLayout.setOnClickListener(null);
    viewWeekOvertimeLayout = null;
    viewWeekLeaveLayout.setOnClickListener(null);
    viewWeekLeaveLayout = null;
    viewLastMonthTv.setOnClickListener(null);
    viewLastMonthTv = null;
    viewNextMonthTv.setOnClickListener(null);
    viewNextMonthTv = null;
    viewMonthManHourLayout.setOnClickListener(null);
    viewMonthManHourLayout = null;
    viewMonthLateLayout.setOnClickListener(null);
    viewMonthLateLayout = null;
    viewMonthAbsenceLayout.setOnClickListener(null);
    viewMonthAbsenceLayout = null;
    viewMonthLegworkLayout.setOnClickListener(null);
    viewMonthLegworkLayout = null;
    viewMonthEarlyLayout.setOnClickListener(null);
    viewMonthEarlyLayout = null;
    viewMonthAbsentLayout.setOnClickListener(null);
    viewMonthAbsentLayout = null;
    viewMonthOvertimeLayout.setOnClickListener(null);
    viewMonthOvertimeLayout = null;
    viewMonthLeaveLayout.setOnClickListener(null);
    viewMonthLeaveLayout = null;
    // Last pair; each holder is nulled right after its listener is removed, leaving the binding
    // with no view references.
    viewExportLayout.setOnClickListener(null);
    viewExportLayout = null;
  }
}
