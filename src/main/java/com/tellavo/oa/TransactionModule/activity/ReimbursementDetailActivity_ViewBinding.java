/*
 * Looks up 43 views of ReimbursementDetailActivity by resource id, stores them in its fields, and
 * routes clicks on twelve views to the activity's single onViewClicked handler, which tells them
 * apart by the view passed in. The constructor must run after the activity's layout is set,
 * because every lookup is required and throws on a missing id or a wrong type. Each click view is
 * also kept in this object's own fields, so unbind can detach the listeners after nulling the
 * activity's fields; unbind may run only once.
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
public class ReimbursementDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private ReimbursementDetailActivity target;

  /**
   * Every click view is kept here, including the ones with no field on the activity, so unbind can
   * still reach it to remove its listener.
   */
  private View backIvView;
  private View applyExpandLayoutView;
  private View loadMoreTvView;
  private View editLayoutView;
  private View deleteLayoutView;
  private View tryLayoutView;
  private View delete2LayoutView;
  private View passLayoutView;
  private View rejectLayoutView;
  private View urgeLayoutView;
  private View revocationLayoutView;
  private View revocationExpandLayoutView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window
   * rather than only inside the content layout.
   */
  @UiThread
  public ReimbursementDetailActivity_ViewBinding(ReimbursementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up; the activity is only written to, never
   * searched.
   */
  @UiThread
  public ReimbursementDetailActivity_ViewBinding(final ReimbursementDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call both finds the view and checks its class; the quoted text
    // names the field in the exception thrown when the id is absent or the type does not match.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
    // The avatar fields are bound as CircleAvatarView, so the layout must hold that view class, or
    // a subclass of it, under these ids or the cast check throws.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mProjectNumTv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'mProjectNumTv'", TextView.class);
    target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    // mLoadMoreTv is both a field and a click source, so the view is found once, cast to TextView
    // for the field, kept in loadMoreTvView and then given the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // Every listener in this class is debounced and forwards the clicked view itself, so
    // onViewClicked must branch on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The loading, load-complete and load-more views around the inventory list are bound next to
    // each other, but only load_more_tv takes clicks here.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mConfirmProceedsDateTv = Utils.findRequiredViewAsType(source, R.id.confirm_proceeds_date_tv, "field 'mConfirmProceedsDateTv'", TextView.class);
    target.mProceedsAccountTv = Utils.findRequiredViewAsType(source, R.id.proceeds_account_tv, "field 'mProceedsAccountTv'", TextView.class);
    target.mConfirmProceedsAmountTv = Utils.findRequiredViewAsType(source, R.id.confirm_proceeds_amount_tv, "field 'mConfirmProceedsAmountTv'", TextView.class);
    target.mFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance1_person_avatar_iv, "field 'mFinance1PersonAvatarIv'", CircleAvatarView.class);
    target.mFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance1_person_name_tv, "field 'mFinance1PersonNameTv'", TextView.class);
    target.mFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance2_person_avatar_iv, "field 'mFinance2PersonAvatarIv'", CircleAvatarView.class);
    target.mFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance2_person_name_tv, "field 'mFinance2PersonNameTv'", TextView.class);
    target.mFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.finance_num_tv, "field 'mFinanceNumTv'", TextView.class);
    target.mFinanceRemarkTv = Utils.findRequiredViewAsType(source, R.id.finance_remark_tv, "field 'mFinanceRemarkTv'", TextView.class);
    target.mUserPettyCashCb = Utils.findRequiredViewAsType(source, R.id.user_petty_cash_cb, "field 'mUserPettyCashCb'", CheckBox.class);
    target.mFinance1Layout = Utils.findRequiredViewAsType(source, R.id.finance1_layout, "field 'mFinance1Layout'", LinearLayout.class);
    target.mFinance2Layout = Utils.findRequiredViewAsType(source, R.id.finance2_layout, "field 'mFinance2Layout'", LinearLayout.class);
    target.mPettyCashAmountTv = Utils.findRequiredViewAsType(source, R.id.petty_cash_amount_tv, "field 'mPettyCashAmountTv'", TextView.class);
    target.mSurplusAmountTv = Utils.findRequiredViewAsType(source, R.id.surplus_amount_tv, "field 'mSurplusAmountTv'", TextView.class);
    target.mChargeAgainstAmountTv = Utils.findRequiredViewAsType(source, R.id.charge_against_amount_tv, "field 'mChargeAgainstAmountTv'", TextView.class);
    target.mAmountPayableTv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'mAmountPayableTv'", TextView.class);
    target.mApprovalInfoLayout = Utils.findRequiredViewAsType(source, R.id.approval_info_layout, "field 'mApprovalInfoLayout'", LinearLayout.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_flow_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Stored only so unbind can detach the listener; nothing else in this class reads these
    // fields.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // apply_expand_layout is the clickable container, while the text inside it is bound above as
    // mApplyExpandTv; revocation_expand_layout and mRevocationExpandTv are split the same way.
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
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    tryLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    passLayoutView = view;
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
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling it before any other step means a second call hits
    // the check at once and throws, instead of touching views that were already cleared.
    ReimbursementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to the bound views, and any later use of these
    // fields in the activity throws NullPointerException.
    target.mTitleTv = null;
    target.mScrollView = null;
    target.mStatusTv = null;
    target.mRevocationStatusTv = null;
    target.mBusinessNameTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mProjectNameTv = null;
    target.mProjectNumTv = null;
    target.mBusinessNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mInventoryRecyclerView = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mNoAttachmentTipsTv = null;
    target.mConfirmProceedsDateTv = null;
    target.mProceedsAccountTv = null;
    target.mConfirmProceedsAmountTv = null;
    target.mFinance1PersonAvatarIv = null;
    target.mFinance1PersonNameTv = null;
    target.mFinance2PersonAvatarIv = null;
    target.mFinance2PersonNameTv = null;
    target.mFinanceNumTv = null;
    target.mFinanceRemarkTv = null;
    target.mUserPettyCashCb = null;
    target.mFinance1Layout = null;
    target.mFinance2Layout = null;
    target.mPettyCashAmountTv = null;
    target.mSurplusAmountTv = null;
    target.mChargeAgainstAmountTv = null;
    target.mAmountPayableTv = null;
    target.mApprovalInfoLayout = null;
    target.mFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationFlowRecyclerView = null;
    target.mRevocationExpandTv = null;
    target.mFlowLayout = null;

    // Listeners are removed through this object's own copies, because most click views have no
    // activity field and mLoadMoreTv was already nulled above.
    backIvView.setOnClickListener(null);
    backIvView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
  }
}
