/*
 * Connects an AddOutputReportingActivity to its layout. The constructor looks up 16 views by id
 * and stores them in the activity's fields. It then attaches a click listener to 10 views, and
 * each listener forwards the tapped view to the activity's onViewClicked. Every lookup is
 * required, so a missing id or a view of the wrong class stops construction with an exception
 * rather than leaving a field null. The binding keeps the activity and the 10 clickable views only
 * so that unbind can later null those fields and detach every listener, which it may do once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the activity's view fields by id and sends the clicks of its views to onViewClicked;
 * unbind undoes both.
 */
public class AddOutputReportingActivity_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind, which sets it to null; that null is what marks the binding as already
   * cleared.
   */
  private AddOutputReportingActivity target;

  /**
   * The clickable views are kept because unbind has to reach each one again to remove its
   * listener. loadMoreTvView is among them even though the same view also fills a field on the
   * activity.
   */
  private View backIvView;
  private View saveTvView;
  private View submitTvView;
  private View selectProjectLayoutView;
  private View selectPersonLayoutView;
  private View selectDateLayoutView;
  private View selectTypeLayoutView;
  private View addItemLayoutView;
  private View uploadLayoutView;
  private View loadMoreTvView;

  @UiThread
  public AddOutputReportingActivity_ViewBinding(AddOutputReportingActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOutputReportingActivity_ViewBinding(final AddOutputReportingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is absent under source or the view found is not the given class. A layout change
    // therefore fails here at bind time rather than later as a null.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplyMonthTv = Utils.findRequiredViewAsType(source, R.id.apply_month_tv, "field 'mApplyMonthTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.system_reports_rv, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_layout_rv, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_rv, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    // This view both fills a field and takes a click. It is found once as a plain View and cast
    // for the field, while the uncast reference is kept for the listener. The description names
    // both uses, so either failure message points at the right member.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once. The anonymous class captures the
    // final target parameter, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the tapped view, so telling the sources apart
        // is up to onViewClicked.
        target.onViewClicked(p0);
      }
    });
    // The other fields keep plain findRequiredViewAsType because they take no click and never need
    // the uncast reference.
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mReportTypeTv = Utils.findRequiredViewAsType(source, R.id.report_type_tv, "field 'mReportTypeTv'", TextView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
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
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    selectTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_layout, "method 'onViewClicked'");
    addItemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayoutView = view;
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
    // The local copy is needed because this.target is cleared before the fields are, and the
    // activity is still needed to reach them.
    AddOutputReportingActivity target = this.target;
    // A second call fails here with a clear message, instead of a NullPointerException on
    // backIvView, whose reference the first call already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields sees null, so nothing may touch
    // them once unbind has run.
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplyMonthTv = null;
    target.mItemRecyclerView = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mBusinessNameEt = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mRemarkEt = null;
    target.mLoadingLayout = null;
    target.mLoadMoreTv = null;
    target.mLoadCompleteTv = null;
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mReportTypeTv = null;

    // Each listener holds its own reference to the activity, and clearing this.target does not
    // reach it. Detaching the listener is what stops later taps from calling onViewClicked on an
    // unbound activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    selectTypeLayoutView.setOnClickListener(null);
    selectTypeLayoutView = null;
    addItemLayoutView.setOnClickListener(null);
    addItemLayoutView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    // The load-more view is detached here, although its activity field was already nulled above,
    // because the view itself still holds the listener.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
  }
}
