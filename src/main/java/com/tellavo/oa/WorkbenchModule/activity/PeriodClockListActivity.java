/*
 * Shows the weekly or monthly attendance statistics as eight tabbed pages, each a
 * PeriodClockListFragment, and lets the user step backward and forward through periods. initData
 * reads the period type, the starting tab and the period date from the intent, builds the period
 * label and the fragments, and ties the ViewPager to the TabLayout. The shared mCurDate holds the
 * period being viewed: the previous and next buttons move it, update the label and refresh only
 * the visible fragment. Fragments can read that period back through getSelectDate and report their
 * counts through updateCount.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.fragment.PeriodClockListFragment;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PeriodClockListActivity extends BaseActivity {

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.tips_tv)
  TextView mTipsTv;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.period_tv)
  TextView mPeriodTv;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * A value of 2 selects week mode; any other value, including the default 0, selects month mode.
   */
  int mPeriodType;
  /**
   * In week mode this holds the first day of the shown week; in month mode it holds any instant
   * within the shown month.
   */
  Calendar mCurDate;
  /**
   * Page i holds a fragment created with pageType i + 1.
   */
  PeriodClockListFragment[] mFragments;
  /**
   * Indexed by tab position. Entry 0 is a formula text shown without a count, and the other
   * entries get a head count appended.
   */
  List<String> mTipsList;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_week_clock_list;
  }

  @Override
  protected void initData() {
    mTipsList = new ArrayList<>(Arrays.asList("平均工时 = \n" +
            "打卡工时总和/打卡天数总和", "迟到", "缺卡", "外勤", "早退", "旷工", "加班", "请假"));
    Intent intent = getIntent();
    // This is used directly as a tab index in the 0..7 range.
    int pageType = intent.getIntExtra("pageType", 0);
    mPeriodType = intent.getIntExtra("periodType", 0);
    // When this extra is missing, 0 puts the period at the epoch.
    long time = intent.getLongExtra("PERIOD_DATE", 0);
    mTitleTv.setText(mPeriodType == 2 ? "周统计详情" : "月统计详情");

    mCurDate = Calendar.getInstance();
    mCurDate.setTimeInMillis(time);
    if (mPeriodType == 2) {
      long sDate = mCurDate.getTimeInMillis();
      // The week ends six days after its start. For example, a week starting Monday ends Sunday.
      mCurDate.add(Calendar.DATE, 6);
      long eDate = mCurDate.getTimeInMillis();
      // A week still in progress is cut off at the current time, so the label ends today rather
      // than on a future day.
      eDate = eDate > Calendar.getInstance().getTimeInMillis() ? Calendar.getInstance().getTimeInMillis() : eDate;
      mPeriodTv.setText(DateUtils.parse("yyyy.MM.dd", sDate) + "－" + DateUtils.parse("MM.dd", eDate));
      // Restores the week start, because the add above changed mCurDate in place.
      mCurDate.setTimeInMillis(sDate);
    } else {
      mPeriodTv.setText(DateUtils.parse("yyyy.MM", mCurDate.getTimeInMillis()));
    }

    // Each of the eight fragments gets its own pageType from 1 to 8 plus the shared period type,
    // so the fragments differ only by their arguments.
    PeriodClockListFragment fragment1 = new PeriodClockListFragment();
    Bundle arguments1 = new Bundle();
    arguments1.putInt("pageType", 1);
    arguments1.putInt("periodType", mPeriodType);
    fragment1.setArguments(arguments1);
    PeriodClockListFragment fragment2 = new PeriodClockListFragment();
    Bundle arguments2 = new Bundle();
    arguments2.putInt("pageType", 2);
    arguments2.putInt("periodType", mPeriodType);
    fragment2.setArguments(arguments2);
    PeriodClockListFragment fragment3 = new PeriodClockListFragment();
    Bundle arguments3 = new Bundle();
    arguments3.putInt("pageType", 3);
    arguments3.putInt("periodType", mPeriodType);
    fragment3.setArguments(arguments3);
    PeriodClockListFragment fragment4 = new PeriodClockListFragment();
    Bundle arguments4 = new Bundle();
    arguments4.putInt("pageType", 4);
    arguments4.putInt("periodType", mPeriodType);
    fragment4.setArguments(arguments4);
    PeriodClockListFragment fragment5 = new PeriodClockListFragment();
    Bundle arguments5 = new Bundle();
    arguments5.putInt("pageType", 5);
    arguments5.putInt("periodType", mPeriodType);
    fragment5.setArguments(arguments5);
    PeriodClockListFragment fragment6 = new PeriodClockListFragment();
    Bundle arguments6 = new Bundle();
    arguments6.putInt("pageType", 6);
    arguments6.putInt("periodType", mPeriodType);
    fragment6.setArguments(arguments6);
    PeriodClockListFragment fragment7 = new PeriodClockListFragment();
    Bundle arguments7 = new Bundle();
    arguments7.putInt("pageType", 7);
    arguments7.putInt("periodType", mPeriodType);
    fragment7.setArguments(arguments7);
    PeriodClockListFragment fragment8 = new PeriodClockListFragment();
    Bundle arguments8 = new Bundle();
    arguments8.putInt("pageType", 8);
    arguments8.putInt("periodType", mPeriodType);
    fragment8.setArguments(arguments8);
    mFragments = new PeriodClockListFragment[]{fragment1, fragment2, fragment3, fragment4,
            fragment5, fragment6, fragment7, fragment8};

    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

      @Override
      public int getCount() {
        return mFragments.length;
      }

      @Override
      public Fragment getItem(int position) {
        return mFragments[position];
      }

      // After recreation the fragment manager hands back restored fragments instead of
      // calling getItem, so the array is kept pointing at the fragments actually shown.
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        PeriodClockListFragment fragment = (PeriodClockListFragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
      }

      // Leaving out the super call means pages that scroll off screen are not detached from the
      // fragment manager.
      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        // keep every page's fragment alive
      }

    };

    mViewPager.setAdapter(fragmentPagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // changePage returns the count that goes into the tip. Page 0 ignores it and shows only
        // the formula text.
        int num = mFragments[position].changePage();
        if (position > 0) {
          mTipsTv.setText(mTipsList.get(position) + num + "人");
        } else {
          mTipsTv.setText(mTipsList.get(0));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    mTabLayout.setupWithViewPager(mViewPager);
    mTabLayout.getTabAt(0).setText("平均工时");
    mTabLayout.getTabAt(1).setText("迟到");
    mTabLayout.getTabAt(2).setText("缺卡");
    mTabLayout.getTabAt(3).setText("外勤");
    mTabLayout.getTabAt(4).setText("早退");
    mTabLayout.getTabAt(5).setText("旷工");
    mTabLayout.getTabAt(6).setText("加班");
    mTabLayout.getTabAt(7).setText("请假");
    // This moves the tab indicator and selects the starting tab. Selecting the tab makes the
    // ViewPager show the matching page.
    mTabLayout.setScrollPosition(pageType, 0, true);
    mTabLayout.getTabAt(pageType).select();
    // For a starting tab above 0, this sets the label without a count; the count arrives later
    // through onPageSelected or updateCount.
    mTipsTv.setText(mTipsList.get(pageType));
  }

  /**
   * In week mode both arrows shift by seven days and leave the bounds checks to setWeekTv. Month
   * mode checks the bounds before it moves.
   */
  @OnClick({R.id.back_iv, R.id.last_period_tv, R.id.next_period_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.last_period_tv:
        if (mPeriodType == 2) {
          mCurDate.add(Calendar.DATE, -7);
          setWeekTv();
        } else {
          // January 2021 is the earliest month allowed. Pressing previous while on it only shows a
          // toast.
          if (mCurDate.get(Calendar.YEAR) == 2021 && mCurDate.get(Calendar.MONTH) == Calendar.JANUARY) {
            showToast("没有更早的数据");
          } else {
            mCurDate.add(Calendar.MONTH, -1);
            mPeriodTv.setText(DateUtils.parse("yyyy.MM", mCurDate.getTimeInMillis()));
            // Only the visible page is told to reload for the new period.
            mFragments[mViewPager.getCurrentItem()].refreshPage();
          }
        }
        break;
      case R.id.next_period_tv:
        if (mPeriodType == 2) {
          mCurDate.add(Calendar.DATE, 7);
          setWeekTv();
        } else {
          Calendar today = Calendar.getInstance();
          // The current calendar month is the latest one allowed, so pressing next while on it
          // only shows a toast.
          if (mCurDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) && mCurDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            showToast("不能选择未来的日期");
          } else {
            mCurDate.add(Calendar.MONTH, 1);
            mPeriodTv.setText(DateUtils.parse("yyyy.MM", mCurDate.getTimeInMillis()));
            mFragments[mViewPager.getCurrentItem()].refreshPage();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * This runs after mCurDate has already moved by ±7 days. It undoes the move when the new start
   * falls in an earlier calendar year than now, or lies in the future. Otherwise it shows the week
   * from its start to the earlier of start + 6 days and now, then refreshes the visible page.
   */
  private void setWeekTv() {
    long sDate = mCurDate.getTimeInMillis();
    if (mCurDate.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) {
      // This always adds 7 days, which reverses a step backward, the only way to land in an
      // earlier year.
      mCurDate.add(Calendar.DATE, 7);
      showToast("没有更早的数据");
    } else if (mCurDate.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
      mCurDate.add(Calendar.DATE, -7);
      showToast("不能选择未来的日期");
    } else {
      mCurDate.add(Calendar.DATE, 6);
      long eDate = mCurDate.getTimeInMillis();
      eDate = eDate > Calendar.getInstance().getTimeInMillis() ? Calendar.getInstance().getTimeInMillis() : eDate;
      mPeriodTv.setText(DateUtils.parse("yyyy.MM.dd", sDate) + "－" + DateUtils.parse("MM.dd", eDate));
      // Puts back the week start after the end date was computed on the same Calendar.
      mCurDate.setTimeInMillis(sDate);
      mFragments[mViewPager.getCurrentItem()].refreshPage();
    }
  }

  /**
   * 修改统计人数
   */
  public void updateCount(int typePosition, int count) {
    // typePosition follows the 1-based pageType numbering, so page index = typePosition - 1. Types
    // 1 and below (the average-hours page) are ignored. The label changes only if that page is the
    // one currently shown.
    if (typePosition > 1) {
      if (mViewPager.getCurrentItem() == (typePosition - 1)) {
        mTipsTv.setText(mTipsList.get(typePosition - 1) + count + "人");
      }
    }
  }

  /**
   * Returns the week start in week mode, or the instant held within the month in month mode.
   */
  public long getSelectDate() {
    return mCurDate.getTimeInMillis();
  }
}
