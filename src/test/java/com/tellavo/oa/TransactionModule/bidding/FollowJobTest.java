/*
 * Drives the follow-up screens end to end with two accounts, checking the form's toasts and the
 * documents the base class's server holds in the businessflow collection. Each test logs in, opens
 * the list from the menu and adds records through the form. It then uses switchUser so the other
 * account can act on the same record, and decide to pass or reject it from the detail. The steps
 * must run in order: a record has to be submitted before the approver can open it, and the
 * member's later view shows that decision.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddFollowActivity;
import com.tellavo.oa.TransactionModule.activity.FollowDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FollowListActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import org.junit.Test;

public class FollowJobTest extends BiddingSteps {

    @Test
    public void followUpIsDraftedSubmittedAndRejected() {
        login("13800000002", "Member@123");
        FollowListActivity list = openMenu("业务跟进", FollowListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddFollowActivity.class, add -> {
            // On an empty form, the submit is refused first for the missing project.
            clickExpecting(add, R.id.submit_tv, "请选择项目");
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.follow_name_et, "草稿回访");
            // Saving asks for only a project and a theme; this draft has no date, method or
            // description and is still stored as UNSUBMITTED below.
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        // stored returns every match, and get(0) throws when the list is empty, so a draft that
        // was never saved fails here.
        assertEquals("UNSUBMITTED", stored("businessflow", "followTheme", "草稿回访").get(0).get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddFollowActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            // Picking the project fills its owner into the form before the theme is typed.
            assertShows(add, "城西示例教育局");
            type(add, R.id.follow_name_et, "三月回访");
            click(add, R.id.select_follow_date_layout);
            // The date dialog is confirmed without turning a wheel, so it keeps the date it opened
            // on.
            dialogClick(R.id.ok_tv);
            click(add, R.id.select_follow_method_layout);
            dialogPick("拜访");
            click(add, R.id.follow_no_rb);
            type(add, R.id.description_et, "业主确认下月招标");
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("businessflow", "followTheme", "三月回访").get(0);
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        // The picked method and project are stored as codes, not as the texts shown in the
        // dialogs.
        assertEquals("FM2", doc.get("followMethod").getAsString());
        assertEquals("R1001", doc.get("projectId").getAsString());

        assertShows(list, "三月回访", "草稿回访");
        clickText(list, "草稿回访");
        assertButtons(next(list, FollowDetailActivity.class), "删除", "编辑");
        clickText(list, "三月回访");
        assertButtons(next(list, FollowDetailActivity.class), "撤回", "催办"); // the applicant, not an approver

        // switchUser clears the stored user before the login, so the list reopened next loads for
        // the admin.
        switchUser("13800000001", "Admin@123");
        list = openMenu("业务跟进", FollowListActivity.class);
        clickText(list, "三月回访");
        FollowDetailActivity detail = next(list, FollowDetailActivity.class);
        assertShows(detail, "三月回访", "城西学校新建工程", "拜访", "业主确认下月招标");
        // decide checks that the admin is an approver here, rejects with the comment, and expects
        // both the approval screen and the detail to finish.
        decide(detail, false, "资料不全");
        switchUser("13800000002", "Member@123");
        assertEquals("REJECT", stored("businessflow", "followTheme", "三月回访").get(0).get("processStatus").getAsString());

        FollowListActivity again = openMenu("业务跟进", FollowListActivity.class);
        assertShows(again, "三月回访", "已拒绝");
        clickText(again, "三月回访");
        FollowDetailActivity seen = next(again, FollowDetailActivity.class);
        assertShows(seen, "三月回访", "已拒绝", "资料不全");
        // After a rejection, the author can delete the record or submit it again, and no longer
        // sees withdraw or urge.
        assertButtons(seen, "删除", "再次提交");
    }

    @Test
    public void withdrawalOfAPassedFollowUpIsUrged() {
        login("13800000002", "Member@123");
        FollowListActivity list = openMenu("业务跟进", FollowListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddFollowActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.follow_name_et, "四月回访");
            click(add, R.id.select_follow_date_layout);
            dialogClick(R.id.ok_tv);
            click(add, R.id.select_follow_method_layout);
            dialogPick("拜访");
            click(add, R.id.follow_no_rb);
            // This submit has no description, so the description is not needed to submit.
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        switchUser("13800000001", "Admin@123");
        list = openMenu("业务跟进", FollowListActivity.class);
        clickText(list, "四月回访");
        decide(next(list, FollowDetailActivity.class), true, "同意");

        // The applicant asks to withdraw the passed follow-up, then urges the withdrawal.
        switchUser("13800000002", "Member@123");
        list = openMenu("业务跟进", FollowListActivity.class);
        clickText(list, "四月回访");
        FollowDetailActivity detail = next(list, FollowDetailActivity.class);
        click(detail, R.id.revocation_layout);
        // The withdraw button opens a confirm dialog first; RevocationActivity is picked up only
        // after ok is clicked.
        dialogClick(R.id.ok_tv);
        pick(detail, RevocationActivity.class, r -> {
            type(r, R.id.comment_et, "跟进对象有误");
            click(r, R.id.submit_tv);
        });
        // The list is opened again so the detail reloads after the withdrawal request.
        list = openMenu("业务跟进", FollowListActivity.class);
        clickText(list, "四月回访");
        clickExpecting(next(list, FollowDetailActivity.class), R.id.urge_layout, "催办成功");
    }
}
