/*
 * Describes one menu entry by an int icon resource id, an optional type name and an optional id.
 * The three constructors fill progressively more of these and leave the rest null.
 */
package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;

public class KeyMenuBean implements Serializable {
    /**
     * Every constructor takes this value, so it is the one field always set when the bean is
     * built.
     */
    private int typeResId; // 图标资源ID
    private String typeName;
    private String id;

    public KeyMenuBean(int typeResId) {
        this.typeResId = typeResId;
    }

    public KeyMenuBean(int typeResId, String typeName) {
        this.typeResId = typeResId;
        this.typeName = typeName;
    }

    public KeyMenuBean(int typeResId, String typeName, String id) {
        this.typeResId = typeResId;
        this.typeName = typeName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
