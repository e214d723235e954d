/*
 * Lets the user pick a year and month on two wheels and reports the first day of that month as
 * epoch milliseconds through OnSelectTimeListener. initView builds the label lists and starts on
 * the current year and month. updateView moves both wheels to a given time by matching labels.
 * mSelectTime holds the last confirmed or shown time, and cancel returns the wheels to it, so
 * reopening shows that value rather than an abandoned scroll.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter2;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择年月
 */
public class SelectMonthDialog extends BaseDialog {

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private TextView mSelectDateTv;


    /**
     * Each label is a number followed by one suffix character; onOkClick and updateView recover
     * the numbers by parsing these strings.
     */
    private List<String> mYearTxtList = new ArrayList<>(); //年
    private List<String> mMonthTxtList = new ArrayList<>(); //月


    private OnSelectTimeListener mOnSelectTimeListener;
    private BaseDialog.OnCancelListener mOnCancelListener;
    private long mSelectTime; //已选择时间

    private boolean mYearIsScroll = false;
    private boolean mMonthIsScroll = false;
    private boolean mDayIsScroll = false;

    public SelectMonthDialog(Context context, OnSelectTimeListener onSelectTimeListener) {
        super(context);
        mOnSelectTimeListener = onSelectTimeListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_month);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mYearWheel = findViewById(R.id.year_wheel);
        mMonthWheel = findViewById(R.id.month_wheel);
        mSelectDateTv = findViewById(R.id.select_date_tv);

        mYearWheel.setShadowColor(0, 0, 0);
        mMonthWheel.setShadowColor(0, 0, 0);

        mYearWheel.setColorLine(0);
        mMonthWheel.setColorLine(0);

        findViewById(R.id.close_iv).setOnClickListener(view -> onCancelClick());
        findViewById(R.id.ok_tv).setOnClickListener(view -> onOkClick());

        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();
        int nowYear = calendar.get(Calendar.YEAR);

        // Four years starting two before now: with current year Y the list is Y-2, Y-1, Y, Y+1, so
        // index 2 is the current year.
        int years = nowYear - 2;
        for (int i = 0; i < 4; i++, ++years) { //有效的年份往前2年，往后1年
            mYearTxtList.add(years + "年");
        }

        for (int i = 1; i <= 12; ++i) {
            mMonthTxtList.add(i + "月");
        }
        mYearWheel.setViewAdapter(new ListWheelAdapter2(mContext, mYearTxtList));
        mYearWheel.setCurrentItem(2);

        mMonthWheel.setViewAdapter(new ListWheelAdapter2(mContext, mMonthTxtList));
        int nowMonth = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based and the month labels start at 1, so index n shows month n+1.
        mMonthWheel.setCurrentItem(nowMonth);

    }

    public void setOnCancelListener(BaseDialog.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    private void onOkClick() {
        dismiss();
        // The first four characters are the year digits.
        int year = Integer.parseInt(mYearTxtList.get(mYearWheel.getCurrentItem()).substring(0, 4));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The wheel index is used directly as Calendar's 0-based month.
        calendar.set(Calendar.MONTH, mMonthWheel.getCurrentItem());
        calendar.set(Calendar.DAY_OF_MONTH, 1);//设置天、时、分、秒
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        mSelectTime = calendar.getTimeInMillis();
        mOnSelectTimeListener.selectTime(mSelectTime);
    }

    private void onCancelClick() {
        dismiss();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        // Resets the wheels to the last confirmed time so the next show starts there.
        updateView(mSelectTime);
    }

    @Override
    public void show() {
        super.show();
        // Re-syncs the wheels to mSelectTime each time the plain show() is used.
        updateView(mSelectTime);
    }

    public void show(long selectTime) {
        updateView(selectTime);
        mSelectTime = selectTime;
        super.show();
    }

    private void updateView(long selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectTime);
        int year = calendar.get(Calendar.YEAR);
        // A year outside the four listed leaves the year wheel where it was.
        for (int i = 0; i < mYearTxtList.size(); i++) {
            int listedYear = Integer.parseInt(mYearTxtList.get(i).substring(0, 4));
            if (year == listedYear) {
                mYearWheel.setCurrentItem(i);
                break;
            }
        }

        int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < mMonthTxtList.size(); i++) {
            // Drops the trailing suffix character, so "12月" parses to 12; for a March time
            // Calendar.MONTH is 2, month becomes 3, and the label "3月" at index 2 is selected.
            int listedMonth = Integer.parseInt(mMonthTxtList.get(i).substring(0, mMonthTxtList.get(i).length() - 1));
            if (month == listedMonth) {
                mMonthWheel.setCurrentItem(i);
                break;
            }
        }

    }
}
