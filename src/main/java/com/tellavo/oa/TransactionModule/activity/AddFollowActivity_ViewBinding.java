/*
 * Wires an AddFollowActivity to its layout through ButterKnife. The constructor looks up each
 * required view by resource id and stores it in the activity's fields. It then attaches click
 * listeners to ten clickable views, each of which forwards to the activity's single
 * onViewClicked(View) method. The binding keeps the activity and those clickable views in its own
 * fields so that unbind() can later null the activity's view fields and detach exactly those
 * listeners. The binding must be created after the layout is in place, and unbind() may succeed
 * only once.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;
import com.tellavo.oa.common.view.CircleAvatarView;

/**
 * Implements ButterKnife's Unbinder so the owner holds one object whose unbind() undoes everything
 * the constructor set up.
 */
public class AddFollowActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and cleared to null by unbind(), which uses
     * that null to detect a second call.
     */
    private AddFollowActivity target;

    /**
     * Views that received a click listener below, kept so unbind() can remove exactly those
     * listeners; each field is assigned by one findRequiredView lookup in the constructor.
     */
    private View view10c3;
    private View view10b9;
    private View view10bb;
    private View view10ad;
    private View view10a7;
    private View view10bd;
    private View view10bf;
    private View view10c2;
    private View view10ba;
    private View view10bc;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * otherwise the required lookups find nothing and throw.
     */
    public AddFollowActivity_ViewBinding(AddFollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root to search explicitly, so the same bindings work against any view that
     * contains all the listed ids. target is final because the anonymous listeners below capture
     * it.
     */
    public AddFollowActivity_ViewBinding(final AddFollowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted string names the field in that error message. Because every
        // lookup here is required, the layout must contain all thirty-six ids.
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
        target.mProjectTypeTv = Utils.findRequiredViewAsType(source, R.id.project_type_tv, "field 'mProjectTypeTv'", TextView.class);
        target.mNatureTypeTv = Utils.findRequiredViewAsType(source, R.id.nature_type_tv, "field 'mNatureTypeTv'", TextView.class);
        target.mTenderAgencyTv = Utils.findRequiredViewAsType(source, R.id.tender_agency_tv, "field 'mTenderAgencyTv'", TextView.class);
        target.mCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'mCompanyNameTv'", TextView.class);
        target.mFollowNameEt = Utils.findRequiredViewAsType(source, R.id.follow_name_et, "field 'mFollowNameEt'", EditText.class);
        // The avatar views must be CircleAvatarView instances in the layout, not plain ImageViews,
        // or the type check fails.
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mFollowDateTv = Utils.findRequiredViewAsType(source, R.id.follow_date_tv, "field 'mFollowDateTv'", TextView.class);
        target.mFollowMethodTv = Utils.findRequiredViewAsType(source, R.id.follow_method_tv, "field 'mFollowMethodTv'", TextView.class);
        target.mContactNameEt = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'mContactNameEt'", EditText.class);
        target.mContactNameTv = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'mContactNameTv'", TextView.class);
        target.mContactNameItemTv = Utils.findRequiredViewAsType(source, R.id.contact_name_item_tv, "field 'mContactNameItemTv'", TextView.class);
        target.mPositionEt = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'mPositionEt'", EditText.class);
        target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'mPositionTv'", TextView.class);
        target.mPositionItemTv = Utils.findRequiredViewAsType(source, R.id.position_item_tv, "field 'mPositionItemTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
        target.mPhoneItemTv = Utils.findRequiredViewAsType(source, R.id.phone_item_tv, "field 'mPhoneItemTv'", TextView.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
        target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mEmailTv'", TextView.class);
        target.mEmailItemTv = Utils.findRequiredViewAsType(source, R.id.email_item_tv, "field 'mEmailItemTv'", TextView.class);
        target.mDescriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEt'", EditText.class);
        target.mNextPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.next_person_avatar_iv, "field 'mNextPersonAvatarIv'", CircleAvatarView.class);
        target.mNextPersonNameTv = Utils.findRequiredViewAsType(source, R.id.next_person_name_tv, "field 'mNextPersonNameTv'", TextView.class);
        target.mNextFollowDateTv = Utils.findRequiredViewAsType(source, R.id.next_follow_date_tv, "field 'mNextFollowDateTv'", TextView.class);
        // The cast targets the support-library RecyclerView, so the layout must declare
        // android.support.v7.widget.RecyclerView rather than another RecyclerView class.
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // The radio group and its two buttons are bound separately, so the activity can read the
        // checked state either from the group or from each button.
        target.mChangeContactRg = Utils.findRequiredViewAsType(source, R.id.change_contact_rg, "field 'mChangeContactRg'", RadioGroup.class);
        target.mYesRb = Utils.findRequiredViewAsType(source, R.id.yes_rb, "field 'mYesRb'", RadioButton.class);
        target.mNoRb = Utils.findRequiredViewAsType(source, R.id.no_rb, "field 'mNoRb'", RadioButton.class);
        target.mNextFollowRg = Utils.findRequiredViewAsType(source, R.id.next_follow_rg, "field 'mNextFollowRg'", RadioGroup.class);
        target.mNextFollowLayout = Utils.findRequiredViewAsType(source, R.id.next_follow_layout, "field 'mNextFollowLayout'", LinearLayout.class);
        // findRequiredView does the same presence check without a cast, since only
        // setOnClickListener is needed here; the 'method' string labels the error if the id is
        // missing.
        view10c3 = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick. This
        // guards these handlers against double taps, for example a second quick tap on save or
        // submit.
        view10c3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All ten listeners pass the clicked view itself, so onViewClicked must tell them
                // apart by view id. Adding a new clickable view means adding both a lookup and
                // listener here and a matching case there.
                target.onViewClicked(view);
            }
        });
        view10b9 = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view10b9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10bb = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view10bb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10ad = Utils.findRequiredView(source, R.id.select_follow_date_layout, "method 'onViewClicked'");
        view10ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10a7 = Utils.findRequiredView(source, R.id.select_follow_method_layout, "method 'onViewClicked'");
        view10a7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10bd = Utils.findRequiredView(source, R.id.select_next_person_layout, "method 'onViewClicked'");
        view10bd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10bf = Utils.findRequiredView(source, R.id.select_next_follow_date_layout, "method 'onViewClicked'");
        view10bf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10c2 = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view10c2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Save and submit share the same handler as the selector layouts, so their different
        // behaviour depends entirely on the id check inside onViewClicked.
        view10ba = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view10ba.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view10bc = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view10bc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any other work, so any
        // repeated call reaches the null check and throws.
        AddFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding views after its hierarchy is gone;
        // any code that reads these fields after unbind() will see null.
        target.mSelectProjectTipsIv = null;
        target.mProjectNameTv = null;
        target.mNumTv = null;
        target.mTypeTv = null;
        target.mProjectTypeTv = null;
        target.mNatureTypeTv = null;
        target.mTenderAgencyTv = null;
        target.mCompanyNameTv = null;
        target.mFollowNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mFollowDateTv = null;
        target.mFollowMethodTv = null;
        target.mContactNameEt = null;
        target.mContactNameTv = null;
        target.mContactNameItemTv = null;
        target.mPositionEt = null;
        target.mPositionTv = null;
        target.mPositionItemTv = null;
        target.mPhoneTv = null;
        target.mPhoneEt = null;
        target.mPhoneItemTv = null;
        target.mEmailEt = null;
        target.mEmailTv = null;
        target.mEmailItemTv = null;
        target.mDescriptionEt = null;
        target.mNextPersonAvatarIv = null;
        target.mNextPersonNameTv = null;
        target.mNextFollowDateTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;
        target.mChangeContactRg = null;
        target.mYesRb = null;
        target.mNoRb = null;
        target.mNextFollowRg = null;
        target.mNextFollowLayout = null;

        // Removing each listener breaks the link from the view back to the anonymous listener, and
        // through it to the activity captured as target.
        view10c3.setOnClickListener(null);
        view10c3 = null;
        view10b9.setOnClickListener(null);
        view10b9 = null;
        view10bb.setOnClickListener(null);
        view10bb = null;
        view10ad.setOnClickListener(null);
        view10ad = null;
        view10a7.setOnClickListener(null);
        view10a7 = null;
        view10bd.setOnClickListener(null);
        view10bd = null;
        view10bf.setOnClickListener(null);
        view10bf = null;
        view10c2.setOnClickListener(null);
        view10c2 = null;
        view10ba.setOnClickListener(null);
        view10ba = null;
        view10bc.setOnClickListener(null);
        view10bc = null;
    }
}
