/*
 * Runs the attendance punch screen: it loads today's attendance detail, shows on-duty and off-duty
 * state, tracks the device location, and posts a punch to the server. initData builds the location
 * client and its listener before it requests the detail; showInfo starts location only once the
 * detail has arrived, and the listener ignores fixes until then. The listener sets mCurStatus,
 * mIsLate, mIsLeave, mIsLegwork and mCurLocation on every fix, and onClock and submitRequest read
 * those fields. A successful punch fetches the detail again, and that fetch renders the screen
 * anew.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApplyForActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInRoleActivity;
import com.tellavo.oa.WorkbenchModule.activity.LegworkActivity;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.ClockInfoBean;
import com.tellavo.oa.WorkbenchModule.model.TeamClockBean;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.ClockInSucceedDialog;
import com.tellavo.oa.common.dialog.LateDialog;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：考勤打卡
 */
public class ClockInFragment extends BaseFragment {
    @BindView(R.id.avatar_iv)
    CircleAvatarView mAvatarIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cur_time_tv)
    TextView mCurTimeTv;
    @BindView(R.id.clock_in_group_tv)
    TextView mClockInGroupTv;
    @BindView(R.id.attendance_time_layout)
    LinearLayout mAttendanceTimeLayout;
    @BindView(R.id.attendance_succeed_iv)
    ImageView mAttendanceSucceedIv;
    @BindView(R.id.attendance_time_tv)
    TextView mAttendanceTimeTv;
    @BindView(R.id.attendance_status_tv)
    TextView mAttendanceStatusTv;
    @BindView(R.id.late_tv)
    TextView mLateTv;
    @BindView(R.id.early_tv)
    TextView mEarlyTv;
    @BindView(R.id.attendance_legwork_tv)
    TextView mAttendanceLegworkTv;
    @BindView(R.id.attendance_absence_tv)
    TextView mAttendanceAbsenceTv;
    @BindView(R.id.off_duty_time_layout)
    LinearLayout mOffDutyTimeLayout;
    @BindView(R.id.off_duty_succeed_iv)
    ImageView mOffDutySucceedIv;
    @BindView(R.id.off_duty_time_tv)
    TextView mOffDutyTimeTv;
    @BindView(R.id.off_duty_status_tv)
    TextView mOffDutyStatusTv;
    @BindView(R.id.off_duty_legwork_tv)
    TextView mOffDutyLegworkTv;
    @BindView(R.id.off_duty_absence_tv)
    TextView mOffDutyAbsenceTv;
    @BindView(R.id.day_off_tips_layout)
    LinearLayout mDayOffTipsLayout;
    @BindView(R.id.group_layout)
    LinearLayout mGroupLayout;
    @BindView(R.id.refresh_location_layout)
    LinearLayout mRefreshLocationLayout;
    @BindView(R.id.no_clock_in_tv)
    TextView mNoClockInTv;
    @BindView(R.id.disable_layout)
    RelativeLayout mDisableLayout;
    @BindView(R.id.optionLayout)
    LinearLayout mOptionLayout;
    @BindView(R.id.btnLayout)
    LinearLayout mBtnLayout;
    @BindView(R.id.normal_layout)
    RelativeLayout mNormalLayout;
    @BindView(R.id.be_late_layout)
    RelativeLayout mBeLateLayout;
    @BindView(R.id.location_status_iv)
    ImageView mLocationStatusIv;
    @BindView(R.id.cur_status_tv)
    TextView mCurStatusTv;
    @BindView(R.id.cur_location_tv)
    TextView mCurLocationTv;
    @BindView(R.id.legwork_layout)
    RelativeLayout mLegworkLayout;
    @BindView(R.id.try_location_layout)
    LinearLayout mTryLocationLayout;
    @BindView(R.id.over_layout)
    LinearLayout mOverLayout;
    @BindView(R.id.update_off_duty_tv)
    TextView mUpdateOffDutyTv;
    @BindView(R.id.tips_layout)
    LinearLayout mTipsLayout;

    /**
     * Built in initData; it is used for both the detail request and the check-in request.
     */
    ClockApi mApi;
    AMapLocationClient mAMapLocationClient;
    /**
     * Stays null until the first detail response arrives, and the location listener treats a null
     * value like a failed fix.
     */
    ClockInfoBean.DataBean mClockInfoBean;
    /**
     * Null means no usable fix. Refresh, update and failure clear it, and onClock and
     * submitRequest refuse to punch while it is null.
     */
    LatLng mCurLocation;
    String mClockAddress;
    /**
     * Created at most once, because showInfo checks it for null, and it is bound to the fragment's
     * DESTROY event.
     */
    Disposable mTiming;//定时任务
    /**
     * Both dialogs are created on the first late or early punch and reused after that, so their
     * photo and remark carry over between openings.
     */
    LateDialog mLateDialog;
    LateDialog mLeaveDialog;
    /**
     * Only the location listener sets this to true, and only for an on-duty fix past the late time
     * that has not yet reached the absence threshold.
     */
    boolean mIsLate;
    boolean mIsLeave;
    /**
     * Recomputed on every fix. It is true when no position of the attendance group lies within its
     * radius.
     */
    boolean mIsLegwork;
    /**
     * Path of the scaled photo that onActivityResult writes. A late or early punch uploads it when
     * its dialog holds a photo.
     */
    String mSavePath;
    /**
     * One-shot flag set by the update-off-duty confirmation. The next successful fix then calls
     * onClock automatically through clockIfUpdating.
     */
    boolean mIsUpdate;
    /**
     * Tells the next punch whether it is on-duty or off-duty, or that both are done. showInfo sets
     * it from the server data, and the listener may move it from on-duty to off-duty.
     */
    int mCurStatus;
    public static final int STATUS_ON_WORK = 1;
    public static final int STATUS_OFF_WORK = 2;
    public static final int STATUS_OVER = 3;
    /**
     * Set after a punch succeeds so that the following showInfo opens the success dialog.
     */
    boolean mIsClockRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_clock_in;
    }

    /**
     * Fills the header from the stored user, configures continuous location, and then requests the
     * attendance detail, whose response drives everything else.
     */
    @Override
    protected void initData() {
        UserDataBean.DataBean data = SharedPreferencesManager.getInstance().getUser();
        mAvatarIv.setAvatar(data.getUserInfo().getUser().getRealName(), data.getUserInfo().getUser().getAvatar(), 14.0F);
        mNameTv.setText("你好，" + data.getUserName());
        mTitleTv.setText(SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantName());
        /* 初始化定位 */
        mAMapLocationClient = new AMapLocationClient(MyApplication.getInstance());
        AMapLocationClientOption options = new AMapLocationClientOption();
        // Fixes arrive about every 3000 ms while location runs, so the whole listener below runs
        // again on each fix and rebuilds the punch state.
        options.setInterval(3000L);
        //避免获取到之前定位的结果
        options.setLocationCacheEnable(false);
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mAMapLocationClient.setLocationOption(options);
        mAMapLocationClient.setLocationListener(aMapLocation -> {
            // An error code of 0 is a successful fix. Without the detail there are no positions to
            // test, so such a fix goes to locationFailed as well.
            if (aMapLocation.getErrorCode() == 0 && mClockInfoBean != null) {
                mTryLocationLayout.setVisibility(View.GONE);
                // All action layouts are hidden first so that only the branch chosen below shows
                // one of them.
                mNormalLayout.setVisibility(View.GONE);
                mBeLateLayout.setVisibility(View.GONE);
                mLegworkLayout.setVisibility(View.GONE);
                mClockAddress = aMapLocation.getAddress();
                mCurStatusTv.setText(mCurStatus == STATUS_ON_WORK?"上班打卡":"下班打卡");
                mCurLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mCurTimeTv.setVisibility(View.VISIBLE);
                mIsLegwork = true;//默认外勤打卡
                String locationName = "";
                // Any position in range is enough to allow a normal punch. locationName ends up as
                // the title of the last matching position; for example, radii of 300 and 500 with
                // distances of 200 and 450 match both, and the second title is shown.
                for (ClockInfoBean.DataBean.AttendanceGroupBean.PositionsBean bean : mClockInfoBean.getAttendanceGroup().getPositions()) {
                    LatLng center = new LatLng(bean.getLatitude(), bean.getLongitude());
                    float dis = AMapUtils.calculateLineDistance(mCurLocation, center);
                    // calculateLineDistance returns meters, so each position's accuracy works as a
                    // radius in meters.
                    if (dis <= bean.getAccuracy()) {
                        mIsLegwork = false;//至少有1个详细位置可以普通打卡
                        locationName = bean.getTitle();
                    }
                }
                if (mIsLegwork) {//外勤打卡
                    mRefreshLocationLayout.setVisibility(View.VISIBLE);
                    mCurLocationTv.setText("未进入打卡范围");
                    mLocationStatusIv.setImageResource(R.mipmap.ic_location_gray);
                    // With field punching disabled no action layout is shown, and the status reads
                    // as unable to punch.
                    if (mClockInfoBean.getAttendanceGroup().isEnableOutsideCheck()) {
                        mCurStatusTv.setText("外勤打卡");
                        mLegworkLayout.setVisibility(View.VISIBLE);
                    } else {
                        mCurTimeTv.setVisibility(View.GONE);
                        mCurStatusTv.setText("无法打卡");
                    }
                } else {//普通打卡
                    // Read once so that every comparison in this fix uses the same instant.
                    long millis = Calendar.getInstance().getTimeInMillis();
                    mNormalLayout.setVisibility(View.VISIBLE);
                    mRefreshLocationLayout.setVisibility(View.GONE);
                    mCurLocationTv.setText("已进入打卡范围：" + locationName);
                    mLocationStatusIv.setImageResource(R.mipmap.ic_location);
                    // On a rest day the late and early rules are skipped, and the normal layout
                    // stays visible.
                    if (mClockInfoBean.isRestDay()) {
                        clockIfUpdating();
                        return;
                    }
                    // For type 2, the free-hours mode, only the daily window is checked.
                    // isCanClockIn also updates the status text itself.
                    if (mClockInfoBean.getAttendanceTimeType() == 2) {//自由工时
                        if (!isCanClockIn()) {//不在考勤时间内
                            mCurTimeTv.setVisibility(View.GONE);
                            mCurStatusTv.setText("无法打卡");
                        }
                        clockIfUpdating();
                        return;
                    }
                    if (mCurStatus == STATUS_ON_WORK) {
                        // The late time is a full yyyy-MM-dd HH:mm:ss string, so it compares
                        // directly with the current milliseconds.
                        if (millis > DateUtils.convertTimeToLong(mClockInfoBean.getLateTime(), "yyyy-MM-dd HH:mm:ss")) {
                            mIsLate = true;
                            if (mClockInfoBean.isSetAbsentMinutes()) {//设置迟到多久算作缺勤
                                if (millis > DateUtils.convertTimeToLong(mClockInfoBean.getAbsentTime(), "yyyy-MM-dd HH:mm:ss")) {
                                    mIsLate = false;//超过缺勤时间不能打卡
                                    // Once past the absence time, the on-duty punch is abandoned
                                    // and this punch is treated as off-duty.
                                    mCurStatus = STATUS_OFF_WORK;
                                    mCurStatusTv.setText("下班打卡");
                                    checkEarly();
                                }
                            } else {//当天一半时间未打卡算作缺勤
                                // Times are HH:mm strings, with the hour at characters 0–1 and the
                                // minute at 3–4. For 09:00 to 18:00 the midpoint is 13:30, so a
                                // late fix at 14:00 turns into an off-duty punch.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(0, 2)));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(3, 5)));
                                calendar.set(Calendar.SECOND, 0);
                                long start = calendar.getTimeInMillis();
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(0, 2)));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(3, 5)));
                                // Both times come from one calendar and share its milliseconds, so
                                // their difference is exact.
                                if (millis > start + (calendar.getTimeInMillis() - start) / 2) {
                                    mIsLate = false;//超过缺勤时间不能打卡
                                    mCurStatus = STATUS_OFF_WORK;
                                    mCurStatusTv.setText("下班打卡");
                                    checkEarly();
                                }
                            }
                            // Still true only if neither absence rule moved the punch to off-duty.
                            if (mIsLate) {
                                mCurStatusTv.setText("迟到打卡");
                                mBeLateLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mCurStatus == STATUS_OFF_WORK) {//下班打卡
                        checkEarly();
                    }
                }
                // Reached after both the field branch and the normal on-duty or off-duty branch.
                // Rest-day and free-hours fixes call it earlier and return.
                clockIfUpdating();
            } else {//定位失败
                locationFailed();
            }
        });

        mApi = RetrofitHelper.getClient().create(ClockApi.class);
        getMyAttendanceDetail();
    }

    /**
     * The flag is cleared before onClock so that later fixes do not punch again.
     */
    private void clockIfUpdating() {
        if (mIsUpdate) {
            dismissProgressDialog();
            mIsUpdate = false;
            onClock();
        }
    }

    /**
     * Sets mIsLeave and the early UI for an off-duty punch. It compares now with the early time
     * when one is set, and otherwise with today's off-work time.
     */
    private void checkEarly() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(3, 5)));
        // The limit keeps the seconds and milliseconds of now. With an off-work time of 18:00,
        // 17:59:59 is early, but any instant in the 18:00 minute or later is not.
        long limit = calendar.getTimeInMillis();
        //未设置早退时间时与下班时间比较，否则与早退时间比较
        if ((TextUtils.isEmpty(mClockInfoBean.getEarlyTime()) && (now < limit))
                || (!TextUtils.isEmpty(mClockInfoBean.getEarlyTime())
                && (now < DateUtils.convertTimeToLong(mClockInfoBean.getEarlyTime(), "yyyy-MM-dd HH:mm:ss")))) {
            mIsLeave = true;
            mCurStatusTv.setText("早退打卡");
            mBeLateLayout.setVisibility(View.VISIBLE);
        } else {
            mIsLeave = false;
        }
    }

    /**
     * Called at start, after each successful punch, and after a field punch returns. Only
     * responses that handlerCode accepts replace the bean and render it.
     */
    private void getMyAttendanceDetail() {
        mApi.getMyAttendanceDetail()
                .compose(RxUtils.commonSettingF(this,this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ClockInfoBean>(this){
                    @Override
                    protected void onNextX(ClockInfoBean t) {
                        mClockInfoBean = t.getData();
                        showInfo();
                    }
                });
    }

    /**
     * Renders the schedule and punch records and sets mCurStatus to on-duty, off-duty or over. It
     * then starts location and the clock, or stops location once the day is done.
     */
    private void showInfo() {
        // Without a group the method returns before location starts, so the listener never runs
        // and no punch is possible.
        if (mClockInfoBean.getAttendanceGroup() == null || TextUtils.isEmpty(mClockInfoBean.getAttendanceGroup().getGroupName())) {
            mNoClockInTv.setVisibility(View.VISIBLE);
            mGroupLayout.setVisibility(View.GONE);
            mTipsLayout.setVisibility(View.VISIBLE);
            return;
        }
        // mCurStatus still holds the type just punched at this point, because it is reassigned
        // further down.
        if (mIsClockRefresh) {//打卡成功提示
            if (mCurStatus == STATUS_ON_WORK) {
                if (!TextUtils.isEmpty(mClockInfoBean.getOnWorkAttendanceTime())) {
                    // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are the HH:mm part.
                    new ClockInSucceedDialog(mContext, "上班", mClockInfoBean.getOnWorkAttendanceTime().substring(11, 16)).show();
                }
            } else if (mCurStatus == STATUS_OFF_WORK) {
                if (!TextUtils.isEmpty(mClockInfoBean.getOffWorkAttendanceTime())) {
                    new ClockInSucceedDialog(mContext, "下班", mClockInfoBean.getOffWorkAttendanceTime().substring(11, 16)).show();
                }
            }
        }
        mGroupLayout.setVisibility(View.VISIBLE);
        mOptionLayout.setVisibility(View.VISIBLE);
        mClockInGroupTv.setText(mClockInfoBean.getAttendanceGroup().getGroupName());
        // A rest day has no schedule, so the recorded punch times take the place of the scheduled
        // ones.
        if (mClockInfoBean.isRestDay()) {
            mDayOffTipsLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mClockInfoBean.getOnWorkAttendanceTime())){
                mAttendanceTimeLayout.setVisibility(View.VISIBLE);
                mOffDutyTimeLayout.setVisibility(View.VISIBLE);
                mAttendanceTimeTv.setText(mClockInfoBean.getOnWorkAttendanceTime().substring(11, 16));
                if(!TextUtils.isEmpty(mClockInfoBean.getOffWorkAttendanceTime())){
                    mOffDutyTimeTv.setText(mClockInfoBean.getOffWorkAttendanceTime().substring(11, 16));
                }
            }
        } else {
            mAttendanceTimeLayout.setVisibility(View.VISIBLE);
            mOffDutyTimeLayout.setVisibility(View.VISIBLE);
            mAttendanceTimeTv.setText(mClockInfoBean.getOnWorkTime().substring(0, 5));
            mOffDutyTimeTv.setText(mClockInfoBean.getOffWorkTime().substring(0, 5));
        }
        /* 上班显示规则*/
        if (TextUtils.isEmpty(mClockInfoBean.getOnWorkAttendanceTime())
                && !mClockInfoBean.isAbsentOnWork()) {//上班未打卡
            mAttendanceStatusTv.setText("未打卡");
            mOffDutyStatusTv.setText("未打卡");
            // Adds a flexible-hours suffix to the scheduled time on working days only.
            mAttendanceTimeTv.append(mClockInfoBean.isRestDay() ? "" : (mClockInfoBean.isFlexible() ? "（弹性）" : ""));
            mCurStatus = STATUS_ON_WORK;
            long curTime = Calendar.getInstance().getTimeInMillis();
            // This repeats the listener's absence rule only for the case with absence minutes set.
            // The halfway rule is left to the listener.
            if (mClockInfoBean.getAttendanceTimeType() != 2
                    && !mClockInfoBean.isRestDay()
                    && curTime > DateUtils.convertTimeToLong(mClockInfoBean.getLateTime(), "yyyy-MM-dd HH:mm:ss")){
                if (mClockInfoBean.isSetAbsentMinutes()){
                    if (curTime > DateUtils.convertTimeToLong(mClockInfoBean.getAbsentTime(), "yyyy-MM-dd HH:mm:ss")){//超过缺勤时间不能打卡
                        mCurStatus = STATUS_OFF_WORK;
                    }
                }
            }
        } else {//上班已打卡
            if (!TextUtils.isEmpty(mClockInfoBean.getOnWorkAttendanceTime())) {
                mAttendanceSucceedIv.setVisibility(View.VISIBLE);
                mAttendanceStatusTv.setText(mClockInfoBean.getOnWorkAttendanceTime().substring(11, 16) +"已打卡");
                mLateTv.setVisibility(mClockInfoBean.isLate() ? View.VISIBLE : View.GONE);
                mAttendanceLegworkTv.setVisibility(mClockInfoBean.isOutsideOnWork() ? View.VISIBLE : View.GONE);
            } else if (mClockInfoBean.isAbsentOnWork()) {//缺勤
                mAttendanceStatusTv.setText("未打卡");
                mAttendanceAbsenceTv.setVisibility(View.VISIBLE);
            }
            mCurStatus = STATUS_OFF_WORK;
        }
        /* 下班显示规则*/
        if (TextUtils.isEmpty(mClockInfoBean.getOffWorkAttendanceTime())
                && !mClockInfoBean.isAbsentOffWork()) {//下班未打卡
            mOffDutyStatusTv.setText("未打卡");
            mOffDutyTimeTv.append(mClockInfoBean.isRestDay() ? "" : (mClockInfoBean.isFlexible() ? "（弹性）" : ""));
        } else {//下班已打卡
            mBtnLayout.setVisibility(View.GONE);
            mOverLayout.setVisibility(View.VISIBLE);
            mCurStatus = STATUS_OVER;
            if (!TextUtils.isEmpty(mClockInfoBean.getOffWorkAttendanceTime())) {
                mOffDutySucceedIv.setVisibility(View.VISIBLE);
                mOffDutyStatusTv.setText(mClockInfoBean.getOffWorkAttendanceTime().substring(11, 16) +"已打卡");
                mEarlyTv.setVisibility(mClockInfoBean.isLeaveEarlier() ? View.VISIBLE : View.GONE);
                mOffDutyLegworkTv.setVisibility(mClockInfoBean.isOutsideOffWork() ? View.VISIBLE : View.GONE);
                // An existing off-duty punch can be updated only when it was early or a field
                // punch.
                mUpdateOffDutyTv.setVisibility(mClockInfoBean.isLeaveEarlier() || mClockInfoBean.isOutsideOffWork()
                        ? View.VISIBLE : View.GONE);
            } else if (mClockInfoBean.isAbsentOffWork()) {//缺勤
                mOffDutyStatusTv.setText("未打卡");
                mOffDutyAbsenceTv.setVisibility(View.VISIBLE);
            }
        }
        if (mCurStatus != STATUS_OVER) {//打卡未完成时才定位
            startLocation();
            //每秒刷新当前时间
            if (mTiming == null) {
                // Ticks first at once and then every second, and stops when the fragment is
                // destroyed.
                mTiming = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(aLong -> mCurTimeTv.setText(DateUtils.parse("HH:mm:ss", Calendar.getInstance().getTimeInMillis())));
            }
        } else {
            //停止定位
            mAMapLocationClient.stopLocation();
        }
    }

    /**
     * Location starts only after both location permissions are granted. Stopping first resets the
     * client, so a fresh series of fixes begins.
     */
    public void startLocation() {
        AndPermission.with(this)
                .requestCode(1002)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        //重置
                        mAMapLocationClient.stopLocation();
                        //开始定位
                        mAMapLocationClient.startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // A denied permission shows the same failure state as a failed fix and
                        // then offers the permission library's settings dialog.
                        locationFailed();
                        AndPermission.defaultSettingDialog(ClockInFragment.this, 1000)
                                .show();
                    }
                }).start();
    }

    /**
     * Clearing the location blocks punching. mIsUpdate is left set, so a later successful fix
     * still completes the pending update.
     */
    private void locationFailed() {
        mCurLocation = null;
        if(mIsUpdate) {
            showToast("获取定位失败，请稍后重试");
        }
        mCurLocationTv.setText("获取定位失败，请刷新定位");
        mCurStatusTv.setText("定位失败");
        mLocationStatusIv.setImageResource(R.mipmap.ic_location_gray);
        mRefreshLocationLayout.setVisibility(View.VISIBLE);
        mNormalLayout.setVisibility(View.GONE);
        mBeLateLayout.setVisibility(View.GONE);
        mLegworkLayout.setVisibility(View.GONE);
        mTryLocationLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.clock_in_layout, R.id.close_iv, R.id.refresh_location_layout, R.id.role_tv,
            R.id.update_off_duty_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clock_in_layout:
                onClock();
                break;
            case R.id.close_iv:
                getActivity().finish();
                break;
            // Shows the locating state. The listener or locationFailed replaces it when the next
            // result arrives.
            case R.id.refresh_location_layout:
                mTryLocationLayout.setVisibility(View.VISIBLE);
                mCurLocation = null;
                mCurLocationTv.setText("定位中…");
                mCurStatusTv.setText("定位中");
                mNormalLayout.setVisibility(View.GONE);
                mRefreshLocationLayout.setVisibility(View.GONE);
                mLegworkLayout.setVisibility(View.GONE);
                mBeLateLayout.setVisibility(View.GONE);
                startLocation();
                break;
            case R.id.role_tv:
                // Without a group there are no rules to show.
                if(mClockInfoBean == null || mClockInfoBean.getAttendanceGroup() == null) {//未绑定考勤组
                    break;
                }
                UserDataBean.DataBean.UserInfoBean.UserBean infoBean = SharedPreferencesManager.getInstance()
                        .getUser().getUserInfo().getUser();
                startActivity(new Intent(mContext, ClockInRoleActivity.class)
                        .putExtra("bean", mClockInfoBean.getAttendanceGroup())
                        .putExtra("userInfo", new TeamClockBean.DataBean.UserBean(infoBean.getId(),
                                infoBean.getRealName(), infoBean.getAvatar()))
                );
                break;
            case R.id.update_off_duty_tv:
                new ConfirmDialog(mContext,
                        "更新打卡","确定将下班时间更新为当前时间吗？", Gravity.CENTER,
                        () -> {
                            // Moves the state from over back to off-duty and clears the fix. The
                            // next successful fix then runs onClock through clockIfUpdating, which
                            // closes the progress dialog.
                            mIsUpdate = true;
                            mCurStatus = STATUS_OFF_WORK;
                            showToast("定位中…");
                            showProgressDialog();
                            mCurLocation = null;
                            startLocation();
                        }).show();
                break;
        }
    }

    /**
     * The checks run in order: a fix exists, the detail exists, rest-day approval, the free-hours
     * window, field punch, then late or early handling. Only the last path submits directly.
     */
    private void onClock() {
        if (mCurLocation == null) {
            // Reuses the current status text, such as the locating or failure text, as the reason
            // in the toast.
            showToast(mCurStatusTv.getText().toString()+"，请稍后重试");
            return;
        }
        if(mClockInfoBean == null) {
            showToast("获取考勤信息失败，请稍后重试");
            return;
        }
        // A rest-day punch needs an approved overtime or outside request when the rules demand
        // approval. Otherwise the user is sent to apply for one.
        if(mClockInfoBean.isRestDay() && mClockInfoBean.isHolidayCheckRequireApproval()
                && !mClockInfoBean.isHasOverTimeApproval() && !mClockInfoBean.isHasOutsideApproval() ) {//休息日打卡需要审批
            new ConfirmDialog(mContext, "休息日打卡需审批",
                    "请提交【加班】、【外出】或者【出差】申请，审批通过后即可打卡。",
                    Gravity.CENTER, "取消", "提交审批",
                    () -> startActivity(new Intent(mContext, ApplyForActivity.class).putExtra("isClockStart", true))).show();
            return;
        }
        if (!mClockInfoBean.isRestDay() && mClockInfoBean.getAttendanceTimeType() == 2) {//自由工时
            if (!isCanClockIn()) {
                showToast("不在规定的考勤时间");
                return;
            }
        }
        if (mIsLegwork) {//外勤打卡
            if (mClockInfoBean.isEnableOutsideCheck()) {
                // The field-punch screen does the punch itself. Request code 1007 is matched in
                // onActivityResult, and clockType is 1 for on-duty and 2 otherwise.
                startActivityForResult(new Intent(mContext, LegworkActivity.class)
                        .putExtra("clockType", (mCurStatus == STATUS_ON_WORK ? 1 : 2))
                        .putExtra("bean", mClockInfoBean), 1007);
            } else {
                showToast("管理员已关闭外勤打卡");
            }
            return;
        }
        //普通打卡
        if (mCurStatus == STATUS_ON_WORK && mIsLate) {
            if (mLateDialog == null) {
                // On confirm, a photo is uploaded first and its URL is then submitted with the
                // remark. Without a photo only the remark is sent.
                mLateDialog = new LateDialog(mContext, this, "迟到",() -> {
                    if (!TextUtils.isEmpty(mLateDialog.getPhoto())) {
                        uploadImg(mSavePath, mLateDialog.getRemark());
                    }else {
                        submitRequest("", mLateDialog.getRemark());
                    }
                });
            }
            mLateDialog.show();
        } else if (mCurStatus == STATUS_OFF_WORK && mIsLeave) {
            if (mLeaveDialog == null) {
                mLeaveDialog = new LateDialog(mContext, this, "早退",() -> {
                    if (!TextUtils.isEmpty(mLeaveDialog.getPhoto())) {
                        uploadImg(mSavePath, mLeaveDialog.getRemark());
                    }else {
                        submitRequest("", mLeaveDialog.getRemark());
                    }
                });
            }
            mLeaveDialog.show();
        } else {
            submitRequest("", "");
        }
    }

    /**
     * Returns whether now falls inclusively between today's on-work and off-work times, and
     * updates the status UI when it does not. Both bounds keep the seconds of now, so the check
     * works to the minute.
     */
    private boolean isCanClockIn() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(0, 2)));
        start.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(3, 5)));
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(0, 2)));
        end.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(3, 5)));
        if (!(curTime >= start.getTimeInMillis() && curTime <= end.getTimeInMillis())) {//不在考勤时间内
            mCurTimeTv.setVisibility(View.GONE);
            mCurStatusTv.setText("无法打卡");
            return false;
        }
        return true;
    }

    private void uploadImg(String path, String content) {
        // The progress dialog stays up until submitRequest or its observer ends the flow.
        showProgressDialog();
        UploadFileUtil.getInstance().uploadImage(path, new UploadFileUtil.OnUploadProcessListener(this) {
            @Override
            protected void onUploadAttachment(String url, String other) {
                submitRequest(url, content);
            }
        });
    }

    /**
     * Posts the punch as JSON. A success marks the refresh and fetches the detail again, and that
     * fetch shows the success dialog.
     */
    private void submitRequest(String url, String content) {
        if (mCurLocation == null) {
            dismissProgressDialog();
            showToast(mCurStatusTv.getText().toString()+"，请稍后重试");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // Any status other than on-duty is sent as type 2, the off-duty punch.
            object.put("checkinType", mCurStatus == STATUS_ON_WORK ? 1 : 2);
            object.put("recordAddress", mClockAddress);
            // mCurLocation is checked above, since a later fix may have cleared it after onClock
            // ran.
            object.put("latitude", mCurLocation.latitude);
            object.put("longitude", mCurLocation.longitude);
            // The device identifier and the brand and model record which device made the punch.
            object.put("optDeviceId",
                    Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            object.put("optDeviceType", Build.BRAND+" "+Build.MODEL);
            if (!TextUtils.isEmpty(url)) {
                object.put("imgUrl",url);
            }
            if (!TextUtils.isEmpty(content)) {
                object.put("description", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        mApi.checkin(requestBody).compose(RxUtils.commonSettingF(this,this,true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse t) {
                        mIsClockRefresh = true;
                        getMyAttendanceDetail();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, and the screen keeps its current state.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1007) {//外勤打卡返回
                // Whether a success dialog appears follows the field screen's answer and defaults
                // to true.
                mIsClockRefresh = data.getBooleanExtra("isNormalClock", true);
                getMyAttendanceDetail();
            }
            if(requestCode == LateDialog.REQUEST_TAKE_PHOTO) {
                // Each photo gets a new temporary path. The dialog that is showing takes the
                // photo, and a scaled copy is saved there for a later upload.
                mSavePath = FileUtil.getTempFileName();
                if(mLateDialog != null && mLateDialog.isShowing()) {
                    mLateDialog.onTakeBack();
                    ImageUtil.saveScaleBitmap(mLateDialog.getPhoto(), mSavePath);
                }
                if(mLeaveDialog != null && mLeaveDialog.isShowing()) {
                    mLeaveDialog.onTakeBack();
                    ImageUtil.saveScaleBitmap(mLeaveDialog.getPhoto(), mSavePath);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client, which can exist only after initData has run.
        if(mAMapLocationClient != null) {
            mAMapLocationClient.onDestroy();
        }
    }
}
