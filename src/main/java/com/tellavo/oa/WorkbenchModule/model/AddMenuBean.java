/*
 * A data entry for a multi-type list that is either a category header or a menu entry. Each
 * constructor fixes which kind it is by setting itemType, and the adapter reads that value back
 * through getItemType to choose a layout. The remaining fields are stored as given and exposed
 * through getters and setters.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddMenuBean implements MultiItemEntity {

    /**
     * These two distinct values are the only item types the constructors assign, so an adapter can
     * register one layout for each.
     */
    public static final int TYPE_CATEGORY = 10001;
    public static final int TYPE_MENU = 10002;

    private int typeResId;
    private String typeName;
    private int itemType;
    private int parentPos;
    private String id;
    /**
     * This flag starts false and changes only through setAdd.
     */
    private boolean isAdd;

    /**
     * Builds a category entry from a name and a position only, so typeResId stays 0 and id stays
     * null.
     */
    public AddMenuBean(String typeName, int parentPos) {
        this.typeName = typeName;
        this.parentPos = parentPos;
        itemType = TYPE_CATEGORY;
    }

    /**
     * Builds a menu entry that also carries a resource id and an id.
     */
    public AddMenuBean(int typeResId, String typeName, String id, int parentPos) {
        this.typeResId = typeResId;
        this.typeName = typeName;
        this.id = id;
        this.parentPos = parentPos;
        itemType = TYPE_MENU;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public int getTypeResId() {
        return typeResId;
    }

    public void setTypeResId(int typeResId) {
        this.typeResId = typeResId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The multi-item adapter calls this to pick the view type, so it returns whichever constant
     * the constructor chose unless setItemType changed it.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * This replaces the type the constructor set, and any value other than the two constants has
     * no matching constant here.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
