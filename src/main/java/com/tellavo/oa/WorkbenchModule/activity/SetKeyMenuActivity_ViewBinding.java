/*
 * Connects SetKeyMenuActivity's annotated fields to the views found by id under a source view,
 * using the window's decor view by default. It routes the five clickable views to onViewClicked
 * through debouncing listeners. unbind reverses this: it nulls the fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SetKeyMenuActivity_ViewBinding implements Unbinder {
    private SetKeyMenuActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View viewClearIv;
    private View viewSettingTv;
    private View viewBackIv;
    private View viewSelectCategoryLayout;
    private View viewToTopLayout;

    public SetKeyMenuActivity_ViewBinding(SetKeyMenuActivity target) {
        // Uses the activity's decor view as the root for finding every bound id.
        this(target, target.getWindow().getDecorView());
    }

    public SetKeyMenuActivity_ViewBinding(final SetKeyMenuActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // findRequiredView is used here instead of findRequiredViewAsType because the same view is
        // both cast into a field and given a click listener. The description string names both
        // uses.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        viewClearIv = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // to onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSetNumTv = Utils.findRequiredViewAsType(source, R.id.set_num_tv, "field 'mSetNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_tv, "field 'mSettingTv' and method 'onViewClicked'");
        target.mSettingTv = Utils.castView(view, R.id.setting_tv, "field 'mSettingTv'", TextView.class);
        viewSettingTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCurMenuListView = Utils.findRequiredViewAsType(source, R.id.cur_list_view, "field 'mCurMenuListView'", RecyclerView.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'mSearchListView'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mMenuListView = Utils.findRequiredViewAsType(source, R.id.menu_list_view, "field 'mMenuListView'", RecyclerView.class);
        // back_iv has a click handler but no field, so it is looked up without a cast.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_category_layout, "method 'onViewClicked'");
        viewSelectCategoryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_top_layout, "method 'onViewClicked'");
        viewToTopLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetKeyMenuActivity target = this.target;
        // Nulling target first makes a second unbind call throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mClearIv = null;
        target.mSetNumTv = null;
        target.mSettingTv = null;
        target.mCurMenuListView = null;
        target.mSearchListView = null;
        target.mTabLayout = null;
        target.mAppBarLayout = null;
        target.mMenuListView = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // listener classes.
        viewClearIv.setOnClickListener(null);
        viewClearIv = null;
        viewSettingTv.setOnClickListener(null);
        viewSettingTv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewSelectCategoryLayout.setOnClickListener(null);
        viewSelectCategoryLayout = null;
        viewToTopLayout.setOnClickListener(null);
        viewToTopLayout = null;
    }
}
