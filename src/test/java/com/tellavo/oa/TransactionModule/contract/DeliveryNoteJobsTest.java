/*
 * Walks a delivery notice from creation to deletion as the admin. The add form is checked for the
 * order its choices must be made in, and the stored document is read back from the server. The
 * notice is then opened, withdrawn with a reason, and deleted. A notice is already stored as
 * passed on submit, so its withdrawal goes through a confirm dialog and a reason screen. Each step
 * reads the state the previous one left, so the steps depend on their order.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddDeliveryNoteActivity;
import com.tellavo.oa.TransactionModule.activity.DeliveryNoteActivity;
import com.tellavo.oa.TransactionModule.activity.DeliveryNoteDetailActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMemberActivity4;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeliveryNoteJobsTest extends ContractSteps {

    @Test
    public void deliveryNoteSubmitShowWithdrawDelete() {
        loginAdmin();
        DeliveryNoteActivity list = openMenu("发货通知", DeliveryNoteActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddDeliveryNoteActivity.class, add -> {
            // The order picker is refused before a project is picked, so the project is chosen
            // first.
            refused(add, R.id.select_purchase_order_layout, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            click(add, R.id.select_purchase_order_layout);
            option("三月钢筋订单");
            // Choosing the order fills in its material lines, so the rebar line is visible before
            // any other field is touched.
            assertTrue(texts(add), texts(add).contains("螺纹钢"));
            type(add, R.id.delivery_note_name_et, "三月钢筋到货通知");
            // Submit is refused while the actual delivery date is empty. The date set here is the
            // one the detail later shows as LocalDate.now() prints it, year-month-day.
            refused(add, R.id.submit_tv, "请选择实际到货时间");
            today(add, R.id.select_actual_delivery_date_layout);
            click(add, R.id.select_notifier_layout);
            pick(add, SelectMemberActivity4.class, p -> {
                clickText(p, "工程部");
                // Advancing the main looper by 500 ms and then settling runs any work the
                // department click posted with a delay, before the member is looked up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                settle();
                clickText(p, "李成员");
            });
            type(add, R.id.remark_et, "请安排卸货");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        // The notice is found by its title. It records the chosen order and notifier by their ids,
        // and its status is already PASS right after submit.
        JsonObject doc = stored("deliverynotice", "noticeTitle", "三月钢筋到货通知");
        assertEquals("O1001", str(doc, "orderId"));
        assertEquals("U1002", str(doc, "informUserId"));
        assertEquals("PASS", str(doc, "processStatus"));
        assertEquals("请安排卸货", str(doc, "remark"));

        assertTrue(texts(list), texts(list).contains("三月钢筋到货通知|"));
        clickText(list, "三月钢筋到货通知");
        DeliveryNoteDetailActivity detail = next(list, DeliveryNoteDetailActivity.class);
        // A passed notice offers only the withdraw button.
        assertButtons(detail, "撤回");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("三月钢筋到货通知") && shown.contains(java.time.LocalDate.now().toString())
                && shown.contains("螺纹钢|WZ-001") && shown.contains("已通过") && shown.contains("李成员"));
        assertTrue(shown, shown.contains("请安排卸货"));
        // withdrawn through a reason, as a passed notice is: the detail reloads withdrawn
        click(detail, R.id.revocation_layout);
        // Withdrawal first asks for confirmation, and the dialog's OK button leads on to the
        // reason screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        pick(detail, RevocationActivity.class, r -> {
            type(r, R.id.comment_et, "到货日期有误");
            click(r, R.id.submit_tv);
        });
        // The server copy must read WITHDRAW as well, not only the reloaded screen.
        assertEquals("WITHDRAW", str(stored("deliverynotice", "noticeTitle", "三月钢筋到货通知"), "processStatus"));
        assertTrue(texts(detail), texts(detail).contains("已撤回"));
        // the reload's first page replaces the notice's one line (螺纹钢), it does not add it again
        RecyclerView lines = detail.findViewById(R.id.material_recycler_view);
        assertEquals(1, lines.getAdapter().getItemCount());
        // Once withdrawn, the notice offers delete and resubmit.
        assertButtons(detail, "删除", "再次提交");
        click(detail, R.id.delete_layout);
        // Delete also goes through the confirm dialog. Settle lets the request and its toast
        // finish before either is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        settle();
        assertEquals("删除成功", toast());
        assertFalse(server.documents("deliverynotice").contains("三月钢筋到货通知"));
        // The list is opened afresh so its rows come from the server after the deletion, not from
        // the screen already shown.
        list = openMenu("发货通知", DeliveryNoteActivity.class);
        assertFalse(texts(list), texts(list).contains("三月钢筋到货通知"));
    }
}
