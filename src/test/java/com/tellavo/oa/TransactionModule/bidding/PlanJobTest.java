/*
 * Drives the bid-plan screens end to end through the helpers inherited from BiddingSteps, and
 * checks each step against the records stored under "tenderplanmain". The first test uses one list
 * screen to create two plans. The first plan is a draft with only a project and a name. The second
 * is a full plan with a date and a task list, which is submitted, opened from the list, passed
 * with a comment and then read back from a freshly opened menu. The second test starts the generic
 * plan editor directly and checks that its missing-project rule stops any save.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddBidPlanActivity;
import com.tellavo.oa.TransactionModule.activity.AddPlanActivity;
import com.tellavo.oa.TransactionModule.activity.BidPlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PlanListActivity;

import org.junit.Test;

public class PlanJobTest extends BiddingSteps {

    @Test
    public void bidPlanWithTasksIsDraftedSubmittedAndPassed() {
        loginAdmin();
        PlanListActivity list = openMenu("投标计划", PlanListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddBidPlanActivity.class, add -> {
            // Submitting before anything is chosen must be refused with the project prompt, and
            // the form stays open for the save that follows.
            clickExpecting(add, R.id.submit_tv, "请选择项目");
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.plan_name_et, "草稿计划");
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        // stored returns every record whose planTheme matches, and get(0) takes the first of them.
        // Saving rather than submitting keeps the plan at UNSUBMITTED.
        assertEquals("UNSUBMITTED", stored("tenderplanmain", "planTheme", "草稿计划").get(0).get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddBidPlanActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.plan_name_et, "城西投标计划");
            // Confirming the date dialog without turning a wheel accepts the date it opens with.
            click(add, R.id.select_plan_date_layout);
            dialogClick(R.id.ok_tv);
            // A new plan starts with four default task rows, and these four names are checked
            // before they are edited.
            assertShows(add, "购买标书", "编制技术标", "编制商务标", "封标投标");
            fillTask(add, 0, "购买标书", "标书原件", "总经办", "张管理");
            fillTask(add, 1, "编制技术标", "技术标终稿", "总经办", "张管理");
            // Row 3 is deleted before row 2 so that both indexes still point at the intended rows.
            // Deleting row 2 first would shift the fourth row up to index 2. After both deletions
            // two rows remain.
            click(row(add, R.id.task_recycler_view, 3).findViewById(R.id.delete_iv));
            click(row(add, R.id.task_recycler_view, 2).findViewById(R.id.delete_iv));
            // The added empty row becomes the third detail at index 2. That is why the refusal on
            // the next line names 明细3.
            click(add, R.id.add_task_layout);
            clickExpecting(add, R.id.submit_tv, "投标任务清单，明细3必填项未填写完成");
            // The added row now sits at index 2, behind the two kept defaults.
            fillTask(add, 2, "踏勘现场", "踏勘记录", "总经办", "张管理");
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        // The submitted plan is read back once, and the task checks below all use this snapshot.
        JsonObject plan = stored("tenderplanmain", "planTheme", "城西投标计划").get(0);
        assertEquals("PENDING_REVIEW", plan.get("processStatus").getAsString());
        JsonArray tasks = plan.getAsJsonArray("tasklist");
        // Three tasks are stored in form order: the two kept defaults, then the added one.
        assertEquals(3, tasks.size());
        assertEquals("踏勘现场", tasks.get(2).getAsJsonObject().get("workMatters").getAsString());
        assertEquals("编制技术标", tasks.get(1).getAsJsonObject().get("workMatters").getAsString());
        // The executor is picked by display name in the form, but the record keeps its user id.
        assertEquals("U1002", tasks.get(1).getAsJsonObject().get("executorId").getAsString());

        assertShows(list, "城西投标计划", "草稿计划");
        clickText(list, "城西投标计划");
        BidPlanDetailActivity detail = next(list, BidPlanDetailActivity.class);
        // The detail shows the project, every task with its deliverable, and text that comes from
        // the stored record rather than from anything typed in the form.
        assertShows(detail, "城西投标计划", "城西学校新建工程", "购买标书", "编制技术标", "技术标终稿", "踏勘现场", "李成员");
        // Passing with a comment moves the stored status from PENDING_REVIEW to PASS.
        decide(detail, true, "计划可行");
        assertEquals("PASS", stored("tenderplanmain", "planTheme", "城西投标计划").get(0).get("processStatus").getAsString());

        // The menu is opened again so the list is rebuilt from the stored state instead of reusing
        // the old screen.
        PlanListActivity again = openMenu("投标计划", PlanListActivity.class);
        assertShows(again, "城西投标计划", "已通过");
        clickText(again, "城西投标计划");
        BidPlanDetailActivity seen = next(again, BidPlanDetailActivity.class);
        assertShows(seen, "城西投标计划", "已通过", "计划可行");
        // Once a plan has passed, withdrawing is the only action its detail offers.
        assertButtons(seen, "撤回");
    }

    @Test
    public void planEditorSavesNothingWithoutAProject() {
        loginAdmin();
        // The editor is started on its own, so no project has been handed to it.
        AddPlanActivity add = start(AddPlanActivity.class);
        type(add, R.id.plan_name_et, "无项目计划");
        clickExpecting(add, R.id.save_tv, "请先选择一个项目");
        // An empty list from stored shows that the refused save wrote nothing.
        assertTrue(stored("tenderplanmain", "planTheme", "无项目计划").isEmpty());
    }
}
