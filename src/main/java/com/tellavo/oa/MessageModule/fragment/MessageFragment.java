package com.tellavo.oa.MessageModule.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellavo.oa.MessageModule.activity.NoticeMsgListActivity;
import com.tellavo.oa.MessageModule.activity.SystemMsgListActivity;
import com.tellavo.oa.MessageModule.activity.WarningMsgListActivity;
import com.tellavo.oa.MessageModule.adapter.MessageHomeAdapter;
import com.tellavo.oa.MessageModule.model.MessageHomeBean;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.activity.ApprovalListActivity;
import com.tellavo.oa.WorkbenchModule.activity.ClockInActivity;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.BaseResponse;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 消息模块--消息首页: the message categories with their unread counts and latest message. A
 * category opens its page; push page codes 01 to 05 open the same pages through
 * homeStartActivity.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Push page code and category type at the same index name the same page:
     * 01 announcements, 02 system messages, 03 warning messages, 04 approvals, 05 attendance.
     */
    private static final String[] PAGE_CODES = {"01", "02", "03", "04", "05"};
    private static final String[] TYPES = {"ANNOUNCEMENT", "SYSTEM", "WARNING", "APPROVAL", "ATTENDANCE"};

    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @BindView(R.id.clear_tv)
    TextView mClearTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    MessageHomeAdapter mAdapter;
    MsgApi mApi;
    private View mNoDataView;

    /**
     * A page code that arrived before the views existed; it is opened at the end of initData.
     */
    private String mPendingPageCode;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        // The main screen draws under the status bar, so the title bar is pushed below it.
        mTopLayout.setPadding(0, DisplayUtil.getStatusHeight(mContext), 0, 0);
        mApi = RetrofitHelper.getClient().create(MsgApi.class);

        mAdapter = new MessageHomeAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                homeStartActivity(getPageCode(mAdapter.getItem(position).getType())));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_message, mRecyclerView, false);

        // The list itself is loaded in onResume, which follows directly.
        if (mPendingPageCode != null) {
            String pageCode = mPendingPageCode;
            mPendingPageCode = null;
            homeStartActivity(pageCode);
        }
    }

    /**
     * Opens the page that a push page code names. MainActivity calls this right after showFragment
     * commits, before this fragment has views or a host; the code is then kept until initData.
     */
    public void homeStartActivity(String pageCode) {
        if (mAdapter == null || getActivity() == null) {
            mPendingPageCode = pageCode;
            return;
        }
        Intent intent = null;
        if ("01".equals(pageCode)) {
            intent = new Intent(mContext, NoticeMsgListActivity.class);
        } else if ("02".equals(pageCode)) {
            intent = new Intent(mContext, SystemMsgListActivity.class);
        } else if ("03".equals(pageCode)) {
            intent = new Intent(mContext, WarningMsgListActivity.class);
        } else if ("04".equals(pageCode)) {
            // The pending tab, as the workbench's pending-approval tile opens it.
            intent = new Intent(mContext, ApprovalListActivity.class).putExtra("showPosition", 0);
        } else if ("05".equals(pageCode)) {
            intent = new Intent(mContext, ClockInActivity.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private String getPageCode(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return PAGE_CODES[i];
            }
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a category page the counts are fetched again. A hidden tab waits for
        // onHiddenChanged.
        if (mAdapter != null && !isHidden()) {
            getHomeData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mAdapter != null) {
            getHomeData();
        }
    }

    private void getHomeData() {
        mApi.getMessageHome()
                .compose(RxUtils.<MessageHomeBean>commonSettingF(this, this, false))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<MessageHomeBean>(this) {
                    @Override
                    protected void onNextX(MessageHomeBean bean) {
                        mAdapter.setNewData(bean.getData() == null ? new ArrayList<>() : bean.getData());
                        if (Tools.listIsEmpty(bean.getData())) {
                            mAdapter.setEmptyView(mNoDataView);
                        }
                    }
                });
    }

    @OnClick(R.id.clear_tv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.clear_tv) {
            // Marks every message as read, then reloads the counts.
            mApi.clearUnread()
                    .compose(RxUtils.<BaseResponse>commonSettingF(this, this, true))
                    .filter(ServiceErrorHandler::handlerCode)
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        protected void onNextX(BaseResponse bean) {
                            showToast("已全部标为已读");
                            getHomeData();
                        }
                    });
        }
    }
}
