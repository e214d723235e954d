/*
 * Wires FinancialApprovalReturnActivity to its layout. Seven views are looked up by id into the
 * activity's fields. Four clickable views (back_iv, submit_tv, select_date_layout,
 * select_account_layout) get debounced listeners that all forward to onViewClicked(View), which
 * branches on the id. Each clickable view is kept in a private field so unbind can detach its
 * listener, and unbind may run only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class FinancialApprovalReturnActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private FinancialApprovalReturnActivity target;

  /**
   * back_iv, kept for unbind.
   */
  private View view2131230846;

  /**
   * select_date_layout, kept for unbind.
   */
  private View view2131231639;

  /**
   * submit_tv, kept for unbind.
   */
  private View view2131231750;

  /**
   * select_account_layout, kept for unbind.
   */
  private View view2131231626;

  /**
   * Uses the decor view as root, so the content view must already contain every bound id or a
   * lookup throws IllegalStateException.
   */
  public FinancialApprovalReturnActivity_ViewBinding(FinancialApprovalReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners capture it.
   */
  public FinancialApprovalReturnActivity_ViewBinding(
      final FinancialApprovalReturnActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws with the field named in the message.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'mAccountTv'", TextView.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.amount_et, "field 'mAmountEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mApprovalOpinionEt = Utils.findRequiredViewAsType(source, R.id.approval_opinion_et, "field 'mApprovalOpinionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230846 = view;
    // Clicks handled before the shared debounce flag is re-enabled on the main thread reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131231750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    view2131231639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_layout, "method 'onViewClicked'");
    view2131231626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so a repeat call fails at the null check.
   */
  @Override
  public void unbind() {
    FinancialApprovalReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mAccountTv = null;
    target.mAmountEt = null;
    target.mRemarkEt = null;
    target.mApprovalOpinionEt = null;

    // Listeners are removed because each captures the activity; otherwise these views would keep
    // it reachable.
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131231750.setOnClickListener(null);
    view2131231750 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    view2131231626.setOnClickListener(null);
    view2131231626 = null;
  }
}
