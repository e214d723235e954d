/*
 * Collects a project-establishment form and sends it to the server, either as a draft (onSave) or
 * as a full submission (onSubmit). initData reads the signed-in user, creates the date dialogs,
 * loads the approval flow and several dictionary lists whose dialogs fill hidden id fields, and,
 * when a detail bean arrives in the intent under "bean", prefills every view for editing. Picking
 * a tendered project calls getReportDetail, which copies that project's ids and texts into the
 * basic section. Both save paths build the shared mParams object first. uploadFile then uploads
 * new local attachments and adds their ids, and submitRequest posts mParams, deleting any removed
 * members alongside, and closes the screen on success.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AddProjectMemberAdapter;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.ProjectEstablishmentDetailBean;
import com.tellavo.oa.TransactionModule.model.ProjectTypeBean;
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
import com.tellavo.oa.base.BaseTextWatcher;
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
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Two layers of state run in parallel: text views hold the labels the user sees, and String fields
 * hold the ids the server receives. Save and submit check the text view to decide whether a value
 * is present, then read the id field, and fall back to mDataBean's id when the id field is empty.
 */
public class AddProjectEstablishmentActivity extends BaseActivity {

    @BindView(R.id.cooperation_type_rg)
    RadioGroup mCooperationTypeRg;
    @BindView(R.id.select_project_root_layout)
    LinearLayout mSelectProjectRootLayout;
    @BindView(R.id.select_project_tv)
    TextView mProjectNameTv;
    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.add_project_name_layout)
    LinearLayout mAddProjectNameLayout;
    @BindView(R.id.project_name_et)
    TextView mProjectNameEt;
    @BindView(R.id.project_num_layout)
    LinearLayout mProjectNumLayout;
    @BindView(R.id.add_type_tv)
    TextView mAddTypeTv;
    @BindView(R.id.add_project_type_tv)
    TextView mAddProjectTypeTv;
    @BindView(R.id.add_nature_type_tv)
    TextView mAddNatureTypeTv;
    @BindView(R.id.add_money_type_tv)
    TextView mAddMoneyTypeTv;
    @BindView(R.id.new_project_layout)
    LinearLayout mNewProjectLayout;
    @BindView(R.id.company_name_et)
    EditText mCompanyNameEt;
    @BindView(R.id.contact_name_et)
    EditText mContactNameEt;
    @BindView(R.id.et_position)
    EditText mPositionEt;
    @BindView(R.id.et_contact_phone)
    EditText mPhoneEt;
    @BindView(R.id.address_et)
    EditText mAddressEt;
    @BindView(R.id.project_description_et)
    EditText mProjectDescriptionEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.establishment_date_tv)
    TextView mEstablishmentDateTv;
    @BindView(R.id.start_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.completion_date_tv)
    TextView mCompletionDateTv;
    @BindView(R.id.amount_et)
    EditText mAmountEt;
    @BindView(R.id.amount_uppercase_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.supervision_unit_et)
    EditText mSupervisionUnitEt;
    @BindView(R.id.supervisor_name_et)
    EditText mSupervisorNameEt;
    @BindView(R.id.supervisor_position_et)
    EditText mSupervisorPositionEt;
    @BindView(R.id.supervisor_phone_et)
    EditText mSupervisorPhoneEt;
    @BindView(R.id.supervisor_email_et)
    EditText mSupervisorEmailEt;
    @BindView(R.id.description_et)
    EditText mDescriptionEt;
    @BindView(R.id.member_recycler_view)
    RecyclerView mMemberRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Each date dialog writes only its own timestamp field and label, so the three dates never
     * overwrite each other.
     */
    SelectDateDialog2 mSelectEstablishmentDateDialog;
    SelectDateDialog2 mSelectStartDateDialog;
    SelectDateDialog2 mSelectCompletionDateDialog;
    /**
     * Each dictionary-backed dialog is created only after its list request succeeds with data.
     * Until then it is null, and a click either does nothing or shows a failure toast.
     */
    OptionsDialog mSelectProjectDialog;
    ProjectTypeDialog mProjectTypeDialog;
    MultipleOptionsDialog mSelectProjectTypeDialog;
    OptionsDialog mSelectNatureTypeDialog;
    OptionsDialog mSelectMoneyTypeDialog;
    /**
     * The job dialog is shared by all member rows and writes into whichever row mCurSelectItemPos
     * points at.
     */
    OptionsDialog mSelectJobTypeDialog;

    /**
     * Comma-prefixed list of server ids of member rows deleted on this screen, e.g. ",m1,m2".
     * submitRequest strips the first character before sending the ids to the delete call.
     */
    StringBuilder mRemoveMemberIds;

    /**
     * Millisecond timestamps behind the three date labels. Start and completion stay 0 until
     * picked or prefilled, which is why onSave sends a date only when its label has text.
     */
    long mSelectEstablishmentDate;
    long mSelectStartDate;
    long mSelectCompletionDate;

    TransactionApi mApi;

    AttachmentAdapter mAttachmentAdapter;
    List<ReportCompletedListBean.DataBean> mProjectList;
    List<TypeListBean.DataBean> mNatureTypeList;
    List<TypeListBean.DataBean> mMoneyTypeList;
    List<TypeListBean.DataBean> mJobTypeList;
    /**
     * Id of the tendered project chosen in bid mode. Empty or null means none is chosen, and the
     * project-number row stays hidden.
     */
    String mSelectProjectId;
    /**
     * Hidden ids for the category, the professional types (comma-joined dictionary keys), the
     * nature and the fund situation. They stay empty when the label was prefilled from mDataBean,
     * so the request builders then fall back to mDataBean's ids.
     */
    String mSelectTypeId;
    String mSelectProjectType;
    String mSelectNatureTypeId;
    String mSelectMoneyTypeId;
    /**
     * District code copied from the chosen tendered project. It is cleared with the other basic
     * fields whenever the cooperation type changes.
     */
    String mAddressRegionCode;
    ReportDetailBean.DataBean mSelectProject;
    /**
     * Request body shared by onSave or onSubmit, uploadFile and submitRequest. It must be built
     * before uploadFile runs: uploadFile adds attachIds to it, and submitRequest reads
     * processStatus from it to pick the success toast.
     */
    JsonObject mParams;
    /**
     * Comma-joined ids of attachments already on the server, extended with the ids returned by an
     * upload before being put into mParams.
     */
    String mAttachIds;
    List<TypeListBean.DataBean> mProjectTypeList;
    InputMethodManager mInputMethodManager;
    AddProjectMemberAdapter mMemberAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Record passed in for editing. It is null when a new establishment is being created.
     */
    ProjectEstablishmentDetailBean.DataBean mDataBean;
    /**
     * Row index of the member row last clicked. The job dialog callback and the person-picker
     * result both write into this row.
     */
    int mCurSelectItemPos;
    /**
     * Id sent as principalId. It starts as the signed-in user's id and is replaced by the edited
     * record's principal or by a person picked under request 1012.
     */
    String mEstablishmentPersonId;
    /**
     * Set just before the programmatic radio check in edit mode, so the listener skips its
     * clearing branch exactly once.
     */
    boolean mIsFirstSetRg;
    /**
     * Guards the amount watcher against its own setText. It is true while the normalised text is
     * written back, so the nested callback only resets the flag.
     */
    boolean isVerifyInput;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_project_establishment;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // A non-null bean switches the screen into edit mode. It is applied near the end of
        // initData, after all listeners and adapters exist.
        mDataBean = (ProjectEstablishmentDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The signed-in user is shown as the default responsible person until the edited record or
        // the picker replaces them.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mEstablishmentPersonId = user.getId();

        // The establishment date defaults to the current time passed through
        // DateUtils.setZeroTimeStamp2 and is shown as yyyy-MM-dd. Start and completion dates have
        // no default.
        mSelectEstablishmentDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mEstablishmentDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectEstablishmentDate));
        // Each dialog callback stores the picked timestamp and refreshes its label. The stored
        // value, not the label text, is what gets formatted into the request.
        mSelectEstablishmentDateDialog = new SelectDateDialog2(mContext, time -> {
            mSelectEstablishmentDate = time;
            mEstablishmentDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectEstablishmentDate));
        });
        mSelectStartDateDialog = new SelectDateDialog2(mContext, time -> {
            mSelectStartDate = time;
            mStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectStartDate));
        });
        mSelectCompletionDateDialog = new SelectDateDialog2(mContext, time -> {
            mSelectCompletionDate = time;
            mCompletionDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectCompletionDate));
        });

        // Switching between bid and gov clears every basic-section field and id, so values chosen
        // in one mode never go out with the other. The first change after the edit-mode check is
        // exempt and only updates visibility.
        mCooperationTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (mIsFirstSetRg) {
                mIsFirstSetRg = false;
            } else {
                mSelectProjectId = "";
                mSelectTypeId = "";
                mSelectProjectType = "";
                mSelectNatureTypeId = "";
                mSelectMoneyTypeId = "";
                mAddressRegionCode = "";
                mProjectNameTv.setText("");
                mProjectNameEt.setText("");
                mNumTv.setText("");
                mAddTypeTv.setText("");
                mAddProjectTypeTv.setText("");
                mAddNatureTypeTv.setText("");
                mAddMoneyTypeTv.setText("");
                mCompanyNameEt.setText("");
                mContactNameEt.setText("");
                mPositionEt.setText("");
                mPhoneEt.setText("");
                mAddressEt.setText("");
                mProjectDescriptionEt.setText("");

                if (mSelectProjectDialog != null) {
                    // The project dialog's selection is reset with -1 along with the cleared text,
                    // so a stale choice is not carried over.
                    mSelectProjectDialog.setSelect(-1);
                }

            }
            // Bid mode shows the project picker, and the number row appears only once a project id
            // is held. Gov mode shows a free-text name. The detail block shows in gov mode, or in
            // bid mode while no category id is held.
            mSelectProjectRootLayout.setVisibility(checkedId == R.id.bid_rb ? View.VISIBLE : View.GONE);
            mProjectNumLayout.setVisibility(checkedId == R.id.bid_rb && !TextUtils.isEmpty(mSelectProjectId) ? View.VISIBLE : View.GONE);
            mAddProjectNameLayout.setVisibility(checkedId == R.id.gov_rb ? View.VISIBLE : View.GONE);
            mNewProjectLayout.setVisibility(checkedId == R.id.gov_rb || TextUtils.isEmpty(mSelectTypeId) ? View.VISIBLE : View.GONE);
        });

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Tapping a row's delete icon removes it from the adapter, so uploadFile neither uploads
        // it nor lists it in attachIds.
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
        // Loads the approval flow shown at the bottom of the form. Besides the base error
        // handling, a ServiceException with code 11001 shows an extra toast.
        mApi.getFlow("XMLX", "")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {

                    @Override
                    protected void onNextX(FlowBean response) {
                        mFlowAdapter.setNewData(response.getData());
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

        // Fetches tendered projects for the bid-mode picker. Choosing one stores its id, shows its
        // name and loads its details through getReportDetail.
        mApi.getReportCompletedList("SUCCESSFUL")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportCompletedListBean>(this) {

                    @Override
                    protected void onNextX(ReportCompletedListBean response) {
                        mProjectList = response.getData();
                        List<String> projectStrList = new ArrayList<>();
                        for (ReportCompletedListBean.DataBean dataBean : response.getData()) {
                            projectStrList.add(dataBean.getProjectName());
                        }

                        // Dialog positions line up with mProjectList because the name list is
                        // built from the same response in the same order.
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", projectStrList, position -> {
                            mSelectProjectId = mProjectList.get(position).getId();
                            mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                            getReportDetail(mSelectProjectId);
                        });
                    }
                });

        mApi.getProjectType()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectTypeBean>(this) {

                    @Override
                    protected void onNextX(ProjectTypeBean response) {
                        // The category dialog is built from the server's list. Its callback takes
                        // the label from the callback text and the id from the dialog's
                        // getSelect().
                        mProjectTypeDialog = new ProjectTypeDialog(mContext, response.getData(), content -> {
                            mAddTypeTv.setText(content);
                            mSelectTypeId = mProjectTypeDialog.getSelect().getId();
                        });
                    }
                });

        // Professional type allows several choices. An empty or missing list leaves the dialog
        // null, so the click shows the failure toast.
        mApi.getTypeList("professional_type")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mProjectTypeList = response.getData();
                        List<String> types = new ArrayList<>();
                        for (TypeListBean.DataBean type : response.getData()) {
                            types.add(type.getDictValue());
                        }
                        // Labels are joined with 、 and dictionary keys with commas, each with a
                        // leading separator that substring(1) drops. Selecting indexes 0 and 2
                        // with keys k0 and k2 builds ",k0,k2" and stores "k0,k2". Selecting none
                        // stores empty strings in both.
                        mSelectProjectTypeDialog = new MultipleOptionsDialog(mContext, "选择专业类型", types, () -> {
                            List<Integer> checkList = mSelectProjectTypeDialog.getSelected();
                            StringBuilder sb = new StringBuilder();
                            StringBuilder keySb = new StringBuilder(); // keys
                            for (Integer integer : checkList) {
                                sb.append("、").append(mProjectTypeList.get(integer).getDictValue());
                                keySb.append(",").append(mProjectTypeList.get(integer).getDictKey());
                            }
                            mSelectProjectType = Tools.listIsEmpty(checkList) ? "" : keySb.toString().substring(1);
                            mAddProjectTypeTv.setText(Tools.listIsEmpty(checkList) ? "" : sb.toString().substring(1));
                        });
                    }
                });

        // The nature list works like the fund-situation list below: the label shows dictValue and
        // the hidden id stores dictKey from the same position.
        mApi.getTypeList("project_nature")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mNatureTypeList = response.getData();
                        List<String> types = new ArrayList<>();
                        for (TypeListBean.DataBean type : response.getData()) {
                            types.add(type.getDictValue());
                        }
                        mSelectNatureTypeDialog = new OptionsDialog(mContext, "选择项目性质", types, position -> {
                            mSelectNatureTypeId = mNatureTypeList.get(position).getDictKey();
                            mAddNatureTypeTv.setText(mNatureTypeList.get(position).getDictValue());
                        });
                    }
                });

        // The fund-situation dialog exists only if the list is non-empty; otherwise its click
        // shows the failure toast.
        mApi.getTypeList("fund_situation")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mMoneyTypeList = response.getData();
                        List<String> types = new ArrayList<>();
                        for (TypeListBean.DataBean type : response.getData()) {
                            types.add(type.getDictValue());
                        }
                        mSelectMoneyTypeDialog = new OptionsDialog(mContext, "选择资金情况", types, position -> {
                            mSelectMoneyTypeId = mMoneyTypeList.get(position).getDictKey();
                            mAddMoneyTypeTv.setText(mMoneyTypeList.get(position).getDictValue());
                        });
                    }
                });


        // The job list feeds the dialog opened from a member row. Its callback writes the job name
        // and key into the row at mCurSelectItemPos and refreshes only that row.
        mApi.getTypeList("job")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mJobTypeList = response.getData();
                        List<String> types = new ArrayList<>();
                        for (TypeListBean.DataBean type : response.getData()) {
                            types.add(type.getDictValue());
                        }
                        mSelectJobTypeDialog = new OptionsDialog(mContext, "选择岗位", types, position -> {
                            mMemberAdapter.getItem(mCurSelectItemPos).setJob(mJobTypeList.get(position).getDictValue());
                            mMemberAdapter.getItem(mCurSelectItemPos).setJobId(mJobTypeList.get(position).getDictKey());
                            mMemberAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        // Normalises the contract amount as it is typed and keeps the uppercase label in step with
        // it.
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This is the second pass triggered by the setText below. Resetting the flag and
                // returning stops the watcher from rewriting its own output again.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                if (s.length() > 0) {
                    isVerifyInput = true;
                    // NumberUtils.checkInput rewrites the raw text. The cursor is then moved to
                    // the end because setText resets it, and the uppercase label is computed from
                    // the rewritten text rather than the raw input.
                    mAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mAmountEt.setSelection(mAmountEt.getText().length());
                    mAmountUpperCaseTv.setText(Tools.upperCase2(Double.valueOf(mAmountEt.getText().toString())));
                } else {
                    mAmountUpperCaseTv.setText("");
                }
            }
        });

        // The member list starts with one blank row. Save and submit send members only when some
        // row holds data.
        mRemoveMemberIds = new StringBuilder();
        mMemberAdapter = new AddProjectMemberAdapter(new ArrayList<>());
        mMemberAdapter.addData(new ProjectEstablishmentDetailBean.DataBean.MembersBean());
        mMemberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Clicks that arrive without a valid row position are ignored.
            if (position < 0) {
                return;
            }
            // The row is remembered before acting, so the asynchronous person picker and the job
            // dialog know which row to update.
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.delete_iv:
                    String memberId = mMemberAdapter.getItem(position).getId();
                    // Only rows loaded from the server carry an id, and those ids are queued for
                    // deletion. Rows added on this screen are simply dropped.
                    if (!TextUtils.isEmpty(memberId)) {
                        mRemoveMemberIds.append(",").append(memberId);
                    }
                    mMemberAdapter.remove(position);
                    break;
                case R.id.select_person_layout:
                    // Request 1027 returns a person for this member row, while 1012 in
                    // onViewClicked picks the responsible person instead.
                    startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1027);
                    break;
                case R.id.select_position_layout:
                    if (mSelectJobTypeDialog != null) {
                        // The job dialog's selection is reset before each show, so a choice made
                        // for one row is not shown as selected for the next.
                        mSelectJobTypeDialog.setSelect(-1);
                        mSelectJobTypeDialog.show();
                    } else {
                        showToast("获取类型失败，请重新打开本页面");
                    }
                    break;
            }
        });
        mMemberRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMemberRecyclerView.setAdapter(mMemberAdapter);
        mMemberAdapter.bindToRecyclerView(mMemberRecyclerView);
        ((SimpleItemAnimator) mMemberRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 不会闪烁的刷新

        // Edit mode copies the record into the views. Only label text is filled for the type
        // fields; their hidden ids stay empty, so the request builders use mDataBean's ids for any
        // choice left unchanged.
        if (mDataBean != null) {
            if (!TextUtils.isEmpty(mDataBean.getCooperationTypeName())) {
                // The flag makes the listener fired synchronously by check() skip clearing and
                // only set visibility. It runs before mSelectProjectId is assigned, so the number
                // row is hidden at that moment. Cooperation type 0 selects bid; any other value
                // selects gov.
                mIsFirstSetRg = true;
                mCooperationTypeRg.check(mDataBean.getCooperationType() == 0 ? R.id.bid_rb : R.id.gov_rb);
                if (mDataBean.getCooperationType() == 0) {
                    mSelectProjectId = mDataBean.getTenderProjectId();
                    mProjectNameTv.setText(mDataBean.getProjectName());
                    mNumTv.setText(mDataBean.getProjectNumber());
                } else {
                    mProjectNameEt.setText(mDataBean.getProjectName());
                }
            }
            mAddTypeTv.setText(mDataBean.getProjectType());
            mAddProjectTypeTv.setText(mDataBean.getProfessionalType());
            mAddNatureTypeTv.setText(mDataBean.getProjectNature());
            mAddMoneyTypeTv.setText(mDataBean.getFundSituation());
            mCompanyNameEt.setText(mDataBean.getOwnersUnit());
            mContactNameEt.setText(mDataBean.getContactName());
            mPhoneEt.setText(mDataBean.getContactPhone());
            mPositionEt.setText(mDataBean.getContactJob());
            mAddressEt.setText(mDataBean.getDetailAddress());
            mProjectDescriptionEt.setText(mDataBean.getDescription());
            if (mDataBean.getPrincipal() != null) {
                mEstablishmentPersonId = mDataBean.getPrincipal().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getPrincipal().getRealName(), mDataBean.getPrincipal().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getPrincipal().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getEstablishmentDate())) {
                // Server dates have the form yyyy-MM-dd HH:mm:ss. The label keeps the first ten
                // characters, and the timestamp is parsed from the full string.
                mEstablishmentDateTv.setText(mDataBean.getEstablishmentDate().substring(0, 10));
                mSelectEstablishmentDate = DateUtils.convertTimeToLong(mDataBean.getEstablishmentDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getStartDate())) {
                mStartDateTv.setText(mDataBean.getStartDate().substring(0, 10));
                mSelectStartDate = DateUtils.convertTimeToLong(mDataBean.getStartDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getCompletionDate())) {
                mCompletionDateTv.setText(mDataBean.getCompletionDate().substring(0, 10));
                mSelectCompletionDate = DateUtils.convertTimeToLong(mDataBean.getCompletionDate(), "yyyy-MM-dd HH:mm:ss");
            }
            // The amount is reformatted with pattern 0.##, so 2000.00 becomes 2000 and 12.5 stays
            // 12.5. Setting it fires the amount watcher, and the next line then replaces the
            // uppercase label with the stored text.
            mAmountEt.setText(!TextUtils.isEmpty(mDataBean.getActualContractAmount()) ? NumberUtils.numberFormat("0.##", Double.parseDouble(mDataBean.getActualContractAmount())) : "");
            mAmountUpperCaseTv.setText(mDataBean.getAmountOfCapital());
            mSupervisionUnitEt.setText(mDataBean.getSupervisionUnit());
            mSupervisorNameEt.setText(mDataBean.getSupervisionName());
            mSupervisorPositionEt.setText(mDataBean.getSupervisionJob());
            mSupervisorPhoneEt.setText(mDataBean.getSupervisionPhone());
            mSupervisorEmailEt.setText(mDataBean.getSupervisionMail());
            mDescriptionEt.setText(mDataBean.getRemark());
            // Server members replace the default blank row only when the list has entries.
            if (!Tools.listIsEmpty(mDataBean.getMembers())) {
                mMemberAdapter.setNewData(mDataBean.getMembers());
            }
            // Server attachments are wrapped as UploadFileBean. uploadFile later decides for each
            // item, by whether its path starts with http, whether it needs uploading.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> attachmentList = new ArrayList<>();
                for (AttachmentBean.DataBean attachment : mDataBean.getAttachVOList()) {
                    attachmentList.add(new UploadFileBean(attachment));
                }
                mAttachmentAdapter.setNewData(attachmentList);
            }


        }
        // This input manager is used to hide the keyboard before a member row is added.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Loads a tendered project's detail and copies its ids and texts into the basic section. The
     * number and detail rows are shown because a project is now chosen.
     */
    private void getReportDetail(String id) {
        mApi.getReportDetail(id)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ReportDetailBean>(this) {
                    @Override
                    protected void onNextX(ReportDetailBean response) {
                        mProjectNumLayout.setVisibility(View.VISIBLE);
                        mNewProjectLayout.setVisibility(View.VISIBLE);

                        mSelectProject = response.getData();
                        mSelectTypeId = mSelectProject.getProjectTypeId();
                        mSelectProjectType = mSelectProject.getProfessionalTypeId();
                        mSelectNatureTypeId = mSelectProject.getProjectNatureId();
                        mSelectMoneyTypeId = mSelectProject.getFundSituationId();
                        mAddressRegionCode = mSelectProject.getAddressRegionCode().getDistrictCode();
                        mNumTv.setText(mSelectProject.getProjectNumber());
                        mAddTypeTv.setText(mSelectProject.getProjectType());
                        mAddProjectTypeTv.setText(mSelectProject.getProfessionalType());
                        mAddNatureTypeTv.setText(mSelectProject.getProjectNature());
                        mAddMoneyTypeTv.setText(mSelectProject.getFundSituation());
                        mCompanyNameEt.setText(mSelectProject.getOwnersUnit());
                        mContactNameEt.setText(mSelectProject.getContactName());
                        mPositionEt.setText(mSelectProject.getContactJob());
                        mPhoneEt.setText(mSelectProject.getContactPhone());
                        mAddressEt.setText(mSelectProject.getDetailAddress());
                        mProjectDescriptionEt.setText(mSelectProject.getDescription());
                    }
                });
    }


    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_type_layout,
            R.id.select_project_type_layout, R.id.select_nature_type_layout,
            R.id.select_money_type_layout, R.id.upload_layout,
            R.id.select_person_layout, R.id.select_establishment_date_layout,
            R.id.select_start_date_layout, R.id.select_completion_date_layout,
            R.id.submit_tv, R.id.save_tv, R.id.add_member_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // With no dialog yet the click does nothing. An empty project list shows a toast
                // instead of opening an empty dialog.
                if (mSelectProjectDialog != null) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                        return;
                    }
                    mSelectProjectDialog.show();
                }
                break;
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
            case R.id.select_establishment_date_layout:
                mSelectEstablishmentDateDialog.show();
                break;
            case R.id.select_start_date_layout:
                mSelectStartDateDialog.show();
                break;
            case R.id.select_completion_date_layout:
                mSelectCompletionDateDialog.show();
                break;
            case R.id.select_person_layout:
                // Request 1012 picks the responsible person; the result is handled in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested first. When they are granted, a system picker
                // for any file type with multiple selection opens under request 1028; a denial
                // shows the library's settings dialog.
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
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.add_member_layout:
                // 收键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Focus is taken off the member list before a blank row is appended at the end.
                mMemberRecyclerView.clearFocus();
                mMemberAdapter.addData(new ProjectEstablishmentDetailBean.DataBean.MembersBean());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1028 && data != null) {
            // A single pick arrives in getData(), and some pickers also repeat it as the first
            // ClipData item. getData() is added only when there is no ClipData or its first URI
            // differs, so a file picked once is not listed twice; when both hold the same URI,
            // only the loop below adds it.
            if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                File file = UriUtils.uri2File(data.getData());
                if (file == null) {
                    showToast("文件不存在");
                    return;
                }
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Every ClipData item is converted to a file. Items that cannot be resolved show a
                // toast and are skipped, while the rest are still added.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    File file = UriUtils.uri2File(uri);
                    if (file == null) {
                        showToast("文件不存在");
                    } else {
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                }
            }
        }
        if (requestCode == 1012) {
            // Request 1012 replaces the responsible person's id, name and avatar with the picked
            // user.
            DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mEstablishmentPersonId = deptUsersBean.getId();
            mPersonNameTv.setText(deptUsersBean.getRealName());
            mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
        } else if (requestCode == 1027) {
            // Request 1027 fills the row at mCurSelectItemPos with the picked user's id, name,
            // avatar and phone, then refreshes only that row.
            DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mMemberAdapter.getData().get(mCurSelectItemPos).setName(new ProjectEstablishmentDetailBean.DataBean.MembersBean.NameBean(deptUsersBean.getId(), deptUsersBean.getRealName(), deptUsersBean.getAvatar()));
            mMemberAdapter.getData().get(mCurSelectItemPos).setPhone(deptUsersBean.getPhone());
            mMemberAdapter.notifyItemChanged(mCurSelectItemPos);
            mMemberRecyclerView.requestFocus();
        }
    }

    /**
     * Saves a draft. Only the cooperation type and project identity are required, and every other
     * field is added only when its view has text. processStatus UNSUBMITTED marks the request as a
     * save, which submitRequest checks to choose its toast.
     */
    private void onSave() {
        // A fresh object on each call, so keys from an earlier attempt never carry over.
        mParams = new JsonObject();

        if (mCooperationTypeRg.getCheckedRadioButtonId() == -1) {
            showToast("请先填写项目基本信息");
            return;
        } else if (mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb) {
            if (TextUtils.isEmpty(mSelectProjectId)) {
                showToast("请先选择项目");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mProjectNameEt.getText().toString().trim())) {
                showToast("请输入项目名称");
                return;
            }
        }
        // cooperationType is "0" for bid and "1" for gov. Bid mode sends the tendered project id
        // plus its displayed name; gov mode sends the typed name.
        mParams.addProperty("cooperationType", mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb ? "0" : "1");
        if (mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb) {
            if (!TextUtils.isEmpty(mSelectProjectId)) {
                mParams.addProperty("tenderProjectId", mSelectProjectId);
                mParams.addProperty("projectName", mProjectNameTv.getText().toString().trim());
            }
        } else {
            if (!TextUtils.isEmpty(mProjectNameEt.getText().toString().trim())) {
                mParams.addProperty("projectName", mProjectNameEt.getText().toString().trim());
            }
        }
        if (!TextUtils.isEmpty(mAddTypeTv.getText().toString().trim())) {
            // The label decides whether a category is sent. The id is the newly picked one or,
            // when none was picked, the edited record's id.
            mParams.addProperty("projectTypeId", TextUtils.isEmpty(mSelectTypeId) ? mDataBean.getProjectTypeId() : mSelectTypeId);
        }
        if (!TextUtils.isEmpty(mAddProjectTypeTv.getText().toString().trim())) {
            mParams.addProperty("professionalTypeId", TextUtils.isEmpty(mSelectProjectType) ? mDataBean.getProfessionalTypeId() : mSelectProjectType);
        }
        if (!TextUtils.isEmpty(mAddNatureTypeTv.getText().toString().trim())) {
            mParams.addProperty("projectNatureId", TextUtils.isEmpty(mSelectNatureTypeId) ? mDataBean.getProjectNatureId() : mSelectNatureTypeId);
        }
        if (!TextUtils.isEmpty(mAddMoneyTypeTv.getText().toString().trim())) {
            mParams.addProperty("fundSituationId", TextUtils.isEmpty(mSelectMoneyTypeId) ? mDataBean.getFundSituationId() : mSelectMoneyTypeId);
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
        if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) {
            mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mAddressEt.getText().toString().trim())) {
            mParams.addProperty("detailAddress", mAddressEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mProjectDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mProjectDescriptionEt.getText().toString().trim());
        }
        // principalId is sent only when a name is displayed, and its value comes from
        // mEstablishmentPersonId.
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("principalId", mEstablishmentPersonId);
        }
        // Dates are sent from the stored timestamps formatted as yyyy-MM-dd HH:mm:ss, and only
        // when their labels have text.
        if (!TextUtils.isEmpty(mEstablishmentDateTv.getText().toString().trim())) {
            mParams.addProperty("establishmentDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectEstablishmentDate));
        }
        if (!TextUtils.isEmpty(mStartDateTv.getText().toString().trim())) {
            mParams.addProperty("startDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectStartDate));
        }
        if (!TextUtils.isEmpty(mCompletionDateTv.getText().toString().trim())) {
            mParams.addProperty("completionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectCompletionDate));
        }
        if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            mParams.addProperty("actualContractAmount", mAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSupervisionUnitEt.getText().toString().trim())) {
            mParams.addProperty("supervisionUnit", mSupervisionUnitEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSupervisorNameEt.getText().toString().trim())) {
            mParams.addProperty("supervisionName", mSupervisorNameEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mSupervisorPhoneEt.getText().toString().trim())) {
            mParams.addProperty("supervisionPhone", mSupervisorPhoneEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSupervisorPositionEt.getText().toString().trim())) {
            mParams.addProperty("supervisionJob", mSupervisorPositionEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSupervisorEmailEt.getText().toString().trim())) {
            mParams.addProperty("supervisionMail", mSupervisorEmailEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }
        // Members are sent only if at least one row has a person, job, phone or remark; a list of
        // blank rows is left out entirely. Once sent, every row is serialised, blank ones
        // included.
        boolean isAllMemberInfoIsEmpty = true;

        for (ProjectEstablishmentDetailBean.DataBean.MembersBean member : mMemberAdapter.getData()) {
            if (member.getName() != null || !TextUtils.isEmpty(member.getJob()) || !TextUtils.isEmpty(member.getPhone()) || !TextUtils.isEmpty(member.getRemark())) {
                isAllMemberInfoIsEmpty = false;
            }
        }

        if (!isAllMemberInfoIsEmpty) { // 如果成员并不全为空
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Gson keeps only fields marked @Expose. The JSON text is parsed back into a JsonArray
            // so it nests inside mParams as an array rather than as a string.
            Gson createGson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
            String dataJson = createGson.toJson(mMemberAdapter.getData());
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonElements = jsonParser.parse(dataJson).getAsJsonArray();

            mParams.add("members", jsonElements);
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // Attachments are handled last because uploadFile adds attachIds to mParams and then
        // triggers the submission.
        uploadFile();

    }

    /**
     * Full submission. It validates required fields in screen order and stops at the first empty
     * one with a toast, then builds mParams like onSave but without processStatus, so
     * submitRequest reports it as published.
     */
    private void onSubmit() {

        if (mCooperationTypeRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择项目合作类型");
            return;
        } else if (mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb) {
            if (TextUtils.isEmpty(mSelectProjectId)) {
                showToast("请选择投标项目");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mProjectNameEt.getText().toString().trim())) {
                showToast("请输入项目名称");
                return;
            }
        }

        // Each check reads the label or input text, not the hidden id, so a value prefilled from
        // mDataBean counts as filled.
        if (TextUtils.isEmpty(mAddTypeTv.getText().toString().trim())) {
            showToast("请选择项目类别");
            return;
        }
        if (TextUtils.isEmpty(mAddProjectTypeTv.getText().toString().trim())) {
            showToast("请选择专业类型");
            return;
        }
        if (TextUtils.isEmpty(mAddNatureTypeTv.getText().toString().trim())) {
            showToast("请选择项目性质");
            return;
        }
        if (TextUtils.isEmpty(mAddMoneyTypeTv.getText().toString().trim())) {
            showToast("请选择资金情况");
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
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择项目负责人");
            return;
        }
        if (TextUtils.isEmpty(mEstablishmentDateTv.getText().toString().trim())) {
            showToast("请选择立项日期");
            return;
        }
        if (TextUtils.isEmpty(mStartDateTv.getText().toString().trim())) {
            showToast("请选择开工日期");
            return;
        }
        if (TextUtils.isEmpty(mCompletionDateTv.getText().toString().trim())) {
            showToast("请选择完工日期");
            return;
        }
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            showToast("请输入合同金额");
            return;
        }
        if (TextUtils.isEmpty(mSupervisionUnitEt.getText().toString().trim())) {
            showToast("请输入监理单位");
            return;
        }
        if (TextUtils.isEmpty(mSupervisorNameEt.getText().toString().trim())) {
            showToast("请输入监理联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(mSupervisorPhoneEt.getText().toString().trim())) {
            showToast("请输入监理联系人手机号");
            return;
        }

        // A member row with a job or remark but no picked person blocks submission. The message
        // numbers rows from 1, so the third row reports 3. A row holding only a phone passes this
        // check.
        for (int i = 0; i < mMemberAdapter.getData().size(); i++) {
            if (mMemberAdapter.getData().get(i).getName() == null && (!TextUtils.isEmpty(mMemberAdapter.getData().get(i).getJob()) || !TextUtils.isEmpty(mMemberAdapter.getData().get(i).getRemark()))) {
                if (mMemberAdapter.getData().get(i).getName() == null) {
                    showToast("请先选择项目成员" + (i + 1) + "的名称");
                    return;
                }
            }
        }

        // Rebuilt after validation. Unlike onSave, required fields are added unconditionally and
        // optional ones only when non-empty.
        mParams = new JsonObject();
        mParams.addProperty("cooperationType", mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb ? "0" : "1");
        if (mCooperationTypeRg.getCheckedRadioButtonId() == R.id.bid_rb) {
            mParams.addProperty("tenderProjectId", mSelectProjectId);
            mParams.addProperty("projectName", mProjectNameTv.getText().toString().trim());
        } else {
            mParams.addProperty("projectName", mProjectNameEt.getText().toString().trim());
        }
        // Each type id is the newly picked one or, when none was picked, the id from the edited
        // record.
        mParams.addProperty("projectTypeId", TextUtils.isEmpty(mSelectTypeId) ? mDataBean.getProjectTypeId() : mSelectTypeId);
        mParams.addProperty("professionalTypeId", TextUtils.isEmpty(mSelectProjectType) ? mDataBean.getProfessionalTypeId() : mSelectProjectType);
        mParams.addProperty("projectNatureId", TextUtils.isEmpty(mSelectNatureTypeId) ? mDataBean.getProjectNatureId() : mSelectNatureTypeId);
        mParams.addProperty("fundSituationId", TextUtils.isEmpty(mSelectMoneyTypeId) ? mDataBean.getFundSituationId() : mSelectMoneyTypeId);
        mParams.addProperty("ownersUnit", mCompanyNameEt.getText().toString().trim());
        mParams.addProperty("contactName", mContactNameEt.getText().toString().trim());
        mParams.addProperty("contactPhone", mPhoneEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mPositionEt.getText().toString().trim())) {
            mParams.addProperty("contactJob", mPositionEt.getText().toString().trim());
        }
        mParams.addProperty("detailAddress", mAddressEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mProjectDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("description", mProjectDescriptionEt.getText().toString().trim());
        }
        mParams.addProperty("principalId", mEstablishmentPersonId);
        mParams.addProperty("establishmentDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectEstablishmentDate));
        mParams.addProperty("startDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectStartDate));
        mParams.addProperty("completionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectCompletionDate));
        mParams.addProperty("actualContractAmount", mAmountEt.getText().toString().trim());
        mParams.addProperty("supervisionUnit", mSupervisionUnitEt.getText().toString().trim());
        mParams.addProperty("supervisionName", mSupervisorNameEt.getText().toString().trim());

        if (!TextUtils.isEmpty(mSupervisorPositionEt.getText().toString().trim())) {
            mParams.addProperty("supervisionJob", mSupervisorPositionEt.getText().toString().trim());
        }

        mParams.addProperty("supervisionPhone", mSupervisorPhoneEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mSupervisorEmailEt.getText().toString().trim())) {
            mParams.addProperty("supervisionMail", mSupervisorEmailEt.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mDescriptionEt.getText().toString().trim())) {
            mParams.addProperty("remark", mDescriptionEt.getText().toString().trim());
        }

        boolean isAllMemberInfoIsEmpty = true;
        // This list is the adapter's own data and is serialised as it stands, blank rows included,
        // whenever at least one row holds data.
        List<ProjectEstablishmentDetailBean.DataBean.MembersBean> members = mMemberAdapter.getData();

        for (ProjectEstablishmentDetailBean.DataBean.MembersBean member : mMemberAdapter.getData()) {
            if (member.getName() != null || !TextUtils.isEmpty(member.getJob()) || !TextUtils.isEmpty(member.getPhone()) || !TextUtils.isEmpty(member.getRemark())) {
                isAllMemberInfoIsEmpty = false;
            }
        }

        if (!isAllMemberInfoIsEmpty) { // 如果成员并不全为空
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson createGson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
            String dataJson = createGson.toJson(members);
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonElements = jsonParser.parse(dataJson).getAsJsonArray();

            mParams.add("members", jsonElements);
        }

        // With an edit bean the id is added, so the request refers to the existing record.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * Splits attachments into local files still to upload and server files identified by attachId.
     * With no attachments at all it sends an empty attachIds.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadFileList = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder(); // 已上传附件列表的ids
            for (UploadFileBean uploadFileBean : mAttachmentAdapter.getData()) {
                // Any path not starting with http is treated as a local file that still needs
                // uploading.
                if (!uploadFileBean.getPath().startsWith("http")) { // 本地路径，即表示未上传
                    uploadFileList.add(uploadFileBean);
                } else { // 网络路径，即表示已上传
                    attachIds.append(",").append(uploadFileBean.getAttachId());
                }
            }
            mAttachIds = "";
            // Ids are collected with a leading comma, e.g. ",a1,a2", which substring(1) turns into
            // "a1,a2".
            if (!TextUtils.isEmpty(attachIds.toString())) {
                mAttachIds = attachIds.substring(1);
            }
            // Only server attachments remain, so submission happens at once with their ids.
            if (Tools.listIsEmpty(uploadFileList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // Uploads the local files. On completion the returned ids are appended after a
                // comma to any existing ones, e.g. "a1" plus "n1" gives "a1,n1", and submission
                // continues from the callback.
                UploadFileUtil.getInstance().uploadFile(uploadFileList, this, new UploadFileUtil.OnUploadImageListener() {

                    @Override
                    protected void onUploadDone(String resultList, String ids) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + ids;
                        } else {
                            mAttachIds = ids;
                        }

                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {
            // With no attachments, attachIds is sent as an empty string.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as a JSON body. If members were removed, a delete request for their ids, with
     * the leading comma stripped, is zipped with it so success handling runs once.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());

        Observable<BaseResponse> observable = mApi.submitEstablishment(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        if (!TextUtils.isEmpty(mRemoveMemberIds.toString())) {
            Observable<BaseResponse> deleteObservable = mApi.deleteMember(mRemoveMemberIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // zip waits for one item from each stream and ignores the combined value. If
            // handlerCode filters out either response, zip emits nothing and the screen stays
            // open.
            Observable.zip(observable, deleteObservable, (submitResponse, deleteResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String response) {
                            // processStatus exists only in onSave's body, so drafts get the save
                            // toast and submissions the publish toast. An RxBus event 1008 is then
                            // posted, RESULT_OK is set and the screen closes.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // Without removed members only the submit request runs, with the same success
            // handling.
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse response) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
