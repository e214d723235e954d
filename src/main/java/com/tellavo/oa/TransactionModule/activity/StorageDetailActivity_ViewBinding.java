/*
 * Binds the views of a StorageDetailActivity layout to the activity's fields and sends clicks on
 * fourteen views to its single onViewClicked handler. The constructor looks up each view under a
 * root view and assigns it straight into the activity, failing at once if a view is missing or of
 * the wrong type. Each clickable view is also kept in a field of its own so that unbind can remove
 * its listener later. Binding must happen after the layout exists, and unbind may be called only
 * once, after which the activity's view fields are null again.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implements Unbinder so its owner can drop every view reference and click listener in one call
 * when the views go away.
 */
public class StorageDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held only until unbind; unbind uses null here to detect a second call.
     */
    private StorageDetailActivity target;

    /**
     * Clickable views whose listeners are set in the constructor; each is stored so unbind can
     * clear its listener, since that listener holds the activity.
     */
    private View view2131231517;
    private View view2131230910;
    private View view2131232013;
    private View view2131232427;
    private View view2131231184;
    private View view2131232388;
    private View view2131231962;
    private View view2131231963;
    private View view2131231777;
    private View view2131230852;
    private View view2131231182;
    private View view2131231241;
    private View view2131230845;
    private View view2131232011;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    public StorageDetailActivity_ViewBinding(StorageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source in a fixed order; the first missing or wrongly typed
     * required view stops binding with an exception, leaving later fields unassigned.
     */
    public StorageDetailActivity_ViewBinding(final StorageDetailActivity target, View source) {
        // Kept before any lookup so unbind has the same activity whose fields were filled.
        this.target = target;

        View view;
        // The quoted text only names the field in the error raised when the view is absent or of
        // another type.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mBusinessNameTv = Utils.findRequiredViewAsType(source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // The three avatar fields expect the app's CircleAvatarView, so a layout using a plain
        // image view here fails the type check.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mAcceptanceTv = Utils.findRequiredViewAsType(source, R.id.acceptance_tv, "field 'mAcceptanceTv'", TextView.class);
        target.mSupplierNameTv = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTv'", TextView.class);
        target.mAccepterAvatarIv = Utils.findRequiredViewAsType(source, R.id.accepter_avatar_iv, "field 'mAccepterAvatarIv'", CircleAvatarView.class);
        target.mAccepterNameTv = Utils.findRequiredViewAsType(source, R.id.accepter_name_tv, "field 'mAccepterNameTv'", TextView.class);
        target.mAcceptanceDateTv = Utils.findRequiredViewAsType(source, R.id.acceptance_date_tv, "field 'mAcceptanceDateTv'", TextView.class);
        target.mBusinessNameTv2 = Utils.findRequiredViewAsType(source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class);
        target.mStorageAvatarIv = Utils.findRequiredViewAsType(source, R.id.storage_avatar_iv, "field 'mStorageAvatarIv'", CircleAvatarView.class);
        target.mStorageNameTv = Utils.findRequiredViewAsType(source, R.id.storage_name_tv, "field 'mStorageNameTv'", TextView.class);
        target.mStorageDateTv = Utils.findRequiredViewAsType(source, R.id.storage_date_tv, "field 'mStorageDateTv'", TextView.class);
        // Four RecyclerView fields are bound here and below; this code only finds them, and any
        // adapters or layout managers come from elsewhere.
        target.mInventoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventory_recycler_view, "field 'mInventoryRecyclerView'", RecyclerView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        // This view is both a field and a click target, so it is found untyped first, then cast
        // separately, and the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.load_more_tv, "field 'mLoadMoreTv' and method 'onViewClicked'");
        // castView checks the class and throws with the field description if the view is not a
        // TextView.
        target.mLoadMoreTv = Utils.castView(view, R.id.load_more_tv, "field 'mLoadMoreTv'", TextView.class);
        // Stored so unbind can detach the listener from this exact view.
        view2131231517 = view;
        // The debouncing listener ignores further clicks that arrive before it has re-enabled
        // itself on the main thread, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view on lets the one shared handler tell the fourteen
                // sources apart.
                target.onViewClicked(p0);
            }
        });
        // The loading and completion views sit next to the load-more text and are only bound here;
        // their visibility is managed by the activity.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
        target.mLoadCompleteTv = Utils.findRequiredViewAsType(source, R.id.load_complete_tv, "field 'mLoadCompleteTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // The scroll container is bound as a NestedScrollView, so a layout using a plain
        // ScrollView fails at this line.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // From here on each view only triggers a method and has no field in the activity, so it is
        // found without a cast and kept only in this class.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        // Without this field the listener could not be removed in unbind, and the view would keep
        // the activity reachable through it.
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The revocation, urge and delete buttons all go to the same handler as the back button;
        // the binding itself does not decide what each one does.
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        view2131232013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        view2131232427 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout must contain both delete_layout and delete2_layout, because every lookup here
        // is required.
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        view2131231184 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        view2131232388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout also needs both reject_btn_layout and reject_layout as separate views, each
        // with its own listener and field.
        view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        view2131231962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing view at any of these lookups throws, and the listeners set earlier stay
        // attached.
        view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        view2131231963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pass and approval views are wired the same way as the others.
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        view2131231777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        view2131230852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The second delete view and the edit view follow the same pattern.
        view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        view2131231182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        view2131231241 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two expand layouts are the click targets, while the matching expand text views were
        // bound as fields earlier.
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        view2131230845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last binding; after this every view listed in the fields above has a listener pointing
        // at the activity.
        view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        view2131232011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor so neither the activity nor the views keep each other alive after
     * the screen is torn down.
     */
    @Override
    public void unbind() {
        // Copied to a local because the field is cleared before the activity's fields are.
        StorageDetailActivity target = this.target;
        // A second call finds target already null and throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later call fails the check above.
        this.target = null;

        // Every field assigned in the constructor is set back to null, including the load-more
        // text that also has a listener.
        target.mTitleTv = null;
        target.mBusinessNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mAcceptanceTv = null;
        target.mSupplierNameTv = null;
        target.mAccepterAvatarIv = null;
        target.mAccepterNameTv = null;
        target.mAcceptanceDateTv = null;
        target.mBusinessNameTv2 = null;
        target.mStorageAvatarIv = null;
        target.mStorageNameTv = null;
        target.mStorageDateTv = null;
        target.mInventoryRecyclerView = null;
        target.mDescriptionTv = null;
        target.mLoadMoreTv = null;
        target.mLoadingLayout = null;
        target.mLoadCompleteTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Removing each listener drops the anonymous class that captured the activity; the view
        // field is then nulled so this object holds no views either.
        view2131231517.setOnClickListener(null);
        view2131231517 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131232013.setOnClickListener(null);
        view2131232013 = null;
        view2131232427.setOnClickListener(null);
        view2131232427 = null;
        view2131231184.setOnClickListener(null);
        view2131231184 = null;
        view2131232388.setOnClickListener(null);
        view2131232388 = null;
        view2131231962.setOnClickListener(null);
        view2131231962 = null;
        view2131231963.setOnClickListener(null);
        view2131231963 = null;
        view2131231777.setOnClickListener(null);
        view2131231777 = null;
        view2131230852.setOnClickListener(null);
        view2131230852 = null;
        view2131231182.setOnClickListener(null);
        view2131231182 = null;
        view2131231241.setOnClickListener(null);
        view2131231241 = null;
        view2131230845.setOnClickListener(null);
        view2131230845 = null;
        // The fourteen listener removals match the fourteen setOnClickListener calls in the
        // constructor one for one.
        view2131232011.setOnClickListener(null);
        view2131232011 = null;
    }
}
