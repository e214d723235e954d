/*
 * Lets the user pick departments and staff from an organisation tree fetched once from NoticeApi,
 * and returns the picks as MemberTypeBean entries. The first element of the response is kept as
 * the root in mCompanyData. mSelectPosList records the child indices from the root to the
 * department shown, mirrored by a breadcrumb list, while two lists show that department's
 * sub-departments and users. Ticking a box pushes the flag down with changeChildStatus, then
 * checkAllSelect rebuilds every department flag bottom-up from the root, and statisticsSelectDep
 * recounts the picks for the footer and the result. The search and detail screens receive the
 * whole tree and hand back an edited one that replaces it.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.adapter.StaffAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.MemberTypeBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成员列表页
 */
public class SelectMemberActivity9 extends BaseActivity {

    RecyclerView mLevelRecyclerView;
    RecyclerView mDepartmentRecyclerView;
    RecyclerView mStaffRecyclerView;
    CheckBox mCheckAllCb;
    TextView mSelectNumTv;
    ImageView mSelectStatusIv;
    TextView mSubmitTv;

    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter mDepartmentAdapter;
    StaffAdapter mStaffAdapter;

    /**
     * Child indices walked from mCompanyData down to mCurDepartment, kept one shorter than the
     * breadcrumb list because the breadcrumb starts with the root itself.
     */
    List<Integer> mSelectPosList;
    NoticeApi mApi;
    /**
     * Root of the fetched tree, null until the response arrives, which the search button checks
     * before using it.
     */
    DepMemberListBean.DataBean mCompanyData;
    /**
     * Department whose sub-departments and users the two lists show; it is the same object as
     * mCompanyData at the top level.
     */
    DepMemberListBean.DataBean mCurDepartment;

    /**
     * Filled by the last statisticsSelectDep pass with wholly selected departments, and with
     * selected users not inside one of them; onSubmit returns exactly these.
     */
    List<DepMemberListBean.DataBean> mSelectDepList;
    List<DepMemberListBean.DataBean.DeptUsersBean> mSelectMemberList;
    /**
     * Ids passed in by the caller under selectList, marked as selected once the tree loads.
     */
    List<MemberTypeBean> mSelectIdList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        mSelectDepList = new ArrayList<>();
        mSelectMemberList = new ArrayList<>();
        mSelectIdList = (List<MemberTypeBean>) getIntent().getSerializableExtra("selectList");

        // The response handler fills the adapters created below, so it has to run after initData
        // has assigned them.
        getDataList();

        mSelectPosList = new ArrayList<>();
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(new ArrayList<>());
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last breadcrumb item is the department already shown, so clicking it changes
            // nothing.
            if (position == mDepartmentIndexAdapter.getItemCount() - 1) {
                return;
            }

            if (position == 0) {
                mCurDepartment = mCompanyData;
                mSelectPosList.clear();
            } else {
                // Breadcrumb item k stands for a path of k indices, so the path is cut to that
                // length and walked again from the root. For example, with path [2, 0, 3],
                // clicking item 2 keeps [2, 0] and lands on root.children[2].children[0].
                mSelectPosList = mSelectPosList.subList(0, position);

                DepMemberListBean.DataBean department = mCompanyData.getChildren().get(mSelectPosList.get(0));
                for (int i = 1; i < mSelectPosList.size(); i++) {
                    department = department.getChildren().get(mSelectPosList.get(i));
                }
                mCurDepartment = department;
            }
            mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
            mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
            mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
            mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);

            // Drops the breadcrumb items after the clicked one, so the breadcrumb stays exactly
            // one item longer than the path.
            mDepartmentIndexAdapter.setNewData(mDepartmentIndexAdapter.getData().subList(0, position + 1));

            isCheckAll();
        });
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);


        mDepartmentAdapter = new DepartmentAdapter(new ArrayList<>());
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content_layout:
                    // Only an unselected department can be entered; entering pushes its index onto
                    // the path and the department onto the breadcrumb.
                    if (!mDepartmentAdapter.getItem(position).isUserSelected()) {
                        mSelectPosList.add(position);
                        mDepartmentIndexAdapter.addData(mDepartmentAdapter.getItem(position));
                        mDepartmentIndexAdapter.notifyDataSetChanged();

                        mCurDepartment = mDepartmentAdapter.getItem(position);
                        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
                        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
                        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
                        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
                    }
                    break;
                case R.id.checkbox_layout:
                    DepMemberListBean.DataBean bean = mDepartmentAdapter.getItem(position);
                    boolean selected = !bean.isUserSelected();
                    bean.setUserSelected(selected);
                    mDepartmentAdapter.notifyItemChanged(position);

                    // The check-all box only looks at the current department's direct items, and
                    // the toggled one already carries its new flag, so it can be evaluated before
                    // the flag spreads downwards.
                    isCheckAll();

                    // Spreads the new flag to all sub-departments and their users, then recomputes
                    // every department flag from the root and refreshes the counts.
                    changeChildStatus(bean, selected);
                    checkDepartmentSelected();
                    break;
                default:
                    break;
            }
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        mStaffAdapter = new StaffAdapter(new ArrayList<>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Any child view click on a staff row toggles that user.
            DepMemberListBean.DataBean.DeptUsersBean bean = mStaffAdapter.getItem(position);
            boolean selected = !bean.isUserSelected();
            bean.setUserSelected(selected);
            mStaffAdapter.notifyItemChanged(position);

            isCheckAll();

            // One user change can complete or break any enclosing department, so all department
            // flags and counts are rebuilt.
            checkDepartmentSelected();
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * 检查单位勾选情况
     */
    private void checkDepartmentSelected() {
        // Flags must be settled before counting, because the count stops descending at selected
        // departments.
        checkAllSelect(mCompanyData);
        statisticsSelectShowInfo();
    }

    /**
     * 部门选中状态同步
     */
    private void checkAllSelect(DepMemberListBean.DataBean dataBean) {
        // An empty department keeps its own flag, since it has nothing to derive one from.
        boolean selected = dataBean.isUserSelected() || !Tools.listIsEmpty(dataBean.getDeptUsers())
                || !Tools.listIsEmpty(dataBean.getChildren());
        // In this post-order pass, a department ends selected only if every user and every
        // sub-department, after its own pass, is selected. For example, one unticked user among
        // three leaves that department and every ancestor unselected. The user whose id equals
        // getUserId_2() is forced on here, so this pass leaves that user selected wherever they
        // appear.
        for (DepMemberListBean.DataBean.DeptUsersBean bean : dataBean.getDeptUsers()) {
            if (bean.getId().equals(MyApplication.getInstance().getUserId_2())) {
                bean.setUserSelected(true);
            }
            if (!bean.isUserSelected()) {
                selected = false;
            }
        }

        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            checkAllSelect(child);
            if (!child.isUserSelected()) {
                selected = false;
            }
        }

        // The settled result is then pushed to the direct sub-departments and users as their
        // parentSelected flag.
        dataBean.setUserSelected(selected);

        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            child.setParentSelected(selected);
        }

        for (DepMemberListBean.DataBean.DeptUsersBean user : dataBean.getDeptUsers()) {
            user.setParentSelected(selected);
        }
    }

    // 统计选中的员工数量/部门数量，显示已选择xx人和xx个部门 已选择xx个部门
    private void statisticsSelectShowInfo() {
        // Both lists are rebuilt from scratch on each call, so repeated calls never double count.
        mSelectDepList.clear();
        mSelectMemberList.clear();
        statisticsSelectDep(mCompanyData);
        setSelectTv();
    }

    /**
     * Collects the selected users of this department and recurses only into unselected
     * sub-departments. A selected sub-department is counted as one department and its users are
     * skipped, and the root itself is never added as a department.
     */
    private void statisticsSelectDep(DepMemberListBean.DataBean dataBean) {
        for (DepMemberListBean.DataBean.DeptUsersBean bean : dataBean.getDeptUsers()) {
            if (bean.isUserSelected()) {
                mSelectMemberList.add(bean);
            }
        }

        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            if (child.isUserSelected()) {
                mSelectDepList.add(child);
            } else {
                statisticsSelectDep(child);
            }
        }
    }

    /**
     * 显示选中的数量
     */
    private void setSelectTv() {
        int depSize = mSelectDepList.size();
        int memberSize = mSelectMemberList.size();

        // Four text forms: nothing picked, only people, only departments, or both.
        if (memberSize == 0 && depSize == 0) {
            mSelectNumTv.setText("已选择：0人");
        } else if (memberSize != 0 && depSize == 0) {
            mSelectNumTv.setText("已选择：" + memberSize + "人");
        } else if (memberSize == 0 && depSize != 0) {
            mSelectNumTv.setText("已选择：" + depSize + "个部门");
        } else {
            mSelectNumTv.setText("已选择：" + memberSize + "人，" + depSize + "个部门");
        }
        // Submit is enabled, and the detail entry made reachable, only when at least one
        // department or user is picked.
        int selectSize = depSize + memberSize;
        mSelectStatusIv.setVisibility(selectSize > 0 ? View.VISIBLE : View.GONE);
        mSubmitTv.setEnabled(selectSize > 0);
    }

    /**
     * 改变子节点点击状态
     *
     * @param dataBean bean
     * @param selected 是否选中
     */
    private void changeChildStatus(DepMemberListBean.DataBean dataBean, boolean selected) {
        // Sets the flag on every user and sub-department below dataBean, but not on dataBean
        // itself. It never changes the user whose id equals getUserId_2().
        for (DepMemberListBean.DataBean.DeptUsersBean bean : dataBean.getDeptUsers()) {
            if (!bean.getId().equals(MyApplication.getInstance().getUserId_2())) {
                bean.setUserSelected(selected);
            }
        }

        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            child.setUserSelected(selected);
            changeChildStatus(child, selected);
        }
    }

    private void getDataList() {
        // The filter lets through only responses that ServiceErrorHandler.handlerCode accepts, so
        // rejected responses never reach onNextX.
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(dataBaseBaseResponse -> ServiceErrorHandler.handlerCode(dataBaseBaseResponse))
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean response) {
                        response.parseLeader();

                        // Without data there is no root to show, so the screen closes.
                        if (Tools.listIsEmpty(response.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            mCompanyData = response.getData().get(0);
                        }

                        // Preselection is applied before the lists are filled, so the first rows
                        // already show it.
                        if (!Tools.listIsEmpty(mSelectIdList)) { //设置默认选中
                            setSelect();
                        }

                        mCurDepartment = response.getData().get(0);
                        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
                        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());

                        // The root becomes the first breadcrumb item, matching the empty path.
                        mDepartmentIndexAdapter.addData(mCurDepartment);

                        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
                        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
                    }
                });
    }

    private void setSelect() {
        for (MemberTypeBean typeBean : mSelectIdList) {
            findSelectUser(typeBean.getMemberId(), mCompanyData);
        }

        // Counts directly without the checkAllSelect pass, so a department counts as selected here
        // only when its own id was in the list.
        statisticsSelectDep(mCompanyData);
        setSelectTv();
    }

    private void findSelectUser(String selectId, DepMemberListBean.DataBean dataBean) {
        // Searches depth first. A match among this department's own users is marked and ends the
        // search of this department, including its sub-departments. A matching sub-department is
        // marked with its whole subtree and not searched further, and the other sub-departments
        // are searched recursively; user and department ids are compared against the same value.
        for (DepMemberListBean.DataBean.DeptUsersBean bean : dataBean.getDeptUsers()) {
            if (bean.getId().equals(selectId)) {
                bean.setUserSelected(true);
                return;
            }
        }

        for (DepMemberListBean.DataBean child : dataBean.getChildren()) {
            if (child.getId().equals(selectId)) {
                child.setUserSelected(true);
                changeChildStatus(child, true);
            } else {
                findSelectUser(selectId, child);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_layout:
                // The whole tree travels as a serializable extra, so search is possible only once
                // it has loaded.
                if (mCompanyData != null) {
                    startActivityForResult(new Intent(mContext, SearchMemberActivity.class)
                            .putExtra("bean", mCompanyData), 1010);
                }
                break;
            case R.id.check_all_layout:
                onSelectAll();
                break;
            case R.id.select_detail_layout:
                // The status icon is visible only while something is picked, so the detail screen
                // opens only then.
                if (mSelectStatusIv.getVisibility() == View.VISIBLE) {
                    startActivityForResult(new Intent(mContext, SelectMemberDetailActivity.class)
                            .putExtra("bean", mCompanyData), 1011);
                }
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both screens return an edited tree under bean, which replaces mCompanyData. The current
        // department is found again in it by walking the saved path, which requires the returned
        // tree to keep the same shape.
        if (resultCode == RESULT_OK && (requestCode == 1010 || requestCode == 1011)) {
            mCompanyData = (DepMemberListBean.DataBean) data.getSerializableExtra("bean");

            if (mSelectPosList.size() == 0) {
                mCurDepartment = mCompanyData;
            } else {
                DepMemberListBean.DataBean department = mCompanyData.getChildren().get(mSelectPosList.get(0));
                for (int i = 1; i < mSelectPosList.size(); i++) {
                    department = department.getChildren().get(mSelectPosList.get(i));
                }
                mCurDepartment = department;
            }
            mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
            mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());

            // The check-all box and the counts are refreshed from the returned flags as they are;
            // checkAllSelect is not run here.
            isCheckAll();

            statisticsSelectShowInfo();
        }
    }

    /**
     * 全选或全不选
     */
    private void onSelectAll() {
        // Flips the box first and uses its new state as the flag for everything below the current
        // department.
        mCheckAllCb.setChecked(!mCheckAllCb.isChecked());

        changeChildStatus(mCurDepartment, mCheckAllCb.isChecked());

        mDepartmentAdapter.notifyDataSetChanged();
        mStaffAdapter.notifyDataSetChanged();

        // The current department's own flag is then derived by checkAllSelect from its children.
        checkDepartmentSelected();
    }

    /**
     * 判断是否全部子项全选or不全选
     */
    private void isCheckAll() {
        // The box is checked only when every sub-department and every user of the current
        // department is selected. A department with neither counts as checked, since both loops
        // find nothing to clear the flags.
        boolean selectAll = true;
        for (DepMemberListBean.DataBean dataBean : mCurDepartment.getChildren()) {
            if (!dataBean.isUserSelected()) {
                selectAll = false;
                break;
            }
        }
        boolean allUsersSelected = true;
        for (DepMemberListBean.DataBean.DeptUsersBean bean : mCurDepartment.getDeptUsers()) {
            if (!bean.isUserSelected()) {
                allUsersSelected = false;
                break;
            }
        }
        selectAll = selectAll && allUsersSelected;

        mCheckAllCb.setChecked(selectAll);
    }

    /**
     * 返回人员及部门选择结果
     */
    private void onSubmit() {
        // Departments come before users in the result, each tagged with its type, and the two
        // counts match the lists from the last statistics pass.
        List<MemberTypeBean> selectResultList = new ArrayList<>();
        for (DepMemberListBean.DataBean bean : mSelectDepList) {
            selectResultList.add(new MemberTypeBean(MemberTypeBean.TYPE_DEPARTMENT, bean.getId()));
        }

        for (DepMemberListBean.DataBean.DeptUsersBean bean : mSelectMemberList) {
            selectResultList.add(new MemberTypeBean(MemberTypeBean.TYPE_USER, bean.getId()));
        }

        Intent intent = new Intent();
        intent.putExtra("selectList", (Serializable) selectResultList);
        intent.putExtra("departmentCount", mSelectDepList.size());
        intent.putExtra("staffCount", mSelectMemberList.size());
        setResult(RESULT_OK, intent);
        finish();
    }
}
