/*
 * Connects the contract-entry activity's layout to its view fields and to its single click
 * handler. The constructor finds each view by resource id under a root view and assigns it into
 * the activity's fields. It attaches a debounced click listener to 18 tappable views, and every
 * listener forwards to the activity's onViewClicked(View). Those tappable views are also kept in
 * this object's own fields so that unbind() can detach the listeners later. unbind() is meant to
 * run once after a completed constructor; it nulls the activity's view fields, removes the
 * listeners, and throws if called again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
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

public class AddProjectContractActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind(), so a null value marks this binding
   * as already cleared and makes a second unbind() call throw.
   */
  private AddProjectContractActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind() can remove the
   * listener later. Only load_more_tv is also stored in an activity field; the other 17 views are
   * referenced only here.
   */
  private View loadMoreView;
  private View backIv;
  private View selectProjectLayout;
  private View selectPersonLayout;
  private View selectContractDateLayout;
  private View selectFirstPartyLayout;
  private View selectSecondPartyLayout;
  private View selectContractStartDateLayout;
  private View selectContractEndDateLayout;
  private View selectConstructionStartDateLayout;
  private View selectConstructionEndDateLayout;
  private View selectPaymentMethodLayout;
  private View selectClearingFormLayout;
  private View addInventoryLayout;
  private View uploadLayout;
  private View saveTv;
  private View submitTv;
  private View selectTaxRateLayout;

  /**
   * Binds an Activity whose content view is already set, searching from the window's decor view,
   * which contains the whole layout. Called before the content view exists, the first required
   * lookup would find nothing and throw.
   */
  public AddProjectContractActivity_ViewBinding(AddProjectContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched. target is final so that the anonymous
   * listeners below can capture it and call back into the activity.
   */
  public AddProjectContractActivity_ViewBinding(final AddProjectContractActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a listener and a stored reference for
    // unbind().
    View view;
    // Each lookup finds the id under source and casts it to the given class, and the quoted text
    // names the field in the exception raised when the id is absent or the view has another type.
    // A layout edit that drops or retypes a view therefore fails here at bind time. If a later
    // lookup throws, the fields and listeners assigned before it stay in place and no binder is
    // returned.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mContractNameEt = Utils.findRequiredViewAsType(source, R.id.contract_name_et, "field 'mContractNameEt'", EditText.class);
    target.mContractTypeRg = Utils.findRequiredViewAsType(source, R.id.contract_type_rg, "field 'mContractTypeRg'", RadioGroup.class);
    target.mContractPricingRg = Utils.findRequiredViewAsType(source, R.id.contract_pricing_rg, "field 'mContractPricingRg'", RadioGroup.class);
    target.mContractNumEt = Utils.findRequiredViewAsType(source, R.id.contract_num_et, "field 'mContractNumEt'", EditText.class);
    // The layout must declare a CircleAvatarView at person_avatar_iv; any other view class there
    // fails the cast during binding.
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
    // Binding only supplies the RecyclerView instances; no adapter or layout manager is set here.
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    target.mTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.total_contract_cost_tv, "field 'mTotalContractCostTv'", TextView.class);
    target.mTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.total_bidding_cost_tv, "field 'mTotalBiddingCostTv'", TextView.class);
    target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
    target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // load_more_tv is both a field and a click target, so it is looked up untyped first and cast
    // in a separate step; the description lists both uses for the error message.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    // Kept so unbind() can clear this view's listener, because the activity field alone is nulled
    // there.
    loadMoreView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so rapid taps on one or several of these views reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked must tell the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // From here on, the views are bound only for clicks and have no activity field; the
    // description reflects that, and a missing id still throws.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each select layout follows the same pattern: required lookup, a stored reference for
    // unbind(), then a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_date_layout, "method 'onViewClicked'");
    selectContractDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_first_party_layout, "method 'onViewClicked'");
    selectFirstPartyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_second_party_layout, "method 'onViewClicked'");
    selectSecondPartyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_start_date_layout, "method 'onViewClicked'");
    selectContractStartDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_end_date_layout, "method 'onViewClicked'");
    selectContractEndDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_construction_start_date_layout, "method 'onViewClicked'");
    selectConstructionStartDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_construction_end_date_layout, "method 'onViewClicked'");
    selectConstructionEndDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_payment_method_layout, "method 'onViewClicked'");
    selectPaymentMethodLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_clearing_form_layout, "method 'onViewClicked'");
    selectClearingFormLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_inventory_layout and upload_layout share the same handler and debounce as the other
    // views.
    view = Utils.findRequiredView(source, R.id.add_inventory_layout, "method 'onViewClicked'");
    addInventoryLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save_tv and submit_tv go through the same shared debounce, so a quick double tap does not
    // trigger a second call.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tax-rate layout is bound last; lookup order only decides which missing view throws
    // first.
    view = Utils.findRequiredView(source, R.id.select_tax_rate_layout, "method 'onViewClicked'");
    selectTaxRateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It works only on a completed binding, because it
   * dereferences all 18 stored views without null checks.
   */
  @Override
  public void unbind() {
    AddProjectContractActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field first marks the binding as used before any field is touched; the local
    // copy keeps the activity reachable for the rest of the method.
    this.target = null;

    // Nulling the activity's 37 view fields drops its references to the layout's views; code in
    // the activity that reads them afterwards sees null.
    target.mScrollView = null;
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mContractNameEt = null;
    target.mContractTypeRg = null;
    target.mContractPricingRg = null;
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

    // Each listener is an anonymous class that captured target, so removing it breaks the
    // reference from the view back to the activity. The stored view is nulled afterwards so this
    // object also lets go of it.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backIv.setOnClickListener(null);
    backIv = null;
    selectProjectLayout.setOnClickListener(null);
    selectProjectLayout = null;
    selectPersonLayout.setOnClickListener(null);
    selectPersonLayout = null;
    selectContractDateLayout.setOnClickListener(null);
    selectContractDateLayout = null;
    selectFirstPartyLayout.setOnClickListener(null);
    selectFirstPartyLayout = null;
    selectSecondPartyLayout.setOnClickListener(null);
    selectSecondPartyLayout = null;
    selectContractStartDateLayout.setOnClickListener(null);
    selectContractStartDateLayout = null;
    selectContractEndDateLayout.setOnClickListener(null);
    selectContractEndDateLayout = null;
    selectConstructionStartDateLayout.setOnClickListener(null);
    selectConstructionStartDateLayout = null;
    selectConstructionEndDateLayout.setOnClickListener(null);
    selectConstructionEndDateLayout = null;
    selectPaymentMethodLayout.setOnClickListener(null);
    selectPaymentMethodLayout = null;
    selectClearingFormLayout.setOnClickListener(null);
    selectClearingFormLayout = null;
    addInventoryLayout.setOnClickListener(null);
    addInventoryLayout = null;
    uploadLayout.setOnClickListener(null);
    uploadLayout = null;
    saveTv.setOnClickListener(null);
    saveTv = null;
    submitTv.setOnClickListener(null);
    submitTv = null;
    // Last of the 18 pairs; any view given a listener in the constructor needs a matching pair
    // here or its listener keeps pointing at the activity.
    selectTaxRateLayout.setOnClickListener(null);
    selectTaxRateLayout = null;
  }
}
