/*
 * Runs the bid-result form as the admin: it saves a draft, then submits a result and rejects it
 * through decide, checking the resultmain documents and what the list and detail show after each
 * step. The toasts show the order in which the form checks fields on submit.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddRegisterActivity;
import com.tellavo.oa.TransactionModule.activity.RegisterDetailActivity;
import com.tellavo.oa.TransactionModule.activity.RegisterListActivity;

import org.junit.Test;

public class RegisterJobTest extends BiddingSteps {

    @Test
    public void bidResultIsDraftedSubmittedAndRejected() {
        loginAdmin();
        RegisterListActivity list = openMenu("投标结果", RegisterListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddRegisterActivity.class, add -> {
            // The project is checked first, before any other field.
            clickExpecting(add, R.id.submit_tv, "请选择项目");
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.register_name_et, "草稿结果");
            // A draft needs only a project and a theme.
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("resultmain", "registerTheme", "草稿结果").get(0).get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddRegisterActivity.class, add -> {
            click(add, R.id.select_project_layout);
            dialogPick("城西学校新建工程");
            type(add, R.id.register_name_et, "城西中标登记");
            click(add, R.id.select_register_date_layout);
            dialogClick(R.id.ok_tv);
            // With the project, theme and date set, the submit is still refused until a bid result
            // is chosen.
            clickExpecting(add, R.id.submit_tv, "请选择投标结果");
            click(add, R.id.successful_rb);
            type(add, R.id.description_et, "第一中标候选人");
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("resultmain", "registerTheme", "城西中标登记").get(0);
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        // The successful radio button is stored as SUCCESSFUL.
        assertEquals("SUCCESSFUL", doc.get("bidResult").getAsString());
        assertEquals("U1001", doc.get("registerId").getAsString());

        assertShows(list, "城西中标登记", "草稿结果");
        clickText(list, "城西中标登记");
        RegisterDetailActivity detail = next(list, RegisterDetailActivity.class);
        // The detail shows the picked project and a name that was not typed on the form, next to
        // the description.
        assertShows(detail, "城西中标登记", "城西学校新建工程", "张管理", "第一中标候选人");
        // decide opens the approval screen from the reject button, and the test expects the stored
        // status to be REJECT afterwards.
        decide(detail, false, "结果待公示");
        assertEquals("REJECT", stored("resultmain", "registerTheme", "城西中标登记").get(0).get("processStatus").getAsString());

        RegisterListActivity again = openMenu("投标结果", RegisterListActivity.class);
        assertShows(again, "城西中标登记", "已拒绝");
        clickText(again, "城西中标登记");
        RegisterDetailActivity seen = next(again, RegisterDetailActivity.class);
        assertShows(seen, "城西中标登记", "已拒绝", "结果待公示");
        // After a rejection, the detail offers delete and submit again.
        assertButtons(seen, "删除", "再次提交");
    }
}
