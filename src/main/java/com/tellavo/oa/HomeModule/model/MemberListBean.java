/*
 * Extends BaseResponse with a DataBean that pairs a total count with a list of member records.
 * Each RecordsBean carries the applicant's id, name, avatar, phone and application time as plain
 * fields. It also has a check flag that a screen sets while the user picks members in batch. No
 * field is validated, so any reference may be null when absent.
 */
package com.tellavo.oa.HomeModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * One page of company members filtered by userStatus; MemberJoinActivity asks for status 0, the
 * pending join applications.
 */
public class MemberListBean extends BaseResponse {

    /**
     * Stays null until set, so getData().getRecords() needs a null check on data first.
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
         * total is stored apart from records and is not computed from the list, so it need not
         * equal records.size().
         */
        private int total;
        /**
         * Null when never set; the list returned by getRecords is this same object, so changes
         * made by a caller show up here.
         */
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

        public static class RecordsBean {
            /**
             * id, realName, avatar and phone are stored exactly as given; none of them is checked
             * or trimmed.
             */
            private String id;
            private String realName;
            private String avatar;
            private String phone;
            /**
             * When the application was made, "yyyy-MM-dd HH:mm:ss".
             */
            private String createTime;
            /**
             * Local state: ticked in batch mode. Not sent by the server.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Changes only this in-memory record; nothing in the class sends the flag anywhere.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
