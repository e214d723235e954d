/*
 * Lists notices page by page with pull-to-refresh and load-more. Each item has an options menu for
 * pinning, unpinning, editing or deleting, and a tap opens the detail screen. mCurPage drives
 * paging: onRefresh resets it to 1 and loadMore increments it. getListData then replaces or
 * appends rows and rolls the page back on error. mSelectPos is set when an item's more icon is
 * tapped and is read later by the dialog actions, setStick and onDelete. Creating or editing a
 * notice with request code 1013, and every successful pin or delete, reloads the list through the
 * refresh layout.
 */
package com.tellavo.oa.MessageModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.tellavo.oa.MessageModule.adapter.NoticeAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MoreOptionsBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.BaseRefreshActivity;
import com.tellavo.oa.common.dialog.common.MoreOptionsDialog;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class NoticeListActivity extends BaseRefreshActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.add_layout)
    RelativeLayout mAddLayout;

    NoticeApi mApi;
    NoticeAdapter mAdapter;

    MoreOptionsDialog mNormalDialog;
    MoreOptionsDialog mStickDialog;
    /**
     * Page currently requested or last loaded; 1 means the list is being replaced rather than
     * extended.
     */
    int mCurPage = 1;
    /**
     * Row whose options menu was opened last; valid only while the adapter still holds that row at
     * that position.
     */
    int mSelectPos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        mAdapter = new NoticeAdapter(new ArrayList<>());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.more_iv:
                    mSelectPos = position;
                    // The dialog used depends on whether the row is pinned, so a pinned row offers
                    // unpin and an unpinned row offers pin.
                    if (mAdapter.getItem(position).isTop()) {
                        // Each dialog is built once on first use and reused, so its options
                        // reflect the permissions held at that moment.
                        if (mStickDialog == null) {
                            initStickDialog();
                        }
                        mStickDialog.show();
                    } else {
                        if (mNormalDialog == null) {
                            initNormalDialog();
                        }
                        mNormalDialog.show();
                    }
                    break;
                case R.id.content_layout:
                    startActivity(new Intent(mContext, NoticeDetailActivity.class)
                            .putExtra("bean", (Serializable) mAdapter.getData().get(position)));
                    break;
            }
        }));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        initRefreshView(mRefreshLayout, mAdapter, R.layout.view_no_data_notice);
        // The list is loaded once when the screen opens: onRefresh is called directly, alongside
        // the refresh layout's autoRefresh animation call.
        mRefreshLayout.autoRefresh(0,150,2.0f,true);
        onRefresh();

        // The add button is visible only to users with the "hr-notice-add" permission.
        mAddLayout.setVisibility(Tools.isHavePermission("hr-notice-add") ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.back_iv, R.id.add_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_iv:
                startActivityForResult(new Intent(mContext, CreateNoticeActivity.class),
                        1013);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the create/edit screen (request 1013) triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 1013) {
            mRefreshLayout.autoRefresh(0,150,2.0f,false);
        }
    }

    @Override
    protected void onRefresh() {
        mCurPage = 1;
        getListData();
    }

    private void loadMore() {
        mCurPage++;
        getListData();
    }

    private void getListData() {
        // The requested page is captured so that an error can undo exactly this increment.
        final int page = mCurPage;
        mApi.getList(mCurPage)
                .compose(RxUtils.commonSettingA(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnError(e -> restorePage(page))
                .filter(bean -> ServiceErrorHandler.handlerEmptyList(bean.getData().getRecords()))
                .subscribe(new BaseObserver<NoticeListBean>(this) {
                    @Override
                    protected void onNextX(NoticeListBean bean) {
                        bean.parse();
                        // Page 1 replaces the adapter data and scrolls to the top; later pages are
                        // appended.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Load-more stops once the adapter holds at least the server's total, e.g.
                        // 25 rows held with a total of 25.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) {
                            loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Rolls back a failed load-more: if page 3 fails while mCurPage is still 3, it becomes 2, so
     * the next loadMore requests page 3 again. Page 1 and stale requests, where mCurPage has since
     * changed, are left alone.
     */
    private void restorePage(int page) {
        if (page > 1 && mCurPage == page) {
            mCurPage = page - 1;
        }
    }

    private void initNormalDialog() {
        List<MoreOptionsBean> dataList = new ArrayList<>();
        // Options depend on permissions: edit rights add pin and edit, delete rights add delete,
        // and without either right the menu is empty.
        if (Tools.isHavePermission("hr-notice-edit")) {
            dataList.add(new MoreOptionsBean("置顶"));
            dataList.add(new MoreOptionsBean("编辑"));
        }
        if (Tools.isHavePermission("hr-notice-delete")) {
            dataList.add(new MoreOptionsBean("删除", 0xFFFF4D4D));
        }
        mNormalDialog = new MoreOptionsDialog(mContext, dataList, (pos) -> {
            // The choice is matched by option text, not by position, because the list's contents
            // vary with permissions.
            String text = mNormalDialog.getDataList().get(pos).getText();
            if (text.equals("置顶")) {
                setStick(1);
            } else if (text.equals("编辑")) {
                startActivityForResult(new Intent(mContext, CreateNoticeActivity.class)
                        .putExtra("bean", mAdapter.getItem(mSelectPos)), 1013);
            } else if (text.equals("删除")) {
                onDelete();
            }
        });
    }

    private void initStickDialog() {
        List<MoreOptionsBean> dataList = new ArrayList<>();
        if (Tools.isHavePermission("hr-notice-edit")) {
            dataList.add(new MoreOptionsBean("取消置顶"));
            dataList.add(new MoreOptionsBean("编辑"));
        }
        if (Tools.isHavePermission("hr-notice-delete")) {
            dataList.add(new MoreOptionsBean("删除", 0xFFFF4D4D));
        }
        mStickDialog = new MoreOptionsDialog(mContext, dataList, (pos) -> {
            String text = mStickDialog.getDataList().get(pos).getText();
            if (text.equals("取消置顶")) {
                setStick(2);
            } else if (text.equals("编辑")) {
                startActivityForResult(new Intent(mContext, CreateNoticeActivity.class)
                        .putExtra("bean", mAdapter.getItem(mSelectPos)), 1013);
            } else if (text.equals("删除")) {
                onDelete();
            }
        });
    }

    /**
     * The stick argument is 1 from the pin option and 2 from the unpin option; either way the list
     * reloads on success.
     */
    private void setStick(int stick) {
        mApi.setTop(mAdapter.getItem(mSelectPos).getId(), stick)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        mRefreshLayout.autoRefresh(0,150,2.0f,false);
                    }
                });
    }

    private void onDelete() {
        // Deletes the row at mSelectPos on the server; the adapter is not edited locally and only
        // changes when the list reloads.
        mApi.remove(mAdapter.getItem(mSelectPos).getId())
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<BaseResponse>(this) {
                    @Override
                    protected void onNextX(BaseResponse response) {
                        mRefreshLayout.autoRefresh(0,150,2.0f,false);
                    }
                });
    }

}
