/*
 * Drives a leave-request form, either for a new request or, when a LeaveBean arrives as the "bean"
 * extra, for editing one, whose type, times, reason, department and attachments are then filled
 * in. When both start and end times are chosen, the server is asked for the leave duration.
 * Choosing a department, or having only one, loads the approval flow, and a loaded flow enables
 * the submit button. Attachments live in mMediaList, mirrored by the adapter plus a trailing add
 * cell; videos are compressed into the cache directory and images are scaled on a background pool.
 * Submitting validates the form, uploads new local media first, merges their ids with the kept
 * ones, then posts the JSON request and finishes with RESULT_OK.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.LeaveBean;
import com.tellavo.oa.WorkbenchModule.model.LeaveTypeBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.WorkbenchModule.model.TextBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectAttendanceDialog;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.videoCompressor.VideoCompress;
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.ImagesObservable;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;
import com.tellavo.oa.common.view.selectMedia.SelectedMediaAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假申请
 */
public class LeaveActivity extends BaseActivity {

    @BindView(R.id.title_et)
    EditText mDescriptionEt;
    @BindView(R.id.camera_rl)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Overlay image placed over a tapped attachment cell and used as the "sharedView" element when
     * GalleryActivity opens; initData sizes it to one grid cell.
     */
    @BindView(R.id.shared_iv)
    ImageView mSharedView;
    @BindView(R.id.leave_duration_tv)
    TextView mDurationTv;
    @BindView(R.id.flow_tips_tv)
    TextView mFlowTipsTv;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.end_date_tv)
    TextView mEndDateTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;

    /**
     * Null for a new request; when set, initData prefills from it, deletion looks up attachment
     * ids in its list, and submitRequest sends its id.
     */
    LeaveBean mLeaveBean;//编辑状态缓存的数据

    /**
     * Created by processImage on the first picked image and reused for every later scaling job.
     */
    ExecutorService mExecutorService;

    /**
     * 请假类型
     */
    List<LeaveTypeBean.DataBean> mLeaveTypeList;
    /**
     * Its callback indexes mLeaveTypeList, so the dialog's names must keep the same order as that
     * list.
     */
    OptionsDialog mSelectTypeDialog;
    SelectAttendanceDialog mSelectLeaveStartDialog;
    SelectAttendanceDialog mSelectLeaveEndDialog;

    /**
     * Epoch millis of the chosen times; 0 means not chosen yet, which the dialogs and onSubmit
     * test for.
     */
    long mStartTime;
    long mEndTime;
    String mSelectTypeId;
    /**
     * Sent unchanged as "duration": either the server's text or, after error 29004, a locally
     * computed float turned into a string.
     */
    String mDuration;
    OptionsDialog mSelectDepartmentDialog;
    String mSelectDepartmentId; //所选部门
    /**
     * Ids and names both come from comma-split user fields and are matched by index, so position 1
     * in one belongs to position 1 in the other.
     */
    List<String> mDepartmentIdList;
    List<String> mDepartmentNameList;
    FlowAdapter mFlowAdapter;
    /**
     * Comma-joined attachment ids for the request; null for a new request without attachments,
     * which leaves the key out of the JSON.
     */
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_leave;
    }

    /**
     * 图片相关
     */
    SelectedMediaAdapter mMediaAdapter;
    /**
     * Holds only real media, in the same order as the adapter's items; the adapter may also hold
     * the add cell at its end, so an adapter position equals the list index.
     */
    List<MediaBean> mMediaList = new ArrayList<>();//图片、视频列表
    /**
     * Also the grid's column count and the divisor for cell widths.
     */
    int mMaxImage = 6; //最多6张图片
    /**
     * Ids of server-side attachments still kept in edit mode; every http item in mMediaList has
     * its id here, so a size mismatch means new local media exist.
     */
    List<String> mRowAttachIds = new ArrayList<>();
    /**
     * Set when a preview opens; onActivityReenter compares it with the position the gallery
     * returns.
     */
    int mStartPos;//记录预览图片位置


    @Override
    protected void initData() {
        mLeaveBean = (LeaveBean) getIntent().getSerializableExtra("bean");
        // Cell width splits the screen, minus 8 dp per column and 24 dp more, into six; at 1080 px
        // and density 3 that is (1080 - 216) / 6 = 144 px.
        mMediaAdapter = new SelectedMediaAdapter(new ArrayList<>(), (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(mMaxImage * 8 + 24)) / mMaxImage);
        mMediaAdapter.setMaxImage(mMaxImage);
        mMediaAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            switch (view.getId()) {
                case R.id.image_root_layout: //添加图片
                    // Asks only for the free slots, e.g. 4 when 2 of 6 are used; request code 1014
                    // is matched in onActivityResult.
                    startActivityForResult(new Intent(mContext, SelectMediaActivity.class).putExtra("maxSelect", mMaxImage - mMediaList.size()).putExtra("selectType", SelectMediaActivity.SELECT_IMAGE),
                            1014, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, 0, 0).toBundle());
                    break;

                case R.id.media_iv: //预览图片
                    mStartPos = pos;
                    // Moves the overlay onto the tapped cell before the bitmap loads, so the
                    // transition starts from that cell.
                    translationSharedView(mRecyclerView.getLayoutManager().findViewByPosition(pos));
                    // Images decode at half the screen size and videos at full size; a 1080x1920
                    // screen gives 540x960 for an image.
                    int scale = mMediaList.get(pos).getMediaType() == MediaBean.MEDIA_IMAGE ? 2 : 1;
                    Glide.with(mContext).asBitmap().load(mMediaList.get(pos).getLoadPath()).apply(RequestOptions.fitCenterTransform())
                            .apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W / scale, DisplayUtil.getScreenH() / scale)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mSharedView.setImageBitmap(ImageUtil.createRoundedCornersImage(resource, DisplayUtil.dip2px(4), mSharedView.getWidth(), mSharedView.getHeight()));
                            ImagesObservable.getInstance().setPreviewBitmap(resource);
                            Intent intent = new Intent(mContext, GalleryActivity.class);
                            intent.putExtra("mediaPathList", (Serializable) mMediaList);
                            intent.putExtra("showPosition", pos);
                            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(LeaveActivity.this, mSharedView, "sharedView").toBundle());
                        }
                    });
                    break;

                case R.id.delete_iv: //删除
                    // The delete flag tells pending video compression callbacks to stop updating
                    // an item no longer listed.
                    MediaBean bean = mMediaList.get(pos);
                    bean.setDelete(true);
                    mMediaList.remove(pos);
                    if (bean.getLoadPath().startsWith("http")) {
                        for (AttachmentBean.DataBean dataBean : mLeaveBean.getAttachVOList()) {
                            if (bean.getLoadPath().substring(7).equals(dataBean.getLink())) {
                                mRowAttachIds.remove(dataBean.getId());
                                break;
                            }
                        }
                    }
                    mMediaAdapter.remove(pos);
                    // If the list was full the add cell had been removed, so the last item is now
                    // media and the add cell must come back.
                    if (mMediaAdapter.getItem(mMediaAdapter.getItemCount() - 1).getItemType() == MediaBean.VIEW_MEDIA) {
                        addSelectMediaView();
                    }
                    break;
            }
        });

        // The add cell goes in first; every later insert targets getItemCount() - 1, just before
        // it.
        addSelectMediaView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mMaxImage));
        mRecyclerView.setAdapter(mMediaAdapter);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//添加更新不闪烁
        // The overlay is one cell square, with 48 dp taken off the width: at 1080 px and density
        // 3, (1080 - 144) / 6 = 156 px.
        int imageWidth = (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / mMaxImage;
        ViewGroup.LayoutParams layoutParams = mSharedView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        mSharedView.setLayoutParams(layoutParams);

        // Positions index mLeaveTypeList, which getLeaveType fills before the dialog is first
        // shown.
        mSelectTypeDialog = new OptionsDialog(mContext, "选择请假类型", pos -> {
            mSelectTypeId = mLeaveTypeList.get(pos).getId();
            mTypeTv.setText(mLeaveTypeList.get(pos).getName());
        });

        // The label updates even when the choice is rejected, and mStartTime keeps the
        // out-of-order value, which onSubmit rejects again; duration is fetched only once both
        // ends are set and in order.
        mSelectLeaveStartDialog = new SelectAttendanceDialog(mContext, "选择开始时间", time -> {
            mStartTime = time;
            if (mEndTime != 0) {
                if (time > mEndTime) {
                    showToast("开始时间大于结束时间，请重新选择");
                } else {
                    getDuration();
                }
            }
            mStartDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
        });

        // Mirrors the start dialog: the end is checked against the start only when a start was
        // already chosen.
        mSelectLeaveEndDialog = new SelectAttendanceDialog(mContext, "选择结束时间", time -> {
            mEndTime = time;
            if (mStartTime != 0) {
                if (time < mStartTime) {
                    showToast("结束时间小于开始时间，请重新选择");
                } else {
                    getDuration();
                }
            }
            mEndDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
        });

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        UserDataBean.DataBean.UserInfoBean userInfoBean = SharedPreferencesManager.getInstance().getUser().getUserInfo();
        // deptId may hold several comma-separated ids; the first one is the default.
        mDepartmentIdList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptId().split(",")));
        mSelectDepartmentId = mDepartmentIdList.get(0);

        // With several departments the selector appears and the flow loads only once one is
        // picked; with one, the flow loads at once.
        if(mDepartmentIdList.size()>1){
            findViewById(R.id.select_department_layout).setVisibility(View.VISIBLE);
            mDepartmentNameList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptName().split(",")));
            mSelectDepartmentDialog = new OptionsDialog(mContext, "所在部门", mDepartmentNameList, pos -> {
                mSelectDepartmentId = mDepartmentIdList.get(pos);
                mDepartmentTv.setText(mDepartmentNameList.get(pos));
                getFlow(mSelectDepartmentId);
            });
        }else {
            getFlow(mSelectDepartmentId);
        }

        if (mLeaveBean != null) {
            mTypeTv.setText(mLeaveBean.getType());
            mSelectTypeId = mLeaveBean.getTypeId();
            // Drops the last three characters, the ":ss" of the stored "yyyy-MM-dd HH:mm:ss" text,
            // to match the "yyyy-MM-dd HH:mm" display used by the dialogs.
            mStartDateTv.setText(mLeaveBean.getStartTime().substring(0, mLeaveBean.getStartTime().length() - 3));
            mEndDateTv.setText(mLeaveBean.getEndTime().substring(0, mLeaveBean.getEndTime().length() - 3));
            mStartTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mLeaveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            mEndTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mLeaveBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            // Both dialogs then open on the saved times, and the duration is fetched again from
            // them.
            mSelectLeaveStartDialog.setShowTime(mStartTime);
            mSelectLeaveEndDialog.setShowTime(mEndTime);
            getDuration();
            mDescriptionEt.setText(mLeaveBean.getReason());

            // Each attachment gets its id in mRowAttachIds and an http MediaBean inserted before
            // the add cell, keeping both lists in step.
            if (!Tools.listIsEmpty(mLeaveBean.getAttachVOList())) {
                for (AttachmentBean.DataBean dataBean : mLeaveBean.getAttachVOList()) {
                    mRowAttachIds.add(dataBean.getId());
                    MediaBean mediaBean = new MediaBean("http://" + dataBean.getLink(), MediaBean.MEDIA_IMAGE);
                    mMediaList.add(mediaBean);
                    mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
                }
                if (mMediaList.size() >= mMaxImage) { //达到上限，移除添加按钮
                    mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
                }
            }
            // The saved department replaces the default; its flow is reloaded only when the
            // selector exists, otherwise the flow already requested for the first id stays.
            mSelectDepartmentId = mLeaveBean.getDepartmentId();
            if(mDepartmentIdList.size()>1){
                mDepartmentTv.setText(mLeaveBean.getDepartment());
                getFlow(mSelectDepartmentId);
            }
        }
    }

    /**
     * Appends the add cell at the adapter's end; media inserts always go just before it.
     */
    private void addSelectMediaView() {
        mMediaAdapter.addData(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
    }

    @OnClick({R.id.back_iv, R.id.select_type_layout, R.id.start_date_layout, R.id.end_date_layout, R.id.submit_tv,R.id.select_department_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.select_type_layout:
                // Leave types load on the first tap; getLeaveType then shows the dialog itself on
                // success.
                if (Tools.listIsEmpty(mLeaveTypeList)) {
                    getLeaveType();
                } else {
                    mSelectTypeDialog.show();
                }
                break;

            case R.id.start_date_layout:
                mSelectLeaveStartDialog.show();
                break;

            case R.id.end_date_layout:
                mSelectLeaveEndDialog.show();
                break;

            case R.id.select_department_layout:
                // Reachable only when the layout was made visible, the same case in which this
                // dialog is created.
                mSelectDepartmentDialog.show();
                break;

            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 获取请假类型
     */
    private void getLeaveType() {
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .getLeaveType()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<LeaveTypeBean>(this) {
                    @Override
                    protected void onNextX(LeaveTypeBean dataBeans) {
                        mLeaveTypeList = dataBeans.getData();
                        List<String> dataList = new ArrayList<>();
                        // Names are copied in response order so dialog positions line up with
                        // mLeaveTypeList.
                        for (LeaveTypeBean.DataBean bean : dataBeans.getData()) {
                            dataList.add(bean.getName());
                        }
                        mSelectTypeDialog.setDataList(dataList);
                        mSelectTypeDialog.show();
                    }
                });
    }

    /**
     * 获取审核流程
     */
    private void getFlow(String departmentId) {
        // Requests the flow under the code "QJSP" for the given department; each department change
        // triggers a new request.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .getFlow("QJSP", departmentId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        // A loaded flow shows the approver list and enables submit, undoing an
                        // earlier 11001 state.
                        mFlowTipsTv.setVisibility(View.GONE);
                        mFlowRecyclerView.setVisibility(View.VISIBLE);
                        mSubmitTv.setEnabled(true);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Code 11001 shows the missing-configuration tip, hides the list and
                        // disables submit; other errors get only the base handling.
                        if (t instanceof ServiceException && ((ServiceException) t).getCode() == 11001) {
                            mFlowTipsTv.setText("未查询到审批配置，请联系管理员");
                            mFlowTipsTv.setVisibility(View.VISIBLE);
                            mFlowRecyclerView.setVisibility(View.GONE);
                            mSubmitTv.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1014 matches the picker request; other results go only to the superclass.
        if (resultCode == RESULT_OK && requestCode == 1014) {//添加照片
            List<LocalMediaBean> list = (List<LocalMediaBean>) data.getSerializableExtra("listBean");
            for (int i = 0; i < list.size(); i++) {
                LocalMediaBean localMediaBean = list.get(i);
                if (localMediaBean.getMediaType() == LocalMediaBean.MEDIA_IMAGE) { //图片压缩
                    processImage(localMediaBean.getPath(), FileUtil.getTempFileName());
                } else if (localMediaBean.getMediaType() == LocalMediaBean.MEDIA_VIDEO) { //视频压缩
                    // The loop index follows the timestamp so videos from one batch get distinct
                    // file names.
                    String outPath = getExternalCacheDir().getAbsolutePath() + File.separator + "VID_" + Calendar.getInstance().getTimeInMillis() + i + ".mp4";

                    MediaBean mediaBean = new MediaBean(MediaBean.MEDIA_VIDEO, outPath, localMediaBean.getPath());
                    mMediaList.add(mediaBean);
                    // Captured before insertion, this is the index the new item takes, since the
                    // add cell sits at the end. The callbacks below look the item up again, since
                    // deleting an earlier item shifts it.
                    int position = mMediaAdapter.getItemCount() - 1;
                    mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
                    // Once six items are listed, the trailing add cell is dropped.
                    if (mMediaList.size() >= mMaxImage) { //达到上限，移除添加按钮
                        mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
                    }

                    VideoCompress.CompressListener compressListener = new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            // Callbacks skip deleted items; indexOf finds the item's current
                            // place, since earlier deletions may have shifted it.
                            if (!mediaBean.isDelete()) {
                                mediaBean.setCompressStatus(MediaBean.COMPRESS_COMPLETE);
                                mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                            }
                        }

                        @Override
                        public void onFail() {
                            if (!mediaBean.isDelete()) {
                                mediaBean.setCompressStatus(MediaBean.COMPRESS_FAIL);
                                mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                                showToast("压缩失败，请重新选择视频");
                            }
                        }

                        @Override
                        public void onProgress(float percent) {
                            if (!mediaBean.isDelete()) {
                                mediaBean.setCompressProgress(percent);
                                mMediaAdapter.notifyItemChanged(mMediaList.indexOf(mediaBean));
                            }
                        }
                    };
                    // Compression reads the picked file through getLoadPath and writes outPath;
                    // progress is then set to 0 and the cell redrawn.
                    VideoCompress.compressVideoLow(mediaBean.getLoadPath(), outPath, compressListener);
                    mediaBean.setCompressProgress(0);
                    mMediaAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * 添加照片，并做压缩处理
     */
    private void processImage(String picturePath, String outPath) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // Scaling runs on the pool while the item is listed at once; nothing here waits for the
        // scaled file.
        mExecutorService.execute(() -> ImageUtil.saveScaleBitmap(picturePath, outPath));
        MediaBean mediaBean = new MediaBean(MediaBean.MEDIA_IMAGE, outPath, picturePath);
        mMediaList.add(mediaBean);
        mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
        if (mMediaList.size() >= mMaxImage) { //达到上限，移除添加按钮
            mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
        }
    }

    /**
     * 调整共享图片位置的偏移量
     */
    private void translationSharedView(View view) {
        int[] loc1 = new int[2];
        // Screen coordinates place the overlay; Y subtracts the status bar height and adds 8 dp.
        view.getLocationOnScreen(loc1);
        mSharedView.setTranslationX(loc1[0]);
        mSharedView.setTranslationY(loc1[1] - DisplayUtil.getStatusHeight(mContext) + DisplayUtil.dip2px(8));
    }

    /**
     * 关闭图片预览界面时动画
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only a RESULT_OK reply carries the gallery's last position; otherwise the default return
        // runs unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        int showPosition = data.getIntExtra("showPosition", 0);
        // If the gallery ended on the item it opened with, the overlay is already over that cell.
        if (mStartPos != showPosition) {
            // The return transition waits until the overlay has moved to the new cell.
            supportPostponeEnterTransition();
            int[] loc1 = new int[2];
            View view = mRecyclerView.getLayoutManager().findViewByPosition(showPosition);
            view.getLocationOnScreen(loc1);
            // A cell below the screen bottom is scrolled into view first; the posted task measures
            // the cell again after the scroll, then starts the transition.
            if (loc1[1] > DisplayUtil.getScreenH()) {//滚动条滚到当前显示的item
                mScrollView.scrollTo(0, loc1[1] - DisplayUtil.getScreenH() + DisplayUtil.dip2px(8) + (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / 3);
                mScrollView.post(() -> {
                    translationSharedView(mRecyclerView.getLayoutManager().findViewByPosition(showPosition));
                    supportStartPostponedEnterTransition();
                });
            } else {
                translationSharedView(view);
                supportStartPostponedEnterTransition();
            }
        }
    }

    /**
     * 获取请假时长
     */
    private void getDuration() {
        // Sends the user id and both times formatted with seconds; the loading setting comes from
        // RxUtils.commonSettingA.
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .getLeaveDuration(MyApplication.getInstance().getUserId_2(), DateUtils.parse("yyyy-MM-dd HH:mm:ss", mStartTime), DateUtils.parse("yyyy-MM-dd HH:mm:ss", mEndTime))
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TextBean>(this) {
                    @Override
                    protected void onNextX(TextBean textBean) {
                        // "0.#" keeps at most one decimal, so "7.50" shows as 7.5小时 and "8.0" as
                        // 8小时; the raw text is stored for submission.
                        mDurationTv.setText(NumberUtils.numberFormat("0.#", Float.valueOf(textBean.getData())) + "小时");
                        mDuration = textBean.getData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On error 29004 the hours are computed locally from the two times and
                        // stored instead.
                        if (t instanceof ServiceException && ((ServiceException) t).getCode() == 29004) {
                            float duration = DateUtils.getHours(mStartTime, mEndTime);
                            mDuration = duration + "";
                            mDurationTv.setText(NumberUtils.numberFormat("0.#", duration) + "小时");
                        }
                    }
                });
    }

    private void onSubmit() {
        // Checks run in form order and stop at the first failure with a toast.
        if (TextUtils.isEmpty(mSelectTypeId)) {
            showToast("请选择请假类型");
            return;
        }
        if (mStartTime == 0) {
            showToast("请选择请假开始时间");
            return;
        }
        if (mEndTime == 0) {
            showToast("请选择请假结束时间");
            return;
        }
        if (mEndTime < mStartTime) {
            showToast("结束时间小于开始时间，请重新选择");
            return;
        }
        if (TextUtils.isEmpty(mDescriptionEt.getText().toString())) {
            showToast("请输入请假事由");
            return;
        }
        // The department label must be set only when a choice was offered.
        if(mDepartmentIdList.size()>1 && TextUtils.isEmpty(mDepartmentTv.getText().toString())){
            showToast("请选择部门");
            return;
        }

        // An edit always sends the ids it keeps, "" when every attachment was deleted.
        mAttachIds = mLeaveBean != null ? "" : null;
        // Ids are joined with a leading comma that substring(1) drops: [a, b] gives ",a,b", then
        // "a,b".
        if (!Tools.listIsEmpty(mRowAttachIds)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String id : mRowAttachIds) {
                stringBuilder.append(",");
                stringBuilder.append(id);
            }
            mAttachIds = stringBuilder.substring(1);
        }
        // Server items always have a kept id, so a size difference means local media to upload.
        if (!Tools.listIsEmpty(mMediaList) && mMediaList.size() != mRowAttachIds.size()) {
            showProgressDialog();
            List<MediaBean> list = new ArrayList<>();
            for (MediaBean mediaBean : mMediaList) {
                // Only local items are uploaded; server items are already covered by their kept
                // ids.
                if (!mediaBean.getLoadPath().startsWith("http")) {
                    list.add(mediaBean);
                }
            }
            UploadFileUtil.getInstance().uploadImage(list, LeaveActivity.this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String urlPath, String ids) {
                    // New ids go after the kept ones, or stand alone when none were kept.
                    if (!TextUtils.isEmpty(mAttachIds)) {
                        mAttachIds += "," + ids;
                    } else {
                        mAttachIds = ids;
                    }
                    submitRequest();
                }
            });
        } else {
            submitRequest();
        }
    }

    private void submitRequest() {
        // attachIds is left out only when null, a new request with no media; id is added in edit
        // mode.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", mSelectTypeId);
            jsonObject.put("startTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mStartTime));
            jsonObject.put("endTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mEndTime));
            jsonObject.put("duration", mDuration);
            jsonObject.put("reason", mDescriptionEt.getText().toString());
            jsonObject.put("department",mSelectDepartmentId);
            if (mAttachIds != null) {
                jsonObject.put("attachIds", mAttachIds);
            }
            if (mLeaveBean != null) {
                jsonObject.put("id", mLeaveBean.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is posted as a UTF-8 application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitHelper.getClient().create(ApprovalApi.class)
                .leave(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // RESULT_OK tells the opener the request was submitted before the screen
                        // closes.
                        showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
