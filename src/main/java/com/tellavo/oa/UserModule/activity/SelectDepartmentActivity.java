/*
 * Loads the department tree in one request and lets the user walk it locally. mCurDepartment is
 * the open node, the breadcrumb adapter holds the path from the root down to it, and the
 * department list shows that node's children. Opening a child appends it to the path, while a
 * breadcrumb tap or back truncates the path. Every move ends in updateList, which redraws the
 * screen from mCurDepartment. Confirming either approves applicants or returns the node, depending
 * on the startType read at start.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentAdapter2;
import com.tellavo.oa.WorkbenchModule.adapter.DepartmentIndexAdapter;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a department from the company tree: tapping a department opens it, the breadcrumb goes
 * back up, and "确定" takes the department that is open. startType 1001 approves the applicants in
 * the extra "id" (comma-separated) into it and returns RESULT_OK; 1002 returns it as the extra
 * "bean".
 */
public class SelectDepartmentActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.level_recycler_view)
    RecyclerView mLevelRecyclerView;
    @BindView(R.id.department_recycler_view)
    RecyclerView mDepartmentRecyclerView;
    @BindView(R.id.cur_department_tv)
    TextView mCurDepartmentTv;

    /**
     * Only 1001 triggers approval. Any other value returns the department, including the default
     * 1002 used when the extra is missing.
     */
    int mStartType;
    /**
     * Applicant ids for startType 1001.
     */
    String mIds;

    DepartmentIndexAdapter mDepartmentIndexAdapter;
    DepartmentAdapter2 mDepartmentAdapter;
    /**
     * Element 0 of the loaded list, which becomes the fixed first breadcrumb entry.
     */
    DepMemberListBean.DataBean mCompanyData;
    DepMemberListBean.DataBean mCurDepartment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_department;
    }

    @Override
    protected void initData() {
        mStartType = getIntent().getIntExtra("startType", 1002);
        mIds = getIntent().getStringExtra("id");
        mTitleTv.setText(mStartType == 1001 ? "选择部门" : "选择上级部门");

        mDepartmentIndexAdapter = new DepartmentIndexAdapter(new ArrayList<>());
        // A breadcrumb tap goes to onClickIndex, which cuts the path back to the tapped entry.
        mDepartmentIndexAdapter.setOnItemClickListener((adapter, view, position) -> onClickIndex(position));
        mLevelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLevelRecyclerView.setAdapter(mDepartmentIndexAdapter);

        mDepartmentAdapter = new DepartmentAdapter2(new ArrayList<>());
        // A child click opens the tapped department: it becomes current and is appended to the
        // path, so the breadcrumb always ends with mCurDepartment.
        mDepartmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mCurDepartment = mDepartmentAdapter.getItem(position);
            mDepartmentIndexAdapter.addData(mCurDepartment);
            mDepartmentIndexAdapter.notifyDataSetChanged();
            updateList();
        });
        mDepartmentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDepartmentRecyclerView.setAdapter(mDepartmentAdapter);
        ((SimpleItemAnimator) mDepartmentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        getDataList();
    }

    private void getDataList() {
        // Only the first top-level node of the response is used as the root. An empty list shows a
        // toast and closes the screen.
        RetrofitHelper.getClient().create(NoticeApi.class).getDeptUserList(1)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<DepMemberListBean>(this) {
                    @Override
                    protected void onNextX(DepMemberListBean data) {
                        if (Tools.listIsEmpty(data.getData())) {
                            showToast("返回数据为空");
                            finish();
                            return;
                        }
                        mCompanyData = data.getData().get(0);
                        mCurDepartment = mCompanyData;
                        // Clearing first stops a repeated load from stacking a second root onto
                        // the path.
                        mDepartmentIndexAdapter.getData().clear();
                        mDepartmentIndexAdapter.addData(mCurDepartment);
                        updateList();
                    }
                });
    }

    /**
     * Goes back to breadcrumb entry index; the breadcrumb holds the path, so its entries are the
     * departments themselves.
     */
    private void onClickIndex(int index) {
        // A tap on the last entry, the department already open, does nothing.
        if (index == mDepartmentIndexAdapter.getItemCount() - 1) {
            return;
        }
        mCurDepartment = mDepartmentIndexAdapter.getItem(index);
        // For example, with path [company, A, B], a tap on index 1 keeps subList(0, 2) = [company,
        // A] and makes A current. The sublist is copied because it is a view of the adapter's own
        // list, which setNewData then replaces.
        List<DepMemberListBean.DataBean> dataList = new ArrayList<>(mDepartmentIndexAdapter.getData().subList(0, index + 1));
        mDepartmentIndexAdapter.setNewData(dataList);
        updateList();
    }

    private void updateList() {
        // A null children list becomes an empty one. A leaf then hides the list and shows only its
        // name, and confirming picks it.
        List<DepMemberListBean.DataBean> children = mCurDepartment.getChildren() == null ? new ArrayList<>() : mCurDepartment.getChildren();
        mDepartmentAdapter.replaceData(children);
        mDepartmentRecyclerView.setVisibility(Tools.listIsEmpty(children) ? View.GONE : View.VISIBLE);
        mCurDepartmentTv.setText(mCurDepartment.getDeptName());
        // Scrolls the breadcrumb to its last entry, so the open department stays in sight when the
        // path is wider than the bar.
        mLevelRecyclerView.scrollToPosition(mDepartmentIndexAdapter.getItemCount() - 1);
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                // mCurDepartment is null until the tree has loaded, so confirming before the
                // response arrives only shows a toast.
                if (mCurDepartment == null) {
                    showToast("部门数据错误，请稍后重试");
                    return;
                }
                if (mStartType == 1001) {
                    approve(mCurDepartment.getId());
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("bean", mCurDepartment));
                    finish();
                }
                break;
        }
    }

    /**
     * Passes the applications in mIds and places the new members in the department deptId.
     */
    private void approve(String deptId) {
        // mIds goes out unchanged as the single ids value, exactly as it came from the intent.
        Map<String, String> params = new HashMap<>();
        params.put("applyStatus", "1");
        //1 就是通过
        params.put("ids", mIds);
        params.put("deptId", deptId);
        RetrofitHelper.getClient().create(UserApi.class)
                .approveApply(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse o) {
                        showToast("审批成功");
                        // The result carries no data, so the approved department is not returned
                        // for startType 1001.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back moves up one level; at the company root it leaves the screen.
        if (mDepartmentIndexAdapter == null || mDepartmentIndexAdapter.getData().size() <= 1) {
            super.onBackPressed();
        } else {
            // size - 2 is the parent of the open department. For example, path [company, A] goes
            // back to index 0, the company.
            onClickIndex(mDepartmentIndexAdapter.getData().size() - 2);
        }
    }
}
