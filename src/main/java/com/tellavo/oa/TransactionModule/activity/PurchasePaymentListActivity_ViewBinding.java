/*
 * Binds the activity's view fields to views looked up by id under a root view, and sends clicks on
 * the clear, back and add views to onViewClicked through click listeners. The three clickable
 * views are kept in fields so that unbind can detach their listeners after nulling the activity's
 * fields. unbind may run only once; the second call throws.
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

public class PurchasePaymentListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private PurchasePaymentListActivity target;

    /**
     * These three fields hold the clear, back and add views, in that order, only so unbind can
     * remove their listeners.
     */
    private View view2131231023;
    private View view2131230910;
    private View view2131230798;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set.
     */
    public PurchasePaymentListActivity_ViewBinding(PurchasePaymentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchasePaymentListActivity_ViewBinding(final PurchasePaymentListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has a different type.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // The clear view is both stored in a field and given a click handler, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        // The debouncing listener drops repeated clicks that come in too quickly, then passes the
        // view to onViewClicked, which switches on its id.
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
        // The back view is not stored on the activity; only its click is routed.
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
        PurchasePaymentListActivity target = this.target;
        // unbind must be called at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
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

        // Removing the listeners ends the views' references to the activity through the anonymous
        // click handlers.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230798.setOnClickListener(null);
        view2131230798 = null;
    }
}
