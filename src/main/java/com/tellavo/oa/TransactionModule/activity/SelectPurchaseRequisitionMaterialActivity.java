/*
 * Lets the user pick purchase-requisition materials from a paged, searchable server list and hands
 * the picks back to the calling screen. initData reads the project, profession and plan filters
 * and any earlier selection from the intent. It then wires the main list, the search box and a
 * slide-up panel of chosen names, and starts the first load. getListData sends the filters, search
 * text and page number, copies each record's id into materialsId, re-marks records already chosen,
 * and replaces or appends the adapter data. mSelectList is the shared state: list taps, panel
 * removals and the submit button all read or change it, and they match records by materialsId
 * rather than by object.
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
import com.tellavo.oa.TransactionModule.adapter.SelectPurchaseRequisitionMaterialAdapter;
import com.tellavo.oa.TransactionModule.model.PurchaseRequisitionMaterialListBean;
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

import butterknife.BindView;
import butterknife.OnClick;

public class SelectPurchaseRequisitionMaterialActivity extends BaseRefreshActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.shadow_view)
    View mShadowView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.select_status_cb)
    CheckBox mSelectStatusCb;
    @BindView(R.id.select_num_tv)
    TextView mSelectNumTv;
    @BindView(R.id.selected_layout)
    LinearLayout mSelectedLayout;
    @BindView(R.id.selected_num_tv)
    TextView mSelectedNumTv;
    @BindView(R.id.select_recycler_view)
    RecyclerView mSelectRecyclerView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * mAdapter holds the fetched records; mSelectedAdapter holds only the material names shown in
     * the detail panel.
     */
    SelectPurchaseRequisitionMaterialAdapter mAdapter;
    CheckSelectInventoryAdapter mSelectedAdapter;
    TransactionApi mApi;
    InputMethodManager mInputMethodManager;
    /**
     * Records chosen so far, kept in the same order as the panel rows, so a panel position is also
     * an index into this list.
     */
    List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> mSelectList;

    String mSearchText;
    /**
     * One-based page number: onRefresh resets it to 1, load-more increments it, and a failed later
     * page decrements it again so the next attempt asks for the same page.
     */
    int mCurPage = 1; //默认访问第1页的数据

    //项目id
    String mProjectId;
    //分项id
    String mProfessionId;
    //所属计划
    String mPlanType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_material_purchase_requisition;
    }

    @Override
    protected void initData() {
        // These extras are sent unchanged as projectId, professionalNameId and moduleId in every
        // list request.
        mProjectId = getIntent().getStringExtra("id");
        mProfessionId = getIntent().getStringExtra("professionId");
        mPlanType = getIntent().getStringExtra("planType");

        // Earlier selection from the caller; when it is null or empty, the fresh ArrayList stays
        // and the counter, checkbox and submit button keep their layout defaults.
        List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean> dataBeans = (List<PurchaseRequisitionMaterialListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("listBean");
        mSelectList = new ArrayList<>();
        if (!Tools.listIsEmpty(dataBeans)) {
            mSelectList = dataBeans;
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        }

        mApi = RetrofitHelper.getClient().create(TransactionApi.class);

        mAdapter = new SelectPurchaseRequisitionMaterialAdapter(new ArrayList<>());
        // A tap toggles the record; unchecking removes the first selected entry with the same
        // materialsId, and the break is needed because removing inside a for-each and then
        // continuing would throw ConcurrentModificationException. Example: pick two items and the
        // counter reads 已选择：2个; uncheck both and the checkbox is hidden and submit disabled.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean = mAdapter.getItem(position);
            recordsBean.setCheck(!recordsBean.isCheck());
            mAdapter.notifyItemChanged(position);

            if (!recordsBean.isCheck()) {
                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean listBean: mSelectList) {
                    if (listBean.getMaterialsId().equals(recordsBean.getMaterialsId())) {
                        mSelectList.remove(listBean);
                        break;
                    }
                }
            } else {
                mSelectList.add(recordsBean);
            }

            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });

        // The page is raised before fetching; onError lowers it again if that page fails.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getListData();
        }, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // mSearchText is stored before the refresh starts, so the next request carries it as
        // subheading; returning false leaves the editor's default action handling in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //处理搜索事件
                mSearchText = mSearchEt.getText().toString().trim();
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                //关闭输入法
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is INVISIBLE rather than GONE, so the search row keeps its width
                // when the text is empty.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mSelectedAdapter = new CheckSelectInventoryAdapter(new ArrayList<>());
        // Removing from the panel unchecks the matching record in the main list if it is loaded; a
        // record passed in by the caller but not on a loaded page is found nowhere, and only the
        // lists change.
        mSelectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean = mSelectList.get(position);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                PurchaseRequisitionMaterialListBean.DataBean.RecordsBean recordsBean1 = mAdapter.getItem(i);
                if (recordsBean1.getMaterialsId().equals(recordsBean.getMaterialsId())) {
                    recordsBean1.setCheck(false);
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }

            // Both removals use the same position, which keeps panel rows and mSelectList aligned;
            // checkbox visibility is only refreshed when the panel closes.
            mSelectedAdapter.remove(position);
            mSelectList.remove(position);

            mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSelectNumTv.setText("已选择：" + mSelectList.size() + "个");
            mSubmitTv.setEnabled(mSelectList.size() > 0);
        });
        mSelectRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectRecyclerView.setAdapter(mSelectedAdapter);

        ViewGroup.LayoutParams layoutParams = mSelectRecyclerView.getLayoutParams();
        // The panel is fixed at 5.7 rows: if dip2px(56) returns 168, the height is 168 × 5.7 =
        // 957.6, truncated to 957.
        layoutParams.height = (int) (DisplayUtil.dip2px(56) * 5.7f);
        mSelectRecyclerView.setLayoutParams(layoutParams);

        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_common);
        mRefreshLayout.autoRefresh(0, 150, 2, true);
        // onRefresh is called directly here so page 1 is requested as soon as the views are wired.
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        // Page 1 makes onNextX replace the list and scroll to the top instead of appending.
        mCurPage = 1;
        getListData();
    }

    @OnClick({R.id.back_iv, R.id.shadow_view, R.id.clear_iv, R.id.select_detail_layout, R.id.close_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                finish();
                break;

            case R.id.clear_iv:
                mSearchEt.setText("");
                mSearchText = "";
                mRefreshLayout.autoRefresh(0, 150, 2, false);
                //关闭输入法
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;

            case R.id.shadow_view:
            case R.id.close_iv:
                showSelectDetailLayout(false);
                break;

            case R.id.select_detail_layout:
                // The panel toggles only while the checkbox is visible, which the selection
                // handlers tie to a non-empty mSelectList.
                if (mSelectStatusCb.getVisibility() == View.VISIBLE) {
                    showSelectDetailLayout(mSelectedLayout.getVisibility() != View.VISIBLE);
                }
                break;

            case R.id.submit_tv:
                // The cast assumes mSelectList is a Serializable implementation, such as the
                // ArrayList built in initData.
                setResult(RESULT_OK, new Intent().putExtra("listBean", (Serializable) mSelectList));
                finish();
                break;
        }
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mSearchText)) {
            // The search filter is sent only when non-empty, so clearing the search returns the
            // unfiltered list.
            params.put("subheading", mSearchText);
        }
        params.put("projectId", mProjectId);
        params.put("professionalNameId", mProfessionId);
        params.put("moduleId", mPlanType);
        // Example: the third page is sent as current "3" with size "10".
        params.put("current", mCurPage + "");
        params.put("size", 10 + "");
        // Responses rejected by ServiceErrorHandler.handlerCode or handlerEmptyList never reach
        // onNextX, so the adapter keeps its old data.
        mApi.getPurchaseRequisitionMaterial(params)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .filter(listBean -> ServiceErrorHandler.handlerEmptyList(listBean.getData().getRecords()))
                .subscribe(new BaseObserver<PurchaseRequisitionMaterialListBean>(this) {
                    @Override
                    protected void onNextX(PurchaseRequisitionMaterialListBean listBean) {
                        for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean: listBean.getData().getRecords()) {
                            // The server id moves into materialsId and id is cleared; every later
                            // match, including against returned records, uses materialsId.
                            bean.setMaterialsId(bean.getId());
                            bean.setId(null);
                        }

                        // Each record is first reset and then checked if its materialsId is
                        // already selected, so earlier picks stay ticked on reloaded pages; with
                        // no selection, the parsed check state is left as is.
                        if (!Tools.listIsEmpty(mSelectList)) {
                            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean: listBean.getData().getRecords()) {
                                bean.setCheck(false);

                                for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean bean1: mSelectList) {
                                    if (bean.getMaterialsId().equals(bean1.getMaterialsId())) {
                                        bean.setCheck(true);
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
                        // Example: with total 23, the third page brings the list to 23 items and
                        // further loading stops.
                        if (mAdapter.getData().size() >= listBean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Page 1 is never decremented, so the page number cannot drop below 1.
                        if (mCurPage != 1) {
                            mCurPage--;
                        }
                    }
                });
    }

    private void showSelectDetailLayout(boolean isShow) {
        if (isShow) {
            // Names are rebuilt in mSelectList order, which is what lets the panel's remove
            // handler index mSelectList by row position.
            List<String> names = new ArrayList<>();
            for (PurchaseRequisitionMaterialListBean.DataBean.RecordsBean listBean: mSelectList) {
                names.add(listBean.getMaterialName());
            }
            mSelectedAdapter.setNewData(names);
        }

        mSelectedNumTv.setText("已选择：" + mSelectList.size() + "个");
        mSelectedAdapter.notifyDataSetChanged();
        // The layout must be visible before the animation starts; when hiding, it becomes GONE
        // only in onAnimationEnd, after the slide finishes.
        mSelectedLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animation;
        if (isShow) {
            // Showing slides the panel up from one full panel height below its place; hiding
            // slides it down by the same amount.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        }

        // 300 ms with a decelerating curve, so the motion slows as it settles.
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator(1.7f));
        animation.setAnimationListener(
                new Animation.AnimationListener() {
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

        // The checkbox reads checked while the panel is closed; after closing, its visibility is
        // recomputed because panel removals may have emptied the selection.
        mSelectStatusCb.setChecked(!isShow);
        if (!isShow) {
            mSelectStatusCb.setVisibility(mSelectList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
