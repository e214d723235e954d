/*
 * Connects WorkbenchFragment to views found under its layout root. The constructor looks up
 * fifteen views and stores each one straight into a fragment field. It then looks up nine more and
 * gives each a click listener that passes the tapped view to target.onViewClicked. The fragment
 * does not hold those nine views, so they are kept in this object's own fields, where unbind()
 * finds them to detach the listeners. The constructor must run on a fully inflated source view
 * before the fragment reads its fields, and unbind() can undo it only once.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellavo.oa.common.view.TextSwitchLayout;
import com.tellavo.oa.common.view.banner.BannerView;

/**
 * Binds the views and click handlers of WorkbenchFragment against its inflated layout; every id
 * is required.
 */
public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind(); a null here is how a second
   * unbind() call is detected.
   */
  private WorkbenchFragment target;

  /**
   * These nine fields exist only so unbind() can reach each clickable view again and remove its
   * listener.
   */
  private View viewSettingIv;
  private View viewExpandLayout;
  private View viewApplyForLayout;
  private View viewNoticeListIv;
  private View viewApprovalPendingLayout;
  private View viewCarbonCopyLayout;
  private View viewClockInLayout;
  private View viewUnderApprovalLayout;
  private View viewWaitingWarningLayout;

  /**
   * source is the root that is searched. A missing id, or a view of another class than the one
   * asked for, makes the lookup throw here. A layout change that drops or retypes one of these
   * views therefore fails at bind time rather than at first use.
   */
  public WorkbenchFragment_ViewBinding(final WorkbenchFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; only its current value matters at each step.
    View view;
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mCompanyNameLayout = Utils.findRequiredViewAsType(source, R.id.company_name_layout, "field 'mCompanyNameLayout'", LinearLayout.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mExpandCb = Utils.findRequiredViewAsType(source, R.id.expand_cb, "field 'mExpandCb'", CheckBox.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", BannerView.class);
    target.mNoticeSwitchView = Utils.findRequiredViewAsType(source, R.id.text_switch_view, "field 'mNoticeSwitchView'", TextSwitchLayout.class);
    target.mDefNoticeIv = Utils.findRequiredViewAsType(source, R.id.def_notice_iv, "field 'mDefNoticeIv'", ImageView.class);
    target.mNoNoticeTv = Utils.findRequiredViewAsType(source, R.id.no_notice_tv, "field 'mNoNoticeTv'", TextView.class);
    target.mApprovalPendingTv = Utils.findRequiredViewAsType(source, R.id.approval_pending_tv, "field 'mApprovalPendingTv'", TextView.class);
    target.mCarbonCopyTv = Utils.findRequiredViewAsType(source, R.id.carbon_copy_tv, "field 'mCarbonCopyTv'", TextView.class);
    target.mUnderApprovalTv = Utils.findRequiredViewAsType(source, R.id.under_approval_tv, "field 'mUnderApprovalTv'", TextView.class);
    target.mWarningNumTv = Utils.findRequiredViewAsType(source, R.id.warning_num_tv, "field 'mWarningNumTv'", TextView.class);
    target.mKeyMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.key_menu_recycler_view, "field 'mKeyMenuRecyclerView'", RecyclerView.class);
    target.mMenuListView = Utils.findRequiredViewAsType(source, R.id.menu_list_view, "field 'mMenuListView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Looked up without a cast because only setOnClickListener, which every View has, is needed;
    // the string only serves as the error text if the id is missing.
    view = Utils.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
    viewSettingIv = view;
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a quick
    // double tap reaches onViewClicked once. All nine views forward to the same method, which has
    // to tell them apart by p0, the view that was clicked.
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
    view = Utils.findRequiredView(source, R.id.apply_for_layout, "method 'onViewClicked'");
    viewApplyForLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_list_iv, "method 'onViewClicked'");
    viewNoticeListIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_pending_layout, "method 'onViewClicked'");
    viewApprovalPendingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carbon_copy_layout, "method 'onViewClicked'");
    viewCarbonCopyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_in_layout, "method 'onViewClicked'");
    viewClockInLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.under_approval_layout, "method 'onViewClicked'");
    viewUnderApprovalLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the nine clickable views; adding another needs its own field, a block like this and
    // matching lines in unbind().
    view = Utils.findRequiredView(source, R.id.waiting_warning_layout, "method 'onViewClicked'");
    viewWaitingWarningLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment's fields can still be reset
    // below.
    WorkbenchFragment target = this.target;
    // Stops a second call here, before it would reach the view fields that are already null and
    // fail with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's references lets the old views be collected when the fragment's view
    // is destroyed while the fragment itself lives on.
    target.mContentLayout = null;
    target.mCompanyNameLayout = null;
    target.mCompanyNameTv = null;
    target.mExpandCb = null;
    target.mBannerView = null;
    target.mNoticeSwitchView = null;
    target.mDefNoticeIv = null;
    target.mNoNoticeTv = null;
    target.mApprovalPendingTv = null;
    target.mCarbonCopyTv = null;
    target.mUnderApprovalTv = null;
    target.mWarningNumTv = null;
    target.mKeyMenuRecyclerView = null;
    target.mMenuListView = null;
    target.mRefreshLayout = null;

    // Each anonymous listener captures the target fragment, so the listener is removed from its
    // view first; otherwise a view that outlives this binding would keep the fragment reachable.
    viewSettingIv.setOnClickListener(null);
    viewSettingIv = null;
    viewExpandLayout.setOnClickListener(null);
    viewExpandLayout = null;
    viewApplyForLayout.setOnClickListener(null);
    viewApplyForLayout = null;
    viewNoticeListIv.setOnClickListener(null);
    viewNoticeListIv = null;
    viewApprovalPendingLayout.setOnClickListener(null);
    viewApprovalPendingLayout = null;
    viewCarbonCopyLayout.setOnClickListener(null);
    viewCarbonCopyLayout = null;
    viewClockInLayout.setOnClickListener(null);
    viewClockInLayout = null;
    viewUnderApprovalLayout.setOnClickListener(null);
    viewUnderApprovalLayout = null;
    viewWaitingWarningLayout.setOnClickListener(null);
    viewWaitingWarningLayout = null;
  }
}
