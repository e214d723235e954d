/*
 * Drives the output-declaration screens through the helpers inherited from FinanceSteps, and
 * checks the records stored under "declarationInformation", found by their remark. A declaration
 * is built by choosing a project and type, picking contract lines in
 * SelectOutputInventoryActivity, and setting a quantity on each line. A saved draft is then
 * reopened from the list by the title the system gave it, edited and submitted, then passed. The
 * draft and amount helpers build the same two-line draft for the later tests. Those tests check
 * that editing keeps the declaration type, and how the total follows lines removed in the picker
 * or deleted on the form.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddOutputReportingActivity;
import com.tellavo.oa.TransactionModule.activity.OutputReportingDetailActivity;
import com.tellavo.oa.TransactionModule.activity.OutputReportingListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectOutputInventoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OutputReportingTest extends FinanceSteps {

    @Test
    public void reportOutputAndApproverPasses() {
        loginAdmin();
        // openMenuLater opens the list from the menu; the later tests open it the same way before
        // building a draft.
        OutputReportingListActivity list = openMenuLater("产值申报", OutputReportingListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddOutputReportingActivity.class, add -> {
            // refused expects this toast and leaves the form open, so submitting needs a project
            // first.
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_type_layout, "工程款申报");
            // With a project and type chosen, the next rule is a non-empty list of lines.
            refused(add, R.id.submit_tv, "请填写申报清单");
            click(add, R.id.add_item_layout);
            pick(add, SelectOutputInventoryActivity.class, select -> {
                clickText(select, "螺纹钢 HRB400");
                clickText(select, "普通硅酸盐水泥");
                click(select, R.id.submit_tv);
            });
            String[] amounts = {"20", "50"};
            // Each quantity is set straight on the row's EditText, then settle runs, so the form
            // can take the change before the next row is read.
            for (int i = 0; i < 2; i++) {
                View line = item(add, R.id.system_reports_rv, i);
                ((EditText) line.findViewById(R.id.cur_apply_num_et)).setText(amounts[i]);
                settle();
            }
            type(add, R.id.remark_et, "七月产值");
            // closes clicks save and expects the form to finish.
            closes(add, R.id.save_tv);
        });
        JsonObject doc = stored("declarationInformation", "remark", "七月产值");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        JsonArray lines = doc.getAsJsonArray("declarationListDTOList");
        // Both picked lines are stored in declarationListDTOList.
        assertEquals(2, lines.size());

        // The list row is found by the stored declarationName, because the form never asks for a
        // title on first save.
        openRow(list, str(doc, "declarationName"), OutputReportingDetailActivity.class, detail -> {
            shows(detail, "未提交");
            // A draft's detail offers only delete and edit.
            assertButtons(detail, "删除", "编辑");
            shows(detail, "80000.00"); // 20 × 3000 + 50 × 400 at the contract's comprehensive unit prices
            click(detail, R.id.edit_layout);
            pick(detail, AddOutputReportingActivity.class, edit -> {
                // the edit screen does not take the title over from the draft: it is typed again
                type(edit, R.id.business_name_et, str(doc, "declarationName"));
                // Submitting from the edit screen turns the draft into PENDING_REVIEW.
                closes(edit, R.id.submit_tv);
            });
        });
        assertEquals("PENDING_REVIEW", str(stored("declarationInformation", "remark", "七月产值"), "processStatus"));

        openRow(list, str(doc, "declarationName"), OutputReportingDetailActivity.class, detail -> {
            shows(detail, "一号楼总承包工程", "螺纹钢 HRB400", "普通硅酸盐水泥", "20", "50", "七月产值");
            // approve passes it with a comment, giving PASS below.
            approve(detail, true, "同意");
        });
        assertEquals("PASS", str(stored("declarationInformation", "remark", "七月产值"), "processStatus"));
        // The list is opened again so it is rebuilt from the stored PASS state.
        list = openMenuLater("产值申报", OutputReportingListActivity.class);
        listShows(list, str(doc, "declarationName"), "已通过");
        openRow(list, str(doc, "declarationName"), OutputReportingDetailActivity.class, detail -> shows(detail, "已通过"));
    }

    /** Saves a draft of 20 × 螺纹钢 and 50 × 普通硅酸盐水泥 (80000.00) as 工程款申报 and returns its title. */
    private String draft(OutputReportingListActivity list, String remark) {
        click(list, R.id.add_iv);
        pick(list, AddOutputReportingActivity.class, add -> {
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_type_layout, "工程款申报");
            click(add, R.id.add_item_layout);
            pick(add, SelectOutputInventoryActivity.class, select -> {
                clickText(select, "螺纹钢 HRB400");
                clickText(select, "普通硅酸盐水泥");
                click(select, R.id.submit_tv);
            });
            amount(add, 0, "20");
            amount(add, 1, "50");
            type(add, R.id.remark_et, remark);
            closes(add, R.id.save_tv);
        });
        // The title is read back from the stored record, since the system assigns it on save.
        return str(stored("declarationInformation", "remark", remark), "declarationName");
    }

    private void amount(AddOutputReportingActivity add, int position, String amount) {
        ((EditText) item(add, R.id.system_reports_rv, position).findViewById(R.id.cur_apply_num_et)).setText(amount);
        // settle lets the form recompute its total from the new quantity.
        settle();
    }

    @Test
    public void editedDraftKeepsItsType() {
        loginAdmin();
        OutputReportingListActivity list = openMenuLater("产值申报", OutputReportingListActivity.class);
        String title = draft(list, "八月产值");
        openRow(list, title, OutputReportingDetailActivity.class, detail -> {
            click(detail, R.id.edit_layout);
            pick(detail, AddOutputReportingActivity.class, edit -> {
                // The edit screen shows the type saved with the draft.
                shows(edit, "工程款申报");
                type(edit, R.id.business_name_et, title);
                closes(edit, R.id.submit_tv);
            });
        });
        // The chosen type is stored under its code, and editing must not change it.
        assertEquals("Engineering_Funds", str(stored("declarationInformation", "remark", "八月产值"), "declarationType"));
    }

    @Test
    public void removedSavedItemsLeaveTheTotal() {
        loginAdmin();
        OutputReportingListActivity list = openMenuLater("产值申报", OutputReportingListActivity.class);
        openRow(list, draft(list, "九月产值"), OutputReportingDetailActivity.class, detail -> {
            click(detail, R.id.edit_layout);
            pick(detail, AddOutputReportingActivity.class, edit -> {
                // The total field is fetched once; the same view is read after each change below.
                TextView total = edit.findViewById(R.id.total_cost_tv);
                click(edit, R.id.add_item_layout);
                // the lines are handed to the picker as a copy, as the system does
                Intent sent = shadowOf(edit).peekNextStartedActivityForResult().intent;
                // The extra is replaced with a new ArrayList, so changes made in the picker do not
                // reach the list the editor still holds.
                sent.putExtra("listBean", new ArrayList<>((List<?>) sent.getSerializableExtra("listBean")));
                pick(edit, SelectOutputInventoryActivity.class, select -> {
                    // Clicking an already-picked line in the picker drops it, so only the rebar
                    // line comes back.
                    clickText(select, "普通硅酸盐水泥");
                    click(select, R.id.submit_tv);
                });
                // Only the rebar line remains: 20 × 3000 = 60000.00. The dropped cement line took
                // its 50 × 400 = 20000 with it.
                assertEquals("60000.00", total.getText().toString());
                amount(edit, 0, "30");
                // Raising the quantity to 30 gives 30 × 3000 = 90000.00.
                assertEquals("90000.00", total.getText().toString());
                click(item(edit, R.id.system_reports_rv, 0).findViewById(R.id.delete_iv));
                // Deleting the last line leaves the total blank, not "0.00".
                assertEquals("", total.getText().toString());
            });
        });
    }
}
