/*
 * Plain unit tests of the shared helpers, plus a few that need Robolectric views:
 * ServiceErrorHandler's success check, number and date formatting, mobile number validation, RxBus
 * delivery bound to a screen's lifecycle, the district dialog's handling of two quick taps, and
 * two uploads running side by side. Each test builds its own input and asserts on the returned
 * value, the view state or the callbacks it receives. The upload test is the only one that waits
 * on work done off the test thread.
 */
package com.tellavo.oa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.PwLoginActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.CityJsonBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.dialog.SelectDistrictDialog;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.ValidationUtils;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CommonRulesTest extends AppTestBase {

    private static BaseResponse response(int code, String subCode, String msg) {
        BaseResponse response = new BaseResponse();
        response.setCode(code);
        response.setSubCode(subCode);
        response.setMsg(msg);
        return response;
    }

    /** The code a failing response turns into (and its message), or "ok". */
    private static String handled(BaseResponse response) {
        try {
            // A false return fails the test instead of counting as a pass, so "ok" means
            // handlerCode returned true.
            assertTrue(ServiceErrorHandler.handlerCode(response));
            return "ok";
        } catch (ServiceException e) {
            return e.getCode() + " " + e.getMsg();
        }
    }

    /**
     * The cases show the rule: the sub-code wins unless it is null, empty or "10000", and then the
     * code decides. So 200 with "29004" fails as 29004, 500 with "10000" fails as 500, and 400
     * with "11001" fails as 11001; only 200 with no sub-code or "10000" passes.
     */
    @Test
    public void handlerCodePassesOnlySuccessAndPrefersTheSubCode() {
        assertEquals("ok", handled(response(200, null, "成功")));
        assertEquals("ok", handled(response(200, "", "成功")));
        assertEquals("ok", handled(response(200, "10000", "成功")));
        assertEquals("29004 无假期余额", handled(response(200, "29004", "无假期余额")));
        assertEquals("401 登录已过期", handled(response(401, null, "登录已过期")));
        assertEquals("500 服务异常", handled(response(500, "10000", "服务异常")));
        assertEquals("11001 未配置审批流程", handled(response(400, "11001", "未配置审批流程")));
        try {
            ServiceErrorHandler.handlerEmptyList(Collections.emptyList());
            fail("an empty list must not pass");
        } catch (ServiceException e) {
            // An empty list is rejected with the fixed code 65538, while a one-element list
            // passes.
            assertEquals(65538, e.getCode());
        }
        assertTrue(ServiceErrorHandler.handlerEmptyList(Collections.singletonList("a")));
    }

    @Test
    public void numberAndDateConversions() {
        assertEquals("2", NumberUtils.numberFormat("0.#", 2.0));
        assertEquals("1.50", NumberUtils.numberFormat("0.00", 1.5));
        // 0.1 + 0.2 is 0.30000000000000004 in double; the "0.##" pattern rounds it to "0.3", and a
        // null value formats as "0".
        assertEquals("0.3", NumberUtils.numberFormat("0.##", 0.1 + 0.2));
        assertEquals("0", NumberUtils.numberFormat("0.#", null));
        assertEquals(new BigDecimal("0.33"), NumberUtils.divide(1, 3, 2));
        assertEquals(new BigDecimal("0.67"), NumberUtils.divide(2, 3, 2));
        // Dividing by zero returns zero rather than throwing, and the other quotients are rounded
        // to the requested scale: 1/3 gives 0.33 and 2/3 gives 0.67.
        assertEquals(0, NumberUtils.divide(5, 0, 2).signum());
        // Values from ten thousand up are shown in units of ten thousand with a "w" suffix, so
        // 25000 becomes "2.5w", and 800 is left as it is.
        assertEquals("2.5w", NumberUtils.getFormatW(25000));
        assertEquals("800", NumberUtils.getFormatW(800));
        // checkInput drops the leading zero and cuts to two decimals without rounding, since 5.678
        // gives "5.67"; a leading dot gets a zero and the second dot is dropped.
        assertEquals("5.67", NumberUtils.checkInput("05.678"));
        assertEquals("0.5", NumberUtils.checkInput(".5."));

        long t = DateUtils.convertTimeToLong("2024-02-28 18:30:45", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2024.02.28 18:30", DateUtils.parse("yyyy.MM.dd HH:mm", t));
        // Empty input, or input that does not match the pattern, gives 0 rather than an exception.
        assertEquals(0, DateUtils.convertTimeToLong("", "yyyy-MM-dd"));
        assertEquals(0, DateUtils.convertTimeToLong("28/02/2024", "yyyy-MM-dd"));
        // setZeroTimeStamp2 moves the time back to midnight of the same day, and setSecondZeroTime
        // clears only seconds and milliseconds.
        assertEquals("2024-02-28 00:00:00", DateUtils.parse("yyyy-MM-dd HH:mm:ss", DateUtils.setZeroTimeStamp2(t)));
        assertEquals("18:30:00.000", DateUtils.parse("HH:mm:ss.SSS", DateUtils.setSecondZeroTime(t)));
        long end = DateUtils.convertTimeToLong("2024-03-01 09:00:00", "yyyy-MM-dd HH:mm:ss");
        // getDays counts both ends, so the same instant gives 1; getHours returns a fraction, and
        // 18:30:45 to 21:00:45 gives 2.5.
        assertEquals(3, DateUtils.getDays(t, end));
        assertEquals(1, DateUtils.getDays(t, t));
        assertEquals(2.5f, DateUtils.getHours(t, DateUtils.convertTimeToLong("2024-02-28 21:00:45", "yyyy-MM-dd HH:mm:ss")), 0.001f);
    }

    @Test
    public void verifyMobileAcceptsOnlyElevenDigitMainlandNumbers() {
        // Accepted numbers are exactly eleven digits starting with 1; a second digit of 2 is
        // refused, as are ten or twelve digits, a letter, a leading space, an empty string and
        // null.
        assertTrue(ValidationUtils.verifyMobile("13800000001"));
        assertTrue(ValidationUtils.verifyMobile("19912345678"));
        assertFalse(ValidationUtils.verifyMobile("12800000001"));
        assertFalse(ValidationUtils.verifyMobile("1380000000"));
        assertFalse(ValidationUtils.verifyMobile("138000000011"));
        assertFalse(ValidationUtils.verifyMobile("1380000000a"));
        assertFalse(ValidationUtils.verifyMobile(" 13800000001"));
        assertFalse(ValidationUtils.verifyMobile(""));
        assertFalse(ValidationUtils.verifyMobile(null));
    }

    @Test
    public void rxBusDeliversToTheOwnerUntilItIsDestroyed() {
        ActivityController<PwLoginActivity> screen = Robolectric.buildActivity(PwLoginActivity.class).setup();
        List<Integer> got = new ArrayList<>();
        // The subscription is tied to the screen and filtered to EventMsg, so the String posted
        // below never reaches it.
        RxBus.get().toObservable(screen.get(), EventMsg.class).subscribe(e -> got.add(e.getMsgType()));
        RxBus.get().post(new EventMsg(1005, "切换企业"));
        RxBus.get().post("not an EventMsg");
        RxBus.get().post(new EventMsg(1007, "审批"));
        assertEquals(java.util.Arrays.asList(1005, 1007), got);
        // destroy() has to follow pause and stop in lifecycle order; afterwards a post must no
        // longer add to the list.
        screen.pause().stop().destroy();
        RxBus.get().post(new EventMsg(1005, "切换企业"));
        assertEquals(2, got.size());
    }

    /** Two provinces tapped within the dialog's 150 ms: the first one is taken, the second is not read against its cities. */
    @Test
    public void districtDialogTakesOneOfTwoQuickTaps() {
        PwLoginActivity screen = Robolectric.buildActivity(PwLoginActivity.class).setup().get();
        SelectDistrictDialog dialog = new SelectDistrictDialog(screen, () -> { });
        dialog.setData(new Gson().fromJson(Tools.getCityJson(), new TypeToken<List<CityJsonBean>>() { }.getType()));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Idling lets the RecyclerView lay out its rows, so getChildAt returns real items.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.content_layout).performClick();   // 浙江省
        // The 50 ms gap falls inside the dialog's 150 ms window, so the second tap comes while the
        // first is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.getChildAt(2).findViewById(R.id.content_layout).performClick();   // 广东省
        // Idling 300 ms runs everything the two taps scheduled before the assertions read the
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("浙江省", ((TextView) dialog.findViewById(R.id.province_cb)).getText().toString());
        // After the first province is taken, the list holds that province's cities (two rows in
        // the bundled city data) instead of the province list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("杭州市", ((TextView) list.getChildAt(0).findViewById(R.id.city_cb)).getText().toString());
    }

    /** A batch upload and a single one started together each report their own files to their own listener. */
    @Test
    public void uploadsStartedTogetherReportToTheirOwnListeners() throws Exception {
        loginAdmin();
        PwLoginActivity screen = Robolectric.buildActivity(PwLoginActivity.class).setup().get();
        List<MediaBean> pictures = new ArrayList<>();
        String[] names = {"a.jpg", "b.jpg", "c.jpg"};
        for (String name : names) {
            File f = new File(screen.getCacheDir(), name);
            // Each picture is 64 zero bytes written to the screen's cache dir, enough for a real
            // file path to upload.
            Files.write(f.toPath(), new byte[64]);
            pictures.add(new MediaBean(MediaBean.MEDIA_IMAGE, f.getPath()));
        }
        // The results are gathered in CopyOnWriteArrayLists, so adds from a callback thread and
        // reads from the test thread do not race.
        List<String> batch = new CopyOnWriteArrayList<>();
        List<String> single = new CopyOnWriteArrayList<>();
        // The first two pictures go as one batch, and the third goes alone through the other
        // overload and listener.
        UploadFileUtil.getInstance().uploadImage(pictures.subList(0, 2), screen, new UploadFileUtil.OnUploadImageListener() {
            @Override
            protected void onUploadDone(String url, String id) {
                batch.add(url);
            }
        });
        UploadFileUtil.getInstance().uploadImage(pictures.get(2).getScalePath(), new UploadFileUtil.OnUploadProcessListener(screen) {
            @Override
            protected void onUploadAttachment(String name, String id) {
                single.add(name);
            }
        });
        // Waiting for two callbacks in total is enough: a correct run gives one batch URL and one
        // single name, and the asserts below catch any mix-up.
        waitUntil(() -> batch.size() + single.size() >= 2);
        assertEquals(1, single.size());
        assertTrue(single.get(0), single.get(0).endsWith("/c.jpg"));
        assertEquals(1, batch.size());
        // Both batch paths must appear in the single URL reported for the batch.
        assertTrue(batch.get(0), batch.get(0).contains("/a.jpg") && batch.get(0).contains("/b.jpg"));
    }
}
