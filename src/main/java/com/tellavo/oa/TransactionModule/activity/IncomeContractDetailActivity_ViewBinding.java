/*
 * Binds the view fields of IncomeContractDetailActivity to views in its layout and sends taps on
 * fourteen views to the activity's single onViewClicked method. The constructor that takes a
 * source view looks up each view by id under that root, casts it to the field's type and assigns
 * it to the activity. It then attaches a debouncing click listener to each clickable view and
 * keeps that view in its own field here. unbind undoes all of this by clearing the activity's
 * fields, removing the listeners and dropping the kept views, and it may succeed only once per
 * instance.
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

/**
 * Implements butterknife's Unbinder, so whoever creates this binding must keep it and call unbind
 * when the views are no longer needed. The activity is held so that its fields can be cleared
 * later. The clickable views are held separately because the activity has no field for thirteen of
 * them.
 */
public class IncomeContractDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared at the start of unbind; a null value is how unbind
     * detects that it has already run.
     */
    private IncomeContractDetailActivity target;

    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener. Only the
     * first one also has a matching activity field (mLoadMoreTv); for the other thirteen, this
     * class holds the only reference.
     */
    private View view2131231517;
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

    /**
     * Uses the activity window's decor view as the search root. The layout must therefore already
     * be set on the window, or the first required lookup fails.
     */
    public IncomeContractDetailActivity_ViewBinding(IncomeContractDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Assignments run in the order written, so a missing id or wrong view type throws partway
     * through. The activity is then left with the earlier fields set and no listeners attached.
     */
    public IncomeContractDetailActivity_ViewBinding(final IncomeContractDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the current lookup result long enough to store
        // it and attach a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not of the given class. The quoted description goes into that message. For
        // example, a missing title_tv produces an error that names field 'mTitleTv'.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mContractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // CircleAvatarView is the app's own view class. The layout entry for applicant_avatar_iv
        // must be that class or a subclass, or the typed lookup throws.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mContractNameTv2 = Utils.findRequiredViewAsType(source, R.id.contract_name_tv2, "field 'mContractNameTv2'", TextView.class);
        // The only CheckBox binding, so contract_type_cb must be a CheckBox in every layout this
        // activity inflates.
        target.mContractTypeCb = Utils.findRequiredViewAsType(source, R.id.contract_type_cb, "field 'mContractTypeCb'", CheckBox.class);
        target.mContractNumTv = Utils.findRequiredViewAsType(source, R.id.contract_num_tv, "field 'mContractNumTv'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mContractDateTv = Utils.findRequiredViewAsType(source, R.id.contract_date_tv, "field 'mContractDateTv'", TextView.class);
        target.mPartyANameTv = Utils.findRequiredViewAsType(source, R.id.party_a_name_tv, "field 'mPartyANameTv'", TextView.class);
        target.mPartyARepresentativeTv = Utils.findRequiredViewAsType(source, R.id.party_a_representative_tv, "field 'mPartyARepresentativeTv'", TextView.class);
        target.mPartyARepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.party_a_representative_phone_tv, "field 'mPartyARepresentativePhoneTv'", TextView.class);
        target.mPartyBNameTv = Utils.findRequiredViewAsType(source, R.id.party_b_name_tv, "field 'mPartyBNameTv'", TextView.class);
        target.mPartyBRepresentativeTv = Utils.findRequiredViewAsType(source, R.id.party_b_representative_tv, "field 'mPartyBRepresentativeTv'", TextView.class);
        target.mPartyBRepresentativePhoneTv = Utils.findRequiredViewAsType(source, R.id.party_b_representative_phone_tv, "field 'mPartyBRepresentativePhoneTv'", TextView.class);
        target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
        target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
        target.mContractStartDateTv = Utils.findRequiredViewAsType(source, R.id.contract_start_date_tv, "field 'mContractStartDateTv'", TextView.class);
        target.mContractEndDateTv = Utils.findRequiredViewAsType(source, R.id.contract_end_date_tv, "field 'mContractEndDateTv'", TextView.class);
        target.mConstructionStartDateTv = Utils.findRequiredViewAsType(source, R.id.construction_start_date_tv, "field 'mConstructionStartDateTv'", TextView.class);
        target.mConstructionEndDateTv = Utils.findRequiredViewAsType(source, R.id.construction_end_date_tv, "field 'mConstructionEndDateTv'", TextView.class);
        target.mPaymentMethodTv = Utils.findRequiredViewAsType(source, R.id.payment_method_tv, "field 'mPaymentMethodTv'", TextView.class);
        target.mClearingFormTv = Utils.findRequiredViewAsType(source, R.id.clearing_form_tv, "field 'mClearingFormTv'", TextView.class);
        target.mMainClauseTv = Utils.findRequiredViewAsType(source, R.id.main_clause_tv, "field 'mMainClauseTv'", TextView.class);
        target.mCollectionTermsTv = Utils.findRequiredViewAsType(source, R.id.collection_terms_tv, "field 'mCollectionTermsTv'", TextView.class);
        // The four RecyclerView fields are only bound here. Adapters and layout managers are left
        // for the activity to set up after binding.
        target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
        target.mTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.total_contract_cost_tv, "field 'mTotalContractCostTv'", TextView.class);
        target.mTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.total_bidding_cost_tv, "field 'mTotalBiddingCostTv'", TextView.class);
        target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
        target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        // load_more_tv is both a field and a click target, so it is found once with the untyped
        // lookup and then cast. That way one lookup serves both bindings, and the description
        // names both uses for any error message.
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        // Stored so unbind can clear this view's listener even after the activity's mLoadMoreTv
        // has been nulled.
        view2131231517 = view;
        // Every listener in this constructor forwards the tapped view to the same onViewClicked,
        // so that method must branch on the view's id. butterknife's debouncing listeners share
        // one enabled flag that is reset by a post to the main thread. A second tap on any of
        // these views arriving before that reset is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain field bindings continue after the click binding. Their relative order has no
        // effect, except on which fields are already set if a later lookup throws.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // back_iv gets a click binding only, with no activity field. The description therefore
        // mentions just the method, and the activity cannot reach this view through a bound field.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each remaining block follows the same three steps: required lookup, keep the view for
        // unbind, attach the forwarding listener. Adding a new clickable id means adding a field,
        // a block here, and a clearing pair in unbind.
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        view2131232013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        view2131232427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        view2131231184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        view2131232388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // reject_btn_layout and reject_layout are separate views with separate listeners that
        // reach the same handler. onViewClicked tells them apart only by id, so both ids must be
        // handled there.
        view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        view2131231962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        view2131231963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // pass_layout and approval_btn_layout, bound below, are likewise separate ids sharing the
        // one handler.
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // delete2_layout is distinct from delete_layout, bound earlier. Both are required, so the
        // layout must contain both even if only one is ever visible.
        view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        view2131231241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The two expand layouts are the tap targets, while the expand text views bound earlier
        // are plain fields. The handler receives the layout, not the text view.
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Last binding; once this returns, every activity field listed in unbind is non-null and
        // all fourteen listeners are attached.
        view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        view2131232011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reads target into a local, then clears the field before any other work. A second call
     * therefore sees null and throws IllegalStateException ("Bindings already cleared.") instead
     * of touching views again.
     */
    @Override
    public void unbind() {
        IncomeContractDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any activity code that still reads these fields, for example in
        // a callback that arrives late, gets null. Such code must check for null or stop before
        // unbind.
        target.mTitleTv = null;
        target.mContractNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mContractNameTv2 = null;
        target.mContractTypeCb = null;
        target.mContractNumTv = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mContractDateTv = null;
        target.mPartyANameTv = null;
        target.mPartyARepresentativeTv = null;
        target.mPartyARepresentativePhoneTv = null;
        target.mPartyBNameTv = null;
        target.mPartyBRepresentativeTv = null;
        target.mPartyBRepresentativePhoneTv = null;
        target.mAmountTv = null;
        target.mAmountUpperCaseTv = null;
        target.mContractStartDateTv = null;
        target.mContractEndDateTv = null;
        target.mConstructionStartDateTv = null;
        target.mConstructionEndDateTv = null;
        target.mPaymentMethodTv = null;
        target.mClearingFormTv = null;
        target.mMainClauseTv = null;
        target.mCollectionTermsTv = null;
        target.mInventoryRecyclerView = null;
        target.mTotalContractCostTv = null;
        target.mTotalBiddingCostTv = null;
        target.mTaxRateTv = null;
        target.mTaxAmountTv = null;
        target.mDescriptionTv = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Each listener is an anonymous class that captured target, so a view still holding it
        // keeps the activity reachable. Removing the listener before nulling the field is
        // required; reversing the two steps would call setOnClickListener on null and throw.
        view2131231517.setOnClickListener(null);
        view2131231517 = null;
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
        // Ends the clearing; after this line the binding holds no views and no activity, and
        // cannot be reused.
        view2131232011.setOnClickListener(null);
        view2131232011 = null;
    }
}
