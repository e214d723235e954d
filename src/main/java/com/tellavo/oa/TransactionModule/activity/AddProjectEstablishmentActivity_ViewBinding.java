/*
 * Wires an AddProjectEstablishmentActivity to its layout: the two-argument constructor looks up 34
 * views under a root view and stores them in the activity's fields, then gives 14 clickable views
 * a debounced listener that forwards to target.onViewClicked. The private view fields keep those
 * 14 clickable views so that unbind can later detach their listeners. The binding's state is the
 * target reference plus these views, and unbind empties both. The intended order is to construct
 * once after the layout is in place, then unbind once when the views are no longer needed; a
 * second unbind throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Holds the link between one activity and its views for the activity's lifetime, and implements
 * Unbinder so the activity can release every bound reference through a single unbind call.
 */
public class AddProjectEstablishmentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses its null value to detect and
   * reject a repeated call.
   */
  private AddProjectEstablishmentActivity target;

  /**
   * Each view field holds one clickable view found in the constructor, kept only so unbind can
   * clear its click listener; the names are used as they stand.
   */
  private View view2131230910;

  private View view2131232139;

  private View view2131232166;

  private View view2131232142;

  private View view2131232120;

  private View view2131232118;

  private View view2131232128;

  private View view2131232099;

  private View view2131232157;

  private View view2131232076;

  private View view2131230801;

  private View view2131232425;

  private View view2131232029;

  private View view2131232250;

  /**
   * Binds against the activity's whole window, so the layout must already be attached, for example
   * by setContentView, or the required lookups fail.
   */
  public AddProjectEstablishmentActivity_ViewBinding(AddProjectEstablishmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups first and then all listeners, so the activity's fields are filled before any
   * click can reach onViewClicked.
   */
  public AddProjectEstablishmentActivity_ViewBinding(final AddProjectEstablishmentActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view in turn before it is copied into its own
    // field.
    View view;
    // Each lookup is required, and the quoted field name goes into the exception raised when the
    // id is absent from source or the view is not of the requested class, so a layout change shows
    // up at bind time.
    target.mCooperationTypeRg = Utils.findRequiredViewAsType(source, R.id.cooperation_type_rg, "field 'mCooperationTypeRg'", RadioGroup.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectRootLayout = Utils.findRequiredViewAsType(source, R.id.select_project_root_layout, "field 'mSelectProjectRootLayout'", LinearLayout.class);
    target.mProjectNumLayout = Utils.findRequiredViewAsType(source, R.id.project_num_layout, "field 'mProjectNumLayout'", LinearLayout.class);
    target.mAddProjectNameLayout = Utils.findRequiredViewAsType(source, R.id.add_project_name_layout, "field 'mAddProjectNameLayout'", LinearLayout.class);
    target.mNewProjectLayout = Utils.findRequiredViewAsType(source, R.id.new_project_layout, "field 'mNewProjectLayout'", LinearLayout.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mProjectNameEt = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'mProjectNameEt'", TextView.class);
    target.mAddTypeTv = Utils.findRequiredViewAsType(source, R.id.add_type_tv, "field 'mAddTypeTv'", TextView.class);
    target.mAddProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.add_project_type_tv, "field 'mAddProjectTypeTv'", TextView.class);
    target.mAddNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.add_nature_type_tv, "field 'mAddNatureTypeTv'", TextView.class);
    target.mAddMoneyTypeTv = Utils.findRequiredViewAsType(source, R.id.add_money_type_tv, "field 'mAddMoneyTypeTv'", TextView.class);
    target.mCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'mCompanyNameEt'", EditText.class);
    target.mContactNameEt = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'mContactNameEt'", EditText.class);
    target.mPositionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'mPositionEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.project_address_et, "field 'mAddressEt'", EditText.class);
    target.mProjectDescriptionEt = Utils.findRequiredViewAsType(source, R.id.project_description_et, "field 'mProjectDescriptionEt'", EditText.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mEstablishmentDateTv = Utils.findRequiredViewAsType(source, R.id.establishment_date_tv, "field 'mEstablishmentDateTv'", TextView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mCompletionDateTv = Utils.findRequiredViewAsType(source, R.id.completion_date_tv, "field 'mCompletionDateTv'", TextView.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mSupervisionUnitEt = Utils.findRequiredViewAsType(source, R.id.supervision_unit_et, "field 'mSupervisionUnitEt'", EditText.class);
    target.mSupervisorNameEt = Utils.findRequiredViewAsType(source, R.id.supervisor_name_et, "field 'mSupervisorNameEt'", EditText.class);
    target.mSupervisorPositionEt = Utils.findRequiredViewAsType(source, R.id.supervisor_position_et, "field 'mSupervisorPositionEt'", EditText.class);
    target.mSupervisorPhoneEt = Utils.findRequiredViewAsType(source, R.id.supervisor_phone_et, "field 'mSupervisorPhoneEt'", EditText.class);
    target.mSupervisorEmailEt = Utils.findRequiredViewAsType(source, R.id.supervisor_email_et, "field 'mSupervisorEmailEt'", EditText.class);
    // The three RecyclerViews are only located here; their adapters and layout managers are left
    // for the activity to set.
    target.mMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.member_recycler_view, "field 'mMemberRecyclerView'", RecyclerView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The looked-up view is kept only as a click target, with no field in the activity, and its
    // description names the method that will handle it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    // Saved before the listener is set, because unbind reaches this view only through the field.
    view2131230910 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, passing the tapped view so the activity
        // can tell the cases apart by its id.
        target.onViewClicked(p0);
      }
    });
    // The selector rows from here through the completion-date row follow the same pattern as the
    // back button, each forwarding to the shared handler.
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    view2131232139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    view2131232166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_type_layout, "method 'onViewClicked'");
    view2131232142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_nature_type_layout, "method 'onViewClicked'");
    view2131232120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_money_type_layout, "method 'onViewClicked'");
    view2131232118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    view2131232128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_establishment_date_layout, "method 'onViewClicked'");
    view2131232099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_start_date_layout, "method 'onViewClicked'");
    view2131232157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_completion_date_layout, "method 'onViewClicked'");
    view2131232076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_member_layout, "method 'onViewClicked'");
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131232425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save and submit are two separate views, but both call the same handler, so telling them
    // apart is left to the activity's own dispatch.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131232029 = view;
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

  /**
   * Call at most once; after it returns, the activity's view fields are null, so code that still
   * uses them will get a NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled at once while the clearing below still reaches
    // the activity.
    AddProjectEstablishmentActivity target = this.target;
    // A second call finds target already null and fails here, before any view field is touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 34 fields the constructor set, so the activity holds no reference to a view
    // after unbinding.
    target.mCooperationTypeRg = null;
    target.mProjectNameTv = null;
    target.mSelectProjectRootLayout = null;
    target.mProjectNumLayout = null;
    target.mAddProjectNameLayout = null;
    target.mNewProjectLayout = null;
    target.mNumTv = null;
    target.mProjectNameEt = null;
    target.mAddTypeTv = null;
    target.mAddProjectTypeTv = null;
    target.mAddNatureTypeTv = null;
    target.mAddMoneyTypeTv = null;
    target.mCompanyNameEt = null;
    target.mContactNameEt = null;
    target.mPositionEt = null;
    target.mPhoneEt = null;
    target.mAddressEt = null;
    target.mProjectDescriptionEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mEstablishmentDateTv = null;
    target.mStartDateTv = null;
    target.mCompletionDateTv = null;
    target.mAmountEt = null;
    target.mAmountUpperCaseTv = null;
    target.mSupervisionUnitEt = null;
    target.mSupervisorNameEt = null;
    target.mSupervisorPositionEt = null;
    target.mSupervisorPhoneEt = null;
    target.mSupervisorEmailEt = null;
    target.mMemberRecyclerView = null;
    target.mDescriptionEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // The listeners captured the constructor's final target parameter and not the field, so they
    // must be removed to stop clicks from reaching the unbound activity and to drop their hold on
    // it.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232139.setOnClickListener(null);
    view2131232139 = null;
    view2131232166.setOnClickListener(null);
    view2131232166 = null;
    view2131232142.setOnClickListener(null);
    view2131232142 = null;
    view2131232120.setOnClickListener(null);
    view2131232120 = null;
    view2131232118.setOnClickListener(null);
    view2131232118 = null;
    view2131232128.setOnClickListener(null);
    view2131232128 = null;
    view2131232099.setOnClickListener(null);
    view2131232099 = null;
    view2131232157.setOnClickListener(null);
    view2131232157 = null;
    view2131232076.setOnClickListener(null);
    view2131232076 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;
    // The submit view is the last of the 14 clickable views, which matches the order in which the
    // constructor bound them.
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
