package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.SelectMemberActivity4;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the material document tests share: options, members, line rows, refusals, the decision. */
abstract class MaterialSteps extends AppTestBase {

    /** ButterKnife's click gate is static and may be left closed by the last test of this JVM. */

    /** Lets posted, delayed work (a dialog closing after a pick) run. */
    protected void later() {
        // 500 ms of main-looper time covers delayed posts, such as a dialog dismissing itself
        // after a pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Picks the row showing the text in the dialog shown last. */
    protected void option(String text) {
        // Only the most recently shown dialog is searched, so an earlier dialog still open is
        // ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The matched text view often has no listener itself, so the loop below climbs to the
        // nearest ancestor that does, usually the row.
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog has no \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // The pick may close the dialog and update the form on a later post.
        later();
    }

    /** Opens the project options by their layout and picks the project. */
    protected void project(Activity add, String name) {
        click(add, R.id.select_project_layout);
        option(name);
    }

    /** Clicks and expects the screen to refuse with the toast. */
    protected void refused(Activity activity, int id, String toast) {
        // Reset first, so a toast left by an earlier step cannot satisfy the check.
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refusal must leave the screen open; done() checks the opposite.
        assertFalse(activity.isFinishing());
    }

    /** Clicks and expects the toast (a save or submit that closes the screen). */
    protected void done(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A successful save or submit must finish the form screen.
        assertTrue(activity.isFinishing());
    }

    /** Picks a member of a department in the member picker the layout opens. */
    protected void member(Activity caller, int layoutId, String dept, String name) {
        click(caller, layoutId);
        pick(caller, SelectMemberActivity4.class, p -> {
            clickText(p, dept);
            // The department's member list loads after the tap, so the name is only clickable once
            // posted work has run.
            later();
            clickText(p, name);
        });
    }

    /** In a material picker (opened by the layout for a result), checks the rows showing the names and confirms. */
    protected <T extends Activity> void materials(Activity add, int layoutId, Class<T> picker, String... names) {
        click(add, layoutId);
        pick(add, picker, p -> {
            // The picker's rows arrive on a later post; clicking names before that finds nothing.
            later();
            for (String n : names) clickText(p, n);
            // Confirming hands the ticked materials back to the form as the picker's result.
            click(p, R.id.submit_tv);
        });
    }

    /** The row of a list at the position (laid out). */
    protected View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Exact width with unspecified height lets the list lay out every row at once. Without
        // this layout the holder lookup below returns null for unbound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Types into a field of the form itself, where the line item rows use the same id. */
    protected void typeForm(Activity activity, int id, String text) {
        // The search skips RecyclerView subtrees, so a line row carrying the same id as the form
        // field is never matched.
        EditText field = formField(activity.getWindow().getDecorView(), id);
        assertNotNull("no form field", field);
        field.setText(text);
    }

    /**
     * Depth-first search for the first EditText with the id, skipping any RecyclerView; null when
     * none is found.
     */
    private static EditText formField(View view, int id) {
        if (view instanceof RecyclerView) return null;
        if (view.getId() == id && view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = formField(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into a field of a row. */
    protected void fill(Activity activity, int recyclerId, int position, int fieldId, String text) {
        ((EditText) row(activity, recyclerId, position).findViewById(fieldId)).setText(text);
        // Posted work from the text change must run before the next step reads or submits the
        // form.
        settle();
    }

    /** The stored document of a collection whose field has the value. */
    protected JsonObject stored(String coll, String field, String value) {
        // Fetches the whole collection and returns the first document whose field, read as a
        // string, equals the value. Non-primitive fields never match.
        String all = server.documents(coll);
        for (JsonElement e : JsonParser.parseString(all).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        // The failure message carries the whole collection to show what was stored instead.
        throw new AssertionError("no " + field + "=" + value + " in " + all);
    }

    /** Asserts the screen (laid out first) shows each text. */
    protected void assertShows(Activity activity, String... parts) {
        // Loads posted after the screen opened must finish before its texts are read.
        later();
        String all = texts(activity);
        for (String p : parts) assertTrue("\"" + p + "\" not in " + all, all.contains(p));
    }

    /** Passes or rejects from the detail through ApprovalActivity. */
    protected void decide(Activity detail, boolean pass, String comment) {
        // the admin, applicant and approver of a pending document, sees 撤回 and 拒绝/同意 only
        assertButtons(detail, "撤回", "拒绝", "同意");
        // The pass and reject entries open the same ApprovalActivity, and the chosen button
        // decides the outcome.
        click(detail, pass ? R.id.pass_layout : R.id.reject_layout);
        ApprovalActivity approval = pick(detail, ApprovalActivity.class, a -> {
            type(a, R.id.comment_et, comment);
            click(a, R.id.submit_tv);
        });
        // Both screens must finish, so callers reopen the list afterwards.
        assertTrue(approval.isFinishing());
        assertTrue("the detail closes after a decision", detail.isFinishing());
    }
}
