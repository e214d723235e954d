/*
 * Lets the user pick materials for a purchase order from a paged, searchable, category-filtered
 * server list, then returns the picked records to the caller. initData reads the project,
 * requisition and material type from the intent and seeds the selection from any passed
 * "listBean". It then wires the main list and the slide-up selected panel, loads categories and
 * starts the first page load. getListData builds its query from mSearchText, mSelectCategoryPos
 * and mCurPage, and marks each fetched record as checked when its materials id is already in
 * mSelectList. That list is the one selection shared by the main list, the selected panel and the
 * bottom counters.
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
import com.tellavo.oa.TransactionModule.adapter.CheckSelectInventoryAdapter;
import com.tellavo.oa.TransactionModule.adapter.SelectPurchaseMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseMaterialListBean;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 采购订单 - 选择材料列表
 */
public class SelectPurchaseMaterialActivity extends BaseRefreshActivity {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.filtrate_tv)
    TextView mFiltrateTv;
    /**
     * A CheckBox, despite the name; it is checked while the category popup is open and unchecked
     * when the popup is dismissed.
     */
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
    /**
     * Count shown in the header of the slide-up selected panel; mSelectNumTv is the count in the
     * bottom bar.
     */
    @BindView(R.id.selected_num_tv)
    TextView mSelectedNumTv;
    @BindView(R.id.select_num_tv)
    TextView mSelectNumTv;
    /**
     * Visible only while the selection is non-empty; showSelectDetailLayout sets it checked while
     * the panel is closed and unchecked while it is open.
     */
    @BindView(R.id.select_status_cb)
    CheckBox mSelectStatusCb;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    TransactionApi mApi;

    String mProjectId;
    String mPurchaseApplyId;
    int mMaterialType;

    SingleChoicePopupView mSortPopupView;
    InputMethodManager mInputMethodManager;
    SelectPurchaseMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;

    String mSearchText;
    /**
     * One-based page index: onRefresh resets it, load-more increments it, and a failed later page
     * rolls it back.
     */
    int mCurPage = 1;
    /**
     * Index into mCategoryList and the popup list; 0 is the synthetic "all" entry and sends no
     * category filter.
     */
    int mSelectCategoryPos;
    List<MaterialProfessionListBean.DataBean> mCategoryList;
    /**
     * Selection shared by both lists. Entries are matched by getMaterialsId, so equal ids on
     * different objects count as the same material.
     */
    List<PurchaseMaterialListBean.DataBean.RecordsBean> mSelectList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_material_purchase_order;
    }

    @Override
    protected void initData() {
        mProjectId = getIntent().getStringExtra("id");
        mPurchaseApplyId = getIntent().getStringExtra("purchaseRequisitionId");
        mMaterialType = getIntent().getIntExtra("materialType", 0);
        // Records the caller already picked, if any, so reopening the screen keeps earlier
        // choices.
        List<PurchaseMaterialListBean.DataBean.RecordsBean> listBean = (List<PurchaseMaterialListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();

        // A non-empty passed list becomes the selection object itself, and the bottom bar is
        // updated to match; otherwise the fresh empty list is kept.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new SelectPurchaseMaterialAdapter(new ArrayList<>());
        // Tapping a row toggles its check flag, then adds the row to mSelectList or removes it
        // from mSelectList, and finally refreshes the count and the submit state.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PurchaseMaterialListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);

            bean.setCheck(!bean.isCheck());
            mAdapter.notifyItemChanged(position);

            if (!bean.isCheck()) {
                // Removal matches on materials id rather than reference, because the selected
                // entry may be another object, such as one passed in through the intent. The break
                // ends iteration right after the remove, so the loop does not continue over a
                // modified list.
                for (PurchaseMaterialListBean.DataBean.RecordsBean recordsBean : mSelectList) {
                    if (recordsBean.getMaterialsId().equals(bean.getMaterialsId())) {
                        mSelectList.remove(recordsBean);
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
        // The page is advanced before the fetch; onError in getListData steps it back if the
        // request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The search key stores the trimmed text and triggers a refresh that reloads page 1.
        // Returning false leaves the editor's default handling in place.
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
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
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // Removing an entry from the selected panel also unchecks that material in the main list,
        // if it is loaded there.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is used directly on mSelectList. This relies on showSelectDetailLayout
            // filling the panel in the same order as mSelectList.
            PurchaseMaterialListBean.DataBean.RecordsBean bean = mSelectList.get(position);

            // Uncheck the matching item in the main list, if it is loaded
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                PurchaseMaterialListBean.DataBean.RecordsBean item = mAdapter.getItem(i);

                if (item.getMaterialsId().equals(bean.getMaterialsId())) {
                    item.setCheck(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }

            // Both removals use the same position, so the panel and mSelectList stay aligned.
            // mSelectStatusCb's visibility is updated only when the panel closes.
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);
            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
        // The panel height is fixed at 5.7 rows of 56dp. For example, if dip2px(56) gives 168 px,
        // the height is (int)(168 × 5.7) = 957 px.
        params.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(params);

        mCategoryList = new ArrayList<>();
        // Query for the categories available to this requisition and material type; moduleId is a
        // fixed value.
        Map<String, String> map = new HashMap<>();
        map.put("businessId", mPurchaseApplyId);
        map.put("materialsType", mMaterialType + "");
        map.put("moduleId", "4");

        mApi.categoryListByCondition(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean bean) {
                        // Index 0 is a placeholder "all" entry, added to both mCategoryList and
                        // the popup list so that their positions stay in step.
                        mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));

                        List<String> list = new ArrayList<>();
                        list.add("全部");

                        if (!Tools.listIsEmpty(bean.getData())) {
                            for (MaterialProfessionListBean.DataBean data : bean.getData()) {
                                // Categories with an empty name are skipped in both lists, which
                                // keeps popup positions matching mCategoryList indices.
                                if (!TextUtils.isEmpty(data.getName())) {
                                    mCategoryList.add(data);
                                    list.add(data.getName());
                                }
                            }
                        }

                        // Choosing the current position again does nothing. Any other choice
                        // updates the filter label and triggers a refresh that reloads page 1 with
                        // the new category.
                        mSortPopupView = new SingleChoicePopupView(mContext, list, select -> {
                            if (mSelectCategoryPos == select) {
                                return;
                            }
                            mSelectCategoryPos = select;
                            mFiltrateTv.setText(select == 0 ? "全部类别" : mCategoryList.get(select).getName());
                            mRefreshLayout.autoRefresh(0, 150, 2f, false);
                        });
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                        mSortPopupView.setSelect(0);
                    }
                });

        // With the final argument true, autoRefresh plays only the refresh animation, so onRefresh
        // is called directly to load page 1.
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout, R.id.select_detail_layout, R.id.close_iv, R.id.shadow_view, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Clearing empties both the field and the stored search text, so the reload sends
                // no subheading filter.
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2f, false);

                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.filtrate_layout:
                // The popup is created only after the category request succeeds, so taps before
                // that are ignored.
                if (mSortPopupView == null) {
                    break;
                }
                mFiltrateExpandTv.setChecked(true);
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.shadow_view:
            case R.id.close_iv:
                showSelectDetailLayout(false);
                break;
            case R.id.select_detail_layout:
                // The panel toggles only while the selection is non-empty, which is exactly when
                // mSelectStatusCb is visible.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.submit_tv:
                // The whole selection list is returned under "listBean", the same key initData
                // reads on entry.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    /**
     * Builds the page query from the current search text, category, page and a fixed page size of
     * 10, then shows the result.
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("subheading", mSearchText);
        }

        // Position 0 ("all") adds no categoryId.
        if (mSelectCategoryPos != 0) {
            map.put("categoryId", mCategoryList.get(mSelectCategoryPos).getId());
        }

        map.put("projectId", mProjectId);
        map.put("purchaseApplyId", mPurchaseApplyId);
        map.put("current", mCurPage + "");
        map.put("size", 10 + "");

        mApi.getPurchaseMaterial(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(res -> ServiceErrorHandler.handlerEmptyList(res.getData().getRecords()))
                .subscribe(new BaseObserver<PurchaseMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseMaterialListBean bean) {

                        // The server's id is moved into materialsId and id is cleared, so fetched
                        // records and selected entries are compared on the same field.
                        for (PurchaseMaterialListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                            record.setMaterialsId(record.getId());
                            record.setId(null);
                        }

                        // Check flags are reset, then set only for records whose materials id is
                        // in the selection. With an empty selection, the records keep the flags
                        // they arrived with.
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (PurchaseMaterialListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                                record.setCheck(false);

                                for (PurchaseMaterialListBean.DataBean.RecordsBean selectRecord : mSelectList) {
                                    if (record.getMaterialsId().equals(selectRecord.getMaterialsId())) {
                                        record.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }

                        // Page 1 replaces the data and scrolls back to the top; later pages are
                        // appended.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }

                        // Loading stops once the adapter holds the server's total. For example,
                        // with a total of 23 and pages of 10, the adapter holds 23 rows after page
                        // 3, and loadMoreEnd is called.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping back after a failed later page makes the next load-more request
                        // the same page again; page 1 is never decremented.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Slides the selected panel in when isShow is true and out when it is false. The shadow view
     * is shown during the slide and hidden after closing.
     */
    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            // The panel is refilled from the material names only when opening, in mSelectList
            // order; the removal handler depends on that order.
            List<String> list = new ArrayList<>();
            for (PurchaseMaterialListBean.DataBean.RecordsBean bean : mSelectList) {
                list.add(bean.getMaterialName());
            }
            mSelectedAdapter.setNewData(list);
        }

        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        // The layout is made visible in both directions so the closing slide can play; it is
        // hidden in onAnimationEnd.
        mSelectedLayout.setVisibility(View.VISIBLE);

        // Vertical translation measured in the panel's own height: opening moves it from one
        // height below up into place, and closing reverses this.
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, isShow ? 1 : 0,
                Animation.RELATIVE_TO_SELF, isShow ? 0 : 1);

        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator(1.7f));

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mShadowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are hidden only after a closing slide, so an opening panel stays on
                // screen.
                if (!isShow) {
                    mShadowView.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mSelectedLayout.startAnimation(translateAnimation);

        mSelectStatusCb.setChecked(!isShow);

        if (!isShow) {
            // After closing, the checkbox is hidden if panel removals emptied the selection.
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
