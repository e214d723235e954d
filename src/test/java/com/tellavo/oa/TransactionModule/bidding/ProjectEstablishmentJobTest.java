/*
 * Runs the project-establishment form end to end as the admin, checking the refusal toasts while
 * fields are filled and the establishmentmain document each save or submit stores. A draft is
 * saved first, then a full project with two members is submitted. The same account then opens the
 * submitted project from the list, passes it with decide, and checks the status and buttons on a
 * fresh list and detail. The member rows are filled through the shared row, pickMember and dialog
 * helpers.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddProjectEstablishmentActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectEstablishmentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectEstablishmentListActivity;

import org.junit.Test;

public class ProjectEstablishmentJobTest extends BiddingSteps {

    @Test
    public void projectIsDraftedEstablishedWithMembersAndPassed() {
        loginAdmin();
        ProjectEstablishmentListActivity list = openMenu("项目立项", ProjectEstablishmentListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddProjectEstablishmentActivity.class, add -> {
            // On an empty form, the submit is refused first because no cooperation type is chosen.
            clickExpecting(add, R.id.submit_tv, "请选择项目合作类型");
            click(add, R.id.gov_rb);
            type(add, R.id.project_name_et, "草稿立项");
            // A draft needs only the cooperation type and the name.
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("establishmentmain", "projectName", "草稿立项").get(0).get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddProjectEstablishmentActivity.class, add -> {
            click(add, R.id.gov_rb);
            type(add, R.id.project_name_et, "滨江道路改造");
            click(add, R.id.select_type_layout);
            // The type dialog is confirmed as it opens, without a pick.
            dialogClick(R.id.confirm_tv);
            click(add, R.id.select_project_type_layout);
            // The project type is picked from a list, and that dialog is then closed with its own
            // okBtn.
            dialogPick("市政工程");
            dialogClick(R.id.okBtn);
            click(add, R.id.select_nature_type_layout);
            dialogPick("政府投资");
            click(add, R.id.select_money_type_layout);
            dialogPick("资金已落实");
            type(add, R.id.company_name_et, "滨江城投");
            type(add, R.id.contact_name_et, "陈主任");
            type(add, R.id.phone_et, "13911112222");
            type(add, R.id.project_address_et, "滨江大道");
            click(add, R.id.select_establishment_date_layout);
            dialogClick(R.id.ok_tv);
            click(add, R.id.select_start_date_layout);
            dialogClick(R.id.ok_tv);
            click(add, R.id.select_completion_date_layout);
            // dialogNextYear turns the year wheel to row 51; that wheel starts 50 years back, so
            // the completion date falls a year after the start date picked just above.
            dialogNextYear();
            type(add, R.id.amount_et, "5000000");
            type(add, R.id.supervision_unit_et, "滨江监理");
            type(add, R.id.supervisor_name_et, "周监理");
            // Every field before this one passes the submit checks, so the only refusal left is
            // the missing supervisor phone.
            clickExpecting(add, R.id.submit_tv, "请输入监理联系人手机号");
            type(add, R.id.supervisor_phone_et, "13933334444");
            // row lets the list lay out before it looks up the holder, so row 0 exists before its
            // person picker is clicked.
            click(row(add, R.id.member_recycler_view, 0).findViewById(R.id.select_person_layout));
            pickMember(add, "工程部", "李成员");
            click(row(add, R.id.member_recycler_view, 0).findViewById(R.id.select_position_layout));
            dialogPick("项目经理");
            // Adds a second member row, which becomes position 1.
            click(add, R.id.add_member_layout);
            click(row(add, R.id.member_recycler_view, 1).findViewById(R.id.select_person_layout));
            // The second member gets no position, and the submit still succeeds.
            pickMember(add, "财务部", "王财务");
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("establishmentmain", "projectName", "滨江道路改造").get(0);
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("滨江城投", doc.get("ownersUnit").getAsString());
        JsonArray members = doc.getAsJsonArray("members");
        // Both member rows are stored in the document's members array.
        assertEquals(2, members.size());

        assertShows(list, "滨江道路改造", "草稿立项");
        clickText(list, "滨江道路改造");
        ProjectEstablishmentDetailActivity detail = next(list, ProjectEstablishmentDetailActivity.class);
        assertShows(detail, "滨江道路改造", "滨江城投", "陈主任", "滨江监理", "李成员", "项目经理", "王财务");
        decide(detail, true, "同意立项");
        assertEquals("PASS", stored("establishmentmain", "projectName", "滨江道路改造").get(0).get("processStatus").getAsString());

        ProjectEstablishmentListActivity again = openMenu("项目立项", ProjectEstablishmentListActivity.class);
        assertShows(again, "滨江道路改造", "已通过");
        clickText(again, "滨江道路改造");
        ProjectEstablishmentDetailActivity seen = next(again, ProjectEstablishmentDetailActivity.class);
        assertShows(seen, "滨江道路改造", "已通过", "同意立项");
        // A passed project offers only withdraw.
        assertButtons(seen, "撤回");
    }
}
