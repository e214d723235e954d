/*
 * Wires an OwnStatisticsFragment to its inflated layout. The constructor copies 46 views into the
 * fragment's fields and attaches a click listener to 12 views, each forwarding the clicked view to
 * the fragment's single onViewClicked. Four views serve both purposes and are looked up only once.
 * The view holders kept in this class exist so unbind can detach those listeners, and unbind also
 * nulls every fragment field the constructor set. The binding holds the fragment from construction
 * until unbind, so each construction must be matched by exactly one unbind.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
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
 * Binds the views and click handlers of OwnStatisticsFragment against its inflated layout; every
 * id is required.
 */
public class OwnStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value doubles as the
   * already-unbound marker that unbind checks.
   */
  private OwnStatisticsFragment target;

  /**
   * These twelve references exist only so unbind can reach the views that got listeners; the
   * fragment fields cannot stand in for them, since eight of the clickable views have no fragment
   * field at all.
   */
  private View viewLastMonthIv;
  private View viewNextMonthIv;
  private View viewOnDutyHandlerTv;
  private View viewOffDutyHandlerTv;
  private View viewExpandLayout;
  private View viewMonthLateLayout;
  private View viewMonthLackLayout;
  private View viewMonthLegworkLayout;
  private View viewMonthEarlyLayout;
  private View viewOnDutyRemarkIv;
  private View viewOffDutyRemarkIv;
  private View viewMoreLayout;

  /**
   * target is final because every anonymous listener below captures it. source must be the root
   * containing all the ids; if any lookup fails, Butter Knife throws IllegalStateException quoting
   * the description string, and the fields assigned before that point stay set.
   */
  public OwnStatisticsFragment_ViewBinding(final OwnStatisticsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable lookup; its value is copied into the matching
    // holder field before the next lookup replaces it.
    View view;
    // findRequiredViewAsType both finds the id and casts it; a missing id or a view of another
    // class throws instead of returning null, so the fragment can rely on these fields being
    // non-null until unbind.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mLateDataTv = Utils.findRequiredViewAsType(source, R.id.late_data_tv, "field 'mLateDataTv'", TextView.class);
    target.mLackDataTv = Utils.findRequiredViewAsType(source, R.id.lack_data_tv, "field 'mLackDataTv'", TextView.class);
    target.mLegworkDataTv = Utils.findRequiredViewAsType(source, R.id.legwork_data_tv, "field 'mLegworkDataTv'", TextView.class);
    target.mEarlyDateTv = Utils.findRequiredViewAsType(source, R.id.early_date_tv, "field 'mEarlyDateTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Requested as plain View, so any widget class under this id passes the cast.
    target.mAnimView = Utils.findRequiredViewAsType(source, R.id.anim_view, "field 'mAnimView'", View.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'mViewPagerLayout'", RelativeLayout.class);
    target.mExpandCb = Utils.findRequiredViewAsType(source, R.id.expand_cb, "field 'mExpandCb'", CheckBox.class);
    target.mDayInfoTv = Utils.findRequiredViewAsType(source, R.id.day_info_tv, "field 'mDayInfoTv'", TextView.class);
    target.mOnDutyTimeTv = Utils.findRequiredViewAsType(source, R.id.on_duty_time_tv, "field 'mOnDutyTimeTv'", TextView.class);
    target.mOnDutyLayout = Utils.findRequiredViewAsType(source, R.id.on_duty_layout, "field 'mOnDutyLayout'", LinearLayout.class);
    target.mOnDutyLegworkTv = Utils.findRequiredViewAsType(source, R.id.on_duty_legwork_tv, "field 'mOnDutyLegworkTv'", TextView.class);
    target.mOnDutyReissueCardTv = Utils.findRequiredViewAsType(source, R.id.on_duty_reissue_card_tv, "field 'mOnDutyReissueCardTv'", TextView.class);
    target.mOnDutyLeaveTv = Utils.findRequiredViewAsType(source, R.id.on_duty_leave_tv, "field 'mOnDutyLeaveTv'", TextView.class);
    target.mOnDutyLateTv = Utils.findRequiredViewAsType(source, R.id.on_duty_late_tv, "field 'mOnDutyLateTv'", TextView.class);
    target.mOnDutyLocationLayout = Utils.findRequiredViewAsType(source, R.id.on_duty_location_layout, "field 'mOnDutyLocationLayout'", LinearLayout.class);
    target.mOnDutyLocationTv = Utils.findRequiredViewAsType(source, R.id.on_duty_location_tv, "field 'mOnDutyLocationTv'", TextView.class);
    target.mOnDutyRemarkLayout = Utils.findRequiredViewAsType(source, R.id.on_duty_remark_layout, "field 'mOnDutyRemarkLayout'", LinearLayout.class);
    target.mOnDutyRemarkTv = Utils.findRequiredViewAsType(source, R.id.on_duty_remark_tv, "field 'mOnDutyRemarkTv'", TextView.class);
    target.mOnDutyAbsenceTv = Utils.findRequiredViewAsType(source, R.id.on_duty_absence_tv, "field 'mOnDutyAbsenceTv'", TextView.class);
    target.mOnDutyOvertimeTv = Utils.findRequiredViewAsType(source, R.id.on_duty_overtime_tv, "field 'mOnDutyOvertimeTv'", TextView.class);
    target.mOnDutyGoOutTv = Utils.findRequiredViewAsType(source, R.id.on_duty_go_out_tv, "field 'mOnDutyGoOutTv'", TextView.class);
    target.mOnDutyOnBusinessTv = Utils.findRequiredViewAsType(source, R.id.on_duty_on_business_tv, "field 'mOnDutyOnBusinessTv'", TextView.class);
    target.mOffDutyTimeTv = Utils.findRequiredViewAsType(source, R.id.off_duty_time_tv, "field 'mOffDutyTimeTv'", TextView.class);
    target.mOffDutyLayout = Utils.findRequiredViewAsType(source, R.id.off_duty_layout, "field 'mOffDutyLayout'", LinearLayout.class);
    target.mOffDutyLegworkTv = Utils.findRequiredViewAsType(source, R.id.off_duty_legwork_tv, "field 'mOffDutyLegworkTv'", TextView.class);
    target.mOffDutyReissueCardTv = Utils.findRequiredViewAsType(source, R.id.off_duty_reissue_card_tv, "field 'mOffDutyReissueCardTv'", TextView.class);
    target.mOffDutyLeaveTv = Utils.findRequiredViewAsType(source, R.id.off_duty_leave_tv, "field 'mOffDutyLeaveTv'", TextView.class);
    target.mOffDutyEarlyTv = Utils.findRequiredViewAsType(source, R.id.off_duty_early_tv, "field 'mOffDutyEarlyTv'", TextView.class);
    target.mOffDutyLocationLayout = Utils.findRequiredViewAsType(source, R.id.off_duty_location_layout, "field 'mOffDutyLocationLayout'", LinearLayout.class);
    target.mOffDutyLocationTv = Utils.findRequiredViewAsType(source, R.id.off_duty_location_tv, "field 'mOffDutyLocationTv'", TextView.class);
    target.mOffDutyRemarkLayout = Utils.findRequiredViewAsType(source, R.id.off_duty_remark_layout, "field 'mOffDutyRemarkLayout'", LinearLayout.class);
    target.mOffDutyRemarkTv = Utils.findRequiredViewAsType(source, R.id.off_duty_remark_tv, "field 'mOffDutyRemarkTv'", TextView.class);
    target.mOffDutyAbsenceTv = Utils.findRequiredViewAsType(source, R.id.off_duty_absence_tv, "field 'mOffDutyAbsenceTv'", TextView.class);
    target.mOffDutyOvertimeTv = Utils.findRequiredViewAsType(source, R.id.off_duty_overtime_tv, "field 'mOffDutyOvertimeTv'", TextView.class);
    target.mOffDutyGoOutTv = Utils.findRequiredViewAsType(source, R.id.off_duty_go_out_tv, "field 'mOffDutyGoOutTv'", TextView.class);
    target.mOffDutyOnBusinessTv = Utils.findRequiredViewAsType(source, R.id.off_duty_on_business_tv, "field 'mOffDutyOnBusinessTv'", TextView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'mNoDataLayout'", LinearLayout.class);
    target.mNoDataTipsTv = Utils.findRequiredViewAsType(source, R.id.no_data_tips_tv, "field 'mNoDataTipsTv'", TextView.class);
    // Clickable-only views are fetched with findRequiredView and never cast, because nothing
    // beyond setOnClickListener, which every View has, is used on them.
    view = Utils.findRequiredView(source, R.id.last_month_iv, "method 'onViewClicked'");
    viewLastMonthIv = view;
    // Butter Knife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
    // and re-enables it from a posted main-thread runnable, so of two taps on any of these views
    // landing before that runnable runs, only the first reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method and pass the tapped view, so the fragment can
        // tell them apart only by that view's id, e.g. last_month_iv versus next_month_iv.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month_iv, "method 'onViewClicked'");
    viewNextMonthIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names both the field and the method, so a missing-view error points at both
    // users of this id.
    view = Utils.findRequiredView(source, R.id.on_duty_handler_tv, "field 'mOnDutyHandlerTv' and method 'onViewClicked'");
    // castView checks the already-found view against TextView instead of looking it up again; a
    // wrong type throws with this field's description.
    target.mOnDutyHandlerTv = Utils.castView(view, R.id.on_duty_handler_tv, "field 'mOnDutyHandlerTv'", TextView.class);
    // Kept separately from mOnDutyHandlerTv because unbind nulls the fragment field before it
    // detaches the listeners.
    viewOnDutyHandlerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Off-duty counterpart of the block above, with the same lookup, cast and failure behaviour.
    view = Utils.findRequiredView(source, R.id.off_duty_handler_tv, "field 'mOffDutyHandlerTv' and method 'onViewClicked'");
    target.mOffDutyHandlerTv = Utils.castView(view, R.id.off_duty_handler_tv, "field 'mOffDutyHandlerTv'", TextView.class);
    viewOffDutyHandlerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expand_layout, "method 'onViewClicked'");
    viewExpandLayout = view;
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
    view = Utils.findRequiredView(source, R.id.month_lack_layout, "method 'onViewClicked'");
    viewMonthLackLayout = view;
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
    // Same find-then-cast pattern as the handler texts, but checked against ImageView.
    view = Utils.findRequiredView(source, R.id.on_duty_remark_iv, "field 'mOnDutyRemarkIv' and method 'onViewClicked'");
    target.mOnDutyRemarkIv = Utils.castView(view, R.id.on_duty_remark_iv, "field 'mOnDutyRemarkIv'", ImageView.class);
    viewOnDutyRemarkIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off_duty_remark_iv, "field 'mOffDutyRemarkIv' and method 'onViewClicked'");
    target.mOffDutyRemarkIv = Utils.castView(view, R.id.off_duty_remark_iv, "field 'mOffDutyRemarkIv'", ImageView.class);
    viewOffDutyRemarkIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the twelve; adding another clickable view means a new holder field, a block like
    // this one and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    viewMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: drops the fragment reference, nulls each of its 46 bound fields,
   * then detaches the 12 listeners and forgets their views.
   */
  @Override
  public void unbind() {
    // Read into a local first so the check and all the clearing below act on the same reference.
    OwnStatisticsFragment target = this.target;
    // A repeated call throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, which is what makes the check above reject any later call.
    this.target = null;

    // Nulling these fields lets the view tree be collected while the fragment lives on; fragment
    // code that reads them after unbind gets null and would fail with a NullPointerException on
    // use.
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mMonthTv = null;
    target.mLateDataTv = null;
    target.mLackDataTv = null;
    target.mLegworkDataTv = null;
    target.mEarlyDateTv = null;
    target.mViewPager = null;
    target.mAnimView = null;
    target.mViewPagerLayout = null;
    target.mExpandCb = null;
    target.mDayInfoTv = null;
    target.mOnDutyTimeTv = null;
    target.mOnDutyLayout = null;
    target.mOnDutyLegworkTv = null;
    target.mOnDutyReissueCardTv = null;
    target.mOnDutyLeaveTv = null;
    target.mOnDutyLateTv = null;
    target.mOnDutyLocationLayout = null;
    target.mOnDutyLocationTv = null;
    target.mOnDutyRemarkLayout = null;
    target.mOnDutyRemarkTv = null;
    // The four dual-use fields are cleared among the others; their listener views are handled
    // separately below through the holders.
    target.mOnDutyRemarkIv = null;
    target.mOnDutyHandlerTv = null;
    target.mOnDutyAbsenceTv = null;
    target.mOnDutyOvertimeTv = null;
    target.mOnDutyGoOutTv = null;
    target.mOnDutyOnBusinessTv = null;
    target.mOffDutyTimeTv = null;
    target.mOffDutyLayout = null;
    target.mOffDutyLegworkTv = null;
    target.mOffDutyReissueCardTv = null;
    target.mOffDutyLeaveTv = null;
    target.mOffDutyEarlyTv = null;
    target.mOffDutyLocationLayout = null;
    target.mOffDutyLocationTv = null;
    target.mOffDutyRemarkLayout = null;
    target.mOffDutyRemarkTv = null;
    target.mOffDutyRemarkIv = null;
    target.mOffDutyHandlerTv = null;
    target.mOffDutyAbsenceTv = null;
    target.mOffDutyOvertimeTv = null;
    target.mOffDutyGoOutTv = null;
    target.mOffDutyOnBusinessTv = null;
    target.mNoDataLayout = null;
    target.mNoDataTipsTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; the holder is then nulled so the binding keeps no views either.
    viewLastMonthIv.setOnClickListener(null);
    viewLastMonthIv = null;
    viewNextMonthIv.setOnClickListener(null);
    viewNextMonthIv = null;
    viewOnDutyHandlerTv.setOnClickListener(null);
    viewOnDutyHandlerTv = null;
    viewOffDutyHandlerTv.setOnClickListener(null);
    viewOffDutyHandlerTv = null;
    viewExpandLayout.setOnClickListener(null);
    viewExpandLayout = null;
    viewMonthLateLayout.setOnClickListener(null);
    viewMonthLateLayout = null;
    viewMonthLackLayout.setOnClickListener(null);
    viewMonthLackLayout = null;
    viewMonthLegworkLayout.setOnClickListener(null);
    viewMonthLegworkLayout = null;
    viewMonthEarlyLayout.setOnClickListener(null);
    viewMonthEarlyLayout = null;
    viewOnDutyRemarkIv.setOnClickListener(null);
    viewOnDutyRemarkIv = null;
    viewOffDutyRemarkIv.setOnClickListener(null);
    viewOffDutyRemarkIv = null;
    viewMoreLayout.setOnClickListener(null);
    viewMoreLayout = null;
  }
}
