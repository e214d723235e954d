/*
 * Builds and sends a payment-collection registration, either blank or pre-filled from a
 * ProceedsDetailBean passed in the "bean" extra. initData sets the logged-in user as the default
 * payee and the current time as the default date. It fetches the project list (only when the
 * record has no project), the type and method dictionaries, and attaches the amount watcher.
 * Picking a project chains into getProjectContractList and getFlow, and picking a contract chains
 * into getContractDetail. Save and submit both rebuild the shared mParams and pass it to
 * uploadFile, which resolves attachment ids before submitRequest posts the JSON. Save requires
 * only a project and sends UNSUBMITTED as processStatus, while submit requires every field except
 * the remark.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProceedsContractDetailBean;
import com.tellavo.oa.TransactionModule.model.ProceedsContractListBean;
import com.tellavo.oa.TransactionModule.model.ProceedsDetailBean;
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
import com.tellavo.oa.common.utils.NumberUtils;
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
 * 新建收款登记
 */
public class AddProceedsActivity extends BaseActivity {
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.contract_name_tv)
    TextView mContractNameTv;
    @BindView(R.id.contract_info_layout)
    LinearLayout mContractInfoLayout;
    @BindView(R.id.payment_name_tv)
    TextView mPaymentNameTv;
    @BindView(R.id.contract_amount_tv)
    TextView mContractAmountTv;
    @BindView(R.id.received_amount_tv)
    TextView mReceivedAmountTv;
    @BindView(R.id.invoice_amount_tv)
    TextView mInvoiceAmountTv;
    @BindView(R.id.proceeds_amount_et)
    EditText mProceedsAmountEt;
    @BindView(R.id.proceeds_amount_upper_case_tv)
    TextView mProceedsAmountUpperCaseTv;
    @BindView(R.id.proceeds_type_tv)
    TextView mProceedsTypeTv;
    @BindView(R.id.proceeds_method_tv)
    TextView mProceedsMethodTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.proceeds_date_tv)
    TextView mProceedsDateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recyclerView)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recyclerView)
    RecyclerView mFlowRecyclerView;

    /**
     * Retrofit service created in initData; every request below goes through it with the same
     * RxUtils.commonSettingA transform and ServiceErrorHandler.handlerCode filter.
     */
    TransactionApi mApi;
    /**
     * Filled from the project list response; the selection dialog reports a position that is used
     * to index this list, so it must stay in the same order as the names shown.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    List<TypeListBean.DataBean> mProceedsTypeList;
    List<TypeListBean.DataBean> mProceedsMethodList;
    /**
     * Contract list for the current project, indexed by the position the contract dialog reports,
     * like mProjectList.
     */
    List<ProceedsContractListBean.DataBean> mContractList;
    /**
     * Each dialog stays null until its list request succeeds; the click handlers test for null
     * before showing.
     */
    OptionsDialog mSelectProjectDialog;
    OptionsDialog mSelectContractDialog;
    OptionsDialog mSelectProceedsTypeDialog;
    OptionsDialog mSelectProceedsMethodDialog;
    SelectDateDialog2 mSelectProceedsDateDialog;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    /**
     * Record being edited, or null for a new registration; when present its id is added to the
     * params by both onSave and onSubmit.
     */
    ProceedsDetailBean.DataBean mDataBean;
    /**
     * Ids and keys that go into the request; onSave and onSubmit decide whether a field is set by
     * reading the matching TextView, not these fields.
     */
    String mSelectProjectId;
    String mSelectContractId;
    String mSelectProceedsType;
    String mSelectProceedsMethod;
    /**
     * Epoch millis, shown as yyyy-MM-dd and sent as yyyy-MM-dd HH:mm:ss.
     */
    long mSelectProceedsDate;
    /**
     * Payee id: the logged-in user by default, replaced by the record's payee or by the member
     * picker result.
     */
    String mPersonId;

    /**
     * Request body, created by onSave or onSubmit, completed with attachIds by uploadFile, then
     * serialized by submitRequest, which also reads it to pick the success toast.
     */
    JsonObject mParams;
    /**
     * Comma-joined attachment ids, built in uploadFile from already-uploaded items and extended by
     * each upload callback.
     */
    String mAttachIds;

    /**
     * Raised just before the watcher rewrites the amount text, so the afterTextChanged call fired
     * by that rewrite returns at once instead of rewriting again.
     */
    boolean isVerifyInput;//正在进行输入验证

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_proceeds;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // A null extra means a new registration; the pre-fill block at the end of this method runs
        // only when it is non-null.
        mDataBean = (ProceedsDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // Default payee shown before any record data; the pre-fill block overwrites it when the
        // record carries a payee.
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10.0F);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();

        // Default collection date taken from the current time through DateUtils.setZeroTimeStamp2;
        // replaced if the record has its own date.
        mSelectProceedsDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectProceedsDate));

        // The date dialog callback updates both the stored millis and the label, since save and
        // submit read the millis but test the label.
        mSelectProceedsDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectProceedsDate = date;
            mProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectProceedsDate));
        });

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Tapping delete removes that row from the adapter, so the item is left out of the
        // attachIds that uploadFile builds.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Starts empty; getFlow fills it once a project id is known.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when no project is fixed by the record; otherwise
        // mSelectProjectDialog stays null and the project row is locked by the hidden tips icon.
        if (mDataBean == null || mDataBean.getProjectId() == null) {
            //项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean marginProjectListBean) {
                            mProjectList = marginProjectListBean.getData();
                            // Names are added in the same order as mProjectList so that a dialog
                            // position maps straight back to a project.
                            List<String> list = new ArrayList<>();
                            for (MarginProjectListBean.DataBean item : marginProjectListBean.getData()) {
                                list.add(item.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", list, index -> {
                                // Choosing the project already selected does nothing, so the title
                                // is not overwritten and contracts and flow are not fetched again.
                                if (!mProjectList.get(index).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(index).getId();
                                    mProjectNameTv.setText(mProjectList.get(index).getProjectName());
                                    //变更业务标题
                                    mBusinessNameEt.setText("收款登记-" + mProjectNameTv.getText().toString() + "-" +
                                            DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));

                                    //清空收款合同信息
                                    mSelectContractDialog = null;
                                    // Contract state is cleared because contracts belong to a
                                    // project; with the dialog nulled, the contract row does
                                    // nothing until the new project's list arrives.
                                    mSelectContractId = "";
                                    mContractNameTv.setText("");
                                    mContractInfoLayout.setVisibility(View.GONE);
                                    mPaymentNameTv.setText("");
                                    mContractAmountTv.setText("");
                                    mReceivedAmountTv.setText("");
                                    mInvoiceAmountTv.setText("");

                                    //收款合同列表
                                    getProjectContractList();
                                    //流程
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the dialog is dropped; mProjectList is left unchanged
                            // (null on the first load), so a tap on the project row then shows the
                            // no-projects toast.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //收款类型
        mApi.getTypeList("Collection_Status")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean typeListBean) {
                        // An empty dictionary returns before the dialog is built, leaving it null,
                        // so the type row shows the reload toast.
                        if (Tools.listIsEmpty(typeListBean.getData())) {
                            return;
                        }
                        mProceedsTypeList = typeListBean.getData();
                        List<String> list = new ArrayList<>();
                        for (TypeListBean.DataBean item : typeListBean.getData()) {
                            list.add(item.getDictValue());
                        }
                        mSelectProceedsTypeDialog = new OptionsDialog(mContext, "选择收款类型", list, index -> {
                            // The dictionary key is stored for the request, and the dictionary
                            // value is shown to the user.
                            mSelectProceedsType = mProceedsTypeList.get(index).getDictKey();
                            mProceedsTypeTv.setText(mProceedsTypeList.get(index).getDictValue());
                        });
                    }
                });
        //收款方式
        mApi.getTypeList("Collection_Mode")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean typeListBean) {
                        // Same rule as for types: empty data leaves the method dialog null.
                        if (Tools.listIsEmpty(typeListBean.getData())) {
                            return;
                        }
                        mProceedsMethodList = typeListBean.getData();
                        List<String> list = new ArrayList<>();
                        for (TypeListBean.DataBean item : typeListBean.getData()) {
                            list.add(item.getDictValue());
                        }
                        mSelectProceedsMethodDialog = new OptionsDialog(mContext, "选择收款方式", list, index -> {
                            mSelectProceedsMethod = mProceedsMethodList.get(index).getDictKey();
                            mProceedsMethodTv.setText(mProceedsMethodList.get(index).getDictValue());
                        });
                    }
                });

        //本次收款金额
        mProceedsAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Second, re-entrant pass caused by the setText below: clear the flag and stop,
                // leaving the outer pass to finish.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                // Each non-empty edit is passed through NumberUtils.checkInput and written back,
                // which fires this watcher again; the cursor is then moved to the end of the
                // rewritten text.
                if (s.length() > 0) {
                    isVerifyInput = true;
                    mProceedsAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mProceedsAmountEt.setSelection(mProceedsAmountEt.getText().length());
                }
                // The upper-case amount is recomputed on every outer pass and cleared when the
                // field is empty.
                mProceedsAmountUpperCaseTv.setText(TextUtils.isEmpty(mProceedsAmountEt.getText().toString())
                        ? "" : Tools.upperCase2(Double.parseDouble(mProceedsAmountEt.getText().toString())));
            }
        });

        // The watcher is already attached, so the amount setText below also passes through it.
        if (mDataBean != null) {
            if (mDataBean.getProjectId() != null) {
                //变更项目
                mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
                mSelectProjectId = mDataBean.getProjectId().getId();
                // Hiding the tips icon locks the project, because the project click handler
                // returns whenever this icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                //收款合同列表
                getProjectContractList();
                //流程
                getFlow();
            }
            //标题
            mBusinessNameEt.setText(mDataBean.getRegisterName());
            // The record's payee replaces the logged-in user set at the top of this method.
            if (mDataBean.getPayee() != null) {
                //收款人
                mPersonAvatarIv.setAvatar(mDataBean.getPayee().getRealName(), mDataBean.getPayee().getAvatar(), 10.0F);
                mPersonNameTv.setText(mDataBean.getPayee().getRealName());
                mPersonId = mDataBean.getPayee().getId();
            }
            if (mDataBean.getCollectionContractId() != null) {
                //收款合同
                ProceedsDetailBean.DataBean.CollectionContractIdBean projectContractinfo = mDataBean.getCollectionContractId();
                // The contract id and labels come straight from the record, so submit can pass its
                // checks without the contract dialog ever being opened.
                mSelectContractId = projectContractinfo.getId();
                mContractNameTv.setText(projectContractinfo.getContractName());
                mPaymentNameTv.setText(projectContractinfo.getPayer());
                mContractAmountTv.setText(Tools.formatMoney(projectContractinfo.getContractAmount()));
                // Cumulative and invoiced amounts arrive as strings; an empty string shows blank,
                // and otherwise it is parsed and formatted as money.
                mReceivedAmountTv.setText(TextUtils.isEmpty(projectContractinfo.getCumulativeCollectionMoney())
                        ? "" : Tools.formatMoney(Double.parseDouble(projectContractinfo.getCumulativeCollectionMoney())));
                mInvoiceAmountTv.setText(!TextUtils.isEmpty(projectContractinfo.getInvoicedMoney())
                        ? Tools.formatMoney(Double.parseDouble(projectContractinfo.getInvoicedMoney())) : "");
            }
            //收款类型
            mSelectProceedsType = mDataBean.getCollectionType();
            mProceedsTypeTv.setText(mDataBean.getCollectionTypeName());
            //收款方式
            mSelectProceedsMethod = mDataBean.getCollectionMode();
            mProceedsMethodTv.setText(mDataBean.getCollectionModeName());
            //本次收款金额
            mProceedsAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getThisCollectionMoney()));
            mProceedsAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getThisCollectionMoney()));
            //本次收款日期
            if (!TextUtils.isEmpty(mDataBean.getCollectionDate())) {
                mSelectProceedsDate = DateUtils.convertTimeToLong(mDataBean.getCollectionDate(), "yyyy-MM-dd HH:mm:ss");
                mProceedsDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectProceedsDate));
            }
            //备注
            mRemarkEt.setText(mDataBean.getRemark());
            //附件
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                // Existing attachments are wrapped as UploadFileBean; uploadFile tells them apart
                // from newly picked files only by whether the path starts with http.
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean item : mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(item));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the approval flow for the selected project; on success it hides the flow tips text and
     * replaces the flow rows. After the base error handling, a ServiceException with code 11001
     * also gets a dedicated toast.
     */
    private void getFlow() {
        mApi.getFlow("SKDJ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean flowBean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(flowBean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Rebuilds the contract dialog for mSelectProjectId. An empty response still creates a dialog,
     * and the click handler then reports that there are no contracts by checking getDataList.
     */
    private void getProjectContractList() {
        mApi.getProjectContractList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProceedsContractListBean>(this) {
                    @Override
                    protected void onNextX(ProceedsContractListBean proceedsContractListBean) {
                        mContractList = proceedsContractListBean.getData();
                        List<String> list = new ArrayList<>();
                        for (ProceedsContractListBean.DataBean item : proceedsContractListBean.getData()) {
                            list.add(item.getName());
                        }
                        mSelectContractDialog = new OptionsDialog(mContext, "选择收款合同", list, index -> {
                            // Choosing the contract already selected is ignored, so the detail is
                            // not fetched again.
                            if (!mContractList.get(index).getId().equals(mSelectContractId)) {
                                mSelectContractId = mContractList.get(index).getId();
                                mContractNameTv.setText(mContractList.get(index).getName());

                                //合同详情
                                getContractDetail();
                            }
                        });
                    }
                });
    }

    /**
     * Fetches the selected contract and fills the payer, contract amount, received and invoiced
     * amounts; this is the only place the contract info layout is made visible, and choosing a new
     * project hides it again.
     */
    private void getContractDetail() {
        mApi.getProceedsContractDetail(mSelectContractId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProceedsContractDetailBean>(this) {
                    @Override
                    protected void onNextX(ProceedsContractDetailBean proceedsContractDetailBean) {
                        mContractInfoLayout.setVisibility(View.VISIBLE);
                        ProceedsContractDetailBean.DataBean dataBean = proceedsContractDetailBean.getData();
                        mPaymentNameTv.setText(dataBean.getPayer());
                        mContractAmountTv.setText(Tools.formatMoney(dataBean.getContractAmount()));
                        mReceivedAmountTv.setText(TextUtils.isEmpty(dataBean.getCumulativeCollectionMoney()) ? "" :
                                Tools.formatMoney(Double.parseDouble(dataBean.getCumulativeCollectionMoney())));
                        mInvoiceAmountTv.setText(!TextUtils.isEmpty(dataBean.getInvoicedMoney())
                                ? Tools.formatMoney(Double.parseDouble(dataBean.getInvoicedMoney())) : "");
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.select_project_layout, R.id.select_contract_layout,
            R.id.select_person_layout, R.id.select_proceeds_type_layout, R.id.select_proceeds_date_layout,
            R.id.select_proceeds_method_layout, R.id.upload_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Single click handler for all the form rows and the header buttons bound above.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.select_project_layout:
                // The project can be changed only while the tips icon is visible, which is never
                // the case when the record already carried a project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_contract_layout:
                // A contract needs a project first; if the contract dialog is still null (list not
                // loaded or failed), the tap does nothing.
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("请先选择项目");
                    return;
                }
                if (mSelectContractDialog != null) {
                    if (Tools.listIsEmpty(mSelectContractDialog.getDataList())) {
                        showToast("此项目没有可选合同");
                        return;
                    }
                    mSelectContractDialog.show();
                }
                break;
            case R.id.select_proceeds_type_layout:
                if (mSelectProceedsTypeDialog != null) {
                    mSelectProceedsTypeDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_proceeds_method_layout:
                if (mSelectProceedsMethodDialog != null) {
                    mSelectProceedsMethodDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_person_layout:
                // The member picker result comes back in onActivityResult under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_proceeds_date_layout:
                mSelectProceedsDateDialog.show();
                break;
            case R.id.upload_layout:
                // Storage permissions are requested first; only when they are granted is the file
                // picker opened.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // GET_CONTENT with any MIME type and multiple selection; the
                                // result returns under request code 1028.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");//选择所有类型文件
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//这个参数默认是false，只能选择一个文件，设置为true能够选择多个文件
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // On denial, AndPermission's default settings dialog is shown
                                // instead of the picker.
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1012:
                //收款人
                DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = deptUsersBean.getId();
                mPersonNameTv.setText(deptUsersBean.getRealName());
                mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10.0F);
                break;
            case 1028:
                //接收文档
                if (data == null) {
                    return;
                }
                // A single pick usually arrives in getData. When the same file is also the first
                // clip item, it is skipped here and added once by the clip loop; for example, one
                // file that is both data and clip item 0 is added only once.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File file = UriUtils.uri2File(data.getData());
                    if (file == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                }
                // Each clip item is converted to a File; one that cannot be resolved shows a toast
                // and is skipped, so the rest are still added.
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
                break;
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // A fresh object on every save, so fields from an earlier attempt do not linger.
        mParams = new JsonObject();

        // The project is the only field a draft requires; every other field is added only when its
        // label or text is non-empty.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("registerName", mBusinessNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mContractNameTv.getText().toString().trim())) {
            // Presence is judged by the label text, but the stored id is sent.
            mParams.addProperty("collectionContractId", mSelectContractId);
        }
        if (!TextUtils.isEmpty(mProceedsTypeTv.getText().toString().trim())) {
            mParams.addProperty("collectionType", mSelectProceedsType);
        }
        if (!TextUtils.isEmpty(mProceedsMethodTv.getText().toString().trim())) {
            mParams.addProperty("collectionMode", mSelectProceedsMethod);
        }
        if (!TextUtils.isEmpty(mProceedsAmountEt.getText().toString().trim())) {
            mParams.addProperty("thisCollectionMoney", mProceedsAmountEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("payee", mPersonId);
        }
        if (!TextUtils.isEmpty(mProceedsDateTv.getText().toString().trim())) {
            mParams.addProperty("collectionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectProceedsDate));
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Marks the request as a draft; submitRequest uses the presence of this key to choose the
        // success toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * 发起
     */
    private void onSubmit() {
        // Fields are checked in form order, and only the first missing one is reported.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(mContractNameTv.getText().toString().trim())) {
            showToast("请选择收款合同");
            return;
        }
        if (TextUtils.isEmpty(mProceedsTypeTv.getText().toString().trim())) {
            showToast("请选择收款类型");
            return;
        }
        if (TextUtils.isEmpty(mProceedsMethodTv.getText().toString().trim())) {
            showToast("请选择收款方式");
            return;
        }
        if (TextUtils.isEmpty(mProceedsAmountEt.getText().toString().trim())) {
            showToast("请输入本次收款金额");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择收款人");
            return;
        }
        if (TextUtils.isEmpty(mProceedsDateTv.getText().toString().trim())) {
            showToast("请选择收款日期");
            return;
        }

        // Unlike onSave, every field except the remark is sent unconditionally and no
        // processStatus is added.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("registerName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("collectionContractId", mSelectContractId);
        mParams.addProperty("collectionType", mSelectProceedsType);
        mParams.addProperty("collectionMode", mSelectProceedsMethod);
        mParams.addProperty("thisCollectionMoney", mProceedsAmountEt.getText().toString().trim());
        mParams.addProperty("payee", mPersonId);
        mParams.addProperty("collectionDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectProceedsDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Resolves attachIds and then calls submitRequest by one of three paths: no attachments, only
     * already-uploaded ones, or new local files that must be uploaded first.
     */
    private void uploadFile() {
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            // With no attachments at all, attachIds is sent as an empty string.
            mParams.addProperty("attachIds", "");
            submitRequest();
            return;
        }
        showProgressDialog();
        List<UploadFileBean> fileList = new ArrayList<>();
        StringBuilder attachIds = new StringBuilder();
        for (UploadFileBean item : mAttachmentAdapter.getData()) {
            // Paths starting with http are treated as already uploaded and contribute their stored
            // id; all other paths are queued for upload.
            if (!item.getPath().startsWith("http")) {
                fileList.add(item);
            } else {
                attachIds.append(",").append(item.getAttachId());
            }
        }
        mAttachIds = null;
        if (!TextUtils.isEmpty(attachIds.toString())) {
            // Each id is appended with a leading comma, so the first character is dropped; for
            // example, ids 5 and 7 give ",5,7", which becomes "5,7".
            mAttachIds = attachIds.substring(1);
        }
        // When every attachment is already uploaded, the joined ids are sent without any upload.
        if (Tools.listIsEmpty(fileList)) {
            mParams.addProperty("attachIds", mAttachIds);
            submitRequest();
            return;
        }

        // Each completed upload appends its returned id to mAttachIds, puts the updated list into
        // mParams, and calls submitRequest.
        UploadFileUtil.getInstance().uploadFile(fileList, this, new UploadFileUtil.OnUploadImageListener() {
            @Override
            protected void onUploadDone(String filePath, String attachId) {
                if (!TextUtils.isEmpty(mAttachIds)) {
                    mAttachIds = mAttachIds + "," + attachId;
                } else {
                    mAttachIds = attachId;
                }
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            }
        });
    }

    private void submitRequest() {
        // The whole params object is sent as a JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitProceeds(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse baseResponse) {
                        // A missing processStatus means the request came from onSubmit; drafts get
                        // the save toast instead.
                        showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                        // After success, event 1008 is posted on RxBus, RESULT_OK is set for the
                        // caller, and the screen closes.
                        RxBus.get().post(new EventMsg(1008, ""));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
