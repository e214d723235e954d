/*
 * Connects a FollowDetailActivity to its layout. The constructor finds forty views by id and
 * stores them in the activity's fields, then gives eleven more views a debounced click listener
 * that calls the activity's onViewClicked. The binding keeps its own references to the target and
 * to the eleven click views. unbind later clears the fields and the listeners in the same two
 * groups. It must run once, after construction, on the UI thread.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class FollowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private FollowDetailActivity target;

  /**
   * The activity has no fields for these eleven click views; they are held here only so unbind can
   * remove their listeners.
   */
  private View backIvView;
  private View revocationExpandLayoutView;
  private View applyExpandLayoutView;
  private View passLayoutView;
  private View rejectLayoutView;
  private View editLayoutView;
  private View deleteLayoutView;
  private View delete2LayoutView;
  private View tryLayoutView;
  private View revocationLayoutView;
  private View urgeLayoutView;

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
    // Searches from the window's decor view, so every id below must be somewhere in the activity's
    // content tree; the content view therefore has to be set before this runs, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowDetailActivity_ViewBinding(final FollowDetailActivity target, View source) {
    // Stored first so unbind can later reach the activity's fields; the click listeners capture
    // the final parameter, not this field.
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // so a layout that drops or retypes one of these views fails here at bind time rather than
    // later with a null. The quoted field name only appears in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mFollowNameTv = Utils.findRequiredViewAsType(source, R.id.follow_name_tv, "field 'mFollowNameTv'", TextView.class);
    // Avatar views are bound as CircleAvatarView, so the layout must declare that class for these
    // three ids, not a plain image view.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    // Both flow lists and the attachment list are plain RecyclerView fields; any adapter or layout
    // manager is left to the activity.
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_rv, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_rv, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mFollowNameTv2 = Utils.findRequiredViewAsType(source, R.id.follow_name_tv2, "field 'mFollowNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mFollowDateTv = Utils.findRequiredViewAsType(source, R.id.follow_date_tv, "field 'mFollowDateTv'", TextView.class);
    target.mFollowMethodTv = Utils.findRequiredViewAsType(source, R.id.follow_method_tv, "field 'mFollowMethodTv'", TextView.class);
    // The two check boxes are bound like the text views; no change listener is attached here.
    target.mIsChangeContactCb = Utils.findRequiredViewAsType(source, R.id.is_change_contact_cb, "field 'mIsChangeContactCb'", CheckBox.class);
    target.mContactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'mContactNameTv'", TextView.class);
    target.mContactNameTipsTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tips_tv, "field 'mContactNameTipsTv'", TextView.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mPositionTipsTv = Utils.findRequiredViewAsType(source, R.id.position_tips_tv, "field 'mPositionTipsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.phone_tips_tv, "field 'mPhoneTipsTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTv'", TextView.class);
    target.mEmailTipsTv = Utils.findRequiredViewAsType(source, R.id.email_tips_tv, "field 'mEmailTipsTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mIsNextFollowCb = Utils.findRequiredViewAsType(source, R.id.is_next_follow_cb, "field 'mIsNextFollowCb'", CheckBox.class);
    target.mNextPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.next_person_avatar_iv, "field 'mNextPersonAvatarIv'", CircleAvatarView.class);
    target.mNextPersonNameTv = Utils.findRequiredViewAsType(source, R.id.next_person_name_tv, "field 'mNextPersonNameTv'", TextView.class);
    target.mNextFollowDateTv = Utils.findRequiredViewAsType(source, R.id.next_follow_date_tv, "field 'mNextFollowDateTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_rv, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    // The last field lookup; after it only click views remain, and a missing field id above stops
    // the constructor before any listener is set.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // A debouncing listener drops a click that arrives before the main thread has run again after
    // the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, so onViewClicked must tell the eleven sources apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern as back_iv: required lookup, stored reference for unbind, and a debounced
    // forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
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
    // Pass and reject views share the single onViewClicked entry point; what each does is decided
    // there, not here.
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
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_layout and delete2_layout are separate ids with separate listeners, even though both
    // call the same method.
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    delete2LayoutView = view;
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
    // The eleventh and last click view; unbind releases the click views in this same order.
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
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
    // Copies the target into a local and clears the field before anything else, so a second call
    // hits the null check and throws instead of working on released views.
    FollowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; activity code that runs
    // after unbind will see null in each of these.
    target.mTitleTv = null;
    target.mScrollView = null;
    target.mStatusTv = null;
    target.mRevocationStatusTv = null;
    target.mFollowNameTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mRevocationExpandTv = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mFlowRecyclerView = null;
    target.mFollowNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mFollowDateTv = null;
    target.mFollowMethodTv = null;
    target.mIsChangeContactCb = null;
    target.mContactNameTv = null;
    target.mContactNameTipsTv = null;
    target.mPositionTv = null;
    target.mPositionTipsTv = null;
    target.mPhoneTv = null;
    target.mPhoneTipsTv = null;
    target.mEmailTv = null;
    target.mEmailTipsTv = null;
    target.mDescriptionTv = null;
    target.mIsNextFollowCb = null;
    target.mNextPersonAvatarIv = null;
    target.mNextPersonNameTv = null;
    target.mNextFollowDateTv = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowLayout = null;

    // Removing each listener frees the anonymous listener, which holds the target, from the view
    // before the binding lets go of the view itself.
    backIvView.setOnClickListener(null);
    backIvView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    // The last release; after this the binding holds no views and cannot be bound again.
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
  }
}
