/*
 * Shows a two-level picker at the bottom of the screen. The first wheel lists the titles of the
 * top-level entries in mDataList. The second wheel lists the child titles of whichever top-level
 * entry is current. Moving the first wheel rebuilds the second wheel's list and resets it to its
 * first row. Confirm looks up the child at both wheel positions, passes its title to the listener
 * and dismisses; getSelect returns that same child bean.
 */
package com.tellavo.oa.common.dialog;

import android.content.Context;
import android.view.Gravity;

import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.model.ProjectTypeBean;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.common.utils.DisplayUtil;
import com.tellavo.oa.common.view.wheel.adapters.ListWheelAdapter2;
import com.tellavo.oa.common.view.wheel.widget.OnWheelChangedListener;
import com.tellavo.oa.common.view.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ProjectTypeDialog extends BaseDialog {
    private WheelView mTypeView;
    private WheelView mChildView;

    /**
     * The outer index lines up with mTypeView's item and each entry's children index lines up with
     * mChildView's item. initView reads entry 0, so the list must be non-empty.
     */
    private List<ProjectTypeBean.DataBean> mDataList;
    private OnSelectTextListener mSelectedListener;


    public ProjectTypeDialog(Context context, List<ProjectTypeBean.DataBean> dataList, OnSelectTextListener selectedListener) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mDataList = dataList;
        mSelectedListener = selectedListener;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_project_type);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnimFromBottom);
        mTypeView = findViewById(R.id.type_view);
        mChildView = findViewById(R.id.child_view);

        mTypeView.setShadowColor(0, 0, 0);
        mChildView.setShadowColor(0, 0, 0);

        mTypeView.setColorLine(0);
        mChildView.setColorLine(0);

        List<String> list = new ArrayList<>();
        for (ProjectTypeBean.DataBean mData : mDataList) {
            list.add(mData.getTitle());
        }


        // Both wheels use DisplayUtil.dip2px(48) as the third adapter argument, so their rows are
        // built with the same value.
        mTypeView.setViewAdapter(new ListWheelAdapter2(mContext, list, DisplayUtil.dip2px(48)));
        // The child wheel is reset to row 0 because the old row may not exist in the new list. For
        // example, row 3 kept against a two-child list would make the get() in the confirm handler
        // throw.
        mTypeView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                List<String> list = new ArrayList<>();
                List<ProjectTypeBean.DataBean.ChildrenBean> children = mDataList.get(newValue).getChildren();
                for (ProjectTypeBean.DataBean.ChildrenBean child : children) {
                    list.add(child.getTitle());
                }
                mChildView.setViewAdapter(new ListWheelAdapter2(mContext, list, DisplayUtil.dip2px(48)));
                mChildView.setCurrentItem(0);
            }
        });

        // Fills the child wheel from entry 0 to match the type wheel, which is given no current
        // item here. Entry 0 needs a non-null children list.
        List<String> childlist = new ArrayList<>();
        List<ProjectTypeBean.DataBean.ChildrenBean> children = mDataList.get(0).getChildren();
        for (ProjectTypeBean.DataBean.ChildrenBean child : children) {
            childlist.add(child.getTitle());
        }
        mChildView.setViewAdapter(new ListWheelAdapter2(mContext, childlist, DisplayUtil.dip2px(48)));
        mChildView.setCurrentItem(0);


        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());

        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // An entry with an empty children list makes this get() throw.
            String title = mDataList.get(mTypeView.getCurrentItem()).getChildren().get(mChildView.getCurrentItem()).getTitle();
            mSelectedListener.selectText(title);
            dismiss();
        });


    }

    /**
     * Does the same two-index lookup as the confirm handler but returns the bean and leaves the
     * dialog open.
     */
    public ProjectTypeBean.DataBean.ChildrenBean getSelect(){
        return mDataList.get(mTypeView.getCurrentItem()).getChildren().get(mChildView.getCurrentItem());
    }

}
