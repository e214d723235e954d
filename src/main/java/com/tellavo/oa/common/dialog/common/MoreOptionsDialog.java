/*
 * A bottom sheet that lists MoreOptionsBean items through OptionsAdapter. Tapping an item's child
 * view reports the position to the listener and then closes the sheet; the cancel button only
 * closes it.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.model.MoreOptionsBean;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.dialog.OptionsAdapter;

import java.util.List;

public class MoreOptionsDialog extends BaseDialog {

    OnSelectPositionListener mOnSelectPositionListener;
    List<MoreOptionsBean> mDataList;
    RecyclerView mRecyclerView;

    public MoreOptionsDialog(Context context, List<MoreOptionsBean> dataList, OnSelectPositionListener optionListener) {
        super(context);
        mDataList = dataList;
        mOnSelectPositionListener = optionListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_more_options);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        mRecyclerView = findViewById(R.id.recycler_view);
        OptionsAdapter adapter = new OptionsAdapter(mDataList);
        // Reacts to child-view clicks, not whole-item clicks. The listener runs before dismiss, so
        // it sees the dialog still showing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            mOnSelectPositionListener.selectPosition(position);
            dismiss();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns the same list instance passed to the constructor.
     */
    public List<MoreOptionsBean> getDataList() {
        return mDataList;
    }
}
