package com.tellavo.oa.TransactionModule.model;

/**
 * The "extra" object of a finance step of an approval (complete-task): the account the money goes
 * through, the confirmed amount and date, the finance remark and the ids of the finance
 * attachments. It is written with a plain Gson, so the field names below are the keys sent.
 */
public class FinancialApprovalBean {

    private String accountId;//付款/收款账户 id
    private String amount;//确认金额
    private String date;//确认日期 yyyy-MM-dd HH:mm:ss
    private String remark;//财务备注
    private String attachIds;//财务附件 id，逗号分隔

    /**
     * Without attachments (the margin return step). attachIds stays null and is left out of the
     * JSON.
     */
    public FinancialApprovalBean(String accountId, String amount, String date, String remark) {
        this.accountId = accountId;
        this.amount = amount;
        this.date = date;
        this.remark = remark;
    }

    /**
     * attachIds is one comma-joined string, not a JSON array; for example, ids 12, 34 and 56 give
     * "12,34,56". Passing null makes this the same as the four-argument form.
     */
    public FinancialApprovalBean(String accountId, String amount, String date, String remark, String attachIds) {
        this(accountId, amount, date, remark);
        this.attachIds = attachIds;
    }
}
