/*
 * Binds an AddStorageActivity's views. The constructor looks up fifteen required views by id and
 * assigns them to the activity's fields. It then registers click listeners on eight more views,
 * each of which calls the activity's one onViewClicked method with the tapped view. unbind
 * reverses both steps: it nulls the activity's view fields and strips the listeners using the
 * eight references held here. A second unbind throws because the target has already been cleared.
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

public class AddStorageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this field being
   * cleared there.
   */
  private AddStorageActivity target;

  /**
   * This and the following seven view references exist so that unbind can remove the listeners the
   * constructor added.
   */
  private View viewBackIv;

  private View viewSelectProjectLayout;

  private View viewSelectPersonLayout;

  private View viewSelectDateLayout;

  private View viewSaveTv;

  private View viewSubmitTv;

  private View viewUploadLayout;

  private View viewSelectAcceptanceLayout;

  /**
   * Uses the decor view as the root of the search. This only works once the activity's layout has
   * been inflated into its window.
   */
  public AddStorageActivity_ViewBinding(AddStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStorageActivity_ViewBinding(final AddStorageActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException naming the quoted field when the id is
    // absent, and fails when the view's class does not match. Layout changes to these ids surface
    // as soon as binding runs.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    // Both avatar ids, here and for the acceptance person, must be CircleAvatarView elements in
    // the layout.
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mAcceptanceTv = Utils.findRequiredViewAsType(source, R.id.acceptance_tv, "field 'mAcceptanceTv'", TextView.class);
    target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
    target.mAcceptanceAvatarIv = Utils.findRequiredViewAsType(source, R.id.acceptance_avatar_iv, "field 'mAcceptanceAvatarIv'", CircleAvatarView.class);
    target.mAcceptanceNameTv = Utils.findRequiredViewAsType(source, R.id.acceptance_name_tv, "field 'mAcceptanceNameTv'", TextView.class);
    target.mAcceptanceDateTv = Utils.findRequiredViewAsType(source, R.id.acceptance_date_tv, "field 'mAcceptanceDateTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mInventoryTipsTv = Utils.findRequiredViewAsType(source, R.id.inventory_tips_tv, "field 'mInventoryTipsTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // Clickable views need only exist under their id; they are fetched as plain View.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // Debouncing turns several fast taps into one doClick call, so each burst reaches the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners funnel into the same method and pass the clicked view, so the
        // activity must branch on that view to know which action was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    viewSelectProjectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    viewSelectPersonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    viewSelectDateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    viewSaveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    viewUploadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_acceptance_layout, "method 'onViewClicked'");
    viewSelectAcceptanceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after the field is nulled. Nulling first is what
    // makes any later call fail the null check.
    AddStorageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference the constructor placed in the activity; activity code running
    // after this sees null fields.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mAcceptanceTv = null;
    target.mSupplierNameTv = null;
    target.mAcceptanceAvatarIv = null;
    target.mAcceptanceNameTv = null;
    target.mAcceptanceDateTv = null;
    target.mDateTv = null;
    target.mItemRecyclerView = null;
    target.mInventoryTipsTv = null;
    target.mRemarkEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Listeners capture the activity, so each is detached before the reference is dropped. All
    // eight fields were set in the constructor or it threw, so they are non-null here.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewSelectProjectLayout.setOnClickListener(null);
    viewSelectProjectLayout = null;
    viewSelectPersonLayout.setOnClickListener(null);
    viewSelectPersonLayout = null;
    viewSelectDateLayout.setOnClickListener(null);
    viewSelectDateLayout = null;
    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
    viewSelectAcceptanceLayout.setOnClickListener(null);
    viewSelectAcceptanceLayout = null;
  }
}
