/*
 * Lets a user create a project contract or edit a saved one. It fills the form from an optional
 * serialized detail bean and loads the project, payment-method and settlement-method choices and
 * the approval flow from the server. It also keeps a pageable list of inventory rows whose
 * contract and bid subtotals drive the total, tax and amount fields. Picked members and parties
 * come back through onActivityResult under the request codes that the click handler sends. Both
 * onSave and onSubmit build the shared mParams JSON object, then call uploadFile, which adds
 * attachment ids before submitRequest posts the contract and, when saved rows were deleted, also
 * posts their removal.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.ProjectInventoryAdapter;
import com.tellavo.oa.TransactionModule.model.InventoryBean;
import com.tellavo.oa.TransactionModule.model.InventoryListBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.PartyListBean;
import com.tellavo.oa.TransactionModule.model.ProjectContractDetailBean;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * describe：添加项目合同
 * PackageName：com.tellavo.oa.TransactionModule.activity
 * ProjectName：OA
 */

public class AddProjectContractActivity extends BaseActivity {

    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    /**
     * The visibility of this tip icon also works as a switch: the project picker opens only while
     * it is visible, and edit mode hides it once a saved project is shown.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.contract_name_et)
    EditText mContractNameEt;
    @BindView(R.id.contract_type_rg)
    RadioGroup mContractTypeRg;
    @BindView(R.id.contract_pricing_rg)
    RadioGroup mContractPricingRg;
    @BindView(R.id.contract_num_et)
    EditText mContractNumEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.first_party_tv)
    TextView mFirstPartyTv;
    @BindView(R.id.first_party_representative_et)
    EditText mFirstPartyRepresentativeEt;
    @BindView(R.id.first_party_representative_phone_et)
    EditText mFirstPartyRepresentativePhoneEt;
    @BindView(R.id.second_party_tv)
    TextView mSecondPartyTv;
    @BindView(R.id.second_party_representative_et)
    EditText mSecondPartyRepresentativeEt;
    @BindView(R.id.second_party_representative_phone_et)
    EditText mSecondPartyRepresentativePhoneEt;
    @BindView(R.id.amount_et)
    EditText mAmountEt;
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.contract_start_date_tv)
    TextView mContractStartDateTv;
    @BindView(R.id.contract_end_date_tv)
    TextView mContractEndDateTv;
    @BindView(R.id.construction_start_date_tv)
    TextView mConstructionStartDateTv;
    @BindView(R.id.construction_end_date_tv)
    TextView mConstructionEndDateTv;
    @BindView(R.id.payment_method_tv)
    TextView mPaymentMethodTv;
    @BindView(R.id.clearing_form_tv)
    TextView mClearingFormTv;
    @BindView(R.id.main_clause_et)
    EditText mMainClauseEt;
    @BindView(R.id.collection_terms_et)
    EditText mCollectionTermsEt;
    @BindView(R.id.total_contract_cost_tv)
    TextView mTotalContractCostTv;
    @BindView(R.id.total_bidding_cost_tv)
    TextView mTotalBiddingCostTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    TransactionApi mApi;
    /**
     * Comma-joined attachment ids, rebuilt by uploadFile from the ids of files already on the
     * server and extended as new uploads finish.
     */
    String mAttachIds;
    /**
     * Id of our signing member. It starts as the logged-in user, is replaced by the saved
     * signatory in edit mode or by a pick returned under request code 1012, and onSubmit requires
     * it to be non-empty.
     */
    String mPersonId;
    /**
     * Saved contract passed in the "bean" extra. Non-null means edit mode, and its contract and
     * bid totals are the base amounts that the statistics methods adjust by each row's change.
     */
    ProjectContractDetailBean.DataBean mDataBean;
    List<MarginProjectListBean.DataBean> mProjectList;
    OptionsDialog mSelectProjectDialog;
    /**
     * Id of the chosen project, sent as projectId and used by getFlow; the project dialog ignores
     * a pick whose id equals this value.
     */
    String mSelectProjectId;
    List<TypeListBean.DataBean> mPaymentMethodList;
    OptionsDialog mSelectPaymentMethodDialog;
    /**
     * Dictionary key of the chosen payment method, while the text view shows the dictionary value;
     * it is sent only when that text view is non-empty.
     */
    String mSelectPaymentMethod;
    List<TypeListBean.DataBean> mClearingFormList;
    OptionsDialog mSelectClearingFormDialog;
    String mSelectClearingForm;
    /**
     * Read from the "inventoryIsEmpty" extra, default true; in edit mode true adds one blank row
     * instead of fetching saved rows.
     */
    boolean mInventoryIsEmpty;
    OptionsDialog mSelectTaxRateDialog;
    List<String> mTaxRateList;
    /**
     * Tax rate as a whole percent, for example 9 for "9%", used by statisticsTotalContractPrice
     * and sent as taxRate.
     */
    int mSelectTaxRate;
    ProjectInventoryAdapter mInventoryAdapter;
    /**
     * Adapter position of the row whose supply dialog is open; the payer dialog callback writes
     * its choice into this row.
     */
    int mCurSelectItemPos;
    OptionsDialog mSelectPayerDialog;
    /**
     * Ids of saved rows deleted on this screen, each preceded by a comma, for example ",a,b";
     * submitRequest strips the first comma and sends the deletion next to the contract request.
     */
    StringBuilder mRemoveInventoryIds;
    FlowAdapter mFlowAdapter;
    AttachmentAdapter mAttachmentAdapter;
    SelectDateDialog2 mSelectSigningDateDialog;
    SelectDateDialog2 mSelectContractStartDateDialog;
    SelectDateDialog2 mSelectContractEndDateDialog;
    SelectDateDialog2 mSelectConstructionStartDateDialog;
    SelectDateDialog2 mSelectConstructionEndDateDialog;
    // 签署日期
    long mSigningDate;
    // 合同开始日期
    long mContractStartDate;
    // 合同结束日期
    long mContractEndDate;
    // 工期开始日期
    long mConstructionStartDate;
    // 工期结束日期
    long mConstructionEndDate;
    InputMethodManager mInputMethodManager;
    /**
     * Chosen party records; their getId values are sent as partyA and partyB whenever the matching
     * party text view is non-empty.
     */
    PartyListBean.DataBean.RecordsBean mSelectPartyA;
    PartyListBean.DataBean.RecordsBean mSelectPartyB;
    /**
     * Request body assembled by onSave or onSubmit, completed by uploadFile with attachIds, then
     * serialized by submitRequest; it is replaced on every save or submit.
     */
    JsonObject mParams;
    /**
     * Re-entrancy flag for the amount watcher: set just before the watcher rewrites the text, so
     * the nested afterTextChanged call clears it and returns.
     */
    boolean isVerifyInput;
    /**
     * One-based page of the inventory list at 10 rows per page; load-more increments it and
     * getInventoryList steps it back when a page fails to arrive.
     */
    int mCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_project_contract;
    }

    /**
     * Runs once to set up the screen in order: API client, intent extras, default signer and
     * signing date, dialogs, adapters, server lookups, then edit-mode prefill. The prefill comes
     * after the listeners so that its setText and check calls pass through the amount watcher and
     * the contract-type listener.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mDataBean = (ProjectContractDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mInventoryIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        // The logged-in user from shared preferences is the default signer; edit mode later
        // overwrites avatar, name and id with the saved signatory when there is one.
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();
        // 设置签署日期默认为当前日期
        mSigningDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSigningDate));

        // 选择签署日期弹窗
        mSelectSigningDateDialog = new SelectDateDialog2(mContext, date -> {
            mSigningDate = date;
            mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        // 选择合同开始日期弹窗
        mSelectContractStartDateDialog = new SelectDateDialog2(mContext, startTime -> {
            // A date of 0 means not yet picked, so the range warning only fires once both ends are
            // set; the picked value is stored and shown even when the warning fires.
            mContractStartDate = startTime;
            mContractStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", startTime));
            if (mContractEndDate != 0 && mContractEndDate < mContractStartDate)
                showToast("开始日期大于结束日期，请重新选择");
        });
        // 选择合同结束日期弹窗
        mSelectContractEndDateDialog = new SelectDateDialog2(mContext, endTime -> {
            mContractEndDate = endTime;
            mContractEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", endTime));
            if (mContractStartDate != 0 && mContractEndDate < mContractStartDate)
                showToast("结束日期小于开始日期，请重新选择");
        });
        // 选择工期开始日期弹窗
        mSelectConstructionStartDateDialog = new SelectDateDialog2(mContext, startTime -> {
            // The construction period follows the same rule as the contract period: store and show
            // the pick, and warn only when both ends are set and the end is before the start.
            mConstructionStartDate = startTime;
            mConstructionStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", startTime));
            if (mConstructionEndDate != 0 && mConstructionEndDate < mConstructionStartDate)
                showToast("开始日期大于结束日期，请重新选择");
        });
        // 选择工期结束日期弹窗
        mSelectConstructionEndDateDialog = new SelectDateDialog2(mContext, endTime -> {
            mConstructionEndDate = endTime;
            mConstructionEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", endTime));
            if (mConstructionStartDate != 0 && mConstructionEndDate < mConstructionStartDate)
                showToast("结束日期小于开始日期，请重新选择");
        });
        // Rebuilds the contract name as project name, a dash and a type suffix whenever the type
        // changes, but only once both a project name and a type are set; text typed into the name
        // field is overwritten. The listener also fires from mContractTypeRg.check during
        // edit-mode prefill.
        mContractTypeRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (TextUtils.isEmpty(mProjectNameTv.getText().toString()) || mContractTypeRg.getCheckedRadioButtonId() == -1)
                return;
            mContractNameEt.setText(mProjectNameTv.getText().toString() + "-" + (mContractTypeRg.getCheckedRadioButtonId() == R.id.take_overall_responsibility_rb ? "总承包合同" : "联合承包合同"));
        });

        mTaxRateList = Arrays.asList("0%", "1%", "3%", "5%", "6%", "9%", "13%", "17%");
        mSelectTaxRateDialog = new OptionsDialog(mContext, "选择税率", mTaxRateList, position -> {
            // Every list entry ends in one '%', so dropping the last character leaves an integer;
            // for example "13%" gives substring(0, 2) = "13", so mSelectTaxRate becomes 13 and the
            // totals are recomputed with it.
            mSelectTaxRate = Integer.parseInt(mTaxRateList.get(position).substring(0, mTaxRateList.get(position).length() - 1));
            mTaxRateTv.setText(mTaxRateList.get(position));
            // 计算合同总价和税金
            statisticsTotalContractPrice();
        });
        // The default 9 matches the "9%" text; edit mode replaces both with the saved rate.
        mSelectTaxRate = 9;
        mTaxRateTv.setText("9%");

        mSelectPayerDialog = new OptionsDialog(mContext, "选择甲供/乙供", Arrays.asList("甲供", "乙供"), position -> {
            // Position 0 writes "甲供" and any other position writes "乙供" into the row at
            // mCurSelectItemPos, then only that row is redrawn.
            mInventoryAdapter.getItem(mCurSelectItemPos).setSupply(position == 0 ? "甲供" : "乙供");
            mInventoryAdapter.notifyItemChanged(mCurSelectItemPos);
        });

        // Edits inside a row call back here: a contract price change recomputes contract total,
        // tax and amount, while a bid price change recomputes only the bid total.
        mInventoryAdapter = new ProjectInventoryAdapter(new ArrayList<>(), new ProjectInventoryAdapter.OnInputListener() {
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
        mInventoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position < 0) return;
            if (view.getId() == R.id.delete_iv) {
                // Only rows with an id, meaning rows saved on the server, are queued for deletion
                // and have their raw subtotals taken out of the base totals in mDataBean. Example:
                // the base is 1000 and includes a saved row with raw 200 edited to 250, so 1050 is
                // shown; after deleting it the base is 800 and the row's +50 change is gone,
                // giving 800.
                String inventoryId = mInventoryAdapter.getItem(position).getId();
                if (!TextUtils.isEmpty(inventoryId)) {
                    mRemoveInventoryIds.append(",");
                    mRemoveInventoryIds.append(inventoryId);

                    mDataBean.setContactTotalAmount(mDataBean.getContactTotalAmount() - mInventoryAdapter.getItem(position).getContractAmountSubtotalRaw());
                    mDataBean.setBidTotalAmount(mDataBean.getBidTotalAmount() - mInventoryAdapter.getItem(position).getBidAmountSubtotalRaw());
                }
                // The row is removed before recomputing so both statistics methods iterate only
                // the remaining rows.
                mInventoryAdapter.remove(position);
                statisticsTotalContractPrice();
                statisticsTotalBiddingPrice();
            } else if (view.getId() == R.id.select_payer_layout) {
                mCurSelectItemPos = position;
                mSelectPayerDialog.setSelect(-1);
                mSelectPayerDialog.show();
            }
        });
        // 新建时默认将乙供作为第一个item
        if (mDataBean == null) mInventoryAdapter.addData(new InventoryBean("乙供"));

        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mInventoryAdapter);
        // Change animations are turned off next so that notifyItemChanged from the supply dialog
        // redraws a row in place.
        mInventoryAdapter.bindToRecyclerView(mInventoryRecyclerView);
        ((SimpleItemAnimator) mInventoryRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Deleting an attachment only drops it from the local list; uploadFile rebuilds attachIds
        // from whatever remains, so a removed server file is left out of the next request.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) mAttachmentAdapter.remove(position);
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when no saved project exists; with a saved project the
        // picker stays locked because its tip icon is hidden.
        if (mDataBean == null || mDataBean.getProject() == null) {
            // 获取项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            // Dialog labels are project names in list order, so the picked
                            // position indexes straight into mProjectList.
                            mProjectList = bean.getData();
                            List<String> textList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean dataBean : bean.getData())
                                textList.add(dataBean.getProjectName());
                            // 选择项目弹窗
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", textList, (selectItemPos -> {
                                // Picking the project that is already selected does nothing, so
                                // the flow is not refetched and the contract name is not rebuilt.
                                if (!mProjectList.get(selectItemPos).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(selectItemPos).getId();
                                    mProjectNameTv.setText(mProjectList.get(selectItemPos).getProjectName());
                                    if (!TextUtils.isEmpty(mProjectNameTv.getText().toString()) && mContractTypeRg.getCheckedRadioButtonId() != -1) {
                                        mContractNameEt.setText(mProjectNameTv.getText().toString() + "-" + (mContractTypeRg.getCheckedRadioButtonId() == R.id.take_overall_responsibility_rb ? "总承包合同" : "联合承包合同"));
                                    }
                                    getFlow();
                                }
                            }));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // With the request failed, mProjectList is still null, so the click
                            // handler shows its no-projects toast instead of calling show on a
                            // null dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        // 获取付款方式类型列表
        mApi.getTypeList("payment_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        // An empty dictionary leaves the dialog null, and clicking its row then
                        // toasts a request to reopen the page.
                        if (Tools.listIsEmpty(bean.getData())) return;
                        mPaymentMethodList = bean.getData();
                        List<String> textList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : bean.getData())
                            textList.add(dataBean.getDictValue());
                        // 选择付款方式弹窗
                        mSelectPaymentMethodDialog = new OptionsDialog(mContext, "选择付款方式", textList, (selectItemPos -> {
                            // The key is kept for the request while the label is shown to the
                            // user.
                            mSelectPaymentMethod = mPaymentMethodList.get(selectItemPos).getDictKey();
                            mPaymentMethodTv.setText(mPaymentMethodList.get(selectItemPos).getDictValue());
                        }));
                    }
                });

        // 获取结算方式类型列表
        mApi.getTypeList("settlement_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        if (Tools.listIsEmpty(bean.getData())) return;
                        mClearingFormList = bean.getData();
                        List<String> textList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : bean.getData())
                            textList.add(dataBean.getDictValue());
                        // 选择结算方式弹窗
                        mSelectClearingFormDialog = new OptionsDialog(mContext, "选择结算方式", textList, (selectItemPos -> {
                            mSelectClearingForm = mClearingFormList.get(selectItemPos).getDictKey();
                            mClearingFormTv.setText(mClearingFormList.get(selectItemPos).getDictValue());
                        }));
                    }
                });

        // 输入框规则
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // setText below calls afterTextChanged again synchronously; the flag set just
                // before it makes the nested call reset the flag and return, so each change is
                // formatted once instead of looping. Programmatic setText from
                // statisticsTotalContractPrice and from edit-mode prefill also pass through this
                // check.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                if (editable.length() > 0) {
                    isVerifyInput = true;
                    mAmountEt.setText(NumberUtils.checkInput(editable.toString()));
                    mAmountEt.setSelection(mAmountEt.getText().length());
                    // The upper-case text is derived from the checked text now in the field, not
                    // from the raw input.
                    mAmountUpperCaseTv.setText(Tools.upperCase2(Double.valueOf(mAmountEt.getText().toString())));
                } else mAmountUpperCaseTv.setText("");
            }
        });

        // 如果数据不为空则处于编辑状态
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                // A saved project is shown read-only, its id is kept for the request, and its
                // approval flow is loaded right away.
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            // Any saved type other than "JOINT_CONTRACT" checks the overall button. The check
            // fires the type listener, which overwrites the name, so setting the saved name must
            // stay after this call.
            if (!TextUtils.isEmpty(mDataBean.getContractType()))
                mContractTypeRg.check("JOINT_CONTRACT".equals(mDataBean.getContractType()) ? R.id.joint_contract_rb : R.id.take_overall_responsibility_rb);
            mContractNameEt.setText(mDataBean.getContractName());
            // "UNIT_PRICE_CONTRACT" checks the unit-price button and anything else the lump-sum
            // button; onSave and onSubmit map the buttons back to the same codes.
            if (!TextUtils.isEmpty(mDataBean.getContractPricingMethod()))
                mContractPricingRg.check("UNIT_PRICE_CONTRACT".equals(mDataBean.getContractPricingMethod()) ? R.id.unit_price_contract_rb : R.id.lump_sum_contract_rb);
            mContractNumEt.setText(mDataBean.getContractNumber());
            if (mDataBean.getOurSignatory() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
                mPersonId = mDataBean.getOurSignatory().getId();
            }
            // Saved dates arrive as "yyyy-MM-dd HH:mm:ss": the first ten characters are shown, and
            // the full string is parsed to milliseconds so save and submit format the same instant
            // again.
            if (!TextUtils.isEmpty(mDataBean.getSigningDate())) {
                mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));
                mSigningDate = DateUtils.convertTimeToLong(mDataBean.getSigningDate(), "yyyy-MM-dd HH:mm:ss");
            }
            mFirstPartyTv.setText(mDataBean.getPartyA());
            mFirstPartyRepresentativeEt.setText(mDataBean.getPartyALeader());
            mFirstPartyRepresentativePhoneEt.setText(mDataBean.getPartyALeaderPhone());
            // The party record is rebuilt from name, leader and phone so save and submit have an
            // object to read the party id from without a new pick.
            if (!TextUtils.isEmpty(mDataBean.getPartyA()))
                mSelectPartyA = new PartyListBean.DataBean.RecordsBean(mDataBean.getPartyA(), mDataBean.getPartyALeader(), mDataBean.getPartyALeaderPhone());
            mSecondPartyTv.setText(mDataBean.getPartyB());
            mSecondPartyRepresentativeEt.setText(mDataBean.getPartyBLeader());
            mSecondPartyRepresentativePhoneEt.setText(mDataBean.getPartyBLeaderPhone());
            if (!TextUtils.isEmpty(mDataBean.getPartyB()))
                mSelectPartyB = new PartyListBean.DataBean.RecordsBean(mDataBean.getPartyB(), mDataBean.getPartyBLeader(), mDataBean.getPartyBLeaderPhone());
            // Setting the amount runs it through the amount watcher; the upper-case text is then
            // set straight from the saved double.
            mAmountEt.setText(NumberUtils.numberFormat("0.##", mDataBean.getContractAmount()));
            mAmountUpperCaseTv.setText(Tools.upperCase2(mDataBean.getContractAmount()));
            if (!TextUtils.isEmpty(mDataBean.getContractStartDate())) {
                mContractStartDateTv.setText(mDataBean.getContractStartDate().substring(0, 10));
                mContractStartDate = DateUtils.convertTimeToLong(mDataBean.getContractStartDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getContractEndDate())) {
                mContractEndDateTv.setText(mDataBean.getContractEndDate().substring(0, 10));
                mContractEndDate = DateUtils.convertTimeToLong(mDataBean.getContractEndDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getContractDurationStartDate())) {
                mConstructionStartDateTv.setText(mDataBean.getContractDurationStartDate().substring(0, 10));
                mConstructionStartDate = DateUtils.convertTimeToLong(mDataBean.getContractDurationStartDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (!TextUtils.isEmpty(mDataBean.getContractDurationEndDate())) {
                mConstructionEndDateTv.setText(mDataBean.getContractDurationEndDate().substring(0, 10));
                mConstructionEndDate = DateUtils.convertTimeToLong(mDataBean.getContractDurationEndDate(), "yyyy-MM-dd HH:mm:ss");
            }
            mPaymentMethodTv.setText(mDataBean.getPayMethodName());
            if (!TextUtils.isEmpty(mDataBean.getPayMethod()))
                mSelectPaymentMethod = mDataBean.getPayMethod();
            mClearingFormTv.setText(mDataBean.getSettlementMethodName());
            if (!TextUtils.isEmpty(mDataBean.getSettlementMethod()))
                mSelectClearingForm = mDataBean.getSettlementMethod();
            mMainClauseEt.setText(mDataBean.getMainTerms());
            mCollectionTermsEt.setText(mDataBean.getPaymentTerms());
            // Totals and tax show the saved values until a row edit, a row deletion or a tax
            // change calls the statistics methods.
            mTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getContactTotalAmount()));
            mTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getBidTotalAmount()));
            mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTax()));
            mTaxRateTv.setText(mDataBean.getTaxRate() + "%");
            mSelectTaxRate = mDataBean.getTaxRate();
            mRemarkEt.setText(mDataBean.getRemark());
            // When the caller reports saved rows, the first page is fetched; otherwise one blank
            // row is added so the list is never empty.
            if (mInventoryIsEmpty) mInventoryAdapter.addData(new InventoryBean("乙供"));
            else getInventoryList();
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                // Saved attachments are wrapped as UploadFileBean; uploadFile later reuses the
                // attachId of any entry whose path starts with "http" instead of uploading it.
                List<UploadFileBean> fileList = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList())
                    fileList.add(new UploadFileBean(dataBean));
                mAttachmentAdapter.setNewData(fileList);
            }
        }

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 获取流程
     */
    private void getFlow() {
        // Loads the approval flow for the current mSelectProjectId under a fixed business code;
        // called after a project pick and during edit-mode prefill. On success it hides the flow
        // tip and replaces the flow list.
        mApi.getFlow("XMHT", mSelectProjectId)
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
                        // 未配置流程时提示
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001)
                            showToast("未查询到审批配置，请联系管理员");
                    }
                });
    }

    /**
     * 统计项目合同预估总价
     */
    private void statisticsTotalContractPrice() {
        // Total = base total from mDataBean (0 for a new contract) + the sum over rows of current
        // subtotal minus raw subtotal, with an empty subtotal counted as 0 and unchanged rows
        // skipped. Example: base 1000, one row raw 200 now 250, gives 1000 + 50 = 1050.
        Double contractTotalCost = 0d;
        for (InventoryBean bean : mInventoryAdapter.getData()) {
            double newCost = TextUtils.isEmpty(bean.getContractAmountSubtotal()) ? 0 : Double.parseDouble(bean.getContractAmountSubtotal());
            if (newCost != bean.getContractAmountSubtotalRaw())
                contractTotalCost = NumberUtils.add(contractTotalCost, NumberUtils.subtract(newCost, bean.getContractAmountSubtotalRaw()).doubleValue()).doubleValue();
        }
        contractTotalCost = NumberUtils.add(contractTotalCost, mDataBean == null ? 0 : mDataBean.getContactTotalAmount()).doubleValue();
        // A zero total clears the text view instead of showing 0.00.
        mTotalContractCostTv.setText(contractTotalCost == 0.0 ? "" : NumberUtils.numberFormat("0.00", contractTotalCost));

        // Tax = total × rate / 100; with 1050 and 9 this is 1050 × 0.09 = 94.5, shown as "94.50".
        double taxAmount = NumberUtils.multiply(contractTotalCost, NumberUtils.divide(mSelectTaxRate, 100, 2).doubleValue()).doubleValue();
        mTaxAmountTv.setText(taxAmount == 0.0 ? "" : NumberUtils.numberFormat("0.00", taxAmount));

        // Amount = total + tax, here 1050 + 94.5 = 1144.5, shown as "1144.50"; when it is 0 the
        // amount field is emptied, which onSubmit then reports as a missing amount.
        double totalPrice = NumberUtils.add(contractTotalCost, taxAmount).doubleValue();

        // This setText also runs the amount watcher, which passes the text through
        // NumberUtils.checkInput and refreshes the upper-case text before the next line sets it
        // from totalPrice.
        mAmountEt.setText(totalPrice == 0.0 ? "" : NumberUtils.numberFormat("0.00", totalPrice));
        mAmountUpperCaseTv.setText(totalPrice == 0.0 ? "" : Tools.upperCase2(totalPrice));
    }

    /**
     * 统计项目合同中标总价
     */
    private void statisticsTotalBiddingPrice() {
        // Same delta rule as the contract total: base bid total from mDataBean (0 when new) plus
        // each row's change from its raw bid subtotal, with no tax step.
        Double bidTotalCost = 0d;
        for (InventoryBean bean : mInventoryAdapter.getData()) {
            double newCost = TextUtils.isEmpty(bean.getBidAmountSubtotal()) ? 0 : Double.parseDouble(bean.getBidAmountSubtotal());
            if (newCost != bean.getBidAmountSubtotalRaw())
                bidTotalCost = NumberUtils.add(bidTotalCost, NumberUtils.subtract(newCost, bean.getBidAmountSubtotalRaw()).doubleValue()).doubleValue();
        }
        bidTotalCost = NumberUtils.add(bidTotalCost, mDataBean == null ? 0 : mDataBean.getBidTotalAmount()).doubleValue();
        mTotalBiddingCostTv.setText(bidTotalCost == 0.0 ? "" : NumberUtils.numberFormat("0.00", bidTotalCost));
    }

    /**
     * 获取工程清单列表
     */
    private void getInventoryList() {
        // Requests one page for the saved contract: businessId is the contract id, size is 10 and
        // current is mCurPage.
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mCurPage + "");
        mApi.getInventoryList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    // This runs on completion or error. For a later page, a successful onNextX has
                    // already hidden the loading layout, so a visible layout means no page was
                    // delivered: the load-more button returns and mCurPage steps back so the next
                    // tap asks for the same page.
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<InventoryListBean>(this) {
                    @Override
                    protected void onNextX(InventoryListBean bean) {
                        bean.parse();
                        List<InventoryBean> inventoryList = bean.getData().getRecords();
                        // First page: the load-more area is hidden when nothing came back and one
                        // blank row is added instead; otherwise rows are appended, and when their
                        // count reaches the total the complete label replaces the button.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(inventoryList) ? View.GONE : View.VISIBLE);
                            if (Tools.listIsEmpty(inventoryList))
                                mInventoryAdapter.addData(new InventoryBean("乙供"));
                            else {
                                mInventoryAdapter.addData(inventoryList);
                                mLoadMoreTv.setVisibility(inventoryList.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(inventoryList.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);
                            // Example for a later page: page 3 with 4 rows gives (3 − 1) × 10 + 4
                            // = 24, so with a total of 24 the complete label is shown.
                            mInventoryAdapter.addData(inventoryList);
                            // On later pages, the number of saved rows fetched so far (not the
                            // adapter size, which also holds added and deleted rows) is compared
                            // with the total to decide whether another page exists.
                            if ((mCurPage - 1) * 10 + inventoryList.size() >= bean.getData().getTotal())
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            else mLoadMoreTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.submit_tv, R.id.save_tv, R.id.select_project_layout, R.id.select_payment_method_layout,
            R.id.select_clearing_form_layout, R.id.select_tax_rate_layout, R.id.add_inventory_layout, R.id.select_contract_date_layout,
            R.id.select_person_layout, R.id.select_first_party_layout, R.id.select_second_party_layout, R.id.select_contract_start_date_layout,
            R.id.select_contract_end_date_layout, R.id.select_construction_start_date_layout, R.id.select_construction_end_date_layout,
            R.id.load_more_tv, R.id.upload_layout})
    public void onViewClicked(View view) {
        // Dispatches every bound click; project, payment, settlement and tax pickers open dialogs
        // prepared in initData, while member and party pickers start activities whose results
        // arrive in onActivityResult.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // 提交
                onSubmit();
                break;
            case R.id.save_tv:
                // 保存
                onSave();
                break;
            case R.id.select_project_layout:
                // 选择项目
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE)
                    return;
                // The picker opens only while the tip icon is visible, and only when the project
                // list loaded with at least one entry.
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    return;
                }
                mSelectProjectDialog.show();
                break;
            case R.id.select_payment_method_layout:
                if (mSelectPaymentMethodDialog != null) mSelectPaymentMethodDialog.show();
                else showToast("获取类型失败，请重新打开本页面");
                break;
            case R.id.select_clearing_form_layout:
                if (mSelectClearingFormDialog != null) mSelectClearingFormDialog.show();
                else showToast("获取类型失败，请重新打开本页面");
                break;
            case R.id.select_tax_rate_layout:
                // 选择税率
                mSelectTaxRateDialog.show();
                break;
            case R.id.add_inventory_layout:
                // 添加明细
                if (getCurrentFocus() != null)
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                // The keyboard is hidden and focus cleared from the list before a new blank "乙供"
                // row is appended.
                mInventoryRecyclerView.clearFocus();
                mInventoryAdapter.addData(new InventoryBean("乙供"));
                break;
            case R.id.select_contract_date_layout:
                // 签订日期
                mSelectSigningDateDialog.show();
                break;
            // The request codes sent here must match onActivityResult: 1012 for our signatory,
            // 1033 for party A with partyType "PartyA", and 1034 for party B with partyType
            // "Internal".
            case R.id.select_person_layout:
                // 选择我方签约人员
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_first_party_layout:
                // 选择甲方名称
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class).putExtra("partyType", "PartyA"), 1033);
                break;
            case R.id.select_second_party_layout:
                // 选择乙方名称
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class).putExtra("partyType", "Internal"), 1034);
                break;
            case R.id.select_contract_start_date_layout:
                // 合同开始日期
                mSelectContractStartDateDialog.show();
                break;
            case R.id.select_contract_end_date_layout:
                // 合同结束日期
                mSelectContractEndDateDialog.show();
                break;
            case R.id.select_construction_start_date_layout:
                // 工期开始日期
                mSelectConstructionStartDateDialog.show();
                break;
            case R.id.select_construction_end_date_layout:
                // 工期结束日期
                mSelectConstructionEndDateDialog.show();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request, and the button swaps for the loading
                // layout; onNextX hides the loading layout on success, while doOnTerminate
                // restores the button and steps the page back when nothing arrives.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.upload_layout:
                // Storage read and write permissions are requested first; on grant a content
                // picker for any type opens under request code 1028, and on denial the library's
                // default settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                // Multiple selection is allowed, so the result may carry files in
                                // getData, in the clip data, or in both.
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or member or party screen leaves the form unchanged.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode == 1028 && data != null) {
            // The single getData uri is added only when there is no clip data or it differs from
            // the first clip item, so a file reported both ways is listed once; an unreadable
            // single file toasts and returns before the clip items are read.
            if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                File file = UriUtils.uri2File(data.getData());
                if (file == null) {
                    showToast("文件不存在");
                    return;
                }
                // New files keep their local absolute path, which uploadFile treats as not yet
                // uploaded because it does not start with "http".
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
            }
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Each clip item is converted on its own; an unreadable one toasts and is skipped
                // while the rest are still added.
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

        if (requestCode == 1012) {
            // 我方签约人
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            // The picked member replaces the signatory id, name and avatar.
            mPersonId = bean.getId();
            mPersonNameTv.setText(bean.getRealName());
            mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        }

        if (requestCode == 1033) {
            // 选择甲方
            mSelectPartyA = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
            // The picked party record is kept for its id and also fills the company name, leader
            // and phone fields, overwriting any typed values.
            mFirstPartyTv.setText(mSelectPartyA.getCompanyName());
            mFirstPartyRepresentativeEt.setText(mSelectPartyA.getPrincipal());
            mFirstPartyRepresentativePhoneEt.setText(mSelectPartyA.getPhone());
        }

        if (requestCode == 1034) {
            // 选择乙方
            mSelectPartyB = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
            // Party B follows the same pattern as party A, filling its own three fields from the
            // picked record.
            mSecondPartyTv.setText(mSelectPartyB.getCompanyName());
            mSecondPartyRepresentativeEt.setText(mSelectPartyB.getPrincipal());
            mSecondPartyRepresentativePhoneEt.setText(mSelectPartyB.getPhone());
        }
    }

    /**
     * 保存
     */
    private void onSave() {
        // Draft save: only a project is required, and every other field is added only when its
        // view shows text. processStatus "UNSUBMITTED" marks the draft, and submitRequest checks
        // for that key to choose the success toast.
        mParams = new JsonObject();

        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim()))
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        if (mContractTypeRg.getCheckedRadioButtonId() != -1)
            mParams.addProperty("contractType", mContractTypeRg.getCheckedRadioButtonId() == R.id.take_overall_responsibility_rb ? "GENERAL_CONTRACT" : "JOINT_CONTRACT");
        if (mContractPricingRg.getCheckedRadioButtonId() != -1)
            mParams.addProperty("contractPricingMethod", mContractPricingRg.getCheckedRadioButtonId() == R.id.lump_sum_contract_rb ? "TOTAL_PRICE_CONTRACT" : "UNIT_PRICE_CONTRACT");
        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim()))
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mContractDateTv.getText().toString().trim()))
            mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));
        // A non-empty party name means a record is in mSelectPartyA, set either by a pick or by
        // edit-mode prefill, and its id is what gets sent.
        if (!TextUtils.isEmpty(mFirstPartyTv.getText().toString().trim()))
            mParams.addProperty("partyA", mSelectPartyA.getId());
        if (!TextUtils.isEmpty(mFirstPartyRepresentativeEt.getText().toString().trim()))
            mParams.addProperty("partyALeader", mFirstPartyRepresentativeEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mFirstPartyRepresentativePhoneEt.getText().toString().trim()))
            mParams.addProperty("partyALeaderPhone", mFirstPartyRepresentativePhoneEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mSecondPartyTv.getText().toString().trim()))
            mParams.addProperty("partyB", mSelectPartyB.getId());
        if (!TextUtils.isEmpty(mSecondPartyRepresentativeEt.getText().toString().trim()))
            mParams.addProperty("partyBLeader", mSecondPartyRepresentativeEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mSecondPartyRepresentativePhoneEt.getText().toString().trim()))
            mParams.addProperty("partyBLeaderPhone", mSecondPartyRepresentativePhoneEt.getText().toString().trim());
        // The amount is sent as the field's current text, which the amount watcher has already
        // formatted.
        if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim()))
            mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        if (!TextUtils.isEmpty(mContractStartDateTv.getText().toString().trim()))
            mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        if (!TextUtils.isEmpty(mContractEndDateTv.getText().toString().trim()))
            mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        if (!TextUtils.isEmpty(mConstructionStartDateTv.getText().toString().trim()))
            mParams.addProperty("contractDurationStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionStartDate));
        if (!TextUtils.isEmpty(mConstructionEndDateTv.getText().toString().trim()))
            mParams.addProperty("contractDurationEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionEndDate));
        if (!TextUtils.isEmpty(mPaymentMethodTv.getText().toString().trim()))
            mParams.addProperty("payMethod", mSelectPaymentMethod);
        if (!TextUtils.isEmpty(mClearingFormTv.getText().toString().trim()))
            mParams.addProperty("settlementMethod", mSelectClearingForm);
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim()))
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mCollectionTermsEt.getText().toString().trim()))
            mParams.addProperty("paymentTerms", mCollectionTermsEt.getText().toString().trim());
        // The tax text is never empty after initData because of the "9%" default, so taxRate is
        // always sent.
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim()))
            mParams.addProperty("taxRate", mSelectTaxRate);
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim()))
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());

        // Only rows whose isEdit() is true are sent; Gson limited to @Expose fields turns them
        // into a JSON array under engineerList, and the key is omitted when no row qualifies.
        List<InventoryBean> allInventoryList = mInventoryAdapter.getData();
        List<InventoryBean> inventoryList = new ArrayList<>();
        if (!Tools.listIsEmpty(allInventoryList)) {
            for (InventoryBean bean : allInventoryList) if (bean.isEdit()) inventoryList.add(bean);
            if (!Tools.listIsEmpty(inventoryList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray jsonArray = new JsonParser().parse(gson.toJson(inventoryList)).getAsJsonArray();
                mParams.add("engineerList", jsonArray);
            }
        }

        if (!TextUtils.isEmpty(mPersonId)) mParams.addProperty("ourSignatoryId", mPersonId);
        if (mDataBean != null) mParams.addProperty("id", mDataBean.getId());

        // The id line after this one adds the same id property again, giving the same result as
        // the earlier line.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        if (mDataBean != null) mParams.addProperty("id", mDataBean.getId());

        // uploadFile completes mParams with attachIds and then triggers the request.
        uploadFile();
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Checks run in a fixed order and the first failure toasts and stops, so mParams is built
        // only after every required field and every row has passed.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (mContractTypeRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择合同类型");
            return;
        }
        if (mContractPricingRg.getCheckedRadioButtonId() == -1) {
            showToast("请选择合同计价方式");
            return;
        }
        if (TextUtils.isEmpty(mPersonId)) {
            showToast("请选择我方签约人");
            return;
        }
        if (TextUtils.isEmpty(mContractDateTv.getText().toString().trim())) {
            showToast("请选择签订日期");
            return;
        }
        if (TextUtils.isEmpty(mFirstPartyTv.getText().toString().trim())) {
            showToast("请选择甲方名称");
            return;
        }
        if (TextUtils.isEmpty(mSecondPartyTv.getText().toString().trim())) {
            showToast("请选择乙方名称");
            return;
        }
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            showToast("请输入合同金额");
            return;
        }
        if (TextUtils.isEmpty(mContractStartDateTv.getText().toString().trim())) {
            showToast("请选择合同开始日期");
            return;
        }
        if (TextUtils.isEmpty(mContractEndDateTv.getText().toString().trim())) {
            showToast("请选择合同结束日期");
            return;
        }
        if (TextUtils.isEmpty(mConstructionStartDateTv.getText().toString().trim())) {
            showToast("请选择合同工期开始日期");
            return;
        }
        if (TextUtils.isEmpty(mConstructionEndDateTv.getText().toString().trim())) {
            showToast("请选择合同工期结束日期");
            return;
        }
        if (TextUtils.isEmpty(mPaymentMethodTv.getText().toString().trim())) {
            showToast("请选择付款方式");
            return;
        }
        if (TextUtils.isEmpty(mClearingFormTv.getText().toString().trim())) {
            showToast("请选择结算方式");
            return;
        }
        List<InventoryBean> inventoryList = mInventoryAdapter.getData();
        if (Tools.listIsEmpty(inventoryList)) {
            showToast("请填写工程清单");
            return;
        }
        // Each row must fill seven fields; the message numbers rows from 1, so a gap in the second
        // row reports "明细2".
        for (int i = 0; i < inventoryList.size(); i++) {
            InventoryBean bean = inventoryList.get(i);
            if (TextUtils.isEmpty(bean.getProfessionalName()) || TextUtils.isEmpty(bean.getCategory()) || TextUtils.isEmpty(bean.getSubheading())
                    || TextUtils.isEmpty(bean.getUnit()) || TextUtils.isEmpty(bean.getContractAmount()) || TextUtils.isEmpty(bean.getContractMaterialUnitPrice())
                    || TextUtils.isEmpty(bean.getContractConstructionUnitPrice())) {
                showToast("工程清单，明细" + (i + 1) + "必填项未填写完成");
                return;
            }
        }

        // Unlike onSave, no processStatus is added here, so submitRequest shows the publish
        // success toast.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim()))
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        mParams.addProperty("contractType", mContractTypeRg.getCheckedRadioButtonId() == R.id.take_overall_responsibility_rb ? "GENERAL_CONTRACT" : "JOINT_CONTRACT");
        mParams.addProperty("contractPricingMethod", mContractPricingRg.getCheckedRadioButtonId() == R.id.lump_sum_contract_rb ? "TOTAL_PRICE_CONTRACT" : "UNIT_PRICE_CONTRACT");
        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim()))
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        mParams.addProperty("ourSignatoryId", mPersonId);
        mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));

        // Both party records are read without null checks because the party text views were just
        // checked non-empty.
        mParams.addProperty("partyA", mSelectPartyA.getId());
        if (!TextUtils.isEmpty(mFirstPartyRepresentativeEt.getText().toString().trim()))
            mParams.addProperty("partyALeader", mFirstPartyRepresentativeEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mFirstPartyRepresentativePhoneEt.getText().toString().trim()))
            mParams.addProperty("partyALeaderPhone", mFirstPartyRepresentativePhoneEt.getText().toString().trim());

        mParams.addProperty("partyB", mSelectPartyB.getId());
        if (!TextUtils.isEmpty(mSecondPartyRepresentativeEt.getText().toString().trim()))
            mParams.addProperty("partyBLeader", mSecondPartyRepresentativeEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mSecondPartyRepresentativePhoneEt.getText().toString().trim()))
            mParams.addProperty("partyBLeaderPhone", mSecondPartyRepresentativePhoneEt.getText().toString().trim());
        mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        mParams.addProperty("contractDurationStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionStartDate));
        mParams.addProperty("contractDurationEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionEndDate));
        mParams.addProperty("payMethod", mSelectPaymentMethod);
        mParams.addProperty("settlementMethod", mSelectClearingForm);
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim()))
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mCollectionTermsEt.getText().toString().trim()))
            mParams.addProperty("paymentTerms", mCollectionTermsEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim()))
            mParams.addProperty("taxRate", mSelectTaxRate);
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim()))
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());

        // As in onSave, only rows with isEdit() true go into engineerList.
        List<InventoryBean> editInventoryList = new ArrayList<>();
        if (!Tools.listIsEmpty(inventoryList)) {
            for (InventoryBean bean : inventoryList) if (bean.isEdit()) editInventoryList.add(bean);
            if (!Tools.listIsEmpty(editInventoryList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray jsonArray = new JsonParser().parse(gson.toJson(editInventoryList)).getAsJsonArray();
                mParams.add("engineerList", jsonArray);
            }
        }

        if (mDataBean != null) mParams.addProperty("id", mDataBean.getId());
        uploadFile();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        // With no attachments, attachIds is sent as an empty string and the request goes out
        // without a progress dialog.
        if (Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            mParams.addProperty("attachIds", "");
            submitRequest();
            return;
        }
        showProgressDialog();
        List<UploadFileBean> uploadArr = new ArrayList<>();
        StringBuilder attachIdsBuilder = new StringBuilder();
        for (UploadFileBean bean : mAttachmentAdapter.getData()) {
            // A path starting with "http" marks a file already on the server, so its attachId is
            // reused; any other path is queued for upload.
            if (!bean.getPath().startsWith("http"))
                uploadArr.add(bean);
            else {
                attachIdsBuilder.append(",");
                attachIdsBuilder.append(bean.getAttachId());
            }
        }
        // attachIdsBuilder holds ",id1,id2", and substring(1) strips the leading comma.
        mAttachIds = TextUtils.isEmpty(attachIdsBuilder.toString()) ? null : attachIdsBuilder.substring(1);
        // When every attachment is already on the server, the collected ids are sent without
        // uploading anything.
        if (Tools.listIsEmpty(uploadArr)) {
            mParams.addProperty("attachIds", mAttachIds);
            submitRequest();
            return;
        }
        // Queued files go to UploadFileUtil; each onUploadDone appends the returned attachId to
        // mAttachIds, writes attachIds into mParams and calls submitRequest.
        UploadFileUtil.getInstance().uploadFile(uploadArr, this, new UploadFileUtil.OnUploadImageListener() {
            @Override
            protected void onUploadDone(String filePath, String attachId) {
                if (!TextUtils.isEmpty(mAttachIds)) mAttachIds += "," + attachId;
                else mAttachIds = attachId;
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            }
        });
    }

    /**
     * 提交请求
     */
    private void submitRequest() {
        // mParams is serialized as the JSON body of the contract request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());

        Observable<BaseResponse> observable = mApi.submitContract(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // Without deletions only the contract request is sent; with deletions both requests are
        // built and joined below.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // 有删除明细记录时请求两次接口，删除明细也成功时再给出提示
            Observable<BaseResponse> deleteObservable = mApi.deleteInventory(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // zip emits only after both requests have emitted, so the success path runs only when
            // both the contract and the deletion passed handlerCode; a filtered or failed response
            // leaves the screen open.
            Observable.zip(observable, deleteObservable, (submitResponse, deleteResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String bean) {
                            // processStatus is present only after onSave, giving "保存成功", otherwise
                            // "发布成功"; then event 1008 is posted, RESULT_OK is set and the screen
                            // closes.
                            showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // With no deletions the same success steps run directly on the contract response.
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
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
