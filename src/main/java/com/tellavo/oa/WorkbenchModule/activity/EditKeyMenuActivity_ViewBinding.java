/*
 * Binds the shortcut menu editing screen's SwipeRecyclerView into the activity and sends taps on
 * the back and submit views to its onViewClicked, which tells them apart by id. The one-argument
 * constructor searches the window's decor view. unbind nulls the field, detaches both listeners
 * and throws on a second call.
 */
package com.tellavo.oa.WorkbenchModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class EditKeyMenuActivity_ViewBinding implements Unbinder {
    private EditKeyMenuActivity target;

    /**
     * Both clickable views are kept only so unbind can remove their listeners.
     */
    private View mBackIv;
    private View mSubmitTv;

    @UiThread
    public EditKeyMenuActivity_ViewBinding(EditKeyMenuActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EditKeyMenuActivity_ViewBinding(final EditKeyMenuActivity target, View source) {
        this.target = target;

        // Throws if recycler_view is missing or is not a SwipeRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
        View view;
        mBackIv = view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Reuses the same local and the same handler; onViewClicked switches on the view id.
        mSubmitTv = view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditKeyMenuActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else so a repeated unbind fails at the check above.
        this.target = null;

        target.mRecyclerView = null;

        mBackIv.setOnClickListener(null);
        mBackIv = null;
        // Each view's listener is detached so neither view keeps this binding or the activity.
        mSubmitTv.setOnClickListener(null);
        mSubmitTv = null;
    }
}
