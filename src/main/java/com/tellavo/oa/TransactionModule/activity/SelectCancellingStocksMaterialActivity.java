/*
 * Lets the user pick inventory materials for a cancellation write-off from a paged, searchable
 * server list, narrowed by a server-loaded category, and returns the picks to the caller. initData
 * seeds mSelectList from the caller's "listBean" extra, wires both lists, the search box and the
 * category popup, then requests the first page. getListData fetches one page at a time and checks
 * rows whose inventoryId is already in mSelectList. mSelectList is the shared state: toggling a
 * row in the main list adds or removes entries, the bottom panel built from it removes entries by
 * position, and submit hands it back.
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

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.CancellingStocksSelectMaterialAdapter;
import com.tellavo.oa.TransactionModule.adapter.CheckSelectInventoryAdapter;
import com.tellavo.oa.TransactionModule.model.CancellingStocksInventoryListBean;
import com.tellavo.oa.TransactionModule.model.CancellingStocksSelectMaterialListBean;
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

/**
 * 注销下账 选择材料
 */

public class SelectCancellingStocksMaterialActivity extends BaseRefreshActivity {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    EditText mSearchEt;
    ImageView mClearIv;
    TextView mFiltrateTv;
    CheckBox mFiltrateExpandTv;
    LinearLayout mFiltrateLayout;
    RecyclerView mSelectRecyclerView;
    LinearLayout mSelectedLayout;
    View mShadowView;
    TextView mSelectedNumTv;
    TextView mSelectNumTv;
    CheckBox mSelectStatusCb;
    TextView mSubmitTv;

    /**
     * Page requested by getListData; starts at 1, is raised by load-more and is rolled back by one
     * when a later page fails.
     */
    int mCurPage = 1;
    TransactionApi mApi;
    CancellingStocksSelectMaterialAdapter mAdapter;
    InputMethodManager mInputMethodManager;
    /**
     * mSearchText is the trimmed text captured on IME search and cleared by the clear button;
     * while it is empty or null no materialName parameter is sent.
     */
    String mProjectId, mSearchText;
    /**
     * Current picks, matched to rows by inventoryId; its order also fixes the row positions in
     * mSelectedAdapter, whose rows are these beans' material names.
     */
    List<CancellingStocksInventoryListBean.DataBean.RecordsBean> mSelectList;
    CheckSelectInventoryAdapter mSelectedAdapter;
    SingleChoicePopupView mSortPopupView;
    /**
     * Index into both mCategoryList and the popup labels; 0 is the catch-all entry and sends no
     * category parameter.
     */
    int mSelectCategoryPos;
    /**
     * Index 0 holds a placeholder bean and the rest are server categories with non-empty names,
     * kept in step with the popup labels.
     */
    List<MaterialProfessionListBean.DataBean> mCategoryList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_select_material;
    }

    @Override
    protected void initData() {
        // The project id comes from extra "1" and is sent with both the category request and every
        // material page request.
        mProjectId = getIntent().getStringExtra("1");
        List<CancellingStocksInventoryListBean.DataBean.RecordsBean> listBean = (List<CancellingStocksInventoryListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");

        mSelectList = new ArrayList<>();
        // With a missing or empty incoming list, mSelectList stays a new empty list and the count
        // label, toggle and submit button keep their layout state.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);
        mAdapter = new CancellingStocksSelectMaterialAdapter(new ArrayList<>());
        // A child click toggles the row: unchecking removes the first pick with the same
        // inventoryId, checking appends the row bean itself, and the count label, panel toggle and
        // submit button then follow the new size.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CancellingStocksInventoryListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);
            if (!bean.isChecked()) {
                // 如果处于非选中状态，则移除集合中数据
                for (CancellingStocksInventoryListBean.DataBean.RecordsBean bean1 : mSelectList) {
                    if (bean1.getInventoryId().equals(bean.getInventoryId())) {
                        // Breaking right after the removal keeps the for-each loop from advancing
                        // its iterator over the changed list, which would throw
                        // ConcurrentModificationException.
                        mSelectList.remove(bean1);
                        break;
                    }
                }
            } else {
                mSelectList.add(bean);
            }
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // Load-more asks for the next page; if that page fails, onError in getListData undoes the
        // increment so the same page is retried.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage += 1;
            getListData();
        }, mRecyclerView);
        // After the adapter is attached, change animations are turned off so notifyItemChanged on
        // a toggled row redraws it in place without a crossfade.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // IME search stores the trimmed text, starts an animated refresh and hides the keyboard;
        // returning false leaves the editor's own handling of the action in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                // The clear icon stays INVISIBLE rather than GONE while the field is empty, so it
                // keeps its space and the field does not shift.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // Panel rows are built from mSelectList in the same order, so position indexes mSelectList
        // directly. The matching main-list row, if it is loaded, is unchecked; then the same index
        // is removed from both lists so they stay aligned. mSelectStatusCb visibility is not
        // touched here and is updated when the panel closes.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 点击移除
            CancellingStocksInventoryListBean.DataBean.RecordsBean bean = mSelectList.get(position);
            // 遍历总数据
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                CancellingStocksInventoryListBean.DataBean.RecordsBean bean1 = mAdapter.getItem(i);
                if (bean1.getInventoryId().equals(bean.getInventoryId())) {
                    bean1.setChecked(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);
            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
        // The panel list is sized to 5.7 times DisplayUtil.dip2px(56); if that call returns 168,
        // the height is (int) 957.6 = 957.
        params.height = (int) (5.7f * DisplayUtil.dip2px(56));
        mSelectRecyclerView.setLayoutParams(params);

        // Load Category List
        mCategoryList = new ArrayList<>();
        // The category popup is built only inside this request's success path.
        mApi.getCancellingStocksMaterialCategoryList(mProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean listBean) {
                        // The placeholder at index 0 lines popup positions up with mCategoryList;
                        // beans without a name are skipped in both lists for the same reason.
                        mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));
                        List<String> categoryList = new ArrayList<>();
                        categoryList.add("全部");
                        if (!Tools.listIsEmpty(listBean.getData())) {
                            for (MaterialProfessionListBean.DataBean bean : listBean.getData()) {
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    mCategoryList.add(bean);
                                    categoryList.add(bean.getName());
                                }
                            }
                        }
                        mSortPopupView = new SingleChoicePopupView(mContext, categoryList, position -> {
                            // Re-choosing the current category does nothing; otherwise the label
                            // switches, to fixed text for index 0, and the list reloads with the
                            // new filter.
                            if (mSelectCategoryPos == position) return;
                            mSelectCategoryPos = position;
                            mFiltrateTv.setText(position == 0 ? "全部类别" : mCategoryList.get(position).getName());
                            mRefreshLayout.autoRefresh(0, 150, 2f, false);
                        });
                        // The arrow checkbox set by the filter click is reset whenever the popup
                        // closes.
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                        // The first entry starts marked, matching mSelectCategoryPos's initial 0.
                        mSortPopupView.setSelect(0);
                    }
                });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // mSortPopupView stays null until the category request succeeds; tapping the filter before
        // then does nothing.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        // The first page is requested here by a direct call, after the animated refresh above.
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Resetting to page 1 makes getListData replace the list and scroll to the top rather than
        // append.
        mCurPage = 1;
        getListData();
    }

    /**
     * Click handler for the views wired by the view binding; each case is keyed by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Clearing empties both the field and mSearchText, so the reload drops the
                // materialName parameter.
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.filtrate_layout:// 类别筛选
                if (mSortPopupView == null) break;
                mFiltrateExpandTv.setChecked(true);
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.select_detail_layout:// Show Detail Layout
                // The panel toggles only while mSelectStatusCb is shown, which needs at least one
                // pick as of its last update.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(!(mSelectedLayout.getVisibility() == View.VISIBLE));
                }
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.submit_tv:
                // Returns the current picks, including any that came in with the intent, under the
                // same "listBean" key the caller used.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    /**
     * Get List Data
     */
    private void getListData() {
        // Parameters are 10 rows per page, the current page, the project, and optionally the
        // search text and the chosen category's name.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("materialName", mSearchText);
        }
        map.put("projectId", mProjectId);
        map.put("current", "" + mCurPage);
        map.put("size", "10");
        if (mSelectCategoryPos != 0) {
            map.put("category", mCategoryList.get(mSelectCategoryPos).getName());
        }
        // handlerCode and handlerEmptyList filter the response; a response they reject never
        // reaches onNextX.
        mApi.getCancellingStocksMaterialList(map).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .subscribe(new BaseObserver<CancellingStocksSelectMaterialListBean>(this) {
                    @Override
                    protected void onNextX(CancellingStocksSelectMaterialListBean listBean) {
                        for (CancellingStocksInventoryListBean.DataBean.RecordsBean bean : listBean.getData().getRecords()) {
                            // The server id moves into inventoryId and id is cleared, so rows
                            // compare by inventoryId the same way the entries in mSelectList do.
                            bean.setInventoryId(bean.getId());
                            bean.setId(null);
                        }
                        // 勾选状态处理
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (CancellingStocksInventoryListBean.DataBean.RecordsBean listBean1 : listBean.getData().getRecords()) {
                                listBean1.setChecked(false);
                                for (CancellingStocksInventoryListBean.DataBean.RecordsBean listBean2 : mSelectList) {
                                    if (listBean1.getInventoryId().equals(listBean2.getInventoryId())) {
                                        listBean1.setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }
                        if (mCurPage == 1) {
                            mAdapter.setNewData(listBean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(listBean.getData().getRecords());
                        }
                        // Load-more stops once the loaded count reaches total: with total 23,
                        // pages bring 10, 20, then 23 rows, and the third page ends it.
                        if (mAdapter.getData().size() >= listBean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mCurPage != 1) mCurPage--;
                    }
                });
    }

    /**
     * Opening rebuilds the panel's names from mSelectList; closing keeps them. The panel slides up
     * over 300 ms from one own height below its place and back down when closing. The shadow
     * appears at animation start, and on close both views hide only when the slide ends so it
     * stays visible.
     */
    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            List<String> dataList = new ArrayList<>();
            for (CancellingStocksInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                dataList.add(bean.getMaterialName());
            }
            mSelectedAdapter.setNewData(dataList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, isShow ? 1f : 0f, Animation.RELATIVE_TO_SELF, isShow ? 0f : 1f);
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
        // The status checkbox reads unchecked while the panel is open and checked while it is
        // closed.
        mSelectStatusCb.setChecked(!isShow);
        // On close, the panel toggle hides if removals in the panel emptied the list.
        if (!isShow) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
