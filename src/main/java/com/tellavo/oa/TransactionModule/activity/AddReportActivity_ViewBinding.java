/*
 * Connects an AddReportActivity to its layout. It fills 22 activity fields, mostly text and edit
 * views of a form, from required lookups. It then attaches a debouncing click listener to 13
 * further views, and each listener hands the tapped view to onViewClicked. None of the clickable
 * views is also an activity field. They are therefore found with findRequiredView and kept only
 * here, for unbind to clear. The binding must be created after the layout is set and unbound at
 * most once. unbind nulls the 22 fields and removes all 13 listeners.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
public class AddReportActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the activity's fields; unbind sets it to null, and a later
   * call detects that null.
   */
  private AddReportActivity target;

  /**
   * The 13 clickable views are held so that unbind can remove each listener. Most of them are
   * selector rows whose chosen value is shown in a matching text field bound below.
   */
  private View backIvView;
  private View saveTvView;
  private View submitTvView;
  private View selectReportDateLayoutView;
  private View selectPersonLayoutView;
  private View selectTypeLayoutView;
  private View selectProjectTypeLayoutView;
  private View selectNatureTypeLayoutView;
  private View selectMoneyTypeLayoutView;
  private View selectStartDateLayoutView;
  private View selectEndDateLayoutView;
  private View selectBidDateLayoutView;
  private View uploadLayoutView;

  @UiThread
  public AddReportActivity_ViewBinding(AddReportActivity target) {
    // Uses the decor view as the root of every lookup, so setContentView must already have run, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReportActivity_ViewBinding(final AddReportActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, quoting the field
    // description, when the id is missing or the found view is not of the requested class. A
    // layout edit that drops or retypes a view therefore fails here.
    target.mProjectNameEt = Utils.findRequiredViewAsType(source, R.id.project_name_et, "field 'mProjectNameEt'", EditText.class);
    // mTypeTv reads type_tv and mProjectTypeTv reads project_type_tv; the two are separate ids and
    // must both exist.
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mReportDateTv = Utils.findRequiredViewAsType(source, R.id.report_date_tv, "field 'mReportDateTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mMoneyTypeTv = Utils.findRequiredViewAsType(source, R.id.money_type_tv, "field 'mMoneyTypeTv'", TextView.class);
    target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'mStartDateTv'", TextView.class);
    target.mEndDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'mEndDateTv'", TextView.class);
    target.mBidDateTv = Utils.findRequiredViewAsType(source, R.id.bid_date_tv, "field 'mBidDateTv'", TextView.class);
    // The amount and the contact details are typed as EditText. The layout must supply editable
    // views for them, or the cast check fails.
    target.mBidAmountEt = Utils.findRequiredViewAsType(source, R.id.bid_amount_et, "field 'mBidAmountEt'", EditText.class);
    target.mTenderAgencyEt = Utils.findRequiredViewAsType(source, R.id.tender_agency_et, "field 'mTenderAgencyEt'", EditText.class);
    target.mCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'mCompanyNameEt'", EditText.class);
    target.mContactNameEt = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'mContactNameEt'", EditText.class);
    target.mPositionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'mPositionEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'mAddressEt'", EditText.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    // The flow and attachment lists are looked up by their own ids and must be RecyclerViews;
    // their adapters are not set here.
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    // The views below have no field; they are looked up only to take the click handler.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener drops a tap that comes while the previous click is still being
    // handled, so a double tap on save or submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, so it keeps calling the activity until
        // it is detached in unbind.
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
    // The date, type and person rows each get a listener of the same shape. Only the view passed
    // to onViewClicked tells them apart.
    view = Utils.findRequiredView(source, R.id.select_report_date_layout, "method 'onViewClicked'");
    selectReportDateLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.select_type_layout, "method 'onViewClicked'");
    selectTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_type_layout, "method 'onViewClicked'");
    selectProjectTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_nature_type_layout, "method 'onViewClicked'");
    selectNatureTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_money_type_layout, "method 'onViewClicked'");
    selectMoneyTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_start_date_layout, "method 'onViewClicked'");
    selectStartDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_end_date_layout, "method 'onViewClicked'");
    selectEndDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bid_date_layout, "method 'onViewClicked'");
    selectBidDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The upload row is the last click source; unbind clears its listener at the end as well.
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
    // A local copy is needed because this.target is cleared before the fields are nulled.
    AddReportActivity target = this.target;
    // A repeated call fails here with a clear message, rather than with a NullPointerException on
    // backIvView, which the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that even if a later step throws, the binding is already
    // marked as cleared.
    this.target = null;

    // From here on, activity code that reads any of the 22 fields gets null and must not assume
    // the views are still bound.
    target.mProjectNameEt = null;
    target.mTypeTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mReportDateTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mMoneyTypeTv = null;
    target.mStartDateTv = null;
    target.mEndDateTv = null;
    target.mBidDateTv = null;
    target.mBidAmountEt = null;
    target.mTenderAgencyEt = null;
    target.mCompanyNameEt = null;
    target.mContactNameEt = null;
    target.mPositionEt = null;
    target.mPhoneEt = null;
    target.mEmailEt = null;
    target.mAddressEt = null;
    target.mDescriptionEt = null;
    target.mFlowRecyclerView = null;
    target.mAttachmentRecyclerView = null;

    // Each listener still holds the activity through its captured parameter, so detaching it is
    // what keeps taps from reaching an unbound activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    selectReportDateLayoutView.setOnClickListener(null);
    selectReportDateLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectTypeLayoutView.setOnClickListener(null);
    selectTypeLayoutView = null;
    selectProjectTypeLayoutView.setOnClickListener(null);
    selectProjectTypeLayoutView = null;
    selectNatureTypeLayoutView.setOnClickListener(null);
    selectNatureTypeLayoutView = null;
    selectMoneyTypeLayoutView.setOnClickListener(null);
    selectMoneyTypeLayoutView = null;
    selectStartDateLayoutView.setOnClickListener(null);
    selectStartDateLayoutView = null;
    selectEndDateLayoutView.setOnClickListener(null);
    selectEndDateLayoutView = null;
    selectBidDateLayoutView.setOnClickListener(null);
    selectBidDateLayoutView = null;
    // Releasing the last view reference leaves the binding holding nothing, so it can be dropped
    // without keeping any view alive.
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
  }
}
