/*
 * Robolectric tests that walk the start-up journeys through the real activities: launching,
 * SMS-code and password login, registering, resetting a password, first-start consent, joining a
 * company, the main screen, opening push notifications and the update check. Each test builds
 * screens with the inherited helpers (start, next, click, type, pick, settle, login, loginAdmin).
 * It then checks toasts, started activities, SharedPreferences and the account records that server
 * returns. The private helpers at the end read the latest toast, request SMS codes, make the
 * device upload fail, parse stored accounts, decide join applications over HTTP, reach a screen's
 * private popup by reflection and draw QR camera frames.
 */
package com.tellavo.oa.HomeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.MessageModule.fragment.BoardFragment;
import com.tellavo.oa.HomeModule.activity.AppProtocolActivity;
import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.HomeModule.activity.InputInviteCodeActivity;
import com.tellavo.oa.HomeModule.activity.JoinCompanyActivity;
import com.tellavo.oa.HomeModule.activity.JoinFailActivity;
import com.tellavo.oa.HomeModule.activity.JoinSubmitActivity;
import com.tellavo.oa.HomeModule.activity.JoinSucceedActivity;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.HomeModule.activity.PrivacyProtocolActivity;
import com.tellavo.oa.HomeModule.activity.PwLoginActivity;
import com.tellavo.oa.HomeModule.activity.RegisterActivity;
import com.tellavo.oa.HomeModule.activity.ResetPasswordActivity;
import com.tellavo.oa.HomeModule.model.AgreementTextBean;
import com.tellavo.oa.MessageModule.activity.WarningDetailActivity;
import com.tellavo.oa.MessageModule.activity.WarningMsgListActivity;
import com.tellavo.oa.MessageModule.fragment.MessageFragment;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.activity.SettingActivity;
import com.tellavo.oa.UserModule.fragment.MyFragment;
import com.tellavo.oa.WorkbenchModule.fragment.WorkbenchFragment;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.AgreementDialog;
import com.tellavo.oa.common.dialog.common.AppUpdateDialog;
import com.tellavo.oa.common.dialog.common.ShowUpdateDialog;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.PushMessageReceiver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.view.zxing.CaptureActivity;

import cn.jpush.android.api.NotificationMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the start: launch, login, register, password, consent, joining a company, main screen, push, update. */
public class HomeJobsTest extends AppTestBase {


    /**
     * With no stored user, the launcher stays open as the code login and starts nothing; the test
     * then checks the screen each stored user state leads to.
     */
    @Test
    public void launchRoutesByStoredUser() {
        CodeLoginActivity launcher = start(CodeLoginActivity.class);
        assertFalse(launcher.isFinishing());
        assertTrue(texts(launcher).contains("验证码登录"));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // The two login screens replace each other: each link opens the other screen and finishes
        // its own.
        click(launcher, R.id.pw_login_tv);
        PwLoginActivity pwLogin = next(launcher, PwLoginActivity.class);
        assertTrue(launcher.isFinishing());
        click(pwLogin, R.id.code_login_tv);
        next(pwLogin, CodeLoginActivity.class);
        assertTrue(pwLogin.isFinishing());

        // An admin goes straight to the main screen, and the launcher is already finishing once
        // start returns.
        loginAdmin();
        launcher = start(CodeLoginActivity.class);
        assertTrue(launcher.isFinishing());
        next(launcher, MainActivity.class);

        logout();
        // An account with no company lands on the join screen in its first-time form: logout
        // shown, back arrow hidden.
        login("13800000005", "Nobody@123");
        JoinCompanyActivity join = next(start(CodeLoginActivity.class), JoinCompanyActivity.class);
        assertEquals(View.VISIBLE, join.findViewById(R.id.logout_tv).getVisibility());
        assertEquals(View.GONE, join.findViewById(R.id.back_iv).getVisibility());

        logout();
        // An account with a pending application lands on the waiting screen, which names the
        // company applied to.
        login("13800000004", "Apply@123");
        JoinSubmitActivity waiting = next(start(CodeLoginActivity.class), JoinSubmitActivity.class);
        assertTrue(texts(waiting).contains("加入“杭州示例建设有限公司”申请已提交"));
    }

    /**
     * A wrong code is refused without storing a user or leaving the screen; the right code then
     * logs in and uploads the device.
     */
    @Test
    public void smsCodeLoginRefusesAWrongCode() {
        // Set in advance so the consent dialog does not open over the screen.
        SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
        CodeLoginActivity screen = start(CodeLoginActivity.class);
        String code = sendCode(screen, "13800000002");
        click(screen, R.id.accept_layout);

        // Changes only the first digit: to 9, or to 1 if it already is 9. For example, "482913"
        // becomes "982913" and "912345" becomes "112345", so the typed code always differs from
        // the one sent.
        type(screen, R.id.code_et, code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1));
        click(screen, R.id.login_tv);
        assertEquals("验证码错误", toast());
        assertNull(SharedPreferencesManager.getInstance().getUser());
        assertFalse(screen.isFinishing());

        type(screen, R.id.code_et, code);
        click(screen, R.id.login_tv);
        assertEquals("登录成功", toast());
        next(screen, MainActivity.class);
        assertEquals("U1002", SharedPreferencesManager.getInstance().getUser().getUserId());
        assertEquals("13800000002", SharedPreferencesManager.getInstance().read("lastLoginPersonPhone"));
        // The registration id reached the server's record, so uploadJpushInfo found a push id and
        // did not skip the upload.
        assertTrue(stored("13800000002").getAsJsonObject("device").has("registrationId"));
    }

    /**
     * Both login screens must route on even when the device upload cannot reach a server.
     */
    @Test
    public void loginGoesOnWhenTheDeviceUploadFails() {
        SharedPreferencesManager.getInstance().save("isAgreeProtocol", "true");
        CodeLoginActivity screen = start(CodeLoginActivity.class);
        String code = sendCode(screen, "13800000002");
        click(screen, R.id.accept_layout);
        type(screen, R.id.code_et, code);
        // Placed after mApi already exists and just before the login click, so only clients
        // created from here on get the unreachable base URL.
        failDeviceUpload();
        click(screen, R.id.login_tv);
        assertEquals("登录成功", toast());
        next(screen, MainActivity.class);

        logout();
        PwLoginActivity pwLogin = start(PwLoginActivity.class);
        type(pwLogin, R.id.phone_et, "13800000002");
        type(pwLogin, R.id.password_et, "Member@123");
        click(pwLogin, R.id.accept_layout);
        // Called again after logout, so that the password screen's upload also fails.
        failDeviceUpload();
        click(pwLogin, R.id.login_tv);
        assertEquals("登录成功", toast());
        next(pwLogin, MainActivity.class);
    }

    /**
     * Each missing step gives its own toast, and a wrong password stores nothing.
     */
    @Test
    public void passwordLoginKeepsThePhoneAndChecksItsInput() {
        PwLoginActivity screen = start(PwLoginActivity.class);
        type(screen, R.id.phone_et, "13800000002");
        click(screen, R.id.login_tv);
        assertEquals("请输入登录密码", toast());

        type(screen, R.id.password_et, "Member@123");
        click(screen, R.id.login_tv);
        assertEquals("请先阅读并同意服务协议及隐私协议", toast());
        assertNull(SharedPreferencesManager.getInstance().getUser());

        click(screen, R.id.accept_layout);
        type(screen, R.id.password_et, "Wrong@123");
        click(screen, R.id.login_tv);
        assertEquals("账号或密码错误", toast());
        assertNull(SharedPreferencesManager.getInstance().getUser());

        type(screen, R.id.password_et, "Member@123");
        click(screen, R.id.login_tv);
        next(screen, MainActivity.class);
        assertEquals("13800000002", SharedPreferencesManager.getInstance().getUser().getAccount());
        // Password login also records consent, as the code login does.
        assertEquals("true", SharedPreferencesManager.getInstance().read("isAgreeProtocol"));

        logout();
        PwLoginActivity again = start(PwLoginActivity.class);
        // The next password screen starts with the phone of the last successful login, which
        // survives logout.
        assertEquals("13800000002", ((EditText) again.findViewById(R.id.phone_et)).getText().toString());
    }

    /**
     * Registration is opened from the password screen and returns to it; once the new user has
     * been routed on, the login screen finishes too.
     */
    @Test
    public void registerANewAccount() {
        PwLoginActivity login = start(PwLoginActivity.class);
        click(login, R.id.register_tv);
        pick(login, RegisterActivity.class, register -> {
            type(register, R.id.name_et, "周注册");
            type(register, R.id.phone_et, "13800000002");
            click(register, R.id.send_code_tv);
            // A phone that already has an account is refused when it asks for a code.
            assertEquals("该手机号已注册", toast());

            String code = sendCode(register, "13900000009");
            type(register, R.id.code_et, code);
            click(register, R.id.accept_layout);
            click(register, R.id.register_tv);
            assertEquals("注册成功", toast());
            JoinCompanyActivity join = next(register, JoinCompanyActivity.class);
            assertEquals(View.VISIBLE, join.findViewById(R.id.logout_tv).getVisibility());
        });
        assertTrue(login.isFinishing());
        // The new account is now the stored user, and the server kept the name that was entered.
        assertEquals("13900000009", SharedPreferencesManager.getInstance().getUser().getAccount());
        assertEquals("周注册", stored("13900000009").get("realName").getAsString());
    }

    /**
     * From login, the reset screen simply closes; from settings, it also ends the session and
     * leads to password login.
     */
    @Test
    public void resetPasswordFromLoginAndFromSettings() {
        PwLoginActivity login = start(PwLoginActivity.class);
        click(login, R.id.forget_tv);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        resetPassword(reset, "13800000002", "Member@456");
        assertTrue(reset.isFinishing());
        // A reset reached from the login screen starts nothing; the screen only finishes.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals("Member@456", stored("13800000002").get("password").getAsString());

        login("13800000002", "Member@456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.my_view);
        click(main, R.id.setting_layout);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.reset_pw_layout);
        ResetPasswordActivity change = next(setting, ResetPasswordActivity.class);
        resetPassword(change, "13800000002", "Member@789");
        // A change made from settings finishes both settings and the main screen and clears the
        // stored user.
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(SharedPreferencesManager.getInstance().getUser());
        next(change, PwLoginActivity.class);
        assertEquals("Member@789", stored("13800000002").get("password").getAsString());
    }

    /**
     * Disagreeing ends the first start; agreeing keeps the screen open, and after acceptance no
     * new dialog appears.
     */
    @Test
    public void firstStartConsentAndTheAgreementPages() throws Exception {
        CodeLoginActivity first = start(CodeLoginActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof AgreementDialog);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.disagree_tv).performClick();
        settle();
        assertTrue(first.isFinishing());
        // Disagreeing leaves the flag unset, so the next start asks again.
        assertEquals("", SharedPreferencesManager.getInstance().read("isAgreeProtocol"));

        CodeLoginActivity second = start(CodeLoginActivity.class);
        Dialog consent2 = ShadowDialog.getLatestDialog();
        assertTrue(consent2 != consent && consent2.isShowing());
        // The 《服务协议》 in the consent text opens the agreement page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The 100 ms idle above lets the consent text's list lay out so its view holders exist.
        // The scan below then walks item indexes to the first item of type 1 and has no upper
        // bound, so it relies on such an item being present.
        RecyclerView text = consent2.findViewById(R.id.recycler_view);
        int link = 0;
        while (((AgreementTextBean) ((BaseQuickAdapter<?, ?>) text.getAdapter()).getItem(link)).getType() != 1) link++;
        click(text.findViewHolderForAdapterPosition(link).itemView);
        next(second, AppProtocolActivity.class);
        consent2.findViewById(R.id.agree_tv).performClick();
        settle();
        assertFalse(consent2.isShowing());
        assertFalse(second.isFinishing());
        assertEquals("true", SharedPreferencesManager.getInstance().read("isAgreeProtocol"));
        start(CodeLoginActivity.class);
        // A start after acceptance shows no new dialog, so the latest dialog is still the accepted
        // one.
        assertTrue(ShadowDialog.getLatestDialog() == consent2);

        click(second, R.id.user_agreement_tv);
        AppProtocolActivity agreement = next(second, AppProtocolActivity.class);
        // Each agreement page loads its HTML from the app's assets, and the matching file is also
        // checked in the source tree.
        assertEquals("file:///android_asset/userAgreement.htm", shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(new File("src/main/assets/userAgreement.htm").isFile());

        click(second, R.id.privacy_tv);
        PrivacyProtocolActivity privacy = next(second, PrivacyProtocolActivity.class);
        assertEquals("file:///android_asset/privacyProtocol.htm", shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(new File("src/main/assets/privacyProtocol.htm").isFile());
    }

    /**
     * An invalid invite code keeps the input screen open; a valid one files an application with
     * status 0 and stores the tenant id.
     */
    @Test
    public void joinACompanyByInviteCode() {
        login("13800000005", "Nobody@123");
        JoinCompanyActivity join = next(start(CodeLoginActivity.class), JoinCompanyActivity.class);
        click(join, R.id.company_code_layout);
        pick(join, InputInviteCodeActivity.class, input -> {
            type(input, R.id.code_et, "123456");
            click(input, R.id.submit_tv);
            assertEquals("邀请码无效", toast());
            assertFalse(input.isFinishing());

            type(input, R.id.code_et, "100002");
            click(input, R.id.submit_tv);
            JoinSubmitActivity waiting = next(input, JoinSubmitActivity.class);
            assertTrue(texts(waiting).contains("加入“宁波示例工程有限公司”申请已提交"));
        });
        assertTrue(join.isFinishing());
        assertEquals("100002", SharedPreferencesManager.getInstance().getUser().getTenantId());
        JsonObject member = membership("13800000005", "100002");
        assertEquals(0, member.get("userStatus").getAsInt());
    }

    @Test
    public void joinACompanyByQrCode() throws Exception {
        login("13800000005", "Nobody@123");
        JoinCompanyActivity join = next(start(CodeLoginActivity.class), JoinCompanyActivity.class);
        // Camera permission is granted before the scan entry is tapped, so the capture screen can
        // be picked up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(join, R.id.scan_qr_layout);
        int size = 240;
        byte[] blank = new byte[size * size];
        // With every pixel at 0xFF the frame is all white and holds no code, so handleFrame
        // returns false.
        java.util.Arrays.fill(blank, (byte) 0xFF);
        // The frame carries invite code 100001, which is accepted just like a typed code.
        byte[] frame = qrFrame("100001", size);
        pick(join, CaptureActivity.class, scanner -> {
            assertFalse(scanner.handleFrame(blank, size, size));
            assertTrue(scanner.handleFrame(frame, size, size));
            settle();
            JoinSubmitActivity waiting = next(scanner, JoinSubmitActivity.class);
            assertTrue(texts(waiting).contains("加入“杭州示例建设有限公司”申请已提交"));
        });
        assertTrue(join.isFinishing());
        assertEquals("100001", SharedPreferencesManager.getInstance().getUser().getTenantId());
        assertEquals(0, membership("13800000005", "100001").get("userStatus").getAsInt());
    }

    /**
     * Walks one application through a refresh with no change, rejection, resubmission, approval
     * and confirmation, and checks the status the server stores along the way.
     */
    @Test
    public void joinStatesRejectResubmitAcceptConfirm() throws Exception {
        login("13800000004", "Apply@123");
        JoinSubmitActivity waiting = next(start(CodeLoginActivity.class), JoinSubmitActivity.class);
        // A refresh while the application is still pending only shows a toast and keeps the
        // screen.
        click(waiting, R.id.refresh_tv);
        assertEquals("刷新成功", toast());
        assertFalse(waiting.isFinishing());

        // A rejection, sent as applyStatus 2, moves the next refresh to the failure screen.
        adminApprove("U1004", false);
        click(waiting, R.id.refresh_tv);
        JoinFailActivity rejected = next(waiting, JoinFailActivity.class);
        assertTrue(waiting.isFinishing());
        assertTrue(texts(rejected).contains("加入“杭州示例建设有限公司”企业申请已被驳回"));

        // Trying again resubmits the application, so the membership is back at status 0.
        click(rejected, R.id.try_tv);
        waiting = next(rejected, JoinSubmitActivity.class);
        assertEquals(0, membership("13800000004", "100001").get("userStatus").getAsInt());

        adminApprove("U1004", true);
        click(waiting, R.id.refresh_tv);
        JoinSucceedActivity accepted = next(waiting, JoinSucceedActivity.class);
        assertTrue(texts(accepted).contains("恭喜您成为“杭州示例建设有限公司”的新成员"));
        // Confirming the acceptance opens the main screen, and the server then holds status 1.
        click(accepted, R.id.submit_tv);
        next(accepted, MainActivity.class);
        assertTrue(accepted.isFinishing());
        assertEquals(1, membership("13800000004", "100001").get("userStatus").getAsInt());
    }

    /**
     * From the waiting screen a user can log out, cancel the application or, as an existing
     * member, switch back to a company already joined.
     */
    @Test
    public void whileWaitingLogOutCancelOrSwitchCompany() throws Exception {
        login("13800000004", "Apply@123");
        JoinSubmitActivity waiting = next(start(CodeLoginActivity.class), JoinSubmitActivity.class);
        click(waiting, R.id.option_tv);
        // The options popup is read from the screen's private field; popup() also asserts that it
        // is showing.
        click(popup(waiting).getContentView().findViewById(R.id.quit_layout));
        assertNull(SharedPreferencesManager.getInstance().getUser());
        next(waiting, CodeLoginActivity.class);

        login("13800000004", "Apply@123");
        waiting = next(start(CodeLoginActivity.class), JoinSubmitActivity.class);
        click(waiting, R.id.cancel_tv);
        // Confirming the cancel dialog removes every membership and the active tenant id, and logs
        // the user out.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        settle();
        next(waiting, CodeLoginActivity.class);
        assertNull(SharedPreferencesManager.getInstance().getUser());
        assertEquals(0, stored("13800000004").getAsJsonArray("tenants").size());
        assertFalse(stored("13800000004").has("tenantId"));

        // A member of one company waits to join a second and switches back to the first.
        login("13800000002", "Member@123");
        InputInviteCodeActivity input = start(InputInviteCodeActivity.class);
        type(input, R.id.code_et, "100002");
        click(input, R.id.submit_tv);
        waiting = next(input, JoinSubmitActivity.class);
        click(waiting, R.id.option_tv);
        // Adding a company from the popup opens the join screen in its other form: back arrow
        // shown, logout hidden.
        click(popup(waiting).getContentView().findViewById(R.id.add_layout));
        JoinCompanyActivity another = next(waiting, JoinCompanyActivity.class);
        assertEquals(View.VISIBLE, another.findViewById(R.id.back_iv).getVisibility());
        assertEquals(View.GONE, another.findViewById(R.id.logout_tv).getVisibility());
        click(waiting, R.id.option_tv);
        RecyclerView companies = popup(waiting).getContentView().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the layout pass the list holds both companies, and the second row is the one
        // already joined, 100001.
        assertEquals(2, companies.getChildCount());
        click(companies.getChildAt(1).findViewById(R.id.content_layout));
        // The extra idling lets the row click and the switch request finish before the route is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        next(waiting, MainActivity.class);
        assertTrue(waiting.isFinishing());
        assertEquals("100001", SharedPreferencesManager.getInstance().getUser().getTenantId());
        assertEquals("100001", stored("13800000002").get("tenantId").getAsString());
    }

    /**
     * Tabs swap the shown fragment, two back presses exit, and each posted event has its own
     * visible effect.
     */
    @Test
    public void mainScreenTabsBackAndEvents() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.board_view).getVisibility());
        assertTrue(shown(main) instanceof WorkbenchFragment);
        click(main, R.id.message_view);
        assertTrue(shown(main) instanceof MessageFragment);
        click(main, R.id.my_view);
        assertTrue(shown(main) instanceof MyFragment);

        // EventMsg 1005 is posted through RxBus, and settle lets the main screen react before the
        // fragments are inspected.
        RxBus.get().post(new EventMsg(1005, ""));
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof MessageFragment || f instanceof BoardFragment);
        }

        // The first back press only warns; the second one finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出APP", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity other = start(MainActivity.class);
        // Event 1003 ends the session: the screen finishes and the stored user is cleared.
        RxBus.get().post(new EventMsg(1003, ""));
        settle();
        assertTrue(other.isFinishing());
        assertNull(SharedPreferencesManager.getInstance().getUser());

        login("13800000002", "Member@123");
        // The board entry is visible for the admin but hidden for an ordinary member.
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.board_view).getVisibility());
    }

    /**
     * Removing one notice on the server and posting event 1005 makes the workbench reload and show
     * the remaining notice instead.
     */
    @Test
    public void workbenchNoticesDownToOneAfterSeveral() {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        assertTrue(texts(main).contains("安全生产月活动通知"));
        RetrofitHelper.getClient().create(NoticeApi.class).remove("NT1002").blockingFirst();
        RxBus.get().post(new EventMsg(1005, ""));
        settle();
        assertTrue(texts(main).contains("关于劳动节放假安排的通知"));
        assertFalse(texts(main).contains("安全生产月活动通知"));
    }

    /**
     * Opening a notification goes through the launcher when nobody is logged in. Once a user is
     * logged in, it goes through the main screen, which forwards by pageCode.
     */
    @Test
    public void openingAPushNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage warning = new NotificationMessage();
        warning.notificationExtras = "{\"pageCode\":\"12\",\"warningMessageId\":\"WM1001\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, warning);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), intent.getComponent().getClassName());

        loginAdmin();
        new PushMessageReceiver().onNotifyMessageOpened(app, warning);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen that receives the intent opens the warning detail with the id taken from
        // the extras.
        MainActivity main = start(MainActivity.class, intent);
        WarningDetailActivity detail = next(main, WarningDetailActivity.class);
        assertEquals("WM1001", detail.getIntent().getStringExtra("id"));
        assertTrue(texts(detail).contains("合同回款逾期预警"));

        NotificationMessage list = new NotificationMessage();
        list.notificationExtras = "{\"pageCode\":\"03\"}";
        // pageCode "03" selects the message tab and opens the warning list.
        new PushMessageReceiver().onNotifyMessageOpened(app, list);
        main = start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(shown(main) instanceof MessageFragment);
        next(main, WarningMsgListActivity.class);
    }

    /**
     * The offer depends on the version the server returns: none by default, a dismissable offer
     * for type 0 and a forced one for type 1; the forced update downloads the file and starts an
     * install.
     */
    @Test
    public void versionCheckOffersTheUpdateAndDownloadsIt() throws Exception {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        assertNull(updateOffer());

        server.setSeed("version", "{\"privateVersion\":\"2\",\"publicVersion\":\"1.1.0\",\"type\":0,"
                + "\"appUrl\":\"oss/app/oa-release.apk\",\"content\":\"1. 新增功能\"}");
        main = start(MainActivity.class);
        Dialog offer = updateOffer();
        assertTrue(dialogTexts(offer).contains("发现新版本 1.1.0|1. 新增功能"));
        click(offer.findViewById(R.id.cancel_btn));
        assertFalse(offer.isShowing());
        // With the same seed, a dismissed offer is not shown again on the next start of the main
        // screen.
        start(MainActivity.class);
        assertNull(updateOffer());

        server.setSeed("version", "{\"privateVersion\":\"3\",\"publicVersion\":\"2.0.0\",\"type\":1,"
                + "\"appUrl\":\"oss/app/oa-release.apk\",\"content\":\"必须更新\"}");
        main = start(MainActivity.class);
        Dialog forced = updateOffer();
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_btn).getVisibility());
        // The forced dialog ignores the back button and stays showing.
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        click(forced.findViewById(R.id.update_btn));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof AppUpdateDialog && download.isShowing());
        File apk = new File(app().getExternalCacheDir(), "jianggongbang.apk");
        // Waits until the downloaded file on disk has the length of the content the test expects.
        waitUntil(() -> apk.length() == "stand-in apk".length());
        MainActivity host = main;
        // The dialog checks the progress every 500 ms and starts the install once it is complete.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        // The install is a view intent with the package-archive MIME type, and by then the
        // download dialog has closed.
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(download.isShowing());
    }

    // ------------------------------------------------------------------ helpers


    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Text of the most recent toast from the Robolectric shadow; tests read it right after the
     * action that shows it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Keeps the login client on the stand-in and points the signed-in client (the device upload's) at no server. */
    private void failDeviceUpload() {
        RetrofitHelper.clearRetrofit();
        RetrofitHelper.BASE_URL = server.baseUrl();
        RetrofitHelper.getNoAuthClient();
        // Port 1 on loopback normally has nothing listening, so connections made there fail
        // quickly.
        RetrofitHelper.BASE_URL = "http://127.0.0.1:1/api/";
    }

    /** What a logout leaves: no stored user. */
    private static void logout() {
        // Only the stored user goes; lastLoginPersonPhone survives, as
        // passwordLoginKeepsThePhoneAndChecksItsInput shows.
        SharedPreferencesManager.getInstance().clearUser();
    }

    /** Types the phone, asks for a code and returns the code the stand-in sent. */
    private String sendCode(Activity screen, String phone) {
        // The code is read from the server's record rather than from the UI; the toast check first
        // confirms that the request was accepted.
        type(screen, R.id.phone_et, phone);
        click(screen, R.id.send_code_tv);
        assertEquals("验证码已发送", toast());
        return server.smsCode(phone);
    }

    private void resetPassword(ResetPasswordActivity screen, String phone, String password) {
        String code = sendCode(screen, phone);
        type(screen, R.id.code_et, code);
        type(screen, R.id.password_et, password);
        // Asserts that the typed fields enabled the submit button before clicking it.
        assertTrue(screen.findViewById(R.id.submit_tv).isEnabled());
        click(screen, R.id.submit_tv);
        assertEquals("修改成功", toast());
    }

    /** The account the stand-in keeps. */
    private JsonObject stored(String phone) {
        // server.user returns the account as JSON text, which is parsed here so that fields can be
        // checked.
        return JsonParser.parseString(server.user(phone)).getAsJsonObject();
    }

    private JsonObject membership(String phone, String tenantId) {
        // Linear search over the account's tenants array; if nothing matches, an AssertionError
        // names the phone and the tenant.
        for (com.google.gson.JsonElement e : stored(phone).getAsJsonArray("tenants")) {
            if (tenantId.equals(e.getAsJsonObject().get("tenantId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no membership of " + phone + " in " + tenantId);
    }

    /** The admin decides a join application through the stand-in's member-join paths. */
    private void adminApprove(String userId, boolean pass) throws Exception {
        OkHttpClient http = new OkHttpClient();
        MediaType form = MediaType.parse("application/x-www-form-urlencoded");
        // First obtains an admin access token with the password grant, read from data.accessToken
        // in the response.
        Request token = new Request.Builder().url(server.baseUrl() + "blade-auth/oauth/token")
                .post(RequestBody.create(form, "grantType=password&account=13800000001&password=Admin%40123")).build();
        String accessToken;
        try (Response r = http.newCall(token).execute()) {
            accessToken = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
        }
        // The token goes in the g-auth header as a bearer value. applyStatus is 1 to accept and 2
        // to reject, and the body must report code 200.
        Request approve = new Request.Builder().url(server.baseUrl() + "system/tenant-apply/approve")
                .header("g-auth", "bearer " + accessToken)
                .post(RequestBody.create(form, "applyStatus=" + (pass ? 1 : 2) + "&ids=" + userId)).build();
        try (Response r = http.newCall(approve).execute()) {
            assertEquals(200, JsonParser.parseString(r.body().string()).getAsJsonObject().get("code").getAsInt());
        }
    }

    private static PopupWindow popup(JoinSubmitActivity screen) throws Exception {
        // Reflection reaches the private popup field: a missing field throws NoSuchFieldException,
        // and a hidden popup fails the assertion.
        Field f = JoinSubmitActivity.class.getDeclaredField("mChangeCompanyPopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(screen);
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The fragment the main screen shows. */
    private static Fragment shown(MainActivity main) {
        // Returns the single visible BaseFragment, or null when none is visible; a second visible
        // one fails the test.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tellavo.oa.base.BaseFragment && !f.isHidden()) {
                assertNull("two fragments shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The update offer showing, if any. */
    private static Dialog updateOffer() {
        Dialog offer = null;
        // Keeps the last showing ShowUpdateDialog among the shown dialogs, or null if there is
        // none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ShowUpdateDialog && d.isShowing()) offer = d;
        return offer;
    }

    private static String dialogTexts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        // Starts from the window's decor view, so that every text in the dialog is collected.
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Depth-first walk that skips invisible and gone views together with their subtrees. It
        // appends each non-empty text followed by '|', so a title "A" followed by content "B"
        // gives "A|B|".
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A camera preview frame (its luminance plane) showing the QR code of the text. */
    private static byte[] qrFrame(String text, int size) throws Exception {
        // A true (dark) module becomes luminance 0 and every other pixel 0xFF. Rows are stored one
        // after another, so in a 240-pixel frame, pixel x 5, y 2 sits at 2*240+5 = 485.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) frame[y * size + x] = matrix.get(x, y) ? 0 : (byte) 0xFF;
        }
        return frame;
    }
}
