package com.tellavo.oa.TransactionModule.model;

import com.tellavo.oa.WorkbenchModule.model.AttachmentBean;
import com.tellavo.oa.common.utils.Tools;

/**
 * One row of an attachment list (AttachmentAdapter). A local file picked on the device has its
 * absolute path and no attachId; a file already on the server has an "http://" path built from
 * its link and carries the attachId it was stored under, so a save sends that id again instead of
 * uploading the file twice.
 */
public class UploadFileBean {

    private String path;//本地路径或 http 地址
    private String fileName;//显示的文件名
    private long size;//文件大小（字节）
    private String type;//Tools.getFileType 得到的类型
    private String attachId;//已上传附件的 id

    /**
     * A local file that still has to be uploaded. The name shown is the last segment of the path.
     */
    public UploadFileBean(String path, long size, String type) {
        this.path = path;
        // lastIndexOf gives -1 when there is no "/", so the +1 makes it 0 and the whole path
        // becomes the name. For example, "/sdcard/a.pdf" gives "a.pdf". A null path throws here.
        this.fileName = path.substring(path.lastIndexOf("/") + 1);
        this.size = size;
        this.type = type;
    }

    /**
     * A file that is already on the server, with the id it was stored under.
     */
    public UploadFileBean(String path, long size, String type, String attachId) {
        this(path, size, type);
        // Set after delegating, so a file built by the three-argument constructor keeps a null
        // attachId.
        this.attachId = attachId;
    }

    /**
     * Wraps an attachment of a fetched document. The link has no scheme, so "http://" is put in
     * front of it, and the type is taken from the link's ending.
     */
    public UploadFileBean(AttachmentBean.DataBean dataBean) {
        this("http://" + dataBean.getLink(), dataBean.getAttachSize(), Tools.getFileType(dataBean.getLink()), dataBean.getId());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }
}
