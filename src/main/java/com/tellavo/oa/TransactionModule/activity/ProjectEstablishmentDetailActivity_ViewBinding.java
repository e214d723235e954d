/*
 * Connects ProjectEstablishmentDetailActivity to its layout. The constructor looks up forty-one
 * views by id and stores them in the activity's fields. It then attaches a listener to eleven more
 * views, and that listener forwards every click to the activity's single onViewClicked handler,
 * which must tell the views apart by id. The binding keeps the target and each clickable view in
 * its own fields so that unbind can later null the activity's fields, detach every listener and
 * drop its own references. The calls go in a fixed order: construct once, then unbind once,
 * because a second unbind throws.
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
public class ProjectEstablishmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, and that null is how a repeated unbind is
   * detected.
   */
  private ProjectEstablishmentDetailActivity target;

  /**
   * Each clickable view is held here only so that unbind can remove the listener set on it, since
   * the activity keeps no field for these views.
   */
  private View backIvView;
  private View applyExpandLayoutView;
  private View revocationExpandLayoutView;
  private View editLayoutView;
  private View tryLayoutView;
  private View revocationLayoutView;
  private View urgeLayoutView;
  private View passLayoutView;
  private View rejectLayoutView;
  private View deleteLayoutView;
  private View delete2LayoutView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window. The content view must already be set, otherwise the required lookups throw.
   */
  @UiThread
  public ProjectEstablishmentDetailActivity_ViewBinding(ProjectEstablishmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both constructors end here. Any id below that is missing from the source hierarchy, or found
   * with another view type, makes the lookup throw, so this list, the layout and the activity's
   * fields must change together.
   */
  @UiThread
  public ProjectEstablishmentDetailActivity_ViewBinding(final ProjectEstablishmentDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is copied into its own field.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    // Both avatar views are bound as CircleAvatarView, so the layout must declare that class or a
    // subclass at these two ids.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mCooperationTypeTv = Utils.findRequiredViewAsType(source, R.id.cooperation_type_tv, "field 'mCooperationTypeTv'", TextView.class);
    // Separate from mProjectNameTv, which is bound last from the id without the 2 suffix. The two
    // fields hold two different views.
    target.mProjectNameTv2 = Utils.findRequiredViewAsType(source, R.id.project_name_tv2, "field 'mProjectNameTv2'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mMoneyTypeTv = Utils.findRequiredViewAsType(source, R.id.money_type_tv, "field 'mMoneyTypeTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mContactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'mContactNameTv'", TextView.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mEstablishmentDateTv = Utils.findRequiredViewAsType(source, R.id.establishment_date_tv, "field 'mEstablishmentDateTv'", TextView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mCompletionDateTv = Utils.findRequiredViewAsType(source, R.id.completion_date_tv, "field 'mCompletionDateTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mSupervisionUnitTv = Utils.findRequiredViewAsType(source, R.id.supervision_unit_tv, "field 'mSupervisionUnitTv'", TextView.class);
    target.mSupervisorNameTv = Utils.findRequiredViewAsType(source, R.id.supervisor_name_tv, "field 'mSupervisorNameTv'", TextView.class);
    target.mSupervisorPositionTv = Utils.findRequiredViewAsType(source, R.id.supervisor_position_tv, "field 'mSupervisorPositionTv'", TextView.class);
    target.mSupervisorPhoneTv = Utils.findRequiredViewAsType(source, R.id.supervisor_phone_tv, "field 'mSupervisorPhoneTv'", TextView.class);
    target.mSupervisorEmailTv = Utils.findRequiredViewAsType(source, R.id.supervisor_email_tv, "field 'mSupervisorEmailTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // The recycler views and the flow layout are only found here. No adapter or layout manager is
    // set by this binding.
    target.mMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recyclerView, "field 'mMemberRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_recyclerView, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerView, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recyclerView, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mProjectDescriptionTv = Utils.findRequiredViewAsType(source, R.id.project_description_tv, "field 'mProjectDescriptionTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // previous one, so a fast double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, which lets onViewClicked read its id to tell the eleven
        // sources apart.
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
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_layout and delete2_layout are separate ids bound to the same handler. Any difference
    // in what they do must come from onViewClicked reading the id.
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
   * Undoes the binding in three steps. It takes the target and nulls this.target, then nulls every
   * view field on the activity, then detaches and forgets each clickable view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProjectEstablishmentDetailActivity target = this.target;
    // A second call finds target null and throws here, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view tree be collected while the activity object lives on. The
    // activity must not use them after unbind.
    target.mTitleTv = null;
    target.mScrollView = null;
    target.mStatusTv = null;
    target.mRevocationStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mCooperationTypeTv = null;
    target.mProjectNameTv2 = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mMoneyTypeTv = null;
    target.mCompanyNameTv = null;
    target.mContactNameTv = null;
    target.mPositionTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mEstablishmentDateTv = null;
    target.mStartDateTv = null;
    target.mCompletionDateTv = null;
    target.mAmountTv = null;
    target.mAmountUpperCaseTv = null;
    target.mSupervisionUnitTv = null;
    target.mSupervisorNameTv = null;
    target.mSupervisorPositionTv = null;
    target.mSupervisorPhoneTv = null;
    target.mSupervisorEmailTv = null;
    target.mDescriptionTv = null;
    target.mMemberRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationFlowRecyclerView = null;
    target.mRevocationExpandTv = null;
    target.mFlowRecyclerView = null;
    target.mFlowLayout = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mProjectDescriptionTv = null;
    target.mProjectNameTv = null;

    // Removing each listener drops the view's reference to a listener whose doClick captured the
    // activity, so the views stop keeping the activity reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
  }
}
