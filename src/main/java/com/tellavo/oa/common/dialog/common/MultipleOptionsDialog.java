/*
 * A bottom multi-select list: each string becomes a MultipleItemBean that starts unselected, and
 * each tap toggles that item's flag. OK dismisses the dialog and notifies the listener, which then
 * reads the chosen indexes with getSelected. Above six rows, the list height is fixed at 308dp so
 * it scrolls. setDataList can replace entries before or after the views exist, and clearSelect
 * resets every flag.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.dialog.MultipleItemAdapter;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class MultipleOptionsDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private OnSelectedListener mSelectedListener;
    private List<MultipleItemBean> mDataList;
    private MultipleItemAdapter mAdapter;
    private String mTitle;

    private int mSelectPos = -1;

    /**
     * Leaves mDataList null, so setDataList must run before the first show, because initView reads
     * the list size.
     */
    public MultipleOptionsDialog(Context context, String title, OnSelectedListener optionListener) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mSelectedListener = optionListener;
        mTitle = title;
    }

    /**
     * Wraps each string in a new unselected item; the caller's list itself is not kept.
     */
    public MultipleOptionsDialog(Context context, String title, List<String> dataList, OnSelectedListener optionListener) {
        super(context);
        mSelectedListener = optionListener;
        mDataList = new ArrayList<>();
        for (String str : dataList) {
            mDataList.add(new MultipleItemBean(str, false));
        }
        mTitle = title;
    }

    /**
     * Builds fresh unselected items, so any earlier selection is lost. If the views exist, it
     * hands the new list to the adapter and recomputes the height; otherwise initView does both
     * later.
     */
    public void setDataList(List<String> dataList) {
        mDataList = new ArrayList<>();
        for (String str : dataList) {
            mDataList.add(new MultipleItemBean(str, false));
        }
        if (mRecyclerView != null) {
            mAdapter.setNewData(mDataList);
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            // Seven or more entries fix the height at 308dp and the list scrolls; six or fewer
            // wrap to their content.
            if (mDataList.size() > 6) {
                params.height = DisplayUtil.dip2px(308);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRecyclerView.setLayoutParams(params);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_multiple_options);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new MultipleItemAdapter(mDataList);
        // The adapter holds the same bean objects as mDataList, so flipping the flag here is what
        // both getSelected and the row view read.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            mDataList.get(position).setSelected(!mDataList.get(position).isSelected);
            mAdapter.notifyItemChanged(position);
        });

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        if (mDataList.size() > 6) {
            params.height = DisplayUtil.dip2px(308);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        // Dismisses first, then notifies the listener, which is expected to call getSelected.
        findViewById(R.id.okBtn).setOnClickListener(v -> {
            dismiss();
            mSelectedListener.onSelected();
        });

        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(mTitle);
    }

    /**
     * Returns the indexes of selected items in ascending order, or an empty list when none are
     * selected.
     */
    public List<Integer> getSelected() {
        List<Integer> positionList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isSelected) {
                positionList.add(i);
            }
        }
        return positionList;
    }

    /**
     * Does nothing before initView has created the adapter, or when the list is null or empty.
     */
    public void clearSelect() {
        if (mAdapter == null || Tools.listIsEmpty(mDataList)) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
