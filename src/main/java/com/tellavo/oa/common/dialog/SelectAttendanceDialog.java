/*
 * Shows a bottom dialog for picking a day, an hour and a half-hour slot. Its day wheel holds 201
 * "M月d日" labels that run from 100 days before today to 100 days after, so index 100 is today. The
 * hour and minute wheels hold zero-padded labels. OK turns the wheel indexes back into epoch
 * milliseconds counted from the current moment and hands them to the listener. show(long) and
 * cancel use updateView to move the wheels to a given time. setShowTime must be called before
 * initData runs for a preset time to take effect.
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

public class SelectAttendanceDialog extends BaseDialog {

    private WheelView mDayWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;


    private List<String> mDayTxtList = new ArrayList<>();
    private List<String> mHourTxtList = new ArrayList<>();
    private List<String> mMinuteTxtList = new ArrayList<>();

    /**
     * The restore point. It is set by show(long), by a confirmed OK and by a preset show time, and
     * cancel moves the wheels back to it.
     */
    private long mSelectTime;
    /**
     * Zero means no preset time, and initData then preselects the current hour and minute.
     */
    long mShowTime;
    private DecimalFormat mNumFormat = new DecimalFormat("00");
    private OnSelectTimeListener mOnSelectTimeListener;
    private OnCancelListener mOnCancelListener;
    String mTitle;

    public SelectAttendanceDialog(Context context, String title, OnSelectTimeListener onSelectTimeListener) {
        super(context);
        mOnSelectTimeListener = onSelectTimeListener;
        mTitle = title;
    }

    public void setShowTime(long showTime) {
        this.mShowTime = showTime;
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

        findViewById(R.id.cancelBtn).setOnClickListener(v -> onCancelClick());
        findViewById(R.id.okBtn).setOnClickListener(v -> onOkClick());

        initData();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        mSelectTime = calendar.getTimeInMillis();

        // hour and minute are read after the 100-day shift; adding whole days keeps the
        // time-of-day fields of now.
        calendar.add(Calendar.DAY_OF_YEAR, -100);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The loop runs 201 times (i = 0..200), so label i is today plus (i - 100) days. Because
        // 201 days is less than a year, no month-day text repeats, and this lets updateView match
        // a day by label text alone.
        for (int i = 0; i  <= 200; i++) {
            mDayTxtList.add(DateUtils.parse("M月d日", calendar.getTimeInMillis()));
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Builds 25 labels, "00" through "24", each padded with four spaces. The index equals the
        // hour value, and onOkClick strips the padding with trim() before parseInt.
        for (int i = 0; i <= 24; i ++) {
            mHourTxtList.add( mNumFormat.format(i) + "    ");
        }

        mMinuteTxtList.add("00    ");
        mMinuteTxtList.add("30    ");

        mDayWheel.setViewAdapter(new ListWheelAdapter(mContext, mDayTxtList));
        // Index 100 is today.
        mDayWheel.setCurrentItem(100);

        mHourWheel.setViewAdapter(new ListWheelAdapter(mContext, mHourTxtList));

        mMinuteWheel.setViewAdapter(new ListWheelAdapter(mContext, mMinuteTxtList));


        // With no preset time, the hour index is set to the current hour, and the minute wheel
        // moves to "30" only when minute > 30. For example, 14:45 gives 14 and 30, while 14:20
        // leaves the minute wheel on its initial row.
        if(mShowTime == 0){
            mHourWheel.setCurrentItem(hour);
            if(minute > 30){
                mMinuteWheel.setCurrentItem(1);
            }
        }else {
            mSelectTime = mShowTime;
            updateView(mShowTime);
        }
    }


    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }



    /**
     * The day is an offset from the moment OK is pressed. For example, day item 103 gives three
     * days after today, and hour "09" with minute "30" then sets 09:30:00.000 on that day. Seconds
     * and milliseconds are zeroed so that the result is an exact slot.
     */
    private void onOkClick() {
        dismiss();
        Calendar calendar = Calendar.getInstance();
        int currentDay = mDayWheel.getCurrentItem();
        calendar.add(Calendar.DAY_OF_YEAR, currentDay - 100);
        int currentHour = mHourWheel.getCurrentItem();
        calendar. set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHourTxtList.get(currentHour).trim()));
        int currentMinute = mMinuteWheel.getCurrentItem();
        calendar.set(Calendar.MINUTE, Integer.parseInt(mMinuteTxtList.get(currentMinute).trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mSelectTime = calendar.getTimeInMillis();
        mOnSelectTimeListener.selectTime(mSelectTime);
    }

    /**
     * The listener is optional here. Resetting the wheels to mSelectTime makes the next show
     * display the last restore point instead of the abandoned scroll.
     */
    private void onCancelClick() {
        dismiss();
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
        updateView(mSelectTime);
    }


    /**
     * This uses the wheel fields, so the views must already have been found. selectTime becomes
     * the new restore point for cancel.
     */
    public void show(long selectTime) {
        updateView(selectTime);
        mSelectTime = selectTime;
        super.show();
    }

    /**
     * The day is matched by its "M月d日" label. A time outside the ±100-day range matches no label,
     * so the day wheel stays where it was. The hour index equals HOUR_OF_DAY, and any minute from
     * 30 upward picks row 1.
     */
    private void updateView(long selectTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectTime);
        String day = DateUtils.parse("M月d日", selectTime);
        for (int i = 0; i < mDayTxtList.size(); i++) {
            if(mDayTxtList.get(i).equals(day)){
                mDayWheel.setCurrentItem(i);
                break;
            }
        }

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        mHourWheel.setCurrentItem(currentHour);

        int currentMinute = calendar.get(Calendar.MINUTE);
        mMinuteWheel.setCurrentItem(currentMinute >= 30? 1 : 0);
    }
}
