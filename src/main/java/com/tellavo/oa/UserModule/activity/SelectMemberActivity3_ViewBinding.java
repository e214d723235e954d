/*
 * Binds the layout's views to SelectMemberActivity3's fields by id and sends clicks on the cancel,
 * clear, back and submit views to its onViewClicked. The constructor must run before the activity
 * uses those fields, since they are otherwise null. unbind reverses the binding: it nulls the
 * fields, detaches the four listeners, and can run only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SelectMemberActivity3_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private SelectMemberActivity3 target;

  /**
   * These are kept only so that unbind can remove their click listeners. Back and submit have no
   * activity field.
   */
  private View cancelTvView;
  private View clearIvView;
  private View backIvView;
  private View submitTvView;

  @UiThread
  public SelectMemberActivity3_ViewBinding(SelectMemberActivity3 target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMemberActivity3_ViewBinding(final SelectMemberActivity3 target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing or the view has
    // another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mLevelRecyclerView = Utils.findRequiredViewAsType(source, R.id.level_recycler_view, "field 'mLevelRecyclerView'", RecyclerView.class);
    target.mDepartmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.department_recycler_view, "field 'mDepartmentRecyclerView'", RecyclerView.class);
    target.mStaffRecyclerView = Utils.findRequiredViewAsType(source, R.id.staff_recycler_view, "field 'mStaffRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener filters out rapid repeat clicks, then forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mSearchRecyclerView'", RecyclerView.class);
    // Back and submit are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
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
    SelectMemberActivity3 target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mLevelRecyclerView = null;
    target.mDepartmentRecyclerView = null;
    target.mStaffRecyclerView = null;
    target.mSearchEt = null;
    target.mCancelTv = null;
    target.mClearIv = null;
    target.mSearchRecyclerView = null;

    // The listeners capture target, so they are removed along with the view references.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
