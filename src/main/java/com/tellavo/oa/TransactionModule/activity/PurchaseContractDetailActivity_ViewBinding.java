/*
 * Binds a contract detail screen to its activity. The constructor looks up the screen's text
 * fields, avatar views, several lists, a scroll container and status layouts, and stores each into
 * a field on the activity. It then registers debounced click handlers on the load-more label, the
 * back icon and a set of action and expand layouts, and every handler calls the same onViewClicked
 * with the tapped view. Each lookup is required, so a missing id or a wrong view type stops
 * construction with an exception. Calling unbind nulls all of those fields, detaches each handler
 * and may run only once.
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

public class PurchaseContractDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here means the
   * bindings are already gone.
   */
  private PurchaseContractDetailActivity target;

  /**
   * Raw view behind mLoadMoreTv, kept so unbind can still remove its listener after the field on
   * the activity is nulled.
   */
  private View loadMoreTvView;

  /**
   * None of the click-only views from here down has a field on the activity, so these references
   * are the only way unbind can reach them to remove their listeners.
   */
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

  public PurchaseContractDetailActivity_ViewBinding(PurchaseContractDetailActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseContractDetailActivity_ViewBinding(final PurchaseContractDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the requested
    // class, and the quoted field name goes into that error message, so the first bad id stops the
    // binding with the fields before it already filled.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // The type check is against the custom avatar class, so the layout must declare that exact
    // view type for both avatar ids, not a plain image view.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mMaterialTypeTv = Utils.findRequiredViewAsType(source, R.id.material_type_tv, "field 'mMaterialTypeTv'", TextView.class);
    // A separate id from contract_name_tv, so the contract name appears in two distinct views that
    // the activity must fill on its own.
    target.mContractNameTv2 = Utils.findRequiredViewAsType(source, R.id.contract_name_tv2, "field 'mContractNameTv2'", TextView.class);
    target.mContractNumTv = Utils.findRequiredViewAsType(source, R.id.contract_num_tv, "field 'mContractNumTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mContractDateTv = Utils.findRequiredViewAsType(source, R.id.contract_date_tv, "field 'mContractDateTv'", TextView.class);
    target.mSupplierTv = Utils.findRequiredViewAsType(source, R.id.supplier_tv, "field 'mSupplierTv'", TextView.class);
    target.mSupplierRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.supplier_representative_tv, "field 'mSupplierRepresentativeTv'", TextView.class);
    target.mSupplierRepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.supplier_representative_phone_tv, "field 'mSupplierRepresentativePhoneTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mContractStartDateTv = Utils.findRequiredViewAsType(source, R.id.contract_start_date_tv, "field 'mContractStartDateTv'", TextView.class);
    target.mContractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contract_end_date_tv, "field 'mContractEndDateTv'", TextView.class);
    target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'mPaymentMethodTv'", TextView.class);
    target.mClearingFormTv = Utils.findRequiredViewAsType(source, R.id.clearing_form_tv, "field 'mClearingFormTv'", TextView.class);
    target.mMainClauseTv = Utils.findRequiredViewAsType(source, R.id.main_clause_tv, "field 'mMainClauseTv'", TextView.class);
    target.mPaymentClauseTv = Utils.findRequiredViewAsType(source, R.id.payment_clause_tv, "field 'mPaymentClauseTv'", TextView.class);
    // Only the view is bound; no adapter or layout manager is set here.
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
    target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // Looked up once as a plain View because this label is both a field and a click target;
    // castView adds the TextView check for the field.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // The debouncing listener drops further clicks on any debounced view until a re-enable it
    // posts to the main thread has run, so one fast double tap calls onViewClicked once.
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
    // The field name and the id differ here; the view comes from revocation_recycler_view, and
    // renaming either side must keep this pairing.
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    // The expand label is bound as a field, but clicks are handled on apply_expand_layout further
    // down, so taps anywhere in that layout reach onViewClicked.
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // Bound for its click only; the activity has no field for the back icon.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on each action layout is bound for clicks alone, and all of them share
    // onViewClicked, so the view passed in is the only way to tell them apart.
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
    // reject_btn_layout and reject_layout are separate ids with separate listeners; a handler
    // branching on ids has to cover both.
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
    // A second delete target with its own id, distinct from delete_layout, so both reach
    // onViewClicked separately.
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
    // Clicks for the expand sections land on these wrapping layouts, not on the labels bound as
    // mApplyExpandTv and mRevocationExpandTv.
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

  @Override
  public void unbind() {
    PurchaseContractDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing bindings a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, so the activity stops holding the view tree once
    // unbinding is done.
    target.mTitleTv = null;
    target.mContractNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mMaterialTypeTv = null;
    target.mContractNameTv2 = null;
    target.mContractNumTv = null;
    target.mCompanyNameTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mContractDateTv = null;
    target.mSupplierTv = null;
    target.mSupplierRepresentativeTv = null;
    target.mSupplierRepresentativePhoneTv = null;
    target.mAmountTv = null;
    target.mAmountUpperCaseTv = null;
    target.mContractStartDateTv = null;
    target.mContractEndDateTv = null;
    target.mPaymentMethodTv = null;
    target.mClearingFormTv = null;
    target.mMainClauseTv = null;
    target.mPaymentClauseTv = null;
    target.mMaterialRecyclerView = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mTaxRateTv = null;
    target.mTaxAmountTv = null;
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

    // Listeners are removed through the stored view references, not the activity fields, which
    // were nulled above; each reference is then dropped too.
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
