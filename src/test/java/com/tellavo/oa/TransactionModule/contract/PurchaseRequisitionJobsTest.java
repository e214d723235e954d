/*
 * Drives the purchase requisition screens end to end. It saves a draft first, then fills and
 * submits a full requisition with a consignee, a delivery area and materials. Along the way it
 * checks each refusal toast, the stored material-purchase-apply record, the detail screen, and the
 * passed status after approval. Records are found by applyName, and the member pick waits on the
 * looper the same way the purchase plan test does.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPurchaseRequisitionActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseRequisitionListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMemberActivity4;
import com.tellavo.oa.TransactionModule.activity.SelectPurchaseRequisitionMaterialActivity;

import java.time.Duration;

import org.junit.Test;

public class PurchaseRequisitionJobsTest extends ContractSteps {

    @Test
    public void purchaseRequisitionDraftSubmitPassSeen() {
        loginAdmin();
        PurchaseRequisitionListActivity list = openMenu("采购申请", PurchaseRequisitionListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchaseRequisitionActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.application_name_et, "草稿采购申请");
            // With a project and a name but no purchase type, saving is refused with the
            // choose-a-purchase-type toast, so a draft needs that type.
            refused(add, R.id.save_tv, "请先选择采购类型");
            click(add, R.id.select_purchase_type_layout);
            option("辅材");
            // The name is typed again after the type is picked, so the saved draft is sure to
            // carry it.
            type(add, R.id.application_name_et, "草稿采购申请");
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        // Saving stores the draft as UNSUBMITTED under the name typed above.
        assertEquals("UNSUBMITTED", str(stored("material-purchase-apply", "applyName", "草稿采购申请"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddPurchaseRequisitionActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            click(add, R.id.select_purchase_type_layout);
            option("物料");
            click(add, R.id.select_profession_layout);
            option("土建");
            type(add, R.id.application_name_et, "一号楼主体材料申请");
            // Both the application date and the delivery date are set to today through the shared
            // helper.
            today(add, R.id.select_application_date_layout);
            today(add, R.id.select_delivery_date_layout);
            click(add, R.id.select_consignee_layout);
            pick(add, SelectMemberActivity4.class, p -> {
                clickText(p, "工程部");
                // Lets delayed work run for 500 ms, so the department's members are listed before
                // one is clicked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                settle();
                clickText(p, "李成员");
            });
            type(add, R.id.consignee_phone_et, "13800000002");
            click(add, R.id.select_delivery_city_layout);
            // The delivery area is picked as three options in turn: province, then city, then
            // district.
            option("浙江省");
            option("杭州市");
            option("西湖区");
            type(add, R.id.delivery_address_et, "示例路1号");
            // Even with every header field filled, submitting is refused until materials are
            // added.
            refused(add, R.id.submit_tv, "请填写物料清单");
            click(add, R.id.select_material_layout);
            pick(add, SelectPurchaseRequisitionMaterialActivity.class, p -> {
                // Two materials are ticked and then confirmed; each one becomes a row in the
                // material list.
                clickText(p, "螺纹钢");
                clickText(p, "水泥");
                click(p, R.id.submit_tv);
            });
            // The new rows still lack a quantity, so submitting is refused and the toast names the
            // first row.
            refused(add, R.id.submit_tv, "物料清单，明细1必填项未填写完成");
            // Quantities of 20 and 60 go into the first and second rows; the 60 is looked for in
            // the stored record below.
            fill(row(add, R.id.material_recycler_view, 0), R.id.cur_num_et, "20");
            fill(row(add, R.id.material_recycler_view, 1), R.id.cur_num_et, "60");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        JsonObject doc = stored("material-purchase-apply", "applyName", "一号楼主体材料申请");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        // The consignee picked in the member screen is stored by user id.
        assertEquals("U1002", str(doc, "receiverUserId"));
        String all = doc.toString();
        // The two materials are checked by their ids MT1001 and MT1002, and the whole JSON is
        // searched as text because the lines are nested.
        assertTrue(all, all.contains("MT1001") && all.contains("MT1002") && all.contains("60"));

        // The trailing "|" makes the match cover the title as a complete text.
        assertTrue(texts(list), texts(list).contains("一号楼主体材料申请|"));
        clickText(list, "一号楼主体材料申请");
        PurchaseRequisitionDetailActivity detail = next(list, PurchaseRequisitionDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("一号楼主体材料申请") && shown.contains("李成员") && shown.contains("示例路1号")
                && shown.contains("螺纹钢") && shown.contains("水泥") && shown.contains("待审批"));
        decide(detail, true, "同意");
        assertTrue(detail.isFinishing());
        // Approving with a comment moves the stored requisition to PASS.
        assertEquals("PASS", str(stored("material-purchase-apply", "applyName", "一号楼主体材料申请"), "processStatus"));
        // The list is reopened from the menu so the detail screen shows the updated status.
        list = openMenu("采购申请", PurchaseRequisitionListActivity.class);
        clickText(list, "一号楼主体材料申请");
        detail = next(list, PurchaseRequisitionDetailActivity.class);
        assertButtons(detail, "撤回");
        assertTrue(texts(detail), texts(detail).contains("已通过"));
    }
}
