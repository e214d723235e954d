/*
 * Looks up the views of a task-detail screen and hands them to a BidTaskDetailActivity, then takes
 * that wiring apart again when it is no longer needed. The constructor fills the activity's view
 * fields from a root view, and attaches a click listener to sixteen other views. Every click goes
 * to the activity's single onViewClicked method, which gets the clicked view as its argument. Each
 * clickable view is kept in its own field so that unbind can later remove its listener. unbind
 * must run at most once, after construction, and clears both the activity's fields and the
 * listeners.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implements Unbinder, so whoever creates this object holds it and calls unbind when the
 * activity's views should be let go.
 */
public class BidTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind call; a null value is how unbind
     * detects a second call.
     */
    private BidTaskDetailActivity target;

    /**
     * Each field holds one view that got a click listener in the constructor; unbind uses them to
     * detach the listeners, since the activity itself keeps no reference to these views.
     */
    private View view2131230910;
    private View view2131232013;
    private View view2131231184;
    private View view2131232427;
    private View view2131232388;
    private View view2131231962;
    private View view2131231963;
    private View view2131231777;
    private View view2131230852;
    private View view2131231182;
    private View view2131231241;
    private View view2131230845;
    private View view2131232011;
    private View view2131232102;
    private View view2131232066;
    private View view2131232425;

    /**
     * Uses the window's decor view as the search root, so every lookup below covers the whole
     * window; the activity's layout must already be set, or the required lookups fail.
     */
    public BidTaskDetailActivity_ViewBinding(BidTaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assigns the activity's view fields first and the click listeners second; if a lookup throws
     * partway through, the fields already assigned keep their values and the later listeners are
     * never attached.
     */
    public BidTaskDetailActivity_ViewBinding(final BidTaskDetailActivity target, View source) {
        this.target = target;

        // One local reused for every click target; only the per-view fields keep each reference
        // past this constructor.
        View view;
        // Utils.findRequiredViewAsType finds the view by id under source and casts it to the given
        // class; a missing view or a wrong type throws IllegalStateException, and the quoted text
        // names the field in that message.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mPlanNameTv = Utils.findRequiredViewAsType(source, R.id.plan_name_tv, "field 'mPlanNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // Avatar views are bound as CircleAvatarView, so the layout element with this id must be
        // that class or a subclass, or the cast check fails at bind time.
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
        target.mPlanNameTv2 = Utils.findRequiredViewAsType(source, R.id.plan_name_tv2, "field 'mPlanNameTv2'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
        target.mTaskNumTv = Utils.findRequiredViewAsType(source, R.id.task_num_tv, "field 'mTaskNumTv'", TextView.class);
        target.mTaskItemTv = Utils.findRequiredViewAsType(source, R.id.task_item_tv, "field 'mTaskItemTv'", TextView.class);
        target.mCompleteDateTv = Utils.findRequiredViewAsType(source, R.id.complete_date_tv, "field 'mCompleteDateTv'", TextView.class);
        target.mExecutorAvatarIv = Utils.findRequiredViewAsType(source, R.id.executor_avatar_iv, "field 'mExecutorAvatarIv'", CircleAvatarView.class);
        target.mExecutorNameTv = Utils.findRequiredViewAsType(source, R.id.executor_name_tv, "field 'mExecutorNameTv'", TextView.class);
        target.mSelectExecutorAvatarIv = Utils.findRequiredViewAsType(source, R.id.select_executor_avatar_iv, "field 'mSelectExecutorAvatarIv'", CircleAvatarView.class);
        target.mSelectExecutorNameTv = Utils.findRequiredViewAsType(source, R.id.select_executor_name_tv, "field 'mSelectExecutorNameTv'", TextView.class);
        target.mPrincipalAvatarIv = Utils.findRequiredViewAsType(source, R.id.principal_avatar_iv, "field 'mPrincipalAvatarIv'", CircleAvatarView.class);
        target.mPrincipalNameTv = Utils.findRequiredViewAsType(source, R.id.principal_name_tv, "field 'mPrincipalNameTv'", TextView.class);
        target.mDeliveryStandardsTv = Utils.findRequiredViewAsType(source, R.id.delivery_standards_tv, "field 'mDeliveryStandardsTv'", TextView.class);
        target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemarkTv'", TextView.class);
        target.mActualDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.actual_delivery_date_tv, "field 'mActualDeliveryDateTv'", TextView.class);
        target.mIsOvertime = Utils.findRequiredViewAsType(source, R.id.is_overtime_tv, "field 'mIsOvertime'", TextView.class);
        // The only input field bound here; it is typed as EditText rather than TextView, so the
        // activity can read what the user typed.
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mActualDeliveryDateTv2 = Utils.findRequiredViewAsType(source, R.id.actual_delivery_date_tv2, "field 'mActualDeliveryDateTv2'", TextView.class);
        target.mIsOvertime2 = Utils.findRequiredViewAsType(source, R.id.is_overtime_tv2, "field 'mIsOvertime2'", TextView.class);
        target.mCompleteRemarkTv = Utils.findRequiredViewAsType(source, R.id.complete_remark_tv, "field 'mCompleteRemarkTv'", TextView.class);
        target.mAttachmentRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view2, "field 'mAttachmentRecyclerView2'", RecyclerView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // NestedScrollView is bound directly, so the activity can scroll it, for example after the
        // expand sections change size.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mPassTv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'mPassTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // Only the view is needed here, not a typed field on the activity, so findRequiredView is
        // used; the description text names onViewClicked for the exception message if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // DebouncingOnClickListener drops a click that comes before the previous accepted click
        // has finished, so a fast double tap calls doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener uses the final constructor parameter target, not
                // this.target, so it keeps reaching the activity even after unbind nulls the
                // field; only removing the listener stops that.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the back button: store the view, then attach a debounced listener that
        // calls the shared handler with the clicked view.
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        view2131232013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        view2131231184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        view2131232427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        view2131232388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and the next one share onViewClicked, so the handler must tell them apart by
        // the view it is given.
        view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        view2131231962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        view2131231963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Its listener calls the same onViewClicked as every other click target here; the handler
        // sees which view fired only through its argument.
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Passing the clicked view p0 along unchanged is what lets one handler serve all sixteen
        // click targets.
        view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        view2131231241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both expand layouts get a click listener of their own, while the TextViews inside them
        // are bound above as fields, so the handler can change their text after a click.
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        view2131232011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Registered like the others; what happens on this click is decided inside onViewClicked,
        // not here.
        view = Utils.findRequiredView(source, R.id.select_executor_layout, "method 'onViewClicked'");
        view2131232102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same debounced pattern; with DebouncingOnClickListener, a quick repeat tap does not
        // start the handler twice.
        view = Utils.findRequiredView(source, R.id.select_actual_delivery_date_layout, "method 'onViewClicked'");
        view2131232066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last click target; its field is the last one cleared in unbind, in the same order as
        // here.
        view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view2131232425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field into a local first, so the field can be nulled right away while the
        // local is still used to clear the activity's views.
        BidTaskDetailActivity target = this.target;
        // A second unbind finds the field already null and throws, so callers must make sure they
        // call unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field before the clearing work means a failure further down still leaves
        // this object counted as unbound.
        this.target = null;

        // Every field assigned in the constructor is set back to null, so the activity no longer
        // holds views from the old layout; code in the activity that runs later has to allow for
        // these nulls.
        target.mTitleTv = null;
        target.mPlanNameTv = null;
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
        target.mPlanNameTv2 = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mPlanDateTv = null;
        target.mTaskNumTv = null;
        target.mTaskItemTv = null;
        target.mCompleteDateTv = null;
        target.mExecutorAvatarIv = null;
        target.mExecutorNameTv = null;
        target.mSelectExecutorAvatarIv = null;
        target.mSelectExecutorNameTv = null;
        target.mPrincipalAvatarIv = null;
        target.mPrincipalNameTv = null;
        target.mDeliveryStandardsTv = null;
        target.mRemarkTv = null;
        target.mActualDeliveryDateTv = null;
        target.mIsOvertime = null;
        target.mRemarkEt = null;
        target.mAttachmentRecyclerView = null;
        target.mActualDeliveryDateTv2 = null;
        target.mIsOvertime2 = null;
        target.mCompleteRemarkTv = null;
        target.mAttachmentRecyclerView2 = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mPassTv = null;
        target.mRevocationExpandTv = null;
        target.mFlowLayout = null;

        // Removing the listener drops the anonymous class that captured the activity, and only
        // then is the stored view reference cleared; the reverse order would leave nothing to call
        // setOnClickListener on.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232013.setOnClickListener(null);
        view2131232013 = null;
        view2131231184.setOnClickListener(null);
        view2131231184 = null;
        view2131232427.setOnClickListener(null);
        view2131232427 = null;
        view2131232388.setOnClickListener(null);
        view2131232388 = null;
        view2131231962.setOnClickListener(null);
        view2131231962 = null;
        view2131231963.setOnClickListener(null);
        view2131231963 = null;
        view2131231777.setOnClickListener(null);
        view2131231777 = null;
        view2131230852.setOnClickListener(null);
        view2131230852 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
        view2131231241.setOnClickListener(null);
        view2131231241 = null;
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
        view2131232011.setOnClickListener(null);
        view2131232011 = null;
        view2131232102.setOnClickListener(null);
        view2131232102 = null;
        view2131232066.setOnClickListener(null);
        view2131232066 = null;
        // All sixteen click targets are handled the same way, one pair of calls each; a new click
        // target added in the constructor needs its own pair here.
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
    }
}
