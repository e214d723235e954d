/*
 * Shows a horizontal strip of media thumbnails. One position carries a selection marker, and items
 * flagged as cancelled get a shade overlay. setSelectPos moves the marker and rebinds only the old
 * and new rows, not the whole list.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;

import java.util.List;

class HorizontalAdapter extends BaseQuickAdapter<LocalMediaBean, BaseViewHolder> {
    /**
     * Layout position of the marked thumbnail; -1 means nothing is marked.
     */
    int mSelectPos = 0;

    public HorizontalAdapter(List<LocalMediaBean> data) {
        super(R.layout.adapter_media_horizontal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMediaBean item) {
        ImageView imageView = helper.getView(R.id.image_view);
        Glide.with(mContext).load(item.getPath()).into(imageView);
        helper.setVisible(R.id.select_view, helper.getLayoutPosition() == mSelectPos);
        helper.setVisible(R.id.shade_view, item.isCancelSelect());
    }

    public void setSelectPos(int selectPos) {
        int oldPos = mSelectPos;
        mSelectPos = selectPos;
        // -1 is skipped on both sides; moving the marker from 2 to 5 rebinds rows 2 and 5 only.
        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        if (selectPos != -1) {
            notifyItemChanged(selectPos);
        }
    }

}
