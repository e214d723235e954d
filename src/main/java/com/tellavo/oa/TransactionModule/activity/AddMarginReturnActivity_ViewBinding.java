/*
 * Connects the margin return form to its layout: fifteen activity fields are filled from views
 * found by id, then six more views get click listeners that all call onViewClicked, and unbind
 * undoes the fields and listeners once. A missing id or wrong class throws at the first failing
 * lookup, leaving earlier fields set.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
public class AddMarginReturnActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already cleared.
   */
  private AddMarginReturnActivity target;

  /**
   * The six click-only views are held here solely so unbind can remove their listeners.
   */
  private View backIvView;
  private View uploadLayoutView;
  private View selectProjectLayoutView;
  private View selectMarginLayoutView;
  private View saveTvView;
  private View submitTvView;

  @UiThread
  public AddMarginReturnActivity_ViewBinding(AddMarginReturnActivity target) {
    // Roots the lookups at the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMarginReturnActivity_ViewBinding(final AddMarginReturnActivity target, View source) {
    this.target = target;

    View view;
    // mNumTv is bound to num_tv here, a different layout id from the project_num_tv that the bid
    // plan screen uses for a field of the same name.
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mMarginNameTv = Utils.findRequiredViewAsType(source, R.id.margin_name_tv, "field 'mMarginNameTv'", TextView.class);
    target.mSelectMarginTipsIv = Utils.findRequiredViewAsType(source, R.id.select_margin_tips_iv, "field 'mSelectMarginTipsIv'", ImageView.class);
    // The typed lookup requires a CircleAvatarView under this id, or it throws with the quoted
    // description.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
    target.mPaymentDateTv = Utils.findRequiredViewAsType(source, R.id.payment_date_tv, "field 'mPaymentDateTv'", TextView.class);
    target.mReturnDateTv = Utils.findRequiredViewAsType(source, R.id.return_date_tv, "field 'mReturnDateTv'", TextView.class);
    target.mMarginStatusTv = Utils.findRequiredViewAsType(source, R.id.margin_status_tv, "field 'mMarginStatusTv'", TextView.class);
    target.mAmountOfMarginTv = Utils.findRequiredViewAsType(source, R.id.amount_of_margin_tv, "field 'mAmountOfMarginTv'", TextView.class);
    // Only the return amount and the description are bound as EditText; the margin amount, dates
    // and status above are TextViews.
    target.mAmountOfReturnEt = Utils.findRequiredViewAsType(source, R.id.amount_of_return_et, "field 'mAmountOfReturnEt'", EditText.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Each listener captures the final target, so it calls the activity until unbind clears the
    // listener, regardless of this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener order has no effect on handling, but a missing id stops binding at that point
    // and leaves the earlier listeners attached.
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_margin_layout, "method 'onViewClicked'");
    selectMarginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save and submit both reach onViewClicked, which must tell them apart by the clicked view's
    // id; debouncing drops a second click handled before the shared flag is reset.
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
    AddMarginReturnActivity target = this.target;
    // A second call to unbind throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumTv = null;
    target.mProjectNameTv = null;
    target.mMarginNameTv = null;
    target.mSelectMarginTipsIv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplicationDateTv = null;
    target.mPaymentDateTv = null;
    target.mReturnDateTv = null;
    target.mMarginStatusTv = null;
    target.mAmountOfMarginTv = null;
    target.mAmountOfReturnEt = null;
    target.mDescriptionEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removing the listeners stops the views from referencing the activity through target; the
    // stored views are non-null only if the constructor completed.
    backIvView.setOnClickListener(null);
    backIvView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectMarginLayoutView.setOnClickListener(null);
    selectMarginLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
