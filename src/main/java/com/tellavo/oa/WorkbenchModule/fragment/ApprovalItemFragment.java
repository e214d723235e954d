/*
 * Shows one tab of approval records, picked by the PAGE_TYPE argument, as a paged list.
 * getListData sends the page number, page type and any category filter or search text as JSON.
 * Page 1 replaces the list and later pages are appended. A filter change, a search, changePage and
 * a returned detail screen each reload from page 1 through the refresh layout.
 */
package com.tellavo.oa.WorkbenchModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalDetailActivity;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.adapter.ApplyForListAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.WorkbenchModule.model.ApprovalListBean;
import com.tellavo.oa.base.BaseRefreshFragment;
import com.tellavo.oa.common.dialog.TextTipsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApprovalItemFragment extends BaseRefreshFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    View mHeaderView;
    TextView mFiltrateNameTv;

    ApprovalApi mApi;

    public static final String PAGE_TYPE = "pageType";

    public static final int TYPE_I_STARTED = 0;
    public static final int TYPE_APPROVAL_PENDING = 1;
    public static final int TYPE_HAVE_DONE = 2;
    public static final int TYPE_CARBON_COPY = 3;

    int mPageType;
    /**
     * A 1-based page number. Load-more raises it before the request, and a failed request lowers
     * it again.
     */
    int mCurPage = 1;
    boolean mIsChangeRefresh;

    ApplyForListAdapter mAdapter;

    /**
     * Category code of the active filter; when it is empty no moduleCode is sent and no header is
     * shown.
     */
    String mApprovalType;
    String mApprovalText;
    String mSearchText;

    @Override
    protected void initData() {
        // getInt returns 0, which is TYPE_I_STARTED, when the argument is missing.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(ApprovalApi.class);

        mAdapter = new ApplyForListAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApprovalListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);

            // Attendance records open the detail screen only when both business data and an
            // applicant are present; otherwise the tap does nothing.
            if (bean.getItemType() == ApprovalListBean.TYPE_ATTENDANCE) {
                if (bean.getBusinessVO() != null && bean.getBusinessVO().getApplicant() != null) {
                    // The revocation flag needs status PASS and a non-empty withdraw status name;
                    // for example, PASS with an empty name gives false.
                    startActivityForResult(new Intent(mContext, ApprovalDetailActivity.class)
                            .putExtra("id", bean.getId())
                            .putExtra("businessId", bean.getBusinessId())
                            .putExtra("isRevocationApproval", "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName())), 1019);
                }
            } else {
                // Other records map their code to an activity class, and a null result shows a
                // tips dialog instead of navigating.
                Class activity = Tools.getActivity(bean.getCodeX());
                if (activity != null) {
                    startActivityForResult(new Intent(mContext, activity)
                            .putExtra("id", bean.getBusinessId())
                            .putExtra("isRevocationApproval", !TextUtils.isEmpty(bean.getProcessStatus()) && "PASS".equals(bean.getProcessStatus()) && !TextUtils.isEmpty(bean.getFlowWithdrawStatusName()))
                            .putExtra("flowWithdrawStatusName", bean.getFlowWithdrawStatusName())
                            .putExtra("flowWithdrawStatus", bean.getFlowWithdrawStatus())
                            .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus()))
                        , 1019);
                } else {
                    new TextTipsDialog(mContext, "该功能APP尚未上线，请到匠工帮电脑端处理").show();
                }
            }
        });
        // Once the adapter is attached, change animations are switched off so rebound rows update
        // in place without a cross-fade.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);

        // The final true plays only the refresh animation, so onRefresh is called directly to load
        // page 1. Later calls pass false, so the layout's refresh listener does the load.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();


        // Inflating against the list without attaching gives the header its layout params; it is
        // added only when a filtered page 1 arrives.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_approval_filtrate_header, mRecyclerView, false);
        mFiltrateNameTv = mHeaderView.findViewById(R.id.name_tv);

        // Clearing the filter removes the header and reloads without a filter. It also calls
        // resetFiltrate on the host, which must be an ApprovalListActivity.
        mHeaderView.findViewById(R.id.clear_iv).setOnClickListener(v -> {
            mAdapter.removeAllHeaderView();
            mApprovalType = "";
            mRefreshLayout.autoRefresh(0, 150, 2, false);
            ((ApprovalListActivity) getActivity()).resetFiltrate();
        });
    }

    @Override
    protected void onRefresh() {
        // Every refresh restarts at page 1, so the list is replaced rather than appended.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        JsonObject json = new JsonObject();
        json.addProperty("current", mCurPage);
        json.addProperty("type", mPageType);
        // Example: page 2 of the pending tab with no filter or search sends
        // {"current":2,"type":1,"moduleType":"0"}.
        json.addProperty("moduleType", "0");
        if (!TextUtils.isEmpty(mApprovalType)) json.addProperty("moduleCode", mApprovalType);
        if (!TextUtils.isEmpty(mSearchText)) json.addProperty("name", mSearchText);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Responses that fail the shared error-code check or the empty-list check are dropped by
        // the filters before onNextX.
        mApi.getApprovalList(body)
                .compose(RxUtils.commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(o2 -> ServiceErrorHandler.handlerEmptyList(o2.getData().getRecords()))
                .subscribe(new BaseObserver<ApprovalListBean>(this) {
                    @Override
                    protected void onNextX(ApprovalListBean o) {
                        o.parse();
                        if (mCurPage == 1) {
                            mAdapter.setNewData(o.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                            // Removing headers first keeps each reload of page 1 from stacking
                            // another filter header.
                            mAdapter.removeAllHeaderView();

                            if (!TextUtils.isEmpty(mApprovalType)) {
                                mFiltrateNameTv.setText(mApprovalText);
                                mAdapter.addHeaderView(mHeaderView);
                            }
                        } else {
                            mAdapter.addData(o.getData().getRecords());
                        }

                        // Ends load-more once the loaded count reaches the server total; for
                        // example, a total of 25 with 10 per page stops after the third page
                        // brings the count to 25.
                        if (mAdapter.getData().size() >= o.getData().getTotal())
                            loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Undoes the increment made by load-more so the next attempt asks for the
                        // same page; page 1 is left as it is.
                        if (mCurPage != 1) mCurPage--;
                    }
                });
    }

    /**
     * The header text and the header itself appear only when the reloaded page 1 comes back.
     */
    public void setFiltrate(String name, String type) {
        mApprovalType = type;
        mApprovalText = name;
        mRefreshLayout.autoRefresh(0, 150, 2, false);
    }

    /**
     * Only the visible tab reloads now; other tabs just keep the text and set mIsChangeRefresh.
     */
    public void search(String text, boolean isCurTab) {
        mSearchText = text;
        if (isCurTab) mRefreshLayout.autoRefresh(0, 150, 2, false);
        else mIsChangeRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1019:
                    // Coming back with RESULT_OK from a screen opened with 1019 clears the pending
                    // flag and reloads from page 1.
                    mIsChangeRefresh = false;
                    mRefreshLayout.autoRefresh(0, 150, 2, false);
                    break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_approval_item;
    }

    public void changePage() {
        // The views are null until bound, so a call before binding does nothing.
        if (mRecyclerView == null) return;

        mRefreshLayout.autoRefresh(0, 150, 2, false);
    }

}
