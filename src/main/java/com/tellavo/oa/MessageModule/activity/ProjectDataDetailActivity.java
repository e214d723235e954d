/*
 * Shows financial analysis for one project: header amounts and ratio bars come from the bean in
 * the launching intent, while the charts and summary blocks are filled by separate MsgApi requests
 * keyed by project id, most of them also by a year. initData sets everything up in order: it
 * creates mApi, sets each module's year to the current one, configures each chart, and only then
 * fires the requests. Each response is stored in a field and passed to a set…ChartData method; the
 * line charts call that method again with a month index when a point is tapped, reusing the stored
 * bean. Previous/next buttons in onViewClicked move one module's year between four years back and
 * the current year, then refetch that module. Two tab layouts follow the scroll position through
 * mIsScroll, currentState and a 100 ms timer, and tapping a tab scrolls to the module top recorded
 * after layout.
 */
package com.tellavo.oa.MessageModule.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tellavo.oa.MessageModule.fragment.CostMarker;
import com.tellavo.oa.MessageModule.fragment.FundsMarker;
import com.tellavo.oa.MessageModule.fragment.IncomeMarker;
import com.tellavo.oa.MessageModule.fragment.InvoiceMarker;
import com.tellavo.oa.MessageModule.fragment.MyScrollView;
import com.tellavo.oa.MessageModule.fragment.PurchaseInvoiceMarker;
import com.tellavo.oa.MessageModule.fragment.SurplusMarker;
import com.tellavo.oa.MessageModule.fragment.WarehouseMarker;
import com.tellavo.oa.MessageModule.model.CostAnalysisBean;
import com.tellavo.oa.MessageModule.model.ExpenditureAnalysisBean;
import com.tellavo.oa.MessageModule.model.FundingAnalysisBean;
import com.tellavo.oa.MessageModule.model.IncomeAnalysisBean;
import com.tellavo.oa.MessageModule.model.InvoiceAnalysisBean;
import com.tellavo.oa.MessageModule.model.MonthSurplusBean;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.MessageModule.model.ProjectCostAnalysisBean;
import com.tellavo.oa.MessageModule.model.ProjectDateListBean;
import com.tellavo.oa.MessageModule.model.ProjectInvoiceAnalysisBean;
import com.tellavo.oa.MessageModule.model.ProjectPurchaseAnalysisBean;
import com.tellavo.oa.MessageModule.model.WarehouseAnalysisBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.RobotoMediumTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProjectDataDetailActivity extends BaseActivity {

    TextView mProjectNameTv;
    /**
     * These header amounts are written once in initData from the intent bean. They do not depend
     * on any module's year, so changing a year leaves them untouched.
     */
    RobotoMediumTextView mRemainingBalanceTv;
    RobotoMediumTextView mReceivableAmountTv;
    RobotoMediumTextView mPaymentAmountTv;
    RobotoMediumTextView mOutputValueAmountTv;
    RobotoMediumTextView mIncomeReceivableAmountTv;
    RobotoMediumTextView mOutstandingAmountTv;
    RobotoMediumTextView mIncomeInvoiceAmountTv;
    TextView mSettlementAmountTv;
    /**
     * Funds chart with two line series built by setFundsChartData. The axis maximum is set only
     * when the data comes from a fetch, not when a point is tapped.
     */
    LineChart mFundsChart;
    LineChart mSurplusChart;
    TextView mFundsYearTv;//资金分析的年限
    TextView mSurplusYearTv;//月度余额的年限
    TextView mCostYearTv;//成本分析的年限
    TextView mIncomeYearTv;//收入分析的年限

    LineChart mWarehouseChart;//本期出入库金额统计

    TextView mWarehouseYearTv;//本期出入库金额统计的年限

    RobotoMediumTextView mMaterialCostTv;//材料成本
    RobotoMediumTextView mEquipmentCostTv;//设备成本
    RobotoMediumTextView mServiceCostTv;//劳务成本
    RobotoMediumTextView mFeeCostTv;//费用成本
    RobotoMediumTextView mOtherCostTv;//其它

    /**
     * Custom scroll view whose OnScrollChanged callback reports both scroll offsets and the start
     * and end of a touch drag. The listener set in initData uses these to fade the top tab bar and
     * to keep the tabs in step.
     */
    MyScrollView mScrollView;

    /**
     * The alpha of this bar rises from 0 to 1 as the scroll offset moves from the top toward the
     * first module's recorded top.
     */
    RelativeLayout mTopTabLayout;

    /**
     * Faded opposite to mTopTabLayout, so the two alphas always add up to 1.
     */
    View mBgView;

    /**
     * Both tab layouts get the same five tabs in the same order and share one listener. An index
     * therefore means the same module in either layout and in mModuleLayoutTopsList.
     */
    TabLayout mTabLayout;

    TabLayout mTabLayout2;

    /**
     * True while a scroll is in progress, whether a drag or a programmatic smooth scroll; the 100
     * ms timer clears it once scroll events stop. While it is true, selecting a tab does not start
     * a scroll, and the scroll listener selects the tab for the current position.
     */
    boolean mIsScroll;

    /**
     * The five module containers, listed in the same order as the tabs. Their tops are read after
     * layout to build mModuleLayoutTopsList.
     */
    LinearLayout mFundsLayout;

    LinearLayout mCostLayout;

    LinearLayout mIncomeLayout;

    LinearLayout mPurchaseLayout;

    LinearLayout mInvoiceLayout;

    /**
     * Scroll targets indexed by tab position (0 = funds … 4 = invoice). It stays empty until the
     * post in initData runs after layout.
     */
    List<Integer> mModuleLayoutTopsList;

    /**
     * Created in initData before any request is made. Every get… method and each block of initData
     * uses it.
     */
    MsgApi mApi;
    /**
     * Taken from the intent bean and sent with every request this screen makes.
     */
    String mProjectId;
    /**
     * One Calendar per module, so each chart can show a different year. Only the YEAR field is
     * ever read; it is sent as a string and shown with the "yyyy年" pattern.
     */
    Calendar mFundsYear;
    Calendar mSurplusYear;
    Calendar mCostYear;
    Calendar mIncomeYear;
    Calendar mWarehouseYear;//仓库年份
    Calendar mPurchaseInvoiceYear;
    Calendar mInvoiceYear;
    /**
     * The last response for each module is kept so that a tap on a chart can rebuild the data sets
     * without another request. The set…ChartData methods read these fields, so each must be
     * assigned before its method runs.
     */
    FundingAnalysisBean mFundingAnalysisBean;//资金分析
    MonthSurplusBean mMonthSurplusBean;//月度余额
    CostAnalysisBean mCostAnalysisBean;//成本分类
    IncomeAnalysisBean mIncomeAnalysisBean;//收入分析
    WarehouseAnalysisBean mWarehouseAnalysisBean;//仓库分析

    /**
     * Stacked bar chart with two values per month, filled by setCostChartData.
     */
    BarChart mCostChart;

    /**
     * Pie of cost categories, configured and filled entirely inside the project cost response in
     * initData.
     */
    PieChart mCostPieChart;


    /**
     * Grouped bar chart with four series per month, filled by setIncomeChartData.
     */
    BarChart mIncomeChart;

    /**
     * These two layouts sit side by side in a LinearLayout, and their weights are set to the
     * contract and change percentages. Together with the background choices in initData they form
     * one split bar.
     */
    RelativeLayout mIncomeContractRatioLayout;

    RelativeLayout mChangeAmountRatioLayout;

    TextView mIncomeContractAmountTv;

    TextView mChangeAmountTv;

    TextView mIncomeContractRatioTv;

    TextView mChangeAmountRatioTv;//变更金额比例

    /**
     * Grouped bar chart with two series per month. Its marker is replaced each time data arrives.
     */
    BarChart mPurchaseInvoiceChart;//采购支出分析与发票分析视图

    TextView mPurchaseInvoiceYearTv;//采购支出分析与发票分析的年份

    ExpenditureAnalysisBean mExpenditureAnalysisBean;//采购支出分析

    RobotoMediumTextView mPurchaseContractAmountTv;//采购合同金额

    RobotoMediumTextView mPurchaseOrderAmountTv;//采购订单金额

    RobotoMediumTextView mPurchaseWarehouseAmountTv;//采购入库金额

    RobotoMediumTextView mPurchasePaymentAmountTv;//采购付款金额

    RobotoMediumTextView mPurchaseInvoiceAmountTv;//采购发票金额


    /**
     * Line chart with two series, redrawn on fetch and again with a highlighted circle when a
     * point is tapped.
     */
    LineChart mInvoiceChart;//发票分析视图

    TextView mInvoiceYearTv;//发票分析的年份

    InvoiceAnalysisBean mInvoiceAnalysisBean;//发票分析

    RobotoMediumTextView mInvoiceAmountTv;//开票金额

    RobotoMediumTextView mInvoiceTaxTv;//开票税额

    RobotoMediumTextView mReceiptAmountTv;//收票金额

    RobotoMediumTextView mReceiptTaxTv;//收票税额

    /**
     * These pairs of layouts are split bars like the contract/change pair; their weights and
     * backgrounds are set in the project invoice response.
     */
    RelativeLayout mContractRelatedInvoiceRatioLayout;//合同关联开票比例

    RelativeLayout mNoContractInvoiceRatioLayout;//非合同关联开票比例

    TextView mContractRelatedInvoiceTv;//合同关联开票

    TextView mNoContractInvoiceTv;//非合同关联开票

    TextView mContractRelatedInvoiceRatioTv;//合同关联开票比例

    TextView mNoContractInvoiceRatioTv;//非合同关联开票比例

    RelativeLayout mContractRelatedReceiptRatioLayout;//合同关联收票比例

    RelativeLayout mNoContractReceiptRatioLayout;//非合同关联收票比例

    TextView mContractRelatedReceiptTv;//合同关联收票

    TextView mNoContractReceiptTv;//非合同关联收票

    TextView mContractRelatedReceiptRatioTv;//合同关联收票比例

    TextView mNoContractReceiptRatioTv;//非合同关联收票比例

    /**
     * Filled from the project cost request in initData, together with the five category amounts
     * that also drive the pie.
     */
    RobotoMediumTextView mTotalCostTv;//总成本



    @Override
    protected int getContentViewId() {
        return R.layout.activity_project_data_datail;
    }

    /**
     * Reads the intent bean, fills the header and the contract/change split bar, then prepares the
     * modules in a fixed order: year label, chart setup, request. It also starts the three summary
     * requests and wires the tabs and the scroll listener. Chart setup must come before the get…
     * calls, because the responses call setData on charts whose axes and markers are already
     * configured.
     */
    @Override
    protected void initData() {
        // The launching intent must carry this DataBean under "bean"; the id and every header
        // value come from it.
        ProjectDateListBean.DataBean dataBean = (ProjectDateListBean.DataBean) getIntent().getSerializableExtra("bean");
        mProjectId = dataBean.getProjectId();
        mProjectNameTv.setText(dataBean.getProjectName());
        mRemainingBalanceTv.setText(NumberUtils.getFormatW2(dataBean.getRemainingAmount(),18,12));
        mReceivableAmountTv.setText(NumberUtils.getFormatW2(dataBean.getCollectionAmount(),18,12));
        mPaymentAmountTv.setText(NumberUtils.getFormatW2(dataBean.getPaymentAmount(),18,12));
        mOutputValueAmountTv.setText(NumberUtils.getFormatW2(dataBean.getOutputValue(),18,12));
        // The same collection amount appears twice: once in the funds header and once in the
        // income header.
        mIncomeReceivableAmountTv.setText(NumberUtils.getFormatW2(dataBean.getCollectionAmount(),18,12));
        mOutstandingAmountTv.setText(NumberUtils.getFormatW2(dataBean.getNotReceivedOutputValue(),18,12));
        mIncomeInvoiceAmountTv.setText(NumberUtils.getFormatW2(dataBean.getInvoiceAmount(),18,12));
        mSettlementAmountTv.setText(NumberUtils.getFormatW2(dataBean.getTotalAmount(),18,12));
        mIncomeContractAmountTv.setText(NumberUtils.getFormatW2(dataBean.getContractAmount(),18,12));
        mChangeAmountTv.setText(NumberUtils.getFormatW2(dataBean.getChangeAmount(),18,12));
        // Sum of contract and change amounts, used as the denominator of the split bar.
        double total = NumberUtils.add(dataBean.getContractAmount(), dataBean.getChangeAmount()).doubleValue();
        // When both amounts are zero this whole block is skipped, so the layouts keep the weights
        // and backgrounds from the XML and no division by zero takes place.
        if(total != 0) {
            // If one side is zero, only the other side gets a background rounded on both ends;
            // otherwise the left and right halves each get one rounded end so together they read
            // as one bar.
            if (dataBean.getContractAmount() == 0) {
                mChangeAmountRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_yellow);
            } else if (dataBean.getChangeAmount() == 0) {
                mIncomeContractRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_theme);
            } else {
                mIncomeContractRatioLayout.setBackgroundResource(R.drawable.bg_left_corner_100dp_theme);
                mChangeAmountRatioLayout.setBackgroundResource(R.drawable.bg_right_corner_100dp_yellow);
            }

            // Contract share of the total, divided with a precision argument of 4. Example:
            // contract 300 and change 100 give a total of 400 and a rate of 0.75, so the labels
            // show 75 and 25 percent.
            float rate = NumberUtils.divide(Double.valueOf(dataBean.getContractAmount()), Double.valueOf(total),4).floatValue();
            mIncomeContractRatioTv.setText(Tools.formatMoney(rate * 100) +"%");
            mChangeAmountRatioTv.setText(Tools.formatMoney((1- rate) * 100) +"%");
            ((LinearLayout.LayoutParams)mIncomeContractRatioLayout.getLayoutParams()).weight = rate * 100;
            ((LinearLayout.LayoutParams)mChangeAmountRatioLayout.getLayoutParams()).weight = (1- rate) * 100;
        }
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        // Each module's year starts as the current year, moved to day 1; only the year is used
        // later.
        mFundsYear = Calendar.getInstance();
        mFundsYear.set(Calendar.DAY_OF_YEAR, 1);
        mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
        initFundsChart();
        mSurplusYear = Calendar.getInstance();
        mSurplusYear.set(Calendar.DAY_OF_YEAR, 1);
        mSurplusYearTv.setText(DateUtils.parse("yyyy年", mSurplusYear.getTimeInMillis()));
        initSurplusChart();
        mCostYear = Calendar.getInstance();
        mCostYear.set(Calendar.DAY_OF_YEAR, 1);
        mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
        initCostChart();
        mIncomeYear = Calendar.getInstance();
        mIncomeYear.set(Calendar.DAY_OF_YEAR, 1);
        mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
        initIncomeChart();
        mWarehouseYear = Calendar.getInstance();
        mWarehouseYear.set(Calendar.DAY_OF_YEAR, 1);
        mWarehouseYearTv.setText(DateUtils.parse("yyyy年", mWarehouseYear.getTimeInMillis()));
        initWarehouseChart();
        mPurchaseInvoiceYear = Calendar.getInstance();
        mPurchaseInvoiceYear.set(Calendar.DAY_OF_YEAR, 1);
        mPurchaseInvoiceYearTv.setText(DateUtils.parse("yyyy年", mPurchaseInvoiceYear.getTimeInMillis()));
        initPurchaseInvoiceChart();
        mInvoiceYear = Calendar.getInstance();
        mInvoiceYear.set(Calendar.DAY_OF_YEAR, 1);
        mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
        initInvoiceChart();
        // Seven year-based requests, one per chart, all sent with the current year. Their
        // responses may arrive in any order because each one touches only its own bean and chart.
        getFundingAnalysis();
        getSurplusAnalysis();
        getCostAnalysis();
        getIncomeAnalysis();
        getWarehouseAnalysis();
        getPurchaseInvoiceAnalysis();
        getInvoiceAnalysis();


        // Fetches the project-wide cost breakdown, which has no year, and fills the total and
        // category amounts plus the pie.
        mApi.getProjectCostAnalysis(mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectCostAnalysisBean>(this) {
                    @Override
                    protected void onNextX(ProjectCostAnalysisBean bean) {
                        mTotalCostTv.setText(NumberUtils.getFormatW2(bean.getData().getTotalCost(),18,12));
                        mMaterialCostTv.setText(NumberUtils.getFormatW2(bean.getData().getMaterialCost(),18,12));
                        mEquipmentCostTv.setText(NumberUtils.getFormatW2(bean.getData().getEquipmentCost(),18,12));
                        mServiceCostTv.setText(NumberUtils.getFormatW2(bean.getData().getLaborCost(),18,12));
                        mFeeCostTv.setText(NumberUtils.getFormatW2(bean.getData().getFeeCost(),18,12));
                        mOtherCostTv.setText(NumberUtils.getFormatW2(bean.getData().getOtherCost(),18,12));
                        // With percent values on, the pie passes each slice's share (out of 100)
                        // to the value formatter instead of the raw amount.
                        mCostPieChart.setUsePercentValues(true);
                        mCostPieChart.getDescription().setEnabled(false);
                        mCostPieChart.getLegend().setEnabled(false);
                        mCostPieChart.setDrawHoleEnabled(true);
                        mCostPieChart.setHoleColor(Color.WHITE);
                        mCostPieChart.setTransparentCircleColor(Color.TRANSPARENT);
                        mCostPieChart.setTransparentCircleAlpha(0);
                        mCostPieChart.setHoleRadius(67f);
                        mCostPieChart.setDrawCenterText(false);
                        mCostPieChart.setRotationEnabled(false);
                        mCostPieChart.setHighlightPerTapEnabled(true);
                        mCostPieChart.setDrawEntryLabels(true);
                        mCostPieChart.setEntryLabelColor(0xff909199);
                        mCostPieChart.setEntryLabelTextSize(12f);

                        // Entries and colors are parallel lists: a color is added only when its
                        // entry is, so index i of each always belongs to the same category.
                        List<PieEntry> entryList = new ArrayList<>();
                        List<Integer> colorList = new ArrayList<>();
                        // Only categories with a positive amount get a slice, so a zero category
                        // takes up no room and has no label.
                        if(bean.getData().getMaterialCost() > 0) {
                            entryList.add(new PieEntry(bean.getData().getMaterialCost(), "物料成本"));
                            colorList.add(0xff4d88ff);
                        }
                        if(bean.getData().getEquipmentCost() > 0) {
                            entryList.add(new PieEntry(bean.getData().getEquipmentCost(), "设备成本"));
                            colorList.add(0xff13c086);
                        }
                        if(bean.getData().getLaborCost() > 0) {
                            entryList.add(new PieEntry(bean.getData().getLaborCost(), "劳务成本"));
                            colorList.add(0xffff4d4d);
                        }
                        if(bean.getData().getFeeCost() > 0) {
                            entryList.add(new PieEntry(bean.getData().getFeeCost(), "费用成本"));
                            colorList.add(0xfff8a500);
                        }
                        if(bean.getData().getOtherCost() > 0) {
                            entryList.add(new PieEntry(bean.getData().getOtherCost(), "其他成本"));
                            colorList.add(0xffff8c19);
                        }

                        // With no cost data, show equal placeholder slices labelled as 0%
                        mPieIsEmpty = entryList.size() == 0;
                        // Five equal slices of 1 give a ring split evenly among all categories,
                        // using the same colors as the real slices.
                        if(entryList.size() == 0) {
                            entryList.add(new PieEntry(1f, "物料成本"));
                            entryList.add(new PieEntry(1f, "设备成本"));
                            entryList.add(new PieEntry(1f, "劳务成本"));
                            entryList.add(new PieEntry(1f, "费用成本"));
                            entryList.add(new PieEntry(1f, "其他成本"));

                            colorList.add(0xff4d88ff);
                            colorList.add(0xff13c086);
                            colorList.add(0xffff4d4d);
                            colorList.add(0xfff8a500);
                            colorList.add(0xffff8c19);
                        }
                        // Category names and percentages are drawn outside the slices and joined
                        // to them by value lines.
                        PieDataSet costDataSet = new PieDataSet(entryList, "Election Results");
                        costDataSet.setDrawIcons(false);
                        costDataSet.setColors(colorList);
                        costDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                        costDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                        costDataSet.setValueLineColor(0xff4d88ff);
                        PieData data = new PieData(costDataSet);
                        // Runs for every slice whenever the pie draws. The value is already a
                        // percentage because of setUsePercentValues.
                        data.setValueFormatter(new IValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                                // Placeholder slices would each show 20 percent, so the label is
                                // forced to 0% while mPieIsEmpty is set.
                                if(mPieIsEmpty) {
                                    return "0%";
                                } else {
                                    return Tools.formatMoney(value)+"%";
                                }
                            }
                        });
                        data.setValueTextSize(12f);
                        data.setValueTextColor(0xff303033);
                        // highlightValues(null) clears any highlighted slice before the redraw.
                        mCostPieChart.setData(data);
                        mCostPieChart.highlightValues(null);
                        mCostPieChart.invalidate();
                    }
                });


        // Fetches project-wide purchase totals; these only fill text views.
        mApi.getProjectPurchaseAnalysis(mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchaseAnalysisBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchaseAnalysisBean bean) {
                        mPurchaseContractAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getPurchaseContractAmount(),18,12));
                        mPurchaseOrderAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getPurchaseOrderAmount(),18,12));
                        mPurchaseWarehouseAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getPurchaseWarehouseAmount(),18,12));
                        mPurchasePaymentAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getPurchasePaymentAmount(),18,12));
                        mPurchaseInvoiceAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getPurchaseInvoiceAmount(),18,12));
                    }
                });

        // Fetches project-wide invoice totals, then builds two split bars, one for invoices issued
        // and one for receipts, using the same rules as the contract/change bar.
        mApi.getProjectInvoiceAnalysis(mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectInvoiceAnalysisBean>(this) {
                    @Override
                    protected void onNextX(ProjectInvoiceAnalysisBean bean) {
                        mInvoiceAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getInvoiceAmount(),18,12));
                        mInvoiceTaxTv.setText(NumberUtils.getFormatW2(bean.getData().getInvoiceTax(),18,12));
                        mReceiptAmountTv.setText(NumberUtils.getFormatW2(bean.getData().getReceiptAmount(),18,12));
                        mReceiptTaxTv.setText(NumberUtils.getFormatW2(bean.getData().getReceiptTax(),18,12));
                        mContractRelatedInvoiceTv.setText(NumberUtils.getFormatW2(bean.getData().getContractRelatedInvoice(),18,12));
                        mNoContractInvoiceTv.setText(NumberUtils.getFormatW2(bean.getData().getNoContractInvoice(),18,12));
                        // Contract-related plus non-contract invoice amounts. A zero total skips
                        // the block, leaving the XML defaults.
                        double invoiceTotal = NumberUtils.add(bean.getData().getContractRelatedInvoice(), bean.getData().getNoContractInvoice()).doubleValue();
                        if(invoiceTotal != 0) {
                            // Background choice mirrors the contract/change bar: a bar rounded on
                            // both ends when only one side is non-zero, two halves when both are.
                            if (bean.getData().getContractRelatedInvoice() == 0) {
                                mNoContractInvoiceRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_ff8c19);
                            } else if (bean.getData().getNoContractInvoice() == 0) {
                                mContractRelatedInvoiceRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_f8a500);
                            } else {
                                mContractRelatedInvoiceRatioLayout.setBackgroundResource(R.drawable.bg_left_corner_100dp_f8a500);
                                mNoContractInvoiceRatioLayout.setBackgroundResource(R.drawable.bg_right_corner_100dp_ff8c19);
                            }

                            // Example: 200 contract-related and 800 non-contract give a rate of
                            // 0.2, so the labels show 20 and 80 percent and the weights are 20 and
                            // 80.
                            float rate = NumberUtils.divide(Double.valueOf(bean.getData().getContractRelatedInvoice()), Double.valueOf(invoiceTotal),4).floatValue();
                            mContractRelatedInvoiceRatioTv.setText(Tools.formatMoney(rate * 100) +"%");
                            mNoContractInvoiceRatioTv.setText(Tools.formatMoney((1- rate) * 100) +"%");
                            ((LinearLayout.LayoutParams)mContractRelatedInvoiceRatioLayout.getLayoutParams()).weight = rate * 100;
                            ((LinearLayout.LayoutParams)mNoContractInvoiceRatioLayout.getLayoutParams()).weight = (1- rate) * 100;
                        }

                        mContractRelatedReceiptTv.setText(NumberUtils.getFormatW2(bean.getData().getContractRelatedReceipt(),18,12));
                        mNoContractReceiptTv.setText(NumberUtils.getFormatW2(bean.getData().getNoContractReceipt(),18,12));
                        // Same rules as the invoice bar, applied to receipts with their own pair
                        // of layouts and colors.
                        double receiptTotal = NumberUtils.add(bean.getData().getContractRelatedReceipt(), bean.getData().getNoContractReceipt()).doubleValue();
                        if(receiptTotal != 0) {
                            if (bean.getData().getContractRelatedReceipt() == 0) {
                                mNoContractReceiptRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_theme);
                            } else if (bean.getData().getNoContractReceipt() == 0) {
                                mContractRelatedReceiptRatioLayout.setBackgroundResource(R.drawable.bg_corner_100dp_13c086);
                            } else {
                                mContractRelatedReceiptRatioLayout.setBackgroundResource(R.drawable.bg_left_corner_100dp_13c086);
                                mNoContractReceiptRatioLayout.setBackgroundResource(R.drawable.bg_right_corner_100dp_theme);
                            }


                            // Contract-related share of receipts; the other side gets 1 minus this
                            // rate, so the two labels always add up to 100 percent before
                            // formatting.
                            float rate = NumberUtils.divide(Double.valueOf(bean.getData().getContractRelatedReceipt()), Double.valueOf(receiptTotal),4).floatValue();
                            mContractRelatedReceiptRatioTv.setText(Tools.formatMoney(rate * 100) +"%");
                            mNoContractReceiptRatioTv.setText(Tools.formatMoney((1- rate) * 100) +"%");
                            ((LinearLayout.LayoutParams)mContractRelatedReceiptRatioLayout.getLayoutParams()).weight = rate * 100;
                            ((LinearLayout.LayoutParams)mNoContractReceiptRatioLayout.getLayoutParams()).weight = (1- rate) * 100;
                        }
                    }
                });

        // Tab order must match the order of the adds to mModuleLayoutTopsList and the index used
        // in onScroll.
        mTabLayout.addTab(mTabLayout.newTab().setText("资金分析"));
        mTabLayout.addTab(mTabLayout.newTab().setText("成本分析"));
        mTabLayout.addTab(mTabLayout.newTab().setText("收入分析"));
        mTabLayout.addTab(mTabLayout.newTab().setText("采购分析"));
        mTabLayout.addTab(mTabLayout.newTab().setText("发票分析"));


        // The second tab layout repeats the first so the two can show the same selection wherever
        // each is placed.
        mTabLayout2.addTab(mTabLayout2.newTab().setText("资金分析"));
        mTabLayout2.addTab(mTabLayout2.newTab().setText("成本分析"));
        mTabLayout2.addTab(mTabLayout2.newTab().setText("收入分析"));
        mTabLayout2.addTab(mTabLayout2.newTab().setText("采购分析"));
        mTabLayout2.addTab(mTabLayout2.newTab().setText("发票分析"));

        // Filled only after layout; the tab and scroll listeners read it by index.
        mModuleLayoutTopsList = new ArrayList<>();


        // Record each module's scroll offset once layout is done, minus the 48dp tab bar
        mInvoiceLayout.post(() -> {
            // getTop gives each module's position inside the scroll content; subtracting the 48dp
            // bar makes a scroll to this offset leave the module just below the tab bar. Example:
            // a top of 900 px with 48dp equal to 144 px stores 756.
            mModuleLayoutTopsList.add(mFundsLayout.getTop() - DisplayUtil.dip2px(48));
            mModuleLayoutTopsList.add(mCostLayout.getTop() - DisplayUtil.dip2px(48));
            mModuleLayoutTopsList.add(mIncomeLayout.getTop() - DisplayUtil.dip2px(48));
            mModuleLayoutTopsList.add(mPurchaseLayout.getTop() - DisplayUtil.dip2px(48));
            mModuleLayoutTopsList.add(mInvoiceLayout.getTop() - DisplayUtil.dip2px(48));
        });


        // A single listener serves both tab layouts, so either one scrolls to the same module.
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While mIsScroll is set, selections come from the scroll listener syncing the
                // tabs, so starting another scroll here would fight the scroll already in
                // progress.
                if(mIsScroll) {
                    return;
                }
                // Scrolls to the stored top for the tab's position; its scroll events then set
                // mIsScroll, which lets the tabs track the motion.
                mScrollView.smoothScrollTo(0, mModuleLayoutTopsList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        mTabLayout.addOnTabSelectedListener(onTabSelectedListener);
        mTabLayout2.addOnTabSelectedListener(onTabSelectedListener);


        // Each scroll event fades the header, syncs the tabs if a scroll is in progress, and
        // restarts the idle timer unless a finger is down.
        mScrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Fraction of the way to the first module, capped at 1. Example: scrollY 300 with
                // a first top of 600 gives 0.5, so the tab bar and background are each half
                // visible.
                float scale = Math.min(1f, (float) mScrollView.getScrollY() / (mModuleLayoutTopsList.get(0)));
                mTopTabLayout.setAlpha(scale);
                mBgView.setAlpha(1 - scale);

                if(mIsScroll) {
                    // Walks from the last module up and picks the first one whose top is at or
                    // above the current scroll. Example: tops 600, 1400, 2200, 3000, 3800 and
                    // scrollY 2500 select index 2.
                    for (int i = mModuleLayoutTopsList.size() - 1; i >= 0; i--) {
                        if (mScrollView.getScrollY() >= mModuleLayoutTopsList.get(i)) {
                            // setScrollPosition moves the indicator. The select call then fires
                            // the shared listener, which returns at once because mIsScroll is
                            // true.
                            mTabLayout.setScrollPosition(i, 0f, true);
                            mTabLayout.getTabAt(i).select();
                            mTabLayout2.setScrollPosition(i, 0f, true);
                            mTabLayout2.getTabAt(i).select();
                            break;
                        }
                    }
                }

                // During a drag the timer is left to onTouch, so letting go is what starts the
                // idle countdown.
                if(isDragState) {
                    return;
                }
                // Cancel and restart make the timer a debounce: it only finishes once 100 ms pass
                // with no scroll event, so a fling keeps mIsScroll true until it stops.
                scrollCountTimer.cancel();
                if(currentState != SCROLL_STATE_SCROLL) {
                    setScrollState(SCROLL_STATE_SCROLL);
                    mIsScroll = true;
                }
                scrollCountTimer.start();
            }

            @Override
            public void onTouch(boolean isDragState) {
                // Stored on the activity so onScroll can tell whether a finger is still down.
                ProjectDataDetailActivity.this.isDragState = isDragState;
                // A new drag stops any pending idle switch and marks scrolling right away, so the
                // tabs follow the finger from the first event.
                if(isDragState) {
                    scrollCountTimer.cancel();
                    setScrollState(SCROLL_STATE_SCROLL);
                    mIsScroll = true;
                } else {
                    // On release the countdown starts; any fling events that follow restart it
                    // through onScroll.
                    scrollCountTimer.start();
                }
            }
        });
    }

    /**
     * True from the start of a touch drag until release, as reported by MyScrollView.onTouch.
     */
    boolean isDragState = false;


    /**
     * Only records the state; mIsScroll is updated alongside it by each caller.
     */
    private void setScrollState(int state) {
        currentState = state;
    }

    /**
     * Holds SCROLL_STATE_IDLE or SCROLL_STATE_SCROLL. onScroll reads it to set scrolling only once
     * per burst of events.
     */
    int currentState = SCROLL_STATE_IDLE;
    private static final int SCROLL_STATE_IDLE = 1;
    private static final int SCROLL_STATE_SCROLL = 2;

    // Switches back to idle once no scroll event has arrived for 100ms
    private CountDownTimer scrollCountTimer = new CountDownTimer(100, 1) {
        // Ticks are ignored; only the finish matters, 100 ms after the last restart.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Returning to idle lets tab taps scroll again and stops onScroll from changing the
            // tab selection.
            setScrollState(SCROLL_STATE_IDLE);
            mIsScroll = false;
        }
    };


    /**
     * Requests the funds series for the module's year. Responses that the handlerCode filter
     * rejects never reach onNextX, so the chart keeps its previous data.
     */
    private void getFundingAnalysis() {
        mApi.getFundingAnalysis2(mFundsYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FundingAnalysisBean>(this) {
                    @Override
                    protected void onNextX(FundingAnalysisBean fundingAnalysisBean) {
                        mFundingAnalysisBean = fundingAnalysisBean;
                        // -1 means no selected month, which makes setFundsChartData recompute the
                        // y-axis maximum from the new values.
                        setFundsChartData(-1);
                        // invalidate redraws the chart with the data just set.
                        mFundsChart.invalidate();
                    }
                });
    }

    /**
     * Requests monthly surplus for the module's year and redraws the single-line chart with a
     * fresh axis maximum.
     */
    private void getSurplusAnalysis() {
        mApi.getMonthlySurplus(mSurplusYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MonthSurplusBean>(this) {
                    @Override
                    protected void onNextX(MonthSurplusBean monthSurplusBean) {
                        mMonthSurplusBean = monthSurplusBean;
                        setSurplusChartData(-1);
                        mSurplusChart.invalidate();
                    }
                });
    }

    /**
     * Requests monthly fee and material costs for the module's year. The bar chart has no
     * selection path, so every call recomputes its axis.
     */
    private void getCostAnalysis() {
        mApi.getCostAnalysis(mCostYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<CostAnalysisBean>(this) {
                    @Override
                    protected void onNextX(CostAnalysisBean costAnalysisBean) {
                        mCostAnalysisBean = costAnalysisBean;
                        setCostChartData();
                        mCostChart.invalidate();
                    }
                });
    }

    /**
     * Requests the four monthly income series for the module's year; the marker is rebuilt from
     * the new bean inside setIncomeChartData.
     */
    private void getIncomeAnalysis() {
        mApi.getIncomeAnalysis(mIncomeYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<IncomeAnalysisBean>(this) {
                    @Override
                    protected void onNextX(IncomeAnalysisBean incomeAnalysisBean) {
                        mIncomeAnalysisBean = incomeAnalysisBean;
                        setIncomeChartData();
                        mIncomeChart.invalidate();
                    }
                });
    }

    /**
     * Requests monthly order and inbound amounts for the module's year and redraws them as two
     * lines.
     */
    private void getWarehouseAnalysis() {
        mApi.getWarehouseAnalysis(mWarehouseYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<WarehouseAnalysisBean>(this) {
                    @Override
                    protected void onNextX(WarehouseAnalysisBean warehouseAnalysisBean) {
                        mWarehouseAnalysisBean = warehouseAnalysisBean;

                        setWarehouseChartData(-1);
                        mWarehouseChart.invalidate();
                    }
                });
    }

    /**
     * Requests monthly receipt and payment amounts for the module's year and redraws them as
     * grouped bars.
     */
    private void getPurchaseInvoiceAnalysis() {
        mApi.getExpenditureAnalysis(mPurchaseInvoiceYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenditureAnalysisBean>(this) {
                    @Override
                    protected void onNextX(ExpenditureAnalysisBean expenditureAnalysisBean) {
                        mExpenditureAnalysisBean = expenditureAnalysisBean;
                        setExpenditureChartData();
                        mPurchaseInvoiceChart.invalidate();
                    }
                });
    }

    /**
     * Requests monthly invoice and receipt amounts for the module's year and redraws them as two
     * lines.
     */
    private void getInvoiceAnalysis() {
        mApi.getInvoiceAnalysis(mInvoiceYear.get(Calendar.YEAR)+"",mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<InvoiceAnalysisBean>(this) {
                    @Override
                    protected void onNextX(InvoiceAnalysisBean invoiceAnalysisBean) {
                        mInvoiceAnalysisBean = invoiceAnalysisBean;
                        setInvoiceChartData(-1);
                        mInvoiceChart.invalidate();
                    }
                });
    }


    private void initFundsChart() {
        mFundsChart.getDescription().setEnabled(false);
        mFundsChart.setScaleEnabled(false);
        // Starts zoomed to 1.5 times horizontally so not all twelve months fit at once; scaling is
        // disabled, so the user cannot change this zoom.
        mFundsChart.zoom(1.5f, 1, 0, 0);
        mFundsChart.setHighlightPerDragEnabled(true);


        FundsMarker fundsMarker = new FundsMarker(mContext);
        fundsMarker.setChartView(mFundsChart);
        mFundsChart.setMarker(fundsMarker);

        // Tapping or dragging onto a point rebuilds the data with that month's circles visible.
        mFundsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entry x runs from 1 to 12, so subtracting 1 gives the list index. Example: March
                // has x 3 and index 2.
                setFundsChartData((int)(e.getX()-1));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Shared axis setup gives month labels below and a zero-based left axis; the right axis
        // and legend are hidden.
        initXYAxis(mFundsChart.getXAxis(), mFundsChart.getAxisLeft());
        mFundsChart.getAxisRight().setEnabled(false);
        mFundsChart.getLegend().setEnabled(false);
    }



    /**
     * Same setup as the funds chart, but with its own marker and a listener that calls
     * setSurplusChartData.
     */
    private void initSurplusChart() {
        mSurplusChart.getDescription().setEnabled(false);
        mSurplusChart.setScaleEnabled(false);
        mSurplusChart.zoom(1.5f, 1, 0, 0);

        mSurplusChart.setHighlightPerDragEnabled(true);

        SurplusMarker surplusMarker = new SurplusMarker(mContext);
        surplusMarker.setChartView(mSurplusChart);
        mSurplusChart.setMarker(surplusMarker);

        mSurplusChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setSurplusChartData((int)(e.getX()-1));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initXYAxis(mSurplusChart.getXAxis(), mSurplusChart.getAxisLeft());
        mSurplusChart.getAxisRight().setEnabled(false);
        mSurplusChart.getLegend().setEnabled(false);
    }


    /**
     * Common axis styling for every month-based chart. Callers may override parts of it
     * afterwards, as the grouped bar charts do for the x range.
     */
    private void initXYAxis(XAxis xAxis, YAxis yAsix) {
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(0xffedeef2);
        xAxis.setAxisLineWidth(1f);
        // Labels are the x value truncated to an int plus "月", so x 1 to 12 read as month numbers.
        xAxis.setValueFormatter((value, axis) -> ((int) value) + "月");
        xAxis.setTextColor(0xff999999);
        // A granularity of 1 keeps labels on whole months even when the chart is zoomed.
        xAxis.setGranularity(1f);
        xAxis.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));

        // The y axis starts at 0; the maximum is set later by each set…ChartData method.
        yAsix.setAxisMinimum(0f);
        yAsix.setDrawAxisLine(false);
        yAsix.setGridColor(0xffe0e0e0);
        // Forcing five labels spaces them evenly from 0 to the axis maximum. Example: a maximum of
        // 4000 gives labels at 0, 1000, 2000, 3000 and 4000.
        yAsix.setLabelCount(5, true);
        yAsix.setTextColor(0xff909199);
        yAsix.setValueFormatter((value, axis) -> NumberUtils.getFormatW(value));
        yAsix.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf"));
    }


    /**
     * Bar chart for stacked costs. It has no selection listener, so only the marker reacts to
     * highlights.
     */
    private void initCostChart() {
        mCostChart.setFitBars(true);
        mCostChart.getDescription().setEnabled(false);
        mCostChart.setScaleEnabled(false);
        mCostChart.zoom(1.5f, 1, 0, 0);
        mCostChart.setHighlightPerDragEnabled(true);
        CostMarker costMarker = new CostMarker(mContext);
        costMarker.setChartView(mCostChart);
        mCostChart.setMarker(costMarker);

        initXYAxis(mCostChart.getXAxis(), mCostChart.getAxisLeft());
        mCostChart.getAxisRight().setEnabled(false);
        mCostChart.getLegend().setEnabled(false);
        // Highlighting selects the whole stacked bar, not a single segment.
        mCostChart.setHighlightFullBarEnabled(true);
    }


    /**
     * Grouped bar chart for four income series, zoomed to twice its width.
     */
    private void initIncomeChart() {
        mIncomeChart.getDescription().setEnabled(false);
        mIncomeChart.setScaleEnabled(false);
        mIncomeChart.zoom(2f, 1, 0, 0);
        mIncomeChart.setHighlightPerDragEnabled(true);

        XAxis xAxis = mIncomeChart.getXAxis();
        initXYAxis(xAxis, mIncomeChart.getAxisLeft());

        // The x range 1 to 13 gives each month a one-unit slot that groupBars fills exactly.
        // Centered labels put each month name under the middle of its group.
        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaximum(13f);
        xAxis.setCenterAxisLabels(true);

        mIncomeChart.getAxisRight().setEnabled(false);
        mIncomeChart.getLegend().setEnabled(false);
    }

    /**
     * Same setup as the funds chart for the order and inbound lines, with a listener that calls
     * setWarehouseChartData.
     */
    private void initWarehouseChart() {
        mWarehouseChart.getDescription().setEnabled(false);
        mWarehouseChart.setScaleEnabled(false);
        mWarehouseChart.zoom(1.5f, 1, 0, 0);
        mWarehouseChart.setHighlightPerDragEnabled(true);


        WarehouseMarker warehouseMarker = new WarehouseMarker(mContext);
        warehouseMarker.setChartView(mWarehouseChart);
        mWarehouseChart.setMarker(warehouseMarker);

        mWarehouseChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setWarehouseChartData((int)(e.getX()-1));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        initXYAxis(mWarehouseChart.getXAxis(), mWarehouseChart.getAxisLeft());
        mWarehouseChart.getAxisRight().setEnabled(false);
        mWarehouseChart.getLegend().setEnabled(false);
    }

    /**
     * Grouped bar chart for purchase receipts and payments, using the same 1-to-13 x range and
     * centered labels as the income chart.
     */
    private void initPurchaseInvoiceChart() {
        mPurchaseInvoiceChart.setFitBars(true);
        mPurchaseInvoiceChart.getDescription().setEnabled(false);
        mPurchaseInvoiceChart.setScaleEnabled(false);
        mPurchaseInvoiceChart.zoom(2f, 1, 0, 0);
        mPurchaseInvoiceChart.setHighlightPerDragEnabled(true);

        XAxis xAxis = mPurchaseInvoiceChart.getXAxis();
        initXYAxis(xAxis, mPurchaseInvoiceChart.getAxisLeft());

        xAxis.setAxisMinimum(1f);
        xAxis.setAxisMaximum(13f);
        xAxis.setCenterAxisLabels(true);

        mPurchaseInvoiceChart.getAxisRight().setEnabled(false);
        mPurchaseInvoiceChart.getLegend().setEnabled(false);
    }

    /**
     * Same setup as the funds chart for the invoice and receipt lines, with a listener that calls
     * setInvoiceChartData.
     */
    private void initInvoiceChart() {
        mInvoiceChart.getDescription().setEnabled(false);
        mInvoiceChart.setScaleEnabled(false);
        mInvoiceChart.zoom(1.5f, 1, 0, 0);
        mInvoiceChart.setHighlightPerDragEnabled(true);


        InvoiceMarker invoiceMarker = new InvoiceMarker(mContext);
        invoiceMarker.setChartView(mInvoiceChart);
        mInvoiceChart.setMarker(invoiceMarker);

        mInvoiceChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                setInvoiceChartData((int)(e.getX()-1));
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
     * selectPosition is -1 after a fetch and 0 to 11 after a tap; both series are rebuilt from
     * mFundingAnalysisBean each time.
     */
    private void setFundsChartData(int selectPosition) {
        FundingAnalysisBean.DataBean.MonthlyAmountBean collectionAmount = mFundingAnalysisBean.getData().getMonthlyCollectionAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean paymentAmount = mFundingAnalysisBean.getData().getMonthlyPaymentAmount();
        // Each series carries the other series' same-month value in its entries, and a flag
        // marking which of the two it is.
        LineDataSet incomeDataSet = new LineDataSet(getLineEntryList(collectionAmount, true, paymentAmount), "收款金额");
        incomeDataSet.setColor(0xff4d88ff);
        incomeDataSet.setLineWidth(2f);
        incomeDataSet.setDrawCircles(false);
        incomeDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        incomeDataSet.setDrawValues(false);
        incomeDataSet.setDrawHorizontalHighlightIndicator(false);
        incomeDataSet.setCircleRadius(4f);
        incomeDataSet.setHighLightColor(0x10000000);
        incomeDataSet.setHighlightLineWidth(30f);

        LineDataSet paidDataSet = new LineDataSet(getLineEntryList(paymentAmount, false, collectionAmount), "付款金额");
        paidDataSet.setColor(0xff13c086);
        paidDataSet.setLineWidth(2f);
        paidDataSet.setDrawCircles(false);
        paidDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        paidDataSet.setDrawValues(false);
        paidDataSet.setDrawHorizontalHighlightIndicator(false);
        paidDataSet.setCircleRadius(4f);
        paidDataSet.setHighLightColor(0x10000000);
        paidDataSet.setHighlightLineWidth(30f);

        // A tap path: circles are turned on, but with a color list that is transparent except at
        // the chosen month. The axis maximum from the last fetch stays as it was.
        if(selectPosition != -1) {
            // Only the selected month gets a visible circle
            List<Integer> incomeColorList = new ArrayList<>();
            List<Integer> paidColorList = new ArrayList<>();
            // Example: selectPosition 2 gives colors at index 2 and 0 elsewhere, so only March
            // shows a dot on each line.
            for (int i = 0; i < incomeDataSet.getEntryCount(); i++) {
                if (i == selectPosition) {
                    incomeColorList.add(0xff4d88ff);
                    paidColorList.add(0xff13c086);
                } else {
                    // Color int 0 is fully transparent, which hides the circles for the other
                    // months.
                    incomeColorList.add(0);
                    paidColorList.add(0);
                }
            }
            incomeDataSet.setCircleColors(incomeColorList);
            incomeDataSet.setDrawCircles(true);
            incomeDataSet.setDrawCircleHole(false);

            paidDataSet.setCircleColors(paidColorList);
            paidDataSet.setDrawCircles(true);
            paidDataSet.setDrawCircleHole(false);
        } else {
            // Round the axis maximum up from the leading digit of the largest value
            float max = 0;
            for(Entry entry : incomeDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            for(Entry entry : paidDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            // Rounds the largest value up to the next leading digit. Example: 3456 becomes the
            // string "3456", the leading 3 becomes 4, and three zeros follow, giving 4000; 9500
            // gives 10000.
            String str = new BigDecimal(max).toString();
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

            // The count of zeros is the length of the integer part minus one. For a string such as
            // "1234.5" that is the position of the dot minus one, so the result is 2000.
            for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
                sb.append("0");
            }
            float y = Float.parseFloat(sb.toString());
            // A largest value below 1, including all months at zero, yields 1. In that case the
            // fixed maximum is used instead.
            mFundsChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        }

        LineData lineData = new LineData();

        // The paid series is added first and the income series second, so the income line is drawn
        // after it.
        lineData.addDataSet(paidDataSet);
        lineData.addDataSet(incomeDataSet);
        mFundsChart.setData(lineData);
    }


    /**
     * Builds 12 monthly entries with x from 1 to 12. Each entry carries isFirstData and the related
     * series' value for the same month.
     */
    private List<Entry> getLineEntryList(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyAmount, boolean isFirstData, FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyAmountRelated) {
        List<Entry> entryList = new ArrayList<>();
        // x starts at 1 for January, matching the month label formatter and the e.getX()-1 index
        // used by the listeners.
        entryList.add(new Entry(1, monthlyAmount.getJanuary(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getJanuary())));
        entryList.add(new Entry(2, monthlyAmount.getFebruary(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getFebruary())));
        entryList.add(new Entry(3, monthlyAmount.getMarch(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getMarch())));
        entryList.add(new Entry(4, monthlyAmount.getApril(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getApril())));
        entryList.add(new Entry(5, monthlyAmount.getMay(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getMay())));
        entryList.add(new Entry(6, monthlyAmount.getJune(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getJune())));
        entryList.add(new Entry(7, monthlyAmount.getJuly(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getJuly())));
        entryList.add(new Entry(8, monthlyAmount.getAugust(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getAugust())));
        entryList.add(new Entry(9, monthlyAmount.getSeptember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getSeptember())));
        entryList.add(new Entry(10, monthlyAmount.getOctober(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getOctober())));
        entryList.add(new Entry(11, monthlyAmount.getNovember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getNovember())));
        entryList.add(new Entry(12, monthlyAmount.getDecember(), new FundingAnalysisBean.DataBean.ChartDataBean(isFirstData, monthlyAmountRelated.getDecember())));
        return entryList;
    }


    private void setSurplusChartData(int selectPosition) {
        // Uses the same month container type as the funds data. Only one series is drawn here, so
        // plain entries without related data are enough.
        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyAmount = mMonthSurplusBean.getData().getMonthlySurplus();

        List<Entry> entryList = new ArrayList<>();
        entryList.add(new Entry(1, monthlyAmount.getJanuary()));
        entryList.add(new Entry(2, monthlyAmount.getFebruary()));
        entryList.add(new Entry(3, monthlyAmount.getMarch()));
        entryList.add(new Entry(4, monthlyAmount.getApril()));
        entryList.add(new Entry(5, monthlyAmount.getMay()));
        entryList.add(new Entry(6, monthlyAmount.getJune()));
        entryList.add(new Entry(7, monthlyAmount.getJuly()));
        entryList.add(new Entry(8, monthlyAmount.getAugust()));
        entryList.add(new Entry(9, monthlyAmount.getSeptember()));
        entryList.add(new Entry(10, monthlyAmount.getOctober()));
        entryList.add(new Entry(11, monthlyAmount.getNovember()));
        entryList.add(new Entry(12, monthlyAmount.getDecember()));

        LineDataSet surplusDataSet = new LineDataSet(entryList, "余额");
        surplusDataSet.setColor(0xfff8a500);
        surplusDataSet.setLineWidth(2f);
        surplusDataSet.setDrawCircles(false);
        surplusDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        surplusDataSet.setDrawValues(false);
        surplusDataSet.setDrawHorizontalHighlightIndicator(false);
        surplusDataSet.setCircleRadius(4f);
        surplusDataSet.setHighLightColor(0x10000000);
        surplusDataSet.setHighlightLineWidth(30f);
        // Same tap rule as the funds chart: only the chosen month's circle is visible, and the
        // axis is left as it is.
        if(selectPosition != -1) {

            List<Integer> surplusColorList = new ArrayList<>();
            for (int i = 0; i < surplusDataSet.getEntryCount(); i++) {
                if (i == selectPosition) {
                    surplusColorList.add(0xfff8a500);
                } else {
                    surplusColorList.add(0);
                }
            }
            surplusDataSet.setCircleColors(surplusColorList);
            surplusDataSet.setDrawCircles(true);
            surplusDataSet.setDrawCircleHole(false);
        } else {
            // max starts at 0, so months with a negative surplus never lower it; the axis minimum
            // is fixed at 0 by initXYAxis.
            float max = 0;
            for(Entry entry : surplusDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            String str = new BigDecimal(max).toString();
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

            for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
                sb.append("0");
            }
            float y = Float.parseFloat(sb.toString());
            mSurplusChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        }

        LineData lineData = new LineData();
        lineData.addDataSet(surplusDataSet);
        mSurplusChart.setData(lineData);
    }


    private void setCostChartData() {
        CostAnalysisBean.DataBean.MonthlyCostBean feeCost = mCostAnalysisBean.getData().getMonthlyFeeCost();
        CostAnalysisBean.DataBean.MonthlyCostBean materialCost = mCostAnalysisBean.getData().getMonthlyMaterialCost();

        List<BarEntry> entryList = new ArrayList<>();
        // Each month is one stacked bar with fee at the bottom and material above it.
        entryList.add(new BarEntry(1, new float[]{feeCost.getJanuary(), materialCost.getJanuary()}));
        entryList.add(new BarEntry(2, new float[]{feeCost.getFebruary(), materialCost.getFebruary()}));
        entryList.add(new BarEntry(3, new float[]{feeCost.getMarch(), materialCost.getMarch()}));
        entryList.add(new BarEntry(4, new float[]{feeCost.getApril(), materialCost.getApril()}));
        entryList.add(new BarEntry(5, new float[]{feeCost.getMay(), materialCost.getMay()}));
        entryList.add(new BarEntry(6, new float[]{feeCost.getJune(), materialCost.getJune()}));
        entryList.add(new BarEntry(7, new float[]{feeCost.getJuly(), materialCost.getJuly()}));
        entryList.add(new BarEntry(8, new float[]{feeCost.getAugust(), materialCost.getAugust()}));
        entryList.add(new BarEntry(9, new float[]{feeCost.getSeptember(), materialCost.getSeptember()}));
        entryList.add(new BarEntry(10, new float[]{feeCost.getOctober(), materialCost.getOctober()}));
        entryList.add(new BarEntry(11, new float[]{feeCost.getNovember(), materialCost.getNovember()}));
        entryList.add(new BarEntry(12, new float[]{feeCost.getDecember(), materialCost.getDecember()}));

        BarDataSet barDataSet = new BarDataSet(entryList, "成本分析");
        barDataSet.setDrawIcons(false);
        // Colors and stack labels follow the order of the values in each stack: fee first, then
        // material.
        barDataSet.setColors(new int[]{0xfff8a500, 0xff4d88ff});
        barDataSet.setStackLabels(new String[]{"费用", "物料"});
        barDataSet.setDrawValues(false);

        // For a stacked BarEntry, getY is the sum of its stack. The maximum therefore covers the
        // full bar height: for example, fee 1200 plus material 2600 counts as 3800 and rounds to
        // 4000.
        float max = 0;
        for(BarEntry entry : entryList) {
            max = Math.max(max, entry.getY());
        }
        String str = new BigDecimal(max).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

        for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
            sb.append("0");
        }
        float y = Float.parseFloat(sb.toString());
        mCostChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        BarData barData = new BarData(barDataSet);
        // A bar width of 0.4 leaves space between the one-unit month slots.
        barData.setBarWidth(0.4f);
        mCostChart.setData(barData);
        mCostChart.setFitBars(true);
    }


    private void setIncomeChartData() {
        FundingAnalysisBean.DataBean.MonthlyAmountBean outputValue = mIncomeAnalysisBean.getData().getMonthlyOutputValue();
        FundingAnalysisBean.DataBean.MonthlyAmountBean collectionAmount = mIncomeAnalysisBean.getData().getMonthlyCollectionAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean invoiceAmount = mIncomeAnalysisBean.getData().getMonthlyInvoiceAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean notReceivedAmount = mIncomeAnalysisBean.getData().getMonthlyNotReceived();

        // Four series share the same entry layout from getBarEntryList, one bar per month each.
        BarDataSet outputValueDataSet = new BarDataSet(getBarEntryList(outputValue), "");
        outputValueDataSet.setColor(0xff4d88ff);

        BarDataSet collectionAmountDataSet = new BarDataSet(getBarEntryList(collectionAmount), "");
        collectionAmountDataSet.setColor(0xfff8a500);

        BarDataSet invoiceAmountDataSet = new BarDataSet(getBarEntryList(invoiceAmount), "");
        invoiceAmountDataSet.setColor(0xff13c086);

        BarDataSet notReceivedAmountDataSet = new BarDataSet(getBarEntryList(notReceivedAmount), "");
        notReceivedAmountDataSet.setColor(0xffff4d4d);

        // The maximum is taken over all four series so that the tallest bar of any group fits
        // under the axis.
        float max = 0;
        for(BarEntry entry : outputValueDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }
        for(BarEntry entry : collectionAmountDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }
        for(BarEntry entry : invoiceAmountDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }
        for(BarEntry entry : notReceivedAmountDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }
        String str = new BigDecimal(max).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

        for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
            sb.append("0");
        }
        float y = Float.parseFloat(sb.toString());
        mIncomeChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        // The marker is built with the bean it shows, so a new one replaces the old marker on
        // every fetch.
        IncomeMarker incomeMarker = new IncomeMarker(mContext, mIncomeAnalysisBean);
        incomeMarker.setChartView(mIncomeChart);
        mIncomeChart.setMarker(incomeMarker);

        // Order inside each month group is output value, collection, invoice, then not received,
        // from left to right.
        BarData data = new BarData(outputValueDataSet, collectionAmountDataSet, invoiceAmountDataSet, notReceivedAmountDataSet);
        data.setBarWidth(0.2f);
        data.setDrawValues(false);
        mIncomeChart.setData(data);
        // groupBars lays the groups out from x 1. Each group takes 4 × (0.2 + 0.03) + 0.08 = 1.0,
        // so the twelve groups fill exactly 1 to 13, matching the axis range set in
        // initIncomeChart.
        mIncomeChart.groupBars(1f, 0.08f, 0.03f);
    }


    /**
     * Builds twelve bar entries at x 1 to 12 from a month container; bar entries do not need the
     * related-value data that the line entries carry.
     */
    private List<BarEntry> getBarEntryList(FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyAmount) {
        List<BarEntry> entryList = new ArrayList<>();
        // The third argument is stored as the entry's data object and holds the month number.
        entryList.add(new BarEntry(1,  monthlyAmount.getJanuary(), 1));
        entryList.add(new BarEntry(2,  monthlyAmount.getFebruary(), 2));
        entryList.add(new BarEntry(3,  monthlyAmount.getMarch(), 3));
        entryList.add(new BarEntry(4,  monthlyAmount.getApril(), 4));
        entryList.add(new BarEntry(5,  monthlyAmount.getMay(), 5));
        entryList.add(new BarEntry(6,  monthlyAmount.getJune(), 6));
        entryList.add(new BarEntry(7,  monthlyAmount.getJuly(), 7));
        entryList.add(new BarEntry(8,  monthlyAmount.getAugust(), 8));
        entryList.add(new BarEntry(9,  monthlyAmount.getSeptember(), 9));
        entryList.add(new BarEntry(10,  monthlyAmount.getOctober(), 10));
        entryList.add(new BarEntry(11,  monthlyAmount.getNovember(), 11));
        entryList.add(new BarEntry(12,  monthlyAmount.getDecember(), 12));
        return entryList;
    }


    private void setWarehouseChartData(int selectPosition) {
        FundingAnalysisBean.DataBean.MonthlyAmountBean orderAmount = mWarehouseAnalysisBean.getData().getMonthlyOrderAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean inboundAmount = mWarehouseAnalysisBean.getData().getMonthlyInboundAmount();
        // The order series is flagged as the first series and carries the inbound value for the
        // same month; the inbound series carries the order value.
        LineDataSet orderDataSet = new LineDataSet(getLineEntryList(orderAmount, true, inboundAmount), "订单金额");
        orderDataSet.setColor(0xff4d88ff);
        orderDataSet.setLineWidth(2f);
        orderDataSet.setDrawCircles(false);
        orderDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        orderDataSet.setDrawValues(false);
        orderDataSet.setDrawHorizontalHighlightIndicator(false);
        orderDataSet.setCircleRadius(4f);
        orderDataSet.setHighLightColor(0x10000000);
        orderDataSet.setHighlightLineWidth(30f);

        LineDataSet inboundDataSet = new LineDataSet(getLineEntryList(inboundAmount, false, orderAmount), "入库金额");
        inboundDataSet.setColor(0xfff8a500);
        inboundDataSet.setLineWidth(2f);
        inboundDataSet.setDrawCircles(false);
        inboundDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        inboundDataSet.setDrawValues(false);
        inboundDataSet.setDrawHorizontalHighlightIndicator(false);
        inboundDataSet.setCircleRadius(4f);
        inboundDataSet.setHighLightColor(0x10000000);
        inboundDataSet.setHighlightLineWidth(30f);

        // Tap path as in the other line charts: only the chosen month's dots are colored, and the
        // axis maximum is left as it is.
        if(selectPosition != -1) {
            List<Integer> orderColorList = new ArrayList<>();
            List<Integer> inboundColorList = new ArrayList<>();
            for (int i = 0; i < orderDataSet.getEntryCount(); i++) {
                if (i == selectPosition) {
                    orderColorList.add(0xff4d88ff);
                    inboundColorList.add(0xfff8a500);
                } else {
                    orderColorList.add(0);
                    inboundColorList.add(0);
                }
            }
            orderDataSet.setCircleColors(orderColorList);
            orderDataSet.setDrawCircles(true);
            orderDataSet.setDrawCircleHole(false);

            inboundDataSet.setCircleColors(inboundColorList);
            inboundDataSet.setDrawCircles(true);
            inboundDataSet.setDrawCircleHole(false);
        } else {
            float max = 0;
            for(Entry entry : orderDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            for(Entry entry : inboundDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            // Same leading-digit rounding as the funds chart, applied to the larger of the order
            // and inbound values.
            String str = new BigDecimal(max).toString();
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

            for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
                sb.append("0");
            }
            float y = Float.parseFloat(sb.toString());
            mWarehouseChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        }

        LineData lineData = new LineData();

        // The inbound series is added first, so the order line is drawn over it.
        lineData.addDataSet(inboundDataSet);
        lineData.addDataSet(orderDataSet);
        mWarehouseChart.setData(lineData);
    }


    private void setExpenditureChartData() {
        FundingAnalysisBean.DataBean.MonthlyAmountBean receiptAmount = mExpenditureAnalysisBean.getData().getMonthlyReceiptAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean paymentAmount = mExpenditureAnalysisBean.getData().getMonthlyPaymentAmount();

        // Receipt and payment series share the month layout from getBarEntryList; their maximum
        // sets the shared axis.
        BarDataSet receiptDataSet = new BarDataSet(getBarEntryList(receiptAmount), "");
        receiptDataSet.setColor(0xff4d88ff);

        BarDataSet paymentDataSet = new BarDataSet(getBarEntryList(paymentAmount), "");
        paymentDataSet.setColor(0xfff8a500);

        float max = 0;
        for(BarEntry entry : receiptDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }
        for(BarEntry entry : paymentDataSet.getValues()) {
            max = Math.max(max, entry.getY());
        }

        String str = new BigDecimal(max).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

        for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
            sb.append("0");
        }
        float y = Float.parseFloat(sb.toString());
        mPurchaseInvoiceChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        // Rebuilt with the new bean on every fetch, like the income marker.
        PurchaseInvoiceMarker purchaseInvoiceMarker = new PurchaseInvoiceMarker(mContext, mExpenditureAnalysisBean);
        purchaseInvoiceMarker.setChartView(mPurchaseInvoiceChart);
        mPurchaseInvoiceChart.setMarker(purchaseInvoiceMarker);

        // Payment bars come first in each month group and receipt bars second.
        BarData data = new BarData(paymentDataSet, receiptDataSet);
        data.setBarWidth(0.3f);
        data.setDrawValues(false);
        mPurchaseInvoiceChart.setData(data);
        // Each group takes 2 × (0.3 + 0.05) + 0.3 = 1.0, so the groups from x 1 line up with the
        // 1-to-13 axis and the centered month labels.
        mPurchaseInvoiceChart.groupBars(1f, 0.3f, 0.05f);
    }


    private void setInvoiceChartData(int selectPosition) {
        FundingAnalysisBean.DataBean.MonthlyAmountBean invoiceAmount = mInvoiceAnalysisBean.getData().getMonthlyInvoiceAmount();
        FundingAnalysisBean.DataBean.MonthlyAmountBean receiptAmount = mInvoiceAnalysisBean.getData().getMonthlyReceiptAmount();
        // The invoice series is flagged as the first series and carries the receipt amount for the
        // same month; the receipt series carries the invoice amount.
        LineDataSet invoiceDataSet = new LineDataSet(getLineEntryList(invoiceAmount, true, receiptAmount), "收票金额");
        invoiceDataSet.setColor(0xff13c086);
        invoiceDataSet.setLineWidth(2f);
        invoiceDataSet.setDrawCircles(false);
        invoiceDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        invoiceDataSet.setDrawValues(false);
        invoiceDataSet.setDrawHorizontalHighlightIndicator(false);
        invoiceDataSet.setCircleRadius(4f);
        invoiceDataSet.setHighLightColor(0x10000000);
        invoiceDataSet.setHighlightLineWidth(30f);

        LineDataSet receiptDataSet = new LineDataSet(getLineEntryList(receiptAmount, false, invoiceAmount), "收票金额");
        receiptDataSet.setColor(0xfff8a500);
        receiptDataSet.setLineWidth(2f);
        receiptDataSet.setDrawCircles(false);
        receiptDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        receiptDataSet.setDrawValues(false);
        receiptDataSet.setDrawHorizontalHighlightIndicator(false);
        receiptDataSet.setCircleRadius(4f);
        receiptDataSet.setHighLightColor(0x10000000);
        receiptDataSet.setHighlightLineWidth(30f);

        // On a tap, only the chosen month's dots are colored, in each series' own line color; the
        // axis maximum is left as it is.
        if(selectPosition != -1) {
            List<Integer> invoiceColorList = new ArrayList<>();
            List<Integer> receiptColorList = new ArrayList<>();
            for (int i = 0; i < invoiceDataSet.getEntryCount(); i++) {
                if (i == selectPosition) {
                    invoiceColorList.add(0xff13c086);
                    receiptColorList.add(0xfff8a500);
                } else {
                    invoiceColorList.add(0);
                    receiptColorList.add(0);
                }
            }
            invoiceDataSet.setCircleColors(invoiceColorList);
            invoiceDataSet.setDrawCircles(true);
            invoiceDataSet.setDrawCircleHole(false);

            receiptDataSet.setCircleColors(receiptColorList);
            receiptDataSet.setDrawCircles(true);
            receiptDataSet.setDrawCircleHole(false);
        } else {
            float max = 0;
            for(Entry entry : invoiceDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }
            for(Entry entry : receiptDataSet.getValues()) {
                max = Math.max(max, entry.getY());
            }

            // Rounds the larger of the invoice and receipt maxima up to the next leading digit,
            // with the same fallback when the result is 1.
            String str = new BigDecimal(max).toString();
            StringBuilder sb = new StringBuilder();
            sb.append(Integer.parseInt(str.substring(0, 1)) + 1);

            for (int i = 0; i < (!str.contains(".") ? str.length():str.indexOf(".")) - 1; i++) {
                sb.append("0");
            }
            float y = Float.parseFloat(sb.toString());
            mInvoiceChart.getAxisLeft().setAxisMaximum(y == 1 ? 80000000 : y);

        }

        LineData lineData = new LineData();

        // The receipt series is added first, so the invoice line is drawn over it.
        lineData.addDataSet(receiptDataSet);
        lineData.addDataSet(invoiceDataSet);
        mInvoiceChart.setData(lineData);
    }


    /**
     * Dispatches the back button and the previous/next year buttons by view id. Each year pair
     * changes only its own module's Calendar, label and request.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            // Going back stops when the year is already four years before the current one.
            // Example: from current year Y the years Y-1 to Y-4 are allowed, then the toast
            // appears.
            case R.id.cost_last_year_tv:
                if(mCostYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    // The label changes at once, but the chart only changes when the new response
                    // passes the filter.
                    mCostYear.add(Calendar.YEAR, -1);
                    mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
                    getCostAnalysis();
                }
                break;
            case R.id.cost_next_year_tv:
                // Going forward stops at the current year, so no future year is ever requested.
                if(mCostYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mCostYear.add(Calendar.YEAR, 1);
                    mCostYearTv.setText(DateUtils.parse("yyyy年", mCostYear.getTimeInMillis()));
                    getCostAnalysis();
                }
                break;

            // Same limits as the cost pair: back to four years before the current year, forward up
            // to the current year.
            case R.id.funds_last_year_tv:
                if(mFundsYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mFundsYear.add(Calendar.YEAR, -1);
                    mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
                    getFundingAnalysis();
                }
                break;
            case R.id.funds_next_year_tv:
                if(mFundsYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mFundsYear.add(Calendar.YEAR, 1);
                    mFundsYearTv.setText(DateUtils.parse("yyyy年", mFundsYear.getTimeInMillis()));
                    getFundingAnalysis();
                }
                break;

            // Surplus year with the same limits; it refetches only the surplus chart.
            case R.id.surplus_last_year_tv:
                if(mSurplusYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mSurplusYear.add(Calendar.YEAR, -1);
                    mSurplusYearTv.setText(DateUtils.parse("yyyy年", mSurplusYear.getTimeInMillis()));
                    getSurplusAnalysis();
                }
                break;
            case R.id.surplus_next_year_tv:
                if(mSurplusYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mSurplusYear.add(Calendar.YEAR, 1);
                    mSurplusYearTv.setText(DateUtils.parse("yyyy年", mSurplusYear.getTimeInMillis()));
                    getSurplusAnalysis();
                }
                break;

            // Income year with the same limits; a new response also replaces the income marker.
            case R.id.income_last_year_tv:
                if(mIncomeYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mIncomeYear.add(Calendar.YEAR, -1);
                    mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
                    getIncomeAnalysis();
                }
                break;
            case R.id.income_next_year_tv:
                if(mIncomeYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mIncomeYear.add(Calendar.YEAR, 1);
                    mIncomeYearTv.setText(DateUtils.parse("yyyy年", mIncomeYear.getTimeInMillis()));
                    getIncomeAnalysis();
                }
                break;

            // Warehouse year with the same limits; it refetches only the order and inbound lines.
            case R.id.warehouse_last_year_tv:
                if(mWarehouseYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mWarehouseYear.add(Calendar.YEAR, -1);
                    mWarehouseYearTv.setText(DateUtils.parse("yyyy年", mWarehouseYear.getTimeInMillis()));
                    getWarehouseAnalysis();
                }
                break;
            case R.id.warehouse_next_year_tv:
                if(mWarehouseYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mWarehouseYear.add(Calendar.YEAR, 1);
                    mWarehouseYearTv.setText(DateUtils.parse("yyyy年", mWarehouseYear.getTimeInMillis()));
                    getWarehouseAnalysis();
                }
                break;

            // Purchase year with the same limits; a new response also replaces the purchase
            // marker.
            case R.id.purchase_invoice_last_year_tv:
                if(mPurchaseInvoiceYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mPurchaseInvoiceYear.add(Calendar.YEAR, -1);
                    mPurchaseInvoiceYearTv.setText(DateUtils.parse("yyyy年", mPurchaseInvoiceYear.getTimeInMillis()));
                    getPurchaseInvoiceAnalysis();
                }
                break;
            case R.id.purchase_invoice_next_year_tv:
                if(mPurchaseInvoiceYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mPurchaseInvoiceYear.add(Calendar.YEAR, 1);
                    mPurchaseInvoiceYearTv.setText(DateUtils.parse("yyyy年", mPurchaseInvoiceYear.getTimeInMillis()));
                    getPurchaseInvoiceAnalysis();
                }
                break;

            // Invoice year with the same limits; it refetches only the invoice and receipt lines.
            case R.id.invoice_last_year_tv:
                if(mInvoiceYear.get(Calendar.YEAR) <= Calendar.getInstance().get(Calendar.YEAR) - 4) {
                    showToast("没有更早的数据");
                } else {
                    mInvoiceYear.add(Calendar.YEAR, -1);
                    mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
                    getInvoiceAnalysis();
                }
                break;
            case R.id.invoice_next_year_tv:
                if(mInvoiceYear.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                    showToast("不能选择未来的日期");
                } else {
                    mInvoiceYear.add(Calendar.YEAR, 1);
                    mInvoiceYearTv.setText(DateUtils.parse("yyyy年", mInvoiceYear.getTimeInMillis()));
                    getInvoiceAnalysis();
                }
                break;


        }
    }



    /**
     * Set before the pie's setData in the project cost response and read by the pie value
     * formatter whenever it draws. It is true only when no cost category was positive.
     */
    boolean mPieIsEmpty;
}
