/*
 * Shows a searchable list of project statistics, or a no-data layout when the user lacks the
 * "statistics-project" permission. initData sets up the list, the search box and the clear icon,
 * then makes the first, unfiltered request through getData. The search text is kept in
 * mSearchText, which getData reads to build its query. Both the keyboard search action and the
 * clear icon update mSearchText and then call getData again. Each response replaces the whole list
 * and scrolls to the top, and tapping a row opens a detail screen with that row's item.
 */
package com.tellavo.oa.MessageModule.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellavo.oa.MessageModule.activity.ProjectDataDetailActivity;
import com.tellavo.oa.MessageModule.adapter.ProjectDataListAdapter;
import com.tellavo.oa.MessageModule.model.MsgApi;
import com.tellavo.oa.MessageModule.model.ProjectDateListBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseFragment;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectDataFragment extends BaseFragment {

    EditText mSearchEt;
    ImageView mClearIv;
    RecyclerView mRecyclerView;
    MsgApi mApi;

    ProjectDataListAdapter mAdapter;

    InputMethodManager mInputMethodManager;
    String mSearchText;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_project_data;
    }

    @Override
    protected void initData() {
        // Without the permission only the no-data layout is shown and no request is made.
        if (!Tools.isHavePermission("statistics-project")) {
            mContentView.findViewById(R.id.content_layout).setVisibility(View.GONE);
            mContentView.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
            return;
        }
        mApi = RetrofitHelper.getClient().create(MsgApi.class);
        mAdapter = new ProjectDataListAdapter(new ArrayList<>());
        // The item is passed as the "bean" extra, so its type must be Serializable or Parcelable
        // for this putExtra overload to compile.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> startActivity(new Intent(mContext, ProjectDataDetailActivity.class)
                .putExtra("bean", mAdapter.getItem(position))));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the search action reloads; returning false in both branches leaves the event to the
        // editor's default handling.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming turns "  abc " into "abc" and an all-blank entry into an empty string,
                // which getData treats as no filter.
                mSearchText = mSearchEt.getText().toString().trim();
                getData();

                // getCurrentFocus can be null when no view has focus, so the keyboard is hidden
                // only when there is a window token to use.
                if (mContext.getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            return false;
        });
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the text field does not
                // shift as the icon appears and disappears.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        getData();
    }

    protected void getData() {
        Map<String, String> map = new HashMap<>();
        // A null or empty search sends no projectName, leaving the query map empty.
        if (!TextUtils.isEmpty(mSearchText))
            map.put("projectName", mSearchText);
        // Responses for which ServiceErrorHandler.handlerCode returns false are dropped by the
        // filter and never reach onNextX.
        mApi.getProjectDataList(map)
                .compose(RxUtils.<ProjectDateListBean>commonSettingF(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<ProjectDateListBean>(this) {
                    @Override
                    protected void onNextX(ProjectDateListBean data) {
                        // The new data replaces the old rather than being appended, and scrolling
                        // to 0 shows the first match of a new search instead of the previous
                        // position.
                        mAdapter.setNewData(data.getData());
                        mRecyclerView.scrollToPosition(0);
                    }
                });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.clear_iv) {
            // Clearing the text also fires the text watcher, which hides this icon; mSearchText is
            // reset separately because the watcher does not touch it.
            mSearchEt.setText("");
            mSearchText = "";
            getData();
            if (mContext.getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
