/*
 * Walks a margin return through the app as admin. A return is drawn against an existing
 * performance margin of the project, saved as a draft, submitted from its edit screen, approved,
 * and passed at the finance step with a deposit account and an amount. The stored back record is
 * found by its remark and checked for its status after each step. The list and detail are checked
 * once it has passed.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMarginReturnActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.MarginReturnDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MarginReturnListActivity;

import org.junit.Test;

public class MarginReturnTest extends FinanceSteps {

    @Test
    public void returnMarginThroughApprovalAndFinance() {
        loginAdmin();
        MarginReturnListActivity list = openMenuLater("保证金退回", MarginReturnListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddMarginReturnActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            // With the project set but no margin chosen, submit is refused and asks for a margin.
            refused(add, R.id.submit_tv, "请选择保证金");
            choose(add, R.id.select_margin_layout, "一号楼总承包工程-履约保证金");
            type(add, R.id.amount_of_return_et, "120000");
            type(add, R.id.description_et, "竣工退回履约保证金");
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("back", "remark", "竣工退回履约保证金");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        // applicationId links the return to the chosen margin, BA1001. The refund is kept as the
        // typed string 120000.
        assertEquals("BA1001", str(doc, "applicationId"));
        assertEquals("120000", str(doc, "refund"));
        // The row title is the text of the margin chosen above, not a generated name.
        String title = "一号楼总承包工程-履约保证金";

        openRow(list, title, MarginReturnDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddMarginReturnActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("back", "remark", "竣工退回履约保证金"), "processStatus"));

        openRow(list, title, MarginReturnDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "竣工退回履约保证金");
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("back", "remark", "竣工退回履约保证金"), "processStatus"));
        openRow(list, title, MarginReturnDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                choose(fin, R.id.select_account_layout, "基本户 工商银行 6222 0000 0001");
                type(fin, R.id.amount_et, "120000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("back", "remark", "竣工退回履约保证金");
        assertEquals("PASS", str(doc, "processStatus"));
        // On a return, the chosen account is stored as depositAccount rather than paymentAccount.
        assertEquals("AC1", str(doc, "depositAccount"));
        list = openMenuLater("保证金退回", MarginReturnListActivity.class);
        listShows(list, title, "已通过");
        // The detail shows the refund of 120000 with two decimals.
        openRow(list, title, MarginReturnDetailActivity.class, detail -> shows(detail, "已通过", "120000.00"));
    }
}
