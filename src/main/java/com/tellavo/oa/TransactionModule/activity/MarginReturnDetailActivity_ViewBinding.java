/*
 * Binds the margin return detail screen: thirty-seven views are looked up under a root view and
 * assigned to activity fields, and thirteen clickable views are wired to the activity's one
 * onViewClicked handler. Every lookup is required, so the layout must contain each id with a
 * compatible view type, or the constructor throws partway and leaves some fields assigned and some
 * listeners attached. All thirteen listeners pass the clicked view straight through, so the
 * handler can tell the sources apart only from that argument. unbind clears the fields, then
 * detaches and forgets each listener view, and is allowed once.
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

public class MarginReturnDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled as the first effect of unbind; a null here means the
     * bindings were already cleared.
     */
    private MarginReturnDetailActivity target;

    /**
     * These thirteen fields keep the click-bound views so unbind can remove their listeners, since
     * none of them is also stored on the activity.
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

    public MarginReturnDetailActivity_ViewBinding(MarginReturnDetailActivity target) {
        // Using the decor view as the root means every lookup spans the whole window, so the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MarginReturnDetailActivity_ViewBinding(final MarginReturnDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws when the id is absent or the view cannot be cast
        // to the requested class, and the quoted text names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mMarginNameTv = Utils.findRequiredViewAsType(source, R.id.margin_name_tv, "field 'mMarginNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // The avatar fields require the layout element to be a CircleAvatarView or a subclass of
        // it; a plain ImageView at this id would make the cast fail.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
        target.mMarginNameTv2 = Utils.findRequiredViewAsType(source, R.id.margin_name_tv2, "field 'mMarginNameTv2'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
        target.mPaymentDateTv = Utils.findRequiredViewAsType(source, R.id.payment_date_tv, "field 'mPaymentDateTv'", TextView.class);
        target.mReturnDateTv = Utils.findRequiredViewAsType(source, R.id.return_date_tv, "field 'mReturnDateTv'", TextView.class);
        target.mMarginStatusTv = Utils.findRequiredViewAsType(source, R.id.margin_status_tv, "field 'mMarginStatusTv'", TextView.class);
        target.mAmountOfMarginTv = Utils.findRequiredViewAsType(source, R.id.amount_of_margin_tv, "field 'mAmountOfMarginTv'", TextView.class);
        target.mAmountOfReturnTv = Utils.findRequiredViewAsType(source, R.id.amount_of_return_tv, "field 'mAmountOfReturnTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        target.mFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance1_person_avatar_iv, "field 'mFinance1PersonAvatarIv'", CircleAvatarView.class);
        target.mFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance1_person_name_tv, "field 'mFinance1PersonNameTv'", TextView.class);
        target.mFinance1Layout = Utils.findRequiredViewAsType(source, R.id.finance1_layout, "field 'mFinance1Layout'", LinearLayout.class);
        target.mFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance2_person_avatar_iv, "field 'mFinance2PersonAvatarIv'", CircleAvatarView.class);
        target.mFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance2_person_name_tv, "field 'mFinance2PersonNameTv'", TextView.class);
        target.mFinance2Layout = Utils.findRequiredViewAsType(source, R.id.finance2_layout, "field 'mFinance2Layout'", LinearLayout.class);
        target.mFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.finance_num_tv, "field 'mFinanceNumTv'", TextView.class);
        target.mReceivedDateTv = Utils.findRequiredViewAsType(source, R.id.received_date_tv, "field 'mReceivedDateTv'", TextView.class);
        target.mCreditedAccountTv = Utils.findRequiredViewAsType(source, R.id.credited_account_tv, "field 'mCreditedAccountTv'", TextView.class);
        target.mReceivedAmountTv = Utils.findRequiredViewAsType(source, R.id.received_amount_tv, "field 'mReceivedAmountTv'", TextView.class);
        target.mFinancialDescriptionTv = Utils.findRequiredViewAsType(source, R.id.financial_description_tv, "field 'mFinancialDescriptionTv'", TextView.class);
        // The attachment list and the no-attachment tip are bound separately, so the activity can
        // choose between them; both ids must exist even if one is hidden.
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // The id searched is revocation_recycler_view, not a name matching the field, so renaming
        // either the field or the layout id means editing this line by hand.
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // The local view is reused for each click binding, so it is copied to its own field before
        // the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view;
        // The debouncing listener swallows a rapid repeat click, so a double tap on an action
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // If this or any later lookup throws, the listeners already attached above stay in place,
        // and no binding object is returned that could unbind them.
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        revocationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like every click binding here, this forwards the view unchanged; the handler receives
        // urge_layout's own view and no other context.
        view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        urgeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        deleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout views bound from here on exist in the activity only as click sources; the
        // activity cannot reach them except through the argument passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        tryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // reject_btn_layout and reject_layout are separate ids with separate listeners, so
        // onViewClicked gets two different views for the two reject targets.
        view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        rejectBtnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        rejectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pass and approval button bindings follow the same pattern, and each stores its own
        // view so that unbind can detach it.
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        passLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        approvalBtnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // delete2_layout is a second delete target next to delete_layout; both call the same
        // handler with their own view.
        view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        delete2LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        editLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two expand toggles are bound as click sources here, while the matching text views
        // were bound as fields above, so the handler can update those labels.
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        applyExpandLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        revocationExpandLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MarginReturnDetailActivity target = this.target;
        // This throws IllegalStateException on a repeated unbind rather than clearing an activity
        // that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the work keeps a second call rejected even if
        // something below throws.
        this.target = null;

        // Nulling these thirty-seven fields matches the assignments in the constructor one for
        // one; an added binding needs a matching line here, or the activity keeps that view after
        // unbind.
        target.mTitleTv = null;
        target.mMarginNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mNumTv = null;
        target.mMarginNameTv2 = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mApplicationDateTv = null;
        target.mPaymentDateTv = null;
        target.mReturnDateTv = null;
        target.mMarginStatusTv = null;
        target.mAmountOfMarginTv = null;
        target.mAmountOfReturnTv = null;
        target.mDescriptionTv = null;
        target.mFinance1PersonAvatarIv = null;
        target.mFinance1PersonNameTv = null;
        target.mFinance1Layout = null;
        target.mFinance2PersonAvatarIv = null;
        target.mFinance2PersonNameTv = null;
        target.mFinance2Layout = null;
        target.mFinanceNumTv = null;
        target.mReceivedDateTv = null;
        target.mCreditedAccountTv = null;
        target.mReceivedAmountTv = null;
        target.mFinancialDescriptionTv = null;
        target.mAttachmentRecyclerView = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mFlowLayout = null;

        // Each listener view is non-null here, because a constructor that returned normally found
        // all thirteen, and removing the listeners drops the captured target.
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
        // The last detach leaves this instance holding no views and no activity, so it can be
        // discarded.
        revocationExpandLayoutView = null;
    }
}
