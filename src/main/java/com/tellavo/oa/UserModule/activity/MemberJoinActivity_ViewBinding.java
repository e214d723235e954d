/*
 * Binds MemberJoinActivity to its layout. The recycler view and button bar are stored as plain
 * fields, the batch and done labels are both stored and clickable, and the back, reject and pass
 * views are only clickable. Every click goes through a debouncing listener to the activity's
 * onViewClicked, which branches on the view id. Views with listeners are kept here so unbind can
 * remove those listeners; unbind may be called only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class MemberJoinActivity_ViewBinding implements Unbinder {
  private MemberJoinActivity target;

  private View batchTvView;
  private View doneTvView;
  private View backIvView;
  private View rejectTvView;
  private View passTvView;

  @UiThread
  public MemberJoinActivity_ViewBinding(MemberJoinActivity target) {
    // The decor view root lets the lookup find any id in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberJoinActivity_ViewBinding(final MemberJoinActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", RelativeLayout.class);
    View view;
    // The view is looked up once and used twice: cast for the mBatchTv field and kept untyped for
    // the listener, so the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.batch_tv, "field 'mBatchTv' and method 'onViewClicked'");
    // castView throws, naming the field, if the found view is not a TextView.
    target.mBatchTv = Utils.castView(view, R.id.batch_tv, "field 'mBatchTv'", TextView.class);
    batchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv, "field 'mDoneTv' and method 'onViewClicked'");
    target.mDoneTv = Utils.castView(view, R.id.done_tv, "field 'mDoneTv'", TextView.class);
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a field are held only in this object, so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_tv, "method 'onViewClicked'");
    rejectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_tv, "method 'onViewClicked'");
    passTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @SuppressLint("MissingPermission")
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberJoinActivity target = this.target;
    // Nulling target before clearing anything makes a second call throw instead of dereferencing
    // the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnLayout = null;
    target.mBatchTv = null;
    target.mDoneTv = null;

    // Detaching the listeners drops their reference to the activity.
    batchTvView.setOnClickListener(null);
    batchTvView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    rejectTvView.setOnClickListener(null);
    rejectTvView = null;
    passTvView.setOnClickListener(null);
    passTvView = null;
  }
}
