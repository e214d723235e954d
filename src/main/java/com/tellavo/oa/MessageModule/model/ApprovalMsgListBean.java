/*
 * A list item that always reports item type 0 to a multi-type adapter.
 */
package com.tellavo.oa.MessageModule.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ApprovalMsgListBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
