/*
 * Looks up the views of a notice settings screen inside a root view and stores them in the fields
 * of a NoticeSettingActivity. Four clickable views are wired to the activity's single
 * onViewClicked method. The constructor must run before unbind, and unbind may run only once: it
 * clears the activity's view fields and detaches every click listener.
 */
package com.tellavo.oa.MessageModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NoticeSettingActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners later.
   */
  private View selectMemberLayoutView;
  private View backIvView;
  private View submitTvView;
  private View selectCoverLayoutView;

  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised if the id is missing from the
    // layout or the view has the wrong type.
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'mNoticeTitleTv'", TextView.class);
    target.mAuthorEt = Utils.findRequiredViewAsType(source, R.id.author_et, "field 'mAuthorEt'", EditText.class);
    target.mPermissionTypeTv = Utils.findRequiredViewAsType(source, R.id.permission_type_tv, "field 'mPermissionTypeTv'", TextView.class);
    target.mPermissionSwitch = Utils.findRequiredViewAsType(source, R.id.permission_switch, "field 'mPermissionSwitch'", Switch.class);
    target.mSelectMemberTv = Utils.findRequiredViewAsType(source, R.id.select_member_tv, "field 'mSelectMemberTv'", TextView.class);
    // This view is both stored in a field and given a click listener, so it is looked up once and
    // then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.select_member_layout, "field 'mSelectMemberLayout' and method 'onViewClicked'");
    target.mSelectMemberLayout = Utils.castView(view, R.id.select_member_layout, "field 'mSelectMemberLayout'", LinearLayout.class);
    selectMemberLayoutView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so one tap
    // does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler and pass it the clicked view, which is how the
        // handler tells them apart.
        target.onViewClicked(p0);
      }
    });
    target.mStickSwitch = Utils.findRequiredViewAsType(source, R.id.stick_switch, "field 'mStickSwitch'", Switch.class);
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
    view = Utils.findRequiredView(source, R.id.select_cover_layout, "method 'onViewClicked'");
    selectCoverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // Calling unbind a second time fails here rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverLayout = null;
    target.mCoverIv = null;
    target.mNoticeTitleTv = null;
    target.mAuthorEt = null;
    target.mPermissionTypeTv = null;
    target.mPermissionSwitch = null;
    target.mSelectMemberTv = null;
    target.mSelectMemberLayout = null;
    target.mStickSwitch = null;

    // Removing the listeners drops their references to the captured target, so the views no longer
    // keep the activity reachable.
    selectMemberLayoutView.setOnClickListener(null);
    selectMemberLayoutView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectCoverLayoutView.setOnClickListener(null);
    selectCoverLayoutView = null;
  }
}
