/*
 * Declares the notice endpoints as a Retrofit interface. Each method maps to a path relative to
 * the Retrofit base URL and returns an RxJava Observable that sends the request when subscribed.
 * Reads pass query parameters, while writes send form fields or a prebuilt request body.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoticeApi {

    /**
     * 通知系统-公告列表
     */
    @GET("desk/notice/list")
    Observable<NoticeListBean> getList(@Query("current") int current);

    /**
     * 通知系统-公告封面列表
     */
    @GET("desk/notice/coverList")
    Observable<CoverListBean> coverList(@Query("current") int current);

    /**
     * 通知系统-公告详情
     */
    @GET("desk/notice/detail")
    Observable<NoticeDetailBean> getNoticeDetail(@Query("id") String id);

    /**
     * 通知系统-发表公告
     */
    @POST("desk/notice/submit")
    Observable<BaseResponse> submitNotice(@Body RequestBody requestBody);


    /**
     * 通知系统-置顶
     */
    @FormUrlEncoded
    @POST("desk/notice/setTop")
    Observable<BaseResponse> setTop(@Field("id") String id,@Field("type") int type);

    /**
     * 删除通知
     *
     * @param ids 通知id
     */
    @FormUrlEncoded
    @POST("desk/notice/remove")
    Observable<BaseResponse> remove(@Field("ids") String ids);

    /**
     * Lives under system rather than desk/notice. It fetches the department member list filtered
     * by the userStatus query value.
     */
    @GET("system/dept/getDeptUserList")
    Observable<DepMemberListBean> getDeptUserList(@Query("userStatus") int userStatus);
}
