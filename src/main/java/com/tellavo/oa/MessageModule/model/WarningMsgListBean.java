/*
 * Carries one response holding a page of warning records: the outer bean wraps a DataBean with a
 * total count and a record list, and each record nests the principal who handles it. Every class
 * is a plain mutable holder whose getters and setters do no checks, so any field never set keeps
 * its Java default of null, 0 or false.
 */
package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * One page of warnings. processStatus is UNSUBMITTED, PENDING_REVIEW, REJECT or PASS; warningTime
 * is "yyyy-MM-dd HH:mm:ss".
 */
public class WarningMsgListBean extends BaseResponse {

    /**
     * Stays null until setData is called, so code that reaches for the records must check both
     * data and the list it returns.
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
         * Set on its own and never compared with records.size() here; a missing total reads as 0.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Every field except isRead is a String, so ids and times stay as text, and nothing here
         * parses or validates warningTime or processStatus.
         */
        public static class RecordsBean {
            private String id;
            private String name;
            private String warningMsgDesc;
            private String warningTime;
            private String processStatus;
            /**
             * Read with isIsRead and written with setIsRead; left unset it is false, so such a
             * record counts as unread.
             */
            private boolean isRead;
            /**
             * May be null; check it before reading realName or avatar.
             */
            private PrincipalBean principal;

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

            public String getWarningMsgDesc() {
                return warningMsgDesc;
            }

            public void setWarningMsgDesc(String warningMsgDesc) {
                this.warningMsgDesc = warningMsgDesc;
            }

            public String getWarningTime() {
                return warningTime;
            }

            public void setWarningTime(String warningTime) {
                this.warningTime = warningTime;
            }

            public String getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(String processStatus) {
                this.processStatus = processStatus;
            }

            public boolean isIsRead() {
                return isRead;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }

            public PrincipalBean getPrincipal() {
                return principal;
            }

            public void setPrincipal(PrincipalBean principal) {
                this.principal = principal;
            }

            /**
             * The member who handles the warning.
             */
            public static class PrincipalBean {
                private String realName;
                private String avatar;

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
            }
        }
    }
}
