/*
 * Shows a swipeable pager of media items, entering through a shared-element transition from a
 * bitmap the opening screen left in ImagesObservable. The pager is only made visible once two
 * flags are both set: one by the end of the enter transition (or set directly when started without
 * one), the other by the start item finishing loading. hideSharedView checks both flags. Fragment
 * callbacks and page drags switch a full-screen mode that slides the title bar away. On back, the
 * current item is loaded into the shared view before finishing, and the shown position is returned
 * as the result.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.title_layout)
    FrameLayout mTitleLayout;
    @BindView(R.id.shared_view)
    ImageView mSharedView;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    List<MediaBean> mMediaList;

    /**
     * mIsAniOver means the enter transition is done; mIsLoadComplete means the start item has
     * loaded. Both must be true before the pager is shown.
     */
    boolean mIsAniOver, mIsLoadComplete;
    /**
     * Set once the pager is revealed; pages created after that are told not to report loading.
     */
    boolean mIsHide;
    boolean isFullScreen;
    /**
     * Set on back so that an enter transition ending late does not slide the title bar in.
     */
    boolean mIsFinish;
    /**
     * True when the activity is opened without a shared-element transition. The title then appears
     * at once, and back uses a plain scale-out animation.
     */
    boolean mIsNoAniStart;
    int mStartPos;

    /**
     * Updated in setPrimaryItem so drag handling can reach the page currently showing.
     */
    MediaFragment mCurrentFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // On KitKat and later the status bar is made translucent, and the title layout is padded
        // by the status bar height so it sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            getWindow().setAttributes(layoutParams);
            mTitleLayout.setPadding(0, DisplayUtil.getStatusHeight(mContext), 0, 0);
        }
        // On API 28 and later the window may extend into display cutouts on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        // When the enter transition ends, the title bar slides in and the pager is revealed if the
        // start item has also loaded.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                //如果开始返回就直接停止
                if (mIsFinish) return;
                mTitleLayout.setVisibility(View.VISIBLE);
                // The title starts shifted up by its own height and slides back to zero over
                // 200ms.
                mTitleLayout.setTranslationY(-mTitleLayout.getHeight());
                mTitleLayout.animate()
                        .translationYBy(mTitleLayout.getHeight())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator(1.7f))
                        .start();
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
        // Preconditions: the intent must carry the list, and showPosition must be a valid index
        // into it.
        mMediaList = (List<MediaBean>) intent.getSerializableExtra("mediaPathList");
        mStartPos = intent.getIntExtra("showPosition", 0);
        mIsNoAniStart = intent.getBooleanExtra("isNoAniStart", false);
        // A video start item counts as loaded immediately, so only an image start item waits for
        // onLoadComplete.
        mIsLoadComplete = mMediaList.get(mStartPos).getMediaType() == MediaBean.MEDIA_VIDEO;
        // The preview bitmap saved by the opening screen is the image the shared element animates
        // from.
        mSharedView.setImageBitmap(ImagesObservable.getInstance().getPreviewBm());
        // With no transition, the flag and the title animation that onTransitionEnd would normally
        // handle are done here.
        if (mIsNoAniStart) {
            mIsAniOver = true;
            mTitleLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setTranslationY(-mTitleLayout.getHeight());
            mTitleLayout.animate()
                    .translationYBy(mTitleLayout.getHeight())
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1.7f))
                    .start();
            hideSharedView();
        }
        // The title shows a 1-based position over the count: start index 0 of 5 items shows "1/5".
        mTitleTv.setText((mStartPos + 1) + "/" + mMediaList.size());
        // Each page is a new MediaFragment that receives its index, load path, media type and two
        // flags as arguments.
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
                bundle.putString("mediaPath", mMediaList.get(position).getLoadPath());
                bundle.putInt("mediaType", mMediaList.get(position).getMediaType());
                // Only the starting page is told it is the one under the shared element.
                bundle.putBoolean("isStartView", mStartPos == position);
                // After the reveal no page needs to report loading, because hideSharedView has
                // nothing left to do.
                bundle.putBoolean("isLoadListener", !mIsHide);
                fragment.setArguments(bundle);

                fragment.setContactListener(new MediaFragment.ContactListener() {
                    @Override
                    public void onLoadComplete() {
                        // A load report from any page created before the reveal marks loading as
                        // complete and tries the reveal.
                        mIsLoadComplete = true;
                        hideSharedView();
                    }

                    @Override
                    public void onClick() {
                        // A tap on the media toggles full-screen mode.
                        changeFullScreen(!isFullScreen);
                    }

                    @Override
                    public void fullScreen(boolean isFullScreen) {
                        changeFullScreen(isFullScreen);
                    }
                });
                return fragment;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The pager calls setPrimaryItem for the page it treats as current, so this field
                // follows the user's swipes.
                mCurrentFragment = (MediaFragment) object;
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitleTv.setText((position + 1) + "/" + mMediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a drag starts on a video page, full screen is left and pauseQuitFull is
                // called on the current fragment before the page moves away.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (mMediaList.get(mViewPager.getCurrentItem()).getMediaType() == MediaBean.MEDIA_VIDEO) {
                        changeFullScreen(false);
                        mCurrentFragment.pauseQuitFull();
                    }
                }
            }
        });
        // Passing false jumps straight to the start item with no scroll animation.
        mViewPager.setCurrentItem(mStartPos, false);
    }

    private void hideSharedView() {
        // Whichever event comes second, transition end or load completion, is the one that reveals
        // the pager.
        if (mIsLoadComplete && mIsAniOver) {
            mIsHide = true;
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

    private void changeFullScreen(boolean isFullScreen) {
        // Repeating the current state is ignored, so the title bar never moves by its height twice
        // in the same direction.
        if (this.isFullScreen == isFullScreen) return;
        // Full screen adds the window flag and slides the title up by its height; leaving full
        // screen clears the flag and slides it back down. The relative moves cancel each other
        // out.
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleLayout.animate()
                    .translationYBy(-mTitleLayout.getHeight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator(1.7f))
                    .start();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleLayout.animate()
                    .translationYBy(mTitleLayout.getHeight())
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1.7f))
                    .start();
        }
        this.isFullScreen = isFullScreen;
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Set first so that an enter transition ending after this point leaves the title bar
        // alone.
        mIsFinish = true;
        if (mIsNoAniStart) {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.activity_out_scale_anim);
        } else {
            // Back waits for the current item to load as a fit-centred bitmap. It then hides the
            // pager and puts that bitmap in the shared view, so the return transition shows the
            // page the user left on. If loading fails, back still proceeds with the earlier image.
            Glide.with(mContext).asBitmap().load(mMediaList.get(mViewPager.getCurrentItem()).getLoadPath()).apply(RequestOptions.fitCenterTransform()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    mViewPager.setVisibility(View.GONE);
                    mSharedView.setImageBitmap(resource);
                    GalleryActivity.super.onBackPressed();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    GalleryActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    public void finishAfterTransition() {
        // Returns the current page index as showPosition with RESULT_OK whenever the activity
        // finishes through the transition path.
        Intent intent = new Intent();
        intent.putExtra("showPosition", mViewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }

}
