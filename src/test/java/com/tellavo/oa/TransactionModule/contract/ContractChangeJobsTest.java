/*
 * Drives the engineering-change screens through the helpers inherited from ContractSteps, and
 * checks the records stored under "engineeringchange". The first test saves a draft, then submits
 * a change whose validation is walked rule by rule. The change is type, then form, then a complete
 * new-inventory list. The test then checks the stored lines, the total on the detail screen,
 * approval and the passed state. The second test checks how a negative modified quantity is taken
 * and turned into a final quantity and amount. The third test checks that searching still works
 * after the list activity has been recreated.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddContractChangeActivity;
import com.tellavo.oa.TransactionModule.activity.ContractChangeDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ContractChangeListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectMaterialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContractChangeJobsTest extends ContractSteps {

    @Test
    public void contractChangeDraftSubmitPassSeen() {
        loginAdmin();
        ContractChangeListActivity list = openMenu("工程变更", ContractChangeListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddContractChangeActivity.class, add -> {
            // refused clicks the button and expects this toast, so saving needs a project even for
            // a draft.
            refused(add, R.id.save_tv, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.change_name_et, "草稿变更");
            // A draft needs no name check beyond the project; the toast is read directly here
            // instead of through refused.
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        // In this suite stored returns a single record, and str reads one of its fields as text.
        assertEquals("UNSUBMITTED", str(stored("engineeringchange", "changeName", "草稿变更"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddContractChangeActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.change_name_et, "地下室防水变更");
            // today confirms the date dialog at today's date.
            today(add, R.id.select_contract_date_layout);
            type(add, R.id.amount_et, "36000");
            // Choosing the change type alone is not enough; the next rule asks for a change form.
            click(add, R.id.site_rb);
            refused(add, R.id.submit_tv, "请选择变更形式");
            // Choosing the "add" form makes the new-inventory list required.
            click(add, R.id.add_cb);
            refused(add, R.id.submit_tv, "请填写新增工程清单");
            click(add, R.id.add_inventory_layout);
            // Two clicks add two empty rows, but only the first is filled before the next submit.
            // The refusal therefore names row 2.
            click(add, R.id.add_inventory_layout);
            // fill takes pairs of field id and text for one row. Row 0 gives 300 × (60 + 40) =
            // 30000.
            fill(row(add, R.id.add_inventory_recycler_view, 0), R.id.name_et, "防水", R.id.category_et, "卷材", R.id.catalogue_et, "SBS防水卷材",
                    R.id.unit_et, "平方米", R.id.contract_quantity_et, "300", R.id.material_price_et, "60", R.id.construction_price_et, "40");
            refused(add, R.id.submit_tv, "新增工程清单，明细2必填项未填写完成");
            // Row 1 gives 100 × (30 + 30) = 6000, which brings the lines to 36000.
            fill(row(add, R.id.add_inventory_recycler_view, 1), R.id.name_et, "防水", R.id.category_et, "涂料", R.id.catalogue_et, "聚氨酯防水涂料",
                    R.id.unit_et, "平方米", R.id.contract_quantity_et, "100", R.id.material_price_et, "30", R.id.construction_price_et, "30");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        JsonObject doc = stored("engineeringchange", "changeName", "地下室防水变更");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        // Both inventory rows are kept as entries of saveChangeListDTOList.
        assertEquals(2, doc.getAsJsonArray("saveChangeListDTOList").size());
        // The record's JSON is the failure message, so a broken match shows what was stored.
        assertTrue(doc.toString(), doc.toString().contains("SBS防水卷材") && doc.toString().contains("聚氨酯防水涂料"));

        // texts joins every shown text with "|". Matching "name|" means a list entry reads exactly
        // the change name.
        assertTrue(texts(list), texts(list).contains("地下室防水变更|"));
        clickText(list, "地下室防水变更");
        ContractChangeDetailActivity detail = next(list, ContractChangeDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("地下室防水变更") && shown.contains("一号楼总承包工程")
                && shown.contains("SBS防水卷材") && shown.contains("聚氨酯防水涂料") && shown.contains("待审批"));
        // 300 × (60 + 40) + 100 × (30 + 30)
        assertEquals("36000.00", ((android.widget.TextView) detail.findViewById(R.id.add_inventory_total_contract_cost_tv)).getText().toString());
        decide(detail, true, "同意变更");
        // Deciding on the detail screen closes it.
        assertTrue(detail.isFinishing());
        assertEquals("PASS", str(stored("engineeringchange", "changeName", "地下室防水变更"), "processStatus"));
        // The menu is opened again so the detail is read from the stored PASS state.
        list = openMenu("工程变更", ContractChangeListActivity.class);
        clickText(list, "地下室防水变更");
        detail = next(list, ContractChangeDetailActivity.class);
        // A passed change offers only withdrawal.
        assertButtons(detail, "撤回");
        assertTrue(texts(detail), texts(detail).contains("已通过") && texts(detail).contains("同意变更"));
    }

    @Test
    public void modifiedQuantityTakesAReduction() {
        loginAdmin();
        ContractChangeListActivity list = openMenu("工程变更", ContractChangeListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddContractChangeActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            // Ticking the "modify" form shows the list of existing contract lines to change.
            click(add, R.id.modify_cb);
            click(add, R.id.add_modify_inventory_layout);
            pick(add, SelectMaterialActivity.class, p -> {
                // One material is chosen in the picker and returned to the form.
                clickText(p, "螺纹钢");
                click(p, R.id.submit_tv);
            });
            // A lone minus sign starts the change and the list is drawn again before it is finished.
            fill(row(add, R.id.modify_inventory_recycler_view, 0), R.id.modify_quantity_et, "-");
            ((RecyclerView) add.findViewById(R.id.modify_inventory_recycler_view)).getAdapter().notifyDataSetChanged();
            // The row is looked up again after the redraw, because the view filled with "-" may
            // have been rebound. The full value then goes into the current view.
            fill(row(add, R.id.modify_inventory_recycler_view, 0), R.id.modify_quantity_et, "-30");
            // 100 - 30 at 3000
            View row = row(add, R.id.modify_inventory_recycler_view, 0);
            // The final quantity is 100 + (−30) = 70, and the amount is 70 × 3000 = 210000.00,
            // both to two decimals.
            assertEquals("70.00|210000.00", ((TextView) row.findViewById(R.id.final_quantity_tv)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.contract_amount_tv)).getText());
        });
    }

    @Test
    public void listSearchesAfterItIsRecreated() {
        loginAdmin();
        // A controller is built directly instead of opening the menu, so the activity can be
        // recreated afterwards.
        ActivityController<ContractChangeListActivity> screen = Robolectric.buildActivity(ContractChangeListActivity.class).setup();
        settle();
        // recreate replaces the activity instance. The instance used next must come from
        // screen.get() after this call.
        screen.recreate();
        settle();
        ContractChangeListActivity list = screen.get();
        type(list, R.id.search_et, "基础加深");
        ((android.widget.EditText) list.findViewById(R.id.search_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // settle lets the search request started by the editor action finish and the list redraw.
        settle();
        // A matching change must still be listed, which shows that search was wired up again on
        // the new instance.
        assertTrue(texts(list), texts(list).contains("基础加深变更|"));
    }
}
