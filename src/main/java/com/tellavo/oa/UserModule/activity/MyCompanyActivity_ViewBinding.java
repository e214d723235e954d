/*
 * Binds MyCompanyActivity's list and refresh layout by id, and wires the back icon to its
 * onViewClicked through a debouncing click listener. unbind clears the two fields and removes that
 * listener, and it throws if it is called a second time.
 */
package com.tellavo.oa.UserModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCompanyActivity_ViewBinding implements Unbinder {
    private MyCompanyActivity target;

    private View viewBackIv;

    public MyCompanyActivity_ViewBinding(MyCompanyActivity target) {
        // Uses the decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public MyCompanyActivity_ViewBinding(final MyCompanyActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The activity's onViewClicked takes no view, so the clicked view is not passed
                // on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MyCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}
