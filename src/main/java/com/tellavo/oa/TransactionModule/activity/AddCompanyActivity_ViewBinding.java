/*
 * Connects AddCompanyActivity to its layout. The constructor assigns fourteen view fields by id
 * and gives four views debounced click listeners that forward to onViewClicked(View), where the
 * view id picks the action. unbind() nulls those fields, detaches the listeners and marks the
 * binding spent, so a second call throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class AddCompanyActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), and that null is the already-cleared check.
   */
  private AddCompanyActivity target;

  /**
   * The four click targets have no field in the activity, so these references are the only way
   * unbind() can reach them to remove their listeners.
   */
  private View backIvView;
  private View selectCompanyTypeLayoutView;
  private View selectCityLayoutView;
  private View submitTvView;

  @UiThread
  public AddCompanyActivity_ViewBinding(AddCompanyActivity target) {
    // Searches from the window's decor view, so the content view must be set before this binding
    // is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompanyActivity_ViewBinding(final AddCompanyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of a different class throws, with the quoted text naming the field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'mCompanyNameEt'", EditText.class);
    target.mCompanyTypeTv = Utils.findRequiredViewAsType(source, R.id.company_type_tv, "field 'mCompanyTypeTv'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // DebouncingOnClickListener ignores a click arriving before the previous debounced click has
    // been processed. Two such taps on a row therefore call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the clicked view to onViewClicked, whose switch on the id decides between
        // finishing, showing a picker and submitting.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_company_type_layout, "method 'onViewClicked'");
    selectCompanyTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_city_layout, "method 'onViewClicked'");
    selectCityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTvView = view;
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
    // Taking the target into a local and nulling this.target first makes any later unbind() throw
    // instead of clearing again.
    AddCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mCompanyNameEt = null;
    target.mCompanyTypeTv = null;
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

    // Clearing each listener drops the anonymous listener that holds the activity, and then the
    // view reference itself is dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectCompanyTypeLayoutView.setOnClickListener(null);
    selectCompanyTypeLayoutView = null;
    selectCityLayoutView.setOnClickListener(null);
    selectCityLayoutView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
