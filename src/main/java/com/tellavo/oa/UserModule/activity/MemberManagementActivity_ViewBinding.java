/*
 * Binds MemberManagementActivity's view fields to the views found by id in the layout, and routes
 * clicks on six views to its onViewClicked. The clickable views are also kept here so that unbind
 * can detach their listeners and release every reference to the activity's views.
 */
package com.tellavo.oa.UserModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class MemberManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; when it is null, the bindings are already
     * gone.
     */
    private MemberManagementActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View viewApplyLayout;
    private View viewAddMemberTv;
    private View viewBackIv;
    private View viewSearchLayout;
    private View viewAddDepartmentTv;
    private View viewEditDepartmentTv;

    public MemberManagementActivity_ViewBinding(MemberManagementActivity target) {
        // Binds against the window's decor view, so it has to run after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public MemberManagementActivity_ViewBinding(final MemberManagementActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is missing from
        // the layout or the view has the wrong type.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
        target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
        target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
        // This view is needed both as a field and as a click target, so it is found once, cast,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.apply_layout, "field 'mApplyLayout' and method 'onViewClicked'");
        target.mApplyLayout = Utils.castView(view, R.id.apply_layout, "field 'mApplyLayout'", LinearLayout.class);
        viewApplyLayout = view;
        // The debouncing listener drops rapid repeated taps, so one burst of taps makes only one
        // call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mApplyNumberTv = Utils.findRequiredViewAsType(source, R.id.apply_number_tv, "field 'mApplyNumberTv'", TextView.class);
        target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.add_member_tv, "field 'mAddMemberTv' and method 'onViewClicked'");
        target.mAddMemberTv = Utils.castView(view, R.id.add_member_tv, "field 'mAddMemberTv'", TextView.class);
        viewAddMemberTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mAddDepartmentLayout = Utils.findRequiredViewAsType(source, R.id.add_department_layout, "field 'mAddDepartmentLayout'", LinearLayout.class);
        target.mEditDepartmentLayout = Utils.findRequiredViewAsType(source, R.id.edit_department_layout, "field 'mEditDepartmentLayout'", LinearLayout.class);
        // Back, search, add-department and edit-department are click targets only; they have no
        // matching field in the activity.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
        viewSearchLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_department_tv, "method 'onViewClicked'");
        viewAddDepartmentTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_department_tv, "method 'onViewClicked'");
        viewEditDepartmentTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears every field this binder set and removes every listener it added. A second call
     * throws, because the target is already null.
     */
    @Override
    public void unbind() {
        MemberManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulls the target first, so that any later call to unbind fails fast.
        this.target = null;

        target.mScrollView = null;
        target.mLevelRecyclerView = null;
        target.mDepartmentRecyclerView = null;
        target.mStaffRecyclerView = null;
        target.mApplyLayout = null;
        target.mApplyNumberTv = null;
        target.mBtnLayout = null;
        target.mAddMemberTv = null;
        target.mAddDepartmentLayout = null;
        target.mEditDepartmentLayout = null;

        // Removes the listeners, which hold a reference to the activity, before the views are
        // released.
        viewApplyLayout.setOnClickListener(null);
        viewApplyLayout = null;
        viewAddMemberTv.setOnClickListener(null);
        viewAddMemberTv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewSearchLayout.setOnClickListener(null);
        viewSearchLayout = null;
        viewAddDepartmentTv.setOnClickListener(null);
        viewAddDepartmentTv = null;
        viewEditDepartmentTv.setOnClickListener(null);
        viewEditDepartmentTv = null;
    }
}
