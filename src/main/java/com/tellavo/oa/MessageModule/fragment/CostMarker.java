/*
 * Marker view for a stacked bar chart. When a bar is highlighted it shows that entry's material
 * amount, fee amount and total, and it places itself centred above the touched point. The chart
 * calls refreshContent before drawing and uses getOffset to place the marker.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

public class CostMarker extends MarkerView {

    /**
     * Looked up once in the constructor from view_cost_marker_view and reused for every highlight.
     */
    TextView mMaterialAmountTv;
    TextView mFeeAmountTv;
    TextView mTotalAmountTv;

    public CostMarker(Context context) {
        super(context, R.layout.view_cost_marker_view);
        mMaterialAmountTv = findViewById(R.id.material_amount_tv);
        mFeeAmountTv = findViewById(R.id.fee_amount_tv);
        mTotalAmountTv = findViewById(R.id.total_amount_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries must be stacked BarEntry objects with at least two stack values: index 1 is
        // shown as material and index 0 as fee. For a stacked entry getY is the stack's sum, which
        // fills the total.
        mMaterialAmountTv.setText(NumberUtils.getFormatW2(Float.valueOf(((BarEntry) e).getYVals()[1]), 14, 10));
        mFeeAmountTv.setText(NumberUtils.getFormatW2(Float.valueOf(((BarEntry) e).getYVals()[0]), 14, 10));
        mTotalAmountTv.setText(NumberUtils.getFormatW2(Float.valueOf(e.getY()), 14, 10));
        // Called after the texts are set, so the MarkerView base measures and lays out the marker
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height. For a 120 by 60 pixel
        // marker the offset is (-60, -60), centring it above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
