/*
 * Binds FinancialApprovalReimbursementActivity's twenty-one view fields and attaches click
 * forwarding to four views that have no field: back, account selection, date selection and submit.
 * Every lookup is required, so the constructor throws if the layout lacks any listed id. The four
 * clickable views are kept privately so that unbind can clear their listeners after nulling the
 * activity's fields. unbind works once; a second call throws because target is already null.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
public class FinancialApprovalReimbursementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null check there uses it to refuse a second call.
   */
  private FinancialApprovalReimbursementActivity target;

  /**
   * The four click targets are held here only, since the activity keeps no field for them.
   */
  private View backIvView;
  private View selectAccountLayoutView;
  private View selectDateLayoutView;
  private View submitTvView;

  @UiThread
  public FinancialApprovalReimbursementActivity_ViewBinding(FinancialApprovalReimbursementActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialApprovalReimbursementActivity_ViewBinding(final FinancialApprovalReimbursementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when its id is missing, and
    // otherwise casts the view to the stated class.
    target.mDateTipsTv = Utils.findRequiredViewAsType(source, R.id.date_tips_tv, "field 'mDateTipsTv'", TextView.class);
    target.mMoneyTipsTv = Utils.findRequiredViewAsType(source, R.id.money_tips_tv, "field 'mMoneyTipsTv'", TextView.class);
    target.mApprovalFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_avatar_iv, "field 'mApprovalFinance1PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_name_tv, "field 'mApprovalFinance1PersonNameTv'", TextView.class);
    target.mApprovalFinance1Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance1_layout, "field 'mApprovalFinance1Layout'", LinearLayout.class);
    target.mApprovalFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_avatar_iv, "field 'mApprovalFinance2PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_name_tv, "field 'mApprovalFinance2PersonNameTv'", TextView.class);
    target.mApprovalFinance2Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance2_layout, "field 'mApprovalFinance2Layout'", LinearLayout.class);
    target.mApprovalFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.approval_finance_num_tv, "field 'mApprovalFinanceNumTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    // The three editable inputs are bound as plain fields; no text or click listener is attached
    // to them here.
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mApprovalOpinionEt = Utils.findRequiredViewAsType(source, R.id.approval_opinion_et, "field 'mApprovalOpinionEt'", EditText.class);
    target.mAccountTipsTv = Utils.findRequiredViewAsType(source, R.id.account_tips_tv, "field 'mAccountTipsTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mPettyCashLayout = Utils.findRequiredViewAsType(source, R.id.petty_cash_layout, "field 'mPettyCashLayout'", LinearLayout.class);
    // The petty cash RadioGroup is bound without a listener, so any change handling for it has to
    // be set up by the activity itself.
    target.mUsePettyCashRg = Utils.findRequiredViewAsType(source, R.id.use_petty_cash_rg, "field 'mUsePettyCashRg'", RadioGroup.class);
    target.mPettyCashAmountTv = Utils.findRequiredViewAsType(source, R.id.petty_cash_amount_tv, "field 'mPettyCashAmountTv'", TextView.class);
    target.mSurplusAmountTv = Utils.findRequiredViewAsType(source, R.id.surplus_amount_tv, "field 'mSurplusAmountTv'", TextView.class);
    target.mChargeAgainstAmountTv = Utils.findRequiredViewAsType(source, R.id.charge_against_amount_tv, "field 'mChargeAgainstAmountTv'", TextView.class);
    target.mAmountPayableTv = Utils.findRequiredViewAsType(source, R.id.amount_payable_tv, "field 'mAmountPayableTv'", TextView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Back, account, date and submit all forward to the same onViewClicked, which tells them apart
    // by view id. Debouncing drops a quick second tap on any of them.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_layout, "method 'onViewClicked'");
    selectAccountLayoutView = view;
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
    // submit_tv is looked up only to take the listener; the activity has no field for it.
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
    FinancialApprovalReimbursementActivity target = this.target;
    // Throws on a repeat call, since the first unbind has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so these views can be released even while
    // the activity object lives on.
    target.mDateTipsTv = null;
    target.mMoneyTipsTv = null;
    target.mApprovalFinance1PersonAvatarIv = null;
    target.mApprovalFinance1PersonNameTv = null;
    target.mApprovalFinance1Layout = null;
    target.mApprovalFinance2PersonAvatarIv = null;
    target.mApprovalFinance2PersonNameTv = null;
    target.mApprovalFinance2Layout = null;
    target.mApprovalFinanceNumTv = null;
    target.mDateTv = null;
    target.mAmountEt = null;
    target.mRemarkEt = null;
    target.mApprovalOpinionEt = null;
    target.mAccountTipsTv = null;
    target.mAccountTv = null;
    target.mPettyCashLayout = null;
    target.mUsePettyCashRg = null;
    target.mPettyCashAmountTv = null;
    target.mSurplusAmountTv = null;
    target.mChargeAgainstAmountTv = null;
    target.mAmountPayableTv = null;

    // Each listener is removed before its view reference is dropped, so later taps on these views
    // no longer reach the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectAccountLayoutView.setOnClickListener(null);
    selectAccountLayoutView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
