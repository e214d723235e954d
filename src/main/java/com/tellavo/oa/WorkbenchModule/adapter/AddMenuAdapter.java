/*
 * Binds a mixed list of category header rows and menu rows, picking the layout from each item's
 * type. Both kinds show the type name; menu rows also get an icon and an add button whose label
 * and colour follow isAdd.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.AddMenuBean;

import java.util.List;

/**
 * 添加常用菜单
 */
public class AddMenuAdapter extends BaseMultiItemQuickAdapter<AddMenuBean, BaseViewHolder> {

    public AddMenuAdapter(List<AddMenuBean> data) {
        super(data);
        addItemType(AddMenuBean.TYPE_CATEGORY, R.layout.adapter_add_menu_category);
        addItemType(AddMenuBean.TYPE_MENU, R.layout.adapter_add_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddMenuBean item) {
        helper.setText(R.id.type_name_tv, item.getTypeName());
        if (item.getItemType() == AddMenuBean.TYPE_MENU) {
            helper.setImageResource(R.id.type_iv, item.getTypeResId());
            helper.setTextColor(R.id.add_tv, item.isAdd() ? 0xFFCCCED9 : 0xFF303033);
            helper.setText(R.id.add_tv, item.isAdd() ? "已添加" : "添加");
            // Taps on add_tv reach the adapter's item-child click callback, and only menu rows
            // register it.
            helper.addOnClickListener(R.id.add_tv);
        } else {
            // Only the category row at layout position 0 hides empty_view; every later category
            // row shows it.
            helper.setVisible(R.id.empty_view, helper.getLayoutPosition() != 0);
        }
    }
}
