/*
 * Holds the server response for a message list: data carries a total count and a list of records,
 * and each record is an item that a multi-type adapter can render directly.
 */
package com.tellavo.oa.MessageModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellavo.oa.common.service.BaseResponse;

import java.util.List;

/**
 * One page of messages of one type (announcement, system or warning). createTime is
 * "yyyy-MM-dd HH:mm:ss"; imgUrl is a server path without the URL prefix.
 */
public class MessageListBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total arrives separately from records and nothing ties it to records.size(), so read it
         * as the server's count rather than the number of records held.
         */
        private int total;
        /**
         * records has no initial value, so it is null until setRecords runs; check it before
         * iterating.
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

        /**
         * A MultiItemEntity of the single type 0, so the multi-item ApprovalMsgAdapter can show it.
         */
        public static class RecordsBean implements MultiItemEntity {
            private String id;
            private String title;
            private String content;
            private String createTime;
            private String imgUrl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * Returning a constant gives every record the same view type. Telling message kinds
             * apart in the list would need this to return a different value per record.
             */
            @Override
            public int getItemType() {
                return 0;
            }
        }
    }
}
