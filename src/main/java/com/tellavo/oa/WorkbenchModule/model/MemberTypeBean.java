package com.tellavo.oa.WorkbenchModule.model;

import java.io.Serializable;

/**
 * One chosen member of a notice audience. The list is sent as "designatedIds" by field name, so
 * the names type and memberId go to the server as they are.
 */
public class MemberTypeBean implements Serializable {

    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_USER = 2;

    /**
     * When NoticeListBean splits an audience, every value other than TYPE_DEPARTMENT counts as a
     * user, not only TYPE_USER.
     */
    private int type;       // 1 部门 2 成员
    private String memberId;

    public MemberTypeBean(int type, String memberId) {
        this.type = type;
        this.memberId = memberId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
