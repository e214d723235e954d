/*
 * Takes a purchase payment against a chosen purchase order from a saved draft through submit,
 * approval and the finance step as admin. After each step the stored emptionrequisition record is
 * found by its remarks field and checked for the expected status. The list and detail are checked
 * once the record has passed.
 */
package com.tellavo.oa.TransactionModule.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPurchasePaymentActivity;
import com.tellavo.oa.TransactionModule.activity.FinancialApprovalActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePaymentListActivity;

import org.junit.Test;

public class PurchasePaymentTest extends FinanceSteps {

    @Test
    public void applyForPurchasePaymentThroughApprovalAndFinance() {
        loginAdmin();
        PurchasePaymentListActivity list = openMenuLater("采购付款", PurchasePaymentListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchasePaymentActivity.class, add -> {
            refused(add, R.id.submit_tv, "请选择项目");
            choose(add, R.id.select_project_layout, "一号楼总承包工程");
            choose(add, R.id.select_purchase_order_layout, "三月钢筋订单");
            // With a project and an order chosen but no amount, submit asks for this payment's
            // amount.
            refused(add, R.id.submit_tv, "请输入本次付款金额");
            type(add, R.id.payment_amount_et, "45000");
            type(add, R.id.remark_et, "钢筋首付款");
            closes(add, R.id.save_tv);
        });
        // This record's key field is remarks, plural, unlike the remark used by most of the other
        // finance records.
        JsonObject doc = stored("emptionrequisition", "remarks", "钢筋首付款");
        assertEquals("UNSUBMITTED", str(doc, "processStatus"));
        assertEquals("O1001", str(doc, "purchaseId"));
        assertEquals("45000", str(doc, "thisPaymentMoney"));
        // The row title joins the project name and the order name.
        String title = "一号楼总承包工程-三月钢筋订单";

        openRow(list, title, PurchasePaymentDetailActivity.class, detail -> {
            shows(detail, "未提交");
            assertButtons(detail, "删除", "编辑");
            click(detail, R.id.edit_layout);
            pick(detail, AddPurchasePaymentActivity.class, edit -> closes(edit, R.id.submit_tv));
        });
        doc = stored("emptionrequisition", "remarks", "钢筋首付款");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));

        openRow(list, title, PurchasePaymentDetailActivity.class, detail -> {
            // 螺纹钢 is never typed in this test; it comes with the chosen order.
            shows(detail, "一号楼总承包工程", "螺纹钢", "45000.00", "钢筋首付款");
            approve(detail, true, "同意");
        });
        assertEquals("FINANCIAL_AUDIT", str(stored("emptionrequisition", "remarks", "钢筋首付款"), "processStatus"));
        openRow(list, title, PurchasePaymentDetailActivity.class, detail -> {
            approver(detail);
            click(detail, R.id.pass_layout);
            pick(detail, FinancialApprovalActivity.class, fin -> {
                choose(fin, R.id.select_account_layout, "基本户 工商银行 6222 0000 0001");
                type(fin, R.id.amount_et, "45000");
                closes(fin, R.id.submit_tv);
            });
        });
        doc = stored("emptionrequisition", "remarks", "钢筋首付款");
        assertEquals("PASS", str(doc, "processStatus"));
        // The chosen account's id is stored in a field named account here.
        assertEquals("AC1", str(doc, "account"));
        // the applicant comes back to the list and sees the new state
        list = openMenuLater("采购付款", PurchasePaymentListActivity.class);
        listShows(list, title, "已通过");
        openRow(list, title, PurchasePaymentDetailActivity.class, detail -> {
            shows(detail, "已通过", "基本户 工商银行 6222 0000 0001");
        });
    }
}
