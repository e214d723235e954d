package com.tellavo.oa.HomeModule.model;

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
 * Retrofit service for accounts, companies (tenants), members, departments and menus. Login,
 * register, sendCode and resetPassword go through the no-auth client; the rest carry the token.
 */
public interface UserApi {

    //登录
    /**
     * grantType "password" (account, password), "refresh_token" (account, refreshToken) or
     * "sms_code" (account, smsCode), sent as form fields.
     */
    @FormUrlEncoded
    @POST("/blade-auth/oauth/token")
    Observable<UserDataBean> login(@FieldMap Map<String, String> params);

    //注册
    /**
     * JSON {realName, account, smsCode}; the answer is a login of the new account.
     */
    @POST("/blade-auth/oauth/register")
    Observable<UserDataBean> register(@Body RequestBody body);

    /**
     * 发送短信验证码
     *
     * @param type 1 登录, 4 重置密码, 6 注册, 7 退出企业, 8 注销账号
     */
    @FormUrlEncoded
    @POST("/blade-auth/oauth/send-code")
    Observable<BaseResponse> sendCode(@Field("phone") String phone, @Field("type") int type);

    //重置密码
    @FormUrlEncoded
    @POST("/blade-auth/oauth/reset-password")
    Observable<BaseResponse> resetPassword(@Field("phone") String phone, @Field("smsCode") String smsCode,
                                           @Field("password") String password);

    //版本信息
    @GET("/system/app-version/latest")
    Observable<VersionBean> getVersion(@Query("platform") String platform);

    //上传推送设备信息
    @FormUrlEncoded
    @POST("/system/user/device-info")
    Observable<BaseResponse> uploadDeviceInfo(@Field("userId") String userId, @Field("registrationId") String registrationId,
                                              @Field("platform") String platform, @Field("version") String version);

    //修改个人信息
    /**
     * JSON {avatar} or {realName}.
     */
    @POST("/system/user/update-info")
    Observable<BaseResponse> updateInfo(@Body RequestBody body);

    //切换企业
    @FormUrlEncoded
    @POST("/system/user/change-tenant")
    Observable<UserDataBean> changeCompany(@Field("tenantId") String tenantId);

    /**
     * 退出企业 (IdentityCheckActivity, startType 7), after sendCode(phone, 7): the company tenantId
     * (CompanyInfoActivity's). The answer is the login state without that company.
     */
    @FormUrlEncoded
    @POST("/system/user/leave-tenant")
    Observable<UserDataBean> leaveCompany(@Field("smsCode") String smsCode, @Field("tenantId") String tenantId);

    /**
     * 注销账号 (IdentityCheckActivity, startType 8), after sendCode(phone, 8).
     */
    @FormUrlEncoded
    @POST("/system/user/remove-account")
    Observable<BaseResponse> deleteAccount(@Field("smsCode") String smsCode);

    /**
     * 手动添加员工 (InputStaffActivity): JSON {realName, phone, deptId}.
     */
    @POST("/system/user/add-staff")
    Observable<BaseResponse> addStaff(@Body RequestBody body);

    //加入企业申请
    /**
     * The invite code is the company id (CompanyInviteCodeActivity shows the tenant id).
     */
    @FormUrlEncoded
    @POST("/system/tenant-apply/join")
    Observable<UserDataBean> joinCompany(@Field("code") String code);

    @POST("/system/tenant-apply/cancel")
    Observable<BaseResponse> cancelJoin();

    /**
     * Like cancelJoin, this names no application and acts for whichever user the token belongs to,
     * so it has to go out with the current user's token.
     */
    @POST("/system/tenant-apply/resubmit")
    Observable<BaseResponse> resubmit();

    /**
     * Also takes no fields. UserBean.userStatus 3 means accepted but not yet confirmed. Unlike
     * joinCompany and changeCompany, this answers with a plain BaseResponse rather than a
     * UserDataBean.
     */
    @POST("/system/tenant-apply/confirm")
    Observable<BaseResponse> confirm();

    /**
     * Members of the current company by {userStatus, current}; userStatus 0 lists the applicants.
     */
    @GET("/system/tenant-apply/list")
    Observable<MemberListBean> getMemberList(@QueryMap Map<String, String> params);

    /**
     * {applyStatus (1 同意, 2 拒绝), ids (comma-joined user ids), deptId (同意时的部门,
     * SelectDepartmentActivity)}.
     */
    @FormUrlEncoded
    @POST("/system/tenant-apply/approve")
    Observable<BaseResponse> approveApply(@FieldMap Map<String, String> params);

    //待处理加入申请数量
    @GET("/system/tenant-apply/new-number")
    Observable<TextBean> newUserNumber();

    //修改企业信息
    /**
     * JSON {id, tenantName} or {id, avatar}.
     */
    @POST("/system/tenant/update")
    Observable<BaseResponse> updateCompanyInfo(@Body RequestBody body);

    //新增或修改部门
    /**
     * JSON {deptName, fullName, parentId, leaderId?}; with {id} it edits (EditDepartmentActivity).
     */
    @POST("/system/dept/submit")
    Observable<BaseResponse> editDepartment(@Body RequestBody body);

    //删除部门 (EditDepartmentActivity)
    @FormUrlEncoded
    @POST("/system/dept/remove")
    Observable<BaseResponse> removeDepartment(@Field("ids") String ids);

    //全部菜单
    @GET("/system/menu/my-menu")
    Observable<MyMenuListBean> getMyMenuList();

    //常用菜单
    @GET("/system/menu/key-menu")
    Observable<MyKeyMenuBean> getMyKeyMenuList();

    /**
     * The body is a JSON array of menu ids in display order; the answer is the saved key menu.
     */
    @POST("/system/menu/key-menu-submit")
    Observable<MyKeyMenuBean> addMenu(@Body RequestBody body);

    //待处理预警数量
    @GET("/warning/message/todo-number")
    Observable<WarningNumberBean> getWarningNumber();
}
