/*
 * Plans an expense budget with two line items, submits it through an edit of the draft, and has
 * the approver reject it. After each step the test checks the stored budgetplan record, found by
 * planName, and the list and detail screens. The shared steps in FinanceSteps handle option
 * dialogs, line items, refusals and the approval screen.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddExpenseBudgetActivity;
import com.tellavo.oa.TransactionModule.activity.ExpenseBudgetDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ExpenseBudgetListActivity;

import org.junit.Test;

public class ExpenseBudgetTest extends FinanceSteps {

    @Test
    public void planExpenseBudgetAndApproverRejects() {
        loginAdmin();
        ExpenseBudgetListActivity list = openMenuLater("费用预算", ExpenseBudgetListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddExpenseBudgetActivity.class, add -> {
            // Submitting with nothing chosen is refused with the choose-a-project toast.
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "滨江道路改造工程");
            // The plan date dialog is confirmed unchanged, which keeps today's date.
            okDate(add, R.id.select_plan_date_layout);
            type(add, R.id.plan_name_et, "滨江道路费用预算");
            // A budget needs at least one line item, so submitting without any is refused.
            refused(add, R.id.submit_tv, "请填写预算明细");
            click(add, R.id.add_item_layout);
            click(add, R.id.add_item_layout);
            String[][] lines = {{"办公费", "打印复印", "3000"}, {"差旅费", "住宿费", "12000"}};
            for (int i = 0; i < 2; i++) {
                // The line's view is fetched again after each choice, so the next field is set on
                // the row as it is currently shown.
                View line = item(add, R.id.item_recycler_view, i);
                choose(line.findViewById(R.id.select_one_category_layout), lines[i][0]);
                line = item(add, R.id.item_recycler_view, i);
                choose(line.findViewById(R.id.select_two_category_layout), lines[i][1]);
                line = item(add, R.id.item_recycler_view, i);
                ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][2]);
                settle();
            }
            // Saving closes the form and leaves the budget stored as a draft.
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("budgetplan", "planName", "滨江道路费用预算");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        // The chosen project is stored by its id, P1002.
        assertEquals("P1002", str(doc, "projectId"));
        JsonArray lines = doc.getAsJsonArray("budgetDetailsDTO");
        assertEquals(2, lines.size());
        // Each line keeps the id of its second-level category, EC12 and EC22 for the two picks in
        // order.
        assertEquals("EC12", str(lines.get(0).getAsJsonObject(), "twoCategoryId"));
        assertEquals("EC22", str(lines.get(1).getAsJsonObject(), "twoCategoryId"));
        String title = "滨江道路费用预算";

        openRow(list, title, ExpenseBudgetDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            // Submitting from the edit form, rather than saving, moves the draft to
            // PENDING_REVIEW.
            pick(detail, AddExpenseBudgetActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("budgetplan", "planName", "滨江道路费用预算"), "processStatus"));

        openRow(list, title, ExpenseBudgetDetailActivity.class, detail -> {
            // The 12000 amount is shown with two decimals, as 12000.00.
            shows(detail, "滨江道路改造工程", "打印复印", "住宿费", "12000.00");
            // The approver rejects with a comment, and that comment appears on the detail screen
            // afterwards.
            approve(detail, false, "预算偏高");
        });
        assertEquals("REJECT", str(stored("budgetplan", "planName", "滨江道路费用预算"), "processStatus"));
        list = openMenuLater("费用预算", ExpenseBudgetListActivity.class);
        // In the reopened list, the rejected status must appear within the few texts that follow
        // the title.
        listShows(list, title, "已拒绝");
        openRow(list, title, ExpenseBudgetDetailActivity.class, detail -> {
            shows(detail, "已拒绝", "预算偏高");
            // A rejected budget offers delete and resubmit.
            assertButtons(detail, "删除", "再次提交");
        });
    }
}
