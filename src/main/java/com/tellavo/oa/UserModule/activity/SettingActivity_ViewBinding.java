/*
 * Connects SettingActivity to its layout. The constructor looks up two display fields and five
 * clickable views in the source view, and unbind undoes exactly that. Each of the five listeners
 * forwards the tapped view to onViewClicked, which tells the rows apart by id. Each is a
 * DebouncingOnClickListener, so a rapid repeat tap is dropped. The clickable views are kept in
 * fields only so that unbind can remove their listeners.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View resetPwLayoutView;

  private View quitTvView;

  private View removeAccountLayoutView;

  private View versionLayoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or of the wrong type; the quoted text names
    // the member in that error message.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    target.mUpdateTipsView = Utils.findRequiredView(source, R.id.update_tips_view, "field 'mUpdateTipsView'");
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pw_layout, "method 'onViewClicked'");
    resetPwLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_tv, "method 'onViewClicked'");
    quitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_account_layout, "method 'onViewClicked'");
    removeAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_layout, "method 'onViewClicked'");
    versionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the guard above trips on any later call.
    this.target = null;

    target.mVersionTv = null;
    target.mUpdateTipsView = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    resetPwLayoutView.setOnClickListener(null);
    resetPwLayoutView = null;
    quitTvView.setOnClickListener(null);
    quitTvView = null;
    removeAccountLayoutView.setOnClickListener(null);
    removeAccountLayoutView = null;
    versionLayoutView.setOnClickListener(null);
    versionLayoutView = null;
  }
}
