/*
 * Pairs a chosen supplier id with a review note as one Serializable value. There is no no-argument
 * constructor, so instances come from the two-argument constructor, which stores both strings
 * unchanged, nulls included.
 */
package com.tellavo.oa.TransactionModule.model;

import java.io.Serializable;

public class ReviewSupplierBean implements Serializable {

    private String choiceSupplierId;
    private String reviewNotes1;

    public ReviewSupplierBean(String choiceSupplierId, String reviewNotes1) {
        this.choiceSupplierId = choiceSupplierId;
        this.reviewNotes1 = reviewNotes1;
    }

    public String getChoiceSupplierId() {
        return choiceSupplierId;
    }

    public void setChoiceSupplierId(String choiceSupplierId) {
        this.choiceSupplierId = choiceSupplierId;
    }

    public String getReviewNotes1() {
        return reviewNotes1;
    }

    public void setReviewNotes1(String reviewNotes1) {
        this.reviewNotes1 = reviewNotes1;
    }
}
