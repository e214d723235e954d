/*
 * Shows a paged, searchable list of cost overview records, loaded ten per page from
 * TransactionApi.getCostOverviewList. onRefresh restarts at page 1 and loadMore asks for the next
 * page; both go through getListData. Its result replaces the list on page 1 and is appended
 * otherwise. A keyboard search or the clear button stores the query in mSearchText and restarts
 * the refresh. Tapping an item's child view opens CostOverviewDetailActivity with that record.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.CostOverviewAdapter;
import com.tellavo.oa.TransactionModule.model.CostOverviewListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.base.BaseRefreshActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CostOverviewActivity extends BaseRefreshActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt; // 搜索框
    @BindView(R.id.clear_iv)
    ImageView mClearIv; // 清空搜索框按钮
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView; // 列表
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    TransactionApi mApi;
    CostOverviewAdapter mAdapter; // 列表适配器
    /**
     * Starts at 1; loadMore increments it before a request and onRefresh resets it. getListData
     * reads it both to build the request and to decide between replacing and appending.
     */
    int mCurPage = 1; // 当前页码
    /**
     * Null or empty means no projectName filter is sent.
     */
    String mSearchText; // 搜索文本
    InputMethodManager mInputMethodManager; // 输入法管理者

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new CostOverviewAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 造价总览详情
            startActivity(new Intent(mContext, CostOverviewDetailActivity.class)
                    .putExtra("bean", mAdapter.getData().get(position)));
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // 输入法
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so input of only spaces clears the filter. The last autoRefresh
                // argument false lets the layout run its refresh listener, unlike the
                // animation-only call in initData.
                mSearchText = mSearchEt.getText().toString().trim();
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_notice);
        // The last argument true runs only the pull-down animation, so onRefresh is called
        // directly to fetch page 1.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
    }

    /**
     * 下拉刷新重置属性
     */
    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        mCurPage++;
        getListData();
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        map.put("descs", "createTime"); // 排序
        map.put("size", "10");
        // The page number is sent as text, for example "3" for the third page of size 10.
        map.put("current", mCurPage + "");
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("projectName", mSearchText);
        }
        // A response reaches onNextX only when ServiceErrorHandler.handlerCode and
        // handlerEmptyList both return true; otherwise the list stays as it was.
        mApi.getCostOverviewList(map).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(costOverviewListBean -> ServiceErrorHandler.handlerEmptyList(costOverviewListBean.getData().getRecords()))
                .subscribe(new BaseObserver<CostOverviewListBean>(this) {
                    @Override
                    protected void onNextX(CostOverviewListBean bean) {
                        // Page 1 replaces the data and scrolls to the top, so a new search never
                        // shows old rows.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Ends load-more once the list holds total records. With total 23, pages
                        // 1, 2 and 3 bring the size to 23 and loadMoreEnd runs.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv: finish(); break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                // Reset so that getListData leaves out the projectName key on the refresh that
                // follows.
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cost_overview;
    }
}
