/*
 * Subscriber for the cancel-join request: when a response passes the caller's filter and reaches
 * onNextX, it makes the owning submit screen call forceQuit.
 */
package com.tellavo.oa.HomeModule.activity;

import com.tellavo.oa.base.IBaseView;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;

class CancelJoinObserver extends BaseObserver<BaseResponse> {
    final JoinSubmitActivity activity;

    CancelJoinObserver(JoinSubmitActivity activity, IBaseView iView) {
        super(iView);
        this.activity = activity;
    }

    @Override
    protected void onNextX(BaseResponse data) {
        activity.forceQuit();
    }
}
