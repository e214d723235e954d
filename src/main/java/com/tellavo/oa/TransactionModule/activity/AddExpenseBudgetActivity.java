/*
 * Lets a user create or edit an expense budget plan: pick a project, name, date and planner, build
 * budget rows by expense category, attach files, and save it as a draft or submit it. initData
 * fills the form, either from a detail bean passed in the Intent or from defaults, and starts the
 * project, first-level category, approval-flow and saved-row requests. Category dialogs and row
 * clicks share mCurSelectItemPos to know which row they edit. onSave and onSubmit each build
 * mParams, then uploadFile adds attachment ids and calls submitRequest. submitRequest sends the
 * plan and, if saved rows were deleted, the deletion request, then finishes with RESULT_OK.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.ExpenseBudgetItemAdapter;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetDetailBean;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetItemListBean;
import com.tellavo.oa.TransactionModule.model.ExpenseBudgetItemUploadBean;
import com.tellavo.oa.TransactionModule.model.ExpenseCategoryListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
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
import com.google.gson.JsonArray;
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
 * On save or submit, only rows flagged as edited are sent. Deleted saved rows are sent as a
 * separate comma-joined id list.
 */
public class AddExpenseBudgetActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.plan_name_et)
    EditText mPlanNameEt;
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;

    TransactionApi mApi;                    // 服务接口
    int mCurPage = 1;                       // 当前页数
    List<MarginProjectListBean.DataBean> mProjectList; // 项目列表
    OptionsDialog mSelectProjectDialog;     // 选择项目对话框
    String mSelectProjectId;                // 选择的项目ID

    SelectDateDialog2 mSelectPlanDateDialog; // 选择计划日期对话框
    long mPlanDate;                         // 计划日期

    String mPersonId;                 // 计划人ID
    ExpenseBudgetItemAdapter mItemAdapter;    // 预算明细适配器
    /**
     * Each id is appended with a leading comma, so the text reads ",id1,id2"; submitRequest drops
     * the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;      // 要删除的明细ID
    /**
     * Set on every row child click, before any category dialog opens, so the dialog callbacks
     * write into that row.
     */
    int mCurSelectItemPos;                  // 当前选择的item

    List<ExpenseCategoryListBean.DataBean> mOneList; // 一级费用类目
    OptionsDialog mSelectOneCategoryDialog; // 选择一级费用类目
    List<ExpenseCategoryListBean.DataBean> mTwoList; // 二级费用类目
    /**
     * Caches which first-level id mTwoList was fetched for, so reopening the second-level picker
     * for the same first-level category skips the request.
     */
    String mCurOneCategoryId;               // 当前选择的一级ID
    OptionsDialog mSelectTwoCategoryDialog; // 选择二级费用类目

    AttachmentAdapter mAttachmentAdapter;   // 附件
    /**
     * Comma-joined attachment ids, rebuilt in uploadFile from already-uploaded files and extended
     * as new uploads finish.
     */
    String mAttachIds;                      // 附件ID
    FlowAdapter mFlowAdapter;               // 流程图

    /**
     * Shared between onSave or onSubmit, which build it, and the asynchronous upload and submit
     * callbacks, which add attachIds and read processStatus from it.
     */
    JsonObject mParams;                           // 上传参数
    ExpenseBudgetDetailBean.DataBean mDataBean;   // 预算详情数据
    /**
     * Read from the "inventoryIsEmpty" extra with default true, so saved rows are fetched only
     * when the caller says some exist.
     */
    boolean mMaterialIsEmpty;               // 明细是否为空

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_expense_budget;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient()
                .create(TransactionApi.class);
        // A non-null bean means an existing plan is being edited; null means a new plan.
        mDataBean = (ExpenseBudgetDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mMaterialIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance()
                .getUser()
                .getUserInfo()
                .getUser();
        // The current user is the default planner; a planner in the bean, or one chosen later,
        // replaces it.
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        // Today's date is passed through setZeroTimeStamp2 before it is stored and shown.
        mPlanDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", mPlanDate));
        // The picked millis replace mPlanDate, and that value is what onSave and onSubmit format
        // into "planDate".
        mSelectPlanDateDialog = new SelectDateDialog2(mContext, dateMillis -> {
            mPlanDate = dateMillis;
            mPlanDateTv.setText(DateUtils.parse("yyyy-MM-dd", mPlanDate));
        });

        // The adapter calls back into statisticsTotalPrice, so the totals line follows edits made
        // inside a row.
        mItemAdapter = new ExpenseBudgetItemAdapter(new ArrayList<>(), () -> {
            // 统计总价
            statisticsTotalPrice();
        });
        mRemoveInventoryIds = new StringBuilder();
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a stale position, for example a click that lands while the row is
            // being removed.
            if (position < 0) return;
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.select_one_category_layout:
                    // The first-level dialog exists only after getOneCategory succeeds, so clicks
                    // before that, or after a failure, do nothing.
                    if (mSelectOneCategoryDialog == null) break;
                    mSelectOneCategoryDialog.setSelect(-1);
                    mSelectOneCategoryDialog.show();
                    break;

                case R.id.select_two_category_layout:
                    // A second-level category depends on the row's first-level choice, so it is
                    // refused until one is set.
                    if (TextUtils.isEmpty(mItemAdapter.getItem(position).getOneCategoryId())) {
                        showToast("请先选择一级费用类目");
                        break;
                    }
                    // If this row's first-level id matches the one mTwoList was loaded for, the
                    // loaded list is reused. Otherwise the id is cached and getTwoCategoryList
                    // fetches and then shows the dialog.
                    if (mItemAdapter.getItem(position).getOneCategoryId().equals(mCurOneCategoryId)) {
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    } else {
                        mCurOneCategoryId = mItemAdapter.getItem(position).getOneCategoryId();
                        getTwoCategoryList();
                    }
                    break;

                case R.id.delete_iv:
                    // Only rows with a server id were saved before, so only they need a
                    // server-side delete.
                    if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                        mRemoveInventoryIds.append(",")
                                .append(mItemAdapter.getItem(position).getId());

                        // A saved row's raw amount is part of the plan's stored total, which
                        // statisticsTotalPrice uses as its base. Subtracting it here keeps a
                        // deleted row from still counting. New rows without an id never entered
                        // that total.
                        mDataBean.setBudgetAllMoney(mDataBean.getBudgetAllMoney() - mItemAdapter.getItem(position).getBudgetMoneyRaw());
                    }
                    mItemAdapter.remove(position);
                    // Runs after the removal so the new total skips the deleted row.
                    statisticsTotalPrice();
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        // Binds the adapter to the list so that adapter-level removes and notifies reach this
        // RecyclerView.
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Built without options; getTwoCategoryList fills them in with setDataList before each
        // show.
        mSelectTwoCategoryDialog = new OptionsDialog(mContext, "选择二级费用类目", position -> {
            // Picking the category the row already has changes nothing, so the row is not marked
            // as edited.
            if (mTwoList.get(position).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getTwoCategoryId())) {
                return;
            }
            // 判断选择的二级类目是否已经添加
            for (ExpenseBudgetItemUploadBean item : mItemAdapter.getData()) {
                // Any row, including this one, holding the chosen second-level id blocks the
                // choice, so each second-level category appears at most once in the plan.
                if (mTwoList.get(position).getId().equals(item.getTwoCategoryId())) {
                    showToast("已有相同数据");
                    return;
                }
            }

            // The edit flag selects this row for the "budgetDetailsDTO" payload on save or submit.
            mItemAdapter.getItem(mCurSelectItemPos).setEdit(true);
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryId(mTwoList.get(position).getId());
            mItemAdapter.getItem(mCurSelectItemPos).setTwoCategoryName(mTwoList.get(position).getCostName());
            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
        });

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    // Removing an attachment here only drops it from the list; uploadFile rebuilds
                    // the id list from what remains.
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // 获取项目列表
        if (mDataBean == null || mDataBean.getProjectMinVO() == null) mApi.getContractProjectList("0")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                    // Runs only for a new plan, or an edited plan with no project, since an
                    // existing project is fixed.
                    @Override
                    protected void onNextX(MarginProjectListBean data) {
                        // Kept so the dialog callback can turn the picked position back into a
                        // project id.
                        mProjectList = data.getData();
                        List<String> nameList = new ArrayList<>();
                        for (MarginProjectListBean.DataBean item : data.getData()) {
                            nameList.add(item.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, position -> {
                            // Re-picking the current project is ignored, so existing rows and the
                            // flow survive.
                            if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                mSelectProjectId = mProjectList.get(position).getId();
                                mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                // Category choices may not carry over to another project, so rows
                                // and totals are cleared, and the approval flow is fetched again
                                // for the new project id.
                                mItemAdapter.getData().clear();
                                mItemAdapter.notifyDataSetChanged();
                                mTotalCostTv.setText("");
                                mTotalCostUpperCaseTv.setText("");
                                // 获取流程图
                                getFlow();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the dialog is dropped; the project click handler checks
                        // mProjectList first, so it never shows a null dialog while the list is
                        // unset.
                        mSelectProjectDialog = null;
                    }
                });

        // 获取一级费用类目
        mApi.getOneCategory().compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean data) {
                        // Each position in the dialog matches the same index in mOneList, which
                        // the callback uses to find the picked id.
                        mOneList = data.getData();
                        List<String> nameList = new ArrayList<>();
                        for (ExpenseCategoryListBean.DataBean item : mOneList) {
                            nameList.add(item.getCostName());
                        }
                        mSelectOneCategoryDialog = new OptionsDialog(mContext, "选择一级费用类目", nameList, position -> {
                            // Choosing the row's current first-level category is a no-op, so its
                            // second-level choice stays.
                            if (mOneList.get(position).getId().equals(mItemAdapter.getItem(mCurSelectItemPos).getOneCategoryId())) {
                                return;
                            }

                            mItemAdapter.getItem(mCurSelectItemPos)
                                    .setEdit(true);
                            mItemAdapter.getItem(mCurSelectItemPos)
                                    .setOneCategoryId(mOneList.get(position).getId());
                            mItemAdapter.getItem(mCurSelectItemPos)
                                    .setOneCategoryName(mOneList.get(position).getCostName());
                            // A new first-level category makes the old second-level choice
                            // invalid, so both its id and name are cleared, and submit will ask
                            // for a new one.
                            mItemAdapter.getItem(mCurSelectItemPos)
                                    .setTwoCategoryId("");
                            mItemAdapter.getItem(mCurSelectItemPos)
                                    .setTwoCategoryName("");
                            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        // Edit mode: the form is filled from the bean, replacing the defaults set above.
        if (mDataBean != null) {
            if (mDataBean.getProjectMinVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
                mSelectProjectId = mDataBean.getProjectMinVO().getId();
                // Hiding the tip icon also blocks the project picker, since its click handler
                // returns while the icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);

                // 获取流程图
                getFlow();
            }
            mPlanNameEt.setText(mDataBean.getPlanName());
            if (mDataBean.getPlanPeople() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getPlanPeople().getRealName(),
                        mDataBean.getPlanPeople().getAvatar(),
                        10);
                mPersonNameTv.setText(mDataBean.getPlanPeople().getRealName());
                mPersonId = mDataBean.getPlanPeople().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getPlanDate())) {
                // The stored date text is "yyyy-MM-dd HH:mm:ss", so its first ten characters are
                // the date part shown.
                mPlanDateTv.setText(mDataBean.getPlanDate().substring(0, 10));
                mPlanDate = DateUtils.convertTimeToLong(mDataBean.getPlanDate(), "yyyy-MM-dd HH:mm:ss");
            }
            // Shows the stored total; statisticsTotalPrice later adds row changes on top of the
            // same mDataBean value.
            mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getBudgetAllMoney()));
            mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getBudgetAllMoney()));
            mRemarkEt.setText(mDataBean.getRemark());

            // Saved rows are fetched page by page from the server, not taken from the bean.
            if (!mMaterialIsEmpty) {
                getMaterialList();
            }

            if (!Tools.listIsEmpty(mDataBean.getAttachVOS())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean item : mDataBean.getAttachVOS()) {
                    // Attachments already on the server are wrapped as UploadFileBean; uploadFile
                    // sends ids again for paths starting with "http" instead of uploading those
                    // files.
                    list.add(new UploadFileBean(item));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }
    }

    // 获取流程图
    private void getFlow() {
        // Asks for the approval flow that applies to the selected project; it is called only once
        // mSelectProjectId is set.
        mApi.getFlow("FYYS", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean data) {
                        // Hides the placeholder text once a flow has arrived.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Server error code 11001 is the only one given its own message here; the
                        // base observer handles the rest.
                        if (e instanceof ServiceException) {
                            switch (((ServiceException) e).getCode()) {
                                case 11001:     // 未查询到审批配置
                                    showToast("未查询到审批配置，请联系管理员");
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Adds each row's change from its saved amount to the plan's stored total. Rows whose amount
     * matches their raw value add nothing. For example, a stored total of 300 with one row edited
     * from a raw 100 to 150 gives 300 + 50 = 350. An empty amount counts as 0.
     */
    private void statisticsTotalPrice() {
        Double total = 0.0;
        for (ExpenseBudgetItemUploadBean item : mItemAdapter.getData()) {
            double price = 0;
            if (!TextUtils.isEmpty(item.getBudgetMoney())) {
                price = Double.parseDouble(item.getBudgetMoney());
            }
            if (price != item.getBudgetMoneyRaw()) {
                total = NumberUtils.add(total, NumberUtils.subtract(price, item.getBudgetMoneyRaw())).doubleValue();
            }
        }
        // When mDataBean is null the base is 0, so the total is just the sum of the row amounts
        // beyond their raw values.
        total = NumberUtils.add(total, mDataBean == null ? 0 : mDataBean.getBudgetAllMoney()).doubleValue();

        // A total of exactly 0 clears both views, and onSave and onSubmit then leave
        // "budgetAllMoney" out of the request.
        mTotalCostTv.setText(total == 0 ? "" : NumberUtils.numberFormat("0.00", total));
        mTotalCostUpperCaseTv.setText(total == 0 ? "" : Tools.upperCase2(total));
    }

    // 获取二级费用类目
    private void getTwoCategoryList() {
        // Uses mCurOneCategoryId, which the row click handler sets just before calling.
        mApi.getTwoCategory(mCurOneCategoryId)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ExpenseCategoryListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseCategoryListBean data) {
                        mTwoList = data.getData();
                        List<String> nameList = new ArrayList<>();
                        for (ExpenseCategoryListBean.DataBean item : mTwoList) {
                            nameList.add(item.getCostName());
                        }
                        // The options are replaced before every show, so the dialog always lists
                        // the second-level categories for the current first-level id.
                        mSelectTwoCategoryDialog.setDataList(nameList);
                        mSelectTwoCategoryDialog.setSelect(-1);
                        mSelectTwoCategoryDialog.show();
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_plan_date_layout,
            R.id.select_person_layout, R.id.add_item_layout, R.id.upload_layout,
            R.id.submit_tv, R.id.save_tv, R.id.load_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.select_project_layout:
                // The tip icon is hidden when an existing plan already has a project, so the
                // project cannot be changed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                // The list is null until the project request succeeds and empty if the server
                // returned none; either way no dialog is shown.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;

            case R.id.select_plan_date_layout:
                mSelectPlanDateDialog.show();
                break;

            case R.id.select_person_layout:
                // The chosen member comes back in onActivityResult under request code 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;

            case R.id.add_item_layout:
                // A blank row is added; it joins the payload only after a category choice or an
                // in-row edit marks it as edited.
                mItemAdapter.addData(new ExpenseBudgetItemUploadBean());
                break;

            case R.id.upload_layout:
                // Storage permissions are requested before opening the file picker; on denial the
                // library's settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                // 权限申请成功回调
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // Multiple selection is allowed, so the result may arrive as a
                                // single Uri, as ClipData, or both.
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                // 权限申请失败回调
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;

            case R.id.submit_tv:
                onSubmit();
                break;

            case R.id.save_tv:
                onSave();
                break;

            case R.id.load_more_tv:
                // The page is advanced before the request; getMaterialList's terminate hook undoes
                // it if the page does not load.
                mCurPage++;
                getMaterialList();
                // Swapping the button for the loading view also signals getMaterialList that a
                // load-more request is pending.
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return early, so the data reads below run only when the result is OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012:
                // 选择计划人
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                // The planner id replaces the default and is sent as "planPeople".
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;

            case 1028:
                // 选择文件
                if (data != null) {
                    // 获取单个文件的Uri
                    Uri uri = data.getData();
                    // The single-Uri result is handled first, and each file is added with its
                    // absolute path, size and type.
                    if (uri != null) {
                        File file = UriUtils.uri2File(uri);
                        if (file == null) {
                            showToast("文件不存在");
                            // A single Uri that cannot become a file ends the handling, so any
                            // ClipData in the same result is not read.
                            break;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(),
                                file.length(),
                                Tools.getFileType(file.getPath())));
                    }

                    // 获取多个文件的Uri
                    ClipData clipData = data.getClipData();
                    // Each item of a multiple selection is converted on its own, so one item that
                    // cannot become a file is skipped with a toast and the rest are still added.
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            uri = clipData.getItemAt(i).getUri();
                            File file = UriUtils.uri2File(uri);
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(),
                                    file.length(),
                                    Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
        }
    }

    // 保存
    private void onSave() {
        // A fresh object on each save, so fields from an earlier attempt do not carry over.
        mParams = new JsonObject();
        // 项目ID
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        } else {
            // Saving as a draft needs only a project; every other field is sent only if filled in.
            mParams.addProperty("projectId", mSelectProjectId);
        }

        // 计划名称
        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planName", mPlanNameEt.getText().toString().trim());
        }

        // 计划日期
        if (!TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            // The date is sent from mPlanDate, not from the shown text, formatted with a time
            // part.
            mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPlanDate));
        }

        // 计划人
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("planPeople", mPersonId);
        }

        // 备注
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // 提交有修改的预算明细
        List<ExpenseBudgetItemUploadBean> list = mItemAdapter.getData();
        List<ExpenseBudgetItemUploadBean> editedList = new ArrayList<>();
        if (!Tools.listIsEmpty(list)) {
            for (ExpenseBudgetItemUploadBean item : list) {
                // Only rows flagged as edited are sent; unchanged saved rows stay as they are on
                // the server.
                if (item.isEdit()) editedList.add(item);
            }
            if (!Tools.listIsEmpty(editedList)) {
                // Only fields marked with Gson's @Expose are serialized, so the row's other fields
                // stay out of the payload.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonParser parser = new JsonParser();
                String jsonStr = gson.toJson(editedList);
                // The JSON text is parsed back into a JsonArray so it can be nested inside mParams
                // as an array and not as a string.
                JsonArray array = parser.parse(jsonStr).getAsJsonArray();
                mParams.add("budgetDetailsDTO", array);
            }
        }

        // 预算总额
        if (!TextUtils.isEmpty(mTotalCostTv.getText().toString())) {
            // The total is read back from the view, which holds the "0.00"-formatted result of
            // statisticsTotalPrice.
            mParams.addProperty("budgetAllMoney", Double.parseDouble(mTotalCostTv.getText().toString()));
        }

        // 详情id
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // Marks the request as a draft; submitRequest also checks for this key to choose between
        // the "saved" and "published" toasts.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        // mParams is not yet complete; uploadFile adds "attachIds" before the request is sent.
        uploadFile(); // 接口调用
    }

    // 提交
    private void onSubmit() {
        // 项目ID
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }

        // 计划日期
        if (TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            showToast("请选择计划日期");
            return;
        }

        // 计划人
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择计划人");
            return;
        }

        // 验证明细数据是否填写完整
        List<ExpenseBudgetItemUploadBean> list = mItemAdapter.getData();
        if (Tools.listIsEmpty(list)) {
            showToast("请填写预算明细");
            return;
        }
        // The toast numbers rows from 1, so the first incomplete row of three reads as row 1.
        for (int i = 0; i < list.size(); i++) {
            ExpenseBudgetItemUploadBean item = list.get(i);
            // 一级、二级费用类目
            if (TextUtils.isEmpty(item.getOneCategoryId()) || TextUtils.isEmpty(item.getTwoCategoryId())) {
                showToast("预算明细，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // The request is built only after all checks pass, so a failed check leaves no partial
        // params behind.
        mParams = new JsonObject();
        // 项目ID
        mParams.addProperty("projectId", mSelectProjectId);

        // 计划名称
        if (!TextUtils.isEmpty(mPlanNameEt.getText().toString().trim())) {
            mParams.addProperty("planName", mPlanNameEt.getText().toString().trim());
        }

        // 计划日期
        mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPlanDate));

        // 计划人
        mParams.addProperty("planPeople", mPersonId);

        // 提交有修改的预算明细
        List<ExpenseBudgetItemUploadBean> editedList = new ArrayList<>();
        if (!Tools.listIsEmpty(list)) {
            for (ExpenseBudgetItemUploadBean item : list) {
                if (item.isEdit()) editedList.add(item);
            }
            if (!Tools.listIsEmpty(editedList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonParser parser = new JsonParser();
                String jsonStr = gson.toJson(editedList);
                JsonArray array = parser.parse(jsonStr).getAsJsonArray();
                mParams.add("budgetDetailsDTO", array);
            }
        }

        // 预算总额
        if (!TextUtils.isEmpty(mTotalCostTv.getText().toString())) {
            mParams.addProperty("budgetAllMoney", Double.parseDouble(mTotalCostTv.getText().toString()));
        }

        // 备注
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // 详情id
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        // As in onSave, "attachIds" is added later by uploadFile.
        uploadFile(); // 接口调用
    }

    // 上传文件
    private void uploadFile() {
        // With no attachments the progress dialog is skipped and an empty "attachIds" is sent.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();

            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean item : mAttachmentAdapter.getData()) {
                // A path starting with "http" marks a file already stored on the server, so its
                // existing id is reused and not uploaded again.
                if (item.getPath().startsWith("http")) {
                    sb.append(",").append(item.getAttachId());
                } else {
                    uploadList.add(item);
                }
            }
            // Drops the leading comma from the id list, e.g. ",a,b" becomes "a,b"; rebuilt on every
            // save or submit, so no ids of an earlier attempt stay.
            mAttachIds = TextUtils.isEmpty(sb.toString()) ? "" : sb.substring(1);

            // Only local files are uploaded; if every attachment is already on the server, the
            // request is sent at once with the reused ids.
            if (!Tools.listIsEmpty(uploadList)) {
                UploadFileUtil.getInstance()
                        .uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {

                            @Override
                            protected void onUploadDone(String file, String attachId) {
                                // Each returned id is appended to the reused ones, so the list
                                // holds the old ids followed by the new ones.
                                if (!TextUtils.isEmpty(mAttachIds)) {
                                    mAttachIds = mAttachIds + "," + attachId;
                                } else {
                                    mAttachIds = attachId;
                                }
                                // The id list is written into mParams before the request, so the
                                // plan carries the attachment ids known at that point.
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

    // 访问服务端添加数据接口
    private void submitRequest() {
        // The whole mParams object becomes the JSON body of the request.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());
        Observable<BaseResponse> observable =  mApi.submitExpenseBudget(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // A non-empty text means at least one saved row was deleted, so the deletion request must
        // go with the submit.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // substring(1) drops the leading comma, so ",a,b" is sent as "a,b".
            Observable<BaseResponse> removeObservable = mApi.removeExpenseBudgetItem(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip emits only after both requests emit, so success is shown only when the plan and
            // the row deletion both passed the error-code filter.
            Observable.zip(observable, removeObservable, (response, baseResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {

                        @Override
                        protected void onNextX(String data) {
                            // The presence of "processStatus" means the request came from onSave;
                            // onSubmit never sets it.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            // Event 1008 on the bus lets other screens refresh, and RESULT_OK
                            // tells the caller that something changed.
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            observable.subscribe(new BaseObserver<BaseResponse>(this) {

                @Override
                protected void onNextX(BaseResponse data) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

    }

    /**
     * Loads one page of ten saved rows for the plan in mDataBean; it is called only when mDataBean
     * is non-null.
     */
    private void getMaterialList() {
        Map<String, String> map = new HashMap<>();
        // The plan id is the query, with the page size fixed at 10 and the page taken from
        // mCurPage.
        map.put("query", mDataBean.getId());
        map.put("size", "10");
        map.put("current", mCurPage+"");
        mApi.getExpenseBudgetItemList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // Runs on completion and on error. A later page that succeeded has already
                    // hidden the loading view in onNextX, so this only fires when the page failed
                    // or was filtered out. It then brings back the button and steps mCurPage back,
                    // so the next tap retries the same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ExpenseBudgetItemListBean>(this) {
                    @Override
                    protected void onNextX(ExpenseBudgetItemListBean data) {
                        // Must run before getRecords, since the records are read only after parse.
                        data.parse();
                        List<ExpenseBudgetItemUploadBean> list = new ArrayList<>();
                        for (ExpenseBudgetItemListBean.DataBean.RecordsBean item : data.getData().getRecords()) {
                            list.add(new ExpenseBudgetItemUploadBean(item));
                        }

                        // Page 1 comes from initData, which never shows the loading view, so the
                        // terminate hook never steps this page back.
                        if (mCurPage == 1) {
                            // With no saved rows the whole load-more area stays hidden.
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (Tools.listIsEmpty(list)) return;
                            mItemAdapter.addData(list);

                            // Compares the first page's size with the server total; for example,
                            // 10 rows out of 25 shows the load-more button, while 4 out of 4 shows
                            // the completion text.
                            mLoadMoreTv.setVisibility(list.size() >= data.getData().getTotal() ? View.GONE : View.VISIBLE);
                            mLoadCompleteTv.setVisibility(list.size() >= data.getData().getTotal() ? View.VISIBLE : View.GONE);
                        } else {
                            // Hidden before the terminate hook runs, so the hook leaves mCurPage
                            // as it is.
                            mLoadingLayout.setVisibility(View.GONE);
                            mItemAdapter.addData(list);
                            // On later pages the count of saved rows fetched so far decides
                            // whether more remain, not the adapter size, which also holds local
                            // additions and deletions.
                            if ((mCurPage - 1) * 10 + list.size() >= data.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
