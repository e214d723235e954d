/*
 * Stores the activity's detail views in its fields and sends the clicks of eleven action views to
 * target.onViewClicked. The constructor fills every field by required lookup, then attaches a
 * debounced listener to each action view and keeps that view. unbind, called once, nulls each
 * activity field and then detaches each kept listener. The layout must already be set, since a
 * missing id throws partway through construction.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class MarginApplicationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what makes a repeated unbind throw.
   */
  private MarginApplicationDetailActivity target;

  /**
   * The action views are kept so that unbind can remove listeners that capture the activity. The
   * order here has no effect on behaviour.
   */
  private View backIvView;
  private View rejectLayoutView;
  private View passLayoutView;
  private View editLayoutView;
  private View urgeLayoutView;
  private View deleteLayoutView;
  private View tryLayoutView;
  private View delete2LayoutView;
  private View applyExpandLayoutView;
  private View revocationExpandLayoutView;
  private View revocationLayoutView;

  @UiThread
  public MarginApplicationDetailActivity_ViewBinding(MarginApplicationDetailActivity target) {
    // The decor view as root means ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarginApplicationDetailActivity_ViewBinding(final MarginApplicationDetailActivity target, View source) {
    this.target = target;

    // Shared by the action lookups below. Each lookup overwrites it, and the value is copied into
    // a handle field before the next one.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // margin_name_tv and margin_name_tv2 are two distinct required ids, stored in two fields.
    target.mMarginNameTv = Utils.findRequiredViewAsType(source, R.id.margin_name_tv, "field 'mMarginNameTv'", TextView.class);
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mMarginTypeTv = Utils.findRequiredViewAsType(source, R.id.margin_type_tv, "field 'mMarginTypeTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mMarginNameTv2 = Utils.findRequiredViewAsType(source, R.id.margin_name_tv2, "field 'mMarginNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
    target.mReceivingAccountNameTv = Utils.findRequiredViewAsType(source, R.id.receiving_account_name_tv, "field 'mReceivingAccountNameTv'", TextView.class);
    target.mReceivingAccountBankTv = Utils.findRequiredViewAsType(source, R.id.receiving_account_bank_tv, "field 'mReceivingAccountBankTv'", TextView.class);
    target.mReceivingAccountNumTv = Utils.findRequiredViewAsType(source, R.id.receiving_account_num_tv, "field 'mReceivingAccountNumTv'", TextView.class);
    target.mEstimatedDateTv = Utils.findRequiredViewAsType(source, R.id.estimated_date_tv, "field 'mEstimatedDateTv'", TextView.class);
    // The estimated date, cycle and refund date are three separate required text views, each of
    // which must exist in the layout.
    target.mEstimatedAccountCycleTv = Utils.findRequiredViewAsType(source, R.id.estimated_account_cycle_tv, "field 'mEstimatedAccountCycleTv'", TextView.class);
    target.mEstimatedDateRefundTv = Utils.findRequiredViewAsType(source, R.id.estimated_date_refund_tv, "field 'mEstimatedDateRefundTv'", TextView.class);
    target.mAmountOfMarginTv = Utils.findRequiredViewAsType(source, R.id.amount_of_margin_tv, "field 'mAmountOfMarginTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mPaymentAccountNumTv = Utils.findRequiredViewAsType(source, R.id.payment_account_num_tv, "field 'mPaymentAccountNumTv'", TextView.class);
    target.mPaymentDateTv = Utils.findRequiredViewAsType(source, R.id.payment_date_tv, "field 'mPaymentDateTv'", TextView.class);
    target.mPaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'mPaymentAmountTv'", TextView.class);
    target.mFinancialDescriptionTv = Utils.findRequiredViewAsType(source, R.id.financial_description_tv, "field 'mFinancialDescriptionTv'", TextView.class);
    // Unlike the finance2 layout, finance1_layout is also required here, so this layout must
    // contain both finance containers.
    target.mFinance1Layout = Utils.findRequiredViewAsType(source, R.id.finance1_layout, "field 'mFinance1Layout'", LinearLayout.class);
    target.mFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance1_person_avatar_iv, "field 'mFinance1PersonAvatarIv'", CircleAvatarView.class);
    target.mFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance1_person_name_tv, "field 'mFinance1PersonNameTv'", TextView.class);
    target.mFinance2Layout = Utils.findRequiredViewAsType(source, R.id.finance2_layout, "field 'mFinance2Layout'", LinearLayout.class);
    target.mFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance2_person_avatar_iv, "field 'mFinance2PersonAvatarIv'", CircleAvatarView.class);
    target.mFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance2_person_name_tv, "field 'mFinance2PersonNameTv'", TextView.class);
    // This is the last finance view. Any missing finance id above stops the constructor before it
    // reaches the flow views.
    target.mFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.finance_num_tv, "field 'mFinanceNumTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // This field is found under revocation_recycler_view, not revocation_flow_recycler_view. The
    // layout must define that exact id, or this lookup throws.
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    // mFlowLayout is found after the recycler views and expand texts. The order of these lookups
    // only affects which missing id is reported first.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances and reset by a
    // main-thread post. Two taps in one frame, on the same or different views, produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked gets the tapped view p0 and must choose the action from its id, because
        // all eleven views call it.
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
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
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
    // delete_layout and delete2_layout are distinct ids, each with its own listener, and both
    // reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    delete2LayoutView = view;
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
    // The final listener is attached only when every lookup above has succeeded.
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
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
    // Taken into a local, because this.target is cleared before the fields are nulled.
    MarginApplicationDetailActivity target = this.target;
    // A second unbind throws here and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, including mRevocationFlowRecyclerView whatever id it
    // came from. After this, the activity's view fields are all null.
    target.mTitleTv = null;
    target.mScrollView = null;
    target.mStatusTv = null;
    target.mMarginNameTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mMarginTypeTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mMarginNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplicationDateTv = null;
    target.mReceivingAccountNameTv = null;
    target.mReceivingAccountBankTv = null;
    target.mReceivingAccountNumTv = null;
    target.mEstimatedDateTv = null;
    target.mEstimatedAccountCycleTv = null;
    target.mEstimatedDateRefundTv = null;
    target.mAmountOfMarginTv = null;
    target.mDescriptionTv = null;
    target.mPaymentAccountNumTv = null;
    target.mPaymentDateTv = null;
    target.mPaymentAmountTv = null;
    target.mFinancialDescriptionTv = null;
    // Both finance layouts are cleared, matching the constructor, which required both.
    target.mFinance1Layout = null;
    target.mFinance1PersonAvatarIv = null;
    target.mFinance1PersonNameTv = null;
    target.mFinance2Layout = null;
    target.mFinance2PersonAvatarIv = null;
    target.mFinance2PersonNameTv = null;
    target.mFinanceNumTv = null;
    target.mFlowRecyclerView = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationExpandTv = null;
    target.mFlowLayout = null;
    target.mRevocationStatusTv = null;

    // Detaching each listener removes the captured activity from the view before the handle is
    // dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
    // The last of the eleven handles. After it, this binding holds neither views nor the activity.
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
  }
}
