/*
 * Connects AddInvoiceActivity to its invoice-application layout. The constructor pulls text, input
 * and list views out of a root view into the activity's fields and wires twelve tappable views to
 * the activity's single onViewClicked handler. Taps travel from a debouncing listener straight to
 * that handler, with the tapped view as the argument. Each listener-bearing view is also kept in a
 * private field, which unbind later uses to detach the listener. Construction needs the layout
 * already in place, and unbind may run only once.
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

public class AddInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity. A null value marks bindings as cleared, and unbind checks it to reject a
     * second call.
     */
    private AddInvoiceActivity target;

    /**
     * Listener-bearing views, kept so unbind can reach them again. None of these twelve also fills
     * an activity field, so these fields are the binding's only references to them.
     */
    private View view7f080236;
    private View view7f0805bb;
    private View view7f0805d5;
    private View view7f08084f;
    private View view7f0800b6;
    private View view7f08069d;
    private View view7f0806be;
    private View view7f080471;
    private View view7f080485;
    private View view7f080464;
    private View view7f0804e4;
    private View view7f080679;

    /**
     * Searches from the window's decor view, so the ids may sit anywhere in the window. The
     * content view must be set before this runs, or the first required lookup throws.
     */
    public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root every lookup searches under. Every lookup is required, so any missing id
     * or mismatched view type throws and stops binding at that point, with earlier fields already
     * assigned.
     */
    public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
        this.target = target;

        View view;
        // Each call finds the view by id, casts it to the stated class, and assigns it to the
        // activity field. The quoted string only labels the error if that fails.
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mContractNameTv = Utils.findRequiredViewAsType(source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class);
        // The contract, receivable and invoiced amounts are bound as TextView, not EditText, so
        // they are not typed into through these fields. The applied amount on the next lines is
        // bound as an EditText.
        target.mContractAmountTv = Utils.findRequiredViewAsType(source, R.id.contract_amount_tv, "field 'mContractAmountTv'", TextView.class);
        target.mReceivableAmountTv = Utils.findRequiredViewAsType(source, R.id.receivable_amount_tv, "field 'mReceivableAmountTv'", TextView.class);
        target.mInvoicedAmountTv = Utils.findRequiredViewAsType(source, R.id.invoiced_amount_tv, "field 'mInvoicedAmountTv'", TextView.class);
        target.mInvoiceCompanyTv = Utils.findRequiredViewAsType(source, R.id.invoice_company_tv, "field 'mInvoiceCompanyTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
        target.mApplyAmountEt = Utils.findRequiredViewAsType(source, R.id.apply_amount_et, "field 'mApplyAmountEt'", EditText.class);
        target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
        target.mTaxRateTv = Utils.findRequiredViewAsType(source, R.id.tax_rate_tv, "field 'mTaxRateTv'", TextView.class);
        target.mTaxAmountTv = Utils.findRequiredViewAsType(source, R.id.tax_amount_tv, "field 'mTaxAmountTv'", TextView.class);
        target.mInvoiceTypeTv = Utils.findRequiredViewAsType(source, R.id.invoice_type_tv, "field 'mInvoiceTypeTv'", TextView.class);
        target.mReceiveCompanyTv = Utils.findRequiredViewAsType(source, R.id.receive_company_tv, "field 'mReceiveCompanyTv'", TextView.class);
        // Title, taxpayer id, bank, description, post and remark are all bound as EditText. A
        // layout that declares any of them as another view type fails the cast at construction.
        target.mInvoiceTitleEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_et, "field 'mInvoiceTitleEt'", EditText.class);
        target.mTaxpayerIdEt = Utils.findRequiredViewAsType(source, R.id.taxpayer_id_et, "field 'mTaxpayerIdEt'", EditText.class);
        target.mBankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'mBankNameEt'", EditText.class);
        target.mBankAccountEt = Utils.findRequiredViewAsType(source, R.id.bank_account_et, "field 'mBankAccountEt'", EditText.class);
        target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
        target.mPostEt = Utils.findRequiredViewAsType(source, R.id.post_et, "field 'mPostEt'", EditText.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // Click wiring starts here. The local view is reused for every lookup, and its value is
        // copied into the matching private field before the listener is attached.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view7f080236 = view;
        // DebouncingOnClickListener drops clicks until a post to the main thread re-enables it. A
        // fast double tap on any of these views therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the final target, keeping the activity reachable from the
                // view until unbind clears the listener. Every tappable view ends here, so
                // onViewClicked must branch on v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view7f0805bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view7f0805d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
        view7f08084f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Save and submit both call the same onViewClicked as the other sources. Which action runs
        // depends solely on the id of the view passed in.
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view7f0800b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view7f08069d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view7f0806be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining selector rows get a listener but no field. A tap delivers only the row's
        // view, whose id is all the activity receives to identify it.
        view = Utils.findRequiredView(source, R.id.select_invoice_company_layout, "method 'onViewClicked'");
        view7f080471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_receive_company_layout, "method 'onViewClicked'");
        view7f080485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_invoice_type_layout, "method 'onViewClicked'");
        view7f080464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_contract_layout, "method 'onViewClicked'");
        view7f0804e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_tax_rate_layout, "method 'onViewClicked'");
        view7f080679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied and this.target cleared before anything else. A repeated call,
        // even after a failure below, then stops at the null check.
        AddInvoiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields means code touching these views after unbind fails with a
        // NullPointerException rather than acting on views that are no longer bound.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mBusinessNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mContractNameTv = null;
        target.mContractAmountTv = null;
        target.mReceivableAmountTv = null;
        target.mInvoicedAmountTv = null;
        target.mInvoiceCompanyTv = null;
        target.mDateTv = null;
        target.mApplyAmountEt = null;
        target.mAmountUpperCaseTv = null;
        target.mTaxRateTv = null;
        target.mTaxAmountTv = null;
        target.mInvoiceTypeTv = null;
        target.mReceiveCompanyTv = null;
        target.mInvoiceTitleEt = null;
        target.mTaxpayerIdEt = null;
        target.mBankNameEt = null;
        target.mBankAccountEt = null;
        target.mDescriptionEt = null;
        target.mPostEt = null;
        target.mRemarkEt = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Each listener is set to null before its view reference is dropped. Otherwise the view
        // would still hold the anonymous listener, and with it the activity.
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f0805bb.setOnClickListener(null);
        view7f0805bb = null;
        view7f0805d5.setOnClickListener(null);
        view7f0805d5 = null;
        view7f08084f.setOnClickListener(null);
        view7f08084f = null;
        view7f0800b6.setOnClickListener(null);
        view7f0800b6 = null;
        view7f08069d.setOnClickListener(null);
        view7f08069d = null;
        view7f0806be.setOnClickListener(null);
        view7f0806be = null;
        view7f080471.setOnClickListener(null);
        view7f080471 = null;
        view7f080485.setOnClickListener(null);
        view7f080485 = null;
        view7f080464.setOnClickListener(null);
        view7f080464 = null;
        view7f0804e4.setOnClickListener(null);
        view7f0804e4 = null;
        view7f080679.setOnClickListener(null);
        // After this last clear, no field of the binding refers to any view or to the activity.
        view7f080679 = null;
    }
}
