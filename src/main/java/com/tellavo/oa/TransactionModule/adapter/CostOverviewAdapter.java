/*
 * Lists projects with their name and two money totals, contract cost and project budget. Each
 * total is passed through formatMoney, which shortens large amounts and draws the decimal part in
 * a smaller font. Taps on a row's content layout go to the child-click listener.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.CostOverviewListBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.List;

public class CostOverviewAdapter extends BaseQuickAdapter<CostOverviewListBean.DataBean.RecordsBean, BaseViewHolder> {
    public CostOverviewAdapter(List<CostOverviewListBean.DataBean.RecordsBean> data) {
        super(R.layout.adapter_cost_overview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CostOverviewListBean.DataBean.RecordsBean item) {
        helper.setText(R.id.name_tv, item.getProjectName());
        // Whole part at 18sp and the decimal part at 12sp.
        helper.setText(R.id.total_construction_cost_tv, formatMoney(item.getTotalContractCost(), 18, 12));
        helper.setText(R.id.general_budget_tv, formatMoney(item.getTotalProjectBudget(), 18, 12));
        helper.addOnClickListener(R.id.content_layout);
    }

    /**
     * Amounts whose absolute value is at least 10000 are divided by 10000 and get a "w" suffix,
     * then formatted to two decimals. For example, 123456 becomes "12.35w", with end = 6 - 4 = 2,
     * so "12" takes textSize and ".35w" takes textSize2. 950.5 becomes "950.50", with end = 6 - 3
     * = 3, so "950" is large and ".50" small.
     */
    public SpannableString formatMoney(double money, int textSize, int textSize2) {
        boolean inTenThousands;
        // The threshold uses the absolute value so negative amounts scale the same way, e.g.
        // -25000 gives "-2.50w".
        if (Math.abs(money) >= 10000) {
            inTenThousands = true;
        } else {
            inTenThousands = false;
        }
        if (inTenThousands){
            money = NumberUtils.divide(money, 10000).doubleValue();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String string = decimalFormat.format(money) + (inTenThousands ? "w" : "");
        SpannableString spannableString = new SpannableString(string);
        // the decimal part (and the "w" suffix) gets the smaller text size
        int end = string.length() - (inTenThousands ? 4 : 3);
        // Sizes are given in scaled pixels and converted to pixels for AbsoluteSizeSpan.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)DisplayUtil.sp2px(textSize));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan((int)DisplayUtil.sp2px(textSize2));
        spannableString.setSpan(absoluteSizeSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan2, end, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
