/*
 * Binds the views of an inquiry-entry screen onto fields of AddInquiryActivity and routes taps on
 * twelve views to its single onViewClicked method. The constructor looks up each view by resource
 * id under a root view and stores it on the activity. For clickable views it also attaches a
 * debouncing listener and keeps the view in a private field. unbind reverses this exactly once: it
 * clears the activity fields, detaches every listener and drops the kept views, so the view tree
 * no longer holds the activity.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddInquiryActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It also acts as the bound/cleared flag: unbind sets it to null, and a
     * second unbind call then fails.
     */
    private AddInquiryActivity target;

    /**
     * Each of these fields keeps one view that received a click listener, only so that unbind can
     * set that listener back to null. They are assigned in the constructor and nulled in unbind.
     */
    private View view7f0806c3;
    private View view7f080236;
    private View view7f0805bb;
    private View view7f0805d5;
    private View view7f080856;
    private View view7f0805b7;
    private View view7f080270;
    private View view7f0805a5;
    private View view7f08063d;
    private View view7f0806be;
    private View view7f0800b6;
    private View view7f08069d;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * window. The content view must already be set, or the required lookups below fail.
     */
    public AddInquiryActivity_ViewBinding(AddInquiryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Plain field lookups run first, then each clickable view is found, stored and given a
     * listener. A missing id or wrong view type throws part-way, leaving some activity fields set
     * and no Unbinder returned to undo them.
     */
    public AddInquiryActivity_ViewBinding(final AddInquiryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view under source and casts it to the given class. The
        // quoted text is used only in the exception raised when the id is absent or the view has
        // another type.
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mPurchasePlanTv = Utils.findRequiredViewAsType(source, R.id.purchase_plan_tv, "field 'mPurchasePlanTv'", TextView.class);
        target.mProfessionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'mProfessionNameTv'", TextView.class);
        target.mContractBrandTv = Utils.findRequiredViewAsType(source, R.id.contract_brand_tv, "field 'mContractBrandTv'", TextView.class);
        target.mInquiryNameEt = Utils.findRequiredViewAsType(source, R.id.inquiry_name_et, "field 'mInquiryNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        // The inquiry-date field is filled from the plan_date_tv id, so the layout must carry that
        // id.
        target.mInquiryDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mInquiryDateTv'", TextView.class);
        target.mSupplierRecyclerView = Utils.findRequiredViewAsType(source, R.id.supplier_recycler_view, "field 'mSupplierRecyclerView'", RecyclerView.class);
        target.mBidRecyclerView = Utils.findRequiredViewAsType(source, R.id.bid_recycler_view, "field 'mBidRecyclerView'", RecyclerView.class);
        // This view is needed twice, as a typed field and as a click source. So it is fetched
        // untyped, cast for the field with castView, and the same untyped reference then gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.bid_load_more_tv, "field 'mBidLoadMoreTv' and method 'onViewClicked'");
        target.mBidLoadMoreTv = Utils.castView(view, R.id.bid_load_more_tv, "field 'mBidLoadMoreTv'", TextView.class);
        view7f0806c3 = view;
        // DebouncingOnClickListener blocks further clicks after one is handled and re-enables them
        // through a post to the main thread. A rapid double tap therefore calls doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final target parameter, so the view keeps the activity
                // reachable until unbind removes the listener. Every source funnels into this one
                // method, and onViewClicked must tell them apart from v.
                target.onViewClicked(v);
            }
        });
        target.mBidLoadingLayout = Utils.findRequiredViewAsType(source, R.id.bid_loading_layout, "field 'mBidLoadingLayout'", LinearLayout.class);
        target.mBidLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.bid_load_complete_tv, "field 'mBidLoadCompleteTv'", TextView.class);
        target.mBidLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.bid_load_more_layout, "field 'mBidLoadMoreLayout'", RelativeLayout.class);
        target.mBidTotaledTv = Utils.findRequiredViewAsType(source, R.id.bid_totaled_tv, "field 'mBidTotaledTv'", TextView.class);
        target.mCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.count_recycler_view, "field 'mCountRecyclerView'", RecyclerView.class);
        target.mBidLayout = Utils.findRequiredViewAsType(source, R.id.bid_layout, "field 'mBidLayout'", LinearLayout.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // From here on the views are click-only: the activity gets no field for them, and the
        // private field is the only reference kept. The local view variable is reused for each
        // lookup.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view7f080236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view7f0805bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view7f0805d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_inquiry_date_layout, "method 'onViewClicked'");
        view7f080856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_plan_layout, "method 'onViewClicked'");
        view7f0805b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_profession_layout, "method 'onViewClicked'");
        view7f080270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_supplier_layout, "method 'onViewClicked'");
        view7f0805a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
        view7f08063d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view7f0806be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // save_tv and submit_tv reach the same onViewClicked as every other source, so saving
        // versus submitting is decided inside that method by the id of v.
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view7f0800b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view7f08069d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before any clearing means a repeated call
        // hits the null check, even if a later step threw.
        AddInquiryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, activity code that touches the views after unbind gets a
        // NullPointerException instead of working on a detached layout.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mPurchasePlanTv = null;
        target.mProfessionNameTv = null;
        target.mContractBrandTv = null;
        target.mInquiryNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mInquiryDateTv = null;
        target.mSupplierRecyclerView = null;
        target.mBidRecyclerView = null;
        target.mBidLoadMoreTv = null;
        target.mBidLoadingLayout = null;
        target.mBidLoadCompleteTv = null;
        target.mBidLoadMoreLayout = null;
        target.mBidTotaledTv = null;
        target.mCountRecyclerView = null;
        target.mBidLayout = null;
        target.mRemarkEt = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each listener is removed before its reference is dropped. Without
        // setOnClickListener(null), the views would keep the anonymous listeners and, through
        // them, the activity.
        view7f0806c3.setOnClickListener(null);
        view7f0806c3 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f0805bb.setOnClickListener(null);
        view7f0805bb = null;
        view7f0805d5.setOnClickListener(null);
        view7f0805d5 = null;
        view7f080856.setOnClickListener(null);
        view7f080856 = null;
        view7f0805b7.setOnClickListener(null);
        view7f0805b7 = null;
        view7f080270.setOnClickListener(null);
        view7f080270 = null;
        view7f0805a5.setOnClickListener(null);
        view7f0805a5 = null;
        view7f08063d.setOnClickListener(null);
        view7f08063d = null;
        view7f0806be.setOnClickListener(null);
        view7f0806be = null;
        view7f0800b6.setOnClickListener(null);
        view7f0800b6 = null;
        view7f08069d.setOnClickListener(null);
        view7f08069d = null;
    }
}
