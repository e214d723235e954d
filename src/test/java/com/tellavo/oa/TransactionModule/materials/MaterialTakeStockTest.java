/*
 * Drives the material stock-take screens on top of MaterialSteps. Each test logs in as admin,
 * opens the stock-take list from the menu and fills the add screen inside pick. It then looks up
 * the record stored under "checkform" by its remark to check what the app sent. The first test
 * walks through a draft, refused and completed submissions, the detail view and a rejection. The
 * second unchecks a material and checks it again, then checks which typed counts survive and in
 * what order.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMaterialTakeStockActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialTakeStockDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialTakeStockListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectTakeStockMaterialActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MaterialTakeStockTest extends MaterialSteps {

    @Test
    public void takeStockIsDraftedSubmittedAndRejected() {
        loginAdmin();
        MaterialTakeStockListActivity list = openMenu("物料盘点", MaterialTakeStockListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddMaterialTakeStockActivity.class, add -> {
            refused(add, R.id.select_material_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            typeForm(add, R.id.remark_et, "盘点草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // A save keeps the record as a draft: its status stays UNSUBMITTED rather than moving to
        // review.
        assertEquals("UNSUBMITTED", stored("checkform", "remark", "盘点草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddMaterialTakeStockActivity.class, add -> {
            project(add, "一号楼总承包工程");
            // Submitting needs at least one detail line, so with no materials picked the submit is
            // refused.
            refused(add, R.id.submit_tv, "盘点明细不能为空");
            materials(add, R.id.select_material_layout, SelectTakeStockMaterialActivity.class, "螺纹钢", "水泥");
            // With lines present but their counts empty, validation names the first empty line
            // (明细1) and stops there.
            refused(add, R.id.submit_tv, "盘点明细，明细1盘点数量未填写");
            // Rows follow the order the materials were picked: row 0 is 螺纹钢 and row 1 is 水泥.
            fill(add, R.id.item_recycler_view, 0, R.id.take_stock_num_et, "58");
            fill(add, R.id.item_recycler_view, 1, R.id.take_stock_num_et, "120");
            typeForm(add, R.id.remark_et, "六月月末盘点");
            done(add, R.id.submit_tv, "发布成功");
        });
        // The stored record is found by its remark, so each test's remark must differ from every
        // other remark in the run.
        JsonObject doc = stored("checkform", "remark", "六月月末盘点");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("U1001", doc.get("checkerId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        // Detail index 1 carries the second picked material's inventory id, and index 0 holds the
        // count typed into row 0.
        assertEquals("MT1002", items.get(1).getAsJsonObject().get("inventoryId").getAsString());
        assertEquals("58", items.get(0).getAsJsonObject().get("checkQuantity").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料盘点");
        MaterialTakeStockDetailActivity detail = next(list, MaterialTakeStockDetailActivity.class);
        assertShows(detail, "六月月末盘点", "一号楼总承包工程", "张管理", "螺纹钢", "水泥");
        // Each row reads stock|counted|difference|verdict: 58 − 60 = −2 is reported as a loss,
        // while 120 − 120 = 0 is reported as correct.
        assertShows(detail, "|60|58|-2|盘亏|", "|120|120|0|数据无误|"); // against the stock of 60 and 120
        // Rejecting with a reason moves the stored status to REJECT.
        decide(detail, false, "数量有误");
        assertEquals("REJECT", stored("checkform", "remark", "六月月末盘点").get("processStatus").getAsString());

        // The list is opened afresh so the rejected label is read from a new screen, not from the
        // one already open.
        MaterialTakeStockListActivity again = openMenu("物料盘点", MaterialTakeStockListActivity.class);
        assertShows(again, "已拒绝");
    }

    @Test
    public void repickingAMaterialKeepsTheOtherCounts() {
        loginAdmin();
        MaterialTakeStockListActivity list = openMenu("物料盘点", MaterialTakeStockListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddMaterialTakeStockActivity.class, add -> {
            project(add, "一号楼总承包工程");
            materials(add, R.id.select_material_layout, SelectTakeStockMaterialActivity.class, "螺纹钢", "水泥");
            fill(add, R.id.item_recycler_view, 0, R.id.take_stock_num_et, "58");
            fill(add, R.id.item_recycler_view, 1, R.id.take_stock_num_et, "120");
            // the picker opens with both checked: unchecking 螺纹钢 drops its line, checking it again adds it back
            toggle(add, "螺纹钢");
            row(add, R.id.item_recycler_view, 0);
            // Checking 螺纹钢 again appends it after 水泥 with an empty count, which is why row 1 needs
            // a new count below.
            toggle(add, "螺纹钢");
            // Row 1 is now the re-added 螺纹钢, so 57 takes the place of the 58 it had before it was
            // unchecked.
            fill(add, R.id.item_recycler_view, 1, R.id.take_stock_num_et, "57");
            typeForm(add, R.id.remark_et, "重选螺纹钢");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonArray items = stored("checkform", "remark", "重选螺纹钢").getAsJsonArray("detailDTOList");
        // Index 0 is now 水泥, which keeps its 120. Index 1 is the re-added 螺纹钢 with the new 57.
        assertEquals("MT1002", items.get(0).getAsJsonObject().get("inventoryId").getAsString());
        assertEquals("120", items.get(0).getAsJsonObject().get("checkQuantity").getAsString());
        assertEquals("57", items.get(1).getAsJsonObject().get("checkQuantity").getAsString());
    }

    /** Re-opens the picker on the lines (handed over as a copy, as the system does) and toggles a material. */
    private void toggle(AddMaterialTakeStockActivity add, String name) {
        click(add, R.id.select_material_layout);
        // peek leaves the started intent queued, so pick below can still launch the picker from
        // it.
        Intent sent = shadowOf(add).peekNextStartedActivityForResult().intent;
        // Replacing the extra with a new ArrayList gives the picker its own list. Without it,
        // unchecking in the picker could change the add screen's lines through the shared object.
        sent.putExtra("listBean", new ArrayList<>((List<?>) sent.getSerializableExtra("listBean")));
        pick(add, SelectTakeStockMaterialActivity.class, p -> {
            later();
            clickText(p, name);
            click(p, R.id.submit_tv);
        });
    }
}
