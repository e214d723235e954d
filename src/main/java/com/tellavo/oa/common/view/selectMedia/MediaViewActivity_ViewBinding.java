/*
 * Connects MediaViewActivity to its layout. The constructor looks up each required view by id,
 * stores six view fields on the activity, and gives the back view, the three download views and
 * the open view a debounced listener that forwards to onViewClicked. The clickable views are kept
 * in fields so that unbind can detach their listeners. unbind then clears every reference, after
 * which the activity's view fields are null.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class MediaViewActivity_ViewBinding implements Unbinder {

    private MediaViewActivity target;

    private View backIvView;
    private View downloadIvView;
    private View downloadIv2View;
    private View openLayoutView;
    private View downloadIv3View;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * hierarchy.
     */
    public MediaViewActivity_ViewBinding(MediaViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MediaViewActivity_ViewBinding(final MediaViewActivity target, View source) {
        this.target = target;

        View view;
        // Fails when the id is absent from the layout; the description string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // Every click goes to the single onViewClicked, which switches on the view id; the
        // debouncing listener ignores further clicks until it re-enables itself on the next
        // main-loop pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views only need the field assignment and get no click handler.
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", FrameLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'mFileNameTv'", TextView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mBtnLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.download_iv, "method 'onViewClicked'");
        downloadIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_iv2, "method 'onViewClicked'");
        downloadIv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_layout, "method 'onViewClicked'");
        openLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_iv3, "method 'onViewClicked'");
        downloadIv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MediaViewActivity target = this.target;
        // A second unbind call is an error rather than a no-op, because the first call nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mTitleLayout = null;
        target.mTitleTv = null;
        target.mFileNameTv = null;
        target.mContentLayout = null;
        target.mBtnLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        backIvView.setOnClickListener(null);
        backIvView = null;
        downloadIvView.setOnClickListener(null);
        downloadIvView = null;
        downloadIv2View.setOnClickListener(null);
        downloadIv2View = null;
        openLayoutView.setOnClickListener(null);
        openLayoutView = null;
        downloadIv3View.setOnClickListener(null);
        downloadIv3View = null;
    }
}
