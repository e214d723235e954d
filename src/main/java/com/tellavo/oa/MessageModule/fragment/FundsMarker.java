/*
 * Chart marker for the funds chart: it reads both amounts from the highlighted entry and its
 * attached ChartDataBean, and it draws centred above the point.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellavo.oa.MessageModule.model.FundingAnalysisBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

public class FundsMarker extends MarkerView {

    TextView mCollectionAmountTv;
    TextView mPaymentAmountTv;

    public FundsMarker(Context context) {
        super(context, R.layout.view_funds_marker_view);
        mCollectionAmountTv = findViewById(R.id.collection_amount_tv);
        mPaymentAmountTv = findViewById(R.id.payment_amount_tv);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data must be a ChartDataBean, or this cast throws. Each entry carries its
        // own y value plus the other series' amount.
        FundingAnalysisBean.DataBean.ChartDataBean chartDataBean = (FundingAnalysisBean.DataBean.ChartDataBean) e.getData();
        // isFirstData marks an entry whose y is the collection amount. For other entries y is the
        // payment, so the two roles swap. For example, a first-data entry with y 500 and
        // otherAmount 300 shows collection 500 and payment 300.
        float collectionAmount = chartDataBean.isFirstData() ? e.getY() : chartDataBean.getOtherAmount();
        mCollectionAmountTv.setText(NumberUtils.getFormatW2(collectionAmount, 14, 10));
        float paymentAmount = chartDataBean.isFirstData() ? chartDataBean.getOtherAmount() : e.getY();
        mPaymentAmountTv.setText(NumberUtils.getFormatW2(paymentAmount, 14, 10));
        // MarkerView lays out the marker only after both texts are set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2),
                -getHeight());
    }
}
