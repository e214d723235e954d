/*
 * Connects an AddOutputValueApprovalActivity to its layout. The constructor looks up fifteen views
 * by resource id and stores them in the activity's fields, then attaches click listeners to seven
 * more views, each of which forwards to the activity's onViewClicked. It keeps its own references
 * to those seven clickable views so that unbind can later detach their listeners. The constructor
 * needs the activity's layout to be in place already, and unbind works only once; afterwards the
 * activity's view fields are null again.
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

public class AddOutputValueApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been cleared.
   */
  private AddOutputValueApprovalActivity target;

  /**
   * Each of the seven view fields holds one clickable view found in the constructor. It is kept
   * only so that unbind can remove that view's listener.
   */
  private View view2131230910;

  private View view2131232139;

  private View view2131232128;

  private View view2131232152;

  private View view2131232029;

  private View view2131232250;

  private View view2131232425;

  public AddOutputValueApprovalActivity_ViewBinding(AddOutputValueApprovalActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window. If
    // the activity has not set its content yet, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddOutputValueApprovalActivity_ViewBinding(final AddOutputValueApprovalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
    target.mReportNameTv = Utils.findRequiredViewAsType(source, R.id.report_name_tv, "field 'mReportNameTv'", TextView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mApplyMonthTv = Utils.findRequiredViewAsType(source, R.id.apply_date_tv, "field 'mApplyMonthTv'", TextView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.mReportTotalCostTv = Utils.findRequiredViewAsType(source, R.id.report_total_cost_tv, "field 'mReportTotalCostTv'", TextView.class);
    target.mReportTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.report_total_cost_upper_case_tv, "field 'mReportTotalCostUpperCaseTv'", TextView.class);
    target.mApprovalTotalCostTv = Utils.findRequiredViewAsType(source, R.id.approval_total_cost_tv, "field 'mApprovalTotalCostTv'", TextView.class);
    target.mApprovalTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.approval_total_cost_upper_case_tv, "field 'mApprovalTotalCostUpperCaseTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // The local variable view is reused for every clickable lookup, so each result is copied into
    // its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230910 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another click it has
    // handled. A quick double tap on save_tv or submit_tv, for example, reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven listeners call this same method with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    view2131232139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    view2131232128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_report_layout, "method 'onViewClicked'");
    view2131232152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view2131232029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
    view2131232250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    view2131232425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddOutputValueApprovalActivity target = this.target;
    // A second call to unbind ends up here and throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields is what makes any later call to unbind be refused by
    // the check above.
    this.target = null;

    // Nulling these fields drops the activity's references to the layout's views.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mBusinessNameEt = null;
    target.mReportNameTv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mApplyMonthTv = null;
    target.mItemRecyclerView = null;
    target.mReportTotalCostTv = null;
    target.mReportTotalCostUpperCaseTv = null;
    target.mApprovalTotalCostTv = null;
    target.mApprovalTotalCostUpperCaseTv = null;
    target.mRemarkEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Each anonymous listener captured target. Removing the listener cuts that link from the view
    // back to the activity, and nulling the field then drops this object's own reference to the
    // view.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131232139.setOnClickListener(null);
    view2131232139 = null;
    view2131232128.setOnClickListener(null);
    view2131232128 = null;
    view2131232152.setOnClickListener(null);
    view2131232152 = null;
    view2131232029.setOnClickListener(null);
    view2131232029 = null;
    view2131232250.setOnClickListener(null);
    view2131232250 = null;
    // The last clickable view, upload_layout, is released the same way. Once this runs, this
    // object holds no views and no activity.
    view2131232425.setOnClickListener(null);
    view2131232425 = null;
  }
}
