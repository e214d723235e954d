/*
 * A line chart data set that returns the inherited circle color unchanged, after passing the index
 * and color to LogUtils.e.
 */
package com.tellavo.oa.MessageModule.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.tellavo.oa.common.utils.LogUtils;

import java.util.List;

public class MyLineDateSet extends LineDataSet {


    public MyLineDateSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Calls super first so that the returned color stays what LineDataSet would give.
     */
    @Override
    public int getCircleColor(int index) {
        int circleColor = super.getCircleColor(index);
        LogUtils.e(false,index+"     "+circleColor);
        return circleColor;
    }
}
