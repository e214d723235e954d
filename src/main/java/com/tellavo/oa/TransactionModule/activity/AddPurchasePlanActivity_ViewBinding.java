/*
 * Connects an AddPurchasePlanActivity to the views of its layout. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. It then attaches
 * debounced click listeners, and every one of them forwards to the activity's single
 * onViewClicked(View). Binding must happen after the layout exists, and unbind() may run only
 * once; after it, the bound fields are null and clicks no longer reach the activity.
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

public class AddPurchasePlanActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, and that null marks the bindings as
     * cleared.
     */
    private AddPurchasePlanActivity target;

    /**
     * Kept only so unbind() can remove the click listeners set on these views; the views with no
     * listener are not kept here.
     */
    private View view2131231517;
    private View view2131230910;
    private View view2131232139;
    private View view2131232128;
    private View view2131232130;
    private View view2131232131;
    private View view2131232425;
    private View view2131232029;
    private View view2131232250;

    public AddPurchasePlanActivity_ViewBinding(AddPurchasePlanActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window
        // hierarchy. The activity's content view must already be set, or the first required lookup
        // throws.
        this(target, target.getWindow().getDecorView());
    }

    public AddPurchasePlanActivity_ViewBinding(final AddPurchasePlanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is absent under source or the view is not of the given class. A layout change that drops
        // or retypes one of these views therefore fails here at bind time, not later as a null or
        // cast error.
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mPlanTv = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'mPlanTv'", TextView.class);
        target.mPlanNameEt = Utils.findRequiredViewAsType(source, R.id.plan_name_et, "field 'mPlanNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
        target.mPlanRecyclerView = Utils.findRequiredViewAsType(source, R.id.plan_recycler_view, "field 'mPlanRecyclerView'", RecyclerView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        // The load-more view is both a field and a click target, so it is found once, then cast,
        // and that same instance is kept for listener removal.
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        view2131231517 = view;
        // The debouncing listener drops a click that arrives before the main thread has re-enabled
        // clicks after the previous one. A fast double tap on any bound view therefore reaches the
        // activity once.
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
        // Views bound only for clicks are not stored in the activity. All of them share
        // onViewClicked, so the activity must tell them apart by the clicked view's id.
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
        view = Utils.findRequiredView(source, R.id.select_plan_date_layout, "method 'onViewClicked'");
        view2131232130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_plan_layout, "method 'onViewClicked'");
        view2131232131 = view;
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
        // Reads the target into a local and clears the field first, so a second unbind() throws
        // instead of working on already-nulled fields.
        AddPurchasePlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mPlanTv = null;
        target.mPlanNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mPlanDateTv = null;
        target.mPlanRecyclerView = null;
        target.mRemarkEt = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each anonymous listener holds the activity, so its listener is detached before the
        // reference is dropped. Otherwise a view that outlived the activity would keep it
        // reachable.
        view2131231517.setOnClickListener(null);
        view2131231517 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232128.setOnClickListener(null);
        view2131232128 = null;
        view2131232130.setOnClickListener(null);
        view2131232130 = null;
        view2131232131.setOnClickListener(null);
        view2131232131 = null;
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
        view2131232029.setOnClickListener(null);
        view2131232029 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
