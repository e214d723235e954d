package com.tellavo.oa.MessageModule.model;

import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * The message home: one entry per message category, in the order shown.
 */
public class MessageHomeBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type is ANNOUNCEMENT, SYSTEM, WARNING, APPROVAL or ATTENDANCE; name is the category name shown;
     * unreadCount counts its unread messages; title and createTime ("yyyy-MM-dd HH:mm:ss") belong to its
     * latest message and are empty when it has none.
     */
    public static class DataBean {
        private String type;
        private String name;
        private int unreadCount;
        private String title;
        private String createTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
