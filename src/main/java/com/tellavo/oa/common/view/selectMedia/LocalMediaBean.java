package com.tellavo.oa.common.view.selectMedia;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Locale;

/**
 * A picture or video on the device, as listed by SelectMediaActivity and returned to its caller
 * (as a Serializable list). Item type 1001 is the grid's camera cell.
 * <p>
 * mediaType is 0 for a picture and 2001 (MediaFragment.MEDIA_VIDEO) for a video. A bean made with
 * the no-argument constructor is a video until setMediaType(0) (the gallery scan marks pictures);
 * one made from a path is a video when the path has a video extension.
 */
public class LocalMediaBean implements MultiItemEntity, Serializable {

    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 2001;
    public static final int ITEM_CAPTURE = 1001;

    private String path;
    /**
     * Only the path constructor and setMediaType change this default.
     */
    private int mediaType = MEDIA_VIDEO;
    /**
     * 0 for a media cell, ITEM_CAPTURE for the camera cell. Only the int constructor sets it.
     */
    private int itemType;
    private boolean isSelected;
    /**
     * 1-based place in the selection, 0 when not selected.
     */
    private int selectNum;
    /**
     * Video length in milliseconds.
     */
    private int duration;
    /**
     * Set in the preview when a selected item is unselected there.
     */
    private boolean isCancelSelect;

    public LocalMediaBean() {
    }

    /**
     * The camera cell has no path and keeps mediaType MEDIA_VIDEO.
     */
    public LocalMediaBean(int itemType) {
        this.itemType = itemType;
    }

    public LocalMediaBean(String path) {
        this.path = path;
        // The extension alone decides this, so a video with another extension counts as a picture.
        this.mediaType = isVideoPath(path) ? MEDIA_VIDEO : MEDIA_IMAGE;
    }

    /**
     * A null path, no extension or any extension not listed below counts as a picture. Case is
     * ignored, so ".MP4" is a video.
     */
    private static boolean isVideoPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv")
                || lower.endsWith(".webm") || lower.endsWith(".mov") || lower.endsWith(".avi");
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCancelSelect() {
        return isCancelSelect;
    }

    public void setCancelSelect(boolean cancelSelect) {
        isCancelSelect = cancelSelect;
    }
}
