/*
 * Binds MaterialDisposalFragment's view fields and click handlers to the views of a layout, and
 * releases them. The constructor looks up each required view by id and casts it, then sends clicks
 * on the sort and filter layouts to onViewClicked through a debouncing listener. unbind nulls the
 * fields, detaches the listeners and may be called only once.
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

public class MaterialDisposalFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null means the bindings are already released.
     */
    private MaterialDisposalFragment target;

    private View sortLayoutView;
    private View filterLayoutView;

    /**
     * source must contain every listed id; a missing one makes the lookup fail, with the quoted
     * field or method name in the message.
     */
    public MaterialDisposalFragment_ViewBinding(final MaterialDisposalFragment target, View source) {
        this.target = target;

        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mSortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'mSortTv'", TextView.class);
        target.mSortExpandCb = Utils.findRequiredViewAsType(source, R.id.sort_expand_cb, "field 'mSortExpandCb'", CheckBox.class);
        target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        target.mFilterExpandCb = Utils.findRequiredViewAsType(source, R.id.filter_expand_cb, "field 'mFilterExpandCb'", CheckBox.class);

        sortLayoutView = Utils.findRequiredView(source, R.id.sort_layout, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the popup
        // once.
        sortLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        filterLayoutView = Utils.findRequiredView(source, R.id.filter_layout, "method 'onViewClicked'");
        filterLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MaterialDisposalFragment target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHeadLayout = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mSortTv = null;
        target.mSortExpandCb = null;
        target.mFilterTv = null;
        target.mFilterExpandCb = null;

        // Detaches the click listeners so these views no longer call into the released fragment.
        sortLayoutView.setOnClickListener(null);
        sortLayoutView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
    }
}
