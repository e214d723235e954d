/*
 * Fills the view fields of AddExpenseBudgetActivity from the expense-budget layout and routes taps
 * on nine controls to the activity's single onViewClicked(View) handler. All lookups run against
 * one root view at construction. The click-source views are kept privately so that unbind() can
 * detach their listeners after it has nulled the activity's fields. Compared with the
 * delivery-note form, this one adds a flow list, an item list with two total text views, and
 * separate save and submit controls.
 */
package com.tellavo.oa.TransactionModule.activity;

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

public class AddExpenseBudgetActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind(), and the null check in unbind()
   * depends on that.
   */
  private AddExpenseBudgetActivity target;

  /**
   * Each of these references a view that was given a click listener. When a control is added, this
   * list, the constructor and unbind() have to change together.
   */
  private View loadMoreView;
  private View backIv;
  private View selectProjectLayout;
  private View selectPersonLayout;
  private View selectPlanDateLayout;
  private View addItemLayout;
  private View uploadLayout;
  private View saveTv;
  private View submitTv;

  public AddExpenseBudgetActivity_ViewBinding(AddExpenseBudgetActivity target) {
    // The decor view is only searchable once the content view is set. Building the binding earlier
    // makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a widget of the wrong type makes the matching lookup throw, which stops
   * construction partway through. Fields assigned before the failure stay set on the activity.
   */
  public AddExpenseBudgetActivity_ViewBinding(final AddExpenseBudgetActivity target, View source) {
    this.target = target;

    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPlanNameEt = Utils.findRequiredViewAsType(source, R.id.plan_name_et, "field 'mPlanNameEt'", EditText.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // One lookup serves two purposes: the cast result fills mLoadMoreTv, and the uncast view is
    // kept for removing its listener.
    View view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreView = view;
    // Because of debouncing, a repeated tap that arrives before the main thread re-enables clicks
    // is not delivered. For example, a fast double tap on add_item_layout reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // save_tv and submit_tv are separate sources but reach the same handler. The View argument is
    // therefore the only thing that separates saving from submitting.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_plan_date_layout, "method 'onViewClicked'");
    selectPlanDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_layout, "method 'onViewClicked'");
    addItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clearing this.target first means a repeated unbind() throws IllegalStateException at the
   * check, before any already-nulled reference below can be touched.
   */
  @Override
  public void unbind() {
    AddExpenseBudgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null. Any callback that runs later and reads
    // them must handle null.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPlanNameEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mPlanDateTv = null;
    target.mItemRecyclerView = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Detaching each listener releases the captured activity reference held by the view. Then the
    // private reference is dropped.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backIv.setOnClickListener(null);
    backIv = null;
    selectProjectLayout.setOnClickListener(null);
    selectProjectLayout = null;
    selectPersonLayout.setOnClickListener(null);
    selectPersonLayout = null;
    selectPlanDateLayout.setOnClickListener(null);
    selectPlanDateLayout = null;
    addItemLayout.setOnClickListener(null);
    addItemLayout = null;
    uploadLayout.setOnClickListener(null);
    uploadLayout = null;
    saveTv.setOnClickListener(null);
    saveTv = null;
    submitTv.setOnClickListener(null);
    submitTv = null;
  }
}
