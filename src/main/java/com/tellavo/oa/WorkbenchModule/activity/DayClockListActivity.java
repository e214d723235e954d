/*
 * Shows two list fragments in a ViewPager, with a two-button RadioGroup as tabs and an indicator
 * that slides under the selected tab. initData passes the intent's pageType, date and bean extras
 * to the fragments as arguments, then links pager and tabs in both directions. Two flags keep each
 * side from reacting to a change the other side started: the side that starts a switch sets a
 * flag, and the other listener clears that flag instead of acting. scrollIndicator animates the
 * indicator layout's scroll offset toward the chosen tab.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.fragment.HasClockListFragment;
import com.tellavo.oa.WorkbenchModule.fragment.NotClockListFragment;
import com.tellavo.oa.WorkbenchModule.model.TeamMonthClockBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DisplayUtil;

public class DayClockListActivity extends BaseActivity {
	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	@BindView(R.id.radio_group)
	RadioGroup mRadioGroup;
	@BindView(R.id.has_clock_rb)
	RadioButton mHasClockRb;
	@BindView(R.id.not_clock_rb)
	RadioButton mNotClockRb;
	@BindView(R.id.indicator_layout)
	LinearLayout mIndicatorLayout;
	/**
	 * Page index the indicator is resting at or sliding to; it is set when a slide animation starts.
	 */
	int mLastIndicatorPos = 0;
	/**
	 * Set when a swipe changes the page; the radio listener, which setChecked re-enters, sees it,
	 * clears it and does nothing else.
	 */
	boolean mIsViewPagerScroll = false;
	/**
	 * Set when a tab tap changes the page; onPageSelected consumes it so it does not re-check the
	 * button or move the indicator a second time.
	 */
	boolean mIsRadioGroupScroll = false;
	HasClockListFragment mHasClockListFragment;
	NotClockListFragment mNotClockListFragment;
	RadioButton[] mRadioButtons;
	Fragment[] mFragments;
	/**
	 * Distance between the two tab positions, half the screen width; with a 1080 px screen this is
	 * 540.
	 */
	int mIndicatorScrollWidth;
	/**
	 * Indicator offset for tab 0: a quarter of the screen width less 7 dp in pixels, so 270 px
	 * less that amount on a 1080 px screen.
	 */
	int mInitScroll;
	/**
	 * Kept so a new switch can cancel a slide that is still running.
	 */
	ValueAnimator mIndicatorAnimator;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_clock_list;
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Missing extras fall back to 0 and 0L, and a missing bean is read as null.
		int pageType = intent.getIntExtra("pageType", 0);
		long date = intent.getLongExtra("date", 0L);
		TeamMonthClockBean.DataBean bean = (TeamMonthClockBean.DataBean) intent.getSerializableExtra("bean");
		// Array order must match mFragments and the pager index: 0 for the first button, 1 for the
		// second.
		mRadioButtons = new RadioButton[]{mHasClockRb, mNotClockRb};
		mHasClockListFragment = new HasClockListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("pageType", pageType);
		bundle1.putLong("date", date);
		bundle1.putSerializable("bean", bean);
		mHasClockListFragment.setArguments(bundle1);
		mNotClockListFragment = new NotClockListFragment();
		Bundle bundle2 = new Bundle();
		// The second fragment receives only the date, not pageType or bean.
		bundle2.putLong("date", date);
		mNotClockListFragment.setArguments(bundle2);
		mFragments = new Fragment[]{mHasClockListFragment, mNotClockListFragment};
		// Returns the two pre-built fragment instances, so getItem receives position 0 or 1 only.
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mFragments.length;
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments[position];
			}
		};
		mViewPager.setAdapter(adapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int position) {
				if (mIsRadioGroupScroll) {
					mIsRadioGroupScroll = false;
				} else {
					mIsViewPagerScroll = true;
					// setChecked fires the RadioGroup listener, which skips its own work because
					// mIsViewPagerScroll is now set.
					mRadioButtons[position].setChecked(true);
					scrollIndicator(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		//监听切换
		mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			// A change that came from onPageSelected is consumed here, so the pager is not moved
			// again.
			if (mIsViewPagerScroll) {
				mIsViewPagerScroll = false;
			} else {
				mIsRadioGroupScroll = true;
				switch (checkedId) {
					case R.id.has_clock_rb:
						// The smooth switch fires onPageSelected, which finds mIsRadioGroupScroll
						// set and only clears it.
						mViewPager.setCurrentItem(0, true);
						scrollIndicator(0);
						break;
					case R.id.not_clock_rb:
						mViewPager.setCurrentItem(1, true);
						scrollIndicator(1);
						break;
				}
			}
		});
		//设置偏移
		mIndicatorScrollWidth = DisplayUtil.SCREEN_W / 2;
		mInitScroll = DisplayUtil.SCREEN_W / 4 - DisplayUtil.dip2px(7.0f);
		// View scroll values are the negative of visual offset, so scrolling to -mInitScroll moves
		// the indicator right by mInitScroll, under tab 0.
		mIndicatorLayout.scrollTo(-mInitScroll, 0);

	}

	@OnClick({R.id.back_iv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_iv:
				finish();
				break;
		}
	}

	/**
	 * 指示移动
	 */
	private void scrollIndicator(int curPos) {
		// A new switch during a running slide cancels it and starts from the indicator's current
		// position.
		if (mLastIndicatorPos == curPos) {
			// Equal means the indicator already rests at, or is sliding to, this page, so nothing
			// is started.
			return;
		}
		if (mIndicatorAnimator != null) {
			mIndicatorAnimator.cancel();
		}
		//开始移动的x坐标
		int startX = -mIndicatorLayout.getScrollX();
		// Starts from the visible offset, which may be partway through a cancelled slide, and ends
		// at curPos * width + initial offset, for example 540 + mInitScroll for page 1 on a 1080
		// px screen.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, curPos * mIndicatorScrollWidth + mInitScroll);
		valueAnimator.setDuration(250);
		valueAnimator.addUpdateListener(animation -> {
			// The animated offset is negated again because scrollTo takes the opposite sign.
			mIndicatorLayout.scrollTo(-(Integer) animation.getAnimatedValue(), 0);
		});
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cancelling at the start of this method also runs this callback for the old
				// slide, but the assignment below then replaces the page index with the new
				// target.
				mLastIndicatorPos = curPos;
			}
		});
		// Set as the slide starts, so a repeat request for the same page returns early even while
		// it is still moving.
		mLastIndicatorPos = curPos;
		mIndicatorAnimator = valueAnimator;
		valueAnimator.start();
	}
}
