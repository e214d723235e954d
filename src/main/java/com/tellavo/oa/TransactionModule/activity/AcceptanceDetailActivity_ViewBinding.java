/*
 * Connects an AcceptanceDetailActivity to the views of its layout and later releases them. The
 * constructor finds each view by id under a root view and stores it in a field of the activity.
 * For fourteen clickable views it also attaches a debouncing listener that forwards every click to
 * the activity's single onViewClicked method, which tells the views apart by id. Those clickable
 * views are also held here, so that unbind can detach their listeners and then clear both these
 * references and the activity's fields. Each instance binds once in its constructor, and unbind
 * may be called only once after that.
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

public class AcceptanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AcceptanceDetailActivity target;

  /**
   * Each View field from here down keeps one clickable view found in the constructor, so that
   * unbind can remove its listener; of these, only load_more_tv also gets a field on the activity.
   */
  private View loadMoreTvView;

  private View backIvView;

  private View revocationLayoutView;

  private View urgeLayoutView;

  private View deleteLayoutView;

  private View tryLayoutView;

  private View rejectBtnLayoutView;

  private View rejectLayoutView;

  private View passLayoutView;

  private View approvalBtnLayoutView;

  private View delete2LayoutView;

  private View editLayoutView;

  private View applyExpandLayoutView;

  private View revocationExpandLayoutView;

  /**
   * Searches the whole activity window by using the decor view as the root, so the activity's
   * content view must already be set or the required lookups fail.
   */
  public AcceptanceDetailActivity_ViewBinding(AcceptanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs all lookups in order. A required view that is absent, or of a different class than
   * requested, makes the ButterKnife lookup throw, and the quoted description (such as "field
   * 'mTitleTv'") names the member in that error. Fields assigned before a failing lookup keep
   * their values.
   */
  public AcceptanceDetailActivity_ViewBinding(final AcceptanceDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener; it is reassigned before every
    // use.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mDeliveryNoteTv = Utils.findRequiredViewAsType(source, R.id.delivery_note_tv, "field 'mDeliveryNoteTv'", TextView.class);
    target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
    target.mDeliverymanNameTv = Utils.findRequiredViewAsType(source, R.id.deliveryman_name_tv, "field 'mDeliverymanNameTv'", TextView.class);
    target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
    target.mAccepterAvatarIv = Utils.findRequiredViewAsType(source, R.id.accepter_avatar_iv, "field 'mAccepterAvatarIv'", CircleAvatarView.class);
    target.mAccepterNameTv = Utils.findRequiredViewAsType(source, R.id.accepter_name_tv, "field 'mAccepterNameTv'", TextView.class);
    target.mAcceptanceDateTv = Utils.findRequiredViewAsType(source, R.id.acceptance_date_tv, "field 'mAcceptanceDateTv'", TextView.class);
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // load_more_tv is both a field and a click target, so it is fetched untyped first and then
    // cast separately for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // DebouncingOnClickListener lets one click through and then ignores further clicks on any
    // debounced view until the main thread has run its re-enable post, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // From here on each view is bound for clicks only; the activity has no field for it, so the
    // only reference to it lives in this binding.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
    rejectBtnLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    passLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
    approvalBtnLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call at most once. Afterwards the activity's view fields are null, so any later code that
   * reads them gets null.
   */
  @Override
  public void unbind() {
    AcceptanceDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer refers to the activity from this
    // point on.
    this.target = null;

    // Drops the activity's references to its views so they can be released along with the old view
    // tree.
    target.mTitleTv = null;
    target.mBusinessNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mDeliveryNoteTv = null;
    target.mSupplierNameTv = null;
    target.mDeliverymanNameTv = null;
    target.mBusinessNameTv2 = null;
    target.mAccepterAvatarIv = null;
    target.mAccepterNameTv = null;
    target.mAcceptanceDateTv = null;
    target.mInventoryRecyclerView = null;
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

    // Each anonymous listener captures the activity as target, so the listeners are removed from
    // the views before the references are dropped. Otherwise a view that outlives this binding
    // would keep the activity reachable and still forward clicks to it.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    rejectBtnLayoutView.setOnClickListener(null);
    rejectBtnLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    approvalBtnLayoutView.setOnClickListener(null);
    approvalBtnLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
  }
}
