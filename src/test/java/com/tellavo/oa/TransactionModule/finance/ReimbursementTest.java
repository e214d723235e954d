/*
 * Tests expense claims, where each line carries a first and a second category, a price and a
 * description. The first test adds two lines, then saves, submits, approves and passes the claim
 * at the finance step, checking the stored feereimbursementapplication record by its remark at
 * each stage. The second test saves a claim with no lines and adds one through the edit screen. In
 * both, the second-category ids stored for each line show which choice was kept.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddReimbursementActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalReimbursementActivity;
import com.tellavo.oa.TransactionModule.activity.ReimbursementDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReimbursementListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ReimbursementTest extends FinanceSteps {

    @Test
    public void claimExpensesThroughApprovalAndFinance() {
        loginAdmin();
        ReimbursementListActivity list = openMenuLater("费用报销", ReimbursementListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddReimbursementActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            // With a project chosen but no expense lines, submit is refused for the missing
            // details.
            refused(add, R.id.submit_tv, "请填写费用报销明细");
            // Two clicks add two empty lines, which the loop below fills in by position.
            click(add, R.id.add_item_layout);
            click(add, R.id.add_item_layout);
            String[][] lines = {{"办公费", "办公用品", "1200"}, {"差旅费", "交通费", "800"}};
            for (int i = 0; i < 2; i++) {
                View line = item(add, R.id.cost_item_recycler_view, i);
                // The row is looked up again after each choice rather than reusing the earlier
                // view, so each step acts on the row as it is shown after the one before.
                choose(line.findViewById(R.id.select_one_category_layout), lines[i][0]);
                line = item(add, R.id.cost_item_recycler_view, i);
                choose(line.findViewById(R.id.select_two_category_layout), lines[i][1]);
                line = item(add, R.id.cost_item_recycler_view, i);
                ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][2]);
                ((EditText) line.findViewById(R.id.description_et)).setText("六月" + lines[i][1]);
                settle();
            }
            type(add, R.id.remark_et, "六月工地报销");
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("feereimbursementapplication", "remark", "六月工地报销");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        JsonArray lines = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, lines.size());
        // Second-category ids: EC11 for 办公用品 under 办公费, and EC21 for 交通费 under 差旅费.
        assertEquals("EC11", str(lines.get(0).getAsJsonObject(), "twoCategoryId"));
        assertEquals("EC21", str(lines.get(1).getAsJsonObject(), "twoCategoryId"));
        String title = "费用报销-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(title, str(doc, "reimbursementName"));

        openRow(list, title, ReimbursementDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddReimbursementActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("feereimbursementapplication", "remark", "六月工地报销"), "processStatus"));

        openRow(list, title, ReimbursementDetailActivity.class, detail -> {
            // 2000.00 is the sum of the two line prices, 1200 + 800.
            shows(detail, "一号楼总承包工程", "办公用品", "六月办公用品", "交通费", "800.00", "2000.00");
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("feereimbursementapplication", "remark", "六月工地报销"), "processStatus"));
        openRow(list, title, ReimbursementDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalReimbursementActivity.class, fin -> {
                // The finance submit is refused until a payment account is chosen.
                refused(fin, R.id.submit_tv, "请选择付款账户");
                choose(fin, R.id.select_account_layout, "基本户 工商银行 6222 0000 0001");
                // The amount entered matches the claim total of 2000.
                type(fin, R.id.amount_et, "2000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("feereimbursementapplication", "remark", "六月工地报销");
        assertEquals("PASS", str(doc, "processStatus"));
        list = openMenuLater("费用报销", ReimbursementListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, ReimbursementDetailActivity.class, detail -> shows(detail, "已通过", "基本户 工商银行 6222 0000 0001"));
    }

    /**
     * A claim saved with only a project and a remark has no lines. The edit adds the first one, so
     * row index 0 is that new line, and its stored second category must be EC21.
     */
    @Test
    public void editedClaimTakesANewLineWithItsCategories() {
        loginAdmin();
        ReimbursementListActivity list = openMenuLater("费用报销", ReimbursementListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddReimbursementActivity.class, add -> {
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            type(add, R.id.remark_et, "补一笔交通费");
            closes(add, R.id.save_tv);
        });
        String title = "费用报销-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        openRow(list, title, ReimbursementDetailActivity.class, detail -> {
            click(detail, R.id.edit_layout);
            pick(detail, AddReimbursementActivity.class, edit -> {
                click(edit, R.id.add_item_layout);
                // The first category is chosen and then the second, on the same row, fetching the
                // row fresh each time.
                choose(item(edit, R.id.cost_item_recycler_view, 0).findViewById(R.id.select_one_category_layout), "差旅费");
                choose(item(edit, R.id.cost_item_recycler_view, 0).findViewById(R.id.select_two_category_layout), "交通费");
                View line = item(edit, R.id.cost_item_recycler_view, 0);
                ((EditText) line.findViewById(R.id.price_et)).setText("300");
                ((EditText) line.findViewById(R.id.description_et)).setText("打车");
                settle();
                // Submitting the edit is what stores the new line. The record is then read back by
                // its remark.
                closes(edit, R.id.submit_tv);
            });
        });
        JsonArray lines = stored("feereimbursementapplication", "remark", "补一笔交通费").getAsJsonArray("detailDTOList");
        assertEquals("EC21", str(lines.get(0).getAsJsonObject(), "twoCategoryId"));
    }
}
