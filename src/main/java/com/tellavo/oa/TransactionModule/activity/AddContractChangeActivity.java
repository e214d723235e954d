/*
 * Runs one screen that either creates a contract change record or edits one passed in as the
 * "bean" extra, and sends it to the server as a JSON body. initData wires every widget first; in
 * edit mode it then fills the form and pages in the saved add-inventory and modify-inventory rows,
 * ten at a time. Each list's totals are kept as a server-supplied base plus, for every row, the
 * gap between its edited and raw subtotal. Saving and submitting both build mParams and then run a
 * fixed chain, uploadChangeFile then uploadAttachmentFile then submitRequest, where each step adds
 * attachment ids before starting the next. The chain ends with a save request, zipped with a
 * delete request when mRemoveInventoryIds has collected ids of saved rows that were removed.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.InventoryAdapter;
import com.tellavo.oa.TransactionModule.adapter.ModifyInventoryAdapter;
import com.tellavo.oa.TransactionModule.model.ContractChangeAddInventoryListBean;
import com.tellavo.oa.TransactionModule.model.ContractChangeDetailBean;
import com.tellavo.oa.TransactionModule.model.ContractChangeModifyInventoryListBean;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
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
 * 新建-变更签证
 */
public class AddContractChangeActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    /**
     * This icon also acts as a flag: it is hidden in edit mode when the project is fixed, and the
     * project picker click returns early whenever it is not visible.
     */
    @BindView(R.id.edit_project_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_sn_tv)
    TextView mProjectSnTv;
    @BindView(R.id.change_name_et)
    EditText mChangeNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.change_date_tv)
    TextView mChangeDateTv;
    @BindView(R.id.amount_et)
    EditText mAmountEt;
    /**
     * Shows the amount in mAmountEt in the form Tools.upperCase2 produces; the text watcher on
     * mAmountEt keeps it up to date and clears it when the field is empty.
     */
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.change_type_rg)
    RadioGroup mChangeTypeRg;
    /**
     * When checked, the add-inventory section is shown and the "Save-Engineering" token goes into
     * changeForm on save or submit. When unchecked, submitRequest queues the ids of this list's
     * saved rows for deletion.
     */
    @BindView(R.id.add_cb)
    CheckBox mAddCb;
    @BindView(R.id.add_inventory_root_layout)
    LinearLayout mAddInventoryRootLayout;
    @BindView(R.id.add_inventory_recycler_view)
    RecyclerView mAddInventoryRecyclerView;
    @BindView(R.id.add_inventory_load_more_layout)
    RelativeLayout mAddInventoryLoadMoreLayout;
    @BindView(R.id.add_inventory_total_contract_cost_tv)
    TextView mAddInventoryTotalContractCostTv;//新增工程清单-合同总金额
    @BindView(R.id.add_inventory_total_contract_cost_upper_case_tv)
    TextView mAddInventoryTotalContractCostUpperCaseTv;
    @BindView(R.id.add_inventory_load_more_tv)
    TextView mAddInventoryLoadMoreTv;
    @BindView(R.id.add_inventory_loading_layout)
    LinearLayout mAddInventoryLoadingLayout;
    @BindView(R.id.add_inventory_load_complete_tv)
    TextView mAddInventoryLoadCompleteTv;
    @BindView(R.id.add_inventory_total_bidding_cost_tv)
    TextView mAddInventoryTotalBiddingCostTv;//新增工程清单中-投标总金额
    @BindView(R.id.add_inventory_total_bidding_cost_upper_case_tv)
    TextView mAddInventoryTotalBiddingCostUpperCaseTv;//新增工程清单中-投标总金额-大写
    /**
     * The matching switch for the modify-inventory section and the "Update-Engineering" token,
     * with the same deletion rule in submitRequest when it is unchecked.
     */
    @BindView(R.id.modify_cb)
    CheckBox mModifyCb;
    @BindView(R.id.modify_inventory_root_layout)
    LinearLayout mModifyInventoryRootLayout;
    @BindView(R.id.add_modify_inventory_layout)
    LinearLayout mAddModifyInventoryLayout;
    @BindView(R.id.modify_inventory_recycler_view)
    RecyclerView mModifyInventoryRecyclerView;
    @BindView(R.id.modify_inventory_load_more_layout)
    RelativeLayout mModifyInventoryLoadMoreLayout;
    @BindView(R.id.modify_inventory_total_contract_cost_tv)
    TextView mModifyInventoryTotalContractCostTv;//调整工程量清单-合同总金额
    @BindView(R.id.modify_inventory_total_contract_cost_upper_case_tv)
    TextView mModifyInventoryTotalContractCostUpperCaseTv;
    @BindView(R.id.modify_inventory_load_more_tv)
    TextView mModifyInventoryLoadMoreTv;
    @BindView(R.id.modify_inventory_loading_layout)
    LinearLayout mModifyInventoryLoadingLayout;
    @BindView(R.id.modify_inventory_load_complete_tv)
    TextView mModifyInventoryLoadCompleteTv;
    @BindView(R.id.modify_inventory_total_bidding_cost_tv)
    TextView mModifyInventoryTotalBiddingCostTv;//调整工程量清单-投标总金额
    @BindView(R.id.modify_inventory_total_bidding_cost_upper_case_tv)
    TextView mModifyInventoryTotalBiddingCostUpperCaseTv;
    @BindView(R.id.change_content_et)
    EditText mChangeContentEt;
    @BindView(R.id.change_attachment_recyclerview)
    RecyclerView mChangeAttachmentRecyclerview;//变更附件
    @BindView(R.id.upload_change_attachment_layout)
    LinearLayout mUploadChangeAttachmentLayout;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    /**
     * Label over the change-attachment upload area; the change type radio listener swaps its text
     * for each of the three types.
     */
    @BindView(R.id.upload_tips_tv)
    TextView mUploadTipsTv;

    /**
     * Used by the add-row click to hide the soft keyboard; it is fetched at the end of initData,
     * so it is ready before any click can arrive.
     */
    InputMethodManager mInputMethodManager;
    /**
     * Request body for the save or submit in progress. onSave and onSubmit replace it with a new
     * object, and the upload callbacks then add attachment keys to it before submitRequest sends
     * it.
     */
    JsonObject mParams;
    /**
     * The record being edited, read from the "bean" extra. Null means a new record, and then no
     * inventory pages are fetched and no "id" key is sent.
     */
    ContractChangeDetailBean.DataBean mDataBean;
    /**
     * Change date in epoch milliseconds; this value, not the text in mChangeDateTv, is formatted
     * into changeDate for the request.
     */
    long mSelectChangeDate;
    /**
     * Id of the change leader. It starts as the logged-in user, and is then replaced by the saved
     * leader in edit mode or by the member picked in SelectMemberActivity4.
     */
    String mPersonId;
    OptionsDialog mSelectProjectDialog;
    List<MarginProjectListBean.DataBean> mProjectList;
    String mSelectProjectId;
    TransactionApi mApi;
    SelectDateDialog2 mSelectChangeDateDialog;
    InventoryAdapter mAddInventoryAdapter;
    ModifyInventoryAdapter mModifyInventoryAdapter;
    /**
     * Comma-led list of saved row ids to delete, such as ",5,8". Row deletes, material deselection
     * and unchecked sections all append to it, and submitRequest strips the first comma before
     * sending it.
     */
    StringBuilder mRemoveInventoryIds;
    /**
     * Base totals for each list, first set from the server's all-row subtotals on page one.
     * Deleting a saved row subtracts that row's raw subtotal, so the base always covers rows that
     * were never loaded, less any saved rows removed.
     */
    double mAddInventoryTotalContractCost;
    double mAddInventoryTotalBiddingCost;
    double mModifyInventoryTotalContractCost;
    double mModifyInventoryTotalBiddingCost;
    AttachmentAdapter mChangeAttachmentAdapter;
    /**
     * Guard against re-entry for the amount watcher: it is true only while the watcher's own
     * setText is running, so the nested afterTextChanged call returns at once.
     */
    boolean isVerifyInput;
    /**
     * Materials returned by SelectMaterialActivity. getMaterialDetail cuts it down in place to the
     * ones not already in the modify list.
     */
    List<MaterialListBean.DataBean.RecordsBean> mSelectMaterialList;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * Comma-separated attachment ids for the attachIds key, made of the ids of remote attachments
     * kept from the record followed by the ids returned for newly uploaded files.
     */
    String mAttachIds;
    FlowAdapter mFlowAdapter;
    /**
     * Page numbers for the two paged lists. Load more increments them before the request, and
     * doOnTerminate decrements them again when the request ends without a page being handled.
     */
    int mAddCurPage = 1;
    int mModifyCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_contract_change;
    }

    /**
     * Sets up every listener and adapter before any values are filled, so that filling the form in
     * edit mode fires those listeners. Checking a box shows its section, and checking a radio
     * button sets the upload tip text.
     */
    @Override
    protected void initData() {
        // The Retrofit service that every request on this screen uses.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        //变更签证详情数据
        mDataBean = (ContractChangeDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // Defaults the leader to the current user; the edit-mode block further down may replace
        // this with the record's own leader.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();
        //默认选择变更日期
        mSelectChangeDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mChangeDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectChangeDate));
        //选择变更日期dialog
        mSelectChangeDateDialog = new SelectDateDialog2(mContext, millSeconds -> {
            mSelectChangeDate = millSeconds;
            mChangeDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSelectChangeDate));
        });

        //变更类别
        mChangeTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Only the tip text depends on the change type here; the request value for each button
            // is mapped separately in onSave and onSubmit.
            switch (checkedId) {
                case R.id.site_rb:
                    mUploadTipsTv.setText("工作联系函");
                    break;
                case R.id.design_rb:
                    mUploadTipsTv.setText("上传指令文件");
                    break;
                case R.id.supplemental_rb:
                    mUploadTipsTv.setText("协议合同附件");
                    break;
                default:
                    break;
            }
        });

        //新增
        mAddCb.setOnCheckedChangeListener((buttonView, isChecked) -> mAddInventoryRootLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        //调整
        mModifyCb.setOnCheckedChangeListener((buttonView, isChecked) -> mModifyInventoryRootLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE));


        //新增工程量清单
        mAddInventoryAdapter = new InventoryAdapter(new ArrayList<>(), new InventoryAdapter.OnInputListener() {
            @Override
            public void onInputContractPrice() {
                statisticsTotalContractPrice();
            }

            @Override
            public void onInputBidPrice() {
                statisticsTotalBiddingPrice();
            }
        });
        mRemoveInventoryIds = new StringBuilder();
        mAddInventoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A negative position means the row is no longer in the adapter, so the click is
            // ignored.
            if (position < 0)
                return;
            if (view.getId() == R.id.delete_iv) {
                // Only rows that carry a server id are queued for deletion and taken out of the
                // base totals. Rows added locally have no id, so removing them only drops them
                // from the list. For example, with a base of 1000 and a saved row whose raw
                // subtotal is 300, the base becomes 700 before the recount.
                if (!TextUtils.isEmpty(mAddInventoryAdapter.getItem(position).getId())) {
                    //记录添加的但是所要移除的工程
                    mRemoveInventoryIds.append(",").append(mAddInventoryAdapter.getItem(position).getId());
                    mAddInventoryTotalContractCost -= mAddInventoryAdapter.getItem(position).getContractAmountSubtotalRaw();
                    mAddInventoryTotalBiddingCost -= mAddInventoryAdapter.getItem(position).getBidAmountSubtotalRaw();
                }
                // The row must leave the adapter before the two recounts, because they loop over
                // the adapter's data.
                mAddInventoryAdapter.remove(position);
                statisticsTotalContractPrice();
                statisticsTotalBiddingPrice();
            }
        });
        mAddInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAddInventoryRecyclerView.setAdapter(mAddInventoryAdapter);
        mAddInventoryAdapter.bindToRecyclerView(mAddInventoryRecyclerView);
        ((SimpleItemAnimator) mAddInventoryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //调整工程量清单
        mModifyInventoryAdapter = new ModifyInventoryAdapter(new ArrayList<>(), new ModifyInventoryAdapter.OnInputListener() {
            @Override
            public void onModifyQuantity() {
                totalModifyAmount();
            }

            @Override
            public void onInputError() {
                showToast("调整后数量小于0，请重新输入");
            }
        });
        mModifyInventoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position < 0)
                return;
            if (view.getId() == R.id.delete_iv) {
                // As with the "add" list, a saved row's raw subtotal is taken out of the base
                // before the modify totals are recomputed.
                if (!TextUtils.isEmpty(mModifyInventoryAdapter.getItem(position).getId())) {
                    mRemoveInventoryIds.append(",").append(mModifyInventoryAdapter.getItem(position).getId());
                    mModifyInventoryTotalContractCost -= mModifyInventoryAdapter.getItem(position).getContractAmountSubtotalRaw();
                    mModifyInventoryTotalBiddingCost -= mModifyInventoryAdapter.getItem(position).getBidAmountSubtotalRaw();
                }
                mModifyInventoryAdapter.remove(position);
                totalModifyAmount();
            }
        });
        mModifyInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mModifyInventoryRecyclerView.setAdapter(mModifyInventoryAdapter);
        mModifyInventoryAdapter.bindToRecyclerView(mModifyInventoryRecyclerView);
        ((SimpleItemAnimator) mModifyInventoryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //变更附件
        mChangeAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // There is at most one change attachment: picking one hides the upload area, and deleting
        // it brings the area back.
        mChangeAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mChangeAttachmentAdapter.remove(position);
                mUploadChangeAttachmentLayout.setVisibility(View.VISIBLE);
            }
        });
        mChangeAttachmentRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mChangeAttachmentRecyclerview.setAdapter(mChangeAttachmentAdapter);
        //其他附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Other attachments have no limit, so deleting one only removes it from the list.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        //审批流程
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        //选择项目
        if (mDataBean == null || mDataBean.getProjectMinVO() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // The dialog's names and mProjectList share the same order, so the
                            // index the dialog returns selects the matching project.
                            mProjectList = bean.getData();

                            List<String> names = new ArrayList<>();
                            for (MarginProjectListBean.DataBean project : bean.getData()) {
                                names.add(project.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", names, index -> {
                                // Picking the project that is already selected does nothing.
                                // Picking a different one updates the name and number and loads
                                // that project's approval flow again.
                                if (!mProjectList.get(index).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(index).getId();
                                    mProjectNameTv.setText(mProjectList.get(index).getProjectName());
                                    mProjectSnTv.setText(mProjectList.get(index).getProjectNumber());
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the dialog on error leaves the picker click to the
                            // empty-list check on mProjectList.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        //格式化金额
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // When the watcher's own setText below runs, this method is called again with the
                // flag set. That nested call clears the flag and returns, so the text is
                // normalized only once per user edit.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                if (s.length() > 0) {
                    // The flag must be set before setText, because setText calls afterTextChanged
                    // again straight away.
                    isVerifyInput = true;
                    mAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    // The cursor moves to the end, since replacing the text would otherwise reset
                    // its position.
                    mAmountEt.setSelection(mAmountEt.getText().length());
                    // The uppercase label parses the text after NumberUtils.checkInput has
                    // normalized it, not the raw user input.
                    mAmountUpperCaseTv.setText(Tools.upperCase2(Double.valueOf(mAmountEt.getText().toString())));
                } else {
                    mAmountUpperCaseTv.setText("");
                }
            }
        });

        // The edit-mode fill runs after every listener has been attached, so check() and
        // setChecked() below also update the tip text and the section visibility.
        if (mDataBean != null) {
            //如果是编辑
            if (mDataBean.getProjectMinVO() != null) {
                mProjectNameTv.setText(mDataBean.getProjectMinVO().getProjectName());
                mProjectSnTv.setText(mDataBean.getProjectMinVO().getProjectNumber());
                mSelectProjectId = mDataBean.getProjectMinVO().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            mChangeNameEt.setText(mDataBean.getChangeName());
            if (mDataBean.getChangeLeader() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getChangeLeader().getRealName(), mDataBean.getChangeLeader().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getChangeLeader().getRealName());
                mPersonId = mDataBean.getChangeLeader().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getChangeDate())) {
                // Takes the first ten characters of a "yyyy-MM-dd HH:mm:ss" value, which is the
                // date part, while the full value is parsed into milliseconds for the request.
                mChangeDateTv.setText(mDataBean.getChangeDate().substring(0, 10));
                mSelectChangeDate = DateUtils.convertTimeToLong(mDataBean.getChangeDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getChangeType())) {
                // Any change type other than the two named values checks the supplemental button.
                if (mDataBean.getChangeType().equals("Site_Change")) {
                    mChangeTypeRg.check(R.id.site_rb);
                } else if (mDataBean.getChangeType().equals("Design_Change")) {
                    mChangeTypeRg.check(R.id.design_rb);
                } else {
                    mChangeTypeRg.check(R.id.supplemental_rb);
                }
            }
            // changeForm is a comma-joined list of tokens. Each token that is present checks its
            // box and starts loading page one of that list.
            if (!TextUtils.isEmpty(mDataBean.getChangeForm())) {
                mAddCb.setChecked(mDataBean.getChangeForm().contains("Save-Engineering"));
                if (mDataBean.getChangeForm().contains("Save-Engineering")) {
                    getInventoryList();
                }

                mModifyCb.setChecked(mDataBean.getChangeForm().contains("Update-Engineering"));
                if (mDataBean.getChangeForm().contains("Update-Engineering")) {
                    getModifyInventoryList();
                }
            }
            mChangeContentEt.setText(mDataBean.getChangeContent());
            // setText here also triggers the amount watcher, which may normalize the text again.
            mAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getChangeMoney()));
            mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getChangeMoney()));
            mRemarkEt.setText(mDataBean.getRemark());
            // Saved change attachments are wrapped as UploadFileBean and the upload area is
            // hidden, which keeps the limit of one change attachment.
            if (!Tools.listIsEmpty(mDataBean.getChangeEnclosure())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getChangeEnclosure()) {
                    list.add(new UploadFileBean(bean));
                }
                mChangeAttachmentAdapter.setNewData(list);
                mUploadChangeAttachmentLayout.setVisibility(View.GONE);
            }
            // Saved other attachments are wrapped the same way; uploadAttachmentFile later tells
            // them apart from new files by their path.
            if (!Tools.listIsEmpty(mDataBean.getAttachIds())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachIds()) {
                    list.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(list);
            }
        }

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 获取审批流程
     */
    private void getFlow() {
        // Loads the approval steps for the selected project and hides the "no flow" tip once data
        // arrives.
        mApi.getFlow("GCBG", mSelectProjectId)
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
                        if (e instanceof ServiceException) {
                            // Server code 11001 gets a specific toast telling the user to contact
                            // an administrator; other errors are left to BaseObserver.
                            if (((ServiceException) e).getCode() == 11001) {
                                showToast("未查询到审批配置，请联系管理员");
                            }
                        }
                    }
                });
    }

    /**
     * 统计合同总金额
     */
    private void statisticsTotalContractPrice() {
        // The total is the base plus, for each row, edited subtotal minus raw subtotal. For
        // example, a base of 1000, a saved row edited from 300 to 350 and a row with a raw
        // subtotal of 0 entered at 200 give 1000 + 50 + 200 = 1250.
        double contractPrice = 0.0;
        for (InventoryBean bean : mAddInventoryAdapter.getData()) {
            // An empty subtotal counts as 0, so a saved row whose subtotal is cleared takes its
            // whole raw value off the total.
            double price = TextUtils.isEmpty(bean.getContractAmountSubtotal()) ? 0.0 : Double.parseDouble(bean.getContractAmountSubtotal());
            // Rows whose subtotal equals their raw value add nothing, because their amount is
            // already in the base.
            if (price != bean.getContractAmountSubtotalRaw()) {
                contractPrice = NumberUtils.add(contractPrice, NumberUtils.subtract(price, bean.getContractAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
        }
        contractPrice = NumberUtils.add(contractPrice, mAddInventoryTotalContractCost).doubleValue();
        // A total of exactly 0 is shown as blank in both labels, not as 0.00.
        mAddInventoryTotalContractCostTv.setText(contractPrice == 0.0 ? "" : NumberUtils.numberFormat("0.00", contractPrice));
        mAddInventoryTotalContractCostUpperCaseTv.setText(contractPrice == 0.0 ? "" : Tools.upperCase2(contractPrice));
    }

    /**
     * 统计投标总金额
     */
    private void statisticsTotalBiddingPrice() {
        // The bid total follows the same rule as the contract total: base plus the
        // edited-minus-raw gap of each row.
        double biddingPrice = 0.0;
        for (InventoryBean bean : mAddInventoryAdapter.getData()) {
            double price = TextUtils.isEmpty(bean.getBidAmountSubtotal()) ? 0.0 : Double.parseDouble(bean.getBidAmountSubtotal());
            if (price != bean.getBidAmountSubtotalRaw()) {
                biddingPrice = NumberUtils.add(biddingPrice, NumberUtils.subtract(price, bean.getBidAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
        }
        biddingPrice = NumberUtils.add(biddingPrice, mAddInventoryTotalBiddingCost).doubleValue();
        mAddInventoryTotalBiddingCostTv.setText(biddingPrice == 0.0 ? "" : NumberUtils.numberFormat("0.00", biddingPrice));
        mAddInventoryTotalBiddingCostUpperCaseTv.setText(biddingPrice == 0.0 ? "" : Tools.upperCase2(biddingPrice));
    }

    /**
     * 统计调整工程量清单的合同总金额和投标总金额
     */
    private void totalModifyAmount() {
        // Recomputes both modify totals in a single pass, each as the base plus the
        // edited-minus-raw gap of every row. For example, a base of 500 and a row whose subtotal
        // goes from 120 to 90 gives 470.
        double modifyContractAmount = 0.0;
        double modifyBidAmount = 0.0;
        for (MaterialInfoBean.DataBean bean : mModifyInventoryAdapter.getData()) {
            // Rows added by getMaterialDetail add their full subtotal here only if their raw
            // subtotal is zero; the raw value comes from the fetched bean.
            if (bean.getBidAmountSubtotal() != bean.getBidAmountSubtotalRaw()) {
                modifyBidAmount = NumberUtils.add(modifyBidAmount, NumberUtils.subtract(bean.getBidAmountSubtotal(), bean.getBidAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
            if (bean.getContractAmountSubtotal() != bean.getContractAmountSubtotalRaw()) {
                modifyContractAmount = NumberUtils.add(modifyContractAmount, NumberUtils.subtract(bean.getContractAmountSubtotal(), bean.getContractAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
        }
        modifyContractAmount = NumberUtils.add(modifyContractAmount, mModifyInventoryTotalContractCost).doubleValue();
        modifyBidAmount = NumberUtils.add(modifyBidAmount, mModifyInventoryTotalBiddingCost).doubleValue();
        mModifyInventoryTotalContractCostTv.setText(modifyContractAmount == 0.0 ? "" : NumberUtils.numberFormat("0.00", modifyContractAmount));
        mModifyInventoryTotalContractCostUpperCaseTv.setText(modifyContractAmount == 0.0 ? "" : Tools.upperCase2(modifyContractAmount));
        mModifyInventoryTotalBiddingCostTv.setText(modifyBidAmount == 0.0 ? "" : NumberUtils.numberFormat("0.00", modifyBidAmount));
        mModifyInventoryTotalBiddingCostUpperCaseTv.setText(modifyBidAmount == 0.0 ? "" : Tools.upperCase2(modifyBidAmount));
    }

    /**
     * 获取新增工程清单列表
     */
    private void getInventoryList() {
        // Needs mDataBean. It is called only in edit mode and from load more, which shows only
        // after a first page has been loaded in edit mode.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        // The page size of 10 must match the 10 used in the later-page completion check below.
        params.put("size", "10");
        params.put("current", mAddCurPage + "");
        params.put("number", "1");

        mApi.getContractChangeAddInventoryDetailList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // The loading layout is still visible only when a later-page request ended
                    // without onNextX hiding it, for example on an error or a response dropped by
                    // handlerCode. In that case load more returns and the page number rolls back,
                    // so the next tap asks for the same page again.
                    if (mAddInventoryLoadingLayout.getVisibility() == View.VISIBLE) {
                        mAddInventoryLoadingLayout.setVisibility(View.GONE);
                        mAddInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        mAddCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ContractChangeAddInventoryListBean>(this) {
                    @Override
                    protected void onNextX(ContractChangeAddInventoryListBean bean) {
                        // parse is called with the selected project before the records are read.
                        bean.parse(mSelectProjectId);
                        List<InventoryBean> list = bean.getData().getChangeListVO().getRecords();
                        if (mAddCurPage == 1) {
                            // An empty first page hides the whole load-more area.
                            findViewById(R.id.add_inventory_load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mAddInventoryAdapter.addData(list);
                                // Here the page size is compared with the server's total; on later
                                // pages the comparison uses the saved rows fetched so far, not the
                                // adapter size, which includes any rows added locally.
                                mAddInventoryLoadMoreTv.setVisibility(list.size() >= bean.getData().getChangeListVO().getTotal() ? View.GONE : View.VISIBLE);
                                mAddInventoryLoadCompleteTv.setVisibility(list.size() >= bean.getData().getChangeListVO().getTotal() ? View.VISIBLE : View.GONE);
                                // The page-one response carries all-row subtotals. These become
                                // the base totals and are shown directly, without recomputing over
                                // the loaded rows.
                                mAddInventoryTotalContractCost = bean.getData().getAllContractAmountSubtotal();
                                mAddInventoryTotalBiddingCost = bean.getData().getAllBidAmountSubtotal();
                                mAddInventoryTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", bean.getData().getAllContractAmountSubtotal()));
                                mAddInventoryTotalContractCostUpperCaseTv.setText(Tools.upperCase2(bean.getData().getAllContractAmountSubtotal()));
                                mAddInventoryTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", bean.getData().getAllBidAmountSubtotal()));
                                mAddInventoryTotalBiddingCostUpperCaseTv.setText(Tools.upperCase2(bean.getData().getAllBidAmountSubtotal()));
                            }
                        } else {
                            mAddInventoryLoadingLayout.setVisibility(View.GONE);
                            mAddInventoryAdapter.addData(list);
                            // On later pages, earlier full pages plus this page are compared with
                            // the server total. For example, on page 3 with 4 rows and a total of
                            // 24, 2*10 + 4 = 24, so the complete label is shown.
                            if ((mAddCurPage - 1) * 10 + list.size() >= bean.getData().getChangeListVO().getTotal()) {
                                mAddInventoryLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mAddInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 获取调整清单列表
     */
    private void getModifyInventoryList() {
        // Mirrors getInventoryList for the modify list, with its own page counter, "number" value,
        // adapter and base totals.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mModifyCurPage + "");
        params.put("number", "2");

        mApi.getContractChangeModifyInventoryDetailList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mModifyInventoryLoadingLayout.getVisibility() == View.VISIBLE) {
                        mModifyInventoryLoadingLayout.setVisibility(View.GONE);
                        mModifyInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                        mModifyCurPage--;
                    }
                })
                .subscribe(new BaseObserver<ContractChangeModifyInventoryListBean>(this) {
                    @Override
                    protected void onNextX(ContractChangeModifyInventoryListBean bean) {
                        // parse is called with the selected project before the records are read,
                        // as for the add list.
                        bean.parse(mSelectProjectId);
                        List<MaterialInfoBean.DataBean> list = bean.getData().getChangeListVO().getRecords();
                        if (mModifyCurPage == 1) {
                            findViewById(R.id.modify_inventory_load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mModifyInventoryAdapter.addData(list);
                                // On the first page, "complete" means the page alone already holds
                                // every row the server reports.
                                mModifyInventoryLoadMoreTv.setVisibility(list.size() >= bean.getData().getChangeListVO().getTotal() ? View.GONE : View.VISIBLE);
                                mModifyInventoryLoadCompleteTv.setVisibility(list.size() >= bean.getData().getChangeListVO().getTotal() ? View.VISIBLE : View.GONE);
                                mModifyInventoryTotalContractCost = bean.getData().getAllContractAmountSubtotal();
                                mModifyInventoryTotalBiddingCost = bean.getData().getAllBidAmountSubtotal();
                                mModifyInventoryTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", bean.getData().getAllContractAmountSubtotal()));
                                mModifyInventoryTotalContractCostUpperCaseTv.setText(Tools.upperCase2(bean.getData().getAllContractAmountSubtotal()));
                                mModifyInventoryTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", bean.getData().getAllBidAmountSubtotal()));
                                mModifyInventoryTotalBiddingCostUpperCaseTv.setText(Tools.upperCase2(bean.getData().getAllBidAmountSubtotal()));
                            }
                        } else {
                            mModifyInventoryLoadingLayout.setVisibility(View.GONE);
                            mModifyInventoryAdapter.addData(list);
                            // Same completion rule as the add list: full earlier pages of ten plus
                            // this page's rows, compared with the server total.
                            if ((mModifyCurPage - 1) * 10 + list.size() >= bean.getData().getChangeListVO().getTotal()) {
                                mModifyInventoryLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mModifyInventoryLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_person_layout, R.id.select_contract_date_layout
            , R.id.add_inventory_layout
            , R.id.add_modify_inventory_layout, R.id.modify_inventory_load_more_tv
            , R.id.upload_change_attachment_layout, R.id.upload_layout, R.id.save_tv
            , R.id.submit_tv, R.id.add_inventory_load_more_tv})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick must have a case here, or the click falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            //选择项目
            case R.id.select_project_layout:
                // In edit mode with a fixed project the icon is hidden, so the picker does not
                // open.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE)
                    return;
                // Checking the list before show() matters, because the dialog is only built after
                // the project list has loaded successfully.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            //选择负责人
            case R.id.select_person_layout:
                // The request code 0x03f4 is matched in onActivityResult, which reads the chosen
                // member from the "bean" extra.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 0x03f4);
                break;
            //选择变更日期
            case R.id.select_contract_date_layout:
                mSelectChangeDateDialog.show();
                break;
            //新增工程量清单
            case R.id.add_inventory_layout:
                // Hides the keyboard and clears focus from the list before appending a blank
                // InventoryBean. The new row has no id, so deleting it later only removes it
                // locally.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mAddInventoryRecyclerView.clearFocus();
                mAddInventoryAdapter.addData(new InventoryBean());
                break;
            //调整工程量清单
            case R.id.add_modify_inventory_layout:
                // The material picker is scoped to a project id, so one has to be selected first.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    break;
                }
                // The current modify rows are passed to the picker as "listBean". On return,
                // getMaterialDetail compares the returned selection with the rows again.
                List<MaterialListBean.DataBean.RecordsBean> list = new ArrayList<>();
                for (MaterialInfoBean.DataBean bean : mModifyInventoryAdapter.getData()) {
                    list.add(new MaterialListBean.DataBean.RecordsBean(bean.getMaterialId(),bean.getSubheading()));
                }
                startActivityForResult(new Intent(mContext, SelectMaterialActivity.class)
                        .putExtra("id", mSelectProjectId)
                        .putExtra("SelectType", 10002)
                        .putExtra("listBean", (Serializable) list)
                        , 0x040c);
                break;
            //新增工程量清单 加载更多
            case R.id.add_inventory_load_more_tv:
                // The page counter is advanced before the request; a failed request rolls it back
                // and brings load more back.
                mAddCurPage += 1;
                getInventoryList();
                mAddInventoryLoadMoreTv.setVisibility(View.GONE);
                mAddInventoryLoadingLayout.setVisibility(View.VISIBLE);
                break;
            //调整工程量清单 加载更多
            case R.id.modify_inventory_load_more_tv:
                mModifyCurPage += 1;
                getModifyInventoryList();
                mModifyInventoryLoadMoreTv.setVisibility(View.GONE);
                mModifyInventoryLoadingLayout.setVisibility(View.VISIBLE);
                break;
            //变更附件
            case R.id.upload_change_attachment_layout:
                // The change attachment picker does nothing until a change type is selected.
                if (mChangeTypeRg.getCheckedRadioButtonId() == -1)
                    return;
                // Storage permissions are requested first. On success the system picker opens with
                // result code 0x040f; if they are denied, the settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                ((BaseActivity) mContext).startActivityForResult(intent, 0x040f);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            //其他附件
            case R.id.upload_layout:
                // Same permission flow, but this picker allows multiple files and returns with
                // code 0x0404.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                //添加多个附件
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 0x0404);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        })
                        .start();
                break;
            //保存
            case R.id.save_tv:
                onSave();
                break;
            //提交
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled picker, are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0x03f4:
                //选择负责人
                DepMemberListBean.DataBean.DeptUsersBean member = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = member.getId();
                mPersonNameTv.setText(member.getRealName());
                mPersonAvatarIv.setAvatar(member.getRealName(), member.getAvatar(), 10);
                break;
            case 0x040c:
                //接收选择的材料
                mSelectMaterialList = (List<MaterialListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                getMaterialDetail();
                break;
            case 0x040f:
                // One file only. A path that cannot be resolved shows a toast and nothing is
                // added; otherwise the upload area is hidden until the file is deleted.
                if (data != null) {
                    if (data.getData() != null) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mChangeAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        mUploadChangeAttachmentLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 0x0404:
                if (data != null) {
                    // A single pick arrives in getData. When several files are picked, getData may
                    // repeat the first ClipData item, so it is handled here only when it differs
                    // from that item; this keeps a file from being added twice.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            // This return also skips any ClipData items, unlike the loop below,
                            // which shows a toast and carries on.
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    // Each item in the multiple selection is resolved on its own; items that
                    // cannot be resolved are skipped with a toast.
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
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
     * 根据选择的材料同步调整工程量清单，并获取新选材料的详情
     */
    private void getMaterialDetail() {
        // list is the adapter's own data list, so removing from it changes the adapter directly,
        // and notifyDataSetChanged below redraws the rows.
        List<MaterialInfoBean.DataBean> list = mModifyInventoryAdapter.getData();
        //移除被遗弃的材料
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean isSelected = false;
            for (MaterialListBean.DataBean.RecordsBean bean : mSelectMaterialList) {
                if (list.get(i).getMaterialId().equals(bean.getMaterialsId())) {
                    isSelected = true;
                }
            }
            if (!isSelected) {
                // A removed row that was saved is handled like a deleted row: its id is queued for
                // deletion and its raw subtotals leave the base totals.
                if (!TextUtils.isEmpty(list.get(i).getId())) {
                    mRemoveInventoryIds.append(",").append(list.get(i).getId());
                    mModifyInventoryTotalContractCost -= list.get(i).getContractAmountSubtotalRaw();
                    mModifyInventoryTotalBiddingCost -= list.get(i).getBidAmountSubtotalRaw();
                }
                list.remove(i);
            }
        }
        mModifyInventoryAdapter.notifyDataSetChanged();
        totalModifyAmount();

        StringBuilder stringBuilder = new StringBuilder();
        // Drops from the selection every material that already has a row, and collects the rest as
        // ",id" pieces. With rows B and a selection of B and C, only C remains and the string is
        // ",C".
        for (int i = mSelectMaterialList.size() - 1; i >= 0; i--) {
            boolean remove = false;
            for (MaterialInfoBean.DataBean bean : mModifyInventoryAdapter.getData()) {
                if (bean.getMaterialId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                    mSelectMaterialList.remove(i);
                    remove = true;
                    break;
                }
            }
            if (!remove) {
                stringBuilder.append(",");
                stringBuilder.append(mSelectMaterialList.get(i).getMaterialsId());
            }
        }

        // When nothing new was selected no request is made; the totals were already recomputed
        // after the removals above.
        if (TextUtils.isEmpty(stringBuilder.toString()))
            return;
        // substring(1) strips the leading comma before the ids are sent.
        mApi.getMaterialInfo(stringBuilder.substring(1), "1")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialInfoBean>(this) {
                    @Override
                    protected void onNextX(MaterialInfoBean bean) {
                        // The fetched id is the material's id, so it is moved into materialId and
                        // id is cleared. The new rows count as unsaved, and deleting them never
                        // queues a server delete.
                        for (MaterialInfoBean.DataBean dataBean : bean.getData()) {
                            dataBean.setMaterialId(dataBean.getId());
                            dataBean.setId(null);
                            dataBean.setProjectId(mSelectProjectId);
                        }
                        mModifyInventoryAdapter.addData(bean.getData());
                        // The totals are recomputed after the new rows are added, so their
                        // subtotals count against the base.
                        totalModifyAmount();
                    }
                });
    }

    /**
     * 保存
     */
    private void onSave() {
        // Saving a draft requires only a project; every other field is added only when it is not
        // blank.
        mParams = new JsonObject();
        //验证项目
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        //项目id
        mParams.addProperty("projectId", mSelectProjectId);
        //变更名称
        if (!TextUtils.isEmpty(mChangeNameEt.getText().toString().trim())) {
            mParams.addProperty("changeName", mChangeNameEt.getText().toString().trim());
        }
        //变更日期
        if (!TextUtils.isEmpty(mChangeDateTv.getText().toString().trim())) {
            // The request date comes from mSelectChangeDate with a full time part; the label only
            // acts as a check that a date has been set.
            mParams.addProperty("changeDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectChangeDate));
        }
        //变更金额
        if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            // Sends the text as typed, after the watcher has normalized it.
            mParams.addProperty("changeMoney", mAmountEt.getText().toString());
        }
        //变更类别
        if (mChangeTypeRg.getCheckedRadioButtonId() != -1) {
            switch (mChangeTypeRg.getCheckedRadioButtonId()) {
                case R.id.site_rb:
                    mParams.addProperty("changeType", "Site_Change");
                    break;
                case R.id.design_rb:
                    mParams.addProperty("changeType", "Design_Change");
                    break;
                case R.id.supplemental_rb:
                    mParams.addProperty("changeType", "Supplementary_Agreement");
                    break;
                default:
                    break;
            }
        }
        //变更形式
        StringBuilder builder = new StringBuilder();
        if (mAddCb.isChecked()) {
            builder.append(",").append("Save-Engineering");
        }
        if (mModifyCb.isChecked()) {
            builder.append(",").append("Update-Engineering");
        }
        // With both boxes unchecked, changeForm is sent as an empty string; otherwise the leading
        // comma is removed, for example ",Save-Engineering,Update-Engineering" becomes
        // "Save-Engineering,Update-Engineering".
        if(!TextUtils.isEmpty(builder.toString())) {
            mParams.addProperty("changeForm", builder.toString().substring(1));
        }else {
            mParams.addProperty("changeForm", "");
        }
        //变更内容
        if (!TextUtils.isEmpty(mChangeContentEt.getText().toString().trim())) {
            mParams.addProperty("changeContent", mChangeContentEt.getText().toString().trim());
        }
        //备注
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        //变更形式 包含新增，传递工程量清单列表
        if (mAddCb.isChecked()) {
            List<InventoryBean> beans = mAddInventoryAdapter.getData();
            List<InventoryBean> list = new ArrayList<>();
            if (!Tools.listIsEmpty(beans)) {
                for (InventoryBean bean : beans) {
                    // Only rows marked isEdit are sent; saved rows left unchanged are not sent
                    // again. setSaveUpdate(true) is applied to each row that is sent.
                    if (bean.isEdit()) {
                        bean.setSaveUpdate(true);
                        list.add(bean);
                    }
                }
                if (!Tools.listIsEmpty(list)) {
                    // With excludeFieldsWithoutExposeAnnotation, Gson writes only the fields
                    // marked @Expose, so only those fields of each row reach the JSON array.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
                    mParams.add("saveChangeListDTOList", jsonArray);
                }
            }
        }
        //变更形式 包含调整，传递调整清单列表
        if (mModifyCb.isChecked()) {
            List<MaterialInfoBean.DataBean> beans = mModifyInventoryAdapter.getData();
            List<MaterialInfoBean.DataBean> list = new ArrayList<>();
            if (!Tools.listIsEmpty(beans)) {
                for (MaterialInfoBean.DataBean bean : beans) {
                    if (bean.isEdit()) {
                        list.add(bean);
                    }
                }
                if (!Tools.listIsEmpty(list)) {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    JsonArray jsonArray = new JsonParser().parse(gson.toJson(list)).getAsJsonArray();
                    mParams.add("updateChangeListDTOList", jsonArray);
                }
            }
        }
        //负责人id
        if (!TextUtils.isEmpty(mPersonId)) {
            mParams.addProperty("changeLeader", mPersonId);
        }
        //如果是编辑
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        //待提交
        mParams.addProperty("processStatus", "UNSUBMITTED");

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // Starts the upload chain; the request itself is sent only once both attachment steps have
        // filled in their keys.
        uploadChangeFile();
    }

    /**
     * 提交
     */
    private void onSubmit() {
        //验证项目
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        //名称
        if (TextUtils.isEmpty(mChangeNameEt.getText().toString().trim())) {
            showToast("请输入变更名称");
            return;
        }
        //负责人
        if (TextUtils.isEmpty(mPersonId)) {
            showToast("请选择变更负责人");
            return;
        }
        //变更日期
        if (TextUtils.isEmpty(mChangeDateTv.getText().toString().trim())) {
            showToast("请选择变更日期");
            return;
        }
        //变更金额
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            showToast("请输入变更金额");
            return;
        }
        //变更类型
        if (mChangeTypeRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择变更类型");
            return;
        }
        //变更形式
        if (!mAddCb.isChecked() && !mModifyCb.isChecked()) {
            showToast("请选择变更形式");
            return;
        }
        // mParams is created only after the header checks pass, so a failed check leaves no
        // partial request behind.
        mParams = new JsonObject();
        //验证新增
        if (mAddCb.isChecked()) {
            List<InventoryBean> list = mAddInventoryAdapter.getData();
            if (Tools.listIsEmpty(list)) {
                showToast("请填写新增工程清单");
                return;
            }
            boolean hasError = false;
            // Stops at the first incomplete row and reports its 1-based position. For example, a
            // third row with no unit gives "明细3" in the toast.
            for (int i = 0; i < list.size(); i++) {
                InventoryBean bean = list.get(i);
                if (TextUtils.isEmpty(bean.getProfessionalName())
                        || TextUtils.isEmpty(bean.getCategory())
                        || TextUtils.isEmpty(bean.getSubheading())
                        || TextUtils.isEmpty(bean.getUnit())
                        || TextUtils.isEmpty(bean.getContractAmount())
                        || TextUtils.isEmpty(bean.getContractMaterialUnitPrice())
                        || TextUtils.isEmpty(bean.getContractConstructionUnitPrice())) {
                    showToast("新增工程清单，明细" + (i + 1) + "必填项未填写完成");
                    hasError = true;
                    break;
                }
            }
            if (hasError) {
                return;
            }
            List<InventoryBean> beans = mAddInventoryAdapter.getData();
            List<InventoryBean> inventoryBeans = new ArrayList<>();
            if (!Tools.listIsEmpty(beans)) {
                for (InventoryBean bean : beans) {
                    if (bean.isEdit()) {
                        bean.setSaveUpdate(true);
                        inventoryBeans.add(bean);
                    }
                }
                if (!Tools.listIsEmpty(inventoryBeans)) {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    JsonArray jsonArray = new JsonParser().parse(gson.toJson(inventoryBeans)).getAsJsonArray();
                    mParams.add("saveChangeListDTOList", jsonArray);
                }
            }
        }

        //验证调整
        if (mModifyCb.isChecked()) {
            List<MaterialInfoBean.DataBean> list = mModifyInventoryAdapter.getData();
            if (Tools.listIsEmpty(list)) {
                showToast("请填写调整工程清单");
                return;
            }
            // Every modify row needs an adjusted quantity, given as a non-empty string, before
            // anything is sent.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(list.get(i).getUpdateAmount())) {
                    showToast("调整工程清单，明细" + (i + 1) + "调整数量未填写");
                    return;
                }
            }
            List<MaterialInfoBean.DataBean> beans = mModifyInventoryAdapter.getData();
            List<MaterialInfoBean.DataBean> inventoryBeans = new ArrayList<>();
            if (!Tools.listIsEmpty(beans)) {
                for (MaterialInfoBean.DataBean bean : beans) {
                    // As in onSave, only edited rows are serialized; here modify rows do not get
                    // setSaveUpdate.
                    if (bean.isEdit()) {
                        inventoryBeans.add(bean);
                    }
                }
                if (!Tools.listIsEmpty(inventoryBeans)) {
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    JsonArray jsonArray = new JsonParser().parse(gson.toJson(inventoryBeans)).getAsJsonArray();
                    mParams.add("updateChangeListDTOList", jsonArray);
                }
            }
        }

        // The header fields are sent without blank checks, because the validation above has
        // already required each of them.
        mParams.addProperty("projectId", mSelectProjectId);
        // The name goes out under "changeName", the same key onSave uses.
        mParams.addProperty("changeName", mChangeNameEt.getText().toString().trim());
        mParams.addProperty("changeLeader", mPersonId);
        mParams.addProperty("changeDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSelectChangeDate));
        mParams.addProperty("changeMoney", mAmountEt.getText().toString());
        // No default value is possible here, because a change type was required above.
        switch (mChangeTypeRg.getCheckedRadioButtonId()) {
            case R.id.site_rb:
                mParams.addProperty("changeType", "Site_Change");
                break;
            case R.id.design_rb:
                mParams.addProperty("changeType", "Design_Change");
                break;
            case R.id.supplemental_rb:
                mParams.addProperty("changeType", "Supplementary_Agreement");
                break;
            default:
                break;
        }
        StringBuilder builder = new StringBuilder();
        if (mAddCb.isChecked()) {
            builder.append(",").append("Save-Engineering");
        }
        if (mModifyCb.isChecked()) {
            builder.append(",").append("Update-Engineering");
        }
        // At least one box is checked at this point, so the builder begins with a comma and
        // substring(1) is never applied to an empty string.
        mParams.addProperty("changeForm", builder.toString().substring(1));
        if (!TextUtils.isEmpty(mChangeContentEt.getText().toString().trim())) {
            mParams.addProperty("changeContent", mChangeContentEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadChangeFile();
    }

    /**
     * 上传变更文件
     */
    private void uploadChangeFile() {
        // Uploads the change attachment only when the first entry has no attachId, which means it
        // was picked locally. Otherwise the chain goes straight to the other attachments and no
        // changeEnclosure key is added here.
        if (!Tools.listIsEmpty(mChangeAttachmentAdapter.getData()) && TextUtils.isEmpty(mChangeAttachmentAdapter.getData().get(0).getAttachId())) {
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            list.add(mChangeAttachmentAdapter.getData().get(0));
            // The next step starts only from the upload-done callback, so changeEnclosure is
            // already in mParams when uploadAttachmentFile runs.
            UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                @Override
                protected void onUploadDone(String name, String ids) {
                    mParams.addProperty("changeEnclosure", ids);
                    uploadAttachmentFile();
                }
            });
        } else {
            uploadAttachmentFile();
        }
    }

    /**
     * 上传其他附件
     */
    private void uploadAttachmentFile() {
        // With no other attachments, attachIds is sent as an empty string, as the else branch
        // below shows.
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder ids = new StringBuilder();

            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // Paths starting with "http" are attachments already on the server, so their
                // attachId is reused. Any other path is a local file that has to be uploaded.
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    ids.append(",").append(bean.getAttachId());
                }
            }
            // For example, with remote attachments of ids a and b the builder holds ",a,b" and
            // mAttachIds becomes "a,b"; with none it stays null.
            mAttachIds = TextUtils.isEmpty(ids.toString()) ? null : ids.substring(1);

            // When every attachment is already remote, no upload happens and the kept ids are sent
            // as they are.
            if (Tools.listIsEmpty(list)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String name, String ids) {
                        // The new ids are appended after the kept ones with a comma. For example,
                        // "a,b" and an upload result of "c" give "a,b,c"; when nothing was kept,
                        // the upload result is used on its own.
                        if (!TextUtils.isEmpty(mAttachIds)) {
                            mAttachIds += "," + ids;
                        } else {
                            mAttachIds = ids;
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
     * 提交请求
     */
    private void submitRequest() {
        // A section that ends up unchecked deletes all its saved rows: each row that still has an
        // id is queued, even though it stays in the adapter.
        if(!mAddCb.isChecked()) {
            if(!Tools.listIsEmpty(mAddInventoryAdapter.getData())) {
                for(InventoryBean bean : mAddInventoryAdapter.getData()) {
                    if(!TextUtils.isEmpty(bean.getId())) {
                        mRemoveInventoryIds.append(",").append(bean.getId());
                    }
                }
            }
        }

        if(!mModifyCb.isChecked()) {
            if(!Tools.listIsEmpty(mModifyInventoryAdapter.getData())) {
                for(MaterialInfoBean.DataBean bean : mModifyInventoryAdapter.getData()) {
                    if(!TextUtils.isEmpty(bean.getId())) {
                        mRemoveInventoryIds.append(",").append(bean.getId());
                    }
                }
            }
        }

        // Sends the whole of mParams as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitSaveObservable = mApi.submitContractChange(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        // A delete request is added only when some saved row was removed; the ids lose their
        // leading comma, so ",5,8" becomes "5,8".
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> deleteInventoryObservable = mApi.deleteChangeItem(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip emits only once both the save and the delete have emitted. The success handling
            // then runs a single time, and only when both responses get through handlerCode.
            Observable.zip(submitSaveObservable, deleteInventoryObservable, (submitResponse, deleteResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String s) {
                            // Drafts from onSave carry processStatus and get the save toast;
                            // submissions do not carry it and get the publish toast.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            // Event 1008 is posted on RxBus and RESULT_OK is set before the screen
                            // closes.
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // With nothing to delete, only the save request runs, and its success path is the same
            // as the zipped branch.
            submitSaveObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse baseResponse) {
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
