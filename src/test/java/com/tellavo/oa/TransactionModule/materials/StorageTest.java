/*
 * Drives the material storage screens. The admin drafts a storage record from an acceptance,
 * submits a second one with quantities, opens its detail and passes it. Each step is checked
 * against the record stored under "warehouse", looked up by its remark, and against the status
 * label in a freshly opened list.
 */
package com.tellavo.oa.TransactionModule.materials;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddStorageActivity;
import com.tellavo.oa.TransactionModule.activity.StorageDetailActivity;
import com.tellavo.oa.TransactionModule.activity.StorageListActivity;

import org.junit.Test;

public class StorageTest extends MaterialSteps {

    @Test
    public void storageIsDraftedSubmittedAndPassed() {
        loginAdmin();
        StorageListActivity list = openMenu("物料入库", StorageListActivity.class);

        click(list, R.id.add_iv);
        pick(list, AddStorageActivity.class, add -> {
            // The acceptance picker is refused until a project is chosen.
            refused(add, R.id.select_acceptance_layout, "请先选择项目");
            project(add, "一号楼总承包工程");
            // A save with no detail lines is refused even though it is only a draft.
            refused(add, R.id.save_tv, "入库明细不能为空");
            click(add, R.id.select_acceptance_layout);
            // Picking the acceptance fills the detail lines, and the draft is then saved with
            // their quantities still empty; only submit checks the quantities.
            option("四月钢材验收");
            typeForm(add, R.id.remark_et, "入库草稿");
            done(add, R.id.save_tv, "保存成功");
        });
        assertEquals("UNSUBMITTED", stored("warehouse", "remark", "入库草稿").get("processStatus").getAsString());

        click(list, R.id.add_iv);
        pick(list, AddStorageActivity.class, add -> {
            project(add, "一号楼总承包工程");
            click(add, R.id.select_acceptance_layout);
            option("四月钢材验收");
            // Choosing the acceptance also fills in its supplier and member fields.
            assertShows(add, "浙江钢材贸易有限公司", "李成员");
            // Submit checks quantities line by line and reports the first empty one.
            refused(add, R.id.submit_tv, "入库明细，明细1本次入库数量未填写");
            fill(add, R.id.item_recycler_view, 0, R.id.storage_num_et, "20");
            fill(add, R.id.item_recycler_view, 1, R.id.storage_num_et, "38");
            typeForm(add, R.id.remark_et, "四月钢材入库");
            done(add, R.id.submit_tv, "发布成功");
        });
        JsonObject doc = stored("warehouse", "remark", "四月钢材入库");
        assertEquals("PENDING_REVIEW", doc.get("processStatus").getAsString());
        // The record keeps the picked acceptance's id and a depositor id.
        assertEquals("AC1001", doc.get("acceptanceId").getAsString());
        assertEquals("U1001", doc.get("depositorId").getAsString());
        JsonArray items = doc.getAsJsonArray("detailDTOList");
        assertEquals(2, items.size());
        // Each detail line points back to its acceptance line and holds the quantity typed into
        // the matching row; row 1 got 38.
        assertEquals("I1021", items.get(0).getAsJsonObject().get("acceptanceDetailId").getAsString());
        assertEquals("38", items.get(1).getAsJsonObject().get("inboundQuantity").getAsString());

        assertShows(list, "由张管理提交");
        clickText(list, "物料入库");
        StorageDetailActivity detail = next(list, StorageDetailActivity.class);
        assertShows(detail, "四月钢材入库", "一号楼总承包工程", "螺纹钢", "水泥", "38");
        // Passing moves the stored status to PASS, and a freshly opened list labels the record as
        // passed.
        decide(detail, true, "同意入库");
        assertEquals("PASS", stored("warehouse", "remark", "四月钢材入库").get("processStatus").getAsString());

        StorageListActivity again = openMenu("物料入库", StorageListActivity.class);
        assertShows(again, "已通过");
    }
}
