/*
 * Shows material take-stock lists as five swipeable pages. Each page is a
 * MaterialTakeStockFragment told its pageType through its arguments, and a RadioGroup of five tabs
 * sits above the pages with a sliding indicator. Swiping and tapping a tab each drive the other,
 * and two boolean flags stop that from looping: the side that starts a change sets a flag before
 * changing the other side, and the other side's listener clears the flag and does nothing else. A
 * search, from the keyboard or from the clear icon, is sent to every page, and returning with
 * RESULT_OK from the add screen refreshes the page in view.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.fragment.MaterialTakeStockFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.DisplayUtil;

public class MaterialTakeStockListActivity extends BaseActivity {
  @BindView(R.id.search_et)
  EditText mSearchEt;
  @BindView(R.id.clear_iv)
  ImageView mClearIv;
  @BindView(R.id.all_rb)
  RadioButton mAllRb;
  @BindView(R.id.waiting_rb)
  RadioButton mWaitingRb;
  @BindView(R.id.done_rb)
  RadioButton mDoneRb;
  @BindView(R.id.carbon_copy_rb)
  RadioButton mCarbonCopyRb;
  @BindView(R.id.i_started_rb)
  RadioButton mIStartedRb;
  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;
  @BindView(R.id.indicator_layout)
  LinearLayout mIndicatorLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  InputMethodManager mInputMethodManager;
  /**
   * Horizontal distance between tabs, one fifth of the screen width; for a 1080-pixel screen it is
   * 216.
   */
  int mIndicatorScrollWidth;

  /**
   * Index i holds the page at ViewPager position i, which matches tab mRadioButtons[i]. The
   * adapter may replace entries with the instances the FragmentManager actually shows.
   */
  MaterialTakeStockFragment[] mFragments;

  RadioButton[] mRadioButtons;
  int mLastIndicatorPos = 0;
  ValueAnimator mIndicatorAnimator;
  int mInitScroll;
  /**
   * Set just before the page listener checks a radio button itself, so the checked-change listener
   * skips that one event instead of moving the pager again.
   */
  boolean mIsViewPagerScroll = false;
  /**
   * Set just before a tab tap moves the pager, so onPageSelected skips re-checking the tab and
   * re-scrolling the indicator.
   */
  boolean mIsRadioGroupScroll = false;
  int mLastFragmentPos = -1;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_material_take_stock_list;
  }

  @Override
  protected void initData() {
    int showPosition = getIntent().getIntExtra("showPosition", 0);

    // The order must match the fragment array and the positions used in the radio listener, since
    // one index addresses both.
    mRadioButtons = new RadioButton[]{mAllRb, mWaitingRb, mDoneRb, mCarbonCopyRb, mIStartedRb};

    MaterialTakeStockFragment fragment1 = new MaterialTakeStockFragment();
    Bundle fragment1Bundle = new Bundle();
    fragment1Bundle.putInt("pageType", MaterialTakeStockFragment.TYPE_ALL);
    fragment1.setArguments(fragment1Bundle);
    MaterialTakeStockFragment fragment2 = new MaterialTakeStockFragment();
    Bundle fragment2Bundle = new Bundle();
    fragment2Bundle.putInt("pageType", MaterialTakeStockFragment.TYPE_WAITING);
    fragment2.setArguments(fragment2Bundle);
    MaterialTakeStockFragment fragment3 = new MaterialTakeStockFragment();
    Bundle fragment3Bundle = new Bundle();
    fragment3Bundle.putInt("pageType", MaterialTakeStockFragment.TYPE_DONE);
    fragment3.setArguments(fragment3Bundle);
    MaterialTakeStockFragment fragment4 = new MaterialTakeStockFragment();
    Bundle fragment4Bundle = new Bundle();
    fragment4Bundle.putInt("pageType", MaterialTakeStockFragment.TYPE_CARBON_COPY);
    fragment4.setArguments(fragment4Bundle);
    MaterialTakeStockFragment fragment5 = new MaterialTakeStockFragment();
    Bundle fragment5Bundle = new Bundle();
    fragment5Bundle.putInt("pageType", MaterialTakeStockFragment.TYPE_I_STARTED);
    fragment5.setArguments(fragment5Bundle);
    mFragments = new MaterialTakeStockFragment[]{fragment1, fragment2, fragment3, fragment4, fragment5};

    FragmentPagerAdapter fragmentPagerAdapter =
        new FragmentPagerAdapter(getSupportFragmentManager()) {
          @Override
          public int getCount() {
            return mFragments.length;
          }

          // Left empty so pages swiped off screen are never removed from the FragmentManager. All
          // five pages stay alive with their state, and a search reaches each of them.
          @Override
          public void destroyItem(ViewGroup container, int position, Object object) {
          }

          @Override
          public Fragment getItem(int position) {
            return mFragments[position];
          }

          @Override
          public Object instantiateItem(ViewGroup container, int position) {
            MaterialTakeStockFragment fragment =
                (MaterialTakeStockFragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
          }
        };
    mViewPager.setAdapter(fragmentPagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastFragmentPos = position;
      }

      @Override
      public void onPageSelected(int position) {
        // Every selection refreshes the newly shown page, whether a swipe or a tab tap caused it.
        mFragments[position].changePage();
        if (mIsRadioGroupScroll) {
          mIsRadioGroupScroll = false;
        } else {
          mIsViewPagerScroll = true;
          mRadioButtons[position].setChecked(true);
          scrollIndicator(position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (mIsViewPagerScroll) {
        mIsViewPagerScroll = false;
      } else {
        mIsRadioGroupScroll = true;
        switch (checkedId) {
          case R.id.all_rb:
            mViewPager.setCurrentItem(0, true);
            scrollIndicator(0);
            break;
          case R.id.waiting_rb:
            mViewPager.setCurrentItem(1, true);
            scrollIndicator(1);
            break;
          case R.id.done_rb:
            mViewPager.setCurrentItem(2, true);
            scrollIndicator(2);
            break;
          case R.id.carbon_copy_rb:
            mViewPager.setCurrentItem(3, true);
            scrollIndicator(3);
            break;
          case R.id.i_started_rb:
            mViewPager.setCurrentItem(4, true);
            scrollIndicator(4);
            break;
        }
      }
    });

    mInputMethodManager = (InputMethodManager) mContext.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Runs the query on every page, passing true only for the page in view. Returning false leaves
    // the editor action to its default handling.
    mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        for (int i = 0; i < mFragments.length; i++) {
          mFragments[i].search(mSearchEt.getText().toString(),
              mViewPager.getCurrentItem() == i);
        }
        if (getCurrentFocus() != null) {
          mInputMethodManager.hideSoftInputFromWindow(
              getCurrentFocus().getWindowToken(),
              0);
        }
      }
      return false;
    });
    mSearchEt.addTextChangedListener(new BaseTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the clear icon's space in the layout while it is hidden.
        mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      }
    });

    mIndicatorScrollWidth = DisplayUtil.SCREEN_W / mFragments.length;
    // mInitScroll is half a tab width minus 7dp; on a 1080-pixel screen where dip2px(7f) returns
    // 21, it is 108 - 21 = 87. A negative scrollTo shifts the indicator's content right, so the
    // indicator starts 87 pixels in, under the first tab.
    mInitScroll = DisplayUtil.SCREEN_W / (mFragments.length * 2) - DisplayUtil.dip2px(7f);
    mIndicatorLayout.scrollTo(-mInitScroll, 0);

    // Fires onPageSelected only when the position differs from the current page, which then checks
    // the matching tab and moves the indicator. For 0 no page change happens.
    mViewPager.setCurrentItem(showPosition);
  }

  @OnClick({R.id.back_iv, R.id.clear_iv, R.id.add_iv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.clear_iv:
        // Clearing the text also fires the text watcher, which hides the clear icon. The empty
        // query is then sent to every page as a new search.
        mSearchEt.setText("");
        for (int i = 0; i < mFragments.length; i++) {
          mFragments[i].search(mSearchEt.getText().toString(),
              mViewPager.getCurrentItem() == i);
        }
        if (getCurrentFocus() != null) {
          mInputMethodManager.hideSoftInputFromWindow(
              getCurrentFocus().getWindowToken(),
              0);
        }
        break;
      case R.id.add_iv:
        // Request code 1026 is matched in onActivityResult.
        startActivityForResult(new Intent(mContext, AddMaterialTakeStockActivity.class),  1026);
        break;
    }
  }

  private void scrollIndicator(int curPos) {
    // Also returns when the target tab is the one the indicator is already at or moving to.
    if (mLastIndicatorPos == curPos) {
      return;
    }
    // Cancelling a running animation stops its updates from competing with the new one.
    if (mIndicatorAnimator != null) {
      mIndicatorAnimator.cancel();
    }

    // startScroll is the indicator's current position, so a change during a running animation
    // continues from where the indicator is now.
    int startScroll = -mIndicatorLayout.getScrollX();
    // With a tab width of 216 and mInitScroll of 87, moving from tab 0 to tab 2 gives startScroll
    // 87 and endScroll 519, so the animator runs from 0 to 432.
    int endScroll = curPos * mIndicatorScrollWidth + mInitScroll;
    // Animates the distance from 0 up to the gap between the current and target positions.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, Math.abs(endScroll - startScroll));
    valueAnimator.setDuration(250);
    mLastIndicatorPos = curPos;
    valueAnimator.addUpdateListener(valueAnimator1 -> {
      // The animator yields only a distance, so the direction comes from comparing the two ends.
      // Going back from tab 2 to tab 0 gives 519 > 87, so the value is subtracted. The negation is
      // needed because a larger scroll offset moves the content left.
      if (endScroll > startScroll) {
        mIndicatorLayout.scrollTo(-(startScroll + (int) valueAnimator1.getAnimatedValue()),
            0);
      } else {
        mIndicatorLayout.scrollTo(-(startScroll - (int) valueAnimator1.getAnimatedValue()),
            0);
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Already set when the animation started; setting it again here keeps the same value.
        mLastIndicatorPos = curPos;
      }
    });
    mIndicatorAnimator = valueAnimator;
    valueAnimator.start();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the page in view is refreshed. The other pages refresh when next selected, because
    // onPageSelected calls changePage on them.
    if (resultCode == RESULT_OK && requestCode == 1026) {
      mFragments[mViewPager.getCurrentItem()].changePage();
    }
  }
}
