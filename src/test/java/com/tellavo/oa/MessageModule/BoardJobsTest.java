/*
 * Drives the board screens end to end through the app's UI. After an admin login it opens the main
 * screen's board tab and reads the enterprise or project dashboard fragment. It then checks
 * summary figures, chart entries, year stepping, search, chart markers and tab-driven scrolling.
 * Each step relies on the base class's settle so that IO work and main-looper tasks finish before
 * the asserts. The helpers find the nested fragment, resolve year-control ids from names by
 * reflection, look chart entries up by month, and gather visible texts joined by '|'.
 */
package com.tellavo.oa.MessageModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.tellavo.oa.AppTestBase;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.MessageModule.activity.ProjectDataDetailActivity;
import com.tellavo.oa.MessageModule.fragment.EnterpriseDataFragment;
import com.tellavo.oa.MessageModule.fragment.MyScrollView;
import com.tellavo.oa.MessageModule.fragment.ProjectDataFragment;
import com.tellavo.oa.R;
import com.tellavo.oa.base.SharedPreferencesManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BoardJobsTest extends AppTestBase {

    /**
     * Current year from the default calendar, read once when the class loads; the expected 年
     * labels are built from it and from the years before it.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);


    /**
     * Job 9: the enterprise dashboard sums the stored records of the company; each yearly chart
     * steps a year back (nothing stored then) and forward again, never into the future.
     */
    @Test
    public void enterpriseDashboardSummaryAndYearlyCharts() {
        // The login stores the admin in preferences, so the main screen started next opens as that
        // user.
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        // Switches to the board tab; the dashboard is a child fragment of one of the activity's
        // fragments, which fragment below digs out.
        click(main, R.id.board_view);
        View page = fragment(main, EnterpriseDataFragment.class).getView();
        // Seeded company records: collections 550,000, payments 138,200, contracts 1,500,000 + changes 80,000.
        assertEquals("41.18w", text(page, R.id.remaining_amount_tv));
        assertEquals("2", text(page, R.id.project_num_tv));
        assertEquals("150.00w", text(page, R.id.contract_price_tv));
        assertEquals("8.00w", text(page, R.id.change_price_tv));
        assertEquals("158.00w", text(page, R.id.settlement_amount_tv));
        assertEquals("90.00w", text(page, R.id.chanzhi_tv));
        assertEquals("55.00w", text(page, R.id.shou_kuan_tv));
        // Output value not yet collected: 90.00w output minus 55.00w collections leaves 35.00w.
        assertEquals("35.00w", text(page, R.id.chanzhi_weishou_tv));
        assertEquals("13.82w", text(page, R.id.fukuan_tv));
        assertEquals("25.00w", text(page, R.id.kaipiao_tv));
        assertEquals("12.00w", text(page, R.id.shoupiao_tv));
        assertEquals("26.00w", text(page, R.id.purchase_contract_amount_tv));

        // Funds: collections (set 1) of March 300,000, payments (set 0) of April 120,000.
        Chart<?> funds = page.findViewById(R.id.funds_chart);
        // y looks the entry up by its month, so grouped bars that are drawn off their x still
        // match; the 0.5 tolerance covers float storage of the amounts.
        assertEquals(300000f, y(funds, 1, 3), 0.5f);
        assertEquals(120000f, y(funds, 0, 4), 0.5f);
        // Cost: March stacks the fee cost 15,000 and the material cost 90,000.
        BarEntry march = (BarEntry) entry(page.findViewById(R.id.cost_chart), 0, 3);
        // A stacked BarEntry keeps its parts in getYVals in stack order, and its getY is their
        // sum, 105,000 here.
        assertEquals(15000f, march.getYVals()[0], 0.5f);
        assertEquals(90000f, march.getYVals()[1], 0.5f);
        // Income: output value, collections, invoices, not received.
        Chart<?> income = page.findViewById(R.id.income_chart);
        assertEquals(900000f, y(income, 0, 3), 0.5f);
        assertEquals(200000f, y(income, 1, 5), 0.5f);
        // Expenditure: receipts and payments.
        assertEquals(120000f, y(page.findViewById(R.id.expenditure_chart), 0, 4), 0.5f);
        // Purchase radar: the order amount.
        assertEquals(90000f, ((Chart<?>) page.findViewById(R.id.purchase_chart)).getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.5f);
        // Invoices: March 250,000.
        assertEquals(250000f, y(page.findViewById(R.id.invoice_chart), 1, 3), 0.5f);

        // Names and ids pair up by index; each name is also the prefix of that chart's year
        // controls, so "funds" gives funds_next_year_tv, which id resolves.
        String[] charts = {"funds", "cost", "income", "expenditure", "purchase", "invoice"};
        int[] ids = {R.id.funds_chart, R.id.cost_chart, R.id.income_chart, R.id.expenditure_chart, R.id.purchase_chart, R.id.invoice_chart};
        for (int i = 0; i < charts.length; i++) {
            Chart<?> chart = page.findViewById(ids[i]);
            // Stepping forward from the current year is refused with a toast, so the chart is
            // still on YEAR when it steps back.
            click(page.findViewById(id(charts[i] + "_next_year_tv")));
            assertEquals("不能选择未来的日期", ShadowToast.getTextOfLatestToast());
            click(page.findViewById(id(charts[i] + "_last_year_tv")));
            assertEquals(charts[i], (YEAR - 1) + "年", text(page, id(charts[i] + "_year_tv")));
            // The expected value is exactly zero: every entry of the previous year is 0, and max
            // takes absolute values, so nothing exceeds 0.
            assertEquals(charts[i], 0f, max(chart), 0f);
            click(page.findViewById(id(charts[i] + "_next_year_tv")));
            assertEquals(YEAR + "年", text(page, id(charts[i] + "_year_tv")));
            // Returning to the current year reloads the seeded figures, so at least one entry is
            // non-zero again.
            assertTrue(charts[i], max(chart) > 0);
        }
        // At most four years back.
        for (int i = 0; i < 4; i++) click(page.findViewById(R.id.funds_last_year_tv));
        // The loop left funds on YEAR, so the four clicks reached YEAR − 4; this fifth click is
        // refused and the label stays there.
        click(page.findViewById(R.id.funds_last_year_tv));
        assertEquals("没有更早的数据", ShadowToast.getTextOfLatestToast());
        assertEquals((YEAR - 4) + "年", text(page, R.id.funds_year_tv));
    }

    /** Job 10: the project list with search, and one project's dashboard: figures, charts, tabs and markers. */
    @Test
    public void projectListSearchAndProjectDashboard() throws Exception {
        loginAdmin();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.board_view);
        // project_rb switches the board to the project list fragment.
        click(main, R.id.project_rb);
        View page = fragment(main, ProjectDataFragment.class).getView();
        String list = textsOf(page);
        // Pipe-joined row texts fix the order within the row: name, the balance label and value,
        // then the contract label and value.
        assertTrue(list, list.contains("一号楼总承包工程|剩余余额|36.50w|合同金额|150.00w|"));
        assertTrue(list, list.contains("滨江道路改造工程"));

        EditText search = page.findViewById(R.id.search_et);
        search.setText("滨江");
        // Plays the keyboard's search key; settle is called by hand because this step does not go
        // through click.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertFalse(textsOf(page), textsOf(page).contains("一号楼总承包工程"));
        assertTrue(textsOf(page).contains("滨江道路改造工程"));
        // Clearing the search brings the full list back, as the next check shows.
        click(page.findViewById(R.id.clear_iv));
        assertTrue(textsOf(page).contains("一号楼总承包工程"));

        RecyclerView rv = page.findViewById(R.id.recycler_view);
        // The detail's name check below confirms the first row; the row's click starts the screen
        // through the main activity, which is why next reads from main.
        click(rv.getChildAt(0));
        ProjectDataDetailActivity detail = next(main, ProjectDataDetailActivity.class);
        assertEquals("一号楼总承包工程", text(detail, R.id.project_name_tv));
        assertEquals("36.50w", text(detail, R.id.remaining_balance_tv));
        assertEquals("50.00w", text(detail, R.id.receivable_amount_tv));
        assertEquals("13.50w", text(detail, R.id.payment_amount_tv));
        assertEquals("40.00w", text(detail, R.id.outstanding_amount_tv));
        assertEquals("10.50w", text(detail, R.id.total_cost_tv));
        assertEquals("25.00w", text(detail, R.id.invoice_amount_tv));

        // Charts from the project's records: collections and monthly surplus.
        assertEquals(300000f, y(detail.findViewById(R.id.funds_chart), 1, 3), 0.5f);
        assertEquals(-120000f, y(detail.findViewById(R.id.surplus_chart), 0, 4), 0.5f);
        float pie = 0;
        for (Entry e : ((Chart<?>) detail.findViewById(R.id.cost_pie_chart)).getData().getDataSetByIndex(0).getValues()) pie += e.getY();
        // The slices add up to 105,000, the same sum as the enterprise March stack of 15,000 fee
        // cost and 90,000 material cost.
        assertEquals(105000f, pie, 0.5f);
        click(detail, R.id.surplus_last_year_tv);
        assertEquals((YEAR - 1) + "年", text(detail, R.id.surplus_year_tv));
        // max compares absolute values, so a negative surplus left from the current year would
        // also fail this zero check.
        assertEquals(0f, max(detail.findViewById(R.id.surplus_chart)), 0f);
        click(detail, R.id.surplus_next_year_tv);
        assertEquals(-120000f, y(detail.findViewById(R.id.surplus_chart), 0, 4), 0.5f);

        // Markers: tapping a month shows its figures.
        tap(detail.findViewById(R.id.funds_chart), 3f, 300000f);
        // After the tap, the marker shows the tapped month: 300,000 appears as 30.00w alongside a
        // 1.50w figure.
        String marker = textsOf(((Chart<?>) detail.findViewById(R.id.funds_chart)).getMarker());
        assertTrue(marker, marker.contains("30.00w") && marker.contains("1.50w"));
        tap(detail.findViewById(R.id.surplus_chart), 4f, -120000f);
        assertTrue(textsOf(((Chart<?>) detail.findViewById(R.id.surplus_chart)).getMarker()).contains("-12.00w"));

        // Tabs: choosing a module scrolls to it; scrolling selects the module's tab.
        TabLayout tabs = detail.findViewById(R.id.tab_layout2);
        MyScrollView scroll = detail.findViewById(R.id.scroll_view);
        // Index 4 of the choosing bar is expected to move the scroll view past the purchase
        // section, as asserted below.
        tabs.getTabAt(4).select();
        // Frames run the smooth scroll, as the screen would draw them.
        View decor = detail.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty 16 ms steps give the animation about a second of clock time, and each draw lets
        // the scroll view move to its next position.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        int invoiceTop = detail.findViewById(R.id.invoice_layout).getTop();
        // Passing the purchase section's top counts as reaching the later invoice section;
        // invoiceTop appears only in the failure message.
        assertTrue(scroll.getScrollY() + " of " + invoiceTop, scroll.getScrollY() > detail.findViewById(R.id.purchase_layout).getTop());
        // Jumping to the cost section and then 10 px back gives the scroll view a position change;
        // the check reads tab_layout, a different bar from the tab_layout2 used to choose, and
        // expects index 1.
        scroll.scrollTo(0, detail.findViewById(R.id.cost_layout).getTop());
        scroll.scrollTo(0, detail.findViewById(R.id.cost_layout).getTop() - 10);
        assertEquals(1, ((TabLayout) detail.findViewById(R.id.tab_layout)).getSelectedTabPosition());
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        // Searches one level of nesting: each top-level fragment of the main activity, then its
        // child fragments; the first instance of the type is returned.
        for (Fragment board : main.getSupportFragmentManager().getFragments())
            for (Fragment f : board.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int id(String name) {
        try {
            // Reads the static int constant of the generated R.id class by field name; an unknown
            // name fails the test with an AssertionError.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Entry entry(Chart<?> chart, int set, float x) {
        assertNotNull("chart has no data", chart.getData());
        // Grouped bars are moved off their month; they keep the month as their data.
        for (Entry e : chart.getData().getDataSetByIndex(set).getValues())
            if (e.getData() instanceof Integer ? (Integer) e.getData() == (int) x : e.getX() == x) return e;
        throw new AssertionError("no entry at " + x);
    }

    private static float y(Chart<?> chart, int set, float x) {
        return entry(chart, set, x).getY();
    }

    private static float max(Chart<?> chart) {
        // Starts at 0 and takes absolute values, so a chart whose sets are all empty or all zero
        // gives 0, and negative bars count by their size.
        float max = 0;
        for (int i = 0; i < chart.getData().getDataSetCount(); i++)
            for (Entry e : chart.getData().getDataSetByIndex(i).getValues()) max = Math.max(max, Math.abs(e.getY()));
        return max;
    }

    /** Taps a chart where it draws the entry (x, y). */
    private void tap(Chart<?> chart, float x, float y) throws Exception {
        // toPixelX and toPixelY are non-public and are looked up on BarLineChartBase, so tap fits
        // only charts of that family.
        Method px = BarLineChartBase.class.getDeclaredMethod("toPixelX", float.class);
        Method py = BarLineChartBase.class.getDeclaredMethod("toPixelY", float.class);
        px.setAccessible(true);
        py.setAccessible(true);
        // The chart lays out its content area when drawn, as on screen before a tap.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        // Converts the data point, for example month 3 at 300,000, into pixels within the content
        // area that the draw above laid out.
        float tx = (float) px.invoke(chart, x), ty = (float) py.invoke(chart, y);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap; the asserts after tap expect
        // it to bring up the chart's marker.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tx, ty, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tx, ty, 0));
        settle();
    }

    private static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Same rules as the base class's private collect: hidden subtrees are skipped, and each
     * non-empty text is appended followed by '|'.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
