/*
 * Chart marker for the income chart. When an entry is highlighted, it shows four amounts for one
 * month: output, collection, invoice and not received, all taken from an IncomeAnalysisBean. The
 * entry's data must be a month number from 1 to 12, which becomes an index into four
 * twelve-element lists. Each list is rebuilt on every refresh from the bean's monthly data. The
 * four values are formatted into their text views before MarkerView lays out the marker. getOffset
 * centres it above the touched point.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellavo.oa.MessageModule.model.FundingAnalysisBean;
import com.tellavo.oa.MessageModule.model.IncomeAnalysisBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IncomeMarker extends MarkerView {

    /**
     * Kept by reference and read on each refresh; refreshContent fails if getData() or any of its
     * four monthly groups is null.
     */
    IncomeAnalysisBean mIncomeAnalysisBean;

    TextView mOutputAmountTv;
    TextView mCollectionAmountTv;
    TextView mInvoiceAmountTv;
    TextView mNotReceivedAmountTv;

    /**
     * The layout must contain all four ids, and each view found is kept for refreshContent.
     */
    public IncomeMarker(Context context, IncomeAnalysisBean incomeAnalysisBean) {
        super(context, R.layout.view_income_marker_view);
        mIncomeAnalysisBean = incomeAnalysisBean;

        mOutputAmountTv = findViewById(R.id.output_amount_tv);
        mCollectionAmountTv = findViewById(R.id.collection_amount_tv);
        mInvoiceAmountTv = findViewById(R.id.invoice_amount_tv);
        mNotReceivedAmountTv = findViewById(R.id.not_received_amount_tv);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Unboxing cast: the data must be a non-null Integer. Data 12 gives index 11 (December),
        // and values outside 1–12 throw when the lists are read.
        int monthDataIndex = (int) e.getData() - 1;

        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyOutputValue = mIncomeAnalysisBean.getData().getMonthlyOutputValue();
        // Each of the four lists runs from January to December in the same order, so one index
        // picks the same month in all of them.
        List<Float> outputList = new ArrayList<>(Arrays.asList(
                monthlyOutputValue.getJanuary(),
                monthlyOutputValue.getFebruary(),
                monthlyOutputValue.getMarch(),
                monthlyOutputValue.getApril(),
                monthlyOutputValue.getMay(),
                monthlyOutputValue.getJune(),
                monthlyOutputValue.getJuly(),
                monthlyOutputValue.getAugust(),
                monthlyOutputValue.getSeptember(),
                monthlyOutputValue.getOctober(),
                monthlyOutputValue.getNovember(),
                monthlyOutputValue.getDecember()));
        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyCollectionAmount = mIncomeAnalysisBean.getData().getMonthlyCollectionAmount();
        List<Float> collectionList = new ArrayList<>(Arrays.asList(
                monthlyCollectionAmount.getJanuary(),
                monthlyCollectionAmount.getFebruary(),
                monthlyCollectionAmount.getMarch(),
                monthlyCollectionAmount.getApril(),
                monthlyCollectionAmount.getMay(),
                monthlyCollectionAmount.getJune(),
                monthlyCollectionAmount.getJuly(),
                monthlyCollectionAmount.getAugust(),
                monthlyCollectionAmount.getSeptember(),
                monthlyCollectionAmount.getOctober(),
                monthlyCollectionAmount.getNovember(),
                monthlyCollectionAmount.getDecember()));
        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyInvoiceAmount = mIncomeAnalysisBean.getData().getMonthlyInvoiceAmount();
        List<Float> invoiceList = new ArrayList<>(Arrays.asList(
                monthlyInvoiceAmount.getJanuary(),
                monthlyInvoiceAmount.getFebruary(),
                monthlyInvoiceAmount.getMarch(),
                monthlyInvoiceAmount.getApril(),
                monthlyInvoiceAmount.getMay(),
                monthlyInvoiceAmount.getJune(),
                monthlyInvoiceAmount.getJuly(),
                monthlyInvoiceAmount.getAugust(),
                monthlyInvoiceAmount.getSeptember(),
                monthlyInvoiceAmount.getOctober(),
                monthlyInvoiceAmount.getNovember(),
                monthlyInvoiceAmount.getDecember()));
        // The not-received amounts are read from the bean as given, not calculated from the other
        // three lists.
        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyNotReceived = mIncomeAnalysisBean.getData().getMonthlyNotReceived();
        List<Float> notReceivedList = new ArrayList<>(Arrays.asList(
                monthlyNotReceived.getJanuary(),
                monthlyNotReceived.getFebruary(),
                monthlyNotReceived.getMarch(),
                monthlyNotReceived.getApril(),
                monthlyNotReceived.getMay(),
                monthlyNotReceived.getJune(),
                monthlyNotReceived.getJuly(),
                monthlyNotReceived.getAugust(),
                monthlyNotReceived.getSeptember(),
                monthlyNotReceived.getOctober(),
                monthlyNotReceived.getNovember(),
                monthlyNotReceived.getDecember()));

        // All four values use the same getFormatW2 arguments as the other markers, so equal
        // amounts look the same in every chart.
        mOutputAmountTv.setText(NumberUtils.getFormatW2(outputList.get(monthDataIndex), 14, 10));
        mCollectionAmountTv.setText(NumberUtils.getFormatW2(collectionList.get(monthDataIndex), 14, 10));
        mInvoiceAmountTv.setText(NumberUtils.getFormatW2(invoiceList.get(monthDataIndex), 14, 10));
        mNotReceivedAmountTv.setText(NumberUtils.getFormatW2(notReceivedList.get(monthDataIndex), 14, 10));

        // Called after every text is set so that MarkerView measures the marker with its final
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The shift equals half the width left and the full height up, as in the other markers.
        // For example, a 150-wide marker moves 75 to the left.
        return new MPPointF(-(getWidth() / 2),
                -getHeight());
    }
}
