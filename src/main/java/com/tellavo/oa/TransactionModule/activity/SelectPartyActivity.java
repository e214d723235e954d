/*
 * Lets the user pick one party record from a paged, searchable list and returns it to the caller.
 * initData reads partyType and title from the launching Intent, wires the adapter, search box and
 * load-more, and fetches page 1. Refresh and load-more both go through getListData, which reads
 * the shared mCurPage to decide between replacing rows and appending them. Tapping a row stores
 * mSelectItem; the confirm button returns it as the "bean" extra with RESULT_OK. A successful
 * return from the add screen reloads the list.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.SelectPartyAdapter;
import com.tellavo.oa.TransactionModule.model.PartyListBean;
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

/**
 * 选择单位
 */
public class SelectPartyActivity extends BaseRefreshActivity {

    /**
     * These view fields are assigned by SelectPartyActivity_ViewBinding from the ids
     * refresh_layout, recycler_view, title_tv, search_et and clear_iv.
     */
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mTitleTv;
    EditText mSearchEt;
    ImageView mClearIv;

    SelectPartyAdapter mSelectPartyAdapter;
    TransactionApi mApi;
    /**
     * Row last tapped; null means nothing is chosen, which makes the confirm button show a toast
     * instead of returning.
     */
    PartyListBean.DataBean.RecordsBean mSelectItem;
    String mTitle;
    String mPartyType;
    /**
     * Trimmed search text, sent as the query parameter only when non-empty; it changes only on a
     * search action or the clear button.
     */
    String mSearchText;
    /**
     * 1-based page number shared by refresh, load-more and the error rollback in getListData.
     */
    int mCurPage = 1;
    InputMethodManager mInputMethodManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_party;
    }

    @Override
    protected void initData() {
        mPartyType = getIntent().getStringExtra("partyType");
        mTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText("选择" + mTitle);
        } else {
            // With no title extra, the heading depends only on whether partyType equals "PartyA";
            // any other value, null included, gets the internal-unit heading.
            mTitleTv.setText("PartyA".equals(mPartyType) ? "选择甲方单位" : "选择内部单位");
        }

        //设置监听
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mSelectPartyAdapter = new SelectPartyAdapter(new ArrayList<>());
        // A child click both highlights the row in the adapter and remembers its bean, so the
        // highlight and mSelectItem stay in step.
        mSelectPartyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectPartyAdapter.setSelect(position);
            mSelectItem = mSelectPartyAdapter.getItem(position);
        });
        mSelectPartyAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, e.g. after page 2 has loaded, reaching the
            // end sends current=3; onError undoes this on failure.
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSelectPartyAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//防止item刷新闪烁
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        //条件搜索相关
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //去除选中状态
                mSelectPartyAdapter.setSelect(-1);
                mSelectItem = null;

                mSearchText = mSearchEt.getText().toString().trim();
                mRefreshLayout.autoRefresh(0, 150, 2.0f, false);

                //隐藏软键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; INVISIBLE keeps its layout space
                // so the box doesn't shift.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        //初始化刷新布局
        initRefreshView(mRefreshLayout, mSelectPartyAdapter, R.layout.view_no_data_common);
        getListData();//第一次进来手动调用请求
    }

    //刷新请求
    @Override
    protected void onRefresh() {
        // Page 1 tells getListData to replace the rows instead of appending.
        mCurPage = 1;
        getListData();
    }

    /**
     * 点击事件
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_iv://清空搜索
                mSearchEt.setText("");
                // Without this reset the reload would still send the old query, because
                // mSearchText is not tied to the edit text.
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
                //隐藏软键盘
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.back_iv://退出
                finish();
                break;
            case R.id.add_tv://新增
                // Request code 1038 has to match the case in onActivityResult, or the list won't
                // reload after an add.
                startActivityForResult(new Intent(mContext, AddCompanyActivity.class)
                        .putExtra("title", mTitle)
                        .putExtra("partyType", mPartyType), 1038);
                break;
            case R.id.submit_tv://确定
                if (mSelectItem == null) {
                    showToast("还没有选择哦");
                    return;
                }

                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("bean", mSelectItem));
                finish();
                break;
        }
    }

    /**
     * 获取单位列表
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("query", mSearchText);
        }
        // Newest createTime first, 10 rows per page; current carries mCurPage as text and unitType
        // carries the party type from the Intent.
        map.put("descs", "createTime");
        map.put("current", mCurPage + "");
        map.put("size", "10");
        map.put("unitType", mPartyType);

        // A response reaches onNextX only if both filters pass: handlerCode on the whole bean,
        // then handlerEmptyList on its records.
        mApi.getPartyList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(partyListBean -> ServiceErrorHandler.handlerEmptyList(partyListBean.getData().getRecords()))
                .subscribe(new BaseObserver<PartyListBean>(this) {
                    @Override
                    protected void onNextX(PartyListBean partyListBean) {
                        if (mCurPage == 1) {
                            // Page 1 replaces the list and scrolls to the top, so a new search
                            // doesn't open mid-list.
                            mSelectPartyAdapter.setNewData(partyListBean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mSelectPartyAdapter.addData(partyListBean.getData().getRecords());
                        }

                        // Paging stops once the adapter holds the server's total, e.g. total 23
                        // with size 10: after page 3 it holds 23, and 23 >= 23 ends load-more.
                        if (mSelectPartyAdapter.getData().size() >= partyListBean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolling back keeps the page number aligned with loaded data, e.g. a
                        // failed page 3 returns mCurPage to 2 so the next load-more asks for 3
                        // again.
                        if (mCurPage != 1) mCurPage--;
                    }
                });

    }


    /**
     * 添加完成后重新刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add returns early, leaving the list and the selection as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1038: {
                mRefreshLayout.autoRefresh(0, 150, 2.0f, false);
            }
            break;
        }
    }
}
