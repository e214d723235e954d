/*
 * Drives the material return screens. An admin saves a draft with only a project and a
 * description, then submits a return of two materials with an auditor and per-line quantities. The
 * stored returnform is checked, and the return is then rejected from its detail screen. The
 * refusals follow the screen's own validation order: project before the material picker, and
 * auditor before line quantities. Moving a filling step earlier would change which toast appears.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddCancellingStocksActivity;
import com.tellavo.oa.TransactionModule.activity.CancellingStocksDetailActivity;
import com.tellavo.oa.TransactionModule.activity.CancellingStocksListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectCancellingStocksMaterialActivity;

import org.junit.Test;

public class CancellingStocksTest extends MaterialSteps {

    @Test
    public void returnIsDraftedSubmittedAndRejected() {
        loginAdmin();
        CancellingStocksListActivity list = openMenu("物料退库", CancellingStocksListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddCancellingStocksActivity.class, add -> {
            // The material picker is refused until a project is chosen.
            refused(add, R.id.select_material_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            type(add, R.id.description_et, "退库草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // A draft saves with no materials, no auditor and no quantities; only the submit path
        // checks them.
        assertEquals("UNSUBMITTED", stored("returnform", "description", "退库草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddCancellingStocksActivity.class, add -> {
            project(add, "一号楼总承包工程");
            // materials ticks both rows by name in the picker and confirms, which creates two line
            // rows on the add screen.
            materials(add, R.id.select_material_layout, SelectCancellingStocksMaterialActivity.class, "螺纹钢", "水泥");
            refused(add, R.id.submit_tv, "请选择退库审核人");
            member(add, R.id.select_auditor_layout, "工程部", "李成员");
            refused(add, R.id.submit_tv, "退库明细，明细1本次退库数量未填写");
            fill(add, R.id.item_recycler_view, 0, R.id.return_num_et, "5");
            fill(add, R.id.item_recycler_view, 1, R.id.return_num_et, "8");
            type(add, R.id.description_et, "多余钢材退库");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("returnform", "description", "多余钢材退库");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("P1001", doc.get("projectId").getAsString());
        // U1002 is the id of the member picked for the auditor layout.
        assertEquals("U1002", doc.get("reviewerId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        assertEquals("MT1001", items.get(0).getAsJsonObject().get("inventoryId").getAsString());
        assertEquals("5", items.get(0).getAsJsonObject().get("returnQuantity").getAsString());
        assertEquals("8", items.get(1).getAsJsonObject().get("returnQuantity").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料退库");
        CancellingStocksDetailActivity detail = next(list, CancellingStocksDetailActivity.class);
        assertShows(detail, "多余钢材退库", "一号楼总承包工程", "李成员", "螺纹钢", "水泥");
        // Passing false makes decide click reject_layout. The stored status becomes REJECT, and
        // the reopened list shows the rejected badge.
        decide(detail, false, "数量不符");
        assertEquals("REJECT", stored("returnform", "description", "多余钢材退库").get("processStatus").getAsString());

        CancellingStocksListActivity again = openMenu("物料退库", CancellingStocksListActivity.class);
        assertShows(again, "已拒绝");
    }
}
