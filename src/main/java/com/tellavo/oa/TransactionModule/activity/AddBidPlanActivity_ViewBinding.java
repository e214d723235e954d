/*
 * Connects the new bid plan form to its layout: the constructor fills sixteen activity fields from
 * views found by id, then gives eight more views click listeners that all call onViewClicked. The
 * first missing id or wrong class throws and ends binding with earlier fields already set. unbind
 * nulls the sixteen fields, removes the eight listeners and throws if called again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
public class AddBidPlanActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the only state that tells a live binding from a cleared one.
   */
  private AddBidPlanActivity target;

  /**
   * Kept only for unbind; none of these eight views is also a field of the activity.
   */
  private View backIvView;
  private View selectProjectLayoutView;
  private View selectPersonLayoutView;
  private View selectPlanDateLayoutView;
  private View addTaskLayoutView;
  private View uploadLayoutView;
  private View saveTvView;
  private View submitTvView;

  @UiThread
  public AddBidPlanActivity_ViewBinding(AddBidPlanActivity target) {
    // Uses the decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBidPlanActivity_ViewBinding(final AddBidPlanActivity target, View source) {
    this.target = target;

    View view;
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    // Three field names differ from their ids: mNumTv takes project_num_tv, mTypeTv takes
    // project_type_tv and mProjectTypeTv takes specialized_type_tv, so renaming an id to match its
    // field name would break these lookups.
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.specialized_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPlanNameEt = Utils.findRequiredViewAsType(source, R.id.plan_name_et, "field 'mPlanNameEt'", EditText.class);
    // The view under this id must be a CircleAvatarView, or the typed lookup throws.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
    target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
    // This lookup uses the id attachment_recyclerView exactly as written, which is spelled
    // differently from the other recycler ids bound here.
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recyclerView, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // The listener captures the final target parameter, so it keeps calling the activity until
    // unbind removes it, whatever this.target holds.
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
    view = Utils.findRequiredView(source, R.id.select_plan_date_layout, "method 'onViewClicked'");
    selectPlanDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_task_layout and upload_layout share the one handler with the save and submit views, so
    // onViewClicked must branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.add_task_layout, "method 'onViewClicked'");
    addTaskLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    // Debouncing listeners share a flag across views, so if a click on save and one on submit are
    // both handled before the posted re-enable runs, onViewClicked is called only once.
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
    AddBidPlanActivity target = this.target;
    // Fails fast on a second call, because the next line clears target the first time through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so none of its code that runs after
    // unbind may use them.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mPlanNameEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mPlanDateTv = null;
    target.mTaskRecyclerView = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mDescriptionEt = null;

    // Each stored view is non-null only after the constructor has finished, so these calls rely on
    // binding having succeeded.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectPlanDateLayoutView.setOnClickListener(null);
    selectPlanDateLayoutView = null;
    addTaskLayoutView.setOnClickListener(null);
    addTaskLayoutView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
