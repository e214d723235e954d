/*
 * Binds a PurchasePaymentDetailActivity to its layout. The constructor finds 47 views by resource
 * id and stores each in a field of the activity. It also attaches debounced click listeners to 14
 * views, and all of them call the activity's single onViewClicked method. The binding keeps its
 * own references to those 14 clickable views so unbind can detach their listeners later.
 * Construction must happen after the activity's content view exists, and unbind may run only once;
 * it clears every field it set and then every listener it attached.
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

public class PurchasePaymentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set by the constructor and cleared first in unbind. A null value
   * means the bindings are already gone, so a second unbind call fails.
   */
  private PurchasePaymentDetailActivity target;

  /**
   * Each View field from here down holds one clickable view whose listener this class attached.
   * Views bound only to activity fields are not kept here, because unbind clears them through the
   * activity instead.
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

  /**
   * Binds against the window's decor view, so the whole window hierarchy is searched. The content
   * view must already be set or every required lookup fails.
   */
  public PurchasePaymentDetailActivity_ViewBinding(PurchasePaymentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, so passing a different root fills the same activity
   * fields from another view tree.
   */
  public PurchasePaymentDetailActivity_ViewBinding(final PurchasePaymentDetailActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for views that get a click listener. Each view is copied into its
    // own field before the next lookup overwrites this variable.
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the stated class. A layout change that drops or
    // retypes a view therefore fails here at bind time, not later.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    // The avatar views are cast to CircleAvatarView, so the layout must declare that type at these
    // ids; any other view class there fails the cast.
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mPurchaseOrderTv = Utils.findRequiredViewAsType(source, R.id.purchase_order_tv, "field 'mPurchaseOrderTv'", TextView.class);
    // mBusinessNameTv2 is bound to its own id, business_name_tv2, which differs from the id bound
    // to mBusinessNameTv, so the two fields point at different views.
    target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplyDateTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'mApplyDateTv'", TextView.class);
    target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
    // load_more_tv is both a field and a click target. It is found once with findRequiredView and
    // then cast separately, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores further clicks arriving in
    // quick succession before calling doClick. The anonymous class captures target, so the
    // listener keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mNoInventoryTipsTv = Utils.findRequiredViewAsType(source, R.id.no_inventory_tips_tv, "field 'mNoInventoryTipsTv'", TextView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mAccountPaidTv = Utils.findRequiredViewAsType(source, R.id.account_paid_tv, "field 'mAccountPaidTv'", TextView.class);
    target.mRetiredBillTv = Utils.findRequiredViewAsType(source, R.id.retired_bill_tv, "field 'mRetiredBillTv'", TextView.class);
    target.mPaymentAmountTv = Utils.findRequiredViewAsType(source, R.id.payment_amount_tv, "field 'mPaymentAmountTv'", TextView.class);
    target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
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
    // RecyclerViews are only found and stored here. This class sets no adapter or layout manager
    // on them, so the activity must supply those before they show items.
    target.mFinanceAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.finance_attachment_recycler_view, "field 'mFinanceAttachmentRecyclerView'", RecyclerView.class);
    target.mFinanceNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.finance_no_attachment_tips_tv, "field 'mFinanceNoAttachmentTipsTv'", TextView.class);
    target.mApprovalInfoLayout = Utils.findRequiredViewAsType(source, R.id.approval_info_layout, "field 'mApprovalInfoLayout'", LinearLayout.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // The field mRevocationFlowRecyclerView is bound to the id revocation_recycler_view, so
    // renaming either one needs the other kept in step.
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // From here on each view is bound only for clicks. No activity field receives it, so apart
    // from the view tree, its only reference is the private field kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every click target routes to the same onViewClicked(View). The view passed in, and its id,
    // is all the activity has to tell revocation, urge, delete and the other actions apart.
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    tryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // reject_btn_layout and reject_layout are separate ids with separate listeners, as are
    // approval_btn_layout and pass_layout, and delete_layout and delete2_layout. Each one must
    // exist in the layout or binding throws.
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
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the 14 click bindings. Adding another needs a matching View field here
    // and a matching detach in unbind, or its listener outlives the binding.
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity's references to its views and detaches every listener this class set, so
   * those views no longer point back at the activity through their listeners.
   */
  @Override
  public void unbind() {
    PurchasePaymentDetailActivity target = this.target;
    // A second call finds target already null and throws. Because this.target is nulled before the
    // clears, a failure later in this method still leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 47 fields the constructor set, one for one. A field bound in the constructor but
    // not cleared here would keep its view after unbind.
    target.mTitleTv = null;
    target.mBusinessNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mPurchaseOrderTv = null;
    target.mBusinessNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplyDateTv = null;
    target.mInventoryRecyclerView = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mNoInventoryTipsTv = null;
    target.mTotalMoneyTv = null;
    target.mAccountPaidTv = null;
    target.mRetiredBillTv = null;
    target.mPaymentAmountTv = null;
    target.mSupplierNameTv = null;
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

    // Listener removal uses the stored views rather than the target's fields, because 13 of these
    // 14 views were never stored on the activity; load_more_tv is the only one that was.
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
    // After this the binding holds no views and no target, so it cannot be reused.
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
  }
}
