/*
 * Connects ProjectDataDetailActivity's layout to the activity's fields and clicks, and later
 * undoes that connection. The constructor looks up each required view under the given root, casts
 * it, and writes it into the activity's field. It then gives each tappable view a debouncing click
 * listener that forwards the tapped view to target.onViewClicked, so one handler serves all
 * fifteen views. This object keeps references to the activity and to those fifteen views so that
 * unbind can null every bound activity field, detach every listener and refuse a second call. The
 * layout must be inflated before construction, and unbind runs at most once.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.tellavo.oa.R;
import com.tellavo.oa.MessageModule.fragment.MyScrollView;
import com.tellavo.oa.common.view.RobotoMediumTextView;

/**
 * Written by hand: the activity carries no annotations, so this binding assigns its view fields
 * directly and sends the back button and the fourteen year arrows to onViewClicked. Ids follow the
 * field names (mFundsChart is funds_chart) and the R.id cases of onViewClicked.
 */
public class ProjectDataDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared in unbind, where null marks
   * that unbinding has already happened.
   */
  private ProjectDataDetailActivity target;

  /**
   * Each of these fifteen fields holds one clickable view found in the constructor. They are kept
   * only so that unbind can remove the view's listener, and none of them is written into the
   * activity.
   */
  private View backIvView;

  /**
   * The arrow views come in last-year/next-year pairs for seven sections: cost, funds, surplus,
   * income, warehouse, purchase invoice and invoice.
   */
  private View costLastYearTvView;

  private View costNextYearTvView;

  private View fundsLastYearTvView;

  private View fundsNextYearTvView;

  private View surplusLastYearTvView;

  private View surplusNextYearTvView;

  private View incomeLastYearTvView;

  private View incomeNextYearTvView;

  private View warehouseLastYearTvView;

  private View warehouseNextYearTvView;

  private View purchaseInvoiceLastYearTvView;

  private View purchaseInvoiceNextYearTvView;

  private View invoiceLastYearTvView;

  private View invoiceNextYearTvView;

  /**
   * Binds against the window's decor view, so it finds views anywhere in the activity's content.
   * Call it only after setContentView has inflated the layout, or the first required lookup
   * throws.
   */
  @UiThread
  public ProjectDataDetailActivity_ViewBinding(ProjectDataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same wiring works on any view tree that contains these ids. The
   * anonymous click listeners below capture target, which is why it is final.
   */
  @UiThread
  public ProjectDataDetailActivity_ViewBinding(final ProjectDataDetailActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view: each block finds the view, stores
    // it in its own field, then sets its listener.
    View view;
    // ButterKnife throws IllegalStateException, naming the field from the quoted description, when
    // the id is missing under source or the view is not of the given class. So every one of these
    // ids must exist in the layout, and dropping one fails here at bind time rather than later as
    // a null field.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    // These amount views are cast straight to RobotoMediumTextView, so in the layout they must be
    // that class or a subclass. Project name and settlement amount only need to be a TextView.
    target.mRemainingBalanceTv = Utils.findRequiredViewAsType(source, R.id.remaining_balance_tv, "field 'mRemainingBalanceTv'", RobotoMediumTextView.class);
    target.mReceivableAmountTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_tv, "field 'mReceivableAmountTv'", RobotoMediumTextView.class);
    target.mPaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'mPaymentAmountTv'", RobotoMediumTextView.class);
    target.mOutputValueAmountTv = Utils.findRequiredViewAsType(source, R.id.output_value_amount_tv, "field 'mOutputValueAmountTv'", RobotoMediumTextView.class);
    target.mIncomeReceivableAmountTv = Utils.findRequiredViewAsType(source, R.id.income_receivable_amount_tv, "field 'mIncomeReceivableAmountTv'", RobotoMediumTextView.class);
    target.mOutstandingAmountTv = Utils.findRequiredViewAsType(source, R.id.outstanding_amount_tv, "field 'mOutstandingAmountTv'", RobotoMediumTextView.class);
    target.mIncomeInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.income_invoice_amount_tv, "field 'mIncomeInvoiceAmountTv'", RobotoMediumTextView.class);
    target.mSettlementAmountTv = Utils.findRequiredViewAsType(source, R.id.settlement_amount_tv, "field 'mSettlementAmountTv'", TextView.class);
    // Chart classes differ per section: funds, surplus, warehouse and invoice take a LineChart;
    // cost, income and purchase invoice take a BarChart; the cost breakdown takes a PieChart.
    // Switching a chart kind in the layout means changing the class here too.
    target.mFundsChart = Utils.findRequiredViewAsType(source, R.id.funds_chart, "field 'mFundsChart'", LineChart.class);
    target.mSurplusChart = Utils.findRequiredViewAsType(source, R.id.surplus_chart, "field 'mSurplusChart'", LineChart.class);
    target.mFundsYearTv = Utils.findRequiredViewAsType(source, R.id.funds_year_tv, "field 'mFundsYearTv'", TextView.class);
    target.mSurplusYearTv = Utils.findRequiredViewAsType(source, R.id.surplus_year_tv, "field 'mSurplusYearTv'", TextView.class);
    target.mCostYearTv = Utils.findRequiredViewAsType(source, R.id.cost_year_tv, "field 'mCostYearTv'", TextView.class);
    target.mIncomeYearTv = Utils.findRequiredViewAsType(source, R.id.income_year_tv, "field 'mIncomeYearTv'", TextView.class);
    target.mWarehouseChart = Utils.findRequiredViewAsType(source, R.id.warehouse_chart, "field 'mWarehouseChart'", LineChart.class);
    target.mWarehouseYearTv = Utils.findRequiredViewAsType(source, R.id.warehouse_year_tv, "field 'mWarehouseYearTv'", TextView.class);
    target.mMaterialCostTv = Utils.findRequiredViewAsType(source, R.id.material_cost_tv, "field 'mMaterialCostTv'", RobotoMediumTextView.class);
    target.mEquipmentCostTv = Utils.findRequiredViewAsType(source, R.id.equipment_cost_tv, "field 'mEquipmentCostTv'", RobotoMediumTextView.class);
    target.mServiceCostTv = Utils.findRequiredViewAsType(source, R.id.service_cost_tv, "field 'mServiceCostTv'", RobotoMediumTextView.class);
    target.mFeeCostTv = Utils.findRequiredViewAsType(source, R.id.fee_cost_tv, "field 'mFeeCostTv'", RobotoMediumTextView.class);
    target.mOtherCostTv = Utils.findRequiredViewAsType(source, R.id.other_cost_tv, "field 'mOtherCostTv'", RobotoMediumTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    target.mTopTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'mTopTabLayout'", RelativeLayout.class);
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBgView'", View.class);
    // mTabLayout and mTabLayout2 are two separate TabLayout views with their own ids. Nothing here
    // links them, so any syncing between them is left to the activity.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mTabLayout2 = Utils.findRequiredViewAsType(source, R.id.tab_layout2, "field 'mTabLayout2'", TabLayout.class);
    // The five section containers are cast to LinearLayout, so each id must be a LinearLayout or a
    // subclass in the layout.
    target.mFundsLayout = Utils.findRequiredViewAsType(source, R.id.funds_layout, "field 'mFundsLayout'", LinearLayout.class);
    target.mCostLayout = Utils.findRequiredViewAsType(source, R.id.cost_layout, "field 'mCostLayout'", LinearLayout.class);
    target.mIncomeLayout = Utils.findRequiredViewAsType(source, R.id.income_layout, "field 'mIncomeLayout'", LinearLayout.class);
    target.mPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.purchase_layout, "field 'mPurchaseLayout'", LinearLayout.class);
    target.mInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'mInvoiceLayout'", LinearLayout.class);
    target.mCostChart = Utils.findRequiredViewAsType(source, R.id.cost_chart, "field 'mCostChart'", BarChart.class);
    target.mCostPieChart = Utils.findRequiredViewAsType(source, R.id.cost_pie_chart, "field 'mCostPieChart'", PieChart.class);
    target.mIncomeChart = Utils.findRequiredViewAsType(source, R.id.income_chart, "field 'mIncomeChart'", BarChart.class);
    // Each ratio row is a RelativeLayout container plus an amount TextView and a ratio TextView.
    // There are two such rows here (income contract, change amount) and four more from
    // mContractRelatedInvoiceRatioLayout on (contract-related and no-contract, for invoice and
    // receipt).
    target.mIncomeContractRatioLayout = Utils.findRequiredViewAsType(source, R.id.income_contract_ratio_layout, "field 'mIncomeContractRatioLayout'", RelativeLayout.class);
    target.mChangeAmountRatioLayout = Utils.findRequiredViewAsType(source, R.id.change_amount_ratio_layout, "field 'mChangeAmountRatioLayout'", RelativeLayout.class);
    target.mIncomeContractAmountTv = Utils.findRequiredViewAsType(source, R.id.income_contract_amount_tv, "field 'mIncomeContractAmountTv'", TextView.class);
    target.mChangeAmountTv = Utils.findRequiredViewAsType(source, R.id.change_amount_tv, "field 'mChangeAmountTv'", TextView.class);
    target.mIncomeContractRatioTv = Utils.findRequiredViewAsType(source, R.id.income_contract_ratio_tv, "field 'mIncomeContractRatioTv'", TextView.class);
    target.mChangeAmountRatioTv = Utils.findRequiredViewAsType(source, R.id.change_amount_ratio_tv, "field 'mChangeAmountRatioTv'", TextView.class);
    target.mPurchaseInvoiceChart = Utils.findRequiredViewAsType(source, R.id.purchase_invoice_chart, "field 'mPurchaseInvoiceChart'", BarChart.class);
    target.mPurchaseInvoiceYearTv = Utils.findRequiredViewAsType(source, R.id.purchase_invoice_year_tv, "field 'mPurchaseInvoiceYearTv'", TextView.class);
    target.mPurchaseContractAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_contract_amount_tv, "field 'mPurchaseContractAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseOrderAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_order_amount_tv, "field 'mPurchaseOrderAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseWarehouseAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_warehouse_amount_tv, "field 'mPurchaseWarehouseAmountTv'", RobotoMediumTextView.class);
    target.mPurchasePaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_payment_amount_tv, "field 'mPurchasePaymentAmountTv'", RobotoMediumTextView.class);
    target.mPurchaseInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.purchase_invoice_amount_tv, "field 'mPurchaseInvoiceAmountTv'", RobotoMediumTextView.class);
    target.mInvoiceChart = Utils.findRequiredViewAsType(source, R.id.invoice_chart, "field 'mInvoiceChart'", LineChart.class);
    target.mInvoiceYearTv = Utils.findRequiredViewAsType(source, R.id.invoice_year_tv, "field 'mInvoiceYearTv'", TextView.class);
    target.mInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", RobotoMediumTextView.class);
    target.mInvoiceTaxTv = Utils.findRequiredViewAsType(source, R.id.invoice_tax_tv, "field 'mInvoiceTaxTv'", RobotoMediumTextView.class);
    target.mReceiptAmountTv = Utils.findRequiredViewAsType(source, R.id.receipt_amount_tv, "field 'mReceiptAmountTv'", RobotoMediumTextView.class);
    target.mReceiptTaxTv = Utils.findRequiredViewAsType(source, R.id.receipt_tax_tv, "field 'mReceiptTaxTv'", RobotoMediumTextView.class);
    target.mContractRelatedInvoiceRatioLayout = Utils.findRequiredViewAsType(source, R.id.contract_related_invoice_ratio_layout, "field 'mContractRelatedInvoiceRatioLayout'", RelativeLayout.class);
    target.mNoContractInvoiceRatioLayout = Utils.findRequiredViewAsType(source, R.id.no_contract_invoice_ratio_layout, "field 'mNoContractInvoiceRatioLayout'", RelativeLayout.class);
    target.mContractRelatedInvoiceTv = Utils.findRequiredViewAsType(source, R.id.contract_related_invoice_tv, "field 'mContractRelatedInvoiceTv'", TextView.class);
    target.mNoContractInvoiceTv = Utils.findRequiredViewAsType(source, R.id.no_contract_invoice_tv, "field 'mNoContractInvoiceTv'", TextView.class);
    target.mContractRelatedInvoiceRatioTv = Utils.findRequiredViewAsType(source, R.id.contract_related_invoice_ratio_tv, "field 'mContractRelatedInvoiceRatioTv'", TextView.class);
    target.mNoContractInvoiceRatioTv = Utils.findRequiredViewAsType(source, R.id.no_contract_invoice_ratio_tv, "field 'mNoContractInvoiceRatioTv'", TextView.class);
    target.mContractRelatedReceiptRatioLayout = Utils.findRequiredViewAsType(source, R.id.contract_related_receipt_ratio_layout, "field 'mContractRelatedReceiptRatioLayout'", RelativeLayout.class);
    target.mNoContractReceiptRatioLayout = Utils.findRequiredViewAsType(source, R.id.no_contract_receipt_ratio_layout, "field 'mNoContractReceiptRatioLayout'", RelativeLayout.class);
    target.mContractRelatedReceiptTv = Utils.findRequiredViewAsType(source, R.id.contract_related_receipt_tv, "field 'mContractRelatedReceiptTv'", TextView.class);
    target.mNoContractReceiptTv = Utils.findRequiredViewAsType(source, R.id.no_contract_receipt_tv, "field 'mNoContractReceiptTv'", TextView.class);
    target.mContractRelatedReceiptRatioTv = Utils.findRequiredViewAsType(source, R.id.contract_related_receipt_ratio_tv, "field 'mContractRelatedReceiptRatioTv'", TextView.class);
    target.mNoContractReceiptRatioTv = Utils.findRequiredViewAsType(source, R.id.no_contract_receipt_ratio_tv, "field 'mNoContractReceiptRatioTv'", TextView.class);
    // This is the last field lookup. Every field assignment happens before any listener is
    // attached, so a missing field id aborts binding before any click can reach onViewClicked.
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", RobotoMediumTextView.class);
    // The back button shares the arrows' handler. The description "method 'onViewClicked'" is what
    // the exception names if back_iv is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the re-enable it
    // posted after the previous click has run. Its enabled flag is shared by all such listeners,
    // so a rapid double tap, even across two different arrows, reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and the single onViewClicked tells the fifteen views apart by it.
        target.onViewClicked(p0);
      }
    });
    // The cost pair is wired first, last year then next year, and each arrow is kept in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.cost_last_year_tv, "method 'onViewClicked'");
    costLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cost_next_year_tv, "method 'onViewClicked'");
    costNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.funds_last_year_tv, "method 'onViewClicked'");
    fundsLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.funds_next_year_tv, "method 'onViewClicked'");
    fundsNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_last_year_tv, "method 'onViewClicked'");
    surplusLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_next_year_tv, "method 'onViewClicked'");
    surplusNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_last_year_tv, "method 'onViewClicked'");
    incomeLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_next_year_tv, "method 'onViewClicked'");
    incomeNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warehouse_last_year_tv, "method 'onViewClicked'");
    warehouseLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.warehouse_next_year_tv, "method 'onViewClicked'");
    warehouseNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_invoice_last_year_tv, "method 'onViewClicked'");
    purchaseInvoiceLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_invoice_next_year_tv, "method 'onViewClicked'");
    purchaseInvoiceNextYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice_last_year_tv, "method 'onViewClicked'");
    invoiceLastYearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the fifteen clickable views. Adding another means a new field, a block like this
    // one, and matching setOnClickListener(null) and null lines in unbind; otherwise its listener
    // keeps the activity reachable after unbind.
    view = Utils.findRequiredView(source, R.id.invoice_next_year_tv, "method 'onViewClicked'");
    invoiceNextYearTvView = view;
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
    ProjectDataDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this field first means this object no longer points at the activity once unbind
    // returns, even though the listeners also captured it.
    this.target = null;

    // Every activity field bound in the constructor is nulled, in the same order, so the activity
    // no longer holds views of the old layout. Any activity code that touches these fields after
    // unbind sees null.
    target.mProjectNameTv = null;
    target.mRemainingBalanceTv = null;
    target.mReceivableAmountTv = null;
    target.mPaymentAmountTv = null;
    target.mOutputValueAmountTv = null;
    target.mIncomeReceivableAmountTv = null;
    target.mOutstandingAmountTv = null;
    target.mIncomeInvoiceAmountTv = null;
    target.mSettlementAmountTv = null;
    target.mFundsChart = null;
    target.mSurplusChart = null;
    target.mFundsYearTv = null;
    target.mSurplusYearTv = null;
    target.mCostYearTv = null;
    target.mIncomeYearTv = null;
    target.mWarehouseChart = null;
    target.mWarehouseYearTv = null;
    target.mMaterialCostTv = null;
    target.mEquipmentCostTv = null;
    target.mServiceCostTv = null;
    target.mFeeCostTv = null;
    target.mOtherCostTv = null;
    target.mScrollView = null;
    target.mTopTabLayout = null;
    target.mBgView = null;
    target.mTabLayout = null;
    target.mTabLayout2 = null;
    target.mFundsLayout = null;
    target.mCostLayout = null;
    target.mIncomeLayout = null;
    target.mPurchaseLayout = null;
    target.mInvoiceLayout = null;
    target.mCostChart = null;
    target.mCostPieChart = null;
    target.mIncomeChart = null;
    target.mIncomeContractRatioLayout = null;
    target.mChangeAmountRatioLayout = null;
    target.mIncomeContractAmountTv = null;
    target.mChangeAmountTv = null;
    target.mIncomeContractRatioTv = null;
    target.mChangeAmountRatioTv = null;
    target.mPurchaseInvoiceChart = null;
    target.mPurchaseInvoiceYearTv = null;
    target.mPurchaseContractAmountTv = null;
    target.mPurchaseOrderAmountTv = null;
    target.mPurchaseWarehouseAmountTv = null;
    target.mPurchasePaymentAmountTv = null;
    target.mPurchaseInvoiceAmountTv = null;
    target.mInvoiceChart = null;
    target.mInvoiceYearTv = null;
    target.mInvoiceAmountTv = null;
    target.mInvoiceTaxTv = null;
    target.mReceiptAmountTv = null;
    target.mReceiptTaxTv = null;
    target.mContractRelatedInvoiceRatioLayout = null;
    target.mNoContractInvoiceRatioLayout = null;
    target.mContractRelatedInvoiceTv = null;
    target.mNoContractInvoiceTv = null;
    target.mContractRelatedInvoiceRatioTv = null;
    target.mNoContractInvoiceRatioTv = null;
    target.mContractRelatedReceiptRatioLayout = null;
    target.mNoContractReceiptRatioLayout = null;
    target.mContractRelatedReceiptTv = null;
    target.mNoContractReceiptTv = null;
    target.mContractRelatedReceiptRatioTv = null;
    target.mNoContractReceiptRatioTv = null;
    target.mTotalCostTv = null;

    // Detaching each listener drops the anonymous DebouncingOnClickListener that captured target.
    // Without this, a view that outlives the activity would keep it reachable and could still call
    // onViewClicked. The field is nulled afterwards so this object holds no views either.
    backIvView.setOnClickListener(null);
    backIvView = null;
    costLastYearTvView.setOnClickListener(null);
    costLastYearTvView = null;
    costNextYearTvView.setOnClickListener(null);
    costNextYearTvView = null;
    fundsLastYearTvView.setOnClickListener(null);
    fundsLastYearTvView = null;
    fundsNextYearTvView.setOnClickListener(null);
    fundsNextYearTvView = null;
    surplusLastYearTvView.setOnClickListener(null);
    surplusLastYearTvView = null;
    surplusNextYearTvView.setOnClickListener(null);
    surplusNextYearTvView = null;
    incomeLastYearTvView.setOnClickListener(null);
    incomeLastYearTvView = null;
    incomeNextYearTvView.setOnClickListener(null);
    incomeNextYearTvView = null;
    warehouseLastYearTvView.setOnClickListener(null);
    warehouseLastYearTvView = null;
    warehouseNextYearTvView.setOnClickListener(null);
    warehouseNextYearTvView = null;
    purchaseInvoiceLastYearTvView.setOnClickListener(null);
    purchaseInvoiceLastYearTvView = null;
    purchaseInvoiceNextYearTvView.setOnClickListener(null);
    purchaseInvoiceNextYearTvView = null;
    invoiceLastYearTvView.setOnClickListener(null);
    invoiceLastYearTvView = null;
    invoiceNextYearTvView.setOnClickListener(null);
    invoiceNextYearTvView = null;
  }
}
