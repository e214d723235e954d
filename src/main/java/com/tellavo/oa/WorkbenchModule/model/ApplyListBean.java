/*
 * A server response carrying a list of application types, each with a code and a name. After
 * deserialization, parse walks the list and, for each entry whose code is one of five known
 * strings, fills in a fixed Chinese description and a mipmap icon. Entries are changed in place,
 * so the same objects can then be bound to the list.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.R;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyListBean extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Matching uses exact, case-sensitive equals, and at most one branch applies to each entry. An
     * entry whose code matches none of the five keeps the description and icon it already had,
     * which are null and 0 unless set elsewhere.
     */
    public void parse() {
        // When Tools.listIsEmpty reports the list empty, the method returns before touching
        // anything.
        if (Tools.listIsEmpty(data)) { return; }
        for (DataBean item : data) {
            if (item.getCodeX().equals("QJSP")) {
                item.setDescription("发起各类请假申请");
                item.setIconRsId(R.mipmap.ic_leave);
            } else if (item.getCodeX().equals("BKSP")) {
                item.setDescription("发起补卡申请");
                item.setIconRsId(R.mipmap.ic_reissue_card);
            } else if (item.getCodeX().equals("JBSP")) {
                item.setDescription("发起加班申请");
                item.setIconRsId(R.mipmap.ic_week_overtime);
            } else if (item.getCodeX().equals("CCSP")) {
                item.setDescription("国内外出差申请");
                item.setIconRsId(R.mipmap.ic_on_business);
            } else if (item.getCodeX().equals("WCSP")) {
                item.setDescription("发起外出申请");
                item.setIconRsId(R.mipmap.ic_go_out);
            }
        }
    }

    public static class DataBean {
        /**
         * Gson fills codeX from the JSON key "code" rather than from the field name.
         */
        @SerializedName("code")
        private String codeX;
        private String name;
        /**
         * The description and iconRsId fields get their values from parse, not from the "code"
         * mapping.
         */
        private String description;
        private int iconRsId;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIconRsId() {
            return iconRsId;
        }

        public void setIconRsId(int iconRsId) {
            this.iconRsId = iconRsId;
        }

        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
