/*
 * Drives the attendance screens end to end, starting from the clock-in tile on the main screen.
 * Each test logs in, seeds an attendance group through `group`, and reaches `ClockInActivity`
 * through `openClockIn` or `clockInLate`. It then clicks through dialogs, legwork, statistics and
 * list pages, and checks two things: the texts those pages show, and the check-ins read back with
 * `checkins`. Location comes from system properties and the date from the default time zone.
 * `forgetLegworkPlace` puts the zone back and clears the district-level properties after each
 * test.
 */
package com.tellavo.oa.WorkbenchModule.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApplyForActivity;
import com.tellavo.oa.WorkbenchModule.activity.CheckStaffStatisticsActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInRoleActivity;
import com.tellavo.oa.WorkbenchModule.activity.DayClockListActivity;
import com.tellavo.oa.WorkbenchModule.activity.GoOutActivity;
import com.tellavo.oa.WorkbenchModule.activity.LeaveActivity;
import com.tellavo.oa.WorkbenchModule.activity.LegworkActivity;
import com.tellavo.oa.WorkbenchModule.activity.OnBusinessActivity;
import com.tellavo.oa.WorkbenchModule.activity.OwnStatisticsMonthActivity;
import com.tellavo.oa.WorkbenchModule.activity.PeriodClockListActivity;
import com.tellavo.oa.WorkbenchModule.activity.ReissueCardActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The attendance jobs, from the Workbench's clock-in tile on. */
public class AttendanceJobsTest extends AppTestBase {


    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after every test, including failed ones, so a shifted zone or a legwork place does not
     * leak into later tests.
     */
    @After
    public void forgetLegworkPlace() {
        TimeZone.setDefault(zone);
        System.clearProperty("oa.location.province");
        System.clearProperty("oa.location.city");
        System.clearProperty("oa.location.district");
    }

    /** The seeded group, working every day, with the given on/off times and outside-check settings. */
    private void group(String on, String off, String outside) {
        // Every group works all seven days, has POS1 and POS2 as its positions, and has absence
        // enabled at the end of the day. The `outside` argument is spliced in just before the
        // closing brace, so it must be empty or begin with a comma. When it repeats a key such as
        // `absentTime` or `attendanceTimeType`, these tests expect the repeated value to take
        // effect.
        server.setSeed("attendanceGroup", "{\"groupName\":\"总部考勤组\",\"attendanceTimeType\":1,\"attendanceTimeTypeName\":\"固定班制\","
                + "\"attendanceTimeTypeDesc\":\"每天 " + on + "-" + off + "\",\"onWorkTime\":\"" + on + "\",\"offWorkTime\":\"" + off + "\","
                + "\"absentTime\":\"23:59:59\",\"setAbsentMinutes\":true,\"workDays\":[1,2,3,4,5,6,7],\"allowExternal\":\"允许在考勤范围外打卡\","
                + "\"enableAdjustment\":true,\"reportAttendance\":\"每月3次\",\"enableFlexibleRules\":false,"
                + "\"positions\":[{\"id\":\"POS1\",\"title\":\"总部大楼\",\"address\":\"浙江省杭州市西湖区示例路1号\",\"latitude\":30.2741,\"longitude\":120.1551,\"accuracy\":300},"
                + "{\"id\":\"POS2\",\"title\":\"一号楼项目部\",\"address\":\"浙江省杭州市上城区示例街8号\",\"latitude\":30.2790,\"longitude\":120.1620,\"accuracy\":200}]"
                + outside + "}");
    }

    private ClockInActivity openClockIn() {
        // Permissions are granted before the main screen starts, so the clock-in screen can locate
        // and open the camera without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        // The path goes through the Workbench tile rather than starting `ClockInActivity`
        // directly, so the extras the main screen passes are exercised too.
        click(main, R.id.clock_in_layout);
        return next(main, ClockInActivity.class);
    }

    /** Plays the system camera: writes a picture where the screen asked and hands back RESULT_OK. */
    private void takePhoto(Activity screen) throws Exception {
        // The screen must have just asked for a result with the capture action; otherwise the
        // assertion on the next line fails.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's first path segment decides the base directory. `external_cache` maps to
        // the external cache dir, and any other segment maps to the internal cache, so the file
        // lands where the screen will read it.
        File dir = out.getPathSegments().get(0).equals("external_cache") ? screen.getExternalCacheDir() : screen.getCacheDir();
        try (FileOutputStream file = new FileOutputStream(new File(dir, out.getLastPathSegment()))) {
            // Writes a 40×30 ARGB bitmap compressed as JPEG at quality 90, which gives the screen
            // a real image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        // The result carries no data intent, so the screen has to rely on the file it named in
        // `EXTRA_OUTPUT`.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    /**
     * Returns the text of one view in the newest dialog. The result is an empty string when there
     * is no dialog, when it is no longer showing, or when the id is missing, so polling in
     * `waitUntil` never hits a null.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view == null ? "" : view.getText().toString();
    }

    /** The check-ins the stand-in stored, last one last. */
    private JsonArray checkins() {
        // Parses the server's `checkins` documents as a JSON array in stored order, which
        // `lastCheckin` and the counting loops depend on.
        return JsonParser.parseString(server.documents("checkins")).getAsJsonArray();
    }

    private JsonObject lastCheckin() {
        JsonArray all = checkins();
        // Requires at least one stored check-in: with an empty array the index is -1 and `get`
        // throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void clockInInsideThenEarlyClockOutWithRemarkAndPhoto() throws Exception {
        loginAdmin();
        // With on-duty at 23:59:59, a punch at any earlier time is not late. The same off-duty
        // time makes the second punch early.
        group("23:59:59", "23:59:59", "");
        ClockInActivity clock = openClockIn();
        assertTrue(texts(clock), texts(clock).contains("已进入打卡范围：总部大楼"));
        assertTrue(texts(clock).contains("上班打卡"));

        click(clock, R.id.clock_in_layout);
        waitUntil(() -> dialogText(R.id.title_tv).equals("上班打卡成功"));
        JsonObject in = lastCheckin();
        // Type 1 is the on-duty punch and type 2 the off-duty punch, as the later assertions in
        // this class also assume.
        assertEquals(1, in.get("checkinType").getAsInt());
        assertFalse(in.get("isOutside").getAsBoolean());
        // The stored latitude equals POS1's coordinates, which matches the range message naming
        // the first position.
        assertEquals(30.2741, in.get("latitude").getAsDouble(), 1e-6);
        // Characters 11 to 16 of the check-in time hold HH:mm, the form the clock page shows next
        // to the punch.
        String time = in.get("checkinTime").getAsString().substring(11, 16);
        assertTrue(texts(clock), texts(clock).contains(time + "已打卡|23:59|未打卡|早退打卡"));

        click(clock, R.id.clock_in_layout);
        // A second punch before the off-duty time opens the early-leave dialog instead of storing
        // straight away.
        assertEquals("早退打卡", dialogText(R.id.title_tv));
        Dialog late = ShadowDialog.getLatestDialog();
        click(late.findViewById(R.id.take_photo_layout));
        // The photo is taken while the dialog stays open, and the remark is then typed into the
        // same dialog before confirming.
        takePhoto(clock);
        ((EditText) late.findViewById(R.id.remark_et)).setText("客户现场提前离开");
        click(late.findViewById(R.id.confirm_tv));
        waitUntil(() -> dialogText(R.id.title_tv).equals("下班打卡成功"));
        JsonObject out = lastCheckin();
        assertEquals(2, out.get("checkinType").getAsInt());
        assertEquals("客户现场提前离开", out.get("description").getAsString());
        assertTrue(out.get("imgUrl").getAsString().length() > 0);
        String offTime = out.get("checkinTime").getAsString().substring(11, 16);
        assertTrue(texts(clock), texts(clock).contains(offTime + "已打卡"));
        assertEquals(View.VISIBLE, clock.findViewById(R.id.early_tv).getVisibility());
        // Once both punches are done, the current-status line is no longer shown, and the
        // early-leave mark is shown instead.
        assertFalse(clock.findViewById(R.id.cur_status_tv).isShown());
    }

    @Test
    public void outsideEveryPositionIsRefusedUnlessLegworkIsAllowed() {
        loginAdmin();
        // Disables outside checking explicitly, so a position outside both ranges cannot be
        // punched at all.
        group("23:59:59", "23:59:59", ",\"enableOutsideCheck\":false");
        // These coordinates lie outside both POS1 (300 m) and POS2 (200 m), so the page reports
        // that the device is out of range.
        System.setProperty("oa.location.lat", "30.2100");
        System.setProperty("oa.location.lng", "120.2100");
        ClockInActivity clock = openClockIn();
        assertTrue(texts(clock), texts(clock).contains("无法打卡|未进入打卡范围"));
        int stored = checkins().size();
        click(clock, R.id.clock_in_layout);
        assertEquals("管理员已关闭外勤打卡", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the stored count is unchanged.
        assertEquals(stored, checkins().size());

        // Reseeds the group with outside checking allowed and reopens the page from the main
        // screen, so the new settings are read.
        group("23:59:59", "23:59:59", ",\"enableOutsideCheck\":true");
        clock = openClockIn();
        assertTrue(texts(clock), texts(clock).contains("外勤打卡|"));
        click(clock, R.id.clock_in_layout);
        Intent legwork = shadowOf(clock).getNextStartedActivityForResult().intent;
        assertEquals(LegworkActivity.class.getName(), legwork.getComponent().getClassName());
        // Extra `clockType` 1 tells the legwork screen that this is an on-duty punch; the default
        // of 0 would make the check fail if the extra were missing.
        assertEquals(1, legwork.getIntExtra("clockType", 0));
    }

    @Test
    public void legworkClockInWithAddressPhotoRemarkThenApprovalPrompt() throws Exception {
        loginAdmin();
        // Requires both a photo and a remark, allows hiding the address, and requires approval, so
        // each of these gates is hit in turn.
        group("23:59:59", "23:59:59", ",\"enableOutsideCheck\":true,\"outsideRequireImg\":true,\"outsideRequireDesc\":true,"
                + "\"outsideAllowHidingAddress\":true,\"outsideRequireApproval\":true,\"outsideApprovalType\":2");
        System.setProperty("oa.location.lat", "30.2100");
        System.setProperty("oa.location.lng", "120.2100");
        System.setProperty("oa.location.address", "浙江省杭州市滨江区某工地");
        // Province, city and district are the parts the hide switch keeps; `forgetLegworkPlace`
        // clears them afterwards.
        System.setProperty("oa.location.province", "浙江省");
        System.setProperty("oa.location.city", "杭州市");
        System.setProperty("oa.location.district", "滨江区");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.clock_in_layout);
        pick(clock, LegworkActivity.class, legwork -> {
            assertTrue(texts(legwork), texts(legwork).contains("浙江省杭州市滨江区某工地|"));
            assertTrue(texts(legwork).contains("拍照（必填）|备注（必填）"));
            click(legwork, R.id.submit_tv);
            // Validation checks the photo first: with neither a photo nor a remark, only the photo
            // prompt appears.
            assertEquals("请先拍照上传", ShadowToast.getTextOfLatestToast());
            click(legwork, R.id.take_photo_layout);
            try {
                // `takePhoto` declares `Exception`, but this lambda cannot throw checked
                // exceptions, so the exception is rethrown as an `AssertionError` to still fail
                // the test.
                takePhoto(legwork);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            click(legwork, R.id.submit_tv);
            assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
            click(legwork, R.id.hide_switch);
            // Hiding the address cuts it down to province, city and district, and that shortened
            // form is what gets stored as `recordAddress`.
            assertTrue(texts(legwork), texts(legwork).contains("浙江省杭州市滨江区|"));
            type(legwork, R.id.remark_et, "项目现场巡检");
            click(legwork, R.id.submit_tv);
            waitUntil(() -> dialogText(R.id.title_tv).equals("打卡成功，待提交审批"));
            // Confirming the approval prompt opens `ApplyForActivity` and finishes the legwork
            // screen, so control returns to the clock page.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
            assertEquals(ApplyForActivity.class.getName(), shadowOf(legwork).getNextStartedActivity().getComponent().getClassName());
            assertTrue(legwork.isFinishing());
        });
        JsonObject in = lastCheckin();
        // A legwork punch is stored as both external and outside, along with its remark and
        // uploaded image.
        assertTrue(in.get("isExternal").getAsBoolean());
        assertTrue(in.get("isOutside").getAsBoolean());
        assertEquals("浙江省杭州市滨江区", in.get("recordAddress").getAsString());
        assertEquals("项目现场巡检", in.get("description").getAsString());
        assertTrue(in.get("imgUrl").getAsString().length() > 0);
        String time = in.get("checkinTime").getAsString().substring(11, 16);
        assertTrue(texts(clock), texts(clock).contains(time + "已打卡"));
        // After returning, the clock page shows the punch time and the legwork mark for it.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.attendance_legwork_tv).getVisibility());
    }

    @Test
    public void clockInAfterTheAbsentTimeShowsTheOnDutyAbsent() {
        loginAdmin();
        // With `absentTime` one second after midnight, any later tap misses the on-duty punch. The
        // punch taken is therefore off-duty, and the on-duty slot shows as absent.
        group("00:00:00", "23:59:59", ",\"absentTime\":\"00:00:01\"");
        ClockInActivity clock = openClockIn();
        View absent = clock.findViewById(R.id.attendance_absence_tv);
        click(clock, R.id.clock_in_layout);
        // The confirm dialog still appears because the off-duty time has not come yet; confirming
        // stores the early punch.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        waitUntil(() -> dialogText(R.id.title_tv).equals("下班打卡成功"));
        assertEquals(2, lastCheckin().get("checkinType").getAsInt());
        assertTrue(absent.isShown());
    }

    @Test
    public void updatingTheOffDutyPunchOnFreeHoursSubmitsIt() {
        loginAdmin();
        // Attendance type 2 replaces the fixed type in the seed. Per the test name, this is the
        // free-hours schedule on which the off-duty punch can be updated.
        group("00:00:00", "23:59:59", ",\"attendanceTimeType\":2");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.clock_in_layout);
        waitUntil(() -> dialogText(R.id.title_tv).equals("上班打卡成功"));
        // Each success dialog is dismissed, so the next `dialogText` poll waits for a fresh dialog
        // rather than matching the old one.
        ShadowDialog.getLatestDialog().dismiss();
        click(clock, R.id.clock_in_layout);
        waitUntil(() -> dialogText(R.id.title_tv).equals("下班打卡成功"));
        ShadowDialog.getLatestDialog().dismiss();
        int stored = checkins().size();

        click(clock, R.id.update_off_duty_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        waitUntil(() -> dialogText(R.id.title_tv).equals("下班打卡成功"));
        // Updating adds one more off-duty record rather than replacing the earlier one, so the
        // count grows by exactly one.
        assertEquals(stored + 1, checkins().size());
        assertEquals(2, lastCheckin().get("checkinType").getAsInt());
    }

    @Test
    public void aFixLostWhileTheLateDialogIsOpenRefusesThePunch() {
        loginAdmin();
        group("00:00:00", "23:59:59", "");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.clock_in_layout);
        Dialog late = ShadowDialog.getLatestDialog();
        // Removing the latitude property while the late dialog is open takes the location fix
        // away.
        System.clearProperty("oa.location.lat");
        // Advancing the main looper by three seconds lets the screen's delayed location work run
        // and see the lost fix before confirm is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int stored = checkins().size();
        click(late.findViewById(R.id.confirm_tv));
        assertEquals("定位失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The punch is refused with a location-failure toast, and nothing new is stored.
        assertEquals(stored, checkins().size());
    }

    @Test
    public void attendanceRulesShowTheGroupAndItsPositions() {
        UserDataBean.DataBean me = loginAdmin();
        // The 09:00–18:00 times show up verbatim in the type description that the rules page
        // prints.
        group("09:00:00", "18:00:00", ",\"enableOutsideCheck\":true");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.role_tv);
        ClockInRoleActivity rules = next(clock, ClockInRoleActivity.class);
        String shown = texts(rules);
        // The rules page starts with the logged-in user's real name, then the group name, its type
        // and the daily times seeded by `group`.
        assertTrue(shown, shown.contains(me.getUserInfo().getUser().getRealName() + "|考勤组：|总部考勤组|考勤类型|固定班制|每天 09:00:00-18:00:00|"));
        assertTrue(shown, shown.contains("补卡规则|每月3次|外勤打卡|允许在考勤范围外打卡|"));
        // `enableFlexibleRules` is false in the seed, so the flexible-rules section must be
        // absent.
        assertFalse(shown, shown.contains("弹性规则"));
        // The positions are listed by address in seeded order, POS1 first.
        assertTrue(shown, shown.contains("打卡地点|浙江省杭州市西湖区示例路1号|浙江省杭州市上城区示例街8号|"));
    }

    @Test
    public void ownStatisticsShowTheDayTheMonthAndHandleAnAbnormalPunch() {
        loginAdmin();
        group("00:00:00", "23:59:59", "");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.clock_in_layout);
        Dialog late = ShadowDialog.getLatestDialog();
        ((EditText) late.findViewById(R.id.remark_et)).setText("地铁延误");
        click(late.findViewById(R.id.confirm_tv));
        waitUntil(() -> dialogText(R.id.title_tv).equals("上班打卡成功"));
        ShadowDialog.getLatestDialog().dismiss();
        String time = lastCheckin().get("checkinTime").getAsString();

        click(clock, R.id.statistics_view);
        String shown = texts(clock);
        // `substring(0, 7)` with dashes turned into dots gives the yyyy.MM month label the
        // statistics page shows.
        assertTrue(shown, shown.contains("|" + time.substring(0, 7).replace('-', '.') + "|"));
        // The day row shows the shift times cut to HH:mm, one punch and 0 hours. It then lists the
        // punch time, the handle link, the district-level place, the remark, and the still-missing
        // off-duty punch.
        assertTrue(shown, shown.contains("当日班次：00:00-23:59；打卡1次，工时0小时|" + time.substring(11, 16) + "|去处理|浙江省杭州市西湖区|地铁延误|未打卡|"));
        assertEquals(View.VISIBLE, clock.findViewById(R.id.on_duty_late_tv).getVisibility());

        Class<?>[] forms = {ReissueCardActivity.class, LeaveActivity.class, OnBusinessActivity.class, GoOutActivity.class};
        // The handler sheet is reopened for each option. Option i must carry the i-th label and
        // start the i-th form: reissue card, leave, business trip, going out.
        for (int i = 0; i < forms.length; i++) {
            click(clock, R.id.on_duty_handler_tv);
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            TextView option = options.getChildAt(i).findViewById(R.id.text_tv);
            assertEquals(new String[]{"补卡审批", "请假审批", "出差审批", "外出审批"}[i], option.getText().toString());
            click(option);
            assertEquals(forms[i].getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
        }

        click(clock, R.id.more_layout);
        OwnStatisticsMonthActivity month = next(clock, OwnStatisticsMonthActivity.class);
        shown = texts(month);
        assertTrue(shown, shown.contains("你好，张管理|总部考勤组|"));
        int lateTimes = 0;
        for (JsonElement c : checkins()) {
            JsonObject o = c.getAsJsonObject();
            // Counts this user's on-duty check-ins in the same month (yyyy-MM- prefix). The month
            // page's late figure must begin with that count.
            if ("U1001".equals(o.get("userId").getAsString()) && o.get("checkinType").getAsInt() == 1
                    && o.get("checkinTime").getAsString().startsWith(time.substring(0, 8))) lateTimes++;
        }
        int[] metrics = {R.id.man_hour_tv, R.id.attendance_day_tv, R.id.rest_tv, R.id.late_tv, R.id.early_tv, R.id.absence_tv,
                R.id.absent_tv, R.id.legwork_tv, R.id.overtime_tv, R.id.ask_for_leave_tv, R.id.on_business_tv, R.id.go_out_tv, R.id.card_reissue_tv};
        // All thirteen metric fields must hold some text, even those this test does not check by
        // value.
        for (int id : metrics) assertTrue(((TextView) month.findViewById(id)).getText().length() > 0);
        assertTrue(shown, ((TextView) month.findViewById(R.id.late_tv)).getText().toString().startsWith(lateTimes + "次，共"));
        // Tapping the late row expands it to list the late days, including today's date.
        click(month, R.id.late_layout);
        assertTrue(texts(month), texts(month).contains(time.substring(0, 10)));
    }

    @Test
    public void monthStatisticsThatFailedToLoadIgnoreARowTap() {
        loginAdmin();
        group("09:00:00", "18:00:00", "");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.statistics_view);
        click(clock, R.id.more_layout);
        // The server is stopped after the month page was requested but before it is taken, so its
        // load fails.
        server.stop();
        OwnStatisticsMonthActivity month = next(clock, OwnStatisticsMonthActivity.class);
        click(month, R.id.late_layout);
        // With no loaded data, tapping the late row must leave its expand box unchecked.
        assertFalse(((android.widget.CheckBox) month.findViewById(R.id.late_expand_cb)).isChecked());
    }

    @Test
    public void ownStatisticsThatFailedToLoadIgnoreTheMonthEntries() {
        loginAdmin();
        group("09:00:00", "18:00:00", "");
        ClockInActivity clock = openClockIn();
        // Stopping the server before statistics load means the own-statistics request fails.
        server.stop();
        click(clock, R.id.statistics_view);
        click(clock, R.id.more_layout);
        // Drains every activity start recorded on the clock page, and checks that none of them is
        // the month page.
        for (Intent started; (started = shadowOf(clock).getNextStartedActivity()) != null; )
            assertFalse(started.getComponent().getClassName().equals(OwnStatisticsMonthActivity.class.getName()));
    }

    /** Clocks in once through the clock-in page (late, as the group starts at midnight) and leaves it open. */
    private ClockInActivity clockInLate() {
        // A start at 00:00:00 makes every punch late, so the late-confirm dialog always appears
        // and is confirmed.
        group("00:00:00", "23:59:59", "");
        ClockInActivity clock = openClockIn();
        click(clock, R.id.clock_in_layout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        waitUntil(() -> dialogText(R.id.title_tv).equals("上班打卡成功"));
        ShadowDialog.getLatestDialog().dismiss();
        return clock;
    }

    /** The texts one page of a screen shows. */
    /** Opens the statistics page, switches it to the team and shows the month. */
    private void teamMonth(ClockInActivity clock) {
        // The own statistics page opens first; the type selector then swaps it for the team view.
        click(clock, R.id.statistics_view);
        click(clock, R.id.select_type_layout);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.team_layout));
        // The 200 ms idle lets the popup close and the team view start loading before `settle`
        // waits for the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        click(clock, R.id.month_rb);
    }

    private static String pageTexts(Fragment page) {
        StringBuilder out = new StringBuilder();
        // Collects from the fragment's root view, so only that page's texts are included, not the
        // whole activity's.
        collect(page.getView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not `VISIBLE` is skipped together with its whole subtree, so hidden rows
        // and sections never reach the output.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each non-empty text is followed by '|'. Assertions therefore match runs such as "a|b|"
        // in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The people who have an on-duty (or outside) check-in stored in the month of the given day. */
    private int peopleInMonth(String day, boolean outsideOnly) {
        Set<String> people = new HashSet<>();
        for (JsonElement c : checkins()) {
            JsonObject o = c.getAsJsonObject();
            // Records without `isOutside` count as inside.
            boolean outside = o.has("isOutside") && o.get("isOutside").getAsBoolean();
            // The first eight characters, yyyy-MM-, pick the month of `day`. The set keeps each
            // user once, however many punches they have.
            if (o.get("checkinTime").getAsString().startsWith(day.substring(0, 8)) && o.get("checkinType").getAsInt() == 1
                    && (!outsideOnly || outside)) people.add(o.get("userId").getAsString());
        }
        return people.size();
    }

    @Test
    public void teamStatisticsForAdminsOnlyWithCountersListsAPersonAndExport() throws Exception {
        // today is a Sunday here: the zone is moved on by whole days (Calendar reads the date in it)
        int toSunday = (8 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) % 7;
        // The zone keeps the current offset plus whole days. On a Monday, DAY_OF_WEEK is 2, so (8
        // − 2) % 7 = 6 days are added; on a Sunday it is (8 − 1) % 7 = 0.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + toSunday * 86_400_000, "Sunday"));
        login("13800000002", "Member@123");
        // A member punches first, so the later team figures include two late people.
        ClockInActivity clock = clockInLate();
        click(clock, R.id.statistics_view);
        // For a member, the expand box is gone, and tapping the type selector opens no popup.
        assertEquals(View.GONE, clock.findViewById(R.id.expand_cb).getVisibility());
        click(clock, R.id.select_type_layout);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        loginAdmin();
        clock = clockInLate();
        String today = lastCheckin().get("checkinTime").getAsString();
        click(clock, R.id.statistics_view);
        assertEquals(View.VISIBLE, clock.findViewById(R.id.expand_cb).getVisibility());
        click(clock, R.id.select_type_layout);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.team_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        assertTrue(texts(clock), texts(clock).startsWith("团队统计|"));
        // After the member's and the admin's late punches, the team day shows 2 clocked in, 2 late
        // and 0 legwork.
        assertEquals("2", ((TextView) clock.findViewById(R.id.clock_in_num_tv)).getText().toString());
        assertEquals("2", ((TextView) clock.findViewById(R.id.day_late_tv)).getText().toString());
        assertEquals("0", ((TextView) clock.findViewById(R.id.day_legwork_tv)).getText().toString());

        click(clock, R.id.clock_in_num_layout);
        DayClockListActivity day = next(clock, DayClockListActivity.class);
        // The day list holds two fragments in order: the clocked-in page at index 0 and the
        // not-clocked-in page at index 1.
        Fragment has = day.getSupportFragmentManager().getFragments().get(0);
        Fragment not = day.getSupportFragmentManager().getFragments().get(1);
        assertTrue(pageTexts(has), pageTexts(has).contains("全部已打卡(2)|正常打卡(0)|迟到(2)|外勤(0)|"));
        assertTrue(pageTexts(has), pageTexts(has).contains("张管理|") && pageTexts(has).contains("李成员|"));
        assertFalse(pageTexts(has), pageTexts(has).contains("王财务"));
        // The legwork filter shows its empty-state line and drops both people, because neither
        // punch was outside.
        clickText(day, "外勤(0)");
        assertTrue(pageTexts(has), pageTexts(has).contains("当日有打卡，但有一次及以上外勤|"));
        assertFalse(pageTexts(has), pageTexts(has).contains("张管理"));
        click(day, R.id.not_clock_rb);
        assertTrue(pageTexts(not), pageTexts(not).contains("王财务|财务部|"));
        assertFalse(pageTexts(not), pageTexts(not).contains("张管理"));

        RecyclerView notList = not.getView().findViewById(R.id.recycler_view);
        // The first not-clocked-in row opens that person's own statistics page.
        click(notList.getChildAt(0));
        CheckStaffStatisticsActivity person = next(day, CheckStaffStatisticsActivity.class);
        assertTrue(texts(person), texts(person).contains("王财务的考勤统计|"));
        // That person has no punch today, so no on-duty time is shown.
        assertFalse(person.findViewById(R.id.on_duty_time_tv).isShown());
        assertTrue(texts(person), texts(person).contains("|王财务|" + today.substring(0, 7).replace('-', '.') + "|"));

        click(clock, R.id.month_rb);
        // Each month figure is the number of distinct people with an on-duty punch this month,
        // with outside punches counted separately, followed by the unit character.
        assertEquals(peopleInMonth(today, false) + "人", ((TextView) clock.findViewById(R.id.month_late_tv)).getText().toString());
        assertEquals(peopleInMonth(today, true) + "人", ((TextView) clock.findViewById(R.id.month_legwork_tv)).getText().toString());
        click(clock, R.id.week_rb);
        long now = System.currentTimeMillis();
        // The week label runs from six days ago, in yyyy.MM.dd, to today, in MM.dd. Because today
        // was made a Sunday, the start is that week's Monday.
        assertEquals(DateUtils.parse("yyyy.MM.dd", now - 6 * 86_400_000L) + "－" + DateUtils.parse("MM.dd", now),
                ((TextView) clock.findViewById(R.id.week_tv)).getText().toString());
        // The first ten characters with dots turned into dashes give Monday in the check-in date
        // format, so plain string comparison orders the dates.
        String monday = ((TextView) clock.findViewById(R.id.week_tv)).getText().toString().substring(0, 10).replace('.', '-');
        Set<String> lateInWeek = new HashSet<>();
        for (JsonElement c : checkins()) {
            String d = c.getAsJsonObject().get("checkinTime").getAsString().substring(0, 10);
            // A ten-character date equal to today's prefix compares below the full `today` time
            // string, so today's punches pass the `<= 0` test.
            if (c.getAsJsonObject().get("checkinType").getAsInt() == 1 && d.compareTo(monday) >= 0 && d.compareTo(today) <= 0)
                lateInWeek.add(c.getAsJsonObject().get("userId").getAsString());
        }
        assertEquals(lateInWeek.size() + "人", ((TextView) clock.findViewById(R.id.week_late_tv)).getText().toString());

        click(clock, R.id.export_layout);
        // Confirming the export dialog copies a link to the clipboard and reports success in a
        // toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) clock.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("www.oa-portal.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void monthLateListShowsTheLateCountAndTheLateMinutes() {
        loginAdmin();
        ClockInActivity clock = clockInLate();
        String month = lastCheckin().get("checkinTime").getAsString().substring(0, 8);
        // the group starts at midnight, so each day's first on-duty check-in is late by its time of day
        Set<String> days = new HashSet<>();
        // A punch at 09:05, for example, adds 9 × 60 + 5 = 545 minutes.
        int minutes = 0;
        for (JsonElement c : checkins()) {
            JsonObject o = c.getAsJsonObject();
            String time = o.get("checkinTime").getAsString();
            // `days.add` returns false for a repeated date, so only the first stored on-duty punch
            // of each day counts.
            if ("U1001".equals(o.get("userId").getAsString()) && o.get("checkinType").getAsInt() == 1
                    && time.startsWith(month) && days.add(time.substring(0, 10)))
                minutes += Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
        }
        teamMonth(clock);
        // the hidden own statistics page has a row of the same id: take the one on the team page
        View team = clock.findViewById(R.id.month_rb);
        while (team.findViewById(R.id.month_late_layout) == null) team = (View) team.getParent();
        // Clicking through the found ancestor reaches the team page's late row, because the
        // activity-wide lookup would return the hidden own-page row first.
        click(team.findViewById(R.id.month_late_layout));
        PeriodClockListActivity late = next(clock, PeriodClockListActivity.class);
        // The row shows the department, the number of late days and the summed minutes computed in
        // the loop above.
        assertTrue(texts(late), texts(late).contains("|张管理|总经办|" + days.size() + "次|共" + minutes + "分钟|"));
    }

    @Test
    public void dayListsOpenedAfterTheMonthTabShowTheDayCounts() {
        loginAdmin();
        group("09:00:00", "18:00:00", "");
        ClockInActivity clock = openClockIn();
        teamMonth(clock);
        // The day tab is selected after the month tab, so the day count read here must come from
        // the day data and not from a leftover month value.
        click(clock, R.id.day_rb);
        String checkedIn = ((TextView) clock.findViewById(R.id.clock_in_num_tv)).getText().toString();

        click(clock, R.id.clock_in_num_layout);
        DayClockListActivity day = next(clock, DayClockListActivity.class);
        Fragment has = day.getSupportFragmentManager().getFragments().get(0);
        // The list's all-clocked-in tab must carry the same count that the statistics page showed.
        assertTrue(pageTexts(has), pageTexts(has).contains("全部已打卡(" + checkedIn + ")|"));
    }
}
