/*
 * Paged list of warning messages, limited by the pageType argument either to those whose principal
 * is the logged-in user or to a received type. A radio group narrows the list by process status,
 * and any change to it triggers a refresh. mCurPage is shared by the refresh path, which resets it
 * to 1, and the load-more path, which advances it. getListData reads mCurPage both to request that
 * page and to decide whether to replace or append the results. Opening an item starts a detail
 * screen for a result, and a RESULT_OK return refreshes the list.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.RadioGroup;

import com.tellavo.oa.MessageModule.activity.WarningDetailActivity;
import com.tellavo.oa.MessageModule.adapter.WarningListAdapter;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.MessageModule.model.WarningMsgListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseRefreshFragment;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WarningListFragment extends BaseRefreshFragment {

    public final static int TYPE_HANDLER_IS_MY = 1;
    public final static int TYPE_I_RECEIVED = 2;
    public static final String PAGE_TYPE = "pageType";

    RadioGroup mTypeRg;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    MsgApi mApi;

    WarningListAdapter mAdapter;

    int mCurPage = 1;
    int mPageType;//1我处理的  2我接收的

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_warning_list;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here; a bundle without pageType yields 0, which
        // getListData handles like TYPE_I_RECEIVED.
        mPageType = getArguments().getInt(PAGE_TYPE);
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        mAdapter = new WarningListAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // The page is advanced before the request, and onError in getListData steps it back if
        // that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            WarningMsgListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            // Request code 1006 is the code onActivityResult checks. isUnsubmitted is false when
            // the status is null, because equals is called on the literal.
            startActivityForResult(new Intent(mContext, WarningDetailActivity.class)
                    .putExtra("id", bean.getId())
                    .putExtra("isRead", bean.isIsRead())
                    .putExtra("isUnsubmitted", "UNSUBMITTED".equals(bean.getProcessStatus())),
                    1006);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // With false as the last argument the refresh runs in full instead of only animating, so
        // the list reloads with the new status filter.
        mTypeRg.setOnCheckedChangeListener((group, checkedId) ->
                mRefreshLayout.autoRefresh(0, 150, 2, false));

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With true the layout only plays the animation, and the first load comes from the direct
        // onRefresh call that follows.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of being appended to it.
        mCurPage = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        // The principal is the logged-in user's name; any other page type, including an unset 0,
        // sends type 2 instead.
        if (mPageType == TYPE_HANDLER_IS_MY) {
            map.put("principal", SharedPreferencesManager.getInstance().getUser().getUserInfo().getUser().getName());
        } else {
            map.put("type", "2");
        }
        // waiting_rb maps to UNSUBMITTED and done_rb to PASS; any other checked button, or none,
        // adds no processStatus, so no status filter is sent.
        if (mTypeRg.getCheckedRadioButtonId() == R.id.waiting_rb) {
            map.put("processStatus", "UNSUBMITTED");
        } else if (mTypeRg.getCheckedRadioButtonId() == R.id.done_rb) {
            map.put("processStatus", "PASS");
        }
        map.put("current", mCurPage + "");
        // A response for which handlerCode or handlerEmptyList returns false is dropped by the
        // filters and never reaches onNextX.
        mApi.getWarningMsgList(map)
                .compose(RxUtils.<WarningMsgListBean>commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(baseResponse -> ServiceErrorHandler.handlerEmptyList(baseResponse.getData().getRecords()))
                .subscribe(new BaseObserver<WarningMsgListBean>(this) {
                    @Override
                    protected void onNextX(WarningMsgListBean data) {
                        if (mCurPage == 1) {
                            mAdapter.setNewData(data.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(data.getData().getRecords());
                        }

                        // With a total of 25 and pages of 10, the third page brings the size to 25
                        // and loading more stops.
                        if (mAdapter.getData().size() >= data.getData().getTotal()) loadMoreEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If page 3 fails, mCurPage goes back to 2, so the next load-more requests
                        // page 3 again; a failure on page 1 leaves it at 1.
                        if (mCurPage != 1) mCurPage--;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK return from the detail screen started with code 1006 reloads the
            // list; any other result leaves the list as it is.
            if (requestCode == 1006) {
                mRefreshLayout.autoRefresh(0, 150, 2, false);
            }
        }
    }
}
