/*
 * Connects the center play icon and the play layout of MediaFragment to its onViewClicked method
 * through Butterknife's debouncing click listeners, looking up both views by id in the
 * constructor. unbind removes both listeners and clears the references. It can run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.tellavo.oa.common.view.selectMedia;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    public MediaFragment_ViewBinding(MediaFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the source view, and the text names the
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.center_play_iv, "method 'onViewClicked'");
        centerPlayIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_layout, "method 'onViewClicked'");
        playLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MediaFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        centerPlayIv.setOnClickListener(null);
        centerPlayIv = null;
        playLayout.setOnClickListener(null);
        playLayout = null;
    }

    private View centerPlayIv;
    private View playLayout;

}
