/*
 * Binds a grid of chosen media plus "add image" and "add video" tiles, each a square whose side
 * comes from the constructor. Media tiles load a rounded thumbnail. For videos they show
 * compression progress over a translucent mask until compression is complete. Add tiles show a
 * hint with the configured maximum count, shrinking text and icon when that maximum exceeds four.
 * Taps on the delete icon, the thumbnail and the add tiles go to the adapter's child-click
 * listener. Changes from setMaxImage and setImgTips appear on the next bind.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

import java.util.List;

public class SelectedMediaAdapter extends BaseMultiItemQuickAdapter<MediaBean, BaseViewHolder> {

    /**
     * Side length in pixels, applied to both the width and the height of every tile.
     */
    private int mImageWidth;
    private int mMaxImage = 4;
    private String mImgTips = "添加图片";

    public SelectedMediaAdapter(List<MediaBean> data, int imageWidth) {
        super(data);
        addItemType(MediaBean.VIEW_MEDIA, R.layout.adapter_evaluation_media);
        addItemType(MediaBean.VIEW_SELECT_IMAGE, R.layout.view_select_image);
        addItemType(MediaBean.VIEW_SELECT_VIDEO, R.layout.view_select_video);
        mImageWidth = imageWidth;
    }


    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        ViewGroup.LayoutParams layoutParams = null;
        // Each branch points layoutParams at the tile's root params, so the square size can be
        // applied once after the switch.
        switch (helper.getItemViewType()) {
            case MediaBean.VIEW_MEDIA:
                ImageView mediaIv = helper.getView(R.id.media_iv);
                Glide.with(mContext).load(item.getLoadPath())
                        .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(4))))
                        .into(mediaIv);
                helper.addOnClickListener(R.id.delete_iv);
                helper.addOnClickListener(R.id.media_iv);
                RelativeLayout mediaLayout = helper.getView(R.id.media_layout);
                layoutParams = mediaLayout.getLayoutParams();
                // Every state except COMPRESS_COMPLETE shows the mask, the progress text and the
                // circular progress, and hides the play icon. The branches below then adjust each
                // state.
                if (item.getMediaType() == MediaBean.MEDIA_VIDEO) {
                    SendMaskView sendMaskView = helper.getView(R.id.send_mask_view);
                    TextView sendProgressTv = helper.getView(R.id.send_progress_tv);
                    CircularProgressView professionView = helper.getView(R.id.profession_view);
                    sendProgressTv.setVisibility(item.getCompressStatus() == MediaBean.COMPRESS_COMPLETE ? View.GONE : View.VISIBLE);
                    sendMaskView.setVisibility(item.getCompressStatus() == MediaBean.COMPRESS_COMPLETE ? View.GONE : View.VISIBLE);
                    professionView.setVisibility(item.getCompressStatus() == MediaBean.COMPRESS_COMPLETE ? View.GONE : View.VISIBLE);
                    helper.setVisible(R.id.play_iv, item.getCompressStatus() == MediaBean.COMPRESS_COMPLETE);
                    if (item.getCompressStatus() == MediaBean.COMPRESSING) {
                        sendProgressTv.setText("压缩中");
                        professionView.setCurProgress(item.getCompressProgress());
                    } else if (item.getCompressStatus() == MediaBean.COMPRESS_SUCCESS) {
                        sendProgressTv.setVisibility(View.GONE);
                        professionView.setVisibility(View.GONE);
                        sendMaskView.hide();
                        item.setCompressStatus(MediaBean.COMPRESS_COMPLETE);
                    } else if (item.getCompressStatus() == MediaBean.COMPRESS_FAIL) {
                        sendProgressTv.setText("压缩\n失败");
                    }
                } else {
                    helper.getView(R.id.send_mask_view).setVisibility(View.GONE);
                    helper.getView(R.id.send_progress_tv).setVisibility(View.GONE);
                    helper.getView(R.id.profession_view).setVisibility(View.GONE);
                    helper.setVisible(R.id.play_iv, false);
                }
                break;
            // There is no break here: the image tile falls through to share the hint setup below.
            // The video-specific listener and params are set only when the type really is
            // VIEW_SELECT_VIDEO.
            case MediaBean.VIEW_SELECT_IMAGE:
                helper.addOnClickListener(R.id.image_root_layout);
                layoutParams = helper.getView(R.id.image_root_layout).getLayoutParams();
            case MediaBean.VIEW_SELECT_VIDEO:
                if (helper.getItemViewType() == MediaBean.VIEW_SELECT_VIDEO) {
                    helper.addOnClickListener(R.id.video_root_layout);
                    layoutParams = helper.getView(R.id.video_root_layout).getLayoutParams();
                }
                TextView imageHintTv = helper.getView(R.id.image_hint_tv);
                // With a maximum of 4 or fewer, the hint uses 12sp text, an 8dp gap above it and a
                // 24dp square icon. Above 4, the text drops to 10sp, the gap to 0 and the icon to
                // 18dp. For example, setMaxImage(9) shows the tips and "(最多9张)" at 10sp with an
                // 18dp icon.
                imageHintTv.setTextSize(mMaxImage > 4 ? 10 : 12);
                imageHintTv.setText(mImgTips + "\n(最多" + mMaxImage + "张)");
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageHintTv.getLayoutParams();
                lp.topMargin = mMaxImage <= 4 ? DisplayUtil.dip2px(8) : 0;
                ImageView addIv = helper.getView(R.id.add_iv);
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) addIv.getLayoutParams();
                lp2.width = DisplayUtil.dip2px(mMaxImage > 4 ? 18 : 24);
                lp2.height = DisplayUtil.dip2px(mMaxImage <= 4 ? 24 : 18);
                break;
        }
        // Runs for every view type after the switch, making both the media and the add tiles
        // mImageWidth pixels square.
        layoutParams.height = mImageWidth;
        layoutParams.width = mImageWidth;
    }

    public void setMaxImage(int maxImage) {
        mMaxImage = maxImage;
    }

    public void setImgTips(String imgTips) {
        mImgTips = imgTips;
    }
}
