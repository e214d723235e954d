/*
 * Lets the user pick one member from a company department tree and returns that member to the
 * caller. The tree comes from the cached "departmentMember" JSON, or is fetched and then cached
 * when nothing is cached yet, and mCompanyData holds its root. Browsing keeps three things in
 * step: mSelectPosList (child indexes from the root), the breadcrumb adapter (the root plus each
 * department entered) and mCurDepartment, whose children and users updateList shows. Selection is
 * a flag on each user object in the tree, so every click first clears the whole tree to keep one
 * pick. Submit walks the tree for the flagged user and returns it as the "bean" extra.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Context;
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
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.SearchMemberAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.StaffAdapter2;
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

/**
 * 选人
 */
public class SelectMemberActivity3 extends BaseActivity {

    NestedScrollView mScrollView;
    RecyclerView mLevelRecyclerView;
    RecyclerView mDepartmentRecyclerView;
    RecyclerView mStaffRecyclerView;

    EditText mSearchEt;
    TextView mCancelTv;
    ImageView mClearIv;
    RecyclerView mSearchRecyclerView;

    InputMethodManager mInputMethodManager;


    NoticeApi mApi;

    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter2 mDepartmentAdapter;
    StaffAdapter2 mStaffAdapter;
    SearchMemberAdapter2 mSearchAdapter;

    View mSearchEmptyView;
    View mEmptyView;

    DepMemberListBean.DataBean mCompanyData; //公司对象
    DepMemberListBean.DataBean mCurDepartment; //当前部门对象

    /**
     * Filled by getSelect when submit is tapped, and stays null until a flagged user is found.
     */
    DepMemberListBean.DataBean.DeptUsersBean mSelectStaff;//选中的人员

    /**
     * Search hits collected by search(). It is cleared on every text change before the tree is
     * walked again.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSearchList;

    /**
     * Entry i is the index of the chosen department among the children of the department at
     * breadcrumb position i, so this list always holds one entry fewer than the breadcrumb.
     */
    List<Integer> mSelectPosList; //选中的子标记


    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member3;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        mSelectPosList = new ArrayList<>();

        //部门层级列表
        List<DepMemberListBean.DataBean> indexList = new ArrayList<>();
        // The breadcrumb row holds the root at index 0, then each department entered, in order.
        // Its last entry is the department now shown.
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(indexList);
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> onClickIndex(position));
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        //部门列表
        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        // Entering a department pushes the clicked child's index onto the path and the child onto
        // the breadcrumb before updateList runs, because updateList reads mCurDepartment.
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectPosList.add(position);
            mCurDepartment = mDepartmentAdapter.getItem(position);
            mDepartmentIndexAdapter.addData(mCurDepartment); //新增部门层级
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList(); //刷新部门列表
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //员工列表
        mStaffAdapter = new StaffAdapter2(new ArrayList<>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Single choice: the old flag is read first, the whole tree is cleared, then the
            // clicked user gets the opposite of its old flag. Clicking an unselected user leaves
            // only that user selected. Clicking the selected user leaves nobody selected.
            boolean wasSelected = mStaffAdapter.getItem(position).isUserSelected();
            //单选，选中重置，并添加
            resetCheck(mCompanyData);
            mStaffAdapter.getItem(position).setUserSelected(!wasSelected);
            mStaffAdapter.notifyDataSetChanged();
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //人员搜索列表
        mSearchAdapter = new SearchMemberAdapter2(new ArrayList<>());
        // This is the same toggle as the staff list. Search rows are the user objects taken from
        // the tree, so a flag set here is the one getSelect finds on submit.
        mSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            boolean wasSelected = mSearchAdapter.getItem(position).isUserSelected();
            //单选，选中重置，并添加
            resetCheck(mCompanyData);
            mSearchAdapter.getItem(position).setUserSelected(!wasSelected);
            mSearchAdapter.notifyDataSetChanged();
        });
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        ((SimpleItemAnimator) mSearchRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The empty-state views are inflated once and reused. Passing the list as parent with
        // attach false gives them its layout params without adding them to it.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member, mStaffRecyclerView, false);
        mSearchEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mSearchRecyclerView, false);

        //搜索
        mSearchList = new ArrayList<>();
        // Every edit drops the previous hits and, for non-blank text, searches the whole tree from
        // the root rather than only the current department. Blankness is checked on the trimmed
        // text, but the untrimmed text is the key, so "ab " matches only names that contain the
        // trailing space.
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel button shows on any edit, including the setText("") done in the
                // cancel branch, which is why that branch hides it again afterwards.
                mCancelTv.setVisibility(View.VISIBLE);
                mClearIv.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
                mSearchList.clear();
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else {
                    //查找
                    search(mCompanyData, editable.toString());
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    // With no hits, the adapter's old rows are dropped so that only the empty view
                    // shows.
                    if (Tools.listIsEmpty(mSearchList)) {
                        mSearchAdapter.getData().clear();
                        mSearchAdapter.notifyDataSetChanged();
                        mSearchAdapter.setEmptyView(mSearchEmptyView);
                    } else {
                        mSearchAdapter.setKey(editable.toString());
                        mSearchAdapter.replaceData(mSearchList);
                    }
                }
            }
        });
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //点击搜索时收起键盘
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });

        // getDataList writes this cache after a successful load, so later opens reuse the stored
        // tree without a request.
        String json = SharedPreferencesManager.getInstance().read("departmentMember");

        if (TextUtils.isEmpty(json)) {
            getDataList();
        } else {
            Gson gson = new Gson();
            // The cached root becomes both the company and the current department, with a single
            // breadcrumb entry.
            mCompanyData = gson.fromJson(json, DepMemberListBean.DataBean.class);
            mCurDepartment = mCompanyData;
            mDepartmentIndexAdapter.addData(mCompanyData);
            updateList();
        }

    }


    /**
     * 点击层级
     *
     * @param position 选中位置
     */
    private void onClickIndex(int position) {
        // Tapping the last breadcrumb entry does nothing, because that department is already
        // shown.
        if (position == mDepartmentIndexAdapter.getItemCount() - 1) {
            return;
        }

        if (position == 0) {
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
        } else {
            // Keeps the first position indexes and re-walks them from the root. Example: the path
            // is [2,0,3] and the breadcrumb is [root, A, B, C]. Tapping position 2 keeps [2,0] and
            // walks root.children[2].children[0] to reach B. The breadcrumb is then cut to [root,
            // A, B].
            mSelectPosList = mSelectPosList.subList(0, position);
            DepMemberListBean.DataBean dataBean = mCompanyData.getChildren().get(mSelectPosList.get(0));
            for (int i = 1; i < mSelectPosList.size(); i++) {
                dataBean = dataBean.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = dataBean;
        }

        // The breadcrumb keeps entries 0 through position, so its size stays one more than the
        // path's.
        List<DepMemberListBean.DataBean> subList = mDepartmentIndexAdapter.getData().subList(0, position + 1);
        mDepartmentIndexAdapter.setNewData(subList);
        updateList();
    }

    /**
     * 获取数据
     */
    private void getDataList() {
        //部门及人员
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean bean) {
                        //更新领导人的数据 recursion
                        bean.parseLeader();

                        // An empty result shows a toast and closes the screen.
                        if (Tools.listIsEmpty(bean.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            // Only the first returned entry is used as the root. It is stored as
                            // JSON for initData to read on later opens.
                            mCompanyData = bean.getData().get(0);
                            SharedPreferencesManager.getInstance().save("departmentMember", new Gson().toJson(mCompanyData));
                        }

                        mCurDepartment = bean.getData().get(0);
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void updateList() {
        // Both adapters get only the current department's own children and users. Deeper levels
        // appear only after a child is entered.
        List<DepMemberListBean.DataBean> children = mCurDepartment.getChildren();
        List<DepMemberListBean.DataBean.DeptUsersBean> deptUsers = mCurDepartment.getDeptUsers();
        mDepartmentAdapter.replaceData(children);
        mStaffAdapter.replaceData(deptUsers);
        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(children) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(deptUsers) ? View.GONE : View.VISIBLE);
        // When the department has neither children nor users, the staff list is forced visible so
        // that its empty view can show.
        if (Tools.listIsEmpty(children) && Tools.listIsEmpty(deptUsers)) {
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }
        // Every change of level scrolls back to the top and brings the newest breadcrumb entry
        // into view.
        mScrollView.scrollTo(0, 0);
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    /**
     * 重置选中状态
     */
    private void resetCheck(DepMemberListBean.DataBean dataBean) {
        // Walks the subtree depth-first. Called with mCompanyData, it clears every user flag, and
        // that is how single selection is kept.
        for (DepMemberListBean.DataBean.DeptUsersBean user : dataBean.getDeptUsers()) {
            user.setUserSelected(false);
        }
        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            resetCheck(child);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                // Cancel drops any selection, then clears the search text and hides the keyboard.
                // setText runs the watcher, which re-shows this button, so hiding the button has
                // to come after it.
                resetCheck(mCompanyData);
                mSearchEt.setText("");
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mSearchEt.clearFocus();
                mCancelTv.setVisibility(View.GONE);
                // Flags changed under the staff list, so the list is redrawn.
                mStaffAdapter.notifyDataSetChanged();
                break;
            case R.id.clear_iv:
                // Clear empties the text only. Any selection is kept and the cancel button stays
                // visible.
                mSearchEt.setText("");
                mStaffAdapter.notifyDataSetChanged();
                break;
            case R.id.submit_tv:
                // getSelect fills mSelectStaff with the flagged user, checking a department's own
                // users before its children.
                getSelect(mCompanyData);
                if (mSelectStaff == null) {
                    showToast("请先选中一个成员");
                } else {
                    Intent intent = new Intent();
                    // The chosen user goes back to the caller under the "bean" extra with
                    // RESULT_OK.
                    intent.putExtra("bean", mSelectStaff);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 遍历搜索
     *
     * @param dataBean 部门对象
     * @param key      关键词
     */
    private void search(DepMemberListBean.DataBean dataBean, String key) {
        // Adds to mSearchList every user in this subtree whose real name contains key. The match
        // is case-sensitive and the order is depth-first, with a department's users added before
        // its children's.
        for (DepMemberListBean.DataBean.DeptUsersBean user : dataBean.getDeptUsers()) {
            if (user.getRealName().contains(key)) {
                mSearchList.add(user);
            }
        }
        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            search(child, key);
        }
    }

    /**
     * 递归查找选中员工
     *
     * @param dataBean 部门对象
     */
    private void getSelect(DepMemberListBean.DataBean dataBean) {
        // The return leaves only this level. The walk of sibling subtrees goes on, so a flagged
        // user found later would replace this one.
        for (DepMemberListBean.DataBean.DeptUsersBean user : dataBean.getDeptUsers()) {
            if (user.isUserSelected()) {
                mSelectStaff = user;
                return;
            }
        }
        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            getSelect(child);
        }
    }

    @Override
    public void onBackPressed() {
        // With only the root in the breadcrumb, back leaves the screen. At a deeper level it acts
        // like tapping the parent entry and goes up one level.
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
