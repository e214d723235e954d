package com.tellavo.oa.WorkbenchModule.model;

/**
 * One entry of the bottom options dialog: a text and the colour it is drawn in.
 */
public class MoreOptionsBean {

    /**
     * The colour used when none is given, the dark text colour of the option rows.
     */
    public static final int DEFAULT_COLOR = 0xFF303133;

    private String text;
    /**
     * An ARGB int with its alpha byte; 0x303133 without the leading FF would draw fully
     * transparent text.
     */
    private int textColor;

    public MoreOptionsBean(String text) {
        this(text, DEFAULT_COLOR);
    }

    public MoreOptionsBean(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
