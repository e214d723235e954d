/*
 * A row for a multi-type list adapter. getItemType() returns the layout constant given to the
 * constructor, and the two texts fill that layout.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a monthly statistics list: two texts, laid out left-right (10001) or top-bottom
 * (10002) as itemType says.
 */
public class MonthDateBean implements MultiItemEntity {

    public static final int TYPE_LEFT_RIGHT = 10001;
    public static final int TYPE_TOP_BOTTOM = 10002;

    private int itemType;
    private String firstData;
    private String secondData;

    /**
     * itemType is stored as given, with no check against the two constants, so any other value
     * reaches the adapter unchanged.
     */
    public MonthDateBean(int itemType, String firstData, String secondData) {
        this.itemType = itemType;
        this.firstData = firstData;
        this.secondData = secondData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFirstData() {
        return firstData;
    }

    public void setFirstData(String firstData) {
        this.firstData = firstData;
    }

    public String getSecondData() {
        return secondData;
    }

    public void setSecondData(String secondData) {
        this.secondData = secondData;
    }
}
