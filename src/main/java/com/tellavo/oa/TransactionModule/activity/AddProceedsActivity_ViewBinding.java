/*
 * Binds an AddProceedsActivity to its layout. The constructor looks up nineteen views by resource
 * id and writes them into the activity's fields, among them one LinearLayout and two
 * RecyclerViews. It then attaches a click listener to ten more views, and every listener forwards
 * to the activity's single onViewClicked(View) handler. Those ten views are kept in fields here
 * only so that unbind() can detach their listeners. unbind() then nulls everything the constructor
 * set, and it may be called once; a second call throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

public class AddProceedsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It doubles as the "already unbound" flag: unbind() sets it to null and
     * throws if it finds it null.
     */
    private AddProceedsActivity target;

    /**
     * Ten clickable views, each assigned in the constructor and read only by unbind() to clear its
     * listener.
     */
    private View view2131230910;
    private View view2131232139;
    private View view2131232128;
    private View view2131232135;
    private View view2131232029;
    private View view2131232250;
    private View view2131232425;
    private View view2131232082;
    private View view2131232137;
    private View view2131232136;

    /**
     * Uses the window's decor view as the search root, which only works once the activity has set
     * its content view.
     */
    public AddProceedsActivity_ViewBinding(AddProceedsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id, or a view that is not of the requested class, makes the lookup throw an
     * IllegalStateException whose message includes the quoted field or method description. A
     * layout edit that breaks a binding therefore shows up when the activity binds, not on first
     * use.
     */
    public AddProceedsActivity_ViewBinding(final AddProceedsActivity target, View source) {
        this.target = target;

        View view;
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mContractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class);
        // Typed lookup: if this id is moved to a view that is not a LinearLayout, binding fails
        // with an IllegalStateException rather than a later ClassCastException.
        target.mContractInfoLayout = Utils.findRequiredViewAsType(source, R.id.contract_info_layout, "field 'mContractInfoLayout'", LinearLayout.class);
        target.mPaymentNameTv = Utils.findRequiredViewAsType(source, R.id.payment_name_tv, "field 'mPaymentNameTv'", TextView.class);
        target.mContractAmountTv = Utils.findRequiredViewAsType(source, R.id.contract_amount_tv, "field 'mContractAmountTv'", TextView.class);
        target.mReceivedAmountTv = Utils.findRequiredViewAsType(source, R.id.received_amount_tv, "field 'mReceivedAmountTv'", TextView.class);
        target.mInvoiceAmountTv = Utils.findRequiredViewAsType(source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", TextView.class);
        target.mProceedsTypeTv = Utils.findRequiredViewAsType(source, R.id.proceeds_type_tv, "field 'mProceedsTypeTv'", TextView.class);
        target.mProceedsMethodTv = Utils.findRequiredViewAsType(source, R.id.proceeds_method_tv, "field 'mProceedsMethodTv'", TextView.class);
        target.mProceedsAmountEt = Utils.findRequiredViewAsType(source, R.id.proceeds_amount_et, "field 'mProceedsAmountEt'", EditText.class);
        target.mProceedsAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.proceeds_amount_upper_case_tv, "field 'mProceedsAmountUpperCaseTv'", TextView.class);
        target.mProceedsDateTv = Utils.findRequiredViewAsType(source, R.id.proceeds_date_tv, "field 'mProceedsDateTv'", TextView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // Pattern for each clickable view: look it up into the shared local, remember it in its
        // field, then attach the listener. Dropping the middle step would leave unbind() unable to
        // detach that listener.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // Clicks go through a debouncer that ignores further clicks on any debounced view until
        // the main thread runs the re-enable step it posts. This holds even across different
        // views, such as submit tapped just after save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every one of the ten listeners ends in this same call, so the activity's handler
                // has to branch on v's id. A new clickable view needs both a binding here and a
                // matching branch there.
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
        view = Utils.findRequiredView(source, R.id.select_proceeds_date_layout, "method 'onViewClicked'");
        view2131232135 = view;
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
        // These three views are bound after upload_layout, but the listeners are independent of
        // each other, so the binding order has no effect on behaviour.
        view = Utils.findRequiredView(source, R.id.select_contract_layout, "method 'onViewClicked'");
        view2131232082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_proceeds_type_layout, "method 'onViewClicked'");
        view2131232137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_proceeds_method_layout, "method 'onViewClicked'");
        view2131232136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes any later call throw at
        // the check above.
        AddProceedsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nineteen fields set in the constructor are cleared so the activity stops pointing at
        // the old view tree. Code that reads them after this will see null.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mBusinessNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mContractNameTv = null;
        target.mContractInfoLayout = null;
        target.mPaymentNameTv = null;
        target.mContractAmountTv = null;
        target.mReceivedAmountTv = null;
        target.mInvoiceAmountTv = null;
        target.mProceedsTypeTv = null;
        target.mProceedsMethodTv = null;
        target.mProceedsAmountEt = null;
        target.mProceedsAmountUpperCaseTv = null;
        target.mProceedsDateTv = null;
        target.mRemarkEt = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each listener is an anonymous class holding the final target from the constructor, so
        // detaching it stops the view from keeping the activity reachable.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232139.setOnClickListener(null);
        view2131232139 = null;
        view2131232128.setOnClickListener(null);
        view2131232128 = null;
        view2131232135.setOnClickListener(null);
        view2131232135 = null;
        view2131232029.setOnClickListener(null);
        view2131232029 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
        view2131232425.setOnClickListener(null);
        view2131232425 = null;
        // The last three views get the same two-step clearing as the others. A clickable view
        // added in the constructor needs the same pair of lines here, or its listener keeps a
        // reference to the activity.
        view2131232082.setOnClickListener(null);
        view2131232082 = null;
        view2131232137.setOnClickListener(null);
        view2131232137 = null;
        view2131232136.setOnClickListener(null);
        view2131232136 = null;
    }
}
