/*
 * Screen for creating or editing an expense reimbursement: an optional serialized "bean" extra
 * supplies an existing record to edit, otherwise the user picks a project from a fetched list.
 * Picking or loading a project fetches its first-level expense categories and approval flow; rows
 * in the item list then choose first- and second-level categories through dialogs that share
 * mCurSelectItemPos as the row being edited. Save and submit both build mParams, then go through
 * uploadFile, which uploads local attachments before submitRequest posts the JSON. Deleted saved
 * rows collect in mRemoveInventoryIds and are removed in the same step. The total is kept by
 * adding each row's change in amount to the saved total.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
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
import com.tellavo.oa.TransactionModule.adapter.ReimbursementItemAdapter3;
import com.tellavo.oa.TransactionModule.model.ExpenseCategoryListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ReimbursementDetailBean;
import com.tellavo.oa.TransactionModule.model.ReimbursementInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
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
import com.tellavo.oa.common.utils.NumberUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;
import com.tellavo.oa.common.view.CircleAvatarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 费用报销
 */
public class AddReimbursementActivity extends BaseActivity {

    @BindView(R.id.avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.project_num_tv)
    TextView mProjectNumTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.cost_item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.complete_prompt_tv)
    TextView mLoadCompleteTv;

    TransactionApi mApi;
    /**
     * Comma-prefixed list of server ids of saved rows the user deleted, e.g. ",a,b"; submitRequest
     * drops the first character and sends "a,b" for removal.
     */
    StringBuilder mRemoveInventoryIds;

    ReimbursementItemAdapter3 mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    /**
     * Record being edited, or null when creating a new reimbursement; its total payment is the
     * base that statisticsTotalPrice adjusts.
     */
    ReimbursementDetailBean.DataBean mDataBean;
    SelectDateDialog2 mSelectDateDialog;
    OptionsDialog mSelectOneCategoryDialog;
    OptionsDialog mSelectTwoCategoryDialog;
    OptionsDialog mSelectProjectDialog;

    /**
     * Id of the chosen project; empty until one is picked, which blocks adding rows and scopes the
     * category and flow requests.
     */
    String mSelectProjectId;
    /**
     * One-based page of saved rows loaded so far (10 per page); the load-more click raises it
     * before the request and a failed request lowers it again.
     */
    int mCurPage = 1;
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Category lists behind the two selection dialogs; dialog choices are indexes into these
     * lists, so each dialog's names must stay in the same order as its list.
     */
    List<ExpenseCategoryListBean.DataBean> mOneList, mTwoList;
    String mPersonId;
    /**
     * First-level category id that mTwoList and the second-level dialog were last loaded for,
     * letting a repeat choice on the same category reuse the dialog without a request.
     */
    String mCurOneCategoryId;
    /**
     * Application date as an epoch-millisecond timestamp; it is formatted as "yyyy-MM-dd" for
     * display and "yyyy-MM-dd HH:mm:ss" when sent.
     */
    long mSelectDate;
    /**
     * Request body built by onSave or onSubmit, completed with attachIds in uploadFile and read
     * back in submitRequest to choose the success message.
     */
    JsonObject mParams;
    String mAttachIds;
    /**
     * Adapter position of the row whose category dialog was last opened; the dialog callbacks
     * write the chosen category into this row.
     */
    int mCurSelectItemPos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_reimbursement;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (ReimbursementDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // The logged-in user is the default applicant; an applicant on the edited record or a
        // later member pick replaces it.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // Defaults the application date to today, using the timestamp from
        // DateUtils.setZeroTimeStamp2.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, time -> {
            mSelectDate = time;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", time));
        });

        // The callback recalculates the total whenever the adapter reports an edit to a row.
        mItemAdapter = new ReimbursementItemAdapter3(new ArrayList<>(), () -> statisticsTotalPrice());
        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position means the row is no longer bound, so the click is ignored.
            if (position < 0) return;
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.delete_iv:
                    // Only rows already saved on the server have an id. Deleting one records its
                    // id for removal and lowers the saved base total by its stored amount, so the
                    // loop in statisticsTotalPrice no longer needs the row.
                    if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                        mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                        mDataBean.setTotalPayment(mDataBean.getTotalPayment() - mItemAdapter.getItem(position).getFeeAmountRaw());
                    }
                    mItemAdapter.remove(position);
                    statisticsTotalPrice();
                    break;
                case R.id.select_one_category_layout:
                    // The first-level dialog exists only after getProjectOneCategory succeeds, so
                    // this covers both a project that is not loaded yet and a project with no
                    // categories.
                    if (mSelectOneCategoryDialog == null || Tools.listIsEmpty(mSelectOneCategoryDialog.getDataList())) {
                        showToast("当前项目一级费用类目为空");
                        return;
                    }
                    mSelectOneCategoryDialog.setSelect(-1);
                    mSelectOneCategoryDialog.show();
                    break;
                case R.id.select_two_category_layout:
                    if (TextUtils.isEmpty(mItemAdapter.getItem(position).getOneCategoryId())) {
                        showToast("请先选择一级费用类目");
                        return;
                    }
                    // Second-level options depend on the row's first-level category. They are
                    // fetched again only when that category differs from the one mTwoList was
                    // loaded for.
                    if (mItemAdapter.getItem(position).getOneCategoryId().equals(mCurOneCategoryId)) {
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    } else {
                        mCurOneCategoryId = mItemAdapter.getItem(position).getOneCategoryId();
                        getTwoCategoryList();
                    }
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Created once up front with no options; getTwoCategoryList fills in the names each time
        // it fetches a new list.
        mSelectTwoCategoryDialog = new OptionsDialog(mContext, "选择二级费用类目", (which) -> {
            // Picking the row's current second-level category does nothing. Picking one that any
            // row already uses is refused, so each second-level category appears in at most one
            // row.
            if (mTwoList.get(which).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getTwoCategoryId()))
                return;
            for (ReimbursementInventoryListBean.DataBean.RecordsBean bean : mItemAdapter.getData()) {
                if (mTwoList.get(which).getId().equals(bean.getTwoCategoryId())) {
                    showToast("已有相同数据");
                    return;
                }
            }
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryId(mTwoList.get(which).getId());
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryName(mTwoList.get(which).getCostName());
            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
        });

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

        // The project list is fetched only when the project is not fixed by an existing record;
        // with a fixed project the select row is inert (see the check on the tips icon in
        // onViewClicked).
        if (mDataBean == null || mDataBean.getProject() == null) {
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<MarginProjectListBean>(this) {
                @Override
                protected void onNextX(MarginProjectListBean bean) {
                    mProjectList = bean.getData();
                    List<String> nameList = new ArrayList<>();
                    for (MarginProjectListBean.DataBean dataBean : bean.getData()) {
                        nameList.add(dataBean.getProjectName());
                    }
                    mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, which -> {
                        // Switching to a different project resets the business name from the
                        // project name and today's date, clears the rows and totals, and reloads
                        // the categories and flow for the new project.
                        if (!mProjectList.get(which).getId().equals(mSelectProjectId)) {
                            mSelectProjectId = mProjectList.get(which).getId();
                            mProjectNameTv.setText(mProjectList.get(which).getProjectName());
                            mProjectNumTv.setText(mProjectList.get(which).getProjectNumber());
                            mBusinessNameEt.setText("费用报销-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                            mItemAdapter.getData().clear();
                            mItemAdapter.notifyDataSetChanged();
                            mTotalCostTv.setText("");
                            mTotalCostUpperCaseTv.setText("");
                            getProjectOneCategory();
                            getFlow();
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Clearing the dialog on failure leaves mProjectList unset, so the project
                    // click shows the "no project" toast instead of opening a stale dialog.
                    mSelectProjectDialog = null;
                }
            });
        }

        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mProjectNumTv.setText(mDataBean.getProject().getProjectNumber());
                mSelectProjectId = mDataBean.getProject().getId();
                // Hiding this icon locks the project, because onViewClicked ignores project clicks
                // unless the icon is visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getProjectOneCategory();
                getFlow();
            }
            mBusinessNameEt.setText(mDataBean.getReimbursementName());
            if (mDataBean.getApplicant() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getApplicant().getRealName(), mDataBean.getApplicant().getAvatar(), 10f);
                mPersonNameTv.setText(mDataBean.getApplicant().getRealName());
                mPersonId = mDataBean.getApplicant().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getApplicationDate())) {
                // The stored date includes a time, so it is parsed with the full pattern and shown
                // date-only.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getApplicationDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }
            // The saved total is shown directly; statisticsTotalPrice only recomputes once rows
            // are edited, added or removed.
            mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTotalPayment()));
            mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getTotalPayment()));
            getInventoryList();
            // Existing attachments are wrapped as UploadFileBean. Their paths, when they start
            // with "http", mark them in uploadFile as already uploaded.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean attachmentBean : mDataBean.getAttachVOList()) {
                    fileBeans.add(new UploadFileBean(attachmentBean));
                }
                mAttachmentAdapter.setNewData(fileBeans);
            }
        }
    }

    private void getFlow() {
        mApi.getFlow("FYBXSQ", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A ServiceException with code 11001 gets an extra toast on top of the
                        // base observer's error handling.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    private void getInventoryList() {
        Map<String, String> map = new HashMap<>();
        // Page size here (10) must match the (mCurPage - 1) * 10 count used below to decide when
        // all saved rows are loaded.
        map.put("query", mDataBean.getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");
        mApi.getReimbursementInventoryList(map).compose(RxUtils.commonSettingA(this, this, false)).filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ReimbursementInventoryListBean>(this) {
                    @Override
                    protected void onNextX(ReimbursementInventoryListBean bean) {
                        bean.parse();
                        List<ReimbursementInventoryListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        if (mCurPage == 1) {
                            // The load-more area is hidden when the record has no saved rows.
                            // Otherwise the first page alone decides whether more remain, e.g. 10
                            // rows of a total of 24 shows "load more".
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mItemAdapter.addData(list);
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // Later pages compare the count of saved rows fetched so far with the
                            // server total, not the adapter size, which also holds added and
                            // deleted rows.
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    private void getProjectOneCategory() {
        mApi.getProjectOneCategory(mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean bean) {
                        mOneList = bean.getData();
                        List<String> nameList = new ArrayList<>();
                        for (ExpenseCategoryListBean.DataBean oneBean : mOneList) {
                            nameList.add(oneBean.getCostName());
                        }
                        mSelectOneCategoryDialog = new OptionsDialog(mContext, "选择一级费用类目", nameList, which -> {
                            // Choosing the row's current first-level category changes nothing. A
                            // new choice also clears the second-level fields, because they
                            // belonged to the old first-level category.
                            if (mOneList.get(which).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getOneCategoryId()))
                                return;
                            mItemAdapter.getItem(mCurSelectItemPos).setOneCategoryId(mOneList.get(which).getId());
                            mItemAdapter.getItem(mCurSelectItemPos).setOneCategoryName(mOneList.get(which).getCostName());
                            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryId("");
                            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryName("");
                            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });
    }

    private void getTwoCategoryList() {
        mApi.getProjectTwoCategory(mSelectProjectId, mCurOneCategoryId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean bean) {
                        mTwoList = bean.getData();
                        List<String> nameList = new ArrayList<>();
                        // An empty result still replaces the dialog's options, so a stale list
                        // from another category is never offered; the toast explains why the
                        // dialog is empty.
                        if (!Tools.listIsEmpty(mTwoList)) {
                            for (ExpenseCategoryListBean.DataBean dataBean : mTwoList) {
                                nameList.add(dataBean.getCostName());
                            }
                        } else {
                            showToast("二级费用类目为空");
                        }
                        mSelectTwoCategoryDialog.setDataList(nameList);
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    }
                });
    }

    // 统计明细总金额
    private void statisticsTotalPrice() {
        double totalAmount = 0;
        for (ReimbursementInventoryListBean.DataBean.RecordsBean bean : mItemAdapter.getData()) {
            double currAmount = TextUtils.isEmpty(bean.getFeeAmount()) ? 0 : Double.parseDouble(bean.getFeeAmount());
            if (currAmount != bean.getFeeAmountRaw()) {
                totalAmount = NumberUtils.add(totalAmount, NumberUtils.subtract(currAmount, bean.getFeeAmountRaw())).doubleValue();
            }
        }
        // With no edited record the base is 0, so the total is simply the sum of the rows'
        // changes.
        double finalTotalAmount = NumberUtils.add(totalAmount, mDataBean == null ? 0 : mDataBean.getTotalPayment()).doubleValue();
        // A zero total clears both fields instead of showing "0.00"; onSubmit then sends an empty
        // totalPayment string.
        mTotalCostTv.setText(finalTotalAmount == 0 ? "" : NumberUtils.numberFormat("0.00", finalTotalAmount));
        mTotalCostUpperCaseTv.setText(finalTotalAmount == 0 ? "" : Tools.upperCase2(finalTotalAmount));
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.upload_layout, R.id.save_tv, R.id.submit_tv, R.id.select_person_layout,
            R.id.select_date_layout, R.id.load_more_tv, R.id.add_item_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout:
                // Project choice is only allowed while the tips icon is visible, which is false
                // when editing a record with a fixed project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.upload_layout:
                // Storage read and write permissions are requested before the picker opens.
                // Request code 1028 ties the picked files to onActivityResult, and a refusal opens
                // the settings dialog.
                AndPermission.with(this).requestCode(1001).
                        permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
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
            case R.id.select_person_layout:
                // Request code 1012 returns the chosen member as the new applicant in
                // onActivityResult.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.load_more_tv:
                // The page is raised before the request; getInventoryList's terminate handler
                // lowers it again if this page fails.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.add_item_layout:
                // A new row needs a project because its category dialogs are loaded per project.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                mItemAdapter.addData(new ReimbursementInventoryListBean.DataBean.RecordsBean());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10f);
                break;
            case 1028:
                if (data != null) {
                    // The single URI is added only when there is no clip data or it differs from
                    // the first clip item, so a file reported both ways is not added twice. An
                    // unreadable single file returns early and also skips the clip items.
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
                        for (int count = 0; count < clipData.getItemCount(); count++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(count).getUri());
                            if (file == null) {
                                showToast("文件不存在");
                                // An unreadable file in a multi-selection is skipped and the rest
                                // are still added.
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    private void onSave() {
        mParams = new JsonObject();
        // Saving a draft only requires a project; every other field is sent only when it is
        // non-empty.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        } else {
            mParams.addProperty("projectId", mSelectProjectId);
        }
        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("reimbursementName", mBusinessNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("applicantId", mPersonId);
        }
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        }
        if (!TextUtils.isEmpty(mTotalCostTv.getText().toString().trim())) {
            mParams.addProperty("totalPayment", mTotalCostTv.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        List<ReimbursementInventoryListBean.DataBean.RecordsBean> oldList = mItemAdapter.getData();
        List<ReimbursementInventoryListBean.DataBean.RecordsBean> newList = new ArrayList<>();
        // Only rows that report isEdit go into detailDTOList; unchanged saved rows are left out.
        for (ReimbursementInventoryListBean.DataBean.RecordsBean bean : oldList) {
            if (bean.isEdit()) {
                newList.add(bean);
            }
        }
        // Only fields marked with Gson's @Expose are serialized, so the row beans' display fields
        // stay out of the request.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (!Tools.listIsEmpty(newList)) {
            mParams.add("detailDTOList", new JsonParser().parse(gson.toJson(newList)).getAsJsonArray());
        } else {
            mParams.add("detailDTOList", new JsonParser().parse(gson.toJson(new ArrayList<ReimbursementInventoryListBean.DataBean.RecordsBean>())).getAsJsonArray());
        }
        if (mDataBean != null) {
            // Including the record id makes the request update the edited record instead of
            // creating a new one.
            mParams.addProperty("id", mDataBean.getId());
        }
        // processStatus marks a draft. submitRequest checks for this key to tell a save from a
        // submit.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    private void onSubmit() {
        // Unlike saving, submitting requires every header field and at least one row, and each row
        // needs an amount and a description. The message gives the one-based row number, e.g. row
        // index 0 is reported as detail 1.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入费用报销名称");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择申请人");
            return;
        }
        if (TextUtils.isEmpty(mDateTv.getText().toString().trim())) {
            showToast("请选择申请日期");
            return;
        }
        List<ReimbursementInventoryListBean.DataBean.RecordsBean> oldList = mItemAdapter.getData();
        if (Tools.listIsEmpty(oldList)) {
            showToast("请填写费用报销明细");
            return;
        } else {
            for (int i = 0; i < oldList.size(); i++) {
                ReimbursementInventoryListBean.DataBean.RecordsBean bean = oldList.get(i);
                if (TextUtils.isEmpty(bean.getFeeAmount()) || TextUtils.isEmpty(bean.getDescription())) {
                    showToast("费用报销明细，明细" + (i + 1) + "必填项未填写");
                    return;
                }
            }
        }
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("reimbursementName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("applicantId", mPersonId);
        mParams.addProperty("applicationDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        // The total is taken from the displayed text, so it is the formatted "0.00" value from
        // statisticsTotalPrice or the saved total.
        mParams.addProperty("totalPayment", mTotalCostTv.getText().toString().trim());
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        List<ReimbursementInventoryListBean.DataBean.RecordsBean> newList = new ArrayList<>();
        for (ReimbursementInventoryListBean.DataBean.RecordsBean bean : oldList) {
            if (bean.isEdit()) {
                newList.add(bean);
            }
        }
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (!Tools.listIsEmpty(newList)) {
            mParams.add("detailDTOList", new JsonParser().parse(gson.toJson(newList)).getAsJsonArray());
        } else {
            mParams.add("detailDTOList", new JsonParser().parse(gson.toJson(new ArrayList<ReimbursementInventoryListBean.DataBean.RecordsBean>())).getAsJsonArray());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // No processStatus is set here, which submitRequest reads as a submit rather than a save.
        uploadFile();
    }

    private void uploadFile() {
        // Attachments whose path starts with "http" are already on the server, so only their
        // attach ids are kept; all others are uploaded first. Every branch ends in submitRequest
        // with attachIds set, empty when there are no attachments.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> files = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder();
            for (UploadFileBean attachmentBean : mAttachmentAdapter.getData()) {
                if (!attachmentBean.getPath().startsWith("http")) {
                    files.add(attachmentBean);
                } else {
                    attachIds.append(",").append(attachmentBean.getAttachId());
                }
            }
            // The ids are joined with a leading comma, e.g. ",a,b", and the first character is
            // dropped to give "a,b".
            mAttachIds = TextUtils.isEmpty(attachIds.toString()) ? "" : attachIds.substring(1);
            if (!Tools.listIsEmpty(files)) {
                UploadFileUtil.getInstance().uploadFile(files, this, new UploadFileUtil.OnUploadImageListener() {

                    @Override
                    protected void onUploadDone(String urls, String newAttachIds) {
                        // After upload, newly returned ids are appended to the ids of attachments
                        // already on the server, so both are sent together.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds = mAttachIds + "," + newAttachIds;
                        } else {
                            mAttachIds = newAttachIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            } else {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            }
        } else {
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitObservable = mApi.submitReimbursement(body).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // When saved rows were deleted, zip waits for both the submit and the removal request.
        // Each is filtered by handlerCode, so the success path runs only when both emit a passing
        // response; the combined value "" is only a signal.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removeReimbursementItem(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(submitObservable, removeObservable, (submitResponse, removeResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String bean) {
                    // The presence of processStatus, set only by onSave, picks the save message
                    // rather than the publish message.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    // After success an EventMsg (code 1008) is posted on RxBus, RESULT_OK is set
                    // for the caller, and the screen closes.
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
