/*
 * Wires ProjectContractDetailActivity to its layout. The constructor fills 47 activity fields,
 * covering the contract header, both parties and their representatives, amounts and dates, payment
 * and tax details, the inventory list with its load-more footer, attachments, and the apply and
 * revocation flows. It also sends taps on twelve views, load_more_tv among them, to onViewClicked.
 * The binding keeps the target and those twelve views so that unbind can null every field, detach
 * every listener and refuse a second call. Binding requires the content view to be set and every
 * id to exist with the expected class.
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
public class ProjectContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind nulls it first to detect repeat calls.
   */
  private ProjectContractDetailActivity target;

  /**
   * Twelve clicked views are kept for unbind: eleven have no field, and loadMoreTvView is the same
   * view stored in mLoadMoreTv.
   */
  private View rejectLayoutView;
  private View passLayoutView;
  private View urgeLayoutView;
  private View revocationLayoutView;
  private View backIvView;
  private View loadMoreTvView;
  private View revocationExpandLayoutView;
  private View applyExpandLayoutView;
  private View editLayoutView;
  private View deleteLayoutView;
  private View delete2LayoutView;
  private View tryLayoutView;

  @UiThread
  public ProjectContractDetailActivity_ViewBinding(ProjectContractDetailActivity target) {
    // Searches the window's decor view, which holds the content view only after setContentView;
    // binding earlier throws on the first required id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectContractDetailActivity_ViewBinding(final ProjectContractDetailActivity target, View source) {
    // The target is stored for unbind, while the listeners capture the final target parameter
    // directly.
    this.target = target;

    // Scratch reference shared by every click lookup; each lookup copies it into its own field
    // before the next one overwrites it.
    View view;
    // Each of these lookups finds and casts in one step; a missing id or a view of another class
    // throws IllegalStateException naming the quoted field, and fields bound earlier stay
    // assigned.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    // contract_name_tv2 is bound here and contract_name_tv further down; the two ids give two
    // different fields.
    target.mContractNameTv2 = Utils.findRequiredViewAsType(source, R.id.contract_name_tv2, "field 'mContractNameTv2'", TextView.class);
    // The two CheckBox fields are bound as references only; this binding attaches no listener to
    // them.
    target.mContractTypeCb = Utils.findRequiredViewAsType(source, R.id.contract_type_cb, "field 'mContractTypeCb'", CheckBox.class);
    target.mContractPricingCb = Utils.findRequiredViewAsType(source, R.id.contract_pricing_cb, "field 'mContractPricingCb'", CheckBox.class);
    target.mContractNumTv = Utils.findRequiredViewAsType(source, R.id.contract_num_tv, "field 'mContractNumTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mContractDateTv = Utils.findRequiredViewAsType(source, R.id.contract_date_tv, "field 'mContractDateTv'", TextView.class);
    // Party A and party B each have name, representative and phone ids, bound as six separate
    // TextViews.
    target.mPartyANameTv = Utils.findRequiredViewAsType(source, R.id.party_a_name_tv, "field 'mPartyANameTv'", TextView.class);
    target.mPartyARepresentativeTv = Utils.findRequiredViewAsType(source, R.id.party_a_representative_tv, "field 'mPartyARepresentativeTv'", TextView.class);
    target.mPartyARepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.party_a_representative_phone_tv, "field 'mPartyARepresentativePhoneTv'", TextView.class);
    target.mPartyBNameTv = Utils.findRequiredViewAsType(source, R.id.party_b_name_tv, "field 'mPartyBNameTv'", TextView.class);
    target.mPartyBRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.party_b_representative_tv, "field 'mPartyBRepresentativeTv'", TextView.class);
    target.mPartyBRepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.party_b_representative_phone_tv, "field 'mPartyBRepresentativePhoneTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    // The contract start and end dates and the construction start and end dates are four separate
    // TextView ids.
    target.mContractStartDateTv = Utils.findRequiredViewAsType(source, R.id.contract_start_date_tv, "field 'mContractStartDateTv'", TextView.class);
    target.mContractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contract_end_date_tv, "field 'mContractEndDateTv'", TextView.class);
    target.mConstructionStartDateTv = Utils.findRequiredViewAsType(source, R.id.construction_start_date_tv, "field 'mConstructionStartDateTv'", TextView.class);
    target.mConstructionEndDateTv = Utils.findRequiredViewAsType(source, R.id.construction_end_date_tv, "field 'mConstructionEndDateTv'", TextView.class);
    target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'mPaymentMethodTv'", TextView.class);
    target.mClearingFormTv = Utils.findRequiredViewAsType(source, R.id.clearing_form_tv, "field 'mClearingFormTv'", TextView.class);
    target.mMainClauseTv = Utils.findRequiredViewAsType(source, R.id.main_clause_tv, "field 'mMainClauseTv'", TextView.class);
    target.mCollectionTermsTv = Utils.findRequiredViewAsType(source, R.id.collection_terms_tv, "field 'mCollectionTermsTv'", TextView.class);
    // The cost, tax amount and tax rate views are bound as TextViews; this binding sets no text on
    // them.
    target.mTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.total_contract_cost_tv, "field 'mTotalContractCostTv'", TextView.class);
    target.mTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.total_bidding_cost_tv, "field 'mTotalBiddingCostTv'", TextView.class);
    target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
    target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // The inventory list is bound together with its footer views: load_more_tv, load_complete_tv
    // and loading_layout follow directly below.
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recyclerView, "field 'mInventoryRecyclerView'", RecyclerView.class);
    // load_more_tv is the only view here that is both a field and a click source, so it is found
    // once, cast into mLoadMoreTv, stored again for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // A DebouncingOnClickListener only forwards a tap while a flag shared by all such listeners is
    // set. For example, two quick taps on load_more_tv give one onViewClicked call, because the
    // first clears the flag and the reset is posted to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    // mLoadingLayout is a LinearLayout; the cast fails if the layout puts another view class at
    // loading_layout.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mContractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerView, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // The attachment list and its empty tip are both required; a view set to GONE is still found,
    // so the layout must include both.
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recyclerView, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_recyclerView, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    rejectLayoutView = view;
    // All twelve listeners call the same onViewClicked with the tapped view, so the activity must
    // branch on its id.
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
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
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
    // back_iv is registered in the middle of this block; the order of listener registrations has
    // no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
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
    // delete2_layout and delete_layout are separate ids, each with its own listener and stored
    // reference.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectContractDetailActivity target = this.target;
    // The first unbind nulls target, so this check makes every later call throw before touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 47 fields are nulled, mLoadMoreTv included; activity code that runs after unbind sees
    // null in each.
    target.mTitleTv = null;
    target.mScrollView = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mProjectNameTv = null;
    target.mContractNameTv2 = null;
    target.mContractTypeCb = null;
    target.mContractPricingCb = null;
    target.mContractNumTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mContractDateTv = null;
    target.mPartyANameTv = null;
    target.mPartyARepresentativeTv = null;
    target.mPartyARepresentativePhoneTv = null;
    target.mPartyBNameTv = null;
    target.mPartyBRepresentativeTv = null;
    target.mPartyBRepresentativePhoneTv = null;
    target.mAmountTv = null;
    target.mAmountUpperCaseTv = null;
    target.mContractStartDateTv = null;
    target.mContractEndDateTv = null;
    target.mConstructionStartDateTv = null;
    target.mConstructionEndDateTv = null;
    target.mPaymentMethodTv = null;
    target.mClearingFormTv = null;
    target.mMainClauseTv = null;
    target.mCollectionTermsTv = null;
    target.mTotalContractCostTv = null;
    target.mTotalBiddingCostTv = null;
    target.mTaxAmountTv = null;
    target.mTaxRateTv = null;
    target.mDescriptionTv = null;
    target.mInventoryRecyclerView = null;
    target.mLoadMoreTv = null;
    target.mLoadCompleteTv = null;
    target.mLoadingLayout = null;
    target.mContractNameTv = null;
    target.mRevocationStatusTv = null;
    target.mApplyExpandTv = null;
    target.mFlowRecyclerView = null;
    target.mFlowLayout = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mRevocationExpandTv = null;
    target.mRevocationFlowRecyclerView = null;

    // The stored views cannot be null here, since every findRequiredView either returned a view or
    // threw during construction.
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    // loadMoreTvView still holds the view even though mLoadMoreTv was nulled above, so its
    // listener can be detached here.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    // This is the last listener removed; once all twelve are detached, no view holds a reference
    // to the activity through this binding.
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
  }
}
