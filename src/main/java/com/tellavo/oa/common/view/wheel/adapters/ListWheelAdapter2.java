package com.tellavo.oa.common.view.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * The lighter wheel look used by the wheels without lines and shadows: 44dp rows (or the height
 * given, in pixels), the current item dark and the others pale.
 */
public class ListWheelAdapter2 extends ListWheelAdapter {

    public ListWheelAdapter2(Context context, List<String> items) {
        super(context, items);
        // This replaces the 40dp row height set by the superclass.
        mItemHeight = (int) (44 * context.getResources().getDisplayMetrics().density + 0.5f);
        mTextColor = 0xFFC0C4CC;
        mCurrentTextColor = 0xFF303133;
    }

    public ListWheelAdapter2(Context context, List<String> items, int itemHeight) {
        this(context, items);
        // The height is used as is, with no density scaling. A value of 0 or less makes WheelView
        // fall back to 40dp.
        mItemHeight = itemHeight;
    }
}
