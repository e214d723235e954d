/*
 * Robolectric tests for bid tasks. Such tasks are never added on their own: they come from a
 * published bid plan and then pass through execution by the executor, confirmation by the
 * principal and review by the approver. Users are switched between steps, and after each step the
 * stored `processStatus` is read back. A second job checks that withdrawing and resubmitting a
 * task keeps its stored completion date. The steps rely on helpers inherited from `BiddingSteps`.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddBidPlanActivity;
import com.tellavo.oa.TransactionModule.activity.ApprovalBidTaskActivity;
import com.tellavo.oa.TransactionModule.activity.BidTaskDetailActivity;
import com.tellavo.oa.TransactionModule.activity.BidTaskListActivity;
import com.tellavo.oa.TransactionModule.activity.EditBidTaskActivity;
import com.tellavo.oa.TransactionModule.activity.PlanListActivity;

import org.junit.Test;

public class BidTaskJobTest extends BiddingSteps {

    /**
     * Reads `processStatus` from the first stored record that the `tasktasklist` lookup returns
     * for this work matter.
     */
    private String status(String matter) {
        return stored("tasktasklist", "workMatters", matter).get(0).get("processStatus").getAsString();
    }

    /**
     * Opens the task list from the menu on every call and asserts that it offers no add button,
     * then opens the task with the given matter.
     */
    private BidTaskDetailActivity openTask(String matter) {
        BidTaskListActivity list = openMenu("投标任务", BidTaskListActivity.class);
        assertEquals("tasks come from a bid plan: no add button", View.GONE, list.findViewById(R.id.add_iv).getVisibility());
        assertShows(list, matter);
        clickText(list, matter);
        return next(list, BidTaskDetailActivity.class);
    }

    @Test
    public void taskFromPlanIsExecutedConfirmedAndPassed() {
        // The admin plans two tasks: 李成员 executes them, 王财务 is their principal.
        loginAdmin();
        PlanListActivity plans = openMenu("投标计划", PlanListActivity.class);
        click(plans, R.id.add_iv);
        pick(plans, AddBidPlanActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.plan_name_et, "城西投标计划");
            click(add, R.id.select_plan_date_layout);
            // Confirming the date dialog without changing anything accepts the date it offers.
            dialogClick(R.id.ok_tv);
            fillTask(add, 0, "购买标书", "标书原件", "财务部", "王财务");
            fillTask(add, 1, "编制技术标", "技术标终稿", "财务部", "王财务");
            // Rows are deleted from the highest index down, so removing row 3 leaves row 2 at the
            // same position; only the two filled tasks remain.
            click(row(add, R.id.task_recycler_view, 3).findViewById(R.id.delete_iv));
            click(row(add, R.id.task_recycler_view, 2).findViewById(R.id.delete_iv));
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        // Publishing the plan starts every planned task in execution.
        assertEquals("TASK_EXECUTION", status("购买标书"));
        assertEquals("TASK_EXECUTION", status("编制技术标"));

        // The executor reports the result; without a completion date it is refused.
        switchUser("13800000002", "Member@123");
        BidTaskDetailActivity task = openTask("购买标书");
        assertShows(task, "购买标书", "标书原件", "王财务");
        assertButtons(task, "拒绝", "提交");
        // Submitting without an actual completion date only shows the prompt, and the status stays
        // unchanged.
        clickExpecting(task, R.id.pass_layout, "请选择实际完成时间");
        click(task, R.id.select_actual_delivery_date_layout);
        dialogClick(R.id.ok_tv);
        type(task, R.id.remark_et, "标书已购");
        clickExpecting(task, R.id.pass_layout, "处理完成");
        assertEquals("PRINCIPAL_CONFIRM", status("购买标书"));

        // The principal confirms through the task's own audit screen.
        switchUser("13800000003", "Finance@123");
        task = openTask("购买标书");
        assertButtons(task, "拒绝", "通过");
        click(task, R.id.pass_layout);
        // The principal's pass goes through the task's audit screen, where a comment is entered
        // before submitting.
        pick(task, ApprovalBidTaskActivity.class, a -> {
            type(a, R.id.comment_et, "确认完成");
            clickExpecting(a, R.id.submit_tv, "处理完成");
        });
        assertEquals("PENDING_REVIEW", status("购买标书"));

        // The approver passes it, and the task shows as passed.
        switchUser("13800000001", "Admin@123");
        task = openTask("购买标书");
        decide(task, true, "任务通过");
        assertEquals("PASS", status("购买标书"));
        task = openTask("购买标书");
        assertShows(task, "购买标书", "已通过", "任务通过");
        assertButtons(task, "撤回");
        // The second task is still in execution, so each task moves through its states on its own.
        assertEquals("TASK_EXECUTION", status("编制技术标"));
    }

    @Test
    public void withdrawnTaskKeepsItsCompletionDateWhenResubmitted() {
        loginAdmin();
        PlanListActivity plans = openMenu("投标计划", PlanListActivity.class);
        click(plans, R.id.add_iv);
        pick(plans, AddBidPlanActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            click(add, R.id.select_plan_date_layout);
            dialogClick(R.id.ok_tv);
            fillTask(add, 0, "购买标书", "标书原件", "财务部", "王财务");
            for (int i = 3; i > 0; i--) click(row(add, R.id.task_recycler_view, i).findViewById(R.id.delete_iv));
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        // The completion date is captured as it was stored when the plan was published.
        String date = stored("tasktasklist", "workMatters", "购买标书").get(0).get("completionDate").getAsString();

        switchUser("13800000002", "Member@123");
        BidTaskDetailActivity task = openTask("购买标书");
        click(task, R.id.select_actual_delivery_date_layout);
        dialogClick(R.id.ok_tv);
        clickExpecting(task, R.id.pass_layout, "处理完成");

        // The planner withdraws the task and resubmits it without touching its date.
        switchUser("13800000001", "Admin@123");
        task = openTask("购买标书");
        // Withdrawing needs the confirm dialog; the retry button then opens the edit screen, which
        // is submitted without any change.
        click(task, R.id.revocation_layout);
        dialogClick(R.id.ok_tv);
        click(task, R.id.try_layout);
        pick(task, EditBidTaskActivity.class, edit -> clickExpecting(edit, R.id.submit_tv, "发布成功"));
        assertEquals(date, stored("tasktasklist", "workMatters", "购买标书").get(0).get("completionDate").getAsString());
    }
}
