/*
 * Declares the Retrofit HTTP endpoints for the transaction side of the app: contracts, invoicing,
 * margins, purchasing, payments, budgets, bids, approval flow and warehouse forms. Each method
 * only describes a request, with a verb, a path and parameters taken from annotations. Retrofit
 * builds the calling code, and each reply arrives through an RxJava Observable as the bean named
 * in the return type. Most features repeat one pattern: a list call filtered by a caller-built
 * map, a detail call by id, a submit call with a ready-made RequestBody, and a remove call with a
 * single ids form field. Nothing here holds state or enforces call order, so any sequencing
 * between lookups and submits is left to the callers.
 */
package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AllFlowBean;
import com.tellavo.oa.WorkbenchModule.model.CurFlowBean;
import com.tellavo.oa.WorkbenchModule.model.FlowBean;
import com.tellavo.oa.WorkbenchModule.model.TextBean;
import com.tellavo.oa.common.service.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations, so the annotation is the whole
 * contract. Change the path string or the parameter key and the request changes, even if the Java
 * method name stays the same. Each Observable emits the response converted into its bean by
 * whatever converter the Retrofit instance registers. The request is made when the Observable is
 * subscribed, not when the method is called.
 */
public interface TransactionApi {

    //交易模块首页
    @GET("/professionalname/categoryListByCondition")
    Observable<MaterialTypeListBean> categoryListByCondition(@Query("businessId") String businessId, @Query("moduleId") String moduleId);

    /**
     * Overloads the method above on the same path, and Java picks the overload by argument type.
     * This form sends every map entry as a query parameter, so callers choose the keys. It also
     * reads the same endpoint's reply into MaterialProfessionListBean instead of
     * MaterialTypeListBean.
     */
    @GET("/professionalname/categoryListByCondition")
    Observable<MaterialProfessionListBean> categoryListByCondition(@QueryMap Map<String, String> map);

    //申请客户开票
    @POST("/invoicingApplication/submit")
    Observable<BaseResponse> submitInvoice(@Body RequestBody requestBody);

    //开票申请记录
    @GET("/invoicingApplication/list")
    Observable<InvoiceListBean> getInvoiceList(@QueryMap Map<String, String> map);

    //开票申请记录详情
    @GET("/invoicingApplication/detail")
    Observable<InvoiceDetailBean> getInvoiceDetail(@Query("id") String invoiceId);

    //申请客户开票-选择客户信息
    @GET("/invoicingApplication/getCompanyUnitVO")
    Observable<CompanyInvoiceDetailBean> getCompanyInvoiceDetail(@Query("id") String partyId);

    //删除开票信息
    @FormUrlEncoded
    @POST("/invoicingApplication/remove")
    Observable<BaseResponse> deleteInvoice(@Field("ids") String ids);

    //合同登记
    //合同登记-合同列表
    @GET("/revenue/list")
    Observable<ProjectContractListBean> getProjectContractList(@QueryMap Map<String, String> map);

    //合同登记-合同详情
    @GET("/revenue/detail")
    Observable<ProjectContractDetailBean> getProjectContractDetail(@Query("id") String id);

    //合同登记-提交合同
    @POST("/revenue/submit")
    Observable<BaseResponse> submitContract(@Body RequestBody requestBody);

    //合同登记-删除合同
    @FormUrlEncoded
    @POST("/revenue/remove")
    Observable<BaseResponse> deleteContract(@Field("ids") String ids);

    //交易
    //交易-保证金退回(保证金名称列表)
    @FormUrlEncoded
    @POST("back/marginName-list")
    Observable<MarginListBean> getMarginList(@Field("projectId") String projectId);

    //交易-新增保证金申请记录(项目列表)
    @FormUrlEncoded
    @POST("/application/project-list")
    Observable<MarginProjectListBean> getMarginProjectList(@Field("marginType") String marginType);

    //交易-新增保证金申请记录
    @POST("/application/insertOrUpdate")
    Observable<BaseResponse> submitMarginApplication(@Body RequestBody requestBody);

    //交易-保证金申请记录列表
    @GET("/application/list")
    Observable<MarginApplicationListBean> getMarginApplicationList(@QueryMap Map<String, String> map);

    //交易-保证金申请记录详情
    @GET("/application/detail")
    Observable<MarginApplicationDetailBean> getMarginApplicationDetail(@Query("id") String id);

    //交易-删除保证金申请记录
    @FormUrlEncoded
    @POST("/application/remove")
    Observable<BaseResponse> deleteMarginApplication(@Field("id") String id);

    //交易-保证金收款登记收款列表
    @GET("/collectionregister/list")
    Observable<ProceedsListBean> getProceedsList(@QueryMap Map<String, String> map);

    //交易-保证金收款登记登记信息
    @GET("/collectionregister/detail")
    Observable<ProceedsDetailBean> getProceedsDetail(@Query("id") String id);

    //交易-保证金收款登记提交
    @POST("/collectionregister/submit")
    Observable<BaseResponse> submitProceeds(@Body RequestBody requestBody);

    //交易-保证金收款登记删除
    @FormUrlEncoded
    @POST("/collectionregister/remove")
    Observable<BaseResponse> deleteProceeds(@Field("ids") String ids);

    //交易-保证金退回记录列表
    @GET("/back/list")
    Observable<MarginReturnListBean> getMarginReturnList(@QueryMap Map<String, String> map);

    //交易-保证金退回记录详情
    @GET("/back/detail")
    Observable<MarginReturnDetailBean> getMarginReturnDetail(@Query("backId") String backId);

    //交易-保证金退回(项目列表)
    @POST("/back/projectName-list")
    Observable<MarginProjectListBean> getMarginProjectListReturn();

    //交易-根据applicationId查询申请保证金信息
    @FormUrlEncoded
    @POST("/back/margin-info")
    Observable<MarginInfoBean> getMarginInfo(@Field("applicationId") String applicationId);

    //交易-新增保证金退回
    @POST("/back/insertOrUpdate")
    Observable<BaseResponse> submitMarginReturn(@Body RequestBody requestBody);

    //交易-保证金退回记录删除
    @FormUrlEncoded
    @POST("/back/remove")
    Observable<BaseResponse> deleteMarginReturn(@Field("ids") String ids);

    //采购合同登记
    @GET("/purchase/list")
    Observable<PurchaseContractListBean> getPurchaseContractList(@QueryMap Map<String, String> map);

    @GET("/purchase/detail")
    Observable<PurchaseContractDetailBean> getPurchaseContractDetail(@Query("id") String id);

    /**
     * A RequestBody argument bypasses the converter and is written exactly as the caller built it,
     * including its media type. Callers therefore own the body format for this and every other
     * submit endpoint here.
     */
    @POST("/purchase/submit")
    Observable<BaseResponse> submitPurchaseContract(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/purchase/remove")
    Observable<BaseResponse> deletePurchaseContract(@Field("ids") String ids);

    //采购计划
    @GET("/procurementplandetail/list")
    Observable<PurchasePlanItemBean> getPurchasePlanDetailList(@QueryMap Map<String, String> map);

    /**
     * The plan is posted as a caller-built body, and its line items come back separately through
     * getPurchasePlanDetailList above. Building the body and reading items back are therefore two
     * separate calls.
     */
    @POST("/procurementplan/submit")
    Observable<BaseResponse> submitPurchasePlan(@Body RequestBody requestBody);

    /**
     * Fetches one plan by the "id" query key. A null id is dropped from the URL.
     */
    @GET("/procurementplan/detail")
    Observable<PurchasePlanDetailBean> getPurchasePlanDetail(@Query("id") String id);

    /**
     * Form-encoded delete. The wire key is "ids", so a single id or several are sent through the
     * same one field.
     */
    @FormUrlEncoded
    @POST("/procurementplan/remove")
    Observable<BaseResponse> deletePurchasePlan(@Field("ids") String ids);

    //采购申请
    @GET("/material-purchase-apply/list")
    Observable<PurchaseRequisitionListBean> getPurchaseRequisitionList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a purchase requisition. The converter parses the reply into
     * PurchaseRequisitionDetailBean.
     */
    @GET("/material-purchase-apply/detail")
    Observable<PurchaseRequisitionDetailBean> getPurchaseRequisitionDetail(@Query("id") String id);

    /**
     * Submits a requisition with a caller-built body, as with the other submit calls.
     */
    @POST("/material-purchase-apply/submit")
    Observable<BaseResponse> submitPurchaseRequisition(@Body RequestBody requestBody);

    /**
     * Unlike the plural removes around it, this endpoint takes the singular form key "id", so one
     * requisition is removed per call.
     */
    @FormUrlEncoded
    @POST("/material-purchase-apply/delete")
    Observable<BaseResponse> deletePurchaseRequisition(@Field("id") String id);

    /**
     * Sends the filter map as form fields in a POST body instead of query parameters. Each map
     * entry becomes one form pair, and the reply is parsed as PurchaseRequisitionMaterialListBean.
     */
    @FormUrlEncoded
    @POST("/material-purchase-apply/getEchoPage")
    Observable<PurchaseRequisitionMaterialListBean> getPurchaseRequisitionMaterial(@FieldMap Map<String, String> map);

    /**
     * GET with a free-form query map. Every entry is URL-encoded into the query string by
     * Retrofit.
     */
    @GET("/material-purchase-detail/getApplied")
    Observable<PurchaseRequisitionMaterialInfoBean> getPurchaseRequisitionMaterialInfo(@QueryMap Map<String, String> map);

    /**
     * Returns the same bean type as getPurchaseRequisitionMaterial above but hits a different path
     * and sends its filters as query parameters. The two are not interchangeable even though they
     * parse alike.
     */
    @GET("/material-purchase-detail/list")
    Observable<PurchaseRequisitionMaterialListBean> getPurchaseRequisitionMaterialList(@QueryMap Map<String, String> map);

    /**
     * Removes requisition material lines, not whole requisitions; whole requisitions go through
     * deletePurchaseRequisition. The ids travel under the form key "ids".
     */
    @FormUrlEncoded
    @POST("/material-purchase-detail/remove")
    Observable<BaseResponse> removePurchaseRequisitionMaterial(@Field("ids") String ids);

    //采购订单
    @GET("/material-purchase-order/list")
    Observable<PurchaseListBean> getPurchaseList(@QueryMap Map<String, String> map);

    /**
     * Sends GET /material-purchase-order/detail?id=…. getDeliveryNoticeDetail further down sends
     * the identical request and differs only in the bean the reply is parsed into.
     */
    @GET("/material-purchase-order/detail")
    Observable<PurchaseDetailBean> getPurchaseDetail(@Query("id") String id);

    /**
     * Posts a purchase order as a caller-built body.
     */
    @POST("/material-purchase-order/submit")
    Observable<BaseResponse> submitPurchase(@Body RequestBody requestBody);

    /**
     * Form-POST version of a paged material lookup. Map entries become form fields, and the reply
     * parses into PurchaseMaterialListBean.
     */
    @FormUrlEncoded
    @POST("/material-purchase-order/getEchoPage")
    Observable<PurchaseMaterialListBean> getPurchaseMaterial(@FieldMap Map<String, String> map);

    /**
     * Query-map lookup on the order-detail path. The keys the server expects are not fixed here;
     * callers supply them in the map.
     */
    @GET("/orderdetail/getApplied")
    Observable<PurchaseMaterialInfoBean> getPurchaseMaterialInfo(@QueryMap Map<String, String> map);

    /**
     * Same response type as getPurchaseMaterial but a GET on a different path, so the filters go
     * in the URL rather than the body.
     */
    @GET("/orderdetail/list")
    Observable<PurchaseMaterialListBean> getPurchaseMaterialList(@QueryMap Map<String, String> map);

    /**
     * Deletes order detail lines by the form key "ids". Whole orders go through deletePurchase
     * instead.
     */
    @FormUrlEncoded
    @POST("/orderdetail/remove")
    Observable<BaseResponse> removePurchaseMaterial(@Field("ids") String ids);

    /**
     * Deletes whole purchase orders, using the same "ids" form key as the line-item remove above.
     */
    @FormUrlEncoded
    @POST("/material-purchase-order/remove")
    Observable<BaseResponse> deletePurchase(@Field("ids") String ids);

    //发货通知单
    @FormUrlEncoded
    @POST("/material-purchase-order/noticeList")
    Observable<DeliveryNoteListBean> getDeliveryNoteList(@FieldMap Map<String, String> map);

    /**
     * Unlike the other submit calls, which take a RequestBody, the notice is sent as URL-encoded
     * form fields built from the map.
     */
    @FormUrlEncoded
    @POST("/material-purchase-order/insertNotice")
    Observable<BaseResponse> submitDeliveryNote(@FieldMap Map<String, String> map);

    /**
     * A delete carried out with GET. businessId goes in the query string, and a null value is
     * omitted from the URL.
     */
    @GET("/material-purchase-order/notice-delete")
    Observable<BaseResponse> deleteDeliveryNote(@Query("businessId") String businessId);

    /**
     * Withdraws a notice by businessId, also via GET with a query parameter.
     */
    @GET("/material-purchase-order/notice-withdraw")
    Observable<BaseResponse> withdrawDeliveryNote(@Query("businessId") String businessId);

    /**
     * The Java parameter is named id, but it goes out under the query key "noticeId", and that key
     * is what the server receives.
     */
    @GET("/material-purchase-detail/listByMaterialNoticeId")
    Observable<ProjectDeliveryDetailBean> getDeliveryNoteDetail(@Query("noticeId") String id);

    /**
     * Same method, path and "id" key as getPurchaseDetail, so the server sees the same request.
     * The reply is parsed as DeliveryNoticeDetailBean instead.
     */
    @GET("/material-purchase-order/detail")
    Observable<DeliveryNoticeDetailBean> getDeliveryNoticeDetail(@Query("id") String id);

    //采购付款
    @GET("/emptionrequisition/list")
    Observable<PurchasePaymentListBean> getPurchasePaymentList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a purchase payment request.
     */
    @GET("/emptionrequisition/detail")
    Observable<PurchasePaymentDetailBean> getPurchasePaymentDetail(@Query("id") String id);

    /**
     * Submits a purchase payment as a caller-built body.
     */
    @POST("/emptionrequisition/submit")
    Observable<BaseResponse> submitPurchasePayment(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/emptionrequisition/remove")
    Observable<BaseResponse> deletePurchasePayment(@Field("ids") String ids);

    /**
     * Form POST with one "id" field. The reply lists purchase orders as
     * PurchasePaymentPurchaseOrderListBean.
     */
    @FormUrlEncoded
    @POST("/emptionrequisition/getPurchase")
    Observable<PurchasePaymentPurchaseOrderListBean> getPurchaseOrderList(@Field("id") String id);

    /**
     * Form POST whose map entries become the fields. The reply parses into
     * PurchasePaymentInventoryListBean.
     */
    @FormUrlEncoded
    @POST("/emptionrequisition/getMaterDetail")
    Observable<PurchasePaymentInventoryListBean> getPurchasePaymentInventoryList(@FieldMap Map<String, String> map);

    //付款申请
    @GET("/expenseapplication/list")
    Observable<FeePaymentListBean> getFeePaymentList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a fee payment application.
     */
    @GET("/expenseapplication/detail")
    Observable<FeePaymentDetailBean> getFeePaymentDetail(@Query("id") String id);

    /**
     * Posts a fee payment application as a caller-built body.
     */
    @POST("/expenseapplication/submit")
    Observable<BaseResponse> submitFeePayment(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/expenseapplication/remove")
    Observable<BaseResponse> deleteFeePayment(@Field("ids") String ids);

    /**
     * A POST with no parameters. Retrofit still sends a request, with an empty body, because POST
     * requires one.
     */
    @POST("/budgetplan/getOneCategory")
    Observable<ExpenseCategoryListBean> getOneCategory();

    /**
     * Second-level categories are requested by the first-level id, sent under the form key "id". A
     * first-level id from getOneCategory is the expected input.
     */
    @FormUrlEncoded
    @POST("/budgetplan/getTwoCategory")
    Observable<ExpenseCategoryListBean> getTwoCategory(@Field("id") String oneCategoryId);

    /**
     * Three separate form fields: "oneId", "twoId" and "projectId". A null argument is left out of
     * the form, so the server then receives fewer fields.
     */
    @FormUrlEncoded
    @POST("/expenseapplication/getBudgetDetail")
    Observable<ProjectBudgetDetailBean> getProjectBudgetDetail(@Field("oneId") String oneCategoryId, @Field("twoId") String twoCategoryId, @Field("projectId") String projectId);

    /**
     * Sends a single "details" form field. The reply is read as the shared TextBean from the
     * workbench module rather than a transaction bean.
     */
    @FormUrlEncoded
    @POST("/expenseapplication/getBudgetPlan")
    Observable<TextBean> getProjectBudgetPlan(@Field("details") String details);

    /**
     * Project-scoped variant of getOneCategory. The project id goes under the form key "id", and
     * the path lives under expenseapplication instead of budgetplan.
     */
    @FormUrlEncoded
    @POST("/expenseapplication/getOneCategory")
    Observable<ExpenseCategoryListBean> getProjectOneCategory(@Field("id") String projectId);

    /**
     * Project-scoped second level. The project goes under "id" and the parent category under
     * "upperId".
     */
    @FormUrlEncoded
    @POST("/expenseapplication/getTwoCategory")
    Observable<ExpenseCategoryListBean> getProjectTwoCategory(@Field("id") String projectId, @Field("upperId") String upperId);

    //费用预算
    @GET("/budgetplan/list")
    Observable<ExpenseBudgetListBean> getExpenseBudgetList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a budget plan.
     */
    @GET("/budgetplan/detail")
    Observable<ExpenseBudgetDetailBean> getExpenseBudgetDetail(@Query("id") String id);

    /**
     * Posts a budget plan as a caller-built body.
     */
    @POST("/budgetplan/submit")
    Observable<BaseResponse> submitExpenseBudget(@Body RequestBody requestBody);

    /**
     * Deletes whole budget plans by "ids".
     */
    @FormUrlEncoded
    @POST("/budgetplan/remove")
    Observable<BaseResponse> deleteExpenseBudget(@Field("ids") String ids);

    /**
     * Paged budget lines, filtered by query-map entries.
     */
    @GET("/budgetdetails/getPage")
    Observable<ExpenseBudgetItemListBean> getExpenseBudgetItemList(@QueryMap Map<String, String> map);

    /**
     * Removes individual budget lines, not plans, through a separate path from
     * deleteExpenseBudget.
     */
    @FormUrlEncoded
    @POST("/budgetdetails/remove")
    Observable<BaseResponse> removeExpenseBudgetItem(@Field("ids") String ids);

    //费用报销
    @GET("/feereimbursementapplication/list")
    Observable<ReimbursementListBean> getReimbursementList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a reimbursement.
     */
    @GET("/feereimbursementapplication/detail")
    Observable<ReimbursementDetailBean> getReimbursementDetail(@Query("id") String id);

    /**
     * Posts a reimbursement as a caller-built body.
     */
    @POST("/feereimbursementapplication/submit")
    Observable<BaseResponse> submitReimbursement(@Body RequestBody requestBody);

    /**
     * Deletes whole reimbursements by "ids".
     */
    @FormUrlEncoded
    @POST("/feereimbursementapplication/remove")
    Observable<BaseResponse> deleteReimbursement(@Field("ids") String ids);

    /**
     * Form POST of the map entries. The reply parses into PettyCashInfoBean, the same family of
     * data that getPettyCashDetail returns for single applications.
     */
    @FormUrlEncoded
    @POST("/feereimbursementapplication/spareInfoByOffset")
    Observable<PettyCashInfoBean> getPettyCashInfo(@FieldMap Map<String, String> map);

    /**
     * Query-map GET for a reimbursement's detail lines.
     */
    @GET("/feereimbursementapplication/detail-list")
    Observable<ReimbursementInventoryListBean> getReimbursementInventoryList(@QueryMap Map<String, String> map);

    /**
     * Removes reimbursement detail lines by "ids". Whole reimbursements go through
     * deleteReimbursement.
     */
    @FormUrlEncoded
    @POST("/feereimbursementapplication/removeDetail")
    Observable<BaseResponse> removeReimbursementItem(@Field("ids") String ids);

    /**
     * Goes to the budgetplan path with a "projectId" query key, but the reply is parsed as
     * ProjectReimbursementDetailBean.
     */
    @GET("/budgetplan/getAllCategoryByProjectId")
    Observable<ProjectReimbursementDetailBean> getProjectReimbursementDetail(@Query("projectId") String projectId);

    //请款记录
    @GET("/spareapplication/list")
    Observable<PettyCashListBean> getPettyCashList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a petty cash application.
     */
    @GET("/spareapplication/detail")
    Observable<PettyCashDetailBean> getPettyCashDetail(@Query("id") String id);

    /**
     * Posts a petty cash application as a caller-built body.
     */
    @POST("/spareapplication/submit")
    Observable<BaseResponse> submitPettyCash(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/spareapplication/remove")
    Observable<BaseResponse> deletePettyCash(@Field("ids") String ids);

    //资金计划
    @GET("/capitalplan/list")
    Observable<FundPlanListBean> getFundPlanList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a fund plan.
     */
    @GET("/capitalplan/detail")
    Observable<FundPlanDetailBean> getFundPlanDetail(@Query("id") String id);

    /**
     * Deletes whole fund plans by "ids".
     */
    @FormUrlEncoded
    @POST("/capitalplan/remove")
    Observable<BaseResponse> deleteFundPlan(@Field("ids") String ids);

    /**
     * Posts a fund plan as a caller-built body.
     */
    @POST("/capitalplan/submit")
    Observable<BaseResponse> submitFundPlan(@Body RequestBody requestBody);

    /**
     * Targets the capitallist path, so it removes plan lines, separate from deleteFundPlan.
     */
    @FormUrlEncoded
    @POST("/capitallist/remove")
    Observable<BaseResponse> removeFundPlanItem(@Field("ids") String ids);

    /**
     * Form POST of the map entries, returning the project establishment list.
     */
    @FormUrlEncoded
    @POST("/establishmentmain/list")
    Observable<ProjectEstablishmentListBean> getProjectEstablishmentList(@FieldMap Map<String, String> map);

    /**
     * Sends a "type" form field. The reply reuses MarginProjectListBean, the same bean as the
     * margin project lists.
     */
    @FormUrlEncoded
    @POST("/establishmentmain/projectList")
    Observable<MarginProjectListBean> getContractProjectList(@Field("type") String type);

    /**
     * Keyed by "projectId" rather than a record id, so it returns the establishment for a whole
     * project.
     */
    @GET("/establishmentmain/detail")
    Observable<ProjectEstablishmentDetailBean> getProjectEstablishmentDetail(@Query("projectId") String projectId);

    /**
     * Fetches an engineering change by "id". It sits among the establishment calls but uses the
     * engineeringchange path.
     */
    @GET("/engineeringchange/detail")
    Observable<ContractChangeDetailBean> getContractChangeDetail(@Query("id") String id);

    /**
     * Insert-or-update endpoint. Whether it creates or updates a record is decided by the server
     * from the body the caller builds.
     */
    @POST("/establishmentmain/insertOrUpdate")
    Observable<BaseResponse> submitEstablishment(@Body RequestBody requestBody);

    /**
     * Removes members by "ids", separately from deleting the whole establishment.
     */
    @FormUrlEncoded
    @POST("/establishmentmain/removeMember")
    Observable<BaseResponse> deleteMember(@Field("ids") String ids);

    /**
     * The parameter is named ids, but the wire key is the singular "id".
     */
    @FormUrlEncoded
    @POST("/establishmentmain/remove")
    Observable<BaseResponse> deleteProjectEstablishment(@Field("id") String ids);

    //收款登记-根据projectId查询合同信息
    @GET("/invoicingApplication/getContractByProjectId")
    Observable<ProceedsContractListBean> getProjectContractList(@Query("projectId") String projectId);

    //收款登记-根据合同id查询合同详细信息
    @GET("/invoicingApplication/getContractDetailById")
    Observable<ProceedsContractDetailBean> getProceedsContractDetail(@Query("contractId") String id);

    //变更完成-新增清单
    @GET("/changelist/getNameByCondition")
    Observable<MaterialProfessionListBean> getMaterialProfessionList2(@Query("projectId") String projectId, @Query("number") String number);

    /**
     * Query-map GET on the changelist echo path. The reply parses into the shared
     * MaterialListBean.
     */
    @GET("/changelist/echoList")
    Observable<MaterialListBean> getContractChangeInventoryList(@QueryMap Map<String, String> map);

    //工程变更
    @GET("/engineeringchange/list")
    Observable<ContractChangeListBean> getContractChangeList(@QueryMap Map<String, String> map);

    /**
     * Posts an engineering change as a caller-built body.
     */
    @POST("/engineeringchange/submit")
    Observable<BaseResponse> submitContractChange(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/engineeringchange/remove")
    Observable<BaseResponse> deleteContractChange(@Field("ids") String ids);

    /**
     * Parameterless GET returning the project type tree as one bean.
     */
    @GET("/projecttype/tree")
    Observable<ProjectTypeBean> getProjectType();

    /**
     * Looks up dictionary children by "code". A null code is omitted from the query string.
     */
    @GET("/system/dict/child-list")
    Observable<TypeListBean> getTypeList(@Query("code") String code);

    /**
     * This path has no leading slash, unlike most here, so Retrofit resolves it against the base
     * URL's path instead of the host root. The two give the same URL only when the base URL has no
     * path segment.
     */
    @GET("companyunit/list")
    Observable<PartyListBean> getPartyList(@QueryMap Map<String, String> map);

    /**
     * Same path and query map as getContractChangeAddInventoryDetailList. The two differ only in
     * the bean the reply is parsed into, so the map contents decide what the server returns.
     */
    @GET("/changelist/list")
    Observable<ContractChangeModifyInventoryListBean> getContractChangeModifyInventoryDetailList(@QueryMap Map<String, String> map);

    /**
     * Sends the same request as the modify-list call above but reads the reply as
     * ContractChangeAddInventoryListBean.
     */
    @GET("/changelist/list")
    Observable<ContractChangeAddInventoryListBean> getContractChangeAddInventoryDetailList(@QueryMap Map<String, String> map);

    //审批流程
    @POST("/flow/business/business-flow-status")
    Observable<ProjectStatusBean> getProjectStatus(@Body RequestBody requestBody);

    /**
     * Both "moduleCode" and "projectId" are query parameters, and either one is dropped from the
     * URL if null. The reply is the workbench FlowBean.
     */
    @GET("/flow/business/flow-node")
    Observable<FlowBean> getFlow(@Query("moduleCode") String moduleCode, @Query("projectId") String projectId);

    /**
     * Full approval history for one business record, keyed by "businessId".
     */
    @GET("/flow/business/history-flow-list")
    Observable<AllFlowBean> getAllApprovalDetail(@Query("businessId") String businessId);

    /**
     * Same key as the history call but returns only the current flow step, as CurFlowBean.
     */
    @GET("/flow/business/current-flow")
    Observable<CurFlowBean> getCurApprovalDetail(@Query("businessId") String businessId);

    //工程/服务台账
    @GET("/engineerlist/list")
    Observable<InventoryListBean> getInventoryList(@QueryMap Map<String, String> map);

    /**
     * Deletes inventory records by "ids".
     */
    @FormUrlEncoded
    @POST("/engineerlist/remove")
    Observable<BaseResponse> deleteInventory(@Field("ids") String ids);

    /**
     * Removes change-list lines by "ids", from the same changelist family as the change inventory
     * queries.
     */
    @FormUrlEncoded
    @POST("/changelist/remove")
    Observable<BaseResponse> deleteChangeItem(@Field("ids") String ids);

    //采购合同选择物资
    @GET("/purchasedetail/echoList")
    Observable<MaterialListBean> getMaterialList(@QueryMap Map<String, String> map);

    /**
     * Query-map GET on listByCondition. This differs from categoryListByCondition's path even
     * though the map overload there returns the same bean type.
     */
    @GET("/professionalname/listByCondition")
    Observable<MaterialProfessionListBean> getMaterialProfessionList(@QueryMap Map<String, String> map);

    /**
     * Removes purchase-detail material lines by "ids".
     */
    @FormUrlEncoded
    @POST("/purchasedetail/remove")
    Observable<BaseResponse> removeMaterial(@Field("ids") String ids);

    //物资信息
    @FormUrlEncoded
    @POST("/materialspool/getInfoById")
    Observable<MaterialInfoBean> getMaterialInfo(@Field("ids") String ids, @Field("moduleId") String moduleId);

    //采购计划新增物资
    @GET("/procurementplan/getListByProjectId")
    Observable<ProjectPurchasePlanBean> getProjectInquiryPlanList(@Query("projectId") String projectId);

    /**
     * Same "projectId" key and same bean as getProjectInquiryPlanList but a different path. The
     * server distinguishes the two lists only by path.
     */
    @GET("/procurementplan/getPlanListByProjectId")
    Observable<ProjectPurchasePlanBean> getProjectPurchasePlanList(@Query("projectId") String projectId);

    /**
     * Plan lines come from a query map, where the plan id is expected among the caller's entries.
     */
    @GET("/procurementplan/getDetailListByPlanId")
    Observable<ProjectPurchasePlanItemBean> getProjectPurchasePlanItemList(@QueryMap Map<String, String> map);

    /**
     * Purchase-detail list, parsed into the same MaterialListBean as getMaterialList.
     */
    @GET("/purchasedetail/list")
    Observable<MaterialListBean> getContractMaterialList(@QueryMap Map<String, String> map);

    //采购计划选择合同以及合同物资
    @GET("/purchase/getNameList")
    Observable<ProjectPurchaseContractListBean> getProjectPurchaseContractList(@Query("projectId") String projectId);

    //查询采购合同下配供应商信息
    @GET("/purchase/getSupplierByPurchaseId")
    Observable<PurchaseContractSupplierBean> getSupplierByPurchaseId(@Query("purchaseId") String purchaseId);

    /**
     * Plan list on the procurementplan path, filtered by query-map entries.
     */
    @GET("/procurementplan/list")
    Observable<PurchasePlanListBean> getContractPlanList(@QueryMap Map<String, String> map);

    //根据项目查询采购订单
    @GET("/material-purchase-order/getNameByProjectId")
    Observable<ProjectPurchaseOrderListBean> getProjectPurchaseOrderList(@Query("projectId") String projectId);

    //根据项目查询采购申请
    @GET("/material-purchase-apply/listPurchaseApplyByProjectId")
    Observable<ProjectPurchaseListBean> getProjectPurchaseList(@Query("projectId") String projectId);

    //根据采购申请id查询采购申请信息
    @GET("/material-purchase-apply/getMinInfoById")
    Observable<ProjectPurchaseInfoBean> getProjectPurchaseInfo(@Query("id") String id);

    //供应商管理
    @GET("/supplier/list")
    Observable<SupplierListBean> getSupplierList(@QueryMap Map<String, String> map);

    //供应商新增
    @POST("/supplier/insertOrUpdate")
    Observable<BaseResponse> addSupplier(@Body RequestBody requestBody);

    //新增单位
    @POST("/companyunit/submit")
    Observable<BaseResponse> addInternalCompany(@Body RequestBody requestBody);

    //获取账户列表
    @POST("/common-method/getAccount")
    Observable<AccountListBean> getAccountList();

    //投标计划
    @POST("/tenderplanmain/insertOrUpdate")
    Observable<BaseResponse> addPlan(@Body RequestBody requestBody);

    /**
     * Deletes one tender plan by the singular form key "id".
     */
    @FormUrlEncoded
    @POST("/tenderplanmain/remove")
    Observable<BaseResponse> deletePlan(@Field("id") String id);

    //投标计划详情
    @FormUrlEncoded
    @POST("/tenderplanmain/editInfo")
    Observable<PlanDetailBean> getPlanDetail(@Field("id") String id);

    //投标计划列表
    @FormUrlEncoded
    @POST("/tenderplanmain/list")
    Observable<PlanListBean> getPlanList(@FieldMap Map<String, String> map);

    //登记
    @GET("/inquirybid/getPlanMinInfo")
    Observable<PlanMinInfoBean> getPlanMinInfo(@QueryMap Map<String, String> map);

    //投标结果登记列表
    @FormUrlEncoded
    @POST("/resultmain/list")
    Observable<RegisterListBean> getRegisterList(@FieldMap Map<String, String> map);

    /**
     * The parameter is id, but the form key is "resultId".
     */
    @FormUrlEncoded
    @POST("/resultmain/resultEditInfo")
    Observable<RegisterDetailBean> getRegisterDetail(@Field("resultId") String id);

    /**
     * Posts a bid result registration as a caller-built body.
     */
    @POST("/resultmain/submit")
    Observable<BaseResponse> submitRegister(@Body RequestBody requestBody);

    /**
     * Deletes one registration by the singular form key "id".
     */
    @FormUrlEncoded
    @POST("/resultmain/remove")
    Observable<BaseResponse> deleteRegister(@Field("id") String id);

    //投标总结
    //登记过的项目-待总结项目列表
    @FormUrlEncoded
    @POST("/recordmain/projectList")
    Observable<ReportCompletedListBean> getReportCompletedList(@Field("state") String state);

    //详情
    @FormUrlEncoded
    @POST("/recordmain/recordEdit")
    Observable<ReportDetailBean> getReportDetail(@Field("recordId") String id);

    //提交总结
    @POST("/recordmain/submit")
    Observable<BaseResponse> submitReport(@Body RequestBody requestBody);

    //投标总结列表
    @FormUrlEncoded
    @POST("/recordmain/list")
    Observable<ReportListBean> getReportList(@FieldMap Map<String, String> map);

    //删除投标总结
    @FormUrlEncoded
    @POST("/recordmain/remove")
    Observable<BaseResponse> deleteReport(@Field("id") String id);

    //项目进度跟进
    //添加项目进度
    @POST("/businessflow/insertOrUpdate")
    Observable<BaseResponse> submitFollow(@Body RequestBody requestBody);

    /**
     * The parameter is named id, but it is sent as the plural form key "ids".
     */
    @FormUrlEncoded
    @POST("/businessflow/remove")
    Observable<BaseResponse> deleteFollow(@Field("ids") String id);

    /**
     * Detail by "id" for one follow-up record.
     */
    @GET("/businessflow/detail")
    Observable<FollowDetailBean> getFollowDetail(@Query("id") String id);

    //项目跟进记录列表
    @GET("/businessflow/list")
    Observable<FollowListBean> getFollowList(@QueryMap Map<String, String> map);

    //投标任务单
    //投标任务单查询列表
    @FormUrlEncoded
    @POST("/tasktasklist/list")
    Observable<BidTaskListBean> getBidTaskList(@FieldMap Map<String, String> map);

    /**
     * The task id goes under the form key "taskId".
     */
    @FormUrlEncoded
    @POST("/tasktasklist/detail")
    Observable<BidTaskDetailBean> getBidTaskDetail(@Field("taskId") String taskId);

    /**
     * Withdraws one task. It uses the same "taskId" key as the detail call.
     */
    @FormUrlEncoded
    @POST("/tasktasklist/withdraw")
    Observable<BaseResponse> bidTaskRevocation(@Field("taskId") String taskId);

    /**
     * Updates a task from a caller-built body.
     */
    @POST("/tasktasklist/update")
    Observable<BaseResponse> editBidTask(@Body RequestBody requestBody);

    /**
     * Sends the task id under "ids" to /tasktasklist/remove. deleteTask below sends the identical
     * request.
     */
    @FormUrlEncoded
    @POST("/tasktasklist/remove")
    Observable<BaseResponse> removeBidTask(@Field("ids") String taskId);

    /**
     * Same path and "ids" key as removeBidTask, so both methods produce the same request.
     */
    @FormUrlEncoded
    @POST("/tasktasklist/remove")
    Observable<BaseResponse> deleteTask(@Field("ids") String ids);

    /**
     * Approval posts a caller-built body rather than a task id field.
     */
    @POST("/tasktasklist/audit")
    Observable<BaseResponse> approvalBidTask(@Body RequestBody requestBody);

    /**
     * Parameterless POST, sent with an empty body. The reply parses into TaskItemBean.
     */
    @POST("/tasktasklist/task-save-list")
    Observable<TaskItemBean> getTaskItem();

    //任务单-选择任务单
    @FormUrlEncoded
    @POST("/tasktasklist/plan-task-list")
    Observable<TaskListBean> getTaskList(@Field("planId") String projectId);

    //询价列表
    @GET("/inquirybid/list")
    Observable<InquiryListBean> getInquiryList(@QueryMap Map<String, String> map);

    //询价详情
    @GET("/inquirybid/detail")
    Observable<InquiryDetailBean> getInquiryDetail(@Query("id") String id);

    /**
     * Posts an inquiry as a caller-built body.
     */
    @POST("/inquirybid/submit")
    Observable<BaseResponse> submitInquiry(@Body RequestBody requestBody);

    /**
     * The parameter is id, but it is sent as the plural key "ids".
     */
    @FormUrlEncoded
    @POST("/inquirybid/remove")
    Observable<BaseResponse> deleteInquiry(@Field("ids") String id);

    /**
     * Query-map GET for inquiry materials.
     */
    @GET("/inquirybid/echoList")
    Observable<InquiryMaterialListBean> getInquiryMaterialList(@QueryMap Map<String, String> map);

    /**
     * Removes one material from one inquiry. Both "inquiryId" and "materialsId" are needed to
     * identify the line.
     */
    @FormUrlEncoded
    @POST("/inquirybid/remove-detail")
    Observable<BaseResponse> removeInquiryMaterial(@Field("inquiryId") String inquiryId, @Field("materialsId") String id);

    //询价明细列表
    @GET("/inquirybid/detailPage")
    Observable<InquiryBidListBean> getInquiryBidList(@QueryMap Map<String, String> map);

    /**
     * Form POST whose map entries become the fields. The reply is a profession list for the
     * project.
     */
    @FormUrlEncoded
    @POST("/inquirybid/getProfessionalNameList")
    Observable<ProjectProfessionListBean> getProjectProfessionList(@FieldMap Map<String, String> map);

    //评审
    @GET("/evaluationreview/list")
    Observable<ReviewListBean> getReviewList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a review.
     */
    @GET("/evaluationreview/detail")
    Observable<ReviewDetailBean> getReviewDetail(@Query("id") String id);

    /**
     * Insert-or-update review submission with a caller-built body.
     */
    @POST("/evaluationreview/insertOrUpdate")
    Observable<BaseResponse> submitReview(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/evaluationreview/remove")
    Observable<BaseResponse> deleteReview(@Field("ids") String ids);

    //验收流程

    //项目验收
    //项目验收-生成验收单-选择发货通知单
    @GET("/acceptanceform/nameList")
    Observable<ProjectDeliveryNoteListBean> getProjectAcceptanceList(@Query("projectId") String projectId);

    //项目验收-选择发货通知单
    @GET("/acceptanceform/notice-list")
    Observable<ProjectDeliveryNoteListBean> getProjectDeliveryNoteList(@Query("projectId") String projectId);

    //项目验收-查看验收单
    @GET("/warehouse/infoByAcceptanceId")
    Observable<ProjectAcceptanceDetailBean> getProjectAcceptanceDetail(@Query("acceptanceId") String purchaseId, @Query("moduleId") String moduleId);

    //验收单列表
    @GET("/acceptanceform/list")
    Observable<AcceptanceListBean> getAcceptanceList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for an acceptance form.
     */
    @GET("/acceptanceform/detail")
    Observable<AcceptanceDetailBean> getAcceptanceDetail(@Query("id") String id);

    /**
     * Query-map GET for an acceptance form's line items.
     */
    @GET("/acceptanceform/detail-list")
    Observable<AcceptanceInventoryListBean> getAcceptanceInventoryList(@QueryMap Map<String, String> map);

    /**
     * Posts an acceptance form as a caller-built body.
     */
    @POST("/acceptanceform/submit")
    Observable<BaseResponse> submitAcceptance(@Body RequestBody requestBody);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/acceptanceform/remove")
    Observable<BaseResponse> deleteAcceptance(@Field("ids") String ids);

    //验收流程-验收单添加-生成入库、盘库
    @POST("/warehouse/submit")
    Observable<BaseResponse> submitStorage(@Body RequestBody requestBody);

    //生成入库、盘库-验收登记列表
    @GET("/warehouse/list")
    Observable<StorageListBean> getStorageList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a warehouse record.
     */
    @GET("/warehouse/detail")
    Observable<StorageDetailBean> getStorageDetail(@Query("id") String id);

    /**
     * Query-map GET for a warehouse record's line items.
     */
    @GET("/warehouse/detail-list")
    Observable<StorageInventoryListBean> getStorageInventoryList(@QueryMap Map<String, String> map);

    /**
     * Form delete by "ids".
     */
    @FormUrlEncoded
    @POST("/warehouse/remove")
    Observable<BaseResponse> deleteStorage(@Field("ids") String ids);

    //领用单
    //查询领用单列表
    @GET("/receiveform/list")
    Observable<MaterialRequisitionListBean> getMaterialRequisitionList(@QueryMap Map<String, String> map);

    /**
     * Query-map GET listing materials that can be picked for a requisition form.
     */
    @GET("/receiveform/echoList")
    Observable<RequisitionSelectMaterialListBean> getRequisitionMaterialList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a requisition form.
     */
    @GET("/receiveform/detail")
    Observable<MaterialRequisitionDetailBean> getMaterialRequisitionDetail(@Query("id") String id);

    /**
     * Posts a requisition form as a caller-built body.
     */
    @POST("/receiveform/submit")
    Observable<BaseResponse> submitMaterialRequisition(@Body RequestBody requestBody);

    /**
     * Deletes whole requisition forms. The parameter is id, but the key is "ids".
     */
    @FormUrlEncoded
    @POST("/receiveform/remove")
    Observable<BaseResponse> deleteMaterialRequisition(@Field("ids") String id);

    /**
     * Line items are fetched with a form POST rather than the GET used by most list calls.
     */
    @FormUrlEncoded
    @POST("/receiveform/detail-list")
    Observable<MaterialRequisitionInventoryListBean> getMaterialRequisitionInventoryList(@FieldMap Map<String, String> map);

    //删除领用单明细
    @FormUrlEncoded
    @POST("/receiveform/removeDetail")
    Observable<BaseResponse> removeMaterialRequisitionInventory(@Field("ids") String id);

    //物资调拨
    //查询列表
    @GET("/transferform/list")
    Observable<MaterialAllocationListBean> getMaterialAllocationList(@QueryMap Map<String, String> map);

    /**
     * Query-map GET listing materials that can be picked for a transfer form.
     */
    @GET("/transferform/echoList")
    Observable<AllocationSelectMaterialListBean> getAllocationMaterialList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a transfer form.
     */
    @GET("/transferform/detail")
    Observable<MaterialAllocationDetailBean> getMaterialAllocationDetail(@Query("id") String id);

    /**
     * Posts a transfer form as a caller-built body.
     */
    @POST("/transferform/submit")
    Observable<BaseResponse> submitMaterialAllocation(@Body RequestBody requestBody);

    /**
     * Deletes whole transfer forms by "ids". Lines go through removeDetail instead.
     */
    @FormUrlEncoded
    @POST("/transferform/remove")
    Observable<BaseResponse> deleteMaterialAllocation(@Field("ids") String id);

    /**
     * Form POST for a transfer form's line items.
     */
    @FormUrlEncoded
    @POST("/transferform/detail-list")
    Observable<MaterialAllocationInventoryListBean> getMaterialAllocationInventoryList(@FieldMap Map<String, String> map);

    //删除调拨单明细
    @FormUrlEncoded
    @POST("/transferform/removeDetail")
    Observable<BaseResponse> removeMaterialAllocationInventory(@Field("ids") String id);

    //物资处置
    @GET("/disposalform/list")
    Observable<MaterialDisposalListBean> getMaterialDisposalList(@QueryMap Map<String, String> map);

    /**
     * Query-map GET listing materials that can be picked for a disposal form.
     */
    @GET("/disposalform/echoList")
    Observable<DisposalSelectMaterialListBean> getDisposalMaterialList(@QueryMap Map<String, String> map);

    /**
     * Sends the inventory ids as one "inventoryIds" query value.
     */
    @GET("/inventory/getInventoryMinInfo")
    Observable<DisposalMaterialDetailBean> getDisposalMaterialDetail(@Query("inventoryIds") String inventoryIds);

    /**
     * Detail by "id" for a disposal form.
     */
    @GET("/disposalform/detail")
    Observable<MaterialDisposalDetailBean> getMaterialDisposalDetail(@Query("id") String id);

    /**
     * Posts a disposal form as a caller-built body.
     */
    @POST("/disposalform/submit")
    Observable<BaseResponse> submitMaterialDisposal(@Body RequestBody requestBody);

    /**
     * Deletes whole disposal forms by "ids".
     */
    @FormUrlEncoded
    @POST("/disposalform/remove")
    Observable<BaseResponse> deleteMaterialDisposal(@Field("ids") String id);

    /**
     * Form POST for a disposal form's line items.
     */
    @FormUrlEncoded
    @POST("/disposalform/detail-list")
    Observable<MaterialDisposalInventoryListBean> getMaterialDisposalInventoryList(@FieldMap Map<String, String> map);

    /**
     * Removes disposal lines through the removeDetail path.
     */
    @FormUrlEncoded
    @POST("/disposalform/removeDetail")
    Observable<BaseResponse> removeMaterialDisposalInventory(@Field("ids") String id);

    //旧库退库
    @GET("/returnform/list")
    Observable<CancellingStocksListBean> getCancellingStocksList(@QueryMap Map<String, String> map);

    /**
     * Project categories come from the inventory path, keyed by "projectId".
     */
    @GET("/inventory/getCategoryListByProjectId")
    Observable<MaterialProfessionListBean> getCancellingStocksMaterialCategoryList(@Query("projectId") String projectId);

    /**
     * Query-map GET listing materials that can be picked for a return form.
     */
    @GET("/returnform/echoList")
    Observable<CancellingStocksSelectMaterialListBean> getCancellingStocksMaterialList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a return form.
     */
    @GET("/returnform/detail")
    Observable<CancellingStocksDetailBean> getCancellingStocksDetail(@Query("id") String id);

    /**
     * Posts a return form as a caller-built body.
     */
    @POST("/returnform/submit")
    Observable<BaseResponse> submitCancellingStocks(@Body RequestBody requestBody);

    /**
     * Deletes whole return forms by "ids".
     */
    @FormUrlEncoded
    @POST("/returnform/remove")
    Observable<BaseResponse> deleteCancellingStocks(@Field("ids") String id);

    /**
     * Form POST for a return form's line items.
     */
    @FormUrlEncoded
    @POST("/returnform/detail-list")
    Observable<CancellingStocksInventoryListBean> getCancellingStocksInventoryList(@FieldMap Map<String, String> map);

    /**
     * Removes return lines through removeDetail.
     */
    @FormUrlEncoded
    @POST("/returnform/removeDetail")
    Observable<BaseResponse> removeCancellingStocksMaterial(@Field("ids") String id);

    //盘库
    @GET("/checkform/list")
    Observable<MaterialTakeStockListBean> getMaterialTakeStockList(@QueryMap Map<String, String> map);

    /**
     * Query-map GET listing materials that can be picked for a stocktake form.
     */
    @GET("/checkform/echoList")
    Observable<TakeStockSelectMaterialListBean> getTakeStockMaterialList(@QueryMap Map<String, String> map);

    /**
     * Detail by "id" for a stocktake form.
     */
    @GET("/checkform/detail")
    Observable<MaterialTakeStockDetailBean> getMaterialTakeStockDetail(@Query("id") String id);

    /**
     * Posts a stocktake form as a caller-built body.
     */
    @POST("/checkform/submit")
    Observable<BaseResponse> submitMaterialTakeStock(@Body RequestBody requestBody);

    /**
     * Removes whole stocktake forms by "ids".
     */
    @FormUrlEncoded
    @POST("/checkform/remove")
    Observable<BaseResponse> deleteMaterialTakeStock(@Field("ids") String id);

    /**
     * Form POST for a stocktake form's lines.
     */
    @FormUrlEncoded
    @POST("/checkform/detail-list")
    Observable<MaterialTakeStockInventoryListBean> getMaterialTakeStockInventoryList(@FieldMap Map<String, String> map);

    /**
     * Removes stocktake lines by "ids".
     */
    @FormUrlEncoded
    @POST("/checkform/removeDetail")
    Observable<BaseResponse> removeMaterialTakeStockInventory(@Field("ids") String id);

    //申报上报
    @GET("/declarationInformation/list")
    Observable<OutputReportingListBean> getOutputReportingList(@QueryMap Map<String, String> map);

    //申报上报-添加
    @GET("/declarationList/listByCondition")
    Observable<MaterialProfessionListBean> getOutputMaterialCategoryList(@Query("projectId") String projectId);

    /**
     * Form POST of the map entries, with the reply parsed as OutputInventoryListBean.
     */
    @FormUrlEncoded
    @POST("/declarationList/getEchoPage")
    Observable<OutputInventoryListBean> getOutputInventory(@FieldMap Map<String, String> map);

    //删除清单
    @FormUrlEncoded
    @POST("/declarationList/remove")
    Observable<BaseResponse> removeOutputReportingItem(@Field("ids") String id);

    //申报上报-查看
    @GET("/declarationInformation/detail")
    Observable<OutputReportingDetailBean> getOutputDetail(@Query("id") String id);

    /**
     * Posts a declaration as a caller-built body.
     */
    @POST("/declarationInformation/submit")
    Observable<BaseResponse> submitOutputReporting(@Body RequestBody requestBody);

    /**
     * Deletes declarations by "ids".
     */
    @FormUrlEncoded
    @POST("/declarationInformation/remove")
    Observable<BaseResponse> deleteOutputReporting(@Field("ids") String id);

    /**
     * Same bean as getOutputInventory but a GET with a query map on a different path.
     */
    @GET("/declarationList/pageEcho")
    Observable<OutputInventoryListBean> getOutputInventoryList(@QueryMap Map<String, String> map);

    //估值审批
    @GET("/valueApproval/list")
    Observable<OutputValueApprovalListBean> getOutputValueApprovalList(@QueryMap Map<String, String> map);

    //估值审批-查看物资明细
    @GET("/valuelist/pageEcho")
    Observable<OutputValueApprovalInventoryListBean> getOutputApprovalInventoryList(@QueryMap Map<String, String> map);

    //估值审批-查看
    @GET("/valueApproval/detail")
    Observable<OutputApprovalDetailBean> getOutputApprovalDetail(@Query("id") String id);

    //估值审批-查看-删除
    @FormUrlEncoded
    @POST("/valueApproval/remove")
    Observable<BaseResponse> deleteOutputValueApproval(@Field("ids") String id);

    /**
     * Form field "projectId". The reply lists report entries for that project.
     */
    @FormUrlEncoded
    @POST("/valueApproval/getInformationByProjectId")
    Observable<OutputValueReportListBean> getOutputValueReportList(@Field("projectId") String projectId);

    /**
     * Posts a value approval as a caller-built body.
     */
    @POST("/valueApproval/submit")
    Observable<BaseResponse> submitOutputValueApproval(@Body RequestBody requestBody);

    //成本一览
    @GET("/project-cost-overview/list")
    Observable<CostOverviewListBean> getCostOverviewList(@QueryMap Map<String, String> map);
}
