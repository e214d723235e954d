/*
 * Shows one notice passed whole in the "bean" intent extra. It fills the title, content, author
 * and release-time text views from it. Its media list is shown in a RecyclerView only when the
 * list is non-empty. Back closes the screen. The bean is expected to be the serializable records
 * type that NoticeListActivity puts in the extra.
 */
package com.tellavo.oa.MessageModule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.ImageAdapter;
import com.tellavo.oa.WorkbenchModule.model.NoticeListBean;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.common.utils.Tools;

import butterknife.BindView;
import butterknife.OnClick;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.author_tv)
    TextView mAuthorTv;
    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    ImageAdapter mImageAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initData() {
        // The cast requires the extra to be a NoticeListBean.DataBean.RecordsBean; nothing is
        // fetched from the network here.
        NoticeListBean.DataBean.RecordsBean bean = (NoticeListBean.DataBean.RecordsBean) getIntent()
                .getSerializableExtra("bean");
        mTitleTv.setText(bean.getTitle());
        mContentTv.setText(bean.getContent());
        mAuthorTv.setText(bean.getAuthor());
        mTimeTv.setText(bean.getReleaseTime());
        // For an empty media list no adapter is attached, and the recycler view keeps whatever
        // visibility the layout gives it.
        if (!Tools.listIsEmpty(bean.getMediaList())) {
            mImageAdapter = new ImageAdapter(bean.getMediaList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mImageAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

}
