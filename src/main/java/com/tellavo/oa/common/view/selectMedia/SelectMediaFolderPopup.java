/*
 * Shows a list of media folders as a full-width drop-down with its own slide and fade animations.
 * The constructor builds the list from the given FolderBean data and wires row taps. A tap
 * highlights the row at once; after a short delay the popup records the position, tells the
 * listener and closes. showAsDropDown slides the list down, and dismiss slides it back up and
 * defers the real close until the slide ends. Both rotate the caller's status icon, one way on
 * open and back on close.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.List;

public class SelectMediaFolderPopup extends PopupWindow {

    private RecyclerView mRecyclerView;
    private FolderAdapter mFolderAdapter;
    private ImageView mStatusIv;
    private View mEmptyView;
    /**
     * Last confirmed folder position, updated by setSelect or 150 ms after a row tap and read
     * through getSelectPos.
     */
    private int mSelectPos;

    private BaseDialog.OnSelectPositionListener mOnSelectPositionListener;


    public SelectMediaFolderPopup(Context context, ImageView statusIv, List<FolderBean> data, BaseDialog.OnSelectPositionListener listener) {
        super(context);
        mOnSelectPositionListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_media_folder, null);
        setContentView(view);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.DialogAnim);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mFolderAdapter = new FolderAdapter(data);
        // The highlight changes immediately, but the callback and close wait 150 ms so the new
        // selection is seen before the list slides away.
        mFolderAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            mFolderAdapter.setSelect(position);
            mRecyclerView.postDelayed(() -> {
                mSelectPos = position;
                mOnSelectPositionListener.selectPosition(position);
                dismiss();
            }, 150);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mFolderAdapter);
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // Cap the list height at about 5.3 rows so a partial row hints at scrolling
        if (data.size() > 5) {
            layoutParams.height = (int) (5.3f * DisplayUtil.dip2px(76));
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(layoutParams);

        mEmptyView = view.findViewById(R.id.empty_view);
        // The area outside the list acts as a tap-to-close backdrop and runs the same animated
        // dismiss.
        mEmptyView.setOnClickListener(v -> dismiss());

        mStatusIv = statusIv;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Posted so the list has been laid out and getHeight returns its real height. The list
        // then starts one full height above its place and decelerates into position.
        mRecyclerView.post(() -> {
            TranslateAnimation translate = new TranslateAnimation(0, 0, -mRecyclerView.getHeight(), 0);
            translate.setDuration(300);
            translate.setInterpolator(new DecelerateInterpolator(1.7f));
            mRecyclerView.startAnimation(translate);
        });
        setExpandAni(true);
    }


    @Override
    public void dismiss() {
        // Reverses the opening slide. super.dismiss runs only from onAnimationEnd, so the window
        // stays until the list has moved out of sight.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, -mRecyclerView.getHeight());
        translate.setDuration(300);
        translate.setInterpolator(new DecelerateInterpolator(1.7f));
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SelectMediaFolderPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRecyclerView.startAnimation(translate);
        // Fades the backdrop from half opacity to none, in step with the 300 ms slide.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 0);
        animation.setInterpolator(new DecelerateInterpolator(2.1f));
        animation.setDuration(300);
        mEmptyView.startAnimation(animation);
        setExpandAni(false);
    }

    private void setExpandAni(boolean expand) {
        // Opening turns the icon from 0 to 180 degrees and closing from 180 to 360. fillAfter
        // keeps the end angle, and 360 looks the same as 0, so the next open starts without a
        // jump.
        RotateAnimation animation = new RotateAnimation(expand ? 0 : 180f, expand ? 180f : 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        mStatusIv.startAnimation(animation);
    }

    /**
     * Updates only the highlight and the stored position; the listener is not called.
     */
    public void setSelect(int selectPos) {
        mSelectPos = selectPos;
        mFolderAdapter.setSelect(mSelectPos);
    }

    public int getSelectPos() {
        return mSelectPos;
    }
}
