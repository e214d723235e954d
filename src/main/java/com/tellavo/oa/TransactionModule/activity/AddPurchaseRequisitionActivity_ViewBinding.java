/*
 * Connects the purchase requisition activity to its layout: the constructor looks up 21 views by
 * id under a root view and stores them in the activity's fields. It also attaches click listeners
 * to 14 views, and every one of those listeners calls the activity's single onViewClicked(View)
 * handler. The binding keeps the activity and each clickable view until unbind() is called.
 * unbind() then clears the activity's fields, removes the listeners and drops every reference.
 * Create the binding once the layout is in place, and call unbind() exactly once.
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

public class AddPurchaseRequisitionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind(), and that null is what makes a second
   * unbind() call throw.
   */
  private AddPurchaseRequisitionActivity target;

  /**
   * Each clickable view is kept in its own field so unbind() can reach it again to remove its
   * listener. There is one field per listener attached in the constructor.
   */
  private View view2131231517;

  private View view2131230910;

  private View view2131232139;

  private View view2131232128;

  private View view2131232067;

  private View view2131232089;

  private View view2131232147;

  private View view2131232138;

  private View view2131232077;

  private View view2131232088;

  private View view2131232114;

  private View view2131232425;

  private View view2131232029;

  private View view2131232250;

  /**
   * Uses the window's decor view as the root for the lookups. The activity's content view must
   * therefore already be set, or the required lookups below find nothing and fail.
   */
  public AddPurchaseRequisitionActivity_ViewBinding(AddPurchaseRequisitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view whose subtree contains all the ids used below. The constructor binds
   * the fields first and attaches the listeners as it goes, so the activity's fields are filled
   * before any click can be delivered.
   */
  public AddPurchaseRequisitionActivity_ViewBinding(final AddPurchaseRequisitionActivity target,
      View source) {
    this.target = target;

    // A scratch variable reused for each lookup whose view is needed both as a field and as a
    // click target, or only as a click target.
    View view;
    // Each required lookup fails with an error naming the quoted description if the id is missing
    // under source or the view has a different type. A layout change that drops one of these views
    // therefore breaks binding at once instead of leaving a null field.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPurchaseTypeTv = Utils.findRequiredViewAsType(source, R.id.purchase_type_tv, "field 'mPurchaseTypeTv'", TextView.class);
    target.mProfessionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'mProfessionNameTv'", TextView.class);
    target.mApplicationNameEt = Utils.findRequiredViewAsType(source, R.id.application_name_et, "field 'mApplicationNameEt'", EditText.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplicationDateTv = Utils.findRequiredViewAsType(source, R.id.application_date_tv, "field 'mApplicationDateTv'", TextView.class);
    target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
    target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
    target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
    target.mConsigneePhoneEt = Utils.findRequiredViewAsType(source, R.id.consignee_phone_et, "field 'mConsigneePhoneEt'", EditText.class);
    target.mDeliveryCityTv = Utils.findRequiredViewAsType(source, R.id.delivery_city_tv, "field 'mDeliveryCityTv'", TextView.class);
    target.mDeliveryAddressEt = Utils.findRequiredViewAsType(source, R.id.delivery_address_et, "field 'mDeliveryAddressEt'", EditText.class);
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // load_more_tv is both a field and a click target. It is found once, then cast for the field
    // and stored for the listener, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    view2131231517 = view;
    // A debouncing listener drops a click that arrives before an earlier click on these listeners
    // has been handled, which keeps a fast double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 14 listeners pass the clicked view itself. onViewClicked must tell the actions apart
        // by the view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // These four views are bound only as fields and get no listener here.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // From here on, each view is bound only for clicks and has no activity field. Its description
    // therefore names just the method.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    view = Utils.findRequiredView(source, R.id.select_application_date_layout, "method 'onViewClicked'");
    view2131232067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_delivery_date_layout, "method 'onViewClicked'");
    view2131232089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_purchase_type_layout, "method 'onViewClicked'");
    view2131232147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_profession_layout, "method 'onViewClicked'");
    view2131232138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_consignee_layout, "method 'onViewClicked'");
    view2131232077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_delivery_city_layout, "method 'onViewClicked'");
    view2131232088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
    view2131232114 = view;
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
    // Save and submit share the one handler with every other control. They differ only in the view
    // passed to it, so the handler's branch on that view decides which action runs.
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
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's fields can still
    // be reset after this.target becomes null.
    AddPurchaseRequisitionActivity target = this.target;
    // A second unbind(), or unbind() after the bindings are cleared, ends here with an exception
    // instead of failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as spent even if a later step throws.
    this.target = null;

    // Resetting each field the constructor set stops the activity from holding views beyond this
    // point. Any activity code that reads these fields afterwards sees null.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPurchaseTypeTv = null;
    target.mProfessionNameTv = null;
    target.mApplicationNameEt = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplicationDateTv = null;
    target.mDeliveryDateTv = null;
    target.mConsigneeAvatarIv = null;
    target.mConsigneeNameTv = null;
    target.mConsigneePhoneEt = null;
    target.mDeliveryCityTv = null;
    target.mDeliveryAddressEt = null;
    target.mMaterialRecyclerView = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removes each listener before dropping the view reference. The anonymous listeners capture
    // the activity, so a view that outlives the binding would otherwise keep the activity
    // reachable and could still call onViewClicked.
    view2131231517.setOnClickListener(null);
    view2131231517 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232139.setOnClickListener(null);
    view2131232139 = null;
    view2131232128.setOnClickListener(null);
    view2131232128 = null;
    view2131232067.setOnClickListener(null);
    view2131232067 = null;
    view2131232089.setOnClickListener(null);
    view2131232089 = null;
    view2131232147.setOnClickListener(null);
    view2131232147 = null;
    view2131232138.setOnClickListener(null);
    view2131232138 = null;
    view2131232077.setOnClickListener(null);
    view2131232077 = null;
    view2131232088.setOnClickListener(null);
    view2131232088 = null;
    view2131232114.setOnClickListener(null);
    view2131232114 = null;
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
  }
}
