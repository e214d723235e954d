/*
 * Connects PurchaseDetailActivity's view fields and click handling to a laid-out view tree through
 * ButterKnife's Utils helpers, and undoes that on unbind. The constructor looks up every required
 * id in the source view and stores the cast view in the matching activity field. For fourteen ids
 * it also installs a DebouncingOnClickListener that forwards the clicked view to
 * target.onViewClicked, so the activity tells the buttons apart by view id. Each clickable view is
 * also kept in its own field here, because unbind needs it to remove the listener after the
 * activity's fields are cleared. The binding is single-use: construct it once after the layout
 * exists, and unbind it once.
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

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. It is set in the constructor and set to null by unbind, which
     * treats the null as its already-unbound marker.
     */
    private PurchaseDetailActivity target;

    /**
     * Each of these fourteen fields keeps one view that got a click listener in the constructor.
     * They are not exposed to the activity and exist so unbind can call setOnClickListener(null)
     * on the same views.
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
     * Uses the window's decor view as the search root, so it only works once setContentView has
     * run. Before that the required lookups find nothing and the constructor throws.
     */
    public PurchaseDetailActivity_ViewBinding(PurchaseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills the bound fields of target in a fixed order. If an id is missing or its view is of the
     * wrong class, ButterKnife throws, naming the field or method from the description string, and
     * the fields after it stay unset. source can be any view that contains all the ids.
     */
    public PurchaseDetailActivity_ViewBinding(final PurchaseDetailActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view between its lookup and its storage in a
        // dedicated field.
        View view;
        // findRequiredViewAsType combines lookup and cast. The quoted text only appears in the
        // exception message when the lookup or cast fails.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // The three avatar fields are cast to CircleAvatarView, so the layout has to declare that
        // class for these ids or the cast throws.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mApplicationNameTv = Utils.findRequiredViewAsType(source, R.id.application_name_tv, "field 'mApplicationNameTv'", TextView.class);
        target.mPurchaseTypeTv = Utils.findRequiredViewAsType(source, R.id.purchase_type_tv, "field 'mPurchaseTypeTv'", TextView.class);
        target.mProfessionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'mProfessionNameTv'", TextView.class);
        target.mPurchaseNumTv = Utils.findRequiredViewAsType(source, R.id.purchase_num_tv, "field 'mPurchaseNumTv'", TextView.class);
        target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
        target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
        target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
        target.mConsigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.consignee_phone_tv, "field 'mConsigneePhoneTv'", TextView.class);
        target.mDeliveryAddressTv = Utils.findRequiredViewAsType(source, R.id.delivery_address_tv, "field 'mDeliveryAddressTv'", TextView.class);
        target.mOrderNameTv2 = Utils.findRequiredViewAsType(source, R.id.order_name_tv2, "field 'mOrderNameTv2'", TextView.class);
        target.mBuyerAvatarIv = Utils.findRequiredViewAsType(source, R.id.buyer_avatar_iv, "field 'mBuyerAvatarIv'", CircleAvatarView.class);
        target.mBuyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'mBuyerNameTv'", TextView.class);
        target.mPurchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchase_date_tv, "field 'mPurchaseDateTv'", TextView.class);
        target.mPurchaseContractTv = Utils.findRequiredViewAsType(source, R.id.purchase_contract_tv, "field 'mPurchaseContractTv'", TextView.class);
        target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
        target.mTotalAmountTv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'mTotalAmountTv'", TextView.class);
        target.mTotalAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_amount_upper_case_tv, "field 'mTotalAmountUpperCaseTv'", TextView.class);
        target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        // load_more_tv is both a field and a click target. It is found untyped first and then cast
        // for the field, while the untyped reference is kept for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        view2131231517 = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run
        // again after the previous debounced click, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same method with the clicked view, so
                // onViewClicked has to branch on view.getId().
                target.onViewClicked(p0);
            }
        });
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
        // From here on the ids are bound only for clicks, and the activity gets no field for them.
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
        // reject_btn_layout and reject_layout, like delete_layout and delete2_layout, are separate
        // ids. Each has its own listener and stored view, though all of them call the same method.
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
        // The two expand layouts are the click targets. The matching text views, mApplyExpandTv
        // and mRevocationExpandTv, were bound above as plain fields without listeners.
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

    /**
     * Reverses the constructor: it nulls every activity field and then detaches each listener. A
     * second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        PurchaseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so a repeated call is rejected by the check above rather
        // than running again.
        this.target = null;

        // After this, any code in the activity that still touches these views finds null.
        target.mTitleTv = null;
        target.mOrderNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mApplicationNameTv = null;
        target.mPurchaseTypeTv = null;
        target.mProfessionNameTv = null;
        target.mPurchaseNumTv = null;
        target.mDeliveryDateTv = null;
        target.mConsigneeAvatarIv = null;
        target.mConsigneeNameTv = null;
        target.mConsigneePhoneTv = null;
        target.mDeliveryAddressTv = null;
        target.mOrderNameTv2 = null;
        target.mBuyerAvatarIv = null;
        target.mBuyerNameTv = null;
        target.mPurchaseDateTv = null;
        target.mPurchaseContractTv = null;
        target.mSupplierNameTv = null;
        target.mTotalAmountTv = null;
        target.mTotalAmountUpperCaseTv = null;
        target.mMaterialRecyclerView = null;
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

        // Each listener is an anonymous class that holds target. Removing the listeners stops the
        // views from referencing the activity, and nulling the fields means this binding holds no
        // views either.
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
        view2131232011.setOnClickListener(null);
        view2131232011 = null;
    }
}
