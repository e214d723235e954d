/*
 * Connects SelectMemberActivity9 to its layout in ButterKnife's binding style. The constructor
 * looks up each required view, stores the typed ones in the activity's fields, and routes clicks
 * on five views to onViewClicked. Those five views are also kept here so that unbind can detach
 * their listeners and clear every reference, and unbind may run only once.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * A reference of 选择成员列表页 for {@link SelectMemberActivity9}
 */
public class SelectMemberActivity9_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SelectMemberActivity9 target;

    public SelectMemberActivity9_ViewBinding(SelectMemberActivity9 activity) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public SelectMemberActivity9_ViewBinding(SelectMemberActivity9 target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or has another view
        // type, and the quoted text names the field in that error.
        target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'"
                , RecyclerView.class);
        target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source
                , R.id.department_recycler_view, "field 'mDepartmentRecyclerView'"
                , RecyclerView.class);
        target.mStaffRecyclerView = Utils.findRequiredViewAsType(source
                , R.id.staff_recycler_view, "field 'mStaffRecyclerView'"
                , RecyclerView.class);
        target.mCheckAllCb = Utils.findRequiredViewAsType(source, R.id.check_all_cb, "field 'mCheckAllCb'"
                , CheckBox.class);
        target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.select_num_tv, "field 'mSelectNumTv'"
                , TextView.class);
        target.mSelectStatusIv = Utils.findRequiredViewAsType(source, R.id.select_status_iv, "field 'mSelectStatusIv'"
                , ImageView.class);
        // The submit view is both stored in a field and made clickable, so it is looked up once
        // and cast separately.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'"
                , TextView.class);
        submitTvView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that comes while an earlier
        // debounced click is still pending, then forwards to onViewClicked, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_all_layout, "method 'onViewClicked'");
        checkAllLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_detail_layout, "method 'onViewClicked'");
        selectDetailLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectMemberActivity9 target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields and listeners means the views no longer hold a path back to the
        // activity.
        target.mLevelRecyclerView = null;
        target.mDepartmentRecyclerView = null;
        target.mStaffRecyclerView = null;
        target.mCheckAllCb = null;
        target.mSelectNumTv = null;
        target.mSelectStatusIv = null;
        target.mSubmitTv = null;

        submitTvView.setOnClickListener(null);
        submitTvView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        checkAllLayoutView.setOnClickListener(null);
        checkAllLayoutView = null;
        selectDetailLayoutView.setOnClickListener(null);
        selectDetailLayoutView = null;
    }

    /**
     * Views with click listeners, kept only so unbind can remove them.
     */
    private View submitTvView;
    private View backIvView;
    private View searchLayoutView;
    private View checkAllLayoutView;
    private View selectDetailLayoutView;
}
