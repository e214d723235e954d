/*
 * Shows a paged list of pending member applications and lets the user approve or reject them one
 * at a time or in batch. initData builds the adapter and its listeners and loads page 1; getList
 * fetches the page held in mCurPage and either replaces or appends. Approval goes through
 * SelectDepartmentActivity under request code 1023, while rejection posts directly in
 * rejectApproval; either success sets mIsApproval, resets to page 1 and reloads. mIsApproval
 * decides whether leaving the screen reports RESULT_OK to the caller.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.MemberListBean;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.adapter.MemberJoinAdapter;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.dialog.MemberJoinDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class MemberJoinActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_layout)
    RelativeLayout mBtnLayout;
    @BindView(R.id.batch_tv)
    TextView mBatchTv;
    @BindView(R.id.done_tv)
    TextView mDoneTv;

    MemberJoinAdapter mAdapter;

    /**
     * One-based page number sent as "current"; it must be reset to 1 before any reload that should
     * replace rather than append.
     */
    int mCurPage = 1;

    /**
     * Becomes true after the first successful approval or rejection and is not reset while the
     * screen lives.
     */
    boolean mIsApproval;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_join;
    }

    @Override
    protected void initData() {
        mAdapter = new MemberJoinAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        // Advancing mCurPage before getList is what makes onNextX take the append branch.
        mAdapter.setOnLoadMoreListener(() -> {
            mCurPage++;
            getList();
        }, mRecyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.check_layout:
                    // Toggles the selection flag stored on the record itself; the batch pass and
                    // reject loop reads these flags.
                    mAdapter.getItem(position).setCheck(!mAdapter.getItem(position).isCheck());
                    mAdapter.notifyItemChanged(position);
                    break;
                case R.id.approval_tv:
                    // The callback looks the record up by position again when the dialog reports,
                    // not when it opens, and passes its id to onHandlerApply.
                    MemberJoinDialog dialog = new MemberJoinDialog(mContext, mAdapter.getItem(position), result ->
                            onHandlerApply(result, mAdapter.getItem(position).getId())
                    );
                    dialog.show();
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        getList();
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("userStatus", "0");
        params.put("current", mCurPage + "");
        RetrofitHelper.getClient().create(UserApi.class)
                .getMemberList(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MemberListBean>(this) {
                    @Override
                    protected void onNextX(MemberListBean o) {

                        // Page 1 replaces the adapter data and scrolls to the top; later pages
                        // append and re-arm load more.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(o.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else  {
                            mAdapter.addData(o.getData().getRecords());
                            mAdapter.loadMoreComplete();
                        }
                        // Once the adapter holds as many records as the reported total, load more
                        // is switched off; e.g. with a total of 25, pages of 20 and then 5 end it
                        // after page 2.
                        if (mAdapter.getData().size() >= o.getData().getTotal()) {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.batch_tv, R.id.done_tv, R.id.reject_tv, R.id.pass_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Reports RESULT_OK only if something was approved or rejected here, the same rule
                // onBackPressed applies.
                if (mIsApproval) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.batch_tv:
                // Batch mode swaps the Batch and Done labels and tells the adapter to show
                // selection. It also gives the list a 60dp bottom margin while the button bar is
                // shown.
                mBatchTv.setVisibility(View.GONE);
                mDoneTv.setVisibility(View.VISIBLE);
                mAdapter.setBatch(true);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtil.dip2px(60);
                mRecyclerView.setLayoutParams(layoutParams);
                mBtnLayout.setVisibility(View.VISIBLE);
                break;
            // Reverses batch mode and removes the margin; the records' check flags are left as
            // they were.
            case R.id.done_tv:
                mDoneTv.setVisibility(View.GONE);
                mBatchTv.setVisibility(View.VISIBLE);
                mAdapter.setBatch(false);
                layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.bottomMargin = DisplayUtil.dip2px(0);
                mRecyclerView.setLayoutParams(layoutParams);
                mBtnLayout.setVisibility(View.GONE);
                break;
            case R.id.pass_tv:
            case R.id.reject_tv:
                // Builds a comma-joined id list with a leading comma; e.g. checked ids 7 and 9
                // give ",7,9", and substring(1) below trims it to "7,9".
                StringBuilder builder = new StringBuilder();
                for (MemberListBean.DataBean.RecordsBean bean : mAdapter.getData()) {
                    if (bean.isCheck()) {
                        builder.append(",");
                        builder.append(bean.getId());
                    }
                }
                // An empty builder means nothing is checked, so no request is sent.
                if (TextUtils.isEmpty(builder.toString())) {
                    showToast("请先选择成员");
                    return;
                }
                String checkedIds = builder.toString().substring(1);
                // Passing still needs a department choice, so the ids go to
                // SelectDepartmentActivity and the list reloads in onActivityResult; rejecting
                // needs no further input.
                if (view.getId() == R.id.pass_tv) {
                    Intent intent = new Intent(mContext, SelectDepartmentActivity.class)
                            .putExtra("id", checkedIds)
                            .putExtra("startType", 1001);
                    startActivityForResult(intent, 1023);
                } else {
                    rejectApproval(checkedIds);
                }
                break;
        }
    }


    private void onHandlerApply(int result, String id) {
        // Any result other than RESULT_PASS is handled as a rejection of the single applicant.
        if (result == MemberJoinDialog.RESULT_PASS) {
            Intent intent = new Intent(mContext, SelectDepartmentActivity.class)
                    .putExtra("id", id)
                    .putExtra("startType", 1001);
            startActivityForResult(intent, 1023);
        } else {
            rejectApproval(id);
        }
    }


    /**
     * Sends one reject request for a single id or a comma-joined list of ids.
     */
    private void rejectApproval(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("applyStatus", "2");
        //2 就是拒绝
        params.put("ids", id);
        RetrofitHelper.getClient().create(UserApi.class)
                .approveApply(params)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse o) {
                        showToast("审批成功");
                        mIsApproval = true;
                        // Back to page 1, so the reload replaces the list instead of appending.
                        mCurPage = 1;
                        getList();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1023, the department pick started for passing, counts as an
        // approval and triggers a reload from page 1.
        if (RESULT_OK == resultCode && requestCode == 1023) {
            //再次获取数据
            mIsApproval = true;
            mCurPage = 1;
            getList();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back icon, so the system back key reports approvals the same way.
        if (mIsApproval) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
