/*
 * Connects SetCompanyNameActivity to its layout. The name field and clear icon are assigned to the
 * activity, and clicks on the clear, back and submit views go to onViewClicked. unbind reverses
 * every assignment and listener and may be called only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SetCompanyNameActivity_ViewBinding implements Unbinder {
    private SetCompanyNameActivity target;

    /**
     * These references exist so that unbind can remove the three click listeners.
     */
    private View view2131231023;
    private View view2131230910;
    private View view2131232250;

    public SetCompanyNameActivity_ViewBinding(SetCompanyNameActivity target) {
        // The decor view is the lookup root, so this constructor needs the content view already
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SetCompanyNameActivity_ViewBinding(final SetCompanyNameActivity target, View source) {
        this.target = target;

        View view;
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
        // The clear icon is looked up once and serves twice: it is cast into the mClearIv field
        // and it is also a click source. The description string names both uses for the error
        // raised if it is missing.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
        // Debounced: a click arriving before the previous one is handled is ignored. This stops a
        // double tap on submit from sending the update twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetCompanyNameActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameEt = null;
        target.mClearIv = null;

        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
