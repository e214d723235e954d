/*
 * Lets the user tick materials in a paged, searchable list and collects them in mSelectList, which
 * is matched to rows by materialsId rather than by object identity, so ticks survive reloads,
 * searches and further pages. initData reads the extras, wires both adapters, the search box and
 * the optional profession filter, then loads page 1. onRefresh and load-more both go through
 * getListData, which replaces or appends rows depending on mCurPage. A slide-up panel lists the
 * selected names and lets items be removed, keeping the list row, counters and submit button in
 * step, and submit hands mSelectList back to the caller.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Context;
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
import com.tellavo.oa.TransactionModule.adapter.SelectMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialListBean;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.TransactionApi;
import com.tellavo.oa.base.BaseRefreshActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.dialog.common.SingleChoicePopupView;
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

import io.reactivex.Observable;

/**
 * 选择物资
 * Material picker of the purchase contract (SelectType 10001: the contract's material category,
 * /purchasedetail/echoList) and of the contract change (SelectType 10002: the project's change
 * list, /changelist/echoList, filtered by profession). The picked items go back as "listBean".
 */
public class SelectMaterialActivity extends BaseRefreshActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.filtrate_tv)
    TextView mFiltrateTv;
    @BindView(R.id.filtrate_expand_cb)
    CheckBox mFiltrateExpandTv;
    @BindView(R.id.filtrate_layout)
    LinearLayout mFiltrateLayout;
    @BindView(R.id.select_recycler_view)
    RecyclerView mSelectRecyclerView;
    @BindView(R.id.selected_layout)
    LinearLayout mSelectedLayout;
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

    /**
     * mAdapter shows the loaded rows with their isChecked flags; mSelectedAdapter shows only the
     * names from mSelectList, in the same order.
     */
    SelectMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;

    InputMethodManager mInputMethodManager;
    /**
     * Page number sent as current, starting at 1; onRefresh resets it to 1 and a failed load-more
     * steps it back.
     */
    int mCurPage = 1;
    TransactionApi mApi;
    /**
     * Null until the profession list arrives, and never created for SelectType 10001.
     */
    SingleChoicePopupView mSortPopupView;
    /**
     * Index shared by the popup and mProfessionList; it starts at 0 and changes only when the
     * popup picks another entry.
     */
    int mSelectProfessionPos;
    /**
     * Null or empty means no subheading is sent with the request.
     */
    String mSearchText;
    String mProjectId;
    /**
     * Category id picked on the purchase contract (SelectType 10001 only).
     */
    String mMaterialType;
    /**
     * 10001 = purchase contract, 10002 = contract change.
     */
    int mSelectType;
    /**
     * Selected records, matched to list rows by materialsId. It starts as the caller's list, so
     * rows picked earlier arrive checked.
     */
    List<MaterialListBean.DataBean.RecordsBean> mSelectList;
    /**
     * Filled only for SelectType 10002, with the 全部 entry first and then each profession that has
     * a name.
     */
    List<MaterialProfessionListBean.DataBean> mProfessionList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_material;
    }

    @Override
    protected void initData() {
        // id is sent as projectId in every list request; SelectType falls back to 10001 when the
        // extra is absent.
        mProjectId = getIntent().getStringExtra("id");
        mMaterialType = getIntent().getStringExtra("materialType");
        mSelectType = getIntent().getIntExtra("SelectType", 10001);
        List<MaterialListBean.DataBean.RecordsBean> listBean = (List<MaterialListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");

        mSelectList = new ArrayList<>();
        // With no incoming list the counters and submit button keep their layout state; otherwise
        // they follow the incoming count, so three items give 已选择：3个, a visible checkbox and an
        // enabled submit.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new SelectMaterialAdapter(new ArrayList<>());
        // A tap flips the row's flag, redraws just that row, and then adds or removes the matching
        // selected record.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialListBean.DataBean.RecordsBean dataBean = mAdapter.getItem(position);
            dataBean.setIsChecked(!dataBean.isIsChecked());
            mAdapter.notifyItemChanged(position);

            if (!dataBean.isIsChecked()) {
                // Removal matches by materialsId, since the stored record may be a different
                // object for the same material, for example one from the caller or from an earlier
                // load.
                for (MaterialListBean.DataBean.RecordsBean bean : mSelectList) {
                    if (bean.getMaterialsId().equals(dataBean.getMaterialsId())) {
                        // Breaking right after the removal keeps the for-each from running on the
                        // changed list.
                        mSelectList.remove(bean);
                        break;
                    }
                }
            } else {
                mSelectList.add(dataBean);
            }

            // Counter, expand checkbox and submit button all follow the size, so an empty
            // selection hides the checkbox and disables submit.
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // Each load-more asks for the next page; getListData's error path undoes this increment if
        // that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        //item刷新时不闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard's search action applies the text, while typing alone just toggles the
        // clear icon; returning false also leaves the action to the default handling.
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        // The position is also an index into mSelectList, because showSelectDetailLayout fills
        // this adapter from mSelectList in the same order.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialListBean.DataBean.RecordsBean dataBean = mSelectList.get(position);

            // Unticks the matching row if it is among the loaded pages; if it is not loaded, a
            // later load shows it unticked anyway because it is no longer in mSelectList.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MaterialListBean.DataBean.RecordsBean bean = mAdapter.getItem(i);
                if (bean.getMaterialsId().equals(dataBean.getMaterialsId())) {
                    bean.setIsChecked(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }

            // Removing at the same position from both lists keeps them aligned for the next tap.
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);

            // The expand checkbox's visibility is not changed here; showSelectDetailLayout
            // recomputes it when the panel closes.
            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
        // Fixed height of 5.7 rows of 56dp, so a partly visible sixth row shows that it scrolls.
        params.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        // For example, if dip2px(56) returns 168, the list is (int)(168 * 5.7f) = 957 px tall.
        mSelectRecyclerView.setLayoutParams(params);

        mProfessionList = new ArrayList<>();
        // Only the contract change loads professions, and the filter row does nothing until this
        // request succeeds and the popup exists.
        if (mSelectType == 10002) {
            mApi.getMaterialProfessionList2(mProjectId, null)
                    .compose(RxUtils.commonSettingA(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                        @Override
                        protected void onNextX(MaterialProfessionListBean bean) {
                            // A synthetic "全部" entry at index 0 keeps the popup positions in line
                            // with mProfessionList; getListData sends no profession id for it.
                            mProfessionList.add(new MaterialProfessionListBean.DataBean("全部"));
                            List<String> nameList = new ArrayList<>();
                            nameList.add("全部");
                            if (!Tools.listIsEmpty(bean.getData())) {
                                for (MaterialProfessionListBean.DataBean dataBean : bean.getData()) {
                                    // Professions without a name are left out of both lists
                                    // together, so a popup position and an mProfessionList index
                                    // still point at the same entry.
                                    if (!TextUtils.isEmpty(dataBean.getName())) {
                                        mProfessionList.add(dataBean);
                                        nameList.add(dataBean.getName());
                                    }
                                }
                            }
                            mSortPopupView = new SingleChoicePopupView(mContext, nameList, position -> {
                                // Picking the current entry again does nothing, which avoids a
                                // needless reload.
                                if (mSelectProfessionPos == position) {
                                    return;
                                }
                                mSelectProfessionPos = position;
                                mFiltrateTv.setText(mProfessionList.get(position).getName());
                                mRefreshLayout.autoRefresh(0, 150, 2, false);
                            });
                            // Closing the popup by any means collapses the expand checkbox that
                            // was checked when it opened.
                            mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                            mSortPopupView.setSelect(0);
                        }
                    });
        } else {
            // The purchase contract has already fixed the material category, so there is nothing
            // left to filter by.
            mFiltrateLayout.setVisibility(View.GONE);
        }

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With true as the last argument the layout plays only the refresh animation, which is why
        // onRefresh is called right after to load page 1; the search, clear and filter calls pass
        // false.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes getListData replace the rows and scroll to the top instead of appending.
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout,
            R.id.select_detail_layout, R.id.close_iv, R.id.shadow_view,
            R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Clearing also drops the stored search text before the reload, so the next request
            // carries no subheading.
            case R.id.clear_iv:
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.filtrate_layout:
                // The popup exists only once the profession list has loaded.
                if (mSortPopupView != null) {
                    mFiltrateExpandTv.setChecked(true);
                    mSortPopupView.showAsDropDown(mFiltrateLayout);
                }
                break;
            // Toggles the panel only while the checkbox is visible, which this code sets only when
            // something is selected.
            case R.id.select_detail_layout:
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.submit_tv:
                // The cast holds because mSelectList is either the ArrayList made in initData or
                // the list read from the caller's serializable extra.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    /**
     * Loads page mCurPage, 10 items per page, with the search text and, for the contract change,
     * the profession filter.
     */
    private void getListData() {
        // Query parameters for one page; size is fixed at 10, so page 3 asks for items 21 to 30.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("subheading", mSearchText);
        }
        map.put("projectId", mProjectId);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        Observable<MaterialListBean> observable;
        if (mSelectType == 10002) {
            // Position 0 sends no professionalNameId; a non-zero position can only come from the
            // popup, so mProfessionList is already filled when it is read.
            if (mSelectProfessionPos != 0) {
                map.put("professionalNameId", mProfessionList.get(mSelectProfessionPos).getId());
            }
            observable = mApi.getContractChangeInventoryList(map);
        } else {
            // For the purchase contract, the category id passed in the intent narrows the list
            // when one was given.
            if (!TextUtils.isEmpty(mMaterialType)) {
                map.put("categoryId", mMaterialType);
            }
            observable = mApi.getMaterialList(map);
        }
        // The reply passes ServiceErrorHandler.handlerCode and then handlerEmptyList on its
        // records before onNextX runs; the profession request uses only handlerCode.
        observable.compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .subscribe(new BaseObserver<MaterialListBean>(this) {
                    @Override
                    protected void onNextX(MaterialListBean bean) {
                        for (MaterialListBean.DataBean.RecordsBean dataBean : bean.getData().getRecords()) {
                            // The server id is the material's id: it is moved into materialsId and
                            // id is cleared, so a picked row counts as new on the caller's side.
                            dataBean.setMaterialsId(dataBean.getId());
                            dataBean.setId(null);
                            // Each row's tick is rebuilt from mSelectList, so a material ticked
                            // before a search or a refresh shows as ticked again.
                            dataBean.setIsChecked(false);
                            for (MaterialListBean.DataBean.RecordsBean selectBean : mSelectList) {
                                if (dataBean.getMaterialsId().equals(selectBean.getMaterialsId())) {
                                    dataBean.setIsChecked(true);
                                    break;
                                }
                            }
                        }
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Example: with a total of 23, page 3 brings the loaded count to 23, which
                        // meets the total and ends load-more.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page moves mCurPage back, so the next load-more asks for
                        // the same page again; a failed page 1 leaves it at 1.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Slides the selected-items panel up from its own height when isShow is true, or back down
     * when false, over 300 ms. Opening rebuilds the name list from mSelectList, while closing
     * keeps it and only refreshes the counter.
     */
    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            List<String> nameList = new ArrayList<>();
            for (MaterialListBean.DataBean.RecordsBean dataBean : mSelectList) {
                nameList.add(dataBean.getMaterialName());
            }
            mSelectedAdapter.setNewData(nameList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();

        // Made visible in both directions so the closing slide can be seen before onAnimationEnd
        // hides the panel and shadow.
        mSelectedLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, isShow ? 1 : 0,
                Animation.RELATIVE_TO_SELF, isShow ? 0 : 1);
        animation.setDuration(300);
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
        // The checkbox reads checked while the panel is closed and unchecked while it is open.
        mSelectStatusCb.setChecked(!isShow);
        // After closing, the visibility is worked out again because items may have been removed in
        // the panel; with none left the checkbox hides.
        if (!isShow) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
