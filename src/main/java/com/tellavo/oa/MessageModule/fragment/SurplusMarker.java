/*
 * Chart marker that shows the highlighted entry's y value, formatted by NumberUtils.getFormatW2,
 * just above the touched point.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

/**
 * Custom implementation of the MarkerView.
 */
public class SurplusMarker extends MarkerView {

    TextView mRemainingAmountTv;

    public SurplusMarker(Context context) {
        super(context, R.layout.view_surplus_marker_view);

        mRemainingAmountTv = findViewById(R.id.remaining_amount_tv);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value shown is the entry's own y, so entries need no extra data attached for this
        // marker.
        mRemainingAmountTv.setText(NumberUtils.getFormatW2(e.getY(), 14, 10));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height centres the marker horizontally
        // just above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
