/*
 * Shows the departments and staff that are selected in an organisation tree passed in under the
 * intent extra "bean", and lets the user remove them. initData collects the selections into two
 * lists, each backing its own RecyclerView. Removing a row clears the matching flags in that same
 * tree object. On submit, the edited tree goes back to the caller with RESULT_OK only if something
 * was removed.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.SelectDepartmentAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.SelectStaffAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberDetailActivity extends BaseActivity {

    RecyclerView mDepartmentRecyclerView;
    RecyclerView mStaffRecyclerView;
    SelectDepartmentAdapter mDepartmentAdapter;
    SelectStaffAdapter mStaffAdapter;
    List<DepMemberListBean.DataBean> mSelectDepList;
    List<DepMemberListBean.DataBean.DeptUsersBean> mSelectStaffList;
    DepMemberListBean.DataBean mCompanyData;
    /**
     * Set by either remove handler; decides whether onViewClicked returns a result.
     */
    boolean mIsDelete;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member_detail;
    }

    @Override
    protected void initData() {
        mSelectDepList = new ArrayList<>();
        mSelectStaffList = new ArrayList<>();
        mCompanyData = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");
        statisticsSelect(mCompanyData);

        mDepartmentAdapter = new SelectDepartmentAdapter(new ArrayList<>());
        mDepartmentAdapter.addData(mSelectDepList);
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mIsDelete = true;
            // The item is read before remove(position), because removal shifts the rows after it.
            DepMemberListBean.DataBean item = mDepartmentAdapter.getItem(position);
            item.setUserSelected(false);
            mDepartmentAdapter.remove(position);
            // Deselecting a department also deselects every department and user below it in the
            // tree.
            changeChildStatus(item, false);
            // The empty view is set on the staff list only, once both lists have no rows.
            if (mDepartmentAdapter.getData().size() == 0 && mStaffAdapter.getData().size() == 0) {
                mStaffAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_no_data_common, mStaffRecyclerView, false));
            }
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);

        mStaffAdapter = new SelectStaffAdapter
                (new ArrayList<>());
        mStaffAdapter.addData(mSelectStaffList);
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mIsDelete = true;
            DepMemberListBean.DataBean.DeptUsersBean item = mStaffAdapter.getItem(position);
            item.setUserSelected(false);
            mStaffAdapter.remove(position);
            // A user can appear in several departments, so every entry with this id in the whole
            // tree is cleared, not only the removed row's object.
            findSameUser(item.getId(), mCompanyData, false);
            if (mDepartmentAdapter.getData().size() == 0 && mStaffAdapter.getData().size() == 0) {
                mStaffAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.view_no_data_common, mStaffRecyclerView, false));
            }
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
    }

    /**
     * 统计选中的部门和成员
     */
    private void statisticsSelect(DepMemberListBean.DataBean dataBean) {
        // Selected users are listed once per id: if user id 7 is selected in two departments, the
        // second match is skipped because the first is already in mSelectStaffList.
        for (DepMemberListBean.DataBean.DeptUsersBean userBean : dataBean.getDeptUsers()) {
            if (userBean.isUserSelected()) {
                boolean isRepeat = false;
                for (DepMemberListBean.DataBean.DeptUsersBean userBean2 : mSelectStaffList) {
                    if (userBean2.getId().equals(userBean.getId())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    mSelectStaffList.add(userBean);
                }
            }
        }
        // A selected department is listed as a whole and its subtree is not searched; an
        // unselected one is descended into for selections further down.
        for (DepMemberListBean.DataBean departmentBean : dataBean.getChildren()) {
            if (departmentBean.isUserSelected()) {
                mSelectDepList.add(departmentBean);
            } else {
                statisticsSelect(departmentBean);
            }
        }
    }

    /**
     * 查找成员
     */
    private void findSameUser(String id, DepMemberListBean.DataBean dataBean, boolean isSelect) {
        // Walks the full tree from dataBean and sets the flag on every user whose id equals id.
        for (DepMemberListBean.DataBean.DeptUsersBean userBean : dataBean.getDeptUsers()) {
            if (userBean.getId().equals(id)) {
                userBean.setUserSelected(isSelect);
            }
        }
        for (DepMemberListBean.DataBean departmentBean : dataBean.getChildren()) {
            findSameUser(id, departmentBean, isSelect);
        }
    }

    /**
     * 改变子部门、成员选中状态
     */
    private void changeChildStatus(DepMemberListBean.DataBean dataBean, boolean isSelect) {
        // Sets both flags on each direct user, then the department flag on each child before
        // recursing, so the whole subtree ends in one state; dataBean's own flag is left to the
        // caller.
        for (DepMemberListBean.DataBean.DeptUsersBean user : dataBean.getDeptUsers()) {
            user.setUserSelected(isSelect);
            user.setParentSelected(isSelect);
        }
        for (DepMemberListBean.DataBean childDepartment : dataBean.getChildren()) {
            childDepartment.setUserSelected(isSelect);
            changeChildStatus(childDepartment, isSelect);
        }
    }

    public void onViewClicked() {
        // Without a removal no result is set, so the caller gets the default canceled result and
        // no data.
        if (mIsDelete) {
            Intent intent = new Intent();
            intent.putExtra("bean", mCompanyData);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
