/*
 * Wires PlanDetailActivity to its layout. The constructor fills 27 activity fields, from the plan
 * header and applicant through the responsible person and plan date, the apply and revocation
 * flows, the description, task and attachment lists, and the scroll view. It then routes taps on
 * eleven action views to onViewClicked. The binding keeps the target and those eleven views;
 * unbind nulls the fields, detaches the listeners and makes any later unbind throw. The layout
 * must be set before binding, and each id must exist with the expected view class.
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
public class PlanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Only unbind reads this; a null value marks the binding as cleared.
   */
  private PlanDetailActivity target;

  /**
   * Kept solely for unbind: each of these views holds a listener that captures the activity.
   */
  private View backIvView;
  private View applyExpandLayoutView;
  private View revocationLayoutView;
  private View revocationExpandLayoutView;
  private View passLayoutView;
  private View editLayoutView;
  private View urgeLayoutView;
  private View deleteLayoutView;
  private View rejectLayoutView;
  private View tryLayoutView;
  private View delete2LayoutView;

  @UiThread
  public PlanDetailActivity_ViewBinding(PlanDetailActivity target) {
    // Binding through the decor view covers the whole window, so it only succeeds after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanDetailActivity_ViewBinding(final PlanDetailActivity target, View source) {
    // The listeners below capture the final target parameter rather than this field, so clearing
    // the field alone would not free the activity; unbind also detaches them.
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // plan_name_tv and, further down, plan_name_tv2 are distinct ids, so mPlanNameTv and
    // mPlanNameTv2 hold different views.
    target.mPlanNameTv = Utils.findRequiredViewAsType(source, R.id.plan_name_tv, "field 'mPlanNameTv'", TextView.class);
    // Both avatar fields require a CircleAvatarView at their ids; a different view class there
    // makes the cast throw IllegalStateException.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPlanNameTv2 = Utils.findRequiredViewAsType(source, R.id.plan_name_tv2, "field 'mPlanNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    // The applicant and the responsible person each have their own avatar and name ids, so the two
    // person blocks are bound separately.
    target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
    // mFlowLayout is filled from the plan_layout id; this binding does not look up a flow_layout
    // id.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.plan_layout, "field 'mFlowLayout'", LinearLayout.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    // The RecyclerView ids here are written flow_recycler_view, revocation_flow_recycler_view,
    // task_recycler_view and attachment_recycler_view, so the layout must use exactly these names.
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // The task list is required like every other lookup; a layout without task_recycler_view fails
    // binding at this step, leaving the fields above already assigned.
    target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    // The scroll view is looked up last; the order of lookups only decides which missing id is
    // reported first.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Every tap passes through the shared debounce flag, so a tap on any of these views is ignored
    // if it arrives before the reset posted by a previous debounced tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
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
    // Edit, urge, delete, reject, try and delete2 all call the same onViewClicked, which must
    // branch on the tapped view's id.
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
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

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailActivity target = this.target;
    // Guards against a second unbind: the first call nulled target, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 27 fields are nulled in the order they were bound; activity code running after unbind
    // must not assume they are set.
    target.mTitleTv = null;
    target.mStatusTv = null;
    target.mPlanNameTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mPlanNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mPlanDateTv = null;
    target.mFlowLayout = null;
    target.mApplyExpandTv = null;
    target.mFlowRecyclerView = null;
    target.mRevocationStatusTv = null;
    target.mRevocationExpandTv = null;
    target.mRevocationFlowRecyclerView = null;
    target.mDescriptionTv = null;
    target.mTaskRecyclerView = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mScrollView = null;

    // Each listener is removed with setOnClickListener(null) before the reference is dropped;
    // reversing the two steps would leave the listener attached and unreachable from here.
    backIvView.setOnClickListener(null);
    backIvView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
  }
}
