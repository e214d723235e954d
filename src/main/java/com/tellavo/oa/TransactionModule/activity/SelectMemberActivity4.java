/*
 * Lets the user drill down a company department tree and pick one staff member, who is returned to
 * the caller as the "bean" extra with RESULT_OK. The tree is read from a JSON copy kept in shared
 * preferences under "departmentMember", or fetched from the network and then cached when that copy
 * is empty. mCurDepartment is the department on screen, a horizontal breadcrumb list holds the
 * path from the root, and mSelectPosList holds the child index taken at each step below the root,
 * so these must grow and shrink together. updateList redraws child departments and staff for
 * mCurDepartment, and the search box walks the whole tree matching real names.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.adapter.SearchMemberAdapter4;
import com.tellavo.oa.UserModule.adapter.StaffAdapter3;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberActivity4 extends BaseActivity {

    NestedScrollView mScrollView;
    RecyclerView mLevelRecyclerView;
    RecyclerView mDepartmentRecyclerView;
    RecyclerView mStaffRecyclerView;
    EditText mSearchEt;
    TextView mCancelTv;
    ImageView mClearIv;
    RecyclerView mSearchRecyclerView;

    NoticeApi mApi;
    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter2 mDepartmentAdapter;
    StaffAdapter3 mStaffAdapter;
    DepMemberListBean.DataBean mCompanyData;
    /**
     * Child index chosen at each drill-down step: entry i indexes into the children of breadcrumb
     * item i, so the list stays one shorter than the breadcrumb.
     */
    List<Integer> mSelectPosList;
    /**
     * Department whose sub-departments and staff are currently listed; starts at the company root.
     */
    DepMemberListBean.DataBean mCurDepartment;
    InputMethodManager mInputMethodManager;
    /**
     * Matches gathered by search(); cleared on every text change before being refilled.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSearchList;
    SearchMemberAdapter4 mSearchAdapter;
    View mEmptyView, mSearchEmptyView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member4;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        mSelectPosList = new ArrayList<>();

        List<DepMemberListBean.DataBean> indexList = new ArrayList<>();
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(indexList);
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> onClickIndex(position));
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        // Drilling into a child records its index within mCurDepartment's children, which is what
        // onClickIndex later replays to rebuild the path.
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectPosList.add(position);
            DepMemberListBean.DataBean department = mDepartmentAdapter.getItem(position);
            mCurDepartment = department;
            mDepartmentIndexAdapter.addData(department);
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList();
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mStaffAdapter = new StaffAdapter3(new ArrayList<>());
        // Tapping a staff row returns that member under the "bean" extra and closes the screen.
        mStaffAdapter.setOnItemChildClickListener((a, v, p) -> {
            Intent intent = new Intent();
            intent.putExtra("bean", mStaffAdapter.getItem(p));
            setResult(RESULT_OK, intent);
            finish();
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mSearchAdapter = new SearchMemberAdapter4(new ArrayList<>());
        mSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("bean", mSearchAdapter.getItem(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        ((SimpleItemAnimator) mSearchRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member, mStaffRecyclerView, false);
        mSearchEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mSearchRecyclerView, false);

        mSearchList = new ArrayList<>();
        // Results are rebuilt from scratch on each change. Nothing is shown while the tree is not
        // loaded yet or the trimmed text is blank. The match uses the untrimmed text, so a leading
        // space only matches names containing that space. An empty result clears the adapter and
        // shows the search empty view instead of calling replaceData.
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Cancel appears as soon as the text changes; the clear icon shows only while
                // there is text.
                mCancelTv.setVisibility(View.VISIBLE);
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                mSearchList.clear();
                if (mCompanyData == null || TextUtils.isEmpty(s.toString().trim())) {
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else {
                    search(mCompanyData, s.toString());
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    if (Tools.listIsEmpty(mSearchList)) {
                        mSearchAdapter.getData().clear();
                        mSearchAdapter.notifyDataSetChanged();
                        mSearchAdapter.setEmptyView(mSearchEmptyView);
                    } else {
                        mSearchAdapter.setKey(s.toString());
                        mSearchAdapter.replaceData(mSearchList);
                    }
                }
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        // The search key only hides the keyboard, since results are already updated by the text
        // watcher; returning false leaves default handling in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });

        // A cached tree avoids the network request entirely; nothing here expires or refreshes the
        // cache.
        String json = SharedPreferencesManager.getInstance().read("departmentMember");
        if (TextUtils.isEmpty(json)) {
            getDataList();
        } else {
            mCompanyData = new Gson().fromJson(json, DepMemberListBean.DataBean.class);
            mCurDepartment = mCompanyData;
            mDepartmentIndexAdapter.addData(mCompanyData);
            updateList();
        }
    }

    /**
     * Shows breadcrumb item p by replaying the saved child indexes from the root. Example: root >
     * A (index 2) > B (index 0) > C (index 4) gives breadcrumb size 4 and indexes [2,0,4]; tapping
     * p=2 keeps [2,0], walks root.children[2].children[0] to B and trims the breadcrumb to 3
     * items.
     */
    private void onClickIndex(int p) {
        // The last item is the department already shown, so tapping it does nothing.
        if (p == mDepartmentIndexAdapter.getItemCount() - 1) return;
        if (p == 0) {
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
        } else {
            // walk down from the company root along the kept child positions
            mSelectPosList = mSelectPosList.subList(0, p);
            DepMemberListBean.DataBean department = mCompanyData.getChildren().get(mSelectPosList.get(0));
            for (int i = 1; i < mSelectPosList.size(); i++) {
                department = department.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = department;
        }

        List<DepMemberListBean.DataBean> list = mDepartmentIndexAdapter.getData();
        // Keeps items 0 to p, that is p+1 entries, matching the p kept indexes.
        list = list.subList(0, p + 1);
        mDepartmentIndexAdapter.setNewData(list);

        updateList();
    }

    /**
     * Fetches the full tree; the first data entry is taken as the company root. An empty response
     * shows a toast and closes the screen, since there is nothing to pick from.
     */
    private void getDataList() {
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean response) {
                        // Called before the root is cached, so the cached JSON holds the data as
                        // left by parseLeader.
                        response.parseLeader();
                        if (Tools.listIsEmpty(response.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            mCompanyData = response.getData().get(0);
                            // Caches the root as JSON so later openings of this screen skip the
                            // request.
                            SharedPreferencesManager.getInstance().save("departmentMember", new Gson().toJson(mCompanyData));
                        }
                        mCurDepartment = response.getData().get(0);
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    /**
     * Hides whichever section is empty; when both are empty the staff list stays visible to show
     * the no-member empty view. Then resets the scroll to the top and scrolls the breadcrumb to
     * its last item so the current level is visible.
     */
    private void updateList() {
        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());

        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
        if (Tools.listIsEmpty(mCurDepartment.getChildren()) && Tools.listIsEmpty(mCurDepartment.getDeptUsers())) {
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }

        mScrollView.scrollTo(0, 0);
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    /**
     * Cancel and clear both empty the text, which lets the text watcher hide the search results;
     * cancel also hides the keyboard, drops focus and hides itself.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                mSearchEt.setText("");
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mSearchEt.clearFocus();
                mCancelTv.setVisibility(View.GONE);
                mStaffAdapter.notifyDataSetChanged();
                break;
            case R.id.clear_iv:
                mSearchEt.setText("");
                mStaffAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Depth-first walk: adds staff of data whose real name contains key (case-sensitive), then
     * recurses into each child. Results are appended to mSearchList, so the caller must clear it
     * first; a member listed under several departments appears once per department.
     */
    private void search(DepMemberListBean.DataBean data, String key) {
        for (DepMemberListBean.DataBean.DeptUsersBean bean : data.getDeptUsers()) {
            if (bean.getRealName().contains(key)) {
                mSearchList.add(bean);
            }
        }
        for (DepMemberListBean.DataBean b : data.getChildren()) {
            search(b, key);
        }
    }

    /**
     * Moves up one level through onClickIndex with the second-to-last breadcrumb index; only at
     * the root does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
