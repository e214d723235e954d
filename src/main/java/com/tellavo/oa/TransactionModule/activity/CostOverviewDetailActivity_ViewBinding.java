/*
 * Connects CostOverviewDetailActivity's fields and back button to its layout. The constructors
 * look up twenty-two text view ids in a source view and assign each to the matching activity
 * field. They then attach a debouncing click listener on back_iv that calls onViewClicked. unbind
 * reverses this once by nulling every field and detaching the listener. The only state is target
 * and backIv; both are null after unbind, and a second unbind throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class CostOverviewDetailActivity_ViewBinding implements Unbinder {
  private CostOverviewDetailActivity target;

  /**
   * Held only so unbind can remove the click listener it installs.
   */
  private View backIv;

  /**
   * Searches from the window's decor view, so every id must already exist in the activity's
   * inflated content when this runs.
   */
  public CostOverviewDetailActivity_ViewBinding(CostOverviewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CostOverviewDetailActivity_ViewBinding(final CostOverviewDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is missing or the view is not a TextView; the quoted
    // field name is used for its error message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.total_contract_cost_tv, "field 'mTotalContractCostTv'", TextView.class);
    target.mTheCostOfMaterialTv = Utils.findRequiredViewAsType(source, R.id.the_cost_of_material_tv, "field 'mTheCostOfMaterialTv'", TextView.class);
    target.mConstructionCostTv = Utils.findRequiredViewAsType(source, R.id.construction_cost_tv, "field 'mConstructionCostTv'", TextView.class);
    target.mTotalBidCostTv = Utils.findRequiredViewAsType(source, R.id.total_bid_cost_tv, "field 'mTotalBidCostTv'", TextView.class);
    target.mMaterialCostTv = Utils.findRequiredViewAsType(source, R.id.material_cost_tv, "field 'mMaterialCostTv'", TextView.class);
    target.mConstructionProfitTv = Utils.findRequiredViewAsType(source, R.id.construction_profit_tv, "field 'mConstructionProfitTv'", TextView.class);
    target.mTotalProjectBudgetTv = Utils.findRequiredViewAsType(source, R.id.total_project_budget_tv, "field 'mTotalProjectBudgetTv'", TextView.class);
    target.mBudgetHasBeenUsedTv = Utils.findRequiredViewAsType(source, R.id.budget_has_been_used_tv, "field 'mBudgetHasBeenUsedTv'", TextView.class);
    target.mBudgetAvailableTv = Utils.findRequiredViewAsType(source, R.id.budget_available_tv, "field 'mBudgetAvailableTv'", TextView.class);
    target.mTotalMaterialBudgetTv = Utils.findRequiredViewAsType(source, R.id.total_material_budget_tv, "field 'mTotalMaterialBudgetTv'", TextView.class);
    target.mMaterialBudgetHasBeenUsedTv = Utils.findRequiredViewAsType(source, R.id.material_budget_has_been_used_tv, "field 'mMaterialBudgetHasBeenUsedTv'", TextView.class);
    target.mMaterialBudgetAvailableTv = Utils.findRequiredViewAsType(source, R.id.material_budget_available_tv, "field 'mMaterialBudgetAvailableTv'", TextView.class);
    target.mTotalAuxiliaryBudgetTv = Utils.findRequiredViewAsType(source, R.id.total_auxiliary_budget_tv, "field 'mTotalAuxiliaryBudgetTv'", TextView.class);
    target.mAuxiliaryBudgetHasBeenUsedTv = Utils.findRequiredViewAsType(source, R.id.auxiliary_budget_has_been_used_tv, "field 'mAuxiliaryBudgetHasBeenUsedTv'", TextView.class);
    target.mAuxiliaryBudgetAvailableTv = Utils.findRequiredViewAsType(source, R.id.auxiliary_budget_available_tv, "field 'mAuxiliaryBudgetAvailableTv'", TextView.class);
    target.mTotalLabourCostTv = Utils.findRequiredViewAsType(source, R.id.total_labour_cost_tv, "field 'mTotalLabourCostTv'", TextView.class);
    target.mLabourBudgetHasBeenUsedTv = Utils.findRequiredViewAsType(source, R.id.labour_budget_has_been_used_tv, "field 'mLabourBudgetHasBeenUsedTv'", TextView.class);
    target.mLabourBudgetAvailableTv = Utils.findRequiredViewAsType(source, R.id.labour_budget_available_tv, "field 'mLabourBudgetAvailableTv'", TextView.class);
    target.mTotalExpensesCostTv = Utils.findRequiredViewAsType(source, R.id.total_expenses_cost_tv, "field 'mTotalExpensesCostTv'", TextView.class);
    target.mExpensesBudgetHasBeenUsedTv = Utils.findRequiredViewAsType(source, R.id.expenses_budget_has_been_used_tv, "field 'mExpensesBudgetHasBeenUsedTv'", TextView.class);
    target.mExpensesBudgetAvailableTv = Utils.findRequiredViewAsType(source, R.id.expenses_budget_available_tv, "field 'mExpensesBudgetAvailableTv'", TextView.class);
    // back_iv needs only a plain View, because it is used for its click listener and not stored in
    // an activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field first, so a second unbind hits the null check
    // and throws IllegalStateException instead of touching views again.
    CostOverviewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not held after unbind.
    target.mNameTv = null;
    target.mTotalContractCostTv = null;
    target.mTheCostOfMaterialTv = null;
    target.mConstructionCostTv = null;
    target.mTotalBidCostTv = null;
    target.mMaterialCostTv = null;
    target.mConstructionProfitTv = null;
    target.mTotalProjectBudgetTv = null;
    target.mBudgetHasBeenUsedTv = null;
    target.mBudgetAvailableTv = null;
    target.mTotalMaterialBudgetTv = null;
    target.mMaterialBudgetHasBeenUsedTv = null;
    target.mMaterialBudgetAvailableTv = null;
    target.mTotalAuxiliaryBudgetTv = null;
    target.mAuxiliaryBudgetHasBeenUsedTv = null;
    target.mAuxiliaryBudgetAvailableTv = null;
    target.mTotalLabourCostTv = null;
    target.mLabourBudgetHasBeenUsedTv = null;
    target.mLabourBudgetAvailableTv = null;
    target.mTotalExpensesCostTv = null;
    target.mExpensesBudgetHasBeenUsedTv = null;
    target.mExpensesBudgetAvailableTv = null;

    // The anonymous listener captured target, so removing it stops back_iv from referencing the
    // activity.
    backIv.setOnClickListener(null);
    backIv = null;
  }
}
