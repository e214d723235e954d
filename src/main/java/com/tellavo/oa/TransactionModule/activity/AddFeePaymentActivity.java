/*
 * Drives an Android form for creating or editing a fee payment request. It prefills the form from
 * the logged-in user or from an existing request passed as the "bean" extra. It loads the
 * project's first-level categories and approval flow. It lets the user add rows whose second-level
 * category triggers budget and plan lookups, and it collects attachments. Dialog callbacks and
 * network callbacks share the row index in mCurSelectItemPos and the loaded category lists. Saving
 * or submitting must first build mParams, then uploadFile adds attachIds, and only then
 * submitRequest sends the JSON.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.FeePaymentItemAdapter;
import com.tellavo.oa.TransactionModule.model.ExpenseCategoryListBean;
import com.tellavo.oa.TransactionModule.model.FeePaymentDetailBean;
import com.tellavo.oa.TransactionModule.model.FeePaymentItemUploadBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectBudgetDetailBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.TextBean;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * Keeps all form state in fields; click handlers, dialog callbacks and network callbacks read and
 * write the same fields, so changing one path can affect the others.
 */
public class AddFeePaymentActivity extends BaseActivity {

    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.date_tv)
    TextView mDateTv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.total_money_upper_case_tv)
    TextView mTotalMoneyUpperCaseTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.account_name_et)
    EditText mAccountNameEt;
    @BindView(R.id.bank_name_et)
    EditText mBankNameEt;
    @BindView(R.id.bank_account_et)
    EditText mBankAccountEt;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    FeePaymentItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;

    SelectDateDialog2 mSelectDateDialog;
    /**
     * Created from scratch by onSave or onSubmit, extended by uploadFile with attachIds, and read
     * by submitRequest both to build the body and to choose its toast.
     */
    JsonObject mParams;
    TransactionApi mApi;
    /**
     * Declarant id sent with the request: it starts as the logged-in user, is replaced by the
     * edited request's declarant, and is replaced again when a member is picked with request code
     * 1012.
     */
    String mPersonId;
    /**
     * Apply date in epoch milliseconds, shown as yyyy-MM-dd but sent as yyyy-MM-dd HH:mm:ss.
     */
    long mSelectDate;
    List<MarginProjectListBean.DataBean> mProjectList;
    OptionsDialog mSelectProjectDialog;
    /**
     * Built only after a project's categories load, and set to null when the project changes, so
     * item clicks must check it for null.
     */
    OptionsDialog mSelectOneCategoryDialog;
    /**
     * Created once in initData with no options; getTwoCategoryList replaces its list through
     * setDataList each time a new second-level list is fetched.
     */
    OptionsDialog mSelectTwoCategoryDialog;
    List<ExpenseCategoryListBean.DataBean> mOneList;
    List<ExpenseCategoryListBean.DataBean> mTwoList;
    /**
     * First-level id whose second-level list is now in mTwoList and the shared dialog; comparing a
     * row's first-level id with it lets a repeat click reuse that list, and getBudgetDetail also
     * sends it.
     */
    String mCurOneCategoryId;
    /**
     * Index of the row last clicked; the category dialogs and the budget lookup apply their result
     * to this row, so it must be set before any of them opens.
     */
    int mCurSelectItemPos;
    String mSelectProjectId;
    FlowAdapter mFlowAdapter;
    /**
     * Non-null only when an existing request is being edited; its id is then added to the body so
     * the server updates that record.
     */
    FeePaymentDetailBean.DataBean mDataBean;
    /**
     * Comma-joined attachment ids built by uploadFile and extended with the ids of newly uploaded
     * files.
     */
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_fee_payment;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (FeePaymentDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10.0f);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // Today's timestamp, passed through setZeroTimeStamp2, is the default apply date for a new
        // request.
        mSelectDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mSelectDate = date;
            mDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        // The adapter calls this back when a row changes, so the totals are recomputed from every
        // row.
        mItemAdapter = new FeePaymentItemAdapter(new ArrayList<>(), () -> {
            statisticsTotalPrice();
        });
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position is ignored before it can be stored as the current row.
            if (position < 0) return;
            // Stored on every child click so the dialogs opened below know which row to edit.
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.delete_iv:
                    mItemAdapter.remove(position);
                    // Removing a row changes the sum, so the totals are recomputed at once.
                    statisticsTotalPrice();
                    break;
                case R.id.select_one_category_layout:
                    // The first-level dialog is null until getProjectOneCategory succeeds and may
                    // hold an empty list; both cases show a toast instead of opening it.
                    if (mSelectOneCategoryDialog == null || Tools.listIsEmpty(mSelectOneCategoryDialog.getDataList())) {
                        showToast("当前项目一级费用类目为空");
                        return;
                    }
                    // One dialog serves every row, so its selection is reset to -1 before each
                    // show.
                    mSelectOneCategoryDialog.setSelect(-1);
                    mSelectOneCategoryDialog.show();
                    break;
                case R.id.select_two_category_layout:
                    // A second-level category depends on the row's first-level one, so that must
                    // be chosen first.
                    if (TextUtils.isEmpty(mItemAdapter.getItem(position).getOneCostId())) {
                        showToast("请先选择一级费用类目");
                        return;
                    }
                    // Example: rows A and B share first-level id X. Once A has loaded X's list,
                    // clicking B reopens the dialog without a request. A row with id Y sets
                    // mCurOneCategoryId to Y and fetches a new list.
                    if (mItemAdapter.getItem(position).getOneCostId().equals(mCurOneCategoryId)) {
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    } else {
                        mCurOneCategoryId = mItemAdapter.getItem(position).getOneCostId();
                        getTwoCategoryList();
                    }
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//解决刷新操作闪烁问题

        // Its options are filled by getTwoCategoryList before it is first shown.
        mSelectTwoCategoryDialog = new OptionsDialog(mContext, "选择二级费用类目", position -> {
            // Picking the row's current second-level category again changes nothing and makes no
            // budget lookup.
            if (mTwoList.get(position).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getTwoCostId())) return;
            // A second-level category may appear in only one row; if any row already holds the
            // chosen id, the choice is refused with a toast.
            for (FeePaymentItemUploadBean data :
                    mItemAdapter.getData()) {
                if (mTwoList.get(position).getId().equals(data.getTwoCostId())) {
                    showToast("已有相同数据");
                    return;
                }
            }
            // The id and name are stored on the row kept in mCurSelectItemPos, then the row is
            // redrawn.
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCostId(mTwoList.get(position).getId());
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryName(mTwoList.get(position).getCostName());
            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
            // The index is passed by value so the reply updates the row that was chosen, even if
            // mCurSelectItemPos changes before it arrives.
            getBudgetDetail(mCurSelectItemPos);
        });

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    // uploadFile builds attachIds only from this list, so deleting an entry here
                    // also drops an existing server attachment from the request.
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Projects are loaded only when the edited request has no project; with a fixed project,
        // mProjectList stays unset and the picker is disabled.
        if (mDataBean == null || mDataBean.getProjectId() == null) {
            // Replies that fail ServiceErrorHandler.handlerCode are filtered out and never reach
            // onNextX.
            mApi.getContractProjectList("0").compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // Names are added in the same order as mProjectList, so a dialog
                            // position indexes both lists.
                            mProjectList = bean.getData();
                            List<String> nameList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean data :
                                    bean.getData()) {
                                nameList.add(data.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, position -> {
                                // Choosing the project that is already selected is ignored, which
                                // keeps the rows already entered.
                                if (mProjectList.get(position).getId().equals(mSelectProjectId)) return;
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                // Switching projects clears all rows and totals, because their
                                // categories and budgets belong to the old project.
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                mTotalMoneyTv.setText("");
                                mTotalMoneyUpperCaseTv.setText("");
                                // Until the new project's categories arrive, item clicks show the
                                // empty-category toast.
                                mSelectOneCategoryDialog = null;//清空一级费用类目数据
                                getProjectOneCategory();
                                getFlow();
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mSelectProjectDialog = null;
                        }
                    });
        }
        if (mDataBean != null) {
            // A project from the edited request is fixed. Its categories and flow load at once,
            // and hiding the tips icon makes onViewClicked ignore clicks on the project field.
            if (mDataBean.getProjectId() != null) {
                mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
                mSelectProjectId = mDataBean.getProjectId().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getProjectOneCategory();
                getFlow();
            }
            if (mDataBean.getDeclarantUser() != null) {
                mPersonId = mDataBean.getDeclarantUser().getId();
                mPersonAvatarIv.setAvatar(mDataBean.getDeclarantUser().getRealName(), mDataBean.getDeclarantUser().getAvatar(), 10.0f);
                mPersonNameTv.setText(mDataBean.getDeclarantUser().getRealName());
            }
            if (!TextUtils.isEmpty(mDataBean.getApplyDate())) {
                // The stored apply date is parsed with the seconds pattern and becomes
                // mSelectDate, so an unchanged save sends it back in that same pattern.
                mSelectDate = DateUtils.convertTimeToLong(mDataBean.getApplyDate(), "yyyy-MM-dd HH:mm:ss");
                mDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectDate));
            }

            // The stored total is shown as it is; statisticsTotalPrice recomputes it only after a
            // row changes or is removed.
            mTotalMoneyTv.setText(Tools.formatMoney(Double.valueOf(mDataBean.getPaymentMoney())));
            mTotalMoneyUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPaymentMoney()));
            mAccountNameEt.setText(mDataBean.getCollectionAccountName());
            mBankNameEt.setText(mDataBean.getBank());
            mBankAccountEt.setText(mDataBean.getBankName());
            mRemarkEt.setText(mDataBean.getRemark());

            // Each saved detail row becomes an upload bean, so it can be edited and sent back like
            // a new row.
            if (!Tools.listIsEmpty(mDataBean.getDetailedVOList())) {
                List<FeePaymentItemUploadBean> list = new ArrayList<>();
                for (FeePaymentDetailBean.DataBean.DetailedVOListBean item :
                        mDataBean.getDetailedVOList()) {
                    list.add(new FeePaymentItemUploadBean(item));
                }
                mItemAdapter.setNewData(list);
            }

            // Existing attachments go into the same list as new files; uploadFile tells them apart
            // by whether the path starts with http.
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean attachment :
                        mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(attachment));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * Loads the approval flow for the selected project with a fixed process key and shows its
     * steps. The hint view is hidden only when a flow arrives.
     */
    private void getFlow() {
        mApi.getFlow("FYFKSQ", mSelectProjectId)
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
                        // Only service error code 11001 gets this extra toast; any other error is
                        // left to the base observer.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001)
                            showToast("未查询到审批配置，请联系管理员");
                    }
                });
    }

    /**
     * Fetches the first-level categories of mSelectProjectId and builds a new first-level dialog
     * whose positions match mOneList.
     */
    private void getProjectOneCategory() {
        mApi.getProjectOneCategory(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean bean) {
                        mOneList = bean.getData();
                        List<String> list = new ArrayList<>();
                        for (ExpenseCategoryListBean.DataBean data :
                                bean.getData()) {
                            list.add(data.getCostName());
                        }
                        mSelectOneCategoryDialog = new OptionsDialog(mContext, "选择一级费用类目", list, position -> {
                            // Reselecting the row's current first-level category is ignored, so
                            // its second-level choice survives.
                            if (mOneList.get(position).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getOneCostId()))
                                return;

                            mItemAdapter.getItem(mCurSelectItemPos).setOneCostId(mOneList.get(position).getId());
                            mItemAdapter.getItem(mCurSelectItemPos).setOneCategoryName(mOneList.get(position).getCostName());
                            // A new first-level category invalidates the row's second-level one,
                            // so its id and name are blanked; onSubmit then reports the row as
                            // missing a required field.
                            mItemAdapter.getItem(mCurSelectItemPos).setTwoCostId("");
                            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryName("");
                            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });
    }

    /**
     * Fetches the second-level categories for mCurOneCategoryId within the project and refills the
     * shared dialog. After the toast for an empty list, the dialog is still shown, with no
     * options.
     */
    private void getTwoCategoryList() {
        mApi.getProjectTwoCategory(mSelectProjectId, mCurOneCategoryId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean bean) {
                        mTwoList = bean.getData();
                        List<String> list = new ArrayList<>();
                        if (!Tools.listIsEmpty(mTwoList)) {
                            for (ExpenseCategoryListBean.DataBean data :
                                    mTwoList) {
                                list.add(data.getCostName());
                            }
                        } else {
                            showToast("二级费用类目为空");
                        }
                        mSelectTwoCategoryDialog.setDataList(list);
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    }
                });
    }

    /**
     * Looks up the budget for the row's category pair in the project and stores the used amount,
     * the budget amount and the budget id on that row. It then chains to getProjectBudgetPlan with
     * that budget id.
     */
    private void getBudgetDetail(int position) {
        // It sends mCurOneCategoryId rather than the row's own first-level id; the two match
        // because the second-level dialog only opens after mCurOneCategoryId is set from that row.
        mApi.getProjectBudgetDetail(mCurOneCategoryId, mItemAdapter.getItem(position).getTwoCostId(), mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectBudgetDetailBean>(this) {
                    @Override
                    protected void onNextX(ProjectBudgetDetailBean bean) {
                        // A missing body or missing data leaves the row's budget fields unchanged
                        // and skips the plan lookup.
                        if (bean != null && bean.getData() != null) {
                            mItemAdapter.getItem(position).setAddUsedMoney(bean.getData().getAddUsedMoney());
                            mItemAdapter.getItem(position).setBudgetMoney(bean.getData().getBudgetMoney());
                            mItemAdapter.getItem(position).setCostBudgetId(bean.getData().getId());
                            mItemAdapter.notifyItemChanged(position);
                            getProjectBudgetPlan(bean.getData().getId(), position);
                        }
                    }
                });
    }

    /**
     * Stores the plan id returned for a budget id on the given row; an empty reply leaves the
     * row's previous planId in place.
     */
    private void getProjectBudgetPlan(String id, int position) {
        mApi.getProjectBudgetPlan(id)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TextBean>(this) {
                    @Override
                    protected void onNextX(TextBean bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                            mItemAdapter.getItem(position).setPlanId(bean.getData());
                        }
                    }
                });
    }

    /**
     * Sums every row's applyMoney, counting an empty amount as zero, and shows both the formatted
     * and the upper-case total. Example: rows 12.5, empty and 7.5 give 20.0, shown as 20.00. A
     * zero total blanks both views, and onSubmit reads that blank as no payment amount.
     */
    private void statisticsTotalPrice() {
        double total = 0.00;
        for (FeePaymentItemUploadBean data :
                mItemAdapter.getData()) {
            // Double.parseDouble throws on any text that is not a number, so a row's amount must
            // hold a plain decimal.
            double money = TextUtils.isEmpty(data.getApplyMoney()) ? 0.00 : Double.parseDouble(data.getApplyMoney());
            // The sum goes through NumberUtils.add, and its doubleValue is kept, rather than using
            // plain addition.
            total = NumberUtils.add(total, money).doubleValue();
        }
        mTotalMoneyTv.setText(total == 0.00 ? "" : NumberUtils.numberFormat("0.00", total));
        mTotalMoneyUpperCaseTv.setText(total == 0.00 ? "" : Tools.upperCase2(total));
    }

    @OnClick({R.id.back_iv, R.id.select_date_layout, R.id.select_person_layout, R.id.upload_layout,
            R.id.save_tv, R.id.submit_tv, R.id.add_item_layout, R.id.select_project_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_date_layout:
                mSelectDateDialog.show();
                break;
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_project_layout:
                // The tips icon is hidden when the project comes from the edited request, and this
                // check makes the field read-only.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    // mSelectProjectDialog exists whenever mProjectList has entries, because both
                    // are set in the same project-load callback.
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.upload_layout:
                // Storage permissions are requested first. Only when they are granted does the
                // system picker open, for any file type with multiple selection; on denial the
                // library's settings dialog is shown.
                AndPermission.with(this).requestCode(1001).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("*/*");//无类型限制
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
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
            case R.id.add_item_layout:
                // Rows need a project because their category lists and budgets are loaded per
                // project.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                mItemAdapter.addData(new FeePaymentItemUploadBean());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                // The picked member arrives as the serialized "bean" extra and replaces the
                // declarant id, name and avatar.
                DepMemberListBean.DataBean.DeptUsersBean mem = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = mem.getId();
                mPersonNameTv.setText(mem.getRealName());
                mPersonAvatarIv.setAvatar(mem.getRealName(), mem.getAvatar(), 10.0f);
                break;
            case 1028:
                if (data == null) return;
                // A picker may return one file in getData, several in getClipData, or both, with
                // getData repeating the first clip item. The single file is added only when there
                // is no clip data or it differs from that first item. Example: picking A and B
                // gives clip items A and B plus data A, so only the loop adds them.
                if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                    File selectedFile = UriUtils.uri2File(data.getData());
                    if (selectedFile == null) {
                        showToast("文件不存在");
                        return;
                    }
                    mAttachmentAdapter.addData(new UploadFileBean(selectedFile.getAbsolutePath(), selectedFile.length(), Tools.getFileType(selectedFile.getPath())));
                }
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        // A file that cannot be resolved is skipped with a toast, and the
                        // remaining ones are still added.
                        File selectedFile = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                        if (selectedFile == null) {
                            showToast("文件不存在");
                            continue;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(selectedFile.getAbsolutePath(), selectedFile.length(), Tools.getFileType(selectedFile.getPath())));
                    }
                }
                break;
        }
    }

    /**
     * Builds a draft and requires only a project: other fields are added only when they have text,
     * and rows go out even when incomplete. It marks the draft UNSUBMITTED and hands it to
     * uploadFile.
     */
    private void onSave() {
        mParams = new JsonObject();
        // The project check reads the shown name, not mSelectProjectId.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        } else {
            mParams.addProperty("projectId", mSelectProjectId);
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim()))
            mParams.addProperty("declarant", mPersonId);
        if (!TextUtils.isEmpty(mDateTv.getText().toString().trim()))
            mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        if (!TextUtils.isEmpty(mAccountNameEt.getText().toString().trim()))
            mParams.addProperty("collectionAccountName", mAccountNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankNameEt.getText().toString().trim()))
            mParams.addProperty("bank", mBankNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankAccountEt.getText().toString().trim()))
            mParams.addProperty("bankName", mBankAccountEt.getText().toString().trim());
        // The amount sent is the formatted text of the total view; it is empty, and so left out,
        // when the total is zero.
        if (!TextUtils.isEmpty(mTotalMoneyTv.getText().toString().trim()))
            mParams.addProperty("paymentMoney", mTotalMoneyTv.getText().toString());
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim()))
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        // Both branches add the key, so an empty row list is still sent as an empty JSON array.
        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            JsonArray array = new JsonParser().parse(new Gson().toJson(new ArrayList<>())).getAsJsonArray();
            mParams.add("expenseDetailedDTOS", array);
        } else {
            // The row beans are turned into JSON by Gson and parsed back into a JsonArray so they
            // can be nested inside mParams.
            JsonArray array = new JsonParser().parse(new Gson().toJson(mItemAdapter.getData())).getAsJsonArray();
            mParams.add("expenseDetailedDTOS", array);
        }
        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());
        // submitRequest checks this key to choose the save toast over the publish toast.
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Checks the project, declarant, date and total, then checks that every row has both
     * categories, a purpose and an amount. Only then does it build the full body, without
     * processStatus, and call uploadFile.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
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
        if (TextUtils.isEmpty(mTotalMoneyTv.getText().toString().trim())) {
            showToast("请输入本次付款金额");
            return;
        }
        List<FeePaymentItemUploadBean> list = mItemAdapter.getData();
        if (Tools.listIsEmpty(list)) {
            showToast("请填写付款明细");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FeePaymentItemUploadBean bean = list.get(i);
            if (TextUtils.isEmpty(bean.getOneCostId()) || TextUtils.isEmpty(bean.getTwoCostId()) || TextUtils.isEmpty(bean.getPurpose()) || TextUtils.isEmpty(bean.getApplyMoney())) {
                // The row number in the toast is one-based, so a bad first row reports 1.
                showToast("付款明细，明细" + (i + 1) + "必填项未填写");
                return;
            }
        }
        // mParams is replaced only after every check passes, so a failed check leaves the earlier
        // object as it was.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("declarant", mPersonId);
        mParams.addProperty("applyDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectDate));
        mParams.addProperty("paymentMoney", mTotalMoneyTv.getText().toString());
        if (!TextUtils.isEmpty(mAccountNameEt.getText().toString().trim()))
            mParams.addProperty("collectionAccountName", mAccountNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankNameEt.getText().toString().trim()))
            mParams.addProperty("bank", mBankNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBankAccountEt.getText().toString().trim()))
            mParams.addProperty("bankName", mBankAccountEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim()))
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        // Every row is sent here, because the loop above has already rejected any incomplete row.
        JsonArray array = new JsonParser().parse(new Gson().toJson(mItemAdapter.getData())).getAsJsonArray();
        mParams.add("expenseDetailedDTOS", array);
        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());
        uploadFile();
    }

    /**
     * Splits attachments into server ones, whose paths start with http and whose ids are joined,
     * and local ones, which are uploaded first. On every path it sets attachIds in mParams and
     * then calls submitRequest once.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder ids = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    uploadList.add(bean);
                } else {
                    // Each id is written with a leading comma that is cut below; example: ids 7
                    // and 9 build ",7,9", which becomes "7,9".
                    ids.append(",").append(bean.getAttachId());
                }
            }
            // mAttachIds is a field and is rebuilt here from the current list on every save or
            // submit, so it holds only the ids of the server-side attachments now shown.
            mAttachIds = TextUtils.isEmpty(ids.toString()) ? "" : ids.substring(1);
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // Local files are uploaded together, and their returned ids are added after the
                // existing ones; example: "7,9" plus "12" gives "7,9,12".
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String imgIds) {
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + imgIds;
                        } else {
                            mAttachIds = imgIds;
                        }
                        mParams.addProperty("attachIds", mAttachIds);
                        submitRequest();
                    }
                });
            }
        } else { //没有附件数据
            // With no attachments at all, attachIds is sent as an empty string rather than left
            // out.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Sends mParams as a UTF-8 JSON body. On success it shows a toast chosen by whether
     * processStatus is present, which is only after onSave. It then posts event 1008 on RxBus,
     * sets RESULT_OK and closes the screen.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        mApi.submitFeePayment(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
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
