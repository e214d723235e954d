/*
 * Binds the day clock list screen's pager, radio group, both radio buttons and indicator layout
 * into the activity, and sends back-view taps to its onViewClicked. The one-argument constructor
 * searches the window's decor view. The two-argument constructor must finish before the activity's
 * initData uses those fields. unbind nulls them, detaches the listener and throws if called a
 * second time.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class DayClockListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that is how a second unbind call is detected.
     */
    private DayClockListActivity target;

    /**
     * Kept only so unbind can detach its listener.
     */
    private View mBackIv;

    @UiThread
    public DayClockListActivity_ViewBinding(DayClockListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DayClockListActivity_ViewBinding(final DayClockListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class, naming the
        // field in the message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mHasClockRb = Utils.findRequiredViewAsType(source, R.id.has_clock_rb, "field 'mHasClockRb'", RadioButton.class);
        target.mNotClockRb = Utils.findRequiredViewAsType(source, R.id.not_clock_rb, "field 'mNotClockRb'", RadioButton.class);
        target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
        View view;
        // The same view is stored for unbind and gets the debouncing click listener that calls
        // onViewClicked.
        mBackIv = view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DayClockListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later call fails at the check above.
        this.target = null;

        target.mViewPager = null;
        target.mRadioGroup = null;
        target.mHasClockRb = null;
        target.mNotClockRb = null;
        target.mIndicatorLayout = null;

        // Detaching the listener stops the back view from holding this binding and the activity.
        mBackIv.setOnClickListener(null);
        mBackIv = null;
    }
}
