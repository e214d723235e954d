/*
 * Binds an AddPettyCashActivity to its layout. The constructor looks up fifteen views by resource
 * id and stores them in the activity's fields. It then gives seven more views a click listener,
 * and every one of those listeners forwards to the activity's single onViewClicked(View) handler.
 * Those clickable views are also kept in this object's own fields, so that unbind() can later
 * detach their listeners and null every reference it set on the activity. The layout must be in
 * place before construction, and unbind() may run only once per instance.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddPettyCashActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private AddPettyCashActivity target;

    /**
     * The clickable views are held only so that unbind() can remove their listeners. Each one is
     * assigned in the constructor and cleared in unbind().
     */
    private View view2131230910;
    private View view2131232139;
    private View view2131232425;
    private View view2131232085;
    private View view2131232128;
    private View view2131232250;
    private View view2131232029;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * the required lookups below throw.
     */
    public AddPettyCashActivity_ViewBinding(AddPettyCashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException if the id is missing from source, naming the
     * quoted field or method. The typed lookups also throw if the view is of another class. A
     * layout change that drops or retypes one of these views therefore fails here, at bind time.
     */
    public AddPettyCashActivity_ViewBinding(final AddPettyCashActivity target, View source) {
        this.target = target;

        View view;
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mProjectNumTv = Utils.findRequiredViewAsType(source, R.id.project_num_tv, "field 'mProjectNumTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
        target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
        target.mApplyAmountEt = Utils.findRequiredViewAsType(source, R.id.apply_amount_et, "field 'mApplyAmountEt'", EditText.class);
        target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
        target.mAccountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'mAccountNameEt'", EditText.class);
        target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'mBankNameEt'", EditText.class);
        target.mBankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'mBankAccountEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // The local view variable is reused for each clickable view: it is looked up, kept in its
        // own field for unbind(), then given a listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // After a click, the debouncing listener ignores further clicks on any debounced view
        // until the main thread runs the re-enable step it posts. A fast double tap on save or
        // submit therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call the same handler, so onViewClicked can only tell the
                // views apart by v's id. Adding a clickable view means adding a lookup here and
                // handling for its id there.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view2131232139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view2131232128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
        view2131232085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view2131232029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view2131232250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view2131232425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any clearing, so a repeated call throws
        // at once instead of working on an already-cleared activity.
        AddPettyCashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity no longer holds the old view tree. Activity code that
        // reads these fields after unbind() gets a NullPointerException.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mBusinessNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mProjectNumTv = null;
        target.mDateTv = null;
        target.mDescriptionEt = null;
        target.mApplyAmountEt = null;
        target.mAmountUpperCaseTv = null;
        target.mAccountNameEt = null;
        target.mBankNameEt = null;
        target.mBankAccountEt = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each anonymous listener captured the final target parameter, so removing it breaks the
        // path from the view back to the activity. The field is then nulled so this binding drops
        // the view too.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232128.setOnClickListener(null);
        view2131232128 = null;
        view2131232085.setOnClickListener(null);
        view2131232085 = null;
        view2131232029.setOnClickListener(null);
        view2131232029 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
    }
}
