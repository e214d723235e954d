/*
 * Connects an AddPurchaseRequisitionActivity2 to the views of its requisition form. The
 * constructor finds each required view under a root, stores it in the activity's fields and
 * attaches debounced click listeners to the selectors, upload, save and submit views. Every
 * listener calls the activity's one onViewClicked(View). unbind() reverses this once: it nulls the
 * fields and detaches every listener, and it throws if called again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddPurchaseRequisitionActivity2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value means the bindings were already
     * cleared.
     */
    private AddPurchaseRequisitionActivity2 target;

    /**
     * References held only so unbind() can remove the listeners it set. Each clickable view has
     * its own field, and the order matches the detach sequence in unbind().
     */
    private View view2131231517;
    private View view2131230910;
    private View view2131232139;
    private View view2131232128;
    private View view2131232067;
    private View view2131232089;
    private View view2131232147;
    private View view2131232077;
    private View view2131232088;
    private View view2131232114;
    private View view2131232425;
    private View view2131232029;
    private View view2131232250;

    public AddPurchaseRequisitionActivity2_ViewBinding(AddPurchaseRequisitionActivity2 target) {
        // Searches from the window's decor view, so the content view must already be set;
        // otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public AddPurchaseRequisitionActivity2_ViewBinding(final AddPurchaseRequisitionActivity2 target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, with the quoted field name, when the id is
        // missing under source or the found view is not the requested class. The avatar views must
        // be CircleAvatarView, not just any ImageView.
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mPurchaseTypeTv = Utils.findRequiredViewAsType(source, R.id.purchase_type_tv, "field 'mPurchaseTypeTv'", TextView.class);
        target.mApplicationNameEt = Utils.findRequiredViewAsType(source, R.id.application_name_et, "field 'mApplicationNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
        target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
        target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
        target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
        target.mConsigneePhoneEt = Utils.findRequiredViewAsType(source, R.id.consignee_phone_et, "field 'mConsigneePhoneEt'", EditText.class);
        target.mDeliveryCityTv = Utils.findRequiredViewAsType(source, R.id.delivery_city_tv, "field 'mDeliveryCityTv'", TextView.class);
        target.mDeliveryAddressEt = Utils.findRequiredViewAsType(source, R.id.delivery_address_et, "field 'mDeliveryAddressEt'", EditText.class);
        target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        // Found once and then cast, because this view serves both as the mLoadMoreTv field and as
        // a click target. The same instance is kept in the matching field for unbind().
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        view2131231517 = view;
        // The debounced listener ignores a click arriving before the main thread re-enables clicks
        // after the previous one. Two quick taps, even on different bound views, give one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // From here on the views are bound only for clicks and are not assigned to activity
        // fields. The activity reaches them solely through the View passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view2131232139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view2131232128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The application date and delivery date selectors are separate views, each with its own
        // listener. onViewClicked must branch on the view's id to know which date to set.
        view = Utils.findRequiredView(source, R.id.select_application_date_layout, "method 'onViewClicked'");
        view2131232067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_delivery_date_layout, "method 'onViewClicked'");
        view2131232089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The purchase type, consignee, delivery city and material selectors follow the same
        // pattern. Adding a selector means adding a field here, a listener here and a detach step
        // in unbind().
        view = Utils.findRequiredView(source, R.id.select_purchase_type_layout, "method 'onViewClicked'");
        view2131232147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_consignee_layout, "method 'onViewClicked'");
        view2131232077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_delivery_city_layout, "method 'onViewClicked'");
        view2131232088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
        view2131232114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view2131232425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view2131232029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Save and submit both reach onViewClicked through the same debounce. A quick tap on save
        // followed by submit within the same window delivers only the first.
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the target before the other fields, so a repeated unbind() fails at the null
        // check instead of nulling fields again.
        AddPurchaseRequisitionActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the view tree. Any code in
        // the activity that reads them after unbind() will see null.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mPurchaseTypeTv = null;
        target.mApplicationNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mApplicationDateTv = null;
        target.mDeliveryDateTv = null;
        target.mConsigneeAvatarIv = null;
        target.mConsigneeNameTv = null;
        target.mConsigneePhoneEt = null;
        target.mDeliveryCityTv = null;
        target.mDeliveryAddressEt = null;
        target.mMaterialRecyclerView = null;
        target.mRemarkEt = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each listener holds the activity through the captured target, so every listener is
        // removed before its field is cleared. If the constructor threw partway through, these
        // fields may be null and this step would fail.
        view2131231517.setOnClickListener(null);
        view2131231517 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232128.setOnClickListener(null);
        view2131232128 = null;
        view2131232067.setOnClickListener(null);
        view2131232067 = null;
        view2131232089.setOnClickListener(null);
        view2131232089 = null;
        view2131232147.setOnClickListener(null);
        view2131232147 = null;
        view2131232077.setOnClickListener(null);
        view2131232077 = null;
        view2131232088.setOnClickListener(null);
        view2131232088 = null;
        view2131232114.setOnClickListener(null);
        view2131232114 = null;
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
        view2131232029.setOnClickListener(null);
        view2131232029 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
