/*
 * Shows the list of application types fetched from the approval API and lets the user filter it by
 * name; tapping an entry starts the form activity that matches the entry's code, always with
 * request code 1032. initData sets up two adapters of the same class. mContentAdapter shows the
 * full list, and mSearchAdapter shows mSearchList, which afterTextChanged refills through search
 * and shows above the main list while the query is not blank. getList runs once from initData and
 * is the only place mAllData is set, so both the main list's click lookup and the filtering depend
 * on that response. When the activity is started with the isClockStart extra, a successful result
 * from a form also closes this screen.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.ApplyListAdapter;
import com.tellavo.oa.WorkbenchModule.model.ApplyListBean;
import com.tellavo.oa.WorkbenchModule.model.ApprovalApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ApplyForActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_recycler_view)
    RecyclerView mSearchRecyclerView;

    /**
     * Inflated once in initData and handed to mSearchAdapter whenever a query matches nothing.
     */
    View mEmptyView;
    ApplyListAdapter mContentAdapter;
    ApplyListAdapter mSearchAdapter;
    /**
     * Reused across keystrokes: it is cleared at the start of every afterTextChanged and refilled
     * by search. The search adapter's click listener reads positions from this list, because the
     * list is what that adapter was last given.
     */
    List<ApplyListBean.DataBean> mSearchList;
    /**
     * Set only by getList's response, and the same list is passed to mContentAdapter. That is why
     * the main list's click handler can index into it by adapter position.
     */
    List<ApplyListBean.DataBean> mAllData;
    InputMethodManager mInputMethodManager;
    /**
     * Read from the isClockStart intent extra, defaulting to false; onActivityResult checks it to
     * decide whether a completed form also closes this screen.
     */
    boolean mIsClockStart;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_for;
    }

    @Override
    protected void initData() {
        mIsClockStart = getIntent().getBooleanExtra("isClockStart", false);
        mSearchList = new ArrayList<>();
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mContentAdapter = new ApplyListAdapter(new ArrayList<>());
        // Maps the tapped entry's code to a form activity; a code other than the five listed does
        // nothing. Every form is started for result with request code 1032 so that
        // onActivityResult can recognise its return.
        mContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mAllData.get(position).getCodeX().equals("QJSP")) {
                startActivityForResult(new Intent(mContext, LeaveActivity.class), 1032);
            } else if (mAllData.get(position).getCodeX().equals("BKSP")) {
                startActivityForResult(new Intent(mContext, ReissueCardActivity.class), 1032);
            } else if (mAllData.get(position).getCodeX().equals("JBSP")) {
                startActivityForResult(new Intent(mContext, WeekOvertimeActivity.class), 1032);
            } else if (mAllData.get(position).getCodeX().equals("CCSP")) {
                startActivityForResult(new Intent(mContext, OnBusinessActivity.class), 1032);
            } else if (mAllData.get(position).getCodeX().equals("WCSP")) {
                startActivityForResult(new Intent(mContext, GoOutActivity.class), 1032);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mContentAdapter);
        mSearchAdapter = new ApplyListAdapter(new ArrayList<>());
        // Same dispatch as the main list, but positions here refer to mSearchList, because this
        // adapter shows the filtered results.
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mSearchList.get(position).getCodeX().equals("QJSP")) {
                startActivityForResult(new Intent(mContext, LeaveActivity.class), 1032);
            } else if (mSearchList.get(position).getCodeX().equals("BKSP")) {
                startActivityForResult(new Intent(mContext, ReissueCardActivity.class), 1032);
            } else if (mSearchList.get(position).getCodeX().equals("JBSP")) {
                startActivityForResult(new Intent(mContext, WeekOvertimeActivity.class), 1032);
            } else if (mSearchList.get(position).getCodeX().equals("CCSP")) {
                startActivityForResult(new Intent(mContext, OnBusinessActivity.class), 1032);
            } else if (mSearchList.get(position).getCodeX().equals("WCSP")) {
                startActivityForResult(new Intent(mContext, GoOutActivity.class), 1032);
            }
        });
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchRecyclerView.setAdapter(mSearchAdapter);
        // mRecyclerView is passed only so the view gets proper layout params; attachToRoot false
        // leaves it detached until setEmptyView places it.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mRecyclerView, false);
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, while the branch below tests the trimmed
                // text. A query of only spaces therefore shows the icon but hides the result list.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                // Cleared before each search so that matches never pile up across keystrokes.
                mSearchList.clear();
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSearchRecyclerView.setVisibility(View.GONE);
                } else {
                    // Matches against mAllData, which stays null until getList succeeds; typing
                    // before then finds no match.
                    search(s.toString());
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    // No match, for example a name that no entry contains: the adapter's current
                    // rows are cleared in place and the empty view is shown instead.
                    if (Tools.listIsEmpty(mSearchList)) {
                        mSearchAdapter.getData().clear();
                        mSearchAdapter.notifyDataSetChanged();
                        mSearchAdapter.setEmptyView(mEmptyView);
                    } else {
                        mSearchAdapter.setNewData(mSearchList);
                    }
                }
            }
        });
        // Filtering already happens on each text change, so the search action only hides the
        // keyboard. Returning false leaves the editor's default handling in place.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return false;
        });
        // Runs last, after both adapters and the text listener exist, so the response always has
        // an adapter to fill.
        getList();
    }

    private void getList() {
        // Fetches the application types. onNextX runs only for responses that pass
        // ServiceErrorHandler.handlerCode in the filter step.
        RetrofitHelper.getClient().create(ApprovalApi.class).getApplyList()
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ApplyListBean>(this) {
                    @Override
                    protected void onNextX(ApplyListBean bean) {
                        // parse is called before getData is read, so mAllData and the adapter both
                        // receive the list as parse leaves it.
                        bean.parse();
                        mAllData = bean.getData();
                        mContentAdapter.setNewData(bean.getData());
                    }
                });
    }

    /**
     * Appends every entry whose name contains s as a case-sensitive substring, keeping mAllData's
     * order; for example, "A" matches "ABC" but not "abc". The caller passes untrimmed text, so
     * leading or trailing spaces become part of the match.
     */
    private void search(String s) {
        if (mAllData == null) {
            return;
        }
        for (ApplyListBean.DataBean bean : mAllData) {
            if (bean.getName().contains(s)) {
                mSearchList.add(bean);
            }
        }
    }

    @OnClick({R.id.back_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Emptying the text triggers afterTextChanged, which hides the clear icon and the
                // search list.
                mSearchEt.setText("");
                // Focus is cleared first, so the keyboard is hidden only if some view still holds
                // focus afterwards; otherwise no window token is available and the step is
                // skipped.
                mSearchEt.clearFocus();
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //申请后结束本页面，仅针对从打卡界面跳转过来的申请
        if (resultCode == RESULT_OK && mIsClockStart && requestCode == 1032) {
            finish();
        }
    }
}
