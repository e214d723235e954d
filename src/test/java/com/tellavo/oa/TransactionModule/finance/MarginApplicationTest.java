/*
 * Covers margin applications. One test takes a tender margin from a saved draft through submit,
 * approval and the finance step, where a paying account is picked; the stored application record
 * is checked by its remark at each stage. The other test checks that the expected account cycle
 * typed into the form survives both the order of entry and a later edit. Both tests log in as
 * admin and reach the add and detail screens from the same list menu.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMarginApplicationActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.MarginApplicationDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MarginApplicationListActivity;

import org.junit.Test;

public class MarginApplicationTest extends FinanceSteps {

    @Test
    public void applyForMarginThroughApprovalAndFinance() {
        loginAdmin();
        MarginApplicationListActivity list = openMenuLater("保证金申请", MarginApplicationListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddMarginApplicationActivity.class, add -> {
            // This first refused submit is made on an empty form, so the message reported asks for
            // the margin type.
            refused(add, R.id.submit_tv, "请选择保证金类型");
            choose(add, R.id.select_margin_type_layout, "投标保证金");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            type(add, R.id.receiving_account_name_et, "城西示例教育局");
            type(add, R.id.receiving_account_bank_et, "农业银行城西支行");
            type(add, R.id.receiving_account_num_et, "6228000000001234");
            // The margin type, project and receiving account are filled in, but no estimated
            // payment date has been picked yet, so submit is refused for it.
            refused(add, R.id.submit_tv, "请选择预计付款日期");
            okDate(add, R.id.select_estimated_date_layout);
            type(add, R.id.estimated_account_cycle_et, "90");
            type(add, R.id.amount_of_margin_et, "60000");
            type(add, R.id.description_et, "城西学校投标");
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("application", "remark", "城西学校投标");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        // MG1 is the stored id of the tender margin type. The amount is kept as the typed string
        // 60000.
        assertEquals("MG1", str(doc, "marginType"));
        assertEquals("60000", str(doc, "applicationMarginAmount"));
        // The row title is the project name and the margin type joined by a dash, with no date,
        // unlike the dated titles of some other finance lists.
        String title = "一号楼总承包工程-投标保证金";

        openRow(list, title, MarginApplicationDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddMarginApplicationActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("application", "remark", "城西学校投标"), "processStatus"));

        openRow(list, title, MarginApplicationDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "投标保证金", "农业银行城西支行", "6228000000001234", "城西学校投标");
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("application", "remark", "城西学校投标"), "processStatus"));
        openRow(list, title, MarginApplicationDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                // The account is picked by its display text. The stored paymentAccount checked
                // below is its id, AC1.
                choose(fin, R.id.select_account_layout, "基本户 工商银行 6222 0000 0001");
                type(fin, R.id.amount_et, "60000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("application", "remark", "城西学校投标");
        assertEquals("PASS", str(doc, "processStatus"));
        assertEquals("AC1", str(doc, "paymentAccount"));
        // the applicant comes back to the list and sees the new state
        list = openMenuLater("保证金申请", MarginApplicationListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, MarginApplicationDetailActivity.class, detail -> {
            shows(detail, "已通过", "基本户 工商银行 6222 0000 0001");
        });
    }

    /**
     * Types the cycle before the payment date is picked, saves, then edits the draft to add the
     * receiving account and submits. The stored estimatedAccountCycle must read 90 both after the
     * save and after the submit.
     */
    @Test
    public void accountCycleIsKeptWhateverTheOrderAndThroughAnEdit() {
        loginAdmin();
        MarginApplicationListActivity list = openMenuLater("保证金申请", MarginApplicationListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddMarginApplicationActivity.class, add -> {
            choose(add, R.id.select_margin_type_layout, "投标保证金");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            type(add, R.id.estimated_account_cycle_et, "90"); // before the payment date
            // Picking the date after the cycle is the order under check: the 90 already typed must
            // still be there when the record is saved.
            okDate(add, R.id.select_estimated_date_layout);
            type(add, R.id.amount_of_margin_et, "60000");
            type(add, R.id.description_et, "先填周期");
            closes(add, R.id.save_tv);
        });
        // This first check runs after the save and before any edit.
        assertEquals("90", str(stored("application", "remark", "先填周期"), "estimatedAccountCycle"));
        openRow(list, "一号楼总承包工程-投标保证金", MarginApplicationDetailActivity.class, detail -> {
            click(detail, R.id.edit_layout);
            pick(detail, AddMarginApplicationActivity.class, edit -> {
                // The edit fills in only the receiving account fields and leaves the cycle as
                // loaded, so the second check shows that the cycle is carried through the edit
                // screen.
                type(edit, R.id.receiving_account_name_et, "城西示例教育局");
                type(edit, R.id.receiving_account_bank_et, "农业银行城西支行");
                type(edit, R.id.receiving_account_num_et, "6228000000001234");
                closes(edit, R.id.submit_tv);
            });
        });
        assertEquals("90", str(stored("application", "remark", "先填周期"), "estimatedAccountCycle"));
    }
}
