/*
 * Tests the output value approval flow. The first test fills in the current approval quantity on
 * each of the two lines of a chosen output report, then saves, submits and approves the record as
 * admin; a single approval passes it, with no finance step. The second test has a member submit
 * the record and the admin pass it through the approval screen. The member then asks to withdraw
 * the passed record, giving a reason, and urges that withdrawal from the detail. Records are found
 * in storage by informationId Y1001, and rows in the list by the stored approvalName.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddOutputValueApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.OutputValueApprovalDetailActivity;
import com.tellavo.oa.TransactionModule.activity.OutputValueApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OutputValueApprovalTest extends FinanceSteps {

    @Test
    public void approveOutputValueAndApproverPasses() {
        loginAdmin();
        OutputValueApprovalListActivity list = openMenuLater("产值审批", OutputValueApprovalListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddOutputValueApprovalActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            refused(add, R.id.submit_tv, "请选择产值申报");
            choose(add, R.id.select_report_layout, "一号楼三月产值申报");
            // Quantities for the two report lines, in display order. The detail total checked
            // below depends on this order.
            String[] amounts = {"18", "90"};
            for (int i = 0; i < 2; i++) {
                // Each line's view is fetched inside the loop, and settle runs after each setText
                // before the next row is read.
                View line = item(add, R.id.item_recycler_view, i);
                ((EditText) line.findViewById(R.id.cur_approval_num_et)).setText(amounts[i]);
                settle();
            }
            closes(add, R.id.save_tv);
        });
        // The record is looked up by its report id because this test types no remark.
        JsonObject doc = stored("valueApproval", "informationId", "Y1001");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        JsonArray lines = doc.getAsJsonArray("valueListDTOList");
        // Two stored lines, one for each report line.
        assertEquals(2, lines.size());
        // The title is read from storage rather than rebuilt.
        String title = str(doc, "approvalName");

        openRow(list, title, OutputValueApprovalDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            shows(detail, "90000.00"); // 18 × 3000 + 90 × 400 at the contract's comprehensive unit prices
            click(detail, R.id.edit_layout);
            pick(detail, AddOutputValueApprovalActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        assertEquals("PENDING_REVIEW", str(stored("valueApproval", "informationId", "Y1001"), "processStatus"));

        openRow(list, title, OutputValueApprovalDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "一号楼三月产值申报", "18", "90");
            approve(detail, true, "同意");
        });
        // Unlike the other finance records, a single approval takes this record straight to PASS.
        assertEquals("PASS", str(stored("valueApproval", "informationId", "Y1001"), "processStatus"));
        list = openMenuLater("产值审批", OutputValueApprovalListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, OutputValueApprovalDetailActivity.class, detail -> shows(detail, "已通过"));
    }

    @Test
    public void applicantUrgesTheWithdrawalOfAPassedApproval() {
        // Logs in as a member account, so the applicant and the admin who passes the record are
        // different users.
        login("13800000002", "Member@123");
        OutputValueApprovalListActivity list = openMenuLater("产值审批", OutputValueApprovalListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddOutputValueApprovalActivity.class, add -> {
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_report_layout, "一号楼三月产值申报");
            for (int i = 0; i < 2; i++) {
                ((EditText) item(add, R.id.item_recycler_view, i).findViewById(R.id.cur_approval_num_et)).setText("10");
                settle();
            }
            // Submitted straight from the add screen, without saving a draft first.
            closes(add, R.id.submit_tv);
        });
        String title = str(stored("valueApproval", "informationId", "Y1001"), "approvalName");
        loginAdmin();
        openRow(openMenuLater("产值审批", OutputValueApprovalListActivity.class), title, OutputValueApprovalDetailActivity.class, detail -> {
            // The admin passes the record through the plain approval screen and submits without a
            // comment.
            click(detail, R.id.pass_layout);
            pick(detail, ApprovalActivity.class, approval -> click(approval, R.id.submit_tv));
        });
        login("13800000002", "Member@123");
        openRow(openMenuLater("产值审批", OutputValueApprovalListActivity.class), title, OutputValueApprovalDetailActivity.class, detail -> {
            click(detail, R.id.revocation_layout);
            // The withdrawal first asks for confirmation in a dialog; the reason screen opens only
            // after OK is clicked.
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
            pick(detail, RevocationActivity.class, r -> {
                type(r, R.id.comment_et, "数量有误");
                click(r, R.id.submit_tv);
            });
        });
        // opened again from the list, the passed approval shows its withdrawal, which the applicant urges
        openRow(openMenuLater("产值审批", OutputValueApprovalListActivity.class), title, OutputValueApprovalDetailActivity.class, detail -> {
            // The detail offers the urge button. Clicking it must show the toast 催办成功, meaning the
            // urge went through.
            assertButtons(detail, "催办");
            click(detail, R.id.urge_layout);
            assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
        });
    }
}
