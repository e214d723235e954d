/*
 * Lets the user pick a cover image and edit its banner text. Covers are fetched page by page from
 * NoticeApi.coverList into CoverListAdapter, which previews the typed text and marks the chosen
 * row. The intent's "bannerText" and "imageUrl" seed the screen, and submitting returns both with
 * RESULT_OK. mCurPage is shared by loadMore, getDataList and onPageFailed.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.CoverListAdapter;
import com.tellavo.oa.WorkbenchModule.model.CoverListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * DESC：选择通知图片
 */
public class SelectCoverActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_et)
    EditText mBannerTextEt;
    CoverListAdapter mAdapter;
    NoticeApi mApi;
    int mCurPage = 1;
    String mBannerText;
    String mSelectImgUrl;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mBannerText = intent.getStringExtra("bannerText");
        // This may be null; a URL passed in lets the user submit without tapping a cover.
        mSelectImgUrl = intent.getStringExtra("imageUrl");
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);

        mAdapter = new CoverListAdapter(new ArrayList<>(), mBannerText, mSelectImgUrl);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::loadMore, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectImgUrl = mAdapter.getItem(position).getCoverUrl();
            mAdapter.setSelected(position);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mBannerTextEt.setText(mBannerText);
        mBannerTextEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Edits only update the preview; submit reads the final text from the box, not
                // from mBannerText.
                mAdapter.updateText(s.toString());
            }
        });
        getDataList();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_cover;
    }

    private void loadMore() {
        mCurPage++;
        getDataList();
    }

    private void getDataList() {
        mApi.coverList(mCurPage)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .doOnError(e -> onPageFailed())
                .subscribe(new BaseObserver<CoverListBean>(this) {
                    @Override
                    protected void onNextX(CoverListBean bean) {
                        // Page 1 replaces the rows and scrolls to the top; later pages are
                        // appended.
                        if (mCurPage == 1) {
                            mAdapter.setNewData(bean.getData().getRecords());
                            //刷新第一页后回到顶部
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.addData(bean.getData().getRecords());
                        }
                        // Load-more ends once the loaded count reaches the server's total; e.g.
                        // with 30 rows loaded and a total of 30, no further page is requested.
                        if (mAdapter.getData().size() >= bean.getData().getTotal()) mAdapter.loadMoreEnd();
                        else mAdapter.loadMoreComplete();
                    }
                });
    }

    private void onPageFailed() {
        // A failed later page rolls the counter back, so the next load-more asks for the same
        // page: page 3 fails, the counter returns to 2, and the retry requests 3 again. A failed
        // first page changes nothing.
        if (mCurPage > 1) {
            mCurPage--;
            mAdapter.loadMoreFail();
        }
    }

    @OnClick({R.id.back_iv, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.submit_tv:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // Submit is blocked only when there is no URL, from the intent or from a tap, and no row
        // is selected.
        if (TextUtils.isEmpty(mSelectImgUrl) && mAdapter.getSelected() == -1) {
            showToast("还没有选择封面哦");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("bannerText", mBannerTextEt.getText().toString());
        intent.putExtra("imageUrl", mSelectImgUrl);
        setResult(RESULT_OK, intent);
        finish();
    }
}
