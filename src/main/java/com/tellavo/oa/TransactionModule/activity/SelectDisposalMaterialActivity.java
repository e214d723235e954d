/*
 * Lets the user pick inventory records for a disposal from a paged, searchable list filtered by
 * material category, and returns the picked records to the caller. initData wires the adapters and
 * listeners, loads the categories behind a single-choice popup, and starts the first page. Each
 * refresh path (search, clear, category change, pull) runs onRefresh, which resets the page to 1
 * before getListData fetches. mSelectList is the shared selection: the main list's checkmarks, the
 * slide-up panel of selected names and the count labels all come from it, matched by inventoryId.
 * Submitting puts mSelectList back under the same "listBean" key that initData reads, so a caller
 * can pass an earlier selection in again.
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
import com.tellavo.oa.TransactionModule.adapter.DisposalSelectMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.DisposalSelectMaterialListBean;
import com.tellavo.oa.TransactionModule.model.MaterialDisposalInventoryListBean;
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

public class SelectDisposalMaterialActivity extends BaseRefreshActivity {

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

    InputMethodManager mInputMethodManager;
    DisposalSelectMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;

    TransactionApi mApi;

    /**
     * mCurPage is the 1-based page that getListData requests next; mSelectCategoryPos indexes
     * mCategoryList, where 0 means no category filter.
     */
    int mCurPage = 1, mSelectCategoryPos;
    String mProjectId, mSearchText;

    /**
     * Kept parallel to the popup's name list: index 0 is the "all" entry, and each later index
     * matches the popup position of the same name.
     */
    List<MaterialProfessionListBean.DataBean> mCategoryList;
    /**
     * Current selection and the source for the selected-names panel, whose positions follow this
     * list's order.
     */
    List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> mSelectList;
    SingleChoicePopupView mSortPopupView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_select_material;
    }

    @Override
    protected void initData() {
        mProjectId = getIntent().getStringExtra("1");
        // A selection returned earlier by this screen can come back in under "listBean"; when it
        // is null or empty, the new empty list stays and the labels keep their layout defaults.
        List<MaterialDisposalInventoryListBean.DataBean.RecordsBean> data = (List<MaterialDisposalInventoryListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();
        if (!Tools.listIsEmpty(data)) {
            mSelectList = data;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new DisposalSelectMaterialAdapter(new ArrayList<>());
        // Toggles a record and keeps mSelectList in step. Unchecking removes the entry with the
        // same inventoryId rather than the same object, since selected entries may be instances
        // from the intent or from an earlier page load.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialDisposalInventoryListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            recordsBean.setChecked(!recordsBean.isChecked());
            mAdapter.notifyItemChanged(position);
            if (!recordsBean.isChecked()) {
                for (MaterialDisposalInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                    if (bean.getInventoryId().equals(recordsBean.getInventoryId())) {
                        // The break right after removal stops the for-each before its iterator
                        // sees the changed list, which would otherwise throw
                        // ConcurrentModificationException.
                        mSelectList.remove(bean);
                        break;
                    }
                }
            } else {
                mSelectList.add(recordsBean);
            }
            // The label, the status checkbox and the submit button all follow the count, so with
            // nothing selected the detail panel can't be opened and submit is disabled.
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // Load-more advances the page before fetching; onError in getListData steps it back if
        // that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard search action runs a query, while typing just toggles the clear icon.
        // The trimmed text is stored so later pages reuse it.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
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

        // 已选择材料
        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // position indexes both this adapter's names and mSelectList, which line up because
        // showSelectDetailLayout builds the names in mSelectList order. The matching row in the
        // main list, if it is loaded, is unchecked before both entries are removed. The status
        // checkbox is left as it is and is updated when the panel closes.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialDisposalInventoryListBean.DataBean.RecordsBean selectItem = mSelectList.get(position);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MaterialDisposalInventoryListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(i);
                if (recordsBean.getInventoryId().equals(selectItem.getInventoryId())) {
                    recordsBean.setChecked(false);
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
        ViewGroup.LayoutParams layoutParams = mSelectRecyclerView.getLayoutParams();
        // Fixes the panel list at 5.7 times the value of DisplayUtil.dip2px(56), truncated: if
        // that returns 112, the height is (int) 638.4 = 638.
        layoutParams.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(layoutParams);

        // 材料筛选
        mCategoryList = new ArrayList<>();
        // mSortPopupView stays null until this request succeeds, so tapping the filter does
        // nothing before then.
        mApi.getCancellingStocksMaterialCategoryList(mProjectId)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean bean) {
                        // Both lists start with the "all" entry and take only named categories, in
                        // the same order, so popup position i always maps to mCategoryList.get(i).
                        // For example, if the server returns A, an empty name, then B, popup
                        // position 2 is B.
                        mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));
                        List<String> categoryList = new ArrayList<>();
                        categoryList.add("全部");
                        if (!Tools.listIsEmpty(bean.getData())) {
                            for (MaterialProfessionListBean.DataBean dataBean : bean.getData()) {
                                if (!TextUtils.isEmpty(dataBean.getName())) {
                                    mCategoryList.add(dataBean);
                                    categoryList.add(dataBean.getName());
                                }
                            }
                        }
                        mSortPopupView = new SingleChoicePopupView(mContext, categoryList, selectPosition -> {
                            // Picking the current category again does nothing. Otherwise the label
                            // shows the chosen name, or the full-category text at position 0, and
                            // the list reloads from page 1.
                            if (mSelectCategoryPos == selectPosition) return;
                            mSelectCategoryPos = selectPosition;
                            mFiltrateTv.setText(selectPosition == 0 ? "全部类别" : mCategoryList.get(selectPosition).getName());
                            mRefreshLayout.autoRefresh(0, 150, 2, false);
                        });
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                        mSortPopupView.setSelect(0);
                    }
                });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // The first page is requested by the direct onRefresh() call that follows the start of the
        // refresh animation.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Each refresh starts again at page 1, so getListData replaces the adapter data instead of
        // appending to it.
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.select_detail_layout, R.id.close_iv, R.id.clear_iv, R.id.filtrate_layout, R.id.submit_tv, R.id.shadow_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_detail_layout:
                // The panel opens or closes only while the status checkbox is visible, and the
                // code ties that visibility to a non-empty selection.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            // Clearing resets both the field and the stored search text before reloading, so later
            // page requests drop the materialName filter.
            case R.id.clear_iv:
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.filtrate_layout:
                // the category popup exists only after the category list has loaded
                if (mSortPopupView != null) {
                    mFiltrateExpandTv.setChecked(true);
                    mSortPopupView.showAsDropDown(mFiltrateLayout);
                }
                break;
            case R.id.submit_tv:
                // Returns the selection list itself under "listBean", the key initData reads.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    /**
     * Builds the query from the stored search text, the project, the page and the chosen category,
     * with a fixed page size of 10.
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("materialName", mSearchText);
        }
        map.put("projectId", mProjectId);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        if (mSelectCategoryPos != 0) {
            // The category is sent by name; position 0 sends none.
            map.put("category", mCategoryList.get(mSelectCategoryPos).getName());
        }
        mApi.getDisposalMaterialList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .subscribe(new BaseObserver<DisposalSelectMaterialListBean>(this) {
                    @Override
                    protected void onNextX(DisposalSelectMaterialListBean bean) {
                        // The server's id moves into inventoryId and id is cleared, because the
                        // selection and all matching here go by inventoryId.
                        for (MaterialDisposalInventoryListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                            recordsBean.setInventoryId(recordsBean.getId());
                            recordsBean.setId(null);
                        }
                        // Each record's checkmark is recomputed from mSelectList, so a record
                        // selected earlier shows as checked on any page that brings it back.
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (MaterialDisposalInventoryListBean.DataBean.RecordsBean recordsBean : bean.getData().getRecords()) {
                                recordsBean.setChecked(false);
                                for (MaterialDisposalInventoryListBean.DataBean.RecordsBean dataBean : mSelectList) {
                                    if (recordsBean.getInventoryId().equals(dataBean.getInventoryId())) {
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
                        // Ends load-more once the loaded count reaches the server total. With a
                        // total of 23 and pages of 10, the third page brings the adapter to 23 and
                        // stops further loading.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Steps the page back so the next load-more retries the failed page; page
                        // 1 stays at 1.
                        if (mCurPage != 1) mCurPage--;
                    }
                });
    }

    /**
     * Slides the selected panel up (show) or down. When showing, the names are rebuilt from
     * mSelectList so their positions match it.
     */
    private void showSelectDetailLayout(boolean show) {
        if (show) {
            List<String> names = new ArrayList<>();
            for (MaterialDisposalInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                names.add(bean.getMaterialName());
            }
            mSelectedAdapter.setNewData(names);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        // The layout must be visible for the animation to run in both directions; when hiding, it
        // is set to GONE only once the animation ends.
        mSelectedLayout.setVisibility(View.VISIBLE);
        // Y moves from one own-height below to rest when showing, and the reverse when hiding,
        // while X stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator(1.7f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mShadowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    mShadowView.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSelectedLayout.startAnimation(translateAnimation);
        // The checkbox is unchecked while the panel is open and checked while it is closed.
        mSelectStatusCb.setChecked(!show);
        if (!show) {
            // After closing, the checkbox visibility is recomputed, since removals in the panel
            // leave it unchanged.
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
