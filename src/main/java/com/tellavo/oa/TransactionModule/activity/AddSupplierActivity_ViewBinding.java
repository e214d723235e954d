/*
 * Connects an AddSupplierActivity to its layout. The constructor looks up thirteen required input
 * views by resource id and stores them in the activity's fields. It then attaches click listeners
 * to the back, city-selection and submit views, and all three forward to the activity's single
 * onViewClicked. Those three views are also kept in this object's own fields so that unbind can
 * later detach their listeners. unbind reverses the work and may run only once per binding; a
 * second call throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class AddSupplierActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how unbind detects that it
     * already ran.
     */
    private AddSupplierActivity target;
    private View view2131230910;
    private View view2131232071;
    private View view2131232250;

    /**
     * Uses the window's decor view as the search root, so every view in the activity's content can
     * be found. The content view must already be set, or the required lookups below fail.
     */
    public AddSupplierActivity_ViewBinding(AddSupplierActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddSupplierActivity_ViewBinding(AddSupplierActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is absent, and it
        // also checks the view's class. A layout change that drops or retypes one of these views
        // therefore stops binding here rather than failing later.
        target.mSupplierNameEt = Utils.findRequiredViewAsType(source, R.id.supplier_name_et, "field 'mSupplierNameEt'", EditText.class);
        target.mBrandEt = Utils.findRequiredViewAsType(source, R.id.brand_et, "field 'mBrandEt'", EditText.class);
        target.mPrincipalEt = Utils.findRequiredViewAsType(source, R.id.principal_et, "field 'mPrincipalEt'", EditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
        target.mPositionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'mPositionEt'", EditText.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
        target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'mAddressEt'", EditText.class);
        target.mInvoiceTitleEt = Utils.findRequiredViewAsType(source, R.id.invoice_title_et, "field 'mInvoiceTitleEt'", EditText.class);
        target.mIdEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'mIdEt'", EditText.class);
        target.mBankOfDepositEt = Utils.findRequiredViewAsType(source, R.id.bank_of_deposit_et, "field 'mBankOfDepositEt'", EditText.class);
        target.mBankNumEt = Utils.findRequiredViewAsType(source, R.id.bank_num_et, "field 'mBankNumEt'", EditText.class);
        target.mAccountAddressEt = Utils.findRequiredViewAsType(source, R.id.account_address_et, "field 'mAccountAddressEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131230910 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_city_layout, "method 'onViewClicked'");
        view2131232071 = view;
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
        // The field is copied and then nulled before anything else. A second unbind then finds
        // null and throws instead of touching the views again.
        AddSupplierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSupplierNameEt = null;
        target.mBrandEt = null;
        target.mPrincipalEt = null;
        target.mPhoneEt = null;
        target.mEmailEt = null;
        target.mPositionEt = null;
        target.mCityTv = null;
        target.mAddressEt = null;
        target.mInvoiceTitleEt = null;
        target.mIdEt = null;
        target.mBankOfDepositEt = null;
        target.mBankNumEt = null;
        target.mAccountAddressEt = null;

        // Each anonymous listener captured the activity, so removing the listeners stops these
        // views from keeping the activity reachable after unbind.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232071.setOnClickListener(null);
        view2131232071 = null;
        view2131232250.setOnClickListener(null);
        view2131232250 = null;
    }
}
