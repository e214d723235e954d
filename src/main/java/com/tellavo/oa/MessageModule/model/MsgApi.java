/*
 * Declares the HTTP endpoints for messages, company and project analysis, warnings and notice
 * detail as Retrofit methods. Each returns an RxJava Observable, and the request runs when that
 * Observable is subscribed. Several endpoints are declared twice, once with year only and once
 * with year and projectId, and both versions parse into the same bean. Retrofit leaves out any
 * @Query parameter whose value is null. Passing a null projectId to the two-argument form
 * therefore sends the same request as the one-argument form.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.WorkbenchModule.model.NoticeDetailBean;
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
 * Each path here begins with a slash except the one used by setRead.
 */
public interface MsgApi {

    @GET("/info/info-main")
    Observable<MessageHomeBean> getMessageHome();

    /**
     * Takes no arguments, and the response body parses into a plain BaseResponse.
     */
    @GET("/info/remove-unread")
    Observable<BaseResponse> clearUnread();

    /**
     * Sends the map as a form-encoded POST body. Every entry becomes one field.
     */
    @FormUrlEncoded
    @POST("/info/info-list")
    Observable<MessageListBean> getMessageList(@FieldMap Map<String, String> params);


    //企业数据分析
    @GET("/corporate/general-information")
    Observable<EnterpriseDataBean> getEnterpriseData();

    /**
     * The year is sent as the only query parameter.
     */
    @GET("/corporate/funding-analysis")
    Observable<FundingAnalysisBean> getFundingAnalysis(@Query("year") String year);

    /**
     * This version has a different name rather than being an overload, because its signature would
     * otherwise match the other funding call. It still hits the same path.
     */
    @GET("/corporate/funding-analysis")
    Observable<FundingAnalysisBean> getFundingAnalysis2(@Query("year") String year,
                                                        @Query("projectId") String projectId);

    /**
     * Reaches the same path as getProjectPurchaseAnalysis. The difference is that this call sends
     * year, while that one sends projectId and parses into a bean with double fields.
     */
    @GET("/corporate/purchase-analysis")
    Observable<PurchaseAnalysisBean> getPurchaseAnalysis(@Query("year") String year);

    /**
     * Sends only projectId, with no year.
     */
    @GET("/corporate/purchase-analysis")
    Observable<ProjectPurchaseAnalysisBean> getProjectPurchaseAnalysis(@Query("projectId") String projectId);

    @GET("/corporate/invoice-analysis")
    Observable<InvoiceAnalysisBean> getInvoiceAnalysis(@Query("year") String year);

    /**
     * An overload of the year-only invoice call. It adds projectId and returns the same
     * InvoiceAnalysisBean.
     */
    @GET("/corporate/invoice-analysis")
    Observable<InvoiceAnalysisBean> getInvoiceAnalysis(@Query("year") String year,
                                                       @Query("projectId") String projectId);

    /**
     * The spend-analysis path parses into ExpenditureAnalysisBean.
     */
    @GET("/corporate/spend-analysis")
    Observable<ExpenditureAnalysisBean> getExpenditureAnalysis(@Query("year") String year);

    @GET("/corporate/spend-analysis")
    Observable<ExpenditureAnalysisBean> getExpenditureAnalysis(@Query("year") String year,
                                                               @Query("projectId") String projectId);

    /**
     * The income-analysis path parses into IncomeAnalysisBean in both overloads.
     */
    @GET("/corporate/income-analysis")
    Observable<IncomeAnalysisBean> getIncomeAnalysis(@Query("year") String year);

    @GET("/corporate/income-analysis")
    Observable<IncomeAnalysisBean> getIncomeAnalysis(@Query("year") String year, @Query("projectId") String projectId);

    /**
     * The cost-analysis overloads follow the same year and projectId pattern.
     */
    @GET("/corporate/cost-analysis")
    Observable<CostAnalysisBean> getCostAnalysis(@Query("year") String year);

    @GET("/corporate/cost-analysis")
    Observable<CostAnalysisBean> getCostAnalysis(@Query("year") String year, @Query("projectId") String projectId);


    //预警消息
    @GET("/warning/message/list")
    Observable<WarningMsgListBean> getWarningMsgList(@QueryMap Map<String, String> params);

    /**
     * Passes the warning id as a query parameter.
     */
    @GET("/warning/message/detail")
    Observable<WarningDetailBean> getWarningDetail(@Query("id") String id);

    /**
     * Posts a RequestBody that the caller builds already, so the caller also chooses its content
     * type.
     */
    @POST("/warning/message/update")
    Observable<BaseResponse> handleWarning(@Body RequestBody params);

    /**
     * Sends the id as one form field.
     */
    @FormUrlEncoded
    @POST("warning/message/read")
    Observable<BaseResponse> setRead(@Field("id") String id);


    /**
     * Reuses NoticeDetailBean from the workbench module.
     */
    @GET("/desk/notice/detail")
    Observable<NoticeDetailBean> getNoticeDetail(@Query("id") String id);

    //项目列表
    @GET("/project-statistics/list")
    Observable<ProjectDateListBean> getProjectDataList(@QueryMap Map<String, String> params);

    //总盈余分析
    @GET("/project-statistics/monthly-surplus")
    Observable<MonthSurplusBean> getMonthlySurplus(@Query("year") String year,
                                                   @Query("projectId") String projectId);

    //仓库分析
    @GET("/project-statistics/monthly-order")
    Observable<WarehouseAnalysisBean> getWarehouseAnalysis(@Query("year") String year,
                                                           @Query("projectId") String projectId);

    //成本分析
    @GET("/project-statistics/cost-analysis")
    Observable<ProjectCostAnalysisBean> getProjectCostAnalysis(@Query("projectId") String projectId);

    //发票分析
    @GET("/project-statistics/invoice-analysis")
    Observable<ProjectInvoiceAnalysisBean> getProjectInvoiceAnalysis(@Query("projectId") String projectId);

}
