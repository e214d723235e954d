/*
 * Connects an AddReviewActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It then attaches click listeners to seven clickable
 * views, and every one of them forwards to the activity's single onViewClicked handler. The
 * binding keeps its own references to those seven views so that unbind can detach their listeners
 * later. The constructor must run after the layout is in the window, and unbind may be called only
 * once: a second call throws IllegalStateException.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddReviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity these bindings write into. The constructor sets it and unbind sets it to null,
   * and that null is what marks the bindings as cleared.
   */
  private AddReviewActivity target;

  /**
   * This and the six fields below are read only by unbind, which uses them to remove each listener
   * that the constructor attached.
   */
  private View viewBackIv;

  private View viewSelectProjectLayout;

  private View viewSelectPersonLayout;

  private View viewSelectReviewDateLayout;

  private View viewUploadLayout;

  private View viewSaveTv;

  private View viewSubmitTv;

  /**
   * Searches from the window's decor view, so an id anywhere in the window's view tree can be
   * found. The activity's content must already be set when this runs, or the required lookups
   * below fail.
   */
  public AddReviewActivity_ViewBinding(AddReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddReviewActivity_ViewBinding(final AddReviewActivity target, View source) {
    this.target = target;

    // One scratch variable reused for each clickable view in turn. Each result is copied into its
    // own field straight away, because the next lookup overwrites it.
    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field text in the
    // message, when the id is missing from the tree. It also fails when the view found is not of
    // the given class. A layout that drops or retypes any of these ids therefore fails here at
    // construction, rather than leaving a null field that would fail later.
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    target.mReviewNameEt = Utils.findRequiredViewAsType(source, R.id.review_name_et, "field 'mReviewNameEt'", EditText.class);
    // The avatar must be a CircleAvatarView in the layout, or the typed lookup fails.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mReviewDateTv = Utils.findRequiredViewAsType(source, R.id.review_date_tv, "field 'mReviewDateTv'", TextView.class);
    target.mBidRejectionEt = Utils.findRequiredViewAsType(source, R.id.bid_rejection_et, "field 'mBidRejectionEt'", EditText.class);
    target.mObjectionClauseEt = Utils.findRequiredViewAsType(source, R.id.objection_clause_et, "field 'mObjectionClauseEt'", EditText.class);
    target.mReviewMethodEt = Utils.findRequiredViewAsType(source, R.id.review_method_et, "field 'mReviewMethodEt'", EditText.class);
    target.mIsWholeRg = Utils.findRequiredViewAsType(source, R.id.is_whole_rg, "field 'mIsWholeRg'", RadioGroup.class);
    target.mIsWholeExplainEt = Utils.findRequiredViewAsType(source, R.id.is_whole_explain_et, "field 'mIsWholeExplainEt'", EditText.class);
    target.mIsWholeExplainLayout = Utils.findRequiredViewAsType(source, R.id.is_whole_explain_layout, "field 'mIsWholeExplainLayout'", LinearLayout.class);
    target.mIsMatchRg = Utils.findRequiredViewAsType(source, R.id.is_match_rg, "field 'mIsMatchRg'", RadioGroup.class);
    target.mIsMatchExplainEt = Utils.findRequiredViewAsType(source, R.id.is_match_explain_et, "field 'mIsMatchExplainEt'", EditText.class);
    target.mIsMatchExplainLayout = Utils.findRequiredViewAsType(source, R.id.is_match_explain_layout, "field 'mIsMatchExplainLayout'", LinearLayout.class);
    target.mIsReasonableRg = Utils.findRequiredViewAsType(source, R.id.is_reasonable_rg, "field 'mIsReasonableRg'", RadioGroup.class);
    target.mIsReasonableExplainEt = Utils.findRequiredViewAsType(source, R.id.is_reasonable_explain_et, "field 'mIsReasonableExplainEt'", EditText.class);
    target.mIsReasonableExplainLayout = Utils.findRequiredViewAsType(source, R.id.is_reasonable_explain_layout, "field 'mIsReasonableExplainLayout'", LinearLayout.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Clickable views are fetched as plain View with no type check. The quoted method text only
    // shows up in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // The debouncing listener collapses rapid repeated taps into a single doClick. It can reach
    // the activity because the constructor parameter target is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener passes on the tapped view itself. The handler can tell these seven sources
        // apart only through v, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    viewSelectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    viewSelectPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_review_date_layout, "method 'onViewClicked'");
    viewSelectReviewDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    viewUploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the reference to a local variable before clearing the field. A repeat call then finds
    // null and throws, while this call can still reach the activity to clear its fields.
    AddReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no view references. Any activity code that reads these
    // fields later gets null.
    target.mSelectProjectTipsIv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mReviewNameEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mReviewDateTv = null;
    target.mBidRejectionEt = null;
    target.mObjectionClauseEt = null;
    target.mReviewMethodEt = null;
    target.mIsWholeRg = null;
    target.mIsWholeExplainEt = null;
    target.mIsWholeExplainLayout = null;
    target.mIsMatchRg = null;
    target.mIsMatchExplainEt = null;
    target.mIsMatchExplainLayout = null;
    target.mIsReasonableRg = null;
    target.mIsReasonableExplainEt = null;
    target.mIsReasonableExplainLayout = null;
    target.mDescriptionEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Each listener captures the activity. Removing it before dropping the reference stops the
    // view from keeping the activity reachable. The constructor either filled all seven fields or
    // threw, so none of them is null here.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSelectProjectLayout.setOnClickListener(null);
    viewSelectProjectLayout = null;
    viewSelectPersonLayout.setOnClickListener(null);
    viewSelectPersonLayout = null;
    viewSelectReviewDateLayout.setOnClickListener(null);
    viewSelectReviewDateLayout = null;
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
