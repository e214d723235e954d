/*
 * Mixes two row types, TYPE_INITIAL and TYPE_CITY, each with its own layout. Both are bound the
 * same way, writing the item's display name into name_tv, so each layout must contain that view.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.InitialCityBean;

import java.util.List;

public class InitialCityAdapter extends BaseMultiItemQuickAdapter<InitialCityBean, BaseViewHolder> {
    public InitialCityAdapter(List<InitialCityBean> data) {
        super(data);
        addItemType(InitialCityBean.TYPE_INITIAL, R.layout.adapter_group_initial);
        addItemType(InitialCityBean.TYPE_CITY, R.layout.adapter_initial_city);
    }

    @Override
    protected void convert(BaseViewHolder holder, InitialCityBean item) {
        holder.setText(R.id.name_tv, item.getShowName());
    }
}
