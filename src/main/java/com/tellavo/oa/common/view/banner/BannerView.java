/*
 * Shows notice records as a swipeable, auto-advancing image carousel with a row of page indicators
 * under it. setImageUrls clears any earlier content, inflates one page per record with its title
 * and a Glide-loaded rounded cover image, and adds a matching indicator view for each page. The
 * pages go to ImageSwitchLayout, whose selectPosition callback drives setChecked to widen and
 * recolour the indicator of the page being shown. Image clicks go to the registered
 * OnClickBannerListener with the record's index, and mIsHaveDate records whether setImageUrls has
 * run since the last clear.
 */
package com.tellavo.oa.common.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.ShadowView;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageSwitchLayout mImageSwitchLayout;
    private LinearLayout mIndicatorLayout;
    private List<View> mIndicatorList;
    private OnClickBannerListener mOnClickBannerListener;
    private LinearLayout mPlaceholderLayout;
    /**
     * Set true by setImageUrls and false by clear, and read through isHaveDate.
     */
    boolean mIsHaveDate;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds view_banner's children to this layout, so the
        // findViewById calls below can reach them.
        mInflater.inflate(R.layout.view_banner, this, true);

        mImageSwitchLayout = findViewById(R.id.image_switch_layout);
        mIndicatorLayout = findViewById(R.id.stand_in_layout);
        mPlaceholderLayout = findViewById(R.id.placeholder_layout);
    }

    public void setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        this.mOnClickBannerListener = onClickBannerListener;
    }

    public void setImageUrls(List<NoticeListBean.DataBean.RecordsBean> list) {
        mIsHaveDate = true;
        // Clearing the switch layout also cancels its pending autoplay and resets it to page 0, so
        // the highlighted first indicator matches the page shown.
        mImageSwitchLayout.clear();
        mIndicatorLayout.removeAllViews();

        //计算offsetY
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.sp2px(26));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float offsetY = Math.abs(fontMetrics.top) + fontMetrics.bottom;

        // With only two children, ImageSwitchLayout's previous and next slots would hold the same
        // index, so one view would be needed in two places. Copying the first record to index 2
        // gives three distinct pages. This grows the caller's list by one and adds a third
        // indicator for the copy.
        if (list.size() == 2) {
            list.add(list.get(0));//两张轮播图片添加第一张图片到第三张备用
        }

        int count = list.size();
        mIndicatorList = new ArrayList<>();
        final List<View> pageViews = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.view_banner_image, mImageSwitchLayout, false);
            ImageView imageView = relativeLayout.findViewById(R.id.banner_img);
            final ShadowView bannerImgShadow = relativeLayout.findViewById(R.id.banner_img_shadow);
            TextView noticeTitle = relativeLayout.findViewById(R.id.notice_title_tv);
            String coverTitle = list.get(i).getCoverTitle();

            noticeTitle.setText(Tools.getNoticeTitle(coverTitle));

            // The cover URL is the application's prefix joined to the record's relative path, and
            // the bitmap is rounded to 8dp corners before display.
            Glide.with(mContext)
                    .asBitmap()
                    .load(MyApplication.getInstance().getUrlPrefix() + list.get(i).getCoverUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8.0F))))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            bannerImgShadow.setVisibility(VISIBLE);
                            mPlaceholderLayout.setVisibility(GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            // Captured per iteration so each click reports its own page index; for the copied page
            // in the two-record case this is 2, not 0.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickBannerListener != null) {
                        mOnClickBannerListener.onClick(position, v);
                    }
                }
            });
            pageViews.add(relativeLayout);

            View indicatorView = new View(mContext);
            // Page 0 is shown first, so its indicator starts 8dp wide with the white background
            // and the others 4dp with white50, which is what setChecked produces for position 0.
            float width = i == 0 ? 8.0F : 4.0F;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(width), DisplayUtil.dip2px(4.0F));
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 2.0F);
            layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 2.0F);
            indicatorView.setBackgroundResource(i == 0 ? R.drawable.bg_corner_4dp_white : R.drawable.bg_corner_4dp_white50);
            mIndicatorLayout.addView(indicatorView, layoutParams);
            mIndicatorList.add(indicatorView);
        }
        // Registered before addAllView posts the autoplay runnable, so every later page change
        // reaches setChecked.
        mImageSwitchLayout.setOnSelectPositionListener(new ImageSwitchLayout.OnSelectPositionListener() {
            @Override
            public void selectPosition(int position) {
                setChecked(position);
            }
        });
        mImageSwitchLayout.addAllView(pageViews);
    }

    /**
     * Rebuilds every indicator's size and background: the one at position becomes 8x4dp with the
     * white drawable, all others 4x4dp with white50. It relies on mIndicatorList having been built
     * by setImageUrls.
     */
    private void setChecked(int position) {
        for (int i = 0; i < mIndicatorList.size(); i++) {
            View indicatorView = mIndicatorList.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
            float size = i == position ? 8.0F : 4.0F;
            layoutParams.width = DisplayUtil.dip2px(size);
            layoutParams.height = DisplayUtil.dip2px(4.0F);
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 2.0F);
            layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 2.0F);
            indicatorView.setLayoutParams(layoutParams);
            indicatorView.setBackgroundResource(i == position ? R.drawable.bg_corner_4dp_white : R.drawable.bg_corner_4dp_white50);
        }
    }

    public boolean isHaveDate() {
        return mIsHaveDate;
    }

    public void clear() {
        mIsHaveDate = false;
        mImageSwitchLayout.clear();
        mIndicatorLayout.removeAllViews();
    }

    public interface OnClickBannerListener {
        public abstract void onClick(int position, View v);
    }
}
