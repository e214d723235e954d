package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

/**
 * Latest app version, compared with the installed versionCode by MainActivity and SettingActivity.
 */
public class VersionBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The version code as text; callers parse it with Integer.parseInt.
         */
        private String privateVersion;
        /**
         * The version name shown to the user.
         */
        private String publicVersion;
        /**
         * 1 is a forced update.
         */
        private int type;
        private String appUrl;
        private String content;

        /**
         * Integer.parseInt throws NumberFormatException on null, empty or dotted text such as
         * "1.2". A value of "23" against an installed versionCode of 22 means a newer build.
         */
        public String getPrivateVersion() {
            return privateVersion;
        }

        public void setPrivateVersion(String privateVersion) {
            this.privateVersion = privateVersion;
        }

        public String getPublicVersion() {
            return publicVersion;
        }

        public void setPublicVersion(String publicVersion) {
            this.publicVersion = publicVersion;
        }

        /**
         * An int, so a missing type reads as 0, which is not a forced update.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
