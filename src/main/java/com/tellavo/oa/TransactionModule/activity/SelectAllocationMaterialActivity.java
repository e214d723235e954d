/*
 * Shows a paged, searchable, category-filtered list of one project's inventory materials and lets
 * the user tick rows into a running selection that is returned to the caller. initData reads the
 * project id and any earlier selection from the launching Intent, builds the main list and the
 * slide-up list of selected items, loads the categories, then starts the first page load.
 * onRefresh and the load-more listener both go through getListData, which rebuilds its query from
 * mSearchText, mCurPage and mSelectCategoryPos each time. mSelectList is the one shared selection:
 * row clicks add to or remove from it, the panel opened by showSelectDetailLayout lists and edits
 * it, and submit hands it back under "listBean".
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
import com.tellavo.oa.TransactionModule.adapter.AllocationSelectMaterialAdapter;
import com.tellavo.oa.TransactionModule.adapter.CheckSelectInventoryAdapter;
import com.tellavo.oa.TransactionModule.model.AllocationSelectMaterialListBean;
import com.tellavo.oa.TransactionModule.model.MaterialAllocationInventoryListBean;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Description: 调拨选择物资
 */

public class SelectAllocationMaterialActivity extends BaseRefreshActivity {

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

    TransactionApi mApi;
    AllocationSelectMaterialAdapter mAdapter;
    /**
     * Page number sent as "current"; onRefresh resets it to 1, load-more raises it, and a failed
     * later page steps it back.
     */
    int mCurPage = 1;
    /**
     * Set only when the keyboard search action fires or clear is tapped, so typing alone never
     * changes the query.
     */
    String mSearchText;
    InputMethodManager mInputMethodManager;
    String mProjectId;

    SingleChoicePopupView mSortPopupView;
    /**
     * Index 0 holds the "全部" entry added before the server categories, so indexes here match the
     * popup's title positions.
     */
    List<MaterialProfessionListBean.DataBean> mCategoryList;
    /**
     * Popup position of the active category; 0 means no category is sent with the query.
     */
    int mSelectCategoryPos;

    CheckSelectInventoryAdapter mSelectedAdapter;
    /**
     * Selection kept across pages, searches and categories; rows are matched to it by inventory
     * id, not by object.
     */
    List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> mSelectList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_select_material;
    }

    @Override
    protected void initData() {
        // Project id comes from extra key "1" and is sent with both the category request and every
        // list request.
        mProjectId = getIntent().getStringExtra("1");
        List<MaterialAllocationInventoryListBean.DataBean.RecordsBean> listBean = (List<MaterialAllocationInventoryListBean.DataBean.RecordsBean>) getIntent().
                getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();
        // A passed-in selection becomes mSelectList itself, and the counter, panel toggle and
        // submit button are set from its size; with none, an empty list is used and those views
        // keep their layout state.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new AllocationSelectMaterialAdapter(new ArrayList<>());
        // Flips the row's checked flag and mirrors it into mSelectList. Removal compares inventory
        // ids because a row from a reloaded page is a different object from the one stored
        // earlier; the break right after remove stops the for-each before its iterator is touched
        // again.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialAllocationInventoryListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            bean.setChecked(!bean.isChecked());
            mAdapter.notifyItemChanged(position);

            if (!bean.isChecked()) {
                //remove
                for (MaterialAllocationInventoryListBean.DataBean.RecordsBean selectBean : mSelectList) {
                    if (selectBean.getInventoryId().equals(bean.getInventoryId())) {
                        mSelectList.remove(selectBean);
                        break;
                    }
                }
            } else {
                //add
                mSelectList.add(bean);
            }
            // Counter, toggle and submit are recomputed after each flip; submit is enabled only
            // with at least one item.
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // The page is raised before fetching; onError in getListData lowers it again if that page
        // fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the IME search action commits the text and refreshes; returning false still lets
        // the editor run its default handling.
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
                // INVISIBLE rather than GONE keeps the clear icon's space so the field does not
                // shift as text appears.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        //已选中的adapter
        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // The panel is filled from mSelectList in the same order, so position indexes both lists.
        // The matching row in the main list is unchecked only if that page is loaded. The toggle's
        // visibility is not changed here; showSelectDetailLayout(false) resets it when the panel
        // closes.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialAllocationInventoryListBean.DataBean.RecordsBean bean = mSelectList.get(position);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MaterialAllocationInventoryListBean.DataBean.RecordsBean listBean1 = mAdapter.getItem(i);
                if (listBean1.getInventoryId().equals(bean.getInventoryId())) {
                    listBean1.setChecked(false);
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
        // Height is 5.7 times DisplayUtil.dip2px(56); if that returns 112, the height is 638 after
        // the int cast drops the .4.
        layoutParams.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(layoutParams);

        //获取分类列表
        mCategoryList = new ArrayList<>();
        // Categories are fetched once, and the popup exists only after this succeeds. Names that
        // are empty are skipped in both mCategoryList and titleList so the two stay index-aligned.
        mApi.getCancellingStocksMaterialCategoryList(mProjectId).compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean data) {
                        mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));
                        List<String> titleList = new ArrayList<>();
                        titleList.add("全部");
                        if (!Tools.listIsEmpty(data.getData())) {
                            for (MaterialProfessionListBean.DataBean bean : data.getData()) {
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    mCategoryList.add(bean);
                                    titleList.add(bean.getName());
                                }
                            }
                        }

                        // Choosing the current position again does nothing; a new one updates the
                        // label and auto-refreshes, which restarts at page 1 with the new
                        // category.
                        mSortPopupView = new SingleChoicePopupView(mContext, titleList, position -> {
                            if (mSelectCategoryPos == position) {
                                return;
                            }
                            mSelectCategoryPos = position;
                            mFiltrateTv.setText(position == 0 ? "全部类别" : mCategoryList.get(position).getName());
                            mRefreshLayout.autoRefresh(0, 150, 2, false);
                        });
                        // However the popup closes, the expand indicator is unchecked again.
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));

                        mSortPopupView.setSelect(0);
                    }
                });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the list instead of appending to it.
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout, R.id.select_detail_layout
            , R.id.submit_tv, R.id.shadow_view, R.id.close_iv})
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
                // the category popup only exists once the category list has loaded
                if (mSortPopupView == null) {
                    break;
                }
                mFiltrateExpandTv.setChecked(true);
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.select_detail_layout:
                // The toggle is hidden whenever mSelectList is empty, so the panel cannot open
                // with nothing in it.
                if (mSelectStatusCb.getVisibility() != View.VISIBLE) {
                    return;
                }
                showSelectDetailLayout(mSelectedLayout.getVisibility() == View.VISIBLE ? false : true);
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.submit_tv:
                // The shared list goes back under "listBean", the key initData reads, so
                // relaunching with this result restores the ticks.
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    private void getListData() {
        // The search name is added only when non-empty, the category is sent by name and not by
        // index, and the page size is fixed at 10.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("materialName", mSearchText);
        }
        map.put("projectId", mProjectId);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        if (mSelectCategoryPos != 0) {
            map.put("category", mCategoryList.get(mSelectCategoryPos).getName());
        }
        // Responses that fail handlerCode or whose records handlerEmptyList rejects are dropped
        // before onNextX.
        mApi.getAllocationMaterialList(map).compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(data -> ServiceErrorHandler.handlerEmptyList(data.getData().getRecords()))
                .subscribe(new BaseObserver<AllocationSelectMaterialListBean>(this) {
                    @Override
                    protected void onNextX(AllocationSelectMaterialListBean data) {
                        // The server's id is moved into inventoryId and id is cleared; every match
                        // and removal in this class uses inventoryId.
                        for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                            bean.setInventoryId(bean.getId());
                            bean.setId(null);
                        }
                        //如果已经有选择的，设置checked状态
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                                bean.setChecked(false);
                                for (MaterialAllocationInventoryListBean.DataBean.RecordsBean selectBean : mSelectList) {
                                    if (bean.getInventoryId().equals(selectBean.getInventoryId())) {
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
                        // Load-more stops once loaded rows reach the server total, e.g. total 23:
                        // pages give 10, 20, then 23, and 23 >= 23 ends it.
                        if (mAdapter.getData().size() >= data.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping back makes the next load-more retry the same page; page 1 is
                        // left as is.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * 展开/收起已选择物资
     *
     * @param isShow 是否展开
     */
    private void showSelectDetailLayout(boolean isShow) {
        // When opening, names are rebuilt from mSelectList in order, which keeps panel positions
        // aligned with the removal handler.
        if (isShow) {
            List<String> titleList = new ArrayList<>();
            for (MaterialAllocationInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                titleList.add(bean.getMaterialName());
            }
            mSelectedAdapter.setNewData(titleList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedLayout.setVisibility(View.VISIBLE);
        // Moves vertically by its own height: from 1.0 (fully below) to 0 when showing, the
        // reverse when hiding. The layout is made visible first so the hide slide can play, and it
        // is set GONE only after the animation ends.
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f, Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator(1.7f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        mSelectedLayout.startAnimation(translateAnimation);

        // The toggle is unchecked while the panel is open and checked when closed; on close its
        // visibility is reapplied because removals in the panel may have emptied the list.
        mSelectStatusCb.setChecked(!isShow);
        if (!isShow) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
