/*
 * Finds each required view in the given root, stores it in the matching InvoiceListActivity field,
 * and attaches debounced click listeners that route the clear, back and add icons to
 * onViewClicked. unbind undoes both steps and may run only once.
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

public class InvoiceListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null and uses that to detect a second call.
     */
    private InvoiceListActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View clearIvView;
    private View backIvView;
    private View addIvView;

    public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
        // With no root given, searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceListActivity_ViewBinding(final InvoiceListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, using the quoted description
        // in the message.
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // clear_iv is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        clearIvView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing a click to doClick.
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
        // back_iv and add_iv have no field in the activity and are looked up only to attach
        // listeners.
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
        InvoiceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call fails at the check above.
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

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // classes.
        clearIvView.setOnClickListener(null);
        clearIvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
    }
}
