/*
 * Binds ContractChangeListActivity's view fields and routes clicks on clear_iv, back_iv and add_iv
 * to its onViewClicked; unbind undoes all of it. The two-argument constructor looks up each view
 * under source, while the one-argument form uses the activity window's decor view as source. The
 * three clicked views are kept in fields so unbind can remove their listeners.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ContractChangeListActivity_ViewBinding implements Unbinder {
    private ContractChangeListActivity target;

    /**
     * Held only so unbind can detach the click listener; the three fields hold clear_iv, back_iv
     * and add_iv, in that order.
     */
    private View view2131231023;
    private View view2131230910;
    private View view2131230798;

    @UiThread
    public ContractChangeListActivity_ViewBinding(ContractChangeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Must run after the activity's layout is set, since every lookup is required.
     */
    @UiThread
    public ContractChangeListActivity_ViewBinding(final ContractChangeListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing under source; the
        // quoted text names the field or method in that error.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // clear_iv is both a bound field and a click target, so it is looked up once, cast for the
        // field, and given the listener.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession before
        // forwarding to onViewClicked.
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

    /**
     * Works once: target is nulled first, so a second call throws IllegalStateException. The
     * activity fields are then reset and the listeners removed, so the views no longer call back
     * into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        ContractChangeListActivity target = this.target;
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

        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
    }
}
