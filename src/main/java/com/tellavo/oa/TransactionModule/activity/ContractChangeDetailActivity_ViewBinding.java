/*
 * Connects a contract-change detail screen's layout to the fields and click handler of
 * ContractChangeDetailActivity, and later releases that connection. The constructor looks up every
 * required view in a source view, casts it, and stores it in an activity field. For fifteen
 * clickable views it attaches a debouncing listener that forwards every click to the single method
 * target.onViewClicked, keeping each clickable view in a private field. unbind must be called
 * once, after construction: it nulls the activity's fields, removes the listeners and drops this
 * object's references, so the activity and its views can be garbage collected.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Instances are tied to one activity object; after unbind the same instance cannot be reused, and
 * binding the activity again needs a new instance.
 */
public class ContractChangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses null here to detect a second call.
   */
  private ContractChangeDetailActivity target;

  /**
   * Each of these fifteen fields holds a view that got a click listener, so unbind can detach it;
   * the activity has no field for most of these views, so without them the listeners could not be
   * reached again.
   */
  private View addInventoryLoadMoreView;
  private View modifyInventoryLoadMoreView;
  private View backIvView;
  private View revocationLayoutView;
  private View urgeLayoutView;
  private View deleteLayoutView;
  private View tryLayoutView;
  private View rejectBtnLayoutView;
  private View rejectLayoutView;
  private View passLayoutView;
  private View approvalBtnLayoutView;
  private View delete2LayoutView;
  private View editLayoutView;
  private View applyExpandLayoutView;
  private View revocationExpandLayoutView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * hierarchy can be found; the content must already be set (for example after setContentView) or
   * the lookups fail.
   */
  public ContractChangeDetailActivity_ViewBinding(ContractChangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter lets callers bind against any view tree, not only the window; all lookups
   * below search inside it.
   */
  public ContractChangeDetailActivity_ViewBinding(
          final ContractChangeDetailActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a lookup and a listener; it is reassigned
    // before each use.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text only names the field in that error message, so construction
    // stops at the first bad view and leaves earlier fields already set on the target.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mChangeNameTv = Utils.findRequiredViewAsType(source, R.id.change_name_tv, "field 'mChangeNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mProjectSnTv = Utils.findRequiredViewAsType(source, R.id.project_sn_tv, "field 'mProjectSnTv'", TextView.class);
    target.mChangeNameTv2 = Utils.findRequiredViewAsType(source, R.id.change_name_tv2, "field 'mChangeNameTv2'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mChangeDateTv = Utils.findRequiredViewAsType(source, R.id.change_date_tv, "field 'mChangeDateTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'mAmountTv'", TextView.class);
    target.mAmountUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.amount_upper_case_tv, "field 'mAmountUpperCaseTv'", TextView.class);
    target.mChangeTypeCb = Utils.findRequiredViewAsType(source, R.id.change_type_cb, "field 'mChangeTypeCb'", CheckBox.class);
    target.mChangeAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.change_attachment_recycler_view, "field 'mChangeAttachmentRecyclerView'", RecyclerView.class);
    target.mChangeNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.change_no_attachment_tips_tv, "field 'mChangeNoAttachmentTipsTv'", TextView.class);
    target.mAddCb = Utils.findRequiredViewAsType(source, R.id.add_cb, "field 'mAddCb'", CheckBox.class);
    target.mModifyCb = Utils.findRequiredViewAsType(source, R.id.modify_cb, "field 'mModifyCb'", CheckBox.class);
    target.mChangeContentTv = Utils.findRequiredViewAsType(source, R.id.change_content_tv, "field 'mChangeContentTv'", TextView.class);
    target.mAddInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_inventory_recycler_view, "field 'mAddInventoryRecyclerView'", RecyclerView.class);
    // Load-more view that serves as both a field and a click target: it is found untyped first so
    // the same instance can be cast for the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.add_inventory_load_more_tv, "field 'mAddInventoryLoadMoreTv' and method 'onViewClicked'");
    // castView checks the type of a view already found and throws with the quoted description if
    // it is not a TextView.
    target.mAddInventoryLoadMoreTv = Utils.castView(view, R.id.add_inventory_load_more_tv, "field 'mAddInventoryLoadMoreTv'", TextView.class);
    // Kept here as a plain View so unbind can remove the listener even after the activity field
    // has been cleared.
    addInventoryLoadMoreView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a quick
    // double tap on a load-more or action view does not trigger the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked must tell the fifteen
        // sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The loading layout, completion text and four total-cost views of the added-items list are
    // bound only as fields; they get no listeners.
    target.mAddInventoryLoadingLayout = Utils.findRequiredViewAsType(source, R.id.add_inventory_loading_layout, "field 'mAddInventoryLoadingLayout'", LinearLayout.class);
    target.mAddInventoryLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_load_complete_tv, "field 'mAddInventoryLoadCompleteTv'", TextView.class);
    target.mAddInventoryTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_contract_cost_tv, "field 'mAddInventoryTotalContractCostTv'", TextView.class);
    target.mAddInventoryTotalContractCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_contract_cost_upper_case_tv, "field 'mAddInventoryTotalContractCostUpperCaseTv'", TextView.class);
    target.mAddInventoryTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_bidding_cost_tv, "field 'mAddInventoryTotalBiddingCostTv'", TextView.class);
    target.mAddInventoryTotalBiddingCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.add_inventory_total_bidding_cost_upper_case_tv, "field 'mAddInventoryTotalBiddingCostUpperCaseTv'", TextView.class);
    target.mModifyInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.modify_inventory_recycler_view, "field 'mModifyInventoryRecyclerView'", RecyclerView.class);
    // The modify list repeats the add list's pattern: a load-more TextView that is both a field
    // and a click target, followed by field-only views.
    view = Utils.findRequiredView(source, R.id.modify_inventory_load_more_tv, "field 'mModifyInventoryLoadMoreTv' and method 'onViewClicked'");
    target.mModifyInventoryLoadMoreTv = Utils.castView(view, R.id.modify_inventory_load_more_tv, "field 'mModifyInventoryLoadMoreTv'", TextView.class);
    modifyInventoryLoadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mModifyInventoryLoadingLayout = Utils.findRequiredViewAsType(source, R.id.modify_inventory_loading_layout, "field 'mModifyInventoryLoadingLayout'", LinearLayout.class);
    target.mModifyInventoryLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_load_complete_tv, "field 'mModifyInventoryLoadCompleteTv'", TextView.class);
    target.mModifyInventoryTotalContractCostTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_contract_cost_tv, "field 'mModifyInventoryTotalContractCostTv'", TextView.class);
    target.mModifyInventoryTotalContractCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_contract_cost_upper_case_tv, "field 'mModifyInventoryTotalContractCostUpperCaseTv'", TextView.class);
    target.mModifyInventoryTotalBiddingCostTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_bidding_cost_tv, "field 'mModifyInventoryTotalBiddingCostTv'", TextView.class);
    target.mModifyInventoryTotalBiddingCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.modify_inventory_total_bidding_cost_upper_case_tv, "field 'mModifyInventoryTotalBiddingCostUpperCaseTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The scroll container is bound only as a field; nothing here attaches listeners to it.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
    // Only the text view inside each expand area becomes a field; the clickable areas themselves
    // (apply_expand_layout and revocation_expand_layout) are bound further down with listeners and
    // no field.
    target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
    target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
    target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
    // From here on, views are bound only for clicks: the description names just the method, and
    // the activity gets no field for them, so these private references are the only handles to
    // them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each action area below follows the same three steps: find the view (throwing if absent),
    // remember it for unbind, and route its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
    revocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
    urgeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
    tryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both reject_btn_layout and reject_layout lead to the same handler; onViewClicked's branch on
    // the id decides whether they act alike.
    view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
    rejectBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
    rejectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
    passLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
    approvalBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
    delete2LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
    editLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
    applyExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click binding; if every lookup before it succeeded, all fifteen listener fields are
    // non-null, which unbind relies on because it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
    revocationExpandLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContractChangeDetailActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeat call is caught even if a later step throws.
    this.target = null;

    // Nulling the activity's fields lets the view hierarchy be collected while the activity object
    // itself is still referenced, and makes any later use of these fields fail with a
    // NullPointerException.
    target.mTitleTv = null;
    target.mChangeNameTv = null;
    target.mStatusTv = null;
    target.mApplicantAvatarIv = null;
    target.mNameTv = null;
    target.mRevocationStatusTv = null;
    target.mProjectNameTv = null;
    target.mProjectSnTv = null;
    target.mChangeNameTv2 = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mChangeDateTv = null;
    target.mAmountTv = null;
    target.mAmountUpperCaseTv = null;
    target.mChangeTypeCb = null;
    target.mChangeAttachmentRecyclerView = null;
    target.mChangeNoAttachmentTipsTv = null;
    target.mAddCb = null;
    target.mModifyCb = null;
    target.mChangeContentTv = null;
    target.mAddInventoryRecyclerView = null;
    target.mAddInventoryLoadMoreTv = null;
    target.mAddInventoryLoadingLayout = null;
    target.mAddInventoryLoadCompleteTv = null;
    target.mAddInventoryTotalContractCostTv = null;
    target.mAddInventoryTotalContractCostUpperCaseTv = null;
    target.mAddInventoryTotalBiddingCostTv = null;
    target.mAddInventoryTotalBiddingCostUpperCaseTv = null;
    target.mModifyInventoryRecyclerView = null;
    target.mModifyInventoryLoadMoreTv = null;
    target.mModifyInventoryLoadingLayout = null;
    target.mModifyInventoryLoadCompleteTv = null;
    target.mModifyInventoryTotalContractCostTv = null;
    target.mModifyInventoryTotalContractCostUpperCaseTv = null;
    target.mModifyInventoryTotalBiddingCostTv = null;
    target.mModifyInventoryTotalBiddingCostUpperCaseTv = null;
    target.mDescriptionTv = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;
    target.mScrollView = null;
    target.mRevocationFlowRecyclerView = null;
    target.mApplyExpandTv = null;
    target.mRevocationExpandTv = null;
    target.mNoAttachmentTipsTv = null;
    target.mFlowLayout = null;

    // Detaching each listener breaks the view-to-listener-to-activity reference chain, because
    // every listener captured the final target parameter; setting the private field to null
    // afterwards drops this object's own hold on the view.
    addInventoryLoadMoreView.setOnClickListener(null);
    addInventoryLoadMoreView = null;
    modifyInventoryLoadMoreView.setOnClickListener(null);
    modifyInventoryLoadMoreView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    revocationLayoutView.setOnClickListener(null);
    revocationLayoutView = null;
    urgeLayoutView.setOnClickListener(null);
    urgeLayoutView = null;
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    tryLayoutView.setOnClickListener(null);
    tryLayoutView = null;
    rejectBtnLayoutView.setOnClickListener(null);
    rejectBtnLayoutView = null;
    rejectLayoutView.setOnClickListener(null);
    rejectLayoutView = null;
    passLayoutView.setOnClickListener(null);
    passLayoutView = null;
    approvalBtnLayoutView.setOnClickListener(null);
    approvalBtnLayoutView = null;
    delete2LayoutView.setOnClickListener(null);
    delete2LayoutView = null;
    editLayoutView.setOnClickListener(null);
    editLayoutView = null;
    applyExpandLayoutView.setOnClickListener(null);
    applyExpandLayoutView = null;
    // Last detach; the fifteen pairs match the fifteen listeners attached in the constructor one
    // for one, so a click view added there needs a matching pair here or its listener keeps the
    // activity reachable.
    revocationExpandLayoutView.setOnClickListener(null);
    revocationExpandLayoutView = null;
  }
}
