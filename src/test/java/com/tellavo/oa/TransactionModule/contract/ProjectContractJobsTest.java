/*
 * Covers the project contract form as the admin in three parts: saving a draft, submitting a full
 * contract that is then approved, and checking that editing a draft keeps its typed name. The full
 * submission builds its name from two radio choices and adds two bill lines. It is then read back
 * from the revenue documents, from the list, and from the detail, which also shows the total and
 * tax. Approval moves the contract to PASS, after which withdrawal is the only offered action.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddProjectContractActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectContractListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectPartyActivity;

import org.junit.Test;

public class ProjectContractJobsTest extends ContractSteps {

    @Test
    public void projectContractDraftSubmitPassSeen() {
        loginAdmin();
        ProjectContractListActivity list = openMenu("项目合同", ProjectContractListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddProjectContractActivity.class, add -> {
            // Saving is refused until a project is chosen.
            refused(add, R.id.save_tv, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.contract_name_et, "草稿合同");
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        assertEquals("UNSUBMITTED", str(stored("revenue", "contractName", "草稿合同"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddProjectContractActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            // With both the overall-responsibility and the lump-sum options picked, the name field
            // reads the project name and 总承包合同, joined by a hyphen.
            click(add, R.id.take_overall_responsibility_rb);
            click(add, R.id.lump_sum_contract_rb);
            assertEquals("一号楼总承包工程-总承包合同", ((android.widget.TextView) add.findViewById(R.id.contract_name_et)).getText().toString());
            type(add, R.id.contract_num_et, "HT-T-101");
            // With project, name and number set, submit is next refused for the missing first
            // party.
            refused(add, R.id.submit_tv, "请选择甲方名称");
            click(add, R.id.select_first_party_layout);
            pick(add, SelectPartyActivity.class, p -> {
                clickText(p, "甲方示例置业有限公司");
                click(p, R.id.submit_tv);
            });
            click(add, R.id.select_second_party_layout);
            pick(add, SelectPartyActivity.class, p -> {
                clickText(p, "示例劳务分包有限公司");
                click(p, R.id.submit_tv);
            });
            today(add, R.id.select_contract_start_date_layout);
            today(add, R.id.select_contract_end_date_layout);
            today(add, R.id.select_construction_start_date_layout);
            today(add, R.id.select_construction_end_date_layout);
            click(add, R.id.select_payment_method_layout);
            option("银行转账");
            click(add, R.id.select_clearing_form_layout);
            option("按月结算");
            // Row 0 is filled without pressing add, so the form opens with one empty bill line,
            // and add then makes row 1.
            fill(row(add, R.id.inventory_recycler_view, 0), R.id.name_et, "土建", R.id.category_et, "混凝土", R.id.catalogue_et, "C30混凝土",
                    R.id.unit_et, "立方米", R.id.contract_quantity_et, "100", R.id.material_price_et, "300", R.id.construction_price_et, "100");
            click(add, R.id.add_inventory_layout);
            fill(row(add, R.id.inventory_recycler_view, 1), R.id.name_et, "安装", R.id.category_et, "给排水", R.id.catalogue_et, "PPR给水管",
                    R.id.unit_et, "米", R.id.contract_quantity_et, "50", R.id.material_price_et, "20", R.id.construction_price_et, "10");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        // The contract is looked up by its number. Its first party is stored as an id, and the
        // bill lines as an array.
        JsonObject doc = stored("revenue", "contractNumber", "HT-T-101");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        assertEquals("C1001", str(doc, "partyA"));
        assertEquals(2, doc.getAsJsonArray("engineerList").size());
        assertTrue(str(doc, "engineerList"), str(doc, "engineerList").contains("C30混凝土") && str(doc, "engineerList").contains("PPR给水管"));

        assertTrue(texts(list), texts(list).contains("一号楼总承包工程-总承包合同|") && texts(list).contains("|由张管理提交|"));
        clickText(list, "一号楼总承包工程-总承包合同");
        ProjectContractDetailActivity detail = next(list, ProjectContractDetailActivity.class);
        String shown = texts(detail);
        // Worked: 100 × 400 = 40 000 and 50 × 30 = 1 500 give 41 500.00, and 9% of that is 3
        // 735.00. Both figures are read just after this line.
        assertTrue(shown, shown.contains("HT-T-101") && shown.contains("甲方示例置业有限公司") && shown.contains("示例劳务分包有限公司")
                && shown.contains("C30混凝土") && shown.contains("PPR给水管") && shown.contains("待审批"));
        // 100 × (300 + 100) + 50 × (20 + 10) = 41500, tax at 9%
        assertEquals("41500.00|3735.00", ((android.widget.TextView) detail.findViewById(R.id.total_contract_cost_tv)).getText() + "|"
                + ((android.widget.TextView) detail.findViewById(R.id.tax_amount_tv)).getText());
        // Approving with an opinion finishes the detail, and the opinion 同意 is then expected on
        // the reopened detail.
        decide(detail, true, "同意");
        assertTrue(detail.isFinishing());
        list = openMenu("项目合同", ProjectContractListActivity.class);
        assertTrue(texts(list), texts(list).contains("一号楼总承包工程-总承包合同|") && texts(list).contains("|由张管理提交|"));
        assertTrue(texts(list), texts(list).contains("已通过"));
        clickText(list, "一号楼总承包工程-总承包合同");
        detail = next(list, ProjectContractDetailActivity.class);
        // A passed contract offers only withdrawal, and the server holds PASS for it.
        assertButtons(detail, "撤回");
        assertTrue(texts(detail), texts(detail).contains("已通过") && texts(detail).contains("同意"));
        assertEquals("PASS", str(stored("revenue", "contractNumber", "HT-T-101"), "processStatus"));
    }

    /**
     * Checks that a draft keeps the name typed after the overall-responsibility choice, through an
     * edit that only adds a contract number.
     */
    @Test
    public void editedDraftKeepsItsContractName() {
        loginAdmin();
        ProjectContractListActivity list = openMenu("项目合同", ProjectContractListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddProjectContractActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            // Only one of the two name-building options is picked here, and then the name is typed
            // in.
            click(add, R.id.take_overall_responsibility_rb);
            type(add, R.id.contract_name_et, "一号楼主体合同");
            click(add, R.id.save_tv);
        });
        clickText(list, "一号楼主体合同");
        ProjectContractDetailActivity detail = next(list, ProjectContractDetailActivity.class);
        // The draft's detail offers edit, which reopens the add screen on the saved draft.
        click(detail, R.id.edit_layout);
        pick(detail, AddProjectContractActivity.class, edit -> {
            type(edit, R.id.contract_num_et, "HT-T-102");
            click(edit, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        // The draft is found by the number set during the edit, and its name must still be the one
        // typed at creation.
        assertEquals("一号楼主体合同", str(stored("revenue", "contractNumber", "HT-T-102"), "contractName"));
    }
}
