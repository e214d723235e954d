/*
 * Takes a fee payment from draft to paid. It saves two expense lines, submits them by editing the
 * draft, and the approver passes them. Finance then records the paying account and amount. After
 * each step it checks the stored expenseapplication record, which is found by declarant U1001;
 * because of that, only one such record may exist during the test. It also checks the list row and
 * the detail screen.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddFeePaymentActivity;
import com.tellavo.oa.TransactionModule.activity.FeePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FeePaymentListActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;

import org.junit.Test;

public class FeePaymentTest extends FinanceSteps {

    @Test
    public void payFeesThroughApprovalAndFinance() {
        loginAdmin();
        FeePaymentListActivity list = openMenuLater("费用付款", FeePaymentListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddFeePaymentActivity.class, add -> {
            // Submitting before a project is chosen is refused.
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            click(add, R.id.add_item_layout);
            click(add, R.id.add_item_layout);
            // Each row holds a first-level category, a second-level category and an amount. The
            // two amounts, 300 and 2000, add up to the 2300.00 shown later.
            String[][] lines = {{"办公费", "办公用品", "300"}, {"差旅费", "住宿费", "2000"}};
            for (int i = 0; i < 2; i++) {
                View line = item(add, R.id.item_recycler_view, i);
                choose(line.findViewById(R.id.select_one_category_layout), lines[i][0]);
                line = item(add, R.id.item_recycler_view, i);
                choose(line.findViewById(R.id.select_two_category_layout), lines[i][1]);
                line = item(add, R.id.item_recycler_view, i);
                ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][2]);
                // Only for the first line, a submit is tried once the categories and amount are
                // set. It is refused because the description is still empty, which shows the
                // description is required.
                if (i == 0) {
                    settle();
                    refused(add, R.id.submit_tv, "付款明细，明细1必填项未填写");
                    // The line's view is fetched again after the refusal, before its description
                    // is set.
                    line = item(add, R.id.item_recycler_view, i);
                }
                ((EditText) line.findViewById(R.id.description_et)).setText("七月" + lines[i][1]);
                settle();
            }
            // Saving closes the form, and the record stays UNSUBMITTED.
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("expenseapplication", "declarant", "U1001");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        JsonArray lines = doc.getAsJsonArray("expenseDetailedDTOS");
        assertEquals(2, lines.size());
        // The second line stores EC22, the id of its second-level category.
        assertEquals("EC22", str(lines.get(1).getAsJsonObject(), "twoCostId"));
        // The list row's title is built from the document type and the project name.
        String title = "费用付款-一号楼总承包工程";

        openRow(list, title, FeePaymentDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddFeePaymentActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        doc = stored("expenseapplication", "declarant", "U1001");
        // Submitting from the edit form sends the payment for review.
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        // the edited lines keep their second-level categories
        assertEquals("EC11", str(doc.getAsJsonArray("expenseDetailedDTOS").get(0).getAsJsonObject(), "twoCostId"));

        openRow(list, title, FeePaymentDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "办公用品", "七月办公用品", "住宿费", "七月住宿费", "2300.00");
            shows(detail, "20000.00"); // the project's budget line for 办公费 / 办公用品
            // After the approver passes it, the payment moves on to the finance audit stage
            // instead of going straight to PASS.
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("expenseapplication", "declarant", "U1001"), "processStatus"));
        openRow(list, title, FeePaymentDetailActivity.class, detail -> {
            // The approval bar still shows for the finance step, and this time passing it opens
            // the finance approval screen.
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                choose(fin, R.id.select_account_layout, "一般户 建设银行 6217 0000 0002");
                // The amount paid, 2300, matches the sum of the two lines.
                type(fin, R.id.amount_et, "2300");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("expenseapplication", "declarant", "U1001");
        assertEquals("PASS", str(doc, "processStatus"));
        // The account chosen in finance approval is stored by its id, AC2.
        assertEquals("AC2", str(doc, "paymentAccount"));
        list = openMenuLater("费用付款", FeePaymentListActivity.class);
        // The reopened list must show the passed status within the few texts that follow the
        // title.
        listShows(list, title, "已通过");
        openRow(list, title, FeePaymentDetailActivity.class, detail -> {
            shows(detail, "已通过", "一般户 建设银行 6217 0000 0002");
        });
    }
}
