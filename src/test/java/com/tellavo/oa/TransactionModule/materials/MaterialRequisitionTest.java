/*
 * Drives the material requisition screens. An admin saves a draft, then submits a requisition of
 * two materials with an outbound auditor and a quantity per line. The stored receiveform is
 * checked, and the requisition is rejected from its detail screen. This screen keeps its line rows
 * in a list with a different id from the other forms, so fill is pointed at recyclerView instead
 * of item_recycler_view. The submit checks the auditor before the line quantities.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMaterialRequisitionActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialRequisitionListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMaterialRequisitionActivity;

import org.junit.Test;

public class MaterialRequisitionTest extends MaterialSteps {

    @Test
    public void requisitionIsDraftedSubmittedAndRejected() {
        loginAdmin();
        MaterialRequisitionListActivity list = openMenu("物料领用", MaterialRequisitionListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddMaterialRequisitionActivity.class, add -> {
            // The material picker is refused until a project is chosen.
            refused(add, R.id.select_material_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            type(add, R.id.description_et, "领用草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // A draft with only a project and a description saves as UNSUBMITTED.
        assertEquals("UNSUBMITTED", stored("receiveform", "description", "领用草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddMaterialRequisitionActivity.class, add -> {
            project(add, "一号楼总承包工程");
            materials(add, R.id.select_material_layout, SelectMaterialRequisitionActivity.class, "螺纹钢", "水泥");
            // Materials alone are not enough: the submit next asks for an outbound auditor.
            refused(add, R.id.submit_tv, "请选择出库审核人");
            member(add, R.id.select_auditor_layout, "工程部", "李成员");
            refused(add, R.id.submit_tv, "领用明细，明细1本次领用数量未填写");
            // The line list here uses the recyclerView id. row lays it out at 1080px so that
            // positions 0 and 1 have view holders.
            fill(add, R.id.recyclerView, 0, R.id.requisition_num_et, "5");
            fill(add, R.id.recyclerView, 1, R.id.requisition_num_et, "8");
            type(add, R.id.description_et, "二层浇筑领料");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("receiveform", "description", "二层浇筑领料");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        assertEquals("P1001", doc.get("projectId").getAsString());
        // The picked member's id is stored as outboundReviewerId.
        assertEquals("U1002", doc.get("outboundReviewerId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        assertEquals("MT1001", items.get(0).getAsJsonObject().get("inventoryId").getAsString());
        // Each line's typed count is stored as receiptAmount, 5 for row 0 and 8 for row 1.
        assertEquals("5", items.get(0).getAsJsonObject().get("receiptAmount").getAsString());
        assertEquals("8", items.get(1).getAsJsonObject().get("receiptAmount").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料领用");
        MaterialRequisitionDetailActivity detail = next(list, MaterialRequisitionDetailActivity.class);
        assertShows(detail, "二层浇筑领料", "一号楼总承包工程", "李成员", "螺纹钢", "水泥");
        // Rejecting stores REJECT, and the reopened list shows the rejected badge.
        decide(detail, false, "数量不符");
        assertEquals("REJECT", stored("receiveform", "description", "二层浇筑领料").get("processStatus").getAsString());

        MaterialRequisitionListActivity again = openMenu("物料领用", MaterialRequisitionListActivity.class);
        assertShows(again, "已拒绝");
    }
}
