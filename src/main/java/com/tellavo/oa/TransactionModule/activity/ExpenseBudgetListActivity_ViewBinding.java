/*
 * Connects ExpenseBudgetListActivity to its layout. The constructor looks up each bound view
 * inside the source view and stores it in the activity's fields. It also attaches click listeners
 * to the clear, back and add icons, and each listener forwards to onViewClicked. unbind reverses
 * this by nulling the fields and removing the listeners, and it can run successfully only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class ExpenseBudgetListActivity_ViewBinding implements Unbinder {
    private ExpenseBudgetListActivity target;

    /**
     * These views are kept so unbind can remove their click listeners.
     */
    private View clearIvView;
    private View backIvView;
    private View addIvView;

    public ExpenseBudgetListActivity_ViewBinding(ExpenseBudgetListActivity target) {
        // When no root is given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ExpenseBudgetListActivity_ViewBinding(final ExpenseBudgetListActivity target, View source) {
        this.target = target;

        // The required-view helpers throw if an id is missing or the view has the wrong type, and
        // the description string names the field in the error message.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        clearIvView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not open two add screens or finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mAllRb = Utils.findRequiredViewAsType(source, R.id.all_rb, "field 'mAllRb'", RadioButton.class);
        target.mWaitingRb = Utils.findRequiredViewAsType(source, R.id.waiting_rb, "field 'mWaitingRb'", RadioButton.class);
        target.mDoneRb = Utils.findRequiredViewAsType(source, R.id.done_rb, "field 'mDoneRb'", RadioButton.class);
        target.mCarbonCopyRb = Utils.findRequiredViewAsType(source, R.id.carbon_copy_rb, "field 'mCarbonCopyRb'", RadioButton.class);
        target.mIStartedRb = Utils.findRequiredViewAsType(source, R.id.i_started_rb, "field 'mIStartedRb'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
        // The back and add icons have no field, only a click handler, so the view is found just to
        // attach the listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExpenseBudgetListActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of running against views
        // that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mClearIv = null;
        target.mViewPager = null;
        target.mAllRb = null;
        target.mWaitingRb = null;
        target.mDoneRb = null;
        target.mCarbonCopyRb = null;
        target.mIStartedRb = null;
        target.mRadioGroup = null;
        target.mIndicatorLayout = null;

        // Removing the listeners drops these views' references to the anonymous classes, which in
        // turn hold the activity.
        clearIvView.setOnClickListener(null);
        clearIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
    }
}
