/*
 * Lets the user pick stock-take materials for one project from a paged, searchable list filtered
 * by category, and returns the chosen records to the caller. initData reads the project ID and any
 * earlier selection, wires both adapters, loads the categories into a popup and starts the first
 * page load. Every reload and load-more goes through getListData, which keeps the check marks on
 * each page in line with mSelectList by inventoryId. The slide-up panel shows the selected names
 * in the same order as mSelectList, so a position in that panel indexes the list directly. Submit
 * sends mSelectList back under the same extra key it was read from.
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

import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.CheckSelectInventoryAdapter;
import com.tellavo.oa.TransactionModule.adapter.TakeStockSelectMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.MaterialTakeStockInventoryListBean;
import com.tellavo.oa.TransactionModule.model.TakeStockSelectMaterialListBean;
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

public class SelectTakeStockMaterialActivity extends BaseRefreshActivity {
    /**
     * Filled from the layout by SelectTakeStockMaterialActivity_ViewBinding and set back to null
     * when it unbinds.
     */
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

    TransactionApi mApi;
    /**
     * Index 0 is the "all" entry and the indexes match the popup titles, so mSelectCategoryPos can
     * index this list directly.
     */
    List<MaterialProfessionListBean.DataBean> mCategoryList;
    InputMethodManager mInputMethodManager;

    TakeStockSelectMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;
    SingleChoicePopupView mSortPopupView; // 筛选类别弹窗

    String mProjectId;
    String mSearchText;
    /**
     * Page number sent as "current", starting at 1; onRefresh resets it, load-more raises it and a
     * failed later page lowers it again.
     */
    int mCurPage = 1;
    int mSelectCategoryPos; // 选中类别

    /**
     * Selected records, matched against list rows by inventoryId; shown by position in
     * mSelectedAdapter and returned on submit.
     */
    List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> mSelectList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancelling_stocks_select_material;
    }

    @Override
    protected void initData() {
        // Project ID read under extra key "1" and sent with both the category request and the
        // material request.
        mProjectId = getIntent().getStringExtra("1");
        List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean> listBean = (List<MaterialTakeStockInventoryListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();
        // A non-empty incoming selection becomes the working list itself and sets the counts;
        // otherwise the list starts empty and the count views stay as laid out.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new TakeStockSelectMaterialAdapter(new ArrayList<>());
        // Tapping a row flips its check mark and keeps mSelectList in step, then updates the
        // count, the panel toggle and the submit button.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MaterialTakeStockInventoryListBean.DataBean.RecordsBean item = mAdapter.getItem(position);
            item.setChecked(!item.isChecked());
            mAdapter.notifyItemChanged(position);
            if (!item.isChecked()) {
                // Unchecking removes the first selected record with the same inventoryId and stops
                // there, so one tap removes one entry.
                for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                    if (bean.getInventoryId().equals(item.getInventoryId())) {
                        mSelectList.remove(bean);
                        break;
                    }
                }
            } else {
                mSelectList.add(item);
            }
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // Load-more asks for the next page; if that request fails, onError in getListData steps
        // mCurPage back so the same page is asked for again.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchText = mSearchEt.getText().toString().trim();
                // A search reloads from page 1 through the refresh layout; with the last argument
                // false the layout runs its refresh callback and does not only animate.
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
            // Panel rows are built from mSelectList in the same order, so position indexes both;
            // the matching row in the main list, if it is loaded, is unchecked first.
            MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean = mSelectList.get(position);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MaterialTakeStockInventoryListBean.DataBean.RecordsBean item = mAdapter.getItem(i);
                if (item.getInventoryId().equals(bean.getInventoryId())) {
                    item.setChecked(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
            // Both lists lose the same position, so they stay aligned for the next tap.
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);
            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);
        ViewGroup.LayoutParams params = mSelectRecyclerView.getLayoutParams();
        // Sets the panel list height to 5.7 times the pixel value of 56dp; if dip2px(56) returns
        // 168, the height is 957.6, truncated to 957 pixels.
        params.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(params);

        mCategoryList = new ArrayList<>();
        mApi.getCancellingStocksMaterialCategoryList(mProjectId).compose(RxUtils.commonSettingA(this, this, true)).filter(ServiceErrorHandler::handlerCode).subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
            @Override
            protected void onNextX(MaterialProfessionListBean bean) {
                // Both lists start with the "all" entry and skip nameless categories together, so
                // popup position N maps to mCategoryList.get(N).
                mCategoryList.add(new MaterialProfessionListBean.DataBean("全部"));
                List<String> titleList = new ArrayList<>();
                titleList.add("全部");
                if (!Tools.listIsEmpty(bean.getData())) {
                    for (MaterialProfessionListBean.DataBean resultBean : bean.getData()) {
                        if (!TextUtils.isEmpty(resultBean.getName())) {
                            mCategoryList.add(resultBean);
                            titleList.add(resultBean.getName());
                        }
                    }
                }
                mSortPopupView = new SingleChoicePopupView(mContext, titleList, position -> {
                    // Picking the category already chosen does nothing; a new pick updates the
                    // label and reloads page 1 filtered by that category.
                    if (mSelectCategoryPos != position) {
                        mSelectCategoryPos = position;
                        mFiltrateTv.setText(position == 0 ? "全部类别" : mCategoryList.get(position).getName());
                        mRefreshLayout.autoRefresh(0, 150, 2, false);
                    }
                });
                mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));
                // The popup opens on the "all" entry, which matches the initial mSelectCategoryPos
                // of 0.
                mSortPopupView.setSelect(0);
            }
        });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With the last argument true the layout only plays the refresh animation, so onRefresh is
        // called directly to load the first page.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Every refresh starts again at page 1, which makes getListData replace the adapter data
        // instead of adding to it.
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
                // mSortPopupView exists only after the category request succeeds. A tap before
                // that does nothing.
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.select_detail_layout:
                // The check box is shown only while something is selected, so with an empty
                // selection the panel never opens; otherwise each tap shows or hides it.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.submit_tv:
                // The selection is returned under the same "listBean" key it was read from in
                // initData.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the query from the search text, project, page, a fixed page size of 10 and the chosen
     * category, then shows the records.
     */
    private void getListData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("materialName", mSearchText);
        }
        map.put("projectId", mProjectId);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        // Position 0 means all categories, so no category key is sent, and mCategoryList is not
        // read before the category request has filled it.
        if (mSelectCategoryPos != 0) {
            map.put("category", mCategoryList.get(mSelectCategoryPos).getName());
        }
        mApi.getTakeStockMaterialList(map).compose(RxUtils.commonSettingA(this, this, false)).filter(ServiceErrorHandler::handlerCode).filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords())).subscribe(new BaseObserver<TakeStockSelectMaterialListBean>(this) {
            @Override
            protected void onNextX(TakeStockSelectMaterialListBean bean) {
                // The server's id is moved to inventoryId and id is cleared; every selection match
                // in this class compares inventoryId.
                for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                    record.setInventoryId(record.getId());
                    record.setId(null);
                }
                // Check marks are worked out again against the current selection; if the selection
                // is empty, records keep the checked value they arrived with.
                if (!Tools.listIsEmpty(mSelectList)) {
                    for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                        record.setChecked(false);
                        for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean selectBean : mSelectList) {
                            if (record.getInventoryId().equals(selectBean.getInventoryId())) {
                                record.setChecked(true);
                                break;
                            }
                        }
                    }
                }
                // Page 1 replaces the rows and scrolls to the top; later pages are added to the
                // end.
                if (mCurPage == 1) {
                    mAdapter.setNewData(bean.getData().getRecords());
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mAdapter.addData(bean.getData().getRecords());
                }
                // Load-more stops once the loaded rows reach the server total; with a total of 23,
                // the third page brings 3 rows and 23 >= 23 ends it.
                if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                    loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only later pages step back; page 1 stays 1 so the next refresh asks for page 1.
                if (mCurPage != 1) {
                    mCurPage--;
                }
            }
        });
    }

    /**
     * Slides the selected-items panel up from below (isShow true) or back down, and keeps the
     * shadow and the toggle check box in step.
     */
    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            List<String> nameList = new ArrayList<>();
            for (MaterialTakeStockInventoryListBean.DataBean.RecordsBean bean : mSelectList) {
                nameList.add(bean.getMaterialName());
            }
            // Showing rebuilds the panel's names from mSelectList in the same order, which the
            // panel's remove-by-position click depends on.
            mSelectedAdapter.setNewData(nameList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedLayout.setVisibility(View.VISIBLE);
        // The Y offset runs from one panel height below to in place when showing, and the other
        // way when hiding, over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, isShow ? 1 : 0, Animation.RELATIVE_TO_SELF, isShow ? 0 : 1);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mShadowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only a hide sets the panel and shadow to GONE, after the slide ends; a show
                // leaves both visible.
                if (!isShow){
                    mShadowView.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSelectedLayout.startAnimation(animation);
        // The check box is checked while the panel is hidden and unchecked while it is shown.
        mSelectStatusCb.setChecked(!isShow);
        if (!isShow) {
            // Hiding sets the check box visibility again, since removals inside the panel do not;
            // with nothing left it disappears and the panel cannot reopen.
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
