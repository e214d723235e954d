/*
 * Shows a person's avatar as either a circle-cropped image loaded from the server or, when there
 * is no image path, a text label built from the name. Both constructors inflate the same child
 * layout into this view, and setAvatar then switches between its image view and its text view, so
 * only one of them is ever visible after a call.
 */
package com.tellavo.oa.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellavo.oa.R;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.Tools;

/**
 * 圆形头像
 */
public class CircleAvatarView extends RelativeLayout {

    /**
     * Kept so setAvatar can hand it to Glide, which ties the image request to this context.
     */
    private Context mContext;

    /**
     * This constructor inflates the layout, so setAvatar finds its child views when the view is
     * built in code.
     */
    public CircleAvatarView(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_avatar, this, true);
    }

    /**
     * Used when the view is declared in an XML layout; it inflates the same children as the
     * code-only constructor.
     */
    public CircleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_circle_avatar, this, true);
    }

    //设置头像
    public void setAvatar(String name, String avatar, float textSize) {
        // The children are looked up on each call, which relies on the constructor having already
        // inflated them.
        TextView noAvatarTv = findViewById(R.id.no_avatar_tv);
        ImageView circleAvatarIv = findViewById(R.id.circle_avatar_iv);
        if (TextUtils.isEmpty(avatar)) {
            circleAvatarIv.setVisibility(GONE);
            noAvatarTv.setVisibility(VISIBLE);
            // The label text comes from Tools.getNameSuffix, and textSize is applied in sp, so it
            // follows the user's font scale.
            noAvatarTv.setText(Tools.getNameSuffix(name));
            noAvatarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // With an empty name the label has no text, so the background is cleared; otherwise a
            // blank themed disc would show.
            if (TextUtils.isEmpty(name)) {
                noAvatarTv.setBackgroundColor(Color.TRANSPARENT);
            } else {
                noAvatarTv.setBackgroundResource(R.drawable.bg_corner_100dp_theme);
            }
        } else {
            noAvatarTv.setVisibility(GONE);
            circleAvatarIv.setVisibility(VISIBLE);
            // The stored avatar is a relative path joined to the application's URL prefix, and
            // circleCropTransform crops the loaded image into a circle.
            Glide.with(mContext).load(MyApplication.getInstance().getUrlPrefix() + avatar)
                    .apply(RequestOptions.circleCropTransform())
                    .into(circleAvatarIv);
        }
    }

}
