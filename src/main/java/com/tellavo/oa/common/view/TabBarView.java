/*
 * Shows one bottom tab as an icon with a title and switches both between a normal look and a
 * selected look. The constructor inflates the layout, reads both icons and both colours from XML
 * attributes and shows the normal state; setCheck then swaps icon and text colour together.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavo.oa.R;

/**
 * 底部Tab切换
 */
public class TabBarView extends LinearLayout {

    private int mNormalDrawable;
    private int mSelectedDrawable;
    private int mNormalColor;
    private int mSelectedColor;
    private ImageView mTabBarImg;
    private TextView mTabBarTv;

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_bar, this, true);
        mTabBarImg = findViewById(R.id.tab_bar_img);
        mTabBarTv = findViewById(R.id.tab_bar_tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBarView);
        // Missing icon attributes fall back to the launcher icon, and missing colours fall back to
        // 0, which is fully transparent text.
        mNormalDrawable = typedArray.getResourceId(1, R.mipmap.ic_launcher);
        mSelectedDrawable = typedArray.getResourceId(3, R.mipmap.ic_launcher);
        String title = typedArray.getString(5);
        mNormalColor = typedArray.getColor(2, 0);
        mSelectedColor = typedArray.getColor(4, 0);
        mTabBarImg.setImageResource(mNormalDrawable);
        mTabBarTv.setText(title);
        mTabBarTv.setTextColor(mNormalColor);
    }

    /**
     * Icon and colour are always switched together, so a tab never shows a mixed state.
     */
    public void setCheck(boolean isChecked) {
        mTabBarImg.setImageResource(isChecked ? mSelectedDrawable : mNormalDrawable);
        mTabBarTv.setTextColor(isChecked ? mSelectedColor : mNormalColor);
    }

}
