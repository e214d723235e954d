/*
 * Attaches the new-acceptance form to its layout: the constructor finds eighteen views by id for
 * the activity's fields, then finds ten more views that only receive click listeners, each calling
 * the activity's single onViewClicked. Lookups stop at the first missing id or mismatched class
 * with an exception, leaving the fields before it already assigned. unbind clears the eighteen
 * fields and the ten listeners and may run only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Binds the activity's view fields by id. The activity marks no click with @OnClick, so the ids
 * that onViewClicked switches on are wired to it here; unbind undoes both.
 */
public class AddAcceptanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding already cleared.
   */
  private AddAcceptanceActivity target;

  /**
   * These ten references exist only so unbind can remove the listeners; the activity has no fields
   * for them.
   */
  private View backIvView;
  private View selectProjectLayoutView;
  private View selectDeliveryNoteLayoutView;
  private View selectPersonLayoutView;
  private View selectDateLayoutView;
  private View selectDepositorLayoutView;
  private View selectDepositorDateLayoutView;
  private View uploadLayoutView;
  private View saveTvView;
  private View submitTvView;

  @UiThread
  public AddAcceptanceActivity_ViewBinding(AddAcceptanceActivity target) {
    // Takes the decor view as root, so setContentView must have run first; passing another root to
    // the two-argument constructor binds the views found under that root instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAcceptanceActivity_ViewBinding(final AddAcceptanceActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field and appears in the exception if the id is absent or
    // the view cannot be cast to the given class.
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mDeliveryNoteTv = Utils.findRequiredViewAsType(source, R.id.delivery_note_tv, "field 'mDeliveryNoteTv'", TextView.class);
    target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
    target.mDeliverymanNameEt = Utils.findRequiredViewAsType(source, R.id.deliveryman_name_et, "field 'mDeliverymanNameEt'", EditText.class);
    // Both avatar views must be CircleAvatarView, the app's own view class, or the typed lookup
    // throws.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // Only the reference is set; nothing here listens for its checked-change events.
    target.mDepositRg = Utils.findRequiredViewAsType(source, R.id.deposit_rg, "field 'mDepositRg'", RadioGroup.class);
    // Bound as a LinearLayout, so the layout must declare this id with that class or a subclass.
    target.mDepositorInfoLayout = Utils.findRequiredViewAsType(source, R.id.depositor_info_layout, "field 'mDepositorInfoLayout'", LinearLayout.class);
    target.mDepositorAvatarIv = Utils.findRequiredViewAsType(source, R.id.depositor_avatar_iv, "field 'mDepositorAvatarIv'", CircleAvatarView.class);
    target.mDepositorNameTv = Utils.findRequiredViewAsType(source, R.id.depositor_name_tv, "field 'mDepositorNameTv'", TextView.class);
    target.mDepositorDateTv = Utils.findRequiredViewAsType(source, R.id.depositor_date_tv, "field 'mDepositorDateTv'", TextView.class);
    // Three RecyclerViews are bound; nothing here sets an adapter or layout manager on them.
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mInventoryTipsTv = Utils.findRequiredViewAsType(source, R.id.inventory_tips_tv, "field 'mInventoryTipsTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Each anonymous listener captures the final target parameter, not this.target, so clearing
    // that field in unbind does not disconnect it; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayoutView = view;
    // All ten listeners are debouncing ones that share one flag, so after an accepted click, a
    // second click on any of them is dropped until the posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_delivery_note_layout, "method 'onViewClicked'");
    selectDeliveryNoteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_depositor_layout, "method 'onViewClicked'");
    selectDepositorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_depositor_date_layout, "method 'onViewClicked'");
    selectDepositorDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save and submit share onViewClicked with the eight other views, so the handler must branch
    // on the view's id to tell saving from submitting.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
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
    AddAcceptanceActivity target = this.target;
    // A second unbind throws here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views; activity code that runs after
    // unbind finds them null.
    target.mSelectProjectTipsIv = null;
    target.mProjectNameTv = null;
    target.mDeliveryNoteTv = null;
    target.mSupplierNameTv = null;
    target.mDeliverymanNameEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mRemarkEt = null;
    target.mDepositRg = null;
    target.mDepositorInfoLayout = null;
    target.mDepositorAvatarIv = null;
    target.mDepositorNameTv = null;
    target.mDepositorDateTv = null;
    target.mItemRecyclerView = null;
    target.mInventoryTipsTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Each stored view is set only once the constructor has finished, so these calls assume
    // binding succeeded; once removed, taps on these views no longer reach onViewClicked.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectDeliveryNoteLayoutView.setOnClickListener(null);
    selectDeliveryNoteLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    selectDepositorLayoutView.setOnClickListener(null);
    selectDepositorLayoutView = null;
    selectDepositorDateLayoutView.setOnClickListener(null);
    selectDepositorDateLayoutView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
