/*
 * Binds a FinancialApprovalActivity to its layout: the constructor looks up each required view by
 * id, casts it and stores it in the activity's fields. It then attaches a debounced click listener
 * to five views, and each listener calls the activity's single onViewClicked handler. The five
 * clickable views are also kept in fields of this object so that unbind can later detach their
 * listeners. unbind clears the activity's view fields and those listeners. It can succeed only
 * once per binding, because it nulls target and throws if target is already null.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class FinancialApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks this binding as cleared.
   */
  private FinancialApprovalActivity target;

  /**
   * Each of these five fields keeps one clickable view (back, submit, date picker, account picker,
   * upload, in constructor order) so that unbind can remove its listener.
   */
  private View view2131230910;

  private View view2131232250;

  private View view2131232085;

  private View view2131232065;

  private View view2131232425;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's window tree.
   */
  public FinancialApprovalActivity_ViewBinding(FinancialApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinancialApprovalActivity_ViewBinding(final FinancialApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view is not of the given class, so a layout without any of these ids stops binding here.
    target.mDateTipsTv = Utils.findRequiredViewAsType(source, R.id.date_tips_tv, "field 'mDateTipsTv'", TextView.class);
    target.mAccountTipsTv = Utils.findRequiredViewAsType(source, R.id.account_tips_tv, "field 'mAccountTipsTv'", TextView.class);
    target.mMoneyTipsTv = Utils.findRequiredViewAsType(source, R.id.money_tips_tv, "field 'mMoneyTipsTv'", TextView.class);
    target.mApprovalFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_avatar_iv, "field 'mApprovalFinance1PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_name_tv, "field 'mApprovalFinance1PersonNameTv'", TextView.class);
    target.mApprovalFinance1Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance1_layout, "field 'mApprovalFinance1Layout'", LinearLayout.class);
    target.mApprovalFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_avatar_iv, "field 'mApprovalFinance2PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_name_tv, "field 'mApprovalFinance2PersonNameTv'", TextView.class);
    target.mApprovalFinance2Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance2_layout, "field 'mApprovalFinance2Layout'", LinearLayout.class);
    target.mApprovalFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.approval_finance_num_tv, "field 'mApprovalFinanceNumTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mApprovalOpinionEt = Utils.findRequiredViewAsType(source, R.id.approval_opinion_et, "field 'mApprovalOpinionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    // The quoted text names the handler in the error raised when this view is missing. The same
    // local variable is reused for each of the five clickable views.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a rapid
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    view2131232085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_layout, "method 'onViewClicked'");
    view2131232065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131232425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FinancialApprovalActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before any field is cleared, so the binding counts as cleared even if a
    // later line throws.
    this.target = null;

    // Dropping these references lets the views be released while the activity object still exists.
    target.mDateTipsTv = null;
    target.mAccountTipsTv = null;
    target.mMoneyTipsTv = null;
    target.mApprovalFinance1PersonAvatarIv = null;
    target.mApprovalFinance1PersonNameTv = null;
    target.mApprovalFinance1Layout = null;
    target.mApprovalFinance2PersonAvatarIv = null;
    target.mApprovalFinance2PersonNameTv = null;
    target.mApprovalFinance2Layout = null;
    target.mApprovalFinanceNumTv = null;
    target.mDateTv = null;
    target.mAccountTv = null;
    target.mAmountEt = null;
    target.mRemarkEt = null;
    target.mApprovalOpinionEt = null;
    target.mAttachmentRecyclerView = null;

    // Listeners are removed through these stored fields, which are this object's only references
    // to the clicked views.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131232085.setOnClickListener(null);
    view2131232085 = null;
    view2131232065.setOnClickListener(null);
    view2131232065 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
  }
}
