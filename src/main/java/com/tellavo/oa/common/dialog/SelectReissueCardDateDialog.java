/*
 * Lets the user pick a day within 100 days either side of today, plus an hour and a minute, on
 * three wheels, then reports that moment as epoch milliseconds through OnSelectTimeListener.
 * initView sets the title and builds the label lists; the day wheel's index is an offset from
 * today, with 100 meaning today. updateView moves the wheels to a given time, and cancel restores
 * them to mSelectTime, the last confirmed or shown time.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择补卡日期弹窗
 */
public class SelectReissueCardDateDialog extends BaseDialog {

    private WheelView mDayWheel;
    private WheelView mHourWheel;


    private List<String> mDayTxtList = new ArrayList<>(); //天
    private List<String> mHourTxtList = new ArrayList<>(); //时


    private OnSelectTimeListener mOnSelectTimeListener;
    private BaseDialog.OnCancelListener mOnCancelListener;
    private long mSelectTime; //已选择时间

    String mTitle;

    private WheelView mMinuteWheel;
    private List<String> mMinuteTxtList = new ArrayList<>(); //分
    /**
     * Pads hour and minute labels to two digits, so 7 becomes "07".
     */
    private DecimalFormat mNumFormat = new DecimalFormat("00");

    public SelectReissueCardDateDialog(Context context, String title, OnSelectTimeListener onSelectTimeListener) {
        super(context);
        mOnSelectTimeListener = onSelectTimeListener;
        mTitle = title;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_attendance_date);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mDayWheel = findViewById(R.id.day_wheel);
        mHourWheel = findViewById(R.id.hour_wheel);
        mMinuteWheel = findViewById(R.id.minute_wheel);

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(mTitle);


        findViewById(R.id.cancelBtn).setOnClickListener(view -> onCancelClick());
        findViewById(R.id.okBtn).setOnClickListener(view -> onOkClick());

        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);

        //初始化天
        calendar.add(calendar.DAY_OF_YEAR, -100);
        // Having stepped back 100 days, this adds one label per day going forward, giving 201
        // labels in which index 100 is today.
        for (int i = 0; i <= 200; i++) {
            mDayTxtList.add(DateUtils.parse("M月d日", calendar.getTimeInMillis()));
            calendar.add(calendar.DAY_OF_YEAR, 1);
        }

        for (int i = 0; i < 24; i++) {
            // The trailing spaces only pad the label; onOkClick trims them before parsing.
            mHourTxtList.add(mNumFormat.format(i) + "    ");
        }
        for (int i = 0; i <= 59; i++) {
            mMinuteTxtList.add(mNumFormat.format(i) + "    ");
        }

        mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
        // Index 100 is today; the hour starts at the current hour and the minute at 0.
        mDayWheel.setCurrentItem(100);

        mHourWheel.setViewAdapter(new ListWheelAdapter(mContext, mHourTxtList));
        mHourWheel.setCurrentItem(nowHour);

        mMinuteWheel.setViewAdapter(new ListWheelAdapter(mContext, mMinuteTxtList));
        mMinuteWheel.setCurrentItem(0);

    }


    public void setOnCancelListener(BaseDialog.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    private void onOkClick() {
        dismiss();

        Calendar calendar = Calendar.getInstance();
        // Index minus 100 is the day offset from the current date: index 97 is three days ago and
        // index 103 is three days ahead.
        calendar.add(calendar.DAY_OF_YEAR, mDayWheel.getCurrentItem() - 100);

        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHourTxtList.get(mHourWheel.getCurrentItem()).trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mMinuteTxtList.get(mMinuteWheel.getCurrentItem()).trim()));
        // Seconds and milliseconds are zeroed so the reported time falls on a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        mSelectTime = calendar.getTimeInMillis();
        mOnSelectTimeListener.selectTime(mSelectTime);
    }

    private void onCancelClick() {
        dismiss();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        updateView(mSelectTime);
    }

    public void show(long selectTime) {
        // The wheels are moved first, then mSelectTime is stored as the value that cancel later
        // restores.
        updateView(selectTime);
        mSelectTime = selectTime;
        super.show();
    }

    private void updateView(long selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectTime);

        // Days are matched by their "M月d日" label; the 201-day range spans less than a year, so
        // each label is unique, and a time outside the range leaves the day wheel where it is.
        String selectDate = DateUtils.parse("M月d日", selectTime);
        for (int i = 0; i < mDayTxtList.size(); i++) {
            if (mDayTxtList.get(i).equals(selectDate)) {
                mDayWheel.setCurrentItem(i);
                break;
            }
        }

        // Hour and minute indexes equal their values, so they are set directly.
        mHourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        mMinuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));
    }
}
