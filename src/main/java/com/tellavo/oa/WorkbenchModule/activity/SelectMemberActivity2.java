/*
 * Lets the user pick up to 100 members from a department tree and returns them to the caller. The
 * tree root comes from a JSON copy in shared preferences or, when that is absent, from the
 * network, which then writes that copy. Users passed in under "selectList" are marked in the tree
 * first. The screen then shows one department at a time: a horizontal breadcrumb of the
 * departments opened so far, plus the current department's child departments and its staff.
 * mSelectPosList holds the child indices from the root down to the current department, in step
 * with the breadcrumb, and mSelectStaffList holds the chosen users, which both staff rows and
 * search results edit.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.SearchMemberAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.StaffAdapter2;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门成员
 */
public class SelectMemberActivity2 extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.level_recycler_view)
    RecyclerView mLevelRecyclerView;
    @BindView(R.id.department_recycler_view)
    RecyclerView mDepartmentRecyclerView;
    @BindView(R.id.staff_recycler_view)
    RecyclerView mStaffRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.search_recycler_view)
    RecyclerView mSearchRecyclerView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * Breadcrumb of opened departments: entry 0 is the root, and the last entry is the department
     * being shown.
     */
    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter2 mDepartmentAdapter;
    StaffAdapter2 mStaffAdapter;
    SearchMemberAdapter2 mSearchAdapter;

    View mEmptyView;
    View emptyView;
    InputMethodManager mInputMethodManager;

    /**
     * Matches for the current search text, cleared and refilled by the text watcher on every
     * change.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSearchList;

    /**
     * Root of the whole tree; all marking and searching starts here, whichever department is on
     * screen.
     */
    DepMemberListBean.DataBean mCompanyData;
    DepMemberListBean.DataBean mCurDepartment;

    /**
     * onSubmit returns this list as the result; deselecting removes every entry with the user's
     * id.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSelectStaffList; // 已选中的用户
    /**
     * Child index taken at each level from the root, e.g. [2, 0] means
     * root.children[2].children[0]; it is kept one entry shorter than the breadcrumb.
     */
    List<Integer> mSelectPosList; // 已选中的部门

    NoticeApi mApi;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member2;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);
        mSelectStaffList = new ArrayList<>();
        // Users chosen earlier by the caller; if the extra is absent or empty, a fresh list
        // replaces it so later adds work.
        mSelectStaffList = (List<DepMemberListBean.DataBean.DeptUsersBean>) getIntent().getSerializableExtra("selectList");
        if (Tools.listIsEmpty(mSelectStaffList)) {
            mSelectStaffList = new ArrayList<>();
        }
        mSelectPosList = new ArrayList<>();

        mDepartmentIndexAdapter = new DepartmentIndexAdapter(new ArrayList<>());
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClickIndex(position);
        });
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        // Opening a child department pushes its index onto the path and the department onto the
        // breadcrumb before the lists are redrawn.
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectPosList.add(position);
            mCurDepartment = mDepartmentAdapter.getItem(position);
            mDepartmentIndexAdapter.addData(mCurDepartment);
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList();
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mStaffAdapter = new StaffAdapter2(new ArrayList<>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The signed-in user's own row cannot be toggled.
            if (MyApplication.getInstance().getUserId_2().equals(mStaffAdapter.getItem(position).getId())){
                return;
            }
            // The 100 limit only blocks new selections, so deselecting still works at the cap.
            if (!mStaffAdapter.getItem(position).isUserSelected() && mSelectStaffList.size() >= 100 ) {
                showToast("最多选择100人");
                return;
            }
            DepMemberListBean.DataBean.DeptUsersBean user = mStaffAdapter.getItem(position);
            user.setUserSelected(!user.isUserSelected());
            mStaffAdapter.notifyItemChanged(position);

            if (user.isUserSelected()){
                mSelectStaffList.add(user);
            } else {
                // Walking backwards lets remove(i) run without skipping the entry that shifts into
                // slot i; every entry with the id is dropped.
                for (int i = mSelectStaffList.size() - 1; i >= 0; i--) {
                    if (mSelectStaffList.get(i).getId().equals(user.getId())){
                        mSelectStaffList.remove(i);
                    }
                }
            }
            // Copies the new flag to every user with this id anywhere in the tree, so a person
            // listed in several departments shows the same state in each.
            findSelectUser(user.getId(), mCompanyData, user.isUserSelected());
            setSelectTv();
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member, mStaffRecyclerView, false);

        mSearchAdapter = new SearchMemberAdapter2(new ArrayList<>());
        mSearchAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // No own-user check is needed here because search() already leaves the signed-in user
            // out of the results.
            if (!mSearchAdapter.getItem(position).isUserSelected() && mSelectStaffList.size() >= 100 ) {
                showToast("最多选择100人");
                return;
            }
            DepMemberListBean.DataBean.DeptUsersBean user = mSearchAdapter.getItem(position);
            user.setUserSelected(!user.isUserSelected());
            mSearchAdapter.notifyItemChanged(position);
            findSelectUser(user.getId(), mCompanyData, user.isUserSelected());

            if (user.isUserSelected()){
                mSelectStaffList.add(user);
            } else {
                for (int i = mSelectStaffList.size() - 1; i >= 0; i--) {
                    if (mSelectStaffList.get(i).getId().equals(user.getId())){
                        mSelectStaffList.remove(i);
                    }
                }
            }
            setSelectTv();
        });
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        ((SimpleItemAnimator) mSearchRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mSearchRecyclerView, false);

        mSearchList = new ArrayList<>();
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any text change, clearing included, shows the cancel button; the cancel handler
                // hides it again afterwards.
                mCancelTv.setVisibility(View.VISIBLE);
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                mSearchList.clear();
                // Blank or whitespace-only text hides the results. Otherwise the untrimmed text is
                // matched against names across the whole tree, not just the current department.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    search(mCompanyData, s.toString());
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    // With no matches, the old results are dropped and the no-results view is
                    // shown.
                    if (Tools.listIsEmpty(mSearchList)) {
                        mSearchAdapter.getData().clear();
                        mSearchAdapter.notifyDataSetChanged();
                        mSearchAdapter.setEmptyView(emptyView);
                    } else {
                        mSearchAdapter.setKey(s.toString());
                        mSearchAdapter.replaceData(mSearchList);
                    }
                } else {
                    mSearchRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the keyboard is hidden; returning false leaves the default handling of the action
        // in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            return false;
        });

        // A cached tree under "departmentMember" is used instead of the request; the request path
        // is what writes that entry.
        String strData = SharedPreferencesManager.getInstance().read("departmentMember");
        if (TextUtils.isEmpty(strData)) {
            getDataList();
        } else {
            mCompanyData = new Gson().fromJson(strData, DepMemberListBean.DataBean.class);
            // Pre-selected users are marked before the first draw so their rows appear selected.
            if (!Tools.listIsEmpty(mSelectStaffList)) {
                setSelect();
            }
            mCurDepartment = mCompanyData;
            mDepartmentIndexAdapter.addData(mCurDepartment);
            updateList();
        }
    }

    /**
     * Submit is enabled only when at least one user is chosen, and its label shows the count, e.g.
     * 3 chosen gives 确定（3）.
     */
    private void setSelectTv(){
        mSubmitTv.setEnabled(mSelectStaffList.size() > 0);
        mSubmitTv.setText("确定（" + mSelectStaffList.size() + "）");
    }

    /**
     * 获取列表数据
     */
    private void getDataList() {
        // Only the first element of the returned data is used as the root; an empty result shows a
        // toast and closes the screen.
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, SelectMemberActivity2.this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean bean) {
                        bean.parseLeader();
                        if (Tools.listIsEmpty(bean.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            mCompanyData = bean.getData().get(0);
                            // The root is stored as JSON so later openings can skip this request.
                            SharedPreferencesManager.getInstance().save("departmentMember", new Gson().toJson(mCompanyData));
                        }

                        if (!Tools.listIsEmpty(mSelectStaffList)) {
                            setSelect();
                        }

                        mCurDepartment = bean.getData().get(0);
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    /**
     * 处理顶部部门选择
     *
     * @param position 下标位置
     */
    private void onClickIndex(int position) {
        // Tapping the last entry, which is the department already shown, does nothing.
        if (position == mDepartmentIndexAdapter.getItemCount() - 1) {
            return;
        }
        if (position == 0) {
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
        } else {
            // Keeps the first `position` indices and walks them down from the root. E.g. with path
            // [2, 0, 3] and breadcrumb root, A, B, C, tapping position 2 gives path [2, 0], so the
            // department is root.children[2].children[0], which is B.
            mSelectPosList = mSelectPosList.subList(0, position);
            DepMemberListBean.DataBean curDepartment = mCompanyData.getChildren().get(mSelectPosList.get(0));
            for (int i = 1; i < mSelectPosList.size(); i++) {
                curDepartment = curDepartment.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = curDepartment;
        }
        // The breadcrumb is cut to position + 1 entries so its last entry matches the department
        // just reached.
        mDepartmentIndexAdapter.setNewData(mDepartmentIndexAdapter.getData().subList(0, position + 1));
        updateList();
    }

    /**
     * 更新列表显示
     */
    private void updateList() {
        // Shows the current department's children and staff, hiding any empty list. When both are
        // empty, the staff list stays visible to carry the no-member view.
        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());

        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
        if (Tools.listIsEmpty(mCurDepartment.getChildren()) && Tools.listIsEmpty(mCurDepartment.getDeptUsers())) {
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }

        // Each change of department starts at the top, with the breadcrumb scrolled to its newest
        // entry.
        mScrollView.scrollTo(0, 0);
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }


    /**
     * 设置已选中用户
     */
    private void setSelect() {
        // Marks each user handed in by the caller wherever their id occurs in the tree.
        for (DepMemberListBean.DataBean.DeptUsersBean user : mSelectStaffList) {
            findSelectUser(user.getId(), mCompanyData, true);
        }
        setSelectTv();
    }

    /**
     * 选出已选中的用户信息
     *
     * @param userId        用戶id
     * @param departmentBean 部门的数据
     * @param isSelect   记录是否已被选中
     */
    private void findSelectUser(String userId, DepMemberListBean.DataBean departmentBean, boolean isSelect) {
        // Depth-first walk from departmentBean that sets the flag on every staff entry whose id
        // equals userId, in this department and all below it.
        for (DepMemberListBean.DataBean.DeptUsersBean currentUser : departmentBean.getDeptUsers()) {
            if (currentUser.getId().equals(userId)) {
                currentUser.setUserSelected(isSelect);
            }
        }
        for (DepMemberListBean.DataBean child : departmentBean.getChildren()) {
            findSelectUser(userId, child, isSelect);
        }
    }

    @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.clear_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.cancel_tv:
                // Clearing the text fires the watcher, which hides the results but shows the
                // cancel button, so hiding cancel has to come after this call.
                mSearchEt.setText("");
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                mSearchEt.clearFocus();
                mCancelTv.setVisibility(View.GONE);
                // Redraws staff rows because selections made in search results change the same
                // tree entries those rows show.
                mStaffAdapter.notifyDataSetChanged();
                break;
            case R.id.clear_iv:
                // Unlike cancel, this keeps focus and leaves the cancel button visible.
                mSearchEt.setText("");
                mStaffAdapter.notifyDataSetChanged();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    /**
     * 搜索用户
     *
     * @param departmentBean 部门的数据
     * @param s  搜索的内容
     */
    private void search(DepMemberListBean.DataBean departmentBean, String s) {
        // Adds to mSearchList, depth-first, every user other than the signed-in one whose real
        // name contains s; the match is case-sensitive.
        for (DepMemberListBean.DataBean.DeptUsersBean currentUser : departmentBean.getDeptUsers()) {
            if (!currentUser.getId().equals(MyApplication.getInstance().getUserId_2()) && currentUser.getRealName().contains(s)) {
                mSearchList.add(currentUser);
            }
        }
        for (DepMemberListBean.DataBean child : departmentBean.getChildren()) {
            search(child, s);
        }
    }

    /**
     * 提交
     */
    private void onSubmit() {
        Intent intent = new Intent();
        // Uses the same key as the input extra, so the caller reads back the full chosen set,
        // including users it passed in.
        intent.putExtra("selectList", (Serializable) mSelectStaffList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps up one department while the breadcrumb holds more than the root, and leaves
        // the screen only from the root.
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
