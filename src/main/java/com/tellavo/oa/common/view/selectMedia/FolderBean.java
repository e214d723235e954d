/*
 * Holds one folder for the media picker. childList starts as an empty list, and getChildList hands
 * out that same list, so adding to it fills the folder. setChildList replaces it with whatever
 * list is given, null included.
 */
package com.tellavo.oa.common.view.selectMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of local media: its path, shown name, cover (the newest item's path) and items.
 */
public class FolderBean {

    private String path;
    private String name;
    private String coverPath;
    private List<LocalMediaBean> childList = new ArrayList<>();

    public FolderBean(String path, String name, String coverPath) {
        this.path = path;
        this.name = name;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * The cover can be changed after construction, for example to a newer item's path.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<LocalMediaBean> getChildList() {
        return childList;
    }

    public void setChildList(List<LocalMediaBean> childList) {
        this.childList = childList;
    }
}
