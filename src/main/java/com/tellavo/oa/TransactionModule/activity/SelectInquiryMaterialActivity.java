/*
 * Lets the user pick materials for an inquiry from a paged, searchable server list and hands the
 * picks back to the caller. initData reads the starting picks and the query filters from the
 * launching Intent, wires up the main list, the search box and a slide-up panel of picks, then
 * loads page 1. mSelectList is the shared state: toggling a main row adds or removes a pick by
 * materials id, removing a panel row unchecks the matching main row, and each loaded page is
 * marked against it. Submitting returns mSelectList under "listBean".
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
import com.tellavo.oa.TransactionModule.adapter.SelectMaterialAdapter2;
import com.tellavo.oa.TransactionModule.model.InquiryBidListBean;
import com.tellavo.oa.TransactionModule.model.InquiryMaterialListBean;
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

/**
 * 询价物资选择
 */
public class SelectInquiryMaterialActivity extends BaseRefreshActivity {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    EditText mSearchEt;
    ImageView mClearIv;
    RecyclerView mSelectRecyclerView;
    LinearLayout mSelectedLayout;
    View mShadowView;
    TextView mSelectedNumTv;
    TextView mSelectNumTv;
    CheckBox mSelectStatusCb;
    TextView mSubmitTv;
    /**
     * 1-based page number sent as "current"; onRefresh resets it to 1, load-more raises it, and a
     * failed load-more steps it back.
     */
    int mCurPage = 1;
    String mProjectId;
    String mPlanId;
    String mSearchText;
    String mMaterialTypeId;
    String mPlanType;

    SelectMaterialAdapter2 mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;
    /**
     * Picks kept across searches and pages. They are matched to rows by materials id, not by
     * object, because every page load brings fresh record objects.
     */
    List<InquiryBidListBean.DataBean.RecordsBean> mSelectList;

    TransactionApi mApi;
    InputMethodManager mInputMethodManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_material_inquiry;
    }

    @Override
    protected void initData() {
        // The project id is read under the key "1"; planId may be absent and is then left out of
        // the request.
        mProjectId = getIntent().getStringExtra("1");
        mPlanId = getIntent().getStringExtra("planId");
        mMaterialTypeId = getIntent().getStringExtra("materialType");
        mPlanType = getIntent().getStringExtra("planType");

        List<InquiryBidListBean.DataBean.RecordsBean> selectList = (List<InquiryBidListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        // An incoming pick list that is non-empty replaces the fresh one outright, and the
        // counter, panel toggle and submit button are set from its size; an empty or missing one
        // leaves those views as laid out.
        mSelectList = new ArrayList<>();
        if (!Tools.listIsEmpty(selectList)) {
            mSelectList = selectList;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }
        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        /** 列表效果 */
        mAdapter = new SelectMaterialAdapter2(new ArrayList<>());
        // A child tap flips the row's check flag. A now-checked row is appended to mSelectList,
        // and a now-unchecked one removes the first pick with the same materials id (the loop
        // stops right after removing). Then the counter, toggle visibility and submit state follow
        // the new size.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InquiryBidListBean.DataBean.RecordsBean bean = mAdapter.getItem(position);
            bean.setCheck(!bean.isCheck());
            mAdapter.notifyItemChanged(position);
            if (!bean.isCheck()) {
                for (InquiryBidListBean.DataBean.RecordsBean data : mSelectList) {
                    if (data.getMaterialsId().equals(bean.getMaterialsId())) {
                        mSelectList.remove(data);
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
        // The page is advanced before fetching so the request asks for the next page.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        /** 搜索框 */
        mSearchEt.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard search action commits the text to mSearchText; typing alone just
            // toggles the clear icon, so unconfirmed edits never reach a request.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击键盘搜索键时搜索
                mSearchText = mSearchEt.getText().toString().trim();
                // A last argument of false asks SmartRefreshLayout to fire its refresh callback as
                // well as the animation.
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Returning false leaves the action unconsumed, so default handling still runs.
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        /** 已选择弹框样式 */
        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // Panel rows are built from mSelectList in the same order, so the panel position indexes
        // mSelectList directly. The matching main row, if it is loaded, is unchecked first; then
        // both lists drop that position so they stay aligned.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            InquiryBidListBean.DataBean.RecordsBean bean = mSelectList.get(position);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                InquiryBidListBean.DataBean.RecordsBean data = mAdapter.getItem(i);
                if (data.getMaterialsId().equals(bean.getMaterialsId())) {
                    data.setCheck(false);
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
        // The panel list gets a fixed height of 5.7 rows of 56dp, about 319dp.
        layoutParams.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(layoutParams);

        /** 列表刷新 */
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        // With its last argument true, autoRefresh only plays the pull animation, so the first
        // page is requested by the direct onRefresh call below.
        mRefreshLayout.autoRefresh(0, 150, 2f, true);
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // A refresh always restarts paging from page 1, and that page replaces the list contents.
        mCurPage = 1;
        getListData();
    }

    /**
     * Bound by the generated view binding to all six ids; shadow and close both only close the
     * panel.
     */
    @OnClick({R.id.back_iv, R.id.clear_iv, R.id.shadow_view, R.id.close_iv, R.id.submit_tv, R.id.select_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                /** 清空搜索框 */
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2f, false);
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            case R.id.shadow_view:
            case R.id.close_iv:
                /** 关闭已选择弹层 */
                showSelectDetailLayout(false);
                break;
            case R.id.select_detail_layout:
                /** 展示或关闭已选择弹层 */
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;
            case R.id.submit_tv:
                /** 提交 */
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    private void getListData() {
        // subheading and planId are sent only when non-empty. projectId, categoryId and moduleId
        // are always put, even when null. The page size is fixed at 10.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            map.put("subheading", mSearchText);
        }
        map.put("projectId", mProjectId);
        if (!TextUtils.isEmpty(mPlanId)) {
            map.put("planId", mPlanId);
        }
        map.put("categoryId", mMaterialTypeId);
        map.put("moduleId", mPlanType);
        map.put("current", mCurPage + "");
        map.put("size", "10");
        // Responses rejected by handlerCode, or whose record list fails handlerEmptyList, are
        // dropped before onNextX.
        mApi.getInquiryMaterialList(map)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(data -> ServiceErrorHandler.handlerEmptyList(data.getData().getRecords()))
                .subscribe(new BaseObserver<InquiryMaterialListBean>(this) {
                    @Override
                    protected void onNextX(InquiryMaterialListBean data) {
                        /** 兼容处理 */
                        for (InquiryBidListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                            // These records carry the material's id in id and its name in
                            // materialName. They are copied into materialsId and materialsName,
                            // the fields that matching and the panel read, and id is cleared.
                            bean.setMaterialsId(bean.getId());
                            bean.setMaterialsName(bean.getMaterialName());
                            bean.setId(null);
                        }
                        /** 标记已选择项 */
                        if (!Tools.listIsEmpty(mSelectList)) {
                            // Each record starts unchecked and is checked only if its materials id
                            // is among the picks, so checks survive refreshes and new searches.
                            // This pass runs only when something is picked.
                            for (InquiryBidListBean.DataBean.RecordsBean bean : data.getData().getRecords()) {
                                bean.setCheck(false);
                                for (InquiryBidListBean.DataBean.RecordsBean beanSelect : mSelectList) {
                                    if (bean.getMaterialsId().equals(beanSelect.getMaterialsId())) {
                                        bean.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the data and scrolls to the top; later pages append.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(data.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(data.getData().getRecords());
                        }
                        // Load-more stops once the loaded row count reaches total. For example,
                        // with a total of 23, pages of 10, 10 and 3 give 23 rows after page 3.
                        if (mAdapter.getData().size() >= data.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping back keeps the next load-more on the failed page; page 1 is
                        // never lowered below 1.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    /**
     * Slides the picks panel in from below or out over 300ms. On show, the panel is refilled with
     * the names from mSelectList in its order, which keeps panel positions aligned with
     * mSelectList for the removal handler. The layout is made visible in both cases so the
     * slide-out can play; on hide, it and the shadow are only set to GONE when the animation ends.
     */
    private void showSelectDetailLayout(boolean show) {
        /** 展示已选择数据列表 */
        if (show) {
            List<String> selectList = new ArrayList<>();
            for (InquiryBidListBean.DataBean.RecordsBean bean : mSelectList) {
                selectList.add(bean.getMaterialsName());
            }
            mSelectedAdapter.setNewData(selectList);
        }
        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        mSelectedLayout.setVisibility(View.VISIBLE);
        // The Y offset runs from 1 to 0 of the panel's own height to slide in, and from 0 to 1 to
        // slide out.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        mSelectedLayout.startAnimation(animation);

        // The toggle is checked while the panel is closed. After closing, it is hidden if panel
        // removals left nothing picked.
        mSelectStatusCb.setChecked(!show);
        if (!show) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
