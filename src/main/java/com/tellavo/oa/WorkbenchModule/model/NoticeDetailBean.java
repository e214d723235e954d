/*
 * Wraps a single notice under the BaseResponse envelope, reusing the list's record type so that
 * detail and list entries share one model.
 */
package com.tellavo.oa.WorkbenchModule.model;

import com.tellavo.oa.common.service.BaseResponse;

public class NoticeDetailBean  extends BaseResponse {

    private NoticeListBean.DataBean.RecordsBean data;

    public NoticeListBean.DataBean.RecordsBean getData() {
        return data;
    }

    public void setData(NoticeListBean.DataBean.RecordsBean data) {
        this.data = data;
    }

}
