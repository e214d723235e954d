/*
 * Presents a bottom-anchored year/month/day wheel picker that only offers dates from the start of
 * 2021 up to today and reports the chosen day as epoch millis. initData fills the three wheels
 * once, and the wheel callbacks then rebuild the month and day lists as the user scrolls, so that
 * February, short months and the current month are never offered past their real end.
 * getCurSelectDate turns the three wheel indexes back into a timestamp. mSelectTime holds the last
 * shown or confirmed time, and onCancelClick restores the wheels to it on every dismissal.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter;
import com.tellavo.oa.common.view.wheel.widget.OnWheelChangedListener;
import com.tellavo.oa.common.view.wheel.widget.OnWheelScrollListener;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectStatisticsDateDialog extends BaseDialog implements OnWheelChangedListener,
        OnWheelScrollListener {

    /**
     * Label showing the wheel selection in the year-month-day pattern, refreshed after each user
     * change.
     */
    TextView mCurDateTv;

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;

    /**
     * Wheel texts are padded with four trailing spaces, so every read of a year goes through
     * trim() before parsing.
     */
    private List<String> mYearTxtList = new ArrayList<>();
    private List<String> mMonthTxtList = new ArrayList<>();
    private List<String> mDayTxtList = new ArrayList<>();

    /**
     * Pads month and day numbers to two digits, so 3 becomes "03".
     */
    private DecimalFormat mNumFormat = new DecimalFormat("00");

    /**
     * Each flag is true only between onScrollingStarted and onScrollingFinished for its wheel, and
     * onChanged uses it to tell user scrolls apart.
     */
    private boolean mYearIsScroll = false;
    private boolean mMonthIsScroll = false;
    private boolean mDayIsScroll = false;

    private OnSelectTimeListener mOnSelectTimeListener;
    private OnCancelListener mOnCancelListener;

    /**
     * Time that onCancelClick restores the wheels to; show and the confirm button set it.
     */
    private long mSelectTime;

    public SelectStatisticsDateDialog(Context context, OnSelectTimeListener onSelectTimeListener) {
        super(context);
        this.mOnSelectTimeListener = onSelectTimeListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_date);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mYearWheel = findViewById(R.id.year_wheel);
        mMonthWheel = findViewById(R.id.month_wheel);
        mDayWheel = findViewById(R.id.day_wheel);
        mCurDateTv = findViewById(R.id.cur_date_tv);

        findViewById(R.id.close_iv).setOnClickListener(view -> onCancelClick());

        // Routes every dismissal through onCancelClick. Confirm stores mSelectTime before
        // dismissing, so the reset lands on the confirmed date.
        setOnDismissListener(dialog -> onCancelClick());
        findViewById(R.id.confirm_tv).setOnClickListener(view -> {
            mSelectTime = getCurSelectDate();
            mOnSelectTimeListener.selectTime(mSelectTime);
            dismiss();
        });

        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();
        // Years run from 2021 through the current year. Months and days are cut at today, so if
        // the current month is March (MONTH 2), the month list is 01..03, and each wheel starts on
        // its last item, which is today.
        int startYear = 2021;
        int endYear = calendar.get(Calendar.YEAR);
        for (int i = startYear; i <= endYear; i++) {
            mYearTxtList.add(i + "    ");
        }
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        for (int i = 1; i <= endMonth; i++) {
            mMonthTxtList.add(mNumFormat.format(i) + "    ");
        }
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= endDay; i++) {
            mDayTxtList.add(mNumFormat.format(i) + "    ");
        }
        mYearWheel.setViewAdapter(new ListWheelAdapter(mContext, mYearTxtList));
        mYearWheel.addChangingListener(this);
        mYearWheel.addScrollingListener(this);
        mYearWheel.setCurrentItem(mYearTxtList.size() - 1);

        mMonthWheel.setViewAdapter(new ListWheelAdapter(mContext, mMonthTxtList));
        mMonthWheel.addChangingListener(this);
        mMonthWheel.addScrollingListener(this);
        mMonthWheel.setCurrentItem(mMonthTxtList.size() - 1);

        mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
        mDayWheel.addChangingListener(this);
        mDayWheel.addScrollingListener(this);
        mDayWheel.setCurrentItem(mDayTxtList.size() - 1);

        mCurDateTv.setText(DateUtils.parse("yyyy年M月d日", Calendar.getInstance().getTimeInMillis()));
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    @Override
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
            default:
        }
    }

    @Override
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
            default:
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.year_wheel:
                // Changes reported while the matching scroll flag is false are ignored here, so
                // setCurrentItem calls made while rebuilding lists do not start further rebuilds.
                if (mYearIsScroll) {
                    yearChanged();
                }
                break;
            case R.id.month_wheel:
                if (mMonthIsScroll) {
                    updateDayView();
                }
                break;
            case R.id.day_wheel:
                if (mDayIsScroll) {
                    mCurDateTv.setText(DateUtils.parse("yyyy年M月d日", getCurSelectDate()));
                }
                break;
            default:
        }
    }

    /**
     * Rebuilds the month list for the selected year, keeps the month index within range and then
     * always refreshes the days. For example, if the month wheel is on index 10 and the user
     * scrolls to the current year while MONTH is 2, the list becomes 01..03 and the index is
     * clamped to 2.
     */
    private void yearChanged() {
        int monthIndex = mMonthWheel.getCurrentItem();
        Calendar calendar = Calendar.getInstance();
        int year = Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).trim());
        // zero-based index of the last selectable month
        int endMonth = 11;
        if (year == calendar.get(Calendar.YEAR)) {
            endMonth = calendar.get(Calendar.MONTH);

        }
        if (mMonthTxtList.size() != endMonth) {
            mMonthTxtList.clear();
            for (int i = 1; i <= endMonth + 1; i++) {
                mMonthTxtList.add(mNumFormat.format(i) + "    ");
            }
            mMonthWheel.setViewAdapter(new ListWheelAdapter(mContext, mMonthTxtList));
            mMonthWheel.setCurrentItem(Math.min(monthIndex, endMonth));
        }

        updateDayView();
    }

    /**
     * Day count comes from the real length of the selected month, such as 29 for February of a
     * leap year, and is capped at today's day when the current year and month are selected. If the
     * count changes, the list is rebuilt and the day index is clamped, so index 30 on a 31st
     * becomes 29 when April is picked.
     */
    private void updateDayView() {
        Calendar calendar = Calendar.getInstance();
        int year = Integer.valueOf(mYearTxtList.get(mYearWheel.getCurrentItem()).trim());
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        // Day is set to 1 before the month so that a lenient Calendar on the 31st does not roll
        // February over into March before getActualMaximum reads it.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        int endDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (calendar.get(Calendar.YEAR) == year &&
                calendar.get(Calendar.MONTH) == mMonthWheel.getCurrentItem()) {
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        int dayIndex = mDayWheel.getCurrentItem();
        if (endDay != mDayTxtList.size()) {
            mDayTxtList.clear();
            for (int i = 1; i <= endDay; i++) {
                mDayTxtList.add(mNumFormat.format(i) + "    ");
            }
            mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
            mDayWheel.setCurrentItem(Math.min(dayIndex, endDay - 1));
        }

        mCurDateTv.setText(DateUtils.parse("yyyy年M月d日", getCurSelectDate()));
    }

    private void onCancelClick() {
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        updateView(mSelectTime);
        dismiss();
    }

    /**
     * Positions the wheels to time after showing. mSelectTime is what a later cancel restores.
     */
    public void show(long time) {
        mSelectTime = time;
        super.show();
        updateView(time);
    }

    private void updateView(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        // If the year of time is not in the list, the year wheel keeps its current item.
        for (int i = 0; i < mYearTxtList.size(); i++) {
            if (year == Integer.valueOf(mYearTxtList.get(i).trim())) {
                mYearWheel.setCurrentItem(i);
                break;
            }
        }

        // Rebuilds the month list for the target year and the day list for the target month
        // before their indexes are set, so the indexes fall within range.
        yearChanged();

        mMonthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDayView();
        mDayWheel.setCurrentItem(calendar.get(Calendar.DATE) - 1);

        mCurDateTv.setText(DateUtils.parse("yyyy年M月d日", mSelectTime));
    }

    /**
     * Builds the timestamp from the trimmed year text, the zero-based month index (the month list
     * starts at 01) and the day index plus one, then passes the Calendar through
     * DateUtils.setZeroTimeStamp before reading the millis.
     */
    private long getCurSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).trim()));
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        calendar.set(Calendar.DATE, mDayWheel.getCurrentItem() + 1);
        return DateUtils.setZeroTimeStamp(calendar).getTimeInMillis();
    }
}
