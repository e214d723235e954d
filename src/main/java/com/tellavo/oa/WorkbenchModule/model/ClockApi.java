/*
 * Retrofit declarations for attendance: the user's detail, check-in, personal daily and monthly
 * statistics, team statistics, and a team privilege check. Each returns an Observable that
 * performs the call on subscription.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ClockApi {

    /**
     * With no leading "/", this path is resolved relative to the base URL, including its path.
     */
    @GET("personnel/attendance/getMyAttendanceDetail")
    Observable<ClockInfoBean> getMyAttendanceDetail();

    @POST("personnel/attendance/checkin")
    Observable<BaseResponse> checkin(@Body RequestBody body);

    /**
     * The userId and date go as query parameters, and Retrofit omits a parameter whose argument is
     * null.
     */
    @GET("personnel/attendance/personalStatistics")
    Observable<ClockDayDataBean> personalStatistics(@Query("userId") String userId, @Query("date") String date);

    @GET("personnel/attendance/personalMonthlyStatistics")
    Observable<ClockMonthDataBean> personalMonthlyStatistics(@Query("userId") String userId, @Query("date") String date);

    /**
     * Both team queries take a caller-built RequestBody instead of separate parameters.
     */
    @POST("personnel/attendance/teamStatistics")
    Observable<TeamMonthClockBean> teamStatistics(@Body RequestBody body);

    @POST("personnel/attendance/teamDetailStatistics")
    Observable<TeamClockBean> teamDetailStatistics(@Body RequestBody body);


    /**
     * Unlike the others, this path starts with "/", so it resolves from the host root.
     */
    @POST("/personnel/attendance/team-privilege")
    Observable<TextBean> teamPrivilege();
}
