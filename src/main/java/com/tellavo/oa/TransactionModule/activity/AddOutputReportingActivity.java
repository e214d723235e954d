/*
 * Screen for creating or editing an output-value declaration. It collects a project, declaration
 * type, applicant, month, inventory items and attachments, and then saves a draft or submits it.
 * initData fills defaults from the logged-in user and the current month. When a declaration
 * arrives in the "bean" extra, initData prefills from it and loads that declaration's approval
 * flow and paged items. Picker screens return through onActivityResult: 1012 for the applicant,
 * 1028 for files and 1036 for items. onSave or onSubmit builds mParams, uploadFile adds attachment
 * ids, and submitRequest posts it together with any queued item removals. The shown total is the
 * stored declaration total plus each item's edit delta, which statisticsTotalPrice recomputes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.OutputReportingItemAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.OutputInventoryListBean;
import com.tellavo.oa.TransactionModule.model.OutputReportingDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectMonthDialog;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新增产值申报
 */
public class AddOutputReportingActivity extends BaseActivity {

    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.apply_month_tv)
    TextView mApplyMonthTv;
    @BindView(R.id.system_reports_rv)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.upload_layout_rv)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_rv)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.report_type_tv)
    TextView mReportTypeTv;

    /**
     * Projects from getContractProjectList, in the same order as the project dialog's options, so
     * a dialog index selects the matching entry. Stays null until that request succeeds.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    SelectMonthDialog mSelectApplyMonthDialog;
    /**
     * Declaration month as a millisecond timestamp. It comes from the first day of the current
     * month, from the month dialog, or from the loaded declaration date, and is sent formatted as
     * yyyy-MM-dd HH:mm:ss.
     */
    long mApplyMonth;
    /**
     * Created only after the project list loads successfully, which happens only when no
     * declaration with a project was passed in.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * Id of the chosen project. While empty, adding items is refused and no inventory page is
     * requested.
     */
    String mSelectProjectId;
    /**
     * Applicant id sent as "applicant": the current user by default, then the loaded sponsor, then
     * whoever is picked through request 1012.
     */
    String mPersonId;
    /**
     * Declaration being edited, or null when creating one. Its InformationAllMoney is the stored
     * total, and it is lowered whenever a saved item is deleted or deselected.
     */
    OutputReportingDetailBean.DataBean mDataBean;
    OutputReportingItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    TransactionApi mApi;
    /**
     * One-based page of the inventory list, with pages of 10. Load-more raises it before the
     * request, and getInventoryList's terminate hook lowers it again if the page never arrived.
     */
    int mCurPage = 1;
    /**
     * List returned by the item selection screen. It is pruned down to the items not already shown
     * and then appended.
     */
    List<OutputInventoryListBean.DataBean.RecordsBean> mSelectInventory;
    /**
     * Ids of saved items to delete on the server, each prefixed with a comma, for example
     * ",12,15". submitRequest drops the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;
    boolean mMaterialIsEmpty;
    /**
     * Display names; mTypeValueList holds the server values at the same indexes, and that shared
     * index is also passed to the adapter's setApplyType.
     */
    List<String> mTypeNameList;
    List<String> mTypeValueList;
    OptionsDialog mSelectTypeDialog;
    /**
     * Server value of the chosen declaration type. It is null until the dialog or the loaded
     * declaration sets it.
     */
    String mSelectReportType;
    /**
     * Request body. onSave or onSubmit rebuilds it, uploadFile adds "attachIds", and submitRequest
     * serializes it. Its "processStatus" key decides which success message is shown.
     */
    JsonObject mParams;
    /**
     * Comma-separated attachment ids: the kept existing ones first, then any returned by the
     * upload.
     */
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_output_reporting;
    }

    /**
     * Sets up adapters and dialogs, then fills the form either with defaults or from the passed
     * declaration. The declaration's values are applied after the defaults so they override user
     * and month.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (OutputReportingDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mMaterialIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // Moving to day 1 makes the default the start of the current month: a date of the 17th
        // becomes the 1st of the same month before the time is zeroed.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mApplyMonth = DateUtils.setZeroTimeStamp2(calendar.getTimeInMillis());
        mApplyMonthTv.setText(DateUtils.parse("yyyy年MM月", mApplyMonth));
        // The month dialog replaces the timestamp and refreshes the label. onSave and onSubmit
        // read mApplyMonth, not the label text.
        mSelectApplyMonthDialog = new SelectMonthDialog(mContext, value -> {
            mApplyMonth = value;
            mApplyMonthTv.setText(DateUtils.parse("yyyy年MM月", mApplyMonth));
        });
        // The adapter calls back whenever an item's values change, so the total labels follow
        // edits as they happen.
        mItemAdapter = new OutputReportingItemAdapter(new ArrayList<>(), () -> {
            // 统计总费用
            statisticsTotalPrice();
        });
        // Created before the delete listener and result handler that append to it, so both always
        // have a builder.
        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                // An item that was already saved is part of the stored total. Its loaded value is
                // subtracted from mDataBean's total so that statisticsTotalPrice does not count it
                // any more. Its id is queued with a leading comma, and submitRequest strips that
                // comma with substring(1) before sending the removal request.
                if (mItemAdapter.getItem(position).isOldData()) {
                    mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                    mDataBean.setInformationAllMoney(mDataBean.getInformationAllMoney() - mItemAdapter.getItem(position).getThisOutputValueRaw());
                }
                mItemAdapter.remove(position);
                statisticsTotalPrice();
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        // 解决刷新闪动问题
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Three parallel choices; an index from the type dialog selects both the label and the
        // server value.
        mTypeNameList = new ArrayList<>(Arrays.asList("工程款申报", "物料款申报", "劳务款申报"));
        mTypeValueList = new ArrayList<>(Arrays.asList("Engineering_Funds", "Material_Payment", "Labor_Payment"));
        // Acts only when a different type is picked, so choosing the current type again recomputes
        // nothing. The adapter gets the index 0, 1 or 2.
        mSelectTypeDialog = new OptionsDialog(mContext, "选择申报类型", mTypeNameList, index -> {
            if (!mTypeValueList.get(index).equals(mSelectReportType)) {
                mSelectReportType = mTypeValueList.get(index);
                mReportTypeTv.setText(mTypeNameList.get(index));
                mItemAdapter.setApplyType(index);
                statisticsTotalPrice();
            }
        });

        // Deleting an attachment only drops it from the list. uploadFile builds attachIds from
        // what remains, so a removed existing file is left out of the next request.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when no project is fixed. For a loaded declaration with
        // a project, the tips icon is hidden and select_project_layout then ignores taps.
        if (mDataBean == null || mDataBean.getProjectMinVO() == null) {
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> optionsData = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                                optionsData.add(dataBean.getProjectName());
                            }
                            // Picking a different project resets the form for it. The title
                            // defaults to "产值申报-", the project name, "-" and today's date as
                            // yyyyMMdd. Then the item list and total labels are cleared and that
                            // project's approval flow is fetched.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", optionsData, optionsIndex -> {
                                if (!mProjectList.get(optionsIndex).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(optionsIndex).getId();
                                    mProjectNameTv.setText(mProjectList.get(optionsIndex).getProjectName());
                                    mBusinessNameEt.setText("产值申报-" + mProjectNameTv.getText().toString() + "-" +
                                            DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    mItemAdapter.getData().clear();
                                    mItemAdapter.notifyDataSetChanged();
                                    mTotalCostTv.setText("");
                                    mTotalCostUpperCaseTv.setText("");
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After a failed load no project dialog exists; select_project_layout
                            // shows it only when mProjectList is not empty.
                            mSelectProjectDialog = null;
                        }
                    });
        }
        // Prefills from the passed declaration. Each part is applied only when its value is
        // present, so missing fields keep the defaults set above.
        if (mDataBean != null) {
            if (mDataBean.getProjectMinVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectMinVO().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            if (!TextUtils.isEmpty(mDataBean.getDeclarationType())) {
                // The stored type value is kept for saving and shown by its name; an unrecognised
                // value is shown as returned and leaves the adapter's apply type unchanged.
                mSelectReportType = mDataBean.getDeclarationType();
                mReportTypeTv.setText(mTypeValueList.contains(mSelectReportType) ? mTypeNameList.get(mTypeValueList.indexOf(mSelectReportType)) : mSelectReportType);
                // The same type-to-index mapping as mTypeValueList: Engineering_Funds 0,
                // Material_Payment 1, Labor_Payment 2.
                if (mDataBean.getDeclarationType().equals("Engineering_Funds")) {
                    mItemAdapter.setApplyType(0);
                } else if (mDataBean.getDeclarationType().equals("Material_Payment")) {
                    mItemAdapter.setApplyType(1);
                } else if (mDataBean.getDeclarationType().equals("Labor_Payment")) {
                    mItemAdapter.setApplyType(2);
                }
            }
            // A stored sponsor replaces the logged-in user as the shown and submitted applicant.
            if (mDataBean.getSponsor() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getSponsor().getRealName(), mDataBean.getSponsor().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getSponsor().getRealName());
                mPersonId = mDataBean.getSponsor().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getDeclarationDate())) {
                // Parsed with the same pattern that onSave and onSubmit use when sending the date,
                // so a saved month loads back unchanged.
                mApplyMonth = DateUtils.convertTimeToLong(mDataBean.getDeclarationDate(), "yyyy-MM-dd HH:mm:ss");
                mApplyMonthTv.setText(DateUtils.parse("yyyy年MM月", mApplyMonth));
            }
            // Shows the stored total with two decimals and in Tools.upperCase2 form. Later edits
            // are shown through statisticsTotalPrice, which starts from this stored value.
            mTotalCostTv.setText(NumberUtils.numberFormat("0.00", Double.valueOf(mDataBean.getInformationAllMoney())));
            mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getInformationAllMoney()));
            mRemarkEt.setText(mDataBean.getRemark());
            // mSelectProjectId is set in this block only from ProjectMinVO, so a non-empty id
            // guarantees the project that getInventoryList reads is present.
            if (!TextUtils.isEmpty(mSelectProjectId)) {
                getInventoryList();
            }
            // Saved attachments are wrapped as UploadFileBean so they share the list with newly
            // picked files. uploadFile later tells the two apart by whether the path starts with
            // "http".
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                List<UploadFileBean> fileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachIds()) {
                    fileBeans.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(fileBeans);
            }
        }
    }

    /**
     * Loads the approval flow for the selected project under the code "SBXX". Success hides the
     * flow tip and replaces the flow list. Error code 11001 adds a toast saying no approval
     * configuration was found, and other errors get only BaseObserver's handling.
     */
    private void getFlow() {
        mApi.getFlow("SBXX", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true))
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
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Total = stored declaration total + sum of (current value − loaded raw value) over the listed
     * items. Example: stored 1000, one item loaded at 200 and edited to 250, another unchanged,
     * gives 1050.00. Deleting a saved item loaded at 200 lowers the stored part to 800, and its
     * delta leaves with it. Sums go through NumberUtils add and subtract. A zero total clears both
     * labels instead of showing 0.00.
     */
    private void statisticsTotalPrice() {
        double totalPrice = 0d;
        List<OutputInventoryListBean.DataBean.RecordsBean> items = mItemAdapter.getData();
        for (OutputInventoryListBean.DataBean.RecordsBean item : items) {
            if (item.getThisOutputValue() != item.getThisOutputValueRaw()) {
                totalPrice = NumberUtils.add(totalPrice, NumberUtils.subtract(item.getThisOutputValue(), item.getThisOutputValueRaw())).doubleValue();
            }
        }
        // With no loaded declaration the stored part is 0, so the total is only the sum of deltas.
        totalPrice = NumberUtils.add(totalPrice, mDataBean == null ? 0 : mDataBean.getInformationAllMoney()).doubleValue();
        mTotalCostTv.setText(totalPrice == 0 ? "" : NumberUtils.numberFormat("0.00", Double.valueOf(totalPrice)));
        mTotalCostUpperCaseTv.setText(totalPrice == 0 ? "" : Tools.upperCase2(totalPrice));
    }

    /**
     * Requests one page of 10 items of the loaded declaration. Needs mDataBean and its
     * ProjectMinVO non-null, which initData checks before the first call; load-more is only shown
     * after that first page.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        params.put("informationId", mDataBean.getId());
        params.put("projectId", mDataBean.getProjectMinVO().getId());
        params.put("size", "10");
        params.put("current", "" + mCurPage);
        mApi.getOutputInventoryList(params).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<OutputInventoryListBean>(this) {
                    @Override
                    protected void onNextX(OutputInventoryListBean bean) {
                        bean.parse();
                        List<OutputInventoryListBean.DataBean.RecordsBean> items = bean.getData().getRecords();
                        // First page: the load-more area appears only if items exist. The button
                        // shows when fewer items arrived than the total, otherwise the completion
                        // text.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(items) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(items)) {
                                mItemAdapter.addData(items);
                                mLoadMoreTv.setVisibility(items.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(items.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(items);
                            // Items seen so far = full earlier pages + this page. With a total of
                            // 25, page 3 bringing 5 gives 20 + 5 = 25, so the completion text
                            // replaces the button.
                            if ((mCurPage - 1) * 10 + items.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

    }

    /**
     * Handles every tap on the screen's action views. Requests started here (1012, 1028, 1036)
     * finish in onActivityResult.
     */
    @SuppressLint({"NonConstantResourceId", "CheckResult"})
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout,
            R.id.select_person_layout, R.id.select_date_layout, R.id.select_type_layout, R.id.add_item_layout,
            R.id.upload_layout, R.id.load_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.load_more_tv:
                // The page is raised before the request, and the button is swapped for the loading
                // row, which is the state the terminate hook in getInventoryList checks.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.select_type_layout:
                mSelectTypeDialog.show();
                break;
            case R.id.add_item_layout:
                // Items need a project and a type first. The selection screen gets the project id
                // and the current items, and returns its choice under 1036.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                if (TextUtils.isEmpty(mReportTypeTv.getText().toString())) {
                    showToast("请先选择申报类型");
                    return;
                }
                startActivityForResult(new Intent(mContext, SelectOutputInventoryActivity.class)
                        .putExtra("id", mSelectProjectId)
                        .putExtra("listBean", (Serializable) mItemAdapter.getData()), 1036);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.select_project_layout:
                // Works only while the tips icon is visible, which means the project was not fixed
                // by a loaded declaration.
                if (mSelectProjectTipsIv.getVisibility() == View.VISIBLE) {
                    if (Tools.listIsEmpty(mProjectList)) {
                        showToast("没有可选项目");
                    } else {
                        mSelectProjectDialog.show();
                    }
                }
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_date_layout:
                mSelectApplyMonthDialog.show();
                break;
            case R.id.upload_layout:
                // Asks for storage permissions under 1001. Once granted, a multi-select picker for
                // any file type returns under 1028; if denied, the library's settings dialog is
                // shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*"); //查看类型
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // 设置多选
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return here with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012:
                DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = deptUsersBean.getId();
                mPersonNameTv.setText(deptUsersBean.getRealName());
                mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
                break;
            case 1028:
                if (data != null) {
                    // A single pick arrives in getData. When the picker also puts that same URI
                    // first in ClipData, the file is left to the loop below so it is not added
                    // twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            // Returning here also skips any ClipData items of the same result.
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {// 是选择了多张
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            File file = UriUtils.uri2File(item.getUri());
                            // A multi-pick entry that cannot be turned into a file is reported and
                            // skipped, and the loop goes on.
                            if (file == null) {
                                showToast("文件不存在");
                            } else {
                                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                            }
                        }
                    }
                }
                break;
            case 1036:
                // Reconciles the shown items with the returned selection. Example: shown [A, B],
                // returned [B, C]. A is dropped, with its id queued if it was saved. B stays with
                // its edits, and only C is appended, giving [B, C].
                mSelectInventory = (List<OutputInventoryListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                // 遍历原列表，去除未选中项
                List<OutputInventoryListBean.DataBean.RecordsBean> currItems = mItemAdapter.getData();
                boolean find;
                // Walks backwards so removing index i never shifts an index still to be visited.
                for (int i = currItems.size() - 1; i >= 0; i--) {
                    find = false;
                    for (OutputInventoryListBean.DataBean.RecordsBean item : mSelectInventory) {
                        if (currItems.get(i).getId().equals(item.getId())) {
                            find = true;
                        }
                    }
                    if (!find) {
                        // A deselected item that was already saved must also be deleted on the
                        // server, so its id joins the comma-prefixed removal list, and its loaded
                        // value leaves the stored total.
                        if (currItems.get(i).isOldData()) {
                            mRemoveInventoryIds.append(",").append(currItems.get(i).getId());
                            mDataBean.setInformationAllMoney(mDataBean.getInformationAllMoney() - currItems.get(i).getThisOutputValueRaw());
                        }
                        currItems.remove(i);
                    }
                }
                mItemAdapter.notifyDataSetChanged();
                statisticsTotalPrice();
                // 筛选出增量项
                StringBuilder addInventoryIds = new StringBuilder();
                // Backwards again, so removing from the returned list keeps the remaining indexes
                // valid. What is left is only the newly selected items.
                for (int i = mSelectInventory.size() - 1; i >= 0; i--) {
                    for (OutputInventoryListBean.DataBean.RecordsBean inventoryBean : mItemAdapter.getData()) {
                        if (inventoryBean.getId().equals(mSelectInventory.get(i).getId())) {
                            mSelectInventory.remove(i);
                            break;
                        }
                    }
                }
                mItemAdapter.addData(mSelectInventory);
                break;
        }
    }

    /**
     * Saves a draft: only a project is required. Optional fields are added only when their label
     * or text is not empty. Only items marked edited are sent. "processStatus" UNSUBMITTED marks
     * the draft and makes submitRequest show "保存成功".
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mReportTypeTv.getText().toString().trim())) {
            mParams.addProperty("declarationType", mSelectReportType);
        }
        mParams.addProperty("declarationName", mBusinessNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mApplyMonthTv.getText().toString().trim())) {
            mParams.addProperty("declarationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mApplyMonth));
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applicant", mPersonId);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        List<OutputInventoryListBean.DataBean.RecordsBean> items = mItemAdapter.getData();
        List<OutputInventoryListBean.DataBean.RecordsBean.UploadBean> uploadBeans = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // The key is always set to an empty array first, so it is present even when no item was
        // edited; edited items replace it below.
        mParams.add("declarationListDTOList", parser.parse(gson.toJson(new ArrayList<>())).getAsJsonArray());
        if (!Tools.listIsEmpty(items)) {
            for (OutputInventoryListBean.DataBean.RecordsBean item : items) {
                if (item.isEdit()) {
                    uploadBeans.add(new OutputInventoryListBean.DataBean.RecordsBean.UploadBean(item, mSelectProjectId));
                }
            }
            if (!Tools.listIsEmpty(uploadBeans)) {
                JsonArray jsonArray = parser.parse(gson.toJson(uploadBeans)).getAsJsonArray();
                mParams.add("declarationListDTOList", jsonArray);
            }
        }
        if (mDataBean != null) {
            // An id makes the request update the loaded declaration instead of creating a new one.
            mParams.addProperty("id", mDataBean.getId());
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile(); // 附件处理完成并返回参数到内部后再次请求接口
    }

    /**
     * Publishes the declaration after checking project, type, title, applicant, month and a
     * non-empty item list in that order, stopping at the first miss. Each item needs its declared
     * quantity, reported with a one-based row, for example "明细3" for the third item. No
     * processStatus is set, so submitRequest shows "发布成功".
     */
    @SuppressLint("CheckResult")
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mReportTypeTv.getText().toString().trim())) {
            showToast("请选择申报类型");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择申报人");
            return;
        }
        if (TextUtils.isEmpty(mApplyMonthTv.getText().toString().trim())) {
            showToast("请选择申报月份");
            return;
        }
        List<OutputInventoryListBean.DataBean.RecordsBean> items = mItemAdapter.getData();
        if (Tools.listIsEmpty(items)) {
            showToast("请填写申报清单");
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.isEmpty(items.get(i).getThisInformationNumber())) {
                showToast("申报清单，明细" + (i + 1) + "本次申报量未填写");
                return;
            }
        }
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("declarationType", mSelectReportType);
        mParams.addProperty("declarationName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("declarationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mApplyMonth));
        mParams.addProperty("applicant", mPersonId);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        mParams.add("declarationListDTOList", parser.parse(gson.toJson(new ArrayList<>())).getAsJsonArray());
        List<OutputInventoryListBean.DataBean.RecordsBean.UploadBean> beans = new ArrayList<>();
        for (OutputInventoryListBean.DataBean.RecordsBean item : items) {
            if (item.isEdit()) {
                beans.add(new OutputInventoryListBean.DataBean.RecordsBean.UploadBean(item, mSelectProjectId));
            }
        }
        if (!Tools.listIsEmpty(beans)) {
            JsonArray jsonArray = parser.parse(gson.toJson(beans)).getAsJsonArray();
            mParams.add("declarationListDTOList", jsonArray);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile(); // 附件处理完成并返回参数到内部后再次请求接口
    }

    /**
     * Completes mParams with "attachIds" and then calls submitRequest. Entries whose path starts
     * with "http" keep their attach id, and the rest are uploaded first. Example: kept ids 7 and 9
     * build ",7,9", which becomes "7,9". An upload returning "11" then makes "7,9,11". With no
     * attachments at all, "attachIds" is sent empty. mParams must already be built.
     */
    @SuppressLint("CheckResult")
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadFileBeans = new ArrayList<>();
            StringBuilder oldAttachIds = new StringBuilder();
            for (UploadFileBean file : mAttachmentAdapter.getData()) {
                if (!file.getPath().startsWith("http")) {
                    uploadFileBeans.add(file);
                } else {
                    oldAttachIds.append(",");
                    oldAttachIds.append(file.getAttachId());
                }
            }
            // Reset on every run so ids from an earlier attempt are not carried over.
            mAttachIds = null;
            if (!TextUtils.isEmpty(oldAttachIds.toString())) {
                mAttachIds = oldAttachIds.substring(1);
            }
            if (Tools.listIsEmpty(uploadFileBeans)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(uploadFileBeans, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        // If nothing was kept, the uploaded ids are used alone instead of being
                        // joined to a null value.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + attachIds;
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

    /**
     * Posts mParams as UTF-8 JSON. If saved items were queued for removal, the removal request
     * runs alongside it through zip. Success is handled only when both emit, and the combined ""
     * is just a signal. A response dropped by handlerCode emits nothing, so no success follows. On
     * success the screen posts EventMsg 1008 through RxBus, returns RESULT_OK and closes.
     */
    @SuppressLint("CheckResult")
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitObservable = mApi.submitOutputReporting(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable.zip(submitObservable,
                    mApi.removeOutputReportingItem(mRemoveInventoryIds.toString().substring(1))
                            .compose(RxUtils.commonSettingA(this, this, true))
                            .filter(ServiceErrorHandler::handlerCode),
                    (submitBean, removeBean) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String value) {
                            // Only onSave puts "processStatus" into mParams, so its presence tells
                            // a draft save from a publish.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            submitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse bean) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
