/*
 * Exercises the My tab and the company and member management screens under Robolectric. Tests
 * drive real activities through AppTestBase helpers and check results in two places: on screen
 * through collected texts, and on the server through raw HTTP calls made by call and api. The
 * signed-in session held by SharedPreferencesManager is shared state: user() reads it, and
 * loginAdmin or login must run before any screen that needs it. Helpers find views by their shown
 * text, collect names under RecyclerViews, answer the gallery and crop intents a photo dialog
 * starts, decode the QR bitmap with ZXing and walk the department tree JSON the server returns.
 */
package com.tellavo.oa.UserModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.AppProtocolActivity;
import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.HomeModule.activity.PrivacyProtocolActivity;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.activity.AboutActivity;
import com.tellavo.oa.UserModule.activity.AddDepartmentActivity;
import com.tellavo.oa.UserModule.activity.AddStaffActivity;
import com.tellavo.oa.UserModule.activity.CompanyInfoActivity;
import com.tellavo.oa.UserModule.activity.CompanyInviteCodeActivity;
import com.tellavo.oa.UserModule.activity.CompanyManagementActivity;
import com.tellavo.oa.UserModule.activity.CompanyQrCodeActivity;
import com.tellavo.oa.UserModule.activity.EditDepartmentActivity;
import com.tellavo.oa.UserModule.activity.IdentityCheckActivity;
import com.tellavo.oa.UserModule.activity.InputStaffActivity;
import com.tellavo.oa.UserModule.activity.MemberJoinActivity;
import com.tellavo.oa.UserModule.activity.MemberListActivity;
import com.tellavo.oa.UserModule.activity.MemberManagementActivity;
import com.tellavo.oa.UserModule.activity.MyCompanyActivity;
import com.tellavo.oa.UserModule.activity.MyInfoActivity;
import com.tellavo.oa.UserModule.activity.SearchMemberActivity3;
import com.tellavo.oa.UserModule.activity.SelectDepartmentActivity;
import com.tellavo.oa.UserModule.activity.SelectMemberActivity3;
import com.tellavo.oa.UserModule.activity.SetAvatarActivity;
import com.tellavo.oa.UserModule.activity.SetCompanyNameActivity;
import com.tellavo.oa.UserModule.activity.SetLogoActivity;
import com.tellavo.oa.UserModule.activity.SetNameActivity;
import com.tellavo.oa.UserModule.activity.SettingActivity;
import com.tellavo.oa.UserModule.activity.StaffInfoActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The My tab, profile, companies, settings, and company and member management. The screen
 * is tall so that the Workbench lays out every menu row.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class UserJobsTest extends AppTestBase {

    /**
     * The company name the admin's screens show after loginAdmin, before any switch or rename.
     */
    private static final String COMPANY = "杭州示例建设有限公司";


    /** Job 1: the My tab shows the user, and its header opens the profile. */
    @Test
    public void myTabAndProfile() {
        loginAdmin();
        MainActivity main = myTab();
        // The '|' in the expected text means the two strings sit next to each other, in that
        // order, in the text that texts returns.
        assertTrue(texts(main), texts(main).contains("张管理|" + COMPANY));
        assertTrue(texts(main), texts(main).contains("我的企业|通讯录|设置|关于"));

        click(main, R.id.info_layout);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        String shown = texts(info);
        // The profile must list name, phone, company and department. The screen text is passed as
        // the failure message, so a miss shows what was actually there.
        for (String s : new String[]{"张管理", "13800000001", COMPANY, "总经办"}) assertTrue(shown, shown.contains(s));
    }

    /** Job 2: a picked and cropped photo is uploaded, saved as the avatar and shown on refresh. */
    @Test
    public void changeAvatar() throws Exception {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.info_layout);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        click(info, R.id.avatar_layout);
        SetAvatarActivity avatar = next(info, SetAvatarActivity.class);

        click(avatar, R.id.setting_tv);
        // pickPhoto returns the bytes it wrote as the crop, which are the bytes that should end up
        // uploaded.
        byte[] photo = pickPhoto(avatar);
        // The upload and save finish after pickPhoto returns, so the test polls until the stored
        // session holds a non-empty avatar path.
        waitUntil(() -> !user().getUserInfo().getUser().getAvatar().isEmpty());

        String path = user().getUserInfo().getUser().getAvatar();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the profile and the tab show the picture instead of the name placeholder
        View shown = info.findViewById(R.id.avatar_iv);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.circle_avatar_iv).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.no_avatar_tv).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.avatar_iv).findViewById(R.id.circle_avatar_iv).getVisibility());
        // Bytes are compared as ISO-8859-1 strings, a one-to-one byte-to-char mapping, so equality
        // means identical bytes.
        assertEquals(new String(photo, StandardCharsets.ISO_8859_1), new String(download(path), StandardCharsets.ISO_8859_1));
        // A fresh password login returns the same path, so the server stored the avatar and not
        // just the local session.
        assertEquals(path, call("POST", "blade-auth/oauth/token", "grantType=password&account=13800000001&password=Admin@123", null)
                .getAsJsonObject("data").getAsJsonObject("userInfo").getAsJsonObject("user").get("avatar").getAsString());
    }

    /** Job 3: a refused name keeps the old one; a good one is saved and shown on the profile and the tab. */
    @Test
    public void changeName() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.info_layout);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        click(info, R.id.nickname_layout);
        SetNameActivity name = next(info, SetNameActivity.class);

        // The first input has a space and '!', and the second is 13 characters long. Both get the
        // same charset message, and the input doubles as the assertion message.
        for (String refused : new String[]{"张 管理!", "张管理张管理张管理张管理张"}) {
            type(name, R.id.nickname_et, refused);
            // Clearing toasts first keeps the previous round's toast from passing the check when a
            // click shows none.
            ShadowToast.reset();
            click(name, R.id.submit_tv);
            assertEquals(refused, "昵称只支持中英文、数字,“_”、“-”", ShadowToast.getTextOfLatestToast());
        }
        type(name, R.id.nickname_et, "张");
        click(name, R.id.submit_tv);
        // A single character passes the charset rule but fails the two-character minimum, and the
        // screen stays open.
        assertEquals("最少2个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());

        // An underscore and a digit are allowed. A valid name closes the editor and updates the
        // session, both open screens and what a fresh login returns.
        type(name, R.id.nickname_et, "张新名_2");
        click(name, R.id.submit_tv);
        assertTrue(name.isFinishing());
        assertEquals("张新名_2", user().getUserInfo().getUser().getRealName());
        assertTrue(texts(info), texts(info).contains("张新名_2"));
        assertTrue(texts(main), texts(main).contains("张新名_2"));
        assertEquals("张新名_2", login("13800000001", "Admin@123").getUserInfo().getUser().getRealName());
    }

    /** Job 4: the companies are listed, and a tap on the other one switches to it. */
    @Test
    public void myCompaniesAndSwitch() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.company_layout);
        MyCompanyActivity companies = next(main, MyCompanyActivity.class);
        assertTrue(texts(companies), texts(companies).contains(COMPANY + "|"));
        assertTrue(texts(companies), texts(companies).contains("宁波示例工程有限公司"));

        // Tapping the checkbox area of the other company's row switches the session's tenant id
        // and tenant name.
        clickInRow(companies, "宁波示例工程有限公司", R.id.checkbox_layout);
        assertEquals("100002", user().getTenantId());
        assertEquals("宁波示例工程有限公司", user().getUserInfo().getUser().getTenantName());
        assertTrue(texts(main), texts(main).contains("张管理|宁波示例工程有限公司"));
        // the stand-in keeps the choice for the next login
        assertEquals("100002", login("13800000001", "Admin@123").getTenantId());
    }

    /** Job 5: the other company's info; leaving it needs the SMS code, then the user goes on in the current one. */
    @Test
    public void companyInfoAndLeave() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.company_layout);
        MyCompanyActivity companies = next(main, MyCompanyActivity.class);
        // Tapping the row's text rather than its checkbox opens that company's info instead of
        // switching to it.
        clickText(companies, "宁波示例工程有限公司");
        CompanyInfoActivity info = next(companies, CompanyInfoActivity.class);
        String shown = texts(info);
        // The info screen shows name, id, size range and address.
        for (String s : new String[]{"宁波示例工程有限公司", "100002", "20-49人", "浙江省宁波市鄞州区"}) assertTrue(shown, shown.contains(s));

        click(info, R.id.option_tv);
        // Confirming the dialog leads to a code check screen that shows the phone with its middle
        // digits masked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        IdentityCheckActivity check = next(info, IdentityCheckActivity.class);
        assertTrue(texts(check), texts(check).contains("138****0001"));
        click(check, R.id.send_code_tv);
        // The code is read back from the server after sending, so it must be non-null before it is
        // used.
        String code = server.smsCode("13800000001");
        assertNotNull(code);
        // Types a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(check, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(check, R.id.submit_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The real code from the server is then typed and accepted.
        type(check, R.id.code_et, server.smsCode("13800000001"));
        click(check, R.id.submit_tv);

        // Leaving returns to the main screen with only the first company left, both in the session
        // and in a fresh login.
        assertNotNull(next(check, MainActivity.class));
        assertEquals("100001", user().getTenantId());
        assertEquals(1, user().getUserInfo().getTenants().size());
        UserDataBean.DataBean again = login("13800000001", "Admin@123");
        assertEquals("100001", again.getTenantId());
        assertEquals(1, again.getUserInfo().getTenants().size());
    }

    /** Job 6: logging out goes to the login screen; deleting the account needs the SMS code and removes it. */
    @Test
    public void settingsLogoutAndDeleteAccount() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.setting_layout);
        SettingActivity settings = next(main, SettingActivity.class);
        // Logging out needs the dialog's confirm, then lands on the code login screen with the
        // stored session cleared.
        click(settings, R.id.quit_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertNotNull(next(settings, CodeLoginActivity.class));
        assertNull(SharedPreferencesManager.getInstance().getUser());

        // The member account is the one deleted here, which leaves the admin account intact.
        login("13800000002", "Member@123");
        main = myTab();
        click(main, R.id.setting_layout);
        settings = next(main, SettingActivity.class);
        click(settings, R.id.remove_account_layout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        IdentityCheckActivity check = next(settings, IdentityCheckActivity.class);
        // The same identity check screen is reused, this time titled for account deletion.
        assertTrue(texts(check), texts(check).contains("注销账号"));
        click(check, R.id.send_code_tv);
        type(check, R.id.code_et, server.smsCode("13800000002"));
        click(check, R.id.submit_tv);

        assertNotNull(next(check, CodeLoginActivity.class));
        assertNull(SharedPreferencesManager.getInstance().getUser());
        // After deletion the server refuses that account's password login. call also reads error
        // bodies, so the message can be checked.
        JsonObject refused = call("POST", "blade-auth/oauth/token", "grantType=password&account=13800000002&password=Member@123", null);
        assertEquals("账号或密码错误", refused.get("msg").getAsString());
    }

    /** Job 7: About shows the version and opens the user agreement and the privacy policy. */
    @Test
    public void aboutAndItsLinks() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.about_layout);
        AboutActivity about = next(main, AboutActivity.class);
        // Some text must contain '|v' followed by a digit, so a version label must follow another
        // text directly.
        assertTrue(texts(about), texts(about).matches(".*\\|v\\d.*"));

        click(about, R.id.user_agreement_tv);
        AppProtocolActivity agreement = next(about, AppProtocolActivity.class);
        // The agreement and privacy screens load bundled HTML assets into their WebViews, and the
        // shadow records the last URL each one loaded.
        assertEquals("file:///android_asset/userAgreement.htm",
                shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
        click(about, R.id.privacy_tv);
        PrivacyProtocolActivity privacy = next(about, PrivacyProtocolActivity.class);
        assertEquals("file:///android_asset/privacyProtocol.htm",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Job 8: company management renames the company, sets its logo, and shows its invite code and QR code. */
    @Test
    public void companyManagement() throws Exception {
        loginAdmin();
        // menu opens the Workbench tile with this label from a fresh main screen.
        CompanyManagementActivity manage = menu("企业管理", CompanyManagementActivity.class);
        assertTrue(texts(manage), texts(manage).contains(COMPANY));

        click(manage, R.id.company_name_layout);
        SetCompanyNameActivity rename = next(manage, SetCompanyNameActivity.class);
        type(rename, R.id.name_et, "杭州新名建设有限公司");
        // Submitting a new name closes the editor and updates both the management screen and the
        // session's tenant name.
        click(rename, R.id.submit_tv);
        assertTrue(rename.isFinishing());
        assertTrue(texts(manage), texts(manage).contains("杭州新名建设有限公司"));
        assertEquals("杭州新名建设有限公司", user().getUserInfo().getUser().getTenantName());

        click(manage, R.id.logo_layout);
        SetLogoActivity logo = next(manage, SetLogoActivity.class);
        click(logo, R.id.setting_tv);
        // This is the same gallery-and-crop flow as the avatar. The logo path lands on this
        // company's entry in the session's tenant list, which is polled until set.
        byte[] photo = pickPhoto(logo);
        waitUntil(() -> !tenant("100001").getAvatar().isEmpty());
        assertEquals(new String(photo, StandardCharsets.ISO_8859_1),
                new String(download(tenant("100001").getAvatar()), StandardCharsets.ISO_8859_1));

        click(manage, R.id.invite_code_layout);
        CompanyInviteCodeActivity invite = next(manage, CompanyInviteCodeActivity.class);
        assertTrue(texts(invite), texts(invite).contains("100001"));
        click(invite, R.id.copy_tv);
        // Copying puts exactly the company id on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getText().toString());

        click(manage, R.id.qr_code_layout);
        CompanyQrCodeActivity qr = next(manage, CompanyQrCodeActivity.class);
        // The QR image decodes to the company id.
        assertEquals("100001", decodeQr(qr));
    }

    /** Job 9: a department is added under a picked parent with a picked leader, then renamed. */
    @Test
    public void addAndEditDepartment() {
        loginAdmin();
        MemberManagementActivity members = menu("成员管理", MemberManagementActivity.class);
        String shown = texts(members);
        for (String s : new String[]{"总经办", "工程部", "财务部"}) assertTrue(shown, shown.contains(s));
        // The edit-department row is hidden at the top of the tree and appears once a department
        // has been opened.
        assertEquals(View.GONE, members.findViewById(R.id.edit_department_layout).getVisibility());

        click(members, R.id.add_department_tv);
        pick(members, AddDepartmentActivity.class, add -> {
            type(add, R.id.name_et, "市场部");
            click(add, R.id.parent_department_layout);
            // The parent picker takes a single department, and its id becomes the new department's
            // parentId.
            pick(add, SelectDepartmentActivity.class, select -> {
                clickText(select, "工程部");
                click(select, R.id.submit_tv);
            });
            click(add, R.id.admin_layout);
            pick(add, SelectMemberActivity3.class, select -> {
                // The member picker is browsed into 工程部 before its member can be chosen as leader.
                clickText(select, "工程部");
                clickText(select, "李成员");
                click(select, R.id.submit_tv);
            });
            // The add form now shows the picked parent and the picked leader.
            assertTrue(texts(add), texts(add).contains("工程部|") && texts(add).contains("李成员"));
            click(add, R.id.submit_tv);
        });

        // The new department is looked up by name in the server's tree, and its parent and leader
        // ids come from the two picks.
        JsonObject market = dept(tree(), "市场部");
        assertNotNull(market);
        assertEquals("D102", market.get("parentId").getAsString());
        assertEquals("U1002", market.get("leaderIds").getAsString());
        // Opening 工程部 shows the new child department there.
        clickText(members, "工程部");
        assertTrue(texts(members), texts(members).contains("市场部"));

        assertEquals(View.VISIBLE, members.findViewById(R.id.edit_department_layout).getVisibility());
        clickText(members, "市场部");
        click(members, R.id.edit_department_tv);
        EditDepartmentActivity edit = pick(members, EditDepartmentActivity.class, screen -> {
            assertTrue(texts(screen), texts(screen).contains("工程部"));
            click(screen, R.id.parent_department_layout);
            // Picking the department itself as its own parent is refused with a toast, and the old
            // parent stays shown.
            pick(screen, SelectDepartmentActivity.class, select -> {
                clickText(select, "工程部");
                clickText(select, "市场部");
                click(select, R.id.submit_tv);
            });
            assertEquals("不能选择本部门或其下级部门", ShadowToast.getTextOfLatestToast());
            assertTrue(texts(screen), texts(screen).contains("工程部"));
            type(screen, R.id.name_et, "市场营销部");
            click(screen, R.id.submit_tv);
        });
        assertTrue(edit.isFinishing());
        clickText(members, "工程部");
        assertTrue(texts(members), texts(members).contains("市场营销部"));
        JsonObject renamed = dept(tree(), "市场营销部");
        // Renaming keeps the same department id and leaves no node under the old name.
        assertEquals(market.get("id"), renamed.get("id"));
        assertNull(dept(tree(), "市场部"));
    }

    /** Job 10: join applications are passed into a department or refused, one by one and in batch. */
    @Test
    public void joinApplications() {
        // Four newcomers apply; together with the one application already present, the count shows
        // 5.
        for (String[] p : new String[][]{{"13900000011", "钱一"}, {"13900000012", "周二"}, {"13900000013", "吴三"}, {"13900000014", "郑四"}}) {
            apply(p[0], p[1]);
        }
        loginAdmin();
        MemberManagementActivity members = menu("成员管理", MemberManagementActivity.class);
        assertEquals(View.VISIBLE, members.findViewById(R.id.apply_layout).getVisibility());
        assertEquals("5", ((TextView) members.findViewById(R.id.apply_number_tv)).getText().toString());
        click(members, R.id.apply_layout);
        pick(members, MemberJoinActivity.class, join -> {
            for (String s : new String[]{"赵申请", "钱一", "周二", "吴三", "郑四"}) assertTrue(texts(join), texts(join).contains(s));
            // Passing an application opens the department picker to choose where the applicant
            // goes. Refusing one needs no further step.
            clickInRow(join, "赵申请", R.id.approval_tv);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.pass_tv));
            pick(join, SelectDepartmentActivity.class, select -> {
                clickText(select, "工程部");
                click(select, R.id.submit_tv);
            });
            clickInRow(join, "钱一", R.id.approval_tv);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.reject_tv));
            // What remains is listed newest first: the applicants in reverse of their apply order,
            // minus the two decided ones.
            assertEquals("郑四|吴三|周二", names(join));

            // Batch mode shows the pass and refuse buttons, which need at least one checked row.
            click(join, R.id.batch_tv);
            assertEquals(View.VISIBLE, join.findViewById(R.id.btn_layout).getVisibility());
            click(join, R.id.reject_tv);
            assertEquals("请先选择成员", ShadowToast.getTextOfLatestToast());
            clickInRow(join, "周二", R.id.check_layout);
            clickInRow(join, "吴三", R.id.check_layout);
            // Two checked rows are passed together into 财务部, then the last one is refused, which
            // leaves the list empty.
            click(join, R.id.pass_tv);
            pick(join, SelectDepartmentActivity.class, select -> {
                clickText(select, "财务部");
                click(select, R.id.submit_tv);
            });
            clickInRow(join, "郑四", R.id.check_layout);
            click(join, R.id.reject_tv);
            assertEquals("", names(join));
            // Back closes the join screen, and the management screen then hides the applications
            // row.
            click(join, R.id.back_iv);
        });
        assertEquals(View.GONE, members.findViewById(R.id.apply_layout).getVisibility());

        // Passed applicants appear in the tree under the department each was passed into: one from
        // a single pass and two from the batch.
        JsonObject passed = tree("3");
        assertEquals("工程部", member(passed, "赵申请").get("departmentName").getAsString());
        assertEquals("财务部", member(passed, "周二").get("departmentName").getAsString());
        assertEquals("财务部", member(passed, "吴三").get("departmentName").getAsString());
        // No application records are left for status 0, and status 4 has two.
        assertEquals(0, records("0").size());
        assertEquals(2, records("4").size());
    }

    /** After a decision the applications reload from page 1: with two pages loaded, no row repeats. */
    @Test
    public void joinListReloadsFromFirstPage() {
        // Eleven applicants plus the one already present make 12 rows, which span two pages.
        for (int i = 10; i <= 20; i++) apply("139000000" + i, "申请" + i);
        loginAdmin();
        MemberManagementActivity members = menu("成员管理", MemberManagementActivity.class);
        click(members, R.id.apply_layout);
        MemberJoinActivity join = next(members, MemberJoinActivity.class);
        assertEquals(names(join), 12, names(join).split("\\|").length);

        // Refusing one reloads from page 1. 11 rows with 11 distinct names show that page 2 was
        // not appended a second time.
        clickInRow(join, "赵申请", R.id.approval_tv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reject_tv));
        List<String> rows = Arrays.asList(names(join).split("\\|"));
        assertEquals(rows.toString(), 11, rows.size());
        assertEquals(rows.toString(), 11, new HashSet<>(rows).size());
        assertFalse(rows.contains("赵申请"));
    }

    /** Three pages of applications: each appended page ends its load-more, so the next one loads too. */
    @Test
    public void joinListLoadsEveryPage() {
        // Twenty applicants plus the existing one give 21 rows, which only all appear if the third
        // page loads too.
        for (int i = 11; i <= 30; i++) apply("139000000" + i, "申请" + i);
        loginAdmin();
        MemberManagementActivity members = menu("成员管理", MemberManagementActivity.class);
        click(members, R.id.apply_layout);
        MemberJoinActivity join = next(members, MemberJoinActivity.class);
        assertEquals(names(join), 21, names(join).split("\\|").length);
    }

    /** Job 11: staff are added by hand (save and continue, then save), and the QR and company id pages show the code. */
    @Test
    public void addStaff() throws Exception {
        loginAdmin();
        MemberManagementActivity members = menu("成员管理", MemberManagementActivity.class);
        // Opening 工程部 first makes it the preselected department for new staff.
        clickText(members, "工程部");
        click(members, R.id.add_member_tv);
        AddStaffActivity add = next(members, AddStaffActivity.class);

        click(add, R.id.input_add_layout);
        InputStaffActivity input = next(add, InputStaffActivity.class);
        assertTrue(texts(input), texts(input).contains("工程部"));
        type(input, R.id.name_et, "冯五");
        // A ten-digit number is refused as a phone number, and the eleven-digit one after it is
        // accepted.
        type(input, R.id.phone_et, "1390000002");
        click(input, R.id.save_continue_tv);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(input, R.id.phone_et, "13900000021");
        // Save and continue keeps the screen open and clears the form for the next entry.
        click(input, R.id.save_continue_tv);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals("", ((TextView) input.findViewById(R.id.name_et)).getText().toString());

        type(input, R.id.name_et, "陈六");
        type(input, R.id.phone_et, "13900000022");
        // The second person is moved to 财务部 before saving, and saving closes the screen.
        click(input, R.id.department_layout);
        pick(input, SelectDepartmentActivity.class, select -> {
            clickText(select, "财务部");
            click(select, R.id.submit_tv);
        });
        click(input, R.id.save_tv);
        assertTrue(input.isFinishing());
        // Both people are found by name in the department tree, each under the department they
        // were given.
        JsonObject tree = tree();
        assertEquals("工程部", member(tree, "冯五").get("departmentName").getAsString());
        assertEquals("13900000021", member(tree, "冯五").get("phone").getAsString());
        assertEquals("财务部", member(tree, "陈六").get("departmentName").getAsString());

        // The QR and company id entries on the add-staff screen show the same company id as
        // company management.
        click(add, R.id.qr_code_layout);
        assertEquals("100001", decodeQr(next(add, CompanyQrCodeActivity.class)));
        click(add, R.id.company_id_layout);
        CompanyInviteCodeActivity invite = next(add, CompanyInviteCodeActivity.class);
        assertTrue(texts(invite), texts(invite).contains("100001"));
    }

    /** Job 12: the directory walks the tree, search finds a member, and the staff card shows them. */
    @Test
    public void directorySearchAndStaffCard() {
        loginAdmin();
        MainActivity main = myTab();
        click(main, R.id.member_list_layout);
        MemberListActivity list = next(main, MemberListActivity.class);
        // Opening 工程部 lists its sub-department and its members, but not members of other
        // departments.
        clickText(list, "工程部");
        String shown = texts(list);
        assertTrue(shown, shown.contains("项目一部") && shown.contains("李成员"));
        assertFalse(shown, shown.contains("王财务"));

        click(list, R.id.search_layout);
        // Search is started for a result, so it is launched by hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        SearchMemberActivity3 search = start(SearchMemberActivity3.class, started.intent);
        type(search, R.id.search_et, "财务");
        // settle lets the search run and the result list lay out before the names are read.
        settle();
        assertEquals("王财务", names(search));
        type(search, R.id.search_et, "无此人");
        // A query that matches nobody leaves the result list empty.
        settle();
        assertEquals("", names(search));
        type(search, R.id.search_et, "李");
        settle();
        clickText(search, "李成员");
        // Tapping a result opens the staff card with name, company, phone and department.
        StaffInfoActivity card = next(search, StaffInfoActivity.class);
        shown = texts(card);
        for (String s : new String[]{"李成员", COMPANY, "13800000002", "工程部"}) assertTrue(shown, shown.contains(s));
    }

    // ---- helpers ----

    /** Also lets the frames run (lists lay out their rows on a later frame), then waits again. */
    @Override
    protected void settle() {
        // The first settle drains pending work before the clock is moved on.
        super.settle();
        // Advancing the main looper clock by 100 ms lets pending frame callbacks run. The settle
        // after it drains whatever those frames post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        super.settle();
    }

    private MainActivity myTab() {
        // Each call starts a new main screen and switches it to the My tab.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.my_view);
        return main;
    }

    /**
     * Main screen → the Workbench menu tile with the label (the last text showing it: a category
     * may carry the same name) → the screen it opens. The menu grids lay out on a later frame.
     */
    private <T extends Activity> T menu(String label, Class<T> screen) {
        MainActivity main = start(MainActivity.class);
        List<View> found = new ArrayList<>();
        // Each poll advances the looper by 50 ms and searches again, so the grids get frames in
        // which to lay out.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            found.clear();
            findTexts(main.getWindow().getDecorView(), label, found);
            return !found.isEmpty();
        });
        // The last visible match is taken. The walk up stops at the first ancestor with a click
        // listener, and that view is clicked.
        View view = found.get(found.size() - 1);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
        return next(main, screen);
    }

    private static void findTexts(View view, String text, List<View> found) {
        // A hidden or gone view is skipped together with all its children, so only what is on
        // screen counts.
        if (view.getVisibility() != View.VISIBLE) return;
        // contentEquals compares the CharSequence as it is, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findTexts(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static UserDataBean.DataBean user() {
        // Null after a logout or before any login.
        return SharedPreferencesManager.getInstance().getUser();
    }

    private static UserDataBean.DataBean.UserInfoBean.TenantsBean tenant(String id) {
        for (UserDataBean.DataBean.UserInfoBean.TenantsBean t : user().getUserInfo().getTenants()) {
            if (id.equals(t.getTenantId())) return t;
        }
        // Fails the test if the session lists no company with that id.
        throw new AssertionError("no company " + id);
    }

    /** Clicks the view id inside the list row that shows the text. */
    private void clickInRow(Activity activity, String text, int id) {
        // Takes the first visible view showing the text in depth-first order, then climbs to the
        // direct child of a RecyclerView (the row) so that the id is looked up only inside that
        // row.
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no row shows \"" + text + "\" in " + texts(activity));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        click(view.findViewById(id));
    }

    private static View findText(View view, String text) {
        List<View> found = new ArrayList<>();
        findTexts(view, text, found);
        // Null when nothing visible shows the text.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The names (R.id.name_tv) shown in the screen's lists, joined by '|'. */
    private static String names(Activity activity) {
        StringBuilder out = new StringBuilder();
        collectNames(activity.getWindow().getDecorView(), false, out);
        // Every name is prefixed with '|', so dropping the first character turns "|a|b" into
        // "a|b", and no rows give "".
        return out.length() == 0 ? "" : out.substring(1);
    }

    private static void collectNames(View view, boolean inList, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Only name_tv views below a RecyclerView count, so a name_tv outside any list is ignored.
        if (inList && view.getId() == R.id.name_tv) out.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Once a RecyclerView has been passed, every descendant counts as being in a list.
                collectNames(((ViewGroup) view).getChildAt(i), inList || view instanceof RecyclerView, out);
            }
        }
    }

    /**
     * In the photo dialog the screen opened: picks a gallery image written under the cache dir, then
     * plays the crop app by writing the crop to the output the screen asked for. Returns the bytes.
     */
    private byte[] pickPhoto(Activity screen) throws IOException {
        // Granting camera and storage permissions first lets the screen's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's select option must start the gallery pick as an ACTION_PICK intent.
        click(dialog.findViewById(R.id.select_tv));
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(screen.getCacheDir(), "picked.png");
        // The gallery file is red and the crop is blue, so their bytes differ and the later
        // comparison shows that the crop, not the picked file, was uploaded.
        byte[] bytes = png(Color.RED);
        Files.write(picked.toPath(), bytes);
        // The pick is answered with a file Uri, and settle lets the screen react and start the
        // crop.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must act on the picked file and name an output Uri, and the crop image is
        // written to that path.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        File out = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output's folder may not exist yet, so it is created before writing.
        out.getParentFile().mkdirs();
        byte[] cropped = png(Color.BLUE);
        Files.write(out.toPath(), cropped);
        // The crop result carries no data, so the screen has to read the file at its output path.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        settle();
        return cropped;
    }

    private static byte[] png(int color) {
        // PNG is lossless and ignores the quality value, so the bytes are the same for a given
        // color every time.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String decodeQr(CompanyQrCodeActivity qr) throws Exception {
        // Reads the bitmap shown in the QR ImageView, which must be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, which is the ARGB int
        // layout RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // ZXing binarizes the image and decodes it. A bitmap with no readable code throws and
        // fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Registers a newcomer with the stand-in and has them apply to join the admin's company. */
    private void apply(String phone, String name) {
        // Asks the server to send a code to the phone, and the code is then read back from server
        // for registration.
        call("POST", "blade-auth/oauth/send-code", "phone=" + phone + "&type=6", null);
        JsonObject body = new JsonObject();
        body.addProperty("realName", name);
        body.addProperty("account", phone);
        body.addProperty("smsCode", server.smsCode(phone));
        // Registration returns a session whose access token authorizes the join request.
        JsonObject session = call("POST", "blade-auth/oauth/register", body.toString(), null).getAsJsonObject("data");
        // The join is sent with a bearer token and the company code 100001, the id the admin's
        // management screens show.
        call("POST", "system/tenant-apply/join", "code=100001", "bearer " + session.get("accessToken").getAsString());
    }

    /** The data of a stand-in answer, asked with the logged-in user's token. */
    private JsonObject api(String method, String path, String form) {
        UserDataBean.DataBean user = user();
        // The header is the session's token type and access token, and no header is sent when
        // there is no session.
        JsonObject answer = call(method, path, form, user == null ? null : user.getTokenType() + " " + user.getAccessToken());
        // Any answer code other than 200 fails, with the whole answer as the message.
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        JsonElement data = answer.get("data");
        // Array data is wrapped under "list" so every caller gets a JsonObject.
        if (data.isJsonArray()) {
            JsonObject wrap = new JsonObject();
            wrap.add("list", data);
            return wrap;
        }
        return data.getAsJsonObject();
    }

    private JsonObject call(String method, String path, String body, String auth) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // The authorization value travels in a g-auth header.
            if (auth != null) c.setRequestProperty("g-auth", auth);
            if (body != null) {
                c.setDoOutput(true);
                // A body starting with '{' is sent as JSON, and anything else as form data.
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Error statuses are read from the error stream, so refusals such as a bad login still
            // come back as JSON that can be checked.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // Network failures fail the test directly.
            throw new AssertionError(e);
        }
    }

    /** The file as the app's screens ask for it: under the app's file prefix. */
    private byte[] download(String path) throws IOException {
        // The stored path is relative, so the app's URL prefix is put in front of it.
        try (InputStream in = new URL(MyApplication.getInstance().getUrlPrefix() + path).openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads 8 KB at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The company's department tree as the stand-in stores it (the root node). */
    private JsonObject tree() {
        // Status 1 gives the tree with the current members.
        return tree("1");
    }

    /** The tree with the members of that status (1 member, 3 passed application) under their departments. */
    private JsonObject tree(String userStatus) {
        // api wraps the server's array under "list", and its first element is the root node.
        return api("GET", "system/dept/getDeptUserList?userStatus=" + userStatus, null).getAsJsonArray("list").get(0).getAsJsonObject();
    }

    private static JsonObject dept(JsonObject node, String name) {
        // Searches depth-first, the node before its children, and returns null if no node has that
        // name.
        if (name.equals(node.get("deptName").getAsString())) return node;
        for (JsonElement c : node.getAsJsonArray("children")) {
            JsonObject found = dept(c.getAsJsonObject(), name);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject member(JsonObject node, String name) {
        // Checks the node's own members before its children, so the first match in depth-first
        // order is returned.
        for (JsonElement u : node.getAsJsonArray("deptUsers")) {
            if (name.equals(u.getAsJsonObject().get("realName").getAsString())) return u.getAsJsonObject();
        }
        for (JsonElement c : node.getAsJsonArray("children")) {
            JsonObject found = member(c.getAsJsonObject(), name);
            if (found != null) return found;
        }
        return null;
    }

    private JsonArray records(String userStatus) {
        // Only the first page, holding up to 50 records, is read.
        return api("GET", "system/tenant-apply/list?userStatus=" + userStatus + "&current=1&size=50", null).getAsJsonArray("records");
    }
}
