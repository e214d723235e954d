/*
 * Connects AddCancellingStocksActivity to its layout. The constructor looks up fifteen views by id
 * and assigns them to the activity's fields. It also attaches debounced click listeners to ten
 * views, and all of them forward to the activity's single onViewClicked(View) handler, which tells
 * them apart by id. unbind() reverses this by clearing the fields and the listeners, so the
 * released views no longer reach the activity. A binding can be unbound once; a second unbind()
 * throws.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class AddCancellingStocksActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind() sets it to null, and that null is how a
   * repeated unbind() is detected.
   */
  private AddCancellingStocksActivity target;

  /**
   * Views that carry click listeners are kept here so unbind() can detach each listener. The
   * load-more view also has an activity field, but the other nine do not, so this is the only
   * reference to them.
   */
  private View loadMoreTvView;
  private View backIvView;
  private View selectProjectLayoutView;
  private View selectPersonLayoutView;
  private View selectDateLayoutView;
  private View saveTvView;
  private View submitTvView;
  private View uploadLayoutView;
  private View selectAuditorLayoutView;
  private View selectMaterialLayoutView;

  @UiThread
  public AddCancellingStocksActivity_ViewBinding(AddCancellingStocksActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCancellingStocksActivity_ViewBinding(final AddCancellingStocksActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
    target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
    target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
    target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mAuditorAvatarIv = Utils.findRequiredViewAsType(source, R.id.auditor_avatar_iv, "field 'mAuditorAvatarIv'", CircleAvatarView.class);
    target.mAuditorNameTv = Utils.findRequiredViewAsType(source, R.id.auditor_name_tv, "field 'mAuditorNameTv'", TextView.class);
    target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    // This view is both a field and a click target. It is found once and cast separately, and that
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
    target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
    loadMoreTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been processed. A fast double tap therefore does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so onViewClicked can switch on its id to choose the
        // action.
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", EditText.class);
    target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
    target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
    // From here on the views serve only as click targets, and the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
    selectProjectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
    selectPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_date_layout, "method 'onViewClicked'");
    selectDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    saveTvView = view;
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
    view = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
    uploadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_auditor_layout, "method 'onViewClicked'");
    selectAuditorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_material_layout, "method 'onViewClicked'");
    selectMaterialLayoutView = view;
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
    // Copying the target to a local and nulling this.target first makes any further unbind() fail
    // with IllegalStateException instead of clearing twice.
    AddCancellingStocksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it holding views after the binding ends. Code that reads
    // them afterwards gets null.
    target.mProjectNameTv = null;
    target.mSelectProjectTipsIv = null;
    target.mPersonAvatarIv = null;
    target.mPersonNameTv = null;
    target.mDateTv = null;
    target.mAuditorAvatarIv = null;
    target.mAuditorNameTv = null;
    target.mDescriptionEt = null;
    target.mItemRecyclerView = null;
    target.mLoadMoreTv = null;
    target.mLoadingLayout = null;
    target.mLoadCompleteTv = null;
    target.mRemarkEt = null;
    target.mAttachmentRecyclerView = null;
    target.mFlowRecyclerView = null;

    // Removing each listener breaks the link from the view to the activity, which the anonymous
    // listener holds through target. The stored reference is then dropped.
    loadMoreTvView.setOnClickListener(null);
    loadMoreTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    selectProjectLayoutView.setOnClickListener(null);
    selectProjectLayoutView = null;
    selectPersonLayoutView.setOnClickListener(null);
    selectPersonLayoutView = null;
    selectDateLayoutView.setOnClickListener(null);
    selectDateLayoutView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
    uploadLayoutView.setOnClickListener(null);
    uploadLayoutView = null;
    selectAuditorLayoutView.setOnClickListener(null);
    selectAuditorLayoutView = null;
    selectMaterialLayoutView.setOnClickListener(null);
    selectMaterialLayoutView = null;
  }
}
