/*
 * Fills OnBusinessActivity's view fields from its layout and sends taps on six views to the
 * activity's single onViewClicked method. unbind undoes both steps. The constructor looks up each
 * required view by id under the source view. The description strings passed to Utils name the
 * field or method that the lookup serves, and that name appears in the failure message when a view
 * is missing or has the wrong type. Each clickable view is also kept in a field of its own, so
 * unbind can detach its listener later. unbind works once after construction. A second call throws
 * because target has already been cleared.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * 出差
 */
public class OnBusinessActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private OnBusinessActivity target;

  /**
   * Keeps the delete image so its listener can be removed in unbind. The five view fields below do
   * the same for the submit, back, add, select-staff and select-department views.
   */
  private View view2131231183;

  private View view2131232250;

  private View view2131230910;

  private View view2131230800;

  private View view2131232156;

  private View view2131232092;

  public OnBusinessActivity_ViewBinding(OnBusinessActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnBusinessActivity_ViewBinding(OnBusinessActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Its value at each step is the view that the next
    // listener is attached to.
    View view;
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlowTipsTv = Utils.findRequiredViewAsType(source, R.id.flow_tips_tv, "field 'mFlowTipsTv'", TextView.class);
    // A view that is both a field and a click target is found once and then cast. The same
    // instance goes into the activity field, into the listener field and onto the listener.
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'mDeleteIv' and method 'onViewClicked'");
    target.mDeleteIv = Utils.castView(view, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    view2131231183 = view;
    // The debouncing listener drops further taps until clicks are re-enabled on the main thread,
    // so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the tapped view, and the activity tells them
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDaysTv = Utils.findRequiredViewAsType(source, R.id.days_tv, "field 'mDaysTv'", TextView.class);
    target.mDepartmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'mDepartmentTv'", TextView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mStaff1AvatarIv = Utils.findRequiredViewAsType(source, R.id.staff1_avatar_iv, "field 'mStaff1AvatarIv'", CircleAvatarView.class);
    target.mStaff1NameTv = Utils.findRequiredViewAsType(source, R.id.staff1_name_tv, "field 'mStaff1NameTv'", TextView.class);
    target.mStaff1Layout = Utils.findRequiredViewAsType(source, R.id.staff1_layout, "field 'mStaff1Layout'", LinearLayout.class);
    target.mStaff2AvatarIv = Utils.findRequiredViewAsType(source, R.id.staff2_avatar_iv, "field 'mStaff2AvatarIv'", CircleAvatarView.class);
    target.mStaff2NameTv = Utils.findRequiredViewAsType(source, R.id.staff2_name_tv, "field 'mStaff2NameTv'", TextView.class);
    target.mMoreStaffTv = Utils.findRequiredViewAsType(source, R.id.more_staff_tv, "field 'mMoreStaffTv'", TextView.class);
    target.mStaff2Layout = Utils.findRequiredViewAsType(source, R.id.staff2_layout, "field 'mStaff2Layout'", LinearLayout.class);
    // The back, add, select-staff and select-department views are bound only for clicks. The
    // activity gets no field for them, and the reference lives only in this class.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_layout, "method 'onViewClicked'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_staff_layout, "method 'onViewClicked'");
    view2131232156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_department_layout, "method 'onViewClicked'");
    view2131232092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnBusinessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks the binding as undone, which is what the check
    // above tests on the next call.
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.mDescriptionEt = null;
    target.mRecyclerView = null;
    target.mFlowTipsTv = null;
    target.mDeleteIv = null;
    target.mSubmitTv = null;
    target.mDaysTv = null;
    target.mDepartmentTv = null;
    target.mFlowRecyclerView = null;
    target.mStaff1AvatarIv = null;
    target.mStaff1NameTv = null;
    target.mStaff1Layout = null;
    target.mStaff2AvatarIv = null;
    target.mStaff2NameTv = null;
    target.mMoreStaffTv = null;
    target.mStaff2Layout = null;

    // Each listener captures target. Detaching it keeps a later tap from reaching onViewClicked
    // after unbind and stops the view from keeping the activity reachable.
    view2131231183.setOnClickListener(null);
    view2131231183 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131232156.setOnClickListener(null);
    view2131232156 = null;
    view2131232092.setOnClickListener(null);
    view2131232092 = null;
  }
}
