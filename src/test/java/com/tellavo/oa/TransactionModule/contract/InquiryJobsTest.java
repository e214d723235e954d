/*
 * Runs the inquiry-and-bid flow as the admin. A draft is saved first. Then a full inquiry with two
 * suppliers and two materials is submitted, read back from the server, rejected and reopened. The
 * add form holds two nested lists: one row of terms per supplier, and one bid row per material
 * with a quote per supplier inside it. The helpers at the end fill these rows by position. Each
 * refusal checked between the fills names the first row that is still incomplete.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AddInquiryActivity;
import com.tellavo.oa.TransactionModule.activity.InquiryDetailActivity;
import com.tellavo.oa.TransactionModule.activity.InquiryListActivity;
import com.tellavo.oa.TransactionModule.activity.SelectInquiryMaterialActivity;
import com.tellavo.oa.TransactionModule.activity.SelectSupplierActivity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InquiryJobsTest extends ContractSteps {

    @Test
    public void inquiryDraftSubmitRejectSeen() {
        loginAdmin();
        InquiryListActivity list = openMenu("询价竞价", InquiryListActivity.class);
        click(list, R.id.add_iv);
        pick(list, AddInquiryActivity.class, add -> {
            refused(add, R.id.save_tv, "请先选择项目");
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            type(add, R.id.inquiry_name_et, "草稿询价单");
            click(add, R.id.save_tv);
            assertEquals("保存成功", toast());
        });
        assertEquals("UNSUBMITTED", str(stored("inquirybid", "inquiryName", "草稿询价单"), "processStatus"));

        click(list, R.id.add_iv);
        pick(list, AddInquiryActivity.class, add -> {
            click(add, R.id.select_project_layout);
            option("一号楼总承包工程");
            // With a project set, submit is first refused for the missing profession.
            refused(add, R.id.submit_tv, "请选择专业名称");
            click(add, R.id.select_profession_layout);
            option("土建");
            type(add, R.id.inquiry_name_et, "四月钢材水泥询价");
            click(add, R.id.add_supplier_layout);
            pick(add, SelectSupplierActivity2.class, p -> {
                clickText(p, "杭州建材供应有限公司");
                clickText(p, "浙江钢材贸易有限公司");
                click(p, R.id.submit_tv);
            });
            terms(add, 0, "12", "7");
            // Only supplier row 0 has terms at this point, so the refusal names the second
            // supplier picked. That pins row 1 to that supplier.
            refused(add, R.id.submit_tv, "供应商：浙江钢材贸易有限公司，必填项未填写完成");
            terms(add, 1, "24", "10");
            click(add, R.id.select_material_layout);
            pick(add, SelectInquiryMaterialActivity.class, p -> {
                clickText(p, "螺纹钢");
                clickText(p, "水泥");
                click(p, R.id.submit_tv);
            });
            // Bid row 0 gets one quote per supplier, in the suppliers' row order: 3000, then 3100.
            prices(add, 0, "3000", "3100");
            refused(add, R.id.submit_tv, "竞价明细，明细2必填项未填写完成");
            prices(add, 1, "400", "420");
            click(add, R.id.submit_tv);
            assertEquals("发布成功", toast());
        });
        // Ids rather than names are stored: S1001 and S1002 for the suppliers, and MT1001 and
        // MT1002 for the materials.
        JsonObject doc = stored("inquirybid", "inquiryName", "四月钢材水泥询价");
        assertEquals("PENDING_REVIEW", str(doc, "processStatus"));
        String all = doc.toString();
        assertTrue(all, all.contains("S1001") && all.contains("S1002") && all.contains("MT1001") && all.contains("MT1002")
                && all.contains("3100") && all.contains("420") && all.contains("PW2"));

        assertTrue(texts(list), texts(list).contains("四月钢材水泥询价|"));
        clickText(list, "四月钢材水泥询价");
        InquiryDetailActivity detail = next(list, InquiryDetailActivity.class);
        String shown = texts(detail);
        // Prices show with two decimals, so the stored 3100 appears as 3100.00.
        assertTrue(shown, shown.contains("四月钢材水泥询价") && shown.contains("浙江钢材贸易有限公司")
                && shown.contains("螺纹钢") && shown.contains("水泥") && shown.contains("3100.00") && shown.contains("待审批"));
        // Rejecting finishes the detail, so the rejected state is read from a detail reopened
        // through a fresh list.
        decide(detail, false, "报价需复核");
        assertTrue(detail.isFinishing());
        assertEquals("REJECT", str(stored("inquirybid", "inquiryName", "四月钢材水泥询价"), "processStatus"));
        list = openMenu("询价竞价", InquiryListActivity.class);
        clickText(list, "四月钢材水泥询价");
        detail = next(list, InquiryDetailActivity.class);
        assertButtons(detail, "删除", "再次提交");
        assertTrue(texts(detail), texts(detail).contains("已拒绝") && texts(detail).contains("报价需复核"));
    }

    /** Fills the six terms of a supplier row: four pickers and two fields. */
    private void terms(AddInquiryActivity add, int position, String repairMonths, String days) {
        // Each picker is opened inside the supplier row at this position and answered with a fixed
        // option, in the same order for every row.
        pickIn(add, position, R.id.select_payment_method_layout, "承兑汇票");
        pickIn(add, position, R.id.select_clearing_form_layout, "银行转账");
        pickIn(add, position, R.id.select_delivery_layout, "供应商送货");
        pickIn(add, position, R.id.select_tax_and_shipping_layout, "含税含运费");
        // The latest dialog's OK button is pressed once, after all four pickers, and the UI
        // settles before the row's two text fields are filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        settle();
        // Rows 0 and 1 receive 12 and 7, then 24 and 10, in the repair-period and days fields.
        fill(row(add, R.id.supplier_recycler_view, position), R.id.equipment_repair_period_et, repairMonths, R.id.days_et, days);
    }

    /**
     * Opens one picker inside a supplier row and chooses an option by its text, with settle run
     * between the click and the choice.
     */
    private void pickIn(AddInquiryActivity add, int position, int layoutId, String text) {
        row(add, R.id.supplier_recycler_view, position).findViewById(layoutId).performClick();
        settle();
        option(text);
    }

    /** Types a type and a unit price for each supplier inside a bid row. */
    private void prices(AddInquiryActivity add, int position, String... unitPrices) {
        // The quotes list is found inside the bid row's own view, because each bid row holds its
        // own nested supplier list.
        RecyclerView quotes = row(add, R.id.bid_recycler_view, position).findViewById(R.id.supplier_recycler_view);
        for (int i = 0; i < unitPrices.length; i++) {
            // findViewHolderForAdapterPosition returns null for a position with no laid-out
            // holder, so unitPrices must not outnumber the quotes shown in the row. Two prices
            // fill quotes 0 and 1.
            View quote = quotes.findViewHolderForAdapterPosition(i).itemView;
            fill(quote, R.id.category_et, "国标", R.id.unit_price_et, unitPrices[i]);
        }
    }
}
