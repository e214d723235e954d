/*
 * Shows one cost record as a project name and twenty-one money amounts, each in its own text view.
 * initData reads the record from the launching intent under "bean" and passes every amount through
 * formatMoney. formatMoney divides values whose magnitude is ten thousand or more by 10000 and
 * adds a "w" suffix. It draws the digits before the decimal point larger than the decimals and
 * suffix. The back button only finishes the activity.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CostOverviewListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;

public class CostOverviewDetailActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.total_contract_cost_tv)
    TextView mTotalContractCostTv;
    @BindView(R.id.the_cost_of_material_tv)
    TextView mTheCostOfMaterialTv;
    @BindView(R.id.construction_cost_tv)
    TextView mConstructionCostTv;
    @BindView(R.id.total_bid_cost_tv)
    TextView mTotalBidCostTv;
    @BindView(R.id.material_cost_tv)
    TextView mMaterialCostTv;
    @BindView(R.id.construction_profit_tv)
    TextView mConstructionProfitTv;
    @BindView(R.id.total_project_budget_tv)
    TextView mTotalProjectBudgetTv;
    @BindView(R.id.budget_has_been_used_tv)
    TextView mBudgetHasBeenUsedTv;
    @BindView(R.id.budget_available_tv)
    TextView mBudgetAvailableTv;
    @BindView(R.id.total_material_budget_tv)
    TextView mTotalMaterialBudgetTv;
    @BindView(R.id.material_budget_has_been_used_tv)
    TextView mMaterialBudgetHasBeenUsedTv;
    @BindView(R.id.material_budget_available_tv)
    TextView mMaterialBudgetAvailableTv;
    @BindView(R.id.total_auxiliary_budget_tv)
    TextView mTotalAuxiliaryBudgetTv;
    @BindView(R.id.auxiliary_budget_has_been_used_tv)
    TextView mAuxiliaryBudgetHasBeenUsedTv;
    @BindView(R.id.auxiliary_budget_available_tv)
    TextView mAuxiliaryBudgetAvailableTv;
    @BindView(R.id.total_labour_cost_tv)
    TextView mTotalLabourCostTv;
    @BindView(R.id.labour_budget_has_been_used_tv)
    TextView mLabourBudgetHasBeenUsedTv;
    @BindView(R.id.labour_budget_available_tv)
    TextView mLabourBudgetAvailableTv;
    @BindView(R.id.total_expenses_cost_tv)
    TextView mTotalExpensesCostTv;
    @BindView(R.id.expenses_budget_has_been_used_tv)
    TextView mExpensesBudgetHasBeenUsedTv;
    @BindView(R.id.expenses_budget_available_tv)
    TextView mExpensesBudgetAvailableTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cost_overview_detail;
    }

    @Override
    protected void initData() {
        // The caller must put a CostOverviewListBean.DataBean.RecordsBean under the "bean" extra,
        // because the cast and every getter call below use it directly.
        CostOverviewListBean.DataBean.RecordsBean recordsBean = (CostOverviewListBean.DataBean.RecordsBean) getIntent().getSerializableExtra("bean");
        mNameTv.setText(recordsBean.getProjectName());
        // Every amount uses 18 for the integer digits and 12 for the decimals and suffix, both in
        // sp; formatMoney converts them to pixels.
        mTotalContractCostTv.setText(formatMoney(recordsBean.getTotalContractCost(), 18, 12));
        mTheCostOfMaterialTv.setText(formatMoney(recordsBean.getTotalContractMaterialsCost(), 18, 12));
        mConstructionCostTv.setText(formatMoney(recordsBean.getTotalContractConstructionCost(), 18, 12));
        mTotalBidCostTv.setText(formatMoney(recordsBean.getTotalBidCost(), 18, 12));
        mMaterialCostTv.setText(formatMoney(recordsBean.getTotalBidMaterialsCost(), 18, 12));
        mConstructionProfitTv.setText(formatMoney(recordsBean.getTotalBidConstructionCost(), 18, 12));
        mTotalProjectBudgetTv.setText(formatMoney(recordsBean.getTotalProjectBudget(), 18, 12));
        mBudgetHasBeenUsedTv.setText(formatMoney(recordsBean.getBudgetUsedCost(), 18, 12));
        mBudgetAvailableTv.setText(formatMoney(recordsBean.getBudgetAvailableCost(), 18, 12));
        mTotalMaterialBudgetTv.setText(formatMoney(recordsBean.getTotalMaterialsBudgetCost(), 18, 12));
        mMaterialBudgetHasBeenUsedTv.setText(formatMoney(recordsBean.getMaterialsUsedCost(), 18, 12));
        mMaterialBudgetAvailableTv.setText(formatMoney(recordsBean.getMaterialsAvailableCost(), 18, 12));
        mTotalAuxiliaryBudgetTv.setText(formatMoney(recordsBean.getTotalAuxiliaryBudgetCost(), 18, 12));
        mAuxiliaryBudgetHasBeenUsedTv.setText(formatMoney(recordsBean.getAuxiliaryUsedCost(), 18, 12));
        mAuxiliaryBudgetAvailableTv.setText(formatMoney(recordsBean.getAuxiliaryAvailableCost(), 18, 12));
        mTotalLabourCostTv.setText(formatMoney(recordsBean.getTotalLaborBudget(), 18, 12));
        mLabourBudgetHasBeenUsedTv.setText(formatMoney(recordsBean.getLaborUsedCost(), 18, 12));
        mLabourBudgetAvailableTv.setText(formatMoney(recordsBean.getLaborAvailableCost(), 18, 12));
        mTotalExpensesCostTv.setText(formatMoney(recordsBean.getTotalFeeBudgetCost(), 18, 12));
        mExpensesBudgetHasBeenUsedTv.setText(formatMoney(recordsBean.getFeeUsedCost(), 18, 12));
        mExpensesBudgetAvailableTv.setText(formatMoney(recordsBean.getFeeAvailableCost(), 18, 12));
    }

    /**
     * Compares the absolute value with 10000, so large negative amounts also switch to the divided
     * "w" form. It formats to two decimals, then splits the text at unitStart so the two sizes
     * cover the integer part and the ".dd" or ".ddw" tail.
     */
    public static SpannableString formatMoney(double money, int numberTextSize, int unitTextSize) {
        boolean mMillionModel = Math.abs(money) >= 10000;
        if (mMillionModel) {
            // 如果超过指定的金额值，以万为单位显示
            money = NumberUtils.divide(money, 10000).doubleValue();
        }
        // "0.00" always prints at least one integer digit and exactly two decimals, which the
        // fixed 3- or 4-character tail below relies on; DecimalFormat rounds half-even by default.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String text = decimalFormat.format(money) + (mMillionModel ? "w" : "");
        SpannableString spannableString = new SpannableString(text);
        // Worked example: 123400 is at least 10000, so it becomes 12.34 and the text is "12.34w",
        // length 6, unitStart 2: "12" gets 18sp and ".34w" gets 12sp. 9999.5 stays as "9999.50",
        // length 7, unitStart 4: "9999" large and ".50" small.
        int unitStart = text.length() - (mMillionModel ? 4 : 3);

        // AbsoluteSizeSpan takes pixels, hence the sp2px conversion; the int cast drops any
        // fractional pixel.
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) DisplayUtil.sp2px(numberTextSize)),
                0, unitStart,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(
                new AbsoluteSizeSpan((int) DisplayUtil.sp2px(unitTextSize)),
                unitStart, text.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Bound to back_iv through the binding class; it closes the screen without setting a result.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
