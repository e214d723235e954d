package com.tellavo.oa.HomeModule.model;

/**
 * One character of the consent text in AgreementDialog. Type 0 is plain text, 1 the user
 * agreement link and 2 the privacy policy link.
 */
public class AgreementTextBean {

    private String text;
    private int type;

    /**
     * Any type other than 0 is coloured as a link by AgreementAdapter.
     */
    public AgreementTextBean(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
