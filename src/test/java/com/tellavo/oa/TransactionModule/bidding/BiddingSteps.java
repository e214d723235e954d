package com.tellavo.oa.TransactionModule.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.R;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.AddBidPlanActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMemberActivity4;
import android.support.v7.widget.RecyclerView;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the bidding document tests share: dialogs, the refused submit, the approval from the detail. */
abstract class BiddingSteps extends AppTestBase {


    /** Clicks a view of the dialog shown last, lets its delayed work run. */
    protected void dialogClick(int id) {
        // Only the most recently shown dialog is searched, even if an earlier one is still open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        click(dialog.findViewById(id));
        // Lets the dialog's posted close run, so the next step sees the screen behind it.
        later();
    }

    /** Turns a wheel of the dialog shown last to the given row. */
    protected void dialogWheel(int id, int index) {
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(id)).setCurrentItem(index);
    }

    /** Picks a date a year after today in the date dialog shown last (its year wheel starts 50 years back). */
    protected void dialogNextYear() {
        // Row 50 is the current year because the wheel starts 50 years back, so row 51 is next
        // year.
        dialogWheel(R.id.year_wheel, 51);
        dialogClick(R.id.ok_tv);
    }

    /** Clicks the row that shows the text in the dialog shown last (its nearest clickable parent). */
    protected void dialogPick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog has no \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
        later();
    }

    /** Lets posted, delayed work (a dialog's close after a pick) run. */
    protected void later() {
        // Runs main-looper work posted up to 500 ms ahead. Work delayed longer is still pending
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Clicks a view and expects the toast it shows. */
    protected void clickExpecting(Activity activity, int id, String toast) {
        // Cleared first so that a toast from an earlier step cannot satisfy the assertion.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The stored documents of a collection whose field has the value. */
    protected List<JsonObject> stored(String coll, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        // Re-reads the whole collection on each call, so the result reflects the latest writes.
        for (JsonElement e : JsonParser.parseString(server.documents(coll)).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            // Documents without the field are skipped. Where the field is present, it must hold a
            // value readable as a string.
            if (d.has(field) && value.equals(d.get(field).getAsString())) out.add(d);
        }
        return out;
    }

    /** Opens ApprovalActivity from a detail's pass or reject button and approves with a comment. */
    protected void decide(Activity detail, boolean pass, String comment) {
        assertApprover(detail);
        // Pass and reject both open ApprovalActivity. Which button was clicked decides the
        // outcome.
        click(detail, pass ? R.id.pass_layout : R.id.reject_layout);
        ApprovalActivity approval = pick(detail, ApprovalActivity.class, a -> {
            type(a, R.id.comment_et, comment);
            click(a, R.id.submit_tv);
        });
        // Both screens must finish, so callers reopen the detail from its list to see the result.
        assertTrue(approval.isFinishing());
        assertTrue("the detail closes after a decision", detail.isFinishing());
    }

    /** Picks a member (in a department of the company) in the member picker the caller opened. */
    protected void pickMember(Activity caller, String dept, String name) {
        pick(caller, SelectMemberActivity4.class, p -> {
            // The department's members appear only after the posted work runs, so later() comes
            // before the name click.
            clickText(p, dept);
            later();
            clickText(p, name);
        });
    }

    /** The row view at a position of a list on the screen (laid out first). */
    protected View row(Activity activity, int listId, int position) {
        // Lays the list out first. A row that is not laid out has no view holder, and the lookup
        // would be null.
        later();
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Fills task row i of the bid plan form: matter, standard, date, executor 李成员 and the principal. */
    protected void fillTask(AddBidPlanActivity add, int i, String matter, String standard, String principalDept, String principal) {
        View row = row(add, R.id.task_recycler_view, i);
        ((EditText) row.findViewById(R.id.task_name_et)).setText(matter);
        ((EditText) row.findViewById(R.id.delivery_standards_et)).setText(standard);
        click(row.findViewById(R.id.select_pf_layout));
        // Due date a year ahead, so it lies after any date picked as today.
        dialogNextYear();
        // Looks the row up again after the dialog instead of reusing the view, in case the list
        // rebound it.
        click(row(add, R.id.task_recycler_view, i).findViewById(R.id.select_executor_layout));
        pickMember(add, "工程部", "李成员");
        click(row(add, R.id.task_recycler_view, i).findViewById(R.id.select_responsible_person_layout));
        pickMember(add, principalDept, principal);
    }

    /** Logs the current user out (as the app's logout does) and another one in. */
    protected void switchUser(String phone, String password) {
        // Clears the stored user before logging in. The assertion confirms the new account is the
        // one now active.
        SharedPreferencesManager.getInstance().clearUser();
        assertEquals(phone, login(phone, password).getAccount());
    }

    /** Asserts the screen (laid out first) shows each text. */
    protected void assertShows(Activity activity, String... parts) {
        // Lets pending loads finish, so text filled in asynchronously is on screen before it is
        // searched.
        later();
        String all = texts(activity);
        for (String p : parts) assertTrue("\"" + p + "\" not in " + all, all.contains(p));
    }
}
