/*
 * Lets the user write a notice title and body, attach up to three images or videos, and then
 * continue to NoticeSettingActivity. When the intent carries an existing record under "bean", its
 * title, content and media prefill the form for editing. mMediaList holds only the real media. The
 * adapter holds the same items plus one trailing select tile whenever fewer than mMaxImage are
 * attached, and every add and remove keeps the two in step. Images are scaled on a background pool
 * and videos are compressed asynchronously, with the compression callbacks updating the matching
 * tile. Tapping a tile plays a shared-element transition into GalleryActivity, and
 * onActivityReenter realigns the overlay if the gallery returns on a different item.
 */
package com.tellavo.oa.MessageModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.videoCompressor.VideoCompress;
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.ImagesObservable;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;
import com.tellavo.oa.common.view.selectMedia.SelectedMediaAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 创建公告
 */
public class CreateNoticeActivity extends BaseActivity {
    /**
     * These request codes let onActivityResult tell whether the media picker or the settings
     * screen returned.
     */
    private static final int REQUEST_SELECT = 1014;
    private static final int REQUEST_SETTING = 1008;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_et)
    EditText mTitleEt;
    @BindView(R.id.content_tv)
    EditText mContentEt;
    @BindView(R.id.text_count_tv)
    TextView mTextCountTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.shared_view)
    ImageView mSharedView;

    /**
     * Holds the attached media in display order, without the select tile. Its indices match
     * adapter positions because the select tile, when present, is always the adapter's last item.
     */
    List<MediaBean> mMediaList = new ArrayList<>();
    SelectedMediaAdapter mMediaAdapter;
    /**
     * Sets the maximum number of attachments. It is also the grid's column count and the divisor
     * for tile width.
     */
    int mMaxImage = 3;
    /**
     * Records the position of the tile that opened the gallery; onActivityReenter compares it with
     * the position the gallery returns.
     */
    int mStartPos;
    NoticeListBean.DataBean.RecordsBean  mDataBean;
    /**
     * The pool is created lazily on the first image and reused for later ones.
     */
    ExecutorService mExecutorService;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_notice;
    }

    @Override
    protected void initData() {
        // The record is null when creating a new notice; a record means edit mode.
        mDataBean= (NoticeListBean.DataBean.RecordsBean) getIntent().getSerializableExtra("bean");

        // Updates the counter to the body's length after every edit.
        mContentEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mTextCountTv.setText("" + editable.length());
            }
        });

        // Tile width is the screen width minus the 48dp padding, split into mMaxImage columns. For
        // example, if the screen is 1080px wide and dip2px(48) returns 144, each tile is (1080 −
        // 144) / 3 = 312px.
        mMediaAdapter = new SelectedMediaAdapter(new ArrayList<>(), (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / mMaxImage);
        mMediaAdapter.setMaxImage(mMaxImage);
        mMediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // The select tile opens the picker, allowing only the remaining slots; with 1 item
                // attached, up to 2 more can be picked.
                case R.id.image_root_layout: {
                    startActivityForResult(new Intent(mContext, SelectMediaActivity.class)
                                    .putExtra("maxSelect", mMaxImage - mMediaList.size())
                                    .putExtra("selectType", SelectMediaActivity.SELECT_IMAGE),
                            REQUEST_SELECT, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, 0, 0).toBundle());
                }
                break;
                // The item is flagged deleted first, so its pending compression callbacks stop
                // touching it. It is then removed from both lists at the same index. If the
                // adapter's last item is now media, the list had been full with no select tile, so
                // the select tile is added back.
                case R.id.delete_iv: {
                    mMediaList.get(position).setDelete(true);
                    mMediaList.remove(position);
                    mMediaAdapter.remove(position);
                    if (mMediaAdapter.getItem(mMediaAdapter.getItemCount() - 1).getItemType() == MediaBean.VIEW_MEDIA) {
                        addSelectMediaView();
                    }
                }
                break;
                // Places the overlay over the tapped tile and loads that media as a bitmap. Once
                // the bitmap is ready, the overlay shows a rounded copy, the full bitmap is stored
                // for the gallery preview, and GalleryActivity starts with the transition named
                // "sharedView".
                case R.id.media_iv: {
                    mStartPos = position;
                    translationSharedView(mRecyclerView.getLayoutManager().findViewByPosition(position));
                    // images are loaded at half screen size, videos at full size
                    int divisor = mMediaList.get(position).getMediaType() == MediaBean.MEDIA_IMAGE ? 2 : 1;

                    Glide.with(mContext).asBitmap().load(mMediaList.get(position).getLoadPath())
                            .apply(RequestOptions.fitCenterTransform()).apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W / divisor, DisplayUtil.getScreenH() / divisor))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // The rounded copy is sized to the overlay, so the transition
                                    // starts from the tile's look.
                                    mSharedView.setImageBitmap(ImageUtil.createRoundedCornersImage(bitmap, DisplayUtil.dip2px(4), mSharedView.getWidth(), mSharedView.getHeight()));
                                    ImagesObservable.getInstance().setPreviewBitmap(bitmap);
                                    Intent intent = new Intent(mContext, GalleryActivity.class);
                                    intent.putExtra("mediaPathList", (Serializable) mMediaList);
                                    intent.putExtra("showPosition", position);
                                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(CreateNoticeActivity.this, mSharedView, "sharedView").toBundle());
                                }
                            });
                }
                break;
            }

        });
        // In edit mode the saved media are shown, and the select tile is added only if there is
        // room; with 3 saved items, no select tile appears.
        if (mDataBean!=null){
            mTitleTv.setText("编辑公告");
            mTitleEt.setText(mDataBean.getTitle());
            mContentEt.setText(mDataBean.getContent());
            mTextCountTv.setText(""+mDataBean.getContent().length());
            mMediaList.addAll(mDataBean.getMediaList());
            mMediaAdapter.addData(mDataBean.getMediaList());
            if (mMediaList.size()<mMaxImage) addSelectMediaView();
        }else {
            addSelectMediaView();
        }

        // Setting columns to mMaxImage keeps every attachment on a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mMaxImage));
        mRecyclerView.setAdapter(mMediaAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The overlay is sized to exactly one tile (the same width formula, with 3 written out),
        // so it can cover any tile precisely.
        int itemWidth = (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / 3;
        ViewGroup.LayoutParams layoutParams = mSharedView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        mSharedView.setLayoutParams(layoutParams);
    }

    /**
     * Appends the picker tile as the adapter's last item.
     */
    private void addSelectMediaView() {
        mMediaAdapter.addData(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
    }

    /**
     * Next validates the form and continues; back closes the screen without passing anything on.
     */
    @OnClick(value = {R.id.back_iv, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_tv:
                onNext();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Cancelled results are ignored. A picker result adds each chosen image or video just before
     * the select tile, and a settings result passes OK back and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT) {
                List<LocalMediaBean> localMediaBeans = (List<LocalMediaBean>) data.getSerializableExtra("listBean");
                for (int i = 0; i < localMediaBeans.size(); i++) {
                    LocalMediaBean localMediaBean = localMediaBeans.get(i);
                    if (localMediaBean.getMediaType() == LocalMediaBean.MEDIA_IMAGE) {
                        processImage(localMediaBean.getPath(), FileUtil.getTempFileName());
                    } else if (localMediaBean.getMediaType() == LocalMediaBean.MEDIA_VIDEO) {
                        // Each video gets its own output file in the cache dir, built as "VID_" +
                        // millis + index + ".mp4". The loop index is appended as digits, so videos
                        // picked in the same batch get different names.
                        String videoPath = getExternalCacheDir().getAbsolutePath() + File.separator + "VID_" + Calendar.getInstance().getTimeInMillis() + i + ".mp4";
                        MediaBean mediaBean = new MediaBean(MediaBean.MEDIA_VIDEO, videoPath, localMediaBean.getPath());
                        mMediaList.add(mediaBean);
                        // This is the current last position, where the select tile sits. The new
                        // item is inserted there, just before the tile, so this index points at
                        // the new item for the later refresh.
                        final int adapterPosition = mMediaAdapter.getItemCount() - 1;
                        mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
                        // Once the limit is reached, the trailing select tile is removed.
                        if (mMediaList.size() >= mMaxImage) {
                            mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
                        }

                        // Compresses from the bean's load path into videoPath. Each callback skips
                        // beans flagged deleted. It finds the tile with indexOf, because removals
                        // may have shifted the item since it was added.
                        VideoCompress.compressVideoLow(mediaBean.getLoadPath(), videoPath, new VideoCompress.CompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                if (!mediaBean.isDelete()) {
                                    mediaBean.setCompressStatus(MediaBean.COMPRESS_COMPLETE);
                                    mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                                }

                            }

                            @Override
                            public void onFail() {
                                if (!mediaBean.isDelete()) {
                                    mediaBean.setCompressStatus(MediaBean.COMPRESS_FAIL);
                                    mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                                    showToast("压缩失败，请重新选择视频");
                                }

                            }

                            @Override
                            public void onProgress(float percent) {
                                if (!mediaBean.isDelete()) {
                                    mediaBean.setCompressProgress(percent);
                                    mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                                }
                            }
                        });
                        // Right after compression starts, progress is reset to 0 and the new tile
                        // is refreshed.
                        mediaBean.setCompressProgress(0);
                        mMediaAdapter.notifyItemChanged(adapterPosition);
                    }
                }
            }
            // The settings screen finished with OK, so that result is passed on and this screen
            // closes.
            if (requestCode == REQUEST_SETTING) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Scaling from source to dest runs on the pool. The bean is added to the list and adapter at
     * once, without waiting for the scaled file. The limit rule is the same as for videos.
     */
    private void processImage(String source, String dest) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(() -> ImageUtil.saveScaleBitmap(source, dest));
        MediaBean mediaBean = new MediaBean(MediaBean.MEDIA_IMAGE, dest, source);
        mMediaList.add(mediaBean);
        mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
        if (mMediaList.size() >= mMaxImage) {
            mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
        }
    }

    /**
     * Title and body must be non-empty; TextUtils.isEmpty rejects only zero-length text, so
     * whitespace passes. The media list is sent only when it has items, the record only in edit
     * mode, and the result returns under REQUEST_SETTING.
     */
    private void onNext() {
        if (TextUtils.isEmpty(mTitleEt.getText().toString())) {
            showToast("公告标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            showToast("公告内容不能为空");
            return;
        }
        Intent intent = new Intent(mContext, NoticeSettingActivity.class);
        intent.putExtra("title", mTitleEt.getText().toString());
        intent.putExtra("content", mContentEt.getText().toString());
        if (!Tools.listIsEmpty(mMediaList)) intent.putExtra("imageList", (Serializable) mMediaList);
        if (mDataBean != null) intent.putExtra("bean", mDataBean);
        startActivityForResult(intent, REQUEST_SETTING);
    }

    /**
     * getLocationOnScreen measures from the display top, so the status bar height is subtracted
     * and 8dp is added. For example, a tile at (36, 600) with a 72px status bar and dip2px(8) = 24
     * gives a translation of (36, 552).
     */
    private void translationSharedView(View itemView) {
        int[] lo = new int[2];
        itemView.getLocationOnScreen(lo);
        mSharedView.setTranslationX(lo[0]);
        mSharedView.setTranslationY(lo[1]-DisplayUtil.getStatusHeight(mContext) +  DisplayUtil.dip2px(8));
    }

    /**
     * Only when the gallery ends on a different item than it opened is the enter transition
     * postponed until the overlay sits on that item. If the item's top is below the screen, the
     * view scrolls by top − screen height + 8dp + one tile; for example, 2000 − 1920 + 24 + 312 =
     * 416. It then repositions after that scroll has been applied.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        final int showPosition = data.getIntExtra("showPosition", 0);
        if (mStartPos != showPosition) {
            supportPostponeEnterTransition();
            int[] lo = new int[2];
            View itemView = mRecyclerView.getLayoutManager().findViewByPosition(showPosition);
            itemView.getLocationOnScreen(lo);
            if (lo[1] > DisplayUtil.getScreenH()) {
                mScrollView.scrollTo(0, lo[1] - DisplayUtil.getScreenH() + DisplayUtil.dip2px(8) + (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / 3);
                mScrollView.post(() -> {
                    translationSharedView(mRecyclerView.getLayoutManager().findViewByPosition(showPosition));
                    supportStartPostponedEnterTransition();
                });
            } else {
                translationSharedView(itemView);
                supportStartPostponedEnterTransition();
            }
        }
    }
}
