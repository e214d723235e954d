package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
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
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the contract and purchasing jobs: dialogs, line items, the approval. */
abstract class ContractSteps extends AppTestBase {


    /** Picks the option showing the text in the open options dialog (it answers after 200 ms). */
    protected void option(String text) {
        // Uses the latest dialog, so call this right after the click that opens the options.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no option \"" + text + "\"");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // 300 ms outlasts the dialog's 200 ms answer before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    /** Opens a date picker by its layout and confirms the date it shows (today). */
    protected void today(Activity activity, int layoutId) {
        click(activity, layoutId);
        // Confirms without touching the picker, so the chosen date is today.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        settle();
    }

    /** The stored document of a collection whose field has the value. */
    protected JsonObject stored(String collection, String field, String value) {
        // Reads the whole collection on each call; the first matching document wins when several
        // share the value.
        String all = server.documents(collection);
        for (JsonElement e : JsonParser.parseString(all).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(field);
            // Only primitive fields are compared; an object or array field never matches.
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no " + field + "=" + value + " in " + all);
    }

    /**
     * Null for an absent or JSON-null field, the text for a primitive, and the JSON text for an
     * object or array, so contains() also works on nested lists.
     */
    protected static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    protected String toast() {
        // The latest toast of the test, which is not necessarily one shown by the last click.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and expects the screen to refuse with the toast. */
    protected void refused(Activity activity, int id, String toast) {
        click(activity, id);
        assertEquals(toast, toast());
        // Refused means the click kept the screen open.
        assertTrue(!activity.isFinishing());
    }

    /** The row of a list at the position (laid out). */
    protected View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Measures 1080 px wide with unbounded height so every row is bound; unlaid rows have no
        // view holder and give null below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** Types into the fields of a row: id, text, id, text… */
    protected void fill(View row, Object... idText) {
        // Arguments must alternate an Integer id and a String text; an odd count or wrong type
        // throws.
        for (int i = 0; i < idText.length; i += 2) ((EditText) row.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        settle();
    }

    /** Passes (or rejects with the comment) from the detail through ApprovalActivity. */
    protected void decide(Activity detail, boolean pass, String comment) {
        assertApprover(detail);
        click(detail, pass ? R.id.pass_layout : R.id.reject_layout);
        pick(detail, ApprovalActivity.class, a -> {
            type(a, R.id.comment_et, comment);
            click(a, R.id.submit_tv);
            assertEquals("审批成功", toast());
        });
    }
}
