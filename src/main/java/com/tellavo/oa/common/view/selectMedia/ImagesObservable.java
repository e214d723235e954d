/*
 * A single shared holder that passes scanned media, the current selection and one preview bitmap
 * between screens without putting them into intents. GalleryActivity reads the preview bitmap as
 * its shared-element image. Callers receive the stored list objects themselves, so clearing
 * empties those lists for every screen holding them.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {
    private static ImagesObservable sObserver;
    /*缓存所有扫描出来的媒体*/
    private List<LocalMediaBean> mCurFolder = new ArrayList<>();
    /*缓存已选中图片*/
    private List<LocalMediaBean> mSelectList;
    /*缓存预览的媒体*/
    private Bitmap previewBitmap;

    private ImagesObservable() {
    }

    /**
     * The instance is created on the first call, with the class lock held around a second null
     * check so that only one instance is made.
     */
    public static ImagesObservable getInstance() {
        if (sObserver == null) {
            synchronized (ImagesObservable.class) {
                if (sObserver == null) {
                    sObserver = new ImagesObservable();
                }
            }
        }
        return sObserver;
    }

    public void saveLocalMedia(List<LocalMediaBean> list) {
        // The caller's own list is stored, so a later clear empties that same list.
        mCurFolder = list;
    }

    public List<LocalMediaBean> readLocalMedias() {
        // If a null list was saved, reading it replaces it with a fresh empty list, so callers
        // always get a non-null list.
        if (mCurFolder == null) {
            mCurFolder = new ArrayList<>();
        }
        return mCurFolder;
    }

    public void clearLocalMedia() {
        if (mCurFolder != null) mCurFolder.clear();
    }

    public List<LocalMediaBean> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(List<LocalMediaBean> selectList) {
        mSelectList = selectList;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public Bitmap getPreviewBm() {
        return previewBitmap;
    }

    public void clearPreviewBm() {
        previewBitmap = null;
    }

    /**
     * Empties the media list in place and drops the preview bitmap, but leaves the selection list
     * as it is.
     */
    public void clear() {
        if (mCurFolder != null) mCurFolder.clear();
        previewBitmap = null;
    }
}
