/*
 * Builds the screen for filing or editing a go-out request: a start and end time, a reason, an
 * optional department and up to six attached images. When the intent carries a "bean" extra, the
 * form is prefilled from it and the submit includes its id. Choosing a department loads the
 * approval flow for it, and only a successful load enables submit. onSubmit checks the form, joins
 * the kept attachment ids, uploads any new local images, then submitRequest posts the JSON. The
 * media adapter always holds the mMediaList items in the same order, followed by a "select image"
 * placeholder while fewer than mMaxImage are chosen.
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
import com.tellavo.oa.WorkbenchModule.model.GoOutBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.base.BaseActivity;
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
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.ImagesObservable;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;
import com.tellavo.oa.common.view.selectMedia.SelectedMediaAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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
 * Describe: 外出Activity
 */
public class GoOutActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.shared_view)
    ImageView mSharedView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.end_date_tv)
    TextView mEndDateTv;
    @BindView(R.id.duration_tv)
    TextView mDurationTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.department_tv)
    TextView mDepartmentTv;
    @BindView(R.id.flow_tips_tv)
    TextView mFlowTipsTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Grid of chosen images; its positions match mMediaList indices because the placeholder, when
     * present, is always the last item.
     */
    SelectedMediaAdapter mMediaAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Parallel lists split from the user's comma-separated department ids and names; index i of
     * one matches index i of the other.
     */
    List<String> mDepartmentIdList;
    List<String> mDepartmentNameList;

    List<MediaBean> mMediaList = new ArrayList<>();
    /**
     * Epoch times of the chosen period; 0 means not chosen yet and is what onSubmit checks.
     */
    long mStartTime, mEndTime;
    SelectAttendanceDialog mSelectStartDialog, mSelectEndDialog;
    /**
     * mStartPos remembers which cell opened the gallery, so onActivityReenter can tell whether the
     * gallery ended on another image.
     */
    int mMaxImage = 6, mStartPos;
    ExecutorService mExecutorService;
    OptionsDialog mSelectDepartmentDialog;
    String mSelectDepartmentId;

    GoOutBean mGoOutBean;//编辑不为空
    /**
     * Ids of attachments from the edited request that are still kept; deleting a network image
     * removes its id here.
     */
    List<String> mRowAttachIds = new ArrayList<>();//原有附件列表
    /**
     * Built in onSubmit: null for a new request without kept ids, otherwise the comma-joined ids,
     * later extended by uploaded ones.
     */
    String mAttachIds;// 附件Id,逗号分割

    @Override
    protected int getContentViewId() {
        return R.layout.activity_go_out;
    }

    @Override
    protected void initData() {
        mGoOutBean = (GoOutBean) getIntent().getSerializableExtra("bean");
        // Cell width is the screen width minus 24 + 8 × 6 = 72 dp of margins, split over six
        // columns; with a 1080-pixel screen and dip2px(72) giving 216, each cell is (1080 − 216) /
        // 6 = 144 pixels.
        mMediaAdapter = new SelectedMediaAdapter(new ArrayList<>(), (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(24 + 8 * mMaxImage)) / mMaxImage);
        mMediaAdapter.setMaxImage(mMaxImage);
        mMediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.media_iv:
                    // Tapping an image moves the overlay mSharedView onto that cell, loads the
                    // bitmap into it and then opens the gallery with a shared-element transition.
                    mStartPos = position;
                    translationSharedView(mRecyclerView.getLayoutManager().findViewByPosition(position));
                    // Images are decoded at half the screen size, other media at full size.
                    int scale = mMediaList.get(position).getMediaType() == MediaBean.MEDIA_IMAGE ? 2 : 1;
                    Glide.with(mContext).asBitmap().load(mMediaList.get(position).getLoadPath()).apply(RequestOptions.fitCenterTransform())
                            .apply(RequestOptions.overrideOf(DisplayUtil.SCREEN_W / scale, DisplayUtil.getScreenH() / scale))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    mSharedView.setImageBitmap(ImageUtil.createRoundedCornersImage(resource, DisplayUtil.dip2px(4), mSharedView.getWidth(), mSharedView.getHeight()));
                                    // The full bitmap is handed to the ImagesObservable singleton
                                    // so the gallery can show it while it loads.
                                    ImagesObservable.getInstance().setPreviewBitmap(resource);
                                    Intent intent = new Intent(mContext, GalleryActivity.class);
                                    intent.putExtra("mediaPathList", (Serializable) mMediaList);
                                    intent.putExtra("showPosition", position);
                                    startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(GoOutActivity.this, mSharedView, "sharedView").toBundle());
                                }
                            });
                    break;
                case R.id.delete_iv:
                    MediaBean mediaBean = mMediaList.get(position);
                    mediaBean.setDelete(true);
                    // Removing from mMediaList at the adapter position works only because both
                    // lists keep the same order.
                    mMediaList.remove(position);
                    //当加载路径为网络路径时
                    if (mediaBean.getLoadPath().startsWith("http")) {
                        for (AttachmentBean.DataBean bean : mGoOutBean.getAttachVOList()) {
                            if (mediaBean.getLoadPath().substring(7).equals(bean.getLink())) {
                                mRowAttachIds.remove(bean.getId());
                                break;
                            }
                        }
                    }
                    mMediaAdapter.remove(position);
                    // If the last item is now real media, the placeholder had been removed when
                    // the grid was full, so it is put back.
                    if (mMediaAdapter.getItem(mMediaAdapter.getItemCount() - 1).getItemType() == MediaBean.VIEW_MEDIA) {
                        addSelectMediaView();
                    }
                    break;
                case R.id.image_root_layout:
                    Intent intent1 = new Intent(mContext, SelectMediaActivity.class);
                    // The picker may return only as many as still fit, e.g. 6 − 4 = 2 when four
                    // images are attached.
                    intent1.putExtra("maxSelect", mMaxImage - mMediaList.size());//还可以选择的张数
                    //跳转到图片选择，动画设置需要传递ActivityOptions
                    intent1.putExtra("selectType", SelectMediaActivity.SELECT_IMAGE);
                    // Request code 1014 is matched in onActivityResult.
                    startActivityForResult(intent1, 1014, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, 0, 0).toBundle());
                    break;
            }
        });
        addSelectMediaView();
        // Six columns, one per possible image.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, mMaxImage));
        mRecyclerView.setAdapter(mMediaAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The overlay is sized like a grid cell but with 48 dp of margins instead of 72 dp.
        int sharedSize =  (DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / mMaxImage;
        ViewGroup.LayoutParams layoutParams = mSharedView.getLayoutParams();
        layoutParams.width = sharedSize;
        layoutParams.height = sharedSize;
        mSharedView.setLayoutParams(layoutParams);

        // Each time callback stores its value, and once the other end is also set it either warns
        // about a reversed range or shows the hours with format "0.#", e.g. 2.5 hours as "2.5" and
        // 3 hours as "3". The label is updated even for a reversed range, since onSubmit checks
        // the order again.
        mSelectStartDialog = new SelectAttendanceDialog(mContext, "选择开始时间", time -> {
            mStartTime = time;
            if (mEndTime != 0) {
                if (mStartTime > mEndTime) {
                    showToast("开始时间大于结束时间，请重新选择");
                } else {
                    mDurationTv.setText(NumberUtils.numberFormat("0.#", DateUtils.getHours(mStartTime, mEndTime)) + "小时");
                }
            }
            mStartDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
        });
        mSelectEndDialog = new SelectAttendanceDialog(mContext, "选择结束时间", time -> {
            mEndTime = time;
            if (mStartTime != 0) {
                if (mEndTime < mStartTime) {
                    showToast("结束时间小于开始时间，请重新选择");
                } else {
                    mDurationTv.setText(NumberUtils.numberFormat("0.#", DateUtils.getHours(mStartTime, mEndTime)) + "小时");
                }
            }
            mEndDateTv.setText(DateUtils.parse("yyyy-MM-dd HH:mm", time));
        });

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        UserDataBean.DataBean.UserInfoBean userInfoBean = SharedPreferencesManager.getInstance().getUser().getUserInfo();
        // The first department is the default; the chooser row and dialog exist only when the user
        // belongs to several.
        mDepartmentIdList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptId().split(",")));
        mSelectDepartmentId = mDepartmentIdList.get(0);
        if (mDepartmentIdList.size() > 1) {
            findViewById(R.id.select_department_layout).setVisibility(View.VISIBLE);
            mDepartmentNameList = new ArrayList<>(Arrays.asList(userInfoBean.getUser().getDeptName().split(",")));
            // Picking a department updates the label and reloads the approval flow for that
            // department.
            mSelectDepartmentDialog = new OptionsDialog(mContext, "所在部门", mDepartmentNameList, position -> {
                mSelectDepartmentId = mDepartmentIdList.get(position);
                mDepartmentTv.setText(mDepartmentNameList.get(position));
                getFlow(mSelectDepartmentId);
            });
        } else {
            getFlow(mSelectDepartmentId);
        }

        //编辑状态
        if (mGoOutBean != null) {
            //setting time
            mStartDateTv.setText(mGoOutBean.getStartTime().substring(0, mGoOutBean.getStartTime().length() - 3));
            // Dropping the last three characters removes the ":ss" seconds from the server's
            // yyyy-MM-dd HH:mm:ss string to match the labels.
            mEndDateTv.setText(mGoOutBean.getEndTime().substring(0, mGoOutBean.getEndTime().length() - 3));
            // Seconds are zeroed so the times match what the dialogs produce.
            mStartTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mGoOutBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
            mEndTime = DateUtils.setSecondZeroTime(DateUtils.convertTimeToLong(mGoOutBean.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            mSelectStartDialog.setShowTime(mStartTime);
            mSelectEndDialog.setShowTime(mEndTime);
            //setting reason
            mDescriptionEt.setText(mGoOutBean.getReason());
            //setting attachVOList
            if (!Tools.listIsEmpty(mGoOutBean.getAttachVOList())) {
                for (AttachmentBean.DataBean bean : mGoOutBean.getAttachVOList()) {
                    mRowAttachIds.add(bean.getId());
                    //加载网络时要添加"http://"
                    MediaBean mediaBean = new MediaBean("http://" + bean.getLink(), MediaBean.MEDIA_IMAGE);
                    mMediaList.add(mediaBean);
                    mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, mediaBean);
                }
                // A full set of six hides the placeholder, which was the last item.
                if (mMediaList.size() >= mMaxImage) {
                    mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
                }
            }
            // The edited request's department replaces the default; the flow is reloaded for it
            // only when several departments make a choice possible.
            mSelectDepartmentId = mGoOutBean.getDepartmentId();
            if (mDepartmentIdList.size() > 1) {
                mDepartmentTv.setText(mGoOutBean.getDepartment());
                getFlow(mSelectDepartmentId);
            }
        }
    }

    private void addSelectMediaView() {
        mMediaAdapter.addData(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
    }

    @OnClick({R.id.back_iv, R.id.submit_tv, R.id.start_date_layout, R.id.end_date_layout,
             R.id.select_department_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.start_date_layout:
                mSelectStartDialog.show();
                break;
            case R.id.end_date_layout:
                mSelectEndDialog.show();
                break;
            case R.id.select_department_layout:
                // This row is made visible only when the dialog was created for several
                // departments.
                mSelectDepartmentDialog.show();
                break;
        }
    }

    /**
     * Loads the approval flow for the "WCSP" type and department. On success the flow list is
     * shown and submit is enabled; on service code 11001 a no-approval-configuration tip replaces
     * the list and submit is disabled.
     */
    private void getFlow(String deptId) {
        RetrofitHelper.getClient().create(ApprovalApi.class).getFlow("WCSP", deptId)
            .compose(RxUtils.commonSettingA(this, this, true))
            .filter(ServiceErrorHandler::handlerCode)
            .subscribe(new BaseObserver<FlowBean>(this) {
                @Override
                protected void onNextX(FlowBean object) {
                    mFlowTipsTv.setVisibility(View.GONE);
                    mFlowRecyclerView.setVisibility(View.VISIBLE);
                    mSubmitTv.setEnabled(true);
                    mFlowAdapter.setNewData(object.getData());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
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
        if (resultCode == RESULT_OK && requestCode == 1014) {
            // Only image results are kept; each one is compressed into its own new temporary file.
            List<LocalMediaBean> list = (List<LocalMediaBean>) data.getSerializableExtra("listBean");
            for (int i = 0; i < list.size(); i++) {
                LocalMediaBean bean = list.get(i);
                if (bean.getMediaType() == LocalMediaBean.MEDIA_IMAGE) {
                    String cutPath = FileUtil.getTempFileName();
                    processImage(bean.getPath(), cutPath);
                }
            }
        }
    }

    /**
     * 后台压缩图片到cutPath，并加入已选列表
     */
    private void processImage(String path, String cutPath) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(() -> ImageUtil.saveScaleBitmap(path, cutPath));
        MediaBean bean = new MediaBean(MediaBean.MEDIA_IMAGE, cutPath, path);
        mMediaList.add(bean);
        mMediaAdapter.addData(mMediaAdapter.getItemCount() - 1, bean);
        if (mMediaList.size() >= mMaxImage) {
            mMediaAdapter.remove(mMediaAdapter.getItemCount() - 1);
        }
    }

    //将sharedView和选中view重合
    private void translationSharedView(View view) {
        int[] location = new int[2];
        // The overlay is positioned in screen coordinates, less the status bar height, plus an 8
        // dp offset, so it lies over the chosen cell.
        view.getLocationOnScreen(location);
        mSharedView.setTranslationX(location[0]);
        mSharedView.setTranslationY(location[1] - DisplayUtil.getStatusHeight(mContext) + DisplayUtil.dip2px(8));
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode != RESULT_OK) return;
        int showPosition = data.getIntExtra("showPosition", 0);
        //滚动到指定位置
        if (mStartPos != showPosition) {
            supportPostponeEnterTransition();
            int[] location = new int[2];
            View view = mRecyclerView.getLayoutManager().findViewByPosition(showPosition);
            view.getLocationOnScreen(location);
            // When the cell lies below the screen, the scroll view is first scrolled by how far it
            // lies past the bottom edge, plus 8 dp and a third of the screen width minus 48 dp;
            // the overlay is placed in a post so the scroll has been laid out before the
            // transition resumes.
            if (location[1] > DisplayUtil.getScreenH()) {
                int scrollY = location[1] - DisplayUtil.getScreenH() + DisplayUtil.dip2px(8) + ((DisplayUtil.SCREEN_W - DisplayUtil.dip2px(48)) / 3);
                mScrollView.scrollTo(0, scrollY);
                mScrollView.post(() -> {
                    //重设shardView的位置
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
     * Stops at the first missing or invalid field, in the order start time, end time, order of
     * times, reason, then department when several exist.
     */
    private void onSubmit() {
        if (mStartTime == 0) {
            showToast("请选择外出开始时间");
            return;
        }
        if (mEndTime == 0) {
            showToast("请选择外出结束时间");
            return;
        }
        if (mEndTime < mStartTime) {
            showToast("结束时间小于开始时间，请重新选择");
            return;
        }
        if (TextUtils.isEmpty(mDescriptionEt.getText().toString())) {
            showToast("请输入外出事由");
            return;
        }
        if (mDepartmentIdList.size() > 1) {
            if (TextUtils.isEmpty(mDepartmentTv.getText().toString())) {
                showToast("请选择部门");
                return;
            }
        }
        // An edit always sends the ids it keeps, "" when every attachment was deleted.
        mAttachIds = mGoOutBean != null ? "" : null;
        if (!Tools.listIsEmpty(mRowAttachIds)) {
            // Each id is prefixed with a comma and the first comma is then dropped, e.g. ids a and
            // b give ",a,b" and then "a,b".
            StringBuilder stringBuilder = new StringBuilder();
            for (String id : mRowAttachIds) {
                stringBuilder.append(",").append(id);
            }
            mAttachIds = stringBuilder.substring(1);
        }
        // Each remaining network item has a kept id, so a size difference means local images are
        // present; only those without an "http" path are uploaded.
        if (!Tools.listIsEmpty(mMediaList) && mMediaList.size() != mRowAttachIds.size()) {
            showProgressDialog();
            List<MediaBean> mediaBeanList = new ArrayList<>();
            for (MediaBean bean : mMediaList) {
                if (!bean.getLoadPath().startsWith("http")) {
                    mediaBeanList.add(bean);
                }
            }
            UploadFileUtil.getInstance().uploadImage(mediaBeanList, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String url, String attachId) {
                    // Each uploaded attachment id returned by the callback is appended after the
                    // kept ids before the request is sent.
                    if (!TextUtils.isEmpty(mAttachIds)) {
                        mAttachIds = mAttachIds + "," + attachId;
                    } else {
                        mAttachIds = attachId;
                    }
                    submitRequest();
                }
            });
        } else {
            submitRequest();
        }
    }

    /**
     * Sends times with seconds, the duration in hours, the reason and the department id. attachIds
     * is omitted when null, and the id field turns the call into an edit. Success sets RESULT_OK
     * and closes the screen.
     */
    private void submitRequest() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("startTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mStartTime));
            jsonParam.put("endTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mEndTime));
            jsonParam.put("duration", DateUtils.getHours(mStartTime, mEndTime));
            jsonParam.put("reason", mDescriptionEt.getText().toString());
            jsonParam.put("department", mSelectDepartmentId);
            if (mAttachIds != null) {
                jsonParam.put("attachIds", mAttachIds);
            }
            //mGoOutBean不为空，编辑状态
            if (mGoOutBean != null) {
                jsonParam.put("id", mGoOutBean.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam.toString());
        RetrofitHelper.getClient().create(ApprovalApi.class).goOut(body)
            .compose(RxUtils.commonSettingA(this, this, true))
            .filter(ServiceErrorHandler::handlerCode)
            .subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse object) {
                    showToast("提交成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
    }

}
