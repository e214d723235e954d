/*
 * Binds a FinancialApprovalInvoiceActivity to its layout. The constructor looks up fifteen views
 * in a root view and stores them in the activity's fields. It then gives four more views debounced
 * click listeners, each of which forwards to the activity's onViewClicked. Those four views are
 * kept in fields so that unbind can detach their listeners later. unbind nulls every stored
 * reference and works once per binding; a second call throws.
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

public class FinancialApprovalInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that null to refuse a second call.
   */
  private FinancialApprovalInvoiceActivity target;

  /**
   * Holds the view found under R.id.back_iv so unbind can remove its click listener; the three
   * fields below do the same for upload_layout, select_date_layout and submit_tv.
   */
  private View view2131230910;

  private View view2131232425;

  private View view2131232085;

  private View view2131232250;

  public FinancialApprovalInvoiceActivity_ViewBinding(
      FinancialApprovalInvoiceActivity target) {
    // Uses the activity window's decor view as the lookup root, so any view in the activity's
    // window hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FinancialApprovalInvoiceActivity_ViewBinding(
      final FinancialApprovalInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted field name in the error message.
    target.mDateTipsTv = Utils.findRequiredViewAsType(source, R.id.date_tips_tv, "field 'mDateTipsTv'", TextView.class);
    target.mMoneyTipsTv = Utils.findRequiredViewAsType(source, R.id.money_tips_tv, "field 'mMoneyTipsTv'", TextView.class);
    target.mApprovalFinance1PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_avatar_iv, "field 'mApprovalFinance1PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance1PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance1_person_name_tv, "field 'mApprovalFinance1PersonNameTv'", TextView.class);
    target.mApprovalFinance1Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance1_layout, "field 'mApprovalFinance1Layout'", LinearLayout.class);
    target.mApprovalFinance2PersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_avatar_iv, "field 'mApprovalFinance2PersonAvatarIv'", CircleAvatarView.class);
    target.mApprovalFinance2PersonNameTv = Utils.findRequiredViewAsType(source, R.id.approval_finance2_person_name_tv, "field 'mApprovalFinance2PersonNameTv'", TextView.class);
    target.mApprovalFinance2Layout = Utils.findRequiredViewAsType(source, R.id.approval_finance2_layout, "field 'mApprovalFinance2Layout'", LinearLayout.class);
    target.mApprovalFinanceNumTv = Utils.findRequiredViewAsType(source, R.id.approval_finance_num_tv, "field 'mApprovalFinanceNumTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mApprovalOpinionEt = Utils.findRequiredViewAsType(source, R.id.approval_opinion_et, "field 'mApprovalOpinionEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    // The quoted text names the target method for the error raised if back_iv is absent; the local
    // view variable is reused for each of the four click targets.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous click is still being
    // handled, so a double tap calls onViewClicked once.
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
    FinancialApprovalInvoiceActivity target = this.target;
    // Reading target into a local first lets the field be cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.mDateTipsTv = null;
    target.mMoneyTipsTv = null;
    target.mApprovalFinance1PersonAvatarIv = null;
    target.mApprovalFinance1PersonNameTv = null;
    target.mApprovalFinance1Layout = null;
    target.mApprovalFinance2PersonAvatarIv = null;
    target.mApprovalFinance2PersonNameTv = null;
    target.mApprovalFinance2Layout = null;
    target.mApprovalFinanceNumTv = null;
    target.mDateTv = null;
    target.mAmountEt = null;
    target.mAmountUpperCaseTv = null;
    target.mRemarkEt = null;
    target.mApprovalOpinionEt = null;
    target.mAttachmentRecyclerView = null;

    // The anonymous listeners capture target, so each one is detached before its view reference is
    // dropped.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    view2131232085.setOnClickListener(null);
    view2131232085 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
  }
}
