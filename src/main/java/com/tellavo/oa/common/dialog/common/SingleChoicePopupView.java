/*
 * Full-width popup that lists strings in a RecyclerView and lets the user pick one. A tap marks
 * the row in the adapter at once, then 150 ms later stores the position, reports it to the
 * listener and dismisses, so the highlight is on screen before the popup closes. setSelect presets
 * the highlighted row without notifying the listener.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.PopupSelectItemAdapter;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class SingleChoicePopupView extends PopupWindow {
    private RecyclerView mRecyclerView;
    private PopupSelectItemAdapter mSelectItemAdapter;
    /**
     * Stays 0 until setSelect or a tap changes it.
     */
    private int mSelectPos;

    private BaseDialog.OnSelectPositionListener mOnSelectPositionListener;

    public SingleChoicePopupView(final Context context, List<String> data, BaseDialog.OnSelectPositionListener onSelectPositionListener) {
        super(context);
        // The listener is called without a null check, so it must not be null.
        mOnSelectPositionListener = onSelectPositionListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_mulltiple_options, null);
        setContentView(view);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.DialogAnim);

        //初始化控件
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSelectItemAdapter = new PopupSelectItemAdapter(data);
        mSelectItemAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            mSelectItemAdapter.setSelect(position);
            mRecyclerView.postDelayed(() -> {
                mSelectPos = position;
                mOnSelectPositionListener.selectPosition(position);
                dismiss();
            }, 150);

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mSelectItemAdapter);

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        // More than seven items caps the list at 7.7 rows of 48dp, showing part of an eighth row.
        // At 3 px per dp that is 144 * 7.7 = 1108.8, truncated to 1108 px. Seven or fewer items
        // size to their content.
        if (data.size() > 7) {
            params.height = (int) (DisplayUtil.dip2px(48) * 7.7f);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(params);

        // Tapping the layout's empty area closes the popup without reporting a selection.
        view.findViewById(R.id.empty_view).setOnClickListener(v -> dismiss());
    }

    public void setSelect(int pos) {
        mSelectPos = pos;
        mSelectItemAdapter.setSelect(pos);
    }

    public int getSelectPos() {
        return mSelectPos;
    }
}
