/*
 * Lets the user create or edit a project follow-up record and then either save it as a draft or
 * submit it. initData sets the signed-in user as the default follower and next follower. It also
 * fetches the project list and the follow-method list that back two option dialogs. When the
 * intent carries a FollowDetailBean, initData fills the form from it and locks the project choice.
 * Choosing a project loads its detail and approval flow, and picker activities return people and
 * files through onActivityResult. Both onSave and onSubmit rebuild mParams, then uploadFile
 * uploads local attachments and merges their ids before submitRequest posts the JSON and closes
 * the screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.FollowDetailBean;
import com.tellavo.oa.TransactionModule.model.ReportCompletedListBean;
import com.tellavo.oa.TransactionModule.model.ReportDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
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
 * Selections such as project id, follower ids, dates and follow method are kept in fields, while
 * the form's TextViews only show them. The request is built from those fields, and the TextView
 * text is used only to check whether a value has been chosen.
 */
public class AddFollowActivity extends BaseActivity {
    @BindView(R.id.yes_rb)
    RadioButton mYesRb;
    @BindView(R.id.change_contact_rg)
    RadioGroup mChangeContactRg;
    @BindView(R.id.no_rb)
    RadioButton mNoRb;
    @BindView(R.id.next_follow_rg)
    RadioGroup mNextFollowRg;
    @BindView(R.id.upload_rv)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.contact_name_et)
    EditText mContactNameEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.follow_date_tv)
    TextView mFollowDateTv;
    @BindView(R.id.follow_method_tv)
    TextView mFollowMethodTv;
    @BindView(R.id.contact_name_tv)
    TextView mContactNameTv;
    @BindView(R.id.contact_name_item_tv)
    TextView mContactNameItemTv;
    @BindView(R.id.position_item_tv)
    TextView mPositionItemTv;
    @BindView(R.id.position_tv)
    TextView mPositionTv;
    @BindView(R.id.position_et)
    EditText mPositionEt;
    @BindView(R.id.phone_item_tv)
    TextView mPhoneItemTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.email_item_tv)
    TextView mEmailItemTv;
    @BindView(R.id.email_tv)
    TextView mEmailTv;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.next_follow_date_tv)
    TextView mNextFollowDateTv;
    @BindView(R.id.next_follow_layout)
    LinearLayout mNextFollowLayout;
    @BindView(R.id.next_person_avatar_iv)
    CircleAvatarView mNextPersonAvatarIv;
    @BindView(R.id.next_person_name_tv)
    TextView mNextPersonNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.flow_rv)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.project_type_tv)
    TextView mProjectTypeTv;
    @BindView(R.id.nature_type_tv)
    TextView mNatureTypeTv;
    @BindView(R.id.tender_agency_tv)
    TextView mTenderAgencyTv;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.follow_name_et)
    EditText mFollowNameEt;

    /**
     * Record passed in under the "bean" extra; null means a new follow-up is being created. When
     * present, its id is added to the request so the server updates that record.
     */
    FollowDetailBean.DataBean mDataBean;
    /**
     * The two person ids start as the signed-in user's id and are replaced by picker results
     * (request codes 1012 and 1027) or by the loaded record. The project id stays null until a
     * project is picked or read from the record, and the contact switch checks it.
     */
    String mSelectProjectId, mFollowPersonId, mNextFollowPersonId;
    OptionsDialog mSelectProjectDialog;
    /**
     * Request body shared by onSave/onSubmit, uploadFile and submitRequest. It is rebuilt on each
     * save or submit, and the upload callback adds "attachIds" to it later, so it must not be
     * replaced while an upload is running.
     */
    JsonObject mParams;
    SelectDateDialog2 mSelectFollowDateDialog, mSelectNextFollowDateDialog;
    FlowAdapter mFlowAdapter;
    AttachmentAdapter mAttachmentAdapter;
    TransactionApi mApi;
    /**
     * Comma-separated attachment ids sent with the request, made of already-uploaded ids followed
     * by ids returned for newly uploaded files.
     */
    String mAttachIds;
    /**
     * Millisecond timestamps behind the two date labels; they are formatted as "yyyy-MM-dd
     * HH:mm:ss" when the request is built. The next-follow date stays 0 until one is picked or
     * loaded.
     */
    long mSelectFollowDate, mSelectNextFollowDate;
    OptionsDialog mSelectFollowMethodDialog;
    /**
     * Filled by the network callbacks in initData; option dialog positions index straight into
     * these lists.
     */
    List<TypeListBean.DataBean> mFollowMethodList;
    List<ReportCompletedListBean.DataBean> mProjectList;
    /**
     * Only set together with the follow-method label, either from the dialog or from the loaded
     * record, so a non-empty label implies this is non-null when the request reads its dict key.
     */
    TypeListBean.DataBean mSelectFollowMethod;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_follow;
    }

    @Override
    protected void initData() {
        // The API client is created first because every request below, and the click handlers, use
        // mApi.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (FollowDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // The signed-in user fills both person slots as a default; the loaded record, if any,
        // overwrites them further down.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        mPersonNameTv.setText(user.getRealName());
        mNextPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        mNextPersonNameTv.setText(user.getRealName());
        mFollowPersonId = user.getId();
        mNextFollowPersonId = user.getId();

        // Today's timestamp, normalised by DateUtils, is the default follow date, so a new record
        // already has a date shown and stored.
        mSelectFollowDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mFollowDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectFollowDate));
        mSelectFollowDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectFollowDate = timeStamp;
            mFollowDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
        });
        mSelectNextFollowDateDialog = new SelectDateDialog2(mContext, timeStamp -> {
            mSelectNextFollowDate = timeStamp;
            mNextFollowDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
        });

        // Switching to a new contact needs a project first, because the existing-contact fields
        // are filled from that project's detail. Without one, the group is forced back to "no".
        // When allowed, each of the four rows swaps between a read-only TextView (current contact)
        // and an EditText (new contact), and its label changes.
        mChangeContactRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (TextUtils.isEmpty(mSelectProjectId)) {
                showToast("请先选择跟进项目");
                mNoRb.setChecked(true);
                mYesRb.setChecked(false);
                return;
            }
            boolean flag = checkedId == R.id.yes_rb;
            mContactNameItemTv.setText(flag ? "新联系人姓名" : "联系人姓名");
            mContactNameTv.setVisibility(flag ? View.GONE : View.VISIBLE);
            mContactNameEt.setVisibility(flag ? View.VISIBLE : View.GONE);
            mPositionItemTv.setText(flag ? "新联系人职务" : "联系人职务");
            mPositionTv.setVisibility(flag ? View.GONE : View.VISIBLE);
            mPositionEt.setVisibility(flag ? View.VISIBLE : View.GONE);
            mPhoneItemTv.setText(flag ? "新联系人手机号" : "联系人手机号");
            mPhoneTv.setVisibility(flag ? View.GONE : View.VISIBLE);
            mPhoneEt.setVisibility(flag ? View.VISIBLE : View.GONE);
            mEmailItemTv.setText(flag ? "新联系人邮箱" : "联系人邮箱");
            mEmailTv.setVisibility(flag ? View.GONE : View.VISIBLE);
            mEmailEt.setVisibility(flag ? View.VISIBLE : View.GONE);
        });
        // The next follow-up block (person and date) is shown only while the "yes" button of this
        // group is checked; the request builders read the same checked id.
        mNextFollowRg.setOnCheckedChangeListener((group, checkedId) -> {
            mNextFollowLayout.setVisibility(checkedId == R.id.follow_yes_rb ? View.VISIBLE : View.GONE);
        });
        // The adapter is created in edit mode (second argument true); its delete icon removes that
        // row, so removed files are neither uploaded nor sent as attachIds.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);
        // Loads the project list asynchronously and builds the project dialog only when the
        // response arrives; until then the dialog is null and tapping the project row does
        // nothing.
        mApi.getReportCompletedList("FILED")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(this) {
                    @Override
                    protected void onNextX(ReportCompletedListBean t) {
                        mProjectList = t.getData();
                        List<String> value = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean bean : t.getData()) {
                            value.add(bean.getProjectName());
                        }
                        // Picking a project stores its id, shows its name and starts two requests:
                        // project detail for the info and contact fields, and the approval flow
                        // for the list below.
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择跟进项目", value, position -> {
                            mSelectProjectId = mProjectList.get(position).getId();
                            mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                            getReportDetail(mSelectProjectId);
                            getFlow();
                        });
                    }
                });

        // Loads follow methods. An empty list leaves the dialog null, so tapping the row shows a
        // toast asking the user to reopen the page.
        mApi.getTypeList("follow_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean t) {
                        if (Tools.listIsEmpty(t.getData())) return;
                        mFollowMethodList = t.getData();
                        List<String> value = new ArrayList<>();
                        for (TypeListBean.DataBean bean : t.getData()) {
                            value.add(bean.getDictValue());
                        }
                        mSelectFollowMethodDialog = new OptionsDialog(mContext, "选择跟进方式", value, position -> {
                            mSelectFollowMethod = mFollowMethodList.get(position);
                            mFollowMethodTv.setText(mSelectFollowMethod.getDictValue());
                        });
                    }
                });

        // Edit mode. Fields are copied from the passed record, overwriting the defaults set above.
        // Empty strings are skipped, so those widgets keep their defaults.
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                // With a project on the record, the info is taken from the record instead of a
                // detail request, and the selector arrow is hidden. onViewClicked reads that
                // visibility and ignores taps on the project row, which keeps the project fixed
                // while editing.
                mSelectProjectId = mDataBean.getProject().getId();
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mNumTv.setText(mDataBean.getProject().getProjectNumber());
                mTypeTv.setText(mDataBean.getProject().getProjectType());
                mProjectTypeTv.setText(mDataBean.getProject().getProfessionalType());
                mNatureTypeTv.setText(mDataBean.getProject().getProjectNature());
                mTenderAgencyTv.setText(mDataBean.getProject().getTenderAgency());
                mCompanyNameTv.setText(mDataBean.getProject().getOwnersUnit());
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            if (!TextUtils.isEmpty(mDataBean.getFollowTheme())) mFollowNameEt.setText(mDataBean.getFollowTheme());
            if (mDataBean.getFollower() != null) {
                mFollowPersonId = mDataBean.getFollower().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getFollower().getRealName(), mDataBean.getFollower().getAvatar(), 10f);
                mPersonNameTv.setText(mDataBean.getFollower().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getFollowTime())) {
                // The stored time has the form "yyyy-MM-dd HH:mm:ss", so its first 10 characters
                // are the date part shown on the label, while the full string is converted to the
                // timestamp used for the request.
                mFollowDateTv.setText(mDataBean.getFollowTime().substring(0, 10));
                mSelectFollowDate = DateUtils.convertTimeToLong(mDataBean.getFollowTime(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getFollowMethodName())) {
                // Only the key is known here; the label comes from the record's method name, so
                // the dialog list does not need to have loaded.
                mSelectFollowMethod = new TypeListBean.DataBean(mDataBean.getFollowMethod());
                mFollowMethodTv.setText(mDataBean.getFollowMethodName());
            }
            // check() runs the listener above, which swaps field visibility only when a project id
            // is set; the labels are also set directly here so they follow the record either way.
            mChangeContactRg.check(mDataBean.isChangeContact() ? R.id.yes_rb : R.id.no_rb);
            mContactNameItemTv.setText(mDataBean.isChangeContact() ? "新联系人姓名" : "联系人姓名");
            mPositionItemTv.setText(mDataBean.isChangeContact() ? "新联系人职务" : "联系人职务");
            mPhoneItemTv.setText(mDataBean.isChangeContact() ? "新联系人手机号" : "联系人手机号");
            mEmailItemTv.setText(mDataBean.isChangeContact() ? "新联系人邮箱" : "联系人邮箱");
            // Each contact value goes into both the TextView and the EditText, so whichever is
            // visible shows it.
            if (!TextUtils.isEmpty(mDataBean.getContactName())) {
                mContactNameTv.setText(mDataBean.getContactName());
                mContactNameEt.setText(mDataBean.getContactName());
            }
            if (!TextUtils.isEmpty(mDataBean.getContactJob())) {
                mPositionTv.setText(mDataBean.getContactJob());
                mPositionEt.setText(mDataBean.getContactJob());
            }
            if (!TextUtils.isEmpty(mDataBean.getContactPhone())) {
                mPhoneTv.setText(mDataBean.getContactPhone());
                mPhoneEt.setText(mDataBean.getContactPhone());
            }
            if (!TextUtils.isEmpty(mDataBean.getContactMail())) {
                mEmailTv.setText(mDataBean.getContactMail());
                mEmailEt.setText(mDataBean.getContactMail());
            }
            if (!TextUtils.isEmpty(mDataBean.getDescription())) mDescriptionEt.setText(mDataBean.getDescription());
            // The next follower and next date are read only when the record keeps following up;
            // otherwise the defaults from the signed-in user remain and the block stays hidden.
            mNextFollowRg.check(mDataBean.isIsKeep() ? R.id.follow_yes_rb : R.id.follow_no_rb);
            if (mDataBean.isIsKeep()) {
                if (mDataBean.getNextFollower() != null) {
                    mNextFollowPersonId = mDataBean.getNextFollower().getId();
                    mNextPersonAvatarIv.setAvatar(mDataBean.getNextFollower().getRealName(), mDataBean.getNextFollower().getAvatar(), 10f);
                    mNextPersonNameTv.setText(mDataBean.getNextFollower().getRealName());
                }
                if (!TextUtils.isEmpty(mDataBean.getNextFollowTime())) {
                    mSelectNextFollowDate = DateUtils.convertTimeToLong(mDataBean.getNextFollowTime(), "yyyy-MM-dd HH:mm:ss");
                    mNextFollowDateTv.setText(mDataBean.getNextFollowTime().substring(0, 10));
                }
            }
            // Saved attachments are wrapped as UploadFileBean so they share the adapter with newly
            // picked local files; uploadFile later tells them apart by path.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> attachmentBeanList = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    attachmentBeanList.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(attachmentBeanList);
            }
        }
    }

    /**
     * Fetches the approval flow for the current project under the key "YWGJ". A result hides the
     * placeholder tip and replaces the flow list. On error the base observer's handling runs
     * first, and code 11001 then adds its own toast.
     */
    private void getFlow() {
        mApi.getFlow("YWGJ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean t) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(t.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ServiceException) {
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * Fills the project info and the current contact from the server. The contact values also go
     * into the EditTexts, so switching to a new contact starts from the current one.
     */
    private void getReportDetail(String id) {
        mApi.getReportDetail(id)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(this) {
                    @Override
                    protected void onNextX(ReportDetailBean t) {
                        ReportDetailBean.DataBean dataBean = t.getData();
                        mNumTv.setText(dataBean.getProjectNumber());
                        mTypeTv.setText(dataBean.getProjectType());
                        mProjectTypeTv.setText(dataBean.getProfessionalType());
                        mNatureTypeTv.setText(dataBean.getProjectNature());
                        mTenderAgencyTv.setText(dataBean.getTenderAgency());
                        mCompanyNameTv.setText(dataBean.getOwnersUnit());
                        mContactNameTv.setText(dataBean.getContactName());
                        mPositionTv.setText(dataBean.getContactJob());
                        mPhoneTv.setText(dataBean.getContactPhone());
                        mEmailTv.setText(dataBean.getContactMail());

                        mContactNameEt.setText(dataBean.getContactName());
                        mPositionEt.setText(dataBean.getContactJob());
                        mPhoneEt.setText(dataBean.getContactPhone());
                        mEmailEt.setText(dataBean.getContactMail());
                    }
                });
    }

    /**
     * Single click handler for every tappable row and button bound by ButterKnife.
     */
    @OnClick({R.id.back_iv, R.id.select_person_layout, R.id.upload_layout, R.id.save_tv, R.id.submit_tv,
            R.id.select_next_person_layout, R.id.select_project_layout, R.id.select_follow_date_layout,
            R.id.select_follow_method_layout, R.id.select_next_follow_date_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_follow_date_layout:
                // The date dialogs are created in initData, before any click can arrive, so they
                // need no null check, unlike the two option dialogs that depend on network
                // results.
                mSelectFollowDateDialog.show();
                break;
            case R.id.select_follow_method_layout:
                if (mSelectFollowMethodDialog != null) {
                    mSelectFollowMethodDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_next_follow_date_layout:
                mSelectNextFollowDateDialog.show();
                break;
            case R.id.select_project_layout:
                // A hidden selector arrow means the project came from the record being edited, and
                // it cannot be changed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                // A null dialog means the project list has not loaded or failed to load, and the
                // tap is ignored. A loaded but empty list shows a toast instead.
                if (mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                        return;
                    }
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_next_person_layout:
                // Both pickers open the same member-selection screen, and the request code (1027
                // next follower, 1012 follower) decides which slot the result fills.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested before the system file chooser opens. Multiple
                // selection is allowed and the result returns under 1028. A refusal opens the
                // library's dialog that points to the app settings.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
                        })
                        .start();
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
        // Cancelled or failed results are dropped for every request code, so earlier selections
        // stay unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1028 && data != null) {
            // A single pick arrives in getData, and a multiple pick arrives in ClipData, which is
            // used alone when it repeats getData.
            if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                Uri fileUri = data.getData();
                // A uri that cannot be turned into a File shows a toast and returns, which also
                // skips the ClipData loop below for this result.
                File file = UriUtils.uri2File(fileUri);
                if (file == null) {
                    showToast("文件不存在");
                    return;
                }
                // Local files are added with their absolute path, size and detected type; a path
                // without an "http" prefix marks them for upload in uploadFile.
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // In the multi-pick loop, an unreadable item only shows a toast and the remaining
                // items are still added.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri fileUri = item.getUri();
                    File file = UriUtils.uri2File(fileUri);
                    if (file == null) {
                        showToast("文件不存在");
                    } else {
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }
            }
        }
        // Both member results carry the chosen user as a serializable "bean" extra, and its id is
        // the value later sent as followerId or nextFollowerId.
        if (requestCode == 1012) {
            DepMemberListBean.DataBean.DeptUsersBean user = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");

            mFollowPersonId = user.getId();
            mPersonNameTv.setText(user.getRealName());
            mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        } else if (requestCode == 1027) {
            DepMemberListBean.DataBean.DeptUsersBean user = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");

            mNextFollowPersonId = user.getId();
            mNextPersonNameTv.setText(user.getRealName());
            mNextPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        }
    }

    /**
     * Draft save: only the project is required. Each optional value is added only when its label
     * or field has text, and processStatus is set to "UNSUBMITTED". submitRequest reads that
     * marker to choose its success toast.
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择一个项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mFollowNameEt.getText().toString().trim()))
            mParams.addProperty("followTheme", mFollowNameEt.getText().toString().trim());
        mParams.addProperty("followerId", mFollowPersonId);
        if (!TextUtils.isEmpty(mFollowDateTv.getText().toString()))
            mParams.addProperty("followTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectFollowDate));
        // A non-empty method label means mSelectFollowMethod was set with it, from the dialog or
        // from the record.
        if (!TextUtils.isEmpty(mFollowMethodTv.getText().toString()))
            mParams.addProperty("followMethod", mSelectFollowMethod.getDictKey());
        mParams.addProperty("changeContact", Boolean.valueOf(mChangeContactRg.getCheckedRadioButtonId() == R.id.yes_rb));
        // New-contact fields are sent only when "yes" is checked; with "no" the server gets only
        // changeContact false and no contact values.
        if (mChangeContactRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            if (!TextUtils.isEmpty(mContactNameEt.getText().toString()))
                mParams.addProperty("contactName", mContactNameEt.getText().toString().trim());
            if (!TextUtils.isEmpty(mPhoneEt.getText().toString()))
                mParams.addProperty("contactPhone", mPhoneEt.getText().toString().trim());
            if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim()))
                mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
            if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim()))
                mParams.addProperty("contactMail", mEmailEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim()))
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());

        mParams.addProperty("isKeep", Boolean.valueOf(mNextFollowRg.getCheckedRadioButtonId() == R.id.follow_yes_rb));
        // Next follower and date go only with isKeep true; the date is included only if one was
        // picked or loaded, because the timestamp would otherwise still be 0.
        if (mNextFollowRg.getCheckedRadioButtonId() == R.id.follow_yes_rb) {
            mParams.addProperty("nextFollowerId", mNextFollowPersonId);
            if (!TextUtils.isEmpty(mNextFollowDateTv.getText().toString()))
                mParams.addProperty("nextFollowTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectNextFollowDate));
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) mParams.addProperty("id", mDataBean.getId());
        uploadFile();
    }

    /**
     * Full submission: validates in order and stops at the first gap with a toast. The order is
     * project, follower, follow date, follow method, then the new contact's name and phone when
     * changing contact, then next follower and date when following up again.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择跟进人");
            return;
        }
        if (TextUtils.isEmpty(mFollowDateTv.getText().toString().trim())) {
            showToast("请选择跟进日期");
            return;
        }
        if (TextUtils.isEmpty(mFollowMethodTv.getText().toString().trim())) {
            showToast("请选择跟进方式");
            return;
        }
        if (mChangeContactRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            if (TextUtils.isEmpty(mContactNameEt.getText().toString().trim())) {
                showToast("请输入新联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                showToast("请输入新联系人手机号");
                return;
            }
        }
        if (mNextFollowRg.getCheckedRadioButtonId() == R.id.follow_yes_rb) {
            if (TextUtils.isEmpty(mNextPersonNameTv.getText().toString().trim())) {
                showToast("请选择下次跟进人");
                return;
            }
            if (TextUtils.isEmpty(mNextFollowDateTv.getText().toString().trim())) {
                showToast("请选择下次跟进日期");
                return;
            }
        }

        // Built only after every check passes, so the required keys below are added without
        // further checks. processStatus is left out, and submitRequest uses that to show the
        // publish toast.
        mParams = new JsonObject();

        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mFollowNameEt.getText().toString().trim()))
            mParams.addProperty("followTheme", mFollowNameEt.getText().toString().trim());
        mParams.addProperty("followerId", mFollowPersonId);
        mParams.addProperty("followTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectFollowDate));
        mParams.addProperty("followMethod", mSelectFollowMethod.getDictKey());
        mParams.addProperty("changeContact", Boolean.valueOf(mChangeContactRg.getCheckedRadioButtonId() == R.id.yes_rb));
        if (mChangeContactRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            mParams.addProperty("contactName", mContactNameEt.getText().toString().trim());
            mParams.addProperty("contactPhone", mPhoneEt.getText().toString().trim());
            if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim()))
                mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
            if (!TextUtils.isEmpty(mEmailEt.getText().toString().trim()))
                mParams.addProperty("contactMail", mEmailEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim()))
            mParams.addProperty("description", mDescriptionEt.getText().toString().trim());

        mParams.addProperty("isKeep", Boolean.valueOf(mNextFollowRg.getCheckedRadioButtonId() == R.id.follow_yes_rb));
        if (mNextFollowRg.getCheckedRadioButtonId() == R.id.follow_yes_rb) {
            mParams.addProperty("nextFollowerId", mNextFollowPersonId);
            mParams.addProperty("nextFollowTime", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectNextFollowDate));
        }
        if (mDataBean != null) mParams.addProperty("id", mDataBean.getId());
        uploadFile();
    }

    /**
     * Splits attachments by path prefix. Entries whose path starts with "http" are already on the
     * server and give their attach id. The others are uploaded first. With no attachments at all,
     * attachIds is sent as an empty string.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadAttachmentList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    uploadAttachmentList.add(bean);
                } else {
                    sb.append(",");
                    sb.append(bean.getAttachId());
                }
            }
            // The builder starts every id with a comma, so the first character is dropped. ",7,9"
            // becomes "7,9". When no remote attachment exists, mAttachIds is cleared so ids from an
            // earlier call are not sent again.
            mAttachIds = TextUtils.isEmpty(sb.toString()) ? null : sb.substring(1);
            // When every attachment is already remote, the request goes out at once with the
            // collected ids; no progress is tied to an upload here.
            if (Tools.listIsEmpty(uploadAttachmentList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // The upload runs asynchronously and submitRequest is called only from its
                // completion callback, so the request waits for every new id.
                UploadFileUtil.getInstance().uploadFile(uploadAttachmentList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        // New ids are appended after the remote ones; with remote ids "7,9" and
                        // returned ids "12", the field becomes "7,9,12".
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + attachIds;
                        } else {
                            mAttachIds = attachIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    private void submitRequest() {
        // The whole mParams object is sent as a UTF-8 JSON body, so every key added by onSave,
        // onSubmit and uploadFile ends up in this request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitFollow(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse t) {
                        // Only onSave adds processStatus, so its presence picks the save toast and
                        // its absence the publish toast.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // Event 1008 is posted on the app's RxBus before closing, and RESULT_OK
                        // tells the caller a record was stored.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
