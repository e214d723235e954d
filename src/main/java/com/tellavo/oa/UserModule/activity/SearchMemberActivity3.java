/*
 * Searches, on the device, the department tree passed in the intent extra "bean" for members whose
 * real name contains the typed text. Each text change clears the shared result list and walks the
 * tree recursively. It then either shows an empty-state view or hands the matches and the key to
 * the adapter. Tapping a result opens StaffInfoActivity with that member. On open, the search
 * field takes focus and the soft keyboard is shown.
 */
package com.tellavo.oa.UserModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellavo.oa.R;
import com.tellavo.oa.UserModule.adapter.SearchMemberAdapter3;
import com.tellavo.oa.WorkbenchModule.model.DepMemberListBean;
import com.tellavo.oa.WorkbenchModule.model.NoticeApi;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.BaseTextWatcher;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchMemberActivity3 extends BaseActivity {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.clear_iv)
    ImageView mClearIv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    SearchMemberAdapter3 mAdapter;
    NoticeApi mApi;
    InputMethodManager mInputMethodManager;
    View emptyView;
    /**
     * Result buffer shared by the text watcher and search. It is cleared and rebuilt on every
     * keystroke.
     */
    List<DepMemberListBean.DataBean.DeptUsersBean> mSearchList;
    /**
     * Root of the department tree. Every search starts here.
     */
    DepMemberListBean.DataBean mCompanyData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_member3;
    }

    @Override
    protected void initData() {
        mApi = RetrofitHelper.getClient().create(NoticeApi.class);
        mSearchList = new ArrayList<>();

        mCompanyData = (DepMemberListBean.DataBean) getIntent().getSerializableExtra("bean");

        mAdapter = new SearchMemberAdapter3(new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, StaffInfoActivity.class)
                    .putExtra("bean", mAdapter.getItem(position)));
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting delays the focus and keyboard request until the field is attached. showSoftInput
        // has no effect on a view that is not yet attached.
        mSearchEt.post(() -> {
            mSearchEt.requestFocus();
            mInputMethodManager.showSoftInput(mSearchEt, 0);
        });

        // Inflated once against the RecyclerView without attaching it, then reused as the empty
        // view for every empty result.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_data_search, mRecyclerView, false);
        mSearchEt.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows for any non-empty text, including text that is only spaces.
                mClearIv.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
                mSearchList.clear();
                // Text that is only spaces skips the search and falls through to the empty view.
                // The search itself uses the untrimmed text, so " Li" matches only names that
                // contain " Li".
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    search(mCompanyData, s.toString());
                }
                // For no matches, the adapter data is cleared in place and the empty view is set.
                // Otherwise setKey runs before replaceData, so the key is already set when the
                // rows bind.
                if (Tools.listIsEmpty(mSearchList)) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setEmptyView(emptyView);
                } else {
                    mAdapter.setKey(s.toString());
                    mAdapter.replaceData(mSearchList);
                }
            }
        });
    }

    // Recursively collects members whose name contains the keyword, across all sub-departments
    private void search(DepMemberListBean.DataBean data, String arg) {
        // Depth-first order: a department's own matching members are added before any of its
        // sub-departments' matches. For example, root members A and B, plus child member D, give
        // A, B, D. String.contains is case-sensitive. A member listed under two departments is
        // added twice.
        for (DepMemberListBean.DataBean.DeptUsersBean bean : data.getDeptUsers()) {
            if (bean.getRealName().contains(arg)) {
                mSearchList.add(bean);
            }
        }
        for (DepMemberListBean.DataBean bean : data.getChildren()) {
            search(bean, arg);
        }
    }

    @OnClick({R.id.back_iv, R.id.clear_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Setting empty text fires afterTextChanged, which hides the clear icon and shows
                // the empty view.
                mSearchEt.setText("");
                break;
        }
    }
}
