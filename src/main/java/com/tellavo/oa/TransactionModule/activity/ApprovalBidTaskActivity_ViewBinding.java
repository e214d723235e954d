/*
 * Binds ApprovalBidTaskActivity to its layout. The constructor stores the comment box, title and
 * character counter in the activity's fields, then wires the submit and back views to the
 * activity's onViewClicked. unbind clears those fields and detaches both listeners, and it may be
 * called only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class ApprovalBidTaskActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as already cleared and throws.
     */
    private ApprovalBidTaskActivity target;
    private View view2131232250;
    private View view2131230910;

    public ApprovalBidTaskActivity_ViewBinding(ApprovalBidTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApprovalBidTaskActivity_ViewBinding(ApprovalBidTaskActivity target, View source) {
        this.target = target;

        target.mCommentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'mCommentEt'", EditText.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTextCountTv = Utils.findRequiredViewAsType(source, R.id.text_count_tv, "field 'mTextCountTv'", TextView.class);
        View view;
        // submit_tv is both a field and a click target, so it is looked up once and then cast to
        // TextView. The cast fails with an error naming mSubmitTv if the layout uses another view
        // type there.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
        target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back_iv has no field on the activity, so this binding keeps the only reference and
        // unbind can still clear its listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApprovalBidTaskActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentEt = null;
        target.mTitleTv = null;
        target.mTextCountTv = null;
        target.mSubmitTv = null;

        // Each listener captured the activity, so detaching them releases the views' hold on it.
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
    }
}
