/*
 * Wires the clock-in role screen's views into the activity's fields and sends taps on the back
 * view to the activity's onViewClicked. The one-argument constructor searches the window's decor
 * view and hands it to the two-argument constructor. That constructor fills each field with a
 * required view of the expected class and keeps the back view so its listener can be detached
 * later. unbind nulls every field and removes the listener; it works once only, because it clears
 * target, and a second call throws.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class ClockInRoleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value is how unbind tells that the bindings
     * were already cleared.
     */
    private ClockInRoleActivity target;
    /**
     * Kept only so unbind can detach the click listener from the back view.
     */
    private View mBackIv;

    @UiThread
    public ClockInRoleActivity_ViewBinding(ClockInRoleActivity activity) {
        // The decor view is the root of the whole window, so this only works once the content view
        // is set; otherwise the required lookups throw.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ClockInRoleActivity_ViewBinding(final ClockInRoleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted string names the field in that error.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mClockInGroupTv = Utils.findRequiredViewAsType(source, R.id.clock_in_group_tv, "field 'mClockInGroupTv'", TextView.class);
        target.mAttendanceTypeTv = Utils.findRequiredViewAsType(source, R.id.attendance_type_tv, "field 'mAttendanceTypeTv'", TextView.class);
        target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", LinearLayout.class);
        target.mTypeDescTv = Utils.findRequiredViewAsType(source, R.id.type_desc_tv, "field 'mTypeDescTv'", TextView.class);
        target.mFlexibleTv = Utils.findRequiredViewAsType(source, R.id.flexible_tv, "field 'mFlexibleTv'", TextView.class);
        target.mFlexibleLayout = Utils.findRequiredViewAsType(source, R.id.flexible_layout, "field 'mFlexibleLayout'", LinearLayout.class);
        target.mReissueCardTv = Utils.findRequiredViewAsType(source, R.id.reissue_card_tv, "field 'mReissueCardTv'", TextView.class);
        target.mReissueCardLayout = Utils.findRequiredViewAsType(source, R.id.reissue_card_layout, "field 'mReissueCardLayout'", LinearLayout.class);
        target.mLegworkTv = Utils.findRequiredViewAsType(source, R.id.legwork_tv, "field 'mLegworkTv'", TextView.class);
        target.mLegworkLayout = Utils.findRequiredViewAsType(source, R.id.legwork_layout, "field 'mLegworkLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The chained assignment keeps the back view both for attaching the listener here and for
        // detaching it in unbind.
        mBackIv = view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        // ButterKnife's debouncing listener filters rapid repeat taps before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so this.target can be cleared before the activity's fields are reset.
        ClockInRoleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before any other step makes a repeated unbind throw at the check above.
        this.target = null;

        // Nulling each field drops the activity's references to views of a layout it no longer
        // uses.
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mClockInGroupTv = null;
        target.mAttendanceTypeTv = null;
        target.mGroupLayout = null;
        target.mTypeDescTv = null;
        target.mFlexibleTv = null;
        target.mFlexibleLayout = null;
        target.mReissueCardTv = null;
        target.mReissueCardLayout = null;
        target.mLegworkTv = null;
        target.mLegworkLayout = null;
        target.mRecyclerView = null;

        // Detaching the listener breaks the link from the view back to this binding and its
        // target.
        mBackIv.setOnClickListener(null);
        mBackIv = null;
    }
}
