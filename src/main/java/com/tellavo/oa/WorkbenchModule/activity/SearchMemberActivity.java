/*
 * Every edit of the search box empties mSearchList and refills it by walking mCompanyData depth
 * first. It then hands the list to SearchMemberAdapter along with the key, or shows the empty view
 * when nothing matched. A tap on a row's child view flips that member's selection in mCompanyData
 * through findSameUser, then on the row itself, and sets the result after each change. The tree is
 * changed in place and is the only state shared between searching and picking.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.SearchMemberAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Searches the members of the company tree passed in as "bean" and lets them be picked or
 * unpicked. A pick is written into the tree at once, on every copy of that member, and the
 * updated tree goes back as "bean" with RESULT_OK, from which the picker counts its selection
 * again.
 */
public class SearchMemberActivity extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SearchMemberAdapter mAdapter;
    InputMethodManager mInputMethodManager;
    View mEmptyView;
    /**
     * Results for the current key, rebuilt from scratch on each text change. isInList checks this
     * list to keep one entry per member id.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSearchList;
    /**
     * The tree from the "bean" extra. If the extra is missing this is null, no search runs and the
     * list stays empty.
     */
    DepMemberListBean.DataBean mCompanyData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_member3;
    }

    @Override
    protected void initData() {
        mSearchList = new ArrayList<>();
        mCompanyData = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");

        mAdapter = new SearchMemberAdapter(new ArrayList<>());
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DepMemberListBean.DataBean.DeptUsersBean bean = mAdapter.getItem(position);
            // A member whose department is picked as a whole is already in the selection.
            if (bean.isParentSelected()) return;
            // Example: for an unselected member isSelect becomes true, so every copy in the tree
            // and the row's bean are marked selected, and the row is redrawn.
            boolean isSelect = !bean.isUserSelected();
            // The same person can sit in several departments, so every copy gets the new state.
            findSameUser(bean.getId(), mCompanyData, isSelect);
            bean.setUserSelected(isSelect);
            mAdapter.notifyItemChanged(position);
            // The result is replaced after each flip, so it is already in place however the screen
            // is left.
            setResult(RESULT_OK, new Intent().putExtra("bean", mCompanyData));
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting waits until the box is attached, since showSoftInput needs a view that can take
        // focus.
        mSearchEt.post(() -> {
            mSearchEt.requestFocus();
            mInputMethodManager.showSoftInput(mSearchEt, 0);
        });

        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mRecyclerView, false);
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is made INVISIBLE rather than GONE, so it keeps its space and the
                // row does not shift as it appears.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                mSearchList.clear();
                // A blank or all-space key skips the search, so mSearchList stays empty and the
                // empty view shows.
                if (mCompanyData != null && !TextUtils.isEmpty(s.toString().trim())) {
                    search(mCompanyData, s.toString().trim());
                }
                if (Tools.listIsEmpty(mSearchList)) {
                    // Rows from the previous key are cleared and the adapter notified before the
                    // empty view is set.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(mEmptyView);
                } else {
                    // The key is set before the data, so the rows drawn by replaceData already use
                    // it.
                    mAdapter.setKey(s.toString().trim());
                    mAdapter.replaceData(mSearchList);
                }
            }
        });
    }

    /**
     * Collects the members whose name or department contains the key, depth first, each person
     * once (the first copy found).
     */
    private void search(DepMemberListBean.DataBean data, String key) {
        // Members of a node are checked before its child departments. Example: with key "an", a
        // person whose name contains it, listed in department A and again in A's child B, is added
        // from A.
        if (data.getDeptUsers() != null) {
            for (DepMemberListBean.DataBean.DeptUsersBean bean : data.getDeptUsers()) {
                // contains is case sensitive, and a null name or department simply does not match.
                boolean match = (bean.getRealName() != null && bean.getRealName().contains(key))
                        || (bean.getDepartmentName() != null && bean.getDepartmentName().contains(key));
                // isInList scans the results linearly, so each match costs a pass over the results
                // gathered so far.
                if (match && !isInList(bean.getId())) {
                    mSearchList.add(bean);
                }
            }
        }
        if (data.getChildren() != null) {
            for (DepMemberListBean.DataBean bean : data.getChildren()) {
                search(bean, key);
            }
        }
    }

    private boolean isInList(String userId) {
        for (DepMemberListBean.DataBean.DeptUsersBean bean : mSearchList) {
            // Every result must have a non-null id, since equals is called on it.
            if (bean.getId().equals(userId)) return true;
        }
        return false;
    }

    // 查找相同的用户
    private void findSameUser(String userId, DepMemberListBean.DataBean bean, boolean isSelect) {
        // Sets the state on every member with this id in the current node, then recurses into each
        // child, so all copies across the tree end up with the same value.
        if (bean.getDeptUsers() != null) {
            for (DepMemberListBean.DataBean.DeptUsersBean deptUsersBean : bean.getDeptUsers()) {
                if (deptUsersBean.getId().equals(userId)) deptUsersBean.setUserSelected(isSelect);
            }
        }
        if (bean.getChildren() != null) {
            for (DepMemberListBean.DataBean dataBean : bean.getChildren())
                findSameUser(userId, dataBean, isSelect);
        }
    }

    @OnClick({R.id.back_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Setting empty text fires the watcher, which hides this icon, empties the results
                // and shows the empty view.
                mSearchEt.setText("");
                break;
        }
    }
}
