/*
 * Binds ProjectDataFragment's search field, clear icon and list from its inflated view, sends
 * clear-icon clicks to onViewClicked, and undoes all of this in unbind. Each lookup is required,
 * so a layout missing one of the ids fails while binding.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class ProjectDataFragment_ViewBinding implements Unbinder {
    private ProjectDataFragment target;

    private View clearIvView;

    public ProjectDataFragment_ViewBinding(final ProjectDataFragment target, View view) {
        this.target = target;

        target.mSearchEt = Utils.findRequiredViewAsType(view, R.id.search_et, "field 'mSearchEt'", EditText.class);
        View clearIv = Utils.findRequiredView(view, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(clearIv, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        // The view is kept so that unbind can detach its click listener after the fragment's
        // fields are cleared.
        clearIvView = clearIv;
        // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps
        // on the clear icon trigger at most one reload.
        clearIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProjectDataFragment target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSearchEt = null;
        target.mClearIv = null;
        target.mRecyclerView = null;

        // Removing the listener stops the view from holding a reference back to the fragment
        // through the anonymous listener.
        clearIvView.setOnClickListener(null);
        clearIvView = null;
    }
}
