/*
 * Wires SetLogoActivity's logo image into mAvatarIv and sends clicks on the back and setting views
 * to onViewClicked. unbind clears the field and both listeners and fails if it is called again.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SetLogoActivity_ViewBinding implements Unbinder {
    private SetLogoActivity target;

    /**
     * These are held only so that unbind can detach the click listeners.
     */
    private View view2131230910;
    private View view2131232182;

    public SetLogoActivity_ViewBinding(SetLogoActivity target) {
        // The decor view is searched, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SetLogoActivity_ViewBinding(final SetLogoActivity target, View source) {
        this.target = target;

        View view;
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // Debounced, so a quick double tap on setting opens the picker dialog once.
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
        SetLogoActivity target = this.target;
        // The target is nulled before the fields, so any repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;

        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232182.setOnClickListener(null);
        view2131232182 = null;
    }
}
