/*
 * Shows a full-width popup with two choices, position 0 for the team row and position 1 for the
 * own row. A click highlights the chosen row at once and, 150 ms later, records the position,
 * reports it to the listener and closes. Tapping the empty area closes the popup without reporting
 * anything.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;

public class SelectTypePopup extends PopupWindow {

    ImageView mTeamStatusIv;
    TextView mTeamNameTv;
    ImageView mTeamSelectedIv;
    ImageView mOwnStatusIv;
    TextView mOwnTv;
    ImageView mDaySelectedIv;


    /**
     * Starts at 0 and changes only on a row click, not from the constructor's selectPosition, so
     * getSelectPos returns 0 until a row is clicked.
     */
    private int mSelectPos;

    private BaseDialog.OnSelectPositionListener mOnSelectPositionListener;

    public SelectTypePopup(Context context, int selectPosition, BaseDialog.OnSelectPositionListener onSelectPositionListener) {
        super(context);

        this.mOnSelectPositionListener = onSelectPositionListener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_type, null);
        setContentView(view);
        // Outside touches, focus and the transparent background drawable together let taps outside
        // the content close the popup.
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置pop出入动画
        setAnimationStyle(R.style.DialogAnim);

        mTeamStatusIv = view.findViewById(R.id.team_status_iv);
        mTeamNameTv = view.findViewById(R.id.team_name_tv);
        mTeamSelectedIv = view.findViewById(R.id.team_selected_iv);
        mOwnStatusIv = view.findViewById(R.id.own_status_iv);
        mOwnTv = view.findViewById(R.id.own_tv);
        mDaySelectedIv = view.findViewById(R.id.day_selected_iv);

        view.findViewById(R.id.team_layout).setOnClickListener(view1 -> {
            setSelectStyle(0);
            // The delay leaves the new highlight visible before the popup closes. mTeamNameTv is
            // used only as a handler to post the delayed action.
            mTeamNameTv.postDelayed(() -> {
                mSelectPos = 0;
                mOnSelectPositionListener.selectPosition(mSelectPos);
                dismiss();
            }, 150);
        });
        view.findViewById(R.id.own_layout).setOnClickListener(view1 -> {
            setSelectStyle(1);
            mTeamNameTv.postDelayed(() -> {
                mSelectPos = 1;
                mOnSelectPositionListener.selectPosition(mSelectPos);
                dismiss();
            }, 150);
        });

        view.findViewById(R.id.empty_view).setOnClickListener(view1 -> dismiss());

        setSelectStyle(selectPosition);
    }

    /**
     * Position 0 highlights the team row and 1 highlights the own row, using the blue text colour
     * and the selected icon and tick. Any other value leaves both rows unhighlighted.
     */
    private void setSelectStyle(int selectPosition) {
        mTeamStatusIv.setImageResource(selectPosition == 0 ? R.mipmap.ic_team_pre : R.mipmap.ic_team_nor);
        mTeamNameTv.setTextColor(selectPosition == 0 ? 0xff4d88ff : 0xff303033);
        mTeamSelectedIv.setVisibility(selectPosition == 0 ? View.VISIBLE : View.GONE);
        mOwnStatusIv.setImageResource(selectPosition == 1 ? R.mipmap.ic_own_pre : R.mipmap.ic_own_nor);
        mOwnTv.setTextColor(selectPosition == 1 ? 0xff4d88ff : 0xff303033);
        mDaySelectedIv.setVisibility(selectPosition == 1 ? View.VISIBLE : View.GONE);
    }

    public int getSelectPos() {
        return mSelectPos;
    }
}
