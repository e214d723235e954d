/*
 * Shows a bottom dialog with year, month and day wheels. Years run from the current year minus 50
 * to plus 49, months are 01 to 12, and days start with the length of the current month. Each wheel
 * sends scroll and change events back to this class. The scroll flags record which wheel is being
 * dragged, and onChanged rebuilds the day list only while a drag is in progress. It does this for
 * every month change and for year changes only when the month is February. OK returns local
 * midnight of the chosen date, and show(long) and cancel move the wheels to a given time through
 * updateView, which also rebuilds the day list for that month.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter;
import com.tellavo.oa.common.view.wheel.widget.OnWheelChangedListener;
import com.tellavo.oa.common.view.wheel.widget.OnWheelScrollListener;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择因公出差日期
 */
public class SelectDateDialog extends BaseDialog implements OnWheelChangedListener, OnWheelScrollListener {
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;

    private List<String> mYearTxtList = new ArrayList<>();
    private List<String> mMonthTxtList = new ArrayList<>();
    private List<String> mDayTxtList = new ArrayList<>();

    /**
     * The restore point. It is set by show(long) and by a confirmed OK, and cancel moves the
     * wheels back to it.
     */
    private long mSelectTime;
    private DecimalFormat mNumFormat = new DecimalFormat("00");
    private OnSelectTimeListener mOnSelectTimeListener;
    private OnCancelListener mOnCancelListener;
    String mTitle;

    public SelectDateDialog(Context context, String title, OnSelectTimeListener onSelectTimeListener) {
        super(context);
        mOnSelectTimeListener = onSelectTimeListener;
        mTitle = title;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_on_business_date);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mYearWheel = findViewById(R.id.year_wheel);
        mMonthWheel = findViewById(R.id.month_wheel);
        mDayWheel = findViewById(R.id.day_wheel);

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(mTitle);

        findViewById(R.id.cancelBtn).setOnClickListener(v -> onCancelClick());
        findViewById(R.id.okBtn).setOnClickListener(v -> onOkClick());

        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // This is the length of the current month, for example 30 in April, and it sizes the
        // initial day list.
        int maxDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // For a current year Y the labels run from Y-50 to Y+49 (100 entries), so Y sits at index
        // 50.
        int tempYear = year - 50;
        for (int i = 0; i  < 100; i++) {
            mYearTxtList.add(tempYear + "    ");
            tempYear ++;
        }

        for (int i = 1; i <= 12; i ++) {
            mMonthTxtList.add( mNumFormat.format(i) + "    ");
        }

        for (int i = 1; i <= maxDayCount; i ++) {
            mDayTxtList.add(mNumFormat.format(i) + "    ");
        }
        mYearWheel.setViewAdapter(new ListWheelAdapter(mContext, mYearTxtList));
        mYearWheel.addChangingListener(this);
        mYearWheel.addScrollingListener(this);
        // The listeners are attached before setCurrentItem. Any onChanged that fires here finds
        // the scroll flags false and does not rebuild the day list.
        mYearWheel.setCurrentItem(50);

        mMonthWheel.setViewAdapter(new ListWheelAdapter(mContext, mMonthTxtList));
        mMonthWheel.addChangingListener(this);
        mMonthWheel.addScrollingListener(this);
        mMonthWheel.setCurrentItem(month);

        mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
        mDayWheel.addChangingListener(this);
        mDayWheel.addScrollingListener(this);
        // Day labels start at 01, so day d is at index d - 1.
        mDayWheel.setCurrentItem(day - 1);

    }


    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    /**
     * Only onScrollingStarted and onScrollingFinished set these flags, and onChanged reacts only
     * while the matching flag is true.
     */
    private boolean mYearIsScroll = false;
    private boolean mMonthIsScroll = false;
    private boolean mDayIsScroll = false;

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Wheels with any other id are ignored.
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
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.year_wheel:
                // Only February's length depends on the year (28 or 29 days), so a year change
                // rebuilds the day list only when month item 1 is current. Day wheel changes have
                // no case and are ignored.
                if (mYearIsScroll && mMonthWheel.getCurrentItem() == 1) {
                    updateDayView();
                }
                break;
            case R.id.month_wheel:
                if (mMonthIsScroll) {
                    updateDayView();
                }
                break;
        }
    }

    /**
     * DAY_OF_MONTH is set to 1 before MONTH so that a current day such as the 31st cannot carry
     * the date into the next month when February is chosen. The list is rebuilt only when its
     * length differs. The day index is clamped, so day 31 (index 30) moving to a 30-day month
     * becomes index 29.
     */
    private void updateDayView(){
        int year = Integer.valueOf(mYearTxtList.get(mYearWheel.getCurrentItem()).trim());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());

        // For example, month item 1 with a leap year gives 29, and with any other year gives 28.
        int maxDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentItem = mDayWheel.getCurrentItem();
        if (maxDayCount != mDayTxtList.size()) {
            mDayTxtList.clear();
            for (int i = 1; i <= maxDayCount; i ++) {
                mDayTxtList.add(mNumFormat.format(i) + "    ");
            }
            mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
            mDayWheel.setCurrentItem(Math.min(currentItem, maxDayCount - 1));
        }
    }

    /**
     * Day 1 is set first for the same overflow reason as in updateDayView. Then year, month and
     * day (index + 1) are applied, and the time is zeroed, so the listener receives local midnight
     * of the chosen date.
     */
    private void onOkClick() {
        dismiss();
        int year = Integer.valueOf(mYearTxtList.get(mYearWheel.getCurrentItem()).trim());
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
     * The listener is optional. The wheels go back to mSelectTime so that an abandoned scroll is
     * not shown next time.
     */
    private void onCancelClick() {
        dismiss();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        updateView(mSelectTime);
    }


    /**
     * The wheels are moved before showing, and selectTime becomes the restore point for cancel.
     */
    public void show(long selectTime) {
        updateView(selectTime);
        mSelectTime = selectTime;
        super.show();
    }

    /**
     * The year is found by parsing the labels. A year outside the 100-year range matches nothing
     * and leaves the year wheel where it was. The month is compared as MONTH + 1 because Calendar
     * months start at 0. The day list is rebuilt for the month of selectTime itself, for example
     * 29 labels for February of a leap year, and index day - 1 is selected.
     */
    private void updateView(long selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectTime);
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < mYearTxtList.size(); i++) {
            if(year == Integer.valueOf(mYearTxtList.get(i).trim())){
                mYearWheel.setCurrentItem(i);
                break;
            }
        }

        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < mMonthTxtList.size(); i++) {
            if(month == Integer.parseInt(mMonthTxtList.get(i).trim())){
                mMonthWheel.setCurrentItem(i);
                break;
            }
        }

        int maxDayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayTxtList.clear();
        for (int i = 1; i < maxDayCount + 1; i++) {
            mDayTxtList.add(mNumFormat.format(i) + "    ");
        }
        mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
        mDayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

}
