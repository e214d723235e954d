/*
 * Exercises the Workbench home and the attendance, approval, key-menu and notice screens on a
 * phone-sized Robolectric window. Tests log in as the admin or as MEMBER and move between screens
 * with AppTestBase's start, next and pick. They check what the app sent by reading
 * server.documents for a collection as JSON text. A RecyclerView only has views for rows that have
 * been laid out, so most lookups scroll and call relayout first. relayout forces a full measure
 * and layout pass, and findAny, collect and rowWith walk the view tree for text. Some tests chain
 * users: logout clears the stored login so that another user can decide on a request, and the
 * applicant then reads the result back.
 */
package com.tellavo.oa.WorkbenchModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.MessageModule.activity.NoticeDetailActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.ProjectContractListActivity;
import com.tellavo.oa.UserModule.activity.MemberManagementActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApplyForActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalDetailActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.LeaveActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A phone-sized window, tall enough for a few list rows. */
@Config(qualifiers = "w360dp-h1280dp")
public class WorkbenchJobsTest extends AppTestBase {

    /**
     * MEMBER is the phone number used as the second user's login; "Member@123" goes with it.
     */
    private static final String MEMBER = "13800000002";


    /** Lays the whole window out again, as the next frame would. */
    private void relayout(Activity activity) {
        // Tasks due within 50 ms run first, so posted changes land before the window is measured.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();
        // Every view is marked for layout, so measure and layout do not skip views whose results
        // were cached.
        forceAll(decor);
        // The decor is measured at its current size with EXACTLY, so the window keeps its size.
        // RecyclerViews then bind rows for their new scroll position.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(decor.getLeft(), decor.getTop(), decor.getRight(), decor.getBottom());
        // settle runs whatever the layout pass posted.
        settle();
    }

    private static void forceAll(View v) {
        v.forceLayout();
        // forceAll recurses depth-first through every child.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) forceAll(((ViewGroup) v).getChildAt(i));
    }

    /** Clicks the text in the latest dialog and lets its delayed pick run. */
    private void dialogPick(String text) {
        // This is the dialog opened by the click just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // findAny also matches views that are not shown yet, such as rows that are off screen.
        View view = findAny(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // 300 ms lets the dialog's delayed pick run before settle.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Like find, but also in hidden views. */
    private static View findAny(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too. Visibility
        // is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The search is depth-first and returns the first match; it returns null when no view in
        // the tree shows the text.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAny(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Sets the time wheels of the latest time dialog (day offset from today) and confirms. */
    private void pickTime(int dayOffset, int hour) {
        // On the day wheel, index 100 is today, so pickTime(1, 9) selects index 101 at 09:00 and
        // pickTime(-1, 18) selects index 99 at 18:00. The hour index equals the hour, and minutes
        // are set to 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(100 + dayOffset);
        ((WheelView) dialog.findViewById(R.id.hour_wheel)).setCurrentItem(hour);
        ((WheelView) dialog.findViewById(R.id.minute_wheel)).setCurrentItem(0);
        // okBtn confirms the three wheels at once.
        click(dialog.findViewById(R.id.okBtn));
    }

    /** Drops the stored login, as leaving the account would, before logging in as someone else. */
    private void logout() {
        // Only the saved user is cleared; the next login call stores the new one.
        SharedPreferencesManager.getInstance().clearUser();
    }

    private String toast() {
        // Returns the text of the most recent toast, which may belong to an earlier action if no
        // new toast appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------

    @Test
    public void workbenchHomeShowsNoticesCountersMenusAndSwitchesCompany() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        // relayout binds the rows lower down the tall window before texts reads them.
        relayout(main);
        // texts gives every shown text in tree order, each followed by "|".
        String home = texts(main);
        assertTrue(home, home.contains("杭州示例建设有限公司") && home.contains("关于劳动节放假安排的通知") && home.contains("安全生产月活动通知"));
        // pending, cc, sent (under review) and warnings, as the stand-in counts them for the admin
        assertEquals("3", ((TextView) main.findViewById(R.id.approval_pending_tv)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.carbon_copy_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.under_approval_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.warning_num_tv)).getText().toString());
        // category menus and the key menu with its "添加" tile
        assertTrue(home, home.contains("经营管理|项目报备|业务跟进") && home.contains("物料管理|物料验收"));
        // The "添加" tile comes last in the key menu.
        assertTrue(home, home.contains("收款登记|物料验收|添加|"));

        clickText(main, "关于劳动节放假安排的通知");
        // A notice on the home screen opens its detail with the full text.
        NoticeDetailActivity notice = next(main, NoticeDetailActivity.class);
        assertTrue(texts(notice), texts(notice).contains("5月1日至5月5日放假"));

        // every label of the category menus opens a screen
        RecyclerView menus = main.findViewById(R.id.menu_list_view);
        int opened = 0;
        // Only laid-out children are walked. The tall window in @Config lets every category row
        // and tile be bound.
        for (int c = 0; c < menus.getChildCount(); c++) {
            RecyclerView tiles = menus.getChildAt(c).findViewById(R.id.recycler_view);
            for (int t = 0; t < tiles.getChildCount(); t++) {
                String label = ((TextView) tiles.getChildAt(t).findViewById(R.id.type_name_tv)).getText().toString();
                click(tiles.getChildAt(t));
                // getNextStartedActivity removes the intent it returns, so each click's intent is
                // checked alone and none is carried into the next round.
                Intent started = shadowOf(main).getNextStartedActivity();
                assertNotNull(label, started);
                opened++;
            }
        }
        // Forty tiles in all across the category menus each started a screen.
        assertEquals(40, opened);
        clickText(main, "成员管理");
        assertNotNull(next(main, MemberManagementActivity.class));
        clickText(main, "项目合同");
        assertNotNull(next(main, ProjectContractListActivity.class));

        click(main, R.id.expand_layout);
        // The company switcher is a PopupWindow, read from the application's shadow.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View other = findAny(popup.getContentView(), "宁波示例工程有限公司");
        while (!other.hasOnClickListeners()) other = (View) other.getParent();
        click(other);
        // later lets the switch request and its delayed refresh finish.
        later();
        // The stored login now carries the other tenant's id.
        assertEquals("100002", SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantId());
        assertEquals("宁波示例工程有限公司", ((TextView) main.findViewById(R.id.company_name_tv)).getText().toString());
        // A new MainActivity reads the company from the stored login, so it keeps the switched
        // name.
        MainActivity again = start(MainActivity.class);
        assertTrue(texts(again), texts(again).contains("宁波示例工程有限公司"));
    }

    // ------------------------------------------------------------------

    /** Adds one picture through the form's photo grid: the media picker hands back a PNG file. */
    private void addPhoto(Activity form) {
        // The grid's last cell is the add cell that pickFiles clicks.
        RecyclerView grid = form.findViewById(R.id.camera_rl);
        pickFiles(form, "photo.png");
        // The first adapter item is the newly added media.
        com.tellavo.oa.WorkbenchModule.model.MediaBean added = (com.tellavo.oa.WorkbenchModule.model.MediaBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0);
        // The test waits until the scaled copy exists with content, so submit sends an uploaded
        // attachment.
        waitUntil(() -> new java.io.File(added.getScalePath()).length() > 0);
    }

    @Test
    public void applyForLeaveFromTypeSearch() {
        login(MEMBER, "Member@123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.apply_for_layout);
        ApplyForActivity apply = next(main, ApplyForActivity.class);
        // "加" matches 加班 but not 请假, so the result list is filtered on the type name.
        type(apply, R.id.search_et, "加");
        settle();
        View results = apply.findViewById(R.id.search_recycler_view);
        StringBuilder found = new StringBuilder();
        collect(results, found);
        assertTrue(found.toString(), found.toString().contains("加班") && !found.toString().contains("请假"));
        // Clearing the search brings back the full list, where 请假 can be clicked.
        type(apply, R.id.search_et, "");
        clickText(apply, "请假");
        pick(apply, LeaveActivity.class, leave -> {
            click(leave, R.id.submit_tv);
            assertEquals("请选择请假类型", toast());
            // A user in one department is not shown a department row.
            assertFalse(leave.findViewById(R.id.department_tv).isShown());
            click(leave, R.id.select_type_layout);
            dialogPick("事假");
            click(leave, R.id.start_date_layout);
            // Tomorrow 09:00 to 17:00, read back below as an 8-hour duration.
            pickTime(1, 9);
            click(leave, R.id.end_date_layout);
            pickTime(1, 17);
            assertEquals("事假", ((TextView) leave.findViewById(R.id.type_tv)).getText().toString());
            // the duration comes from the stand-in (getTotalSelfHolidayTimeDuration)
            assertEquals("8小时", ((TextView) leave.findViewById(R.id.leave_duration_tv)).getText().toString());
            click(leave, R.id.submit_tv);
            assertEquals("请输入请假事由", toast());
            type(leave, R.id.title_et, "回老家办事");
            // The photo makes the stored attachIds non-empty.
            addPhoto(leave);
            click(leave, R.id.submit_tv);
            // Submitting first uploads the attachment, so the toast is waited for rather than read
            // at once.
            waitUntil(() -> "提交成功".equals(toast()));
            assertTrue(leave.isFinishing());
        });
        String stored = server.documents("leave");
        // The picked type is stored as its code, and the department is the member's only
        // department id. attachIds starts with the attachment id prefix.
        assertTrue(stored, stored.contains("\"reason\":\"回老家办事\"") && stored.contains("\"type\":\"LT2\"")
                && stored.contains("\"duration\":\"8") && stored.contains("\"department\":\"D102\"")
                && stored.contains("\"attachIds\":\"A"));
    }

    @Test
    public void applyTypeSearchAfterTheListFailedToLoad() {
        login(MEMBER, "Member@123");
        // With the server stopped, the type list fails to load before the screen is started.
        server.stop();
        ApplyForActivity apply = start(ApplyForActivity.class);
        type(apply, R.id.search_et, "请假");
        settle();
        // size counts adapter data, so a search over a list that never loaded gives zero rows.
        assertEquals(0, size(apply.findViewById(R.id.search_recycler_view)));
    }

    @Test
    public void leaveOfUserInTwoDepartmentsAsksForOne() {
        login(MEMBER, "Member@123");
        // the backend gives a user in two departments both ids and names, comma-joined
        com.tellavo.oa.HomeModule.model.UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        // Ids and names are joined in matching order, so the nth name belongs to the nth id.
        user.getUserInfo().getUser().setDeptId("D102,D103");
        user.getUserInfo().getUser().setDeptName("工程部,财务部");
        // The user is saved back, so the leave form reads the two departments when it opens.
        SharedPreferencesManager.getInstance().saveUser(user);
        applyWith("请假", LeaveActivity.class, leave -> {
            // Two departments make the department row visible and required.
            assertEquals(View.VISIBLE, leave.findViewById(R.id.select_department_layout).getVisibility());
            click(leave, R.id.select_type_layout);
            dialogPick("事假");
            click(leave, R.id.start_date_layout);
            pickTime(1, 9);
            click(leave, R.id.end_date_layout);
            pickTime(1, 17);
            type(leave, R.id.title_et, "陪同审计");
            click(leave, R.id.submit_tv);
            assertEquals("请选择部门", toast());
            click(leave, R.id.select_department_layout);
            // Picking the second name must send the second id, D103.
            dialogPick("财务部");
            assertEquals("财务部", ((TextView) leave.findViewById(R.id.department_tv)).getText().toString());
            click(leave, R.id.submit_tv);
            waitUntil(() -> "提交成功".equals(toast()));
        });
        assertTrue(server.documents("leave"), server.documents("leave").contains("\"department\":\"D103\""));
    }

    // ------------------------------------------------------------------

    /** The view of the inbox page that lists the given type (0 started, 1 pending, 2 done, 3 cc). */
    private View page(ApprovalListActivity list, int type) {
        // Each inbox page is a fragment whose "pageType" argument gives its type, so pages are
        // matched by argument and not by pager position.
        for (android.support.v4.app.Fragment f : list.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && f.getArguments().getInt("pageType", -1) == type) return f.getView();
        // Fails the test when no fragment carries that type.
        throw new AssertionError("no page " + type);
    }

    private RecyclerView rows(ApprovalListActivity list, int type) {
        return page(list, type).findViewById(R.id.recycler_view);
    }

    /** Clicks a row of one inbox page by a text it shows, scrolling the list down to it. */
    private void clickRow(ApprovalListActivity list, int type, String text) {
        // The whole page view is searched after each scroll, because a row is only found once it
        // has been bound.
        RecyclerView rv = rows(list, type);
        View view = null;
        // Scrolls forward three positions at a time, laying out after each step, and stops at the
        // first bound row that shows the text.
        for (int pos = 0; view == null && pos < rv.getAdapter().getItemCount(); pos += 3) {
            rv.scrollToPosition(pos);
            relayout(list);
            view = findAny(page(list, type), text);
        }
        assertNotNull("page " + type + " shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /** Lets a delayed refresh (autoRefresh) run and its request finish. */
    private void later() {
        // Two idle-and-settle rounds of 500 ms each: one for the delayed refresh to start its
        // request, and one for anything posted once that request completes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
    }

    private String pageTexts(ApprovalListActivity list, int type) {
        // The page is laid out first so the rows at its current scroll are bound.
        relayout(list);
        StringBuilder out = new StringBuilder();
        collect(page(list, type), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are kept, each followed by "|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static int size(RecyclerView rv) {
        // Counts the rows loaded into the adapter, including rows never laid out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void approvalInboxTabsFilterSearchPagingAndRows() {
        login(MEMBER, "Member@123");
        MainActivity main = start(MainActivity.class);
        // The Workbench's copied-to-me count is the total the inbox must reach after paging.
        int copied = Integer.parseInt(((TextView) main.findViewById(R.id.carbon_copy_tv)).getText().toString());
        // More than 10 means at least a second page has to load.
        assertTrue(copied > 10);
        click(main, R.id.carbon_copy_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        assertTrue(((android.widget.RadioButton) list.findViewById(R.id.carbon_copy_rb)).isChecked());
        // copied to me: the admin's requests (as many as the Workbench counts), 10 a page; the second page loads at the end
        assertTrue(pageTexts(list, 3).startsWith("收款登记|财务审核|管理|由张管理提交|"));
        RecyclerView cc = rows(list, 3);
        assertEquals(10, size(cc));
        // Scrolling to the last loaded row triggers the next page. Three rounds cover up to 40
        // rows: 10 + 3 × 10.
        for (int more = 0; more < 3 && size(cc) < copied; more++) {
            cc.scrollToPosition(cc.getAdapter().getItemCount() - 1);
            relayout(list);
            later();
        }
        // Every copied request is loaded once paging stops.
        assertEquals(copied, size(cc));

        click(list, R.id.i_started_rb);
        // The "started" tab sits at pager position 3, while its fragment carries pageType 0.
        assertEquals(3, ((android.support.v4.view.ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        String started = pageTexts(list, 0);
        assertTrue(started, started.contains("五月差旅报销|待审批") && started.contains("请假申请|待审批|"));
        click(list, R.id.waiting_rb);
        // The member has nothing pending and nothing done.
        assertEquals(0, size(rows(list, 1)));
        click(list, R.id.done_rb);
        assertEquals(0, size(rows(list, 2)));
        click(list, R.id.carbon_copy_rb);

        type(list, R.id.search_et, "收款");
        ((android.widget.EditText) list.findViewById(R.id.search_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        later();
        // Searching "收款" leaves 3 copied rows, and the next line checks that another type is gone.
        assertEquals(3, size(cc));
        assertFalse(pageTexts(list, 3).contains("备用金申请"));
        click(list, R.id.clear_iv);
        later();
        // Clearing the search reloads only the first page of 10.
        assertEquals(10, size(cc));

        click(list, R.id.filtrate_layout);
        dialogPick("加班");
        later();
        assertEquals("加班", ((TextView) list.findViewById(R.id.filtrate_tv)).getText().toString());
        // The overtime filter leaves one copied request, which has passed.
        assertEquals(1, size(cc));
        assertTrue(pageTexts(list, 3), pageTexts(list, 3).contains("加班|加班申请|已通过|"));

        // an attendance row opens the attendance detail, a document row its module's detail
        clickRow(list, 3, "加班申请");
        // An attendance row opens ApprovalDetailActivity inside the app.
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("张管理|已通过|总经办|") && texts(detail).contains("赶工期"));
        // The clear button inside the page resets the filter, and the label returns to 筛选.
        click(page(list, 3).findViewById(R.id.clear_iv));
        later();
        assertEquals("筛选", ((TextView) list.findViewById(R.id.filtrate_tv)).getText().toString());
        clickRow(list, 3, "基础加深变更");
        // A document row starts another module's screen; only its intent is checked.
        Intent document = shadowOf(list).getNextStartedActivity();
        assertNotNull(document);
        assertTrue(document.getComponent().getClassName(), document.getComponent().getClassName().contains(".TransactionModule.activity."));
        // The record id is passed in the "id" extra.
        assertEquals("G1001", document.getStringExtra("id"));
    }

    // ------------------------------------------------------------------

    @Test
    public void attendanceDetailUrgeWithdrawRetryDelete() {
        login(MEMBER, "Member@123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.under_approval_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        // Page 0 lists the requests the member started.
        clickRow(list, 0, "请假申请");
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        // A pending request of one's own offers withdraw, then urge, as the last two texts.
        assertTrue(texts(detail), texts(detail).contains("李成员|待审批|工程部|年假|2026-03-03 09:00|") && texts(detail).endsWith("|撤回|催办|"));

        click(detail, R.id.urge_layout);
        assertEquals("催办成功", toast());
        click(detail, R.id.revocation_layout);
        assertEquals("撤回成功", toast());
        // After withdrawal, the buttons become delete and apply again.
        assertTrue(texts(detail), texts(detail).contains("李成员|已撤回|") && texts(detail).endsWith("|删除|再次提交|"));
        assertTrue(server.documents("leave").contains("\"processStatus\":\"WITHDRAW\""));

        click(detail, R.id.try_layout);
        // Applying again opens the leave form filled from the withdrawn request.
        pick(detail, LeaveActivity.class, form -> {
            assertEquals("家中有事", ((TextView) form.findViewById(R.id.title_et)).getText().toString());
            assertEquals("年假", ((TextView) form.findViewById(R.id.type_tv)).getText().toString());
        });

        click(detail, R.id.delete_layout);
        // Deleting asks for confirmation, and its ok_tv confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        // The leave collection is empty after the delete.
        assertEquals("[]", server.documents("leave"));
    }

    @Test
    public void leaveAppliedAgainWithItsPhotoDeletedKeepsNoAttachment() {
        login(MEMBER, "Member@123");
        applyWith("请假", LeaveActivity.class, leave -> {
            click(leave, R.id.select_type_layout);
            dialogPick("事假");
            click(leave, R.id.start_date_layout);
            pickTime(1, 9);
            click(leave, R.id.end_date_layout);
            pickTime(1, 17);
            type(leave, R.id.title_et, "体检");
            addPhoto(leave);
            click(leave, R.id.submit_tv);
            waitUntil(() -> "提交成功".equals(toast()));
        });
        MainActivity main = start(MainActivity.class);
        click(main, R.id.under_approval_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        // The new request is found by its type text.
        clickRow(list, 0, "事假");
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        click(detail, R.id.revocation_layout);
        click(detail, R.id.try_layout);
        pick(detail, LeaveActivity.class, leave -> {
            relayout(leave);
            // The first grid cell holds the photo carried over from the withdrawn request.
            click(((RecyclerView) leave.findViewById(R.id.camera_rl)).getChildAt(0).findViewById(R.id.delete_iv));
            click(leave, R.id.submit_tv);
            waitUntil(() -> "提交成功".equals(toast()));
        });
        String stored = server.documents("leave");
        // With the photo deleted, the resubmitted request stores an empty attachIds.
        assertTrue(stored, stored.contains("\"reason\":\"体检\"") && stored.contains("\"attachIds\":\"\""));
    }

    @Test
    public void galleryOfTheLeaveFormClosesByBackOnAPictureThatIsGone() {
        login(MEMBER, "Member@123");
        applyWith("请假", LeaveActivity.class, leave -> {
            RecyclerView grid = leave.findViewById(R.id.camera_rl);
            // a picture, and one that was removed from the phone after it was listed
            pickFiles(leave, "photo.png", "gone.jpg");
            click(grid.getChildAt(0).findViewById(R.id.media_iv));
            Intent[] opened = new Intent[1];
            waitUntil(() -> {
                // Every started intent is drained, and the gallery one is kept, since other
                // intents may have been started before it.
                for (Intent i; (i = shadowOf(leave).getNextStartedActivity()) != null; )
                    if (i.getComponent().getClassName().endsWith(".GalleryActivity")) opened[0] = i;
                return opened[0] != null;
            });
            com.tellavo.oa.common.view.selectMedia.GalleryActivity gallery =
                    start(com.tellavo.oa.common.view.selectMedia.GalleryActivity.class, opened[0]);
            // back on the second picture
            ((android.support.v4.view.ViewPager) gallery.findViewById(R.id.view_pager)).setCurrentItem(1, false);
            settle();
            // Going back while the missing picture is shown must still finish the gallery.
            gallery.onBackPressed();
            waitUntil(gallery::isFinishing);
        });
    }

    /** Hands the form's picker a result of local files (a made-up PNG for each .png name). */
    private void pickFiles(Activity form, String... names) {
        RecyclerView grid = form.findViewById(R.id.camera_rl);
        // The form is laid out so its last grid cell, the add cell, is bound.
        relayout(form);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_root_layout));
        pick(form, com.tellavo.oa.common.view.selectMedia.SelectMediaActivity.class, picker -> {
            java.util.ArrayList<com.tellavo.oa.common.view.selectMedia.LocalMediaBean> list = new java.util.ArrayList<>();
            for (String name : names) {
                java.io.File file = new java.io.File(picker.getCacheDir(), name);
                try {
                    if (name.endsWith(".png"))
                        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                list.add(new com.tellavo.oa.common.view.selectMedia.LocalMediaBean(file.getAbsolutePath()));
            }
            // The picker returns the list under "listBean", the extra the form reads.
            picker.setResult(Activity.RESULT_OK, new Intent().putExtra("listBean", list));
            picker.finish();
        });
        // The form is laid out again so cells for the new media exist.
        relayout(form);
    }

    @Test
    public void photoAddedAfterRemovingAFailedVideoShowsNoCompressMask() {
        login(MEMBER, "Member@123");
        applyWith("请假", LeaveActivity.class, leave -> {
            RecyclerView grid = leave.findViewById(R.id.camera_rl);
            // the video is no longer on the phone, so it cannot be compressed
            pickFiles(leave, "gone.mp4", "photo.png");
            // The missing video cannot be compressed and is reported by toast.
            waitUntil(() -> "压缩失败，请重新选择视频".equals(toast()));
            relayout(leave);
            // The first cell is the failed video, which is deleted here.
            click(grid.getChildAt(0).findViewById(R.id.delete_iv));
            pickFiles(leave, "photo2.png");
            // Three cells are left: the two photos and the add cell.
            assertEquals(3, grid.getChildCount());
            for (int c = 0; c < grid.getChildCount(); c++) {
                View mask = grid.getChildAt(c).findViewById(R.id.send_mask_view);
                // The add cell has no mask view, so it is skipped.
                if (mask != null) {
                    assertFalse(mask.isShown());
                    assertFalse(grid.getChildAt(c).findViewById(R.id.send_progress_tv).isShown());
                }
            }
        });
    }

    // ------------------------------------------------------------------

    /** Fills and submits the card re-issue form (time as the picker offers it) from the Workbench. */
    private String applyReissue(String reason) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.apply_for_layout);
        ApplyForActivity apply = next(main, ApplyForActivity.class);
        clickText(apply, "补卡");
        String[] shown = new String[1];
        pick(apply, com.tellavo.oa.WorkbenchModule.activity.ReissueCardActivity.class, form -> {
            // Submitting before choosing a time is refused.
            click(form, R.id.submit_tv);
            assertEquals("请选择补卡时间", toast());
            click(form, R.id.select_date_layout);
            // Confirming without turning a wheel keeps the time the picker offers.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
            // The time shown is kept to compare with the stored one.
            shown[0] = ((TextView) form.findViewById(R.id.date_tv)).getText().toString();
            type(form, R.id.description_et, reason);
            click(form, R.id.submit_tv);
            assertEquals("提交成功", toast());
            assertTrue(form.isFinishing());
        });
        return shown[0];
    }

    @Test
    public void applyForCardReissue() {
        login(MEMBER, "Member@123");
        String time = applyReissue("忘记打卡");
        // The form shows minutes without seconds.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        String stored = server.documents("checkin");
        // The stored time is the shown time with ":00" seconds added.
        assertTrue(stored, stored.contains("\"time\":\"" + time + ":00\"") && stored.contains("\"reason\":\"忘记打卡\"")
                && stored.contains("\"processStatus\":\"PENDING_REVIEW\""));
    }

    // ------------------------------------------------------------------

    /** As the admin, opens a pending request from the inbox and passes or rejects it with a comment. */
    private void decide(String row, boolean pass, String comment) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.approval_pending_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        // Page 1 lists the requests pending for the admin.
        clickRow(list, 1, row);
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        // A pending request offers reject, then approve, as its last two texts.
        assertTrue(texts(detail), texts(detail).endsWith("|拒绝|同意|"));
        click(detail, pass ? R.id.pass_layout : R.id.reject_layout);
        pick(detail, ApprovalActivity.class, a -> {
            // Rejecting needs a comment, so an empty reject is refused first.
            if (!pass) {
                click(a, R.id.submit_tv);
                assertEquals("请输入审批意见", toast());
            }
            type(a, R.id.comment_et, comment);
            click(a, R.id.submit_tv);
            assertEquals("审批成功", toast());
        });
        // Deciding closes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void approveAndRejectWithCommentSeenByApplicant() {
        login(MEMBER, "Member@123");
        // The member applies for a reissue as a new pending request before logging out.
        applyReissue("外出开会忘记打卡");
        logout();
        loginAdmin();
        decide("补卡申请", true, "情况属实");
        // The leave request rejected here is one the member already had pending.
        decide("请假申请", false, "时间冲突");
        assertTrue(server.documents("checkin").contains("\"processStatus\":\"PASS\""));
        assertTrue(server.documents("leave").contains("\"processStatus\":\"REJECT\""));
        logout();
        login(MEMBER, "Member@123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.under_approval_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        String started = pageTexts(list, 0);
        // The member's started page shows both outcomes.
        assertTrue(started, started.contains("补卡申请|已通过|") && started.contains("请假申请|已拒绝|"));
        clickRow(list, 0, "请假申请");
        ApprovalDetailActivity rejected = next(list, ApprovalDetailActivity.class);
        assertTrue(texts(rejected), texts(rejected).contains("李成员|已拒绝|") && texts(rejected).contains("时间冲突"));
        clickRow(list, 0, "补卡申请");
        ApprovalDetailActivity passed = next(list, ApprovalDetailActivity.class);
        assertTrue(texts(passed), texts(passed).contains("李成员|已通过|") && texts(passed).contains("情况属实"));
    }

    // ------------------------------------------------------------------

    @Test
    public void withdrawApprovedRequestThroughRevocation() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.under_approval_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        // Filtering by overtime keeps the passed overtime reachable on the started page.
        click(list, R.id.filtrate_layout);
        dialogPick("加班");
        later();
        clickRow(list, 0, "加班申请");
        ApprovalDetailActivity detail = next(list, ApprovalDetailActivity.class);
        // A passed request offers only withdrawal.
        assertTrue(texts(detail), texts(detail).contains("张管理|已通过|") && texts(detail).endsWith("|撤回|"));
        click(detail, R.id.revocation_layout);
        pick(detail, RevocationActivity.class, r -> {
            // A withdrawal needs a reason.
            click(r, R.id.submit_tv);
            assertEquals("请输入撤销原因", toast());
            type(r, R.id.comment_et, "填错了时间");
            click(r, R.id.submit_tv);
            assertEquals("提交成功", toast());
            assertTrue(r.isFinishing());
        });
        // the detail reloads: approved, with the withdrawal under review
        assertTrue(texts(detail), texts(detail).contains("张管理|已通过|撤回审批中|"));
        // the approver (the admin again) passes the withdrawal: the overtime is withdrawn
        decide("加班申请", true, "同意撤回");
        assertTrue(server.documents("overtime"), server.documents("overtime").contains("\"processStatus\":\"WITHDRAW\""));
    }

    // ------------------------------------------------------------------

    /** Opens an application form from the Workbench's apply tile by its type name. */
    private <T extends Activity> void applyWith(String typeName, Class<T> form, java.util.function.Consumer<T> fill) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.apply_for_layout);
        ApplyForActivity apply = next(main, ApplyForActivity.class);
        // The form is opened by clicking its type name on the apply screen.
        clickText(apply, typeName);
        // pick runs fill on the form that was opened.
        pick(apply, form, fill);
    }

    @Test
    public void applyForOvertimeWithComputedDuration() {
        login(MEMBER, "Member@123");
        applyWith("加班", com.tellavo.oa.WorkbenchModule.activity.WeekOvertimeActivity.class, form -> {
            click(form, R.id.start_date_layout);
            // Yesterday from 18:00 to 21:00 gives 3 hours.
            pickTime(-1, 18);
            click(form, R.id.end_date_layout);
            pickTime(-1, 21);
            assertEquals("3小时", ((TextView) form.findViewById(R.id.duration_tv)).getText().toString());
            click(form, R.id.submit_tv);
            // The calculation method is required even with the times set.
            assertEquals("请选择计算方式", toast());
            click(form, R.id.select_type_layout);
            dialogPick("调休");
            type(form, R.id.description_et, "上线保障");
            click(form, R.id.submit_tv);
            assertEquals("提交成功", toast());
        });
        String stored = server.documents("overtime");
        // The chosen method is stored as its code, and the duration as the number 3. creatorId is
        // the member's user id.
        assertTrue(stored, stored.contains("\"method\":\"sabbatical\"") && stored.contains("\"reason\":\"上线保障\"")
                && stored.contains("\"duration\":3") && stored.contains("\"creatorId\":\"U1002\""));
    }

    @Test
    public void applyToGoOut() {
        login(MEMBER, "Member@123");
        applyWith("外出", com.tellavo.oa.WorkbenchModule.activity.GoOutActivity.class, form -> {
            click(form, R.id.submit_tv);
            // The start time is the first rule checked.
            assertEquals("请选择外出开始时间", toast());
            click(form, R.id.start_date_layout);
            // Today from 14:00 to 16:00 gives 2 hours.
            pickTime(0, 14);
            click(form, R.id.end_date_layout);
            pickTime(0, 16);
            assertEquals("2小时", ((TextView) form.findViewById(R.id.duration_tv)).getText().toString());
            type(form, R.id.description_et, "去甲方送资料");
            click(form, R.id.submit_tv);
            assertEquals("提交成功", toast());
        });
        String stored = server.documents("goout");
        assertTrue(stored, stored.contains("\"reason\":\"去甲方送资料\"") && stored.contains("\"duration\":2")
                && stored.contains("\"processStatus\":\"PENDING_REVIEW\""));
    }

    // ------------------------------------------------------------------

    /** Scrolls a list to the row that shows the text and returns that row's view. */
    private View rowWith(Activity screen, RecyclerView rv, String text) {
        // Scrolls forward three positions at a time and lays out after each step.
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos += 3) {
            rv.scrollToPosition(pos);
            relayout(screen);
            // Only the list's direct children are searched, so the row view itself is returned.
            for (int c = 0; c < rv.getChildCount(); c++)
                if (findAny(rv.getChildAt(c), text) != null) return rv.getChildAt(c);
        }
        // Fails the test when no bound row ever shows the text.
        throw new AssertionError("no row shows " + text);
    }

    private String keyMenuGrid(MainActivity main) {
        StringBuilder out = new StringBuilder();
        // collect keeps visible texts only, so the grid reads as tile labels in order.
        collect(main.findViewById(R.id.key_menu_recycler_view), out);
        return out.toString();
    }

    @Test
    public void editKeyMenuAddReorderRemoveSave() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        relayout(main);
        // The starting key menu, with the add tile last.
        assertEquals("考勤打卡|公告中心|项目报备|项目合同|收款登记|物料验收|添加|", keyMenuGrid(main));
        clickText(main, "添加");
        pick(main, com.tellavo.oa.WorkbenchModule.activity.SetKeyMenuActivity.class, set -> {
            // search: the matching menus with their state
            type(set, R.id.search_et, "物料");
            relayout(set);
            StringBuilder found = new StringBuilder();
            collect(set.findViewById(R.id.search_list_view), found);
            // Each search result gives its name followed by its state: 已添加 when it is in the key
            // menu, 添加 when it is not. No unrelated menu is listed.
            assertTrue(found.toString(), found.toString().contains("|物料验收|已添加|物料入库|添加|") && !found.toString().contains("项目"));
            // add from the search results
            click(rowWith(set, set.findViewById(R.id.search_list_view), "物料入库").findViewById(R.id.add_iv));
            assertEquals("添加成功", toast());
            // The row is found again after the click, because rebinding can give it a different
            // view.
            assertEquals("已添加", ((TextView) rowWith(set, set.findViewById(R.id.search_list_view), "物料入库").findViewById(R.id.add_tv)).getText().toString());
            // Clearing the search shows the category list again.
            type(set, R.id.search_et, "");
            // add from the category list
            View row = rowWith(set, set.findViewById(R.id.menu_list_view), "成本概览");
            click(row.findViewById(R.id.add_tv));
            assertEquals("添加成功", toast());
            assertEquals("已添加", ((TextView) rowWith(set, set.findViewById(R.id.menu_list_view), "成本概览").findViewById(R.id.add_tv)).getText().toString());

            // setting_tv opens the key-menu editor with the current list.
            click(set, R.id.setting_tv);
            pick(set, com.tellavo.oa.WorkbenchModule.activity.EditKeyMenuActivity.class, edit -> {
                RecyclerView rv = edit.findViewById(R.id.recycler_view);
                relayout(edit);
                String listed = texts(edit);
                // The two menus added are appended after the existing six.
                assertTrue(listed, listed.contains("考勤打卡|公告中心|项目报备|项目合同|收款登记|物料验收|物料入库|成本概览|"));
                // drag the first row below the second, then delete 项目合同
                ((com.chad.library.adapter.base.BaseItemDraggableAdapter<?, ?>) ((com.yanzhenjie.recyclerview.SwipeRecyclerView) rv).getOriginAdapter()).onItemDragMoving(
                        rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
                // relayout redraws the rows after the move.
                relayout(edit);
                // The delete is found by text, since the move changed the row positions.
                click(rowWith(edit, rv, "项目合同").findViewById(R.id.delete_iv));
                relayout(edit);
                click(edit, R.id.submit_tv);
                assertEquals("保存成功", toast());
                assertTrue(edit.isFinishing());
            });
        });
        relayout(main);
        // The first two swapped places and 项目合同 is gone; the two new menus sit before the add
        // tile.
        assertEquals("公告中心|考勤打卡|项目报备|收款登记|物料验收|物料入库|成本概览|添加|", keyMenuGrid(main));
        // the stand-in kept the new order: a fresh Workbench shows it
        MainActivity again = start(MainActivity.class);
        relayout(again);
        assertEquals("公告中心|考勤打卡|项目报备|收款登记|物料验收|物料入库|成本概览|添加|", keyMenuGrid(again));
    }

    // ------------------------------------------------------------------

    /** Clicks the nearest clickable view around a text inside a part of the screen. */
    private void clickIn(View part, String text) {
        View view = findAny(part, text);
        assertNotNull("shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    private void pickCity(Activity form, String city) {
        pick(form, com.tellavo.oa.WorkbenchModule.activity.SelectCityActivity.class, picker -> {
            relayout(picker);
            RecyclerView list = picker.findViewById(R.id.city_recycler_view);
            // Clicking a city closes the picker, which the next line checks.
            clickIn(rowWith(picker, list, city), city);
            assertTrue(picker.isFinishing());
        });
    }

    /** Fills a trip row: today to today, from one city to another. */
    private void trip(Activity form, int at, String from, String to) {
        RecyclerView rows = form.findViewById(R.id.recycler_view);
        relayout(form);
        // Both date dialogs are confirmed as they open, so the trip runs today to today.
        for (int id : new int[]{R.id.start_date_layout, R.id.end_date_layout}) {
            click(rows.getChildAt(at).findViewById(id));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));
        }
        click(rows.getChildAt(at).findViewById(R.id.departure_city_layout));
        pickCity(form, from);
        // The form is laid out after each return, because the rows may have been rebound.
        relayout(form);
        click(rows.getChildAt(at).findViewById(R.id.destination_city_layout));
        pickCity(form, to);
        relayout(form);
    }

    @Test
    public void applyForBusinessTripWithCitiesAndPeers() {
        login(MEMBER, "Member@123");
        applyWith("出差", com.tellavo.oa.WorkbenchModule.activity.OnBusinessActivity.class, form -> {
            click(form, R.id.submit_tv);
            // The first rule names the trip by its position: trip 1 needs a start time.
            assertEquals("请选择行程1的开始时间", toast());
            relayout(form);
            RecyclerView rows = form.findViewById(R.id.recycler_view);
            // Train and round trip are chosen on the first trip before its other fields.
            click(rows.getChildAt(0).findViewById(R.id.train_rb));
            click(rows.getChildAt(0).findViewById(R.id.from_rb));
            trip(form, 0, "杭州市", "深圳市");
            // The choices survive the date and city pickers.
            assertTrue(((android.widget.RadioButton) rows.getChildAt(0).findViewById(R.id.train_rb)).isChecked());
            assertTrue(((android.widget.RadioButton) rows.getChildAt(0).findViewById(R.id.from_rb)).isChecked());
            click(form, R.id.add_layout);
            trip(form, 1, "深圳市", "杭州市");
            StringBuilder trip = new StringBuilder();
            collect(rows.getChildAt(0), trip);
            // Row 0 shows its number, then the departure and destination cities.
            assertTrue(trip.toString(), trip.toString().contains("|1|杭州市|深圳市|"));

            click(form, R.id.select_staff_layout);
            pick(form, com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity2.class, picker -> {
                relayout(picker);
                // The picker lists the company's departments with member counts.
                assertTrue(texts(picker), texts(picker).contains("杭州示例建设有限公司|总经办|1人|工程部|1人|财务部|1人|"));
                type(picker, R.id.search_et, "王");
                relayout(picker);
                RecyclerView found = picker.findViewById(R.id.search_recycler_view);
                assertEquals(1, found.getAdapter().getItemCount());
                click(found.getChildAt(0).findViewById(R.id.checkbox_layout));
                click(picker, R.id.submit_tv);
            });
            // The picked peer's name appears in the first staff slot.
            assertEquals("王财务", ((TextView) form.findViewById(R.id.staff1_name_tv)).getText().toString());
            type(form, R.id.description_et, "深圳项目考察");
            click(form, R.id.submit_tv);
            assertEquals("提交成功", toast());
        });
        String stored = server.documents("businesstrip");
        // Cities are stored as codes, and totalDuration 2 is two one-day trips. The peer is stored
        // as its user id.
        assertTrue(stored, stored.contains("\"departureCityCode\":\"330100\"") && stored.contains("\"targetCityCode\":\"440300\"")
                && stored.contains("\"transportation\":\"train\"") && stored.contains("\"peerIds\":\"U1003\"")
                && stored.contains("\"reason\":\"深圳项目考察\"") && stored.contains("\"totalDuration\":2")
                && stored.contains("\"oneWayRoundTrip\":\"round_trip\""));
        // the approver's inbox row shows the trip's first and last day; its detail both rows by city (the first's transport and
        // round trip as the form's words), the flow and the decision
        logout();
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.approval_pending_layout);
        ApprovalListActivity list = next(main, ApprovalListActivity.class);
        // Today in the same format the inbox uses for a trip's days.
        String day = com.tellavo.oa.common.utils.DateUtils.parse("yyyy-MM-dd 00:00:00", System.currentTimeMillis());
        // The inbox row shows the first and last day and the total of 2 days.
        assertTrue(pageTexts(list, 1), pageTexts(list, 1).contains("出差申请|待审批|" + day + "|" + day + "|2天|"));
        clickRow(list, 1, "出差申请");
        String detail = texts(next(list, ApprovalDetailActivity.class));
        assertTrue(detail, detail.contains("李成员|待审批|") && detail.contains("|行程1|" + day + "|" + day + "|1天|杭州市|深圳市|交通工具|火车|单程/往返|往返|")
                && detail.contains("|行程2|" + day + "|" + day + "|1天|深圳市|杭州市|") && detail.contains("部门负责人审批|") && detail.endsWith("|拒绝|同意|"));
    }

    @Test
    public void businessTripKeepsOnlyTheTransportationPickedLast() {
        login(MEMBER, "Member@123");
        applyWith("出差", com.tellavo.oa.WorkbenchModule.activity.OnBusinessActivity.class, form -> {
            relayout(form);
            RecyclerView rows = form.findViewById(R.id.recycler_view);
            click(rows.getChildAt(0).findViewById(R.id.train_rb));
            // Choosing another mode after train replaces the earlier choice.
            click(rows.getChildAt(0).findViewById(R.id.transportation_other_rb));
            trip(form, 0, "杭州市", "深圳市");
            assertTrue(((android.widget.RadioButton) rows.getChildAt(0).findViewById(R.id.transportation_other_rb)).isChecked());
            type(form, R.id.description_et, "深圳项目考察");
            click(form, R.id.submit_tv);
            assertEquals("提交成功", toast());
        });
        String stored = server.documents("businesstrip");
        // Only otherTransportation is stored, with no transportation field.
        assertTrue(stored, stored.contains("\"otherTransportation\":\"other\"") && !stored.contains("\"transportation\""));
    }

    // ------------------------------------------------------------------

    @Test
    public void noticePickersCoverMembersDepartmentsSearch() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.notice_list_iv);
        com.tellavo.oa.MessageModule.activity.NoticeListActivity notices = next(main, com.tellavo.oa.MessageModule.activity.NoticeListActivity.class);
        click(notices, R.id.add_iv);
        // The intent started for a result is peeked and reused, so CreateNoticeActivity starts
        // with the extras the list gave it.
        Intent toCreate = shadowOf(notices).getNextStartedActivityForResult().intent;
        com.tellavo.oa.MessageModule.activity.CreateNoticeActivity create = start(com.tellavo.oa.MessageModule.activity.CreateNoticeActivity.class, toCreate);
        type(create, R.id.title_et, "消防演练通知");
        ((TextView) create.findViewById(R.id.content_tv)).setText("周五下午三点消防演练");
        click(create, R.id.next_tv);
        pick(create, com.tellavo.oa.MessageModule.activity.NoticeSettingActivity.class, setting -> {
            // cover: a template from the stand-in, with its banner text edited
            click(setting, R.id.select_cover_layout);
            // The template option opens the cover picker.
            dialogPick("从封面模板选择(推荐)");
            pick(setting, com.tellavo.oa.WorkbenchModule.activity.SelectCoverActivity.class, cover -> {
                relayout(cover);
                RecyclerView covers = cover.findViewById(R.id.recycler_view);
                // Two templates are offered, and the second one is picked.
                assertEquals(2, size(covers));
                click(covers.getChildAt(1));
                type(cover, R.id.title_et, "演练");
                click(cover, R.id.submit_tv);
                assertTrue(cover.isFinishing());
            });
            relayout(setting);
            assertTrue(texts(setting), texts(setting).contains("|封面|演练|"));

            // members: a user found by search, and a whole department
            click(setting, R.id.permission_switch);
            // Switching permission on shows the member selection.
            click(setting, R.id.select_member_layout);
            pick(setting, com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity.class, members -> {
                relayout(members);
                assertTrue(texts(members), texts(members).contains("杭州示例建设有限公司|总经办|1人|工程部|1人|财务部|1人|"));
                click(members, R.id.search_layout);
                pick(members, com.tellavo.oa.WorkbenchModule.activity.SearchMemberActivity.class, search -> {
                    type(search, R.id.search_et, "李");
                    relayout(search);
                    RecyclerView found = search.findViewById(R.id.recycler_view);
                    assertEquals(1, found.getAdapter().getItemCount());
                    assertTrue(texts(search), texts(search).contains("李成员|工程部|"));
                    // One member is ticked in the search screen, and closing it returns the pick.
                    click(found.getChildAt(0).findViewById(R.id.checkbox_layout));
                });
                relayout(members);
                // The summary counts the searched member.
                assertTrue(texts(members), texts(members).contains("已选择：1人"));
                RecyclerView deps = members.findViewById(R.id.department_recycler_view);
                click(rowWith(members, deps, "财务部").findViewById(R.id.checkbox_layout));
                // A whole department is counted apart from members.
                assertTrue(texts(members), texts(members).contains("已选择：1人，1个部门"));
                click(members, R.id.submit_tv);
            });
            relayout(setting);
            assertTrue(texts(setting), texts(setting).contains("|选择人员|1人，1个部门|"));
            click(setting, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        String stored = server.documents("desk/notice");
        // A department is stored as type 1 and a member as type 2, each with its id. The cover is
        // stored as its path and the edited title.
        assertTrue(stored, stored.contains("\"title\":\"消防演练通知\"") && stored.contains("\"coverUrl\":\"oss/covers/cover2.png\",\"coverTitle\":\"演练\"")
                && stored.contains("{\"type\":1,\"memberId\":\"D103\"") && stored.contains("{\"type\":2,\"memberId\":\"U1002\""));
    }

    @Test
    public void memberPickerSelectAllOffDropsAPickMadeInsideADepartment() {
        loginAdmin();
        com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity members = start(com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity.class);
        relayout(members);
        // Clicking the row's content, not its checkbox, opens the department's staff list.
        click(rowWith(members, members.findViewById(R.id.department_recycler_view), "工程部").findViewById(R.id.content_layout));
        relayout(members);
        // The first member inside that department is ticked.
        click(((RecyclerView) members.findViewById(R.id.staff_recycler_view)).getChildAt(0).findViewById(R.id.checkbox_layout));
        // Back returns to the department list with the pick kept.
        members.onBackPressed();
        click(members, R.id.check_all_layout);
        // Select-all counts all three departments.
        assertTrue(texts(members), texts(members).contains("已选择：3个部门"));
        click(members, R.id.check_all_layout);
        // Turning select-all off clears the member picked inside the department too, leaving 0
        // people.
        assertTrue(texts(members), texts(members).contains("已选择：0人"));
    }
}
