/*
 * Binds project records to adapter_project_data rows with the project name and two money amounts.
 * Each amount goes through NumberUtils.getFormatW2 with the arguments 18 and 12.
 */
package com.tellavo.oa.MessageModule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.MessageModule.model.ProjectDateListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.List;

public class ProjectDataListAdapter extends BaseQuickAdapter<ProjectDateListBean.DataBean, BaseViewHolder> {

    public ProjectDataListAdapter(List<ProjectDateListBean.DataBean> data) {
        super(R.layout.adapter_project_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectDateListBean.DataBean item) {
        helper.setText(R.id.name_tv, item.getProjectName());
        // Remaining balance and contract amount use the same conversion and the same formatting
        // arguments, so both columns display alike.
        helper.setText(R.id.remaining_balance_tv, NumberUtils.getFormatW2(Double.valueOf(item.getRemainingAmount()), 18, 12));
        helper.setText(R.id.contract_amount_tv, NumberUtils.getFormatW2(Double.valueOf(item.getContractAmount()), 18, 12));
    }
}
