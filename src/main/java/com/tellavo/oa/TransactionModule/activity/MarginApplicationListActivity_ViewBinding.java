/*
 * Looks up the list screen's views under a root view, stores ten of them in the activity's fields,
 * and routes clicks on three views (clear, back, add) to the activity's single onViewClicked
 * handler. The one-argument constructor uses the window's decor view as that root, so it must run
 * after the activity has set its content view or the required lookups fail. unbind reverses every
 * assignment and detaches the three listeners, and it may run only once per binding instance.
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

public class MarginApplicationListActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind sets it to null, and that null is what
     * marks the binding as spent.
     */
    private MarginApplicationListActivity target;

    /**
     * The three click-bound views are kept here, because none of them is reachable through the
     * activity fields that unbind clears, yet their listeners must still be removed.
     */
    private View clearIvView;
    private View backIvView;
    private View addIvView;

    public MarginApplicationListActivity_ViewBinding(MarginApplicationListActivity target) {
        // The decor view is the window's top-level view, so every id below is searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public MarginApplicationListActivity_ViewBinding(final MarginApplicationListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws, and the quoted description names the
        // field in the error message.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        // clear_iv is both a field and a click target, so it is found once as a plain View for the
        // listener and then cast for the field, which keeps both pointing at the same instance.
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        clearIvView = view;
        // The debouncing listener drops a rapid repeat click, so one tap reaches onViewClicked
        // once even if two click events arrive together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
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
        // back_iv is bound only for its click; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MarginApplicationListActivity target = this.target;
        // A second call fails here, before any field is touched.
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

        // Removing the listeners drops the anonymous classes, which capture target, so these views
        // no longer keep the activity reachable.
        clearIvView.setOnClickListener(null);
        clearIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
    }
}
