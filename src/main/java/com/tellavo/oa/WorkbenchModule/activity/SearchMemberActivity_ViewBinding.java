/*
 * Fills SearchMemberActivity's search box, clear icon and result list from its layout, and sends
 * back and clear clicks to onViewClicked. The activity may use these fields only between this
 * constructor and unbind. unbind nulls the fields, removes both listeners and may run only once.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

/**
 * Binds the views and click handlers of SearchMemberActivity. Every id is required, so a layout
 * missing any of them fails when the binding is created.
 */
public class SearchMemberActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is why a second unbind throws.
   */
  private SearchMemberActivity target;

  private View viewBackIv;
  private View viewClearIv;

  @UiThread
  public SearchMemberActivity_ViewBinding(SearchMemberActivity target) {
    // Looks ids up in the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMemberActivity_ViewBinding(final SearchMemberActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when search_et is missing or is not an
    // EditText.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // clear_iv is fetched once and used for both the ImageView field and its click listener.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    viewClearIv = view;
    // Shares Butter Knife's debounce, so a click that comes right after another one is ignored.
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
    SearchMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearIv = null;
    target.mRecyclerView = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;
  }
}
