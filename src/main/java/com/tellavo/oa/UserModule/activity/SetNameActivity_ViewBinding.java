/*
 * Connects SetNameActivity to its layout. The nickname field and clear icon are assigned, and
 * clicks on the clear, back and submit views go to onViewClicked. unbind undoes the fields and the
 * three listeners and may be called only once.
 */
package com.tellavo.oa.UserModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class SetNameActivity_ViewBinding implements Unbinder {
    private SetNameActivity target;

    /**
     * These exist so that unbind can remove each click listener it set.
     */
    private View view2131231023;
    private View view2131230910;
    private View view2131232250;

    public SetNameActivity_ViewBinding(SetNameActivity target) {
        // Using the decor view as the root means setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
        this.target = target;

        View view;
        target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'mNicknameEt'", EditText.class);
        // The clear icon is found once and used twice: it is cast into mClearIv and also gets the
        // click listener. A missing view raises an error that names both uses.
        view = Utils.findRequiredView(source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'");
        target.mClearIv = Utils.castView(view, R.id.clear_iv, "field 'mClearIv'", ImageView.class);
        view2131231023 = view;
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
        // Debounced: a second tap on submit before the first is handled is dropped, which prevents
        // duplicate update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetNameActivity target = this.target;
        // A repeat call throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNicknameEt = null;
        target.mClearIv = null;

        view2131231023.setOnClickListener(null);
        view2131231023 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
