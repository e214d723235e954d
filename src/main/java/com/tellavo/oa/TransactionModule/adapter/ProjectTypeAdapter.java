/*
 * Shows project types as a single-choice list: each row is a checkbox titled with the item,
 * checked and tinted only when its adapter position equals the stored selection. The row container
 * is registered as a child-click target, and setSelect changes the selection and redraws every
 * row.
 */
package com.tellavo.oa.TransactionModule.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectTypeBean;
import com.tellavo.oa.base.MyApplication;

import java.util.List;

public class ProjectTypeAdapter extends BaseQuickAdapter<ProjectTypeBean.DataBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int mSelectPosition = -1;
    int mSelectBgColor = MyApplication.getInstance().getResources().getColor(
            R.color.tint_theme_color);
    public ProjectTypeAdapter(List<ProjectTypeBean.DataBean> data) {
        super(R.layout.adapter_project_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectTypeBean.DataBean item) {
        CheckBox cb = helper.getView(R.id.name_cb);
        cb.setText(item.getTitle());
        cb.setChecked(helper.getAdapterPosition() == mSelectPosition);
        helper.setBackgroundColor(R.id.content_layout, helper.getAdapterPosition() == mSelectPosition ? mSelectBgColor : Color.WHITE);

        helper.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int position) {
        mSelectPosition = position;
        // A full refresh is needed so the previously selected row is rebound unchecked and white
        // again.
        notifyDataSetChanged();
    }
}
