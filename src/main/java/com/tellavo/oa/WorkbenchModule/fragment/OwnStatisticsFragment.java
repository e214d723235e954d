/*
 * Shows one user's attendance for a chosen day inside a swipeable month calendar that runs from
 * year 2022, month 0 up to the current month. initData reads the date and user from the arguments.
 * initMonthDate builds one calendar page per month through getView and selects the starting day.
 * Each selection ends in getDayData, whose response is stored in mCurDayBean and rendered by
 * showData. The parallel lists mViewList and mRecyclerList are indexed by mCurPos, which must move
 * together with mCurMonth in onPageSelected. Day taps go through onItemClick, which animates
 * mAnimView before loading data; onViewClicked handles month arrows, expand/collapse, approval
 * shortcuts, image preview and the monthly detail screen.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.animation.SpringAnimation;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.GoOutActivity;
import com.tellavo.oa.WorkbenchModule.activity.LeaveActivity;
import com.tellavo.oa.WorkbenchModule.activity.OnBusinessActivity;
import com.tellavo.oa.WorkbenchModule.activity.OwnStatisticsMonthActivity;
import com.tellavo.oa.WorkbenchModule.activity.ReissueCardActivity;
import com.tellavo.oa.WorkbenchModule.adapter.CalendarAdapter;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.ClockCalendarBean;
import com.tellavo.oa.WorkbenchModule.model.ClockDayDataBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.MoreOptionsBean;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.dialog.common.MoreOptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RoundCornersTransformation;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.ImagesObservable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Each CalendarAdapter built in getView registers this fragment as its item click listener, so
 * every calendar cell tap on every page arrives in onItemClick.
 */
public class OwnStatisticsFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.month_tv)
    TextView mMonthTv;

    @BindView(R.id.late_data_tv)
    TextView mLateDataTv;
    @BindView(R.id.lack_data_tv)
    TextView mLackDataTv;
    @BindView(R.id.legwork_data_tv)
    TextView mLegworkDataTv;
    @BindView(R.id.early_date_tv)
    TextView mEarlyDateTv;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.anim_view)
    View mAnimView;
    @BindView(R.id.view_pager_layout)
    RelativeLayout mViewPagerLayout;
    @BindView(R.id.expand_cb)
    CheckBox mExpandCb;

    @BindView(R.id.day_info_tv)
    TextView mDayInfoTv;

    @BindView(R.id.on_duty_time_tv)
    TextView mOnDutyTimeTv;
    @BindView(R.id.on_duty_layout)
    LinearLayout mOnDutyLayout;
    @BindView(R.id.on_duty_legwork_tv)
    TextView mOnDutyLegworkTv;
    @BindView(R.id.on_duty_reissue_card_tv)
    TextView mOnDutyReissueCardTv;
    @BindView(R.id.on_duty_leave_tv)
    TextView mOnDutyLeaveTv;
    @BindView(R.id.on_duty_late_tv)
    TextView mOnDutyLateTv;
    @BindView(R.id.on_duty_location_layout)
    LinearLayout mOnDutyLocationLayout;
    @BindView(R.id.on_duty_location_tv)
    TextView mOnDutyLocationTv;
    @BindView(R.id.on_duty_remark_layout)
    LinearLayout mOnDutyRemarkLayout;
    @BindView(R.id.on_duty_remark_tv)
    TextView mOnDutyRemarkTv;
    @BindView(R.id.on_duty_remark_iv)
    ImageView mOnDutyRemarkIv;
    @BindView(R.id.on_duty_handler_tv)
    TextView mOnDutyHandlerTv;
    @BindView(R.id.on_duty_absence_tv)
    TextView mOnDutyAbsenceTv;
    @BindView(R.id.on_duty_overtime_tv)
    TextView mOnDutyOvertimeTv;
    @BindView(R.id.on_duty_go_out_tv)
    TextView mOnDutyGoOutTv;
    @BindView(R.id.on_duty_on_business_tv)
    TextView mOnDutyOnBusinessTv;

    @BindView(R.id.off_duty_time_tv)
    TextView mOffDutyTimeTv;
    @BindView(R.id.off_duty_layout)
    LinearLayout mOffDutyLayout;
    @BindView(R.id.off_duty_legwork_tv)
    TextView mOffDutyLegworkTv;
    @BindView(R.id.off_duty_reissue_card_tv)
    TextView mOffDutyReissueCardTv;
    @BindView(R.id.off_duty_leave_tv)
    TextView mOffDutyLeaveTv;
    @BindView(R.id.off_duty_early_tv)
    TextView mOffDutyEarlyTv;
    @BindView(R.id.off_duty_location_layout)
    LinearLayout mOffDutyLocationLayout;
    @BindView(R.id.off_duty_location_tv)
    TextView mOffDutyLocationTv;
    @BindView(R.id.off_duty_remark_layout)
    LinearLayout mOffDutyRemarkLayout;
    @BindView(R.id.off_duty_remark_tv)
    TextView mOffDutyRemarkTv;
    @BindView(R.id.off_duty_remark_iv)
    ImageView mOffDutyRemarkIv;
    @BindView(R.id.off_duty_handler_tv)
    TextView mOffDutyHandlerTv;
    @BindView(R.id.off_duty_absence_tv)
    TextView mOffDutyAbsenceTv;
    @BindView(R.id.off_duty_overtime_tv)
    TextView mOffDutyOvertimeTv;
    @BindView(R.id.off_duty_go_out_tv)
    TextView mOffDutyGoOutTv;
    @BindView(R.id.off_duty_on_business_tv)
    TextView mOffDutyOnBusinessTv;
    @BindView(R.id.no_data_layout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.no_data_tips_tv)
    TextView mNoDataTipsTv;

    /**
     * One inflated calendar page per month, oldest first: index 0 is year 2022, month 0, and the
     * last index is the current month.
     */
    List<View> mViewList;
    /**
     * The grid RecyclerView of each page, kept in the same order as mViewList, so
     * mRecyclerList.get(mCurPos) is the grid of the page on screen.
     */
    List<RecyclerView> mRecyclerList;
    /**
     * Millisecond time taken from the "date" argument; it decides which month and which day are
     * selected when the fragment opens.
     */
    long mSelectDate;
    TeamClockBean.DataBean.UserBean mUser;
    /**
     * Set in onPageSelected and cleared at the next idle scroll state, so day data is fetched once
     * per page change and only after the swipe settles.
     */
    boolean isPageSelected;

    /**
     * First day of the shown month, passed through DateUtils.setZeroTimeStamp; it is shifted by
     * the position delta on each page change and sent as "date" to the monthly screen.
     */
    Calendar mCurMonth;
    /**
     * Time at which the pages were built; its month is the last page and the limit for the
     * next-month arrow.
     */
    Calendar mMaxCalendar;

    /**
     * Day of month to select on the next page change. It is 1 by default, is set by initMonthDate
     * and by taps on adjacent-month cells, and is reset to 1 once onPageSelected has used it.
     */
    int mSelectDay = 1;
    /**
     * Pager index of the shown month; onPageSelected reads its old value to work out how many
     * months mCurMonth must move.
     */
    int mCurPos;
    /**
     * True when all grid rows are visible, false when the page is collapsed to a single 52dp row.
     */
    boolean isExpand = false;

    ClockApi mApi;

    /**
     * Built on first use and reused by later taps on either handler label.
     */
    MoreOptionsDialog mHandlerDialog;
    /**
     * Last day data received. It is null until the first response arrives, and the month-level
     * clicks are ignored while it is null.
     */
    ClockDayDataBean.DataBean mCurDayBean;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_own_statistics;
    }

    @Override
    protected void initData() {
        // Requires arguments holding a long "date" and a serializable "bean" user. mUser fills the
        // header here, and its id is sent with each day request.
        mApi = RetrofitHelper.getClient().create(ClockApi.class);
        Bundle bundle = getArguments();
        mSelectDate = bundle.getLong("date");
        mUser = (TeamClockBean.DataBean.UserBean) bundle.getSerializable("bean");
        mAvatarIv.setAvatar(mUser.getRealName(), mUser.getAvatar(), 14f);
        mNameTv.setText(mUser.getRealName());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mSelectDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day is forced to 1 so that mCurMonth names the month; adding whole months to a first
        // day always stays on a first day.
        mCurMonth = DateUtils.setZeroTimeStamp(calendar);
        mMonthTv.setText(DateUtils.parse("yyyy.MM", mCurMonth.getTimeInMillis()));
        initMonthDate();
        //动画
        int width = ((DisplayUtil.SCREEN_W - DisplayUtil.dip2px(20)) / 7);
        // Places mAnimView over the first grid column. The grid has 7 columns across the screen
        // width minus 20dp, offset is half a column minus 20dp, and 10dp is added back. On a
        // 1080px screen at density 3: width = 1020 / 7 = 145, offset = 72 - 60 = 12, leftMargin =
        // 42px. onItemClick moves the view from this base by translation.
        int offset = width / 2 - DisplayUtil.dip2px(20);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAnimView.getLayoutParams();
        lp.leftMargin = offset + DisplayUtil.dip2px(10);
        mAnimView.setLayoutParams(lp);
    }

    /**
     * Builds one page per month and works out which page holds mSelectDate. It then shows that
     * page collapsed to the row of the selected day and loads that day's data.
     */
    public void initMonthDate() {
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeInMillis(mSelectDate);
        mViewList = new ArrayList<>();
        mRecyclerList = new ArrayList<>();

        // min starts on day 1 of year 2022, month 0, keeping the current time of day; only its
        // year and month are compared below. If the clock reads earlier than that, no pages are
        // built and the method returns before any adapter is set.
        Calendar min = Calendar.getInstance();
        min.set(Calendar.YEAR, 2022);
        min.set(Calendar.MONTH, 0);
        min.set(Calendar.DAY_OF_MONTH, 1);
        mMaxCalendar = Calendar.getInstance();
        if (mMaxCalendar.getTimeInMillis() < min.getTimeInMillis()) {
            return;
        }
        int pos = 0;

        // mCurPos is set only when the selected month matches a page. The first page is checked
        // here, and later pages are checked inside the loop as pos counts up.
        if (min.get(Calendar.YEAR) == selectCalendar.get(Calendar.YEAR)
                && min.get(Calendar.MONTH) == selectCalendar.get(Calendar.MONTH)) {
            mCurPos = 0;
        }
        // Adds pages from min up to and including the month of mMaxCalendar. For example, when min
        // is January and now is March of the same year, three pages are added and pos ends at 2.
        while (true) {
            if (min.get(Calendar.YEAR) == mMaxCalendar.get(Calendar.YEAR)
                    && min.get(Calendar.MONTH) == mMaxCalendar.get(Calendar.MONTH)) {
                mViewList.add(getView(min.getTimeInMillis()));
                break;
            } else {
                mViewList.add(getView(min.getTimeInMillis()));
                min.add(Calendar.MONTH, 1);
                pos++;
                if (min.get(Calendar.YEAR) == selectCalendar.get(Calendar.YEAR)
                        && min.get(Calendar.MONTH) == selectCalendar.get(Calendar.MONTH)) {
                    mCurPos = pos;
                }
            }
        }

        // Pages stay in mViewList for the fragment's lifetime, so instantiateItem and destroyItem
        // only attach and detach the same views. isViewFromObject works because the page view
        // itself is returned as the key.
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records that a new page was chosen, so onPageScrollStateChanged loads data once
                // scrolling stops.
                isPageSelected = true;
                // Moves mCurMonth by the page delta before mCurPos is overwritten; going from page
                // 5 to page 3 moves it two months back.
                mCurMonth.add(Calendar.MONTH, position - mCurPos);
                mMonthTv.setText(DateUtils.parse("yyyy.MM", mCurMonth.getTimeInMillis()));
                mCurPos = position;
                // Adapter of the newly shown page, since mCurPos already holds the new position.
                CalendarAdapter adapter = (CalendarAdapter) mRecyclerList.get(mCurPos).getAdapter();
                ViewGroup.LayoutParams lp = mViewPagerLayout.getLayoutParams();
                // Every grid holds a whole number of weeks, so size / 7 is its row count; a
                // 35-cell month expands the pager to 5 * 52 = 260dp.
                int rows = adapter.getData().size() / 7;
                lp.height = DisplayUtil.dip2px(rows * 52);
                mViewPagerLayout.setLayoutParams(lp);
                Calendar calendar = Calendar.getInstance();
                // Cell 10 always belongs to the shown month, because at most 6 leading cells come
                // from the previous month. Its date therefore gives the month whose first day's
                // weekday is taken.
                calendar.setTimeInMillis(adapter.getData().get(10).getDate());
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Index of mSelectDay in the grid: the leading cells (weekday of the 1st minus 1,
                // with Sunday as 1) plus the day minus 1. For a month starting on Wednesday, day
                // 15 lands at 3 + 14 = 17.
                adapter.setSelectPos(calendar.get(Calendar.DAY_OF_WEEK) - 1 + mSelectDay - 1);
                // Consumed once, so a plain swipe later selects the 1st of the new month.
                mSelectDay = 1;
                // A page change always leaves the calendar expanded, matching the full height set
                // just above.
                isExpand = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change hides mAnimView, because its position belongs to the old
                // page's grid.
                mAnimView.setVisibility(View.GONE);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (isPageSelected) {
                        isPageSelected = false;
                        CalendarAdapter calendarAdapter = (CalendarAdapter) mRecyclerList.get(mCurPos).getAdapter();
                        // Loads data for the cell that onPageSelected just marked, on the page now
                        // shown.
                        getDayData(calendarAdapter.getSelectPos());
                    }
                }
            }
        });
        // mSelectDay is set before setCurrentItem so that, if onPageSelected fires, it selects the
        // same day on the opening page.
        mSelectDay = selectCalendar.get(Calendar.DAY_OF_MONTH);
        // setCurrentItem may reset mSelectDay through onPageSelected
        int selectDay = mSelectDay;
        mViewPager.setCurrentItem(mCurPos);
        // After setCurrentItem the calendar is forced back to collapsed, with isExpand false and a
        // single 52dp row, even if onPageSelected expanded it.
        isExpand = false;
        ViewGroup.LayoutParams lp = mViewPagerLayout.getLayoutParams();
        lp.height = DisplayUtil.dip2px(52);
        mViewPagerLayout.setLayoutParams(lp);
        selectCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Uses the same index formula as onPageSelected, computed from the saved selectDay. The
        // row is selectPos / 7 and each row is 52dp, so index 17 scrolls 104dp down and the
        // selected week fills the collapsed view.
        int selectPos = selectCalendar.get(Calendar.DAY_OF_WEEK) - 1 + selectDay - 1;
        int offset = DisplayUtil.dip2px((selectPos / 7) * 52);
        NestedScrollView scrollView = mViewList.get(mCurPos).findViewById(R.id.scroll_view);
        // Posted so the scroll runs after the page has been laid out at its new height.
        scrollView.post(()->scrollView.scrollTo(0, offset));
        // The first load is requested directly with the computed index, without waiting for a
        // scroll state change.
        getDayData(selectPos);
    }

    /**
     * Builds the grid for the month containing time as whole weeks from Sunday to Saturday, padded
     * with days from the neighbouring months. Each bean carries its millis, its day label and a
     * month type of -1, 0 or 1.
     */
    private View getView(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, daysInMonth);
        // Days after the last of the month up to Saturday (DAY_OF_WEEK 7); a month ending on a
        // Friday (6) gets 1 trailing cell.
        int nextCount = 7 - calendar.get(Calendar.DAY_OF_WEEK);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Days before the 1st back to Sunday (DAY_OF_WEEK 1); a month starting on a Wednesday (4)
        // gets 3 leading cells. The calendar is then stepped back to the first of them.
        int preCount = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DATE, -preCount);
        // Always a multiple of 7; for example, 31 days starting on a Wednesday give 31 + 3 + 1 =
        // 35 cells, which is five rows.
        int count = daysInMonth + preCount + nextCount;
        List<ClockCalendarBean> dataList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ClockCalendarBean bean;
            // Month type -1 marks leading cells, 0 the month itself and 1 trailing cells;
            // onItemClick uses it to choose between moving the selection and changing page.
            if (i < preCount) {
                bean = new ClockCalendarBean(calendar.getTimeInMillis(), "" + calendar.get(Calendar.DAY_OF_MONTH), -1);
            } else if (i < count - nextCount) {
                bean = new ClockCalendarBean(calendar.getTimeInMillis(), "" + calendar.get(Calendar.DAY_OF_MONTH), 0);
            } else {
                bean = new ClockCalendarBean(calendar.getTimeInMillis(), "" + calendar.get(Calendar.DAY_OF_MONTH), 1);
            }
            dataList.add(bean);
            calendar.add(Calendar.DATE, 1);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_calandar, null);
        RecyclerView recyclerView = view.findViewById(R.id.month_list_view);
        CalendarAdapter adapter = new CalendarAdapter(dataList);
        adapter.setOnItemClickListener(this);
        // The 1st of the month is selected by default, and its index equals preCount.
        adapter.setSelectPos(preCount);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Added in the same order as the page is appended to mViewList, which keeps the two lists
        // aligned.
        mRecyclerList.add(recyclerView);
        NestedScrollView scrollView = view.findViewById(R.id.scroll_view);
        // The page's scroll view is disabled and left out of nested scrolling; its offset is set
        // from code by scrollTo in initMonthDate and in the expand animation.
        scrollView.setEnabled(false);
        scrollView.setNestedScrollingEnabled(false);
        return view;
    }

    /**
     * A single handler for all clickable header, calendar and detail views, branching on the view
     * id.
     */
    @OnClick({R.id.last_month_iv, R.id.next_month_iv, R.id.on_duty_handler_tv, R.id.off_duty_handler_tv,
            R.id.expand_layout, R.id.month_late_layout, R.id.month_lack_layout, R.id.month_legwork_layout,
            R.id.month_early_layout, R.id.on_duty_remark_iv, R.id.off_duty_remark_iv, R.id.more_layout})
    public void onViewClicked(View view) {
        // Month-level actions read mCurDayBean, so they do nothing until the first day response
        // has arrived.
        if (mCurDayBean == null && (view.getId() == R.id.more_layout || view.getId() == R.id.month_late_layout
                || view.getId() == R.id.month_lack_layout || view.getId() == R.id.month_legwork_layout
                || view.getId() == R.id.month_early_layout)) {
            return;
        }
        switch (view.getId()) {
            case R.id.expand_layout:
                RecyclerView recyclerView = mRecyclerList.get(mCurPos);
                NestedScrollView scrollView = mViewList.get(mCurPos).findViewById(R.id.scroll_view);
                mAnimView.setVisibility(View.GONE);
                ValueAnimator anim;
                // Animates the page height between one row (52dp) and all rows (item count / 7 *
                // 52dp), in the direction given by isExpand.
                if (isExpand) {
                    anim = ValueAnimator.ofInt(
                            DisplayUtil.dip2px((recyclerView.getAdapter().getItemCount() / 7) * 52),
                            DisplayUtil.dip2px(52));
                } else {
                    anim = ValueAnimator.ofInt(
                            DisplayUtil.dip2px(52),
                            DisplayUtil.dip2px((recyclerView.getAdapter().getItemCount() / 7) * 52));
                }
                // Flipped before the animation starts, so inside the update listener isExpand
                // already holds the target state.
                isExpand = !isExpand;
                anim.setDuration(400);
                // The overshoot lets the height pass its target briefly before it settles.
                anim.setInterpolator(new OvershootInterpolator(1.4f));
                anim.addUpdateListener((valueAnimator) -> {
                    ViewGroup.LayoutParams lp = mViewPagerLayout.getLayoutParams();
                    lp.height = (int) valueAnimator.getAnimatedValue();
                    mViewPagerLayout.setLayoutParams(lp);
                    // The scroll follows the animation. Expanding runs from the selected row's
                    // offset down to 0; collapsing runs from 0 up to that offset, so the selected
                    // week is the row left in view. With the selection in row 2, collapsing ends
                    // at 104dp.
                    int selectPos = ((CalendarAdapter) recyclerView.getAdapter()).getSelectPos();
                    int offset = DisplayUtil.dip2px((selectPos / 7) * 52);
                    int offsetPixels = (int) (isExpand ?
                            offset * (1 - valueAnimator.getAnimatedFraction())
                            : offset * valueAnimator.getAnimatedFraction());
                    scrollView.scrollTo(0, offsetPixels);
                });
                anim.start();
                // Toggled alongside isExpand so that its checked state follows each expand or
                // collapse.
                mExpandCb.setChecked(!mExpandCb.isChecked());
                break;
            case R.id.last_month_iv:
                // Year 2022, month 0 is the first page, so going back stops there with a toast.
                // Otherwise the pager scrolls and onPageSelected updates the month.
                if (mCurMonth.get(Calendar.YEAR) == 2022 && mCurMonth.get(Calendar.MONTH) == 0) {
                    showToast("没有更早的数据");
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.next_month_iv:
                // The last page is the month of mMaxCalendar, so the forward arrow stops there.
                if (mCurMonth.get(Calendar.YEAR) == mMaxCalendar.get(Calendar.YEAR)
                        && mCurMonth.get(Calendar.MONTH) == mMaxCalendar.get(Calendar.MONTH)) {
                    showToast("不能选择更远的日期");
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.on_duty_handler_tv:
            case R.id.off_duty_handler_tv:
                // The option order defines the index passed to the callback: 0 reissue card, 1
                // leave, 2 business trip, 3 going out.
                if (mHandlerDialog == null) {
                    List<MoreOptionsBean> list = new ArrayList<>();
                    list.add(new MoreOptionsBean("补卡审批"));
                    list.add(new MoreOptionsBean("请假审批"));
                    list.add(new MoreOptionsBean("出差审批"));
                    list.add(new MoreOptionsBean("外出审批"));
                    mHandlerDialog = new MoreOptionsDialog(mContext, list, (position) -> {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(mContext, ReissueCardActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(mContext, LeaveActivity.class));
                                break;
                            case 2:
                                startActivity(new Intent(mContext, OnBusinessActivity.class));
                                break;
                            case 3:
                                startActivity(new Intent(mContext, GoOutActivity.class));
                                break;
                        }
                    });
                }
                mHandlerDialog.show();
                break;
            case R.id.on_duty_remark_iv:
            case R.id.off_duty_remark_iv:
                List<MediaBean> mediaBeans = new ArrayList<>();
                // Builds the full image URL by prefixing the stored path with the application's
                // URL prefix. The on-duty or off-duty image is chosen by the tapped view's id.
                MediaBean mediaBean = new MediaBean(MyApplication.getInstance().getUrlPrefix() +
                        (view.getId() == R.id.on_duty_remark_iv ?
                                mCurDayBean.getPersonalDailyStatistics().getOnWorkDetail().getImgUrl()
                                : mCurDayBean.getPersonalDailyStatistics().getOffWorkDetail().getImgUrl())
                        , MediaBean.MEDIA_IMAGE);
                mediaBeans.add(mediaBean);
                // Loads the bitmap at no more than half the screen in each dimension and stores it
                // as the preview bitmap in ImagesObservable. GalleryActivity is then opened with a
                // shared-element transition named sharedView from the tapped thumbnail.
                Glide.with(mContext).asBitmap()
                        .load(mediaBean.getLoadPath())
                        .apply(RequestOptions.fitCenterTransform())
                        .apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W / 2, DisplayUtil.getScreenH() / 2))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ImagesObservable.getInstance().setPreviewBitmap(resource);
                                //跳转到图片预览
                                Intent intent = new Intent(mContext, GalleryActivity.class);
                                intent.putExtra("mediaPathList", (Serializable) mediaBeans);
                                intent.putExtra("showPosition", 0);
                                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                        view.getId() == R.id.on_duty_remark_iv ? mOnDutyRemarkIv : mOffDutyRemarkIv, "sharedView").toBundle());
                            }
                        });
                break;
            case R.id.more_layout:
                // Monthly details need an attendance group; without one, only a toast is shown.
                // This entry opens the monthly screen without a pageType extra.
                if (mCurDayBean.getPersonalDailyStatistics().getAttendanceGroupTime() == null) {
                    showToast("尚未加入考勤组");
                } else {
                    startActivity(new Intent(mContext, OwnStatisticsMonthActivity.class)
                            .putExtra("date", mCurMonth.getTimeInMillis())
                            .putExtra("bean", mUser));
                }
                break;
            // Same as more_layout but with pageType 0; the lack, legwork and early cases below
            // pass 1, 2 and 3.
            case R.id.month_late_layout:
                if (mCurDayBean.getPersonalDailyStatistics().getAttendanceGroupTime() == null) {
                    showToast("尚未加入考勤组");
                } else {
                    startActivity(new Intent(mContext, OwnStatisticsMonthActivity.class)
                            .putExtra("date", mCurMonth.getTimeInMillis())
                            .putExtra("bean", mUser)
                            .putExtra("pageType", 0));
                }
                break;
            case R.id.month_lack_layout:
                if (mCurDayBean.getPersonalDailyStatistics().getAttendanceGroupTime() == null) {
                    showToast("尚未加入考勤组");
                } else {
                    startActivity(new Intent(mContext, OwnStatisticsMonthActivity.class)
                            .putExtra("date", mCurMonth.getTimeInMillis())
                            .putExtra("bean", mUser)
                            .putExtra("pageType", 1));
                }
                break;
            case R.id.month_legwork_layout:
                if (mCurDayBean.getPersonalDailyStatistics().getAttendanceGroupTime() == null) {
                    showToast("尚未加入考勤组");
                } else {
                    startActivity(new Intent(mContext, OwnStatisticsMonthActivity.class)
                            .putExtra("date", mCurMonth.getTimeInMillis())
                            .putExtra("bean", mUser)
                            .putExtra("pageType", 2));
                }
                break;
            case R.id.month_early_layout:
                if (mCurDayBean.getPersonalDailyStatistics().getAttendanceGroupTime() == null) {
                    showToast("尚未加入考勤组");
                } else {
                    startActivity(new Intent(mContext, OwnStatisticsMonthActivity.class)
                            .putExtra("date", mCurMonth.getTimeInMillis())
                            .putExtra("bean", mUser)
                            .putExtra("pageType", 3));
                }
                break;
        }
    }

    /**
     * Requests the day at grid index selectPos of the current page, formatted as yyyy-MM-dd, for
     * mUser's id. Cells from adjacent months are valid indexes too. Responses that pass
     * ServiceErrorHandler.handlerCode are stored and rendered.
     */
    private void getDayData(int selectPos) {
        CalendarAdapter calendarAdapter = (CalendarAdapter) mRecyclerList.get(mCurPos).getAdapter();
        mApi.personalStatistics(mUser.getId(), DateUtils.parse("yyyy-MM-dd", calendarAdapter.getItem(selectPos).getDate()))
                .compose(RxUtils.commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ClockDayDataBean>(this) {
                    @Override
                    protected void onNextX(ClockDayDataBean bean) {
                        // Stored before rendering, so the click handlers see the same day that
                        // showData displays.
                        mCurDayBean = bean.getData();
                        showData(bean.getData());
                    }
                });
    }

    /**
     * Fills the four monthly counters and recolours the calendar cells. It then fills the day
     * summary and the on-duty and off-duty panels from the response.
     */
    private void showData(ClockDayDataBean.DataBean bean) {
        mLateDataTv.setText("" + bean.getTimeOfLate());
        mLackDataTv.setText("" + bean.getTimeOfNotCheckIn());
        mLegworkDataTv.setText("" + bean.getTimeOfOutside());
        mEarlyDateTv.setText("" + bean.getTimeOfEarly());

        CalendarAdapter calendarAdapter = (CalendarAdapter) mRecyclerList.get(mCurPos).getAdapter();
        List<ClockCalendarBean> dateList = calendarAdapter.getData();
        // Every cell is reset to status 0 first, so marks from an earlier response do not carry
        // over.
        for (ClockCalendarBean clockCalendarBean : dateList) {
            clockCalendarBean.setClockStatus(0);
        }
        // Matching is by formatted yyyy-MM-dd string. Each listed date marks at most one cell, and
        // leading or trailing cells from adjacent months can match as well.
        if (!Tools.listIsEmpty(bean.getNormalDays())) {
            for (String date : bean.getNormalDays()) {
                for (ClockCalendarBean clockCalendarBean : dateList) {
                    if (DateUtils.parse("yyyy-MM-dd", clockCalendarBean.getDate()).equals(date)) {
                        clockCalendarBean.setClockStatus(1);
                        break;
                    }
                }
            }
        }
        // Abnormal days are applied after normal ones, so a date in both lists ends as -1.
        if (!Tools.listIsEmpty(bean.getAbnormalDays())) {
            for (String date : bean.getAbnormalDays()) {
                for (ClockCalendarBean clockCalendarBean : dateList) {
                    if (DateUtils.parse("yyyy-MM-dd", clockCalendarBean.getDate()).equals(date)) {
                        clockCalendarBean.setClockStatus(-1);
                        break;
                    }
                }
            }
        }
        calendarAdapter.notifyDataSetChanged();

        //打卡
        ClockDayDataBean.DataBean.PersonalDailyStatisticsBean statisticsBean = bean.getPersonalDailyStatistics();
        // Without an attendance group, both panels are hidden and the method returns before the
        // clock count and hours are appended.
        if (statisticsBean.getAttendanceGroupTime() == null) {
            mDayInfoTv.setText("当日班次：无排班");
            mOnDutyLayout.setVisibility(View.GONE);
            mOffDutyLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTipsTv.setText("尚未加入考勤组");
            return;
        }
        if (statisticsBean.getAttendanceGroupTime().isRestDay()) {
            mDayInfoTv.setText("当日班次：休息");
        } else {
            // Keeps the first five characters of each shift time, which is the HH:mm part of a
            // time shaped like HH:mm:ss.
            mDayInfoTv.setText("当日班次：" + statisticsBean.getAttendanceGroupTime().getOnWorkTime().substring(0, 5)
                    + "-" + statisticsBean.getAttendanceGroupTime().getOffWorkTime().substring(0, 5));
        }
        // When both details are missing, the empty state is shown, and its tip depends on whether
        // the day is a rest day.
        if (bean.getPersonalDailyStatistics().getOnWorkDetail() == null
                && bean.getPersonalDailyStatistics().getOffWorkDetail() == null) {
            mOnDutyLayout.setVisibility(View.GONE);
            mOffDutyLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            if (statisticsBean.getAttendanceGroupTime().isRestDay()) {
                mNoDataTipsTv.setText("今日休息");
            } else {
                mNoDataTipsTv.setText("当日没有打卡记录");
            }
        } else {
            mOnDutyLayout.setVisibility(View.VISIBLE);
            mOffDutyLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            // Counts the details that have a non-empty check-in time, from 0 to 2; a detail that
            // is present but has no check-in time is not counted.
            int clockCount = 0;
            if (bean.getPersonalDailyStatistics().getOnWorkDetail() != null
                    && !TextUtils.isEmpty(bean.getPersonalDailyStatistics().getOnWorkDetail().getCheckinTime())) {
                clockCount++;
            }
            if (bean.getPersonalDailyStatistics().getOffWorkDetail() != null
                    && !TextUtils.isEmpty(bean.getPersonalDailyStatistics().getOffWorkDetail().getCheckinTime())) {
                clockCount++;
            }
            // append relies on the setText calls above having reset the summary for this response.
            // Hours use the pattern 0.#, and the leave and overtime parts are added only when
            // non-zero.
            mDayInfoTv.append("；打卡" + clockCount + "次，工时" + NumberUtils.numberFormat("0.#", bean.getPersonalDailyStatistics().getWorkTime()) + "小时");
            if (bean.getPersonalDailyStatistics().getHourOfSelfHoliday() != 0) {
                mDayInfoTv.append("，请假" + NumberUtils.numberFormat("0.#", bean.getPersonalDailyStatistics().getHourOfSelfHoliday()) + "小时");
            }
            if (bean.getPersonalDailyStatistics().getHourOfOverTime() != 0) {
                mDayInfoTv.append("，加班" + NumberUtils.numberFormat("0.#", bean.getPersonalDailyStatistics().getHourOfOverTime()) + "小时");
            }
            // The on-duty branch hides the location, remark, image and handler views when the
            // detail is missing, so nothing from the previous day stays visible.
            if (statisticsBean.getOnWorkDetail() == null) {
                mOnDutyTimeTv.setText("未打卡");
                mOnDutyAbsenceTv.setVisibility(View.GONE);//未打卡无缺卡
                mOnDutyLateTv.setVisibility(View.GONE);
                mOnDutyLegworkTv.setVisibility(View.GONE);
                mOnDutyLeaveTv.setVisibility(View.GONE);//未打卡无请假
                mOnDutyReissueCardTv.setVisibility(View.GONE);//未打卡无补卡
                mOnDutyGoOutTv.setVisibility(View.GONE);
                mOnDutyOnBusinessTv.setVisibility(View.GONE);
                mOnDutyOvertimeTv.setVisibility(View.GONE);//未打卡无加班
                mOnDutyLocationLayout.setVisibility(View.GONE);
                mOnDutyRemarkLayout.setVisibility(View.GONE);
                mOnDutyRemarkIv.setVisibility(View.GONE);
                mOnDutyHandlerTv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getCheckinTime())) {
                    // Takes characters 11 to 15 of the check-in time, the HH:mm part of a
                    // yyyy-MM-dd HH:mm:ss-shaped value, so the string must be at least 16
                    // characters long.
                    mOnDutyTimeTv.setText(statisticsBean.getOnWorkDetail().getCheckinTime().substring(11, 16));
                } else {
                    mOnDutyTimeTv.setText("未打卡");
                }
                // Each status label is shown only when its flag is set, so labels from the
                // previous day are cleared as well.
                mOnDutyAbsenceTv.setVisibility(statisticsBean.getOnWorkDetail().isIsAbsent() ? View.VISIBLE : View.GONE);
                mOnDutyLateTv.setVisibility(statisticsBean.getOnWorkDetail().isIsLate() ? View.VISIBLE : View.GONE);
                mOnDutyLegworkTv.setVisibility(statisticsBean.getOnWorkDetail().isIsExternal() ? View.VISIBLE : View.GONE);
                mOnDutyLeaveTv.setVisibility(statisticsBean.getOnWorkDetail().isIsSelfHoliday() ? View.VISIBLE : View.GONE);
                mOnDutyReissueCardTv.setVisibility(statisticsBean.getOnWorkDetail().isReportAttendance() ? View.VISIBLE : View.GONE);
                mOnDutyGoOutTv.setVisibility(statisticsBean.getOnWorkDetail().isOutside() ? View.VISIBLE : View.GONE);
                mOnDutyOnBusinessTv.setVisibility(statisticsBean.getOnWorkDetail().isBusinessTrip() ? View.VISIBLE : View.GONE);
                mOnDutyOvertimeTv.setVisibility(statisticsBean.getOnWorkDetail().isIsOverTime() ? View.VISIBLE : View.GONE);
                // The text is replaced only when an address exists; otherwise the layout is
                // hidden, so an older address remains only in a hidden view.
                mOnDutyLocationLayout.setVisibility(TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getRecordAddress()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getRecordAddress())) {
                    mOnDutyLocationTv.setText(statisticsBean.getOnWorkDetail().getRecordAddress());
                }
                mOnDutyRemarkLayout.setVisibility(TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getDescription()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getDescription())) {
                    mOnDutyRemarkTv.setText(statisticsBean.getOnWorkDetail().getDescription());
                }
                // The thumbnail URL uses the same prefix as the preview in onViewClicked and is
                // drawn with 8dp rounded corners.
                mOnDutyRemarkIv.setVisibility(TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getImgUrl()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOnWorkDetail().getImgUrl())) {
                    Glide.with(mContext)
                            .load(MyApplication.getInstance().getUrlPrefix() + statisticsBean.getOnWorkDetail().getImgUrl())
                            .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8))))
                            .into(mOnDutyRemarkIv);
                }
                // The handler label, which opens the approval options dialog, appears only for an
                // abnormal record.
                mOnDutyHandlerTv.setVisibility(statisticsBean.getOnWorkDetail().isIsAbnormal() ? View.VISIBLE : View.GONE);
            }
            // The off-duty panel mirrors the on-duty one, with early leave in place of late
            // arrival.
            if (statisticsBean.getOffWorkDetail() == null) {
                mOffDutyTimeTv.setText("未打卡");
                mOffDutyAbsenceTv.setVisibility(View.GONE);//未打卡无缺卡
                mOffDutyEarlyTv.setVisibility(View.GONE);//未打卡无早退
                mOffDutyLegworkTv.setVisibility(View.GONE);
                mOffDutyReissueCardTv.setVisibility(View.GONE);//未打卡无补卡
                mOffDutyOvertimeTv.setVisibility(View.GONE);//未打卡无加班
                mOffDutyLeaveTv.setVisibility(View.GONE);
                mOffDutyGoOutTv.setVisibility(View.GONE);
                mOffDutyOnBusinessTv.setVisibility(View.GONE);
                mOffDutyLocationLayout.setVisibility(View.GONE);
                mOffDutyRemarkLayout.setVisibility(View.GONE);
                mOffDutyRemarkIv.setVisibility(View.GONE);
                mOffDutyHandlerTv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getCheckinTime())) {
                    mOffDutyTimeTv.setText(statisticsBean.getOffWorkDetail().getCheckinTime().substring(11, 16));
                } else {
                    mOffDutyTimeTv.setText("未打卡");
                }
                mOffDutyAbsenceTv.setVisibility(statisticsBean.getOffWorkDetail().isIsAbsent() ? View.VISIBLE : View.GONE);
                mOffDutyEarlyTv.setVisibility(statisticsBean.getOffWorkDetail().isIsLeaveEarlier() ? View.VISIBLE : View.GONE);
                mOffDutyLegworkTv.setVisibility(statisticsBean.getOffWorkDetail().isIsExternal() ? View.VISIBLE : View.GONE);
                mOffDutyLeaveTv.setVisibility(statisticsBean.getOffWorkDetail().isIsSelfHoliday() ? View.VISIBLE : View.GONE);
                mOffDutyOvertimeTv.setVisibility(statisticsBean.getOffWorkDetail().isIsOverTime() ? View.VISIBLE : View.GONE);
                mOffDutyReissueCardTv.setVisibility(statisticsBean.getOffWorkDetail().isReportAttendance() ? View.VISIBLE : View.GONE);
                mOffDutyGoOutTv.setVisibility(statisticsBean.getOffWorkDetail().isOutside() ? View.VISIBLE : View.GONE);
                mOffDutyOnBusinessTv.setVisibility(statisticsBean.getOffWorkDetail().isBusinessTrip() ? View.VISIBLE : View.GONE);
                mOffDutyLocationLayout.setVisibility(TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getRecordAddress()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getRecordAddress())) {
                    mOffDutyLocationTv.setText(statisticsBean.getOffWorkDetail().getRecordAddress());
                }
                mOffDutyRemarkLayout.setVisibility(TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getDescription()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getDescription())) {
                    mOffDutyRemarkTv.setText(statisticsBean.getOffWorkDetail().getDescription());
                }
                mOffDutyRemarkIv.setVisibility(TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getImgUrl()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(statisticsBean.getOffWorkDetail().getImgUrl())) {
                    Glide.with(mContext)
                            .load(MyApplication.getInstance().getUrlPrefix() + statisticsBean.getOffWorkDetail().getImgUrl())
                            .apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(8))))
                            .into(mOffDutyRemarkIv);
                }
                mOffDutyHandlerTv.setVisibility(statisticsBean.getOffWorkDetail().isIsAbnormal() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Handles taps on any calendar cell. Cells beyond the current month are refused, cells of the
     * shown month move the selection with an animation, and cells from adjacent months switch
     * pages.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ClockCalendarBean> dateList = adapter.getData();
        Calendar endCalendar = Calendar.getInstance();
        // The limit is the last day of the current month at the current time of day. Any cell
        // dated after it is refused, while later days of this month remain selectable.
        endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (dateList.get(position).getDate() > endCalendar.getTimeInMillis()) {
            showToast("不能选择更远的日期");
            return;
        }
        if (dateList.get(position).getMonthType() == 0) {
            // start is the view of the old selection. While an earlier tap's animation is running,
            // the selection is -1, start is null and the tap is ignored.
            RecyclerView.LayoutManager layoutManager = mRecyclerList.get(mCurPos).getLayoutManager();
            CalendarAdapter calendarAdapter = (CalendarAdapter) adapter;
            View start = layoutManager.findViewByPosition(calendarAdapter.getSelectPos());
            if (start == null) {
                return;
            }
            View end = layoutManager.findViewByPosition(position);
            // mAnimView travels from the old cell's left edge to the new one's. Vertical movement
            // is used only when expanded, because the collapsed view shows a single row.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, start.getLeft(), end.getLeft());
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, isExpand ? start.getTop() : 0, isExpand ? end.getTop() : 0);
            // Fades out and back in over the 200ms move.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0, 1);
            ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(mAnimView, pvhX, pvhY, alpha);
            moveAnim.setDuration(200);
            moveAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The adapter gets the new selection only after the move ends.
                    calendarAdapter.setSelectPos(position);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimView.setVisibility(View.VISIBLE);
                }
            });

            // Runs alongside the move: it shrinks from 0.95 to 0.6 in 150ms, then requests the new
            // day's data and springs back to full size. The low damping ratio of 0.2 makes it
            // bounce before settling.
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.95f, 0.6f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.95f, 0.6f);
            ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(mAnimView, pvhScaleX, pvhScaleY);
            scaleAnim.setDuration(150);
            scaleAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    getDayData(position);
                    super.onAnimationEnd(animation);
                    SpringAnimation springAnimX = new SpringAnimation(mAnimView, SpringAnimation.SCALE_X, 1);
                    springAnimX.getSpring().setDampingRatio(0.2f);
                    springAnimX.setStartValue(0.6f);
                    SpringAnimation springAnimY = new SpringAnimation(mAnimView, SpringAnimation.SCALE_Y, 1);
                    springAnimY.getSpring().setDampingRatio(0.2f);
                    springAnimY.setStartValue(0.6f);
                    springAnimX.start();
                    springAnimY.start();
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(moveAnim).with(scaleAnim);
            animatorSet.start();
            // Clearing the adapter's selection during the move makes further taps return early
            // until onAnimationEnd sets the new position.
            calendarAdapter.setSelectPos(-1);
        } else if (dateList.get(position).getMonthType() == -1) {
            // For a leading cell, the tapped day number is kept in mSelectDay and the pager moves
            // back. onPageSelected then selects that day in the previous month, and data loads
            // when scrolling settles; tapping 30 in the first row selects the 30th of the previous
            // month.
            mSelectDay = Integer.parseInt(dateList.get(position).getDay());
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
        } else {
            // For a trailing cell, the same happens one page forward; the check against the
            // current month above runs first.
            mSelectDay = Integer.parseInt(dateList.get(position).getDay());
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        }
    }
}
