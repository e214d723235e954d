package com.tellavo.oa.TransactionModule.model;

/**
 * The "extra" object of the finance step of a fee reimbursement: like FinancialApprovalBean
 * without attachments, plus whether the applicant's petty cash is used to offset the amount. It is
 * written with a plain Gson, so the field names below are the keys sent.
 */
public class FinancialApprovalReimbursementBean {

    private String accountId;//付款账户 id，全部冲抵时可为 null
    private String amount;//确认金额
    private String date;//确认日期 yyyy-MM-dd HH:mm:ss
    private String remark;//财务备注
    private boolean usePettyCash;//是否使用备用金冲抵

    /**
     * usePettyCash is a primitive, so it is always sent, false included. accountId is a String and
     * is left out of the JSON when null.
     */
    public FinancialApprovalReimbursementBean(String accountId, String amount, String date, String remark, boolean usePettyCash) {
        this.accountId = accountId;
        this.amount = amount;
        this.date = date;
        this.remark = remark;
        this.usePettyCash = usePettyCash;
    }
}
