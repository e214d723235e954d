/*
 * Finds the output report detail screen's views inside a view tree and stores them in the
 * activity's fields. These include text labels, avatars, the inventory, attachment, flow and
 * revocation lists, a scroll view and the loading and expand indicators. It also wires fourteen
 * clickable views, such as back, revoke, urge, delete, retry, reject, pass, approve, edit,
 * load-more and the two expand rows, to the activity's one onViewClicked method. The two-argument
 * constructor performs every lookup in sequence and throws as soon as a required view is missing
 * or has the wrong class. unbind undoes the work: it nulls the twenty-seven fields and removes the
 * fourteen listeners this object holds.
 */
package com.tellavo.oa.TransactionModule.activity;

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

public class OutputReportingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind clears it, so the binding can be torn down once
   * only.
   */
  private OutputReportingDetailActivity target;

  /**
   * Each of these fourteen fields keeps one clickable view purely so unbind can remove its
   * listener; none is read anywhere else.
   */
  private View view2131231517;

  private View view2131230910;

  private View view2131232013;

  private View view2131232427;

  private View view2131231184;

  private View view2131232388;

  private View view2131231962;

  private View view2131231963;

  private View view2131231777;

  private View view2131230852;

  private View view2131231182;

  private View view2131231241;

  private View view2131230845;

  private View view2131232011;

  public OutputReportingDetailActivity_ViewBinding(OutputReportingDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public OutputReportingDetailActivity_ViewBinding(final OutputReportingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field in its message, so a layout missing one
    // of these ids stops the screen at bind time instead of leaving a null field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // The avatar fields expect CircleAvatarView; if the layout declares another class at this id,
    // the cast inside the lookup throws.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mTypeNameTv = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'mTypeNameTv'", TextView.class);
    target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplyDateTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'mApplyDateTv'", TextView.class);
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // load_more_tv is the only view here that is both an activity field and a click source, so it
    // is found once, cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    view2131231517 = view;
    // Every listener in this class forwards the clicked view to the same onViewClicked, so the
    // activity has to tell the fourteen sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    // The expand labels are bound as fields only; the clicks for expanding go to the surrounding
    // apply_expand_layout and revocation_expand_layout bound further down.
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // From here on each view is bound for clicks only, with no activity field, so the local kept
    // in this class is its one reference for later cleanup.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    view2131232013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    view2131232427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    view2131232388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // reject_btn_layout and reject_layout are separate click sources that both reach
    // onViewClicked; any difference in what they do must come from the activity checking the view.
    view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
    view2131231962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    view2131231963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    view2131231777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // approval_btn_layout is bound separately from pass_layout, and both still go through the same
    // handler.
    view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // delete2_layout is a second delete source next to delete_layout; it is bound and detached the
    // same way as every other click-only view.
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    view2131231241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two expand rows are the last click sources; the binding order only matters in that a
    // missing view earlier in the list throws before these are reached.
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    view2131232011 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OutputReportingDetailActivity target = this.target;
    // A second unbind call finds the target already null and throws, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it no longer holds the view tree; after this point any
    // use of these fields in the activity sees null.
    target.mTitleTv = null;
    target.mBusinessNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mTypeNameTv = null;
    target.mBusinessNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplyDateTv = null;
    target.mInventoryRecyclerView = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mDescriptionTv = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mScrollView = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationExpandTv = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowLayout = null;

    // Each kept clickable view loses its listener before the reference is dropped, so the views
    // stop calling into the activity even if something else still holds them.
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232013.setOnClickListener(null);
    view2131232013 = null;
    view2131232427.setOnClickListener(null);
    view2131232427 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
    view2131232388.setOnClickListener(null);
    view2131232388 = null;
    view2131231962.setOnClickListener(null);
    view2131231962 = null;
    view2131231963.setOnClickListener(null);
    view2131231963 = null;
    view2131231777.setOnClickListener(null);
    view2131231777 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131232011.setOnClickListener(null);
    view2131232011 = null;
  }
}
