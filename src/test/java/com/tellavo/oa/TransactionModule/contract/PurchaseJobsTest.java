/*
 * Follows purchase orders as the admin through the material-purchase-order collection. It covers a
 * draft save, a full order built from a purchase requisition that is then rejected, and a passed
 * order from the seed data that is withdrawn and then urged. The full order's form demands its
 * choices in order: project, then requisition before materials, then a complete material list. The
 * second test replaces the approval flow seed first, so that the withdrawal waits on another user.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPurchaseActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectPurchaseMaterialActivity;
import com.tellavo.oa.TransactionModule.activity.SelectSupplierActivity;
import com.tellavo.oa.WorkbenchModule.activity.RevocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseJobsTest extends ContractSteps {

    @Test
    public void purchaseOrderDraftSubmitRejectSeen() {
        loginAdmin();
        PurchaseListActivity list = openMenu("采购订单", PurchaseListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchaseActivity.class, add -> {
            // Saving is refused until a project is chosen.
            refused(add, R.id.save_tv, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.order_name_et, "草稿采购订单");
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        assertEquals("UNSUBMITTED", str(stored("material-purchase-order", "purchaseOrderName", "草稿采购订单"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddPurchaseActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            // Materials cannot be picked until a purchase requisition is chosen.
            refused(add, R.id.select_material_layout, "请先选择采购申请");
            click(add, R.id.select_purchase_requisition_layout);
            option("四月主体材料采购申请");
            type(add, R.id.order_name_et, "四月钢筋水泥订单");
            today(add, R.id.select_purchase_date_layout);
            click(add, R.id.select_supplier_layout);
            pick(add, SelectSupplierActivity.class, p -> {
                clickText(p, "浙江钢材贸易有限公司");
                click(p, R.id.submit_tv);
            });
            click(add, R.id.no_rb);
            // With the no option chosen and no materials yet, submit is refused for the empty
            // material list.
            refused(add, R.id.submit_tv, "请填写物料清单");
            click(add, R.id.select_material_layout);
            pick(add, SelectPurchaseMaterialActivity.class, p -> {
                clickText(p, "螺纹钢");
                clickText(p, "水泥");
                click(p, R.id.submit_tv);
            });
            fill(row(add, R.id.material_recycler_view, 0), R.id.purchase_num_et, "30", R.id.purchase_price_et, "3100");
            // Only row 0 is complete, so the message names 明细2, the second row.
            refused(add, R.id.submit_tv, "物料清单，明细2必填项未填写完成");
            fill(row(add, R.id.material_recycler_view, 1), R.id.purchase_num_et, "80", R.id.purchase_price_et, "420");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        JsonObject doc = stored("material-purchase-order", "purchaseOrderName", "四月钢筋水泥订单");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        assertEquals("S1002", str(doc, "supplierId"));
        // The expected code is built from the current year and the sequence 001, so the assertion
        // does not fix any year.
        assertEquals("CGSQ-" + java.time.Year.now() + "-001", str(doc, "purchaseCode"));
        String all = doc.toString();
        assertTrue(all, all.contains("MT1001") && all.contains("MT1002") && all.contains("3100"));

        assertTrue(texts(list), texts(list).contains("四月钢筋水泥订单|"));
        clickText(list, "四月钢筋水泥订单");
        PurchaseDetailActivity detail = next(list, PurchaseDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("四月钢筋水泥订单") && shown.contains("浙江钢材贸易有限公司")
                && shown.contains("螺纹钢") && shown.contains("水泥") && shown.contains("待审批"));
        // 30 × 3100 + 80 × 420, and each line once
        assertEquals("126600.00", ((android.widget.TextView) detail.findViewById(R.id.total_amount_tv)).getText().toString());
        // Worked: 30 × 3100 = 93 000 plus 80 × 420 = 33 600 gives 126 600.00. Two adapter items
        // mean the two lines are bound once each.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.material_recycler_view)).getAdapter().getItemCount());
        // Rejecting with an opinion finishes the detail, and the reopened detail must show that
        // opinion with delete and resubmit.
        decide(detail, false, "价格需复核");
        assertTrue(detail.isFinishing());
        assertEquals("REJECT", str(stored("material-purchase-order", "purchaseOrderName", "四月钢筋水泥订单"), "processStatus"));
        list = openMenu("采购订单", PurchaseListActivity.class);
        clickText(list, "四月钢筋水泥订单");
        detail = next(list, PurchaseDetailActivity.class);
        assertButtons(detail, "删除", "再次提交");
        assertTrue(texts(detail), texts(detail).contains("已拒绝") && texts(detail).contains("价格需复核"));
    }

    /**
     * An applicant who withdrew a passed order can urge the withdrawal while it waits on another
     * user.
     */
    @Test
    public void applicantUrgesTheWithdrawalOfAPassedOrder() {
        // the withdrawal goes to 王财务, so the applicant sees 催办 on it
        server.setSeed("flows", "{\"default\":[{\"flowNodeName\":\"部门负责人审批\",\"flowNodeType\":\"userTask\",\"assignType\":1,\"users\":[\"U1003\"]}]}");
        loginAdmin();
        PurchaseListActivity list = openMenu("采购订单", PurchaseListActivity.class);
        // 三月钢筋订单 is an order already present in the seed data, so no order is created here.
        clickText(list, "三月钢筋订单");
        PurchaseDetailActivity detail = next(list, PurchaseDetailActivity.class);
        // Withdrawal goes through the confirm dialog and then the reason screen, as for delivery
        // notices.
        click(detail, R.id.revocation_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        pick(detail, RevocationActivity.class, r -> {
            type(r, R.id.comment_et, "数量有误");
            click(r, R.id.submit_tv);
        });
        // The list and detail are opened again so that the urge button reflects the withdrawn
        // state read from the server.
        list = openMenu("采购订单", PurchaseListActivity.class);
        clickText(list, "三月钢筋订单");
        detail = next(list, PurchaseDetailActivity.class);
        click(detail, R.id.urge_layout);
        assertEquals("催办成功", toast());
    }
}
