/*
 * Connects SelectCoverActivity to its layout. The constructor finds the list and the text box by
 * id and writes them into the activity's fields. Clicks on the back and submit buttons both go to
 * onViewClicked, which tells them apart by id, and unbind undoes all of it.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SelectCoverActivity_ViewBinding implements Unbinder {
  private SelectCoverActivity target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View view2131230910;

  private View view2131232250;

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoverActivity_ViewBinding(final SelectCoverActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBannerTextEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mBannerTextEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // Debouncing ignores a click that follows another too quickly, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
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
    SelectCoverActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBannerTextEt = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
