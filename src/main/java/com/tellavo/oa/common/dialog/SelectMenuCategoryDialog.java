/*
 * Presents a list of strings as a three-column grid in a full-width dialog. A tap highlights the
 * item, then 200 ms later stores its position, reports it through OnSelectPositionListener and
 * closes. Callers can preset or read the selected position; the close icon, the shadow view and
 * the optional empty view all dismiss without reporting anything.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.tellavo.oa.R;
import com.tellavo.oa.WorkbenchModule.adapter.SelectMenuCategoryAdapter;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class SelectMenuCategoryDialog extends BaseDialog {

    List<String> mDataList;
    BaseDialog.OnSelectPositionListener mOnSelectPositionListener;

    SelectMenuCategoryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * When true, empty_view is shown, leaving an extra tappable area that also dismisses the
     * dialog.
     */
    boolean mIsMarginBottom;

    private int mSelectPos = -1;

    public SelectMenuCategoryDialog(Context context, List<String> dataList, boolean iSMarginBottom, BaseDialog.OnSelectPositionListener onSelectPositionListener) {
        super(context, R.style.BaseDialogLightTheme);
        mDataList = dataList;
        mOnSelectPositionListener = onSelectPositionListener;
        mIsMarginBottom = iSMarginBottom;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_select_menu_category);
    }

    @Override
    public void initView() {
        Window window = getWindow();
        // The width is the screen width and -1 is MATCH_PARENT, so the window spans the full
        // height.
        window.setLayout(DisplayUtil.SCREEN_W, -1);
        window.setWindowAnimations(R.style.DialogAnim);

        findViewById(R.id.empty_view).setVisibility(mIsMarginBottom ? View.VISIBLE: View.GONE);

        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
        findViewById(R.id.shadow_view).setOnClickListener(v -> dismiss());
        findViewById(R.id.empty_view).setOnClickListener(v -> dismiss());
        mRecyclerView = findViewById(R.id.recycler_view);

        mAdapter = new SelectMenuCategoryAdapter(mDataList);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setSelect(position);
            // The delay keeps the highlight visible briefly before closing; mSelectPos changes
            // only when the selection is actually reported.
            mRecyclerView.postDelayed(() -> {
                mSelectPos = position;
                mOnSelectPositionListener.selectPosition(position);
                dismiss();
            }, 200);
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        // mAdapter is created in initView, so before that only the stored position is updated.
        if (mAdapter != null) {
            mAdapter.setSelect(selectPos);
        }
    }
}
