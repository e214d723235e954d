/*
 * Shows a company-wide statistics screen: a block of summary figures plus six yearly charts
 * covering funds, cost, income, expenditure, purchases and invoices. initData checks a permission,
 * styles every chart, sets each section's year to the first day of the current year, loads the
 * summary once and sends one request per chart. Each response is stored in a bean field, and the
 * matching set...ChartData method then reads that field, builds MPAndroidChart data sets, rounds
 * the Y-axis maximum up and hands the data to its chart. The year arrows in onViewClicked move one
 * section's Calendar by a year, within the last four years and never past the current one, and
 * re-request only that section. Each section keeps its own year and bean, so sections can show
 * different years and their responses may arrive in any order.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.tellavo.oa.MessageModule.model.CostAnalysisBean;
import com.tellavo.oa.MessageModule.model.EnterpriseDataBean;
import com.tellavo.oa.MessageModule.model.ExpenditureAnalysisBean;
import com.tellavo.oa.MessageModule.model.FundingAnalysisBean;
import com.tellavo.oa.MessageModule.model.IncomeAnalysisBean;
import com.tellavo.oa.MessageModule.model.InvoiceAnalysisBean;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.MessageModule.model.PurchaseAnalysisBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.RobotoMediumTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class EnterpriseDataFragment extends BaseFragment {

    /**
     * Summary figures, filled once by the enterprise-data response in initData. None of them
     * depends on the selected years.
     */
    @BindView(R.id.remaining_amount_tv)
    RobotoMediumTextView mRemainingAmountTv;
    @BindView(R.id.project_num_tv)
    RobotoMediumTextView mProjectNumTv;
    @BindView(R.id.contract_price_tv)
    RobotoMediumTextView mContractPriceTv;
    @BindView(R.id.change_price_tv)
    RobotoMediumTextView mChangePriceTv;
    @BindView(R.id.settlement_amount_tv)
    RobotoMediumTextView mSettlementAmountTv;
    @BindView(R.id.chanzhi_tv)
    RobotoMediumTextView mChanzhiTv;
    @BindView(R.id.shou_kuan_tv)
    RobotoMediumTextView mShouKuanTv;
    @BindView(R.id.chanzhi_weishou_tv)
    RobotoMediumTextView mChanzhiWeishouTv;
    @BindView(R.id.fukuan_tv)
    RobotoMediumTextView mFukuanTv;
    @BindView(R.id.kaipiao_tv)
    RobotoMediumTextView mKaipiaoTv;
    @BindView(R.id.shoupiao_tv)
    RobotoMediumTextView mShoupiaoTv;


    /**
     * Each chart section has a year label and a chart; the purchase section also has five amount
     * labels. The year label text always mirrors that section's Calendar field.
     */
    @BindView(R.id.funds_year_tv)
    TextView mFundsYearTv;
    @BindView(R.id.funds_chart)
    LineChart mFundsChart;

    @BindView(R.id.cost_year_tv)
    TextView mCostYearTv;
    @BindView(R.id.cost_chart)
    BarChart mCostChart;

    @BindView(R.id.income_year_tv)
    TextView mIncomeYearTv;
    @BindView(R.id.income_chart)
    BarChart mIncomeChart;

    @BindView(R.id.expenditure_year_tv)
    TextView mExpenditureYearTv;
    @BindView(R.id.expenditure_chart)
    BarChart mExpenditureChart;

    @BindView(R.id.purchase_year_tv)
    TextView mPurchaseYearTv;
    @BindView(R.id.purchase_contract_amount_tv)
    RobotoMediumTextView mPurchaseContractAmountTv;
    @BindView(R.id.purchase_order_amount_tv)
    RobotoMediumTextView mPurchaseOrderAmountTv;
    @BindView(R.id.purchase_warehouse_amount_tv)
    RobotoMediumTextView mPurchaseWarehouseAmountTv;
    @BindView(R.id.purchase_payment_amount_tv)
    RobotoMediumTextView mPurchasePaymentAmountTv;
    @BindView(R.id.purchase_invoice_amount_tv)
    RobotoMediumTextView mPurchaseInvoiceAmountTv;
    @BindView(R.id.purchase_chart)
    RadarChart mPurchaseChart;

    @BindView(R.id.invoice_year_tv)
    TextView mInvoiceYearTv;
    @BindView(R.id.invoice_chart)
    LineChart mInvoiceChart;

    /**
     * Selected year for each section. Each Calendar is pinned to the first day of its year, so
     * adding or subtracting a year never lands on a day the target year lacks, such as February
     * 29. Only the YEAR field is sent to the server.
     */
    Calendar     mFundsYear;
    Calendar     mCostYear;
    Calendar     mIncomeYear;
    Calendar     mExpenditureYear;
    Calendar     mPurchaseYear;
    Calendar     mInvoiceYear;

    /**
     * Retrofit service created in initData. It stays null when the permission check fails.
     */
    MsgApi                mApi;
    /**
     * Latest response for each section. The set...ChartData methods read these fields instead of
     * taking a parameter, so a field must be assigned before its chart method runs. Each new
     * response replaces the previous one.
     */
    FundingAnalysisBean   mFundingAnalysisBean;
    CostAnalysisBean      mCostAnalysisBean;
    IncomeAnalysisBean    mIncomeAnalysisBean;
    ExpenditureAnalysisBean mExpenditureAnalysisBean;
    PurchaseAnalysisBean  mPurchaseAnalysisBean;
    InvoiceAnalysisBean   mInvoiceAnalysisBean;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_enerprise_data;
    }

    /**
     * Charts are styled before any request starts, so every chart has its axes, markers and
     * listeners in place before its data can arrive.
     */
    @Override
    protected void initData() {
        // Without the statistics-company permission, the content is hidden and the no-data layout
        // is shown. The method returns before the API, the Calendars or any chart are set up, so
        // nothing else in the fragment is initialised.
        if (!Tools.isHavePermission("statistics-company")){
            mContentView.findViewById(R.id.content_layout).setVisibility(View.GONE);
            mContentView.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            return;
        }
        // One service instance serves the summary and all six chart requests, including those
        // re-sent by the year arrows.
        mApi = RetrofitHelper.getClient().create(MsgApi.class);

        // Calendar.getInstance gives the current date. Moving to day 1 keeps the year but fixes
        // the day, and the label shows only the year through DateUtils.
        mFundsYear = Calendar.getInstance();
        mFundsYear.set(Calendar.DAY_OF_YEAR, 1);
        mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
        initFundsChart();

        mCostYear = Calendar.getInstance();
        mCostYear.set(Calendar.DAY_OF_YEAR, 1);
        mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
        initCostChart();

        mIncomeYear = Calendar.getInstance();
        mIncomeYear.set(Calendar.DAY_OF_YEAR, 1);
        mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
        initIncomeChart();

        mExpenditureYear = Calendar.getInstance();
        mExpenditureYear.set(Calendar.DAY_OF_YEAR, 1);
        mExpenditureYearTv.setText(DateUtils.parse("yyyy年", mExpenditureYear.getTimeInMillis()));
        initExpenditureChart();

        mPurchaseYear = Calendar.getInstance();
        mPurchaseYear.set(Calendar.DAY_OF_YEAR, 1);
        mPurchaseYearTv.setText(DateUtils.parse("yyyy年", mPurchaseYear.getTimeInMillis()));
        initPurchaseChart();

        mInvoiceYear = Calendar.getInstance();
        mInvoiceYear.set(Calendar.DAY_OF_YEAR, 1);
        mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
        initInvoiceChart();

        // Summary request. The filter drops any response for which ServiceErrorHandler.handlerCode
        // returns false, so onNextX only receives responses that passed that check.
        mApi.getEnterpriseData()
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<EnterpriseDataBean>(this) {
                    @Override
                    protected void onNextX(EnterpriseDataBean bean) {
                        EnterpriseDataBean.DataBean data = bean.getData();
                        // A response without a data object leaves every summary label unchanged.
                        if (data == null) return;
                        // The remaining amount is shown with a larger pair of format sizes than the
                        // figures below it.
                        mRemainingAmountTv.setText(NumberUtils.getFormatW2(data.getRemainingAmount(), 20, 14));
                        // The concatenation turns the count into a String. Passing a plain int to
                        // setText would be read as a string resource id.
                        mProjectNumTv.setText("" + data.getProjectQuantity());
                        mContractPriceTv.setText(NumberUtils.getFormatW2(data.getContractAmount(), 18, 12));
                        mChangePriceTv.setText(NumberUtils.getFormatW2(data.getChangeAmount(), 18, 12));
                        mSettlementAmountTv.setText(NumberUtils.getFormatW2(data.getTotalAmount(), 18, 12));
                        mChanzhiTv.setText(NumberUtils.getFormatW2(data.getOutputValue(), 18, 12));
                        mShouKuanTv.setText(NumberUtils.getFormatW2(data.getCollectionAmount(), 18, 12));
                        mChanzhiWeishouTv.setText(NumberUtils.getFormatW2(data.getNotReceivedOutputValue(), 18, 12));
                        mFukuanTv.setText(NumberUtils.getFormatW2(data.getPaymentAmount(), 18, 12));
                        mKaipiaoTv.setText(NumberUtils.getFormatW2(data.getInvoiceAmount(), 18, 12));
                        mShoupiaoTv.setText(NumberUtils.getFormatW2(data.getReceiptAmount(), 18, 12));
                    }
                });

        // The six chart requests are independent, and each one updates only its own field and
        // chart when it completes.
        getFundingAnalysis();
        getCostAnalysis();
        getIncomeAnalysis();
        getExpenditureAnalysis();
        getPurchaseAnalysis();
        getInvoiceAnalysis();
    }

    /**
     * Requests funds data for the year in mFundsYear, sent as its decimal string. On success,
     * index -1 selects the mode that recomputes the axis maximum and draws no selected-month
     * circles, and invalidate then redraws the chart.
     */
    private void getFundingAnalysis(){
        mApi.getFundingAnalysis("" + mFundsYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FundingAnalysisBean>(this) {
                    @Override
                    protected void onNextX(FundingAnalysisBean fundingAnalysisBean) {
                        mFundingAnalysisBean = fundingAnalysisBean;
                        setFundsChartData(-1);
                        mFundsChart.invalidate();
                    }
                });
    }

    /**
     * Cost data for the year in mCostYear. setCostChartData sets its own axis maximum, so no index
     * is passed.
     */
    private void getCostAnalysis(){
        mApi.getCostAnalysis("" + mCostYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<CostAnalysisBean>(this) {
                    @Override
                    protected void onNextX(CostAnalysisBean bean) {
                        mCostAnalysisBean = bean;
                        setCostChartData();
                        mCostChart.invalidate();
                    }
                });
    }

    /**
     * Income data for the year in mIncomeYear. setIncomeChartData also replaces the chart's marker
     * with one built from the new bean.
     */
    private void getIncomeAnalysis(){
        mApi.getIncomeAnalysis("" + mIncomeYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<IncomeAnalysisBean>(this) {
                    @Override
                    protected void onNextX(IncomeAnalysisBean bean) {
                        mIncomeAnalysisBean = bean;
                        setIncomeChartData();
                        mIncomeChart.invalidate();
                    }
                });
    }

    /**
     * Expenditure data for the year in mExpenditureYear. Like income, its marker is rebuilt from
     * each response.
     */
    private void getExpenditureAnalysis(){
        mApi.getExpenditureAnalysis("" + mExpenditureYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenditureAnalysisBean>(this) {
                    @Override
                    protected void onNextX(ExpenditureAnalysisBean bean) {
                        mExpenditureAnalysisBean = bean;
                        setExpenditureChartData();
                        mExpenditureChart.invalidate();
                    }
                });
    }

    /**
     * Purchase data for the year in mPurchaseYear. The response fills the five amount labels as
     * well as the radar chart.
     */
    private void getPurchaseAnalysis(){
        mApi.getPurchaseAnalysis("" + mPurchaseYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<PurchaseAnalysisBean>(this) {
                    @Override
                    protected void onNextX(PurchaseAnalysisBean bean) {
                        mPurchaseAnalysisBean = bean;
                        setPurchaseChartData();
                        mPurchaseChart.invalidate();
                    }
                });
    }

    /**
     * Invoice data for the year in mInvoiceYear. As with funds, -1 requests an axis rescale with
     * no month circled.
     */
    private void getInvoiceAnalysis(){
        mApi.getInvoiceAnalysis("" + mInvoiceYear.get(Calendar.YEAR))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<InvoiceAnalysisBean>(this) {
                    @Override
                    protected void onNextX(InvoiceAnalysisBean bean) {
                        mInvoiceAnalysisBean = bean;
                        setInvoiceChartData(-1);
                        mInvoiceChart.invalidate();
                    }
                });
    }

    /**
     * zoom(1.5, 1, 0, 0) starts the chart at 1.5x horizontal zoom anchored at the origin, so only
     * part of the twelve months shows and the user drags to see the rest. Pinch scaling is off, so
     * that zoom level stays fixed, and highlighting follows the drag.
     */
    private void initFundsChart(){
        mFundsChart.getDescription().setEnabled(false);
        mFundsChart.setScaleEnabled(false);
        mFundsChart.zoom(1.5f, 1f, 0f, 0f);
        mFundsChart.setHighlightPerDragEnabled(true);
        FundsMarker fundsMarker = new FundsMarker(mContext);
        fundsMarker.setChartView(mFundsChart);
        mFundsChart.setMarker(fundsMarker);
        // Selecting a point rebuilds the data with that month circled. Entry x runs from 1 to 12,
        // so subtracting 1 gives the 0-based list index: x = 3 becomes index 2. Because the index
        // is not -1, the axis maximum is left as it is.
        mFundsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setFundsChartData((int)(e.getX() - 1));
            }
            @Override
            public void onNothingSelected() {
            }
        });

        initXYAxis(mFundsChart.getXAxis(), mFundsChart.getAxisLeft());

        mFundsChart.getAxisRight().setEnabled(false);
        mFundsChart.getLegend().setEnabled(false);
    }

    /**
     * Shared axis styling for the five cartesian charts. Granularity 1 keeps the X labels on whole
     * months, and the formatter truncates each value to an int before adding the month suffix. The
     * Y axis starts at 0, and setLabelCount(5, true) forces exactly five evenly spaced labels
     * between 0 and the maximum set by the data methods, formatted by NumberUtils.getFormatW.
     */
    private void initXYAxis(XAxis xAxis, YAxis yAxis){
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(0xffedeef2);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter((value, axis) -> (int)value + "月");
        xAxis.setTextColor(0xff999999);
        xAxis.setGranularity(1f);
        xAxis.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));

        yAxis.setAxisMinimum(0f);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(0xffe0e0e0);
        yAxis.setLabelCount(5, true);
        yAxis.setTextColor(0xff909199);
        yAxis.setValueFormatter((value, axis) -> NumberUtils.getFormatW(value));
        yAxis.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
    }

    /**
     * Stacked-bar cost chart with one marker set here for its lifetime. setHighlightFullBarEnabled
     * makes a tap highlight the whole stack instead of a single segment.
     */
    private void initCostChart(){
        mCostChart.setFitBars(true);
        mCostChart.getDescription().setEnabled(false);
        mCostChart.setScaleEnabled(false);
        mCostChart.zoom(1.5f, 1f, 0f, 0f);
        mCostChart.setHighlightPerDragEnabled(true);
        CostMarker costMarker = new CostMarker(mContext);
        costMarker.setChartView(mCostChart);
        mCostChart.setMarker(costMarker);

        initXYAxis(mCostChart.getXAxis(), mCostChart.getAxisLeft());

        mCostChart.getAxisRight().setEnabled(false);
        mCostChart.getLegend().setEnabled(false);
        mCostChart.setHighlightFullBarEnabled(true);
    }

    /**
     * The X range is fixed at 1 to 13 so that twelve groups, each one unit wide and starting at x
     * = 1 after groupBars, fill it exactly. Centred labels put each month label in the middle of
     * its group. The 2x zoom shows about six months at a time, and no marker is set here because
     * setIncomeChartData builds one from each response.
     */
    private void initIncomeChart(){
        mIncomeChart.getDescription().setEnabled(false);
        mIncomeChart.setScaleEnabled(false);
        mIncomeChart.zoom(2f, 1f, 0f, 0f);
        mIncomeChart.setHighlightPerDragEnabled(true);
        XAxis xAxis = mIncomeChart.getXAxis();
        initXYAxis(xAxis, mIncomeChart.getAxisLeft());
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(13);
        xAxis.setCenterAxisLabels(true);
        mIncomeChart.getAxisRight().setEnabled(false);
        mIncomeChart.getLegend().setEnabled(false);
    }

    /**
     * Configured like the income chart: X range 1 to 13 for twelve one-unit groups, centred labels
     * and 2x horizontal zoom. Its marker also comes from each response.
     */
    private void initExpenditureChart(){
        mExpenditureChart.setFitBars(true);
        mExpenditureChart.getDescription().setEnabled(false);
        mExpenditureChart.setScaleEnabled(false);
        mExpenditureChart.zoom(2f, 1f, 0f, 0f);
        mExpenditureChart.setHighlightPerDragEnabled(true);
        XAxis xAxis = mExpenditureChart.getXAxis();
        initXYAxis(xAxis, mExpenditureChart.getAxisLeft());
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(13);
        xAxis.setCenterAxisLabels(true);
        mExpenditureChart.getAxisRight().setEnabled(false);
        mExpenditureChart.getLegend().setEnabled(false);
    }

    /**
     * Radar chart for the five purchase amounts. Rotation is off, so the spokes keep fixed
     * positions. Inner and outer web lines share one colour at full alpha.
     */
    private void initPurchaseChart(){
        mPurchaseChart.getDescription().setEnabled(false);
        mPurchaseChart.setRotationEnabled(false);
        mPurchaseChart.setWebLineWidth(1f);
        mPurchaseChart.setWebColor(0xffedeef2);
        mPurchaseChart.setWebLineWidthInner(1f);
        mPurchaseChart.setWebColorInner(0xffedeef2);
        mPurchaseChart.setWebAlpha(255);

        XAxis xAxis = mPurchaseChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(0xff909199);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        // Spokes are indexed 0 to 4 in the order the amounts are added in setPurchaseChartData.
        // Index 0, the contract amount, maps to the empty first label, and indices 1 to 4 map to
        // the labels for order, warehouse, payment and invoice. The modulo keeps any index inside
        // the five-element array, so index 6 would show label 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private final String[] mLabels = new String[]{"", "采购订单", "采购入库", "采购付款", "采购发票"};

            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return mLabels[(int)v % mLabels.length];
            }
        });

        // The radar has four fixed rings and no value labels; the numbers appear only in the five
        // text views.
        YAxis yAxis = mPurchaseChart.getYAxis();
        yAxis.setLabelCount(4, true);
        yAxis.setDrawLabels(false);

        mPurchaseChart.getLegend().setEnabled(false);
    }

    /**
     * Invoice line chart styled like the funds chart, with its own marker and the same
     * month-to-index conversion in its listener.
     */
    private void initInvoiceChart(){
        mInvoiceChart.getDescription().setEnabled(false);
        mInvoiceChart.setScaleEnabled(false);
        mInvoiceChart.zoom(1.5f, 1f, 0f, 0f);
        mInvoiceChart.setHighlightPerDragEnabled(true);
        InvoiceMarker invoiceMarker = new InvoiceMarker(mContext);
        invoiceMarker.setChartView(mInvoiceChart);
        mInvoiceChart.setMarker(invoiceMarker);
        mInvoiceChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setInvoiceChartData((int)(e.getX() - 1));
            }
            @Override
            public void onNothingSelected() {
            }
        });

        initXYAxis(mInvoiceChart.getXAxis(), mInvoiceChart.getAxisLeft());

        mInvoiceChart.getAxisRight().setEnabled(false);
        mInvoiceChart.getLegend().setEnabled(false);
    }

    /**
     * Rebuilds both funds lines from mFundingAnalysisBean on every call, so it may only run after
     * a response has been stored. Index -1, used after loading, leaves all circles off and
     * rescales the Y axis. Any other index is the 0-based month from the selection listener; that
     * month alone is circled and the current axis maximum is kept.
     */
    private void setFundsChartData(int index) {
        FundingAnalysisBean.DataBean.MonthlyAmountBean collectMonthly = mFundingAnalysisBean.getData().getMonthlyCollectionAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean paymentMonthly = mFundingAnalysisBean.getData().getMonthlyPaymentAmount();

        // Collection entries carry the flag true and the payment value for the same month. Payment
        // entries below carry the flag false and the collection value, so each entry holds both
        // figures for its month.
        LineDataSet collectDataSet = new LineDataSet(getLineEntryList(collectMonthly, true, paymentMonthly), "收款金额");
        collectDataSet.setColor(0xff4d88ff);
        collectDataSet.setLineWidth(2f);
        collectDataSet.setDrawCircles(false);
        collectDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        collectDataSet.setDrawValues(false);
        // Only a vertical highlight line is drawn. Its large width and low-alpha black colour make
        // it appear as a faint band over the selected month.
        collectDataSet.setDrawHorizontalHighlightIndicator(false);
        collectDataSet.setCircleRadius(4f);
        collectDataSet.setHighLightColor(0x10000000);
        collectDataSet.setHighlightLineWidth(30f);

        LineDataSet paymentDataSet = new LineDataSet(getLineEntryList(paymentMonthly, false, collectMonthly), "付款金额");
        paymentDataSet.setColor(0xff13c086);
        paymentDataSet.setLineWidth(2f);
        paymentDataSet.setDrawCircles(false);
        paymentDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        paymentDataSet.setDrawValues(false);
        paymentDataSet.setDrawHorizontalHighlightIndicator(false);
        paymentDataSet.setCircleRadius(4f);
        paymentDataSet.setHighLightColor(0x10000000);
        paymentDataSet.setHighlightLineWidth(30f);

        // Circle colours are set per entry. The selected index gets the line colour and every
        // other entry gets 0, which is fully transparent, so only one dot per line shows. An index
        // outside 0 to 11 leaves every dot transparent.
        if (index != -1){
            List<Integer> collectCircleColors = new ArrayList<>();
            List<Integer> paymentCircleColors = new ArrayList<>();
            for (int i = 0; i < collectDataSet.getEntryCount(); i++){
                if (i == index) {
                    collectCircleColors.add(0xff4d88ff);
                    paymentCircleColors.add(0xff13c086);
                } else {
                    collectCircleColors.add(0);
                    paymentCircleColors.add(0);
                }
            }
            collectDataSet.setCircleColors(collectCircleColors);
            // Circles are switched on only in this branch. Turning off the hole makes each dot a
            // solid disc.
            collectDataSet.setDrawCircles(true);
            collectDataSet.setDrawCircleHole(false);
            paymentDataSet.setCircleColors(paymentCircleColors);
            paymentDataSet.setDrawCircles(true);
            paymentDataSet.setDrawCircleHole(false);
        } else {
            // To find the Y maximum, take the higher peak of the two lines, then round it up to
            // one more than its first digit, followed by zeros. For example, 3456789 has first
            // digit 3, so it becomes 4 followed by six zeros, 4000000; 9500 becomes 10 followed by
            // three zeros, 10000; 12.5 becomes 20.
            float maxCollect = 0;
            for (Entry entry : collectDataSet.getValues()){
                maxCollect = Math.max(maxCollect, entry.getY());
            }
            float maxPayment = 0;
            for (Entry entry : paymentDataSet.getValues()){
                maxPayment = Math.max(maxPayment, entry.getY());
            }
            maxCollect = Math.max(maxCollect, maxPayment);
            // A BigDecimal built from the float gives its exact decimal digits. The number of
            // zeros appended is the count of digits before the decimal point, minus one.
            String maxStr = new BigDecimal(maxCollect).toString();
            StringBuilder numb = new StringBuilder();
            numb.append(Integer.parseInt(maxStr.substring(0, 1)) + 1);
            for (int i = 0; i < (maxStr.contains(".") ? maxStr.indexOf(".") : maxStr.length()) - 1; i++) {
                numb.append("0");
            }
            maxCollect = Float.parseFloat(numb.toString());
            // All-zero data gives "0", which becomes 1, and so does any peak below 1. In that case
            // the fixed maximum of 80000000 is used instead.
            mFundsChart.getAxisLeft().setAxisMaximum(maxCollect == 1 ? 80000000 : maxCollect);
        }

        // Payment is added first and collection second, so the collection line is drawn over the
        // payment line.
        LineData data = new LineData();
        data.addDataSet(paymentDataSet);
        data.addDataSet(collectDataSet);

        mFundsChart.setData(data);
    }

    /**
     * Builds twelve stacked bars from mCostAnalysisBean, one per month at x = 1 to 12. Both
     * monthly beans must be present, because every getter is called on each.
     */
    private void setCostChartData() {
        CostAnalysisBean.DataBean.MonthlyCostBean materialMonthly = mCostAnalysisBean.getData().getMonthlyMaterialCost();
        CostAnalysisBean.DataBean.MonthlyCostBean feeMonthly = mCostAnalysisBean.getData().getMonthlyFeeCost();
        List<BarEntry> list = new ArrayList<>();
        // Each bar stacks the fee value first and the material value second, so the first colour
        // and label apply to fee.
        list.add(new BarEntry(1, new float[]{feeMonthly.getJanuary(), materialMonthly.getJanuary()}));
        list.add(new BarEntry(2, new float[]{feeMonthly.getFebruary(), materialMonthly.getFebruary()}));
        list.add(new BarEntry(3, new float[]{feeMonthly.getMarch(), materialMonthly.getMarch()}));
        list.add(new BarEntry(4, new float[]{feeMonthly.getApril(), materialMonthly.getApril()}));
        list.add(new BarEntry(5, new float[]{feeMonthly.getMay(), materialMonthly.getMay()}));
        list.add(new BarEntry(6, new float[]{feeMonthly.getJune(), materialMonthly.getJune()}));
        list.add(new BarEntry(7, new float[]{feeMonthly.getJuly(), materialMonthly.getJuly()}));
        list.add(new BarEntry(8, new float[]{feeMonthly.getAugust(), materialMonthly.getAugust()}));
        list.add(new BarEntry(9, new float[]{feeMonthly.getSeptember(), materialMonthly.getSeptember()}));
        list.add(new BarEntry(10, new float[]{feeMonthly.getOctober(), materialMonthly.getOctober()}));
        list.add(new BarEntry(11, new float[]{feeMonthly.getNovember(), materialMonthly.getNovember()}));
        list.add(new BarEntry(12, new float[]{feeMonthly.getDecember(), materialMonthly.getDecember()}));

        BarDataSet dataSet = new BarDataSet(list, "成本分析");
        dataSet.setDrawIcons(false);
        dataSet.setColors(new int[]{0xfff8a500, 0xff4d88ff});
        dataSet.setStackLabels(new String[]{"费用", "物料"});
        dataSet.setDrawValues(false);

        // For a stacked BarEntry, getY is the sum of its stack, so the peak is the tallest total
        // bar. For example, fee 300000 plus material 500000 gives 800000, which rounds up to
        // 900000.
        float max = 0;
        for (BarEntry entry : list){
            max = Math.max(max, entry.getY());
        }
        String maxStr = new BigDecimal(max).toString();
        StringBuilder numb = new StringBuilder();
        numb.append(Integer.parseInt(maxStr.substring(0, 1)) + 1);
        for (int i = 0; i < (maxStr.contains(".") ? maxStr.indexOf(".") : maxStr.length()) - 1; i++) {
            numb.append("0");
        }
        max = Float.parseFloat(numb.toString());
        // Uses the same round-up rule and zero fallback as the line charts.
        mCostChart.getAxisLeft().setAxisMaximum(max == 1 ? 80000000 : max);

        // Fit-bars mode pads the X range by half a bar at each end so the first and last bars are
        // not clipped. A bar width of 0.4 of one x unit leaves a gap between months.
        BarData barData = new BarData(dataSet);
        barData.setBarWidth(0.4f);
        mCostChart.setData(barData);
        mCostChart.setFitBars(true);
    }

    /**
     * Four bar series per month are built from mIncomeAnalysisBean. They share the funds bean's
     * monthly type, which lets getBarEntryList build all of them.
     */
    private void setIncomeChartData(){
        FundingAnalysisBean.DataBean.MonthlyAmountBean outputValueMonthly = mIncomeAnalysisBean.getData().getMonthlyOutputValue();
        FundingAnalysisBean.DataBean.MonthlyAmountBean collectionMonthly = mIncomeAnalysisBean.getData().getMonthlyCollectionAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean invoiceMonthly = mIncomeAnalysisBean.getData().getMonthlyInvoiceAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean notReceivedMonthly = mIncomeAnalysisBean.getData().getMonthlyNotReceived();

        BarDataSet outputValueSet = new BarDataSet(getBarEntryList(outputValueMonthly), "");
        outputValueSet.setColor(0xff4d88ff);
        BarDataSet collectionSet = new BarDataSet(getBarEntryList(collectionMonthly), "");
        collectionSet.setColor(0xfff8a500);
        BarDataSet invoiceSet = new BarDataSet(getBarEntryList(invoiceMonthly), "");
        invoiceSet.setColor(0xff13c086);
        BarDataSet notReceivedSet = new BarDataSet(getBarEntryList(notReceivedMonthly), "");
        notReceivedSet.setColor(0xffff4d4d);

        // The axis maximum comes from the single tallest bar across all four series. Grouped bars
        // are not stacked, so no sums are needed; the same round-up and fallback follow.
        float max = 0;
        for (BarEntry entry : outputValueSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        for (BarEntry entry : collectionSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        for (BarEntry entry : invoiceSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        for (BarEntry entry : notReceivedSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        String maxStr = new BigDecimal(max).toString();
        StringBuilder numb = new StringBuilder();
        numb.append(Integer.parseInt(maxStr.substring(0, 1)) + 1);
        for (int i = 0; i < (maxStr.contains(".") ? maxStr.indexOf(".") : maxStr.length()) - 1; i++) {
            numb.append("0");
        }
        max = Float.parseFloat(numb.toString());
        mIncomeChart.getAxisLeft().setAxisMaximum(max == 1 ? 80000000 : max);

        // A new marker is built on every load and given the current bean, together with the bars
        // it belongs to.
        IncomeMarker marker = new IncomeMarker(mContext, mIncomeAnalysisBean);
        marker.setChartView(mIncomeChart);
        mIncomeChart.setMarker(marker);

        // The order of the series here sets the left-to-right order of the bars inside each month
        // group.
        BarData data = new BarData(outputValueSet, collectionSet, invoiceSet, notReceivedSet);
        data.setBarWidth(0.2f);
        data.setDrawValues(false);

        mIncomeChart.setData(data);
        // groupBars must come after setData, because it moves the entries of the data just set.
        // The group width is (barWidth + barSpace) × series + groupSpace = (0.2 + 0.03) × 4 + 0.08
        // = 1.0, one x unit, so twelve groups starting at 1 end exactly at the axis maximum of 13.
        mIncomeChart.groupBars(1, 0.08f, 0.03f);
    }

    /**
     * Two bar series per month, receipt and payment, with the axis maximum, marker and grouping
     * handled as in the income chart.
     */
    private void setExpenditureChartData(){
        FundingAnalysisBean.DataBean.MonthlyAmountBean receiptMonthly = mExpenditureAnalysisBean.getData().getMonthlyReceiptAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean paymentMonthly = mExpenditureAnalysisBean.getData().getMonthlyPaymentAmount();

        BarDataSet receiptSet = new BarDataSet(getBarEntryList(receiptMonthly), "");
        receiptSet.setColor(0xff4d88ff);
        BarDataSet paymentSet = new BarDataSet(getBarEntryList(paymentMonthly), "");
        paymentSet.setColor(0xfff8a500);

        float max = 0;
        for (BarEntry entry : receiptSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        for (BarEntry entry : paymentSet.getValues()){
            max = Math.max(max, entry.getY());
        }
        String maxStr = new BigDecimal(max).toString();
        StringBuilder numb = new StringBuilder();
        numb.append(Integer.parseInt(maxStr.substring(0, 1)) + 1);
        for (int i = 0; i < (maxStr.contains(".") ? maxStr.indexOf(".") : maxStr.length()) - 1; i++) {
            numb.append("0");
        }
        max = Float.parseFloat(numb.toString());
        mExpenditureChart.getAxisLeft().setAxisMaximum(max == 1 ? 80000000 : max);

        ExpenditureMarker marker = new ExpenditureMarker(mContext, mExpenditureAnalysisBean);
        marker.setChartView(mExpenditureChart);
        mExpenditureChart.setMarker(marker);

        BarData data = new BarData(receiptSet, paymentSet);
        data.setBarWidth(0.30f);
        data.setDrawValues(false);

        mExpenditureChart.setData(data);
        // The group width here is (0.30 + 0.05) × 2 + 0.3 = 1.0, again one x unit per month.
        // Changing the bar width or either space without keeping this sum at 1 would push the
        // groups off the 1 to 13 axis.
        mExpenditureChart.groupBars(1, 0.3f, 0.05f);
    }

    /**
     * Turns a monthly bean into twelve bar entries at x = 1 to 12, in calendar order, and also
     * stores the month number as each entry's data object.
     */
    private List<BarEntry> getBarEntryList(FundingAnalysisBean.DataBean.MonthlyAmountBean data){
        List<BarEntry> list = new ArrayList<>();
        list.add(new BarEntry(1, data.getJanuary(), 1));
        list.add(new BarEntry(2, data.getFebruary(), 2));
        list.add(new BarEntry(3, data.getMarch(), 3));
        list.add(new BarEntry(4, data.getApril(), 4));
        list.add(new BarEntry(5, data.getMay(), 5));
        list.add(new BarEntry(6, data.getJune(), 6));
        list.add(new BarEntry(7, data.getJuly(), 7));
        list.add(new BarEntry(8, data.getAugust(), 8));
        list.add(new BarEntry(9, data.getSeptember(), 9));
        list.add(new BarEntry(10, data.getOctober(), 10));
        list.add(new BarEntry(11, data.getNovember(), 11));
        list.add(new BarEntry(12, data.getDecember(), 12));
        return list;
    }

    /**
     * Fills the five purchase labels and the radar from mPurchaseAnalysisBean. The labels are
     * formatted from the values as returned, and the radar gets them cast to float.
     */
    private void setPurchaseChartData(){
        mPurchaseContractAmountTv.setText(NumberUtils.getFormatW2(mPurchaseAnalysisBean.getData().getPurchaseContractAmount(), 16, 12));
        mPurchaseOrderAmountTv.setText(NumberUtils.getFormatW2(mPurchaseAnalysisBean.getData().getPurchaseOrderAmount(), 16, 12));
        mPurchaseWarehouseAmountTv.setText(NumberUtils.getFormatW2(mPurchaseAnalysisBean.getData().getPurchaseWarehouseAmount(), 16, 12));
        mPurchasePaymentAmountTv.setText(NumberUtils.getFormatW2(mPurchaseAnalysisBean.getData().getPurchasePaymentAmount(), 16, 12));
        mPurchaseInvoiceAmountTv.setText(NumberUtils.getFormatW2(mPurchaseAnalysisBean.getData().getPurchaseInvoiceAmount(), 16, 12));

        // The entry order fixes the spoke order that the label formatter in initPurchaseChart
        // relies on: contract, order, warehouse, payment, invoice.
        ArrayList<RadarEntry> list = new ArrayList<>();
        list.add(new RadarEntry((float)mPurchaseAnalysisBean.getData().getPurchaseContractAmount()));
        list.add(new RadarEntry((float)mPurchaseAnalysisBean.getData().getPurchaseOrderAmount()));
        list.add(new RadarEntry((float)mPurchaseAnalysisBean.getData().getPurchaseWarehouseAmount()));
        list.add(new RadarEntry((float)mPurchaseAnalysisBean.getData().getPurchasePaymentAmount()));
        list.add(new RadarEntry((float)mPurchaseAnalysisBean.getData().getPurchaseInvoiceAmount()));

        RadarDataSet set1 = new RadarDataSet(list, "");
        set1.setColor(0xff4d88ff);
        set1.setFillColor(0xff4d88ff);
        set1.setDrawFilled(true);
        // A fill alpha of 85 out of 255 lets the web lines show through the filled area.
        set1.setFillAlpha(85);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        RadarData data = new RadarData(set1);
        data.setDrawValues(false);

        mPurchaseChart.setData(data);
    }

    /**
     * Works like setFundsChartData for the invoice and receipt lines. Index -1 rescales the Y axis
     * with the same round-up rule; any other index circles that month only.
     */
    private void setInvoiceChartData(int index){
        FundingAnalysisBean.DataBean.MonthlyAmountBean invoiceMonthly = mInvoiceAnalysisBean.getData().getMonthlyInvoiceAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean receiptMonthly = mInvoiceAnalysisBean.getData().getMonthlyReceiptAmount();

        // Invoice entries carry the flag true and the receipt value; receipt entries carry the
        // flag false and the invoice value.
        LineDataSet invoiceDataSet = new LineDataSet(getLineEntryList(invoiceMonthly, true, receiptMonthly), "收票金额");
        invoiceDataSet.setColor(0xff13c086);
        invoiceDataSet.setLineWidth(2f);
        invoiceDataSet.setDrawCircles(false);
        invoiceDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        invoiceDataSet.setDrawValues(false);
        invoiceDataSet.setDrawHorizontalHighlightIndicator(false);
        invoiceDataSet.setCircleRadius(4f);
        invoiceDataSet.setHighLightColor(0x10000000);
        invoiceDataSet.setHighlightLineWidth(30f);

        LineDataSet receiptDataSet = new LineDataSet(getLineEntryList(receiptMonthly, false, invoiceMonthly), "收票金额");
        receiptDataSet.setColor(0xfff8a500);
        receiptDataSet.setLineWidth(2f);
        receiptDataSet.setDrawCircles(false);
        receiptDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        receiptDataSet.setDrawValues(false);
        receiptDataSet.setDrawHorizontalHighlightIndicator(false);
        receiptDataSet.setCircleRadius(4f);
        receiptDataSet.setHighLightColor(0x10000000);
        receiptDataSet.setHighlightLineWidth(30f);

        if (index != -1){
            List<Integer> invoiceCircleColors = new ArrayList<>();
            List<Integer> receiptCircleColors = new ArrayList<>();
            for (int i = 0; i < invoiceDataSet.getEntryCount(); i++){
                if (i == index) {
                    invoiceCircleColors.add(0xff13c086);
                    receiptCircleColors.add(0xfff8a500);
                } else {
                    invoiceCircleColors.add(0);
                    receiptCircleColors.add(0);
                }
            }
            invoiceDataSet.setCircleColors(invoiceCircleColors);
            invoiceDataSet.setDrawCircles(true);
            invoiceDataSet.setDrawCircleHole(false);
            receiptDataSet.setCircleColors(receiptCircleColors);
            receiptDataSet.setDrawCircles(true);
            receiptDataSet.setDrawCircleHole(false);
        } else {
            float maxInvoice = 0;
            for (Entry entry : invoiceDataSet.getValues()){
                maxInvoice = Math.max(maxInvoice, entry.getY());
            }
            float maxReceipt = 0;
            for (Entry entry : receiptDataSet.getValues()){
                maxReceipt = Math.max(maxReceipt, entry.getY());
            }
            maxInvoice = Math.max(maxInvoice, maxReceipt);
            String maxStr = new BigDecimal(maxInvoice).toString();
            StringBuilder numb = new StringBuilder();
            numb.append(Integer.parseInt(maxStr.substring(0, 1)) + 1);
            for (int i = 0; i < (maxStr.contains(".") ? maxStr.indexOf(".") : maxStr.length()) - 1; i++) {
                numb.append("0");
            }
            maxInvoice = Float.parseFloat(numb.toString());
            mInvoiceChart.getAxisLeft().setAxisMaximum(maxInvoice == 1 ? 80000000 : maxInvoice);
        }

        // Receipt is added first, so the invoice line is drawn on top.
        LineData data = new LineData();
        data.addDataSet(receiptDataSet);
        data.addDataSet(invoiceDataSet);

        mInvoiceChart.setData(data);
    }

    /**
     * Builds twelve line entries at x = 1 to 12 from monthly, attaching to each a ChartDataBean
     * holding isFirstData and the other series' value for the same month. Both beans must be
     * non-null, because every getter is called on each.
     */
    private List<Entry> getLineEntryList(FundingAnalysisBean.DataBean.MonthlyAmountBean monthly,
                                         boolean isFirstData,
                                         FundingAnalysisBean.DataBean.MonthlyAmountBean otherMonthly){
        List<Entry> list = new ArrayList<>();
        list.add(new Entry(1f, monthly.getJanuary(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getJanuary())));
        list.add(new Entry(2f, monthly.getFebruary(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getFebruary())));
        list.add(new Entry(3f, monthly.getMarch(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getMarch())));
        list.add(new Entry(4f, monthly.getApril(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getApril())));
        list.add(new Entry(5f, monthly.getMay(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getMay())));
        list.add(new Entry(6f, monthly.getJune(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getJune())));
        list.add(new Entry(7f, monthly.getJuly(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getJuly())));
        list.add(new Entry(8f, monthly.getAugust(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getAugust())));
        list.add(new Entry(9f, monthly.getSeptember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getSeptember())));
        list.add(new Entry(10f, monthly.getOctober(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getOctober())));
        list.add(new Entry(11f, monthly.getNovember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getNovember())));
        list.add(new Entry(12f, monthly.getDecember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, otherMonthly.getDecember())));
        return list;
    }

    /**
     * Handles the twelve year arrows. Each pair changes only its own section's Calendar, updates
     * that section's label and re-requests its data. The chart keeps the previous year's data
     * until the new response arrives.
     */
    @OnClick({R.id.funds_last_year_tv, R.id.funds_next_year_tv, R.id.cost_last_year_tv, R.id.cost_next_year_tv,
            R.id.income_last_year_tv, R.id.income_next_year_tv, R.id.expenditure_last_year_tv, R.id.expenditure_next_year_tv,
            R.id.purchase_last_year_tv, R.id.purchase_next_year_tv, R.id.invoice_last_year_tv, R.id.invoice_next_year_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.funds_last_year_tv:
                // Going back stops four years before the current one. If the current year is Y, a
                // section already at Y − 4 shows a toast and stays where it is, so the reachable
                // years are Y − 4 through Y.
                if (mFundsYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mFundsYear.add(Calendar.YEAR, -1);
                mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
                getFundingAnalysis();
                break;
            case R.id.funds_next_year_tv: {
                // Going forward stops at the current year, so no request is ever made for a future
                // year. Calendar.getInstance is read on every click, so both limits follow the
                // device clock.
                if (mFundsYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mFundsYear.add(Calendar.YEAR, 1);
                mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
                getFundingAnalysis();
                break;
            }
            case R.id.cost_last_year_tv:
                if (mCostYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mCostYear.add(Calendar.YEAR, -1);
                mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
                getCostAnalysis();
                break;
            case R.id.cost_next_year_tv:
                if (mCostYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mCostYear.add(Calendar.YEAR, 1);
                mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
                getCostAnalysis();
                break;
            case R.id.income_last_year_tv:
                if (mIncomeYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mIncomeYear.add(Calendar.YEAR, -1);
                mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
                getIncomeAnalysis();
                break;
            case R.id.income_next_year_tv:
                if (mIncomeYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mIncomeYear.add(Calendar.YEAR, 1);
                mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
                getIncomeAnalysis();
                break;
            case R.id.expenditure_last_year_tv:
                if (mExpenditureYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mExpenditureYear.add(Calendar.YEAR, -1);
                mExpenditureYearTv.setText(DateUtils.parse("yyyy年", mExpenditureYear.getTimeInMillis()));
                getExpenditureAnalysis();
                break;
            case R.id.expenditure_next_year_tv:
                if (mExpenditureYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mExpenditureYear.add(Calendar.YEAR, 1);
                mExpenditureYearTv.setText(DateUtils.parse("yyyy年", mExpenditureYear.getTimeInMillis()));
                getExpenditureAnalysis();
                break;
            case R.id.purchase_last_year_tv:
                if (mPurchaseYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mPurchaseYear.add(Calendar.YEAR, -1);
                mPurchaseYearTv.setText(DateUtils.parse("yyyy年", mPurchaseYear.getTimeInMillis()));
                getPurchaseAnalysis();
                break;
            case R.id.purchase_next_year_tv:
                if (mPurchaseYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mPurchaseYear.add(Calendar.YEAR, 1);
                mPurchaseYearTv.setText(DateUtils.parse("yyyy年", mPurchaseYear.getTimeInMillis()));
                getPurchaseAnalysis();
                break;
            case R.id.invoice_last_year_tv:
                if (mInvoiceYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                    return;
                }
                mInvoiceYear.add(Calendar.YEAR, -1);
                mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
                getInvoiceAnalysis();
                break;
            case R.id.invoice_next_year_tv:
                if (mInvoiceYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                    return;
                }
                mInvoiceYear.add(Calendar.YEAR, 1);
                mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
                getInvoiceAnalysis();
                break;
        }
    }
}
