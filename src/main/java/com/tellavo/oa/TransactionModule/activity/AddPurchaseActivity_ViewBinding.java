/*
 * Binds the purchase-entry screen's views to fields of AddPurchaseActivity and routes taps on
 * fifteen views to its single onViewClicked handler, using ButterKnife's Unbinder contract. The
 * constructor looks up every view by id in one pass, assigns the typed fields, and attaches a
 * debouncing click listener to each clickable view. It keeps each clickable view in a viewSource
 * field so that unbind can detach those listeners later. unbind reverses all of it and can succeed
 * only once. After that, the activity's view fields are null and the views no longer reference the
 * activity.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * An instance owns the link between one activity and one view tree. Its state holds from
 * construction until the single call to unbind.
 */
public class AddPurchaseActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null while the bindings are live. unbind sets it to null, and it also serves as
   * the flag that rejects a second unbind.
   */
  private AddPurchaseActivity target;

  /**
   * Each of these fifteen fields holds one view that got a click listener. Several have no typed
   * field on the activity, so this is the only place the binding can reach them to remove the
   * listener.
   */
  private View viewSource;
  private View viewSource2;
  private View viewSource3;
  private View viewSource4;
  private View viewSource5;
  private View viewSource6;
  private View viewSource7;
  private View viewSource8;
  private View viewSource9;
  private View viewSource10;
  private View viewSource11;
  private View viewSource12;
  private View viewSource13;
  private View viewSource14;
  private View viewSource15;

  /**
   * Searches the activity's whole window through its decor view. It must run after the content
   * view is set, or the required lookups below find nothing and throw.
   */
  public AddPurchaseActivity_ViewBinding(AddPurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order. If any id is absent, the call throws there, and the fields
   * assigned before it stay set on the target.
   */
  public AddPurchaseActivity_ViewBinding(final AddPurchaseActivity target, View source) {
    this.target = target;

    // This is a reusable local for views that need a listener; it is overwritten before each
    // listener is attached.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the requested class.
    // The quoted text names the field in that error message.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPurchaseRequisitionTv = Utils.findRequiredViewAsType(source, R.id.purchase_requisition_tv, "field 'mPurchaseRequisitionTv'", TextView.class);
    target.mPurchaseRequisitionInfoLayout = Utils.findRequiredViewAsType(source, R.id.purchase_requisition_info_layout, "field 'mPurchaseRequisitionInfoLayout'", LinearLayout.class);
    target.mPurchaseTypeTv = Utils.findRequiredViewAsType(source, R.id.purchase_type_tv, "field 'mPurchaseTypeTv'", TextView.class);
    target.mProfessionNameTv = Utils.findRequiredViewAsType(source, R.id.profession_name_tv, "field 'mProfessionNameTv'", TextView.class);
    target.mPurchaseNumTv = Utils.findRequiredViewAsType(source, R.id.purchase_num_tv, "field 'mPurchaseNumTv'", TextView.class);
    target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
    // The layout must declare this id as a CircleAvatarView or a subclass; a plain ImageView there
    // would fail the type check.
    target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
    target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
    target.mConsigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.consignee_phone_tv, "field 'mConsigneePhoneTv'", TextView.class);
    target.mDeliveryCityTv = Utils.findRequiredViewAsType(source, R.id.delivery_city_tv, "field 'mDeliveryCityTv'", TextView.class);
    target.mOrderNameEt = Utils.findRequiredViewAsType(source, R.id.order_name_et, "field 'mOrderNameEt'", EditText.class);
    target.mBuyerAvatarIv = Utils.findRequiredViewAsType(source, R.id.buyer_avatar_iv, "field 'mBuyerAvatarIv'", CircleAvatarView.class);
    target.mBuyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'mBuyerNameTv'", TextView.class);
    target.mPurchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchase_date_tv, "field 'mPurchaseDateTv'", TextView.class);
    target.mPurchaseContractTv = Utils.findRequiredViewAsType(source, R.id.purchase_contract_tv, "field 'mPurchaseContractTv'", TextView.class);
    target.mSupplierTv = Utils.findRequiredViewAsType(source, R.id.supplier_tv, "field 'mSupplierTv'", TextView.class);
    target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
    target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
    // This uses the support-library RecyclerView, so the layout must use that same class for the
    // cast to succeed.
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // This view needs both a typed field and a listener. It is fetched untyped first so the same
    // instance can be cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching the tree again.
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    viewSource = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so a quick double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view itself, so onViewClicked must branch on its id
        // to tell the fifteen sources apart.
        target.onViewClicked(p0);
      }
    });
    // The loading and complete views are bound next to the load-more text. The activity can then
    // switch among the three states without further lookups.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mNoticeInfoLayout = Utils.findRequiredViewAsType(source, R.id.notice_info_layout, "field 'mNoticeInfoLayout'", LinearLayout.class);
    target.mNoticeRg = Utils.findRequiredViewAsType(source, R.id.notice_rg, "field 'mNoticeRg'", RadioGroup.class);
    target.mDeliveryNoteNameEt = Utils.findRequiredViewAsType(source, R.id.delivery_note_name_et, "field 'mDeliveryNoteNameEt'", EditText.class);
    target.mActualDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.actual_delivery_date_tv, "field 'mActualDeliveryDateTv'", TextView.class);
    target.mNotifierAvatarIv = Utils.findRequiredViewAsType(source, R.id.notifier_avatar_iv, "field 'mNotifierAvatarIv'", CircleAvatarView.class);
    target.mNotifierNameTv = Utils.findRequiredViewAsType(source, R.id.notifier_name_tv, "field 'mNotifierNameTv'", TextView.class);
    target.mNoticeRemarkEt = Utils.findRequiredViewAsType(source, R.id.notice_remark_et, "field 'mNoticeRemarkEt'", EditText.class);
    target.mNoticeAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.notice_attachment_recycler_view, "field 'mNoticeAttachmentRecyclerView'", RecyclerView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // From here on, the views are bound only for clicks. The quoted text in the error mentions
    // only the method, and viewSource2 to viewSource15 are the sole references to them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_purchase_date_layout, "method 'onViewClicked'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_purchase_requisition_layout, "method 'onViewClicked'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_purchase_contract_layout, "method 'onViewClicked'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_supplier_layout, "method 'onViewClicked'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Save and submit reach the same handler as the pickers. Debouncing keeps a double tap from
    // calling onViewClicked twice for either one.
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    viewSource11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    viewSource12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The actual-delivery-date picker, the notifier picker and the notice upload serve the notice
    // section bound above through mNoticeInfoLayout.
    view = Utils.findRequiredView(source, R.id.select_actual_delivery_date_layout, "method 'onViewClicked'");
    viewSource13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_notifier_layout, "method 'onViewClicked'");
    viewSource14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last listener. Any new clickable view needs its own viewSource field, this
    // attach step, and a matching detach step in unbind.
    view = Utils.findRequiredView(source, R.id.notice_upload_layout, "method 'onViewClicked'");
    viewSource15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set up. A second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    AddPurchaseActivity target = this.target;
    // The message marks repeated unbinding as a caller error. There is no silent return.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the other steps means a later call still fails, even if one of the
    // detach steps below throws.
    this.target = null;

    // After this, any activity code that reads these fields gets null. View access must not happen
    // after unbind.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPurchaseRequisitionTv = null;
    target.mPurchaseRequisitionInfoLayout = null;
    target.mPurchaseTypeTv = null;
    target.mProfessionNameTv = null;
    target.mPurchaseNumTv = null;
    target.mDeliveryDateTv = null;
    target.mConsigneeAvatarIv = null;
    target.mConsigneeNameTv = null;
    target.mConsigneePhoneTv = null;
    target.mDeliveryCityTv = null;
    target.mOrderNameEt = null;
    target.mBuyerAvatarIv = null;
    target.mBuyerNameTv = null;
    target.mPurchaseDateTv = null;
    target.mPurchaseContractTv = null;
    target.mSupplierTv = null;
    target.mTotalCostTv = null;
    target.mTotalCostUpperCaseTv = null;
    target.mMaterialRecyclerView = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mNoticeInfoLayout = null;
    target.mNoticeRg = null;
    target.mDeliveryNoteNameEt = null;
    target.mActualDeliveryDateTv = null;
    target.mNotifierAvatarIv = null;
    target.mNotifierNameTv = null;
    target.mNoticeRemarkEt = null;
    target.mNoticeAttachmentRecyclerView = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Each anonymous listener captures the final target, so leaving a listener on a view would
    // keep the activity reachable through that view. Each listener is removed, then the field is
    // dropped.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
    viewSource11.setOnClickListener(null);
    viewSource11 = null;
    viewSource12.setOnClickListener(null);
    viewSource12 = null;
    viewSource13.setOnClickListener(null);
    viewSource13 = null;
    viewSource14.setOnClickListener(null);
    viewSource14 = null;
    // This detach must stay paired with the attach for notice_upload_layout. If a viewSource field
    // was never assigned, its setOnClickListener call here would throw.
    viewSource15.setOnClickListener(null);
    viewSource15 = null;
  }
}
