/*
 * Shows picked images and videos as square thumbnails. The constructor fixes the edge length,
 * corner radius and padding for every row; convert applies them, loads the file through Glide with
 * or without a rounded-corner transform, and shows a play overlay for video items.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.utils.RoundCornersTransformation;

import java.util.List;

public class MediaListAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {

    private int mImageWidth;
    private int mCorner;
    private int mPadding;

    public MediaListAdapter(List<MediaBean> data, int imageWidth, int corner, int padding) {
        super(R.layout.adapter_media_list, data);
        mImageWidth = imageWidth;
        mCorner = corner;
        mPadding = padding;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        // Registers the thumbnail as a child view so taps reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.media_iv);
        ImageView mediaIv = helper.getView(R.id.media_iv);
        ViewGroup.LayoutParams layoutParams = mediaIv.getLayoutParams();
        layoutParams.height = mImageWidth;
        layoutParams.width = mImageWidth;
        RelativeLayout relativeLayout = helper.getView(R.id.content_layout);
        // Padding goes only on the top and right: a padding of 8 leaves 8 above and 8 to the
        // right, and none on the left or below.
        relativeLayout.setPadding(0, mPadding, mPadding, 0);
        if (mCorner == 0) {
            Glide.with(mContext).load(item.getLoadPath()).into(mediaIv);
        } else {
            Glide.with(mContext).load(item.getLoadPath()).apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(mCorner))).into(mediaIv);
        }
        // 2001: video
        helper.setVisible(R.id.play_iv, item.getMediaType() == MediaBean.MEDIA_VIDEO);
    }
}
