/*
 * Chart marker that shows an order amount and an inventory amount for the highlighted entry. Each
 * entry carries a ChartDataBean whose isFirstData flag tells which of the two amounts the entry's
 * y value is. The other amount comes from getOtherAmount.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.annotation.SuppressLint;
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
 * Custom implementation of the MarkerView.
 */
public class WarehouseMarker extends MarkerView {

    TextView mOrderAmountTv, mInventoryAmountTv;

    public WarehouseMarker(Context context) {
        super(context, R.layout.view_warehouse_marker_view);

        mOrderAmountTv = findViewById(R.id.order_amount_tv);
        mInventoryAmountTv = findViewById(R.id.inventory_amount_tv);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries must carry a ChartDataBean as their data, or this cast throws
        // ClassCastException.
        FundingAnalysisBean.DataBean.ChartDataBean bean = (FundingAnalysisBean.DataBean.ChartDataBean) e.getData();

        float amount = 0f;
        // A first-data entry with y 500 and otherAmount 300 shows order 500 and inventory 300. A
        // non-first entry with y 300 and otherAmount 500 also shows order 500 and inventory 300.
        if (bean.isFirstData()) amount = e.getY();
        else amount = bean.getOtherAmount();
        mOrderAmountTv.setText(NumberUtils.getFormatW2(amount, 14, 10));

        // The same flag swaps the roles for the inventory line, so the two fields always take
        // their values from different sources, one from y and one from otherAmount.
        if (bean.isFirstData()) amount = bean.getOtherAmount();
        else amount = e.getY();
        mInventoryAmountTv.setText(NumberUtils.getFormatW2(amount, 14, 10));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
