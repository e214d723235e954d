/*
 * Lets the user pick several suppliers from a paged, searchable list and returns them all.
 * mSelectList, seeded from the caller's "listBean" extra, is the one record of what is chosen.
 * Toggling a row adds or removes its record there, each loaded page re-checks the rows whose id is
 * in it, and submit_tv sends it back under the same extra. A slide-up panel lists the chosen
 * company names through mSelectedAdapter; tapping an entry removes it from both the panel and
 * mSelectList and unchecks the matching row. Page 1 replaces the list and later pages append, as
 * on the single-pick screen.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.CheckSelectInventoryAdapter;
import com.tellavo.oa.TransactionModule.adapter.SelectSupplierAdapter2;
import com.tellavo.oa.TransactionModule.model.SupplierListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.base.BaseRefreshActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSupplierActivity2 extends BaseRefreshActivity {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.search_et)
  EditText mSearchEt;
  @BindView(R.id.clear_iv)
  ImageView mClearIv;
  @BindView(R.id.selected_layout)
  LinearLayout mSelectedLayout;
  @BindView(R.id.select_recycler_view)
  RecyclerView mSelectRecyclerView;
  @BindView(R.id.shadow_view)
  View mShadowView;
  @BindView(R.id.selected_num_tv)
  TextView mSelectedNumTv;
  @BindView(R.id.select_num_tv)
  TextView mSelectNumTv;
  @BindView(R.id.select_status_cb)
  CheckBox mSelectStatusCb;
  @BindView(R.id.submit_tv)
  TextView mSubmitTv;

  //business
  TransactionApi mApi;
  SelectSupplierAdapter2 mAdapter;
  String mSearchText;
  int mCurPage = 1;
  InputMethodManager mInputMethodManager;
  /**
   * Adapter of the slide-up panel. Its rows are company-name strings, built in the same order as
   * mSelectList.
   */
  CheckSelectInventoryAdapter mSelectedAdapter;

  /**
   * Chosen suppliers in the order they were picked. This list, not the rows' checked flags, is
   * what submit_tv returns.
   */
  List<SupplierListBean.DataBean.RecordsBean> mSelectList;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_select_supplier2;
  }

  @Override
  protected void initData() {
    mApi = RetrofitHelper.getClient().create(TransactionApi.class);
    // Unchecked cast of the caller's earlier picks. If the extra is absent or empty, mSelectList
    // stays a new empty list.
    List<SupplierListBean.DataBean.RecordsBean> listData = (List<SupplierListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
    mSelectList = new ArrayList<>();
    if (!Tools.listIsEmpty(listData)) {
      mSelectList = listData;
      // The counter text, the panel checkbox and submit_tv follow mSelectList's size: with nothing
      // chosen, the checkbox is GONE and submit is disabled.
      mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
      mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
      mSubmitTv.setEnabled(mSelectList.size() > 0);
    }
    mAdapter = new SelectSupplierAdapter2(new ArrayList<>());
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      SupplierListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
      // Toggling flips the record's own checked flag; onNextX sets that flag again from
      // mSelectList whenever a page is loaded.
      item.setChecked(!item.isChecked());
      mAdapter.notifyItemChanged(position);
      if (!item.isChecked()) {
        // Removal matches by id rather than by object, because reloaded rows are new objects.
        // Breaking right after remove avoids modifying the list while the for-each continues over
        // it.
        for (SupplierListBean.DataBean.RecordsBean listBean : mSelectList) {
          if (listBean.getId().equals(item.getId())) {
            mSelectList.remove(listBean);
            break;
          }
        }
      } else {
        // Appends without a duplicate check; a row being checked was unchecked before, and onNextX
        // keeps the flags in step with mSelectList by id.
        mSelectList.add(item);
      }
      mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
      mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
      mSubmitTv.setEnabled(mSelectList.size() > 0);
    });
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
        // A new search keeps the current picks, since they live in mSelectList rather than in the
        // rows.
        mSearchText = mSearchEt.getText().toString().trim();
        mRefreshLayout.autoRefresh(0, 150, 2, false);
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

    mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
    mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // position indexes mSelectList directly. This holds because showSelectDetailLayout built the
      // panel's rows from mSelectList in order.
      SupplierListBean.DataBean.RecordsBean dataBean = mSelectList.get(position);

      // Unchecks the matching row in the main list, matched by id, if that supplier is on a loaded
      // page.
      for (int i = 0; i < mAdapter.getData().size(); i++) {
        SupplierListBean.DataBean.RecordsBean item = mAdapter.getItem(i);
        if (item.getId().equals(dataBean.getId())) {
          item.setChecked(false);
          mAdapter.notifyItemChanged(i);
          break;
        }
      }
      // Both lists drop the same index so they stay aligned.
      mSelectedAdapter.remove(position);
      mSelectList.remove(position);

      // The checkbox visibility is not changed here; showSelectDetailLayout(false) sets it when
      // the panel closes.
      mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
      mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
      mSubmitTv.setEnabled(mSelectList.size() > 0);
    });
    mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mSelectRecyclerView.setAdapter(mSelectedAdapter);
    ViewGroup.LayoutParams layoutParams = mSelectRecyclerView.getLayoutParams();
    // The height is DisplayUtil.dip2px(56) times 5.7, truncated to int; for example, if that call
    // returns 168, the height is (int) 957.6 = 957.
    layoutParams.height = (int) ((float) DisplayUtil.dip2px(56) * 5.7F);
    mSelectRecyclerView.setLayoutParams(layoutParams);

    initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
    // Plays only the animation, then loads page 1 directly through onRefresh.
    mRefreshLayout.autoRefresh(0, 150, 2, true);
    onRefresh();
  }

  @Override
  protected void onRefresh() {
    mCurPage = 1;
    getListData();
  }

  @OnClick({R.id.back_iv, R.id.add_tv, R.id.clear_iv, R.id.select_detail_layout, R.id.close_iv, R.id.shadow_view, R.id.submit_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        finish();
        break;
      case R.id.add_tv:
        startActivityForResult(new Intent(mContext, AddSupplierActivity.class), 1037);
        break;
      case R.id.clear_iv:
        mSearchEt.setText("");
        mSearchText = "";
        mRefreshLayout.autoRefresh(0, 150, 2, false);
        if (getCurrentFocus() != null) {
          mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        break;
      case R.id.select_detail_layout:
        // The panel opens only when something is chosen (the checkbox is visible), and it toggles
        // based on its current visibility.
        if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
          showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
        }
        break;
      case R.id.close_iv:
      case R.id.shadow_view:
        showSelectDetailLayout(false);
        break;
      case R.id.submit_tv:
        // The cast works because the list is either a new ArrayList or one read with
        // getSerializableExtra, and both are Serializable.
        setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
        finish();
        break;
    }
  }

  private void getListData() {
    Map<String, String> map = new HashMap<>();
    if (!TextUtils.isEmpty(mSearchText)) {
      map.put("query", mSearchText);
    }
    map.put("current", mCurPage + "");
    map.put("size", "10");
    mApi.getSupplierList(map)
        .compose(RxUtils.commonSettingA(this, this, false))
        .filter(ServiceErrorHandler::handlerCode)
        .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
        .subscribe(new BaseObserver<SupplierListBean>(this) {
          @Override
          protected void onNextX(SupplierListBean bean) {
            // Before display, each record on the new page is checked only when its id is in
            // mSelectList, so picks survive searches, refreshes and paging. When nothing is
            // chosen, this is skipped and the flags stay as received.
            if (!Tools.listIsEmpty(mSelectList)) {
              for (SupplierListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                recordsBean.setChecked(false);
                for (SupplierListBean.DataBean.RecordsBean record : mSelectList) {
                  if (recordsBean.getId().equals(record.getId())) {
                    recordsBean.setChecked(true);
                    break;
                  }
                }
              }
            }
            if (mCurPage == 1) {
              mAdapter.setNewData(bean.getData().getRecords());
              mRecyclerView.scrollToPosition(0);
            } else {
              mAdapter.addData(bean.getData().getRecords());
            }
            if (mAdapter.getData().size() >= bean.getData().getTotal()) {
              loadMoreEnd();
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // A failed load-more undoes its mCurPage++ so the same page is requested next time.
            if (mCurPage != 1) {
              mCurPage--;
            }
          }
        });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 1037) {//添加供应商后刷新列表
      mRefreshLayout.autoRefresh(0, 150, 2, false);
    }
  }

  /**
   * Slides the chosen-suppliers panel up when isShow is true, or down and then hides it, over 150
   * ms. Opening rebuilds the panel's name list from mSelectList; closing leaves the list as it is.
   * The shadow view appears when the animation starts in either direction, and it hides together
   * with the panel only after a close ends. The checkbox is set to the opposite of isShow, and
   * after a close it is shown only while mSelectList is non-empty.
   */
  private void showSelectDetailLayout(boolean isShow) {
    if (isShow) {
      List<String> names = new ArrayList<>();
      for (SupplierListBean.DataBean.RecordsBean bean : mSelectList) {
        names.add(bean.getCompanyName());
      }
      mSelectedAdapter.setNewData(names);
    }
    mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
    mSelectedAdapter.notifyDataSetChanged();
    // The panel is made visible in both directions so the closing slide can be seen;
    // onAnimationEnd hides it after a close.
    mSelectedLayout.setVisibility(View.VISIBLE);
    // The Y offsets are fractions of the panel's own height: showing moves it from 1.0 (fully
    // below its place) to 0, and hiding moves it from 0 to 1.0.
    TranslateAnimation animation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f,
        Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f
    );
    animation.setDuration(150);
    animation.setInterpolator(new DecelerateInterpolator(1.7f));
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        mShadowView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (!isShow) {
          mShadowView.setVisibility(View.GONE);
          mSelectedLayout.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    mSelectedLayout.startAnimation(animation);
    mSelectStatusCb.setChecked(!isShow);
    if (!isShow) {
      mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
    }
  }
}
