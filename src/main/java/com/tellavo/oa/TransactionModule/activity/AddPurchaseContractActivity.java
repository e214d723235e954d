/*
 * Form screen that creates or edits a purchase contract and sends it to the server as JSON, either
 * as a draft or as a full submission. initData wires the views, dialogs and adapters and starts
 * lookups for projects and for the payment and settlement dictionaries. When an existing contract
 * arrives in the "bean" extra, initData fills every field from it and pages in its saved material
 * rows. Picks made in other screens come back through onActivityResult, keyed by request code.
 * Save and submit each build mParams, then uploadFile sends any local attachments before
 * submitRequest posts the contract, zipped with a removal call when saved material rows were
 * deleted.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.MaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;
import com.tellavo.oa.TransactionModule.model.MaterialTypeListBean;
import com.tellavo.oa.TransactionModule.model.PartyListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseContractDetailBean;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;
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
 * 新建采购合同
 */
public class AddPurchaseContractActivity extends BaseActivity {

    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    /**
     * Its visibility doubles as a lock: when an edited contract already has a project this icon is
     * hidden, and the project click handler returns early while it is not visible.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.material_type_tv)
    TextView mMaterialTypeTv;
    @BindView(R.id.contract_name_et)
    EditText mContractNameEt;
    @BindView(R.id.contract_num_et)
    EditText mContractNumEt;
    @BindView(R.id.company_name_tv)
    TextView mCompanyNameTv;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.contract_date_tv)
    TextView mContractDateTv;
    @BindView(R.id.supplier_tv)
    TextView mSupplierTv;
    @BindView(R.id.supplier_representative_tv)
    TextView mSupplierRepresentativeTv;
    @BindView(R.id.supplier_representative_phone_tv)
    TextView mSupplierRepresentativePhoneTv;
    @BindView(R.id.amount_et)
    EditText mAmountEt;
    /**
     * Holds the contract amount as rendered by Tools.upperCase2; the amount watcher rewrites it on
     * every edit and clears it when the field is emptied.
     */
    @BindView(R.id.amount_upper_case_tv)
    TextView mAmountUpperCaseTv;
    @BindView(R.id.contract_start_date_tv)
    TextView mContractStartDateTv;
    @BindView(R.id.contract_end_date_tv)
    TextView mContractEndDateTv;
    @BindView(R.id.payment_method_tv)
    TextView mPaymentMethodTv;
    @BindView(R.id.clearing_form_tv)
    TextView mClearingFormTv;
    @BindView(R.id.main_clause_et)
    EditText mMainClauseEt;
    @BindView(R.id.payment_clause_et)
    EditText mPaymentClauseEt;
    @BindView(R.id.material_recycler_view)
    RecyclerView mMaterialRecyclerView;
    /**
     * Shown while more saved material pages remain on the server; tapping it asks for the next
     * page.
     */
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    /**
     * Shown instead of the load-more text once every saved material row for the contract has been
     * fetched.
     */
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;
    /**
     * Spinner shown only while a later page of saved rows loads; the request's terminate hook
     * reads its visibility to tell whether that page failed.
     */
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;
    @BindView(R.id.tax_amount_tv)
    TextView mTaxAmountTv;
    @BindView(R.id.tax_rate_tv)
    TextView mTaxRateTv;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Retrofit service created once at the start of initData; every request in this screen goes
     * through it.
     */
    TransactionApi mApi;
    /**
     * Categories for the selected project, replaced on each category load; the category dialog
     * lists their names in the same order, so a dialog position indexes straight into this list.
     */
    List<MaterialTypeListBean.DataBean> mMaterialTypeList;
    /**
     * Id of the chosen category; reset to "" whenever the project changes, and it must be
     * non-empty before the material picker opens.
     */
    String mSelectMaterialTypeId;
    /**
     * Projects returned by the contract project lookup; the project dialog's options are their
     * names in the same order, so a selected position maps directly to an entry here.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    /**
     * Id of the chosen project; also sent to the approval flow lookup, the category lookup and the
     * material picker.
     */
    String mSelectProjectId;
    /**
     * Stays null until the project list loads, and is set back to null if that request fails.
     */
    OptionsDialog mSelectProjectDialog;
    /**
     * Set to null on a project change so a category list from the previous project cannot be
     * offered before the new one arrives.
     */
    OptionsDialog mSelectMaterialTypeDialog;
    SelectDateDialog2 mSelectSigningDateDialog;
    /**
     * Epoch milliseconds. The signing date starts from the current time; the start and end dates
     * stay 0 until picked or loaded, and 0 is what the date dialogs treat as not yet chosen.
     */
    long mSigningDate, mContractStartDate, mContractEndDate;
    /**
     * Re-entry guard for the amount watcher: it is raised just before the watcher writes its own
     * text back, so the nested callback that write causes returns at once instead of rewriting
     * again.
     */
    boolean isVerifyInput;
    MaterialAdapter mMaterialAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;
    /**
     * Read from the "inventoryIsEmpty" extra with a default of true; saved material rows are
     * fetched only when it is false on an edited contract.
     */
    boolean mMaterialIsEmpty;
    /**
     * mPersonId starts as the logged-in user's id and is replaced by an edited contract's
     * signatory or by a pick from the member screen; mSelectCompanyId is set only by an edited
     * contract or the party picker.
     */
    String mPersonId, mSelectCompanyId;
    String mSelectSupplierId;
    /**
     * Request body built fresh by onSave or onSubmit, then extended by uploadFile and read by
     * submitRequest; whether it holds processStatus tells submitRequest which of the two paths
     * built it.
     */
    JsonObject mParams;
    /**
     * Comma-joined attachment ids: those of files already stored on the server, followed by any
     * returned from the upload of new local files.
     */
    String mAttachIds;
    SelectDateDialog2 mSelectContractStartDateDialog;
    SelectDateDialog2 mSelectContractEndDateDialog;
    /**
     * Payment method dictionary entries; the dialog shows each dictValue, while
     * mSelectPaymentMethod keeps the matching dictKey that is sent.
     */
    List<TypeListBean.DataBean> mPaymentMethodList;
    String mSelectPaymentMethod;
    OptionsDialog mSelectPaymentMethodDialog;
    /**
     * Settlement method dictionary entries, used the same way as the payment methods: value shown,
     * key kept in mSelectClearingForm and sent.
     */
    List<TypeListBean.DataBean> mClearingFormList;
    String mSelectClearingForm;
    OptionsDialog mSelectClearingFormDialog;
    /**
     * Fixed rate labels; a pick is stored in mSelectTaxRate as a whole-number percent.
     */
    List<String> mTaxRateList;
    OptionsDialog mSelectTaxRateDialog;
    /**
     * Whole-number percent used for the tax amount; starts at 9 and is replaced by an edited
     * contract's stored rate.
     */
    int mSelectTaxRate;
    /**
     * Contract being edited, or null for a new one. Its total amount is the base the running total
     * is built on, and it is lowered as saved rows are removed.
     */
    PurchaseContractDetailBean.DataBean mDataBean;
    /**
     * Ids of saved material rows the user removed, each prefixed with a comma, for example
     * ",12,15"; submitRequest drops the first character before sending.
     */
    StringBuilder mRemoveInventoryIds;
    InputMethodManager mInputMethodManager;
    /**
     * Full list returned by the material picker; getMaterialDetail trims it in place down to the
     * materials not yet in the adapter and then appends those.
     */
    List<MaterialListBean.DataBean.RecordsBean> mSelectMaterialList;
    /**
     * One-based page of saved material rows; it is raised before each load-more request and
     * stepped back when that page does not arrive.
     */
    int mCurPage = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase_contract;
    }

    /**
     * Runs once to build the screen. Adapters, dialogs and the amount watcher are all set up
     * before the edit branch, because that branch pushes data into the adapters and its amount
     * setText passes through the watcher.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        // Null for a new contract; otherwise the contract to edit, and many later steps branch on
        // whether it is present.
        mDataBean = (PurchaseContractDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        mMaterialIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        // The signatory defaults to the logged-in user read from stored preferences; an edited
        // contract's own signatory overwrites these values further down.
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();
        // The default signing date is the value DateUtils.setZeroTimeStamp2 derives from the
        // current time, shown as yyyy-MM-dd.
        mSigningDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", mSigningDate));
        // Each pick replaces the stored timestamp and shows only its date part; there is no check
        // against the contract dates.
        mSelectSigningDateDialog = new SelectDateDialog2(mContext, new SelectDateDialog2.OnCompleteListener() {
            @Override
            public void chooseResult(long timeStamp) {
                mSigningDate = timeStamp;
                mContractDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
            }
        });
        // A start date later than the end date only triggers a warning toast; the picked value is
        // still stored and shown. The comparison is skipped while the end date is still 0, meaning
        // it has not been chosen.
        mSelectContractStartDateDialog = new SelectDateDialog2(mContext, new SelectDateDialog2.OnCompleteListener() {
            @Override
            public void chooseResult(long timeStamp) {
                mContractStartDate = timeStamp;
                mContractStartDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
                if (mContractEndDate != 0) {
                    if (mContractEndDate < mContractStartDate) {
                        showToast("\u5f00\u59cb\u65e5\u671f\u5927\u4e8e\u7ed3\u675f\u65e5\u671f\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    }
                }
            }
        });
        // Mirror of the start-date check: an end date earlier than the start date warns but is
        // kept, and the check runs only once a start date exists.
        mSelectContractEndDateDialog = new SelectDateDialog2(mContext, new SelectDateDialog2.OnCompleteListener() {
            @Override
            public void chooseResult(long timeStamp) {
                mContractEndDate = timeStamp;
                mContractEndDateTv.setText(DateUtils.parse("yyyy-MM-dd", timeStamp));
                if (mContractStartDate != 0) {
                    if (mContractEndDate < mContractStartDate) {
                        showToast("\u7ed3\u675f\u65e5\u671f\u5c0f\u4e8e\u5f00\u59cb\u65e5\u671f\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    }
                }
            }
        });
        mTaxRateList = Arrays.asList("0%", "1%", "3%", "5%", "6%", "9%", "13%", "17%");
        mSelectTaxRateDialog = new OptionsDialog(mContext, "\u9009\u62e9\u7a0e\u7387", mTaxRateList, new OptionsDialog.OnOptionSelectedListener() {
            @Override
            public void onSelected(int position) {
                // Drops the trailing percent sign and parses the rest, so "13%" becomes "13" and
                // then 13; the total is then recomputed so the tax amount follows the new rate.
                mSelectTaxRate = Integer.parseInt(mTaxRateList.get(position).substring(0, mTaxRateList.get(position).length() - 1));
                mTaxRateTv.setText(mTaxRateList.get(position));
                statisticsTotalPrice();
            }
        });
        // Default rate for a new contract; an edited contract replaces both the number and its
        // label in the edit branch.
        mSelectTaxRate = 9;
        mTaxRateTv.setText("9%");

        // The adapter's input callback recomputes the total and tax each time it reports a change
        // to a row.
        mMaterialAdapter = new MaterialAdapter(new ArrayList<MaterialListBean.DataBean.RecordsBean>(), new MaterialAdapter.OnInputListener() {
            @Override
            public void onInputNum() {
                statisticsTotalPrice();
            }
        });
        mRemoveInventoryIds = new StringBuilder();
        // A row with a server id was saved earlier, so its id is queued for removal and its raw
        // subtotal is taken off the stored total that already counts it. A row without an id was
        // only picked locally and is simply dropped. The totals are recomputed in both cases.
        mMaterialAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative position means the clicked row no longer maps to an adapter item, so
                // the click is ignored.
                if (position < 0) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.delete_iv:
                        if (!TextUtils.isEmpty(mMaterialAdapter.getItem(position).getId())) {
                            mRemoveInventoryIds.append(",").append(mMaterialAdapter.getItem(position).getId());
                            // Example: stored total 1000 and a removed saved row with raw subtotal
                            // 300 leave a base of 700, to which statisticsTotalPrice then adds the
                            // remaining rows' changes.
                            mDataBean.setTotalAmount(mDataBean.getTotalAmount() - mMaterialAdapter.getItem(position).getAmountSubtotalRaw());
                        }
                        mMaterialAdapter.remove(position);
                        statisticsTotalPrice();
                        break;
                }
            }
        });
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);
        // Binding the adapter to the list lets it find its row views for child-click handling.
        mMaterialAdapter.bindToRecyclerView(mMaterialRecyclerView);
        ((SimpleItemAnimator) mMaterialRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<UploadFileBean>(), true);
        // Removing an attachment here only drops it from the list; at send time, any stored file
        // no longer listed is simply absent from attachIds.
        mAttachmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_iv:
                        mAttachmentAdapter.remove(position);
                        break;
                }
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        // Starts empty and is filled by getFlow once a project is known.
        mFlowAdapter = new FlowAdapter(new ArrayList<FlowBean.DataBean>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Projects are fetched only when the project is not already fixed by an edited contract; a
        // fixed project also hides the tip icon, which locks the picker.
        if (mDataBean == null || mDataBean.getProject() == null) {
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean bean) {
                            mProjectList = bean.getData();
                            List<String> dataList = new ArrayList<>();
                            for (MarginProjectListBean.DataBean projectBean : bean.getData()) {
                                dataList.add(projectBean.getProjectName());
                            }
                            mSelectProjectDialog = new OptionsDialog(mContext, "\u9009\u62e9\u9879\u76ee", dataList, new OptionsDialog.OnOptionSelectedListener() {
                                @Override
                                public void onSelected(int position) {
                                    // Re-picking the current project does nothing. A different
                                    // project resets the category, the contract name and the
                                    // material rows, since all depend on the project, and then
                                    // reloads categories and the approval flow.
                                    if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                        mSelectProjectId = mProjectList.get(position).getId();
                                        mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                        mSelectMaterialTypeDialog = null;
                                        mSelectMaterialTypeId = "";
                                        mMaterialTypeTv.setText("");
                                        mContractNameEt.setText("");
                                        // The adapter's backing list is cleared in place and
                                        // redrawn; this reset leaves mRemoveInventoryIds and the
                                        // stored total in mDataBean untouched.
                                        mMaterialAdapter.getData().clear();
                                        mMaterialAdapter.notifyDataSetChanged();
                                        // The total is reset to the text "0" here, whereas
                                        // statisticsTotalPrice shows an empty string for a zero
                                        // total.
                                        mTotalCostTv.setText("0");
                                        mTotalCostUpperCaseTv.setText("");

                                        getMaterialTypeList();
                                        getFlow();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // On failure the dialog is dropped and the project list is left as it
                            // was, so the click handler reports that there is nothing to choose
                            // instead of opening a dialog.
                            mSelectProjectDialog = null;
                        }
                    });
        }
        // Payment methods come from the dictionary lookup. An empty answer leaves the dialog null,
        // and the click handler then tells the user to reopen the screen.
        mApi.getTypeList("payment_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        if (Tools.listIsEmpty(bean.getData())) return;
                        mPaymentMethodList = bean.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : bean.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        mSelectPaymentMethodDialog = new OptionsDialog(mContext, "\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f", dataList, new OptionsDialog.OnOptionSelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                mSelectPaymentMethod = mPaymentMethodList.get(position).getDictKey();
                                mPaymentMethodTv.setText(mPaymentMethodList.get(position).getDictValue());
                            }
                        });
                    }
                });
        // Settlement methods are loaded the same way as payment methods; the dialog also stays
        // null on an empty answer.
        mApi.getTypeList("settlement_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean bean) {
                        if (Tools.listIsEmpty(bean.getData())) return;
                        mClearingFormList = bean.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : bean.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        mSelectClearingFormDialog = new OptionsDialog(mContext, "\u9009\u62e9\u7ed3\u7b97\u65b9\u5f0f", dataList, new OptionsDialog.OnOptionSelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                mSelectClearingForm = mClearingFormList.get(position).getDictKey();
                                mClearingFormTv.setText(mClearingFormList.get(position).getDictValue());
                            }
                        });
                    }
                });
        // Each edit is normalized by NumberUtils.checkInput and written back with the cursor moved
        // to the end, then the amount is rendered by Tools.upperCase2. Writing the text back fires
        // this watcher again, and isVerifyInput absorbs that second call.
        mAmountEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Reached by the nested call caused by the watcher's own setText; lowering the
                // flag here lets the next real edit be processed.
                if (isVerifyInput) {
                    isVerifyInput = false;
                    return;
                } else {
                    if (editable.length() > 0) {
                        isVerifyInput = true;
                        mAmountEt.setText(NumberUtils.checkInput(editable.toString()));
                        mAmountEt.setSelection(mAmountEt.getText().length());
                        mAmountUpperCaseTv.setText(Tools.upperCase2(Double.valueOf(mAmountEt.getText().toString())));
                    } else {
                        // An emptied field clears the rendered amount instead of trying to parse
                        // an empty number.
                        mAmountUpperCaseTv.setText("");
                    }
                }
            }
        });

        // Edit mode: every field and every selected id is filled from the contract, so a save or
        // submit without changes sends back the same values.
        if (mDataBean != null) {
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                // Hiding the icon locks the project, and the approval flow is loaded at once
                // because no project pick will ever trigger it.
                mSelectProjectTipsIv.setVisibility(View.GONE);
                getFlow();
            }
            mMaterialTypeTv.setText(mDataBean.getCategory());
            mSelectMaterialTypeId = mDataBean.getCategoryId();
            mContractNameEt.setText(mDataBean.getContractName());
            mContractNumEt.setText(mDataBean.getContractNumber());
            if (mDataBean.getOurContractedUnit() != null) {
                mCompanyNameTv.setText(mDataBean.getOurContractedUnit().getCompanyName());
                mSelectCompanyId = mDataBean.getOurContractedUnit().getId();
            }
            if (mDataBean.getOurSignatory() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getOurSignatory().getRealName(), mDataBean.getOurSignatory().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getOurSignatory().getRealName());
                mPersonId = mDataBean.getOurSignatory().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getSigningDate())) {
                // Server dates arrive as "yyyy-MM-dd HH:mm:ss"; the first ten characters are the
                // date shown, and the full string is parsed into the stored milliseconds.
                mContractDateTv.setText(mDataBean.getSigningDate().substring(0, 10));
                mSigningDate = DateUtils.convertTimeToLong(mDataBean.getSigningDate(), "yyyy-MM-dd HH:mm:ss");
            }
            if (mDataBean.getSupplier() != null) {
                mSupplierTv.setText(mDataBean.getSupplier().getCompanyName());
                mSupplierRepresentativeTv.setText(mDataBean.getSupplier().getName());
                mSupplierRepresentativePhoneTv.setText(mDataBean.getSupplier().getPhone());
                mSelectSupplierId = mDataBean.getSupplier().getId();
            }
            // "0.##" drops trailing zeros, so 1500.50 shows as "1500.5"; this setText also passes
            // through the amount watcher, which normalizes it once more.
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
            mPaymentMethodTv.setText(mDataBean.getPayMethodName());
            if (!TextUtils.isEmpty(mDataBean.getPayMethod())) {
                mSelectPaymentMethod = mDataBean.getPayMethod();
            }
            mClearingFormTv.setText(mDataBean.getSettlementMethodName());
            if (!TextUtils.isEmpty(mDataBean.getSettlementMethod())) {
                mSelectClearingForm = mDataBean.getSettlementMethod();
            }
            mMainClauseEt.setText(mDataBean.getMainTerms());
            mPaymentClauseEt.setText(mDataBean.getPaymentTerms());
            // Totals and tax are shown as the server stored them; they are recomputed only once a
            // row is changed, added or removed.
            mTotalCostTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTotalAmount()));
            mTotalCostUpperCaseTv.setText(mDataBean.getTotalAmountCapital());
            mTaxAmountTv.setText(NumberUtils.numberFormat("0.00", mDataBean.getTax()));
            mTaxRateTv.setText(mDataBean.getTaxRate() + "%");
            // The stored rate replaces the default 9, so later recalculations use the contract's
            // own rate.
            mSelectTaxRate = mDataBean.getTaxRate();
            mRemarkEt.setText(mDataBean.getRemark());
            // Saved rows are loaded page by page, and only when the caller reported that the
            // contract has some.
            if (!mMaterialIsEmpty) {
                getMaterialList();
            }
            // Stored attachments are wrapped as UploadFileBean; uploadFile later keeps any entry
            // whose path starts with "http" as already stored and sends only its attach id.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> fileBeanList = new ArrayList<>();
                for (AttachmentBean.DataBean dataBean : mDataBean.getAttachVOList()) {
                    fileBeanList.add(new UploadFileBean(dataBean));
                }
                mAttachmentAdapter.setNewData(fileBeanList);
            }
        }
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Fetches the approval flow for the selected project and shows its steps, hiding the tip text
     * on success. Error code 11001 gets its own toast on top of the base observer's error
     * handling.
     */
    private void getFlow() {
        mApi.getFlow("CGHT", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean bean) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (throwable instanceof ServiceException && ((ServiceException) throwable).getCode() == 11001) {
                            showToast("\u672a\u67e5\u8be2\u5230\u5ba1\u6279\u914d\u7f6e\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
                        }
                    }
                });
    }

    /**
     * 获取物料类别
     */
    private void getMaterialTypeList() {
        // Loads the categories for the selected project. Picking one also overwrites the contract
        // name with a fixed prefix, the category name, a dash and the project name shown on
        // screen.
        mApi.categoryListByCondition(mSelectProjectId, "6")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialTypeListBean>(this) {
                    @Override
                    protected void onNextX(MaterialTypeListBean bean) {
                        mMaterialTypeList = bean.getData();
                        List<String> dataList = new ArrayList<>();
                        for (MaterialTypeListBean.DataBean dataBean : bean.getData()) {
                            dataList.add(dataBean.getName());
                        }
                        mSelectMaterialTypeDialog = new OptionsDialog(mContext, "\u9009\u62e9\u7269\u6599\u7c7b\u522b", dataList, new OptionsDialog.OnOptionSelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                mSelectMaterialTypeId = mMaterialTypeList.get(position).getId();
                                mMaterialTypeTv.setText(mMaterialTypeList.get(position).getName());
                                mContractNameEt.setText("\u91c7\u8d2d\u5408\u540c-" + mMaterialTypeList.get(position).getName() + "-" + mProjectNameTv.getText().toString());
                            }
                        });
                    }
                });
    }

    /**
     * The total is the stored contract total (0 for a new contract) plus, for each row, its
     * current subtotal minus its raw subtotal. Example: stored 1000, a row changed from raw 200 to
     * 250 adds 50, and a row with raw 0 and subtotal 80 adds 80, giving 1130. At 9% the tax is
     * 1130 × 0.09 = 101.70.
     */
    private void statisticsTotalPrice() {
        double _totalPrice = 0;
        for (MaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
            // Rows whose subtotal still equals the raw value add nothing, since the stored total
            // already counts them.
            if (bean.getAmountSubtotal() != bean.getAmountSubtotalRaw()) {
                _totalPrice = NumberUtils.add(_totalPrice, NumberUtils.subtract(bean.getAmountSubtotal(), bean.getAmountSubtotalRaw())).doubleValue();
            }
        }
        double totalPrice = NumberUtils.add(_totalPrice, mDataBean == null ? 0 : mDataBean.getTotalAmount()).doubleValue();
        // A zero total shows as empty text rather than "0.00", and the tax display below follows
        // the same rule.
        mTotalCostTv.setText(totalPrice == 0 ? "" : NumberUtils.numberFormat("0.00", totalPrice));
        mTotalCostUpperCaseTv.setText(totalPrice == 0 ? "" : Tools.upperCase2(totalPrice));
        // The rate is turned into a fraction first, for example 9 into 0.09, and the total is then
        // multiplied by it.
        double taxAmount = NumberUtils.multiply(totalPrice, NumberUtils.divide(mSelectTaxRate, 100, 2).doubleValue()).doubleValue();
        mTaxAmountTv.setText(taxAmount == 0 ? "" : NumberUtils.numberFormat("0.00", taxAmount));
    }

    /**
     * Fetches one page of ten saved material rows for the edited contract, using its id as
     * businessId. The first page decides whether the load-more area appears at all; later pages
     * append rows and choose between "more" and "complete".
     */
    private void getMaterialList() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", mDataBean.getId());
        params.put("size", "10");
        params.put("current", mCurPage + "");
        mApi.getContractMaterialList(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<MaterialListBean>(this) {
                    @Override
                    protected void onNextX(MaterialListBean bean) {
                        bean.parse();
                        List<MaterialListBean.DataBean.RecordsBean> list = bean.getData().getRecords();
                        // First page: the whole area is hidden when the contract has no rows;
                        // otherwise "complete" shows when this page already holds them all. For
                        // example, a total of 7 with 7 rows gives complete, and a total of 23 with
                        // 10 rows gives more.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mMaterialAdapter.addData(list);
                                mLoadMoreTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= bean.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            // Hiding the spinner first tells the terminate hook that this page
                            // arrived. Example: page 3 bringing 3 rows with a total of 23 gives 2
                            // × 10 + 3 = 23, so the complete text shows.
                            mLoadingLayout.setVisibility(View.GONE);
                            mMaterialAdapter.addData(list);
                            // Later pages compare the count of saved rows fetched so far with the
                            // total, not the adapter size, which also holds local picks and
                            // deletions.
                            if ((mCurPage - 1) * 10 + list.size() >= bean.getData().getTotal()) {
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout,
            R.id.select_material_type_layout, R.id.select_company_layout, R.id.select_person_layout,
            R.id.select_contract_date_layout, R.id.select_supplier_layout,
            R.id.select_contract_start_date_layout, R.id.select_contract_end_date_layout,
            R.id.select_payment_method_layout, R.id.select_clearing_form_layout,
            R.id.load_more_tv, R.id.select_tax_rate_layout, R.id.select_material_layout, R.id.upload_layout})
    public void onViewClicked(View view) {
        // Each picker screen is opened with its own request code, and onActivityResult uses that
        // code to route the returned selection.
        switch (view.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.save_tv://保存采购合同
                onSave();
                break;
            case R.id.submit_tv://保存并提交
                onSubmit();
                break;
            case R.id.select_project_layout://选择项目
                // A hidden tip icon means the project came with an edited contract and cannot be
                // changed.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("\u6ca1\u6709\u53ef\u9009\u9879\u76ee");
                    return;
                }
                // The dialog exists whenever the project list is non-empty, since both are set
                // together when the project list loads.
                mSelectProjectDialog.show();
                break;
            case R.id.select_material_type_layout://选择物料类别
                // The check uses the project name on screen; that name is set together with
                // mSelectProjectId, either by a pick or by an edited contract.
                if (TextUtils.isEmpty(mProjectNameTv.getText().toString())) {
                    showToast("\u8bf7\u5148\u9009\u62e9\u9879\u76ee");
                    return;
                }
                // The dialog is null before categories load and right after a project change, and
                // its list can be empty for a project without categories.
                if (mSelectMaterialTypeDialog != null && !Tools.listIsEmpty(mSelectMaterialTypeDialog.getDataList())) {
                    mSelectMaterialTypeDialog.show();
                } else {
                    showToast("\u6ca1\u6709\u53ef\u9009\u7269\u6599\u7c7b\u522b");
                }
                break;
            case R.id.select_company_layout://选择我方签约单位
                // Picks our contracted unit from the party screen with partyType "Internal"; the
                // result returns under request code 1034.
                startActivityForResult(new Intent(mContext, SelectPartyActivity.class)
                        .putExtra("partyType", "Internal"), 1034);
                break;
            case R.id.select_person_layout://选择我方签约人
                // The chosen member returns under request code 1012 and replaces the signatory's
                // id, name and avatar.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_contract_date_layout:
                mSelectSigningDateDialog.show();
                break;
            case R.id.select_supplier_layout://选择供应商
                startActivityForResult(new Intent(mContext, SelectSupplierActivity.class), 1035);
                break;
            case R.id.select_contract_start_date_layout:
                mSelectContractStartDateDialog.show();
                break;
            case R.id.select_contract_end_date_layout:
                mSelectContractEndDateDialog.show();
                break;
            case R.id.select_payment_method_layout://选择付款方式
                // A null dialog means the dictionary lookup failed or came back empty, so the user
                // is asked to reopen the screen.
                if (mSelectPaymentMethodDialog != null) {
                    mSelectPaymentMethodDialog.show();
                } else {
                    showToast("\u83b7\u53d6\u7c7b\u578b\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u672c\u9875\u9762");
                }
                break;
            case R.id.select_clearing_form_layout://选择结算方式
                if (mSelectClearingFormDialog != null) {
                    mSelectClearingFormDialog.show();
                } else {
                    showToast("\u83b7\u53d6\u7c7b\u578b\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u672c\u9875\u9762");
                }
                break;
            case R.id.select_material_layout://选择物料
                // A project and then a category must be chosen first, because the picker is scoped
                // by both ids.
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("\u8bf7\u5148\u9009\u62e9\u9879\u76ee");
                    return;
                }
                if (TextUtils.isEmpty(mSelectMaterialTypeId)) {
                    showToast("\u8bf7\u5148\u9009\u62e9\u7269\u6599\u7c7b\u522b");
                    return;
                }
                // The rows currently in the adapter are passed along; the picker returns the full
                // list of wanted materials, which getMaterialDetail reconciles with these rows.
                startActivityForResult(new Intent(mContext, SelectMaterialActivity.class)
                        .putExtra("id", mSelectProjectId)
                        .putExtra("materialType", mSelectMaterialTypeId)
                        .putExtra("SelectType", 10001)
                        .putExtra("listBean", (Serializable) mMaterialAdapter.getData()), 1036);
                break;
            case R.id.select_tax_rate_layout:
                mSelectTaxRateDialog.show();
                break;
            case R.id.load_more_tv:
                // The page is raised before the request, and the spinner must be showing when that
                // request ends, because the terminate hook treats a visible spinner as a failed
                // page and rolls the page back.
                mCurPage++;
                getMaterialList();
                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.upload_layout:
                // Storage permissions are requested first. On success the system content picker
                // opens for any file type with multiple selection allowed, answering under request
                // code 1028; on refusal AndPermission's settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int i, List<String> list) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);
                            }

                            @Override
                            public void onFailed(int i, List<String> list) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012://选择我方签约人
                DepMemberListBean.DataBean.DeptUsersBean usersBean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = usersBean.getId();
                mPersonNameTv.setText(usersBean.getRealName());
                mPersonAvatarIv.setAvatar(usersBean.getRealName(), usersBean.getAvatar(), 10);
                break;
            case 1028://上传文件
                if (data != null) {
                    // A single pick arrives in getData and a multiple pick in ClipData, and both
                    // can be filled with the same first item. getData is added here only when it
                    // differs from clip item 0, so that file is added once, by the loop below.
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // An unresolvable single file ends the whole result handling, while
                        // unresolvable clip items below are skipped one by one.
                        if (file == null) {
                            showToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                            return;
                        }
                        // A new attachment keeps its local absolute path, size and type; a path
                        // that does not start with "http" is what makes uploadFile upload it.
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                    }
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            File file = UriUtils.uri2File(uri);
                            if (file == null) {
                                showToast("\u6587\u4ef6\u4e0d\u5b58\u5728");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1034:
                // The chosen party becomes our contracted unit: its id is kept for sending and its
                // company name is shown.
                PartyListBean.DataBean.RecordsBean company = (PartyListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
                mSelectCompanyId = company.getId();
                mCompanyNameTv.setText(company.getCompanyName());
                break;
            case 1035://供应商
                // The supplier's id is kept for sending, and its company name, representative and
                // phone are shown.
                SupplierListBean.DataBean.RecordsBean supplier = (SupplierListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
                mSelectSupplierId = supplier.getId();
                mSupplierTv.setText(supplier.getCompanyName());
                mSupplierRepresentativeTv.setText(supplier.getName());
                mSupplierRepresentativePhoneTv.setText(supplier.getPhone());
                break;
            case 1036://物料
                // Replaces the previous pick entirely; getMaterialDetail then merges it into the
                // adapter.
                mSelectMaterialList = (List<MaterialListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");
                getMaterialDetail();
                break;
        }
    }

    /**
     * Reconciles the adapter with the picker's list by materialsId in two passes. The first walks
     * the adapter backward, so removals do not shift unvisited indices, and drops rows no longer
     * picked. The second removes already-listed materials from the pick so only new ones are
     * appended. Example: adapter A (saved) and B, pick B and C: A is queued and removed, B keeps
     * its entered values, C is appended.
     */
    private void getMaterialDetail() {
        List<MaterialListBean.DataBean.RecordsBean> _materialList = mMaterialAdapter.getData();
        for (int i = _materialList.size() - 1; i >= 0; i--) {
            boolean isExist = false;
            for (MaterialListBean.DataBean.RecordsBean bean : mSelectMaterialList) {
                if (_materialList.get(i).getMaterialsId().equals(bean.getMaterialsId())) {
                    isExist = true;
                }
            }
            if (!isExist) {
                // A dropped row that was saved is handled like a manual delete: its id is queued
                // and its raw subtotal is taken off the stored total.
                if (!TextUtils.isEmpty(_materialList.get(i).getId())) {
                    mRemoveInventoryIds.append(",").append(_materialList.get(i).getId());
                    mDataBean.setTotalAmount(mDataBean.getTotalAmount() - _materialList.get(i).getAmountSubtotalRaw());
                }
                _materialList.remove(i);
            }
        }
        mMaterialAdapter.notifyDataSetChanged();
        // Totals are recomputed after the removals and before the new rows are appended.
        statisticsTotalPrice();

        StringBuilder ids = new StringBuilder();
        // Walking backward lets matched entries be removed from the picked list without skipping
        // the next one.
        for (int i = mSelectMaterialList.size() - 1; i >= 0; i--) {
            boolean isExist = false;
            for (MaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
                if (bean.getMaterialsId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                    isExist = true;
                    mSelectMaterialList.remove(i);
                    break;
                }
            }
            if (!isExist) {
                ids.append(",").append(mSelectMaterialList.get(i).getMaterialsId());
            }
        }
        // An empty ids string means every picked material was already listed, so nothing is
        // appended.
        if (TextUtils.isEmpty(ids.toString())) return;
        mMaterialAdapter.addData(mSelectMaterialList);
    }

    /**
     * Saves a draft: only the project is required. Every other field is added only when its
     * on-screen text is non-empty, so each id is sent together with the label that shows it.
     * processStatus UNSUBMITTED marks the draft and also tells submitRequest which success message
     * to show.
     */
    private void onSave() {
        mParams = new JsonObject();
        if (!TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            // Presence is judged by the project name on screen, but the id is what is sent.
            mParams.addProperty("projectId", mSelectProjectId);
        } else {
            showToast("\u8bf7\u5148\u9009\u62e9\u9879\u76ee");
            return;
        }
        if (!TextUtils.isEmpty(mMaterialTypeTv.getText().toString().trim())) {
            mParams.addProperty("categoryId", mSelectMaterialTypeId);
        }
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim())) {
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim())) {
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mCompanyNameTv.getText().toString().trim())) {
            mParams.addProperty("ourContractedUnitId", mSelectCompanyId);
        }
        if (!TextUtils.isEmpty(mContractDateTv.getText().toString().trim())) {
            // Dates are sent as full timestamp strings built from the stored milliseconds, not
            // from the text shown.
            mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));
        }
        if (!TextUtils.isEmpty(mSupplierTv.getText().toString().trim())) {
            mParams.addProperty("supplierId", mSelectSupplierId);
        }
        if (!TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            // Emptiness is checked on the trimmed text, but the amount is sent as typed.
            mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mContractStartDateTv.getText().toString().trim())) {
            mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        }
        if (!TextUtils.isEmpty(mContractEndDateTv.getText().toString().trim())) {
            mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        }
        if (!TextUtils.isEmpty(mPaymentMethodTv.getText().toString().trim())) {
            mParams.addProperty("payMethod", mSelectPaymentMethod);
        }
        if (!TextUtils.isEmpty(mClearingFormTv.getText().toString().trim())) {
            mParams.addProperty("settlementMethod", mSelectClearingForm);
        }
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim())) {
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPaymentClauseEt.getText().toString().trim())) {
            mParams.addProperty("paymentTerms", mPaymentClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }
        // Only rows that report isEdit are serialized. The Gson instance writes only fields marked
        // @Expose, and the output is parsed back into a JsonArray so it can be nested in mParams.
        List<MaterialListBean.DataBean.RecordsBean> _materialList = mMaterialAdapter.getData();
        List<MaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        if (!Tools.listIsEmpty(_materialList)) {
            for (MaterialListBean.DataBean.RecordsBean bean : _materialList) {
                if (bean.isEdit()) {
                    materialList.add(bean);
                }
            }
            if (!Tools.listIsEmpty(materialList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray jsonArray = new JsonParser().parse(gson.toJson(materialList)).getAsJsonArray();
                mParams.add("purchaseDetailDTOList", jsonArray);
            }
        }
        if (!TextUtils.isEmpty(mPersonId)) {
            mParams.addProperty("ourSignatoryId", mPersonId);
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");
        uploadFile();
    }

    /**
     * Submits for approval. Required fields are checked in a fixed order, and the first missing
     * one stops with its own toast; the material list must be non-empty, and every row needs a
     * purchase quantity.
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u9879\u76ee");
            return;
        }
        if (TextUtils.isEmpty(mMaterialTypeTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u7269\u6599\u7c7b\u522b");
            return;
        }
        if (TextUtils.isEmpty(mCompanyNameTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u6211\u65b9\u7b7e\u7ea6\u5355\u4f4d");
            return;
        }
        if (TextUtils.isEmpty(mPersonId)) {
            showToast("\u8bf7\u9009\u62e9\u6211\u65b9\u7b7e\u7ea6\u4eba");
            return;
        }
        if (TextUtils.isEmpty(mContractDateTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u7b7e\u8ba2\u65e5\u671f");
            return;
        }
        if (TextUtils.isEmpty(mSupplierTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u4f9b\u5e94\u5546\u540d\u79f0");
            return;
        }
        if (TextUtils.isEmpty(mAmountEt.getText().toString().trim())) {
            showToast("\u8bf7\u8f93\u5165\u5408\u540c\u91d1\u989d");
            return;
        }
        if (TextUtils.isEmpty(mContractStartDateTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u5408\u540c\u5f00\u59cb\u65e5\u671f");
            return;
        }
        if (TextUtils.isEmpty(mContractEndDateTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u5408\u540c\u7ed3\u675f\u65e5\u671f");
            return;
        }
        if (TextUtils.isEmpty(mPaymentMethodTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
            return;
        }
        if (TextUtils.isEmpty(mClearingFormTv.getText().toString().trim())) {
            showToast("\u8bf7\u9009\u62e9\u7ed3\u7b97\u65b9\u5f0f");
            return;
        }
        List<MaterialListBean.DataBean.RecordsBean> _materialList = mMaterialAdapter.getData();
        if (Tools.listIsEmpty(_materialList)) {
            showToast("\u8bf7\u586b\u5199\u7269\u6599\u6e05\u5355");
            return;
        }
        for (int i = 0; i < _materialList.size(); i++) {
            if (TextUtils.isEmpty(_materialList.get(i).getPurchaseQuantity())) {
                // The reported row number is one-based, so an empty third row is reported as 3.
                showToast("\u5de5\u7a0b\u6e05\u5355\uff0c\u660e\u7ec6" + (i + 1) + "\u5fc5\u586b\u9879\u672a\u586b\u5199\u5b8c\u6210");
                return;
            }
        }
        // Fields checked above are added unconditionally; processStatus is never set on this path,
        // and submitRequest reads its absence as a submission.
        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        mParams.addProperty("categoryId", mSelectMaterialTypeId);
        if (!TextUtils.isEmpty(mContractNameEt.getText().toString().trim())) {
            mParams.addProperty("contractName", mContractNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mContractNumEt.getText().toString().trim())) {
            mParams.addProperty("contractNumber", mContractNumEt.getText().toString().trim());
        }
        // The company id is covered only by the company name check above, since the two are set
        // together.
        mParams.addProperty("ourContractedUnitId", mSelectCompanyId);
        mParams.addProperty("ourSignatoryId", mPersonId);
        mParams.addProperty("signingDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mSigningDate));
        mParams.addProperty("supplierId", mSelectSupplierId);
        mParams.addProperty("contractAmount", mAmountEt.getText().toString());
        mParams.addProperty("contractStartDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractStartDate));
        mParams.addProperty("contractEndDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mContractEndDate));
        mParams.addProperty("payMethod", mSelectPaymentMethod);
        mParams.addProperty("settlementMethod", mSelectClearingForm);
        if (!TextUtils.isEmpty(mMainClauseEt.getText().toString().trim())) {
            mParams.addProperty("mainTerms", mMainClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPaymentClauseEt.getText().toString().trim())) {
            mParams.addProperty("paymentTerms", mPaymentClauseEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mTaxRateTv.getText().toString().trim())) {
            mParams.addProperty("taxRate", mSelectTaxRate);
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        // Serialized the same way as in onSave: only rows reporting isEdit, and only their @Expose
        // fields.
        List<MaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        if (!Tools.listIsEmpty(_materialList)) {
            for (MaterialListBean.DataBean.RecordsBean bean : _materialList) {
                if (bean.isEdit()) {
                    materialList.add(bean);
                }
            }
            if (!Tools.listIsEmpty(materialList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonArray jsonArray = new JsonParser().parse(gson.toJson(materialList)).getAsJsonArray();
                mParams.add("purchaseDetailDTOList", jsonArray);
            }
        }
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }
        uploadFile();
    }

    /**
     * Splits the attachments into already stored ones (path starting with "http", sent by attach
     * id) and local ones, which are uploaded first. Uploaded ids are appended after the stored
     * ones, so stored 5 and 8 plus a new file returning 12 give "5,8,12". With no attachments at
     * all, attachIds is sent as an empty string.
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();
            List<UploadFileBean> _fileBeanList = new ArrayList<>();
            StringBuilder attachIds = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    _fileBeanList.add(bean);
                } else {
                    attachIds.append(",");
                    attachIds.append(bean.getAttachId());
                }
            }
            if (!TextUtils.isEmpty(attachIds.toString())) {
                // Drops the leading comma that each appended id brings with it.
                mAttachIds = attachIds.substring(1);
            } else {
                mAttachIds = null;
            }
            if (Tools.listIsEmpty(_fileBeanList)) {
                // Every listed file is already stored, so no upload is needed and the request goes
                // out at once.
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(_fileBeanList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        // The upload's ids are joined after any stored ids, or used alone when
                        // there were none.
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
     * Posts mParams as a UTF-8 JSON body. If saved rows were removed, their ids (leading comma
     * dropped) are sent in parallel and joined with zip, so the success path waits for both. On
     * success it shows a message, posts EventMsg code 1008 on RxBus, sets RESULT_OK and finishes.
     */
    private void submitRequest() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> submitObservable = mApi.submitPurchaseContract(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removeMaterial(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);
            // zip emits only once each call has emitted; a response filtered out by
            // ServiceErrorHandler or an error on either side keeps onNextX from running, and the
            // combiner discards both responses.
            Observable.zip(submitObservable, removeObservable, (submitResponse, removeResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String str) {
                            // Only onSave sets processStatus, so its presence selects the save
                            // message and its absence the submit message.
                            showToast(mParams.get("processStatus") == null ? "\u53d1\u5e03\u6210\u529f" : "\u4fdd\u5b58\u6210\u529f");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // No rows were removed, so the contract call runs alone with the same success
            // handling.
            submitObservable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse bean) {
                    showToast(mParams.get("processStatus") == null ? "\u53d1\u5e03\u6210\u529f" : "\u4fdd\u5b58\u6210\u529f");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
