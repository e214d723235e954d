/*
 * Connects RegisterDetailActivity to its layout. The constructor looks up the text, avatar,
 * checkbox, list and scroll views by id and writes each into an activity field. It then gives
 * thirteen clickable views a listener that passes the clicked view to the activity's
 * onViewClicked. unbind clears the target, nulls every field it set and detaches all thirteen
 * listeners, so it must follow the constructor and may run only once.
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

public class RegisterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get the views; null after unbind, which makes a repeated unbind throw.
     */
    private RegisterDetailActivity target;

    /**
     * Click targets kept only so unbind can detach their listeners; none of these thirteen views
     * is written into the activity.
     */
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

    public RegisterDetailActivity_ViewBinding(RegisterDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view has to
        // be set before this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted description in each lookup only appears in the exception ButterKnife throws when
     * the id is absent or the view has a different type. Nothing here sets text, adapters or
     * visibility; it only fetches views.
     */
    public RegisterDetailActivity_ViewBinding(final RegisterDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mRegisterNameTv = Utils.findRequiredViewAsType(source, R.id.register_name_tv, "field 'mRegisterNameTv'", TextView.class);
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        // Avatars are checked against the app's CircleAvatarView type, so the layout view with
        // this id must be that class or a subclass for the lookup to succeed.
        target.mApplicantAvatarIv = Utils.findRequiredViewAsType(source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mRevocationStatusTv = Utils.findRequiredViewAsType(source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
        target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
        target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
        target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
        target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
        // register_name_tv2 is bound separately from register_name_tv, so the activity holds two
        // independent name views.
        target.mRegisterNameTv2 = Utils.findRequiredViewAsType(source, R.id.register_name_tv2, "field 'mRegisterNameTv2'", TextView.class);
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mRegisterDateTv = Utils.findRequiredViewAsType(source, R.id.register_date_tv, "field 'mRegisterDateTv'", TextView.class);
        // The checkbox is bound as a field only; no checked-change listener is attached here.
        target.mResultCb = Utils.findRequiredViewAsType(source, R.id.result_cb, "field 'mResultCb'", CheckBox.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'mDescriptionTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // The id revocation_recycler_view fills mRevocationFlowRecyclerView, so renaming either
        // the id or the field means updating this line.
        target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class);
        // The expand text views are bound as fields, while the apply_expand_layout and
        // revocation_expand_layout views that contain the click handling are wired further down.
        target.mApplyExpandTv = Utils.findRequiredViewAsType(source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class);
        target.mRevocationExpandTv = Utils.findRequiredViewAsType(source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class);
        target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType(source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class);
        // From here on, each description names only the method, so these views are fetched for
        // their clicks alone and are never stored in the activity.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        this.backIvView = view;
        // All thirteen listeners forward the clicked view itself, so onViewClicked has to branch
        // on the view's id; the debouncing base class drops a click that comes before the main
        // thread has handled the previous debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.revocation_layout, "method 'onViewClicked'");
        this.revocationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.urge_layout, "method 'onViewClicked'");
        this.urgeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_layout, "method 'onViewClicked'");
        this.deleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.try_layout, "method 'onViewClicked'");
        this.tryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // reject_btn_layout and reject_layout are two distinct views that reach the same handler,
        // separated only by their ids.
        view = Utils.findRequiredView(source, R.id.reject_btn_layout, "method 'onViewClicked'");
        this.rejectBtnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reject_layout, "method 'onViewClicked'");
        this.rejectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // pass_layout and approval_btn_layout are likewise separate click targets with the same
        // handler.
        view = Utils.findRequiredView(source, R.id.pass_layout, "method 'onViewClicked'");
        this.passLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.approval_btn_layout, "method 'onViewClicked'");
        this.approvalBtnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // delete2_layout is separate from delete_layout above; both call onViewClicked and are
        // told apart by id.
        view = Utils.findRequiredView(source, R.id.delete2_layout, "method 'onViewClicked'");
        this.delete2LayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_layout, "method 'onViewClicked'");
        this.editLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tapping the expand layout, not the expand text view bound earlier, is what reaches the
        // handler.
        view = Utils.findRequiredView(source, R.id.apply_expand_layout, "method 'onViewClicked'");
        this.applyExpandLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.revocation_expand_layout, "method 'onViewClicked'");
        this.revocationExpandLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and then cleared before any other step, so the guard below catches a
        // repeated call before anything is touched twice.
        RegisterDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's view fields are null, so any code in the activity that
        // runs after unbind must not use them.
        target.mTitleTv = null;
        target.mRegisterNameTv = null;
        target.mStatusTv = null;
        target.mApplicantAvatarIv = null;
        target.mNameTv = null;
        target.mRevocationStatusTv = null;
        target.mProjectNameTv = null;
        target.mNumTv = null;
        target.mTypeTv = null;
        target.mProjectTypeTv = null;
        target.mNatureTypeTv = null;
        target.mTenderAgencyTv = null;
        target.mCompanyNameTv = null;
        target.mRegisterNameTv2 = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mRegisterDateTv = null;
        target.mResultCb = null;
        target.mDescriptionTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mScrollView = null;
        target.mRevocationFlowRecyclerView = null;
        target.mApplyExpandTv = null;
        target.mRevocationExpandTv = null;
        target.mNoAttachmentTipsTv = null;
        target.mFlowLayout = null;

        // Each anonymous listener captures the activity through target, so every listener is
        // removed from its view before this binding lets go of that view.
        this.backIvView.setOnClickListener(null);
        this.backIvView = null;
        this.revocationLayoutView.setOnClickListener(null);
        this.revocationLayoutView = null;
        this.urgeLayoutView.setOnClickListener(null);
        this.urgeLayoutView = null;
        this.deleteLayoutView.setOnClickListener(null);
        this.deleteLayoutView = null;
        this.tryLayoutView.setOnClickListener(null);
        this.tryLayoutView = null;
        this.rejectBtnLayoutView.setOnClickListener(null);
        this.rejectBtnLayoutView = null;
        this.rejectLayoutView.setOnClickListener(null);
        this.rejectLayoutView = null;
        this.passLayoutView.setOnClickListener(null);
        this.passLayoutView = null;
        this.approvalBtnLayoutView.setOnClickListener(null);
        this.approvalBtnLayoutView = null;
        this.delete2LayoutView.setOnClickListener(null);
        this.delete2LayoutView = null;
        this.editLayoutView.setOnClickListener(null);
        this.editLayoutView = null;
        this.applyExpandLayoutView.setOnClickListener(null);
        this.applyExpandLayoutView = null;
        this.revocationExpandLayoutView.setOnClickListener(null);
        this.revocationExpandLayoutView = null;
    }
}
