/*
 * Creates or edits a fund plan. It starts from the logged-in user and the current month, or from a
 * FundPlanDetailBean passed as the "bean" extra when editing. It loads projects and expenditure
 * types into option dialogs in the background and recomputes the total amount whenever plan items
 * change. Save and submit both rebuild mParams. uploadFile then adds attachment ids, uploading
 * local files first, and submitRequest posts the JSON, zipped with a removal request when existing
 * items were deleted. Save sets processStatus to UNSUBMITTED and submit leaves it out, and
 * submitRequest reads that key to pick its success message.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.ClipData;
import android.content.Intent;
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
import com.tellavo.oa.TransactionModule.adapter.FundPlanItemAdapter;
import com.tellavo.oa.TransactionModule.model.FundPlanDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Des:添加资金计划
 */
public class AddFundPlanActivity extends BaseActivity {

    /**
     * Besides showing the project, this label's text is what onSave and onSubmit check to decide
     * whether a project has been chosen. Empty text means none.
     */
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.business_name_et)
    EditText mBusinessNameEt;  //计划标题
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;  //计划人头像
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;  //计划人名字
    @BindView(R.id.plan_date_tv)
    TextView mPlanDateTv;  //计划月份
    @BindView(R.id.plan_content_et)
    EditText mPlanContentEt;  //计划内容
    @BindView(R.id.item_recycler_view)
    RecyclerView mItemRecyclerView;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;  //计划总金额
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;  //计划总金额-大写
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    /**
     * Its visibility gates project selection: onViewClicked ignores project clicks while it is not
     * VISIBLE. initData hides it when an edited plan already has a project.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;

    /**
     * Set on every item child click before the type dialog is shown. The dialog's callback writes
     * the chosen type into the row at this position.
     */
    int mCurSelectItemPos;  //当前选中的item
    /**
     * Assigned in the same callback that fills mProjectList and set back to null if the request
     * fails. So a non-empty mProjectList implies this dialog exists.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * Built only when the type list loads with at least one entry. While null, a row's type click
     * shows a toast instead.
     */
    OptionsDialog mSelectDisbursementTypeDialog;  //支出类型

    List<MarginProjectListBean.DataBean> mProjectList; //项目列表
    List<TypeListBean.DataBean> mDisbursementTypeList; //支出类型

    SelectMonthDialog mSelectPlanDateDialog;  //选择计划月份dialog
    /**
     * Millisecond timestamp of the chosen month. It is shown as yyyy年MM月 and sent as yyyy-MM-dd
     * HH:mm:ss.
     */
    long mSelectPlanDate;
    /**
     * Rebuilt from scratch by onSave and onSubmit, completed with attachIds by uploadFile, then
     * read by submitRequest. submitRequest also checks its processStatus key.
     */
    JsonObject mParams;  //请求参数
    String mSelectProjectId;  //选中的项目id
    String mPersonId;  //计划人id
    FundPlanItemAdapter mItemAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Server ids of deleted items that already existed, each prefixed with a comma, for example
     * ",12,15". submitRequest drops the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;
    TransactionApi mApi;
    /**
     * Non-null only in edit mode. It supplies the initial form values and the plan id sent back on
     * save or submit.
     */
    FundPlanDetailBean.DataBean mDataBean;
    /**
     * Comma-joined attachment ids put together in uploadFile from entries already on the server
     * plus ids returned by the upload.
     */
    String mAttachIds;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_fund_plan;
    }

    @Override
    protected void initData() {
        // initData sets defaults from the user and month, wires the three lists and starts the
        // project and type requests. It then overwrites the defaults with mDataBean when editing.
        mApi=RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (FundPlanDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // The logged-in user is the default planner. This can be replaced by mDataBean's planner
        // below or by a pick returned for request 1012.
        UserDataBean.DataBean.UserInfoBean.UserBean userInfo = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userInfo.getRealName(), userInfo.getAvatar(), 10);
        mPersonNameTv.setText(userInfo.getRealName());
        mPersonId = userInfo.getId();

        // Moving to day 1 makes the default the current month: any day of a month yields that
        // month's first day, which setZeroTimeStamp2 then processes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        mSelectPlanDate = DateUtils.setZeroTimeStamp2(calendar.getTimeInMillis());
        mPlanDateTv.setText(DateUtils.parse("yyyy年MM月",mSelectPlanDate));

        // The callback updates both the stored timestamp and the label, so the value sent always
        // matches what is shown.
        mSelectPlanDateDialog = new SelectMonthDialog(mContext, selectDate -> {
            mSelectPlanDate = selectDate;
            mPlanDateTv.setText(DateUtils.parse("yyyy年MM月", selectDate));
        });

        //计划清单
        mItemAdapter = new FundPlanItemAdapter(new ArrayList<>(), () -> statisticsTotalPrice());
        // Collects removals across the whole session; it is never cleared, because the activity
        // finishes after a successful request.
        mRemoveInventoryIds = new StringBuilder();
        // One listener serves every row. It records the position first because the type dialog's
        // callback runs later and reads mCurSelectItemPos.
        mItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.select_type_layout://选择支出类型
                    // mSelectDisbursementTypeDialog is only created after the type list loads with
                    // a non-empty result. Until then the click does nothing but show a toast.
                    if (mSelectDisbursementTypeDialog == null) {
                        showToast("没有可选支出类型");
                        break;
                    }
                    // The single dialog is shared by all rows. Its selection is set to -1 before
                    // each show.
                    mSelectDisbursementTypeDialog.setSelect(-1);
                    mSelectDisbursementTypeDialog.show();
                    break;
                case R.id.delete_iv://删除
                    // Only rows with a server id are recorded for removal; rows added locally are
                    // simply dropped. The total is recomputed afterwards, since the removed row's
                    // amount no longer counts.
                    if (!TextUtils.isEmpty(mItemAdapter.getItem(position).getId())) {
                        mRemoveInventoryIds.append(",").append(mItemAdapter.getItem(position).getId());
                    }
                    mItemAdapter.remove(position);
                    statisticsTotalPrice();
                    break;
            }
        });
        mItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mItemRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.bindToRecyclerView(mItemRecyclerView);
        //取消修改默认动画
        ((SimpleItemAnimator) mItemRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Removing an attachment is local only. uploadFile reads the adapter's current data, so
        // removed entries contribute no id.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
                default:
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        //流程
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        //项目列表
        if(mDataBean==null||mDataBean.getProjectId()==null){
            // Runs only when there is no edited plan with a project. Choosing the already selected
            // project does nothing. A different project sets the id and label, fills the title as
            // 资金计划-<project>-<today's yyyyMMdd>, overwriting any typed title, and reloads the
            // approval flow.
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean result) {
                            mProjectList = result.getData();
                            List<String> names = new ArrayList<>();
                            for (MarginProjectListBean.DataBean data : result.getData()) {
                                names.add(data.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", names, select -> {
                                if (!mProjectList.get(select).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(select).getId();
                                    mProjectNameTv.setText(mProjectList.get(select).getProjectName());
                                    mBusinessNameEt.setText("资金计划-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // After a failure mProjectList is never filled, so a project click
                            // shows 没有可选项目 instead of opening a dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //支出类型
        mApi.getTypeList("pay_type")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean result) {
                        // An empty result returns before the dialog is built, leaving
                        // mSelectDisbursementTypeDialog null.
                        if (Tools.listIsEmpty(result.getData())) {
                            return;
                        }
                        mDisbursementTypeList = result.getData();
                        List<String> names = new ArrayList<>();
                        for (TypeListBean.DataBean data : result.getData()) {
                            names.add(data.getDictValue());
                        }
                        mSelectDisbursementTypeDialog = new OptionsDialog(mContext, "选择支出类型", names, select -> {
                            // Stores both the key and the display value on the row, then refreshes
                            // just that row. Change animations are turned off, so the refresh does
                            // not flash.
                            mItemAdapter.getItem(mCurSelectItemPos).setExpenditureType(mDisbursementTypeList.get(select).getDictKey());
                            mItemAdapter.getItem(mCurSelectItemPos).setExpenditureTypeName(mDisbursementTypeList.get(select).getDictValue());
                            mItemAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        // Edit mode overrides the defaults. A plan with a project fixes it: the tips icon is
        // hidden so the project cannot be changed, and the flow is loaded at once.
        if (mDataBean != null) {
            if(mDataBean.getProjectId()!=null){
                mProjectNameTv.setText(mDataBean.getProjectId().getProjectName());
                mSelectProjectId=mDataBean.getProjectId().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            mBusinessNameEt.setText(mDataBean.getPlanName());
            if(mDataBean.getPlanner()!=null){
                mPersonAvatarIv.setAvatar(mDataBean.getPlanner().getRealName(), mDataBean.getPlanner().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getPlanner().getRealName());
                mPersonId=mDataBean.getPlanner().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getPlanDate())) {
                // Parsed with the same pattern used when sending planDate, so an unchanged month
                // round-trips.
                mSelectPlanDate = DateUtils.convertTimeToLong(mDataBean.getPlanDate(), "yyyy-MM-dd HH:mm:ss");
                mPlanDateTv.setText(DateUtils.parse("yyyy年MM月", mSelectPlanDate));
            }
            mPlanContentEt.setText(mDataBean.getContent());

            // The total comes from the stored planAllMoney, not from the items. It is recomputed
            // from the rows on the next item change or delete.
            mTotalCostTv.setText(NumberUtils.numberFormat("0.00",mDataBean.getPlanAllMoney()));
            mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPlanAllMoney()));

            mItemAdapter.replaceData(mDataBean.getCapitalListVOs());

            //附件
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                // Server attachments are wrapped as UploadFileBean. uploadFile later separates
                // entries by whether getPath() starts with http and reuses getAttachId() for
                // those.
                List<UploadFileBean> fileList = new ArrayList<>();
                for (AttachmentBean.DataBean datum : mDataBean.getAttachIds()) {
                    fileList.add(new UploadFileBean(datum));
                }
                mAttachmentAdapter.setNewData(fileList);
            }
        }

    }

    /**
     * Loads the approval flow for code ZJJH and the selected project, so mSelectProjectId must be
     * set first. On success the flow tip is hidden; on ServiceException code 11001 a toast asks
     * the user to contact an administrator.
     */
    private void getFlow() {
        mApi.getFlow("ZJJH", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean result) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(e instanceof ServiceException){
                            if(((ServiceException) e).getCode() == 11001){
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    //统计总金额
    private void statisticsTotalPrice() {
        // Sums every row's planMoney through NumberUtils.add, treating an empty amount as 0.
        // Example: rows "100.5", "" and "20" give 120.5, shown as "120.50" with its upper-case
        // form. A non-numeric string makes Double.parseDouble throw NumberFormatException.
        double total = 0;
        for (FundPlanDetailBean.DataBean.CapitalListVOsBean datum : mItemAdapter.getData()) {
            total = NumberUtils.add(total, TextUtils.isEmpty(datum.getPlanMoney()) ? 0 : Double.parseDouble(datum.getPlanMoney())).doubleValue();
        }

        // A zero total blanks both labels instead of showing 0.00.
        mTotalCostTv.setText(total == 0 ? "" : NumberUtils.numberFormat("0.00",total));
        mTotalCostUpperCaseTv.setText(total == 0 ? "" : Tools.upperCase2(total));
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_person_layout, R.id.select_plan_date_layout, R.id.add_item_layout,
            R.id.upload_layout, R.id.save_tv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout://选择项目
                // The icon is hidden only when the project came from an edited plan, so such
                // projects cannot be re-picked.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_person_layout://计划人
                // The chosen member comes back through onActivityResult under request 1012.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_plan_date_layout://计划月份
                mSelectPlanDateDialog.show();
                break;
            case R.id.add_item_layout://添加清单
                mItemAdapter.addData(new FundPlanDetailBean.DataBean.CapitalListVOsBean());
                break;
            case R.id.upload_layout://添加附件
                // Asks for storage permissions first. On success it opens a content picker that
                // allows several files, with the result under 1028. On denial it shows the
                // library's settings dialog.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .callback(new PermissionListener() {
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
                        })
                        .start();
                break;
            case R.id.save_tv://保存
                onSave();
                break;
            case R.id.submit_tv://提交
                onSubmit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1012://选择计划人
                DepMemberListBean.DataBean.DeptUsersBean deptUsersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId=deptUsersBean.getId();
                mPersonNameTv.setText(deptUsersBean.getRealName());
                mPersonAvatarIv.setAvatar(deptUsersBean.getRealName(), deptUsersBean.getAvatar(), 10);
                break;
            case 1028://选择附件
                if (data != null) {
                    // A picker may return one file as getData, several as ClipData, or both with
                    // getData equal to the first clip item. The equality check skips getData in
                    // that last case so the clip loop adds it once. Example: three clip items with
                    // getData equal to the first gives three attachments, not four.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // An unresolvable single file returns at once, which also skips any clip
                        // items. Inside the loop a failure only shows a toast and moves on to the
                        // next item.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            File file = UriUtils.uri2File(item.getUri());
                            if (file == null) {
                                showToast("文件不存在");
                            } else {
                                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saving as a draft: only the project is required. Other fields are added only when non-empty,
     * and processStatus UNSUBMITTED marks the draft.
     */
    private void onSave() {
        mParams = new JsonObject();

        // The project check reads the label, not mSelectProjectId, because the label is what both
        // the dialog and edit mode fill.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            mParams.addProperty("planName", mBusinessNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            mParams.addProperty("planner", mPersonId);
        }
        if (!TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));
        }
        if (!TextUtils.isEmpty(mPlanContentEt.getText().toString().trim())) {
            mParams.addProperty("content", mPlanContentEt.getText().toString().trim());
        }

        if (Tools.listIsEmpty(mItemAdapter.getData())) {
            // An empty list still sends capitalListDTOs as an empty JSON array. Rows are turned
            // into JSON by Gson and parsed back into a JsonArray.
            mParams.add("capitalListDTOs", (new JsonParser()).parse((new Gson()).toJson(new ArrayList<>())).getAsJsonArray());
        } else {
            JsonArray jsonArray = (new JsonParser()).parse((new Gson()).toJson(mItemAdapter.getData())).getAsJsonArray();
            mParams.add("capitalListDTOs", jsonArray);
        }
        if (mDataBean != null) {
            // Only an edited plan has an id. Without one the request creates a new plan.
            mParams.addProperty("id", mDataBean.getId());
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: project, title,
     * planner, month, at least one row, then each row's type and amount. Example: a second row
     * with no amount gives 计划清单，明细2必填项未填写.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mBusinessNameEt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择计划人");
            return;
        }
        if (TextUtils.isEmpty(mPlanDateTv.getText().toString().trim())) {
            showToast("请选择计划月份");
            return;
        }
        List<FundPlanDetailBean.DataBean.CapitalListVOsBean> capitalList = mItemAdapter.getData();
        if (Tools.listIsEmpty(capitalList)) {
            showToast("请填写计划清单");
            return;
        }

        for (int i = 0; i < capitalList.size(); i++) {
            FundPlanDetailBean.DataBean.CapitalListVOsBean itemBean = capitalList.get(i);
            if (TextUtils.isEmpty(itemBean.getExpenditureType()) || TextUtils.isEmpty(itemBean.getPlanMoney())) {
                showToast("计划清单，明细" + (i + 1) + "必填项未填写");
                return;
            }
        }

        // processStatus is left out, which makes submitRequest show 发布成功 instead of 保存成功.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("planName", mBusinessNameEt.getText().toString().trim());
        mParams.addProperty("planner", mPersonId);
        mParams.addProperty("planDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectPlanDate));
        if (!TextUtils.isEmpty(mPlanContentEt.getText().toString().trim())) {
            mParams.addProperty("content", mPlanContentEt.getText().toString().trim());
        }
        JsonArray jsonArray = (new JsonParser()).parse((new Gson()).toJson(mItemAdapter.getData())).getAsJsonArray();
        mParams.add("capitalListDTOs", jsonArray);
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    //上传附件
    private void uploadFile() {
        // Entries whose path starts with http reuse their attachment id; all others are uploaded
        // first. Example: kept ids 7 and 9 plus one new file returning "12" gives attachIds
        // "7,9,12". With no attachments at all, attachIds is sent as an empty string.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();
            StringBuilder uploadedAttachIds = new StringBuilder();
            for (UploadFileBean uploadFileBean : mAttachmentAdapter.getData()) {
                if (!uploadFileBean.getPath().startsWith("http")) {
                    uploadList.add(uploadFileBean);
                } else {
                    uploadedAttachIds.append(",").append(uploadFileBean.getAttachId());
                }
            }
            // The ids are built with a leading comma, so the first character is dropped before
            // use. mAttachIds is cleared here when no uploaded entry exists.
            if (!TextUtils.isEmpty(uploadedAttachIds.toString())) {
                mAttachIds = uploadedAttachIds.substring(1);
            } else {
                mAttachIds = null;
            }

            // When every entry is already on the server, nothing is uploaded and the request is
            // sent at once.
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String path, String attachIds) {
                        // Returned ids are appended after the kept ids, or used alone when there
                        // were none.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += ("," + attachIds);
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

    //提交请求
    private void submitRequest() {
        // Posts mParams as a JSON body. If rows were removed, the submit and the removal are
        // zipped, so success runs only after both emit. A response rejected by
        // ServiceErrorHandler.handlerCode is filtered out and emits nothing, so no success step
        // runs. On success it shows a toast, posts RxBus event 1008, sets RESULT_OK and finishes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> observable = mApi
                .submitFundPlan(requestBody)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // substring(1) drops the leading comma, so ",12,15" is sent as "12,15".
            Observable<BaseResponse> removeObservable = mApi.removeFundPlanItem(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            Observable.zip(observable, removeObservable, (submitResponse, removeResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String result) {
                    // Only onSave puts processStatus in mParams. Its presence means a draft was
                    // saved; its absence means the plan was submitted.
                    showToast(mParams.get("processStatus") == null?"发布成功":"保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse result) {
                    // Same success handling as the zipped branch, used when no existing rows were
                    // removed.
                    showToast(mParams.get("processStatus") == null?"发布成功":"保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

}
