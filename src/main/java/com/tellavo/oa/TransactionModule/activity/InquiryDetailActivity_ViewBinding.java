/*
 * Binds an InquiryDetailActivity to its layout. The constructor looks up every view by id, stores
 * it in the activity's fields, and gives each clickable view a listener that forwards to the
 * activity's single onViewClicked handler, which must tell the views apart by id. Views that only
 * take a click are kept in this object's own fields so that unbind can later detach their
 * listeners. unbind must run once after a completed binding; it nulls the activity's view fields
 * and removes every listener, and a second call throws. The description strings passed to each
 * lookup serve only the error raised when a view is missing or has the wrong class.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class InquiryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private InquiryDetailActivity target;
    /**
     * Click targets remembered only so unbind can clear their listeners. Of these, load_more_tv
     * alone is also stored in an activity field (mLoadMoreTv).
     */
    private View loadMoreTvView;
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
    private View selectSupplierLayoutView;

    /**
     * Looks views up under the window's decor view, so the activity's content view must already be
     * set, or every required lookup below throws.
     */
    public InquiryDetailActivity_ViewBinding(InquiryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root for lookups. Every id below must exist under source, because each
     * required lookup throws IllegalStateException with the quoted field or method name when the
     * view is absent or cannot be cast to the requested class.
     */
    public InquiryDetailActivity_ViewBinding(final InquiryDetailActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mInquiryNameTv = Utils.findRequiredViewAsType(source, R.id.inquiry_name_tv, "field 'mInquiryNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // Avatar ids are cast to the app's CircleAvatarView, so the layout must declare that class
        // or a subclass at these ids.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mPlanTv = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'mPlanTv'", TextView.class);
        target.mProfessionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'mProfessionNameTv'", TextView.class);
        target.mContractBrandTv = Utils.findRequiredViewAsType(source, R.id.contract_brand_tv, "field 'mContractBrandTv'", TextView.class);
        target.mInquiryNameTv2 = Utils.findRequiredViewAsType(source, R.id.inquiry_name_tv2, "field 'mInquiryNameTv2'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mInquiryDateTv = Utils.findRequiredViewAsType(source, R.id.inquiry_date_tv, "field 'mInquiryDateTv'", TextView.class);
        // Only the RecyclerView references are bound here; this class sets no adapter or layout
        // manager on these lists.
        target.mSupplierRecyclerView = Utils.findRequiredViewAsType(source, R.id.supplier_recycler_view, "field 'mSupplierRecyclerView'", RecyclerView.class);
        target.mNoSupplierDetailTipsTv = Utils.findRequiredViewAsType(source, R.id.no_supplier_detail_tips_tv, "field 'mNoSupplierDetailTipsTv'", TextView.class);
        target.mBidRecyclerView = Utils.findRequiredViewAsType(source, R.id.bid_recycler_view, "field 'mBidRecyclerView'", RecyclerView.class);
        // load_more_tv is both a field and a click target. It is fetched once untyped, cast into
        // the field, and remembered for listener removal, and its description names both uses for
        // the error message.
        View view1 = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        target.mLoadMoreTv = Utils.castView(view1, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        loadMoreTvView = view1;
        // The debouncing listener filters rapid repeated taps before forwarding. Every click
        // target in this class reaches the same onViewClicked, which receives the tapped view and
        // must branch on v.getId().
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The loading, load-complete and load-more views are bound as plain fields; only
        // load_more_tv above takes clicks.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
        target.mLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'mLoadMoreLayout'", RelativeLayout.class);
        target.mNoBidDetailTipsTv = Utils.findRequiredViewAsType(source, R.id.no_bid_detail_tips_tv, "field 'mNoBidDetailTipsTv'", TextView.class);
        target.mBidTotaledTv = Utils.findRequiredViewAsType(source, R.id.bid_totaled_tv, "field 'mBidTotaledTv'", TextView.class);
        target.mCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.count_recycler_view, "field 'mCountRecyclerView'", RecyclerView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
        // The review supplier box is bound as an EditText, so the layout must use an EditText or a
        // subclass at this id.
        target.mReviewSupplierEt = Utils.findRequiredViewAsType(source, R.id.review_supplier_et, "field 'mReviewSupplierEt'", EditText.class);
        target.mReviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_recycler_view, "field 'mReviewRecyclerView'", RecyclerView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // From here on, the targets have no activity field. The description names only the
        // handler, so a missing view still yields a readable error.
        View view2 = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        backIvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        revocationLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        urgeLayoutView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        deleteLayoutView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        tryLayoutView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // reject_btn_layout and reject_layout are separate ids with separate listeners, so the
        // handler sees two distinct ids for them.
        View view7 = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        rejectBtnLayoutView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view8 = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        rejectLayoutView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view9 = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        passLayoutView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view10 = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        approvalBtnLayoutView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // delete2_layout is bound apart from delete_layout above; both forward to the same handler
        // under different ids.
        View view11 = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        delete2LayoutView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view12 = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        editLayoutView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The two expand layouts take the clicks, while their text views (mApplyExpandTv,
        // mRevocationExpandTv) were bound above as plain fields.
        View view13 = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        applyExpandLayoutView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view14 = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        revocationExpandLayoutView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Last lookup. If any earlier lookup threw, the constructor never returns, so no binding
        // object exists to unbind the listeners already attached.
        View view15 = Utils.findRequiredView(source, R.id.select_supplier_layout, "method 'onViewClicked'");
        selectSupplierLayoutView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before the field is cleared, so the nulling below can still reach
        // the activity.
        InquiryDetailActivity target = this.target;
        // A null target means unbind already ran. Repeating it throws here instead of failing on
        // the cleared listener fields further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each activity field set in the constructor is nulled, mLoadMoreTv included. A view added
        // to or removed from the constructor needs the matching line here.
        target.mTitleTv = null;
        target.mInquiryNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mPlanTv = null;
        target.mProfessionNameTv = null;
        target.mContractBrandTv = null;
        target.mInquiryNameTv2 = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mInquiryDateTv = null;
        target.mSupplierRecyclerView = null;
        target.mNoSupplierDetailTipsTv = null;
        target.mBidRecyclerView = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mLoadMoreLayout = null;
        target.mNoBidDetailTipsTv = null;
        target.mBidTotaledTv = null;
        target.mCountRecyclerView = null;
        target.mDescriptionTv = null;
        target.mSupplierNameTv = null;
        target.mReviewSupplierEt = null;
        target.mReviewRecyclerView = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Each listener is removed before its reference is dropped. Nulling only the field would
        // leave the view holding a listener that captures the activity.
        loadMoreTvView.setOnClickListener(null);
        loadMoreTvView = null;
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
        revocationExpandLayoutView = null;
        selectSupplierLayoutView.setOnClickListener(null);
        selectSupplierLayoutView = null;
    }
}
