/*
 * Chart marker that, when an entry is highlighted, shows that month's collection and payment
 * amounts from an ExpenditureAnalysisBean. The entry's data must be a month number from 1 to 12.
 * refreshContent turns it into an index into two twelve-element lists, built from the bean's
 * monthly receipt and payment amounts. It then formats both values into the two text views and
 * lets MarkerView lay them out. getOffset places the marker centred above the touched point.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellavo.oa.MessageModule.model.ExpenditureAnalysisBean;
import com.tellavo.oa.MessageModule.model.FundingAnalysisBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpenditureMarker extends MarkerView {

    /**
     * Read again on every refresh, so the marker always shows the bean's current monthly values.
     */
    ExpenditureAnalysisBean mExpenditureAnalysisBean;

    TextView mCollectionAmountTv;
    TextView mPaymentAmountTv;

    public ExpenditureMarker(Context context, ExpenditureAnalysisBean expenditureAnalysisBean) {
        super(context, R.layout.view_expenditure_marker_view);
        mExpenditureAnalysisBean = expenditureAnalysisBean;

        mCollectionAmountTv = findViewById(R.id.collection_amount_tv);
        mPaymentAmountTv = findViewById(R.id.payment_amount_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The (int) cast unboxes an Integer, so data of any other type throws ClassCastException
        // and null throws NullPointerException. For example, data 3 gives index 2, which is March.
        // A value outside 1–12 makes the later get calls throw IndexOutOfBoundsException.
        int monthDataIndex = (int) e.getData() - 1;

        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyReceiptAmount = mExpenditureAnalysisBean.getData().getMonthlyReceiptAmount();
        // Months are listed from January, so a list position equals the month number minus one.
        List<Float> collectionList = new ArrayList<>(Arrays.asList(
                monthlyReceiptAmount.getJanuary(),
                monthlyReceiptAmount.getFebruary(),
                monthlyReceiptAmount.getMarch(),
                monthlyReceiptAmount.getApril(),
                monthlyReceiptAmount.getMay(),
                monthlyReceiptAmount.getJune(),
                monthlyReceiptAmount.getJuly(),
                monthlyReceiptAmount.getAugust(),
                monthlyReceiptAmount.getSeptember(),
                monthlyReceiptAmount.getOctober(),
                monthlyReceiptAmount.getNovember(),
                monthlyReceiptAmount.getDecember()));
        FundingAnalysisBean.DataBean.MonthlyAmountBean monthlyPaymentAmount = mExpenditureAnalysisBean.getData().getMonthlyPaymentAmount();
        List<Float> paymentList = new ArrayList<>(Arrays.asList(
                monthlyPaymentAmount.getJanuary(),
                monthlyPaymentAmount.getFebruary(),
                monthlyPaymentAmount.getMarch(),
                monthlyPaymentAmount.getApril(),
                monthlyPaymentAmount.getMay(),
                monthlyPaymentAmount.getJune(),
                monthlyPaymentAmount.getJuly(),
                monthlyPaymentAmount.getAugust(),
                monthlyPaymentAmount.getSeptember(),
                monthlyPaymentAmount.getOctober(),
                monthlyPaymentAmount.getNovember(),
                monthlyPaymentAmount.getDecember()));

        mCollectionAmountTv.setText(NumberUtils.getFormatW2(collectionList.get(monthDataIndex), 14, 10));
        mPaymentAmountTv.setText(NumberUtils.getFormatW2(paymentList.get(monthDataIndex), 14, 10));

        // Called after the text is set so that MarkerView measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving the marker left by half its width and up by its full height centres it above the
        // point. For example, a 200×80 marker is shifted by (-100, -80); integer division rounds
        // an odd width down.
        return new MPPointF(-(getWidth() / 2),
                -getHeight());
    }
}
