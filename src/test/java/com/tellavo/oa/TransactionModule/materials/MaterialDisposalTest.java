/*
 * Drives the material disposal screens. An admin saves a draft, then submits a disposal of two
 * materials with a chosen method and a quantity per line. The stored disposalform is checked, and
 * the disposal is approved from the detail screen. Unlike the other forms, the missing project is
 * reported by the save button, not by the material picker. The method is checked before line
 * quantities, so the steps must keep this order.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddMaterialDisposalActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialDisposalDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialDisposalListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectDisposalMaterialActivity;

import org.junit.Test;

public class MaterialDisposalTest extends MaterialSteps {

    @Test
    public void disposalIsDraftedSubmittedAndPassed() {
        loginAdmin();
        MaterialDisposalListActivity list = openMenu("物料处置", MaterialDisposalListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddMaterialDisposalActivity.class, add -> {
            // Here it is the save itself that is refused without a project.
            refused(add, R.id.save_tv, "请先选择项目");
            project(add, "一号楼总承包工程");
            type(add, R.id.description_et, "处置草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        // The draft is looked up by description in disposalform and keeps UNSUBMITTED.
        assertEquals("UNSUBMITTED", stored("disposalform", "description", "处置草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddMaterialDisposalActivity.class, add -> {
            project(add, "一号楼总承包工程");
            materials(add, R.id.select_material_layout, SelectDisposalMaterialActivity.class, "螺纹钢", "水泥");
            // Once materials are present, the submit first asks for a disposal method.
            refused(add, R.id.submit_tv, "请选择处置方式");
            click(add, R.id.select_disposal_method_layout);
            // The method is picked by its label from the dialog the method layout opens.
            option("变卖");
            refused(add, R.id.submit_tv, "处置明细，明细1本次处置数量未填写");
            fill(add, R.id.item_recycler_view, 0, R.id.disposal_num_et, "3");
            fill(add, R.id.item_recycler_view, 1, R.id.disposal_num_et, "4");
            type(add, R.id.description_et, "余料变卖");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("disposalform", "description", "余料变卖");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        // The document stores a code for the method, while the detail below shows the label that
        // was picked.
        assertEquals("DM2", doc.get("disposeMethod").getAsString());
        // No disposer is picked on this screen, yet the stored document carries a disposer id.
        assertEquals("U1001", doc.get("disposerId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        assertEquals("MT1001", items.get(0).getAsJsonObject().get("inventoryId").getAsString());
        // Row 1's disposal quantity is the 4 typed at position 1.
        assertEquals("4", items.get(1).getAsJsonObject().get("disposalQuantity").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料处置");
        MaterialDisposalDetailActivity detail = next(list, MaterialDisposalDetailActivity.class);
        assertShows(detail, "余料变卖", "一号楼总承包工程", "变卖", "螺纹钢", "水泥");
        // decide approves with this comment, then requires both the approval and the detail
        // screens to be finishing.
        decide(detail, true, "同意处置");
        assertEquals("PASS", stored("disposalform", "description", "余料变卖").get("processStatus").getAsString());

        MaterialDisposalListActivity again = openMenu("物料处置", MaterialDisposalListActivity.class);
        assertShows(again, "已通过");
    }
}
