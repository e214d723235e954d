/*
 * Wraps one page of notices, made of a total and the records, and turns each notice's raw server
 * fields into lists ready to show. The response's parse() calls parse() on every record.
 * RecordsBean.parse() splits the comma-separated imgUrl into MediaBean entries that carry the
 * application's URL prefix, and sorts designatedIds into department ids and user ids. The getters
 * for these derived lists call parse() themselves while a list is still null, so a notice that
 * skipped the page-level parse still yields them. A derived list is built only while it is null
 * and is then reused.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of notices. Call parse() before showing them: it builds each notice's image list and
 * splits its audience into departments and users.
 */
public class NoticeListBean extends BaseResponse {

    /**
     * Null when the response carried no page; parse() then does nothing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void parse() {
        // Stops when there is no page or Tools.listIsEmpty reports no records. The null test on
        // data comes first, so getRecords() is never called on null.
        if (data == null || Tools.listIsEmpty(data.getRecords())) return;
        for (DataBean.RecordsBean bean : data.getRecords()) {
            bean.parse();
        }
    }

    public static class DataBean {
        /**
         * The count as the server reports it. Nothing here keeps it equal to records.size(), so it
         * can describe more notices than this page holds.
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
         * A notice. Passed as the "bean" extra, so it is Serializable. mediaList,
         * designatedDeptIds and designatedUserIds are built locally from imgUrl and designatedIds.
         */
        public static class RecordsBean implements Serializable {
            private String id;
            private String title;
            private String content;
            private String author;  // 作者署名
            private String releaseTime;  // 发布时间
            private String coverUrl;  // 封面地址，不含前缀
            private String coverTitle;  // 封面文字
            private String imgUrl;  // 正文图片地址，逗号分隔，不含前缀
            private boolean top;  // 置顶
            private boolean designated;  // 指定人员可见
            private List<MemberTypeBean> designatedIds;  // 可见的部门和成员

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

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getReleaseTime() {
                return releaseTime;
            }

            public void setReleaseTime(String releaseTime) {
                this.releaseTime = releaseTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getCoverTitle() {
                return coverTitle;
            }

            public void setCoverTitle(String coverTitle) {
                this.coverTitle = coverTitle;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public boolean isTop() {
                return top;
            }

            public void setTop(boolean top) {
                this.top = top;
            }

            public boolean isDesignated() {
                return designated;
            }

            public void setDesignated(boolean designated) {
                this.designated = designated;
            }

            public List<MemberTypeBean> getDesignatedIds() {
                return designatedIds;
            }

            public void setDesignatedIds(List<MemberTypeBean> designatedIds) {
                this.designatedIds = designatedIds;
            }

            /**
             * Derived state, where null means not yet built. These are ordinary, non-transient
             * fields, so Java serialization writes them along with the notice.
             */
            private List<MediaBean> mediaList;
            private List<String> designatedDeptIds;
            private List<String> designatedUserIds;

            /**
             * Builds the image list from imgUrl with the URL prefix in front (".mp4" paths as
             * videos), and the department and user id lists from designatedIds. Runs again only
             * after the lists were cleared, so calling it twice is harmless.
             */
            public void parse() {
                // Built only while null, so a list already built or set through setMediaList is
                // kept.
                if (mediaList == null) {
                    mediaList = new ArrayList<>();
                    // With no usable imgUrl the list stays empty but not null, which marks it as
                    // built so the getters do not parse again.
                    if (imgUrl != null && !imgUrl.trim().isEmpty()) {
                        // The prefix is read once for each build, so a notice that was already
                        // parsed keeps the full URLs it was given then.
                        String prefix = MyApplication.getInstance().getUrlPrefix();
                        // Example: imgUrl "a.jpg, ,b.MP4" splits into "a.jpg", " " and "b.MP4".
                        // The blank piece is skipped, a.jpg becomes an image and b.MP4 a video,
                        // because the extension test compares in lower case. String.split drops
                        // trailing empty strings, so a trailing comma adds no entry.
                        for (String path : imgUrl.split(",")) {
                            if (path.trim().isEmpty()) continue;
                            int type = path.toLowerCase().endsWith(".mp4") ? MediaBean.MEDIA_VIDEO : MediaBean.MEDIA_IMAGE;
                            // The trimmed path is appended directly to the prefix, so any
                            // separator between them has to come from the stored values.
                            mediaList.add(new MediaBean(prefix + path.trim(), type));
                        }
                    }
                }
                // Both lists are rebuilt together if either one is null, so they always come from
                // the same designatedIds.
                if (designatedDeptIds == null || designatedUserIds == null) {
                    designatedDeptIds = new ArrayList<>();
                    designatedUserIds = new ArrayList<>();
                    // With no designatedIds this gives two empty lists, which still count as
                    // built.
                    if (designatedIds != null) {
                        for (MemberTypeBean member : designatedIds) {
                            // Only TYPE_DEPARTMENT is sent to departments; every other type value,
                            // not just TYPE_USER, lands with the users. Example: types 1, 2 and 3
                            // put the first id in designatedDeptIds and the other two in
                            // designatedUserIds.
                            if (member.getType() == MemberTypeBean.TYPE_DEPARTMENT) {
                                designatedDeptIds.add(member.getMemberId());
                            } else {
                                designatedUserIds.add(member.getMemberId());
                            }
                        }
                    }
                }
            }

            /**
             * The images of the notice; built on first use when parse() was not called (a notice
             * opened from its detail request).
             */
            public List<MediaBean> getMediaList() {
                // The lazy path. The parse() it triggers also builds the id lists if they are
                // still null.
                if (mediaList == null) parse();
                return mediaList;
            }

            public void setMediaList(List<MediaBean> mediaList) {
                this.mediaList = mediaList;
            }

            /**
             * The chosen audience in the form the member picker takes.
             */
            public List<MemberTypeBean> getMemberTypeList() {
                // Returns the server list itself, not a copy. Once the id lists are built, changes
                // made through this list do not reach designatedDeptIds or designatedUserIds.
                return designatedIds;
            }

            public List<String> getDesignatedDeptIds() {
                // Either id getter runs a full parse(), and that parse leaves an already built
                // mediaList as it is.
                if (designatedDeptIds == null) parse();
                return designatedDeptIds;
            }

            public List<String> getDesignatedUserIds() {
                if (designatedUserIds == null) parse();
                return designatedUserIds;
            }
        }
    }
}
