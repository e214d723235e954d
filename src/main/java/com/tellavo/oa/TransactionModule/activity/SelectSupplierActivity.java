/*
 * Shows a paged, searchable list of suppliers, lets the user pick one, and returns it to the
 * caller. initData wires up the adapter, search box and refresh layout, and then loads page 1
 * through onRefresh. getListData asks for 10 records per page; load-more increments mCurPage and
 * calls it again, so the new page is appended. Tapping a row marks it in the adapter and stores it
 * in mSelectItem, and submit_tv returns that record under the extra "bean" with RESULT_OK. A new
 * search, clearing the search, or a RESULT_OK return from the add-supplier screen starts the
 * refresh layout's auto refresh.
 */
package com.tellavo.oa.TransactionModule.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.SelectSupplierAdapter;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;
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

public class SelectSupplierActivity extends BaseRefreshActivity {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.search_et)
  EditText mSearchEt;
  @BindView(R.id.clear_iv)
  ImageView mClearIv;
  @BindView(R.id.title_tv)
  TextView mTitleTv;

  //business
  TransactionApi mApi;
  SelectSupplierAdapter mAdapter;
  String mSearchText;
  /**
   * Page number of the next request, starting at 1. onRefresh resets it, and a failed load-more
   * request rolls it back.
   */
  int mCurPage = 1;
  InputMethodManager mInputMethodManager;
  SupplierListBean.DataBean.RecordsBean mSelectItem; //select supplier

  @Override
  protected int getContentViewId() {
    return R.layout.activity_select_supplier;
  }

  @Override
  protected void initData() {
    mApi = RetrofitHelper.getClient().create(TransactionApi.class);
    mAdapter = new SelectSupplierAdapter(new ArrayList<>());
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // setSelect marks the tapped row in the adapter; mSelectItem is the record that submit_tv
      // will return.
      mAdapter.setSelect(position);
      mSelectItem = mAdapter.getItem(position);
    });
    // Load-more asks for the next page, and getListData appends it because mCurPage is no longer
    // 1.
    mAdapter.setOnLoadMoreListener(() -> {
      mCurPage++;
      getListData();
    }, mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mRecyclerView.setAdapter(mAdapter);
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
    mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        // A new search clears the pick first, since the picked record may not be in the new
        // results.
        mAdapter.setSelect(-1);
        mSelectItem = null;
        mSearchText = mSearchEt.getText().toString().trim();
        // Passing false here, unlike the call at the end of initData, does not limit the refresh
        // to its animation.
        mRefreshLayout.autoRefresh(0, 150, 2, false);
        if (getCurrentFocus() != null) {
          mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
      }
      // Returning false leaves the IME action to its default handling as well.
      return false;
    });
    mSearchEt.addTextChangedListener(new BaseTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon shows only while the box has text; INVISIBLE keeps its space in the
        // layout.
        mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      }
    });

    initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
    // The last argument true plays only the refresh animation, and page 1 is then loaded directly
    // by calling onRefresh.
    mRefreshLayout.autoRefresh(0, 150, 2, true);
    onRefresh();
  }

  @Override
  protected void onRefresh() {
    // A refresh always starts again at page 1, which makes getListData replace the list instead of
    // appending to it.
    mCurPage = 1;
    getListData();
  }

  @OnClick({R.id.back_iv, R.id.add_tv, R.id.clear_iv, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.add_tv:
        // 1037 is the request code that onActivityResult checks for.
        startActivityForResult(new Intent(mContext, AddSupplierActivity.class), 1037);
        break;
      case R.id.clear_iv:
        mAdapter.setSelect(-1);
        mSelectItem = null;
        mSearchEt.setText("");
        mSearchText = "";
        mRefreshLayout.autoRefresh(0, 150, 2, false);
        if (getCurrentFocus() != null) {
          mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        break;
      case R.id.submit_tv:
        // Submitting without a pick shows a toast and keeps the screen open.
        if (mSelectItem == null) {
          showToast("还没有选择哦");
          return;
        }
        // putExtra accepts the record only because RecordsBean is Serializable or Parcelable.
        setResult(RESULT_OK, new Intent().putExtra("bean", mSelectItem));
        finish();
        break;
    }
  }

  private void getListData() {
    // The query parameter is sent only when the search text is non-empty; current is the page
    // number and size is fixed at 10.
    Map<String, String> map = new HashMap<>();
    if (!TextUtils.isEmpty(mSearchText)) {
      map.put("query", mSearchText);
    }
    map.put("current", mCurPage + "");
    map.put("size", "10");
    // Responses rejected by either ServiceErrorHandler check, one on the response code and one on
    // the record list, never reach onNextX.
    mApi.getSupplierList(map)
        .compose(RxUtils.commonSettingA(this, this, false))
        .filter(ServiceErrorHandler::handlerCode)
        .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
        .subscribe(new BaseObserver<SupplierListBean>(this) {
          @Override
          protected void onNextX(SupplierListBean bean) {
            // Page 1 replaces the list and scrolls back to the top; later pages are appended.
            if (mCurPage == 1) {
              mAdapter.setNewData(bean.getData().getRecords());
              mRecyclerView.scrollToPosition(0);
            } else {
              mAdapter.addData(bean.getData().getRecords());
            }
            // Paging stops once the adapter holds at least the server's total. For example, a
            // total of 23 arrives as pages of 10, 10 and 3, and loadMoreEnd is called after the
            // third.
            if (mAdapter.getData().size() >= bean.getData().getTotal()) {
              loadMoreEnd();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more undoes its mCurPage++ so the next attempt asks for the same page;
            // page 1 stays at 1.
            if (mCurPage != 1) {
              mCurPage--;
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK return leads to a refresh.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 1037) {//添加供应商后刷新列表
      mRefreshLayout.autoRefresh(0, 150, 2, false);
    }
  }
}
