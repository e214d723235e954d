/*
 * Connects DeliveryNoteFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field and routes clicks on the sort and filter bars to
 * onViewClicked. unbind undoes all of it. The target field doubles as the bound state, so unbind
 * may run only once.
 */
package com.tellavo.oa.TransactionModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeliveryNoteFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null.
     */
    private DeliveryNoteFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view7f0903a0;
    private View view7f090406;

    public DeliveryNoteFragment_ViewBinding(final DeliveryNoteFragment target, View source) {
        this.target = target;

        // Required lookups fail with an exception naming the field when the id is absent or the
        // view has another type.
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
        target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);
        view7f0903a0 = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // opens one popup.
        view7f0903a0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view7f090406 = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
        view7f090406.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryNoteFragment target = this.target;
        // A second unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSortTv = null;
        target.mSortExpandCb = null;
        target.mFilterTv = null;
        target.mFilterExpandCb = null;

        // Removing the listeners drops their reference to the fragment.
        view7f0903a0.setOnClickListener(null);
        view7f0903a0 = null;
        view7f090406.setOnClickListener(null);
        view7f090406 = null;
    }
}
