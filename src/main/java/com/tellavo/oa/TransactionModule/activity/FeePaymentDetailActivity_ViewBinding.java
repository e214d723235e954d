/*
 * Looks up each view the fee payment detail screen uses inside a given root view, stores it in the
 * matching field of the activity, and routes thirteen clickable views to the activity's single
 * onViewClicked method. The constructor does all of this in one pass, so the activity's layout
 * must already be inflated when it runs. unbind undoes the work by clearing the activity's fields
 * and detaching every click listener. This object keeps the activity and the clickable views only
 * so that unbind can reach them, and it can be unbound only once.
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

public class FeePaymentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind and set to null afterwards; unbind uses that null to
     * detect a second call.
     */
    private FeePaymentDetailActivity target;

    /**
     * Each of these fields keeps one clicked view so that unbind can remove its listener. Each is
     * assigned once, in the constructor, and nothing else here reads it.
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

    /**
     * Searches the window's decor view, so any view in the activity's window can be found. Call
     * this only after the content view is set, or the required lookups fail.
     */
    public FeePaymentDetailActivity_ViewBinding(FeePaymentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in two passes: display fields first, then click targets. If an id is missing or has
     * the wrong class, Butter Knife's required lookup throws an IllegalStateException built from
     * the description string. Fields assigned before the failure stay set, and no later listener
     * is attached.
     */
    public FeePaymentDetailActivity_ViewBinding(final FeePaymentDetailActivity target, View source) {
        this.target = target;

        // Reused for every click target below; each value is copied into its own field before the
        // variable is overwritten.
        View view;
        // The quoted text is used only in the lookup's error message. If a field in the activity
        // is renamed, update the text here too, or failures will name the old field.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // Avatar fields are typed as CircleAvatarView, so the layout must use that class or a
        // subclass at these ids; a plain ImageView there fails the type check and throws.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mApplyDateTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'mApplyDateTv'", TextView.class);
        target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
        target.mPaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'mPaymentAmountTv'", TextView.class);
        target.mPaymentAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_upper_case_tv, "field 'mPaymentAmountUpperCaseTv'", TextView.class);
        target.mAccountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'mAccountNameTv'", TextView.class);
        target.mBankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mBankNameTv'", TextView.class);
        target.mBankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'mBankAccountTv'", TextView.class);
        target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.remark_tv, "field 'mRemarkTv'", TextView.class);
        target.mFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance1_person_avatar_iv, "field 'mFinance1PersonAvatarIv'", CircleAvatarView.class);
        target.mFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance1_person_name_tv, "field 'mFinance1PersonNameTv'", TextView.class);
        target.mFinance1Layout = Utils.findRequiredViewAsType(source, R.id.finance1_layout, "field 'mFinance1Layout'", LinearLayout.class);
        target.mFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.finance2_person_avatar_iv, "field 'mFinance2PersonAvatarIv'", CircleAvatarView.class);
        target.mFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.finance2_person_name_tv, "field 'mFinance2PersonNameTv'", TextView.class);
        target.mFinance2Layout = Utils.findRequiredViewAsType(source, R.id.finance2_layout, "field 'mFinance2Layout'", LinearLayout.class);
        target.mFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.finance_num_tv, "field 'mFinanceNumTv'", TextView.class);
        target.mConfirmProceedsDateTv = Utils.findRequiredViewAsType(source, R.id.confirm_proceeds_date_tv, "field 'mConfirmProceedsDateTv'", TextView.class);
        target.mProceedsAccountTv = Utils.findRequiredViewAsType(source, R.id.proceeds_account_tv, "field 'mProceedsAccountTv'", TextView.class);
        target.mConfirmProceedsAmountTv = Utils.findRequiredViewAsType(source, R.id.confirm_proceeds_amount_tv, "field 'mConfirmProceedsAmountTv'", TextView.class);
        target.mFinanceRemarkTv = Utils.findRequiredViewAsType(source, R.id.finance_remark_tv, "field 'mFinanceRemarkTv'", TextView.class);
        target.mFinanceAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.finance_attachment_recycler_view, "field 'mFinanceAttachmentRecyclerView'", RecyclerView.class);
        target.mFinanceNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.finance_no_attachment_tips_tv, "field 'mFinanceNoAttachmentTipsTv'", TextView.class);
        target.mApprovalInfoLayout = Utils.findRequiredViewAsType(source, R.id.approval_info_layout, "field 'mApprovalInfoLayout'", LinearLayout.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // The field name and the id differ here: the field is mRevocationFlowRecyclerView, but the
        // id is revocation_recycler_view.
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // Click targets are looked up without a type because only setOnClickListener is needed.
        // The description names the handler method instead of a field.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // Butter Knife's debouncing wrapper ignores further clicks on any debounced view until the
        // main thread runs its posted re-enable, so a fast double tap runs the handler once. The
        // handler receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // All thirteen targets share one handler, so onViewClicked must tell them apart by the
        // view's id.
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
        // Similar-looking ids (reject_btn_layout and reject_layout here, delete_layout and
        // delete2_layout nearby) are bound independently, and the layout must contain both ids of
        // each pair.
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
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last click target. unbind detaches the targets in the same order they are
        // assigned here.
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
     * Releases everything the constructor attached; it is valid exactly once per binding.
     */
    @Override
    public void unbind() {
        FeePaymentDetailActivity target = this.target;
        // A second call finds target already null and throws, so callers must make sure they
        // unbind only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so this object stops referencing the activity and any repeated call is
        // detected.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected while the activity object
        // itself is still referenced. Activity code that reads these fields after unbind gets
        // null.
        target.mTitleTv = null;
        target.mBusinessNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mBusinessNameTv2 = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mApplyDateTv = null;
        target.mInventoryRecyclerView = null;
        target.mPaymentAmountTv = null;
        target.mPaymentAmountUpperCaseTv = null;
        target.mAccountNameTv = null;
        target.mBankNameTv = null;
        target.mBankAccountTv = null;
        target.mRemarkTv = null;
        target.mFinance1PersonAvatarIv = null;
        target.mFinance1PersonNameTv = null;
        target.mFinance1Layout = null;
        target.mFinance2PersonAvatarIv = null;
        target.mFinance2PersonNameTv = null;
        target.mFinance2Layout = null;
        target.mFinanceNumTv = null;
        target.mConfirmProceedsDateTv = null;
        target.mProceedsAccountTv = null;
        target.mConfirmProceedsAmountTv = null;
        target.mFinanceRemarkTv = null;
        target.mFinanceAttachmentRecyclerView = null;
        target.mFinanceNoAttachmentTipsTv = null;
        target.mApprovalInfoLayout = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Each anonymous listener captures the activity, so removing it from its view breaks that
        // link. The field is then nulled so this object holds no view either.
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
