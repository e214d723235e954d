/*
 * Shows menu categories that expand into a four-column grid of modules. An expanded category gets
 * a new ModuleAdapter built from getAvailableKeyMenuList; a collapsed one hides its grid. Item
 * clicks in every inner grid go to the listener given to the constructor. Taps on the category
 * header are reported as child clicks, so the caller can flip the expand flag and rebind.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.HomeModule.model.MyMenuListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter extends BaseQuickAdapter<MyMenuListBean.DataBean, BaseViewHolder> {
    /**
     * Shared by every inner grid adapter this adapter creates.
     */
    OnItemClickListener mItemClickListener;

    public HomeMenuAdapter(List<MyMenuListBean.DataBean> data, OnItemClickListener itemClickListener) {
        super(R.layout.adapter_home_menu, data);
        mItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMenuListBean.DataBean item) {
        holder.setText(R.id.type_name_tv, item.getName());

        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        if (item.isExpand()) {
            ModuleAdapter adapter = new ModuleAdapter(getAvailableKeyMenuList(item.getChildren()));
            adapter.setOnItemClickListener(mItemClickListener);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        holder.addOnClickListener(R.id.category_layout);
    }

    /**
     * Builds a new list on each call and keeps the order of the children.
     */
    public List<KeyMenuBean> getAvailableKeyMenuList(List<MyMenuListBean.DataBean.ChildrenBean> childList) {
        List<KeyMenuBean> availableList = new ArrayList();
        for (MyMenuListBean.DataBean.ChildrenBean bean : childList) {
            int resId = Tools.getModuleRes(bean.getName());
            // Children whose name resolves to R.mipmap.ic_file are left out.
            if (resId != R.mipmap.ic_file) {
                // The child bean itself is renamed, so the new name stays in the source data and
                // later binds look up the icon by it.
                if (bean.getName().equals("成员与部门")) {
                    bean.setName("成员管理");
                }
                availableList.add(new KeyMenuBean(resId, bean.getName(), bean.getId()));
            }
        }
        return availableList;
    }
}
