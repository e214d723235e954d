/*
 * Binds the avatar screen's image and name views into SetAvatarActivity and routes clicks on its
 * back and setting views to the activity's onViewClicked. The constructor does all the lookups and
 * wiring in one pass. unbind must run exactly once and undoes both the field assignments and the
 * listeners.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SetAvatarActivity_ViewBinding implements Unbinder {
    private SetAvatarActivity target;

    /**
     * These fields are kept only so that unbind can detach the listeners. The back and setting
     * views are not exposed as activity fields.
     */
    private View view2131230910;
    private View view2131232182;

    public SetAvatarActivity_ViewBinding(SetAvatarActivity target) {
        // The window's decor view is used as the search root, so the activity's layout must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SetAvatarActivity_ViewBinding(final SetAvatarActivity target, View source) {
        this.target = target;

        View view;
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
        target.mAvatarNameTv = Utils.findRequiredViewAsType(source, R.id.avatar_name_tv, "field 'mAvatarNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // Because the listener is debounced, a repeat click that arrives before the first one is
        // handled is dropped. Both views call the same onViewClicked, so that method must branch
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_tv, "method 'onViewClicked'");
        view2131232182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetAvatarActivity target = this.target;
        // A second call throws here instead of clearing fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mAvatarNameTv = null;

        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232182.setOnClickListener(null);
        view2131232182 = null;
    }
}
