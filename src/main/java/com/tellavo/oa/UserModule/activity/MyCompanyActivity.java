/*
 * Lists the companies (tenants) stored on the cached user and lets the user switch the active one
 * or open a company's details. Checking a different company marks it in the adapter right away and
 * then calls changeCompany. On success the cached user is replaced, and the returned user status
 * decides whether to stay and refresh the list or to restart into a join-status screen. If the
 * request errors, revertCurCompany resets the adapter's marker.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tellavo.oa.HomeModule.activity.JoinFailActivity;
import com.tellavo.oa.HomeModule.activity.JoinSubmitActivity;
import com.tellavo.oa.HomeModule.activity.JoinSucceedActivity;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.adapter.MyCompanyAdapter;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.EventMsg;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.RxBus;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MyCompanyActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;

    MyCompanyAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_company;
    }

    @Override
    protected void initData() {
        // Read once from the cached user, so the list does not change while this screen is open.
        List dataBeanList = SharedPreferencesManager.getInstance().getUser().getUserInfo().getTenants();
        mAdapter = new MyCompanyAdapter(dataBeanList);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.checkbox_layout:
                    // A switch is requested only when the tapped tenant differs from the cached
                    // user's current tenant.
                    if (!SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getTenantId()
                            .equals(mAdapter.getItem(position).getTenantId())) {
                        // The mark is set before the request completes; on error, revertCurCompany
                        // undoes it.
                        mAdapter.setCurCompanyId(mAdapter.getItem(position).getTenantId());
                        changeCompany(mAdapter.getItem(position).getTenantId());
                    }
                    break;
                case R.id.content_layout:
                    startActivity(new Intent(mContext, CompanyInfoActivity.class)
                            .putExtra("bean", mAdapter.getItem(position)));
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }

    //切换公司
    private void changeCompany(final String tenantId) {
        RetrofitHelper.getClient().create(UserApi.class).changeCompany(tenantId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnError(e -> revertCurCompany())
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean data) {
                        // The server's user for the new tenant replaces the cached one before the
                        // status is read, so any code that reads SharedPreferencesManager
                        // afterwards sees the new tenant.
                        SharedPreferencesManager.getInstance().clearUser();
                        SharedPreferencesManager.getInstance().saveUser(data.getData());
                        Intent intent = null;
                        // Any status other than 0, 1, 3 or 4 leaves intent null, so the screen
                        // stays open with the new user already saved.
                        switch (data.getData().getUserInfo().getUser().getUserStatus()) {
                            case 0://待审核直接进入
                                intent = new Intent(mContext, JoinSubmitActivity.class);
                                break;
                            case 1://已审核
                                // Posts event code 1005 through RxBus and re-marks the current
                                // company in the list without leaving this screen.
                                RxBus.get().post(new EventMsg(1005, ""));
                                mAdapter.updateCurCompanyId();
                                mAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                intent = new Intent(mContext, JoinSucceedActivity.class);
                                break;
                            case 4://拒绝
                                intent = new Intent(mContext, JoinFailActivity.class);
                                break;
                        }
                        if (intent != null) {
                            // Clears the existing task, so the status screen becomes the only
                            // activity and back cannot return to screens of the previous company.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * Bound to the back icon.
     */
    public void onViewClicked() {
        finish();
    }

    /**
     * Resets the adapter's current-company marker after a failed switch and redraws the list.
     */
    private void revertCurCompany() {
        mAdapter.updateCurCompanyId();
        mAdapter.notifyDataSetChanged();
    }
}
