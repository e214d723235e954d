/*
 * Fills the media picker grid with two item types: type 0 cells show a local image or video
 * thumbnail with a selection checkbox and number, and ITEM_CAPTURE cells show a capture tile. Each
 * cell is sized as a square a quarter of the screen width wide. setSelectPos marks one position
 * whose checkbox plays a pop-in animation on its next bind and is then reset to -1. Clicks on the
 * checkbox area, the thumbnail or the capture tile go through the base adapter's child click
 * registration.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

class MediaGridAdapter extends BaseMultiItemQuickAdapter<LocalMediaBean, BaseViewHolder> {
    /**
     * -1 means no cell is waiting to animate; convert clears it back to -1 after one animation.
     */
    int mSelectPos = -1;
    int mItemW;

    public MediaGridAdapter(List<LocalMediaBean> data) {
        super(data);
        // Width minus 21 px, divided by 4 with integer division: a 1080 px screen gives (1080 -
        // 21) / 4 = 264 px cells.
        mItemW = (MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels - 21) / 4;
        addItemType(0, R.layout.adapter_select_media_grid);
        addItemType(LocalMediaBean.ITEM_CAPTURE, R.layout.adapter_select_media_capture);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMediaBean localMediaBean) {
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.content_layout).getLayoutParams();
        layoutParams.width = mItemW;
        layoutParams.height = mItemW;
        if (localMediaBean.getItemType() == 0) {
            ImageView mediaIv = holder.getView(R.id.image_view);
            Glide.with(mContext)
                    .load(localMediaBean.getPath())
                    .into(mediaIv);

            // Selected cells get a darker translucent shade than unselected ones.
            holder.setBackgroundColor(R.id.shade_view, localMediaBean.isSelected() ? 0x66000000 : 0x07000000)
            ;
            CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setChecked(localMediaBean.isSelected());
            // The checkbox shows the item's selection order only while it is selected; otherwise
            // its text is blank.
            checkBox.setText(localMediaBean.isSelected() ? localMediaBean.getSelectNum() + "" : "");
            // Compares against the holder's layout position, so the position passed to
            // setSelectPos must be the adapter position of the tapped cell.
            if (holder.getLayoutPosition() == mSelectPos) {
                // Scales the checkbox from 60 percent to full size around its center, with
                // overshoot, over 300 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setInterpolator(new OvershootInterpolator());
                scaleAnimation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                alphaAnimation.setDuration(300);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleAnimation);
                set.addAnimation(alphaAnimation);
                checkBox.startAnimation(scaleAnimation);
                mSelectPos = -1;
            }
            holder.addOnClickListener(R.id.check_layout);
            holder.addOnClickListener(R.id.image_view);
            // The duration strip is shown only for video items, and only they have their duration
            // text set.
            holder.setVisible(R.id.video_info_layout, localMediaBean.getMediaType() == MediaFragment.MEDIA_VIDEO);
            if (localMediaBean.getMediaType() == MediaFragment.MEDIA_VIDEO) {
                holder.setText(R.id.duration_tv, Tools.getMediaDuration(localMediaBean.getDuration()));
            }
        } else {
            holder.addOnClickListener(R.id.content_layout);
        }
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }
}
