/*
 * Lets the user pick notice recipients, as whole departments or single staff members, from a
 * company tree of departments that each hold child departments and users. The tree is loaded once
 * into mCompanyData, from a cached JSON copy or a network call. The breadcrumb adapter and
 * mSelectPosList together track the path from the root to mCurDepartment, whose children and users
 * fill the two lists. Selection lives in two places that must be kept in step: the isUserSelected
 * flags on the tree's beans and the mSelectDepList and mSelectMemberList lists. onSubmit turns the
 * two lists into the typed id list returned to the caller.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.LogUtils;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 选择通知成员页面
 */

public class SelectMemberActivity extends BaseActivity {

    @BindView(R.id.level_recycler_view)
    RecyclerView mLevelRecyclerView;
    @BindView(R.id.department_recycler_view)
    RecyclerView mDepartmentRecyclerView;
    @BindView(R.id.staff_recycler_view)
    RecyclerView mStaffRecyclerView;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.check_all_cb)
    CheckBox mCheckAllCb;
    @BindView(R.id.select_num_tv)
    TextView mSelectNumTv;
    @BindView(R.id.select_status_iv)
    ImageView mSelectStatusIv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;

    /**
     * The breadcrumb adapter's first item is always the root, and its last item is the department
     * now shown.
     */
    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter mDepartmentAdapter;
    StaffAdapter mStaffAdapter;
    View mEmptyView;

    NoticeApi mApi;
    DepMemberListBean.DataBean mCompanyData;  // 公司成员信息
    DepMemberListBean.DataBean mCurDepartment;// 当前选择的部门
    /**
     * Each entry is an index into the previous level's getChildren(), with the root left out, so
     * its size is one less than the breadcrumb count.
     */
    List<Integer> mSelectPosList;             // 进入的各级部门的位置
    List<MemberTypeBean> mSelectIdList;       // 已选的id列表
    List<DepMemberListBean.DataBean> mSelectDepList;      // 选择的部门
    List<DepMemberListBean.DataBean.DeptUsersBean> mSelectMemberList;    // 选择的成员数据

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_member;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);
        mSelectDepList = new ArrayList<>();
        mSelectMemberList = new ArrayList<>();
        // This is the id list from a previous pick; it is only applied by setSelect once the tree
        // is available.
        mSelectIdList = (List<MemberTypeBean>) getIntent().getSerializableExtra("selectList");
        mSelectPosList = new ArrayList<>();
        // 索引指引
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(new ArrayList<DepMemberListBean.DataBean>());
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> onClickIndex(position));
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);
        // 部门
        mDepartmentAdapter = new DepartmentAdapter(new ArrayList<DepMemberListBean.DataBean>());
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content_layout:
                    // 进入到子级部门
                    if (!mDepartmentAdapter.getItem(position).isUserSelected()) {
                        // Pushing the index keeps mSelectPosList in step with the breadcrumb,
                        // which onClickIndex and onActivityResult rely on to walk back down from
                        // the root.
                        mSelectPosList.add(position);
                        mDepartmentIndexAdapter.addData(mDepartmentAdapter.getItem(position));
                        mDepartmentIndexAdapter.notifyDataSetChanged();
                        mCurDepartment = mDepartmentAdapter.getItem(position);
                        isCheckAll();
                        updateList();
                    }
                    break;
                case R.id.checkbox_layout:
                    DepMemberListBean.DataBean bean = mDepartmentAdapter.getItem(position);
                    // Toggling a department cascades its flag to every descendant. It then drops
                    // descendant users and departments from the lists, since the department entry
                    // alone stands for all of them, and finally adds or removes the department
                    // itself.
                    bean.setUserSelected(!bean.isUserSelected());
                    mDepartmentAdapter.notifyItemChanged(position);
                    isCheckAll();
                    changeChildStatus(bean, bean.isUserSelected());
                    clearDepartmentSelect(bean);
                    if (bean.isUserSelected()) mSelectDepList.add(bean);
                    else mSelectDepList.remove(bean);
                    setSelectTv();
                    break;
            }
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 成员
        mStaffAdapter = new StaffAdapter(new ArrayList<DepMemberListBean.DataBean.DeptUsersBean>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DepMemberListBean.DataBean.DeptUsersBean bean = mStaffAdapter.getItem(position);
            bean.setUserSelected(!bean.isUserSelected());
            mStaffAdapter.notifyItemChanged(position);
            if (bean.isUserSelected()) {
                mSelectMemberList.add(bean);
                // The same user can appear in several departments, so every copy in the whole tree
                // gets the same flag. Only this clicked bean is added to the list.
                findSameUser(bean.getId(), mCompanyData, true);
            } else {
                // The loop runs in reverse so that removing an entry does not shift the next one
                // and skip it. It also removes every entry with the id, not only this bean.
                for (int i = mSelectMemberList.size() - 1; i >= 0; i--) {
                    if (mSelectMemberList.get(i).getId().equals(bean.getId())) {
                        mSelectMemberList.remove(i);
                    }
                }
                findSameUser(bean.getId(), mCompanyData, false);
            }
            setSelectTv();
            isCheckAll();
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Passing the recycler with attachToRoot false gives the view the right layout params
        // without attaching it. The adapter shows it only when updateList finds an empty
        // department.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member, mStaffRecyclerView, false);

        // Once the tree has been fetched and saved, later visits read it from the cache and make
        // no network call.
        if (TextUtils.isEmpty(SharedPreferencesManager.getInstance().read("departmentMember"))) {
            // 加载数据
            getDataList();
        } else {
            mCompanyData = new Gson().fromJson(SharedPreferencesManager.getInstance().read("departmentMember"), DepMemberListBean.DataBean.class);
            // 已有数据
            // 已选数据初始化
            if (!Tools.listIsEmpty(mSelectIdList)) setSelect();
            mCurDepartment = mCompanyData;
            // 选择器
            mDepartmentIndexAdapter.addData(mCurDepartment);
            updateList();
        }
    }

    // 检索出当前部门下是否有已选状态的用户，有的话就删除对应的状态
    private void clearDepartmentSelect(DepMemberListBean.DataBean bean) {
        // This only removes entries from the lists and leaves the beans' flags unchanged. It
        // recurses through every descendant department.
        for (DepMemberListBean.DataBean.DeptUsersBean deptUsersBean : bean.getDeptUsers()) {
            mSelectMemberList.remove(deptUsersBean);
        }
        for (DepMemberListBean.DataBean dataBean : bean.getChildren()) {
            mSelectDepList.remove(dataBean);
            clearDepartmentSelect(dataBean);
        }
    }

    // 统计出已选择的项
    private void statisticsSelect(DepMemberListBean.DataBean bean) {
        // Rebuilds the lists from the flags alone. A selected department is added and not entered,
        // because its contents are implied by it. An unselected one is searched for selected users
        // and departments deeper down. Users are added through checkIsExistSelect, so a user found
        // in two departments is counted once.
        for (DepMemberListBean.DataBean.DeptUsersBean deptUsersBean : bean.getDeptUsers()) {
            if (deptUsersBean.isUserSelected()) checkIsExistSelect(deptUsersBean);
        }
        for (DepMemberListBean.DataBean dataBean : bean.getChildren()) {
            // 递归
            if (dataBean.isUserSelected()) mSelectDepList.add(dataBean);
            else statisticsSelect(dataBean);
        }
    }

    // 显示已选择的数量
    private void setSelectTv() {
        int depSize = mSelectDepList.size();
        int staffSize = mSelectMemberList.size();
        // For example, 3 users and 2 departments show "已选择：3人，2个部门", and the icon and submit
        // button are enabled only when the total is above zero.
        if (staffSize == 0 && depSize == 0) mSelectNumTv.setText("已选择：0人");
        else if (staffSize != 0 && depSize == 0) mSelectNumTv.setText("已选择：" + staffSize + "人");
        else if (staffSize == 0 && depSize != 0) mSelectNumTv.setText("已选择：" + depSize + "个部门");
        else mSelectNumTv.setText("已选择：" + staffSize + "人，" + depSize + "个部门");
        mSelectStatusIv.setVisibility(staffSize + depSize > 0 ? View.VISIBLE : View.GONE);
        mSubmitTv.setEnabled(staffSize + depSize > 0);
    }

    // 加载数据
    private void getDataList() {
        // On success the tree is cached under the same key the cache branch in initData reads.
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean response) {
                        // The response is processed by parseLeader before the tree is taken.
                        response.parseLeader();
                        // With no data the page cannot work, so it closes right away.
                        if (Tools.listIsEmpty(response.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            // Only the first element of the data list is used as the root.
                            mCompanyData = response.getData().get(0);
                            // 保存在SP里
                            SharedPreferencesManager.getInstance().save("departmentMember", new Gson().toJson(mCompanyData));
                        }
                        if (!Tools.listIsEmpty(mSelectIdList)) setSelect();
                        mCurDepartment = response.getData().get(0);
                        // 选择器
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    // 点击索引
    private void onClickIndex(int position) {
        // The last breadcrumb item is the level already shown, so clicking it does nothing.
        if (position == mDepartmentIndexAdapter.getItemCount() - 1) return;

        if (position == 0) {// 点击到了顶层，直接赋值
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
        } else {// 其他的层级需要获取到 index
            // For example, with path [2,0,3] and four breadcrumb items, clicking position 2 keeps
            // [2,0]. That resolves to root.children[2].children[0] and trims the breadcrumb to its
            // first three items.
            mSelectPosList = mSelectPosList.subList(0, position);
            DepMemberListBean.DataBean bean = mCompanyData.getChildren().get(mSelectPosList.get(0)); // 第一级
            for (int i = 1; i < mSelectPosList.size(); i++) {// 逐级查询到对应的级别
                bean = bean.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = bean;  // 找到的为当前需要统计的数据
        }
        // 删除点击位置之后的索引
        mDepartmentIndexAdapter.setNewData(mDepartmentIndexAdapter.getData().subList(0, position + 1));
        updateList();
        isCheckAll();
    }

    // 更新列表
    private void updateList() {
        // The adapters take the department's own lists, so flags changed through the adapters
        // change the tree that mCompanyData holds.
        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
        // 如果部门下面没有数据和成员的话
        if (Tools.listIsEmpty(mCurDepartment.getChildren()) && Tools.listIsEmpty(mCurDepartment.getDeptUsers())) {
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }
        mScrollView.scrollTo(0, 0);
        // This scrolls the breadcrumb so that its newest item stays in view.
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    // 已选择成员的显示
    private void setSelect() {
        for (MemberTypeBean bean : mSelectIdList) {
            // Each stored id is matched against both user ids and department ids in the tree; the
            // type stored in MemberTypeBean is not checked.
            findSelectUser(bean.getMemberId(), mCompanyData);
        }
        setSelectTv();
    }

    // 查询已经选择的用户成员,同时设置状态
    private void findSelectUser(String userId, DepMemberListBean.DataBean bean) {
        for (DepMemberListBean.DataBean.DeptUsersBean deptUsersBean : bean.getDeptUsers()) {
            // 命中用户
            if (deptUsersBean.getId().equals(userId)) {
                // 不在成员列表中的话需要添加
                checkIsExistSelect(deptUsersBean);
                deptUsersBean.setUserSelected(true);
            }
        }
        // A matching department is flagged and added without being searched further, and its
        // descendants' flags are not set. Departments that do not match are searched recursively.
        for (DepMemberListBean.DataBean dataBean : bean.getChildren()) {
            // 递归
            if (dataBean.getId().equals(userId)) {
                LogUtils.e(dataBean.getDeptName());
                mSelectDepList.add(dataBean);
                dataBean.setUserSelected(true);
            } else {
                findSelectUser(userId, dataBean);
            }
        }
    }

    private void checkIsExistSelect(DepMemberListBean.DataBean.DeptUsersBean bean) {
        // This is a linear scan by id, so the list holds at most one entry per user id even when
        // that user occurs in several departments.
        boolean exist = false;
        for (DepMemberListBean.DataBean.DeptUsersBean bean1 : mSelectMemberList) {
            if (bean1.getId().equals(bean.getId())) {
                exist = true;
            }
        }
        if (!exist) mSelectMemberList.add(bean);
    }

    // 查找相同的用户
    private void findSameUser(String userId, DepMemberListBean.DataBean bean, boolean isSelect) {
        // This only sets flags, across the whole subtree given. The caller manages the selected
        // lists.
        for (DepMemberListBean.DataBean.DeptUsersBean deptUsersBean : bean.getDeptUsers()) {
            if (deptUsersBean.getId().equals(userId)) deptUsersBean.setUserSelected(isSelect);
        }
        for (DepMemberListBean.DataBean dataBean : bean.getChildren())
            findSameUser(userId, dataBean, isSelect);
    }


    @OnClick({R.id.back_iv, R.id.search_layout, R.id.check_all_layout, R.id.select_detail_layout, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_layout:
                // Search needs the loaded tree, so the click is ignored until mCompanyData is set.
                if (mCompanyData != null) {
                    startActivityForResult(new Intent(mContext, SearchMemberActivity.class).putExtra("bean", mCompanyData), 1010);
                }
                break;
            case R.id.check_all_layout:
                onSelectAll();
                break;
            case R.id.select_detail_layout:
                // The icon is visible only when something is selected (see setSelectTv), so the
                // detail page opens only then.
                if (mSelectStatusIv.getVisibility() == View.VISIBLE)
                    startActivityForResult(new Intent(mContext, SelectMemberDetailActivity.class).putExtra("bean", mCompanyData), 1011);
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 1010 || requestCode == 1011)) {
            // 重新统计列表
            mCompanyData = (DepMemberListBean.DataBean) data.getSerializableExtra("bean");
            // The current department is found again by walking mSelectPosList from the new root,
            // the same way onClickIndex does, so the shown level stays the same.
            if (mSelectPosList.size() == 0) {
                mCurDepartment = mCompanyData;
            } else {
                DepMemberListBean.DataBean bean = mCompanyData.getChildren().get(mSelectPosList.get(0)); // 第一级
                for (int i = 1; i < mSelectPosList.size(); i++) {// 逐级查询到对应的级别
                    bean = bean.getChildren().get(mSelectPosList.get(i));
                }
                mCurDepartment = bean;  // 找到的为当前需要统计的数据
            }
            mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
            mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
            isCheckAll();
            // The lists must be cleared before statisticsSelect refills them, or entries would be
            // duplicated.
            mSelectDepList.clear();
            mSelectMemberList.clear();
            statisticsSelect(mCompanyData);
            setSelectTv();
        }
    }

    // 清除已选择 或 选择当前页面所有
    private void onSelectAll() {
        // The check box is toggled by hand and its new state drives everything below.
        // changeChildStatus flags the current department's direct users and the whole subtree
        // under it, but not the current department itself.
        mCheckAllCb.setChecked(!mCheckAllCb.isChecked());
        changeChildStatus(mCurDepartment, mCheckAllCb.isChecked());
        mDepartmentAdapter.notifyDataSetChanged();
        mStaffAdapter.notifyDataSetChanged();
        for (DepMemberListBean.DataBean bean : mCurDepartment.getChildren()) {
            // Each child department's nested entries are cleared first so that the department
            // entry replaces them. The indexOf check stops a department that is already selected
            // from being added twice.
            clearDepartmentSelect(bean);
            if (mCheckAllCb.isChecked() && mSelectDepList.indexOf(bean) == -1)
                mSelectDepList.add(bean);
            if (!mCheckAllCb.isChecked()) mSelectDepList.remove(bean);
        }
        for (DepMemberListBean.DataBean.DeptUsersBean bean : mCurDepartment.getDeptUsers()) {
            if (mCheckAllCb.isChecked() && mSelectMemberList.indexOf(bean) == -1)
                mSelectMemberList.add(bean);
            if (!mCheckAllCb.isChecked()) mSelectMemberList.remove(bean);
        }
        setSelectTv();
    }

    // 处理子项是否被选中
    private void changeChildStatus(DepMemberListBean.DataBean bean, boolean isSelect) {
        // Users also get setParentSelected, which marks that their flag came from a department
        // cascade.
        for (DepMemberListBean.DataBean.DeptUsersBean bean1 : bean.getDeptUsers()) {
            bean1.setUserSelected(isSelect);
            bean1.setParentSelected(isSelect);
        }
        for (DepMemberListBean.DataBean bean1 : bean.getChildren()) {
            bean1.setUserSelected(isSelect);
            changeChildStatus(bean1, isSelect);
        }
    }

    // 判断是否全选
    private void isCheckAll() {
        // A department with no children and no users counts as fully selected, because neither
        // loop finds an unselected item.
        boolean isChecked = true;
        for (DepMemberListBean.DataBean bean : mCurDepartment.getChildren()) {
            if (!bean.isUserSelected()) {
                isChecked = false;
                break;
            }
        }
        for (DepMemberListBean.DataBean.DeptUsersBean bean : mCurDepartment.getDeptUsers()) {
            if (!bean.isUserSelected()) {
                isChecked = false;
                break;
            }
        }
        mCheckAllCb.setChecked(isChecked);
    }

    // 确定
    private void onSubmit() {
        List<MemberTypeBean> selectUserId = new ArrayList<>();
        // Departments come before users in the result. The result uses the same "selectList" key
        // that initData reads, so the caller can pass it back to restore this selection.
        for (DepMemberListBean.DataBean bean : mSelectDepList) {
            selectUserId.add(new MemberTypeBean(MemberTypeBean.TYPE_DEPARTMENT, bean.getId()));
        }
        for (DepMemberListBean.DataBean.DeptUsersBean bean : mSelectMemberList) {
            selectUserId.add(new MemberTypeBean(MemberTypeBean.TYPE_USER, bean.getId()));
        }
        Intent intent = new Intent();
        intent.putExtra("selectList", (Serializable) selectUserId);
        intent.putExtra("departmentCount", mSelectDepList.size());
        intent.putExtra("staffCount", mSelectMemberList.size());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A breadcrumb of one item means the root is shown, so back leaves the page. Otherwise it
        // opens the parent level; for example, with three items it calls onClickIndex(1).
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            // 返回上一级
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
