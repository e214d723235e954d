/*
 * Lets the user pick materials for a purchase requisition from a paged server list, narrowed by
 * search text and a profession filter, and hands the picked set back to the caller. initData reads
 * the project id, plan type and any earlier picks from the Intent. It wires the main list, the
 * search box and the selected-items sheet, then loads the professions that fill the filter popup.
 * onRefresh resets to page 1, and getListData builds each query from mSearchText and
 * mSelectProfessionPos, marking rows whose materialsId is already in mSelectList. mSelectList is
 * the shared state: rows toggled in the main list add to it, the sheet removes from it, and submit
 * returns it as the "listBean" result.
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
import com.tellavo.oa.TransactionModule.adapter.SelectPurchaseRequisitionMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.MaterialProfessionListBean;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;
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

public class SelectPurchaseRequisitionMaterialActivity2 extends BaseRefreshActivity {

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

    SelectPurchaseRequisitionMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;

    InputMethodManager mInputMethodManager;
    /**
     * 1-based page for getListData; load-more raises it before the request and onError lowers it
     * again, so a failed page can be retried.
     */
    int mCurPage = 1;
    TransactionApi mApi;
    SingleChoicePopupView mSortPopupView;
    /**
     * Index into both mProfessionList and the popup's name list, which are kept parallel; 0 is the
     * leading "全部" entry and sends no profession filter.
     */
    int mSelectProfessionPos;
    String mSearchText;
    String mProjectId;
    /**
     * Picked rows. They are matched to list rows by materialsId, never by object identity, because
     * every loaded page brings new row objects.
     */
    List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> mSelectList;
    List<MaterialProfessionListBean.DataBean> mProfessionList;
    String mPlanType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_material;
    }

    @Override
    protected void initData() {
        mProjectId = getIntent().getStringExtra("id");
        mPlanType = getIntent().getStringExtra("planType");
        // The caller passes earlier picks under "listBean", the same key submit uses, so the
        // screen can reopen with them.
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> listBean = (List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");

        mSelectList = new ArrayList<>();
        // Only a non-empty incoming list replaces the fresh empty one and updates the counter, the
        // sheet toggle and the submit button; otherwise these keep their layout state.
        if (!Tools.listIsEmpty(listBean)) {
            mSelectList = listBean;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new SelectPurchaseRequisitionMaterialAdapter(new ArrayList<>());
        // Flips the tapped row's check flag and keeps mSelectList in step: unchecking removes the
        // first entry with the same materialsId, and checking appends the row object itself.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PurchaseRequisitionMaterialListBean.DataBean.RecordsBean dataBean = mAdapter.getItem(position);
            dataBean.setCheck(!dataBean.isCheck());
            mAdapter.notifyItemChanged(position);

            if (!dataBean.isCheck()) {
                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean : mSelectList) {
                    if (bean.getMaterialsId().equals(dataBean.getMaterialsId())) {
                        mSelectList.remove(bean);
                        // Leaving the loop right after the removal is required, since continuing a
                        // for-each over a list just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            } else {
                mSelectList.add(dataBean);
            }

            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        // The page number goes up before the request; getListData's onError puts it back if the
        // request fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        //item刷新时不闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchEt.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The trimmed text is stored before the refresh because getListData reads
                // mSearchText, not the EditText.
                mSearchText = mSearchEt.getText().toString().trim();
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs.
            return false;
        });

        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // position indexes both the sheet adapter and mSelectList, because showSelectDetailLayout
        // builds the names in mSelectList's order. Both are removed at the same index to stay
        // aligned, and the matching loaded row in the main list, if any, is unchecked and redrawn.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PurchaseRequisitionMaterialListBean.DataBean.RecordsBean dataBean = mSelectList.get(position);

            for (int i = 0; i < mAdapter.getData().size(); i++) {
                PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean = mAdapter.getItem(i);
                if (bean.getMaterialsId().equals(dataBean.getMaterialsId())) {
                    bean.setCheck(false);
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
        // Fixes the sheet list at 5.7 times the 56dp value from DisplayUtil.dip2px; for example,
        // 168 px gives 957.6, truncated to 957.
        params.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(params);

        mProfessionList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The profession request sends the project id as businessId, the plan type as
        // purchaseType, and a fixed moduleId of "2".
        map.put("businessId", mProjectId);
        map.put("purchaseType", mPlanType);
        map.put("moduleId", "2");
        mApi.getMaterialProfessionList(map)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MaterialProfessionListBean>(this) {
                    @Override
                    protected void onNextX(MaterialProfessionListBean bean) {
                        // A synthetic first entry goes into both lists so popup index 0 maps to no
                        // filter. Professions with empty names are skipped in both lists, keeping
                        // their indexes equal.
                        mProfessionList.add(new MaterialProfessionListBean.DataBean("全部"));
                        List<String> nameList = new ArrayList<>();
                        nameList.add("全部");
                        for (MaterialProfessionListBean.DataBean dataBean : bean.getData()) {
                            if (!TextUtils.isEmpty(dataBean.getName())) {
                                mProfessionList.add(dataBean);
                                nameList.add(dataBean.getName());
                            }
                        }
                        mSortPopupView = new SingleChoicePopupView(mContext, nameList, position -> {
                            // Picking the current profession again does nothing; any other choice
                            // updates the label and reloads from page 1.
                            if (mSelectProfessionPos == position) {
                                return;
                            }
                            mSelectProfessionPos = position;
                            mFiltrateTv.setText(mProfessionList.get(position).getName());
                            mRefreshLayout.autoRefresh(0, 150, 2, false);
                        });
                        //关闭监听
                        mSortPopupView.setOnDismissListener(() -> mFiltrateExpandTv.setChecked(false));

                        //默认选中
                        mSortPopupView.setSelect(0);
                    }
                });

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // First load when the screen opens; onRefresh is then called directly to request page 1.
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Every refresh, whether from the search box, the clear button or the filter, restarts at
        // page 1 so the result replaces the list.
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.filtrate_layout,
            R.id.select_detail_layout, R.id.close_iv, R.id.shadow_view,
            R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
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
                // The popup exists only after the profession request succeeds; until then taps on
                // the filter are ignored.
                if (mSortPopupView == null) {
                    break;
                }
                mFiltrateExpandTv.setChecked(true);
                mSortPopupView.showAsDropDown(mFiltrateLayout);
                break;
            case R.id.select_detail_layout:
                // The sheet toggles only while mSelectStatusCb is visible, which the code ties to
                // a non-empty selection.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.close_iv:
            case R.id.shadow_view:
                showSelectDetailLayout(false);
                break;
            case R.id.submit_tv:
                // Returns mSelectList under "listBean", the key initData reads, so the caller can
                // pass it back in later.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        // The search text travels as "area" and only when non-empty; an empty search drops the
        // key.
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("area", mSearchText);
        }
        // Position 0 is the synthetic all entry, so no professionalNameId is sent.
        if (mSelectProfessionPos != 0) {
            map.put("professionalNameId", mProfessionList.get(mSelectProfessionPos).getId());
        }
        map.put("projectId", mProjectId);
        // Here the plan type is sent as moduleId, unlike the profession request, which sends "2".
        map.put("moduleId", mPlanType);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        mApi.getPurchaseRequisitionMaterial(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .subscribe(new BaseObserver<PurchaseRequisitionMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionMaterialListBean bean) {
                        for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean dataBean : bean.getData().getRecords()) {
                            // The server id moves into materialsId and id is cleared; all matching
                            // against mSelectList uses materialsId.
                            dataBean.setMaterialsId(dataBean.getId());
                            dataBean.setId(null);
                        }
                        // Check flags are recomputed against mSelectList; with nothing selected
                        // they keep whatever value the row was parsed with.
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean dataBean : bean.getData().getRecords()) {
                                dataBean.setCheck(false);
                                //筛选已选择
                                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean selectBean : mSelectList) {
                                    if (dataBean.getMaterialsId().equals(selectBean.getMaterialsId())) {
                                        dataBean.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the data and scrolls to the top; later pages are
                        // appended.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Stops load-more once the loaded count reaches the server total; with
                        // size 10 and a total of 23, page 3 brings the count to 23 and ends
                        // paging.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only later pages roll back; page 1 stays 1 so a refresh reloads the same
                        // page.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * On show, rebuilds the sheet's names from mSelectList in order. Both directions slide the
     * sheet over 300 ms: from one full height below to its place, or back down. The shadow appears
     * when the animation starts, and on hide both views are set to GONE only once the slide ends.
     */
    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            List<String> nameList = new ArrayList<>();
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean dataBean : mSelectList) {
                nameList.add(dataBean.getMaterialName());
            }
            mSelectedAdapter.setNewData(nameList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();

        // Made visible in both directions so the slide-out is drawn before onAnimationEnd hides
        // it.
        mSelectedLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, isShow ? 1 : 0,
                Animation.RELATIVE_TO_SELF, isShow ? 0 : 1);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                mShadowView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                if (!isShow) {
                    mShadowView.setVisibility(View.GONE);
                    mSelectedLayout.setVisibility(View.GONE);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSelectedLayout.startAnimation(animation);
        // The status checkbox is unchecked while the sheet is open and checked when it is closed.
        mSelectStatusCb.setChecked(!isShow);
        if (!isShow) {
            // After hiding, the toggle's visibility is re-evaluated, because removals in the sheet
            // may have emptied the selection.
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
