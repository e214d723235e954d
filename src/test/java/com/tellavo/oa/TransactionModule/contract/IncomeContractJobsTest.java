/*
 * Drives the income contract form twice as the admin. The first pass saves a bare draft. The
 * second submits a specialised subcontract with two bill lines, rejects it, and checks that the
 * list and detail show the rejection. Each submission is checked in two places: the document
 * stored under revenue, and the screens that read it back. The add form enforces an order,
 * contract type before bill lines and a complete bill before submit.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddIncomeContractActivity;
import com.tellavo.oa.TransactionModule.activity.IncomeContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.IncomeContractListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectPartyActivity;

import org.junit.Test;

public class IncomeContractJobsTest extends ContractSteps {

    @Test
    public void incomeContractDraftSubmitRejectSeen() {
        loginAdmin();
        IncomeContractListActivity list = openMenu("收入合同", IncomeContractListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddIncomeContractActivity.class, add -> {
            // Bill lines cannot be added until a contract type is chosen. The draft below picks a
            // type but adds no lines.
            refused(add, R.id.add_inventory_layout, "请先选择合同类型");
            click(add, R.id.select_project_layout);
            option("滨江道路改造工程");
            click(add, R.id.material_subcontract_layout);
            type(add, R.id.contract_name_et, "草稿材料分包");
            // A draft is saved with only a project, a type and a name filled in.
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        assertEquals("UNSUBMITTED", str(stored("revenue", "contractName", "草稿材料分包"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddIncomeContractActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("滨江道路改造工程");
            // This layout is what the stored document later holds as PROFESSIONAL_SUBCONTRACT.
            click(add, R.id.specialized_subcontract_layout);
            type(add, R.id.contract_name_et, "道路专业分包合同");
            type(add, R.id.contract_num_et, "SR-T-201");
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
            option("承兑汇票");
            click(add, R.id.select_clearing_form_layout);
            option("竣工结算");
            // No amount is ever typed in this flow. Submit is refused for a missing contract
            // amount while there are no bill lines, and it passes once both lines are complete.
            refused(add, R.id.submit_tv, "请输入合同金额");
            click(add, R.id.add_inventory_layout);
            fill(row(add, R.id.inventory_recycler_view, 0), R.id.name_et, "市政", R.id.category_et, "道路", R.id.catalogue_et, "沥青面层",
                    R.id.unit_et, "平方米", R.id.contract_quantity_et, "200", R.id.material_price_et, "80", R.id.construction_price_et, "20");
            click(add, R.id.add_inventory_layout);
            // The second line is still empty and blocks submit. The message numbers lines from 1,
            // so index 1 appears as 明细2.
            refused(add, R.id.submit_tv, "工程清单，明细2必填项未填写完成");
            fill(row(add, R.id.inventory_recycler_view, 1), R.id.name_et, "市政", R.id.category_et, "排水", R.id.catalogue_et, "雨水管",
                    R.id.unit_et, "米", R.id.contract_quantity_et, "40", R.id.material_price_et, "150", R.id.construction_price_et, "50");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        // The document is found by contract number, which only the submitted contract has, because
        // none was typed for the draft.
        JsonObject doc = stored("revenue", "contractNumber", "SR-T-201");
        assertEquals("PROFESSIONAL_SUBCONTRACT", str(doc, "contractType"));
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        assertTrue(str(doc, "engineerList"), str(doc, "engineerList").contains("沥青面层") && str(doc, "engineerList").contains("雨水管"));

        // The list row carries the contract name followed by the submitter line.
        assertTrue(texts(list), texts(list).contains("道路专业分包合同|") && texts(list).contains("|由张管理提交|"));
        clickText(list, "道路专业分包合同");
        IncomeContractDetailActivity detail = next(list, IncomeContractDetailActivity.class);
        String shown = texts(detail);
        assertTrue(shown, shown.contains("SR-T-201") && shown.contains("滨江道路改造工程") && shown.contains("甲方示例置业有限公司")
                && shown.contains("沥青面层") && shown.contains("雨水管") && shown.contains("待审批"));
        // The reject button opens the approval screen, which refuses to submit without an opinion.
        // Decide then records the rejection, and the detail shows its opinion afterwards.
        click(detail, R.id.reject_layout);
        pick(detail, com.tellavo.oa.WorkbenchModule.activity.ApprovalActivity.class, a -> refused(a, R.id.submit_tv, "请输入审批意见"));
        decide(detail, false, "单价偏高");
        // After a decision the detail finishes itself, so the list is opened again to see the new
        // status.
        assertTrue(detail.isFinishing());
        assertEquals("REJECT", str(stored("revenue", "contractNumber", "SR-T-201"), "processStatus"));
        list = openMenu("收入合同", IncomeContractListActivity.class);
        assertTrue(texts(list), texts(list).contains("道路专业分包合同|") && texts(list).contains("|由张管理提交|"));
        assertTrue(texts(list), texts(list).contains("已拒绝"));
        clickText(list, "道路专业分包合同");
        detail = next(list, IncomeContractDetailActivity.class);
        // A rejected contract offers delete and resubmit, and its detail shows the rejection
        // opinion.
        assertButtons(detail, "删除", "再次提交");
        assertTrue(texts(detail), texts(detail).contains("已拒绝") && texts(detail).contains("单价偏高"));
    }
}
