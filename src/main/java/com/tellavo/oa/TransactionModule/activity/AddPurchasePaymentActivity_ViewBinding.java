/*
 * Connects an AddPurchasePaymentActivity to its layout through ButterKnife's Utils helpers. The
 * constructor fills the activity's view fields by resource id and gives each clickable view a
 * debounced listener that calls onViewClicked(View). The clickable views are kept here so
 * unbind(), called once, can remove those listeners and null the activity's fields.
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

public class AddPurchasePaymentActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind(), which is how a repeated unbind() is detected.
   */
  private AddPurchasePaymentActivity target;

  /**
   * Views that receive click listeners, stored only for unbind(); the load-more view is also cast
   * into target.mLoadMoreTv.
   */
  private View loadMoreTvView;

  private View backIvView;

  private View selectProjectLayoutView;

  private View selectPersonLayoutView;

  private View selectDateLayoutView;

  private View saveTvView;

  private View submitTvView;

  private View uploadLayoutView;

  private View selectPurchaseOrderLayoutView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set or the required lookups throw.
   */
  public AddPurchasePaymentActivity_ViewBinding(AddPurchasePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view is the wrong class, with the
   * quoted text naming the field or method.
   */
  public AddPurchasePaymentActivity_ViewBinding(final AddPurchasePaymentActivity target,
      View source) {
    this.target = target;

    View view;
    // Field-only bindings with no listener; the avatar id must be a CircleAvatarView in the layout
    // for the typed lookup to succeed.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mPurchaseOrderTv = Utils.findRequiredViewAsType(source, R.id.purchase_order_tv, "field 'mPurchaseOrderTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    // Load-more is found once, cast into the activity field, and the same view is kept for
    // listener removal in unbind().
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // All listeners in this binder call the one onViewClicked, so the activity must branch on the
    // clicked view's id; rapid repeat clicks are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    // Amount, supplier and bank views are bound as plain TextViews or EditTexts; the binder
    // assigns no content to them.
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mAccountPaidTv = Utils.findRequiredViewAsType(source, R.id.account_paid_tv, "field 'mAccountPaidTv'", TextView.class);
    target.mRetiredBillTv = Utils.findRequiredViewAsType(source, R.id.retired_bill_tv, "field 'mRetiredBillTv'", TextView.class);
    target.mPaymentAmountEt = Utils.findRequiredViewAsType(source, R.id.payment_amount_et, "field 'mPaymentAmountEt'", EditText.class);
    target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
    target.mBankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'mBankNameTv'", TextView.class);
    target.mBankAccountTv = Utils.findRequiredViewAsType(source, R.id.bank_account_tv, "field 'mBankAccountTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Click-only sources from here on: the view is stored for unbind() but never given to the
    // activity as a field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The purchase-order selector is wired last; its position has no effect, since every listener
    // forwards to the same method.
    view = Utils.findRequiredView(source, R.id.select_purchase_order_layout, "method 'onViewClicked'");
    selectPurchaseOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field first, so the binder is marked released
    // before the nulling below.
    AddPurchasePaymentActivity target = this.target;
    // Calling unbind() twice throws here rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, activity code that touches them after unbinding gets a
    // NullPointerException.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mPurchaseOrderTv = null;
    target.mDateTv = null;
    target.mItemRecyclerView = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mTotalMoneyTv = null;
    target.mAccountPaidTv = null;
    target.mRetiredBillTv = null;
    target.mPaymentAmountEt = null;
    target.mSupplierNameTv = null;
    target.mBankNameTv = null;
    target.mBankAccountTv = null;
    target.mRemarkEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removing each listener drops the anonymous object that captured the activity, so these views
    // no longer keep it reachable.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    selectPurchaseOrderLayoutView.setOnClickListener(null);
    selectPurchaseOrderLayoutView = null;
  }
}
