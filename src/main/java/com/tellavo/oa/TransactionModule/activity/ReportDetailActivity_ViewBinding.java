/*
 * Binds a ReportDetailActivity to its layout: the constructor looks up 33 views by id and stores
 * them in the activity's fields, then puts a debouncing click listener on 13 more views, and all
 * of those listeners forward to the activity's single onViewClicked(View). Those 13 views are kept
 * in this object's own fields so that unbind() can detach their listeners later. unbind() nulls
 * the activity's fields, removes the listeners and may run only once; the object does nothing
 * useful afterwards.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private ReportDetailActivity target;

  /**
   * This field and the twelve after it hold the clickable views only so unbind() can remove their
   * listeners; the activity is given no reference to these views here.
   */
  private View view2131820852;

  private View view2131820960;

  private View view2131820841;

  private View view2131820853;

  private View view2131820836;

  private View view2131820847;

  private View view2131820966;

  private View view2131820970;

  private View view2131820971;

  private View view2131820833;

  private View view2131820843;

  private View view2131820977;

  private View view2131820978;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window
   * content. The layout must already be inflated into the window, or the first required lookup
   * fails.
   */
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id. Lookups run top to bottom and the first
   * missing view throws, leaving the earlier fields set and the later ones untouched.
   */
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view before it is copied into its own field.
    View view;
    // A lookup fails with an error naming the field if the id is absent under source or the view
    // is not of the requested class, rather than leaving the field null.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // Both avatar ids are bound as the project's CircleAvatarView, so the layout must use that
    // class for them.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mReportDateTv = Utils.findRequiredViewAsType(source, R.id.report_date_tv, "field 'mReportDateTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mReporterAvatarIv = Utils.findRequiredViewAsType(source, R.id.reporter_avatar_iv, "field 'mReporterAvatarIv'", CircleAvatarView.class);
    target.mReporterNameTv = Utils.findRequiredViewAsType(source, R.id.reporter_name_tv, "field 'mReporterNameTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mMoneyTypeTv = Utils.findRequiredViewAsType(source, R.id.money_type_tv, "field 'mMoneyTypeTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'mDurationTv'", TextView.class);
    target.mBidDateTv = Utils.findRequiredViewAsType(source, R.id.bid_date_tv, "field 'mBidDateTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mContactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'mContactNameTv'", TextView.class);
    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // The recycler views and the scroll view are only located here; adapters and layout managers
    // are left to the activity.
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // Clickable views are fetched without a type because only setOnClickListener is needed; the
    // description string names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820852 = view;
    // The debouncing listener drops a click that follows too quickly on an earlier one, so a fast
    // double tap does not run onViewClicked twice, for example two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so the activity can branch on its id, since all 13 handlers
        // share this method.
        target.onViewClicked(p0);
      }
    });
    // This block and the ones below differ only in the id they look up and the field that keeps
    // the view.
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    view2131820960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    view2131820841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    view2131820853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    view2131820836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
    view2131820847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reject_btn_layout and reject_layout are separate ids that reach the same method, so the
    // activity has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    view2131820966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    view2131820970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
    view2131820971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete2_layout is a second delete target alongside delete_layout, and it also arrives with
    // its own id.
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    view2131820833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    view2131820843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two expand layouts are the click targets, while the expand text views bound above are
    // separate fields the activity updates.
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    view2131820977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    view2131820978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because the field is nulled before the activity's fields are cleared.
    ReportDetailActivity target = this.target;
    // A second call is rejected with an exception, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step so this object stops referring to the activity.
    this.target = null;

    // After this, activity code that touches these view fields sees null.
    target.mTitleTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mTypeTv = null;
    target.mReportDateTv = null;
    target.mProjectTypeTv = null;
    target.mReporterAvatarIv = null;
    target.mReporterNameTv = null;
    target.mNatureTypeTv = null;
    target.mMoneyTypeTv = null;
    target.mDurationTv = null;
    target.mBidDateTv = null;
    target.mMoneyTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mContactNameTv = null;
    target.mPositionTv = null;
    target.mPhoneTv = null;
    target.mEmailTv = null;
    target.mAddressTv = null;
    target.mDescriptionTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mScrollView = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationExpandTv = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowLayout = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture the activity and would otherwise keep it reachable through the view.
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131820960.setOnClickListener(null);
    view2131820960 = null;
    view2131820841.setOnClickListener(null);
    view2131820841 = null;
    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    view2131820836.setOnClickListener(null);
    view2131820836 = null;
    view2131820847.setOnClickListener(null);
    view2131820847 = null;
    view2131820966.setOnClickListener(null);
    view2131820966 = null;
    view2131820970.setOnClickListener(null);
    view2131820970 = null;
    view2131820971.setOnClickListener(null);
    view2131820971 = null;
    view2131820833.setOnClickListener(null);
    view2131820833 = null;
    view2131820843.setOnClickListener(null);
    view2131820843 = null;
    view2131820977.setOnClickListener(null);
    view2131820977 = null;
    view2131820978.setOnClickListener(null);
    view2131820978 = null;
  }
}
