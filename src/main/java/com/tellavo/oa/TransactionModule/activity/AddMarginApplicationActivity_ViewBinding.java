/*
 * Connects an activity's views and click handling to a view tree, then undoes that link. The
 * constructor finds fifteen required views by resource id, casts each to its declared type and
 * stores it in a field of the activity. It then finds eight clickable views and gives each a
 * debouncing listener that forwards to the activity's one onViewClicked method, keeping those
 * views in its own fields. unbind clears the activity's fields and removes every listener, and may
 * run only once per binding.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddMarginApplicationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private AddMarginApplicationActivity target;

  /**
   * Each view field keeps one clickable view so unbind can later remove its listener; the activity
   * holds no field for these views.
   */
  private View view2131230910;

  private View view2131232113;

  private View view2131232139;

  private View view2131232128;

  private View view2131232067;

  private View view2131232100;

  private View view2131232029;

  private View view2131232250;

  /**
   * Searches from the window's decor view, so the layout must already be set on the activity or
   * the required lookups below fail.
   */
  public AddMarginApplicationActivity_ViewBinding(AddMarginApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target receives the found views and the click
   * callbacks.
   */
  public AddMarginApplicationActivity_ViewBinding(final AddMarginApplicationActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is copied into its own field.
    View view;
    // Throws if the id is missing from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mMarginTypeTv = Utils.findRequiredViewAsType(source, R.id.margin_type_tv, "field 'mMarginTypeTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
    target.mReceivingAccountNameEt = Utils.findRequiredViewAsType(source, R.id.receiving_account_name_et, "field 'mReceivingAccountNameEt'", EditText.class);
    target.mReceivingAccountBankEt = Utils.findRequiredViewAsType(source, R.id.receiving_account_bank_et, "field 'mReceivingAccountBankEt'", EditText.class);
    target.mReceivingAccountNumEt = Utils.findRequiredViewAsType(source, R.id.receiving_account_num_et, "field 'mReceivingAccountNumEt'", EditText.class);
    target.mEstimatedDateTv = Utils.findRequiredViewAsType(source, R.id.estimated_date_tv, "field 'mEstimatedDateTv'", TextView.class);
    target.mEstimatedAccountCycleEt = Utils.findRequiredViewAsType(source, R.id.estimated_account_cycle_et, "field 'mEstimatedAccountCycleEt'", EditText.class);
    target.mEstimatedDateRefundTv = Utils.findRequiredViewAsType(source, R.id.estimated_date_refund_tv, "field 'mEstimatedDateRefundTv'", TextView.class);
    target.mAmountOfMarginEt = Utils.findRequiredViewAsType(source, R.id.amount_of_margin_et, "field 'mAmountOfMarginEt'", EditText.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The quoted text names the bound method in the error raised if back_iv is absent.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // The debouncing listener drops a click that follows another too closely and passes the rest
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view on, so the single handler must branch on which view it received.
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern for each selector layout: find, keep in a field, forward clicks to the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.select_margin_type_layout, "method 'onViewClicked'");
    view2131232113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    view2131232139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    view2131232128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_application_date_layout, "method 'onViewClicked'");
    view2131232067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_estimated_date_layout, "method 'onViewClicked'");
    view2131232100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Save and submit share the handler with the other views, so they are told apart only by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131232029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Must not run twice; the second call throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are cleared.
    AddMarginApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later call hit the check above.
    this.target = null;

    // Releases the activity's references to the views found by the constructor.
    target.mMarginTypeTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplicationDateTv = null;
    target.mReceivingAccountNameEt = null;
    target.mReceivingAccountBankEt = null;
    target.mReceivingAccountNumEt = null;
    target.mEstimatedDateTv = null;
    target.mEstimatedAccountCycleEt = null;
    target.mEstimatedDateRefundTv = null;
    target.mAmountOfMarginEt = null;
    target.mDescriptionEt = null;
    target.mFlowRecyclerView = null;

    // Each listener is removed before its field is nulled, since afterward no reference to that
    // view remains here.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232113.setOnClickListener(null);
    view2131232113 = null;
    view2131232139.setOnClickListener(null);
    view2131232139 = null;
    view2131232128.setOnClickListener(null);
    view2131232128 = null;
    view2131232067.setOnClickListener(null);
    view2131232067 = null;
    view2131232100.setOnClickListener(null);
    view2131232100 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;
    // Last of the eight clickable views; after this the binding holds no views and no target.
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
