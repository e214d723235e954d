/*
 * Walks fund plans through their statuses. The first test saves a two-line draft, checks its total
 * and generated name, submits it through edit, and has the approver pass it. The second test
 * passes a one-line plan, withdraws it under a flow with a different approver, and then urges that
 * withdrawal. Each stored capitalplan record is found by its content text, and list rows are
 * opened by a generated title.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddFundPlanActivity;
import com.tellavo.oa.TransactionModule.activity.FundPlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FundPlanListActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FundPlanTest extends FinanceSteps {

    @Test
    public void planFundsAndApproverPasses() {
        loginAdmin();
        FundPlanListActivity list = openMenuLater("资金计划", FundPlanListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddFundPlanActivity.class, add -> {
            // With nothing chosen, submitting is refused with the choose-a-project toast.
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            // Once a project is chosen, submitting is still refused until at least one plan line
            // exists.
            refused(add, R.id.submit_tv, "请填写计划清单");
            click(add, R.id.add_item_layout);
            click(add, R.id.add_item_layout);
            String[][] lines = {{"预付款", "50000"}, {"进度款", "150000"}};
            for (int i = 0; i < 2; i++) {
                // The line's view is fetched again after the type is chosen, so the amount is
                // typed into the row as currently shown.
                View line = item(add, R.id.item_recycler_view, i);
                choose(line.findViewById(R.id.select_type_layout), lines[i][0]);
                line = item(add, R.id.item_recycler_view, i);
                ((EditText) line.findViewById(R.id.price_et)).setText(lines[i][1]);
                settle();
            }
            type(add, R.id.plan_content_et, "七月资金安排");
            // Saving closes the form and stores the plan as a draft.
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("capitalplan", "content", "七月资金安排");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        JsonArray lines = doc.getAsJsonArray("capitalListDTOs");
        assertEquals(2, lines.size());
        // The first line stores PY1, the id of its expenditure type, and the second keeps its
        // amount of 150000 as text.
        assertEquals("PY1", str(lines.get(0).getAsJsonObject(), "expenditureType"));
        assertEquals("150000", str(lines.get(1).getAsJsonObject(), "planMoney"));
        // The plan's name is built from the project and today's date in yyyyMMdd form, which is
        // eight digits, so the title depends on the day the test runs.
        String title = "资金计划-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(title, str(doc, "planName"));

        openRow(list, title, FundPlanDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            shows(detail, "200000.00"); // 50000 + 150000
            click(detail, R.id.edit_layout);
            // Submitting from the edit form moves the plan to PENDING_REVIEW.
            pick(detail, AddFundPlanActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("capitalplan", "content", "七月资金安排"), "processStatus"));

        openRow(list, title, FundPlanDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "预付款", "进度款", "七月资金安排");
            approve(detail, true, "同意");
        });
        // A single pass by the approver moves the plan from PENDING_REVIEW to PASS.
        assertEquals("PASS", str(stored("capitalplan", "content", "七月资金安排"), "processStatus"));
        list = openMenuLater("资金计划", FundPlanListActivity.class);
        // The reopened list must show the plan's row with the passed status.
        listShows(list, title, "已通过");
        openRow(list, title, FundPlanDetailActivity.class, detail -> shows(detail, "已通过"));
    }

    @Test
    public void applicantUrgesTheWithdrawalOfAPassedPlan() {
        loginAdmin();
        FundPlanListActivity list = openMenuLater("资金计划", FundPlanListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddFundPlanActivity.class, add -> {
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            click(add, R.id.add_item_layout);
            // The row's view is looked up again, first to choose the type and then to type the
            // amount.
            choose(item(add, R.id.item_recycler_view, 0).findViewById(R.id.select_type_layout), "预付款");
            ((EditText) item(add, R.id.item_recycler_view, 0).findViewById(R.id.price_et)).setText("50000");
            settle();
            // This plan is submitted directly, without being saved as a draft first.
            closes(add, R.id.submit_tv);
        });
        String title = "资金计划-一号楼总承包工程-" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The admin passes the plan as approver before the withdrawal flow is changed.
        openRow(list, title, FundPlanDetailActivity.class, detail -> approve(detail, true, "同意"));
        // the withdrawal goes to another approver, so the applicant (the admin) sees 催办
        server.setSeed("flows", "{\"default\":[{\"flowNodeName\":\"部门负责人审批\",\"flowNodeType\":\"userTask\",\"assignType\":1,\"users\":[\"U1003\"]}]}");
        openRow(list, title, FundPlanDetailActivity.class, detail -> {
            click(detail, R.id.revocation_layout);
            // Tapping withdraw first asks for confirmation; the withdrawal form opens only after
            // that dialog is confirmed.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
            pick(detail, RevocationActivity.class, r -> {
                type(r, R.id.comment_et, "计划有误");
                // Submitting the withdrawal with a reason closes the form.
                closes(r, R.id.submit_tv);
            });
        });
        // The list is reopened so the detail screen reflects the pending withdrawal.
        list = openMenuLater("资金计划", FundPlanListActivity.class);
        openRow(list, title, FundPlanDetailActivity.class, detail -> {
            click(detail, R.id.urge_layout);
            // Urging must succeed and show its success toast.
            assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
        });
    }
}
