/*
 * Runs an outside-work clock-in screen: it shows a live map, streams location fixes into the
 * address label, and decides from the attendance settings whether this punch is late or leaves
 * early. initData reads the clock type and settings bean from the intent, sets up the map and
 * location client, starts locating once permission is granted, ticks a clock label each second and
 * reloads the settings from the server. Each location fix updates mCurLocation, mAddress and
 * mCity, and may move mClockType from 1 to 2 and set mIsLate or mIsLeave, which onClock reads
 * later. onClock checks location, approval, photo and remark, then either opens a late or early
 * dialog or goes straight to uploadImg and submitRequest, which posts the punch and finishes with
 * an isNormalClock result.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.ClockApi;
import com.tellavo.oa.WorkbenchModule.model.ClockInfoBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.dialog.LateDialog;
import com.tellavo.oa.common.dialog.common.ConfirmDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.RoundCornersTransformation;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打卡
 *
 */
public class LegworkActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.cur_time_tv)
    TextView mCurTimeTv;
    @BindView(R.id.location_tv)
    TextView mLocationTv;
    @BindView(R.id.hide_switch)
    Switch mHideSwitch;
    @BindView(R.id.photo_tips_tv)
    TextView mPhotoTipsTv;
    @BindView(R.id.remark_tips_tv)
    TextView mRemarkTipsTv;
    @BindView(R.id.photo_tips_iv)
    ImageView mPhotoTipsIv;
    @BindView(R.id.photo_iv)
    ImageView mPhotoIv;
    @BindView(R.id.delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.photo_layout)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;

    //高德地图
    AMap mAMap;
    //定位
    AMapLocationClient mAMapLocationClient;

    /**
     * Type 1 is checked against the late time and type 2 against the early-leave time; the
     * location listener can switch 1 to 2, and the final value is sent as checkinType.
     */
    int mClockType;//打卡类型
    /**
     * mAddress holds the full address and mCity holds province, city and district from the last
     * good fix; the hide switch picks which one the label shows.
     */
    String mAddress;
    String mCity;
    /**
     * mPhotoPath is the file the camera writes the full photo into; mSavePath gets a scaled copy
     * after each capture and is what the late and early dialogs upload.
     */
    String mPhotoPath;
    String mSavePath;
    /**
     * Null until the first fix with error code 0; submitRequest reads its latitude and longitude.
     */
    LatLng mCurLocation;//当前经纬度坐标
    /**
     * Starts as the intent's bean and is replaced when getMyAttendanceDetail returns; every late,
     * early, photo, remark and approval rule reads from it.
     */
    ClockInfoBean.DataBean mClockInfoBean;//打卡设置
    /**
     * Created on the first late or early submit and reused after that, so their confirm callbacks
     * and required-field flags are fixed at creation.
     */
    LateDialog mLateDialog;
    LateDialog mLeaveDialog;
    /**
     * Set by the location listener on each fix and read only by onClock; both stay false on rest
     * days and when the attendance time type is 2.
     */
    boolean mIsLate;
    boolean mIsLeave;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_legwork;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The AMap MapView needs its own onCreate with the saved state, alongside the resume,
        // pause, save and destroy calls forwarded further down.
        mMap.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to type 1.
        mClockType = intent.getIntExtra("clockType", 1);
        // The bean must be present: the next lines read it without a null check.
        mClockInfoBean = (ClockInfoBean.DataBean) intent.getSerializableExtra("bean");

        // The hide-address row appears only when the settings allow hiding the address on outside
        // punches.
        findViewById(R.id.hide_address_layout).setVisibility(mClockInfoBean.isOutsideAllowHidingAddress() ? View.VISIBLE : View.GONE);
        mPhotoTipsTv.setText(mClockInfoBean.isOutsideRequireImg() ? "拍照（必填）" : "拍照（选填）");
        mRemarkTipsTv.setText(mClockInfoBean.isOutsideRequireDesc() ? "备注（必填）" : "备注（选填）");

        mAMap = mMap.getMap();
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setRotateGesturesEnabled(false);//禁止旋转手势
        // Starts at zoom level 17.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        myLocationStyle.interval(3000);//定位间隔3秒
        myLocationStyle.radiusFillColor(0x334d88ff);//设置圆形的填充颜色
        myLocationStyle.strokeWidth(DisplayUtil.dip2px(1));//设置圆形的边框粗细
        myLocationStyle.strokeColor(0xff4d88ff);//设置圆形的边框颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

        // The client is built on the application context and is released in onDestroy.
        mAMapLocationClient = new AMapLocationClient(MyApplication.getInstance());
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

        // Fixes every 3 seconds with caching off, so each callback reflects a fresh position and
        // not a stored one.
        locationClientOption.setInterval(3000);
        locationClientOption.setLocationCacheEnable(false);//是否使用缓存定位(默认是true)
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果

        mAMapLocationClient.setLocationOption(locationClientOption);
        // Runs on every fix, so the late and early decision is re-evaluated every 3 seconds while
        // the screen is open.
        mAMapLocationClient.setLocationListener((AMapLocation amapLocation) -> {
            // Error code 0 means success; any other result writes the failure text that onClock
            // checks for, so the two strings must stay identical.
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                mCurLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                mAddress = amapLocation.getAddress();
                // For example, province A, city B and district C give "ABC".
                mCity = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict();
                mLocationTv.setText(mHideSwitch.isChecked() ? mCity : mAddress);

                //外勤打卡，只需要检测迟到早退
                if (mClockInfoBean.isRestDay() || mClockInfoBean.getAttendanceTimeType() == 2) {
                    return;
                }

                long curTime = Calendar.getInstance().getTimeInMillis();
                if (mClockType == 1) {
                    // The late time is a full "yyyy-MM-dd HH:mm:ss" string; any moment past it
                    // marks the punch late.
                    if (curTime > DateUtils.convertTimeToLong(mClockInfoBean.getLateTime(), "yyyy-MM-dd HH:mm:ss")) {
                        mIsLate = true;
                        // With absent minutes set, a punch past the absent time stops counting as
                        // late and is turned into an off-work punch that is checked for leaving
                        // early.
                        if (mClockInfoBean.isSetAbsentMinutes()) {
                            if (curTime > DateUtils.convertTimeToLong(mClockInfoBean.getAbsentTime(), "yyyy-MM-dd HH:mm:ss")) {
                                mIsLate = false;
                                mClockType = 2;
                                checkEarly();
                            }
                        } else {
                            // Without absent minutes, the midpoint of today's on and off work
                            // times decides instead. Times are read as "HH:mm" by character
                            // position, so they must be zero-padded. Example: 09:00 and 18:00 give
                            // 13:30, so a punch at 14:00 becomes type 2.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(0, 2)));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOnWorkTime().substring(3, 5)));
                            // Seconds are zeroed once, and the off-work time reuses the same
                            // calendar, so both instants share seconds and milliseconds and only
                            // hours and minutes differ.
                            calendar.set(Calendar.SECOND, 0);
                            long onWorkTime = calendar.getTimeInMillis();
                            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(0, 2)));
                            calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(3, 5)));
                            long offWorkTime = calendar.getTimeInMillis();
                            //大于上下班时间的中间值，则视为下班打卡
                            if (curTime > onWorkTime + (offWorkTime - onWorkTime) / 2) {
                                mIsLate = false;
                                mClockType = 2;
                                checkEarly();
                            }
                        }
                    }
                } else if (mClockType == 2) {
                    checkEarly();
                }
            } else {
                mLocationTv.setText("定位失败");
            }
        });

        // Location starts only after both location permissions are granted; a denial shows the
        // settings dialog, with 1000 as its request code.
        AndPermission.with(LegworkActivity.this).requestCode(1002)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        mAMapLocationClient.startLocation();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(LegworkActivity.this, 1000).show();
                    }
                })
                .start();

        // Starts at 0 so the time label is filled at once; binding to DESTROY stops the ticks when
        // the activity is destroyed.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Long time) -> {
                    mCurTimeTv.setText(DateUtils.parse("HH:mm:ss", Calendar.getInstance().getTimeInMillis()));
                });

        // Before the first fix both strings are null, so turning the switch leaves the label
        // empty, and onClock then refuses to submit.
        mHideSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            mLocationTv.setText(isChecked ? mCity : mAddress);
        });

        // Replaces mClockInfoBean on success; the labels and the hide row set above from the
        // intent's bean are not set again.
        RetrofitHelper.getClient().create(ClockApi.class)
                .getMyAttendanceDetail()
                .compose(RxUtils.commonSettingA(LegworkActivity.this, LegworkActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ClockInfoBean>(this) {
                    @Override
                    protected void onNextX(ClockInfoBean bean) {
                        mClockInfoBean = bean.getData();
                    }
                });
    }

    /**
     * Sets mIsLeave when now is before the early-leave time, or, if no early-leave time is given,
     * before today's off-work hour and minute. Seconds stay as they are now, so the test works by
     * minute: with off-work at 18:00, 17:59:59 counts as early and 18:00:05 does not.
     */
    private void checkEarly() {
        //当前时间
        Calendar calendar = Calendar.getInstance();
        long curTime = calendar.getTimeInMillis();
        //下班时间
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mClockInfoBean.getOffWorkTime().substring(3, 5)));

        if ((TextUtils.isEmpty(mClockInfoBean.getEarlyTime()) && curTime < calendar.getTimeInMillis())
                || (!TextUtils.isEmpty(mClockInfoBean.getEarlyTime()) &&
                curTime < DateUtils.convertTimeToLong(mClockInfoBean.getEarlyTime(), "yyyy-MM-dd HH:mm:ss"))) {

            mIsLeave = true;
        } else {
            mIsLeave = false;
        }
    }

    /**
     * Wired to these four views by LegworkActivity_ViewBinding.
     */
    @OnClick({R.id.back_iv, R.id.delete_iv, R.id.take_photo_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                // Only hides the preview; onClock treats the preview's visibility as "has a
                // photo", so hiding it is what removes the photo from the punch.
                mPhotoLayout.setVisibility(View.GONE);
                mPhotoTipsIv.setVisibility(View.VISIBLE);
                break;
            case R.id.take_photo_layout:
                // Uses the same request code 1002 as the location request.
                AndPermission.with((BaseActivity) mContext).requestCode(1002)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                // Each capture gets a new temp file whose Uri goes to the camera
                                // as EXTRA_OUTPUT, so the full image lands at mPhotoPath and
                                // result 1029 carries no bitmap.
                                mPhotoPath = FileUtil.getTempFileName();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri imageUri = Tools.getUriForFile(mPhotoPath);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(intent, 1029);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.submit_tv:
                onClock();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture changes nothing, so any earlier photo and its preview remain.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1029) {//拍照
                // The scaled copy goes to mSavePath, while the preview and the direct upload in
                // onClock use the original mPhotoPath.
                mSavePath = FileUtil.getTempFileName();
                ImageUtil.saveScaleBitmap(mPhotoPath, mSavePath);

                Glide.with(mContext).load(mPhotoPath).apply(RequestOptions.bitmapTransform(new RoundCornersTransformation(DisplayUtil.dip2px(4)))).into(mPhotoIv);
                mPhotoTipsIv.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.VISIBLE);
            } else if (requestCode == LateDialog.REQUEST_TAKE_PHOTO) {//迟到、早退弹窗拍照
                mSavePath = FileUtil.getTempFileName();
                if (mLateDialog != null && mLateDialog.isShowing()) {
                    mLateDialog.onTakeBack();
                    ImageUtil.saveScaleBitmap(mLateDialog.getPhoto(), mSavePath);
                }
                if (mLeaveDialog != null && mLeaveDialog.isShowing()) {
                    mLeaveDialog.onTakeBack();
                    ImageUtil.saveScaleBitmap(mLeaveDialog.getPhoto(), mSavePath);
                }
            }
        }
    }

    private void onClock() {
        // Blocks submission until a fix has filled the label with something other than the failure
        // text.
        if (TextUtils.isEmpty(mLocationTv.getText()) || mLocationTv.getText().toString().equals("定位失败")) {
            showToast("定位失败，请稍候重试");
            return;
        }

        // Approval type 1 must be approved before punching, so the user is sent to
        // ApplyForActivity instead; approval type 2 is handled after a successful punch in
        // submitRequest.
        if (mClockInfoBean.isOutsideRequireApproval() && !mClockInfoBean.isHasOutsideApproval() && mClockInfoBean.getOutsideApprovalType() == 1) {
            new ConfirmDialog(mContext, "外勤打卡需审批", "需要提交【外出】或者【出差】申请，审批通过后才能外勤打卡",
                    Gravity.CENTER, "取消", "提交审批",
                    () -> {
                        startActivity(new Intent(mContext, ApplyForActivity.class).putExtra("isClockStart", true));
                    }).show();
            return;
        }
        // Whether a photo is attached is judged only by the preview's visibility.
        if (mClockInfoBean.isOutsideRequireImg() && mPhotoLayout.getVisibility() != View.VISIBLE) {
            showToast("请先拍照上传");
            return;
        }
        if (mClockInfoBean.isOutsideRequireDesc() && TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            showToast("请填写备注");
            return;
        }

        // Late on-work punches and early off-work punches go through a dialog; others submit at
        // once.
        if ((mClockType == 1 && mIsLate)) {
            if (mLateDialog == null) {
                mLateDialog = new LateDialog(mContext, LegworkActivity.this, "迟到", mClockInfoBean.isOutsideRequireImg(), mClockInfoBean.isOutsideRequireDesc(),
                        () -> {
                            // A dialog photo is uploaded from mSavePath, which holds the scaled
                            // copy of the latest capture from either the form or the dialog.
                            if (!TextUtils.isEmpty(mLateDialog.getPhoto())) {
                                uploadImg(mSavePath, mLateDialog.getRemark());
                            } else {
                                submitRequest("", mLateDialog.getRemark());
                            }
                        });
            }
            // Shown first, then filled with the form's photo and trimmed remark when present, so
            // the user need not enter them twice.
            mLateDialog.show();
            if (mPhotoLayout.getVisibility() == View.VISIBLE) {
                mLateDialog.setPhoto(mPhotoPath);
            }
            if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
                mLateDialog.setRemark(mRemarkEt.getText().toString().trim());
            }
        } else if (mClockType == 2 && mIsLeave) {
            if (mLeaveDialog == null) {
                mLeaveDialog = new LateDialog(mContext, LegworkActivity.this, "早退", mClockInfoBean.isOutsideRequireImg(), mClockInfoBean.isOutsideRequireDesc(),
                        () -> {
                            if (!TextUtils.isEmpty(mLeaveDialog.getPhoto())) {
                                uploadImg(mSavePath, mLeaveDialog.getRemark());
                            } else {
                                submitRequest("", mLeaveDialog.getRemark());
                            }
                        });
            }
            mLeaveDialog.show();
            if (mPhotoLayout.getVisibility() == View.VISIBLE) {
                mLeaveDialog.setPhoto(mPhotoPath);
            }
            if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
                mLeaveDialog.setRemark(mRemarkEt.getText().toString().trim());
            }
        } else {
            // On-time punches upload the form photo if one is shown, otherwise submit with an
            // empty image link.
            if (mPhotoLayout.getVisibility() == View.VISIBLE) {
                uploadImg(mPhotoPath, mRemarkEt.getText().toString().trim());
            } else {
                submitRequest("", mRemarkEt.getText().toString().trim());
            }
        }
    }

    /**
     * Shows progress and uploads the file; on success the returned link is passed with the remark
     * to submitRequest.
     */
    private void uploadImg(String path, final String remark) {
        showProgressDialog();
        UploadFileUtil.getInstance().uploadImage(path, new UploadFileUtil.OnUploadProcessListener(this) {
            @Override
            protected void onUploadAttachment(String fileLink, String fileName) {
                submitRequest(fileLink, remark);
            }
        });
    }

    /**
     * 提交请求
     * {
     * "isExternal": true,
     * "description": "string",
     * "imgUrl": "string",
     * "latitude": 0,
     * "longitude": 0,
     * "recordAddress": "string"
     * }
     *
     * @param url 图片地址，为空则不提交
     * @param des 备注，为空则不提交
     */
    private void submitRequest(String url, String des) {
        JSONObject params = new JSONObject();
        try {
            params.put("isExternal", true);
            // Sends the current type, which may have been switched from 1 to 2 by the location
            // listener.
            params.put("checkinType", mClockType);
            // The label text is sent, so only the province, city and district go out when the hide
            // switch is on.
            params.put("recordAddress", mLocationTv.getText().toString());
            params.put("latitude", mCurLocation.latitude);
            params.put("longitude", mCurLocation.longitude);
            // The device id comes from the ANDROID_ID setting and the device type joins brand and
            // model with a space.
            params.put("optDeviceId", Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID));
            params.put("optDeviceType", Build.BRAND + " " + Build.MODEL);
            // An empty image link or remark is left out of the body rather than sent as an empty
            // string.
            if (!TextUtils.isEmpty(url)) {
                params.put("imgUrl", url);
            }
            if (!TextUtils.isEmpty(des)) {
                params.put("description", des);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RetrofitHelper.getClient().create(ClockApi.class)
                .checkin(body)
                .compose(RxUtils.commonSettingA(LegworkActivity.this, LegworkActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse o) {
                        // With approval type 2 the punch is accepted but still waits for approval,
                        // so the result is isNormalClock false whether the user goes to apply or
                        // cancels.
                        if (mClockInfoBean.isOutsideRequireApproval() && !mClockInfoBean.isHasOutsideApproval() && mClockInfoBean.getOutsideApprovalType() == 2) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "打卡成功，待提交审批",
                                    "请提交【外出】或者【出差】申请，审批通过后本次打卡状态变更为正常。", Gravity.CENTER, "取消", "提交审批",
                                    () -> {
                                        BaseActivity.startActivity(mContext, ApplyForActivity.class);
                                        setResult(RESULT_OK, new Intent().putExtra("isNormalClock", false));
                                        finish();
                                    });
                            confirmDialog.setOnCancelListener(() -> {
                                setResult(RESULT_OK, new Intent().putExtra("isNormalClock", false));
                                finish();
                            });
                            confirmDialog.show();
                        } else {
                            // Every other success returns isNormalClock true to the caller.
                            setResult(RESULT_OK, new Intent().putExtra("isNormalClock", true));
                            finish();
                        }
                    }
                });
    }

    /**
     * 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
        // Releases the location client built in initData so no more fixes are delivered after the
        // activity is gone.
        mAMapLocationClient.onDestroy();
    }

    /**
     * 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
     */
    @Override
    public void onResume() {
        super.onResume();
        mMap.onResume();
    }

    /**
     * 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
     */
    @Override
    public void onPause() {
        super.onPause();
        mMap.onPause();
    }

    /**
     * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }
}
