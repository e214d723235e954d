/*
 * Builds and sends an income contract form: a new contract when the intent carries no "bean", or a
 * prefilled edit when it carries a ProjectContractDetailBean.DataBean. initData wires the date
 * pickers, option dialogs and list adapters, loads the project, payment-method and
 * settlement-method choices from TransactionApi, and copies any passed bean into the views; for a
 * saved contract it pages the stored inventory rows in through getInventoryList. Edits to
 * inventory rows call back into statisticsTotalContractPrice and statisticsTotalBiddingPrice,
 * which keep the totals, tax and contract amount in step. Save and submit each rebuild mParams
 * from the views and then go through uploadFile, which resolves attachment ids before
 * submitRequest posts the JSON and, when saved rows were removed, deletes them as well. On success
 * the screen posts an RxBus event, sets RESULT_OK and finishes.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.IncomeInventoryAdapter;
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

import io.reactivex.Observable;

import java.io.File;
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
 * Screen for creating or editing one income contract, including its inventory rows, attachments
 * and the approval flow for the chosen project. The layout comes from getContentViewId, and
 * initData does all the setup. Fields that hold selected keys or timestamps are what the save and
 * submit paths send, so each one has to change together with the view text that shows it.
 */
public class AddIncomeContractActivity extends BaseActivity {

    /**
     * ButterKnife fills the bound views below from activity_add_income_contract, so each id must
     * exist in that layout.
     */
    @BindView(R.id.avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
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
    @BindView(R.id.contract_num_et)
    EditText mContractNumEt;
    @BindView(R.id.contract_name_et)
    EditText mContractNameEt;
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
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.total_contract_cost_tv)
    TextView mTotalContractCostTv;
    @BindView(R.id.total_bidding_cost_tv)
    TextView mTotalBiddingCostTv;
    @BindView(R.id.inventory_recycler_view)
    RecyclerView mInventoryRecyclerView;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.material_subcontract_cb)
    CheckBox mMaterialSubcontractCb;
    @BindView(R.id.labor_subcontract_cb)
    CheckBox mLaborSubcontractCb;
    @BindView(R.id.specialized_subcontract_cb)
    CheckBox mSpecializedSubcontractCb;

    /**
     * Tax rate as a whole percent, for example 9 for "9%". statisticsTotalContractPrice divides it
     * by 100, and onSave and onSubmit send it as "taxRate".
     */
    int mSelectTaxRate;
    SelectDateDialog2 mSelectSigningDateDialog;
    SelectDateDialog2 mSelectContractStartDateDialog;
    SelectDateDialog2 mSelectContractEndDateDialog;
    SelectDateDialog2 mSelectConstructionStartDateDialog;
    SelectDateDialog2 mSelectConstructionEndDateDialog;
    List<TypeListBean.DataBean> mPaymentMethodList;
    List<TypeListBean.DataBean> mClearingFormList;
    List<MarginProjectListBean.DataBean> mProjectList;
    OptionsDialog mSelectProjectDialog;
    OptionsDialog mSelectPaymentMethodDialog;
    OptionsDialog mSelectClearingFormDialog;
    OptionsDialog mSelectTaxRateDialog;
    List<String> mTaxRateList;
    TransactionApi mApi;
    /**
     * Id of the chosen project. It is sent as "projectId" and passed to getFlow, and the project
     * dialog compares against it so that picking the same project again does not reload the flow.
     */
    String mSelectProjectId;
    /**
     * Dictionary keys of the chosen payment and settlement methods. The text views show the
     * dictionary values, but only these keys are sent, as "payMethod" and "settlementMethod".
     */
    String mSelectPaymentMethod;
    String mSelectClearingForm;
    InputMethodManager mInputMethodManager;

    /**
     * Chosen parties. Whenever the matching party text view is non-empty, the matching field must
     * be non-null, because onSave and onSubmit read getCompanyName() from it. initData and
     * onActivityResult keep that true.
     */
    PartyListBean.DataBean.RecordsBean mSelectPartyA;
    PartyListBean.DataBean.RecordsBean mSelectPartyB;

    /**
     * Signing date as a millisecond timestamp. It starts at today with the time zeroed and is
     * overwritten by the picker or by a loaded bean.
     */
    long mSigningDate;

    /**
     * Contract period bounds in milliseconds, where 0 means not yet chosen. The start and end
     * pickers skip their order check while the other bound is still 0.
     */
    long mContractStartDate;
    long mContractEndDate;

    /**
     * Construction period bounds, handled the same way as the contract period: 0 means not chosen,
     * and this value is sent as contractDuration dates.
     */
    long mConstructionStartDate;
    long mConstructionEndDate;
    /**
     * Comma-joined ids of all attachments to send. uploadFile resets it on each send and rebuilds
     * it from the already uploaded files plus any files uploaded now.
     */
    String mAttachIds;
    OptionsDialog mSelectPayerDialog;
    /**
     * Ids of saved inventory rows the user deleted, each one written with a leading comma, for
     * example ",a,b". submitRequest drops the first character and sends the rest to
     * deleteInventory.
     */
    StringBuilder mRemoveInventoryIds;
    /**
     * Adapter position of the row whose supply choice is being edited. It is set just before
     * mSelectPayerDialog is shown, and the dialog's callback reads it.
     */
    int mCurSelectItemPos;
    /**
     * Contract being edited, or null when creating. Its contract and bid totals serve as the base
     * the statistics methods add row changes to, and deleting a saved row lowers them.
     */
    ProjectContractDetailBean.DataBean mDataBean;
    /**
     * Comes from the intent and defaults to true. Only when it is false does initData fetch the
     * saved inventory rows.
     */
    boolean mInventoryIsEmpty;
    FlowAdapter mFlowAdapter;
    IncomeInventoryAdapter mInventoryAdapter;
    AttachmentAdapter mAttachmentAdapter;
    /**
     * One-based page number for getInventoryList. The load-more click raises it before the
     * request, and doOnTerminate lowers it again if that page never arrived.
     */
    int mCurPage = 1;
    String mPersonId;
    /**
     * Re-entry guard for the amount watcher. It is set just before the watcher calls setText on
     * its own field, so the nested afterTextChanged call clears the flag and returns without
     * formatting the text a second time.
     */
    boolean isVerifyInput;
    /**
     * Request body being built. onSave or onSubmit fills it, uploadFile adds "attachIds", and
     * submitRequest serializes it. Whether it holds "processStatus" decides which success toast
     * appears.
     */
    JsonObject mParams;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_income_contract;
    }

    /**
     * Runs the one-time setup. It wires the views and dialogs, starts the lookups, fills the form
     * from the passed bean if there is one, and leaves the fields in the state that onSave and
     * onSubmit read.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // A missing "bean" extra gives null, which puts the screen in create mode. Most later
        // branches test this field.
        mDataBean = (ProjectContractDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mInventoryIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        // The signed-in user is the default signatory. A bean's ourSignatory or a result from
        // SelectMemberActivity4 can replace mPersonId later.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10);
        mPersonNameTv.setText(user.getRealName());
        mPersonId = user.getId();

        // The default signing date is today, passed through DateUtils.setZeroTimeStamp2, and is
        // shown as yyyy-MM-dd. This is why the signing-date text is never empty on a new form.
        mSigningDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSigningDate));

        // Each picker callback stores the timestamp first and then updates the label, so the
        // stored long and the shown text stay in step for the save paths.
        mSelectSigningDateDialog = new SelectDateDialog2(mContext, selectedDate -> {
            mSigningDate = selectedDate;
            mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", selectedDate));
        });

        // The order check only warns. The out-of-order start date is kept, and neither onSave nor
        // onSubmit checks the order again.
        mSelectContractStartDateDialog = new SelectDateDialog2(mContext, selectedDate -> {
            mContractStartDate = selectedDate;
            mContractStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", selectedDate));
            if (mContractEndDate != 0 && mContractEndDate < mContractStartDate) {
                showToast("开始日期大于结束日期，请重新选择");
            }
        });
        // This is the mirror of the start-date check. It runs only once a start date exists, which
        // means mContractStartDate is not 0.
        mSelectContractEndDateDialog = new SelectDateDialog2(mContext, selectedDate -> {
            mContractEndDate = selectedDate;
            mContractEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", selectedDate));
            if (mContractStartDate != 0 && mContractEndDate < mContractStartDate) {
                showToast("结束日期小于开始日期，请重新选择");
            }
        });
        // The construction period gets the same warn-only check as the contract period, using its
        // own pair of fields.
        mSelectConstructionStartDateDialog = new SelectDateDialog2(mContext, selectedDate -> {
            mConstructionStartDate = selectedDate;
            mConstructionStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", selectedDate));
            if (mConstructionEndDate != 0 && mConstructionEndDate < mConstructionStartDate) {
                showToast("开始日期大于结束日期，请重新选择");
            }
        });
        mSelectConstructionEndDateDialog = new SelectDateDialog2(mContext, selectedDate -> {
            mConstructionEndDate = selectedDate;
            mConstructionEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", selectedDate));
            if (mConstructionStartDate != 0 && mConstructionEndDate < mConstructionStartDate) {
                showToast("结束日期小于开始日期，请重新选择");
            }
        });
        // The percent labels offered in the tax rate dialog. The callback turns the chosen label
        // back into an int.
        mTaxRateList = Arrays.asList("0%", "1%", "3%", "5%", "6%", "9%", "13%", "17%");
        mSelectTaxRateDialog = new OptionsDialog(mContext, "选择税率", mTaxRateList, position -> {
            // Removes the trailing "%" and parses the rest, so "13%" gives 13. Totals are
            // recalculated at once because the tax depends on the rate.
            mSelectTaxRate = Integer.parseInt(mTaxRateList.get(position).substring(0, mTaxRateList.get(position).length() - 1));
            mTaxRateTv.setText(mTaxRateList.get(position));
            statisticsTotalContractPrice();
        });
        // The rate defaults to 9 percent for a new form. initData replaces it with the bean's tax
        // rate when editing.
        mSelectTaxRate = 9;
        mTaxRateTv.setText("9%");

        // Sets the supply value of the row at mCurSelectItemPos to the first or the second option,
        // then redraws only that row.
        mSelectPayerDialog = new OptionsDialog(mContext, "选择甲供/乙供", Arrays.asList("甲供", "乙供"), position -> {
            mInventoryAdapter.getItem(mCurSelectItemPos).setSupply(position == 0 ? "甲供" : "乙供");
            mInventoryAdapter.notifyItemChanged(mCurSelectItemPos);
        });

        // The adapter reports price edits. Contract-side edits recalculate the contract total, tax
        // and amount, and bid-side edits recalculate only the bid total.
        mInventoryAdapter = new IncomeInventoryAdapter(new ArrayList<>(), new IncomeInventoryAdapter.OnInputListener() {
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
        // Handles the delete and supply buttons inside inventory rows. A position below 0 means
        // the row is no longer bound, so the click is ignored.
        mInventoryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position < 0) {
                return;
            }
            if (view.getId() == R.id.delete_iv) {
                String id = mInventoryAdapter.getItem(position).getId();
                // Only rows with an id are queued for server deletion. Their raw subtotals are
                // also taken out of the bean's totals, so removing the row does not leave its
                // saved amount counted in the base.
                if (!TextUtils.isEmpty(id)) {
                    mRemoveInventoryIds.append(",").append(id);
                    // Example: the bean total is 1000 and this row's raw subtotal is 200, edited
                    // to 250. The base drops to 800 and the row's change of +50 disappears with
                    // it, so the recalculated total is 800.
                    mDataBean.setContactTotalAmount(mDataBean.getContactTotalAmount() - mInventoryAdapter.getItem(position).getContractAmountSubtotalRaw());
                    mDataBean.setBidTotalAmount(mDataBean.getBidTotalAmount() - mInventoryAdapter.getItem(position).getBidAmountSubtotalRaw());
                }
                // The row is removed before the totals are recalculated, because both statistics
                // methods loop over the adapter's current data.
                mInventoryAdapter.remove(position);

                statisticsTotalContractPrice();
                statisticsTotalBiddingPrice();
            } else if (view.getId() == R.id.select_payer_layout) {
                mCurSelectItemPos = position;
                // Clears the dialog's previous selection, so the highlight does not carry over
                // from another row.
                mSelectPayerDialog.setSelect(-1);
                mSelectPayerDialog.show();
            }
        });
        mInventoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mInventoryRecyclerView.setAdapter(mInventoryAdapter);
        mInventoryAdapter.bindToRecyclerView(mInventoryRecyclerView);
        // Turning off change animations makes notifyItemChanged redraw a row in place, for example
        // after a supply choice, without the cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mInventoryRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // The second argument appears to put the adapter into an editable mode, because its rows
        // offer the delete_iv child that this listener removes.
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Fills with approval steps only after getFlow succeeds for a chosen project.
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // The project list is fetched only when the project is still to be chosen. A bean with a
        // project fixes the project and hides the selector's tip icon.
        if (mDataBean == null || mDataBean.getProject() == null) {
            mApi.getContractProjectList("2").compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean response) {
                            mProjectList = response.getData();
                            List<String> nameList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean bean : response.getData()) {
                                nameList.add(bean.getProjectName());
                            }
                            // The dialog is created only after the list arrives. This matches
                            // select_project_layout, which shows it only when mProjectList is
                            // non-empty.
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", nameList, position -> {
                                // Choosing the project that is already selected does nothing, so
                                // the approval flow is not fetched again.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                    getFlow();
                                }
                            });
                        }

                        // A failed request clears the dialog, and mProjectList stays unset, so
                        // tapping the selector shows the no-project toast.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mSelectProjectDialog = null;
                        }
                    });
        }

        // Payment methods come from the dictionary type "payment_method". If the list is empty or
        // the request fails, the dialog stays null and the click handler shows a reopen-the-page
        // toast.
        mApi.getTypeList("payment_method").compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mPaymentMethodList = response.getData();
                        List<String> nameList = new ArrayList<>();
                        for (TypeListBean.DataBean bean : response.getData()) {
                            nameList.add(bean.getDictValue());
                        }
                        mSelectPaymentMethodDialog = new OptionsDialog(mContext, "选择付款方式", nameList, position -> {
                            mSelectPaymentMethod = mPaymentMethodList.get(position).getDictKey();
                            mPaymentMethodTv.setText(mPaymentMethodList.get(position).getDictValue());
                        });
                    }
                });
        // Settlement methods come from the dictionary type "settlement_method" and follow the same
        // pattern as payment methods, filling mSelectClearingForm with the chosen key.
        mApi.getTypeList("settlement_method").compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }
                        mClearingFormList = response.getData();
                        List<String> nameList = new ArrayList<>();
                        for (TypeListBean.DataBean bean : response.getData()) {
                            nameList.add(bean.getDictValue());
                        }
                        mSelectClearingFormDialog = new OptionsDialog(mContext, "选择结算方式", nameList, position -> {
                            mSelectClearingForm = mClearingFormList.get(position).getDictKey();
                            mClearingFormTv.setText(mClearingFormList.get(position).getDictValue());
                        });
                    }
                });

        // Normalizes the typed amount with NumberUtils.checkInput, moves the cursor to the end,
        // and shows the amount in words through Tools.upperCase2. Clearing the field clears the
        // words.
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This branch catches the afterTextChanged that the setText below triggers.
                // Without it, every normalization would start another one.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                }
                if (s.length() > 0) {
                    isVerifyInput = true;
                    // The statistics methods also call setText on this field, and that passes
                    // through here. Their text is normalized again here, and the words label is
                    // rewritten from the result.
                    mAmountEt.setText(NumberUtils.checkInput(s.toString()));
                    mAmountEt.setSelection(mAmountEt.getText().length());
                    mAmountUpperCaseTv.setText(Tools.upperCase2(Double.valueOf(mAmountEt.getText().toString())));
                } else {
                    mAmountUpperCaseTv.setText("");
                }
            }
        });

        // Edit mode: copies every stored field into its view and into the matching selection or
        // timestamp field, so saving without changes sends the same values back.
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                // Hiding the tip icon locks the project: select_project_layout returns early
                // whenever this icon is not visible.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            mContractNameEt.setText(mDataBean.getContractName());
            // Maps the stored contract type to the adapter's int code: PROFESSIONAL_SUBCONTRACT
            // gives 0, MATERIAL_SUBCONTRACT gives 1, and any other non-empty value gives 2
            // (labor). An empty type checks no box and leaves the code at 0.
            int contractType = 0;
            if (!TextUtils.isEmpty(mDataBean.getContractType())) {
                if (mDataBean.getContractType().equals("PROFESSIONAL_SUBCONTRACT")) {
                    contractType = 0;
                    mSpecializedSubcontractCb.setChecked(true);
                } else if (mDataBean.getContractType().equals("MATERIAL_SUBCONTRACT")) {
                    mMaterialSubcontractCb.setChecked(true);
                    contractType = 1;
                } else {
                    mLaborSubcontractCb.setChecked(true);
                    contractType = 2;
                }
            }
            mInventoryAdapter.setContractType(contractType);
            mContractNumEt.setText(mDataBean.getContractNumber());

            // A stored signatory replaces the signed-in user in the header and in mPersonId.
            if (mDataBean.getOurSignatory() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
                mPersonId = mDataBean.getOurSignatory().getId();
            }
            // Stored dates are "yyyy-MM-dd HH:mm:ss" strings. The label shows the first ten
            // characters (the date part), and the whole string is converted into the matching
            // timestamp field.
            if (!TextUtils.isEmpty(mDataBean.getSigningDate())) {
                mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));
                mSigningDate = DateUtils.convertTimeToLong(mDataBean.getSigningDate(), "yyyy-MM-dd HH:mm:ss");
            }
            mFirstPartyTv.setText(mDataBean.getPartyA());
            mFirstPartyRepresentativeEt.setText(mDataBean.getPartyALeader());
            mFirstPartyRepresentativePhoneEt.setText(mDataBean.getPartyALeaderPhone());
            // Builds a party record from the stored name, leader and phone, so the save paths have
            // a non-null mSelectPartyA whenever the party text is shown.
            if (!TextUtils.isEmpty(mDataBean.getPartyA())) {
                mSelectPartyA = new PartyListBean.DataBean.RecordsBean(mDataBean.getPartyA(), mDataBean.getPartyALeader(), mDataBean.getPartyALeaderPhone());
            }
            mSecondPartyTv.setText(mDataBean.getPartyB());
            mSecondPartyRepresentativeEt.setText(mDataBean.getPartyBLeader());
            mSecondPartyRepresentativePhoneEt.setText(mDataBean.getPartyBLeaderPhone());
            if (!TextUtils.isEmpty(mDataBean.getPartyB())) {
                mSelectPartyB = new PartyListBean.DataBean.RecordsBean(mDataBean.getPartyB(), mDataBean.getPartyBLeader(), mDataBean.getPartyBLeaderPhone());
            }
            // Fills the amount field with up to two decimals. This passes through the amount
            // watcher, and the next line sets the words label from the stored amount.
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
            if (!TextUtils.isEmpty(mDataBean.getPayMethod())) {
                mSelectPaymentMethod = mDataBean.getPayMethod();
            }
            mClearingFormTv.setText(mDataBean.getSettlementMethodName());
            if (!TextUtils.isEmpty(mDataBean.getSettlementMethod())) {
                mSelectClearingForm = mDataBean.getSettlementMethod();
            }
            mMainClauseEt.setText(mDataBean.getMainTerms());
            mCollectionTermsEt.setText(mDataBean.getPaymentTerms());
            // Shows the saved totals and tax as they are. They are recalculated only after a row
            // edit, a deletion, a contract-type switch or a tax rate change.
            mTotalContractCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getContactTotalAmount()));
            mTotalBiddingCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getBidTotalAmount()));
            mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTax()));
            // Shows the stored rate and sets mSelectTaxRate from it, replacing the default of 9
            // set earlier.
            mTaxRateTv.setText(mDataBean.getTaxRate() + "%");
            mSelectTaxRate = mDataBean.getTaxRate();
            mRemarkEt.setText(mDataBean.getRemark());

            // Loads only the first page here. Later pages come from the load-more button.
            if (!mInventoryIsEmpty) {
                getInventoryList();
            }

            // Wraps the saved attachments as UploadFileBean. uploadFile later tells these apart
            // from new files by an "http" path prefix and sends their attachIds without uploading
            // them again.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> uploadFileBeans = new ArrayList<>();
                for (AttachmentBean.DataBean bean : mDataBean.getAttachVOList()) {
                    uploadFileBeans.add(new UploadFileBean(bean));
                }
                mAttachmentAdapter.setNewData(uploadFileBeans);
            }
        }

        // Used by the add-row handler to close the soft keyboard before a new inventory row is
        // appended.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Loads the approval steps for mSelectProjectId and shows them in mFlowAdapter. It runs when a
     * project is chosen or when a bean already carries one.
     */
    private void getFlow() {
        mApi.getFlow("SRHT", mSelectProjectId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean response) {
                        // The placeholder tip is hidden only on success, so it stays visible after
                        // a failure.
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Besides the generic error handling, server code 11001 gets its own toast
                        // saying that no approval setup was found.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Recalculates the contract side. The total is the bean's saved total plus each row's change
     * from its raw subtotal, tax is that total times the rate, and the amount field gets total
     * plus tax. Example: saved total 1000, one row raw 200 now 250, rate 9: total 1050, tax 1050 ×
     * 0.09 = 94.50, amount 1144.50.
     */
    private void statisticsTotalContractPrice() {
        double subtotal = 0;
        // Each row adds only its difference from the raw subtotal. If it added the full subtotal,
        // saved rows would be counted twice, once in getContactTotalAmount and once here.
        for (InventoryBean bean : mInventoryAdapter.getData()) {
            double amountSubtotal = 0;
            if (!TextUtils.isEmpty(bean.getContractAmountSubtotal())) {
                amountSubtotal = Double.parseDouble(bean.getContractAmountSubtotal());
            }
            // Rows whose current subtotal equals the raw one add nothing. An empty subtotal counts
            // as 0, which subtracts the whole raw value.
            if (amountSubtotal != bean.getContractAmountSubtotalRaw()) {
                subtotal = NumberUtils.add(subtotal, NumberUtils.subtract(amountSubtotal, bean.getContractAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
        }
        // In create mode there is no saved base, so the total is just the sum of the row changes.
        double realPrice =  NumberUtils.add(subtotal, mDataBean == null ? 0 : mDataBean.getContactTotalAmount()).doubleValue();
        // A zero total shows an empty label rather than "0.00". Tax and amount do the same below.
        mTotalContractCostTv.setText(realPrice == 0 ? "" : NumberUtils.numberFormat("0.00", realPrice));
        //计算税额
        double tax = NumberUtils.multiply(realPrice, NumberUtils.divide(mSelectTaxRate, 100, 2).doubleValue()).doubleValue();
        // The rate goes through NumberUtils.divide with 2 as its third argument before the
        // multiply, for example 13 / 100 = 0.13.
        mTaxAmountTv.setText(tax == 0 ? "" : NumberUtils.numberFormat("0.00", tax));

        double amount = NumberUtils.add(realPrice, tax).doubleValue();
        // Writing the amount runs the amount watcher, which normalizes the text and writes the
        // amount in words. The next line also sets the words label directly.
        mAmountEt.setText(amount == 0 ? "" : NumberUtils.numberFormat("0.00", amount));
        mAmountUpperCaseTv.setText(amount == 0 ? "" : Tools.upperCase2(amount));
    }

    /**
     * Recalculates only the bid total, in the same way as the contract side: the bean's saved bid
     * total plus each row's change from its raw bid subtotal. No tax or amount is derived from it.
     */
    private void statisticsTotalBiddingPrice() {
        double subtotal = 0;
        for (InventoryBean bean : mInventoryAdapter.getData()) {
            double amountSubtotal = 0;
            if (!TextUtils.isEmpty(bean.getBidAmountSubtotal())) {
                amountSubtotal = Double.parseDouble(bean.getBidAmountSubtotal());
            }
            // Gives the same result as the contract loop: an unchanged row adds 0, and an emptied
            // subtotal subtracts its raw value.
            if (amountSubtotal != bean.getBidAmountSubtotalRaw()) {
                subtotal = NumberUtils.add(subtotal, NumberUtils.subtract(amountSubtotal, bean.getBidAmountSubtotalRaw()).doubleValue()).doubleValue();
            }
        }

        // As on the contract side, create mode uses 0 as the base and a zero result shows an empty
        // label.
        double realPrice = NumberUtils.add(subtotal, mDataBean == null ? 0 : mDataBean.getBidTotalAmount()).doubleValue();
        mTotalBiddingCostTv.setText(realPrice == 0 ? "" : NumberUtils.numberFormat("0.00", realPrice));
    }

    /**
     * Fetches one page of ten saved inventory rows for mDataBean, so it must only run when
     * mDataBean is non-null. Rows are appended to the adapter, and the load-more and load-complete
     * labels are toggled.
     */
    private void getInventoryList() {
        Map<String, String> params = new HashMap<>();
        // Rows are requested by the contract id, 10 per page, using the page number in mCurPage.
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mCurPage + "");

        mApi.getInventoryList(params).compose(RxUtils.commonSettingA(this, this, false)).filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<InventoryListBean>(this) {
                    @Override
                    protected void onNextX(InventoryListBean response) {
                        // The response needs parse() before getRecords() is read here.
                        response.parse();
                        List<InventoryBean> records = response.getData().getRecords();
                        if (mCurPage == 1) {
                            // The whole load-more area is hidden when the first page has no rows.
                            // With rows, the labels are decided by this page's size against the
                            // total.
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(records) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(records)) {
                                mInventoryAdapter.addData(records);

                                // On the first page the decision uses this page's size against the
                                // total. Later pages compare the saved rows fetched so far, not the
                                // adapter's count, which includes any rows added by hand.
                                mLoadMoreTv.setVisibility(records.size() >= response.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(records.size() >= response.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Hiding the loading layout here is what stops doOnTerminate from
                            // lowering the page number after a page that succeeded.
                            mLoadingLayout.setVisibility(View.GONE);
                            mInventoryAdapter.addData(records);
                            // Counts the rows fetched so far: full earlier pages of 10 plus this
                            // page. Example: page 3 with 4 rows and a total of 24 gives 20 + 4 =
                            // 24, so loading is complete.
                            if ((mCurPage - 1) * 10 + records.size() >= response.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * One click handler for all form buttons. Each case opens a picker, changes the contract type,
     * pages the inventory, or starts the save or submit path.
     */
    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.load_more_tv, R.id.material_subcontract_layout, R.id.labor_subcontract_layout, R.id.specialized_subcontract_layout,
            R.id.select_project_layout, R.id.select_person_layout, R.id.select_contract_date_layout, R.id.select_first_party_layout, R.id.select_second_party_layout,
            R.id.select_contract_start_date_layout, R.id.select_contract_end_date_layout, R.id.select_construction_start_date_layout, R.id.select_construction_end_date_layout,
            R.id.select_payment_method_layout, R.id.select_clearing_form_layout, R.id.select_tax_rate_layout, R.id.add_inventory_layout, R.id.upload_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                onSave();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            case R.id.upload_layout:
                // Storage permissions are asked for before the file chooser opens. A refusal opens
                // AndPermission's settings dialog instead of the chooser.
                AndPermission.with(this).requestCode(1001).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        selectFile();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(mContext).show();
                    }
                }).start();
                break;
            case R.id.load_more_tv:
                // The page number goes up before the request, so getInventoryList asks for the
                // next page. The button is replaced by the loading layout until that page arrives
                // or fails.
                mCurPage++;
                getInventoryList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            // Specialized (code 0) keeps both the material and the construction unit prices, so no
            // row is cleared or recalculated.
            case R.id.specialized_subcontract_layout:
                if (mSpecializedSubcontractCb.isChecked()) {
                    return;
                }
                mSpecializedSubcontractCb.setChecked(true);
                mLaborSubcontractCb.setChecked(false);
                mMaterialSubcontractCb.setChecked(false);
                mInventoryAdapter.setContractType(0);
                break;
            // Labor (code 2) does not use material unit prices. They are cleared on both the
            // contract and bid sides, each row's unit prices and subtotals are recalculated, and
            // then the totals are recalculated before the adapter switches type.
            case R.id.labor_subcontract_layout:
                if (mLaborSubcontractCb.isChecked()) {
                    return;
                }
                mSpecializedSubcontractCb.setChecked(false);
                mLaborSubcontractCb.setChecked(true);
                mMaterialSubcontractCb.setChecked(false);
                // Example: material 12.5 plus construction 7.5 with an amount of 3 gives a
                // subtotal of 60.00. After clearing, only 7.5 remains, so the row becomes 22.50.
                for (InventoryBean bean : mInventoryAdapter.getData()) {
                    bean.setContractMaterialUnitPrice("");
                    bean.setBidMaterialUnitPrice("");
                    calculateItemAmount(bean);
                }
                statisticsTotalContractPrice();
                statisticsTotalBiddingPrice();
                mInventoryAdapter.setContractType(2);
                break;
            // Material (code 1) does not use construction unit prices. They are cleared on both
            // sides and the rows and totals are recalculated, just as for labor.
            case R.id.material_subcontract_layout:
                if (mMaterialSubcontractCb.isChecked()) {
                    return;
                }
                mSpecializedSubcontractCb.setChecked(false);
                mLaborSubcontractCb.setChecked(false);
                mMaterialSubcontractCb.setChecked(true);
                for (InventoryBean bean : mInventoryAdapter.getData()) {
                    bean.setContractConstructionUnitPrice("");
                    bean.setBidConstructionUnitPrice("");
                    calculateItemAmount(bean);
                }
                statisticsTotalContractPrice();
                statisticsTotalBiddingPrice();
                mInventoryAdapter.setContractType(1);
                break;
            // A new row needs a contract type, because the type decides which unit price columns
            // the row accepts.
            case R.id.add_inventory_layout:
                if (!mMaterialSubcontractCb.isChecked() && !mLaborSubcontractCb.isChecked() && !mSpecializedSubcontractCb.isChecked()) {
                    showToast("请先选择合同类型");
                    return;
                }
                // Closes the keyboard and takes focus away from row inputs before the list grows,
                // so no row edit keeps focus while the new row is added.
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                //清除清单列表中输入框的焦点
                mInventoryRecyclerView.clearFocus();
                // New rows start with the second supply option. They are sent only if the adapter
                // later marks them as edited (isEdit).
                mInventoryAdapter.addData(new InventoryBean("乙供"));
                break;
            case R.id.select_project_layout:
                // A project that came from the passed bean is locked. Its tip icon is hidden, so
                // the tap does nothing.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (!Tools.listIsEmpty(mProjectList)) {
                    mSelectProjectDialog.show();
                } else {
                    showToast("没有可选项目");
                }
                break;
            // The result comes back in onActivityResult under request code 1012 and sets the
            // signatory.
            case R.id.select_person_layout:
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            // Party A is picked with partyType "PartyA" (result 1033), and party B with "Internal"
            // (result 1034).
            case R.id.select_first_party_layout:
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class).putExtra("partyType", "PartyA"), 1033);
                break;
            case R.id.select_second_party_layout:
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class).putExtra("partyType", "Internal"), 1034);
                break;
            case R.id.select_contract_date_layout:
                mSelectSigningDateDialog.show();
                break;
            case R.id.select_contract_start_date_layout:
                mSelectContractStartDateDialog.show();
                break;
            case R.id.select_contract_end_date_layout:
                mSelectContractEndDateDialog.show();
                break;
            case R.id.select_construction_start_date_layout:
                mSelectConstructionStartDateDialog.show();
                break;
            case R.id.select_construction_end_date_layout:
                mSelectConstructionEndDateDialog.show();
                break;
            case R.id.select_payment_method_layout:
                // A null dialog means the dictionary request failed or returned nothing, so the
                // user is asked to reopen the screen.
                if (mSelectPaymentMethodDialog != null) {
                    mSelectPaymentMethodDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_clearing_form_layout:
                if (mSelectClearingFormDialog != null) {
                    mSelectClearingFormDialog.show();
                } else {
                    showToast("获取类型失败，请重新打开本页面");
                }
                break;
            case R.id.select_tax_rate_layout:
                mSelectTaxRateDialog.show();
                break;
        }
    }

    /**
     * Opens the system content picker for any file type and allows several files to be chosen. The
     * picks come back under request code 1028.
     */
    private void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((BaseActivity) mContext).startActivityForResult(intent, 1028);
    }

    /**
     * Saves a draft. Only a project is required, and every other field is sent only when its view
     * is non-empty. processStatus is set to UNSUBMITTED, and the request then goes through
     * uploadFile.
     */
    private void onSave() {
        // A fresh JsonObject is built on each save, so keys from an earlier failed attempt are
        // never carried over.
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        // Sends the project id, not the name. A non-empty name always comes together with a set
        // mSelectProjectId, from the dialog or from the bean.
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim())) {
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        }
        // When more than one box is checked, the order decides the type: specialized first, then
        // material, then labor. The click handlers normally keep exactly one box checked.
        if (mMaterialSubcontractCb.isChecked() || mLaborSubcontractCb.isChecked() || mSpecializedSubcontractCb.isChecked()) {
            if (mSpecializedSubcontractCb.isChecked()) {
                mParams.addProperty("contractType", "PROFESSIONAL_SUBCONTRACT");
            } else if (mMaterialSubcontractCb.isChecked()) {
                mParams.addProperty("contractType", "MATERIAL_SUBCONTRACT");
            } else {
                mParams.addProperty("contractType", "LABOR_SUBCONTRACT");
            }
        }
        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim())) {
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mContractDateTv.getText().toString().trim())) {
            mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));
        }
        // The party fields send the selected record's company name rather than the label text.
        // This depends on mSelectPartyA being set whenever the label is non-empty.
        if (!TextUtils.isEmpty(mFirstPartyTv.getText().toString().trim())) {
            mParams.addProperty("partyA", mSelectPartyA.getCompanyName());
        }
        if (!TextUtils.isEmpty(mFirstPartyRepresentativeEt.getText().toString().trim())) {
            mParams.addProperty("partyALeader", mFirstPartyRepresentativeEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mFirstPartyRepresentativePhoneEt.getText().toString().trim())) {
            mParams.addProperty("partyALeaderPhone", mFirstPartyRepresentativePhoneEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSecondPartyTv.getText().toString().trim())) {
            mParams.addProperty("partyB", mSelectPartyB.getCompanyName());
        }
        if (!TextUtils.isEmpty(mSecondPartyRepresentativeEt.getText().toString().trim())) {
            mParams.addProperty("partyBLeader", mSecondPartyRepresentativeEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSecondPartyRepresentativePhoneEt.getText().toString().trim())) {
            mParams.addProperty("partyBLeaderPhone", mSecondPartyRepresentativePhoneEt.getText().toString().trim());
        }
        // The amount is sent as the field's raw text, not trimmed. It is the text the amount
        // watcher has already normalized.
        if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mContractStartDateTv.getText().toString().trim())) {
            mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        }
        if (!TextUtils.isEmpty(mContractEndDateTv.getText().toString().trim())) {
            mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        }
        if (!TextUtils.isEmpty(mConstructionStartDateTv.getText().toString().trim())) {
            mParams.addProperty("contractDurationStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionStartDate));
        }
        if (!TextUtils.isEmpty(mConstructionEndDateTv.getText().toString().trim())) {
            mParams.addProperty("contractDurationEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionEndDate));
        }
        // Sends the dictionary key whenever a method label is shown. A bean with a method name but
        // an empty key sends null here.
        if (!TextUtils.isEmpty(mPaymentMethodTv.getText().toString().trim())) {
            mParams.addProperty("payMethod", mSelectPaymentMethod);
        }
        if (!TextUtils.isEmpty(mClearingFormTv.getText().toString().trim())) {
            mParams.addProperty("settlementMethod", mSelectClearingForm);
        }
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim())) {
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mCollectionTermsEt.getText().toString().trim())) {
            mParams.addProperty("paymentTerms", mCollectionTermsEt.getText().toString().trim());
        }
        // The rate label is never empty after initData, so the integer rate is always sent.
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // Only rows the adapter flags as edited are sent as engineerList. Untouched saved rows are
        // left out.
        List<InventoryBean> inventoryBeans = mInventoryAdapter.getData();
        List<InventoryBean> inputDatas = new ArrayList<>();
        if (!Tools.listIsEmpty(inventoryBeans)) {
            for (InventoryBean bean : inventoryBeans) {
                if (bean.isEdit()) {
                    inputDatas.add(bean);
                }
            }

            if (!Tools.listIsEmpty(inputDatas)) {
                // Serializes only fields marked with @Expose. The result is parsed back into a
                // JsonArray because a JsonObject takes a tree, not a JSON string.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(gson.toJson(inputDatas)).getAsJsonArray();
                mParams.add("engineerList", Jarray);
            }
        }

        // The signatory id is optional for a draft but required on submit.
        if (!TextUtils.isEmpty(mPersonId)) {
            mParams.addProperty("ourSignatoryId", mPersonId);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // This key marks the request as a save. submitRequest picks the save toast when it is
        // present and the publish toast when it is absent.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        // mParams has to be fully built before this call. uploadFile adds attachIds to it and then
        // sends it.
        uploadFile();
    }

    /**
     * Submits the contract. Every required field is checked in order and the first one missing
     * shows its toast. A complete body without processStatus is then built, and the request goes
     * through uploadFile.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        // A contract type is required, because it decides which row prices the inventory check
        // below must demand.
        if (!mMaterialSubcontractCb.isChecked() && !mLaborSubcontractCb.isChecked() && !mSpecializedSubcontractCb.isChecked()) {
            showToast("请选择合同类型");
            return;
        }
        // mPersonId is set from the signed-in user, the bean's signatory or the member picker.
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
        // At least one inventory row is required, and each row is checked in order. The toast
        // gives the one-based index of the first incomplete row.
        List<InventoryBean> inventoryBeans = mInventoryAdapter.getData();
        if (Tools.listIsEmpty(inventoryBeans)) {
            showToast("请填写工程清单");
            return;
        } else {
            for (int i = 0; i < inventoryBeans.size(); i++) {
                InventoryBean bean = inventoryBeans.get(i);
                // Material unit price is required unless the type is labor (2), and construction
                // unit price is required unless it is material (1). A specialized contract (0)
                // needs both.
                if (TextUtils.isEmpty(bean.getProfessionalName())
                        || TextUtils.isEmpty(bean.getCategory())
                        || TextUtils.isEmpty(bean.getSubheading())
                        || TextUtils.isEmpty(bean.getUnit())
                        || TextUtils.isEmpty(bean.getContractAmount())
                        || ((TextUtils.isEmpty(bean.getContractMaterialUnitPrice()) && mInventoryAdapter.getContractType() != 2)
                        || (TextUtils.isEmpty(bean.getContractConstructionUnitPrice()) && mInventoryAdapter.getContractType() != 1))) {
                    showToast("工程清单，明细" + (i + 1) + "必填项未填写完成");
                    return;
                }
            }
        }

        // Rebuilt from scratch after validation. Required values are added without checking for
        // empty, because validation already passed.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim())) {
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        }
        if (mSpecializedSubcontractCb.isChecked()) {
            mParams.addProperty("contractType", "PROFESSIONAL_SUBCONTRACT");
        } else if (mMaterialSubcontractCb.isChecked()) {
            mParams.addProperty("contractType", "MATERIAL_SUBCONTRACT");
        } else {
            mParams.addProperty("contractType", "LABOR_SUBCONTRACT");
        }

        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim())) {
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        }
        // Signatory, signing date, parties, amount, all four dates and both method keys are always
        // sent here, and are optional in onSave.
        mParams.addProperty("ourSignatoryId", mPersonId);
        mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));
        // Party text was checked non-empty above, which together with the invariant on
        // mSelectPartyA makes this read non-null.
        mParams.addProperty("partyA", mSelectPartyA.getCompanyName());
        if (!TextUtils.isEmpty(mFirstPartyRepresentativeEt.getText().toString().trim())) {
            mParams.addProperty("partyALeader", mFirstPartyRepresentativeEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mFirstPartyRepresentativePhoneEt.getText().toString().trim())) {
            mParams.addProperty("partyALeaderPhone", mFirstPartyRepresentativePhoneEt.getText().toString().trim());
        }
        mParams.addProperty("partyB", mSelectPartyB.getCompanyName());
        if (!TextUtils.isEmpty(mSecondPartyRepresentativeEt.getText().toString().trim())) {
            mParams.addProperty("partyBLeader", mSecondPartyRepresentativeEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mSecondPartyRepresentativePhoneEt.getText().toString().trim())) {
            mParams.addProperty("partyBLeaderPhone", mSecondPartyRepresentativePhoneEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        mParams.addProperty("contractDurationStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionStartDate));
        mParams.addProperty("contractDurationEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mConstructionEndDate));
        mParams.addProperty("payMethod", mSelectPaymentMethod);
        mParams.addProperty("settlementMethod", mSelectClearingForm);
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim())) {
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mCollectionTermsEt.getText().toString().trim())) {
            mParams.addProperty("paymentTerms", mCollectionTermsEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // Only rows flagged as edited go into engineerList, and they are serialized with the same
        // @Expose-only Gson as in onSave.
        List<InventoryBean> inputDatas = new ArrayList<>();
        if (!Tools.listIsEmpty(inventoryBeans)) {
            for (InventoryBean bean : inventoryBeans) {
                if (bean.isEdit()) {
                    inputDatas.add(bean);
                }
            }

            if (!Tools.listIsEmpty(inputDatas)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(gson.toJson(inputDatas)).getAsJsonArray();
                mParams.add("engineerList", Jarray);
            }
        }
        // An edit includes the contract id. A new contract sends no id.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Resolves the attachment ids and then calls submitRequest. Remote files keep their ids, local
     * files are uploaded first, and an empty list sends an empty attachIds. mParams must already
     * be built.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> uploadList = new ArrayList<>();

            StringBuilder attachIdsBuilder = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                // A path that starts with "http" marks an attachment that is already stored, so
                // its attachId is reused. Any other path is a local file still to be uploaded.
                if (!bean.getPath().startsWith("http")) {
                    uploadList.add(bean);
                } else {
                    attachIdsBuilder.append(",").append(bean.getAttachId());
                }
            }
            // Reset on every send, so ids from an earlier attempt are not added twice.
            mAttachIds = null;
            // The builder writes a leading comma before each id, and substring(1) removes the
            // first one: for ids a and b, ",a,b" becomes "a,b".
            if (!TextUtils.isEmpty(attachIdsBuilder.toString())) {
                mAttachIds = attachIdsBuilder.substring(1);
            }
            if (Tools.listIsEmpty(uploadList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                // Local files are uploaded through UploadFileUtil. The callback joins the returned
                // ids after the kept ones, for example "a,b" plus "c" gives "a,b,c".
                UploadFileUtil.getInstance().uploadFile(uploadList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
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
            // With no attachments, an empty attachIds string is sent rather than leaving the key
            // out.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as JSON to submitContract. When saved rows were removed, it zips that call
     * with deleteInventory so success runs only after both have emitted. Both branches then toast,
     * post the RxBus event, set RESULT_OK and finish.
     */
    private void submitRequest() {
        // The JsonObject's string form is sent as the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> observable = mApi.submitContract(body).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode);
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // deleteInventory gets the queued ids without their leading comma, for example ",a,b"
            // becomes "a,b". The zip combiner throws both results away and emits an empty string.
            Observable.zip(observable, mApi.deleteInventory(mRemoveInventoryIds.toString().substring(1)).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode),
                    (response, inventoryListBeanBaseResponse) -> "").subscribe(new BaseObserver<String>(this) {
                @Override
                protected void onNextX(String response) {
                    // The toast depends on which path built mParams: onSave adds processStatus,
                    // onSubmit does not.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    // Broadcasts event 1008 with an empty payload before finishing, for
                    // subscribers elsewhere that react to a saved contract.
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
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

    /**
     * Recalculates one row's combined unit prices and subtotals from its material and construction
     * prices. An empty price counts as 0, and a zero result is written as an empty string. The bid
     * side uses the row's contract amount as its multiplier too.
     */
    private void calculateItemAmount(InventoryBean bean) {
        //原材单价
        double contractMaterialUnitPrice = !TextUtils.isEmpty(bean.getContractMaterialUnitPrice()) ? Double.parseDouble(bean.getContractMaterialUnitPrice()) : 0;
        //人工单价
        double contractConstructionUnitPrice = !TextUtils.isEmpty(bean.getContractConstructionUnitPrice()) ? Double.parseDouble(bean.getContractConstructionUnitPrice()) : 0;
        // Combined price = material + construction. Example: 12.5 + 7.5 = 20.00.
        double contractComprehensiveUnitPrice = NumberUtils.add(contractMaterialUnitPrice, contractConstructionUnitPrice).doubleValue();
        // Writing "" for zero makes the next check skip the multiply, so the subtotal is set to
        // "".
        bean.setContractComprehensiveUnitPrice(contractComprehensiveUnitPrice == 0 ? "" : NumberUtils.numberFormat("0.00", contractComprehensiveUnitPrice));
        // Subtotal = contract amount × combined price, for example 3 × 20.00 = 60.00. It is left
        // empty if either value is missing.
        if (!TextUtils.isEmpty(bean.getContractAmount()) && !TextUtils.isEmpty(bean.getContractComprehensiveUnitPrice())) {
            double subtotal = NumberUtils.multiply(Double.parseDouble(bean.getContractAmount()), Double.parseDouble(bean.getContractComprehensiveUnitPrice())).doubleValue();
            bean.setContractAmountSubtotal(subtotal == 0 ? "" : NumberUtils.numberFormat("0.00", subtotal));
        } else {
            bean.setContractAmountSubtotal("");
        }

        // The bid prices follow the same rules as the contract side: empty counts as 0, and a zero
        // sum is written as "".
        double bidMaterialUnitPrice = !TextUtils.isEmpty(bean.getBidMaterialUnitPrice()) ? Double.parseDouble(bean.getBidMaterialUnitPrice()) : 0;
        double bidConstructionUnitPrice = !TextUtils.isEmpty(bean.getBidConstructionUnitPrice()) ? Double.parseDouble(bean.getBidConstructionUnitPrice()) : 0;
        double bidComprehensiveUnitPrice = NumberUtils.add(bidMaterialUnitPrice, bidConstructionUnitPrice).doubleValue();
        bean.setBidComprehensiveUnitPrice(bidComprehensiveUnitPrice == 0 ? "" : NumberUtils.numberFormat("0.00", bidComprehensiveUnitPrice));
        // The bid subtotal is also multiplied by getContractAmount, so one contract amount drives
        // both the contract and the bid subtotals.
        if (!TextUtils.isEmpty(bean.getContractAmount()) && !TextUtils.isEmpty(bean.getBidComprehensiveUnitPrice())) {
            double subtotal = NumberUtils.multiply(Double.parseDouble(bean.getContractAmount()), Double.parseDouble(bean.getBidComprehensiveUnitPrice())).doubleValue();
            bean.setBidAmountSubtotal(subtotal == 0 ? "" : NumberUtils.numberFormat("0.00", subtotal));
        } else {
            bean.setBidAmountSubtotal("");
        }
    }

    /**
     * Handles the results of the file chooser (1028), the member picker (1012) and the party
     * pickers (1033 for A, 1034 for B). Anything other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1028 && data != null) {
            // A single pick arrives as getData. With several picks the clip data may also repeat
            // that uri as its first item, so the single uri is added only when it is not that
            // first item, which stops one file being added twice.
            if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                File file = UriUtils.uri2File(data.getData());
                if (file == null) {
                    showToast("文件不存在");
                    return;
                }
                mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
            }
            // Every clip item is added. A uri that does not resolve to a file shows a toast and is
            // skipped without stopping the loop.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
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
        // Replaces the signatory with the picked member: its id goes into mPersonId, and its name
        // and avatar into the header.
        if (requestCode == 1012) {
            DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
            mPersonId = bean.getId();
            mPersonNameTv.setText(bean.getRealName());
            mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
        }
        // Stores the picked party A record and fills its name, representative and phone. Any
        // representative or phone typed earlier is overwritten.
        if (requestCode == 1033) {
            PartyListBean.DataBean.RecordsBean beanA = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
            mSelectPartyA = beanA;
            mFirstPartyTv.setText(beanA.getCompanyName());
            mFirstPartyRepresentativeEt.setText(mSelectPartyA.getPrincipal());
            mFirstPartyRepresentativePhoneEt.setText(mSelectPartyA.getPhone());
        }
        // Same as party A, for party B from the "Internal" picker. The record is kept so that
        // saving can send its company name.
        if (requestCode == 1034) {
            PartyListBean.DataBean.RecordsBean beanB = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
            mSelectPartyB = beanB;
            mSecondPartyTv.setText(beanB.getCompanyName());
            mSecondPartyRepresentativeEt.setText(mSelectPartyB.getPrincipal());
            mSecondPartyRepresentativePhoneEt.setText(mSelectPartyB.getPhone());
        }
    }
}
