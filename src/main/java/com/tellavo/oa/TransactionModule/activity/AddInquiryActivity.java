/*
 * Drives a screen that creates, edits or relaunches an inquiry-and-bid form: an intent extra
 * "bean" switches it from new mode to a prefilled mode. initData wires five adapters and turns
 * four dictionary lists into option dialogs. Picking a project, then a purchase plan, then a
 * profession cascades: each upstream change clears the downstream choices and all bid rows.
 * Supplier, bid-row and per-supplier summary lists are kept in step, so adding or deleting a
 * supplier touches all three adapters. onSave or onSubmit fills mParams, uploadFile adds
 * attachment ids, and submitRequest posts it, zipped with a removal call when saved rows were
 * deleted.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.InquiryBidAdapter;
import com.tellavo.oa.TransactionModule.adapter.InquirySupplierAdapter;
import com.tellavo.oa.TransactionModule.adapter.SupplierSummaryAdapter;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;
import com.tellavo.oa.TransactionModule.model.InquiryDetailBean;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.MaterialInfoBean;
import com.tellavo.oa.TransactionModule.model.PlanMinInfoBean;
import com.tellavo.oa.TransactionModule.model.ProjectProfessionListBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchasePlanBean;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.TransactionModule.model.TypeListBean;
import com.tellavo.oa.TransactionModule.model.UploadFileBean;
import com.tellavo.oa.WorkbenchModule.adapter.FlowAdapter;
import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.dialog.SelectDateDialog2;
import com.tellavo.oa.common.dialog.SelectMaterialTypeDialog;
import com.tellavo.oa.common.dialog.common.MultipleOptionsDialog;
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
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description 新增询价单
 */
public class AddInquiryActivity extends BaseActivity {
    /**
     * Its visibility doubles as a lock: prefill hides it when the form arrives with a project, and
     * the project click handler returns unless it is visible, so a preset project cannot be
     * changed.
     */
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    @BindView(R.id.purchase_plan_tv)
    TextView mPurchasePlanTv;
    @BindView(R.id.profession_name_tv)
    TextView mProfessionNameTv;
    @BindView(R.id.contract_brand_tv)
    TextView mContractBrandTv;
    @BindView(R.id.inquiry_name_et)
    EditText mInquiryNameEt;
    @BindView(R.id.person_avatar_iv)
    CircleAvatarView mPersonAvatarIv;
    @BindView(R.id.person_name_tv)
    TextView mPersonNameTv;
    @BindView(R.id.inquiry_date_tv)
    TextView mInquiryDateTv;
    @BindView(R.id.supplier_recyclerview)
    RecyclerView mSupplierRecyclerView;
    @BindView(R.id.bid_layout)
    LinearLayout mBidLayout;
    /**
     * statisticsProfitMargin parses this text back with Double.parseDouble, so whatever
     * Tools.formatMoney writes here has to stay parseable as a plain number.
     */
    @BindView(R.id.bid_totaled_tv)
    TextView mBidTotaledTv;
    @BindView(R.id.bid_recyclerview)
    RecyclerView mBidRecyclerView;
    /**
     * The load-more layout holds three states that getBidItemList switches between: the tappable
     * load-more text, the loading spinner, and the load-complete text.
     */
    @BindView(R.id.bid_load_more_layout)
    RelativeLayout mBidLoadMoreLayout;
    @BindView(R.id.bid_load_more_tv)
    TextView mBidLoadMoreTv;
    @BindView(R.id.bid_loading_layout)
    LinearLayout mBidLoadingLayout;
    @BindView(R.id.bid_load_complete_tv)
    TextView mBidLoadCompleteTv;
    @BindView(R.id.count_recyclerview)
    RecyclerView mCountRecyclerView;
    @BindView(R.id.remark_et)
    EditText mRemarkEt;
    @BindView(R.id.attachment_recyclerview)
    RecyclerView mAttachmentRecyclerView;
    @BindView(R.id.flow_recyclerview)
    RecyclerView mFlowRecyclerView;

    /**
     * One-based page of saved bid rows, 50 per page. It is raised before each fetch and stepped
     * back in getBidItemList's doOnTerminate when a later page ends without its rows being shown.
     */
    int mCurPage = 1;//当前明细页码

    List<MarginProjectListBean.DataBean> mProjectList; //保证金项目列表
    String mSelectProjectId; //已选择项目id

    List<ProjectPurchasePlanBean.DataBean> mPlanList; //采购计划列表
    String mSelectPlanId; //选择采购计划id
    /**
     * Filled from the chosen plan's moduleId, from the prefilled bean's plan type, or from the
     * profession dialog's type position plus one. It is sent as moduleId, purchaseType or type
     * depending on the request.
     */
    int mSelectPlanType; //选择计划类型

    /**
     * Empty string after a project or plan change; onSubmit checks the profession display text
     * rather than this id.
     */
    String mSelectMaterialTypeId; //选择专业id

    String mPersonId; //询价人id
    /**
     * Epoch milliseconds. Zeroed to the day when set from the clock, parsed from "yyyy-MM-dd
     * HH:mm:ss" when prefilled. It is formatted as yyyy-MM-dd for display and with the time for
     * requests.
     */
    long mInquiryDate; //询价时间戳

    /**
     * Each list is index-aligned with the option strings of its dialog, so a dialog's selectPos
     * indexes the list directly to fetch the dictKey and dictValue.
     */
    List<TypeListBean.DataBean> mPaymentMethodList; //付款方式列表
    List<TypeListBean.DataBean> mClearingFormList; //结算方式列表
    List<TypeListBean.DataBean> mTaxAndShippingList; //含税运费列表
    List<TypeListBean.DataBean> mDeliveryList; //货期列表

    /**
     * Dialogs stay null until their data loads. The dictionary dialogs stay null if their list
     * comes back empty, and the supplier item clicks then do nothing.
     */
    OptionsDialog mSelectProjectDialog;
    OptionsDialog mSelectPlanDialog;
    SelectMaterialTypeDialog mSelectMaterialTypeDialog;
    SelectDateDialog2 mSelectDateDialog;
    OptionsDialog mSelectPaymentMethodDialog;
    OptionsDialog mSelectClearingFormDialog;
    OptionsDialog mSelectDeliveryDialog;
    MultipleOptionsDialog mSelectTaxAndShippingFormDialog;

    /**
     * Shared between the supplier item-click listener and the four dictionary dialog callbacks:
     * the click records the row, and the dialog callback later writes its choice into that row.
     */
    int mCurSelectItemPos; //当前选择供应商列表item

    /**
     * Holds the materials returned by the material picker. After the diff it keeps only materials
     * not already in the bid list, and the material-info callback reads it.
     */
    List<InquiryBidListBean.DataBean.RecordsBean> mSelectMaterial; //选择材料
    /**
     * Materials ids of saved bid rows the user deleted, each prefixed by a comma, so it reads
     * ",a,b". submitRequest drops the first character before sending it.
     */
    StringBuilder mRemoveInventoryIds; //需要删除的明细id列表

    InputMethodManager mInputMethodManager;

    InquiryBidAdapter mInquiryAdapter;
    InquirySupplierAdapter mSupplierAdapter;
    SupplierSummaryAdapter mSummaryAdapter;
    AttachmentAdapter mAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    TransactionApi mApi;
    /**
     * Request body built by onSave or onSubmit, then extended by uploadFile with attachIds and
     * sent by submitRequest. A processStatus key is present only when it comes from onSave, which
     * is how submitRequest picks its toast.
     */
    JsonObject mParams;
    /**
     * Comma-joined ids of attachments already on the server plus any just uploaded, or null when
     * none of the existing ones are remote.
     */
    String mAttachIds; //已上传附件id

    /**
     * Null in new mode. When present it prefills the form, supplies the id sent on save or submit,
     * and keys the bid-row and removal requests.
     */
    InquiryDetailBean.DataBean mDataBean; //询价单数据（编辑模式，重新发起模式）

    boolean mItemIsEmpty; //项目是否有明细（新增模式）

    /**
     * Adapters are created before the dictionary requests and before the prefill block, because
     * their callbacks and the prefill both write into those adapters.
     */
    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mDataBean = (InquiryDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        // Defaults to the logged-in user as the inquirer; prefill replaces this when the bean
        // carries an inquirer.
        mItemIsEmpty = getIntent().getBooleanExtra("inventoryIsEmpty", true);

        //设置询价人
        UserDataBean.DataBean.UserInfoBean.UserBean userBean = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mPersonAvatarIv.setAvatar(userBean.getRealName(), userBean.getAvatar(), 10);
        mPersonNameTv.setText(userBean.getRealName());
        mPersonId = userBean.getId();

        //设置当前日期
        mInquiryDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mInquiryDateTv.setText(DateUtils.parse("yyyy-MM-dd", mInquiryDate));
        // The picker callback stores the chosen timestamp as-is and refreshes the label.
        mSelectDateDialog = new SelectDateDialog2(mContext, date -> {
            mInquiryDate = date;
            mInquiryDateTv.setText(DateUtils.parse("yyyy-MM-dd", mInquiryDate));
        });

        //供应商列表
        mSupplierAdapter = new InquirySupplierAdapter(new ArrayList<>());
        // The position is stored before the switch so that a dialog opened below writes its result
        // back into this same supplier row.
        mSupplierAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mCurSelectItemPos = position;
            switch (view.getId()) {
                case R.id.delete_iv:
                    // The supplier id is read before remove(), since afterwards the position
                    // points at a different row. deleteSupplier then strips that supplier from bid
                    // rows and the summary.
                    String supplierId = mSupplierAdapter.getItem(position).getSupplier().getId();
                    mSupplierAdapter.remove(position);
                    deleteSupplier(supplierId);
                    break;

                case R.id.select_payment_method_layout: //选择付款方式
                    if (mSelectPaymentMethodDialog == null) {
                        break;
                    }
                    // One dialog instance serves every supplier row, so setSelect(-1) clears the
                    // last row's highlight before showing it.
                    mSelectPaymentMethodDialog.setSelect(-1);
                    mSelectPaymentMethodDialog.show();
                    break;

                case R.id.select_clearing_form_layout: //选择结算方式
                    if (mSelectClearingFormDialog == null) {
                        break;
                    }
                    mSelectClearingFormDialog.setSelect(-1);
                    mSelectClearingFormDialog.show();
                    break;

                case R.id.select_delivery_layout: //选择货期
                    if (mSelectDeliveryDialog == null) {
                        break;
                    }
                    mSelectDeliveryDialog.setSelect(-1);
                    mSelectDeliveryDialog.show();
                    break;

                case R.id.select_tax_and_shipping_layout: //含税运费
                    if (mSelectTaxAndShippingFormDialog == null) {
                        break;
                    }
                    // The multi-select dialog is shared across rows in the same way, so
                    // clearSelect() drops the previous row's ticks before showing it.
                    mSelectTaxAndShippingFormDialog.clearSelect();
                    mSelectTaxAndShippingFormDialog.show();
                    break;
            }
        });
        mSupplierRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSupplierRecyclerView.setAdapter(mSupplierAdapter);
        mSupplierAdapter.bindToRecyclerView(mSupplierRecyclerView);
        ((SimpleItemAnimator) (mSupplierRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        //竞价明细列表
        mInquiryAdapter = new InquiryBidAdapter(new ArrayList<>(), () -> {
            // The adapter calls this back so the per-supplier totals and margins follow price
            // changes made inside the bid rows.
            statisticsProfitMargin();
        });
        mRemoveInventoryIds = new StringBuilder();
        mInquiryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    // Only rows flagged as old data are queued for server removal; rows picked in
                    // this session exist only locally and are simply dropped.
                    if (mInquiryAdapter.getItem(position).isOldData()) {
                        mRemoveInventoryIds.append(",").append(mInquiryAdapter.getItem(position).getMaterialsId());
                    }
                    mInquiryAdapter.remove(position);
                    // The total is recomputed first because statisticsProfitMargin reads the total
                    // back from mBidTotaledTv.
                    statisticsTotalAmount();
                    statisticsProfitMargin();
                    break;
            }
        });
        mBidRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBidRecyclerView.setAdapter(mInquiryAdapter);
        mInquiryAdapter.bindToRecyclerView(mBidRecyclerView);
        ((SimpleItemAnimator) (mBidRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        //利润率
        mSummaryAdapter = new SupplierSummaryAdapter(new ArrayList<>());
        mCountRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCountRecyclerView.setAdapter(mSummaryAdapter);

        //附件列表
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_iv:
                    mAttachmentAdapter.remove(position);
                    break;
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);

        //审批流程
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        //获取付款方式列表
        mApi.getTypeList("payment_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }

                        mPaymentMethodList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        // dataList is built in the same order as mPaymentMethodList, so selectPos
                        // maps to the same entry for both the stored key and the shown name.
                        mSelectPaymentMethodDialog = new OptionsDialog(mContext, "选择付款方式", dataList, selectPos -> {
                            // setEdit(true) flags the supplier row as changed before the payment
                            // key and name are written into it.
                            mSupplierAdapter.getItem(mCurSelectItemPos).setEdit(true);
                            mSupplierAdapter.getItem(mCurSelectItemPos).setPayMethod(mPaymentMethodList.get(selectPos).getDictKey());
                            mSupplierAdapter.getItem(mCurSelectItemPos).setPayMethodName(mPaymentMethodList.get(selectPos).getDictValue());
                            mSupplierAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        //获取结算方式列表
        mApi.getTypeList("pay_method")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }

                        mClearingFormList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        mSelectClearingFormDialog = new OptionsDialog(mContext, "选择结算方式", dataList, selectPos -> {
                            mSupplierAdapter.getItem(mCurSelectItemPos).setEdit(true);
                            mSupplierAdapter.getItem(mCurSelectItemPos).setSettlementMethod(mClearingFormList.get(selectPos).getDictKey());
                            mSupplierAdapter.getItem(mCurSelectItemPos).setSettlementMethodName(mClearingFormList.get(selectPos).getDictValue());
                            mSupplierAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        //获取含税运费列表
        mApi.getTypeList("tax_and_shipping")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }

                        mTaxAndShippingList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        mSelectTaxAndShippingFormDialog = new MultipleOptionsDialog(mContext, "是否含税含运费", dataList, () -> {
                            // The chosen positions are joined with a leading separator that
                            // substring(1) drops. For example, picks 0 and 2 of entries A, B, C
                            // give the name "A、C" and the key "keyA,keyC". With no picks both
                            // fields become empty strings.
                            List<Integer> posList = mSelectTaxAndShippingFormDialog.getSelected();
                            StringBuilder text = new StringBuilder();
                            StringBuilder value = new StringBuilder();
                            for (Integer integer : posList) {
                                text.append("、").append(mTaxAndShippingList.get(integer).getDictValue());
                                value.append(",").append(mTaxAndShippingList.get(integer).getDictKey());
                            }

                            mSupplierAdapter.getItem(mCurSelectItemPos).setEdit(true);
                            mSupplierAdapter.getItem(mCurSelectItemPos).setTaxAndShipping(Tools.listIsEmpty(posList) ? "" : value.substring(1));
                            mSupplierAdapter.getItem(mCurSelectItemPos).setTaxAndShippingName(Tools.listIsEmpty(posList) ? "" : text.substring(1));
                            mSupplierAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        //获取货期列表
        mApi.getTypeList("delivery")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TypeListBean>(this) {
                    @Override
                    protected void onNextX(TypeListBean response) {
                        if (Tools.listIsEmpty(response.getData())) {
                            return;
                        }

                        mDeliveryList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (TypeListBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getDictValue());
                        }
                        mSelectDeliveryDialog = new OptionsDialog(mContext, "选择货期", dataList, selectPos -> {
                            mSupplierAdapter.getItem(mCurSelectItemPos).setEdit(true);
                            mSupplierAdapter.getItem(mCurSelectItemPos).setDelivery(mDeliveryList.get(selectPos).getDictKey());
                            mSupplierAdapter.getItem(mCurSelectItemPos).setDeliveryName(mDeliveryList.get(selectPos).getDictValue());
                            mSupplierAdapter.notifyItemChanged(mCurSelectItemPos);
                        });
                    }
                });

        // The project list is fetched only when no project is preset. With a preset project the
        // picker stays locked and the list is never needed.
        if (mDataBean == null || mDataBean.getProject() == null) {
            getProjectList();
        }
        if (mDataBean != null) { //编辑模式，重新发起模式
            if (mDataBean.getProject() != null) {
                mProjectNameTv.setText(mDataBean.getProject().getProjectName());
                mSelectProjectId = mDataBean.getProject().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);
                // The approval flow depends only on the project, so it can load as soon as the
                // project id is known.
                getFlow();
            }
            if (mDataBean.getInquiryMinVO() != null) {
                mPurchasePlanTv.setText(mDataBean.getInquiryMinVO().getPlanName());
                mContractBrandTv.setText(mDataBean.getInquiryMinVO().getContractBrand());
                mSelectPlanId = mDataBean.getInquiryMinVO().getPlanId();
                mSelectPlanType = mDataBean.getInquiryMinVO().getPlanType();
                // Plan and profession lists are fetched in edit mode too, so the user can still
                // switch plan or profession after prefill.
                getProjectPlanList();
                getMaterialTypeList();
            }
            mProfessionNameTv.setText(mDataBean.getProfessionalName());
            mSelectMaterialTypeId = mDataBean.getProfessionalNameId();
            mInquiryNameEt.setText(mDataBean.getInquiryName());
            if (mDataBean.getInquirer() != null) {
                mPersonAvatarIv.setAvatar(mDataBean.getInquirer().getRealName(),mDataBean.getInquirer().getAvatar(), 10);
                mPersonNameTv.setText(mDataBean.getInquirer().getRealName());
                mPersonId = mDataBean.getInquirer().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getInquiryDate())) {
                // The first ten characters are the yyyy-MM-dd part of the stored "yyyy-MM-dd
                // HH:mm:ss" string. The full string is parsed for the timestamp.
                mInquiryDateTv.setText(mDataBean.getInquiryDate().substring(0, 10));
                mInquiryDate = DateUtils.convertTimeToLong(mDataBean.getInquiryDate(), "yyyy-MM-dd HH:mm:ss");
            }
            mRemarkEt.setText(mDataBean.getRemark());

            // parse() runs on the bean before its supplier list is handed to the adapter.
            mDataBean.parse();
            mSupplierAdapter.setNewData(mDataBean.getSupplierProvidesVOList());
            mBidLayout.setVisibility(mSupplierAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
            mBidTotaledTv.setText(Tools.formatMoney(mDataBean.getProfitVO().getTotalContractCost()));
            mSummaryAdapter.setNewData(mDataBean.getProfitVO().getSupplierProfitVOList());
            // When the server sent no profit rows but suppliers exist, one summary row per
            // supplier is built from its id and company name, so later margin sums have somewhere
            // to land.
            if (Tools.listIsEmpty(mDataBean.getProfitVO().getSupplierProfitVOList()) && !Tools.listIsEmpty(mDataBean.getSupplierProvidesVOList())) {
                for (InquiryDetailBean.DataBean.SupplierProvidesVOListBean bean : mDataBean.getSupplierProvidesVOList()) {
                    mSummaryAdapter.getData().add(new InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean(bean.getSupplier().getId(), bean.getSupplier().getCompanyName()));
                }
                mSupplierAdapter.notifyDataSetChanged();
            }
            // Saved bid rows are not in the bean and are loaded page by page.
            getBidItemList();

            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {
                List<UploadFileBean> dataList = new ArrayList<>();
                for (AttachmentBean.DataBean itemBean : mDataBean.getAttachVOList()) {
                    // Saved attachments are wrapped as UploadFileBean. uploadFile later tells them
                    // from new local files by their path starting with "http".
                    dataList.add(new UploadFileBean(itemBean));
                }
                mAttachmentAdapter.setNewData(dataList);
            }
        }

        // Kept as a field; no other method in this class reads it.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 获取审批流程
     */
    private void getFlow() {
        // On success the tip view is hidden and the flow list replaced.
        mApi.getFlow("XJJJ", mSelectProjectId)
                .compose(RxUtils.commonSettingA(AddInquiryActivity.this, AddInquiryActivity.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(AddInquiryActivity.this) {
                    @Override
                    protected void onNextX(FlowBean response) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Service code 11001 gets an extra toast after the base observer's own
                        // error handling.
                        if (e instanceof ServiceException && ((ServiceException) e).getCode() == 11001) {
                            showToast("未查询到审批配置，请联系管理员");
                        }
                    }
                });
    }

    /**
     * 获取保证金关联项目列表
     */
    private void getProjectList() {
        // The one dialog built here drives the whole cascade. On error the dialog is nulled, and
        // the click handler's empty-list check then shows the "no project" toast instead of
        // opening it.
        mApi.getContractProjectList("0")
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                    @Override
                    protected void onNextX(MarginProjectListBean response) {
                        mProjectList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (MarginProjectListBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getProjectName());
                        }
                        mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", dataList, selectPos -> {
                            // Picking the project already selected is a no-op, so existing plan,
                            // profession and bid rows survive.
                            if (mProjectList.get(selectPos).getId().equals(mSelectProjectId)) {
                                return;
                            }

                            // Every downstream choice is reset before the new project is stored.
                            // The plan and profession dialogs are nulled so stale options are not
                            // offered while their lists reload.
                            mPurchasePlanTv.setText("");
                            mProfessionNameTv.setText("");
                            mContractBrandTv.setText("");
                            mSelectPlanId = "";
                            mSelectPlanType = 0;
                            mSelectPlanDialog = null;
                            mSelectMaterialTypeId = "";
                            mSelectMaterialTypeDialog = null;
                            mInquiryAdapter.getData().clear();
                            mInquiryAdapter.notifyDataSetChanged();
                            // Totals are recomputed after clearing so the bid total and margins
                            // show zero rather than old sums.
                            statisticsTotalAmount();
                            statisticsProfitMargin();

                            mSelectProjectId = mProjectList.get(selectPos).getId();
                            mProjectNameTv.setText(mProjectList.get(selectPos).getProjectName());
                            // All three follow-up requests read mSelectProjectId, so it must be
                            // set before they are called.
                            getProjectPlanList();
                            getMaterialTypeList();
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

    /**
     * 获取项目采购计划列表
     */
    private void getProjectPlanList() {
        // A request error leaves the previous plan dialog in place; after a project change it is
        // null, and the plan click shows the no-plan toast.
        mApi.getProjectInquiryPlanList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchasePlanBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchasePlanBean response) {
                        mPlanList = response.getData();
                        List<String> dataList = new ArrayList<>();
                        for (ProjectPurchasePlanBean.DataBean dataBean : response.getData()) {
                            dataList.add(dataBean.getName());
                        }
                        mSelectPlanDialog = new OptionsDialog(mContext, "选择采购计划", dataList, selectPos -> {
                            // Re-picking the current plan keeps everything; any other plan clears
                            // the profession, brand and bid rows.
                            if (mPlanList.get(selectPos).getId().equals(mSelectPlanId)) {
                                return;
                            }

                            mProfessionNameTv.setText("");
                            mContractBrandTv.setText("");
                            mSelectMaterialTypeId = "";
                            mSelectMaterialTypeDialog = null;
                            mSelectPlanId = mPlanList.get(selectPos).getId();
                            // The plan's moduleId becomes the plan type sent later as
                            // purchaseType, type and moduleId.
                            mSelectPlanType = mPlanList.get(selectPos).getModuleId();
                            mPurchasePlanTv.setText(mPlanList.get(selectPos).getName());
                            getMaterialTypeList();

                            mInquiryAdapter.getData().clear();
                            mInquiryAdapter.notifyDataSetChanged();
                            statisticsTotalAmount();
                            statisticsProfitMargin();
                        });

                    }
                });
    }

    /**
     * 获取专业类别列表
     */
    private void getMaterialTypeList() {
        // planId and purchaseType are sent only with a plan, so professions can be listed for the
        // project alone.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mSelectPlanId)) {
            map.put("planId", mSelectPlanId);
            map.put("purchaseType", mSelectPlanType + "");
        }
        mApi.getProjectProfessionList(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectProfessionListBean>(this) {
                    @Override
                    protected void onNextX(ProjectProfessionListBean response) {
                        mSelectMaterialTypeDialog = new SelectMaterialTypeDialog(mContext, response.getData(), bean -> {
                            if (bean.getId().equals(mSelectMaterialTypeId)) {
                                return;
                            }

                            mSelectMaterialTypeId = bean.getId();
                            // The dialog's type position overrides the plan type: position 0 gives
                            // 1, position 1 gives 2.
                            mSelectPlanType = mSelectMaterialTypeDialog.getSelectTypePos() + 1;
                            mProfessionNameTv.setText(bean.getName());
                            // The inquiry name is regenerated from the fixed prefix, the
                            // profession name and the project label, replacing whatever the user
                            // typed.
                            mInquiryNameEt.setText("询价竞价" + "-" + bean.getName() + "-" + mProjectNameTv.getText().toString());
                            getContractBrand();

                            mInquiryAdapter.getData().clear();
                            mInquiryAdapter.notifyDataSetChanged();
                            statisticsTotalAmount();
                            statisticsProfitMargin();
                        });
                    }
                });
    }

    /**
     * 获取合同品牌
     */
    private void getContractBrand() {
        // The contract brand is looked up from the project, profession and plan type, plus the
        // plan when one is chosen. The result only fills the read-only brand label.
        Map<String, String> map = new HashMap<>();
        map.put("projectId", mSelectProjectId);
        map.put("categoryId", mSelectMaterialTypeId);
        map.put("type", mSelectPlanType + "");
        if (!TextUtils.isEmpty(mSelectPlanId)) {
            map.put("planId", mSelectPlanId);
        }
        mApi.getPlanMinInfo(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<PlanMinInfoBean>(this) {
                    @Override
                    protected void onNextX(PlanMinInfoBean response) {
                        mContractBrandTv.setText(response.getData().getContractBrand());
                    }
                });
    }

    /**
     * 获取竞价明细列表
     */
    private void getBidItemList() {
        Map<String, String> map = new HashMap<>();
        // This is only called in edit or relaunch mode, where mDataBean exists. The moduleId is
        // sent only when getInquiryMinVO() is present.
        map.put("businessId", mDataBean.getId());
        map.put("size", "50");
        map.put("current", mCurPage + "");
        // The page is captured so doOnTerminate judges the request it belongs to, even if mCurPage
        // has moved on.
        final int page = mCurPage;
        if (mDataBean.getInquiryMinVO() != null) {
            map.put("moduleId", mDataBean.getInquiryMinVO().getPlanType() + "");
        }
        mApi.getInquiryBidList(map)
                .compose(RxUtils.commonSettingA(AddInquiryActivity.this, AddInquiryActivity.this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (page > 1 && mBidLoadingLayout.getVisibility() == View.VISIBLE) {
                        mBidLoadingLayout.setVisibility(View.GONE);
                        mBidLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<InquiryBidListBean>(AddInquiryActivity.this) {
                    @Override
                    protected void onNextX(InquiryBidListBean response) {
                        // parse() runs on the response before its records are read.
                        response.parse();

                        List<InquiryBidListBean.DataBean.RecordsBean> dataList = response.getData().getRecords();
                        // On page 1, with total 120 and 50 rows back, mCurPage becomes 2 and page
                        // 2 is fetched at once. Page 2 then gives (2-1)*50+50=100, under 120, so
                        // load-more shows. Tapping fetches page 3 with 20 rows, and 100+20 reaches
                        // 120, so load-complete shows.
                        if (mCurPage == 1) {
                            // The whole load-more block stays hidden when the first page is empty.
                            findViewById(R.id.bid_load_more_layout).setVisibility(Tools.listIsEmpty(dataList) ? View.GONE : View.VISIBLE);

                            if (!Tools.listIsEmpty(dataList)) {
                                mInquiryAdapter.addData(dataList);
                                mBidLoadMoreTv.setVisibility(dataList.size() >= response.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mBidLoadCompleteTv.setVisibility(dataList.size() >= response.getData().getTotal() ? View.VISIBLE : View.GONE);
                                if (dataList.size() < response.getData().getTotal()) {
                                    // The second page is fetched automatically, showing the
                                    // spinner, instead of waiting for a tap.
                                    mCurPage++;
                                    getBidItemList();
                                    mBidLoadMoreTv.setVisibility(View.GONE);
                                    mBidLoadingLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            mBidLoadingLayout.setVisibility(View.GONE);
                            mInquiryAdapter.addData(dataList);
                            // Later pages compare the saved rows fetched so far to the total, not
                            // the adapter size, which also holds local picks and deletions.
                            if ((mCurPage - 1) * 50 + dataList.size() >= response.getData().getTotal()) {
                                mBidLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mBidLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.back_iv, R.id.save_tv, R.id.submit_tv, R.id.select_project_layout, R.id.select_plan_layout, R.id.select_profession_layout,
            R.id.select_person_layout, R.id.select_inquiry_date_layout, R.id.select_material_layout, R.id.add_supplier_layout, R.id.bid_load_more_tv, R.id.upload_layout})
    public void onViewClicked(View view) {
        // Butter Knife routes every listed view here. The project, plan, profession and material
        // cases return early with a toast until their prerequisites are chosen.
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

            case R.id.select_project_layout:
                // The project picker is locked whenever the tip icon is hidden, which prefill does
                // when the bean brings a project.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                    break;
                }

                mSelectProjectDialog.show();
                break;

            case R.id.select_plan_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }

                // A null dialog means the plan list has not loaded or was reset by a project
                // change.
                if (mSelectPlanDialog == null || Tools.listIsEmpty(mSelectPlanDialog.getDataList())) {
                    showToast("没有可选计划");
                    break;
                }
                mSelectPlanDialog.show();
                break;

            case R.id.select_profession_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }

                // The profession picker silently does nothing while its list is loading or after a
                // reset.
                if (mSelectMaterialTypeDialog != null) {
                    mSelectMaterialTypeDialog.show();
                }
                break;

            case R.id.select_person_layout:
                // Request code 1012 is handled in onActivityResult, which reads the picked member
                // from the "bean" extra.
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;

            case R.id.select_inquiry_date_layout:
                mSelectDateDialog.show();
                break;

            case R.id.select_material_layout:
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                } else if (TextUtils.isEmpty(mSelectMaterialTypeId)) {
                    showToast("请先选择类别");
                    return;
                }

                // The current bid rows go to the picker so it can show what is already chosen. The
                // returned list is diffed against them under request code 1036. The project id
                // travels under the extra key "1".
                startActivityForResult(new Intent(mContext, SelectInquiryMaterialActivity.class).putExtra("1", mSelectProjectId)
                        .putExtra("planId", mSelectPlanId)
                        .putExtra("listBean", (Serializable) mInquiryAdapter.getData())
                        .putExtra("materialType", mSelectMaterialTypeId)
                        .putExtra("planType", mSelectPlanType + ""), 1036);
                break;

            case R.id.add_supplier_layout:
                // The current suppliers are passed so the picker starts from them. The full
                // returned selection is diffed under request code 1035.
                List<SupplierListBean.DataBean.RecordsBean> list = new ArrayList<>();
                for (InquiryDetailBean.DataBean.SupplierProvidesVOListBean bean : mSupplierAdapter.getData()) {
                    list.add(bean.getSupplier());
                }
                startActivityForResult(new Intent(mContext, SelectSupplierActivity2.class)
                        .putExtra("listBean", (Serializable) list), 1035);
                break;

            case R.id.bid_load_more_tv:
                // The page is advanced before the fetch. getBidItemList's doOnTerminate steps it
                // back if the fetch ends without showing rows.
                mCurPage++;
                getBidItemList();
                mBidLoadMoreTv.setVisibility(View.GONE);
                mBidLoadingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.upload_layout: //上传附件
                // Storage permissions are requested first. On grant, a multi-select system picker
                // returns under 1028; on denial the library's settings dialog is shown.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");//设置类型
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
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
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1012: //人员选择返回
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mPersonId = bean.getId();
                mPersonNameTv.setText(bean.getRealName());
                mPersonAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10);
                break;

            case 1028: //文件选择返回
                if (data != null) {
                    // With multiple picks, some pickers also put the first item in getData(), so
                    // the single URI is added only when there is no clip data or it differs from
                    // the first clip item, to avoid adding it twice.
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
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            File file = UriUtils.uri2File(clipData.getItemAt(i).getUri());
                            // A URI that cannot be resolved to a file is skipped with a toast and
                            // the loop goes on, unlike the single-file path above, which returns.
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;

            case 1035: //供应商选择
                // The picker returns the whole desired selection, not a delta, so existing
                // suppliers are removed or kept by comparing ids.
                List<SupplierListBean.DataBean.RecordsBean> supplierList = (List<SupplierListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");

                //删除供应商
                List<InquiryDetailBean.DataBean.SupplierProvidesVOListBean> supplierDataList = mSupplierAdapter.getData();
                // Iterating from the end keeps the indexes not yet visited valid as rows are
                // removed. deleteSupplier is called before the row leaves the list.
                for (int i = supplierDataList.size() - 1; i >= 0; i--) {
                    boolean isRemove = true;
                    for (SupplierListBean.DataBean.RecordsBean recordsBean : supplierList) {
                        if (supplierDataList.get(i).getSupplier().getId().equals(recordsBean.getId())) {
                            isRemove = false;
                            break;
                        }
                    }

                    if (isRemove) {
                        deleteSupplier(supplierDataList.get(i).getSupplier().getId());
                        supplierDataList.remove(i);
                    }
                }
                mSupplierAdapter.notifyDataSetChanged();

                //新增供应商
                for (int i = supplierList.size() - 1; i >= 0; i--) {
                    for (InquiryDetailBean.DataBean.SupplierProvidesVOListBean listBean : mSupplierAdapter.getData()) {
                        if (listBean.getSupplier().getId().equals(supplierList.get(i).getId())) {
                            supplierList.remove(i);
                            break;
                        }
                    }
                }
                // Each new supplier gets a supplier row, a blank price entry in every existing bid
                // row and a summary row, keeping the three lists aligned by supplier id.
                for (SupplierListBean.DataBean.RecordsBean recordsBean : supplierList) {
                    mSupplierAdapter.getData().add(new InquiryDetailBean.DataBean.SupplierProvidesVOListBean(recordsBean));

                    for (InquiryBidListBean.DataBean.RecordsBean listBean : mInquiryAdapter.getData()) {
                        listBean.getMinVOList().add(new InquiryBidListBean.DataBean.RecordsBean.MinVOListBean(recordsBean.getCompanyName(), recordsBean.getId()));
                    }

                    mSummaryAdapter.getData().add(new InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean(recordsBean.getId(), recordsBean.getCompanyName()));
                }

                // supplierList now holds only new suppliers, so the three adapters are refreshed
                // only when something was added.
                if (!Tools.listIsEmpty(supplierList)) {
                    mSupplierAdapter.notifyDataSetChanged();
                    mInquiryAdapter.notifyDataSetChanged();
                    mSummaryAdapter.notifyDataSetChanged();
                }

                mBidLayout.setVisibility(mSupplierAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
                break;

            case 1036: //材料选择
                // Like suppliers, the returned list is the full desired material set and is diffed
                // by materials id.
                mSelectMaterial = (List<InquiryBidListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");

                //删除已有明细列表
                List<InquiryBidListBean.DataBean.RecordsBean> bidList = mInquiryAdapter.getData();
                for (int i = bidList.size() - 1; i >= 0; i--) {
                    boolean isRemove = true;
                    for (InquiryBidListBean.DataBean.RecordsBean material : mSelectMaterial) {
                        if (bidList.get(i).getMaterialsId().equals(material.getMaterialsId())) {
                            isRemove = false;
                            break;
                        }
                    }

                    // Removed saved rows are queued in mRemoveInventoryIds for deletion on the
                    // server; unsaved rows just vanish.
                    if (isRemove) {
                        if (bidList.get(i).isOldData()) {
                            mRemoveInventoryIds.append(",").append(bidList.get(i).getMaterialsId());
                        }
                        bidList.remove(i);
                    }
                }
                mInquiryAdapter.notifyDataSetChanged();

                //新增明细
                for (int i = mSelectMaterial.size() - 1; i >= 0; i--) {
                    boolean isFind = false;
                    for (InquiryBidListBean.DataBean.RecordsBean material : mInquiryAdapter.getData()) {
                        if (material.getMaterialsId().equals(mSelectMaterial.get(i).getMaterialsId())) {
                            isFind = true;
                            break;
                        }
                    }

                    if (isFind) {
                        mSelectMaterial.remove(i);
                    }
                }
                StringBuilder ids = new StringBuilder();
                for (InquiryBidListBean.DataBean.RecordsBean material : mSelectMaterial) {
                    ids.append(",").append(material.getMaterialsId());
                }

                // Nothing new to add, so the material-info request is skipped.
                if (TextUtils.isEmpty(ids.toString())) {
                    break;
                }
                // Budget quantity and bid unit price are fetched for the new materials only, by
                // comma-joined ids.
                mApi.getMaterialInfo(ids.substring(1), "1")
                        .compose(RxUtils.commonSettingA(this, this, true))
                        .filter(ServiceErrorHandler::handlerCode)
                        .subscribe(new BaseObserver<MaterialInfoBean>(this) {
                            @Override
                            protected void onNextX(MaterialInfoBean response) {
                                for (MaterialInfoBean.DataBean dataBean : response.getData()) {
                                    for (InquiryBidListBean.DataBean.RecordsBean material : mSelectMaterial) {
                                        if (dataBean.getId().equals(material.getMaterialsId())) {
                                            material.setBudgetQuantity(dataBean.getBudgetQuantity()); //预算数量
                                            material.setBidMaterialUnitPrice(dataBean.getBidMaterialUnitPrice()); //中标单价
                                            // The bid subtotal is budget quantity times bid unit
                                            // price; for example 3 × 12.5 gives 37.5.
                                            material.setBidAmountSubtotal(NumberUtils.multiply(dataBean.getBudgetQuantity(), dataBean.getBidMaterialUnitPrice()).doubleValue());

                                            // Each new row gets one blank price entry per current
                                            // supplier, in supplier-list order.
                                            List<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean> listBeans = new ArrayList<>();
                                            for (InquiryDetailBean.DataBean.SupplierProvidesVOListBean listBean : mSupplierAdapter.getData()) {
                                                listBeans.add(new InquiryBidListBean.DataBean.RecordsBean.MinVOListBean(listBean.getSupplier().getCompanyName(), listBean.getSupplier().getId()));
                                            }
                                            material.setMinVOList(listBeans);
                                            break;
                                        }
                                    }
                                }
                                // Every remaining material is appended, including any the response
                                // did not match, and both totals are then recomputed.
                                mInquiryAdapter.addData(mSelectMaterial);
                                statisticsTotalAmount();
                                statisticsProfitMargin();
                            }
                        });
                break;
        }
    }

    /**
     * 删除供应商，联动所有清单内的选择供应商列表以及统计列表
     */
    private void deleteSupplier(String supplierId) {
        for (InquiryBidListBean.DataBean.RecordsBean recordsBean : mInquiryAdapter.getData()) {
            for (InquiryBidListBean.DataBean.RecordsBean.MinVOListBean listBean : recordsBean.getMinVOList()) {
                if (listBean.getSupplierId().equals(supplierId)) {
                    recordsBean.getMinVOList().remove(listBean);
                    break;
                }
            }
        }
        mInquiryAdapter.notifyDataSetChanged();

        for (InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean listBean : mSummaryAdapter.getData()) {
            if (listBean.getSupplierId().equals(supplierId)) {
                mSummaryAdapter.getData().remove(listBean);
                break;
            }
        }
        mSummaryAdapter.notifyDataSetChanged();
        mBidLayout.setVisibility(mSupplierAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);

        // Clears the bid rows and summary when the supplier list is empty at the time of this
        // call.
        if (mSupplierAdapter.getData().size() == 0) {
            mInquiryAdapter.getData().clear();
            mInquiryAdapter.notifyDataSetChanged();
            mSummaryAdapter.getData().clear();
            mSummaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算预算总金额
     */
    private void statisticsTotalAmount() {
        double totalAmount = 0;
        for (InquiryBidListBean.DataBean.RecordsBean bean : mInquiryAdapter.getData()) {
            totalAmount = NumberUtils.add(totalAmount, bean.getBidAmountSubtotal()).doubleValue();
        }

        mBidTotaledTv.setText(Tools.formatMoney(totalAmount));
    }

    /**
     * 计算各个供应商的利润率
     */
    private void statisticsProfitMargin() {
        double totalAmount = Double.parseDouble(mBidTotaledTv.getText().toString());
        for (InquiryDetailBean.DataBean.ProfitVOBean.SupplierProfitVOListBean dataBean : mSummaryAdapter.getData()) {
            double totalPrice = 0;

            for (InquiryBidListBean.DataBean.RecordsBean bean : mInquiryAdapter.getData()) {
                // Only the first price entry per bid row that matches the supplier counts, because
                // of the break.
                for (InquiryBidListBean.DataBean.RecordsBean.MinVOListBean listBean : bean.getMinVOList()) {
                    if (listBean.getSupplierId().equals(dataBean.getSupplierId())) {
                        totalPrice = NumberUtils.add(totalPrice, listBean.getAmountSubtotal()).doubleValue();
                        break;
                    }
                }
            }

            dataBean.setTotalAmount(totalPrice);
            // A zero bid total would divide by zero, so every margin is set to 0.
            if (totalAmount == 0) {
                dataBean.setProfit(0);
                continue;
            }

            dataBean.setProfit(NumberUtils.divide(NumberUtils.subtract(totalAmount, totalPrice).doubleValue(), totalAmount,4).doubleValue() * 100);
            // A supplier with no prices yet shows 0 rather than a 100 percent margin.
            dataBean.setProfit(dataBean.getTotalAmount() == 0 ? 0 : dataBean.getProfit());
        }

        mSummaryAdapter.notifyDataSetChanged();
    }

    /**
     * 保存询价单
     */
    private void onSave() {
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        } else {
            mParams.addProperty("projectId", mSelectProjectId);
        }

        if (!TextUtils.isEmpty(mPurchasePlanTv.getText().toString().trim())) { //选填项
            mParams.addProperty("planId", mSelectPlanId);
        }
        if (!TextUtils.isEmpty(mProfessionNameTv.getText().toString().trim())) { //选填项
            mParams.addProperty("professionalNameId", mSelectMaterialTypeId);
        }
        // moduleId is left out while no plan type has been set, since 0 is the reset value.
        if (mSelectPlanType > 0) { //选填项
            mParams.addProperty("moduleId", mSelectPlanType);
        }
        if (!TextUtils.isEmpty(mInquiryNameEt.getText().toString().trim())) { //选填项
            mParams.addProperty("inquiryName", mInquiryNameEt.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) { //选填项
            mParams.addProperty("inquirerId", mPersonId);
        }
        if (!TextUtils.isEmpty(mInquiryDateTv.getText().toString().trim())) { //选填项
            mParams.addProperty("inquiryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mInquiryDate));
        }
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) { //选填项
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        List<InquiryDetailBean.DataBean.SupplierProvidesVOListBean> supplierDataList = mSupplierAdapter.getData();
        if (!Tools.listIsEmpty(supplierDataList)) { //供应商列表，可以为空
            // Gson is limited to @Expose fields, so only annotated bean fields reach the request.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

            JsonArray array = new JsonParser().parse(gson.toJson(supplierDataList)).getAsJsonArray();
            mParams.add("supplierProvidesDTOList", array);
        }

        List<InquiryBidListBean.DataBean.RecordsBean> inquiryDataList = mInquiryAdapter.getData();
        List<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean> inquiryNewList = new ArrayList<>();
        if (!Tools.listIsEmpty(inquiryDataList)) { //竞价明细，可以为空
            for (InquiryBidListBean.DataBean.RecordsBean recordsBean : mInquiryAdapter.getData()) {
                // Each row's parse is called with the plan type before its price entries are
                // flattened. This gives supplierPriceDTOList one entry per row per supplier it
                // holds.
                recordsBean.parse(mSelectPlanType + "");
                inquiryNewList.addAll(recordsBean.getMinVOList());
            }

            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonArray array = new JsonParser().parse(gson.toJson(inquiryNewList)).getAsJsonArray();
            mParams.add("supplierPriceDTOList", array);
        }
        mParams.addProperty("processStatus", "UNSUBMITTED");

        // A bean id in the body targets the existing form instead of creating a new one.
        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * 发布询价单
     */
    private void onSubmit() {
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mProfessionNameTv.getText().toString().trim())) {
            showToast("请选择专业名称");
            return;
        }
        if (TextUtils.isEmpty(mInquiryNameEt.getText().toString().trim())) {
            showToast("请输入询价名称");
            return;
        }
        if (TextUtils.isEmpty(mInquiryDateTv.getText().toString().trim())) {
            showToast("请选择询价日期");
            return;
        }
        if (TextUtils.isEmpty(mPersonNameTv.getText().toString().trim())) {
            showToast("请选择询价人");
            return;
        }

        if (Tools.listIsEmpty(mSupplierAdapter.getData())) {
            showToast("请选择供应商");
            return;
        }

        List<InquiryDetailBean.DataBean.SupplierProvidesVOListBean> supplierDataList = mSupplierAdapter.getData();
        // Every supplier needs payment, settlement, tax-and-shipping, repair period, delivery
        // option and delivery time filled before publishing.
        for (int i = 0; i < supplierDataList.size(); i++) {
            InquiryDetailBean.DataBean.SupplierProvidesVOListBean listBean = supplierDataList.get(i);
            if (TextUtils.isEmpty(listBean.getPayMethodName())
                    || TextUtils.isEmpty(listBean.getSettlementMethodName())
                    || TextUtils.isEmpty(listBean.getTaxAndShippingName())
                    || TextUtils.isEmpty(listBean.getEquipmentRepairPeriod())
                    || TextUtils.isEmpty(listBean.getDeliveryName())
                    || TextUtils.isEmpty(listBean.getDeliveryTime())) {
                showToast("供应商：" + listBean.getSupplier().getCompanyName() + "，必填项未填写完成");
                return;
            }
        }

        if (Tools.listIsEmpty(mInquiryAdapter.getData())) {
            showToast("请选择竞价明细");
            return;
        }
        List<InquiryBidListBean.DataBean.RecordsBean> inquiryDataList = mInquiryAdapter.getData();
        // Every price entry in every bid row needs a type and a unit price. The toast numbers the
        // bid row from 1.
        for (int i = 0; i < inquiryDataList.size(); i++) { //遍历每行竞价明细
            for (InquiryBidListBean.DataBean.RecordsBean.MinVOListBean dataBean : inquiryDataList.get(i).getMinVOList()) {
                if (TextUtils.isEmpty(dataBean.getType()) || TextUtils.isEmpty(dataBean.getUnitPrice())) {
                    showToast("竞价明细，明细" + (i + 1) + "必填项未填写完成");
                    return;
                }
            }
        }

        mParams = new JsonObject();
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        JsonArray array = new JsonParser().parse(gson.toJson(supplierDataList)).getAsJsonArray();
        mParams.add("supplierProvidesDTOList", array);

        List<InquiryBidListBean.DataBean.RecordsBean.MinVOListBean> inquiryNewList = new ArrayList<>();
        for (InquiryBidListBean.DataBean.RecordsBean recordsBean : inquiryDataList) {
            recordsBean.parse(mSelectPlanType + "");
            inquiryNewList.addAll(recordsBean.getMinVOList());
        }

        array = new JsonParser().parse(gson.toJson(inquiryNewList)).getAsJsonArray();
        mParams.add("supplierPriceDTOList", array);

        mParams.addProperty("projectId", mSelectProjectId);
        if (!TextUtils.isEmpty(mPurchasePlanTv.getText().toString().trim())) { //选填项
            mParams.addProperty("planId", mSelectPlanId);
        }
        // Unlike onSave, moduleId, profession, name, inquirer and date are always sent here, since
        // validation has ensured their labels are filled.
        mParams.addProperty("moduleId", mSelectPlanType);
        mParams.addProperty("professionalNameId", mSelectMaterialTypeId);
        mParams.addProperty("inquiryName", mInquiryNameEt.getText().toString().trim());
        mParams.addProperty("inquirerId", mPersonId);
        mParams.addProperty("inquiryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mInquiryDate));
        if (!TextUtils.isEmpty(mRemarkEt.getText().toString().trim())) {
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        }

        if (mDataBean != null) {
            mParams.addProperty("id", mDataBean.getId());
        }

        uploadFile();
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        if (!Tools.listIsEmpty(mAttachmentAdapter.getData())) {
            showProgressDialog();

            List<UploadFileBean> newList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    newList.add(bean);
                } else {
                    sb.append(",").append(bean.getAttachId());
                }
            }
            // Becomes null when none of the attachments are remote yet.
            mAttachIds = TextUtils.isEmpty(sb.toString()) ? null : sb.substring(1);

            if (Tools.listIsEmpty(newList)) {
                mParams.addProperty("attachIds", mAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(newList, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        // Existing ids come first and the new ones are appended, so "a,b" plus an
                        // upload returning "c" gives "a,b,c".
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
            // With no attachments attachIds is sent as an empty string rather than left out.
            mParams.addProperty("attachIds", "");
            submitRequest();
        }
    }

    /**
     * Posts mParams as a JSON body. When deleted saved rows are queued, the submit is zipped with
     * the removal call; otherwise it runs alone. On success both paths post the same event and
     * close the screen.
     */
    private void submitRequest() {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mParams.toString());

        Observable<BaseResponse> submitObservable = mApi.submitInquiry(requestBody)
                .compose(RxUtils.commonSettingA(AddInquiryActivity.this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            // The removal call uses the bean id and drops the leading comma from the queued ids.
            Observable<BaseResponse> removeObservable = mApi.removeInquiryMaterial(mDataBean.getId(), mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(AddInquiryActivity.this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            // zip emits only after both the submit and the removal have produced a response, so
            // the success branch waits for both. The combined value is an unused empty string.
            Observable.zip(submitObservable, removeObservable, new BiFunction<BaseResponse, BaseResponse, String>() {
                @Override
                public String apply(BaseResponse dataObjectBaseResponse, BaseResponse baseEntityBaseResponse) throws Exception {
                    return "";
                }
            }).subscribe(new BaseObserver<String>(AddInquiryActivity.this) {
                @Override
                protected void onNextX(String response) {
                    // processStatus is set only by onSave, so its absence selects the publish
                    // toast and its presence the save toast.
                    showToast(mParams.get("processStatus") == null ? "发布成功" : "保存成功");
                    // EventMsg 1008 is posted on RxBus before RESULT_OK is set and the screen
                    // closes.
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            submitObservable.subscribe(new BaseObserver<BaseResponse>(AddInquiryActivity.this) {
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

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_inquiry;
    }
}
