/*
 * Drives the material acceptance screens end to end and checks what the server stored after each
 * action. The first test saves a draft, then submits a second acceptance with a photo on its first
 * line item. It then checks the stored status, notice, delivery person, quantities and attachment,
 * and approves the acceptance from the detail screen. The second test seeds an empty approval flow
 * list, so the submit is refused and the same form is saved as a draft. The third test logs in as
 * a member, asks to withdraw a seeded acceptance and urges its approver. The MaterialSteps helpers
 * keep the order: refused expects a toast with the screen still open, done expects a toast with
 * the screen finishing.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AcceptanceDetailActivity;
import com.tellavo.oa.TransactionModule.activity.AcceptanceListActivity;
import com.tellavo.oa.TransactionModule.activity.AddAcceptanceActivity;
import com.tellavo.oa.TransactionModule.adapter.AcceptanceItemAdapter;
import com.tellavo.oa.TransactionModule.adapter.AcceptanceItemAdapter2;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AcceptanceTest extends MaterialSteps {

    @Test
    public void acceptanceWithPhotoIsDraftedSubmittedAndPassed() throws Exception {
        loginAdmin();
        // The list screen stays open across both add screens and the detail, so the later
        // assertShows calls on it read what it shows after each screen returns.
        AcceptanceListActivity list = openMenu("物料验收", AcceptanceListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddAcceptanceActivity.class, add -> {
            // These refusals happen before any input. The delivery note picker needs a project
            // first, and save needs at least one line item, so moving the project step earlier
            // would make both checks fail.
            refused(add, R.id.select_delivery_note_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            refused(add, R.id.save_tv, "验收明细不能为空");
            click(add, R.id.select_delivery_note_layout);
            option("四月材料到货通知");
            // Only row 1 gets a qualified amount, and the draft save still succeeds with row 0
            // empty. On the submit path below, the same gap is refused.
            fill(add, R.id.item_recycler_view, 1, R.id.qualified_num_et, "40");
            // typeForm is used instead of type because the line rows reuse remark_et. typeForm
            // skips RecyclerViews, so the form's own remark is the one filled.
            typeForm(add, R.id.remark_et, "验收草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // stored finds the draft by its remark. A plain save leaves the status UNSUBMITTED.
        assertEquals("UNSUBMITTED", stored("acceptanceform", "remark", "验收草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddAcceptanceActivity.class, add -> {
            project(add, "一号楼总承包工程");
            click(add, R.id.select_delivery_note_layout);
            option("四月材料到货通知");
            refused(add, R.id.submit_tv, "验收明细，明细1验收合格数量未填写");
            fill(add, R.id.item_recycler_view, 0, R.id.qualified_num_et, "18");
            fill(add, R.id.item_recycler_view, 1, R.id.qualified_num_et, "40");
            // Only row 0 gets a photo, which is why attachIds is checked on items[0] alone.
            photo(add);
            type(add, R.id.deliveryman_name_et, "周师傅");
            typeForm(add, R.id.remark_et, "四月到货验收");
            // The reset makes the toast read after the wait come from this submit and not from an
            // earlier refusal.
            ShadowToast.reset();
            // A plain click is used instead of done, because done asserts finishing right after
            // the click, and this screen closes only after the upload ends.
            click(add, R.id.submit_tv);
            // The photo goes up on the upload helper's own threads before the form is sent.
            waitUntil(add::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        });
        JsonObject doc = stored("acceptanceform", "remark", "四月到货验收");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        // DN1001 is the id stored for the notice that was picked by its title in the dialog.
        assertEquals("DN1001", doc.get("noticeId").getAsString());
        assertEquals("周师傅", doc.get("deliveryMan").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        // Quantities are compared as the strings typed into the row fields.
        assertEquals("18", items.get(0).getAsJsonObject().get("qualifiedQuantity").getAsString());
        assertEquals("40", items.get(1).getAsJsonObject().get("qualifiedQuantity").getAsString());
        String photo = items.get(0).getAsJsonObject().get("attachIds").getAsString();
        assertFalse("the photo was uploaded", photo.isEmpty());
        // server.documents returns the collection as raw JSON text, so contains only proves the id
        // string appears somewhere in that text.
        assertTrue(server.documents("acceptanceform").contains(photo));

        assertShows(list, "由张管理提交");
        clickText(list, "物料验收");
        AcceptanceDetailActivity detail = next(list, AcceptanceDetailActivity.class);
        // Each line shows delivered, qualified and unqualified counts. For example, 20 delivered
        // with 18 qualified leaves 2 unqualified, and 40 with 40 leaves 0.
        assertShows(detail, "四月到货验收", "一号楼总承包工程", "四月材料到货通知", "周师傅", "明细 · 1|螺纹钢|WZ-001|HRB400 Φ20|吨|沙钢|20|18|2|",
                "明细 · 2|水泥|WZ-002|P.O 42.5|吨|海螺|40|40|0|");
        // The app puts "http://" before the photo's stored link: the address loads from the stand-in.
        RecyclerView rows = detail.findViewById(R.id.inventory_recycler_view);
        // The load path is taken from the first media entry of row 0 in the detail adapter, the
        // row that carried the photo.
        String url = ((AcceptanceItemAdapter2) rows.getAdapter()).getItem(0).getMediaList().get(0).getLoadPath();
        // Reading one byte proves the link serves content: read returns -1 for an empty body. The
        // try-with-resources block closes the stream.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(url, in.read() >= 0);
        }
        // decide asserts the withdraw, reject and approve buttons, approves through
        // ApprovalActivity, and checks that both screens close.
        decide(detail, true, "验收通过");
        assertEquals("PASS", stored("acceptanceform", "remark", "四月到货验收").get("processStatus").getAsString());

        // The list is opened again, so the status badge is read from a fresh screen after the
        // decision.
        AcceptanceListActivity again = openMenu("物料验收", AcceptanceListActivity.class);
        assertShows(again, "已通过");
    }

    @Test
    public void refusedSubmitIsSavedAsDraft() {
        // no approval flow is set up: the server refuses the submit and the form stays open
        server.setSeed("flows", "{\"default\": []}");
        loginAdmin();
        AcceptanceListActivity list = openMenu("物料验收", AcceptanceListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddAcceptanceActivity.class, add -> {
            project(add, "一号楼总承包工程");
            click(add, R.id.select_delivery_note_layout);
            option("四月材料到货通知");
            fill(add, R.id.item_recycler_view, 0, R.id.qualified_num_et, "18");
            fill(add, R.id.item_recycler_view, 1, R.id.qualified_num_et, "40");
            // A refused submit leaves the screen open with its rows intact, so the remark typed
            // after it still lands in the saved draft.
            refused(add, R.id.submit_tv, "未配置审批流程");
            typeForm(add, R.id.remark_et, "待配置流程");
            done(add, R.id.save_tv, "保存成功");
        });
        JsonObject draft = stored("acceptanceform", "remark", "待配置流程");
        assertEquals("UNSUBMITTED", draft.get("processStatus").getAsString());
        // Both line rows survive into the draft even though the submit was refused.
        assertEquals(2, draft.getAsJsonArray("detailDTOList").size());
    }

    @Test
    public void applicantUrgesTheWithdrawalOfAPassedAcceptance() {
        // This test signs in with a member account instead of the admin, acting as the applicant
        // of the seeded acceptance.
        login("13800000002", "Member@123");
        AcceptanceListActivity list = openMenu("物料验收", AcceptanceListActivity.class);
        clickText(list, "四月钢材验收");
        AcceptanceDetailActivity detail = next(list, AcceptanceDetailActivity.class);
        click(detail, R.id.revocation_layout);
        // Withdrawing first asks for confirmation in a dialog. RevocationActivity is only checked
        // once the dialog's ok button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        pick(detail, RevocationActivity.class, r -> {
            type(r, R.id.comment_et, "数量有误");
            click(r, R.id.submit_tv);
        });
        // opened again from the list, it shows the withdrawal flow; the applicant urges its approver
        list = openMenu("物料验收", AcceptanceListActivity.class);
        clickText(list, "四月钢材验收");
        detail = next(list, AcceptanceDetailActivity.class);
        // The reopened detail shows the withdrawal as pending, and the urge action works on that
        // state.
        assertShows(detail, "撤回审批中");
        ShadowToast.reset();
        click(detail, R.id.urge_layout);
        assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
    }

    /** Adds a photo to the first line item through its media picker, and waits for its scaled copy. */
    private void photo(AddAcceptanceActivity add) {
        RecyclerView media = row(add, R.id.item_recycler_view, 0).findViewById(R.id.recycler_view);
        // The media list is measured at an exact 1000px width and laid out. Without a layout pass
        // it has no view holders, and findViewHolderForAdapterPosition would return null.
        media.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        media.layout(0, 0, 1000, media.getMeasuredHeight());
        click(media.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_root_layout));
        pick(add, SelectMediaActivity.class, picker -> {
            try {
                // A real 40 by 30 PNG is written into the picker's cache directory, so the add
                // screen receives a readable file to scale and upload.
                File png = new File(picker.getCacheDir(), "goods.png");
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
                javax.imageio.ImageIO.write(image, "png", png);
                ArrayList<LocalMediaBean> chosen = new ArrayList<>();
                chosen.add(new LocalMediaBean(png.getAbsolutePath()));
                // The chosen list is returned under listBean, and the picker is finished so the
                // result reaches the add screen.
                picker.setResult(Activity.RESULT_OK, new Intent().putExtra("listBean", chosen));
                picker.finish();
            } catch (java.io.IOException e) {
                // The lambda cannot throw a checked IOException, so a write failure is turned into
                // a failed assertion.
                throw new AssertionError(e);
            }
        });
        AcceptanceItemAdapter items = (AcceptanceItemAdapter) ((RecyclerView) add.findViewById(R.id.item_recycler_view)).getAdapter();
        MediaBean taken = items.getItem(0).getMediaList().get(0);
        assertEquals(0, taken.getItemType());
        // The scaled copy appears later, so the wait ends only once that file has bytes.
        // Submitting before that would have nothing to upload.
        waitUntil(() -> new File(taken.getScalePath()).length() > 0);
    }
}
