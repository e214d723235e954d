/*
 * Handles a successful direct withdrawal from the detail screen: it shows a toast, sets mIsRefresh
 * so going back returns RESULT_OK, and reloads the screen through getDetail.
 */
package com.tellavo.oa.TransactionModule.activity;

import com.tellavo.oa.base.IBaseView;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;

class RevocationObserver extends BaseObserver<BaseResponse>
{
    final MaterialDisposalDetailActivity activity;

    RevocationObserver(MaterialDisposalDetailActivity activity, IBaseView mView)
    {
        super(mView);
        this.activity = activity;
    }

    @Override
    protected void onNextX(BaseResponse response)
    {
        activity.showToast("撤回成功");
        activity.mIsRefresh = true;
        activity.getDetail();
    }
}
