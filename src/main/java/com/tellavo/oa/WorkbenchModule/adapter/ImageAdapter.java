/*
 * Shows media images at a width of the screen minus 32dp, with each row's height taken from the
 * bitmap's aspect ratio. Each bind makes a new Glide target and stores it in the ImageView tag
 * under R.id.image_view. A target that finishes after its view was rebound finds a different tag
 * and does nothing, so a recycled row never shows another item's image.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    int mIvWidth;

    public ImageAdapter(List<MediaBean> data) {
        super(R.layout.adapter_image, data);
        // Computed once, when the adapter is built.
        mIvWidth = DisplayUtil.SCREEN_W - DisplayUtil.dip2px(32);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaBean item) {
        ImageView imageView = holder.getView(R.id.image_view);
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Only the target created by this view's latest bind may apply its bitmap.
                        if (imageView.getTag(R.id.image_view) != this) {
                            return;
                        }
                        // For example, a width of 1048 and a 524-px-wide bitmap give 2.0, so a
                        // 300-px-tall bitmap makes the view 600 px tall.
                        float scale = NumberUtils.divide(mIvWidth, resource.getWidth(), 3).floatValue();
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = (int) (resource.getHeight() * scale);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }
                };
        // The tag is set before the load starts, so even a load that completes at once passes the
        // check above.
        imageView.setTag(R.id.image_view, target);
        Glide.with(mContext)
                .asBitmap()
                .load(item.getLoadPath())
                .into(target);
    }
}
