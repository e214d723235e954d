/*
 * Binds CancellingStocksDetailActivity's twenty-seven view fields and gives twelve views a click
 * listener that forwards to the activity's single onViewClicked. Lookups run in one pass from the
 * given root, and any missing required id stops the constructor with an exception. Only
 * load_more_tv is both a field and a click target; the other eleven clickable views are kept
 * solely in this object's private fields. unbind first nulls the activity's fields, then strips
 * the twelve listeners. After that, target is null and a repeat call throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class CancellingStocksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and the only state that marks whether this binding is still live.
   */
  private CancellingStocksDetailActivity target;

  /**
   * Private references to the clickable views, so unbind can remove their listeners even though
   * the activity has no fields for them.
   */
  private View backIvView;
  private View applyExpandLayoutView;
  private View revocationExpandLayoutView;
  private View deleteLayoutView;
  private View revocationLayoutView;
  private View urgeLayoutView;
  private View passLayoutView;
  private View rejectLayoutView;
  private View editLayoutView;
  private View tryLayoutView;
  private View loadMoreTvView;
  private View delete2LayoutView;

  @UiThread
  public CancellingStocksDetailActivity_ViewBinding(CancellingStocksDetailActivity target) {
    // Searches the whole window content through the decor view. The activity's layout must already
    // be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancellingStocksDetailActivity_ViewBinding(final CancellingStocksDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent, so
    // a layout lacking any of these ids cannot be opened with this binding.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    // The field mFlowLayout receives the view whose id is expand_layout; lookups go by id, not by
    // field name.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'mFlowLayout'", LinearLayout.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mAuditorAvatarIv = Utils.findRequiredViewAsType(source, R.id.auditor_avatar_iv, "field 'mAuditorAvatarIv'", CircleAvatarView.class);
    target.mAuditorNameTv = Utils.findRequiredViewAsType(source, R.id.auditor_name_tv, "field 'mAuditorNameTv'", TextView.class);
    target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemarkTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    // load_more_tv is the one view here that is both a field and a click target. It is found once,
    // cast to TextView for mLoadMoreTv, and then given the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // Every listener in this constructor forwards the tapped view to the same onViewClicked, so
    // that method must handle each of the twelve ids. A second tap arriving before the debounce is
    // re-enabled on the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // The back view is referenced only here and in unbind.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two expand layouts take the taps, while the text views mApplyExpandTv and
    // mRevocationExpandTv are bound above as fields with no listener of their own.
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_layout and delete2_layout are distinct ids with separate listeners, so onViewClicked
    // receives a different view id for each.
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other action layouts, urge, pass, reject, edit and try each get their own listener
    // instance but share one handler method.
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    passLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    rejectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    tryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    delete2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields so they no longer hold the detached views, then removes all
   * twelve click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CancellingStocksDetailActivity target = this.target;
    // A repeat call throws rather than passing silently, because this.target is already null after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mStatusTv = null;
    target.mRevocationStatusTv = null;
    target.mScrollView = null;
    target.mBusinessNameTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mProjectNameTv = null;
    target.mFlowLayout = null;
    target.mFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationFlowRecyclerView = null;
    target.mRevocationExpandTv = null;
    target.mBusinessNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mDescriptionTv = null;
    target.mAuditorAvatarIv = null;
    target.mAuditorNameTv = null;
    target.mRemarkTv = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mLoadMoreTv = null;
    target.mLoadCompleteTv = null;
    target.mLoadingLayout = null;
    target.mInventoryRecyclerView = null;

    // Each held view loses its listener before its reference is dropped, so a later tap does not
    // reach the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
  }
}
