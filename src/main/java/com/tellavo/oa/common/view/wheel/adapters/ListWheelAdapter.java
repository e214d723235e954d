package com.tellavo.oa.common.view.wheel.adapters;

import android.content.Context;

import java.util.List;

/**
 * The texts a WheelView shows, one per item, with the item height and text look: 40dp rows, 16sp
 * text, the current item dark and the others grey.
 */
public class ListWheelAdapter {

    private final List<String> mItems;
    protected final Context mContext;
    protected int mItemHeight;
    protected float mTextSize;
    protected int mTextColor = 0xFF999999;
    protected int mCurrentTextColor = 0xFF333333;

    public ListWheelAdapter(Context context, List<String> items) {
        mContext = context;
        mItems = items;
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The +0.5 rounds to the nearest pixel. At density 2.75, 40dp becomes 110 px.
        mItemHeight = (int) (40 * density + 0.5f);
        // The text size uses scaledDensity, so it follows the user's font scale as sp does.
        mTextSize = 16 * scaledDensity;
    }

    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * The text of the item, or "" outside the list.
     */
    public String getItemText(int index) {
        // Negative and past-the-end indexes give an empty text rather than an exception.
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        String text = mItems.get(index);
        // A null entry is drawn as an empty row.
        return text == null ? "" : text;
    }

    /**
     * Row height in pixels.
     */
    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * Text size in pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getCurrentTextColor() {
        return mCurrentTextColor;
    }
}
