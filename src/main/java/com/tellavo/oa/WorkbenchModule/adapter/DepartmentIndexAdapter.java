/*
 * Renders a chain of departments as an index trail where each entry's position decides its
 * styling. The separator is hidden before the first entry, and only the first entry is padded.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class DepartmentIndexAdapter extends BaseQuickAdapter<DepMemberListBean.DataBean, BaseViewHolder> {
    public DepartmentIndexAdapter(List<DepMemberListBean.DataBean> data) {
        super(R.layout.adapter_department, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DepMemberListBean.DataBean item) {
        // The indicator shows on every entry except position 0.
        holder.setVisible(R.id.indicator_view, holder.getLayoutPosition() > 0);
        TextView nameTv = holder.getView(R.id.name_tv);
        nameTv.setText(item.getDeptName());
        // The last entry gets one color and all earlier entries another, so after an entry is
        // appended, the previous last row must rebind to change color.
        nameTv.setTextColor(holder.getLayoutPosition() == getItemCount() - 1 ? 0xFF909199 : 0xFF4D88FF);
        LinearLayout contentLayout = holder.getView(R.id.content_layout);
        // The padding is reset to 0 for other positions because row views are recycled.
        contentLayout.setPadding(holder.getLayoutPosition() == 0 ? DisplayUtil.dip2px(16) : 0, 0, 0, 0);
    }
}
