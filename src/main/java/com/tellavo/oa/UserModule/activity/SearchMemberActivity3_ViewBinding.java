/*
 * Binds SearchMemberActivity3's search field, clear icon and result list from a source view. It
 * sets up debounced clicks on the clear and back icons that forward to onViewClicked. unbind nulls
 * those fields, detaches both listeners, and throws if it is called a second time.
 */
package com.tellavo.oa.UserModule.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SearchMemberActivity3_ViewBinding implements Unbinder {
  private SearchMemberActivity3 target;

  private View view2131231023;

  private View view2131230910;

  @UiThread
  public SearchMemberActivity3_ViewBinding(SearchMemberActivity3 target) {
    // Uses the window's decor view as the root, so the lookup covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMemberActivity3_ViewBinding(final SearchMemberActivity3 target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMemberActivity3 target = this.target;
    // A second unbind throws, because the stored views have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mClearIv = null;
    target.mRecyclerView = null;

    // Detaching the listeners drops their references to the activity.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
  }
}
