package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;

import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the finance document tests: dialogs, refusals, the stored record, the approval.
 * The screen is tall so that the Workbench lays out every menu row (RecyclerViews in a scroll
 * view fill only the height they are given).
 */
@Config(qualifiers = "w400dp-h3000dp")
public abstract class FinanceSteps extends AppTestBase {

    /**
     * Workbench label → its list screen, like openMenu, but lets the frames after the menu load
     * run first (the menu grids lay out on a later frame).
     */
    protected <T extends Activity> T openMenuLater(String label, Class<T> screen) {
        // The menu grids lay out only on a later frame, so the label is looked up after later()
        // has run rather than straight after the start.
        MainActivity main = start(MainActivity.class);
        later();
        clickText(main, label);
        return next(main, screen);
    }

    /** Opens the list row showing the title in its detail screen, acts there, and hands the result back. */
    protected <T extends Activity> void openRow(Activity list, String title, Class<T> detail, Consumer<T> act) {
        clickText(list, title);
        pick(list, detail, act);
    }

    /** Clicks the button and expects the screen to close (a refusal's toast is reported). */
    protected void closes(Activity screen, int button) {
        click(screen, button);
        assertTrue("still open, toast: " + ShadowToast.getTextOfLatestToast(), screen.isFinishing());
    }

    /** Asserts that the screen shows each text as a whole text. */
    protected void shows(Activity screen, String... wanted) {
        // collect ends every text with '|', and this leading '|' closes the front, so each wanted
        // text must match a whole text: "20" does not match inside "200000.00".
        String shown = "|" + texts(screen);
        for (String w : wanted) assertTrue(w + " not in " + shown, shown.contains("|" + w + "|"));
    }

    /** Asserts that the list shows the row of the title with the status (e.g. 已通过) among its next texts. */
    protected void listShows(Activity list, String title, String status) {
        // The title is quoted so its characters match literally; then up to three further texts
        // may follow before the status, which must be a whole text. For example, "T|a|b|已通过|"
        // matches for title T.
        String shown = texts(list);
        assertTrue(title + " " + status + " not in " + shown,
                java.util.regex.Pattern.compile(java.util.regex.Pattern.quote(title) + "(\\|[^|]*){0,3}?\\|" + status + "\\|").matcher(shown).find());
    }

    /** Opens the option dialog behind a row and picks the option showing the text. */
    protected void choose(Activity screen, int row, String option) {
        choose(screen.findViewById(row), option);
    }

    /** The same for a view, e.g. a field in a line item. */
    protected void choose(View row, String option) {
        click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog open for " + option, dialog != null && dialog.isShowing());
        // When the option is missing, the failure lists every visible text of the dialog.
        View view = find(dialog.getWindow().getDecorView(), option);
        if (view == null) throw new AssertionError("no option \"" + option + "\" in " + collect(dialog.getWindow().getDecorView()));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // The dialog applies its pick after a delay, so the step waits before the next one reads
        // the screen.
        later();
    }

    /** The view of a line item in a list of the screen (laid out first). */
    protected View item(Activity screen, int list, int position) {
        later();
        // The holder is null when that position is not laid out, which is why the screen is tall
        // and a frame is run first.
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no line item " + position + " shown");
        return holder.itemView;
    }

    /** Confirms the latest date dialog as it stands (today). */
    protected void okDate(Activity screen, int row) {
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing is picked, so the date stays at the dialog's preset.
        dialog.findViewById(R.id.ok_tv).performClick();
        later();
    }

    /** Lets delayed work on the main thread (a dialog's 200 ms pick) run. */
    protected void later() {
        // 500 ms is well past the 200 ms delay, so that pick has run by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Clicks a button and expects the screen to refuse with the toast. */
    protected void refused(Activity screen, int button, String toast) {
        // Toasts are counted, so a toast left from an earlier step with the same text cannot pass
        // for this one.
        int before = ShadowToast.shownToastCount();
        click(screen, button);
        assertTrue("no toast", ShadowToast.shownToastCount() > before);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    /** The one stored document of a collection whose field holds the value. */
    protected JsonObject stored(String coll, String field, String value) {
        // Exactly one document may match: a second match fails the test, and so does none.
        JsonObject found = null;
        for (JsonElement e : JsonParser.parseString(server.documents(coll)).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (d.has(field) && value.equals(d.get(field).getAsString())) {
                assertTrue("two documents hold " + value, found == null);
                found = d;
            }
        }
        if (found == null) throw new AssertionError("no " + coll + " with " + field + "=" + value + ": " + server.documents(coll));
        return found;
    }

    /**
     * An absent key or a JSON null gives null. Any other value comes back as its string form, so
     * the number 60000 reads as "60000".
     */
    protected static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Passes (with a comment) or rejects the document through ApprovalActivity opened by the detail. */
    protected void approve(Activity detail, boolean pass, String comment) {
        approver(detail);
        click(detail, pass ? R.id.pass_layout : R.id.reject_layout);
        pick(detail, ApprovalActivity.class, approval -> {
            type(approval, R.id.comment_et, comment);
            click(approval, R.id.submit_tv);
            assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
            assertTrue(approval.isFinishing());
        });
    }

    /** The bar of a pending document for the admin, its applicant and approver: 撤回 and 拒绝/同意. */
    protected void approver(Activity detail) {
        assertButtons(detail, "撤回", "拒绝", "同意");
    }

    protected String dialogTexts() {
        return collect(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }


    /**
     * Texts are collected depth first. A view that is not VISIBLE drops its whole subtree, and
     * every TextView, typed fields included, adds its text followed by '|'.
     */
    private static String collect(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(collect(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
