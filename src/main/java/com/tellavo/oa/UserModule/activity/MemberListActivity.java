/*
 * Browses the company organisation tree one department at a time, showing the current department's
 * sub-departments and staff plus a horizontal breadcrumb of the path taken. getDataList loads the
 * whole tree once and makes its first root the current department; navigation afterwards only
 * walks in-memory children. Going down appends to mSelectPosList and the breadcrumb adapter. Going
 * up through a crumb or the back key truncates both and rebuilds mCurDepartment from the root.
 * updateList redraws from mCurDepartment.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.adapter.StaffAdapter3;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class MemberListActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.level_recycler_view)
    RecyclerView mLevelRecyclerView;
    @BindView(R.id.department_recycler_view)
    RecyclerView mDepartmentRecyclerView;
    @BindView(R.id.staff_recycler_view)
    RecyclerView mStaffRecyclerView;

    View mEmptyView;
    DepartmentAdapter2 mDepartmentAdapter;
    StaffAdapter3 mStaffAdapter;
    DepartmentIndexAdapter mDepartmentIndexAdapter;

    /**
     * Root of the loaded tree; null until the first response, and the search button does nothing
     * while it is null.
     */
    DepMemberListBean.DataBean mCompanyData;
    /**
     * Department whose children and staff are on screen.
     */
    DepMemberListBean.DataBean mCurDepartment;

    NoticeApi mApi;

    // 用做面包屑导航
    List<Integer> mSelectPosList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initData() {

        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        getDataList();

        mSelectPosList = new ArrayList<>();
        List<DepMemberListBean.DataBean> list = new ArrayList<>();
        mDepartmentIndexAdapter = new DepartmentIndexAdapter(list);
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClickIndex(position);
        });
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drilling down records the child index, makes that child current, appends it as the
            // last crumb and redraws.
            mSelectPosList.add(position);
            mCurDepartment = mDepartmentAdapter.getItem(position);
            mTitleTv.setText(mCurDepartment.getDeptName());
            mDepartmentIndexAdapter.addData(mCurDepartment);
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList();
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mStaffAdapter = new StaffAdapter3(new ArrayList<>());
        mStaffAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, StaffInfoActivity.class)
                    .putExtra("bean", mStaffAdapter.getItem(position)));
        });
        mStaffRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStaffRecyclerView.setAdapter(mStaffAdapter);
        ((SimpleItemAnimator) mStaffRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_member,
                mStaffRecyclerView, false);
    }

    private void onClickIndex(int position) {
        // The last crumb is the department already shown, so clicking it does nothing.
        if (position == mDepartmentIndexAdapter.getItemCount() - 1) {
            return;
        }
        if (position == 0) {
            mCurDepartment = mCompanyData;
            mSelectPosList.clear();
            mTitleTv.setText("组织架构");
        } else {
            // Keeps the first position choices and walks them from the root; e.g. path [2,0,3]
            // with crumb 2 clicked gives [2,0], so children[2].children[0] becomes current.
            mSelectPosList = mSelectPosList.subList(0, position);
            DepMemberListBean.DataBean bean = mCompanyData.getChildren().get(mSelectPosList.get(0));
            for (int i = 1; i < mSelectPosList.size(); i++) {
                bean = bean.getChildren().get(mSelectPosList.get(i));
            }
            mCurDepartment = bean;
            mTitleTv.setText(mCurDepartment.getDeptName());
        }
        updateList();
        // Crumbs 0 to position stay; in the example above, four crumbs shrink to three.
        List<DepMemberListBean.DataBean> list = mDepartmentIndexAdapter.getData()
                .subList(0, position + 1);
        mDepartmentIndexAdapter.setNewData(list);
    }

    private void updateList() {
        // Both lists are replaced from the current department, and each is hidden when its source
        // list is empty.
        mDepartmentAdapter.replaceData(mCurDepartment.getChildren());
        mStaffAdapter.replaceData(mCurDepartment.getDeptUsers());
        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getChildren()) ? View.GONE : View.VISIBLE);
        mStaffRecyclerView.setVisibility(Tools.listIsEmpty(mCurDepartment.getDeptUsers()) ? View.GONE : View.VISIBLE);
        //如果为空页面
        if (Tools.listIsEmpty(mCurDepartment.getChildren()) && Tools.listIsEmpty(mCurDepartment.getDeptUsers())) {
            // When the department has neither children nor staff, the staff list is shown again
            // only to display the no-data view inside it.
            mStaffRecyclerView.setVisibility(View.VISIBLE);
            mStaffAdapter.setEmptyView(mEmptyView);
        }
        // Resets the page to the top and scrolls the breadcrumb bar to its last crumb.
        mScrollView.scrollTo(0, 0);
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    private void getDataList() {
        // Fetches the full tree in one call; parseLeader runs on the response before any
        // department is read.
        mApi.getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean o) {
                        o.parseLeader();
                        // An empty response leaves nothing to browse, so the screen closes.
                        if (Tools.listIsEmpty(o.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        } else {
                            mCompanyData = o.getData().get(0);
                        }
                        // The first data element serves as both the root and the starting
                        // department, and becomes the first crumb.
                        mCurDepartment = o.getData().get(0);
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.search_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_layout:
                if (mCompanyData == null) {
                    return;
                }
                // Hands the whole tree to the search screen under request code 1010.
                startActivityForResult(new Intent(mContext, SearchMemberActivity3.class)
                        .putExtra("bean", mCompanyData), 1010);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With more than one crumb, back goes up a level by selecting the second-to-last crumb;
        // e.g. three crumbs select index 1. Only at the root does it leave the screen.
        if (mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
