/*
 * Retrofit declarations for the approval-flow endpoints, each returning an RxJava Observable that
 * sends its request when subscribed. They cover leave types and durations, creating or updating
 * and deleting several kinds of requests, and listing flows and their detail, nodes and history.
 * They also cover completing a task, urging, withdrawing, and the current flow count. Create or
 * update calls send a prepared RequestBody, while removals are form-encoded with a single ids
 * field.
 */
package com.tellavo.oa.WorkbenchModule.model;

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

/**
 * 审批API
 */
public interface ApprovalApi {

    /**
     * Every path here starts with "/", so Retrofit resolves it from the host root and ignores any
     * path part of the base URL.
     */
    @GET("/attendance/vacation/select-list")
    Observable<LeaveTypeBean> getLeaveType();

    @FormUrlEncoded
    @POST("/leave/getTotalSelfHolidayTimeDuration")
    Observable<TextBean> getLeaveDuration(@Field("userId") String userId, @Field("startTime") String startTime,
                                          @Field("endTime") String endTime);

    /**
     * The caller must build the RequestBody, including its media type, because Retrofit sends it
     * unchanged.
     */
    @POST("/leave/insertOrUpdate")
    Observable<BaseResponse> leave(
            @Body RequestBody body
    );

    /**
     * All ids travel as one string, and the format the server expects for several ids is not set
     * here.
     */
    @FormUrlEncoded
    @POST("/leave/remove")
    Observable<BaseResponse> deleteLeave(@Field("ids") String ids);

    @POST("/checkin/insertOrUpdate")
    Observable<BaseResponse> reissueCard(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("/checkin/remove")
    Observable<BaseResponse> deleteReissueCard(@Field("ids") String ids);

    @POST("/overtime/insertOrUpdate")
    Observable<BaseResponse> weekOvertime(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("/overtime/remove")
    Observable<BaseResponse> deleteOvertime(@Field("ids") String ids);

    @POST("/goout/insertOrUpdate")
    Observable<BaseResponse> goOut(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("/goout/remove")
    Observable<BaseResponse> deleteGoOut(@Field("ids") String ids);

    @POST("/businesstrip/insertOrUpdate")
    Observable<BaseResponse> onBusiness(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("/businesstrip/remove")
    Observable<BaseResponse> deleteOnBusiness(@Field("ids") String ids);

    /**
     * This removes segments of a business trip through a separate endpoint from the whole-trip
     * removal above.
     */
    @FormUrlEncoded
    @POST("/businesstrip/removeSegment")
    Observable<BaseResponse> deleteJourney(@Field("ids") String ids);

    @GET("/flow/business/flow-module-select")
    Observable<ApplyListBean> getApplyList();

    /**
     * The list query is sent as a body, unlike the detail lookup below, which uses a query
     * parameter.
     */
    @POST("/flow/business/flow-list")
    Observable<ApprovalListBean> getApprovalList(
            @Body RequestBody body
    );

    /**
     * If the id is null, Retrofit drops the query parameter entirely.
     */
    @GET("/flow/business/flow-detail")
    Observable<ApprovalDetailBean> getApprovalDetail(@Query("id") String id);

    /**
     * 查询审批流程信息
     *
     * @param moduleCode 模板编码
     */
    @GET("/flow/business/flow-node")
    Observable<FlowBean> getFlow(@Query("moduleCode") String moduleCode, @Query("deptId") String deptId);

    /**
     * 审批
     */
    @POST("/flow/business/complete-task")
    Observable<BaseResponse> approval(@Body RequestBody body);

    /**
     * 根据审批编号和审批类型查询该审批流程的所有节点和节点的审批进度
     */
    @GET("/flow/business/history-flow-list")
    Observable<AllFlowBean> getAllApprovalDetail(@Query("businessId") String businessId);

    @FormUrlEncoded
    @POST("/flow/business/urge-flow")
    Observable<BaseResponse> urgeFlow(@Field("id") String id);

    /**
     * Each map entry becomes a form field, and Retrofit throws if the map or any key or value in
     * it is null.
     */
    @FormUrlEncoded
    @POST("/flow/business/withdraw-process")
    Observable<BaseResponse> revocation(@FieldMap Map<String, String> map);

    /**
     * The module type is passed as a query parameter on a GET request.
     */
    @GET("/flow/business/current-flow-number")
    Observable<HomeFlowNumberBean> homeFlowNumber(@Query("moduleType") String moduleType);

}
