/*
 * Shows a bottom-anchored dialog with three wheels for year, month and day, and reports the chosen
 * date as the epoch milliseconds of its midnight. initView finds the views and calls initData,
 * which fills the text lists once and points each wheel at the current date. When the user scrolls
 * the month wheel, or the year wheel while February is shown, the day list is rebuilt to match the
 * month's length, and every wheel change rewrites a preview label. mSelectTime holds the last
 * confirmed time: show() and a cancel put the wheels back to it, and OK replaces it.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter2;
import com.tellavo.oa.common.view.wheel.widget.OnWheelChangedListener;
import com.tellavo.oa.common.view.wheel.widget.OnWheelScrollListener;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 选择日期弹出框
 */
public class SelectDateDialog2 extends BaseDialog implements OnWheelChangedListener, OnWheelScrollListener {

    /**
     * The dialog registers itself as both the changing and the scrolling listener on all three
     * wheels, so onChanged and the scroll callbacks tell the wheels apart by view id.
     */
    private WheelView mYearWheel;                               // 年选择器控件
    private WheelView mMonthWheel;                              // 月选择器控件
    private WheelView mDayWheel;                                // 日选择器控件

    private TextView mSelectDateTv;                             // 选择日期文本

    /**
     * Each list is the backing data of its wheel's adapter, and every entry is a number with a
     * one-character unit suffix; the parsing in onChanged, updateDayView and updateView relies on
     * that format.
     */
    private List<String> mYearTxtList = new ArrayList<>();      // 年文本集合
    private List<String> mMonthTxtList = new ArrayList<>();     // 月文本集合
    private List<String> mDayTxtList = new ArrayList<>();       // 日文本集合

    /**
     * These flags are true only between a wheel's onScrollingStarted and onScrollingFinished, so
     * onChanged rebuilds the day list for user scrolls and not for changes reported outside a
     * scroll.
     */
    private boolean mYearIsScroll = false;
    private boolean mMonthIsScroll = false;
    private boolean mDayIsScroll = false;

    private OnSelectTimeListener mOnSelectTimeListener;         // 选择时间监听

    /**
     * Starts as the time initData runs, is replaced by show(long) and by OK, and is the value
     * cancel and show() restore.
     */
    private long mSelectTime;                                   // 选择的时间

    private OnCancelListener mOnCancelListener;                 // 取消监听

    /**
     * 日期选择
     *
     * @param context
     * @param OnSelectTimeListener
     */
    public SelectDateDialog2(Context context, OnSelectTimeListener OnSelectTimeListener) {
        super(context);
        this.mOnSelectTimeListener = OnSelectTimeListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_on_business_date2);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mYearWheel = findViewById(R.id.year_wheel);
        mMonthWheel = findViewById(R.id.month_wheel);
        mDayWheel = findViewById(R.id.day_wheel);
        mSelectDateTv = findViewById(R.id.select_date_tv);


        mYearWheel.setShadowColor(0, 0, 0);
        mMonthWheel.setShadowColor(0, 0, 0);
        mDayWheel.setShadowColor(0, 0, 0);

        mYearWheel.setColorLine(0);
        mMonthWheel.setColorLine(0);
        mDayWheel.setColorLine(0);

        findViewById(R.id.close_iv).setOnClickListener(v -> onCancelClick());
        findViewById(R.id.ok_tv).setOnClickListener(v -> onOkClick());

        // initData uses the wheel fields, so it has to run after the findViewById calls above.
        initData();
    }

    private void initData() {

        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Only the current month's length is needed here; updateDayView and updateView rebuild the
        // day list when another month is chosen.
        int endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);  // 获取当前月的天数

        // The year list covers a 100-year window: with current year Y, the entries run from Y-50
        // to Y+49, so index 50 is Y.
        int startYear = currentYear - 50;

        for (int i = 0; i < 100; i++) {
            mYearTxtList.add(startYear + "年");
            startYear++;
        }

        for (int i = 1; i <= 12; i++) {
            mMonthTxtList.add(i + "月");
        }

        for (int i = 1; i <= endDay; i++) {
            mDayTxtList.add(i + "日");
        }

        ListWheelAdapter2 yearAdapter = new ListWheelAdapter2(mContext, mYearTxtList);
        mYearWheel.setViewAdapter(yearAdapter);
        mYearWheel.addChangingListener(this);
        mYearWheel.addScrollingListener(this);
        // Index 50 is the current year because the list starts 50 years earlier.
        mYearWheel.setCurrentItem(50);

        ListWheelAdapter2 monthAdapter = new ListWheelAdapter2(mContext, mMonthTxtList);
        mMonthWheel.setViewAdapter(monthAdapter);
        mMonthWheel.addChangingListener(this);
        mMonthWheel.addScrollingListener(this);
        // Wheel indexes 0 to 11 are the same values as Calendar.MONTH, so the 1-based month
        // becomes an index by subtracting 1.
        mMonthWheel.setCurrentItem(currentMonth - 1);

        ListWheelAdapter2 dayAdapter = new ListWheelAdapter2(mContext, mDayTxtList);
        mDayWheel.setViewAdapter(dayAdapter);
        mDayWheel.addChangingListener(this);
        mDayWheel.addScrollingListener(this);
        mDayWheel.setCurrentItem(currentDay - 1);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void onScrollingStarted(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.year_wheel:
                mYearIsScroll = true;
                break;
            case R.id.month_wheel:
                mMonthIsScroll = true;
                break;
            case R.id.day_wheel:
                mDayIsScroll = true;
                break;
        }
    }

    public void onScrollingFinished(WheelView wheel) {
        switch (wheel.getId()) {
            case R.id.year_wheel:
                mYearIsScroll = false;
                break;
            case R.id.month_wheel:
                mMonthIsScroll = false;
                break;
            case R.id.day_wheel:
                mDayIsScroll = false;
                break;
        }
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        switch (wheel.getId()) {
            case R.id.year_wheel:
                if (mYearIsScroll) {
                    // Month index 1 is February, the only month whose length depends on the year.
                    if (mMonthWheel.getCurrentItem() == 1) {
                        // 二月的天数随年份变化
                        updateDayView();
                    }
                }
                break;
            case R.id.month_wheel:
                if (mMonthIsScroll) {
                    updateDayView();
                }
                break;
            case R.id.day_wheel:
                break;
        }

        // substring(0, 4) takes the four year digits in front of the suffix, for example Y
        // followed by 年 gives Y.
        int year = Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).substring(0, 4));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        // Day index 0 is the 1st, so adding 1 gives the day of the month.
        calendar.set(Calendar.DAY_OF_MONTH, mDayWheel.getCurrentItem() + 1);
        mSelectDateTv.setText(DateUtils.parse("yyyy年M月d日", calendar.getTimeInMillis()));
    }

    /**
     * 改变月份，天的对应
     */
    private void updateDayView() {
        // Rebuilds the day list when the selected year and month have a different number of days
        // than the list now holds, and keeps the chosen day where it still exists.
        int year = Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).substring(0, 4));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The day is set to 1 before the month so that getActualMaximum measures the chosen month;
        // left at a late day such as the 31st, a 28- to 30-day month would roll into the next
        // month and report that month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        int endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);  // 获取当前月的天数
        int oldDay = mDayWheel.getCurrentItem();

        if (endDay != mDayTxtList.size()) {

            mDayTxtList.clear();
            for (int i = 1; i <= endDay; i++) {
                mDayTxtList.add(i + "日");
            }
            ListWheelAdapter2 dayAdapter = new ListWheelAdapter2(mContext, mDayTxtList);
            mDayWheel.setViewAdapter(dayAdapter);
            // Clamps the old day to the new month: with the 31st chosen (index 30) and a 30-day
            // month, endDay - 1 = 29 selects the 30th.
            mDayWheel.setCurrentItem(Math.min(oldDay, endDay - 1));
        }
    }

    /**
     * 确定点击
     */
    private void onOkClick() {
        // The dialog closes first; the selected date is then read from the wheels, set to
        // 00:00:00.000 local time, stored as the new mSelectTime and passed to the listener given
        // to the constructor, which is called with no null check.
        dismiss();
        int year = Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).substring(0, 4));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, mDayWheel.getCurrentItem() + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mSelectTime = calendar.getTimeInMillis();
        mOnSelectTimeListener.selectTime(mSelectTime);
    }


    /**
     * 取消点击
     */
    private void onCancelClick() {
        dismiss();
        if (mOnCancelListener != null) {
            //调用接口cancel方法
            mOnCancelListener.onCancel();
        }
        //点取消后，把已选时间回归原状
        updateView(mSelectTime);
    }

    @Override
    public void show() {
        super.show();
        // Positions the wheels on the last confirmed time each time the dialog appears, dropping
        // any uncommitted scrolling.
        updateView(mSelectTime);
    }


    /**
     * 显示并且设置时间为指定时间
     *
     * @param time
     */
    public void show(long time) {
        // Sets the wheels before showing and makes the given time the value that a later cancel
        // restores.
        updateView(time);
        mSelectTime = time;
        super.show();
    }

    /**
     * 更新选择界面的选择时间
     *
     * @param time
     */
    private void updateView(long time) {
        // Moves all three wheels to the given time and rebuilds the day list for that time's
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // If the year falls outside the 100-year list, no entry matches and the year wheel keeps
        // its position.
        for (int i = 0; i < mYearTxtList.size(); i++) {
            if (year == Integer.parseInt(mYearTxtList.get(i).substring(0, 4))) {
                mYearWheel.setCurrentItem(i);
                break;
            }
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < mMonthTxtList.size(); i++) {
            // Strips the trailing 月 before parsing, so 12月 becomes 12.
            if (month == Integer.parseInt(mMonthTxtList.get(i).substring(0, mMonthTxtList.get(i).length() - 1))) {
                mMonthWheel.setCurrentItem(i);
                break;
            }
        }

        // Unlike updateDayView, the day list here is rebuilt every time, sized to the month of the
        // given time.
        int endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);  // 获取当前月的天数
        mDayTxtList.clear();
        for (int i = 1; i < endDay + 1; i++) {
            mDayTxtList.add(i + "日");
        }
        ListWheelAdapter2 dayAdapter = new ListWheelAdapter2(mContext, mDayTxtList);
        mDayWheel.setViewAdapter(dayAdapter);
        mDayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }
}
