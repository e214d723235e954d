/*
 * Exercises the purchase contract form as the admin in three parts. A draft is saved. A full
 * contract with a party, a supplier and two material lines is submitted and then approved. A draft
 * is edited and must keep its supplier. Documents are read back from the purchase collection by
 * name or number. The detail is checked for the total, the tax and the amount in capital numerals.
 * Toasts are compared with the escaped constants rather than with inline text.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddPurchaseContractActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseContractListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMaterialActivity;
import com.tellavo.oa.TransactionModule.activity.SelectPartyActivity;
import com.tellavo.oa.TransactionModule.activity.SelectSupplierActivity;

import org.junit.Test;

public class PurchaseContractJobsTest extends ContractSteps {

    /** The screen's own toasts (its strings are written escaped): saved, published, no material list. */
    private static final String SAVED = "\u4fdd\u5b58\u6210\u529f", PUBLISHED = "\u53d1\u5e03\u6210\u529f",
            NO_MATERIALS = "\u8bf7\u586b\u5199\u7269\u6599\u6e05\u5355";

    @Test
    public void purchaseContractDraftSubmitPassSeen() {
        loginAdmin();
        PurchaseContractListActivity list = openMenu("采购合同", PurchaseContractListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchaseContractActivity.class, add -> {
            // No refusal is checked on this draft: only a project and a name are filled in before
            // saving.
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.contract_name_et, "草稿采购合同");
            click(add, R.id.save_tv);
            assertEquals(SAVED, toast());
        });
        assertEquals("UNSUBMITTED", str(stored("purchase", "contractName", "草稿采购合同"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddPurchaseContractActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            click(add, R.id.select_material_type_layout);
            option("土建");
            type(add, R.id.contract_name_et, "水泥钢筋采购合同");
            type(add, R.id.contract_num_et, "CG-T-301");
            // The company and the supplier are each picked on their own screen and confirmed with
            // that screen's submit.
            click(add, R.id.select_company_layout);
            pick(add, SelectPartyActivity.class, p -> {
                clickText(p, "示例劳务分包有限公司");
                click(p, R.id.submit_tv);
            });
            click(add, R.id.select_supplier_layout);
            pick(add, SelectSupplierActivity.class, p -> {
                clickText(p, "浙江钢材贸易有限公司");
                click(p, R.id.submit_tv);
            });
            today(add, R.id.select_contract_start_date_layout);
            today(add, R.id.select_contract_end_date_layout);
            click(add, R.id.select_payment_method_layout);
            option("银行转账");
            click(add, R.id.select_clearing_form_layout);
            option("按月结算");
            // An amount of 1000 is typed, yet submit is still refused for the missing material
            // list. The detail later shows a total of 80 000, which comes from the lines rather
            // than this figure.
            type(add, R.id.amount_et, "1000");
            refused(add, R.id.submit_tv, NO_MATERIALS);
            click(add, R.id.select_material_layout);
            pick(add, SelectMaterialActivity.class, p -> {
                clickText(p, "螺纹钢");
                clickText(p, "水泥");
                click(p, R.id.submit_tv);
            });
            // Each picked material gets a row, and quantity and price are typed into rows 0 and 1.
            fill(row(add, R.id.material_recycler_view, 0), R.id.quantity_et, "20", R.id.purchase_price_et, "3000");
            fill(row(add, R.id.material_recycler_view, 1), R.id.quantity_et, "50", R.id.purchase_price_et, "400");
            click(add, R.id.submit_tv);
            assertEquals(PUBLISHED, toast());
        });
        JsonObject doc = stored("purchase", "contractNumber", "CG-T-301");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        // The supplier is stored as its id S1002, the same id the edit test expects to survive.
        assertEquals("S1002", str(doc, "supplierId"));
        String items = doc.toString();
        assertTrue(items, items.contains("MT1001") && items.contains("MT1002") && items.contains("3000"));

        assertTrue(texts(list), texts(list).contains("水泥钢筋采购合同|"));
        clickText(list, "水泥钢筋采购合同");
        PurchaseContractDetailActivity detail = next(list, PurchaseContractDetailActivity.class);
        String shown = texts(detail);
        // Worked: 20 × 3000 = 60 000 plus 50 × 400 = 20 000 gives 80 000.00, and 9% of that is 7
        // 200.00. 捌万圆整 is 80 000 written in capital numerals with no fraction.
        assertTrue(shown, shown.contains("CG-T-301") && shown.contains("浙江钢材贸易有限公司") && shown.contains("示例劳务分包有限公司")
                && shown.contains("螺纹钢") && shown.contains("水泥") && shown.contains("待审批"));
        // 20 × 3000 + 50 × 400 = 80000, tax at 9%
        assertEquals("80000.00|7200.00|捌万圆整", ((android.widget.TextView) detail.findViewById(R.id.total_cost_tv)).getText() + "|"
                + ((android.widget.TextView) detail.findViewById(R.id.tax_amount_tv)).getText() + "|"
                + ((android.widget.TextView) detail.findViewById(R.id.total_cost_upper_case_tv)).getText());
        // Approval finishes the detail and sets PASS. A fresh list and detail then show the
        // approving opinion, with withdrawal as the only action.
        decide(detail, true, "同意采购");
        assertTrue(detail.isFinishing());
        assertEquals("PASS", str(stored("purchase", "contractNumber", "CG-T-301"), "processStatus"));
        list = openMenu("采购合同", PurchaseContractListActivity.class);
        clickText(list, "水泥钢筋采购合同");
        detail = next(list, PurchaseContractDetailActivity.class);
        assertButtons(detail, "撤回");
        assertTrue(texts(detail), texts(detail).contains("已通过") && texts(detail).contains("同意采购"));
    }

    /**
     * A supplier chosen in a draft must still be stored after the draft is edited to add only a
     * contract number.
     */
    @Test
    public void editedDraftKeepsItsSupplier() {
        loginAdmin();
        PurchaseContractListActivity list = openMenu("采购合同", PurchaseContractListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddPurchaseContractActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.contract_name_et, "草稿采购合同");
            click(add, R.id.select_supplier_layout);
            pick(add, SelectSupplierActivity.class, p -> {
                clickText(p, "浙江钢材贸易有限公司");
                click(p, R.id.submit_tv);
            });
            click(add, R.id.save_tv);
        });
        clickText(list, "草稿采购合同");
        PurchaseContractDetailActivity detail = next(list, PurchaseContractDetailActivity.class);
        // Edit reopens the add screen on the draft, and only the contract number is changed there.
        click(detail, R.id.edit_layout);
        pick(detail, AddPurchaseContractActivity.class, edit -> {
            type(edit, R.id.contract_num_et, "CG-T-302");
            click(edit, R.id.save_tv);
            assertEquals(SAVED, toast());
        });
        // Found by the new number, the draft still carries S1002, so the supplier chosen before
        // the edit is kept.
        assertEquals("S1002", str(stored("purchase", "contractNumber", "CG-T-302"), "supplierId"));
    }
}
