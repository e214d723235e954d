/*
 * Registers a received payment against the project's contract and takes it through save, submit,
 * approval and finance confirmation as admin. The finance step is refused until an account is
 * chosen. It then confirms 118000 against the 120000 registered, so the later checks show which
 * figure each one reads. The stored collectionregister record is found by its remark and checked
 * at each stage.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddProceedsActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.ProceedsDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProceedsListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ProceedsTest extends FinanceSteps {

    @Test
    public void registerProceedsThroughApprovalAndFinance() {
        loginAdmin();
        ProceedsListActivity list = openMenuLater("收款登记", ProceedsListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddProceedsActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_contract_layout, "一号楼总承包合同");
            // 已到账, meaning received, is stored as collectionType CS1.
            choose(add, R.id.select_proceeds_type_layout, "已到账");
            choose(add, R.id.select_proceeds_method_layout, "银行转账");
            // The project, contract, type and method are set but no amount is typed, so submit
            // asks for this payment's amount.
            refused(add, R.id.submit_tv, "请输入本次收款金额");
            type(add, R.id.proceeds_amount_et, "120000");
            type(add, R.id.remark_et, "三月进度款");
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("collectionregister", "remark", "三月进度款");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        assertEquals("H1001", str(doc, "collectionContractId"));
        assertEquals("CS1", str(doc, "collectionType"));
        String title = "收款登记-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(title, str(doc, "registerName"));

        // the draft is edited and submitted from its detail
        openRow(list, title, ProceedsDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddProceedsActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("collectionregister", "remark", "三月进度款"), "processStatus"));

        // the approver passes it, then the finance step confirms the account and the amount
        openRow(list, title, ProceedsDetailActivity.class, detail -> {
            // The detail shows the registered amount with two decimals, 120000.00.
            shows(detail, "一号楼总承包工程", "一号楼总承包合同", "已到账", "银行转账", "120000.00", "三月进度款");
            approve(detail, true, "同意收款");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("collectionregister", "remark", "三月进度款"), "processStatus"));
        openRow(list, title, ProceedsDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                // The finance screen refuses a submit while no receiving account is chosen.
                refused(fin, R.id.submit_tv, "请选择收款账户");
                choose(fin, R.id.select_account_layout, "基本户 工商银行 6222 0000 0001");
                // The confirmed amount is lower than the 120000 registered. confirmPaymentMoney
                // stores this value, and the detail later shows 118000.00.
                type(fin, R.id.amount_et, "118000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("collectionregister", "remark", "三月进度款");
        assertEquals("PASS", str(doc, "processStatus"));
        assertEquals("118000", str(doc, "confirmPaymentMoney"));
        assertEquals("AC1", str(doc, "paymentAccount"));

        // the applicant comes back to the list and sees the new state
        list = openMenuLater("收款登记", ProceedsListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, ProceedsDetailActivity.class, detail -> {
            shows(detail, "已通过", "基本户 工商银行 6222 0000 0001", "118000.00");
        });
    }
}
