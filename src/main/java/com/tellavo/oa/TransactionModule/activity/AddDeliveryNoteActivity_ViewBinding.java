/*
 * Fills the view fields of AddDeliveryNoteActivity from its delivery-note layout and sends taps on
 * eight controls to the activity's single onViewClicked(View) method, following ButterKnife's
 * Unbinder contract. The constructor does every lookup against one root view, stores the target,
 * and keeps a private reference to each view that was given a click listener. Later, unbind() uses
 * the stored target and those references to null the activity's view fields and detach the
 * listeners. The binding must be built after the layout exists, and unbind() may run only once per
 * instance.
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

public class AddDeliveryNoteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private AddDeliveryNoteActivity target;

  /**
   * These keep only the views that were given a click listener, so unbind() can remove those
   * listeners later. Views used purely as fields are not tracked, because nothing was attached to
   * them.
   */
  private View loadMoreView;
  private View backIv;
  private View selectProjectLayout;
  private View selectNotifierLayout;
  private View selectActualDeliveryDateLayout;
  private View selectPurchaseOrderLayout;
  private View uploadLayout;
  private View submitTv;

  /**
   * This constructor searches the window's decor view, so setContentView must already have run.
   * Otherwise the first required lookup fails and construction throws.
   */
  public AddDeliveryNoteActivity_ViewBinding(AddDeliveryNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains these ids works here. Each required lookup throws
   * IllegalStateException if its id is missing from the source tree, and a view of the wrong
   * widget type also fails, so the layout and the field types must agree. The quoted string is
   * used only in the error message.
   */
  public AddDeliveryNoteActivity_ViewBinding(final AddDeliveryNoteActivity target, View source) {
    this.target = target;

    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPurchaseOrderTv = Utils.findRequiredViewAsType(source, R.id.purchase_order_tv, "field 'mPurchaseOrderTv'", TextView.class);
    target.mPurchaseNumTv = Utils.findRequiredViewAsType(source, R.id.purchase_num_tv, "field 'mPurchaseNumTv'", TextView.class);
    target.mDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'mDeliveryDateTv'", TextView.class);
    target.mConsigneeAvatarIv = Utils.findRequiredViewAsType(source, R.id.consignee_avatar_iv, "field 'mConsigneeAvatarIv'", CircleAvatarView.class);
    target.mConsigneeNameTv = Utils.findRequiredViewAsType(source, R.id.consignee_name_tv, "field 'mConsigneeNameTv'", TextView.class);
    target.mConsigneePhoneTv = Utils.findRequiredViewAsType(source, R.id.consignee_phone_tv, "field 'mConsigneePhoneTv'", TextView.class);
    target.mDeliveryCityTv = Utils.findRequiredViewAsType(source, R.id.delivery_city_tv, "field 'mDeliveryCityTv'", TextView.class);
    target.mPurchaseInfoLayout = Utils.findRequiredViewAsType(source, R.id.purchase_info_layout, "field 'mPurchaseInfoLayout'", LinearLayout.class);
    target.mBuyerAvatarIv = Utils.findRequiredViewAsType(source, R.id.buyer_avatar_iv, "field 'mBuyerAvatarIv'", CircleAvatarView.class);
    target.mBuyerNameTv = Utils.findRequiredViewAsType(source, R.id.buyer_name_tv, "field 'mBuyerNameTv'", TextView.class);
    target.mPurchaseDateTv = Utils.findRequiredViewAsType(source, R.id.purchase_date_tv, "field 'mPurchaseDateTv'", TextView.class);
    target.mSupervisorNameTv = Utils.findRequiredViewAsType(source, R.id.supervisor_name_tv, "field 'mSupervisorNameTv'", TextView.class);
    target.mSupervisorPhoneTv = Utils.findRequiredViewAsType(source, R.id.supervisor_phone_tv, "field 'mSupervisorPhoneTv'", TextView.class);
    target.mSupplierTv = Utils.findRequiredViewAsType(source, R.id.supplier_tv, "field 'mSupplierTv'", TextView.class);
    target.mDeliveryNoteNameEt = Utils.findRequiredViewAsType(source, R.id.delivery_note_name_et, "field 'mDeliveryNoteNameEt'", EditText.class);
    target.mPurchaseInfoLayout2 = Utils.findRequiredViewAsType(source, R.id.purchase_info_layout2, "field 'mPurchaseInfoLayout2'", LinearLayout.class);
    target.mActualDeliveryDateTv = Utils.findRequiredViewAsType(source, R.id.actual_delivery_date_tv, "field 'mActualDeliveryDateTv'", TextView.class);
    target.mNotifierAvatarIv = Utils.findRequiredViewAsType(source, R.id.notifier_avatar_iv, "field 'mNotifierAvatarIv'", CircleAvatarView.class);
    target.mNotifierNameTv = Utils.findRequiredViewAsType(source, R.id.notifier_name_tv, "field 'mNotifierNameTv'", TextView.class);
    target.mMaterialRecyclerView = Utils.findRequiredViewAsType(source, R.id.material_recycler_view, "field 'mMaterialRecyclerView'", RecyclerView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    // load_more_tv is both a field and a click source. It is looked up once as a plain View, cast
    // for the field, and the same object is kept for removing its listener.
    View view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreView = view;
    // ButterKnife's debouncing listener drops a tap that arrives before the re-enable from the
    // previous accepted tap has run on the main thread. That gate is shared by all such listeners,
    // so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final target, so the activity stays reachable from this view
        // until unbind() removes the listener.
        target.onViewClicked(v);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    // From here on the views are click-only: no activity field holds them, and the message names
    // only the method. All of them call the same onViewClicked, so the View passed in is the only
    // thing that tells back, project, notifier, date, purchase order, upload and submit apart.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_notifier_layout, "method 'onViewClicked'");
    selectNotifierLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_actual_delivery_date_layout, "method 'onViewClicked'");
    selectActualDeliveryDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_purchase_order_layout, "method 'onViewClicked'");
    selectPurchaseOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    submitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The target is read into a local and the field is cleared before anything else. Because of this
   * order, a second call fails with IllegalStateException instead of a NullPointerException on a
   * listener view that was already nulled below.
   */
  @Override
  public void unbind() {
    AddDeliveryNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity stops holding the old view tree here. Any activity code that reads these fields
    // after unbinding gets null.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPurchaseOrderTv = null;
    target.mPurchaseNumTv = null;
    target.mDeliveryDateTv = null;
    target.mConsigneeAvatarIv = null;
    target.mConsigneeNameTv = null;
    target.mConsigneePhoneTv = null;
    target.mDeliveryCityTv = null;
    target.mPurchaseInfoLayout = null;
    target.mBuyerAvatarIv = null;
    target.mBuyerNameTv = null;
    target.mPurchaseDateTv = null;
    target.mSupervisorNameTv = null;
    target.mSupervisorPhoneTv = null;
    target.mSupplierTv = null;
    target.mDeliveryNoteNameEt = null;
    target.mPurchaseInfoLayout2 = null;
    target.mActualDeliveryDateTv = null;
    target.mNotifierAvatarIv = null;
    target.mNotifierNameTv = null;
    target.mMaterialRecyclerView = null;
    target.mRemarkEt = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mAttachmentRecyclerView = null;

    // Removing each listener cuts the link from the view back through the anonymous listener to
    // the activity. The tracked reference is then dropped as well.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    backIv.setOnClickListener(null);
    backIv = null;
    selectProjectLayout.setOnClickListener(null);
    selectProjectLayout = null;
    selectNotifierLayout.setOnClickListener(null);
    selectNotifierLayout = null;
    selectActualDeliveryDateLayout.setOnClickListener(null);
    selectActualDeliveryDateLayout = null;
    selectPurchaseOrderLayout.setOnClickListener(null);
    selectPurchaseOrderLayout = null;
    uploadLayout.setOnClickListener(null);
    uploadLayout = null;
    submitTv.setOnClickListener(null);
    submitTv = null;
  }
}
