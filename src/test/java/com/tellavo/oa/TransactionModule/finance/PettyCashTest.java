/*
 * Takes a petty cash application from a saved draft through submit, approval and the finance step
 * as admin. After each step the stored spareapplication record is found by its description and
 * checked for the expected status. The finance step picks the general account, whose id AC2 is
 * what gets stored. The list and detail are checked once the record has passed.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPettyCashActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.PettyCashDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PettyCashListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PettyCashTest extends FinanceSteps {

    @Test
    public void applyForPettyCashThroughApprovalAndFinance() {
        loginAdmin();
        PettyCashListActivity list = openMenuLater("备用金申请", PettyCashListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPettyCashActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            type(add, R.id.description_et, "工地零星采购");
            type(add, R.id.apply_amount_et, "8000");
            // The project, description and amount are set but the account holder name is not, so
            // submit is refused for it.
            refused(add, R.id.submit_tv, "请输入收款账户户名");
            type(add, R.id.account_name_et, "张管理");
            type(add, R.id.bank_name_et, "工商银行西湖支行");
            type(add, R.id.bank_account_et, "6222000000009999");
            closes(add, R.id.save_tv);
        });
        // This record is keyed by its description, since no remark is typed.
        JsonObject doc = stored("spareapplication", "description", "工地零星采购");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        assertEquals("P1001", str(doc, "projectId"));
        assertEquals("8000", str(doc, "applicationAmount"));
        // The generated name is a fixed prefix, the project name and the run day's date as
        // yyyyMMdd.
        String title = "备用金申请-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(title, str(doc, "spareName"));

        openRow(list, title, PettyCashDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddPettyCashActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("spareapplication", "description", "工地零星采购"), "processStatus"));

        openRow(list, title, PettyCashDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "工地零星采购", "工商银行西湖支行", "6222000000009999");
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("spareapplication", "description", "工地零星采购"), "processStatus"));
        openRow(list, title, PettyCashDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                // The second account is chosen here, so the stored id is AC2 rather than the AC1
                // used in the other flows.
                choose(fin, R.id.select_account_layout, "一般户 建设银行 6217 0000 0002");
                type(fin, R.id.amount_et, "8000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("spareapplication", "description", "工地零星采购");
        assertEquals("PASS", str(doc, "processStatus"));
        assertEquals("AC2", str(doc, "paymentAccount"));
        // the applicant comes back to the list and sees the new state
        list = openMenuLater("备用金申请", PettyCashListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, PettyCashDetailActivity.class, detail -> {
            // The detail must show the chosen account's display text once the record has passed.
            shows(detail, "已通过", "一般户 建设银行 6217 0000 0002");
        });
    }
}
