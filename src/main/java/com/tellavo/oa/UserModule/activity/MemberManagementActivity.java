/*
 * Shows the company's department tree as a drill-down: a horizontal breadcrumb of the departments
 * visited so far, a list of the current department's sub-departments and a list of its staff.
 * getDataList loads the tree and resets the view to the company root. Tapping a sub-department
 * pushes it onto the breadcrumb and records its child index in mSelectPosList. Tapping an earlier
 * breadcrumb, or pressing back, walks those indices again from the root to find the department to
 * return to. updateList redraws both lists from mCurDepartment after each change, and the add,
 * edit and join screens trigger a reload when they return RESULT_OK.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.adapter.StaffAdapter3;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.WorkbenchModule.model.TextBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MemberManagementActivity extends BaseActivity {
    NestedScrollView mScrollView;
    RecyclerView mLevelRecyclerView;//路径级别view
    RecyclerView mDepartmentRecyclerView;//部门view
    RecyclerView mStaffRecyclerView;//员工view
    LinearLayout mApplyLayout;//底部申请加入layout
    TextView mApplyNumberTv;//新申请员工数量
    RelativeLayout mBtnLayout;//加人按钮layout
    TextView mAddMemberTv;//加人按钮
    LinearLayout mAddDepartmentLayout;//添加按钮layout
    LinearLayout mEditDepartmentLayout;//编辑按钮layout

    View mEmptyView;
    NoticeApi mApi;
    /**
     * Root of the tree, taken from the first element of the response; null until the first load
     * succeeds, which is what the search and add-department clicks check.
     */
    DepMemberListBean.DataBean mCompanyData;//公司数据
    /**
     * The department whose children and staff are shown; every navigation step reassigns it before
     * calling updateList.
     */
    DepMemberListBean.DataBean mCurDepartment;//当前数据
    /**
     * Child index chosen at each level below the root, so the breadcrumb always holds exactly one
     * more entry than this list, and the company comes first.
     */
    List<Integer> mSelectPosList;//部门列表选中的pos集合
    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter2 mDepartmentAdapter;
    StaffAdapter3 mStaffAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_management;
    }

    @Override
    protected void initData() {
        // mApi must exist before getDataList runs, because that method builds its request from it.
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);
        getDataList();

        //路径级别view
        mSelectPosList = new ArrayList<>();
        List<DepMemberListBean.DataBean> dataList = new ArrayList<>();
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(dataList);
        // The breadcrumb starts empty here and is filled with the company once the data arrives.
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> onClickIndex(position));
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        //部门列表view
        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        // Drilling down keeps three things in step: the index is appended to mSelectPosList, the
        // department becomes current, and it is appended to the breadcrumb.
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mSelectPosList.add(position);
            mCurDepartment = mDepartmentAdapter.getItem(position);
            mDepartmentIndexAdapter.addData(mCurDepartment);
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList();
            // Below the root, the edit button depends only on the permission; onClickIndex hides
            // it again when the user returns to the root.
            mEditDepartmentLayout.setVisibility(Tools.isHavePermission("system-department-edit") ? View.VISIBLE : View.GONE);
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //员工列表view
        mStaffAdapter = new StaffAdapter3(new ArrayList<>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, StaffInfoActivity.class)
                    .putExtra("bean", mStaffAdapter.getItem(position)));
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated with the staff list as parent only for its layout params; updateList attaches
        // it when both lists are empty.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member, mStaffRecyclerView, false);

        //按钮权限判断
        if (Tools.isHavePermission("system-member-add") || Tools.isHavePermission("system-department-add") || Tools.isHavePermission("system-department-edit")) {
            mBtnLayout.setVisibility(View.VISIBLE);
            mAddMemberTv.setVisibility(Tools.isHavePermission("system-member-add") ? View.VISIBLE : View.GONE);
            mAddDepartmentLayout.setVisibility(Tools.isHavePermission("system-department-add") ? View.VISIBLE : View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mScrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Jumps back to breadcrumb entry index and trims both the breadcrumb and mSelectPosList to
     * match. Example: with positions [2, 0] (Company > Sales > East), index 1 keeps [2], resolves
     * company.children[2] as Sales, and trims the breadcrumb to two items.
     */
    private void onClickIndex(int index) {
        // The last entry is already mCurDepartment, so nothing changes.
        if (index == mDepartmentIndexAdapter.getItemCount() - 1) {
            return;//点击最后一个item
        }
        if (index == 0) {
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
            mEditDepartmentLayout.setVisibility(View.GONE);
        } else {
            // Keeps one position per level above the target. The breadcrumb at index k sits k
            // levels below the root.
            mSelectPosList = mSelectPosList.subList(0, index);
            // Rebuilds the department from the root instead of reading it from the breadcrumb, by
            // following each stored child index in turn.
            DepMemberListBean.DataBean dataBean = mCompanyData.getChildren().get(mSelectPosList.get(0));
            for (int i = 1; i < mSelectPosList.size(); ++i) {
                dataBean = dataBean.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = dataBean;
            mEditDepartmentLayout.setVisibility(Tools.isHavePermission("system-department-edit") ? View.VISIBLE : View.GONE);
        }
        // Keeps entries 0 through index, which leaves the breadcrumb one entry longer than the
        // trimmed position list.
        List<DepMemberListBean.DataBean> dataList = mDepartmentIndexAdapter.getData().subList(0, index + 1);
        mDepartmentIndexAdapter.setNewData(dataList);
        updateList();
    }

    /**
     * Reloads the whole tree and always returns to the root. It runs at start-up and after a join
     * or department screen reports success.
     */
    private void getDataList() {
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean data) {
                        // The pending join count is refreshed on every reload, because the join
                        // screen's result also lands here.
                        getNewUserNumber();//获取新申请加入员工数量
                        // Runs before any department is read, so the leader data is already parsed
                        // when the adapters bind the items.
                        data.parseLeader();
                        // With no root department nothing can be shown, so the screen shows a
                        // toast and closes.
                        if (Tools.listIsEmpty(data.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            mCompanyData = data.getData().get(0);
                        }
                        mCurDepartment = mCompanyData;
                        // Positions recorded against the old tree may not match the reloaded one,
                        // so the path is reset to the root.
                        mSelectPosList.clear();//清空选中集合
                        // Clears the adapter's backing list directly; the following addData then
                        // notifies the adapter with only the company left.
                        mDepartmentIndexAdapter.getData().clear();
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    //获取待处理申请加入公司成员的数量
    private void getNewUserNumber() {
        RetrofitHelper.getClient().create(UserApi.class).newUserNumber()
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<TextBean>(this) {
                    @Override
                    protected void onNextX(TextBean data) {
                        // The join bar appears only when the count text is non-empty and above
                        // zero; otherwise it is hidden.
                        if (!TextUtils.isEmpty(data.getData()) && Integer.parseInt(data.getData()) > 0) {
                            mApplyLayout.setVisibility(View.VISIBLE);
                            mApplyNumberTv.setText(data.getData());
                        } else {
                            mApplyLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Redraws the sub-department and staff lists from mCurDepartment, hiding whichever one is
     * empty.
     */
    private void updateList() {
        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
        //员工列表空列表设置
        if (Tools.listIsEmpty(mCurDepartment.getChildren()) && Tools.listIsEmpty(mCurDepartment.getDeptUsers())) {
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }
        // Each navigation step starts at the top of the page and scrolls the breadcrumb to its
        // newest entry.
        mScrollView.scrollTo(0, 0);
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_layout:
                // Search needs the loaded tree, so it does nothing until the first load has
                // succeeded.
                if (mCompanyData != null) {
                    startActivityForResult(new Intent(mContext, SearchMemberActivity3.class)
                            .putExtra("bean", mCompanyData), 1010);
                }
                break;
            case R.id.apply_layout:
                startActivityForResult(new Intent(mContext, MemberJoinActivity.class), 1024);
                break;
            case R.id.add_department_tv:
                if (mCompanyData == null) {
                    showToast("成员数据错误，请稍后重试");
                } else {
                    // Passes the current department, not the root; request code 1025 makes
                    // onActivityResult reload the tree.
                    startActivityForResult(new Intent(mContext, AddDepartmentActivity.class)
                            .putExtra("bean", mCurDepartment), 1025);
                }
                break;
            case R.id.add_member_tv:
                // Started without a result request, so adding a member does not reload this
                // screen.
                startActivity(new Intent(mContext, AddStaffActivity.class).putExtra("bean", mCurDepartment));
                break;
            case R.id.edit_department_tv:
                startActivityForResult(new Intent(mContext, EditDepartmentActivity.class)
                        .putExtra("bean", mCurDepartment), 1025);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1024 or 1025 reloads; any other result leaves
        // the current view as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1024 || requestCode == 1025) {
                getDataList();//刷新数据
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks up the breadcrumb one level at a time. For example, a three-entry path
        // moves to index 1, and it closes only when just the root is left.
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
