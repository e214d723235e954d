/*
 * Wires an EditBidTaskActivity's view fields and click handling to its layout, and tears that
 * wiring down again. The constructor looks up fifteen views under a root view and stores each in a
 * field of the activity. It attaches a click listener to five more views, and every listener
 * forwards to the activity's single onViewClicked method. It keeps the activity and those five
 * clickable views in its own fields so that unbind can later null the activity's view fields and
 * detach the listeners. unbind may run only once per instance.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class EditBidTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private EditBidTaskActivity target;

  /**
   * Kept only so unbind can remove the listener from this view; the same holds for the four fields
   * below.
   */
  private View view2131755194;

  private View view2131755226;

  private View view2131755231;

  private View view2131755224;

  private View view2131755234;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the first required lookup throws.
   */
  public EditBidTaskActivity_ViewBinding(EditBidTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditBidTaskActivity_ViewBinding(final EditBidTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent under
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here at bind time, not later on use.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mPlanNameTv = Utils.findRequiredViewAsType(source, R.id.plan_name_tv, "field 'mPlanNameTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
    target.mTaskNumTv = Utils.findRequiredViewAsType(source, R.id.task_num_tv, "field 'mTaskNumTv'", TextView.class);
    target.mTaskItemEt = Utils.findRequiredViewAsType(source, R.id.task_item_et, "field 'mTaskItemEt'", EditText.class);
    target.mCompleteDateTv = Utils.findRequiredViewAsType(source, R.id.complete_date_tv, "field 'mCompleteDateTv'", TextView.class);
    target.mExecutorAvatarIv = Utils.findRequiredViewAsType(source, R.id.executor_avatar_iv, "field 'mExecutorAvatarIv'", CircleAvatarView.class);
    target.mExecutorNameTv = Utils.findRequiredViewAsType(source, R.id.executor_name_tv, "field 'mExecutorNameTv'", TextView.class);
    target.mPrincipalAvatarIv = Utils.findRequiredViewAsType(source, R.id.principal_avatar_iv, "field 'mPrincipalAvatarIv'", CircleAvatarView.class);
    target.mPrincipalNameTv = Utils.findRequiredViewAsType(source, R.id.principal_name_tv, "field 'mPrincipalNameTv'", TextView.class);
    target.mDeliveryStandardsEt = Utils.findRequiredViewAsType(source, R.id.delivery_standards_et, "field 'mDeliveryStandardsEt'", EditText.class);
    target.mTaskRemarkEt = Utils.findRequiredViewAsType(source, R.id.task_remark_et, "field 'mTaskRemarkEt'", EditText.class);
    // These five views get only a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131755194 = view;
    // The debouncing listener drops a click that arrives before it re-enables itself on a posted
    // runnable, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method with itself as the argument, so onViewClicked
        // must tell them apart by the view it receives. target is the final constructor parameter
        // that each anonymous listener captures.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_executor_layout, "method 'onViewClicked'");
    view2131755226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_principal_layout, "method 'onViewClicked'");
    view2131755231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_complete_date_layout, "method 'onViewClicked'");
    view2131755224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131755234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditBidTaskActivity target = this.target;
    // A second unbind, after target was cleared below, fails here instead of touching views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's view references; activity code that reads them
    // after unbind gets null.
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mPlanNameTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mPlanDateTv = null;
    target.mTaskNumTv = null;
    target.mTaskItemEt = null;
    target.mCompleteDateTv = null;
    target.mExecutorAvatarIv = null;
    target.mExecutorNameTv = null;
    target.mPrincipalAvatarIv = null;
    target.mPrincipalNameTv = null;
    target.mDeliveryStandardsEt = null;
    target.mTaskRemarkEt = null;

    // Each listener holds the activity through its captured target, so removing it breaks the link
    // from the view back to the activity.
    view2131755194.setOnClickListener(null);
    view2131755194 = null;
    view2131755226.setOnClickListener(null);
    view2131755226 = null;
    view2131755231.setOnClickListener(null);
    view2131755231 = null;
    view2131755224.setOnClickListener(null);
    view2131755224 = null;
    view2131755234.setOnClickListener(null);
    view2131755234 = null;
  }
}
