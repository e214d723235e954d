/*
 * Drives the purchase plan screens end to end: it saves a draft, then submits a plan built from a
 * demand plan, and checks each stored record and what the screens show. The first test follows one
 * plan from the list, through the add form and detail screen, to approval, and then reopens the
 * list to see the passed status. The second test checks that editing a saved draft loads its
 * detail lines only once. The helpers come from ContractSteps, and the stored records are read
 * back to compare against what the screens show.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPurchasePlanActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePlanListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMemberActivity4;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchasePlanJobsTest extends ContractSteps {

    @Test
    public void purchasePlanDraftSubmitPassSeen() {
        loginAdmin();
        PurchasePlanListActivity list = openMenu("采购计划", PurchasePlanListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchasePlanActivity.class, add -> {
            // Before any project is picked, tapping the plan selector is refused with the
            // choose-a-project toast, so the project has to be chosen first.
            refused(add, R.id.select_plan_layout, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.plan_name_et, "草稿采购计划");
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        // Saving rather than submitting leaves the plan UNSUBMITTED, which is why the detail
        // screen later offers delete and edit for it.
        assertEquals("UNSUBMITTED", str(stored("procurementplan", "planName", "草稿采购计划"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddPurchasePlanActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            click(add, R.id.select_plan_layout);
            option("一号楼主体材料需用计划");
            type(add, R.id.plan_name_et, "五月主体材料采购计划");
            // Submitting with the detail rows still empty is refused, and the toast names the
            // first incomplete row.
            refused(add, R.id.submit_tv, "计划明细，明细1必填项未填写完成");
            // Two rows are filled, one for each line the chosen demand plan brings in; the stored
            // record is later checked for both of their materials.
            for (int i = 0; i < 2; i++) {
                inRow(add, i, R.id.select_purchase_date_layout);
                // The date dialog is confirmed as it opens, so each row keeps the date already set
                // in the dialog.
                ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
                settle();
                inRow(add, i, R.id.select_inquiry_date_layout);
                ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
                settle();
                inRow(add, i, R.id.select_person_layout);
                pick(add, SelectMemberActivity4.class, p -> {
                    clickText(p, "工程部");
                    // Lets the main looper run 500 ms of delayed work, so the department's members
                    // appear before one of them is clicked.
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                    settle();
                    clickText(p, "李成员");
                });
            }
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        JsonObject doc = stored("procurementplan", "planName", "五月主体材料采购计划");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        // Besides the status, the stored plan must carry the id DP1001 in planId.
        assertEquals("DP1001", str(doc, "planId"));
        String all = doc.toString();
        // The whole JSON is searched as text because the member id and material names sit in
        // nested detail entries; U1002 is the member picked for each row.
        assertTrue(all, all.contains("\"principalId\":\"U1002\"") && all.contains("钢筋") && all.contains("水泥"));

        // Texts are joined with a "|" after each one, so the trailing "|" only matches the title
        // as a complete text.
        assertTrue(texts(list), texts(list).contains("五月主体材料采购计划|"));
        clickText(list, "草稿采购计划");
        // The draft's detail screen offers only delete and edit.
        assertButtons(next(list, PurchasePlanDetailActivity.class), "删除", "编辑");
        clickText(list, "五月主体材料采购计划");
        PurchasePlanDetailActivity detail = next(list, PurchasePlanDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("五月主体材料采购计划") && shown.contains("一号楼总承包工程")
                && shown.contains("钢筋") && shown.contains("李成员") && shown.contains("待审批"));
        decide(detail, true, "同意");
        // Once the decision is made, the detail screen closes itself.
        assertTrue(detail.isFinishing());
        assertEquals("PASS", str(stored("procurementplan", "planName", "五月主体材料采购计划"), "processStatus"));
        // The list is opened again from the menu so that it shows the status after approval.
        list = openMenu("采购计划", PurchasePlanListActivity.class);
        clickText(list, "五月主体材料采购计划");
        detail = next(list, PurchasePlanDetailActivity.class);
        // A passed plan offers only withdrawal.
        assertButtons(detail, "撤回");
        assertTrue(texts(detail), texts(detail).contains("已通过"));
    }

    @Test
    public void editedDraftShowsItsLinesLoadedOnce() {
        loginAdmin();
        PurchasePlanListActivity list = openMenu("采购计划", PurchasePlanListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchasePlanActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            click(add, R.id.select_plan_layout);
            option("一号楼主体材料需用计划");
            type(add, R.id.plan_name_et, "六月采购计划");
            click(add, R.id.save_tv);
        });
        clickText(list, "六月采购计划");
        PurchasePlanDetailActivity detail = next(list, PurchasePlanDetailActivity.class);
        click(detail, R.id.edit_layout);
        pick(detail, AddPurchasePlanActivity.class, edit -> {
            // The lines must load in a single pass: the footer reads all loaded, and neither the
            // load-more nor the loading text is shown.
            assertTrue(texts(edit), texts(edit).contains("已全部加载"));
            assertFalse(texts(edit), texts(edit).contains("加载更多") || texts(edit).contains("加载中"));
        });
    }

    /**
     * Clicks the view with the given id inside the row at this position of the plan's line list.
     */
    private void inRow(AddPurchasePlanActivity add, int position, int id) {
        click(row(add, R.id.plan_recycler_view, position).findViewById(id));
    }
}
