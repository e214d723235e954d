/*
 * Wires AddPlanActivity to its layout. Fifteen views are looked up by id and written straight into
 * the activity's fields. Eight clickable views get listeners that all forward to the single
 * onViewClicked(View), which must tell them apart by the view's id. Each clickable view is also
 * kept in a private field so unbind can detach its listener later. Binding happens once in the
 * constructor, and unbind may run only once, after which the binder holds no reference to the
 * activity.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddPlanActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private AddPlanActivity target;

  /**
   * back_iv, kept for unbind.
   */
  private View view2131230846;

  /**
   * select_project_layout, kept for unbind.
   */
  private View view2131231668;

  /**
   * select_person_layout, kept for unbind.
   */
  private View view2131231664;

  /**
   * select_plan_date_layout, kept for unbind.
   */
  private View view2131231666;

  /**
   * add_task_layout, kept for unbind.
   */
  private View view2131230779;

  /**
   * submit_tv, kept for unbind.
   */
  private View view2131231750;

  /**
   * upload_layout, kept for unbind.
   */
  private View view2131231860;

  /**
   * save_tv, kept for unbind.
   */
  private View view2131231593;

  /**
   * Binds against the window's decor view, so the content view must already be set or every lookup
   * below throws.
   */
  public AddPlanActivity_ViewBinding(AddPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener below captures it.
   */
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // absent or the view is not of the given class.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPlanNameEt = Utils.findRequiredViewAsType(source, R.id.plan_name_et, "field 'mPlanNameEt'", EditText.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
    target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The local view is reused for every clickable; only the private field keeps each one for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230846 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. Two clicks handled before that post runs therefore reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked reads its id to choose the action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    view2131231668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    view2131231664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_plan_date_layout, "method 'onViewClicked'");
    view2131231666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_task_layout, "method 'onViewClicked'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131231860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // save_tv and submit_tv both call the same method, so only their ids distinguish saving from
    // submitting.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131231593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131231750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target into a local, throws if it was already cleared, then nulls the field so a second
   * call fails at the check.
   */
  @Override
  public void unbind() {
    AddPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets these views be collected even if the activity object
    // lives on.
    target.mProjectNameTv = null;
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
    target.mDescriptionEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removing each listener matters because every listener captures target; otherwise these views
    // would keep the activity reachable.
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131231668.setOnClickListener(null);
    view2131231668 = null;
    view2131231664.setOnClickListener(null);
    view2131231664 = null;
    view2131231666.setOnClickListener(null);
    view2131231666 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131231860.setOnClickListener(null);
    view2131231860 = null;
    view2131231593.setOnClickListener(null);
    view2131231593 = null;
    view2131231750.setOnClickListener(null);
    view2131231750 = null;
  }
}
