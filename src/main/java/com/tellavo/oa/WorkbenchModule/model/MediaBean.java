/*
 * Represents one cell in a multi-type list adapter: either a shown image or video with its display
 * and compressed paths, or a placeholder cell for picking new media. itemType tells the two apart.
 * The bean also tracks compression status, progress and a delete mark.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MediaBean implements MultiItemEntity, Serializable {
    /**
     * MEDIA_IMAGE, VIEW_MEDIA and COMPRESS_COMPLETE all equal 0. A bean whose int fields are never
     * set therefore reads as an image, a media view and that compress state.
     */
    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 2001;

    public static final int VIEW_MEDIA = 0;
    public static final int VIEW_SELECT_IMAGE = 1002;    //选择照片的占位View的数据Item
    public static final int VIEW_SELECT_VIDEO = 1003;    //选择视频的占位View的数据Item

    public static final int COMPRESSING = 3000; //压缩中
    public static final int COMPRESS_COMPLETE = 0; //未压缩
    public static final int COMPRESS_SUCCESS = 3001;    //压缩完成
    public static final int COMPRESS_FAIL = 3002;   //压缩失败

    private String scalePath = ""; //压缩过的路径
    private String loadPath; //图片（视频）显示的路径
    private int mediaType;   //显示的（图片，视频）
    private int itemType;   //显示的View布局的item类型
    private String attachId; //附件ID

    private int compressStatus; //压缩状态
    private float compressProgress; //压缩进度
    private boolean isDelete;
    /**
     * Builds a placeholder cell such as VIEW_SELECT_IMAGE. Every other constructor leaves itemType
     * at 0, which is VIEW_MEDIA.
     */
    public MediaBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Argument order picks the field: (int, String) stores scalePath, while (String, int) stores
     * loadPath. Swapping the order puts the same string in the other field.
     */
    public MediaBean(int mediaType, String scalePath) {
        this.scalePath = scalePath;
        this.mediaType = mediaType;
    }

    public MediaBean(String loadPath, int mediaType) {
        this.loadPath = loadPath;
        this.mediaType = mediaType;
    }

    public MediaBean(String loadPath, int mediaType, String attachId) {
        this.loadPath = loadPath;
        this.mediaType = mediaType;
        this.attachId = attachId;
    }

    public MediaBean(int mediaType, String scalePath, String loadPath) {
        this.mediaType = mediaType;
        this.scalePath = scalePath;
        this.loadPath = loadPath;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    /**
     * The adapter library calls this through MultiItemEntity to choose the layout. itemType has no
     * setter, so it is fixed at construction.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getScalePath() {
        return scalePath;
    }

    public void setScalePath(String scalePath) {
        this.scalePath = scalePath;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getCompressStatus() {
        return compressStatus;
    }

    public void setCompressStatus(int compressStatus) {
        this.compressStatus = compressStatus;
    }

    public float getCompressProgress() {
        return compressProgress;
    }

    /**
     * Also forces compressStatus to COMPRESSING. COMPRESS_SUCCESS or COMPRESS_FAIL must therefore
     * be set after the last progress update, or that update will overwrite it.
     */
    public void setCompressProgress(float compressProgress) {
        this.compressStatus = COMPRESSING;
        this.compressProgress = compressProgress;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
