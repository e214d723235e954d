/*
 * Connects an AddPurchaseContractActivity to its layout through ButterKnife's Utils helpers. The
 * constructor looks up each required view by resource id and stores it in the activity's matching
 * field. It also attaches debounced click listeners that all forward to the activity's single
 * onViewClicked(View) method. The views that carry listeners are also kept in this object's own
 * fields so that unbind() can detach them later. Use runs construct first, then unbind exactly
 * once; unbind clears both the activity's view fields and these references, and a second call
 * throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddPurchaseContractActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound, set in the constructor; unbind() clears it and treats a null here as
   * proof that bindings were already released.
   */
  private AddPurchaseContractActivity target;

  /**
   * These View fields hold the views that receive click listeners in the constructor, kept only so
   * unbind() can reach them again and remove those listeners; of them, only the load-more view is
   * also exposed to the activity, through target.mLoadMoreTv.
   */
  private View loadMoreTvView;

  private View backIvView;

  private View selectProjectLayoutView;

  private View selectPersonLayoutView;

  private View selectContractDateLayoutView;

  private View selectContractStartDateLayoutView;

  private View selectContractEndDateLayoutView;

  private View selectCompanyLayoutView;

  private View selectPaymentMethodLayoutView;

  private View selectClearingFormLayoutView;

  private View selectMaterialLayoutView;

  private View uploadLayoutView;

  private View saveTvView;

  private View submitTvView;

  private View selectSupplierLayoutView;

  private View selectTaxRateLayoutView;

  private View selectMaterialTypeLayoutView;

  /**
   * Binds against the window's decor view, so the lookups succeed only after the activity's
   * content view has been set; calling this earlier makes the required-view lookups throw.
   */
  public AddPurchaseContractActivity_ViewBinding(AddPurchaseContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups and listener wiring in one pass; if any id is absent from source or the
   * view has the wrong class, the Utils call throws and the quoted description names the field or
   * method in the message.
   */
  public AddPurchaseContractActivity_ViewBinding(final AddPurchaseContractActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each click-source view between its lookup, its listener setup
    // and its storage for unbind().
    View view;
    // Plain field bindings: each id is looked up in source and cast to the declared type, with no
    // listener attached.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mMaterialTypeTv = Utils.findRequiredViewAsType(source, R.id.material_type_tv, "field 'mMaterialTypeTv'", TextView.class);
    target.mContractNameEt = Utils.findRequiredViewAsType(source, R.id.contract_name_et, "field 'mContractNameEt'", EditText.class);
    target.mContractNumEt = Utils.findRequiredViewAsType(source, R.id.contract_num_et, "field 'mContractNumEt'", EditText.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    // The avatar id is bound as CircleAvatarView, so the layout must declare that class for this
    // id or the typed lookup fails.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mContractDateTv = Utils.findRequiredViewAsType(source, R.id.contract_date_tv, "field 'mContractDateTv'", TextView.class);
    target.mSupplierTv = Utils.findRequiredViewAsType(source, R.id.supplier_tv, "field 'mSupplierTv'", TextView.class);
    target.mSupplierRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.supplier_representative_tv, "field 'mSupplierRepresentativeTv'", TextView.class);
    target.mSupplierRepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.supplier_representative_phone_tv, "field 'mSupplierRepresentativePhoneTv'", TextView.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mContractStartDateTv = Utils.findRequiredViewAsType(source, R.id.contart_start_date_tv, "field 'mContractStartDateTv'", TextView.class);
    target.mContractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contract_end_date_tv, "field 'mContractEndDateTv'", TextView.class);
    target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'mPaymentMethodTv'", TextView.class);
    target.mClearingFormTv = Utils.findRequiredViewAsType(source, R.id.clearing_form_tv, "field 'mClearingFormTv'", TextView.class);
    target.mMainClauseEt = Utils.findRequiredViewAsType(source, R.id.main_clause_et, "field 'mMainClauseEt'", EditText.class);
    target.mPaymentClauseEt = Utils.findRequiredViewAsType(source, R.id.payment_clause_et, "field 'mPaymentClauseEt'", EditText.class);
    // RecyclerViews are only located and stored here; no adapter or layout manager is set on them
    // in this binder.
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
    target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // The load-more view is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and the same instance is kept for unbind().
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // Every listener in this constructor forwards to the same onViewClicked, so the activity has
    // to tell the sources apart by the clicked view's id; the debouncing base class drops rapid
    // repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, passed through unchanged to the activity.
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // From here on the click sources are not activity fields: only the listener is attached, and
    // the view is remembered for unbind().
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_date_layout, "method 'onViewClicked'");
    selectContractDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_start_date_layout, "method 'onViewClicked'");
    selectContractStartDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_contract_end_date_layout, "method 'onViewClicked'");
    selectContractEndDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_company_layout, "method 'onViewClicked'");
    selectCompanyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_payment_method_layout, "method 'onViewClicked'");
    selectPaymentMethodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_clearing_form_layout, "method 'onViewClicked'");
    selectClearingFormLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
    selectMaterialLayoutView = view;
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
    // Save and submit route into onViewClicked just like the selector rows; whatever separates
    // them is decided in the activity's handler.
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
    view = Utils.findRequiredView(source, R.id.select_supplier_layout, "method 'onViewClicked'");
    selectSupplierLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_tax_rate_layout, "method 'onViewClicked'");
    selectTaxRateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_type_layout, "method 'onViewClicked'");
    selectMaterialTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the field can be cleared first; the binder counts as
    // released even while the nulling below is still running.
    AddPurchaseContractActivity target = this.target;
    // A second unbind() finds null here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any activity code that
    // touches them after unbinding gets a NullPointerException.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mMaterialTypeTv = null;
    target.mContractNameEt = null;
    target.mContractNumEt = null;
    target.mCompanyNameTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mContractDateTv = null;
    target.mSupplierTv = null;
    target.mSupplierRepresentativeTv = null;
    target.mSupplierRepresentativePhoneTv = null;
    target.mAmountEt = null;
    target.mAmountUpperCaseTv = null;
    target.mContractStartDateTv = null;
    target.mContractEndDateTv = null;
    target.mPaymentMethodTv = null;
    target.mClearingFormTv = null;
    target.mMainClauseEt = null;
    target.mPaymentClauseEt = null;
    target.mMaterialRecyclerView = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mTaxRateTv = null;
    target.mTaxAmountTv = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Clearing each listener drops the anonymous listener, which holds the activity through the
    // captured target, so the views stop keeping the activity reachable; the stored view reference
    // is then nulled as well.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectContractDateLayoutView.setOnClickListener(null);
    selectContractDateLayoutView = null;
    selectContractStartDateLayoutView.setOnClickListener(null);
    selectContractStartDateLayoutView = null;
    selectContractEndDateLayoutView.setOnClickListener(null);
    selectContractEndDateLayoutView = null;
    selectCompanyLayoutView.setOnClickListener(null);
    selectCompanyLayoutView = null;
    selectPaymentMethodLayoutView.setOnClickListener(null);
    selectPaymentMethodLayoutView = null;
    selectClearingFormLayoutView.setOnClickListener(null);
    selectClearingFormLayoutView = null;
    selectMaterialLayoutView.setOnClickListener(null);
    selectMaterialLayoutView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectSupplierLayoutView.setOnClickListener(null);
    selectSupplierLayoutView = null;
    selectTaxRateLayoutView.setOnClickListener(null);
    selectTaxRateLayoutView = null;
    selectMaterialTypeLayoutView.setOnClickListener(null);
    selectMaterialTypeLayoutView = null;
  }
}
