/*
 * Robolectric tests that drive the message screens as a logged-in user against the seeded `server`
 * from the base class, then check both what the screens show and what the server stored. The five
 * jobs cover the message home with unread badges, paging through the three message lists, the two
 * warning tabs, and the warning handling and review cycle including attachments. Each job logs in
 * first and then starts activities directly or reaches them by clicks. The private helpers below
 * build the warning detail intent, run a warning through its handle screen, and read stored
 * warnings back as compact JSON. Other helpers collect visible texts and count adapter data.
 */
package com.tellavo.oa.MessageModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.MessageModule.activity.HandleWarningActivity;
import com.tellavo.oa.MessageModule.activity.NoticeMsgListActivity;
import com.tellavo.oa.MessageModule.activity.SystemMsgListActivity;
import com.tellavo.oa.MessageModule.activity.WarningDetailActivity;
import com.tellavo.oa.MessageModule.activity.WarningListActivity;
import com.tellavo.oa.MessageModule.activity.WarningMsgListActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.base.SharedPreferencesManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MessageJobsTest extends AppTestBase {


    /** Job 1: the Message tab lists the categories with unread counts, clears them, opens each one. */
    @Test
    public void messageHomeShowsUnreadClearsAndOpensCategories() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        // Clicking `message_view` switches the main activity to its Message tab, which is the
        // fragment that `visibleBadges` later looks up.
        click(main, R.id.message_view);
        String home = texts(main);
        // Seeded: one system message for the company, one warning message for the admin; no announcement yet.
        assertTrue(home, home.contains("公告|暂无消息|"));
        assertTrue(home, home.contains("系统消息|欢迎使用|"));
        assertTrue(home, home.contains("预警消息|合同回款逾期预警|"));
        // Two badges are expected: one for the system category and one for the warning category,
        // and none for the empty announcement category.
        assertEquals(2, visibleBadges(main));

        click(main, R.id.clear_tv);
        assertEquals("已全部标为已读", ShadowToast.getTextOfLatestToast());
        assertEquals(0, visibleBadges(main));
        // The stand-in kept it: a fresh Message tab shows no unread badge either.
        MainActivity again = start(MainActivity.class);
        click(again, R.id.message_view);
        assertEquals(0, visibleBadges(again));

        // Each label is clicked on the same activity and checked with `next` before the following
        // click, so the started screens are checked in the order they were opened.
        clickText(again, "公告");
        next(again, NoticeMsgListActivity.class);
        clickText(again, "系统消息");
        next(again, SystemMsgListActivity.class);
        clickText(again, "预警消息");
        next(again, WarningMsgListActivity.class);

        // A push page code opens its page before the tab has views.
        MainActivity pushed = start(MainActivity.class, new Intent().putExtra("startInfo", "{\"pageCode\":\"03\"}"));
        assertTrue(texts(pushed).contains("预警消息"));
        next(pushed, WarningMsgListActivity.class);
    }

    /** Job 2: the announcement, system and warning message lists page through the stored messages. */
    @Test
    public void messageListsShowAndPageMessages() {
        loginAdmin();
        // Builds one JSON array of 36 messages, 12 for each of the three types, and every item
        // ends with a comma.
        StringBuilder seed = new StringBuilder("[");
        String[] types = {"ANNOUNCEMENT", "SYSTEM", "WARNING"};
        for (String type : types) {
            for (int i = 1; i <= 12; i++) {
                // Format arguments in order: type and index for the id, type for the type field,
                // type and index for the title, type and index for the content, and the index
                // again as the zero-padded day, so i = 3 gives day "03" and id "SYSTEM3".
                seed.append(String.format("{\"id\":\"%s%d\",\"tenantId\":\"100001\",\"userId\":null,\"type\":\"%s\",\"title\":\"%s标题%d\","
                                + "\"content\":\"%s内容%d\",\"createTime\":\"2024-03-%02d 10:00:00\",\"imgUrl\":\"\",\"readBy\":[]},",
                        type, i, type, type, i, type, i, i));
            }
        }
        // The substring drops the trailing comma left by the last item before the array is closed.
        server.setSeed("messages", seed.substring(0, seed.length() - 1) + "]");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.message_view);

        Class<?>[] screens = {NoticeMsgListActivity.class, SystemMsgListActivity.class, WarningMsgListActivity.class};
        String[] labels = {"公告", "系统消息", "预警消息"};
        // `screens`, `labels` and `types` share an index, so t = 1 pairs the system label and type
        // with `SystemMsgListActivity`.
        for (int t = 0; t < 3; t++) {
            clickText(main, labels[t]);
            @SuppressWarnings("unchecked")
            Activity list = next(main, (Class<Activity>) screens[t]);
            RecyclerView rv = list.findViewById(R.id.recycler_view);
            // Newest first: the first page holds messages 12 down to 3.
            assertEquals(10, dataCount(rv));
            assertTrue(texts(list), texts(list).contains(types[t] + "标题12|"));
            // Message 12 carries day 12, so its time must appear in the list's month, day and time
            // format.
            assertTrue(texts(list), texts(list).contains("3月12日 10:00"));
            // Scrolling to the last adapter position makes the list ask for its next page, and
            // `waitUntil` waits until the two remaining messages arrive (10 + 2 = 12).
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            waitUntil(() -> dataCount(rv) == 12);
            settle();
            // Position 11 holds the oldest message after the second page; scrolling there lays out
            // its row so `texts` can see its title.
            rv.scrollToPosition(11);
            settle();
            assertTrue(texts(list), texts(list).contains(types[t] + "标题1|"));
            // The count is still 12 after the last scroll, which shows that no further page was
            // appended.
            assertEquals(12, dataCount(rv));
        }
    }

    /** Job 3: the warning list shows the warnings I handle and those I received, by state. */
    @Test
    public void warningListHandledByMeAndReceived() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.waiting_warning_layout);
        WarningListActivity list = next(main, WarningListActivity.class);
        // Tab fragments are found by their `pageType` argument; pageType 1 is the list of warnings
        // the admin handles.
        String mine = textsOf(warningTab(list, 1).getView());
        assertTrue(mine, mine.contains("合同回款逾期预警|一号楼总承包合同第二期回款已逾期15天|"));
        assertFalse(mine, mine.contains("材料超预算预警"));

        click(list, R.id.i_received_rb);
        // The received tab is pager item 1, while its fragment has pageType 2, so the page index
        // and pageType differ by one.
        assertEquals(1, ((android.support.v4.view.ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        String received = textsOf(warningTab(list, 2).getView());
        assertTrue(received, received.contains("合同回款逾期预警"));
        assertTrue(received, received.contains("材料超预算预警|滨江道路改造工程水泥用量超出预算10%|"));
        assertTrue(received, received.contains("由李成员负责处理"));

        // Handled warnings leave the waiting state: the "done" filter shows only passed ones.
        handleWarning("WM1001", "已联系甲方");
        // The tab's view is fetched again after `handleWarning` has run its own screens, so the
        // filter click acts on the list as it is now.
        View tab = warningTab(list, 1).getView();
        click(tab.findViewById(R.id.waiting_rb));
        assertFalse(textsOf(tab), textsOf(tab).contains("合同回款逾期预警"));
    }

    /**
     * Job 4: a handled warning waits for review; the reviewer rejects it back to its principal, who
     * handles it again; then the reviewer passes it.
     */
    @Test
    public void warningDetailPassAndReject() {
        loginAdmin();
        // Handling the warning first moves it into review, so the detail opened next shows the
        // reviewer's buttons.
        handleWarning("WM1001", "已联系甲方，本周内回款");
        // Passing false for `isUnsubmitted` opens the detail in review mode: the approval buttons
        // are shown and the handle button is hidden.
        WarningDetailActivity detail = openWarning("WM1001", false);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("合同回款逾期预警"));
        assertTrue(shown, shown.contains("一号楼总承包工程"));
        assertTrue(shown, shown.contains("已联系甲方，本周内回款"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approval_btn_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.handle_tv).getVisibility());

        click(detail, R.id.reject_tv);
        // The block receives the approval screen that the reject click started, fills in the
        // comment and submits it.
        pick(detail, ApprovalActivity.class, a -> {
            type(a, R.id.comment_et, "说明不清");
            click(a, R.id.submit_tv);
        });
        assertTrue(detail.isFinishing());
        // `warning` serialises the stored object compactly, so the status is matched as an exact
        // JSON key and value pair.
        assertTrue(warning("WM1001"), warning("WM1001").contains("\"processStatus\":\"REJECT\""));

        // Rejected: its principal may handle it again.
        WarningDetailActivity rejected = openWarning("WM1001", false);
        assertEquals(View.GONE, rejected.findViewById(R.id.approval_btn_layout).getVisibility());
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.try_tv).getVisibility());
        click(rejected, R.id.try_tv);
        HandleWarningActivity again = next(rejected, HandleWarningActivity.class);
        type(again, R.id.comment_et, "甲方已承诺月底前回款");
        click(again, R.id.submit_tv);
        // The check waits until the handle screen finishes, which marks the resubmission as done
        // before the stored status is read.
        waitUntil(again::isFinishing);
        assertTrue(warning("WM1001").contains("PENDING_REVIEW"));

        WarningDetailActivity review = openWarning("WM1001", false);
        assertTrue(texts(review).contains("甲方已承诺月底前回款"));
        click(review, R.id.pass_tv);
        // `pick` returns the approval screen here, so the test can check that both it and the
        // detail screen finished.
        ApprovalActivity approval = pick(review, ApprovalActivity.class, a -> {
            type(a, R.id.comment_et, "同意");
            click(a, R.id.submit_tv);
        });
        assertTrue(approval.isFinishing());
        assertTrue(review.isFinishing());
        assertTrue(warning("WM1001"), warning("WM1001").contains("\"processStatus\":\"PASS\""));
    }

    /** Job 5: the principal handles an open warning with a description and attachments. */
    @Test
    public void handleWarningWithDescriptionAndAttachments() throws Exception {
        loginAdmin();
        // Passing true opens the detail as unsubmitted, the mode in which the principal sees the
        // handle button.
        WarningDetailActivity detail = openWarning("WM1001", true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.handle_tv).getVisibility());
        click(detail, R.id.handle_tv);
        HandleWarningActivity handle = next(detail, HandleWarningActivity.class);

        // Submitting with an empty description only shows the prompt toast and leaves the screen
        // open.
        click(handle, R.id.submit_tv);
        assertEquals("请输入处理说明", ShadowToast.getTextOfLatestToast());

        File a = file("receipt.pdf", "pdf"), b = file("photo.jpg", "jpg");
        // Storage permissions are granted before the upload click so that the click goes on to
        // start the file picker.
        shadowOf(handle.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(handle, R.id.upload_layout);
        ShadowActivity.IntentForResult picker = shadowOf(handle).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // One file comes back as the result's data and the other as its clip data; the count of 2
        // below shows that both sources are read.
        Intent picked = new Intent().setData(Uri.fromFile(a));
        picked.setClipData(android.content.ClipData.newRawUri("", Uri.fromFile(b)));
        shadowOf(handle).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        settle();
        assertEquals(2, dataCount(handle.findViewById(R.id.attachment_recycler_view)));

        type(handle, R.id.comment_et, "已催收");
        click(handle, R.id.submit_tv);
        waitUntil(() -> handle.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String stored = warning("WM1001");
        // The stored record keeps the description exactly as typed and moves into review.
        assertTrue(stored, stored.contains("\"resolveDesc\":\"已催收\""));
        assertTrue(stored, stored.contains("PENDING_REVIEW"));

        WarningDetailActivity after = openWarning("WM1001", false);
        String shown = texts(after);
        assertTrue(shown, shown.contains("已催收"));
        // The detail lists each attachment by its file name.
        assertTrue(shown, shown.contains("receipt.pdf"));
        assertTrue(shown, shown.contains("photo.jpg"));
    }

    // ------------------------------------------------------------------ helpers

    private WarningDetailActivity openWarning(String id, boolean unsubmitted) {
        return start(WarningDetailActivity.class, new Intent().putExtra("id", id)
                .putExtra("isRead", false).putExtra("isUnsubmitted", unsubmitted));
    }

    /** Handles a warning through its screens, as its principal. */
    private void handleWarning(String id, String text) {
        WarningDetailActivity detail = openWarning(id, true);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.handle_tv).getVisibility());
        click(detail, R.id.handle_tv);
        HandleWarningActivity handle = next(detail, HandleWarningActivity.class);
        type(handle, R.id.comment_et, text);
        click(handle, R.id.submit_tv);
        waitUntil(() -> handle.isFinishing());
    }

    /** The stored warning, as JSON text. */
    private String warning(String id) {
        // Parses the server's warning collection as a JSON array and returns the first element
        // whose `id` matches, written by Gson's `toString` without spaces. Each element must have
        // an `id`, and an unknown id fails the test.
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(server.documents("warning/message")).getAsJsonArray())
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.toString();
        throw new AssertionError("no warning " + id);
    }

    /**
     * Scans the attached fragments for the one whose arguments hold the given `pageType`.
     * Fragments without arguments are skipped, and a missing key reads as 0 through `getInt`.
     */
    private static android.support.v4.app.Fragment warningTab(WarningListActivity list, int pageType) {
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("pageType") == pageType) return f;
        throw new AssertionError("no warning tab " + pageType);
    }

    /**
     * Walks the view tree depth-first and joins the texts of visible, non-empty text views, each
     * followed by a bar, so a row with texts A and B gives "A|B|".
     */
    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here skips the whole subtree of a hidden view, because the recursion never
        // reaches its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Edit texts are text views too, so typed input is included in the dump.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0)
            out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Uses the last `MessageFragment` found in the fragment manager. It counts only row views that
     * are laid out and whose `unread_tv` is visible.
     */
    private int visibleBadges(MainActivity main) {
        View home = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof com.tellavo.oa.MessageModule.fragment.MessageFragment) home = f.getView();
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View badge = rv.getChildAt(i).findViewById(R.id.unread_tv);
            if (badge != null && badge.getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /**
     * Counts the adapter's data list; unlike `getItemCount`, this excludes any extra rows the
     * adapter library adds, such as a load-more footer.
     */
    private static int dataCount(RecyclerView rv) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Writes the text as UTF-8 into a file in the app's cache directory, replacing any earlier
     * file with the same name.
     */
    private File file(String name, String text) throws Exception {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }
}
