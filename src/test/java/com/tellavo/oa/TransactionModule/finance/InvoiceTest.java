/*
 * Drives an invoicing application end to end through the app's screens as the admin user. A draft
 * is filled in and saved, then edited and submitted, then approved, and finally passed at the
 * finance step with an amount and a remark. After each step the stored invoicingApplication record
 * is read back by its remark, and processStatus must move UNSUBMITTED, PENDING_REVIEW,
 * FINANCIAL_AUDIT, PASS in that order. The list activity opened at the start is reused to reach
 * the detail at each step, and the row is found by its generated title.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddInvoiceActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalInvoiceActivity;
import com.tellavo.oa.TransactionModule.activity.InvoiceDetailActivity;
import com.tellavo.oa.TransactionModule.activity.InvoiceListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectPartyActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class InvoiceTest extends FinanceSteps {

    @Test
    public void applyForInvoiceThroughApprovalAndFinance() {
        loginAdmin();
        InvoiceListActivity list = openMenuLater("开票申请", InvoiceListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddInvoiceActivity.class, add -> {
            // Each refused submit is made while the field its message names is still empty. Here
            // no project is chosen yet, so the message asks for a project.
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_contract_layout, "一号楼总承包合同");
            click(add, R.id.select_invoice_company_layout);
            pick(add, SelectPartyActivity.class, party -> {
                clickText(party, "示例劳务分包有限公司");
                click(party, R.id.submit_tv);
            });
            // By now the project, contract and billing party are set but no amount is typed, so
            // the message asks for this invoice's amount.
            refused(add, R.id.submit_tv, "请输入本次开票金额");
            type(add, R.id.apply_amount_et, "100000");
            choose(add, R.id.select_tax_rate_layout, "9%");
            choose(add, R.id.select_invoice_type_layout, "增值税专用发票");
            click(add, R.id.select_receive_company_layout);
            pick(add, SelectPartyActivity.class, party -> {
                clickText(party, "甲方示例置业有限公司");
                click(party, R.id.submit_tv);
            });
            type(add, R.id.invoice_title_et, "甲方示例置业有限公司");
            type(add, R.id.taxpayer_id_et, "91330100MA00000001");
            type(add, R.id.bank_name_et, "工商银行西湖支行");
            type(add, R.id.bank_account_et, "1202000000000001");
            type(add, R.id.remark_et, "二期进度款发票");
            closes(add, R.id.save_tv);
        });
        // Saving, not submitting, leaves the record as a draft. The remark typed above is the key
        // used to find this record in storage after every later step.
        JsonObject doc = stored("invoicingApplication", "remark", "二期进度款发票");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        // The chosen names are stored as ids: H1001 for the contract, C1002 for the billing party
        // picked first, C1001 for the receiving party picked second, and IT1 for the VAT special
        // invoice type.
        assertEquals("H1001", str(doc, "contractId"));
        assertEquals("C1002", str(doc, "billingCompany"));
        assertEquals("C1001", str(doc, "billReceiver"));
        assertEquals("IT1", str(doc, "invoiceType"));
        // The stored name is a fixed prefix, the project name and the run day's date as yyyyMMdd
        // joined by dashes. The test rebuilds it the same way so it can find the list row.
        String title = "开票申请-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(title, str(doc, "billName"));

        openRow(list, title, InvoiceDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            // Submitting from the edit screen with nothing changed is the step that moves the
            // draft into review.
            pick(detail, AddInvoiceActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("invoicingApplication", "remark", "二期进度款发票"), "processStatus"));

        openRow(list, title, InvoiceDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "一号楼总承包合同", "示例劳务分包有限公司", "增值税专用发票", "二期进度款发票");
            // The first approval, with the comment 同意, sends the record on to the finance step; it
            // does not go straight to PASS.
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("invoicingApplication", "remark", "二期进度款发票"), "processStatus"));
        openRow(list, title, InvoiceDetailActivity.class, detail -> {
            approver(detail);
            // At this stage the pass button opens the finance screen. The money and remark entered
            // there are what get stored, as the financeRemarks check below shows.
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalInvoiceActivity.class, fin -> {
                type(fin, R.id.money_et, "100000");
                type(fin, R.id.remark_et, "已开具");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("invoicingApplication", "remark", "二期进度款发票");
        assertEquals("PASS", str(doc, "processStatus"));
        assertEquals("已开具", str(doc, "financeRemarks"));
        // the applicant comes back to the list and sees the new state
        list = openMenuLater("开票申请", InvoiceListActivity.class);
        // The row must show the passed label 已通过 beside the generated title.
        listShows(list, title, "已通过");
        openRow(list, title, InvoiceDetailActivity.class, detail -> {
            shows(detail, "已通过", "已开具");
        });
    }
}
