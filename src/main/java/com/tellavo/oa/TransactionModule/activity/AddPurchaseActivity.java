/*
 * Creates or edits a purchase order. With no incoming bean, or a bean that lacks project info, the
 * screen loads the projects to choose from; otherwise it fills every field from the saved order
 * and pages in its saved material rows. Picking a project fetches its contracts, purchase
 * requisitions and approval flow; picking a requisition loads its details, and picking a contract
 * loads its supplier. Material rows live in an adapter whose amount changes recompute the total,
 * and removed saved rows collect in a comma-prefixed id string. Save and submit both build the
 * shared mParams JSON, then run uploadFile, uploadNoticeFile and submitRequest in that fixed
 * order, each step adding attachment ids before handing on.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.AttachmentAdapter;
import com.tellavo.oa.TransactionModule.adapter.PurchaseMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MarginProjectListBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchaseContractListBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchaseInfoBean;
import com.tellavo.oa.TransactionModule.model.ProjectPurchaseListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseContractSupplierBean;
import com.tellavo.oa.TransactionModule.model.PurchaseDetailBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialInfoBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;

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
 * 新建采购单
 */
public class AddPurchaseActivity extends BaseActivity {
    //负责人
    @BindView(R.id.buyer_avatar_iv)
    CircleAvatarView mBuyerAvatarIv;
    /**
     * Buyer name label; besides display, onSave and onSubmit test it for emptiness to decide
     * whether a buyer is set, with mBuyerId holding the id that is actually sent.
     */
    @BindView(R.id.buyer_name_tv)
    TextView mBuyerNameTv;
    //采购日期
    @BindView(R.id.purchase_date_tv)
    TextView mPurchaseDateTv;
    //收货人
    @BindView(R.id.consignee_avatar_iv)
    CircleAvatarView mConsigneeAvatarIv;
    /**
     * Consignee name, filled from the requisition details or the saved order; shown for reference
     * only and never sent in the request body.
     */
    @BindView(R.id.consignee_name_tv)
    TextView mConsigneeNameTv;
    //项目
    @BindView(R.id.select_project_tips_iv)
    ImageView mSelectProjectTipsIv;
    /**
     * Project name label; both onSave and onSubmit treat an empty label as no project chosen, and
     * the generated order and notice names are built from its text.
     */
    @BindView(R.id.project_name_tv)
    TextView mProjectNameTv;
    //采购类型
    @BindView(R.id.purchase_type_tv)
    TextView mPurchaseTypeTv;
    //采购申请
    @BindView(R.id.purchase_requisition_tv)
    TextView mPurchaseRequisitionTv;
    //采购申请信息
    @BindView(R.id.purchase_requisition_info_layout)
    LinearLayout mPurchaseRequisitionInfoLayout;
    //专业
    @BindView(R.id.profession_name_tv)
    TextView mProfessionNameTv;
    //申请编号
    @BindView(R.id.purchase_num_tv)
    TextView mPurchaseNumTv;
    //交货日期
    @BindView(R.id.delivery_date_tv)
    TextView mDeliveryDateTv;
    //收货人电话
    @BindView(R.id.consignee_phone_tv)
    TextView mConsigneePhoneTv;
    //收货地址
    @BindView(R.id.delivery_city_tv)
    TextView mDeliveryCityTv;
    //采购合同
    @BindView(R.id.purchase_contract_tv)
    TextView mPurchaseContractTv;
    //采购供应商
    @BindView(R.id.supplier_tv)
    TextView mSupplierTv;

    //物料清单
    @BindView(R.id.material_recycler_view)
    RecyclerView mMaterialRecyclerView;
    //总价
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    //大写
    @BindView(R.id.total_cost_upper_case_tv)
    TextView mTotalCostUpperCaseTv;

    //附件
    @BindView(R.id.attachment_recycler_view)
    RecyclerView mAttachmentRecyclerView;
    //采购单，自动通知发货通知
    @BindView(R.id.notice_rg)
    RadioGroup mNoticeRg;
    //发货名称
    @BindView(R.id.delivery_note_name_et)
    EditText mDeliveryNoteNameEt;
    //加载更多物料
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    //发货通知信息
    @BindView(R.id.notice_info_layout)
    LinearLayout mNoticeInfoLayout;
    //实际到货日期
    @BindView(R.id.actual_delivery_date_tv)
    TextView mActualDeliveryDateTv;
    //通知人
    @BindView(R.id.notifier_avatar_iv)
    CircleAvatarView mNotifierAvatarIv;
    /**
     * Notifier name label; onSubmit requires it when delivery notice is switched on, while
     * mNotifierId carries the id that is sent as informUserId.
     */
    @BindView(R.id.notifier_name_tv)
    TextView mNotifierNameTv;
    //发货通知备注
    @BindView(R. id.notice_remark_et)
    EditText mNoticeRemarkEt;
    //发货通知附件
    @BindView(R.id. notice_attachment_recycler_view)
    RecyclerView mNoticeAttachmentRecyclerView;

    //流程概览
    @BindView(R.id.flow_recycler_view)
    RecyclerView mFlowRecyclerView;

    /**
     * Order name input; it is auto-filled as 采购订单-<project>-yyyyMMdd whenever a different project
     * is picked, may be edited freely, and is required by onSubmit.
     */
    @BindView(R. id.order_name_et)
    EditText mOrderNameEt;
    /**
     * Free-text remark, sent only when non-blank after trimming.
     */
    @BindView(R.id.remark_et)
    EditText mRemarkEt;

    /**
     * Purchase date and actual delivery date as millisecond timestamps; the date dialogs and
     * edit-mode parsing write them, and the request builders format them as yyyy-MM-dd HH:mm:ss.
     */
    long mPurchaseDate, mActualDeliveryDate;
    TransactionApi mApi;
    PurchaseMaterialAdapter mMaterialAdapter;

    /**
     * Order being edited, from the "bean" extra; null in create mode. Its purchase total is the
     * saved sum for server-side rows and is lowered whenever a saved row is deleted, so the total
     * formula can add only local changes on top of it.
     */
    PurchaseDetailBean.DataBean mDataBean;
    AttachmentAdapter mAttachmentAdapter, mNoticeAttachmentAdapter;
    FlowAdapter mFlowAdapter;

    long mDeliverDate;
    /**
     * Material type of the chosen requisition: its module id when picked from the dialog, or the
     * order's purchase type in edit mode; sent as purchaseType and passed to the material picker
     * as materialType.
     */
    int mPurchaseType;
    /**
     * Ids of the current selections; null or empty means nothing chosen. The project and
     * requisition ids gate the requisition, contract and material pickers, and the two attachment
     * id strings are rebuilt on each save or submit.
     */
    String mSelectProjectId, mSelectPurchaseRequisitionCode, mSelectPurchaseRequisitionId,
            mBuyerId, mSelectContractId, mSelectSupplierId, mAttachIds, mNoticeAttachIds, mNotifierId;
    /**
     * Lists behind the option dialogs; each dialog callback indexes back into its list by
     * position, so labels must be built in the same order as the list.
     */
    List<MarginProjectListBean.DataBean> mProjectList;
    List<ProjectPurchaseListBean.DataBean> mPurchaseRequisitionList;
    List<ProjectPurchaseContractListBean.DataBean> mContractList;
    //选择项目，选择采购申请，选择合同弹框
    OptionsDialog mSelectProjectDialog, mSelectPurchaseRequisitionDialog, mSelectContractDialog;
    //选择采购日期，实际到货日期弹框
    SelectDateDialog2 mSelectPurchaseDateDialog, mSelectActualDeliveryDateDialog;

    /**
     * Request body under construction. onSave or onSubmit creates it fresh, the upload callbacks
     * extend it, and submitRequest sends it and reads processStatus from it, so it must not be
     * replaced while an upload is still running.
     */
    JsonObject mParams;
    /**
     * Ids of saved material rows the user dropped, each appended with a leading comma, for example
     * ",a,b"; submitRequest strips the first character and sends the rest to
     * removePurchaseMaterial. Rows without an id exist only locally and are never recorded here.
     */
    StringBuilder mRemoveInventoryIds;
    /**
     * Selection handed back by the material picker; getMaterialDetail prunes it down to materials
     * not already listed before fetching their details and appending them.
     */
    List<PurchaseMaterialListBean.DataBean.RecordsBean> mSelectMaterialList;

    /**
     * One-based page of saved material rows; advanced before a load-more request and rolled back
     * in getMaterialList's terminate hook when that page never shows.
     */
    int mCurPage = 1;
    /**
     * Load-more button and the all-loaded label; exactly one of them is shown once the saved rows
     * are known, based on how many rows have been fetched against the total.
     */
    @BindView(R.id.load_more_tv)
    TextView mLoadMoreTv;
    @BindView(R.id.load_complete_tv)
    TextView mLoadCompleteTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_purchase;
    }

    @Override
    protected void initData() {
        // Sets up views and listeners first, then branches into create and edit setup; edit setup
        // fires several independent requests that may finish in any order.
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        // A null extra means create mode; getMaterialList and the delete handler rely on this
        // being non-null whenever saved rows exist.
        mDataBean = (PurchaseDetailBean.DataBean) getIntent().getSerializableExtra("bean");

        // Defaults the buyer to the logged-in user; edit mode overwrites it below with the order's
        // purchase user when one is present.
        UserDataBean.DataBean.UserInfoBean.UserBean user = SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser();
        mBuyerAvatarIv.setAvatar(user.getRealName(), user.getAvatar(), 10f);
        mBuyerNameTv.setText(user.getRealName());
        mBuyerId = user.getId();

        //采购日期
        mPurchaseDate = DateUtils.setZeroTimeStamp2(Calendar.getInstance().getTimeInMillis());
        mPurchaseDateTv.setText(DateUtils.parse("yyyy-MM-dd", mPurchaseDate));
        // Each date callback updates both the timestamp sent in the request and the label checked
        // by validation, keeping the two in step.
        mSelectPurchaseDateDialog = new SelectDateDialog2(mContext, (date) -> {
            mPurchaseDate = date;
            mPurchaseDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });
        //实际到货日期
        mSelectActualDeliveryDateDialog = new SelectDateDialog2(mContext, (date) -> {
            mActualDeliveryDate = date;
            mActualDeliveryDateTv.setText(DateUtils.parse("yyyy-MM-dd", date));
        });

        // The adapter's callback recalculates the total whenever a row's amounts change, so the
        // labels follow every edit.
        mMaterialAdapter = new PurchaseMaterialAdapter(new ArrayList<>(), () -> statisticsTotalPrice());
        mRemoveInventoryIds = new StringBuilder();
        mMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores clicks that report position -1, which RecyclerView gives for a row no longer
            // bound.
            if (position < 0) return;
            if (view.getId() == R.id.delete_iv) {                                   //删除
                // A non-empty id marks a row saved on the server: its id is queued for removal and
                // its raw subtotal is taken out of the saved total, because statisticsTotalPrice
                // only adds each remaining row's change over its raw subtotal. Without that
                // subtraction the deleted row's old amount would still count.
                if (!TextUtils.isEmpty(mMaterialAdapter.getItem(position).getId())) {//列表数据需要调用后台接口删除
                    mRemoveInventoryIds.append(",").append(mMaterialAdapter.getItem(position).getId());
                    mDataBean.setPurchaseTotalMoney(mDataBean.getPurchaseTotalMoney() - mMaterialAdapter.getItem(position).getAmountSubtotalRaw());
                }
                mMaterialAdapter.remove(position);

                // Total is recomputed after removal so the dropped row no longer contributes.
                statisticsTotalPrice();
            }
        });
        mMaterialRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mMaterialRecyclerView.setAdapter(mMaterialAdapter);
        mMaterialAdapter.bindToRecyclerView(mMaterialRecyclerView);
        ((SimpleItemAnimator) mMaterialRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //附件
        mAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        // Removing an attachment only drops it from the list; uploadFile later builds attachIds
        // from what remains, so a removed saved attachment is simply left out of the request.
        mAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {//删除
                mAttachmentAdapter.remove(position);
            }
        });
        mAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAttachmentRecyclerView.setAdapter(mAttachmentAdapter);
        //发货通知附件
        mNoticeAttachmentAdapter = new AttachmentAdapter(new ArrayList<>(), true);
        mNoticeAttachmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete_iv) {//删除
                mNoticeAttachmentAdapter.remove(position);
            }
        });
        mNoticeAttachmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mNoticeAttachmentRecyclerView.setAdapter(mNoticeAttachmentAdapter);

        //发货通知
        mNoticeRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Choosing yes shows the delivery-notice fields. When requisition details are showing
            // (profession name filled), the notice name is regenerated as 发货通知-<project>-yyyyMMdd
            // using today's date.
            mNoticeInfoLayout.setVisibility(checkedId == R.id.yes_rb ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(mProfessionNameTv.getText().toString())) {
                mDeliveryNoteNameEt.setText("发货通知-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
            }
        });

        //流程概览
        mFlowAdapter = new FlowAdapter(new ArrayList<>());
        mFlowRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mFlowRecyclerView.setAdapter(mFlowAdapter);

        // Runs in create mode and also when an existing order lacks project info, so a project can
        // be chosen; such a bean therefore runs both this block and the edit block below.
        if (mDataBean == null || mDataBean. getProjectInfo() == null) {//新建
            //项目列表
            mApi.getContractProjectList("0")
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MarginProjectListBean>(this) {
                        @Override
                        protected void onNextX(MarginProjectListBean data) {
                            // Labels are added in the same order as mProjectList so the dialog
                            // position maps straight back to a project.
                            mProjectList = data.getData();
                            List<String> list = new ArrayList<>();
                            for (MarginProjectListBean.DataBean bean : data.getData()) {
                                list.add(bean.getProjectName());
                            }
                            //选择项目dialog
                            mSelectProjectDialog = new OptionsDialog(mContext, "选择项目", list, (position) -> {
                                // Re-picking the current project does nothing. A different project
                                // invalidates everything tied to the old one: requisition and
                                // contract selections, their dialogs (nulled so the pickers report
                                // nothing available until reloaded) and the material rows. The new
                                // id is stored, names regenerated, then contracts, requisitions
                                // and flow are fetched.
                                if (!mProjectList.get(position).getId().equals(mSelectProjectId)) {
                                    mSelectPurchaseRequisitionDialog = null;
                                    mPurchaseRequisitionTv.setText("");
                                    mSelectPurchaseRequisitionId = "";
                                    mPurchaseRequisitionInfoLayout.setVisibility(View.GONE);
                                    mSelectContractDialog = null;
                                    mPurchaseContractTv.setText("");
                                    mSelectContractId = "";
                                    mMaterialAdapter.getData().clear();
                                    mMaterialAdapter.notifyDataSetChanged();

                                    mSelectProjectId = mProjectList.get(position).getId();
                                    mProjectNameTv.setText(mProjectList.get(position).getProjectName());
                                    //订单名称
                                    mOrderNameEt.setText("采购订单-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));
                                    //交货通知名称
                                    mDeliveryNoteNameEt.setText("发货通知-" + mProjectNameTv.getText().toString() + "-" + DateUtils.parse("yyyyMMdd", Calendar.getInstance().getTimeInMillis()));

                                    getProjectPurchaseContractList();
                                    getProjectPurchaseList();
                                    getFlow();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the dialog stays null and mProjectList is never set, so
                            // the project click handler shows its no-projects toast rather than
                            // calling show.
                            mSelectProjectDialog = null;
                        }
                    });
        }

        if (mDataBean != null) {//编辑
            // A saved project is fixed: hiding the tip icon makes the project row's click handler
            // return early. The dependent lists are still fetched so requisition and contract can
            // be picked again.
            if (mDataBean.getProjectInfo() != null) {
                mProjectNameTv.setText(mDataBean.getProjectInfo().getProjectName());
                mSelectProjectId = mDataBean.getProjectInfo().getId();
                mSelectProjectTipsIv.setVisibility(View.GONE);

                getProjectPurchaseContractList();
                getProjectPurchaseList();
                getFlow();
            }
            if (mDataBean.getPurchaseApplyMinVO() != null) {
                // Purchase type 0 shows nothing, 2 shows 辅材, and any other value shows 物料.
                mPurchaseTypeTv.setText(mDataBean.getPurchaseType() == 0 ? "" : (mDataBean.getPurchaseType() == 2 ? "辅材" : "物料"));
                mPurchaseRequisitionTv.setText(mDataBean.getPurchaseApplyMinVO(). getApplyName());
                mProfessionNameTv. setText(mDataBean.getPurchaseApplyMinVO().getProfessionalName());
                mPurchaseNumTv.setText(mDataBean.getPurchaseApplyMinVO().getPurchaseCode());
                // Date strings are expected to start with yyyy-MM-dd; substring(0, 10) keeps only
                // that date part for display.
                if (!TextUtils.isEmpty(mDataBean.getPurchaseApplyMinVO().getDeliveryDate()))
                    mDeliveryDateTv.setText(mDataBean.getPurchaseApplyMinVO().getDeliveryDate().substring(0, 10));
                mConsigneeNameTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName());
                mConsigneeAvatarIv.setAvatar(mDataBean.getPurchaseApplyMinVO().getReceiverUser().getRealName(), mDataBean.getPurchaseApplyMinVO().getReceiverUser().getAvatar(), 10f);
                mConsigneePhoneTv.setText(mDataBean.getPurchaseApplyMinVO().getReceiverPhone());
                // Address is shown only when a region with a full name exists; the detail address
                // is appended straight after it with no separator.
                if (mDataBean.getPurchaseApplyMinVO().getAddressRegionCode() != null && !TextUtils.isEmpty(mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName()))
                    mDeliveryCityTv.setText(mDataBean.getPurchaseApplyMinVO().getAddressRegionCode().getFullName() + mDataBean.getPurchaseApplyMinVO().getDetailAddress());

                mDeliverDate = DateUtils.convertTimeToLong(mDataBean.getPurchaseApplyMinVO().getDeliveryDate(), "yyyy-MM-dd");
                mPurchaseType = mDataBean.getPurchaseType();
                mSelectPurchaseRequisitionCode = mDataBean.getPurchaseApplyMinVO().getPurchaseCode();
                mSelectPurchaseRequisitionId = mDataBean.getPurchaseApplyMinVO().getId();
            }

            mOrderNameEt.setText(mDataBean.getPurchaseOrderName());
            if (mDataBean.getPurchaseUser() != null) {
                mBuyerNameTv.setText(mDataBean.getPurchaseUser().getRealName());
                mBuyerAvatarIv.setAvatar(mDataBean.getPurchaseUser().getRealName(), mDataBean.getPurchaseUser().getAvatar(), 10f);
                mBuyerId = mDataBean.getPurchaseUser().getId();
            }
            if (!TextUtils.isEmpty(mDataBean.getPurchaseDate())) {
                mPurchaseDateTv.setText(mDataBean.getPurchaseDate().substring(0, 10));
                mPurchaseDate = DateUtils.convertTimeToLong(mDataBean.getPurchaseDate(), "yyyy-MM-dd");
            }

            mPurchaseContractTv.setText(mDataBean.getContractName());
            mSelectContractId = mDataBean.getContractId();

            if (mDataBean.getSupplierVO() != null) {
                mSelectSupplierId = mDataBean.getSupplierVO().getId();
                mSupplierTv.setText(mDataBean.getSupplierVO().getCompanyName());
            }

            mRemarkEt.setText(mDataBean.getRemark());
            // Totals start from the saved order total, the same base statisticsTotalPrice adds row
            // changes to.
            mTotalCostTv.setText(Tools.formatMoney(mDataBean.getPurchaseTotalMoney()));
            mTotalCostUpperCaseTv.setText(Tools.upperCase2(mDataBean.getPurchaseTotalMoney()));

            // Loads page 1 of saved material rows; only reached in edit mode, which
            // getMaterialList needs because it reads the order id.
            getMaterialList();

            // Saved attachments are wrapped as UploadFileBean; uploadFile treats entries whose
            // path starts with http as already uploaded and reuses their attach id.
            if (!Tools.listIsEmpty(mDataBean.getAttachVOList())) {//附件
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean attachment : mDataBean.getAttachVOList()) {
                    list.add(new UploadFileBean(attachment));
                }
                mAttachmentAdapter.setNewData(list);
            }

            // Checking the radio button fires its listener, which may overwrite the notice name;
            // setting the saved notice title on the next line, afterwards, keeps the stored value.
            mNoticeRg.check(mDataBean.isAutoInform() ? R.id.yes_rb : R.id.no_rb);
            mDeliveryNoteNameEt.setText(mDataBean.getNoticeTitle());
            if (!TextUtils.isEmpty(mDataBean.getReceiveDate())) {
                mActualDeliveryDateTv.setText(mDataBean.getReceiveDate().substring(0, 10));
                mActualDeliveryDate = DateUtils.convertTimeToLong(mDataBean.getReceiveDate(), "yyyy-MM-dd");
            }
            // Only the first inform user is shown and kept as the notifier.
            if (!Tools.listIsEmpty(mDataBean.getInformUsers())) {
                mNotifierNameTv.setText(mDataBean.getInformUsers().get(0).getRealName());
                mNotifierAvatarIv.setAvatar(mDataBean.getInformUsers().get(0).getRealName(), mDataBean.getInformUsers().get(0).getAvatar(), 10f);
                mNotifierId = mDataBean.getInformUsers().get(0).getId();
            }
            mNoticeRemarkEt.setText(mDataBean.getNoticeRemark());
            if (!Tools.listIsEmpty(mDataBean.getNoticeAttachVOList())) {
                List<UploadFileBean> list = new ArrayList<>();
                for (AttachmentBean.DataBean attachment : mDataBean.getNoticeAttachVOList()) {
                    list.add(new UploadFileBean(attachment));
                }
                mNoticeAttachmentAdapter.setNewData(list);
            }
        }
    }

    /**
     * 项目流程，采购订单
     */
    private void getFlow() {
        // Requests the approval flow for the selected project. On success the placeholder tip is
        // hidden and the steps listed; on a ServiceException with code 11001 a toast asking the
        // user to contact an administrator is shown after the base observer's own error handling.
        mApi.getFlow("CGDD", mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<FlowBean>(this) {
                    @Override
                    protected void onNextX(FlowBean data) {
                        findViewById(R.id.flow_tips_tv).setVisibility(View.GONE);
                        mFlowAdapter.setNewData(data.getData());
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
     * 计算总价
     */
    private void statisticsTotalPrice() {
        // Total equals the saved order total (0 in create mode) plus, for each row, subtotal minus
        // raw subtotal. Example: saved total 500, a saved row edited from raw 200 to 250 adds 50,
        // a new row with subtotal 100 and raw 0 adds 100, giving 650.00. A total of exactly zero
        // blanks both labels.
        double totalPrice = 0;
        for (PurchaseMaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
            totalPrice = NumberUtils.add(totalPrice, NumberUtils.subtract(bean.getAmountSubtotal(), bean.getAmountSubtotalRaw()).doubleValue()).doubleValue();
        }
        totalPrice = NumberUtils.add(totalPrice, mDataBean == null ? 0 : mDataBean.getPurchaseTotalMoney()).doubleValue();
        mTotalCostTv.setText(totalPrice == 0 ? "" : NumberUtils.numberFormat("0.00", totalPrice));
        mTotalCostUpperCaseTv.setText(totalPrice == 0 ? "" : Tools.upperCase2(totalPrice));
    }

    /**
     * 物料清单
     */
    private void getMaterialList() {
        // Requests page mCurPage of the order's saved rows, ten rows per page; the page size here
        // must match the 10 used in the completion check below.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mDataBean. getId());
        map.put("size", "10");
        map.put("current", mCurPage + "");

        mApi.getPurchaseMaterialList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnTerminate(() -> {
                    if (mLoadingLayout.getVisibility() == View.VISIBLE) {
                        mLoadingLayout.setVisibility(View.GONE);
                        mLoadMoreTv.setVisibility(View.VISIBLE);
                        mCurPage--;
                    }
                })
                .subscribe(new BaseObserver<PurchaseMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseMaterialListBean data) {
                        data.parse();
                        List<PurchaseMaterialListBean.DataBean.RecordsBean> list = data.getData().getRecords();
                        // First page: the load-more area appears only if rows came back. Example:
                        // total 8 with 8 rows hides load-more and shows the all-loaded label;
                        // total 25 with 10 rows shows load-more instead.
                        if (mCurPage == 1) {
                            findViewById(R.id.load_more_layout).setVisibility(Tools.listIsEmpty(list) ? View.GONE : View.VISIBLE);
                            if (!Tools.listIsEmpty(list)) {
                                mMaterialAdapter.addData(list);

                                mLoadMoreTv.setVisibility(list.size() >= data.getData().getTotal() ? View.GONE : View.VISIBLE);
                                mLoadCompleteTv.setVisibility(list.size() >= data.getData().getTotal() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            mLoadingLayout.setVisibility(View.GONE);

                            mMaterialAdapter.addData(list);

                            // On later pages, the count of saved rows fetched so far is compared
                            // with the total, not the adapter size, which also holds local picks
                            // and deletions.
                            if ((mCurPage - 1) * 10 + list.size() >= data.getData().getTotal()) {
                                // Example: page 3 returning 5 rows with total 25 gives (3−1)*10+5
                                // = 25, so the all-loaded label appears; returning 4 rows gives 24
                                // and load-more comes back.
                                mLoadCompleteTv.setVisibility(View.VISIBLE);
                            } else {
                                mLoadMoreTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 采购合同
     */
    private void getProjectPurchaseContractList() {
        // Loads the project's purchase contracts into mContractList and a picker; choosing one
        // stores its id and name, then fetches its supplier, which replaces any supplier picked by
        // hand.
        mApi.getProjectPurchaseContractList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchaseContractListBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchaseContractListBean data) {
                        mContractList = data.getData();
                        List<String> list = new ArrayList<>();
                        for (ProjectPurchaseContractListBean.DataBean bean : data.getData()) {
                            list.add(bean.getName());
                        }
                        //选择合同dialog
                        mSelectContractDialog = new OptionsDialog(mContext, "选择采购合同", list, (position) -> {
                            mSelectContractId = mContractList.get(position).getId();
                            mPurchaseContractTv.setText(mContractList.get(position).getName());

                            getPurchaseContractSupplier();
                        });
                    }
                });
    }

    /**
     * 采购申请
     */
    private void getProjectPurchaseList() {
        // Loads requisitions for the project. Picking the one already selected is ignored; a
        // different one clears the material rows, stores its module id as mPurchaseType plus its
        // code and id, then loads its details.
        mApi.getProjectPurchaseList(mSelectProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchaseListBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchaseListBean data) {
                        mPurchaseRequisitionList = data.getData();
                        List<String> list = new ArrayList<>();
                        for (ProjectPurchaseListBean.DataBean bean : data.getData()) {
                            list.add(bean.getName());
                        }
                        //选择采购申请dialog
                        mSelectPurchaseRequisitionDialog = new OptionsDialog(mContext, "选择采购申请", list, (position) -> {
                            if (!mPurchaseRequisitionList.get(position).getId().equals(mSelectPurchaseRequisitionId)) {
                                mMaterialAdapter.getData().clear();
                                mMaterialAdapter.notifyDataSetChanged();

                                mPurchaseType = mPurchaseRequisitionList.get(position).getModuleId();
                                mSelectPurchaseRequisitionCode = mPurchaseRequisitionList.get(position).getPurchaseCode();
                                mSelectPurchaseRequisitionId = mPurchaseRequisitionList.get(position).getId();

                                mPurchaseRequisitionTv.setText(mPurchaseRequisitionList.get(position).getName());

                                getProjectPurchaseInfo();
                            }
                        });
                    }
                });
    }

    /**
     * 采购申请详情
     */
    private void getProjectPurchaseInfo() {
        // Every requisition field is cleared first so nothing from the previous requisition
        // survives; when the response has no data the section stays visible but blank.
        mApi.getProjectPurchaseInfo(mSelectPurchaseRequisitionId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectPurchaseInfoBean>(this) {
                    @Override
                    protected void onNextX(ProjectPurchaseInfoBean data) {
                        mPurchaseRequisitionInfoLayout.setVisibility(View.VISIBLE);
                        mPurchaseTypeTv.setText("");
                        mProfessionNameTv.setText("");
                        mPurchaseNumTv.setText("");
                        mDeliveryDateTv.setText("");
                        mConsigneeAvatarIv.setAvatar("", "", 12f);
                        mConsigneeNameTv.setText("");
                        mConsigneePhoneTv.setText("");
                        mDeliveryCityTv.setText("");

                        if (data.getData() == null) return;
                        mPurchaseTypeTv.setText(data.getData().getPurchaseType());
                        mProfessionNameTv.setText(data.getData().getProfessionalName());
                        mPurchaseNumTv.setText(data.getData().getPurchaseCode());
                        mDeliveryDateTv.setText(TextUtils.isEmpty(data.getData().getDeliveryDate()) ? "" : data.getData().getDeliveryDate().substring(0, 10));
                        // Name and avatar stay blank when the requisition has no receiver user.
                        if (data.getData().getReceiverUser() != null){
                            mConsigneeNameTv.setText(data.getData().getReceiverUser().getRealName());
                            mConsigneeAvatarIv.setAvatar(data.getData().getReceiverUser().getRealName(), data.getData().getReceiverUser().getAvatar(), 10f);
                        }
                        mConsigneePhoneTv.setText(data.getData().getReceiverPhone());

                        // Address is the detail alone when there is no region; otherwise the
                        // region full name followed by the detail, with each missing part
                        // contributing an empty string.
                        if (data.getData().getAddressRegionCode() == null) {
                            mDeliveryCityTv.setText(data.getData().getDetailAddress());
                        } else {
                            String deliveryAddress = TextUtils.isEmpty(data.getData().getAddressRegionCode().getFullName()) ? "" : data.getData().getAddressRegionCode().getFullName();
                            deliveryAddress += TextUtils.isEmpty(data.getData().getDetailAddress()) ? "" : data.getData().getDetailAddress();
                            mDeliveryCityTv.setText(deliveryAddress);
                        }
                    }
                });
    }

    /**
     * 采购供应商
     */
    private void getPurchaseContractSupplier() {
        // Looks up the supplier linked to the chosen contract and makes it the selected supplier.
        mApi.getSupplierByPurchaseId(mSelectContractId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<PurchaseContractSupplierBean>(this) {
                    @Override
                    protected void onNextX(PurchaseContractSupplierBean data) {
                        mSelectSupplierId = data.getData().getId();
                        mSupplierTv.setText(data.getData().getCompanyName());
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.select_project_layout, R.id.select_purchase_requisition_layout,
            R.id.select_person_layout, R.id.select_purchase_date_layout, R.id.select_purchase_contract_layout,
            R.id.select_supplier_layout, R.id.select_material_layout, R.id.load_more_tv, R.id.upload_layout,
            R.id.submit_tv, R.id.save_tv, R.id.select_actual_delivery_date_layout,
            R.id.select_notifier_layout, R.id.notice_upload_layout})
    public void onViewClicked(View view) {
        // One handler for every clickable row. Member, supplier and material pickers are separate
        // activities whose results come back through onActivityResult under request codes 1012,
        // 1027, 1035 and 1036; file pickers use 1028 and 1039.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_project_layout://项目
                // A hidden tip icon means the project is fixed in edit mode, so the click is
                // ignored.
                if (mSelectProjectTipsIv.getVisibility() != View.VISIBLE) return;
                if (Tools.listIsEmpty(mProjectList)) {
                    showToast("没有可选项目");
                } else {
                    mSelectProjectDialog.show();
                }
                break;
            case R.id.select_purchase_requisition_layout://采购申请
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // The dialog is null until the project's requisition list loads, and again after a
                // project switch until the new list arrives.
                if (mSelectPurchaseRequisitionDialog == null || Tools.listIsEmpty(mSelectPurchaseRequisitionDialog.getDataList())) {
                    showToast("没有可选采购申请");
                } else {
                    mSelectPurchaseRequisitionDialog.show();
                }
                break;
            case R.id.select_purchase_contract_layout://选择采购合同
                if (TextUtils.isEmpty(mSelectProjectId)) {
                    showToast("请先选择项目");
                    return;
                }
                // Same gate as the requisition picker: a project must be chosen and its contract
                // list loaded with at least one entry.
                if (mSelectContractDialog == null || Tools.listIsEmpty(mSelectContractDialog.getDataList())) {
                    showToast("没有可选合同");
                } else {
                    mSelectContractDialog.show();
                }
                break;
            case R.id.select_supplier_layout://选择供应商
                // Result comes back under 1035 and sets the supplier directly.
                startActivityForResult(new Intent(mContext, SelectSupplierActivity. class), 1035);
                break;
            case R.id.select_material_layout://物料清单
                if (TextUtils.isEmpty(mSelectProjectId))
                    showToast("请先选择项目");
                // A requisition is required before materials can be chosen; the picker receives
                // the project, material type, requisition id and the current rows as listBean, and
                // returns its selection under 1036.
                if (TextUtils.isEmpty(mSelectPurchaseRequisitionId)) {
                    showToast("请先选择采购申请");
                    return;
                }
                startActivityForResult(new Intent(mContext, SelectPurchaseMaterialActivity.class)
                        .putExtra("id", mSelectProjectId)
                        .putExtra("materialType", mPurchaseType)
                        .putExtra("purchaseRequisitionId", mSelectPurchaseRequisitionId)
                        .putExtra("listBean", (Serializable) mMaterialAdapter.getData()), 1036);
                break;
            case R.id.select_person_layout://负责人
                startActivityForResult(new Intent(mContext, SelectMemberActivity4.class), 1012);
                break;
            case R.id.select_purchase_date_layout://采购日期
                mSelectPurchaseDateDialog.show();
                break;
            case R.id.upload_layout://上传附件
                // Storage permissions are requested before opening the system file picker with
                // multiple selection allowed; chosen files return under 1028, while a denial opens
                // AndPermission's default settings dialog.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent. EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1028);// 选择文件
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.notice_upload_layout://发货通知附件
                // Same flow as the order attachments, but results come back under 1039 and go into
                // the notice attachment list.
                AndPermission.with(this)
                        .requestCode(1001)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("*/*");
                                intent.putExtra(Intent. EXTRA_ALLOW_MULTIPLE, true);
                                ((BaseActivity) mContext).startActivityForResult(intent, 1039);// 选择文件
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                AndPermission.defaultSettingDialog(mContext).show();
                            }
                        }).start();
                break;
            case R.id.select_actual_delivery_date_layout://选择实际到货日期
                mSelectActualDeliveryDateDialog.show();
                break;
            case R.id.select_notifier_layout://选择通知人
                startActivityForResult(new Intent(mContext, SelectMemberActivity4. class), 1027);
                break;
            case R.id.save_tv://保存
                onSave();
                break;
            case R.id.submit_tv://提交
                onSubmit();
                break;
            case R.id.load_more_tv:
                // The page is advanced before the request and the button swapped for the loading
                // indicator; getMaterialList's terminate hook undoes both if the page never
                // arrives.
                mCurPage ++;

                getMaterialList();

                mLoadMoreTv.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so each case below reads its extras only after RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1012://负责人
                DepMemberListBean.DataBean.DeptUsersBean bean = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mBuyerId = bean.getId();
                mBuyerNameTv.setText(bean.getRealName());
                mBuyerAvatarIv.setAvatar(bean.getRealName(), bean.getAvatar(), 10f);
                break;
            case 1028://附件
                // A picker may return one file in getData, several in getClipData, or both with
                // getData equal to the first clip item; the equality check keeps that first file
                // from being added twice.
                if (data != null) {
                    // 单个文件被选择
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        // An unresolvable single file ends the whole result handling with a toast;
                        // in the multi-file loop below an unresolvable entry is skipped and the
                        // rest are still added.
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools. getFileType( file.getPath())));
                    }
                    // 有多个文件被选择
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            File file = UriUtils.uri2File(item.getUri());
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mAttachmentAdapter.addData(new UploadFileBean( file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            case 1036://物料
                // Replaces the previous selection; getMaterialDetail then reconciles it against
                // the rows already shown.
                mSelectMaterialList = (List<PurchaseMaterialListBean.DataBean.RecordsBean>) data.getSerializableExtra("listBean");

                getMaterialDetail();
                break;
            case 1035://选择供应商
                SupplierListBean.DataBean.RecordsBean records = (SupplierListBean.DataBean.RecordsBean) data.getSerializableExtra("bean");
                mSelectSupplierId = records.getId();
                mSupplierTv.setText(records.getCompanyName());
                break;
            case 1027://选择通知人
                DepMemberListBean.DataBean.DeptUsersBean notifier = (DepMemberListBean.DataBean.DeptUsersBean) data.getSerializableExtra("bean");
                mNotifierId = notifier.getId();
                mNotifierNameTv.setText(notifier.getRealName());
                mNotifierAvatarIv.setAvatar(notifier.getRealName(), notifier.getAvatar(), 10f);
                break;
            case 1039://发货通知附件
                // Same single-or-multiple file handling as code 1028, feeding the notice
                // attachment list instead.
                if (data != null) {
                    // 单个文件被选择
                    if (data.getData() != null && (data.getClipData() == null || !data.getData().equals(data.getClipData().getItemAt(0).getUri()))) {
                        File file = UriUtils.uri2File(data.getData());
                        if (file == null) {
                            showToast("文件不存在");
                            return;
                        }
                        mNoticeAttachmentAdapter.addData(new UploadFileBean(file.getAbsolutePath(), file.length(), Tools. getFileType( file.getPath())));
                    }
                    // 有多个文件被选择
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            File file = UriUtils.uri2File(item.getUri());
                            if (file == null) {
                                showToast("文件不存在");
                                continue;
                            }
                            mNoticeAttachmentAdapter.addData(new UploadFileBean( file.getAbsolutePath(), file.length(), Tools.getFileType(file.getPath())));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getMaterialDetail() {
        // First pass, walking backwards so removals don't shift rows still to visit: a shown row
        // whose materialsId is missing from the new selection is dropped, and if it was saved its
        // id is queued for server removal.
        List<PurchaseMaterialListBean.DataBean.RecordsBean> list = mMaterialAdapter.getData();
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean flag = false;
            for (PurchaseMaterialListBean.DataBean.RecordsBean selectedMaterial : mSelectMaterialList) {
                if (list.get(i).getMaterialsId().equals(selectedMaterial.getMaterialsId())) {
                    flag = true;
                }
            }
            if (!flag) {
                if (!TextUtils.isEmpty(list.get(i).getId()))
                    mRemoveInventoryIds.append(",").append(list.get(i).getId());
                list.remove(i);
            }
        }
        mMaterialAdapter.notifyDataSetChanged();

        StringBuilder ids = new StringBuilder();
        // Second pass, also backwards: selections already shown are removed from
        // mSelectMaterialList so existing rows keep their entered values, and the rest have their
        // materialsIds joined with leading commas. Example: rows A,B and selection B,C leave A
        // removed, B kept, and ids ",C".
        for (int i = mSelectMaterialList.size() - 1; i >= 0; i--) {
            boolean flag = false;
            for (PurchaseMaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
                if (bean.getMaterialsId().equals(mSelectMaterialList.get(i).getMaterialsId())) {
                    flag = true;
                    mSelectMaterialList.remove(i);
                    break;
                }
            }
            if (!flag) {
                ids.append(",").append(mSelectMaterialList.get(i).getMaterialsId());
            }
        }

        // Nothing to fetch when every selected material was already listed; the pruned rows have
        // already been refreshed above.
        if (TextUtils.isEmpty(ids.toString())) return;

        Map<String, String> map = new HashMap<>();
        // substring(1) drops the leading comma; details are requested against the chosen
        // requisition.
        map.put("materialsId", ids.substring(1));
        map.put("businessId", mSelectPurchaseRequisitionId);

        mApi.getPurchaseMaterialInfo(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<PurchaseMaterialInfoBean>(this) {
                    @Override
                    protected void onNextX(PurchaseMaterialInfoBean data) {
                        // Each fetched detail is matched to its pending selection by materialsId;
                        // a selection with no matching detail is still appended, just without
                        // setInfo.
                        for (PurchaseMaterialInfoBean.DataBean bean : data.getData()) {
                            for (PurchaseMaterialListBean.DataBean.RecordsBean material : mSelectMaterialList) {
                                if (bean.getMaterialsId().equals(material.getMaterialsId())) {
                                    material.setInfo(bean);
                                    break;
                                }
                            }
                        }
                        mMaterialAdapter.addData(mSelectMaterialList);
                        // Same total formula as statisticsTotalPrice, run once the new rows are
                        // appended.
                        double totalPrice = 0;
                        for (PurchaseMaterialListBean.DataBean.RecordsBean bean : mMaterialAdapter.getData()) {
                            totalPrice = NumberUtils.add(totalPrice, NumberUtils.subtract(bean.getAmountSubtotal(), bean.getAmountSubtotalRaw()).doubleValue()).doubleValue();
                        }
                        totalPrice = NumberUtils.add(totalPrice, mDataBean == null ? 0 : mDataBean.getPurchaseTotalMoney()).doubleValue();
                        mTotalCostTv.setText(totalPrice == 0 ? "" : NumberUtils.numberFormat("0.00", totalPrice));
                        mTotalCostUpperCaseTv.setText(totalPrice == 0 ? "" : Tools.upperCase2(totalPrice));
                    }
                });
    }

    /**
     * 保存
     */
    private void onSave() {
        // Draft save: only a project is required. Every other field is sent only when its label or
        // input is non-blank, so blank fields are left out of the body rather than sent empty.
        mParams = new JsonObject();
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请先选择项目");
            return;
        }
        mParams.addProperty("projectId", mSelectProjectId);
        //采购申请编号
        if (!TextUtils.isEmpty(mPurchaseRequisitionTv.getText().toString().trim())) {
            mParams.addProperty("purchaseCode", mSelectPurchaseRequisitionCode);
            mParams.addProperty("purchaseType", mPurchaseType);
            mParams.addProperty("deliveryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPurchaseDate));
        }
        //订单名称
        if (!TextUtils.isEmpty(mOrderNameEt.getText().toString().trim()))
            mParams.addProperty("purchaseOrderName", mOrderNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(mBuyerNameTv.getText().toString().trim()))//采购负责人
            mParams.addProperty("purchaseUserId", mBuyerId);
        if (!TextUtils.isEmpty(mPurchaseDateTv.getText().toString().trim()))//采购日期
            mParams.addProperty("purchaseDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPurchaseDate));
        if (!TextUtils.isEmpty(mPurchaseContractTv.getText().toString().trim()))
            mParams.addProperty("contractId", mSelectContractId);
        if (!TextUtils.isEmpty(mSupplierTv.getText().toString().trim()))//采购供应商
            mParams.addProperty("supplierId", mSelectSupplierId);
        if (!TextUtils.isEmpty((mRemarkEt.getText().toString().trim())))//备注
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());
        //物料清单
        List<PurchaseMaterialListBean.DataBean.RecordsBean> list = mMaterialAdapter.getData();
        List<PurchaseMaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        // Only rows flagged isEdit are sent, serialized with a Gson that keeps just @Expose
        // fields; if none are flagged, orderDetailDTOList is omitted entirely.
        if (!Tools.listIsEmpty(list)) {
            for (PurchaseMaterialListBean.DataBean.RecordsBean bean : list) {
                if (bean.isEdit())
                    materialList.add(bean);
            }

            if (!Tools.listIsEmpty(materialList)) {
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                JsonElement jsonElements = new JsonParser().parse(gson.toJson(materialList));
                JsonArray array = jsonElements.getAsJsonArray();
                mParams.add("orderDetailDTOList", array);
            }
        }

        // autoInform is always sent; the notice title, date, notifier and remark follow only when
        // yes is checked.
        mParams.addProperty("autoInform", mNoticeRg.getCheckedRadioButtonId() == R.id.yes_rb);
        if (mNoticeRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            mParams.addProperty("noticeTitle", mDeliveryNoteNameEt.getText().toString().trim());
            mParams.addProperty("receiveDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mActualDeliveryDate));
            mParams.addProperty("informUserId", mNotifierId);

            if (!TextUtils.isEmpty(mNoticeRemarkEt.getText().toString().trim()))//发货通知备注
                mParams.addProperty("noticeRemark", mNoticeRemarkEt.getText().toString().trim());
        }

        // Edit mode adds the existing order's id to the body.
        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());

        // processStatus is added only in onSave, never in onSubmit; submitRequest checks for it to
        // choose the save-success toast over the publish-success one.
        mParams.addProperty("processStatus", "UNSUBMITTED");

        // Sending continues through uploadFile, which chains to uploadNoticeFile and then
        // submitRequest.
        uploadFile();//上传文件
    }

    /**
     * 提交
     */
    private void onSubmit() {
        // Checks run in order and stop at the first failure with its toast: project, requisition,
        // order name, buyer, purchase date, supplier, then the three notice fields when yes is
        // checked. The contract stays optional.
        if (TextUtils.isEmpty(mProjectNameTv.getText().toString().trim())) {
            showToast("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseRequisitionTv.getText().toString().trim())) {//采购申请
            showToast("请选择采购申请");
            return;
        }
        if (TextUtils.isEmpty(mOrderNameEt.getText().toString().trim())) {
            showToast("请输入订单名称");
            return;
        }
        if (TextUtils.isEmpty(mBuyerNameTv.getText().toString().trim())) {
            showToast("请选择采购员");
            return;
        }
        if (TextUtils.isEmpty(mPurchaseDateTv.getText().toString().trim())) {
            showToast("请选择采购日期");
            return;
        }
        if (TextUtils.isEmpty(mSupplierTv.getText().toString().trim())) {
            showToast("请选择供应商");
            return;
        }
        if (mNoticeRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            if (TextUtils.isEmpty(mDeliveryNoteNameEt.getText().toString().trim())) {
                showToast("请输入发货名称");
                return;
            }
            if (TextUtils.isEmpty(mActualDeliveryDateTv.getText().toString().trim())) {
                showToast("请选择实际到货日期");
                return;
            }
            if (TextUtils.isEmpty(mNotifierNameTv.getText().toString().trim())) {
                showToast("请选择通知人");
                return;
            }
        }

        mParams = new JsonObject();
        mParams.addProperty("projectId", mSelectProjectId);
        //采购申请
        mParams.addProperty("purchaseCode", mSelectPurchaseRequisitionCode);
        mParams.addProperty("purchaseType", mPurchaseType);
        mParams.addProperty("deliveryDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPurchaseDate));
        //订单名称
        mParams.addProperty("purchaseOrderName", mOrderNameEt.getText().toString().trim());
        mParams.addProperty("purchaseUserId", mBuyerId);
        mParams.addProperty("purchaseDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mPurchaseDate));
        if (!TextUtils.isEmpty(mPurchaseContractTv.getText().toString().trim()))
            mParams.addProperty("contractId", mSelectContractId);
        mParams.addProperty("supplierId", mSelectSupplierId);
        if (!TextUtils.isEmpty((mRemarkEt.getText().toString().trim())))//备注
            mParams.addProperty("remark", mRemarkEt.getText().toString().trim());

        //物料清单
        List<PurchaseMaterialListBean.DataBean.RecordsBean> list = mMaterialAdapter.getData();
        // At least one row is required and every row needs a purchase number and unit price; the
        // message counts from 1, so the row at index 2 reports 明细3.
        if (Tools.listIsEmpty(list)) {
            showToast("请填写物料清单");
            return;
        } else {
            for (int i = 0; i < list.size(); i++) {
                PurchaseMaterialListBean.DataBean.RecordsBean bean = list.get(i);
                if (TextUtils.isEmpty(bean.getPurchaseNumber()) || TextUtils.isEmpty(bean.getPurchaseUnitPrice())) {
                    showToast("物料清单，明细" + (i + 1) + "必填项未填写完成");
                    return;
                }
            }
        }

        // Every row is validated above, but only isEdit rows are serialized, as in onSave.
        List<PurchaseMaterialListBean.DataBean.RecordsBean> materialList = new ArrayList<>();
        for (PurchaseMaterialListBean.DataBean.RecordsBean bean : list) {
            if (bean.isEdit())
                materialList.add(bean);
        }
        if (!Tools.listIsEmpty(materialList)) {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            JsonElement jsonElements = new JsonParser().parse(gson.toJson(materialList));
            JsonArray array = jsonElements.getAsJsonArray();
            mParams.add("orderDetailDTOList", array);
        }

        mParams.addProperty("autoInform", mNoticeRg.getCheckedRadioButtonId() == R.id.yes_rb);
        if (mNoticeRg.getCheckedRadioButtonId() == R.id.yes_rb) {
            mParams.addProperty("noticeTitle", mDeliveryNoteNameEt.getText().toString().trim());
            mParams.addProperty("receiveDate", DateUtils.parse("yyyy-MM-dd HH:mm:ss", mActualDeliveryDate));
            mParams.addProperty("informUserId", mNotifierId);

            if (! TextUtils. isEmpty(mNoticeRemarkEt.getText().toString().trim()))//发货通知备注
                mParams.addProperty("noticeRemark", mNoticeRemarkEt.getText().toString().trim());
        }

        if (mDataBean != null)
            mParams.addProperty("id", mDataBean.getId());

        uploadFile();//上传文件
    }

    /**
     * 上传文件
     */
    private void uploadFile() {
        //附件
        if (!Tools.listIsEmpty(mAttachmentAdapter. getData())) {
            // Entries whose path starts with http are reused by attach id; all others are local
            // files queued for upload. Example: one remote entry plus two local files gives
            // mAttachIds holding that entry's id, and after upload the returned attachIds are
            // appended after a comma.
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean bean : mAttachmentAdapter. getData()) {
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    sb.append(",").append(bean.getAttachId());
                }
            }
            // Reset on every call so ids from an earlier save or submit don't carry over.
            mAttachIds = null;
            if (!TextUtils.isEmpty(sb.toString())) mAttachIds = sb.substring(1);
            // When every attachment is already remote nothing is uploaded and the chain continues
            // at once.
            if (Tools.listIsEmpty(list)) {//无新附件需上传
                mParams.addProperty("attachIds", mAttachIds);
                uploadNoticeFile();
            } else {
                // The chain resumes only from onUploadDone, so the notice step and the final
                // request wait for this upload.
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        if (!TextUtils.isEmpty(mAttachIds))
                            mAttachIds += "," + attachIds;
                        else
                            mAttachIds = attachIds;
                        mParams.addProperty("attachIds", mAttachIds);
                        uploadNoticeFile();
                    }
                });
            }
        } else {//无附件
            // With no attachments, attachIds is sent as an empty string.
            mParams.addProperty("attachIds", "");
            uploadNoticeFile();
        }
    }

    /**
     * 发货通知附件
     */
    private void uploadNoticeFile() {
        if (!Tools.listIsEmpty(mNoticeAttachmentAdapter.getData())) {
            // Same split as uploadFile, building mNoticeAttachIds and the noticeAttachIds
            // property.
            showProgressDialog();
            List<UploadFileBean> list = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (UploadFileBean bean : mNoticeAttachmentAdapter.getData()) {
                if (!bean.getPath().startsWith("http")) {
                    list.add(bean);
                } else {
                    sb.append(",").append(bean.getAttachId());
                }
            }
            mNoticeAttachIds = null;
            if (!TextUtils.isEmpty(sb.toString())) mNoticeAttachIds = sb.substring(1);
            if (Tools.listIsEmpty(list)) {//无新附件需上传
                mParams.addProperty("noticeAttachIds", mNoticeAttachIds);
                submitRequest();
            } else {
                UploadFileUtil.getInstance().uploadFile(list, this, new UploadFileUtil.OnUploadImageListener() {
                    @Override
                    protected void onUploadDone(String urls, String attachIds) {
                        if (!TextUtils.isEmpty(mNoticeAttachIds))
                            mNoticeAttachIds += "," + attachIds;
                        else
                            mNoticeAttachIds = attachIds;
                        mParams.addProperty("noticeAttachIds", mNoticeAttachIds);
                        submitRequest();
                    }
                });
            }
        } else {//无附件
            // Unlike attachIds, noticeAttachIds is left out of the body entirely when there are no
            // notice attachments.
            submitRequest();
        }
    }

    /**
     * 发起请求
     */
    private void submitRequest() {
        // Posts mParams, now complete with attachment ids, as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
        Observable<BaseResponse> observable = mApi.submitPurchase(body)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode);

        // With queued removals, the submit and removal requests are zipped: the success block runs
        // once both emit, so only when both pass handlerCode, and the combined value is a
        // placeholder empty string.
        if (!TextUtils.isEmpty(mRemoveInventoryIds.toString())) {
            Observable<BaseResponse> removeObservable = mApi.removePurchaseMaterial(mRemoveInventoryIds.toString().substring(1))
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode);

            Observable.zip(observable, removeObservable, (submitResponse, removeResponse) -> "")
                    .subscribe(new BaseObserver<String>(this) {
                        @Override
                        protected void onNextX(String data) {
                            // The toast shows save text when processStatus is present (onSave) and
                            // publish text otherwise; then a 1008 event goes out on RxBus,
                            // RESULT_OK is set and the screen closes.
                            showToast(mParams. get("processStatus") == null ? "发布成功" : "保存成功");
                            RxBus.get().post(new EventMsg(1008, ""));
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            observable.subscribe(new BaseObserver<BaseResponse>(this) {
                @Override
                protected void onNextX(BaseResponse data) {
                    // Same success handling as the zipped path, used when no saved rows were
                    // removed.
                    showToast(mParams. get("processStatus") == null ? "发布成功" : "保存成功");
                    RxBus.get().post(new EventMsg(1008, ""));
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

}
