/*
 * Builds and sends a project report form, either a new one or an edit of an existing record passed
 * in as the intent extra "bean". initData sets the current user as reporter and today's report
 * date, and creates the date dialogs and both lists. It then starts five independent server
 * requests, for the approval flow and four option lists, and prefills every field when a record
 * was given. Clicks open the dialogs, a member picker or a file picker, and their results come
 * back through onActivityResult. Saving and submitting each validate the form and build the shared
 * mParams JSON; uploadFile then adds the attachment ids, uploading local files first when needed,
 * and submitRequest posts mParams and closes the screen on success.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectTypeBean;
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.ProjectTypeDialog;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.common.MultipleOptionsDialog;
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
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <p>描述：交易模块 - 发布项目报备</p>
 */
public class AddReportActivity extends BaseActivity {
    /**
     * Views injected by Butter Knife from R.layout.activity_add_report. The text of several of
     * these TextViews doubles as the "has a value" flag that onSave and onSubmit test before they
     * add or require a field.
     */
    @BindView(R.id.project_name_et)
    EditText mProjectNameEt;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.report_date_tv)
    TextView mReportDateTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.money_type_tv)
    TextView mMoneyTypeTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.end_date_tv)
    TextView mEndDateTv;
    @BindView(R.id.bid_date_tv)
    TextView mBidDateTv;
    @BindView(R.id.bid_amount_et)
    EditText mBidAmountEt;
    @BindView(R.id.tender_agency_et)
    EditText mTenderAgencyEt;
    @BindView(R.id.company_name_et)
    EditText mCompanyNameEt;
    @BindView(R.id.contact_name_et)
    EditText mContactNameEt;
    @BindView(R.id.position_et)
    EditText mPositionEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.address_et)
    EditText mAddressEt;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;

    /**
     * One date picker per date field, each created in initData with a callback that stores the
     * picked timestamp in the matching mSelect...Date field and shows it formatted as yyyy-MM-dd.
     */
    SelectDateDialog2 mSelectReportDateDialog;
    SelectDateDialog2 mSelectStartDateDialog;
    SelectDateDialog2 mSelectEndDateDialog;
    SelectDateDialog2 mSelectBidDateDialog;
    /**
     * 报备日期
     */
    long mSelectReportDate;
    /**
     * 预计开始时间
     */
    long mSelectStartDate;
    /**
     * 预计结束时间
     */
    long mSelectEndDate;
    /**
     * 投标时间
     */
    long mSelectBidDate;

    /**
     * These dialogs are created only when the matching list request succeeds. Each stays null if
     * its request fails, and the three dictionary dialogs also stay null on an empty list;
     * onViewClicked checks for null and shows a retry toast instead of opening them.
     */
    ProjectTypeDialog mProjectTypeDialog;
    MultipleOptionsDialog mSelectProjectTypeDialog;
    OptionsDialog mSelectNatureTypeDialog;
    OptionsDialog mSelectMoneyTypeDialog;
    /**
     * Category picked in mProjectTypeDialog. While it is null, onSave and onSubmit fall back to
     * the project type id of the record being edited.
     */
    ProjectTypeBean.DataBean.ChildrenBean mSelectType;
    /**
     * Option lists kept from the responses so a dialog callback can map a picked index back to its
     * DataBean; each index matches the same position in the name list the dialog shows.
     */
    List<TypeListBean.DataBean> mProjectTypeList;
    /**
     * Comma-joined dict keys of the professional types picked in the multi-select dialog, or an
     * empty string when none are picked. Empty also makes save and submit fall back to the edited
     * record's value.
     */
    String mSelectProjectType;
    List<TypeListBean.DataBean> mNatureTypeList;
    TypeListBean.DataBean mSelectNatureType;
    List<TypeListBean.DataBean> mMoneyTypeList;
    TypeListBean.DataBean mSelectMoneyType;
    /**
     * 项目报备负责人
     */
    String mReportPersonId;

    /**
     * Request body shared by the save and submit paths: onSave or onSubmit creates it fresh,
     * uploadFile adds attachIds, and submitRequest sends it, so it must be complete before
     * submitRequest runs. Whether it holds a processStatus key also decides which toast
     * submitRequest shows.
     */
    JsonObject mParams;
    TransactionApi mApi;
    FlowAdapter mFlowAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Comma-joined attachment ids for the request, assembled in uploadFile from the ids of already
     * uploaded entries plus the ids returned by a new upload.
     */
    String mAttachIds;

    /**
     * Record being edited, read from the intent extra "bean"; null when the screen opens for a new
     * report.
     */
    ReportDetailBean.DataBean mDataBean;

    /**
     * Supplies the layout id for this screen to BaseActivity.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_report;
    }

    /**
     * Sets up the whole screen in one pass. The prefill at the end does not depend on the
     * requests: it writes display text straight from mDataBean and leaves the picked-option fields
     * unset, so saving sends the record's own ids until the user picks again.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // A missing extra gives null here, and the form then opens empty with only the defaults
        // set below.
        mDataBean = (ReportDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The signed-in user is the default reporter. An edit replaces these values with the
        // record's reporter further down, and the member picker (request 1012) can replace them
        // again.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mReportPersonId = user.getId();

        // The report date defaults to the current day as normalised by
        // DateUtils.setZeroTimeStamp2, so a new form always has a report date both shown and
        // stored.
        mSelectReportDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mReportDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectReportDate));

        /** 报备日期*/
        mSelectReportDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectReportDate = timeStamp;
            mReportDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
        });

        /** 预计开始时间*/
        mSelectStartDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectStartDate = timeStamp;
            mStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
            // Only warns: the chosen start date is kept even when it falls after the end date, and
            // the blocking check runs again in onSave and onSubmit. A zero end date means none has
            // been picked yet, so no comparison is made.
            if (mSelectEndDate != 0 && mSelectEndDate < mSelectStartDate) {
                showToast("开始日期大于结束日期，请重新选择");
            }
        });

        /** 预计结束时间*/
        mSelectEndDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectEndDate = timeStamp;
            mEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
            // Mirror of the start-date check, run when the end date changes; a zero start date
            // means unset and skips the warning.
            if (mSelectStartDate != 0 && mSelectEndDate < mSelectStartDate) {
                showToast("开始日期大于结束日期，请重新选择");
            }
        });

        /** 预计投标时间*/
        mSelectBidDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectBidDate = timeStamp;
            mBidDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
        });

        // The attachment list starts empty. onActivityResult appends newly picked files, and for
        // an edit the record's attachments are set at the end of initData.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Only the delete icon in a row acts. Removing an entry here also drops it from what
            // uploadFile later sends.
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        // Change animations are switched off on the next line, so updating a row redraws it
        // without the default cross-fade.
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        ((SimpleItemAnimator)mAttachmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Approval flow steps for this kind of report, filled from the getFlow response below.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Fetches the approval flow for the code XMBB. Responses that
        // ServiceErrorHandler.handlerCode rejects are filtered out before they reach onNextX.
        mApi.getFlow("XMBB", "")
                .compose(RxUtils.commonSettingA(this, this,true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(@NonNull FlowBean bean) {
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Error code 11001 gets its own toast asking the user to contact an
                        // administrator, after the base observer's own error handling has run.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });

        /** 工程类别*/
        mApi.getProjectType()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectTypeBean>(this) {
                    @Override
                    protected void onNextX(@NonNull ProjectTypeBean projectTypeBean) {
                        // The dialog is stored in a field, and its callback reads getSelect back
                        // through that same field. This works because the click handler only calls
                        // show once the field is non-null.
                        mProjectTypeDialog = new ProjectTypeDialog(mContext, projectTypeBean.getData(), text -> {
                            mTypeTv.setText(text);
                            mSelectType = mProjectTypeDialog.getSelect();
                        });
                    }
                });

        /** 专业类别*/
        mApi.getTypeList("professional_type")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(@NonNull TypeListBean typeListBean) {
                        // An empty dictionary returns early and leaves the dialog null, so the
                        // click handler shows the retry toast.
                        if (Tools.listIsEmpty(typeListBean.getData())) return;

                        mProjectTypeList = typeListBean.getData();
                        List<String> nameList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : typeListBean.getData()) {
                            nameList.add(dataBean.getDictValue());
                        }
                        // Runs when the multi-select is confirmed and rebuilds both strings from
                        // the selected indices. For indices [0, 2] with keys k0, k2 and names A,
                        // C, keySb is ",k0,k2" and sb is "、A、C"; substring(1) drops the leading
                        // separator to give "k0,k2" and "A、C". With nothing selected, both become
                        // empty strings.
                        mSelectProjectTypeDialog = new MultipleOptionsDialog(mContext, "选择专业类型", nameList, () -> {
                            List<Integer> selected = mSelectProjectTypeDialog.getSelected();
                            StringBuilder sb = new StringBuilder();
                            StringBuilder keySb = new StringBuilder();
                            for (Integer integer : selected) {
                                sb.append("、").append(mProjectTypeList.get(integer).getDictValue());
                                keySb.append(",").append(mProjectTypeList.get(integer).getDictKey());
                            }
                            mSelectProjectType = Tools.listIsEmpty(selected) ? "" : keySb.toString().substring(1);
                            mProjectTypeTv.setText(Tools.listIsEmpty(selected) ? "" : sb.toString().substring(1));
                        });
                    }
                });

        /** 项目性质*/
        mApi.getTypeList("project_nature")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(@NonNull TypeListBean typeListBean) {
                        if (Tools.listIsEmpty(typeListBean.getData())) return;

                        mNatureTypeList = typeListBean.getData();
                        List<String> nameList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : typeListBean.getData()) {
                            nameList.add(dataBean.getDictValue());
                        }
                        // Single choice: the callback's position indexes mNatureTypeList. It lines
                        // up with nameList because both come from the same response in the same
                        // order.
                        mSelectNatureTypeDialog = new OptionsDialog(mContext, "选择项目性质", nameList, position -> {
                            mSelectNatureType = mNatureTypeList.get(position);
                            mNatureTypeTv.setText(mSelectNatureType.getDictValue());
                        });
                    }
                });

        /** 资金情况*/
        mApi.getTypeList("fund_situation")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(@NonNull TypeListBean typeListBean) {
                        if (Tools.listIsEmpty(typeListBean.getData())) return;

                        mMoneyTypeList = typeListBean.getData();
                        List<String> nameList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : typeListBean.getData()) {
                            nameList.add(dataBean.getDictValue());
                        }
                        // Same single-choice pattern as the nature dialog, applied to the fund
                        // situation list.
                        mSelectMoneyTypeDialog = new OptionsDialog(mContext, "选择资金情况", nameList, position -> {
                            mSelectMoneyType = mMoneyTypeList.get(position);
                            mMoneyTypeTv.setText(mSelectMoneyType.getDictValue());
                        });
                    }
                });

        // Edit mode overwrites the defaults with the record's values. Only texts and timestamps
        // are set, so the four picked-option fields stay null or empty and later requests use the
        // record's ids.
        if (mDataBean != null) {
            mReportPersonId = mDataBean.getReporter().getId();
            mProjectNameEt.setText(mDataBean.getProjectName());
            mTypeTv.setText(mDataBean.getProjectType());
            mPersonAvatarIv.setAvatar(mDataBean.getReporter().getRealName(), mDataBean.getReporter().getAvatar(), 10);
            mPersonNameTv.setText(mDataBean.getReporter().getRealName());
            if (!TextUtils.isEmpty(mDataBean.getReportTime())) {
                // The first ten characters are the yyyy-MM-dd part of the stored "yyyy-MM-dd
                // HH:mm:ss" value, while the full string is parsed for the timestamp. An empty
                // value keeps today's default.
                mReportDateTv.setText(mDataBean.getReportTime().substring(0, 10));
                mSelectReportDate = DateUtils.convertTimeToLong(mDataBean.getReportTime(), "yyyy-MM-dd HH:mm:ss");
            }
            mProjectTypeTv.setText(mDataBean.getProfessionalType());
            mNatureTypeTv.setText(mDataBean.getProjectNature());
            mMoneyTypeTv.setText(mDataBean.getFundSituation());
            // Each optional date is copied only when present and otherwise leaves its timestamp at
            // zero, which onSave reads as "not set".
            if (!TextUtils.isEmpty(mDataBean.getExpectedStartTime())) {
                mStartDateTv.setText(mDataBean.getExpectedStartTime().substring(0, 10));
                mSelectStartDate = DateUtils.convertTimeToLong(mDataBean.getExpectedStartTime(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getExpectedEndTime())) {
                mEndDateTv.setText(mDataBean.getExpectedEndTime().substring(0, 10));
                mSelectEndDate = DateUtils.convertTimeToLong(mDataBean.getExpectedEndTime(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getEstimatedBiddingTime())) {
                mBidDateTv.setText(mDataBean.getEstimatedBiddingTime().substring(0, 10));
                mSelectBidDate = DateUtils.convertTimeToLong(mDataBean.getEstimatedBiddingTime(), "yyyy-MM-dd HH:mm:ss");
            }
            // The stored amount is parsed as a double and passed through Tools.formatMoney before
            // it is shown.
            mBidAmountEt.setText(Tools.formatMoney(Double.valueOf(mDataBean.getEstimatedBidAmount())));
            mTenderAgencyEt.setText(mDataBean.getTenderAgency());
            mCompanyNameEt.setText(mDataBean.getOwnersUnit());
            mContactNameEt.setText(mDataBean.getContactName());
            mPositionEt.setText(mDataBean.getContactJob());
            mPhoneEt.setText(mDataBean.getContactPhone());
            mEmailEt.setText(mDataBean.getContactMail());
            mAddressEt.setText(mDataBean.getDetailAddress());
            mDescriptionEt.setText(mDataBean.getDescription());
            // Existing attachments are wrapped as UploadFileBean so they share one list with newly
            // picked files. uploadFile treats any entry whose path starts with http as already
            // uploaded and sends only its attach id.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> data = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    data.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(data);
            }
        }
    }

    /**
     * Single click handler for every tappable row. The type rows rely on dialogs that exist only
     * after their requests succeed. The member and file rows start other activities, whose results
     * return to onActivityResult under request codes 1012 and 1028.
     */
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_report_date_layout, R.id.select_person_layout, R.id.select_type_layout,
            R.id.select_project_type_layout, R.id.select_nature_type_layout, R.id.select_money_type_layout, R.id.select_start_date_layout,
            R.id.select_end_date_layout, R.id.select_bid_date_layout, R.id.upload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_report_date_layout:
                mSelectReportDateDialog.show();
                break;
            case R.id.select_person_layout: {
                // Opens the member picker. The chosen member comes back in onActivityResult as the
                // serializable extra "bean" and becomes the reporter.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            }
            case R.id.select_type_layout:
                if (mProjectTypeDialog != null) {
                    mProjectTypeDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_project_type_layout:
                if (mSelectProjectTypeDialog != null) {
                    mSelectProjectTypeDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_nature_type_layout:
                if (mSelectNatureTypeDialog != null) {
                    mSelectNatureTypeDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_money_type_layout:
                if (mSelectMoneyTypeDialog != null) {
                    mSelectMoneyTypeDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_start_date_layout:
                mSelectStartDateDialog.show();
                break;
            case R.id.select_end_date_layout:
                mSelectEndDateDialog.show();
                break;
            case R.id.select_bid_date_layout:
                mSelectBidDateDialog.show();
                break;
            case R.id.upload_layout:
                // Storage read and write permissions are requested first. Only when they are
                // granted is the system content picker opened, for any MIME type and with multiple
                // selection allowed, returning under request code 1028.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // When permission is denied, AndPermission's default settings
                                // dialog is shown in place of the picker.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two results this screen starts: picked files (1028) are appended to the
     * attachment list, and a picked member (1012) becomes the reporter. Any result other than
     * RESULT_OK, such as a cancelled pick, returns before either branch and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1028 && data != null) {
            // A single pick comes back in getData and a multiple pick in the ClipData, which is
            // used alone when it repeats getData. A file that cannot be resolved is skipped with a
            // toast and does not stop the others.
            if(data.getData() != null && data.getClipData() == null) {
                File file = UriUtils.uri2File(data.getData());
                if (file == null) {
                    showToast("文件不存在");
                    return;
                }
                // Path, length in bytes and the type from Tools.getFileType are captured from the
                // resolved file when it is added to the list.
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                    if (file == null) {
                        showToast("文件不存在");
                        continue;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
            }
        }
        if (requestCode == 1012) {
            // The picker returns the member as the serializable extra "bean". Its id replaces
            // mReportPersonId and is sent as reporterId on the next save or submit.
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mReportPersonId = bean.getId();
            mPersonNameTv.setText(bean.getRealName());
            mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // 开始日期不能大于结束时间
        if (mSelectEndDate != 0 && mSelectEndDate < mSelectStartDate) {
            showToast("开始日期大于结束日期，请重新选择");
            return;
        }

        // A project name is the only field a draft requires; every other field is optional and is
        // sent only when filled.
        if (TextUtils.isEmpty(mProjectNameEt.getText().toString().trim())) {
            showToast("请输入项目名称");
            return;
        }

        // A fresh body is built on each attempt, so fields emptied since a previous attempt are
        // not sent. Selection fields are gated on their TextView text and fall back to the edited
        // record's ids when nothing was picked in this session.
        mParams = new JsonObject();
        mParams.addProperty("projectName", mProjectNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mTypeTv.getText().toString())) {
            mParams.addProperty("projectTypeId", mSelectType == null ? mDataBean.getProjectTypeId() : mSelectType.getId());
        }
        if (!TextUtils.isEmpty(mReportDateTv.getText().toString())) {
            // The report date is sent as "yyyy-MM-dd HH:mm:ss", formatted from the stored
            // timestamp rather than from the displayed text.
            mParams.addProperty("reportTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectReportDate));
        }
        if (!TextUtils.isEmpty(mProjectTypeTv.getText().toString())) {
            mParams.addProperty("professionalTypeId", TextUtils.isEmpty(mSelectProjectType) ? mDataBean.getProfessionalTypeId() : mSelectProjectType);
        }
        if (!TextUtils.isEmpty(mNatureTypeTv.getText().toString())) {
            mParams.addProperty("projectNatureId", mSelectNatureType == null ? mDataBean.getProjectNatureId() : mSelectNatureType.getDictKey());
        }
        if (!TextUtils.isEmpty(mMoneyTypeTv.getText().toString())) {
            mParams.addProperty("fundSituationId", mSelectMoneyType == null ? mDataBean.getFundSituationId() : mSelectMoneyType.getDictKey());
        }
        // Start and end are gated on their timestamps rather than their text; zero means the date
        // was neither picked nor prefilled.
        if (mSelectStartDate != 0) {
            mParams.addProperty("expectedStartTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectStartDate));
        }
        if (mSelectEndDate != 0) {
            mParams.addProperty("expectedEndTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectEndDate));
        }
        // The bid date is gated on its text, then formatted from mSelectBidDate.
        if (!TextUtils.isEmpty(mBidDateTv.getText().toString())) {
            mParams.addProperty("estimatedBiddingTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectBidDate));
        }
        // Text inputs are trimmed, and any input that is blank after trimming is left out of the
        // body.
        if (!TextUtils.isEmpty(mBidAmountEt.getText().toString().trim())) {
            mParams.addProperty("estimatedBidAmount", mBidAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTenderAgencyEt.getText().toString().trim())) {
            mParams.addProperty("tenderAgency", mTenderAgencyEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mCompanyNameEt.getText().toString().trim())) {
            mParams.addProperty("ownersUnit", mCompanyNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mContactNameEt.getText().toString().trim())) {
            mParams.addProperty("contactName", mContactNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            mParams.addProperty("contactPhone", mPhoneEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            mParams.addProperty("detailAddress", mAddressEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) {
            mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
            mParams.addProperty("contactMail", mEmailEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (mParams.size() == 0 && mReportPersonId.equals(MyApplication.getInstance().getUserId_2())) {
            showToast("还没有填写信息哦");
            return;
        }
        // The reporter and the UNSUBMITTED status are added after the emptiness check.
        // processStatus also marks this body as a save for the success toast in submitRequest.
        mParams.addProperty("reporterId", mReportPersonId);
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) {
            // Present only for an edit, where the body carries the id of the record being changed.
            mParams.addProperty("id", mDataBean.getId());
        }
        // Attachments are handled last because uploadFile may need to finish an upload before the
        // body is complete and can be sent.
        uploadFile();
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Submitting checks required fields in screen order and stops at the first missing one
        // with its own toast. The required fields are name, category, report date, professional
        // type, nature, fund situation, start and end dates, bid date, amount, tender agency,
        // owner unit, contact name, phone and address.
        if (TextUtils.isEmpty(mProjectNameEt.getText().toString().trim())) {
            showToast("请输入项目名称");
            return;
        }
        if (TextUtils.isEmpty(mTypeTv.getText().toString().trim())) {
            showToast("请选择项目类别");
            return;
        }
        if (TextUtils.isEmpty(mReportDateTv.getText().toString().trim())) {
            showToast("请选择报备日期");
            return;
        }
        if (TextUtils.isEmpty(mProjectTypeTv.getText().toString().trim())) {
            showToast("请选择专业类型");
            return;
        }
        if (TextUtils.isEmpty(mNatureTypeTv.getText().toString().trim())) {
            showToast("请选择项目性质");
            return;
        }
        if (TextUtils.isEmpty(mMoneyTypeTv.getText().toString().trim())) {
            showToast("请选择资金情况");
            return;
        }
        // Both duration dates must be chosen before the order check below, so unlike onSave the
        // comparison here always runs; an end date equal to the start date passes.
        if (TextUtils.isEmpty(mStartDateTv.getText().toString().trim())) {
            showToast("请选择预计工期开始日期");
            return;
        }
        if (TextUtils.isEmpty(mEndDateTv.getText().toString().trim())) {
            showToast("请选择预计工期结束日期");
            return;
        }
        // 开始日期不能大于结束时间
        if (mSelectEndDate < mSelectStartDate) {
            showToast("开始日期大于结束日期，请重新选择");
            return;
        }
        if (TextUtils.isEmpty(mBidDateTv.getText().toString().trim())) {
            showToast("请选择预计投标日期");
            return;
        }
        if (TextUtils.isEmpty(mBidAmountEt.getText().toString().trim())) {
            showToast("请输入预计投标金额");
            return;
        }
        if (TextUtils.isEmpty(mTenderAgencyEt.getText().toString().trim())) {
            showToast("请输入招标机构");
            return;
        }
        if (TextUtils.isEmpty(mCompanyNameEt.getText().toString().trim())) {
            showToast("请输入业主单位名称");
            return;
        }
        if (TextUtils.isEmpty(mContactNameEt.getText().toString().trim())) {
            showToast("请输入业主联系人名称");
            return;
        }
        if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请输入业主联系人手机号");
            return;
        }
        if (TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            showToast("请输入项目地址");
            return;
        }

        // Body for a submission: required fields are written unconditionally and optional ones
        // only when filled. No processStatus key is added, which is how submitRequest knows to
        // show the publish toast.
        mParams = new JsonObject();
        mParams.addProperty("projectName", mProjectNameEt.getText().toString().trim());
        mParams.addProperty("projectTypeId", mSelectType == null ? mDataBean.getProjectTypeId() : mSelectType.getId());
        mParams.addProperty("reporterId", mReportPersonId);
        // A zero report or bid timestamp falls back to the edited record's stored string instead
        // of a formatted date.
        mParams.addProperty("reportTime", mSelectReportDate == 0 ? mDataBean.getReportTime() : DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectReportDate));
        mParams.addProperty("professionalTypeId", TextUtils.isEmpty(mSelectProjectType) ? mDataBean.getProfessionalTypeId() : mSelectProjectType);
        mParams.addProperty("projectNatureId", mSelectNatureType == null ? mDataBean.getProjectNatureId() : mSelectNatureType.getDictKey());
        mParams.addProperty("fundSituationId", mSelectMoneyType == null ? mDataBean.getFundSituationId() : mSelectMoneyType.getDictKey());
        mParams.addProperty("expectedStartTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectStartDate));
        mParams.addProperty("expectedEndTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectEndDate));
        mParams.addProperty("estimatedBiddingTime", mSelectBidDate == 0 ? mDataBean.getEstimatedBiddingTime() : DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectBidDate));
        mParams.addProperty("estimatedBidAmount", mBidAmountEt.getText().toString().trim());
        mParams.addProperty("tenderAgency", mTenderAgencyEt.getText().toString().trim());
        mParams.addProperty("ownersUnit", mCompanyNameEt.getText().toString().trim());
        mParams.addProperty("contactName", mContactNameEt.getText().toString().trim());
        mParams.addProperty("contactPhone", mPhoneEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) {
            mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim())) {
            mParams.addProperty("contactMail", mEmailEt.getText().toString().trim());
        }
        mParams.addProperty("detailAddress", mAddressEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Same attachment step as saving; the request itself is sent from inside uploadFile.
        uploadFile();
    }

    /**
     * 上传本地附件，完成后在回调里请求发布/保存项目报备
     */
    private void uploadFile() {
        // With no attachments at all, attachIds is sent as an empty string and the request goes
        // out at once, without a progress dialog.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            mParams.addProperty("attachIds", "");
            submitRequest();
        } else {
            // Entries are split by path. One that starts with http counts as already uploaded and
            // contributes only its attach id, and anything else is a local file to upload.
            showProgressDialog();
            List<UploadFileBean> data = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean fileBean : mAttachmentAdapter.getData()) {
                if (!fileBean.getPath().startsWith("http")) {
                    data.add(fileBean);
                } else {
                    sb.append(",").append(fileBean.getAttachId());
                }
            }
            // mAttachIds is rebuilt on every call, so a second save after a failed request
            // does not start from what the last run left behind.
            mAttachIds = null;
            if (!TextUtils.isEmpty(sb.toString())) {
                // The leading comma from the loop is cut here, so ",12,15" becomes "12,15".
                mAttachIds = sb.substring(1);
            }
            // When every entry is already uploaded, the joined ids go out without any upload.
            if (Tools.listIsEmpty(data)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // Local files are uploaded together. The callback appends the returned ids after
                // the reused ones, so reused ids 12,15 plus a returned 20 give 12,15,20; when
                // nothing was reused, only the returned ids are sent. attachIds is set and the
                // request sent only inside this callback.
                UploadFileUtil.getInstance().uploadFile(data, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String fileIds) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + fileIds;
                        } else {
                            mAttachIds = fileIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        }
    }

    /**
     * 发布、保存操作
     */
    private void submitRequest() {
        // Sends mParams as a UTF-8 JSON body to submitReport. The same call serves both save and
        // submit, which are told apart by processStatus in the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitReport(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(@NonNull BaseResponse baseResponse) {
                        // processStatus exists only in the body built by onSave, so its absence
                        // selects the publish message.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Event 1008 is posted on RxBus for any subscribers, then RESULT_OK is
                        // returned to the caller and this screen closes.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
