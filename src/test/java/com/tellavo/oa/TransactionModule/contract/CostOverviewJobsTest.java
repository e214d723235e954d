/*
 * Logs in as the admin and opens the cost overview list, then checks three things: the per-project
 * totals, that a search keeps only the matching project, and that the detail screen sums material
 * and fee budgets. Amounts show in units of ten thousand, with two decimals and a trailing w.
 */
package com.tellavo.oa.TransactionModule.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.CostOverviewActivity;
import com.tellavo.oa.TransactionModule.activity.CostOverviewDetailActivity;

import org.junit.Test;

public class CostOverviewJobsTest extends ContractSteps {

    @Test
    public void costOverviewListSearchAndDetail() {
        loginAdmin();
        CostOverviewActivity list = openMenu("成本概览", CostOverviewActivity.class);
        // 一号楼: contracts 1 200 000 + 300 000, budget 500 000, shown in ten thousands.
        String shown = texts(list);
        // Worked: 1 200 000 + 300 000 = 1 500 000, which shows as 150.00w, and the 500 000 budget
        // shows as 50.00w.
        assertTrue(shown, shown.contains("一号楼总承包工程|150.00w|50.00w|") && shown.contains("滨江道路改造工程|"));

        EditText search = list.findViewById(R.id.search_et);
        search.setText("滨江");
        // The filter is fired through the editor's search action after the text is set, and settle
        // runs before the list is read again.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        shown = texts(list);
        assertTrue(shown, shown.contains("滨江道路改造工程|"));
        assertFalse(shown, shown.contains("一号楼总承包工程"));

        // Clearing the search brings the filtered-out project back into the list, so its row can
        // then be clicked.
        click(list, R.id.clear_iv);
        clickText(list, "一号楼总承包工程");
        CostOverviewDetailActivity detail = next(list, CostOverviewDetailActivity.class);
        // The header repeats the 150.00w total from the list. The assertion after it sums the
        // material lines as 300 000 + 135 000 + 24 000 + 19 000 = 478 000, shown as 47.80w, and
        // shows the one 20 000 fee line as 2.00w.
        assertTrue(texts(detail), texts(detail).contains("一号楼总承包工程|150.00w|"));
        // materials 100 × 3000 + 300 × 450 + 2000 × 12 + 50 × 380; fees: the budget line of 20 000
        assertEquals("47.80w|2.00w", ((android.widget.TextView) detail.findViewById(R.id.total_material_budget_tv)).getText() + "|"
                + ((android.widget.TextView) detail.findViewById(R.id.total_expenses_cost_tv)).getText());
    }
}
