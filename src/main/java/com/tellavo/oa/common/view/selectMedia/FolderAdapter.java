/*
 * Binds folders into rows showing the folder name, its child count and a rounded cover thumbnail.
 * One row, chosen by adapter position, is highlighted with a blue name and a visible check image.
 * setSelect replaces that position and rebinds every row. Taps on each row's content layout go to
 * the host through the base adapter's child-click listener.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

import java.util.List;

public class FolderAdapter extends BaseQuickAdapter<FolderBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted folder; the first row is highlighted by default.
     */
    private int mSelectPosition = 0;

    public FolderAdapter(List<FolderBean> data) {
        super(R.layout.adapter_popup_folder, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FolderBean item) {
        holder.setText(R.id.name_tv, item.getName());
        // The highlight compares positions, not items, so after the data changes it stays on the
        // same index.
        holder.setTextColor(R.id.name_tv, holder.getAdapterPosition() == mSelectPosition ? 0xFF4D88FF : 0xFF303033);
        // The child count is turned into text by concatenation; getChildList must return a
        // non-null list.
        holder.setText(R.id.num_tv, "" + item.getChildList().size());
        ImageView selectedIv = holder.getView(R.id.selected_iv);
        if (holder.getAdapterPosition() == mSelectPosition) {
            selectedIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is
            // selected.
            selectedIv.setVisibility(View.INVISIBLE);
        }
        ImageView coverIv = holder.getView(R.id.cover_iv);
        Glide.with(mContext)
                .load(item.getCoverPath())
                .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(3))))
                .into(coverIv);
        // Registering the content layout means a row tap reaches the host's child-click listener
        // with this position.
        holder.addOnClickListener(R.id.content_layout);
    }

    public void setSelect(int selectPosition) {
        mSelectPosition = selectPosition;
        // Every row is rebound, because the previous position is not kept and both the old and new
        // rows have to change.
        notifyDataSetChanged();
    }
}
