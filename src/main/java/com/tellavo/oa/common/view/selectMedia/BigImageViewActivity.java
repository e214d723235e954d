/*
 * Shows a swipeable full-screen pager of local images and videos read from the shared
 * ImagesObservable store, opened by a shared-element transition that starts from a preview bitmap,
 * and lets the user tick items into the store's shared selection list. The shared ImageView shows
 * the preview during the enter transition. The pager is revealed only once two flags are both
 * true: the transition has ended, and the start page has loaded (or the start item is a video).
 * Page taps toggle a full-screen mode that slides the title and button bars away and fades the
 * pager background. On back, the current page's bitmap is put on the shared view first, and the
 * result reports the final position and whether the selection changed.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;

import java.util.List;

public class BigImageViewActivity extends BaseActivity {
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_layout)
    FrameLayout mTitleLayout;
    @BindView(R.id.btn_layout)
    LinearLayout mBtnLayout;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.shared_view)
    ImageView mSharedView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.over_tv)
    TextView mOverTv;

    /**
     * Selection cap from the "maxSelect" extra, default 1; the check_layout branch refuses to add
     * an item once the list has reached it.
     */
    int mMaxSelect;
    /**
     * Page to open at, from the "showPosition" extra, default 0; it indexes mMediaList directly,
     * so it must be inside the list.
     */
    int mStartPos;
    MediaFragment mCurrentFragment;
    List<LocalMediaBean> mMediaList;
    List<LocalMediaBean> mSelectList;
    /**
     * Set by the start page's load callback, or up front for a video; hideSharedView needs this
     * and mIsAniOver, in either order.
     */
    boolean mIsLoadComplete;
    boolean mIsAniOver;
    /**
     * True once the pager is shown; fragments created after that are passed isLoadListener false.
     */
    boolean mIsHide;
    /**
     * Set by any accepted checkbox toggle and returned as "isChange".
     */
    boolean mIsChange;
    /**
     * Set on back so a late end of the enter transition does not slide the bars back in.
     */
    boolean mIsFinish;
    /**
     * Current full-screen state; changeFullScreen ignores a request that matches it.
     */
    boolean isFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_big_image_view;
    }

    @Override
    protected void initData() {
        // A translucent status bar lets content draw under it, so the title bar is padded by the
        // status bar height to keep its text below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(params);
            mTitleLayout.setPadding(0, DisplayUtil.getStatusHeight(mContext), 0, 0);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();// 获取当前窗口属性
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);//设置窗口属性
        }
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Back already started the exit, so the bars are not animated in.
                if (mIsFinish) {
                    return;
                }
                mTitleLayout.setVisibility(View.VISIBLE);
                // The title starts one height above its place and moves down by that height,
                // ending at translation 0.
                mTitleLayout.setTranslationY(-mTitleLayout.getHeight());
                mTitleLayout.animate()
                        .translationYBy(mTitleLayout.getHeight())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator(1.7f))
                        .start();
                // The button bar is slid up from one height below only when it is not already
                // visible.
                if (mBtnLayout.getVisibility() != View.VISIBLE) {
                    mBtnLayout.setVisibility(View.VISIBLE);
                    mBtnLayout.setTranslationY(mBtnLayout.getHeight());
                    mBtnLayout.animate()
                            .translationYBy(-mBtnLayout.getHeight())
                            .setDuration(200)
                            .start();
                }
                // The pager appears here only if the start page has also finished loading.
                mIsAniOver = true;
                hideSharedView();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        Intent intent = getIntent();
        mMaxSelect = intent.getIntExtra("maxSelect",1);
        mStartPos = intent.getIntExtra("showPosition",0);
        mMediaList = ImagesObservable.getInstance().readLocalMedias();
        mSelectList = ImagesObservable.getInstance().getSelectList();
        // A video start page counts as loaded at once, so only the end of the transition gates the
        // pager; for an image, the fragment's onLoadComplete sets this.
        mIsLoadComplete = mMediaList.get(mStartPos).getMediaType() == LocalMediaBean.MEDIA_VIDEO;
        mSharedView.setImageBitmap(ImagesObservable.getInstance().getPreviewBm());
        // Posted so the root layout has been measured and its width and height are real.
        mRootLayout.post(() -> {
            float h = ImagesObservable.getInstance().getPreviewBm().getHeight();
            float scaleX = NumberUtils.divide(mRootLayout.getWidth(), ImagesObservable.getInstance().getPreviewBm().getWidth()).floatValue();
            float scaleY = NumberUtils.divide(mRootLayout.getHeight(), ImagesObservable.getInstance().getPreviewBm().getHeight()).floatValue();
            // Fit-centre scale is the smaller ratio. Example: root 1080x1920, bitmap 540x540 gives
            // scaleX 2 and scaleY about 3.56, so scale 2 and realH 1080.
            float scale = Math.min(scaleX, scaleY);
            float realH = h * scale;
            // Half the free height beside the image. In the example above it is (1920 - 1080) / 2
            // = 420 px; if it is under 50dp, the bar would cover the image and is made INVISIBLE.
            if (mRootLayout.getHeight() / 2f - realH / 2 < DisplayUtil.dip2px(50)) {
                mBtnLayout.setVisibility(View.INVISIBLE);
            }
        });
        // The count appears in parentheses only when something is selected, and the button is
        // disabled while the selection is empty.
        mOverTv.setText("完成" + (mSelectList.size() > 0 ? "(" + mSelectList.size() + "/" + 9 + ")" : ""));
        mOverTv.setEnabled(mSelectList.size() > 0);
        mTitleTv.setText((mStartPos + 1) + "/" + mMediaList.size());
        mCheckbox.setChecked(mMediaList.get(0).isSelected());
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mMediaList.size();
            }

            @Override
            public Fragment getItem(int position) {
                MediaFragment fragment = new MediaFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("showPosition", position);
                bundle.putString("mediaPath", mMediaList.get(position).getPath());
                bundle.putInt("mediaType", mMediaList.get(position).getMediaType());
                // Only the opening page is flagged as the start view.
                bundle.putBoolean("isStartView", mStartPos == position);
                // Pages built before the pager is revealed are asked to report loading; later ones
                // are not.
                bundle.putBoolean("isLoadListener", !mIsHide);
                fragment.setArguments(bundle);
                fragment.setContactListener(new MediaFragment.ContactListener() {
                    @Override
                    public void onLoadComplete() {
                        mIsLoadComplete = true;
                        hideSharedView();
                    }

                    @Override
                    public void onClick() {
                        // A tap toggles, while the fragment's fullScreen callback sets an explicit
                        // state.
                        changeFullScreen(!isFullScreen);
                    }

                    @Override
                    public void fullScreen(boolean isFull) {
                        changeFullScreen(isFull);
                    }
                });
                return fragment;
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                // Tracks the shown fragment so the drag handler can call pauseQuitFull on it.
                mCurrentFragment = (MediaFragment) object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // One-based position over total; position 0 of 12 items shows "1/12".
                mTitleTv.setText((position + 1) + "/" + mMediaList.size());
                mCheckbox.setChecked(mMediaList.get(position).isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Starting to drag away from a video page leaves full-screen mode and pauses the
                // video.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && mMediaList.get(mViewPager.getCurrentItem()).getMediaType() == LocalMediaBean.MEDIA_VIDEO) {
                    changeFullScreen(false);
                    mCurrentFragment.pauseQuitFull();
                }
            }
        });
        // false jumps straight to the start page without a scroll animation.
        mViewPager.setCurrentItem(mStartPos, false);
    }

    /**
     * Called from both the transition end and the load callback; only the second of the two calls
     * finds both flags true and reveals the pager.
     */
    private void hideSharedView() {
        if (mIsLoadComplete && mIsAniOver) {
            mIsHide = true;
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bars move with relative translationYBy, so the early return for an unchanged state keeps
     * them from drifting by an extra height each time.
     */
    private void changeFullScreen(boolean isFull) {
        if (isFullScreen == isFull) {
            return;
        }
        if (isFull) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleLayout.animate()
                    .translationYBy(-mTitleLayout.getHeight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator(1.7f))
                    .start();
            mBtnLayout.animate()
                    .translationYBy(mBtnLayout.getHeight())
                    .setDuration(200)
                    .start();
            // ofArgb interpolates each colour channel, fading the background from light grey to
            // black over the same 200 ms as the bars.
            ValueAnimator colorAnim = ValueAnimator.ofArgb(0xfff8f8f8, 0xff000000);
            colorAnim.setDuration(200);
            colorAnim.addUpdateListener(animation -> mViewPager.setBackgroundColor((int) animation.getAnimatedValue()));
            colorAnim.start();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleLayout.animate()
                    .translationYBy(mTitleLayout.getHeight())
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1.7f))
                    .start();
            mBtnLayout.animate()
                    .translationYBy(-mBtnLayout.getHeight())
                    .setDuration(200)
                    .start();
            // The reverse fade, black back to light grey.
            ValueAnimator colorAnim = ValueAnimator.ofArgb(0xff000000, 0xfff8f8f8);
            colorAnim.setDuration(200);
            colorAnim.addUpdateListener(animation -> mViewPager.setBackgroundColor((int) animation.getAnimatedValue()));
            colorAnim.start();
        }
        isFullScreen = isFull;
    }

    @OnClick({R.id.back_iv, R.id.check_layout, R.id.over_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.check_layout:
                LocalMediaBean media = mMediaList.get(mViewPager.getCurrentItem());
                // The cap applies only to adding: with mMaxSelect 9 and 9 selected, tapping an
                // unselected item shows the toast, while tapping a selected one still removes it.
                if (mSelectList.size() >= mMaxSelect && !media.isSelected()) {
                    showToast("最多可选" + mMaxSelect + "张");
                    return;
                }
                mIsChange = true;
                // The checkbox state before the toggle decides: if checked, the item's select
                // number is reset to 0 and it is removed; otherwise it is appended.
                if (mCheckbox.isChecked()) {
                    media.setSelectNum(0);
                    mSelectList.remove(media);
                } else {
                    mSelectList.add(media);
                }
                // The item's flag and the checkbox both take the opposite of the checkbox's prior
                // state.
                media.setSelected(!mCheckbox.isChecked());
                mCheckbox.setChecked(!mCheckbox.isChecked());
                mOverTv.setText("完成" + (mSelectList.size() > 0 ? "(" + mSelectList.size() + "/" + 9 + ")" : ""));
                mOverTv.setEnabled(mSelectList.size() > 0);
                break;
            case R.id.over_tv:
                // Plain finish() does not go through finishAfterTransition, so this result carries
                // only isSelectOver.
                setResult(RESULT_OK, new Intent().putExtra("isSelectOver",true));
                finish();
                break;
            default:
        }
    }

    @Override
    public void onBackPressed() {
        mIsFinish = true;
        // The current page's image is loaded as a bitmap and put on the shared view, so the return
        // transition animates the page now shown, not the start one. Back waits for the load; if
        // it fails, back goes on with the shared view as it is.
        Glide.with(mContext).asBitmap()
                .load(mMediaList.get(mViewPager.getCurrentItem()).getPath())
                .apply(RequestOptions.fitCenterTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // The pager is hidden so the shared view, now showing the current page, is
                        // what the return transition animates.
                        mViewPager.setVisibility(View.GONE);
                        mSharedView.setImageBitmap(resource);
                        BigImageViewActivity.super.onBackPressed();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        BigImageViewActivity.super.onBackPressed();
                    }
                });
    }

    /**
     * On API 21 and later, Activity.onBackPressed calls this method, so the back path ends here.
     * The result lets the caller target the item at the final position and know whether the
     * selection changed.
     */
    @Override
    public void finishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("returnType",SelectMediaActivity.RETURN_BIG_IMAGE);
        intent.putExtra("showPosition",mViewPager.getCurrentItem());
        intent.putExtra("isChange", mIsChange);
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }
}
