/*
 * Connects an AddContractChangeActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in a field of the activity, and attaches click listeners to ten
 * views. All ten listeners forward to the activity's single onViewClicked method. The views that
 * carry listeners are also kept in this object's own fields so that unbind can later detach those
 * listeners. Binding must happen once the layout is in place, and unbind may run only once; after
 * it, the activity's view fields are null.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implementing Unbinder lets the owner hold this object and release every binding through one
 * unbind call when its views go away.
 */
public class AddContractChangeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private AddContractChangeActivity target;

    /**
     * The views that received a click listener, kept so unbind can clear each listener; views
     * bound only as fields need no reference here because nothing is attached to them.
     */
    private View view2131232424;
    private View view2131230803;
    private View view2131230910;
    private View view2131232139;
    private View view2131232128;
    private View view2131232080;
    private View view2131230785;
    private View view2131232425;
    private View view2131232029;
    private View view2131232250;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set. Otherwise the required lookups below find nothing and throw.
     */
    public AddContractChangeActivity_ViewBinding(AddContractChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view. Each lookup is required, so a missing id or a view of the wrong
     * class throws at once, and the quoted field or method text names what failed. target is final
     * because every click listener below captures it.
     */
    public AddContractChangeActivity_ViewBinding(final AddContractChangeActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that gets a listener; two of those views are also
        // cast and stored as typed fields.
        View view;
        // findRequiredViewAsType finds the view by id and casts it to the given class in one step,
        // so a layout change that swaps the widget type fails here rather than later in the
        // activity.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mProjectSnTv = Utils.findRequiredViewAsType(source, R.id.project_sn_tv, "field 'mProjectSnTv'", TextView.class);
        target.mChangeNameEt = Utils.findRequiredViewAsType(source, R.id.change_name_et, "field 'mChangeNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mChangeDateTv = Utils.findRequiredViewAsType(source, R.id.change_date_tv, "field 'mChangeDateTv'", TextView.class);
        target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
        target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
        target.mChangeTypeRg = Utils.findRequiredViewAsType(source, R.id.change_type_rg, "field 'mChangeTypeRg'", RadioGroup.class);
        target.mUploadTipsTv = Utils.findRequiredViewAsType(source, R.id.upload_tips_tv, "field 'mUploadTipsTv'", TextView.class);
        // The two check boxes are bound as plain fields only. Any checked-state listener has to be
        // attached by the activity itself, because none is set here.
        target.mAddCb = Utils.findRequiredViewAsType(source, R.id.add_cb, "field 'mAddCb'", CheckBox.class);
        target.mModifyCb = Utils.findRequiredViewAsType(source, R.id.modify_cb, "field 'mModifyCb'", CheckBox.class);
        target.mChangeContentEt = Utils.findRequiredViewAsType(source, R.id.change_content_et, "field 'mChangeContentEt'", EditText.class);
        // This layout is both a field and a click target. It is first found untyped, then cast
        // separately for the field, and the same untyped reference receives the listener.
        view = Utils.findRequiredView(source, R.id.upload_change_attachment_layout, "field 'mUploadChangeAttachmentLayout' and method 'onViewClicked'");
        target.mUploadChangeAttachmentLayout = Utils.castView(view, R.id.upload_change_attachment_layout, "field 'mUploadChangeAttachmentLayout'", LinearLayout.class);
        // Kept so unbind can detach the listener set just below.
        view2131232424 = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession,
        // and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to this same method, so
                // onViewClicked must tell the views apart itself, for example by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mChangeAttachmentRecyclerview = Utils.findRequiredViewAsType(source, R.id.change_attachment_recycler_view, "field 'mChangeAttachmentRecyclerview'", RecyclerView.class);
        target.mAddInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_inventory_recycler_view, "field 'mAddInventoryRecyclerView'", RecyclerView.class);
        target.mAddInventoryLoadMoreTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_load_more_tv, "field 'mAddInventoryLoadMoreTv'", TextView.class);
        target.mAddInventoryLoadingLayout = Utils.findRequiredViewAsType(source, R.id.add_inventory_loading_layout, "field 'mAddInventoryLoadingLayout'", LinearLayout.class);
        target.mAddInventoryLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_load_complete_tv, "field 'mAddInventoryLoadCompleteTv'", TextView.class);
        target.mAddInventoryLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.add_inventory_load_more_layout, "field 'mAddInventoryLoadMoreLayout'", RelativeLayout.class);
        target.mAddInventoryTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_contract_cost_tv, "field 'mAddInventoryTotalContractCostTv'", TextView.class);
        target.mAddInventoryTotalContractCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_contract_cost_upper_case_tv, "field 'mAddInventoryTotalContractCostUpperCaseTv'", TextView.class);
        target.mAddInventoryTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_bidding_cost_tv, "field 'mAddInventoryTotalBiddingCostTv'", TextView.class);
        target.mAddInventoryTotalBiddingCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_bidding_cost_upper_case_tv, "field 'mAddInventoryTotalBiddingCostUpperCaseTv'", TextView.class);
        target.mAddInventoryRootLayout = Utils.findRequiredViewAsType(source, R.id.add_inventory_root_layout, "field 'mAddInventoryRootLayout'", LinearLayout.class);
        target.mModifyInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.modify_inventory_recycler_view, "field 'mModifyInventoryRecyclerView'", RecyclerView.class);
        target.mModifyInventoryLoadMoreTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_load_more_tv, "field 'mModifyInventoryLoadMoreTv'", TextView.class);
        target.mModifyInventoryLoadingLayout = Utils.findRequiredViewAsType(source, R.id.modify_inventory_loading_layout, "field 'mModifyInventoryLoadingLayout'", LinearLayout.class);
        target.mModifyInventoryLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_load_complete_tv, "field 'mModifyInventoryLoadCompleteTv'", TextView.class);
        target.mModifyInventoryLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.modify_inventory_load_more_layout, "field 'mModifyInventoryLoadMoreLayout'", RelativeLayout.class);
        // The second view bound as both a field and a click target, handled the same way as the
        // attachment layout above: found untyped, cast for the field, then given the listener.
        view = Utils.findRequiredView(source, R.id.add_modify_inventory_layout, "field 'mAddModifyInventoryLayout' and method 'onViewClicked'");
        target.mAddModifyInventoryLayout = Utils.castView(view, R.id.add_modify_inventory_layout, "field 'mAddModifyInventoryLayout'", LinearLayout.class);
        view2131230803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mModifyInventoryTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_contract_cost_tv, "field 'mModifyInventoryTotalContractCostTv'", TextView.class);
        target.mModifyInventoryTotalContractCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_contract_cost_upper_case_tv, "field 'mModifyInventoryTotalContractCostUpperCaseTv'", TextView.class);
        target.mModifyInventoryTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_bidding_cost_tv, "field 'mModifyInventoryTotalBiddingCostTv'", TextView.class);
        target.mModifyInventoryTotalBiddingCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_bidding_cost_upper_case_tv, "field 'mModifyInventoryTotalBiddingCostUpperCaseTv'", TextView.class);
        target.mModifyInventoryRootLayout = Utils.findRequiredViewAsType(source, R.id.modify_inventory_root_layout, "field 'mModifyInventoryRootLayout'", LinearLayout.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // The remaining click targets are never stored on the activity. Because the description
        // names only the method, an error for a missing view names onViewClicked rather than a
        // field.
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
        view = Utils.findRequiredView(source, R.id.select_contract_date_layout, "method 'onViewClicked'");
        view2131232080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Unlike add_modify_inventory_layout above, this view is clickable only and is not stored
        // as a field, so the activity cannot reach it except through the v passed to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.add_inventory_layout, "method 'onViewClicked'");
        view2131230785 = view;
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
        // Save and submit reach the same handler as the navigation and selector clicks, so
        // onViewClicked alone decides which of the two actions runs.
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view2131232029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Reverses the constructor in two passes, view fields first and then listeners. It is meant to
     * be called once, when the activity's views are torn down.
     */
    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the activity's fields can still
        // be reached below.
        AddContractChangeActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining work, so even if a later step throws, a further unbind call
        // is refused by the check above.
        this.target = null;

        // Nulling each field releases the activity's references to its views. Any activity code
        // that touches these fields after unbind sees null and must check for it.
        target.mScrollView = null;
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mProjectSnTv = null;
        target.mChangeNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mChangeDateTv = null;
        target.mAmountEt = null;
        target.mAmountUpperCaseTv = null;
        target.mChangeTypeRg = null;
        target.mUploadTipsTv = null;
        target.mAddCb = null;
        target.mModifyCb = null;
        target.mChangeContentEt = null;
        target.mUploadChangeAttachmentLayout = null;
        target.mChangeAttachmentRecyclerview = null;
        target.mAddInventoryRecyclerView = null;
        target.mAddInventoryLoadMoreTv = null;
        target.mAddInventoryLoadingLayout = null;
        target.mAddInventoryLoadCompleteTv = null;
        target.mAddInventoryLoadMoreLayout = null;
        target.mAddInventoryTotalContractCostTv = null;
        target.mAddInventoryTotalContractCostUpperCaseTv = null;
        target.mAddInventoryTotalBiddingCostTv = null;
        target.mAddInventoryTotalBiddingCostUpperCaseTv = null;
        target.mAddInventoryRootLayout = null;
        target.mModifyInventoryRecyclerView = null;
        target.mModifyInventoryLoadMoreTv = null;
        target.mModifyInventoryLoadingLayout = null;
        target.mModifyInventoryLoadCompleteTv = null;
        target.mModifyInventoryLoadMoreLayout = null;
        target.mAddModifyInventoryLayout = null;
        target.mModifyInventoryTotalContractCostTv = null;
        target.mModifyInventoryTotalContractCostUpperCaseTv = null;
        target.mModifyInventoryTotalBiddingCostTv = null;
        target.mModifyInventoryTotalBiddingCostUpperCaseTv = null;
        target.mModifyInventoryRootLayout = null;
        target.mRemarkEt = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Removing each listener detaches the anonymous listener objects from the views; each of
        // them holds the activity through target. The stored reference is then cleared as well.
        // None of these fields is null here, because the constructor assigns all ten before it
        // returns.
        view2131232424.setOnClickListener(null);
        view2131232424 = null;
        view2131230803.setOnClickListener(null);
        view2131230803 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232128.setOnClickListener(null);
        view2131232128 = null;
        view2131232080.setOnClickListener(null);
        view2131232080 = null;
        view2131230785.setOnClickListener(null);
        view2131230785 = null;
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
        view2131232029.setOnClickListener(null);
        view2131232029 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
