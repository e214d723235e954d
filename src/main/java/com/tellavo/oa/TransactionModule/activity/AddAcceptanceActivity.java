/*
 * Builds and sends a material acceptance form, either blank or prefilled from an
 * AcceptanceDetailBean passed in the intent under "bean". Picking a project loads its delivery
 * notes and approval flow. Picking a delivery note loads the supplier and the detail rows. Each
 * detail row holds images, and the form also holds file attachments. Save and submit both fill
 * mParams and then run one asynchronous chain: upload each row's images in turn through
 * uploadInventoryFile and checkUpload, then upload the attachments in uploadFile, then post
 * everything in submitRequest. mCurUploadPos, mCurItemAttachIds and mAttachIds carry state between
 * those callbacks.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AcceptanceItemAdapter;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.AcceptanceDetailBean;
import com.tellavo.oa.TransactionModule.model.AcceptanceInventoryListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectDeliveryDetailBean;
import com.tellavo.oa.TransactionModule.model.ProjectDeliveryNoteListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.MediaBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.OptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.service.ServiceException;
import com.tellavo.oa.common.service.UploadFileUtil;
import com.tellavo.oa.common.utils.DateUtils;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.FileUtil;
import com.tellavo.oa.common.utils.ImageUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.tellavo.oa.common.view.selectMedia.GalleryActivity;
import com.tellavo.oa.common.view.selectMedia.LocalMediaBean;
import com.tellavo.oa.common.view.selectMedia.SelectMediaActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新建验收单
 */
public class AddAcceptanceActivity extends BaseActivity {

    /** 已选择项目的ID */
    String mSelectProjectId;
    /** 项目列表 */
    List<MarginProjectListBean.DataBean> mProjectList;
    /** 选择项目弹窗 */
    OptionsDialog mSelectProjectDialog;
    /** 已选择发货通知的ID */
    String mSelectDeliverNoteId;
    /** 发货通知列表 */
    List<ProjectDeliveryNoteListBean.DataBean> mNoteList;
    /** 选择发货通知弹窗 */
    OptionsDialog mSelectDeliverNoteDialog;
    /** 物料类型 */
    int mMaterialType;
    /** 已选择日期 */
    long mSelectDate;
    /** 选择验收日期 */
    SelectDateDialog2 mSelectDateDialog;
    /** 已选入库日期 */
    long mDepositorDate;
    /** 选择入库日期 */
    SelectDateDialog2 mSelectDepositorDateDialog;

    /**
     * Its visibility also works as an editable flag. initData hides it when the passed bean
     * already carries a project, and onViewClicked opens the project dialog only while it is
     * visible.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.delivery_note_tv)
    TextView mDeliveryNoteTv;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTv;
    @BindView(R.id.deliveryman_name_et)
    EditText mDeliverymanNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    /**
     * When yes_rb is checked, the depositor section is shown, autoInto is sent as true, and the
     * depositor date and id go into the request.
     */
    @BindView(R.id.deposit_rg)
    RadioGroup mDepositRg;
    @BindView(R.id.depositor_info_layout)
    LinearLayout mDepositorInfoLayout;
    @BindView(R.id.depositor_avatar_iv)
    CircleAvatarView mDepositorAvatarIv;
    @BindView(R.id.depositor_name_tv)
    TextView mDepositorNameTv;
    @BindView(R.id.depositor_date_tv)
    TextView mDepositorDateTv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    /**
     * Shown whenever the detail list has just been cleared or is still empty, and hidden once rows
     * arrive from either the inventory list or the delivery note detail.
     */
    @BindView(R.id.inventory_tips_tv)
    TextView mInventoryTipsTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    /**
     * Filled by getFlow with the steps the server returns for the selected project; the
     * flow_tips_tv placeholder is hidden on success.
     */
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Null when creating a new form. When present, initData prefills every field from it, and save
     * or submit add its id to the request.
     */
    AcceptanceDetailBean.DataBean mDataBean;
    TransactionApi mApi;
    /**
     * Rebuilt from scratch by onSave or onSubmit, then extended across asynchronous steps
     * (detailDTOList in checkUpload, attachIds in uploadFile) before submitRequest sends it.
     * submitRequest also reads processStatus from it to pick the success toast.
     */
    JsonObject mParams;
    /** 人员id */
    String mPersonId;
    /** 入库人ID */
    String mDepositorId;
    /** 入库明细列表适配器 */
    AcceptanceItemAdapter mItemAdapter;
    /** 子项可上传多个媒体，限制最大值 */
    int mMaxImage = 6;
    /** 当前选中Item的位置 */
    int mCurSelectItemPos;
    /** 当前上传Item的位置 */
    int mCurUploadPos;
    /** 当前上传Item返回的attachIds */
    String mCurItemAttachIds;
    /** 线程池 */
    ExecutorService mExecutorService;
    /** 附件适配器 */
    AttachmentAdapter mAttachmentAdapter;
    /** 上传的附件ids */
    String mAttachIds;
    /** 审批流程适配器 */
    FlowAdapter mFlowAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_acceptance;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (AcceptanceDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        //默认验收人
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance()
                .getUser().getUserInfo().getUser();
        // The logged-in user from SharedPreferencesManager is the default acceptor, and mPersonId
        // starts as that user's id. A prefilled acceptor or a member picked with request 1012
        // replaces it.
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        //默认验收日期
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        // The dialog callbacks store the chosen millisecond timestamp in the field and show it as
        // yyyy-MM-dd. Save and submit format the field, not the visible text, into the request.
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        });
        // mDepositorDate stays 0 until a date is chosen here or read from the bean, and onSave
        // uses that 0 to leave depositorDate out.
        mSelectDepositorDateDialog = new SelectDateDialog2(mContext, date -> {
            mDepositorDate = date;
            mDepositorDateTv.setText(DateUtils.parse("yyyy-MM-dd", mDepositorDate));
        });
        //入库明细
        mItemAdapter = new AcceptanceItemAdapter(new ArrayList<>(),
                new AcceptanceItemAdapter.OnSelectMediaListener() {
            // Remembers the row in mCurSelectItemPos so the request 1014 result lands in that row.
            // maxSelect adds 1 because the media list ends with an add button that is not a real
            // image. For example, with 2 images plus the button, 6 - 3 + 1 = 4 more may be chosen.
            @Override
            public void onSelectMedia(int itemPos, int mediaPos) {
                mCurSelectItemPos = itemPos;
                startActivityForResult(new Intent(mContext, SelectMediaActivity.class)
                        .putExtra("maxSelect", mMaxImage -
                                mItemAdapter.getItem(itemPos).getMediaList().size() + 1)
                        .putExtra("selectType", SelectMediaActivity.SELECT_IMAGE), 1014,
                        ActivityOptionsCompat.makeScaleUpAnimation(mItemRecyclerView,
                        DisplayUtil.SCREEN_W / 2, DisplayUtil.SCREEN_H / 2, 0, 0).toBundle());
            }

            // A full row holds six images and no add button. After one is removed, the last entry
            // is still an image, so an add button is appended again. When the button was already
            // last, nothing is added.
            @Override
            public void onDeleteMedia(int itemPos, int mediaPos) {
                List<MediaBean> beanList = mItemAdapter.getItem(itemPos).getMediaList();
                beanList.remove(mediaPos);
                if (beanList.get(beanList.size() - 1).getItemType() == MediaBean.VIEW_MEDIA) {
                    beanList.add(new MediaBean(MediaBean.VIEW_SELECT_IMAGE));
                }
                mItemAdapter.notifyItemChanged(itemPos);
            }

            // Drops the trailing add button when present, so the gallery gets only real media and
            // showPosition indexes the same entries the user tapped.
            @Override
            public void onClickMedia(int itemPos, int mediaPos) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                List<MediaBean> beanList = mItemAdapter.getItem(itemPos).getMediaList();
                List<MediaBean> mediaBeanList = new ArrayList<>();
                if (beanList.get(beanList.size() - 1).getItemType() == MediaBean.VIEW_MEDIA) {
                    mediaBeanList.addAll(beanList);
                } else {
                    mediaBeanList.addAll(beanList.subList(0, beanList.size() - 1));
                }
                intent.putExtra("mediaPathList", (Serializable) mediaBeanList);
                intent.putExtra("showPosition", mediaPos);
                intent.putExtra("isNoAniStart", true);
                startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(
                        mItemRecyclerView, DisplayUtil.SCREEN_W / 2, DisplayUtil.SCREEN_H / 2, 0, 0)
                        .toBundle());
            }
        });
        // The delete icon on a detail row removes the whole row, images included, from the adapter
        // data that save and submit later read.
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mItemAdapter.remove(position);
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        //关闭使Item更新时的闪动
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Removing an attachment row here takes it out of the list that uploadFile later splits
        // into files to upload and ids to reuse.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        // Only shows or hides the depositor section; the fields inside keep their values while
        // hidden.
        mDepositRg.setOnCheckedChangeListener((radioGroup, checkedId) ->
                mDepositorInfoLayout.setVisibility(checkedId == R.id.yes_rb ?
                View.VISIBLE : View.GONE));
        //审核流程
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        // The project list is fetched only when no prefilled project exists. Otherwise
        // mSelectProjectDialog stays null, and the hidden tips icon keeps onViewClicked from
        // reaching it.
        if (mDataBean == null || mDataBean.getProjectInfoVO() == null) {
            //获取项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> projectNameList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean item : bean.getData()) {
                                projectNameList.add(item.getProjectName());
                            }
                            // Names are added in the same order as mProjectList, so the dialog's
                            // position indexes both lists.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目",
                                    projectNameList, position -> {
                                // Re-picking the current project returns at once and keeps the
                                // note and rows. A different project clears everything that
                                // depends on it: note id and text, supplier, material type set to
                                // -1, and the detail rows. Then notes and flow are reloaded for
                                // the new id.
                                if (mProjectList.get(position).getId().equals(mSelectProjectId)) return;
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                //清空已选发货通知
                                mSelectDeliverNoteId = null;
                                mDeliveryNoteTv.setText("");
                                //清空供方
                                mSupplierNameTv.setText("");
                                mMaterialType = -1;
                                //清空入库明细
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                mInventoryTipsTv.setVisibility(View.VISIBLE);
                                getProjectDeliveryNoteList();
                                getFlow();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the dialog is dropped and mProjectList is never set, so
                            // onViewClicked shows the no-projects toast instead of opening a
                            // dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }
        if (mDataBean != null) {
            // Loads the saved detail rows for this record; they are appended to the empty adapter.
            getInventoryList();
            if (mDataBean.getProjectInfoVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfoVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfoVO().getId();
                //隐藏可编辑标记
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getProjectDeliveryNoteList();
                getFlow();
            }
            if (mDataBean.getNotice() != null) {
                mDeliveryNoteTv.setText(mDataBean.getNotice().getName());
            }
            // The note id and material type are copied even when getNotice() is null, in which
            // case the note text stays empty and onSave leaves both out.
            mSelectDeliverNoteId = mDataBean.getNoticeId();
            mMaterialType = mDataBean.getMaterialType();
            mSupplierNameTv.setText(mDataBean.getSupplierName());
            mDeliverymanNameEt.setText(mDataBean.getDeliveryMan());
            if (mDataBean.getAcceptor() != null) {
                mPersonId = mDataBean.getAcceptor().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getAcceptor().getRealName(),
                        mDataBean.getAcceptor().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getAcceptor().getRealName());
            }
            // Server dates arrive as yyyy-MM-dd HH:mm:ss strings and are turned into milliseconds,
            // so save and submit can format them the same way as dates picked in the dialogs.
            if (!TextUtils.isEmpty(mDataBean.getAcceptanceDate())) {
                //供后面保存使用
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getAcceptanceDate(),
                        "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            mRemarkEt.setText(mDataBean.getRemark());
            // Checking a button fires the listener set above, so the depositor section's
            // visibility follows the saved autoInto flag.
            mDepositRg.check(mDataBean.isAutoInto() ? R.id.yes_rb : R.id.no_rb);
            if (!TextUtils.isEmpty(mDataBean.getDepositorDate())) {
                //供后面保存使用
                mDepositorDate = DateUtils.convertTimeToLong(mDataBean.getDepositorDate(),
                        "yyyy-MM-dd HH:mm:ss");
                mDepositorDateTv.setText(DateUtils.parse("yyyy-MM-dd", mDepositorDate));
            }
            if (mDataBean.getDepositor() != null) {
                mDepositorNameTv.setText(mDataBean.getDepositor().getRealName());
                mDepositorAvatarIv.setAvatar(mDataBean.getDepositor().getRealName(),
                        mDataBean.getDepositor().getAvatar(), 10);
                mDepositorId = mDataBean.getDepositor().getId();
            }
            // Saved attachments are wrapped as UploadFileBean. uploadFile reuses the attachId of
            // any entry whose path starts with "http" instead of uploading it again.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> beanList = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    beanList.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(beanList);
            }
        }
    }

    /** 获取审批流程信息 */
    private void getFlow() {
        // Sends the fixed string "WLYSD" with the selected project id. Success replaces the flow
        // list and hides its placeholder.
        mApi.getFlow("WLYSD", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a ServiceException with code 11001 gets the extra toast; every
                        // error first goes through BaseObserver.onError.
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /** 获取验收明细列表 */
    private void getInventoryList() {
        // Sends the record id as query, with size -1 and current 1 as the paging values.
        Map<String, String> params = new HashMap<>();
        params.put("query", mDataBean.getId());
        params.put("size", "-1");
        params.put("current", "1");
        mApi.getAcceptanceInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<AcceptanceInventoryListBean>(this) {
                    @Override
                    protected void onNextX(AcceptanceInventoryListBean bean) {
                        // parseForEdit runs before the rows are appended with addData, which adds
                        // to any rows already present instead of replacing them.
                        bean.parseForEdit();
                        mItemAdapter.addData(bean.getData().getRecords());
                        mInventoryTipsTv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Dispatches clicks by view id. Picker screens return through onActivityResult with request
     * codes 1012, 1027 and 1028.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_delivery_note_layout:
                // The project check reads the displayed name, so a project shown from the bean
                // counts as selected.
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("请先选择项目");
                    return;
                }
                // While the note list has not loaded, or failed to load, the dialog is null and
                // the tap does nothing.
                if (mSelectDeliverNoteDialog != null) {
                    if (Tools.listIsEmpty(mSelectDeliverNoteDialog.getDataList())) {
                        showToast("此项目没有可选发货通知");
                    } else {
                        mSelectDeliverNoteDialog.show();
                    }
                }
                break;
            case R.id.select_person_layout:
                // The same member picker serves the acceptor (1012) and the depositor (1027); only
                // the request code tells the results apart.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class),
                        1012);
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_depositor_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class),
                        1027);
                break;
            case R.id.select_depositor_date_layout:
                mSelectDepositorDateDialog.show();
                break;
            case R.id.upload_layout:
                // Asks for both storage permissions, then opens the system content picker for any
                // type with multiple selection allowed, answering with request 1028. A denial
                // shows the permission settings dialog instead.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so none of the cases below run without
        // RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                //验收人
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;
            case 1014:
                //选择明细媒体
                List<LocalMediaBean> mediaBeanList = (List<LocalMediaBean>)
                        data.getSerializableExtra("listBean");
                List<MediaBean> addMediaList = new ArrayList<>();
                for (int i = 0; i < mediaBeanList.size(); i++) {
                    LocalMediaBean mediaBean = mediaBeanList.get(i);
                    // Only image results are kept. Each image gets a temporary name from FileUtil,
                    // and processImage writes its scaled copy in the background.
                    if (mediaBean.getMediaType() == LocalMediaBean.MEDIA_IMAGE) {
                        MediaBean imageBean = new MediaBean(MediaBean.MEDIA_IMAGE,
                                FileUtil.getTempFileName(), mediaBean.getPath());
                        processImage(imageBean.getLoadPath(), imageBean.getScalePath());
                        addMediaList.add(imageBean);
                    }
                }
                //略过添加按钮，在列表最后添加
                List<MediaBean> beanList = mItemAdapter.getItem(mCurSelectItemPos).getMediaList();
                // New images go in just before the last entry, the add button. For example, 3
                // images plus the button with 3 picked gives 7 entries. That is more than 6, so
                // the button is removed and the row is left with six images.
                beanList.addAll(beanList.size() - 1, addMediaList);
                if (beanList.size() > mMaxImage) {
                    beanList.remove(beanList.size() - 1);
                }
                mItemAdapter.notifyItemChanged(mCurSelectItemPos);
                break;
            case 1027:
                //入库人
                DepMemberListBean.DataBean.DeptUsersBean depositor = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mDepositorId = depositor.getId();
                mDepositorNameTv.setText(depositor.getRealName());
                mDepositorAvatarIv.setAvatar(depositor.getRealName(), depositor.getAvatar(), 10);
                break;
            case 1028:
                //上传文件
                if (data == null) return;
                // Some pickers fill both getData and the first ClipData item with the same uri.
                // The single-file branch runs only when getData is set and either ClipData is
                // absent or its first uri differs, so one file is not added twice.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    //处理单选结果
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file
                            .length(), Tools.getFileType(file.getPath())));
                }
                //处理多选结果
                ClipData clipData = data.getClipData();
                // Every clip item is resolved to a File; unresolvable ones show a toast and are
                // skipped, while the rest are still added.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        File file = UriUtils.uri2File(item.getUri());
                        if (file == null) {
                            showToast("文件不存在");
                            continue;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.
                                length(), Tools.getFileType(file.getPath())));
                    }
                }
                break;
        }
    }

    /**
     * 使用线程池处理生成小图
     */
    private void processImage(String filePath, String scaleFilePath) {
        // The cached pool is created on first use. Each call queues one ImageUtil.saveScaleBitmap
        // task and returns without waiting for it.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.execute(() -> ImageUtil.saveScaleBitmap(filePath, scaleFilePath));
    }

    /** 获取项目发货通知列表 */
    private void getProjectDeliveryNoteList() {
        // Loads the notes for mSelectProjectId and rebuilds the note dialog, so opening it later
        // shows the current project's notes.
        mApi.getProjectDeliveryNoteList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectDeliveryNoteListBean>(this) {
                    @Override
                    protected void onNextX(ProjectDeliveryNoteListBean bean) {
                        mNoteList = bean.getData();
                        List<String> noteNameList = new ArrayList<>();
                        for (ProjectDeliveryNoteListBean.DataBean item : bean.getData()) {
                            noteNameList.add(item.getName());
                        }
                        mSelectDeliverNoteDialog = new OptionsDialog(mContext, "选择发货通知",
                                noteNameList, position -> {
                            ProjectDeliveryNoteListBean.DataBean item = mNoteList.get(position);
                            // Choosing the current note again returns early. A new note sets the
                            // material type from its module id, clears the supplier and detail
                            // rows, and fetches the note detail to refill them.
                            if (item.getId().equals(mSelectDeliverNoteId)) return;
                            mSelectDeliverNoteId = item.getId();
                            mDeliveryNoteTv.setText(item.getName());
                            mMaterialType = item.getModuleId();
                            //清空供方
                            mSupplierNameTv.setText("");
                            //清空入库明细
                            mItemAdapter.getData().clear();
                            mItemAdapter.notifyDataSetChanged();
                            mInventoryTipsTv.setVisibility(View.VISIBLE);
                            getDeliveryNoteDetail();
                        });
                    }
                });
    }

    /** 获得发货通知详情 */
    private void getDeliveryNoteDetail() {
        // Fetches the selected note; after parse(), the supplier comes from the company and the
        // detail rows are replaced wholesale with the note's material order list.
        mApi.getDeliveryNoteDetail(mSelectDeliverNoteId)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectDeliveryDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectDeliveryDetailBean bean) {
                        bean.parse();
                        mSupplierNameTv.setText(bean.getData().getCompany());
                        mItemAdapter.setNewData(bean.getData().getMaterialsOrderVOList());
                        mInventoryTipsTv.setVisibility(View.GONE);
                    }
                });
    }

    /** 保存操作 */
    private void onSave() {
        // Saving needs only a project and at least one detail row. Every other field is added only
        // when its view shows a value, so a partly filled form can still be stored.
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("验收明细不能为空");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        // The note id and material type are sent together, and only when note text is shown, so
        // the -1 set on project change is not sent without a note.
        if (!TextUtils.isEmpty(mDeliveryNoteTv.getText().toString().trim())) {
            mParams.addProperty("noticeId", mSelectDeliverNoteId);
            mParams.addProperty("materialType", mMaterialType);
        }
        if (!TextUtils.isEmpty(mSupplierNameTv.getText().toString().trim())) {
            mParams.addProperty("supplierName", mSupplierNameTv.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDeliverymanNameEt.getText().toString().trim())) {
            mParams.addProperty("deliveryMan", mDeliverymanNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("acceptorId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("acceptanceDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        // autoInto is always sent as a boolean; the depositor fields follow only when it is true.
        mParams.addProperty("autoInto", mDepositRg.getCheckedRadioButtonId() == R.id.yes_rb);
        if (mDepositRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            // A depositor date of 0 means none was picked or loaded, so the key is left out.
            if (mDepositorDate != 0) {
                mParams.addProperty("depositorDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mDepositorDate));
            }
            if (!TextUtils.isEmpty(mDepositorId)) {
                mParams.addProperty("depositorId", mDepositorId);
            }
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Only saving sets processStatus; submitRequest checks for this key to choose between its
        // two success toasts.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        // The row chain starts at position 0. The non-empty check above guarantees getItem(0)
        // exists.
        mCurUploadPos = 0;
        showProgressDialog();
        //需要呼叫完所有的明细上传后再请求
        uploadInventoryFile();
    }

    /** 上传验收明细文件 */
    private void uploadInventoryFile() {
        // Works on a copy so that removing the add button does not change the row's list in the
        // adapter.
        List<MediaBean> beanList = new ArrayList<>(mItemAdapter.getItem(mCurUploadPos).getMediaList());
        //去掉添加按钮
        if (beanList.get(beanList.size() - 1).getItemType() != MediaBean.VIEW_MEDIA) {
            beanList.remove(beanList.size() - 1);
        }
        if (Tools.listIsEmpty(beanList)) {
            checkUpload();
            return;
        }
        // Cleared for each row so ids from the previous row are not carried into this one.
        mCurItemAttachIds = "";
        //获取这次需要上传的文件，已存在的则直接保存
        List<MediaBean> needUploadList = new ArrayList<>();
        StringBuilder attachIds = new StringBuilder();
        for (MediaBean mediaBean : beanList) {
            // A load path starting with "http" marks an image already on the server; its existing
            // attachId is kept and the image is not uploaded.
            if (!mediaBean.getLoadPath().startsWith("http")) {
                needUploadList.add(mediaBean);
            } else {
                attachIds.append(",");
                attachIds.append(mediaBean.getAttachId());
            }
        }
        if (!TextUtils.isEmpty(attachIds.toString())) {
            // Each id was written with a leading comma, so the first character is dropped; for
            // example ",a,b" becomes "a,b".
            mCurItemAttachIds = attachIds.substring(1);
        }
        // With nothing new to upload, the row's ids are set from the reused ones and the chain
        // moves on right away.
        if (Tools.listIsEmpty(needUploadList)) {
            mItemAdapter.getItem(mCurUploadPos).setAttachIds(mCurItemAttachIds);
            checkUpload();
        } else {
            UploadFileUtil.getInstance().uploadImage(needUploadList, this,
                    new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String urls, String attachmentIds) {
                    // Newly returned ids are joined after any reused ids, so the row keeps all of
                    // its images in one comma-separated string.
                    if (!TextUtils.isEmpty(mCurItemAttachIds)) {
                        mCurItemAttachIds = mCurItemAttachIds + "," + attachmentIds;
                    } else {
                        mCurItemAttachIds = attachmentIds;
                    }
                    mItemAdapter.getItem(mCurUploadPos).setAttachIds(mCurItemAttachIds);
                    checkUpload();
                }
            });
        }
    }

    /** 检查验收明细上传 */
    private void checkUpload() {
        // Moves to the next row until the last one is done. With 3 rows: positions 0 and 1 pass 0
        // < 2 and 1 < 2, while at 2 the test 2 < 2 fails and the request is assembled.
        if (mCurUploadPos < (mItemAdapter.getItemCount() - 1)) {
            mCurUploadPos++;
            uploadInventoryFile();
        } else {
            //上传完成后组装数据
            List<AcceptanceInventoryListBean.DataBean.UploadBean> beanList = new ArrayList<>();
            for (AcceptanceInventoryListBean.DataBean.RecordsBean recordsBean :
                    mItemAdapter.getData()) {
                beanList.add(new AcceptanceInventoryListBean.DataBean.UploadBean(recordsBean));
            }
            // Gson serializes the UploadBean list to text, which is parsed back into a JsonArray
            // so it can sit inside mParams as a nested JSON array.
            JsonArray array = new JsonParser().parse(new Gson().toJson(beanList)).getAsJsonArray();
            mParams.add("detailDTOList", array);
            uploadFile();
        }
    }

    /** 提交操作 */
    private void onSubmit() {
        // Submitting requires project, delivery note, acceptor, acceptance date and at least one
        // detail row. With automatic storage on, it also requires the depositor and depositor
        // date, all checked on the displayed text.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mDeliveryNoteTv.getText().toString().trim())) {
            showToast("请选择发货通知");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择验收人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择验收日期");
            return;
        }
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            showToast("验收明细不能为空");
            return;
        }
        if (mDepositRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            if (TextUtils.isEmpty(mDepositorNameTv.getText().toString().trim())) {
                showToast("请选择入库人");
                return;
            }
            if (TextUtils.isEmpty(mDepositorDateTv.getText().toString().trim())) {
                showToast("请选择入库日期");
                return;
            }
        }
        List<AcceptanceInventoryListBean.DataBean.RecordsBean> dataList = mItemAdapter.getData();
        // Stops at the first row with no qualified quantity and names it counting from 1, so the
        // third row shows detail 3.
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.isEmpty(dataList.get(i).getQualifiedQuantity())) {
                showToast("验收明细，明细" + (i + 1) + "验收合格数量未填写");
                return;
            }
        }
        // Unlike onSave, the required values are added without condition, and processStatus is
        // never set.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("noticeId", mSelectDeliverNoteId);
        mParams.addProperty("materialType", mMaterialType);
        if (!TextUtils.isEmpty(mSupplierNameTv.getText().toString().trim())) {
            mParams.addProperty("supplierName", mSupplierNameTv.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDeliverymanNameEt.getText().toString().trim())) {
            mParams.addProperty("deliveryMan", mDeliverymanNameEt.getText().toString().trim());
        }
        mParams.addProperty("acceptorId", mPersonId);
        mParams.addProperty("acceptanceDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        mParams.addProperty("autoInto", mDepositRg.getCheckedRadioButtonId() == R.id.yes_rb);
        if (mDepositRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            // The depositor date shown was checked above, so the timestamp behind it is formatted
            // here.
            mParams.addProperty("depositorDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mDepositorDate));
            mParams.addProperty("depositorId", mDepositorId);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        mCurUploadPos = 0;
        showProgressDialog();
        //需要呼叫完所有的明细上传后再请求
        uploadInventoryFile();
    }

    /** 上传文件 */
    private void uploadFile() {
        // With no attachments, attachIds is sent as an empty string and the request goes out at
        // once.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            mParams.addProperty("attachIds", "");
            submitRequest();
        } else {
            showProgressDialog();
            //获取这次需要上传的文件，已存在的则直接保存
            List<UploadFileBean> needUploadList = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder();
            for (UploadFileBean uploadFileBean : mAttachmentAdapter.getData()) {
                if (!uploadFileBean.getPath().startsWith("http")) {
                    needUploadList.add(uploadFileBean);
                } else {
                    attachIds.append(",");
                    attachIds.append(uploadFileBean.getAttachId());
                }
            }
            // Reset before rebuilding, so ids gathered by an earlier save or submit are not
            // reused.
            mAttachIds = null;
            if (!TextUtils.isEmpty(attachIds.toString())) {
                mAttachIds = attachIds.substring(1);
            }
            if (Tools.listIsEmpty(needUploadList)) {
                // When every attachment is already on the server, only the reused ids are sent and
                // nothing is uploaded.
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(needUploadList, this,
                        new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachmentIds) {
                        // Newly uploaded ids are appended after the reused ones before the final
                        // request is sent.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + attachmentIds;
                        } else {
                            mAttachIds = attachmentIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        }
    }

    /** 请求数据 */
    private void submitRequest() {
        // The whole of mParams is sent as a JSON request body with charset utf-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());
        mApi.submitAcceptance(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse bean) {
                        // A present processStatus means the request came from onSave, so the save
                        // toast is shown; otherwise the publish toast is shown.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Broadcasts an EventMsg with code 1008 through RxBus, then returns
                        // RESULT_OK to the caller and closes.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
