/*
 * Lets the user pick inventory materials for a requisition from a paged, searchable list that can
 * be filtered by category, and returns the picks to the caller. The starting selection comes in
 * through the intent and lives in mSelectList. Each list toggle, each removal in the slide-up
 * detail panel and each page load keeps mSelectList in step with the items' checked flags, matched
 * by inventoryId. Search, clear and category changes reset paging through onRefresh, and later
 * pages are appended by the load-more callback. Submit sends mSelectList back as the result under
 * the same "listBean" key it was read from.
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
import com.tellavo.oa.TransactionModule.adapter.MaterialRequisitionSelectAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.MaterialRequisitionInventoryListBean;
import com.tellavo.oa.TransactionModule.model.RequisitionSelectMaterialListBean;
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
 * 领料单的选择材料
 */
public class SelectMaterialRequisitionActivity extends BaseRefreshActivity {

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
     * Shows the current page of search results; each row's checked flag mirrors whether its
     * inventoryId is in mSelectList.
     */
    MaterialRequisitionSelectAdapter mAdapter;
    /**
     * Parallel to the popup's text list: index 0 is the "全部" entry with no filter, and later
     * entries are server categories with non-empty names.
     */
    List<MaterialProfessionListBean.DataBean> mCategoryList;
    /**
     * Index into mCategoryList, where 0 means no category filter; it stays 0 until the category
     * popup reports another choice.
     */
    int mSelectCategoryPos;
    CheckSelectInventoryAdapter mSelectedAdapter;

    String mSearchText;
    String mProjectId;
    /**
     * 1-based page number sent as "current"; onRefresh resets it to 1 and load-more adds 1.
     */
    int mCurPage = 1;

    InputMethodManager mInputMethodManager;

    /**
     * Shared by both adapters' click handlers, page loading and the submit result, so every change
     * to it must be matched in the checked flags and the count views.
     */
    List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> mSelectList;

    TransactionApi mApi;

    SingleChoicePopupView mSortPopupView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_select_material;
    }

    @Override
    protected void initData() {
        // Project id arrives under the extra key "1" and is sent with both the category and
        // material requests.
        mProjectId = getIntent().getStringExtra("1");
        List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean> selectList = (List<MaterialRequisitionInventoryListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();
        // If the incoming list is null or empty, the fresh empty list is kept and the count views
        // stay at their layout defaults.
        if (!Tools.listIsEmpty(selectList)) {
            mSelectList = selectList;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new MaterialRequisitionSelectAdapter(new ArrayList<>());
        // Flips the tapped row and then updates mSelectList to match, so the count text, the
        // detail toggle and the submit button are refreshed after each tap.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);
            if (!bean.isChecked()) {
                // Removal matches on inventoryId rather than object identity, because rows
                // reloaded from the server are new objects. Breaking right after remove keeps the
                // for-each from touching the changed list.
                for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean2 : mSelectList) {
                    if (bean2.getInventoryId().equals(bean.getInventoryId())) {
                        mSelectList.remove(bean2);
                        break;
                    }
                }
            } else {
                // Adds the adapter's own row object, so its checked flag is shared with the list
                // until the next reload.
                mSelectList.add(bean);
            }
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // Moves to the next page before loading; if that load fails, onError steps mCurPage back
        // so the same page is requested again.
        mAdapter.setOnLoadMoreListener(() -> {
            ++mCurPage;
            getListData();
        }, mRecyclerView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);

        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchText = mSearchEt.getText().toString().trim();
                // Stores the trimmed text that getListData reads; an empty result leaves
                // materialName out, so the search covers all names.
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
        // Removes a selection from the detail panel. The position indexes mSelectList directly,
        // which works because showSelectDetailLayout builds the panel's names in mSelectList
        // order.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean = mSelectList.get(position);
            // Unchecks the matching row only if it is on a page already loaded; rows loaded later
            // are checked against mSelectList instead.
            for (int i = 0; i < mAdapter.getData().size(); ++i) {
                MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean2 = mAdapter.getItem(i);
                if (!bean2.getInventoryId().equals(bean.getInventoryId())) {
                    continue;
                }
                bean2.setChecked(false);
                mAdapter.notifyItemChanged(i);
                break;
            }
            // Removes the same position from both lists so the panel and mSelectList stay aligned.
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);
            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        ViewGroup.LayoutParams layoutParams = mSelectRecyclerView.getLayoutParams();
        // Fixes the panel at 5.7 rows of 56dp. For example, if dip2px(56) returns 168, the height
        // is 957 px, since the cast drops the .6 of 957.6.
        layoutParams.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(layoutParams);

        mCategoryList = new ArrayList<>();
        mApi.getCancellingStocksMaterialCategoryList(mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean data) {
                        // "全部" is added first to both lists so that a popup index maps straight to
                        // mCategoryList: index 0 means all, and index n means the nth named
                        // category.
                        mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));
                        List<String> contentList = new ArrayList<>();
                        contentList.add("全部");
                        if (!Tools.listIsEmpty(data.getData())) {
                            for (MaterialProfessionListBean.DataBean bean : data.getData()) {
                                // Entries with an empty name are skipped in both lists together;
                                // skipping them in only one list would shift the indices.
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    mCategoryList.add(bean);
                                    contentList.add(bean.getName());
                                }
                            }
                        }
                        mSortPopupView = new SingleChoicePopupView(mContext, contentList, index -> {
                            // Choosing the entry already selected does nothing, so no second
                            // identical request is made.
                            if (mSelectCategoryPos != index) {
                                mSelectCategoryPos = index;
                                mFiltrateTv.setText(index == 0 ? "全部类别" : mCategoryList.get(index).getName());
                                mRefreshLayout.autoRefresh(0, 150, 2, false);
                            }
                        });
                        // Resets the expand indicator that the filter click set to checked.
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                        mSortPopupView.setSelect(0);
                    }
                });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // Calls onRefresh directly so that page 1 is requested with the starting filters of no
        // search text and all categories.
        onRefresh();
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout, R.id.select_detail_layout, R.id.close_iv, R.id.submit_tv, R.id.shadow_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.filtrate_layout:
                if (mSortPopupView == null) {
                    break;
                }
                mFiltrateExpandTv.setChecked(true);
                // mSortPopupView exists only after the category request succeeds; a tap on the
                // filter before then is ignored.
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.select_detail_layout:
                // The checkbox is visible only when at least one item is selected, so the panel
                // does not open on an empty selection.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(!(mSelectedLayout.getVisibility() == View.VISIBLE));
                }
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.submit_tv:
                // mSelectList is passed as Serializable under "listBean", the same key initData
                // reads, so the caller can pass it back in later.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    /**
     * Builds the query from the current search text, page and category, ten records per page, and
     * either replaces or extends the adapter's data.
     */
    private void getListData() {
        Map<String, String> options = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            options.put("materialName", mSearchText);
        }
        options.put("projectId", mProjectId);
        options.put("current", String.valueOf(mCurPage));
        options.put("size", "10");
        // Sends the category name, not an index; position 0 sends no category at all.
        if (mSelectCategoryPos != 0) {
            options.put("category", mCategoryList.get(mSelectCategoryPos).getName());
        }
        // onNextX runs only for responses that pass both ServiceErrorHandler filters.
        mApi.getRequisitionMaterialList(options)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .subscribe(new BaseObserver<RequisitionSelectMaterialListBean>(this) {
                    @Override
                    protected void onNextX(RequisitionSelectMaterialListBean data) {
                        // The server's id is moved into inventoryId and id is cleared; every
                        // selection match in this class compares inventoryId.
                        for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                            bean.setInventoryId(bean.getId());
                            bean.setId(null);
                        }
                        // Checked flags are set again from mSelectList so that selections survive
                        // new searches, filters and pages. When mSelectList is empty, the records
                        // keep the checked values they arrived with.
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                                bean.setChecked(false);
                                for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean2 : mSelectList) {
                                    if (bean.getInventoryId().equals(bean2.getInventoryId())) {
                                        bean.setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }

                        // Page 1 replaces the data and scrolls to the top; later pages are
                        // appended.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(data.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(data.getData().getRecords());
                        }
                        // Stops load-more once the loaded count reaches the server total. For
                        // example, with a total of 23, pages of 10, 10 and 3 give 23 rows after
                        // page 3.
                        if (mAdapter.getData().size() >= data.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 has nothing earlier to fall back to, so only later pages are
                        // stepped back.
                        if (mCurPage != 1) {
                            --mCurPage;
                        }
                    }
                });
    }

    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            // The names are rebuilt from mSelectList only when the panel opens, and in its order,
            // which the panel's remove-by-position handler relies on.
            List<String> contentList = new ArrayList<>();
            for (MaterialRequisitionInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                contentList.add(bean.getMaterialName());
            }
            mSelectedAdapter.setNewData(contentList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedLayout.setVisibility(View.VISIBLE);
        // Vertical slide measured in the panel's own height: opening moves it from 1.0, fully
        // below, to 0, and closing does the reverse over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f, Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mShadowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is made visible before the animation in both cases, and on close it is
                // hidden only at the end, so the slide-out can be seen. The shadow appears at the
                // start of either animation.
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

        // The checkbox is unchecked while the panel is open and checked when it closes. After
        // closing, it is hidden if the removals left nothing selected.
        mSelectStatusCb.setChecked(!isShow);
        if (!isShow) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
