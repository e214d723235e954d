/*
 * Robolectric tests for notices. They check the notice list order and the pin and delete actions
 * under admin and member permissions, and create and edit a notice with media, a cover and chosen
 * visibility. They also open a notice's detail from the list and from its announcement message,
 * and check the required fields. Each job logs in, reaches the list through the main screen's
 * notice icon, and checks its results both on screen and in the server's `desk/notice` collection.
 * The helpers find list rows and dialog options by their text, read stored notices back as JSON,
 * and write small files into the app's cache directory.
 */
package com.tellavo.oa.MessageModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.MessageModule.activity.CreateNoticeActivity;
import com.tellavo.oa.MessageModule.activity.NoticeDetailActivity;
import com.tellavo.oa.MessageModule.activity.NoticeListActivity;
import com.tellavo.oa.MessageModule.activity.NoticeMsgListActivity;
import com.tellavo.oa.MessageModule.activity.NoticeSettingActivity;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.SelectCoverActivity;
import com.tellavo.oa.WorkbenchModule.activity.SelectMemberActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class NoticeJobsTest extends AppTestBase {


    /** Job 6: the notice list, pinned first; pin and delete for the admin, neither for a member. */
    @Test
    public void noticeListPinAndDeleteUnderPermissions() {
        loginAdmin();
        NoticeListActivity list = noticeList();
        String shown = texts(list);
        // Comparing the positions of two titles in the joined text checks their order; before any
        // change, the holiday notice is listed above the safety-month notice.
        assertTrue(shown, shown.indexOf("关于劳动节放假安排的通知") < shown.indexOf("安全生产月活动通知"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_layout).getVisibility());

        // `more` opens the row's item menu, and `clickInDialog` then picks an option from the
        // dialog it shows.
        more(list, "安全生产月活动通知");
        clickInDialog("置顶");
        assertTrue(server.documents("desk/notice"), notice("NT1002").contains("\"top\":true"));
        shown = texts(list);
        // Both pinned now: the newer one comes first.
        assertTrue(shown, shown.indexOf("安全生产月活动通知") < shown.indexOf("关于劳动节放假安排的通知"));

        more(list, "关于劳动节放假安排的通知");
        clickInDialog("删除");
        // A deleted notice must be gone both from the stored collection and from the list on
        // screen.
        assertFalse(server.documents("desk/notice").contains("NT1001"));
        assertFalse(texts(list).contains("关于劳动节放假安排的通知"));

        // A member has none of the notice permissions: no add button, no item menu.
        SharedPreferencesManager.getInstance().clearUser();
        login("13800000002", "Member@123");
        NoticeListActivity memberList = start(NoticeListActivity.class);
        assertTrue(texts(memberList).contains("安全生产月活动通知"));
        assertEquals(View.GONE, memberList.findViewById(R.id.add_layout).getVisibility());
        // The more icon is INVISIBLE rather than GONE, so the row keeps its layout while offering
        // no menu.
        assertEquals(View.INVISIBLE, row(memberList, "安全生产月活动通知").findViewById(R.id.more_iv).getVisibility());
    }

    /**
     * Job 7: publish a notice with text, a picture and a video, a template cover, pinned and seen by
     * all; then edit it with an own cover, seen by a picked department and user only.
     */
    @Test
    public void createPublishAndEditNotice() throws Exception {
        loginAdmin();
        NoticeListActivity list = noticeList();
        // The picture is a real PNG; the video is just 2048 zero bytes with an `.mp4` name.
        File picture = picture("site.png");
        File video = file("walk.mp4");
        click(list, R.id.add_iv);
        pick(list, CreateNoticeActivity.class, create -> {
            type(create, R.id.title_et, "项目安全检查通知");
            type(create, R.id.content_tv, "本周五对各项目进行安全检查。");
            // The counter shows the content length: the sentence typed above is 13 characters plus
            // its full stop, which gives 14.
            assertEquals("14", ((TextView) create.findViewById(R.id.text_count_tv)).getText().toString());
            RecyclerView media = create.findViewById(R.id.recycler_view);
            // The last child of the media list is the add tile, which opens the media selector.
            click(media.getChildAt(media.getChildCount() - 1).findViewById(R.id.image_root_layout));
            pick(create, SelectMediaActivity.class, select -> {
                ArrayList<LocalMediaBean> chosen = new ArrayList<>();
                chosen.add(new LocalMediaBean(picture.getPath()));
                chosen.add(new LocalMediaBean(video.getPath()));
                // The selector's result is set and the selector finished directly, with the chosen
                // items as a list extra under `listBean`.
                select.setResult(Activity.RESULT_OK, new Intent().putExtra("listBean", chosen));
                select.finish();
            });
            // Two media and the add tile; the picture shows no video mark.
            assertEquals(3, media.getAdapter().getItemCount());
            assertFalse(media.getChildAt(0).findViewById(R.id.play_iv).isShown());

            click(create, R.id.next_tv);
            pick(create, NoticeSettingActivity.class, setting -> {
                // The author field is already filled with the company name, so publishing needs no
                // typing here.
                assertEquals("杭州示例建设有限公司", ((TextView) setting.findViewById(R.id.author_et)).getText().toString());
                click(setting, R.id.select_cover_layout);
                clickInDialog("从封面模板选择(推荐)");
                pick(setting, SelectCoverActivity.class, cover -> {
                    RecyclerView covers = cover.findViewById(R.id.recycler_view);
                    // The second template (index 1) is chosen; the stored cover URL checked later
                    // ends in `cover2.png`.
                    click(covers.getChildAt(1));
                    type(cover, R.id.title_et, "安全检查");
                    click(cover, R.id.submit_tv);
                });
                click(setting, R.id.stick_switch);
                // Members picked, then "all" again: the notice stays visible to all.
                click(setting, R.id.permission_switch);
                click(setting, R.id.select_member_layout);
                pick(setting, SelectMemberActivity.class, members -> {
                    click(members, R.id.check_all_layout);
                    click(members, R.id.submit_tv);
                });
                click(setting, R.id.permission_switch);
                // After the second toggle, the label is back to visible to all; the stored notice
                // then has no `designated` set to true.
                assertEquals("全部可见", ((TextView) setting.findViewById(R.id.permission_type_tv)).getText().toString());
                click(setting, R.id.submit_tv);
                waitUntil(setting::isFinishing);
            });
            assertTrue(create.isFinishing());
        });
        // `notice` matches the title here, because the new notice's id is only known once it has
        // been stored.
        String stored = notice("项目安全检查通知");
        assertTrue(stored, stored.contains("\"content\":\"本周五对各项目进行安全检查。\""));
        assertTrue(stored, stored.contains("\"coverUrl\":\"oss/covers/cover2.png\""));
        assertTrue(stored, stored.contains("\"coverTitle\":\"安全检查\""));
        assertTrue(stored, stored.contains("\"top\":true"));
        assertTrue(stored, stored.contains("\"author\":\"杭州示例建设有限公司\""));
        // The regex expects `imgUrl` to hold exactly two comma-separated uploaded paths of the
        // form `oss/A` plus digits plus a file name, one for each chosen media item.
        assertTrue(stored, stored.matches(".*\"imgUrl\":\"oss/A\\d+/[^,\"]+,oss/A\\d+/[^,\"]+\".*"));
        assertFalse(stored, stored.contains("designated\":true"));
        // The new pinned notice must be the first row, with its pin label just before its title.
        assertTrue(texts(list), texts(list).startsWith("返回|公告中心|发布|置顶|项目安全检查通知|"));

        // Edit: a new title, an own cover from the album, visible to picked members.
        more(list, "项目安全检查通知");
        clickInDialog("编辑");
        // Editing reuses the create screen, with an edit heading and the stored title already
        // filled in.
        pick(list, CreateNoticeActivity.class, create -> {
            assertEquals("编辑公告", ((TextView) create.findViewById(R.id.title_tv)).getText().toString());
            assertEquals("项目安全检查通知", ((TextView) create.findViewById(R.id.title_et)).getText().toString());
            type(create, R.id.title_et, "项目安全检查通知（更新）");
            click(create, R.id.next_tv);
            pick(create, NoticeSettingActivity.class, setting -> {
                shadowOf(setting.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
                click(setting, R.id.select_cover_layout);
                clickInDialog("相册");
                // Choosing the album starts an `ACTION_PICK` request; its result then starts a
                // crop request, which the test answers itself.
                ShadowActivity.IntentForResult album = shadowOf(setting).getNextStartedActivityForResult();
                assertEquals(Intent.ACTION_PICK, album.intent.getAction());
                shadowOf(setting).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                settle();
                ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
                assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
                Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The test writes the cropped file to the path the crop request named in
                // `EXTRA_OUTPUT`, so the settings screen finds an image there when the crop result
                // arrives.
                copy(picture, new File(out.getPath()));
                shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
                settle();

                // A single toggle switches from visible to all to visible to picked members only.
                click(setting, R.id.permission_switch);
                assertEquals("指定人员", ((TextView) setting.findViewById(R.id.permission_type_tv)).getText().toString());
                click(setting, R.id.select_member_layout);
                pick(setting, SelectMemberActivity.class, members -> {
                    // Ticking a department's checkbox selects that department, while clicking
                    // another department's content opens it so that a person inside it can be
                    // ticked; together this gives "1人，1个部门".
                    clickInRow(members, "财务部", R.id.checkbox_layout);
                    clickInRow(members, "总经办", R.id.content_layout);
                    clickInRow(members, "张管理", R.id.checkbox_layout);
                    click(members, R.id.submit_tv);
                });
                assertEquals("1人，1个部门", ((TextView) setting.findViewById(R.id.select_member_tv)).getText().toString());
                click(setting, R.id.submit_tv);
                waitUntil(setting::isFinishing);
            });
        });
        String edited = notice("项目安全检查通知（更新）");
        // The serialised text up to its first comma is the first field of each object; the two
        // must match, so the edit changed the same stored record.
        assertEquals(stored.substring(0, stored.indexOf(',')), edited.substring(0, edited.indexOf(',')));
        // The collection must hold exactly three notices, so the edit did not add a new one.
        assertEquals(1, com.google.gson.JsonParser.parseString(server.documents("desk/notice")).getAsJsonArray().size() - 2);
        // An own cover is uploaded, so its URL is an `oss/A` path instead of a template.
        assertTrue(edited, edited.matches(".*\"coverUrl\":\"oss/A\\d+/.*"));
        assertTrue(edited, edited.contains("\"designated\":true"));
        assertTrue(edited, edited.contains("\"designatedIds\":[{"));
        assertTrue(edited, edited.matches(".*\"imgUrl\":\"oss/A\\d+/[^,\"]+,oss/A\\d+/[^,\"]+\".*"));
        assertTrue(texts(list), texts(list).contains("项目安全检查通知（更新）"));
        // Seen by the chosen 财务部's 王财务; not by 李成员 (工程部): no notice, no message, no detail.
        String id = com.google.gson.JsonParser.parseString(edited).getAsJsonObject().get("id").getAsString();
        // The first pass logs in a member outside the picked department, and the second a user
        // inside it. The list, the message list and a direct detail call must all agree: hidden
        // with code 400, or shown with code 200.
        for (boolean chosen : new boolean[]{false, true}) {
            login(chosen ? "13800000003" : "13800000002", chosen ? "Finance@123" : "Member@123");
            assertEquals(chosen, texts(start(NoticeListActivity.class)).contains("项目安全检查通知（更新）"));
            assertEquals(chosen, texts(start(NoticeMsgListActivity.class)).contains("项目安全检查通知"));
            // The detail call goes straight through the Retrofit client and blocks on the first
            // emission to read its response code.
            assertEquals(chosen ? 200 : 400, RetrofitHelper.getClient().create(MsgApi.class).getNoticeDetail(id).blockingFirst().getCode());
        }
    }

    /** Job 8: a notice opens its detail from the list and from its announcement message. */
    @Test
    public void noticeDetailFromListAndMessage() {
        loginAdmin();
        NoticeListActivity list = noticeList();
        // Clicking a row's content area opens that notice's detail.
        click(row(list, "关于劳动节放假安排的通知").findViewById(R.id.content_layout));
        NoticeDetailActivity detail = next(list, NoticeDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("关于劳动节放假安排的通知|行政部|"));
        assertTrue(shown, shown.contains("5月1日至5月5日放假，共5天。"));

        // The seeded announcement message shares its id with a stored notice, so opening it shows
        // that notice.
        server.setSeed("messages", "[{\"id\":\"NT1002\",\"tenantId\":\"100001\",\"userId\":null,\"type\":\"ANNOUNCEMENT\","
                + "\"title\":\"安全生产月活动通知\",\"content\":\"六月为安全生产月\",\"createTime\":\"2024-05-28 09:00:00\",\"imgUrl\":\"\",\"readBy\":[]}]");
        NoticeMsgListActivity messages = start(NoticeMsgListActivity.class);
        RecyclerView rv = messages.findViewById(R.id.recycler_view);
        click(rv.getChildAt(0));
        NoticeDetailActivity fromMessage = next(messages, NoticeDetailActivity.class);
        assertTrue(texts(fromMessage), texts(fromMessage).contains("安全生产月活动通知|工程部|"));
        // The detail shows the notice's full content, which is longer than the message's seeded
        // content.
        assertTrue(texts(fromMessage).contains("六月为安全生产月，请各项目部组织安全培训。"));
    }

    /** A notice needs a title, a content and an author's name before anything is sent. */
    @Test
    public void noticeNeedsTitleContentAndAuthor() {
        loginAdmin();
        NoticeListActivity list = noticeList();
        // A snapshot of the collection, compared at the end to show that none of the refused
        // submits stored anything.
        String before = server.documents("desk/notice");
        click(list, R.id.add_iv);
        pick(list, CreateNoticeActivity.class, create -> {
            click(create, R.id.next_tv);
            assertEquals("公告标题不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            type(create, R.id.title_et, "周例会通知");
            click(create, R.id.next_tv);
            assertEquals("公告内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            type(create, R.id.content_tv, "周一上午九点开会。");
            click(create, R.id.next_tv);
            pick(create, NoticeSettingActivity.class, setting -> {
                // Typing an empty string clears the prefilled author, so the next submit is
                // refused.
                type(setting, R.id.author_et, "");
                click(setting, R.id.submit_tv);
                assertEquals("请输入作者署名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                assertFalse(setting.isFinishing());
            });
        });
        assertEquals(before, server.documents("desk/notice"));
    }

    // ------------------------------------------------------------------ helpers

    /** The Workbench's notice icon opens the notice list. */
    private NoticeListActivity noticeList() {
        // Opens the main screen and uses its notice icon, so the list is reached the same way a
        // user reaches it.
        com.tellavo.oa.HomeModule.activity.MainActivity main = start(com.tellavo.oa.HomeModule.activity.MainActivity.class);
        click(main, R.id.notice_list_iv);
        return next(main, NoticeListActivity.class);
    }

    /** Clicks the view id inside the list row that shows the text. */
    private void clickInRow(Activity activity, String text, int id) {
        // Starts at the view showing the text and climbs parents until it reaches the view
        // directly inside a `RecyclerView`, which is the row, then clicks the given id within that
        // row.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        click(view.findViewById(id));
    }

    /**
     * Opens the item menu of the row whose title matches.
     */
    private void more(Activity list, String title) {
        click(row(list, title).findViewById(R.id.more_iv));
    }

    /** The list row that shows a title. */
    private static View row(Activity list, String title) {
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView t = child.findViewById(R.id.title_tv);
            if (t != null && title.contentEquals(t.getText())) return child;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Reads the latest dialog and finds the option's text even if that view is hidden. It then
     * climbs to the nearest ancestor with a click listener, because the text view itself may not
     * handle clicks, and stops at the root if none is found.
     */
    private void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = findAny(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("dialog shows no " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        click(view);
    }

    /** Like find, but also in hidden views. */
    private static View findAny(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAny(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The stored notice with this id or title, as JSON text. */
    private String notice(String key) {
        String all = server.documents("desk/notice");
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(all).getAsJsonArray()) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (key.equals(o.get("id").getAsString()) || o.has("title") && key.equals(o.get("title").getAsString())) return o.toString();
        }
        throw new AssertionError("no notice " + key + " in " + all);
    }

    /**
     * Writes a solid-colour 40 by 20 PNG; PNG is lossless, so the quality value of 100 has no
     * effect.
     */
    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Writes 2048 zero bytes, enough to give the uploaded video a non-empty body.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    /**
     * Creates missing parent folders, replaces any existing file, and turns an `IOException` into
     * a test failure that keeps its cause.
     */
    private static void copy(File from, File to) {
        to.getParentFile().mkdirs();
        try {
            java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
