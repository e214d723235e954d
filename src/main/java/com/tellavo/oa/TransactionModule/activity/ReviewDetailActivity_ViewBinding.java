/*
 * Binds ReviewDetailActivity to its layout. The constructor fills thirty-eight view fields on the
 * activity by resource id, then attaches a debouncing click listener to thirteen further views.
 * Every one of those listeners forwards the clicked view to the activity's onViewClicked. None of
 * the thirteen click views is stored on the activity; they are held here so unbind can detach
 * them. unbind reverses both steps exactly once, after which the activity's view fields read null.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class ReviewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses that to reject a second call.
   */
  private ReviewDetailActivity target;

  /**
   * This and the twelve fields after it hold the click-only views; they are never exposed to the
   * activity and exist so unbind can clear each listener.
   */
  private View backIvView;

  private View revocationLayoutView;

  private View urgeLayoutView;

  private View deleteLayoutView;

  private View tryLayoutView;

  private View rejectBtnLayoutView;

  private View rejectLayoutView;

  private View passLayoutView;

  private View approvalBtnLayoutView;

  private View delete2LayoutView;

  private View editLayoutView;

  private View applyExpandLayoutView;

  private View revocationExpandLayoutView;

  /**
   * Searches the whole window through the decor view, which only contains these ids once the
   * activity's content view is set; calling earlier makes the first required lookup throw.
   */
  public ReviewDetailActivity_ViewBinding(ReviewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure, because findRequiredViewAsType throws
   * IllegalStateException with the quoted field name when an id is absent or its view is not the
   * expected class. In that case some activity fields are already assigned and the rest stay
   * untouched.
   */
  public ReviewDetailActivity_ViewBinding(final ReviewDetailActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mReviewNameTv = Utils.findRequiredViewAsType(source, R.id.review_name_tv, "field 'mReviewNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // The avatar must be the CircleAvatarView class, not just any view, or the typed lookup fails;
    // the same holds for the person avatar below.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
    target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
    target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
    target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
    // A separate field from mReviewNameTv; each id maps to its own view, so setting one does not
    // change the other.
    target.mReviewNameTv2 = Utils.findRequiredViewAsType(source, R.id.review_name_tv2, "field 'mReviewNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mReviewDateTv = Utils.findRequiredViewAsType(source, R.id.review_date_tv, "field 'mReviewDateTv'", TextView.class);
    target.mBidRejectionTv = Utils.findRequiredViewAsType(source, R.id.bid_rejection_tv, "field 'mBidRejectionTv'", TextView.class);
    target.mObjectionClauseTv = Utils.findRequiredViewAsType(source, R.id.objection_clause_tv, "field 'mObjectionClauseTv'", TextView.class);
    target.mReviewMethodTv = Utils.findRequiredViewAsType(source, R.id.review_method_tv, "field 'mReviewMethodTv'", TextView.class);
    // Each check is bound as a CheckBox followed by an explanation TextView and a LinearLayout;
    // the same three-field pattern repeats for the match and reasonable checks.
    target.mIsWholeCb = Utils.findRequiredViewAsType(source, R.id.is_whole_cb, "field 'mIsWholeCb'", CheckBox.class);
    target.mIsWholeExplainTv = Utils.findRequiredViewAsType(source, R.id.is_whole_explain_tv, "field 'mIsWholeExplainTv'", TextView.class);
    target.mIsWholeExplainLayout = Utils.findRequiredViewAsType(source, R.id.is_whole_explain_layout, "field 'mIsWholeExplainLayout'", LinearLayout.class);
    target.mIsMatchCb = Utils.findRequiredViewAsType(source, R.id.is_match_cb, "field 'mIsMatchCb'", CheckBox.class);
    target.mIsMatchExplainTv = Utils.findRequiredViewAsType(source, R.id.is_match_explain_tv, "field 'mIsMatchExplainTv'", TextView.class);
    target.mIsMatchLayout = Utils.findRequiredViewAsType(source, R.id.is_match_layout, "field 'mIsMatchLayout'", LinearLayout.class);
    target.mIsReasonableCb = Utils.findRequiredViewAsType(source, R.id.is_reasonable_cb, "field 'mIsReasonableCb'", CheckBox.class);
    target.mIsReasonableExplainTv = Utils.findRequiredViewAsType(source, R.id.is_reasonable_explain_tv, "field 'mIsReasonableExplainTv'", TextView.class);
    target.mIsReasonableLayout = Utils.findRequiredViewAsType(source, R.id.is_reasonable_layout, "field 'mIsReasonableLayout'", LinearLayout.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    // Three RecyclerViews are bound for attachments, flow and revocation flow. The revocation one
    // is read from revocation_recycler_view although its field name says FlowRecyclerView, so
    // match by id, not by field name, when editing the layout.
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Must be a NestedScrollView in the layout; a plain ScrollView at this id would fail the typed
    // lookup.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // One local is reused for all thirteen click targets; each is stored in its own field before
    // the next lookup overwrites it.
    View view;
    // These lookups name only the method in their error text because the views are not assigned to
    // any activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Every listener calls the same onViewClicked with the clicked view, so that method must
    // branch on its id; the debouncing base class ignores a click that arrives before an earlier
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    tryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // reject_btn_layout and reject_layout are two separate targets, as are approval_btn_layout and
    // pass_layout; onViewClicked receives a distinct view for each and must handle every id it can
    // get.
    view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
    rejectBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    rejectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    passLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
    approvalBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A second delete target beside delete_layout; both reach onViewClicked, but with different
    // ids.
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    delete2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two expand layouts are the click targets, while the matching mApplyExpandTv and
    // mRevocationExpandTv text views were bound as plain fields above.
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // If this last lookup throws, the twelve listeners already attached stay in place, because the
    // constructor never completes and no Unbinder is returned to clear them.
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means bindings were already cleared, so a repeated call throws
    // IllegalStateException instead of touching the activity again.
    ReviewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is reset, so a later unbind call always hits the check above.
    this.target = null;

    // Every field set by the constructor is reset, so the activity holds no views after unbind and
    // any later access to them sees null.
    target.mTitleTv = null;
    target.mReviewNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mNumTv = null;
    target.mTypeTv = null;
    target.mProjectTypeTv = null;
    target.mNatureTypeTv = null;
    target.mTenderAgencyTv = null;
    target.mCompanyNameTv = null;
    target.mReviewNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mReviewDateTv = null;
    target.mBidRejectionTv = null;
    target.mObjectionClauseTv = null;
    target.mReviewMethodTv = null;
    target.mIsWholeCb = null;
    target.mIsWholeExplainTv = null;
    target.mIsWholeExplainLayout = null;
    target.mIsMatchCb = null;
    target.mIsMatchExplainTv = null;
    target.mIsMatchLayout = null;
    target.mIsReasonableCb = null;
    target.mIsReasonableExplainTv = null;
    target.mIsReasonableLayout = null;
    target.mDescriptionTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mScrollView = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationExpandTv = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowLayout = null;

    // Each listener captures the activity, so removing it and dropping the stored view leaves no
    // path from those views back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    rejectBtnLayoutView.setOnClickListener(null);
    rejectBtnLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    approvalBtnLayoutView.setOnClickListener(null);
    approvalBtnLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
  }
}
