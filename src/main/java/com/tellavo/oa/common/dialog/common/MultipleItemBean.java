package com.tellavo.oa.common.dialog.common;

/**
 * One row of MultipleOptionsDialog: its text and whether it is ticked (the field is read
 * directly).
 */
public class MultipleItemBean {

    public String text;
    /**
     * There is no getter for this flag; readers use the public field.
     */
    public boolean isSelected;

    public MultipleItemBean(String text, boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }

    public String getText() {
        return text;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
