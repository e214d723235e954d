/*
 * Connects PurchaseRequisitionListActivity to its layout: the constructor finds each required view
 * by id, stores it in the activity's fields, and wires clear_iv, back_iv and add_iv so a click
 * calls the activity's onViewClicked with the clicked view. unbind reverses this by nulling those
 * fields and detaching the three listeners. The constructor must run after the activity's content
 * view is set, and unbind may run only once per binding.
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

public class PurchaseRequisitionListActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private PurchaseRequisitionListActivity target;

    /**
     * Views that got click listeners, kept only so unbind can remove those listeners again.
     */
    private View clearIvView;
    private View backIvView;
    private View addIvView;

    public PurchaseRequisitionListActivity_ViewBinding(PurchaseRequisitionListActivity target) {
        // Searches the whole window's decor view, so every id must exist somewhere in the
        // activity's current content or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PurchaseRequisitionListActivity_ViewBinding(final PurchaseRequisitionListActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // clear_iv is looked up once and serves two purposes: castView checks it is an ImageView
        // for the field, and the same view gets the click listener below.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        this.clearIvView = view;
        // The clicked view is passed straight through, so onViewClicked must tell the three
        // buttons apart by view id; ButterKnife's debouncing listener drops a click that arrives
        // before the main thread has handled the previous debounced one.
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
        // back_iv and add_iv are fetched only for their clicks and are never stored in the
        // activity.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_iv, "method 'onViewClicked'");
        this.addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseRequisitionListActivity target = this.target;
        // A second unbind fails loudly here instead of detaching listeners from views that are
        // already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Each listener captures the activity through target, so it is removed before the
        // reference in this binding is dropped.
        this.clearIvView.setOnClickListener(null);
        this.clearIvView = null;
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;
        this.addIvView.setOnClickListener(null);
        this.addIvView = null;
    }
}
