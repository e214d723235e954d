/*
 * initData reads the selection from ImagesObservable and takes a fixed copy of it for the pager
 * and the strip. The copy keeps positions stable while toggleCurrent removes, appends and
 * renumbers items in mSelectList, which holds the list ImagesObservable returned and is changed in
 * place. setPrimaryItem tracks the visible fragment so a video can be paused when a drag starts.
 * finishAfterTransition reports mIsChange, while 完成 finishes directly with IS_SELECT_OVER.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the media selected in SelectMediaActivity (ImagesObservable's select list): a pager
 * over the selected items and a thumbnail strip (HorizontalAdapter). An item unselected here stays
 * in the pager, shaded in the strip, and can be selected again. "完成" returns isSelectOver; back
 * returns returnType RETURN_PREVIEW with isChange when the selection changed.
 */
public class PreviewActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTitleTv;
    private CheckBox mCheckbox;
    private TextView mOverTv;
    private HorizontalAdapter mHorizontalAdapter;
    private RecyclerView mRecyclerView;

    private List<LocalMediaBean> mMediaList;
    private List<LocalMediaBean> mSelectList;
    private MediaFragment mCurrentFragment;
    private boolean mIsChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before the content view is set, as the other media screens do.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_media;
    }

    @Override
    protected void initData() {
        // When there is no selection the screen works on an empty local list: the title shows 0/0,
        // 完成 stays disabled, and toggling does nothing.
        mSelectList = ImagesObservable.getInstance().getSelectList();
        if (mSelectList == null) {
            mSelectList = new ArrayList<>();
        }
        // A separate list, so an item removed from mSelectList keeps its page and strip position
        // and can be selected again.
        mMediaList = new ArrayList<>(mSelectList);
        for (LocalMediaBean bean : mMediaList) {
            // Clears marks that an earlier preview may have left on the same beans.
            bean.setCancelSelect(false);
        }

        mViewPager = findViewById(R.id.view_pager);
        mTitleTv = findViewById(R.id.title_tv);
        mCheckbox = findViewById(R.id.checkbox);
        mOverTv = findViewById(R.id.over_tv);
        mRecyclerView = findViewById(R.id.recycler_view);

        findViewById(R.id.back_iv).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.check_layout).setOnClickListener(v -> toggleCurrent());
        mOverTv.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(SelectMediaActivity.IS_SELECT_OVER, true));
            finish();
        });

        mHorizontalAdapter = new HorizontalAdapter(mMediaList);
        // The strip and the pager share mMediaList, so a strip position is also a page index;
        // false jumps without animation.
        mHorizontalAdapter.setOnItemClickListener((adapter, view, position) -> mViewPager.setCurrentItem(position, false));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mHorizontalAdapter);

        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mMediaList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Pages may be destroyed and rebuilt by the state adapter, so each fragment is
                // built from its arguments alone.
                MediaFragment fragment = new MediaFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("showPosition", position);
                bundle.putString(MediaFragment.MEDIA_PATH, mMediaList.get(position).getPath());
                bundle.putInt(MediaFragment.MEDIA_TYPE, mMediaList.get(position).getMediaType());
                bundle.putBoolean("isStartView", false);
                bundle.putBoolean("isLoadListener", false);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                // Records the page currently on screen; onPageScrollStateChanged relies on it to
                // pause a video.
                mCurrentFragment = (MediaFragment) object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A video page being left is paused.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && mCurrentFragment != null
                        && mMediaList.get(mViewPager.getCurrentItem()).getMediaType() == MediaFragment.MEDIA_VIDEO) {
                    mCurrentFragment.pauseQuitFull();
                }
            }
        });
        // onPageSelected does not fire for the first page, so the title, checkbox and strip are
        // set up here.
        showPage(0);
        updateOver();
    }

    private void showPage(int position) {
        // Guards the get below, which would throw on an empty list.
        if (mMediaList.isEmpty()) {
            mTitleTv.setText("0/0");
            return;
        }
        mTitleTv.setText((position + 1) + "/" + mMediaList.size());
        mCheckbox.setChecked(mMediaList.get(position).isSelected());
        mHorizontalAdapter.setSelectPos(position);
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Unselects or selects again the item shown.
     */
    private void toggleCurrent() {
        if (mMediaList.isEmpty()) {
            return;
        }
        int position = mViewPager.getCurrentItem();
        LocalMediaBean media = mMediaList.get(position);
        // Unselecting drops the item and its number. Selecting again appends it at the end: with
        // A, B and C selected, unselecting B gives A=1 and C=2, and reselecting gives B=3.
        if (media.isSelected()) {
            media.setSelected(false);
            media.setSelectNum(0);
            media.setCancelSelect(true);
            mSelectList.remove(media);
        } else {
            media.setSelected(true);
            media.setCancelSelect(false);
            mSelectList.add(media);
        }
        // Renumbers from 1 in list order so the numbers stay gapless after a removal.
        for (int i = 0; i < mSelectList.size(); i++) {
            mSelectList.get(i).setSelectNum(i + 1);
        }
        mIsChange = true;
        mCheckbox.setChecked(media.isSelected());
        // Redraws that strip cell so its shading follows the new state.
        mHorizontalAdapter.notifyItemChanged(position);
        updateOver();
    }

    private void updateOver() {
        // For example, 3 selected items give "完成(3)"; with none, the plain text is shown and
        // disabled.
        mOverTv.setText("完成" + (mSelectList.size() > 0 ? "(" + mSelectList.size() + ")" : ""));
        mOverTv.setEnabled(mSelectList.size() > 0);
    }

    /**
     * Back reports that the preview was left and whether the selection changed.
     */
    @Override
    public void finishAfterTransition() {
        // By default the back arrow's onBackPressed ends here. The 完成 button calls finish directly
        // and skips this, so its IS_SELECT_OVER result is not overwritten.
        Intent intent = new Intent();
        intent.putExtra(SelectMediaActivity.RETURN_TYPE, SelectMediaActivity.RETURN_PREVIEW);
        intent.putExtra(SelectMediaActivity.IS_CHANGE, mIsChange);
        setResult(RESULT_OK, intent);
        super.finishAfterTransition();
    }
}
