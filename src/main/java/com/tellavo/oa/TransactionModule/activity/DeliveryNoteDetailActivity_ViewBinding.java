/*
 * Wires a DeliveryNoteDetailActivity's layout into its fields and routes five clickable views to
 * its onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up each view
 * by resource id under a source view, which is the window's decor view by default, and stores it
 * in the matching activity field. For each clickable view it also keeps its own reference, so
 * unbind can detach the listener later. unbind nulls the activity fields, removes every listener
 * and drops those references, and it may run only once.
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

/**
 * The anonymous listeners below read the final target parameter, so they capture it and cannot be
 * static; these lint checks are silenced for them.
 */
@SuppressWarnings({"ConstantConditions", "AnonymousInnerClassMayBeStatic"})
public class DeliveryNoteDetailActivity_ViewBinding implements Unbinder {
    // Activity whose fields this binding fills; unbind sets it to null, and that null is how a
    // repeated unbind is detected.
    private DeliveryNoteDetailActivity target;

    // One reference per view that gets a click listener, in this order: load_more_tv, back_iv,
    // revocation_layout, delete_layout, try_layout; unbind needs them to clear each listener.
    private View view2131231517;
    private View view2131230910;
    private View view2131232013;
    private View view2131231184;
    private View view2131232388;

    // Binds against the activity's window decor view, so the content view must already be set when
    // this runs, or the required lookups below find nothing.
    public DeliveryNoteDetailActivity_ViewBinding(DeliveryNoteDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    // Each findRequiredViewAsType looks up the id under source and casts it to the given class,
    // throwing if the view is absent or of another type; the quoted text only feeds that error
    // message.
    public DeliveryNoteDetailActivity_ViewBinding(final DeliveryNoteDetailActivity target, View source) {
        this.target = target;

        // Reused holder for the views that also need a click listener, so each can be stored both
        // in a field and in its view reference.
        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mNoteNameTv = Utils.findRequiredViewAsType(source, R.id.note_name_tv, "field 'mNoteNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mOrderNameTv2 = Utils.findRequiredViewAsType(source, R.id.order_name_tv2, "field 'mOrderNameTv2'", TextView.class);
        target.mPurchaseNumTv = Utils.findRequiredViewAsType(source, R.id.purchase_num_tv, "field 'mPurchaseNumTv'", TextView.class);
        target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
        target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
        target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
        target.mConsigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.consignee_phone_tv, "field 'mConsigneePhoneTv'", TextView.class);
        target.mDeliveryAddressTv = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv, "field 'mDeliveryAddressTv'", TextView.class);
        target.mTitleTv2 = Utils.findRequiredViewAsType(source, R.id.title_tv2, "field 'mTitleTv2'", TextView.class);
        target.mBuyerAvatarIv = Utils.findRequiredViewAsType(source, R.id.buyer_avatar_iv, "field 'mBuyerAvatarIv'", CircleAvatarView.class);
        target.mBuyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'mBuyerNameTv'", TextView.class);
        target.mPurchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchase_date_tv, "field 'mPurchaseDateTv'", TextView.class);
        target.mSupplierTv = Utils.findRequiredViewAsType(source, R.id.supplier_tv, "field 'mSupplierTv'", TextView.class);
        target.mSupervisorNameTv = Utils.findRequiredViewAsType(source, R.id.supervisor_name_tv, "field 'mSupervisorNameTv'", TextView.class);
        target.mSupervisorPhoneTv = Utils.findRequiredViewAsType(source, R.id.supervisor_phone_tv, "field 'mSupervisorPhoneTv'", TextView.class);
        target.mActualDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.actual_delivery_date_tv, "field 'mActualDeliveryDateTv'", TextView.class);
        target.mNotifierAvatarIv = Utils.findRequiredViewAsType(source, R.id.notifier_avatar_iv, "field 'mNotifierAvatarIv'", CircleAvatarView.class);
        target.mNotifierNameTv = Utils.findRequiredViewAsType(source, R.id.notifier_name_tv, "field 'mNotifierNameTv'", TextView.class);
        target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        // load_more_tv is both a field and a click target, so it is found as a plain View first,
        // cast for the field, and the same instance then gets the listener.
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        view2131231517 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once; passing the view on lets
        // onViewClicked switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        // back_iv, revocation_layout, delete_layout and try_layout fill no activity field; they
        // are looked up only to attach the shared onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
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
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any cleanup, so any later call hits the
        // null check and throws IllegalStateException instead of clearing twice.
        DeliveryNoteDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference the activity holds, so nothing bound here stays reachable
        // through the activity after unbind.
        target.mTitleTv = null;
        target.mNoteNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mProjectNameTv = null;
        target.mOrderNameTv2 = null;
        target.mPurchaseNumTv = null;
        target.mDeliveryDateTv = null;
        target.mConsigneeAvatarIv = null;
        target.mConsigneeNameTv = null;
        target.mConsigneePhoneTv = null;
        target.mDeliveryAddressTv = null;
        target.mTitleTv2 = null;
        target.mBuyerAvatarIv = null;
        target.mBuyerNameTv = null;
        target.mPurchaseDateTv = null;
        target.mSupplierTv = null;
        target.mSupervisorNameTv = null;
        target.mSupervisorPhoneTv = null;
        target.mActualDeliveryDateTv = null;
        target.mNotifierAvatarIv = null;
        target.mNotifierNameTv = null;
        target.mMaterialRecyclerView = null;
        target.mDescriptionTv = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mAttachmentRecyclerView = null;
        target.mScrollView = null;
        target.mNoAttachmentTipsTv = null;

        // Each listener is removed before its reference is dropped; the anonymous listeners hold
        // the activity, so leaving them on the views would keep the views linked to it.
        view2131231517.setOnClickListener(null);
        view2131231517 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232013.setOnClickListener(null);
        view2131232013 = null;
        view2131231184.setOnClickListener(null);
        view2131231184 = null;
        view2131232388.setOnClickListener(null);
        view2131232388 = null;
    }
}
