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

/**
 * Tooltip for the invoice line chart: the invoice and receipt amounts of the touched month. Each
 * entry carries a chart data bean; the invoice line is the first data.
 */
public class InvoiceMarker extends MarkerView {

    TextView mInvoiceAmountTv;
    TextView mReceiptAmountTv;

    public InvoiceMarker(Context context) {
        super(context, R.layout.view_invoice_marker_view);
        mInvoiceAmountTv = findViewById(R.id.invoice_amount_tv);
        mReceiptAmountTv = findViewById(R.id.receipt_amount_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // An invoice entry holds the invoice amount as y and the receipt amount as the other
        // amount; a receipt entry holds them the other way round.
        FundingAnalysisBean.DataBean.ChartDataBean chartDataBean = (FundingAnalysisBean.DataBean.ChartDataBean) e.getData();
        float invoiceAmount = chartDataBean.isFirstData() ? e.getY() : chartDataBean.getOtherAmount();
        mInvoiceAmountTv.setText(NumberUtils.getFormatW2(invoiceAmount, 14, 10));
        float receiptAmount = chartDataBean.isFirstData() ? chartDataBean.getOtherAmount() : e.getY();
        mReceiptAmountTv.setText(NumberUtils.getFormatW2(receiptAmount, 14, 10));
        super.refreshContent(e, highlight);
    }

    /**
     * Same placement as the other markers: centered on the point and drawn above it.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
