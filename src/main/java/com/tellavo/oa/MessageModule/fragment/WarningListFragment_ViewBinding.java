/*
 * Binds WarningListFragment's status radio group, list and refresh layout from its view, and
 * clears those fields again in unbind. Binding fails if the layout lacks any of the ids. No click
 * listeners are set here, so unbind only has to null the fields.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WarningListFragment_ViewBinding implements Unbinder {
    private WarningListFragment target;

    public WarningListFragment_ViewBinding(WarningListFragment target, View source) {
        this.target = target;

        target.mTypeRg = Utils.findRequiredViewAsType(source, R.id.type_rg, "field 'mTypeRg'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WarningListFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTypeRg = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
