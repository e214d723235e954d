/*
 * Fills the view fields of AddFeePaymentActivity from its fee-payment layout and routes taps on
 * eight controls to the activity's single onViewClicked(View) method. All lookups run against one
 * root view when the binding is constructed. Each click-source view is remembered privately so
 * unbind() can remove its listener after nulling the activity's fields. Unlike the other two
 * forms, no control here is both a field and a click source, so every clickable view is tracked
 * only for its listener.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddFeePaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by the first unbind(). A null value here makes a later
   * unbind() throw.
   */
  private AddFeePaymentActivity target;

  /**
   * Only views with a click listener are kept here, so unbind() can detach them. The fourteen
   * field views need no such tracking.
   */
  private View backIv;
  private View selectProjectLayout;
  private View selectPersonLayout;
  private View selectDateLayout;
  private View saveTv;
  private View submitTv;
  private View uploadLayout;
  private View addItemLayout;

  public AddFeePaymentActivity_ViewBinding(AddFeePaymentActivity target) {
    // Searches the activity window's decor view, so the layout must be set first, or the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if its id is absent or the view has a different widget
   * type. This includes the three EditText fields for account name, bank name and bank account.
   */
  public AddFeePaymentActivity_ViewBinding(final AddFeePaymentActivity target, View source) {
    this.target = target;

    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mTotalMoneyUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_money_upper_case_tv, "field 'mTotalMoneyUpperCaseTv'", TextView.class);
    target.mAccountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'mAccountNameEt'", EditText.class);
    target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'mBankNameEt'", EditText.class);
    target.mBankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'mBankAccountEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Every click source in this form is method-only, so the first lookup simply declares the
    // shared local that the later lookups reuse.
    View view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // Debouncing ignores a second tap made before the main thread re-enables clicks. A quick
    // double tap on save_tv therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_layout, "method 'onViewClicked'");
    addItemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The local copy and the early null assignment make a second call fail at the check with
   * IllegalStateException, rather than partway through the cleanup.
   */
  @Override
  public void unbind() {
    AddFeePaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity no longer holds the unbound views. Code that still reads
    // them after unbinding gets null.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mItemRecyclerView = null;
    target.mTotalMoneyTv = null;
    target.mTotalMoneyUpperCaseTv = null;
    target.mAccountNameEt = null;
    target.mBankNameEt = null;
    target.mBankAccountEt = null;
    target.mRemarkEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removing each listener drops the view's hold on the anonymous listener and, through it, on
    // the activity. Then the private reference is cleared.
    backIv.setOnClickListener(null);
    backIv = null;
    selectProjectLayout.setOnClickListener(null);
    selectProjectLayout = null;
    selectPersonLayout.setOnClickListener(null);
    selectPersonLayout = null;
    selectDateLayout.setOnClickListener(null);
    selectDateLayout = null;
    saveTv.setOnClickListener(null);
    saveTv = null;
    submitTv.setOnClickListener(null);
    submitTv = null;
    uploadLayout.setOnClickListener(null);
    uploadLayout = null;
    addItemLayout.setOnClickListener(null);
    addItemLayout = null;
  }
}
