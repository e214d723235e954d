/*
 * Drives the material transfer screens. An admin saves a draft with a project and a description,
 * then submits a transfer of two materials to a second project with a quantity per line. The
 * stored transferform is checked, and the transfer is approved from the detail screen. The submit
 * refusals show the check order: destination project first, then the line quantities. Picking the
 * destination before the materials would change which toast appears.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMaterialAllocationActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialAllocationDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialAllocationListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectAllocationMaterialActivity;

import org.junit.Test;

public class MaterialAllocationTest extends MaterialSteps {

    @Test
    public void allocationIsDraftedSubmittedAndPassed() {
        loginAdmin();
        MaterialAllocationListActivity list = openMenu("物料调拨", MaterialAllocationListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddMaterialAllocationActivity.class, add -> {
            // The material picker needs a source project before it opens.
            refused(add, R.id.select_material_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            type(add, R.id.description_et, "调拨草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // The draft is found by its description and still carries UNSUBMITTED.
        assertEquals("UNSUBMITTED", stored("transferform", "description", "调拨草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddMaterialAllocationActivity.class, add -> {
            project(add, "一号楼总承包工程");
            materials(add, R.id.select_material_layout, SelectAllocationMaterialActivity.class, "螺纹钢", "水泥");
            // With materials chosen, the first missing piece the submit reports is the destination
            // project.
            refused(add, R.id.submit_tv, "请选择调入项目");
            click(add, R.id.select_transferred_project_layout);
            // option clicks the row showing this name in the latest dialog, climbing to a
            // clickable parent if needed.
            option("滨江道路改造工程");
            refused(add, R.id.submit_tv, "调拨明细，明细1调出数量未填写");
            fill(add, R.id.item_recycler_view, 0, R.id.allocation_num_et, "10");
            fill(add, R.id.item_recycler_view, 1, R.id.allocation_num_et, "20");
            type(add, R.id.description_et, "调往滨江项目");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("transferform", "description", "调往滨江项目");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("P1001", doc.get("projectId").getAsString());
        // P1002 is the id stored for the destination project picked by name; the source stays
        // P1001.
        assertEquals("P1002", doc.get("transferProjectId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        // Row 1 holds the second picked material and the 20 typed at position 1.
        assertEquals("MT1002", items.get(1).getAsJsonObject().get("inventoryId").getAsString());
        assertEquals("20", items.get(1).getAsJsonObject().get("transferQuantity").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料调拨");
        MaterialAllocationDetailActivity detail = next(list, MaterialAllocationDetailActivity.class);
        assertShows(detail, "调往滨江项目", "一号楼总承包工程", "滨江道路改造工程", "螺纹钢", "水泥");
        // decide approves through ApprovalActivity with this comment, then asserts that both
        // screens closed.
        decide(detail, true, "同意调拨");
        assertEquals("PASS", stored("transferform", "description", "调往滨江项目").get("processStatus").getAsString());

        MaterialAllocationListActivity again = openMenu("物料调拨", MaterialAllocationListActivity.class);
        assertShows(again, "已通过");
    }
}
