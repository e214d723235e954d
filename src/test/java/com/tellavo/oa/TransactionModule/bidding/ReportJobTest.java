/*
 * Exercises the project-report screens as the admin, checking the toasts and the recordmain
 * documents. One test saves a draft and submits a full report, which the same account then passes
 * through decide. A second saves a draft that has only a start date. A third checks that the list
 * still searches after its activity is recreated. Each test reads the stored documents through
 * stored.
 */
package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddReportActivity;
import com.tellavo.oa.TransactionModule.activity.ReportDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReportListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ReportJobTest extends BiddingSteps {

    @Test
    public void reportIsDraftedSubmittedAndPassed() {
        loginAdmin();
        ReportListActivity list = openMenu("项目报备", ReportListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddReportActivity.class, add -> {
            // On an empty form, the submit is refused first for the missing project name.
            clickExpecting(add, R.id.submit_tv, "请输入项目名称");
            type(add, R.id.project_name_et, "草稿项目");
            // Saving asks for only the name; the draft has no dates or amount.
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("recordmain", "projectName", "草稿项目").get(0).get("processStatus").getAsString());
        // The draft, saved without its amount, opens with its buttons.
        assertShows(list, "草稿项目");
        clickText(list, "草稿项目");
        assertButtons(next(list, ReportDetailActivity.class), "删除", "编辑");

        click(list, R.id.add_iv);
        pick(list, AddReportActivity.class, add -> {
            type(add, R.id.project_name_et, "南湖大厦");
            click(add, R.id.select_type_layout);
            // The type dialog is confirmed as it opens; the project type is then picked and
            // confirmed with okBtn.
            dialogClick(R.id.confirm_tv);
            click(add, R.id.select_project_type_layout);
            dialogPick("市政工程");
            dialogClick(R.id.okBtn);
            click(add, R.id.select_nature_type_layout);
            dialogPick("政府投资");
            click(add, R.id.select_money_type_layout);
            dialogPick("资金已落实");
            click(add, R.id.select_start_date_layout);
            dialogClick(R.id.ok_tv);
            click(add, R.id.select_end_date_layout);
            // The end date is set a year after today, so it falls after the start date taken as
            // shown.
            dialogNextYear();
            click(add, R.id.select_bid_date_layout);
            dialogClick(R.id.ok_tv);
            type(add, R.id.bid_amount_et, "1200000");
            type(add, R.id.tender_agency_et, "湖滨招标公司");
            type(add, R.id.company_name_et, "南湖置业");
            type(add, R.id.contact_name_et, "王经理");
            type(add, R.id.phone_et, "13900000000");
            type(add, R.id.address_et, "湖滨路1号");
            clickExpecting(add, R.id.submit_tv, "发布成功");
        });
        // The whole report passes the submit checks, so it is stored as PENDING_REVIEW along with
        // its tender agency text.
        assertEquals("PENDING_REVIEW", stored("recordmain", "projectName", "南湖大厦").get(0).get("processStatus").getAsString());
        assertEquals("湖滨招标公司", stored("recordmain", "projectName", "南湖大厦").get(0).get("tenderAgency").getAsString());

        assertShows(list, "南湖大厦", "草稿项目");
        clickText(list, "南湖大厦");
        ReportDetailActivity detail = next(list, ReportDetailActivity.class);
        assertShows(detail, "南湖大厦", "市政工程", "政府投资", "资金已落实", "湖滨招标公司", "南湖置业", "王经理");
        decide(detail, true, "同意报备");
        assertEquals("PASS", stored("recordmain", "projectName", "南湖大厦").get(0).get("processStatus").getAsString());

        ReportListActivity again = openMenu("项目报备", ReportListActivity.class);
        assertShows(again, "南湖大厦", "已通过");
        clickText(again, "南湖大厦");
        ReportDetailActivity seen = next(again, ReportDetailActivity.class);
        assertShows(seen, "南湖大厦", "已通过", "同意报备");
        // After the pass, the detail offers only withdraw.
        assertButtons(seen, "撤回");
    }

    @Test
    public void draftWithOnlyAStartDateIsSaved() {
        loginAdmin();
        ReportListActivity list = openMenu("项目报备", ReportListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddReportActivity.class, add -> {
            type(add, R.id.project_name_et, "北岸仓库");
            click(add, R.id.select_start_date_layout);
            dialogClick(R.id.ok_tv);
            clickExpecting(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("recordmain", "projectName", "北岸仓库").get(0).get("processStatus").getAsString());
    }

    @Test
    public void recreatedListSearchesTheShownPage() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        clickText(main, "项目报备");
        // The list is built from the intent that MainActivity started for the menu item, so it
        // gets the same extras as when it is opened through the menu.
        ActivityController<ReportListActivity> screen = Robolectric.buildActivity(ReportListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        // recreate destroys and rebuilds the activity, so screen.get() is read after it to get the
        // new instance.
        screen.recreate();
        ReportListActivity list = screen.get();
        assertShows(list, "城西学校新建工程");
        // Typing alone does not search; the search is run by the editor's IME_ACTION_SEARCH on the
        // next line.
        type(list, R.id.search_et, "李成员");
        ((EditText) list.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        later();
        // The failure message is the screen's whole text, so the row that should be gone can be
        // seen.
        assertFalse(texts(list), texts(list).contains("城西学校新建工程"));
    }
}
