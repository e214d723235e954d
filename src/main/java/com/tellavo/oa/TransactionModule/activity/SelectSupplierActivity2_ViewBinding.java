/*
 * Binds the views of SelectSupplierActivity2's layout to its fields and sends clicks on seven
 * views to one handler, onViewClicked. The first constructor searches under the activity window's
 * decor view. The second searches under any root it is given, and it also keeps each clickable
 * view in a field of its own. unbind may run only once: it sets the activity's view fields to null
 * and removes all seven click listeners, and a second call throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectSupplierActivity2_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, which is how a repeated unbind
     * is caught.
     */
    private SelectSupplierActivity2 target;

    /**
     * Each of these keeps a view that was given a click listener, so that unbind can detach it.
     * They stay set until unbind even where the activity also has its own field for the same view.
     */
    private View view2131231023;
    private View view2131232185;
    private View view2131232250;
    private View view2131230910;
    private View view2131230810;
    private View view2131232095;
    private View view2131231036;

    public SelectSupplierActivity2_ViewBinding(SelectSupplierActivity2 target) {
        // The decor view is the window's top-level view, so any id in the activity's content is
        // found under it. Call this only after the content view is set; otherwise the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSupplierActivity2_ViewBinding(final SelectSupplierActivity2 target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is not found under source or if the view is not of
        // the given type. The quoted string names the field in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // clear_iv needs both a field and a click handler. The view is found once, cast for the
        // field, and then stored so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        // Every listener calls the same onViewClicked with the clicked view, so the activity tells
        // the views apart by id. The debouncing listener ignores a repeat click that arrives
        // before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
        target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
        // shadow_view is kept as a plain View, so it needs no cast.
        target.mShadowView = view;
        view2131232185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSelectedNumTv = Utils.findRequiredViewAsType(source, R.id.selected_num_tv, "field 'mSelectedNumTv'", TextView.class);
        target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'mSelectNumTv'", TextView.class);
        target.mSelectStatusCb = Utils.findRequiredViewAsType(source, R.id.select_status_cb, "field 'mSelectStatusCb'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back_iv, add_tv, select_detail_layout and close_iv have no field in the activity; only
        // their listeners are set.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_tv, "method 'onViewClicked'");
        view2131230810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_detail_layout, "method 'onViewClicked'");
        view2131232095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        view2131231036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSupplierActivity2 target = this.target;
        // Because target is cleared on the next line, this check fails on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearchEt = null;
        target.mClearIv = null;
        target.mSelectRecyclerView = null;
        target.mSelectedLayout = null;
        target.mShadowView = null;
        target.mSelectedNumTv = null;
        target.mSelectNumTv = null;
        target.mSelectStatusCb = null;
        target.mSubmitTv = null;

        // Each anonymous listener holds the activity. Removing the listeners stops a view that
        // outlives this binding from keeping the activity reachable.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131232185.setOnClickListener(null);
        view2131232185 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
        view2131232095.setOnClickListener(null);
        view2131232095 = null;
        view2131231036.setOnClickListener(null);
        view2131231036 = null;
    }
}
