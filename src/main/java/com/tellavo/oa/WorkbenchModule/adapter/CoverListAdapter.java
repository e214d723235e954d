/*
 * Shows cover images scaled to the full screen width, each with the same title text, and tracks
 * one selected row. The first bind whose cover URL equals the URL given to the constructor sets
 * the selection. After that, setSelected moves it and refreshes the old and new rows. Glide loads
 * each image into a target that is stored in the ImageView tag, so a recycled row can cancel the
 * load it started before. updateText replaces the title shared by every row and rebinds them all.
 */
package com.tellavo.oa.WorkbenchModule.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.CoverListBean;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class CoverListAdapter extends BaseQuickAdapter<CoverListBean.DataBean.RecordsBean, BaseViewHolder> {
    String mBannerText;
    String mSelectImgUrl;
    /**
     * -1 means no row is selected; the value is set while rows bind, not in the constructor.
     */
    int mSelected = -1;

    public CoverListAdapter(List<CoverListBean.DataBean.RecordsBean> data, String bannerText, String selectImgUrl) {
        super(R.layout.adapter_cover_list, data);
        mBannerText = bannerText;
        mSelectImgUrl = selectImgUrl;
    }

    @Override
    protected void convert(BaseViewHolder holder, CoverListBean.DataBean.RecordsBean item) {
        // Only the first matching row bound while nothing is selected claims the selection; later
        // matches are ignored.
        if (mSelected == -1 && item.getCoverUrl().equals(mSelectImgUrl)) {
            mSelected = holder.getLayoutPosition();
        }
        ImageView imageView = holder.getView(R.id.image_view);
        RelativeLayout contentLayout = holder.getView(R.id.content_layout);
        Object lastTarget = imageView.getTag();
        // Clearing the target this view held before stops that load from writing its bitmap into
        // the reused row.
        if (lastTarget instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) lastTarget);
        }
        //屏幕宽度作为分母
        SimpleTarget<Bitmap> target = Glide.with(mContext)
                .asBitmap()
                .load(MyApplication.getInstance().getUrlPrefix() + item.getCoverUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The scale fits the screen width. For example, a 1080-px screen and a
                        // 720-px bitmap give 1.5, so a 400-px-tall bitmap makes the layout 600 px
                        // tall.
                        float scale = NumberUtils.divide(DisplayUtil.SCREEN_W, resource.getWidth(), 3).floatValue();
                        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                        params.height = (int) (resource.getHeight() * scale);
                        contentLayout.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }
                });
        // The target is stored so the next bind of this view can clear it.
        imageView.setTag(target);
        holder.setVisible(R.id.checked_iv, holder.getLayoutPosition() == mSelected);
        holder.setText(R.id.notice_title_tv, Tools.getNoticeTitle(mBannerText));
    }

    /**
     * Only positions other than -1 are refreshed, so setSelected(-1) clears the selection and
     * repaints just the row that was selected.
     */
    public void setSelected(int position) {
        int lastSelected = mSelected;
        mSelected = position;
        if (position != -1) {
            notifyItemChanged(position);
        }
        if (lastSelected != -1) {
            notifyItemChanged(lastSelected);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void updateText(String bannerText) {
        mBannerText = bannerText;
        notifyDataSetChanged();
    }
}
