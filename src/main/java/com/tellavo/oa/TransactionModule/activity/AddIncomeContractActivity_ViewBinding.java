/*
 * Connects the contract-entry screen's widgets to the activity that shows them, and wires every
 * tappable row and button to that activity's one click method. The constructor finds each view by
 * its resource id under a root view and stores it in the activity's own fields. It keeps in its
 * own fields each view that got a listener. unbind() is the matching teardown: it nulls the
 * activity's fields and detaches every listener. The constructor must run once, after the layout
 * is in place, and unbind() may run at most once after it.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implements the ButterKnife Unbinder contract, so the holder of this object only needs unbind()
 * to release every view and listener set up here.
 */
public class AddIncomeContractActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is null once unbind() has run, and unbind() uses
   * that as its used-up marker.
   */
  private AddIncomeContractActivity target;

  /**
   * Each view field like this one keeps a view that got a click listener, so unbind() can detach
   * that same listener later; this one holds the view found for load_more_tv.
   */
  private View view2131231517;

  /**
   * Holds the back_iv view; it has no matching field on the activity and is kept here only for
   * unbinding.
   */
  private View view2131230910;

  private View view2131232139;

  private View view2131232128;

  private View view2131232080;

  private View view2131232104;

  private View view2131232155;

  private View view2131232083;

  private View view2131232081;

  private View view2131232079;

  private View view2131232078;

  private View view2131232127;

  private View view2131232072;

  private View view2131230785;

  private View view2131232425;

  private View view2131232029;

  private View view2131232250;

  private View view2131232206;

  private View view2131231555;

  private View view2131231475;

  private View view2131232162;

  /**
   * Binds against the activity's whole window, so it works for any view id that is somewhere in
   * the content that setContentView put in place.
   */
  public AddIncomeContractActivity_ViewBinding(AddIncomeContractActivity target) {
    // The decor view is the window's top view, so it holds every view of the inflated layout; if
    // this runs before the layout is set, the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all the binding work; the other constructor passes in the decor view as source, and a
   * caller could pass another root that holds the same ids.
   */
  public AddIncomeContractActivity_ViewBinding(final AddIncomeContractActivity target, View source) {
    this.target = target;

    // One local reused for each view that needs a listener, because it is found once, then stored
    // and given a listener.
    View view;
    // findRequiredViewAsType throws if no view with the id exists under source or if it is not of
    // the given class; the quoted text names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    // The three subcontract check boxes are bound only as fields here; the click listeners go on
    // their enclosing layout rows further down.
    target.mSpecializedSubcontractCb = Utils.findRequiredViewAsType(source, R.id.specialized_subcontract_rb, "field 'mSpecializedSubcontractCb'", CheckBox.class);
    target.mMaterialSubcontractCb = Utils.findRequiredViewAsType(source, R.id.material_subcontract_rb, "field 'mMaterialSubcontractCb'", CheckBox.class);
    target.mLaborSubcontractCb = Utils.findRequiredViewAsType(source, R.id.labor_subcontract_rb, "field 'mLaborSubcontractCb'", CheckBox.class);
    target.mContractNameEt = Utils.findRequiredViewAsType(source, R.id.contract_name_et, "field 'mContractNameEt'", EditText.class);
    target.mContractNumEt = Utils.findRequiredViewAsType(source, R.id.contract_num_et, "field 'mContractNumEt'", EditText.class);
    // The avatar is a custom view class, so the type check here needs the layout to declare that
    // exact class or a subclass of it.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mContractDateTv = Utils.findRequiredViewAsType(source, R.id.contract_date_tv, "field 'mContractDateTv'", TextView.class);
    target.mFirstPartyTv = Utils.findRequiredViewAsType(source, R.id.first_party_tv, "field 'mFirstPartyTv'", TextView.class);
    target.mFirstPartyRepresentativeEt = Utils.findRequiredViewAsType(source, R.id.first_party_representative_et, "field 'mFirstPartyRepresentativeEt'", EditText.class);
    target.mFirstPartyRepresentativePhoneEt = Utils.findRequiredViewAsType(source, R.id.first_party_representative_phone_et, "field 'mFirstPartyRepresentativePhoneEt'", EditText.class);
    target.mSecondPartyTv = Utils.findRequiredViewAsType(source, R.id.second_party_tv, "field 'mSecondPartyTv'", TextView.class);
    target.mSecondPartyRepresentativeEt = Utils.findRequiredViewAsType(source, R.id.second_party_representative_et, "field 'mSecondPartyRepresentativeEt'", EditText.class);
    target.mSecondPartyRepresentativePhoneEt = Utils.findRequiredViewAsType(source, R.id.second_party_representative_phone_et, "field 'mSecondPartyRepresentativePhoneEt'", EditText.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mContractStartDateTv = Utils.findRequiredViewAsType(source, R.id.contart_start_date_tv, "field 'mContractStartDateTv'", TextView.class);
    target.mContractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contract_end_date_tv, "field 'mContractEndDateTv'", TextView.class);
    target.mConstructionStartDateTv = Utils.findRequiredViewAsType(source, R.id.construction_start_date_tv, "field 'mConstructionStartDateTv'", TextView.class);
    target.mConstructionEndDateTv = Utils.findRequiredViewAsType(source, R.id.construction_end_date_tv, "field 'mConstructionEndDateTv'", TextView.class);
    target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'mPaymentMethodTv'", TextView.class);
    target.mClearingFormTv = Utils.findRequiredViewAsType(source, R.id.clearing_form_tv, "field 'mClearingFormTv'", TextView.class);
    target.mMainClauseEt = Utils.findRequiredViewAsType(source, R.id.main_clause_et, "field 'mMainClauseEt'", EditText.class);
    target.mCollectionTermsEt = Utils.findRequiredViewAsType(source, R.id.collection_terms_et, "field 'mCollectionTermsEt'", EditText.class);
    // The list views are only looked up here; adapters and layout managers, if any, must be set
    // elsewhere before they show rows.
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    target.mTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.total_contract_cost_tv, "field 'mTotalContractCostTv'", TextView.class);
    target.mTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.total_bidding_cost_tv, "field 'mTotalBiddingCostTv'", TextView.class);
    target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
    target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // This id is both an activity field and a click source, so the view is looked up once without
    // a type and the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    // castView does the same type check as findRequiredViewAsType and throws with the field's
    // description on a mismatch.
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    // Kept so unbind() can remove this listener; the activity field alone would be nulled before
    // the listener is cleared.
    view2131231517 = view;
    // DebouncingOnClickListener drops further clicks until its re-enable has been posted to the
    // main thread, so a fast double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to this same method with the clicked view, so
        // onViewClicked must tell the sources apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    // The loading and load-complete views are plain fields with no listener; only the load_more_tv
    // view above is clickable.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Views found with only a method description have no activity field, so the stored view field
    // is the only reference this class keeps to them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, each step follows the same three-part pattern: find the row, save it in its
    // own field, and attach a debounced listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    view2131232139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    view2131232128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of the five date rows, from contract date to construction end date, gets its own
    // listener, so the handler gets a distinct view for each date to pick.
    view = Utils.findRequiredView(source, R.id.select_contract_date_layout, "method 'onViewClicked'");
    view2131232080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_first_party_layout, "method 'onViewClicked'");
    view2131232104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_second_party_layout, "method 'onViewClicked'");
    view2131232155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_start_date_layout, "method 'onViewClicked'");
    view2131232083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_end_date_layout, "method 'onViewClicked'");
    view2131232081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_construction_start_date_layout, "method 'onViewClicked'");
    view2131232079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_construction_end_date_layout, "method 'onViewClicked'");
    view2131232078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The payment method and clearing form rows are clickable, but the text views that show their
    // values, bound above, are not.
    view = Utils.findRequiredView(source, R.id.select_payment_method_layout, "method 'onViewClicked'");
    view2131232127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_clearing_form_layout, "method 'onViewClicked'");
    view2131232072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-inventory and upload rows share the debounce with every other row, so a tap here
    // right after another tap can be dropped.
    view = Utils.findRequiredView(source, R.id.add_inventory_layout, "method 'onViewClicked'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131232425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Save and submit both go to the same handler, and the debounce means a quick double tap on
    // either one sends one click, not two.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131232029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These listeners sit on the subcontract layout rows; the check boxes found earlier inside
    // those rows get no listener of their own from this class.
    view = Utils.findRequiredView(source, R.id.specialized_subcontract_layout, "method 'onViewClicked'");
    view2131232206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.material_subcontract_layout, "method 'onViewClicked'");
    view2131231555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.labor_subcontract_layout, "method 'onViewClicked'");
    view2131231475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tax rate row is the last binding; any id added later needs a matching field here and
    // matching lines in unbind().
    view = Utils.findRequiredView(source, R.id.select_tax_rate_layout, "method 'onViewClicked'");
    view2131232162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor: it clears the activity's view fields, then detaches each stored
   * listener, and it can run only once.
   */
  @Override
  public void unbind() {
    // Read into a local first, so the field can be cleared at once while the rest of the method
    // still reaches the activity.
    AddIncomeContractActivity target = this.target;
    // A second call finds target already null and fails here instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets marks the binding as used up even if a later step
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so code that uses a field
    // after unbind sees null, not a stale view.
    target.mScrollView = null;
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mSpecializedSubcontractCb = null;
    target.mMaterialSubcontractCb = null;
    target.mLaborSubcontractCb = null;
    target.mContractNameEt = null;
    target.mContractNumEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mContractDateTv = null;
    target.mFirstPartyTv = null;
    target.mFirstPartyRepresentativeEt = null;
    target.mFirstPartyRepresentativePhoneEt = null;
    target.mSecondPartyTv = null;
    target.mSecondPartyRepresentativeEt = null;
    target.mSecondPartyRepresentativePhoneEt = null;
    target.mAmountEt = null;
    target.mAmountUpperCaseTv = null;
    target.mContractStartDateTv = null;
    target.mContractEndDateTv = null;
    target.mConstructionStartDateTv = null;
    target.mConstructionEndDateTv = null;
    target.mPaymentMethodTv = null;
    target.mClearingFormTv = null;
    target.mMainClauseEt = null;
    target.mCollectionTermsEt = null;
    target.mInventoryRecyclerView = null;
    target.mTotalContractCostTv = null;
    target.mTotalBiddingCostTv = null;
    target.mTaxRateTv = null;
    target.mTaxAmountTv = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Each listener is an anonymous class that holds the final target from the constructor, so
    // removing it cuts that link from the view back to the activity.
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232139.setOnClickListener(null);
    view2131232139 = null;
    view2131232128.setOnClickListener(null);
    view2131232128 = null;
    view2131232080.setOnClickListener(null);
    view2131232080 = null;
    view2131232104.setOnClickListener(null);
    view2131232104 = null;
    view2131232155.setOnClickListener(null);
    view2131232155 = null;
    view2131232083.setOnClickListener(null);
    view2131232083 = null;
    view2131232081.setOnClickListener(null);
    view2131232081 = null;
    view2131232079.setOnClickListener(null);
    view2131232079 = null;
    view2131232078.setOnClickListener(null);
    view2131232078 = null;
    view2131232127.setOnClickListener(null);
    view2131232127 = null;
    view2131232072.setOnClickListener(null);
    view2131232072 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131232206.setOnClickListener(null);
    view2131232206 = null;
    view2131231555.setOnClickListener(null);
    view2131231555 = null;
    view2131231475.setOnClickListener(null);
    view2131231475 = null;
    // After this last pair, the binding keeps no view or activity reference, and a new binding is
    // needed to bind again.
    view2131232162.setOnClickListener(null);
    view2131232162 = null;
  }
}
