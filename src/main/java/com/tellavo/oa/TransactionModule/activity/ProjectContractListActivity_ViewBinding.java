/*
 * Connects ProjectContractListActivity's view fields to the views with matching ids, and routes
 * clicks on the clear, back and add buttons to its onViewClicked. Binding happens in the
 * constructor, against the window's decor view unless a source view is passed in. unbind reverses
 * it: it nulls the activity's view fields, removes the click listeners, and throws if the bindings
 * were already cleared.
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

public class ProjectContractListActivity_ViewBinding implements Unbinder {
    private ProjectContractListActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners later.
     */
    private View view2131231023;
    private View view2131230910;
    private View view2131230798;

    public ProjectContractListActivity_ViewBinding(ProjectContractListActivity target) {
        // With no source view given, ids are looked up from the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectContractListActivity_ViewBinding(final ProjectContractListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field name when no view has the id or the
        // view has the wrong type.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // The clear button is both a field and a click target, so it is found once, then cast for
        // the field and given a listener.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        // The debouncing listener drops a second click that comes before the first has been
        // handled, so onViewClicked runs once per tap.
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
        // Back and add have no fields; they are looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
        view2131230798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectContractListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind call hits the check above.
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

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
    }
}
