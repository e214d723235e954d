/*
 * Binds SelectSupplierActivity's layout views to its fields and sends clicks on four views (clear,
 * back, add, submit) to its onViewClicked handler. The lookups run once in the constructor under a
 * root view, which by default is the window's decor view. unbind sets the five view fields to null
 * and detaches the four listeners, and it throws if called again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectSupplierActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind, so it also serves as the flag that shows
     * whether unbind has already run.
     */
    private SelectSupplierActivity target;

    private View view2131231023;
    private View view2131230910;
    private View view2131230810;
    private View view2131232250;

    public SelectSupplierActivity_ViewBinding(SelectSupplierActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectSupplierActivity_ViewBinding(final SelectSupplierActivity target, View source) {
        this.target = target;

        View view;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Unlike SelectSupplierActivity2, this activity keeps a title field and has none of the
        // selection-panel views.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        // submit_tv only gets a click listener here. The activity has no field for it, so it does
        // not appear among the fields that unbind sets to null.
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSupplierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTitleTv = null;
        target.mSearchEt = null;
        target.mClearIv = null;

        // Removing each listener breaks the reference from the view back to the activity, which
        // its anonymous listener holds.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
