/*
 * Chart marker that shows the receipt and payment amounts for the highlighted month, taken from
 * the ExpenditureAnalysisBean given at construction. refreshContent reads the month from the
 * entry, builds two twelve-item lists from the bean's monthly amounts and picks the same index
 * from each. getOffset places the marker above the touched point.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.annotation.SuppressLint;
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

/**
 * Custom implementation of the MarkerView.
 */
public class PurchaseInvoiceMarker extends MarkerView {

    /**
     * mCollectionAmountTv shows the receipt amount and mPaymentAmountTv the payment amount for the
     * highlighted month.
     */
    TextView mCollectionAmountTv, mPaymentAmountTv;
    ExpenditureAnalysisBean mExpenditureAnalysisBean;

    public PurchaseInvoiceMarker(Context context, ExpenditureAnalysisBean bean) {
        super(context, R.layout.view_purchase_invoice_marker_view);

        mCollectionAmountTv = findViewById(R.id.collection_amount_tv);
        mPaymentAmountTv = findViewById(R.id.payment_amount_tv);
        mExpenditureAnalysisBean = bean;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // entry data holds the 1-based month number
        int month = (int) e.getData();

        // Both lists are rebuilt from the bean on every highlight, so they reflect whatever the
        // bean holds at that moment.
        FundingAnalysisBean.DataBean.MonthlyAmountBean bean = mExpenditureAnalysisBean.getData().getMonthlyReceiptAmount();
        // The list runs from January to December, so index month - 1 matches a 1-based month.
        List<Float> receiptAmountList = new ArrayList<>(Arrays.asList(
                bean.getJanuary(), bean.getFebruary(), bean.getMarch(), bean.getApril(),
                bean.getMay(), bean.getJune(), bean.getJuly(), bean.getAugust(),
                bean.getSeptember(), bean.getOctober(), bean.getNovember(), bean.getDecember()
                ));

        FundingAnalysisBean.DataBean.MonthlyAmountBean bean2 = mExpenditureAnalysisBean.getData().getMonthlyPaymentAmount();
        List<Float> paymentAmountList = new ArrayList<>(Arrays.asList(
                bean2.getJanuary(), bean2.getFebruary(), bean2.getMarch(), bean2.getApril(),
                bean2.getMay(), bean2.getJune(), bean2.getJuly(), bean2.getAugust(),
                bean2.getSeptember(), bean2.getOctober(), bean2.getNovember(), bean2.getDecember()
        ));

        // For month 3 the index is 2, the March amount; a month outside 1 to 12 makes get throw
        // IndexOutOfBoundsException.
        mCollectionAmountTv.setText(NumberUtils.getFormatW2(receiptAmountList.get(month - 1), 14, 10));
        mPaymentAmountTv.setText(NumberUtils.getFormatW2(paymentAmountList.get(month - 1), 14, 10));
        // The super call comes after the text is set, so the marker is measured and laid out with
        // the new contents.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height centres the marker above the
        // point, so a 200 by 80 marker gets the offset (-100, -80). The width is halved in integer
        // arithmetic, so a width of 201 also gives -100.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
