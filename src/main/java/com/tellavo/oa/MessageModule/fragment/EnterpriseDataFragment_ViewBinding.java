/*
 * Binds an EnterpriseDataFragment's fields to views inside a given root view and sends clicks on
 * twelve last-year and next-year views, a pair for each of six sections, to the fragment's
 * onViewClicked. The constructor fills 28 target fields and keeps its own reference to each
 * clickable view. unbind later nulls those target fields, removes every listener and forgets the
 * views. The constructor must run before unbind, and unbind works only once: a second call throws
 * IllegalStateException. A lookup throws at once if the layout lacks a required id.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.tellavo.oa.R;
import com.tellavo.oa.common.view.RobotoMediumTextView;

public class EnterpriseDataFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind detects that it has
   * already run.
   */
  private EnterpriseDataFragment target;

  /**
   * Each of these twelve fields holds one clickable view found in the constructor, so unbind can
   * later remove that view's listener without looking it up again.
   */
  private View view2131231339;

  private View view2131231341;

  private View view2131231127;

  private View view2131231130;

  private View view2131231395;

  private View view2131231397;

  private View view2131231276;

  private View view2131231277;

  private View view2131231888;

  private View view2131231890;

  private View view2131231422;

  private View view2131231424;

  /**
   * source must be the root that contains every id used below. The fragment's fields are assigned
   * directly from this class, so they cannot be private.
   */
  public EnterpriseDataFragment_ViewBinding(final EnterpriseDataFragment target, View source) {
    this.target = target;

    // Reused for each clickable view before it is copied into that view's own field.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.mRemainingAmountTv = Utils.findRequiredViewAsType(source, R.id.remaining_amount_tv, "field 'mRemainingAmountTv'", RobotoMediumTextView.class);
    target.mProjectNumTv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'mProjectNumTv'", RobotoMediumTextView.class);
    target.mContractPriceTv = Utils.findRequiredViewAsType(source, R.id.contract_price_tv, "field 'mContractPriceTv'", RobotoMediumTextView.class);
    target.mChangePriceTv = Utils.findRequiredViewAsType(source, R.id.change_price_tv, "field 'mChangePriceTv'", RobotoMediumTextView.class);
    target.mSettlementAmountTv = Utils.findRequiredViewAsType(source, R.id.settlement_amount_tv, "field 'mSettlementAmountTv'", RobotoMediumTextView.class);
    target.mChanzhiTv = Utils.findRequiredViewAsType(source, R.id.chanzhi_tv, "field 'mChanzhiTv'", RobotoMediumTextView.class);
    target.mShouKuanTv = Utils.findRequiredViewAsType(source, R.id.shou_kuan_tv, "field 'mShouKuanTv'", RobotoMediumTextView.class);
    target.mChanzhiWeishouTv = Utils.findRequiredViewAsType(source, R.id.chanzhi_weishou_tv, "field 'mChanzhiWeishouTv'", RobotoMediumTextView.class);
    target.mFukuanTv = Utils.findRequiredViewAsType(source, R.id.fukuan_tv, "field 'mFukuanTv'", RobotoMediumTextView.class);
    target.mKaipiaoTv = Utils.findRequiredViewAsType(source, R.id.kaipiao_tv, "field 'mKaipiaoTv'", RobotoMediumTextView.class);
    target.mShoupiaoTv = Utils.findRequiredViewAsType(source, R.id.shoupiao_tv, "field 'mShoupiaoTv'", RobotoMediumTextView.class);
    // These six year labels are requested as plain TextView, unlike the RobotoMediumTextView
    // amounts bound around them.
    target.mFundsYearTv = Utils.findRequiredViewAsType(source, R.id.funds_year_tv, "field 'mFundsYearTv'", TextView.class);
    target.mCostYearTv = Utils.findRequiredViewAsType(source, R.id.cost_year_tv, "field 'mCostYearTv'", TextView.class);
    target.mIncomeYearTv = Utils.findRequiredViewAsType(source, R.id.income_year_tv, "field 'mIncomeYearTv'", TextView.class);
    target.mExpenditureYearTv = Utils.findRequiredViewAsType(source, R.id.expenditure_year_tv, "field 'mExpenditureYearTv'", TextView.class);
    target.mPurchaseYearTv = Utils.findRequiredViewAsType(source, R.id.purchase_year_tv, "field 'mPurchaseYearTv'", TextView.class);
    target.mInvoiceYearTv = Utils.findRequiredViewAsType(source, R.id.invoice_year_tv, "field 'mInvoiceYearTv'", TextView.class);
    target.mPurchaseContractAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_contract_amount_tv, "field 'mPurchaseContractAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_order_amount_tv, "field 'mPurchaseOrderAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseWarehouseAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_warehouse_amount_tv, "field 'mPurchaseWarehouseAmountTv'", RobotoMediumTextView.class);
    target.mPurchasePaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_payment_amount_tv, "field 'mPurchasePaymentAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_invoice_amount_tv, "field 'mPurchaseInvoiceAmountTv'", RobotoMediumTextView.class);
    // Chart classes differ by section: line charts for funds and invoice, bar charts for cost,
    // income and expenditure, and a radar chart for purchase.
    target.mFundsChart = Utils.findRequiredViewAsType(source, R.id.funds_chart, "field 'mFundsChart'", LineChart.class);
    target.mCostChart = Utils.findRequiredViewAsType(source, R.id.cost_chart, "field 'mCostChart'", BarChart.class);
    target.mIncomeChart = Utils.findRequiredViewAsType(source, R.id.income_chart, "field 'mIncomeChart'", BarChart.class);
    target.mExpenditureChart = Utils.findRequiredViewAsType(source, R.id.expenditure_chart, "field 'mExpenditureChart'", BarChart.class);
    target.mPurchaseChart = Utils.findRequiredViewAsType(source, R.id.purchase_chart, "field 'mPurchaseChart'", RadarChart.class);
    target.mInvoiceChart = Utils.findRequiredViewAsType(source, R.id.invoice_chart, "field 'mInvoiceChart'", LineChart.class);
    // Clickable views are only checked for presence, not type, because they only need
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.funds_last_year_tv, "method 'onViewClicked'");
    view2131231339 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All twelve
    // listeners call the same onViewClicked, which can tell the sources apart only by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.funds_next_year_tv, "method 'onViewClicked'");
    view2131231341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cost section repeats the funds pattern. Each found view must be stored before its
    // listener is set, or unbind will have nothing to detach.
    view = Utils.findRequiredView(source, R.id.cost_last_year_tv, "method 'onViewClicked'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cost_next_year_tv, "method 'onViewClicked'");
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_last_year_tv, "method 'onViewClicked'");
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_next_year_tv, "method 'onViewClicked'");
    view2131231397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenditure_last_year_tv, "method 'onViewClicked'");
    view2131231276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.expenditure_next_year_tv, "method 'onViewClicked'");
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The purchase pair binds the same way; the view stored here is the one whose listener unbind
    // removes.
    view = Utils.findRequiredView(source, R.id.purchase_last_year_tv, "method 'onViewClicked'");
    view2131231888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_next_year_tv, "method 'onViewClicked'");
    view2131231890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_last_year_tv, "method 'onViewClicked'");
    view2131231422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the twelve click bindings. Every view stored in this constructor is cleared in the
    // same order at the end of unbind.
    view = Utils.findRequiredView(source, R.id.invoice_next_year_tv, "method 'onViewClicked'");
    view2131231424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment can still be reached after the field is cleared on the
    // next lines.
    EnterpriseDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so a repeat call is rejected even if a later line throws.
    this.target = null;

    // After this, the fragment's view and chart fields read as null. Code in the fragment that
    // runs after unbind must not use them.
    target.mRemainingAmountTv = null;
    target.mProjectNumTv = null;
    target.mContractPriceTv = null;
    target.mChangePriceTv = null;
    target.mSettlementAmountTv = null;
    target.mChanzhiTv = null;
    target.mShouKuanTv = null;
    target.mChanzhiWeishouTv = null;
    target.mFukuanTv = null;
    target.mKaipiaoTv = null;
    target.mShoupiaoTv = null;
    target.mFundsYearTv = null;
    target.mCostYearTv = null;
    target.mIncomeYearTv = null;
    target.mExpenditureYearTv = null;
    target.mPurchaseYearTv = null;
    target.mInvoiceYearTv = null;
    target.mPurchaseContractAmountTv = null;
    target.mPurchaseOrderAmountTv = null;
    target.mPurchaseWarehouseAmountTv = null;
    target.mPurchasePaymentAmountTv = null;
    target.mPurchaseInvoiceAmountTv = null;
    target.mFundsChart = null;
    target.mCostChart = null;
    target.mIncomeChart = null;
    target.mExpenditureChart = null;
    target.mPurchaseChart = null;
    target.mInvoiceChart = null;

    // Removing each listener drops the anonymous listener's reference to target; the binding's own
    // reference to the view is then cleared.
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231341.setOnClickListener(null);
    view2131231341 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
    view2131231276.setOnClickListener(null);
    view2131231276 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131231888.setOnClickListener(null);
    view2131231888 = null;
    view2131231890.setOnClickListener(null);
    view2131231890 = null;
    view2131231422.setOnClickListener(null);
    view2131231422 = null;
    view2131231424.setOnClickListener(null);
    view2131231424 = null;
  }
}
