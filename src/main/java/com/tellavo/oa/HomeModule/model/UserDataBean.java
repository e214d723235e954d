/*
 * Mirrors the nested login answer as plain classes. UserDataBean adds data to BaseResponse.
 * DataBean holds the tokens and account ids plus a UserInfoBean. UserInfoBean groups the profile
 * (UserBean), the companies (TenantsBean, each with a RegionBean) and the permission codes.
 * Nothing is validated, so any object or list may be null when it is absent. Only TenantsBean and
 * RegionBean are Serializable, which lets a tenant be put in an Intent extra while the rest
 * cannot.
 */
package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Login answer (password, SMS code, refresh token, register, join or switch company). Its data is
 * what SharedPreferencesManager stores as the current user.
 */
public class UserDataBean extends BaseResponse {

    /**
     * Null until set; callers must check it before reading tokens or userInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The endpoint follows OAuth 2, where tokenType names the scheme, such as bearer, under
         * which accessToken is presented.
         */
        private String accessToken;
        private String tokenType;
        /**
         * refreshToken is what UserApi.login sends with grantType "refresh_token", and that call
         * answers with a new object of this type.
         */
        private String refreshToken;
        private String account;
        private String userId;
        private String userName;
        /**
         * Empty when the user belongs to no company yet.
         */
        private String tenantId;
        /**
         * DataBean keeps its own userId, userName and tenantId beside UserBean's id, realName and
         * tenantId, and nothing here keeps the two sets in step.
         */
        private UserInfoBean userInfo;

        public String getAccessToken() {
            return accessToken;
        }

        /**
         * Setters store values as given, with no null or format checks.
         */
        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getTokenType() {
            return tokenType;
        }

        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfoBean {
            private UserBean user;
            /**
             * Every company the user has joined or applied to.
             */
            private List<TenantsBean> tenants;
            /**
             * Permission codes checked by Tools.isHavePermission.
             */
            private List<String> permissions;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Returns the stored list itself, so a caller that edits it edits this bean.
             */
            public List<TenantsBean> getTenants() {
                return tenants;
            }

            public void setTenants(List<TenantsBean> tenants) {
                this.tenants = tenants;
            }

            /**
             * Returns the stored list, not a copy; a code added by a caller is seen by every later
             * reader.
             */
            public List<String> getPermissions() {
                return permissions;
            }

            public void setPermissions(List<String> permissions) {
                this.permissions = permissions;
            }

            /**
             * Unlike TenantsBean, not Serializable, so a UserBean cannot be passed as a
             * Serializable Intent extra.
             */
            public static class UserBean {
                private String id;
                private String name;
                private String realName;
                private String avatar;
                private String phone;
                /**
                 * Stored apart from DataBean.tenantId; the two can differ if only one of them is
                 * updated.
                 */
                private String tenantId;
                private String tenantName;
                /**
                 * 0 waiting for approval, 1 member, 3 accepted (not yet confirmed), 4 rejected.
                 */
                private int userStatus;
                /**
                 * Comma-separated when the user is in more than one department.
                 */
                private String deptId;
                /**
                 * Comma-separated, in the same order as deptId.
                 */
                private String deptName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public String getTenantName() {
                    return tenantName;
                }

                public void setTenantName(String tenantName) {
                    this.tenantName = tenantName;
                }

                /**
                 * An unset int stays 0, which is the code for waiting for approval, so a value
                 * that was never set cannot be told apart from that state.
                 */
                public int getUserStatus() {
                    return userStatus;
                }

                public void setUserStatus(int userStatus) {
                    this.userStatus = userStatus;
                }

                /**
                 * Split on commas and pair by index with getDeptName; e.g. deptId "3,7" with
                 * deptName "Sales,Support" gives 3 to Sales and 7 to Support.
                 */
                public String getDeptId() {
                    return deptId;
                }

                public void setDeptId(String deptId) {
                    this.deptId = deptId;
                }

                public String getDeptName() {
                    return deptName;
                }

                public void setDeptName(String deptName) {
                    this.deptName = deptName;
                }
            }

            /**
             * Passed as the "bean" extra to CompanyInfoActivity and SetLogoActivity.
             */
            public static class TenantsBean implements Serializable {
                private String tenantId;
                private String tenantName;
                private String avatar;
                private String sizeName;
                /**
                 * May be null, so getRegion().getFullName() needs a check first.
                 */
                private RegionBean region;

                public String getTenantId() {
                    return tenantId;
                }

                public void setTenantId(String tenantId) {
                    this.tenantId = tenantId;
                }

                public String getTenantName() {
                    return tenantName;
                }

                public void setTenantName(String tenantName) {
                    this.tenantName = tenantName;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getSizeName() {
                    return sizeName;
                }

                public void setSizeName(String sizeName) {
                    this.sizeName = sizeName;
                }

                public RegionBean getRegion() {
                    return region;
                }

                public void setRegion(RegionBean region) {
                    this.region = region;
                }

                /**
                 * Must stay Serializable: it is a field of TenantsBean, and serializing a tenant
                 * whose region is set would otherwise throw NotSerializableException.
                 */
                public static class RegionBean implements Serializable {
                    private String fullName;

                    public String getFullName() {
                        return fullName;
                    }

                    public void setFullName(String fullName) {
                        this.fullName = fullName;
                    }
                }
            }
        }
    }
}
