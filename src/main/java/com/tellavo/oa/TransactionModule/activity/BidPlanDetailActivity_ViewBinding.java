/*
 * Binds BidPlanDetailActivity to its detail layout in one pass. The constructor first looks up
 * twenty-seven required views (text fields, two avatar views, four lists, the scroll container and
 * the flow section) and assigns them to the activity. It then attaches click listeners to thirteen
 * action views, and every listener forwards to the activity's single onViewClicked. That method
 * therefore receives the clicked view and must tell the actions apart by it. unbind clears
 * everything and may run only once.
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

public class BidPlanDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; unbind treats null as already cleared and
     * throws.
     */
    private BidPlanDetailActivity target;
    /**
     * The thirteen view fields that follow are the click targets, one per action view. The
     * activity has no fields for them, so they are kept here only so unbind can remove their
     * listeners.
     */
    private View view2131230910;
    private View view2131232013;
    private View view2131232427;
    private View view2131231184;
    private View view2131232388;
    private View view2131231962;
    private View view2131231963;
    private View view2131231777;
    private View view2131230852;
    private View view2131231182;
    private View view2131231241;
    private View view2131230845;
    private View view2131232011;

    public BidPlanDetailActivity_ViewBinding(BidPlanDetailActivity target) {
        // Searches the whole window from its decor view, so the detail layout must already be the
        // content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BidPlanDetailActivity_ViewBinding(BidPlanDetailActivity target, View source) {
        this.target = target;

        // Every view here is required: if the layout lacks any of these ids, binding stops with an
        // exception naming the field. A view that should not appear must therefore be hidden, not
        // deleted from the layout.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mPlanNameTv = Utils.findRequiredViewAsType(source, R.id.plan_name_tv, "field 'mPlanNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // The applicant and person avatars are bound as CircleAvatarView, so the layout must use
        // that class at both ids or the type check fails.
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
        // Four RecyclerViews are bound: the task, attachment, flow and revocation lists. Binding
        // only stores them; adapters and layout managers are left to the activity.
        target.mTaskRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_recycler_view, "field 'mTaskRecyclerView'", RecyclerView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        // The two expand text views are fields, while the clickable areas around them are
        // apply_expand_layout and revocation_expand_layout. A tap on either area reaches
        // onViewClicked with the layout, not the text view.
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        View view;
        // From here each action view gets its own DebouncingOnClickListener, which drops taps that
        // follow one another too quickly. Double-tapping an action such as delete or pass
        // therefore does not fire it twice at once.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // The listener captures the constructor's target parameter rather than the field. Clearing
        // this.target in unbind alone would not release the activity, so the listener must also be
        // removed from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        view2131232013 = view;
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
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        view2131231184 = view;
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
        // reject_btn_layout and reject_layout are distinct click targets, as are delete_layout and
        // delete2_layout, so onViewClicked receives a different view for each.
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
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the other actions, approval_btn_layout only forwards the clicked view; the activity
        // decides what the action does.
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
        // The expand layouts are the last two targets. If either id is missing, the exception
        // comes after the earlier listeners have already been attached.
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
    }

    @Override
    public void unbind() {
        // target is copied to a local before the field is nulled, so the clears below still reach
        // the activity.
        BidPlanDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the twenty-seven view fields stops the activity from referencing its views after
        // unbind; any later use of them in the activity sees null.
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
        target.mTaskRecyclerView = null;
        target.mDescriptionTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Each of the thirteen listeners is removed and its field cleared. These views are
        // non-null here because a binding whose constructor threw never reaches a caller that
        // could unbind it.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232013.setOnClickListener(null);
        view2131232013 = null;
        view2131232427.setOnClickListener(null);
        view2131232427 = null;
        view2131231184.setOnClickListener(null);
        view2131231184 = null;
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
    }
}
