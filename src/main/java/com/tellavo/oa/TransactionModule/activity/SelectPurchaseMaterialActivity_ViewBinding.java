/*
 * Assigns SelectPurchaseMaterialActivity's bound fields from views found under a source view, and
 * sends clicks on seven views to its onViewClicked. It follows ButterKnife's Unbinder contract.
 * The one-argument constructor uses the window's decor view as that source. Each clickable view is
 * kept in its own field so unbind can later detach its listener. unbind nulls every bound field
 * and may run only once.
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

public class SelectPurchaseMaterialActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private SelectPurchaseMaterialActivity target;

    /**
     * Clickable views kept for unbind: in order, the clear icon, filter layout, shadow view,
     * submit text, back icon, detail layout and close icon, as assigned in the constructor.
     */
    private View view2131231023;
    private View view2131231296;
    private View view2131232185;
    private View view2131232250;
    private View view2131230910;
    private View view2131232095;
    private View view2131231036;

    public SelectPurchaseMaterialActivity_ViewBinding(SelectPurchaseMaterialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectPurchaseMaterialActivity_ViewBinding(final SelectPurchaseMaterialActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails with an exception naming the quoted field
        // when the view is missing or has the wrong type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // Views that serve as both field and click target are found untyped first and then cast.
        // The same instance therefore gets the field, the stored reference and the listener.
        View clearIv = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(clearIv, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = clearIv;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
        // thread, so a fast double tap reaches onViewClicked once.
        clearIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFiltrateTv = Utils.findRequiredViewAsType(source, R.id.filtrate_tv, "field 'mFiltrateTv'", TextView.class);
        target.mFiltrateExpandTv = Utils.findRequiredViewAsType(source, R.id.filtrate_expand_cb, "field 'mFiltrateExpandTv'", CheckBox.class);
        View filtrateLayout = Utils.findRequiredView(source, R.id.filtrate_layout, "field 'mFiltrateLayout' and method 'onViewClicked'");
        target.mFiltrateLayout = Utils.castView(filtrateLayout, R.id.filtrate_layout, "field 'mFiltrateLayout'", LinearLayout.class);
        view2131231296 = filtrateLayout;
        filtrateLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view, "field 'mSelectRecyclerView'", RecyclerView.class);
        target.mSelectedLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mSelectedLayout'", LinearLayout.class);
        View shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'mShadowView' and method 'onViewClicked'");
        // The shadow field is a plain View, so no cast is needed.
        target.mShadowView = shadowView;
        view2131232185 = shadowView;
        shadowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSelectedNumTv = Utils.findRequiredViewAsType(source, R.id.selected_num_tv, "field 'mSelectedNumTv'", TextView.class);
        target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'mSelectNumTv'", TextView.class);
        target.mSelectStatusCb = Utils.findRequiredViewAsType(source, R.id.select_status_cb, "field 'mSelectStatusCb'", CheckBox.class);
        View submitTv = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(submitTv, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
        view2131232250 = submitTv;
        submitTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back, detail and close have no fields in the activity; a single local variable is reused
        // to find each of them and attach its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_detail_layout, "method 'onViewClicked'");
        view2131232095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        view2131231036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectPurchaseMaterialActivity target = this.target;
        // A second call throws instead of silently passing, because target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mSearchEt = null;
        target.mClearIv = null;
        target.mFiltrateTv = null;
        target.mFiltrateExpandTv = null;
        target.mFiltrateLayout = null;
        target.mSelectRecyclerView = null;
        target.mSelectedLayout = null;
        target.mShadowView = null;
        target.mSelectedNumTv = null;
        target.mSelectNumTv = null;
        target.mSelectStatusCb = null;
        target.mSubmitTv = null;

        // Clearing each listener stops the views from keeping the activity reachable through the
        // anonymous listeners.
        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131231296.setOnClickListener(null);
        view2131231296 = null;
        view2131232185.setOnClickListener(null);
        view2131232185 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232095.setOnClickListener(null);
        view2131232095 = null;
        view2131231036.setOnClickListener(null);
        view2131231036 = null;
    }
}
