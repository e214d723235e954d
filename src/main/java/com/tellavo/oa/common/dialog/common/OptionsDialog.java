/*
 * A bottom single-choice list of strings. Tapping a row highlights it; 200 ms later the dialog
 * stores the position, reports it to the listener and closes. setSelect can preselect a row before
 * or after the views exist, because initView applies the stored position when it builds the
 * adapter. Above six rows, the list height is fixed at 308dp.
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
import com.tellavo.oa.common.dialog.SelectItemAdapter;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class OptionsDialog extends BaseDialog {

    private RecyclerView mRecyclerView;
    private OnSelectPositionListener mOnSelectPositionListener;
    private SelectItemAdapter mSelectItemAdapter;
    private List<String> mDataList;
    private String mTitle;

    /**
     * -1 means nothing is selected; getSelectPos returns this value.
     */
    private int mSelectPos = -1;

    /**
     * Leaves mDataList null, so setDataList must run before the first show.
     */
    public OptionsDialog(Context context, String title, OnSelectPositionListener optionListener) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mOnSelectPositionListener = optionListener;
        mTitle = title;
    }

    public OptionsDialog(Context context, String title, List<String> dataList, OnSelectPositionListener optionListener) {
        super(context);
        mOnSelectPositionListener = optionListener;
        mDataList = dataList;
        mTitle = title;
    }

    /**
     * Keeps the caller's list by reference. When the views exist, it resets the adapter highlight
     * to -1, but mSelectPos keeps its previous value.
     */
    public void setDataList(List<String> dataList) {
        mDataList = dataList;
        if (mRecyclerView != null) {
            mSelectItemAdapter.setNewData(dataList);
            mSelectItemAdapter.setSelect(-1);
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            if (mDataList.size() > 6) {
                params.height = DisplayUtil.dip2px(308);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRecyclerView.setLayoutParams(params);
        }
    }

    /**
     * Stores the position for initView to apply later, and forwards it to the adapter right away
     * if the adapter already exists.
     */
    public void setSelect(int position) {
        mSelectPos = position;
        if (mSelectItemAdapter != null) {
            mSelectItemAdapter.setSelect(position);
        }
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_options);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);

        mRecyclerView = findViewById(R.id.recycler_view);
        mSelectItemAdapter = new SelectItemAdapter(mDataList);
        mSelectItemAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            mSelectItemAdapter.setSelect(position);
            // The 200 ms delay keeps the highlight visible before the dialog closes; mSelectPos
            // changes only when this delayed callback runs.
            mRecyclerView.postDelayed(() -> {
                mSelectPos = position;
                mOnSelectPositionListener.selectPosition(position);
                dismiss();
            }, 200);
        });

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        if (mDataList.size() > 6) {
            params.height = DisplayUtil.dip2px(308);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(params);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSelectItemAdapter);
        // Applies a selection made through setSelect before the views existed.
        mSelectItemAdapter.setSelect(mSelectPos);

        findViewById(R.id.cancelBtn).setOnClickListener(v -> dismiss());
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(mTitle);
    }

    public List<String> getDataList() {
        return mDataList;
    }
}
