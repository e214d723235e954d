/*
 * Binds an AddMaterialRequisitionActivity's layout. Thirteen views go into activity fields, among
 * them an auditor avatar and name. Nine views, the load-more text among them, get a debounced
 * click listener that passes the tapped view to onViewClicked. This binding has no remark,
 * attachment or upload view. Two of its ids, recyclerView and flow_recyclerView, do not follow the
 * snake_case pattern of the rest. unbind nulls the fields and removes the nine listeners, and it
 * throws if it has already run.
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
public class AddMaterialRequisitionActivity_ViewBinding implements Unbinder {
  /**
   * Kept from construction until unbind, which nulls it. A null target marks a binding that has
   * already been unbound.
   */
  private AddMaterialRequisitionActivity target;

  /**
   * Held only for unbind, which needs each of these nine views to remove its listener.
   * load_more_tv is also the activity's mLoadMoreTv.
   */
  private View backIvView;
  private View selectProjectLayoutView;
  private View saveTvView;
  private View submitTvView;
  private View loadMoreTvView;
  private View selectDateLayoutView;
  private View selectPersonLayoutView;
  private View selectAuditorLayoutView;
  private View selectMaterialLayoutView;

  @UiThread
  public AddMaterialRequisitionActivity_ViewBinding(AddMaterialRequisitionActivity target) {
    // Searches the whole window from its decor view. The content view has to be in place already,
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMaterialRequisitionActivity_ViewBinding(final AddMaterialRequisitionActivity target, View source) {
    this.target = target;

    View view;
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    // One lookup serves both the mLoadMoreTv field and the click listener. castView then requires
    // the view to be a TextView.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // A tap is dropped while the re-enable posted by a previous tap is still waiting on the main
    // thread, so a double tap on save or submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is flow_recyclerView here, not the flow_recycler_view used by the other material
    // screens. The layout must keep this exact id.
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recyclerView, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mAuditorAvatarIv = Utils.findRequiredViewAsType(source, R.id.auditor_avatar_iv, "field 'mAuditorAvatarIv'", CircleAvatarView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    // mItemRecyclerView is bound from the id recyclerView rather than item_recycler_view. Renaming
    // either the field or the id does not change the other.
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mAuditorNameTv = Utils.findRequiredViewAsType(source, R.id.auditor_name_tv, "field 'mAuditorNameTv'", TextView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayoutView = view;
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
    // Only the requisition binding wires select_auditor_layout. Its results are shown in
    // mAuditorAvatarIv and mAuditorNameTv.
    view = Utils.findRequiredView(source, R.id.select_auditor_layout, "method 'onViewClicked'");
    selectAuditorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
    selectMaterialLayoutView = view;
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
    AddMaterialRequisitionActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of dereferencing the listener views
    // that the first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Done first, so the binding counts as unbound from this point even if a later step throws.
    this.target = null;

    target.mSelectProjectTipsIv = null;
    target.mLoadMoreTv = null;
    target.mFlowRecyclerView = null;
    target.mAuditorAvatarIv = null;
    target.mPersonAvatarIv = null;
    target.mItemRecyclerView = null;
    target.mAuditorNameTv = null;
    target.mPersonNameTv = null;
    target.mProjectNameTv = null;
    target.mLoadCompleteTv = null;
    target.mDateTv = null;
    target.mLoadingLayout = null;
    target.mDescriptionEt = null;

    // Removing the listener leaves the view and its clickable flag as they are. Only the reference
    // held here is dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectAuditorLayoutView.setOnClickListener(null);
    selectAuditorLayoutView = null;
    selectMaterialLayoutView.setOnClickListener(null);
    selectMaterialLayoutView = null;
  }
}
