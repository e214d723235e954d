/*
 * Wires an AddFundPlanActivity to its layout through ButterKnife. Twelve required views are looked
 * up by id and assigned to the activity's fields, and eight clickable views get debounced
 * listeners that all call the activity's onViewClicked(View). The binding keeps the target and
 * those eight views so unbind() can clear the fields and detach the listeners. It follows the same
 * construct-once, unbind-once contract as the follow binding class.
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

public class AddFundPlanActivity_ViewBinding implements Unbinder {
    /**
     * Activity under binding; it becomes null after unbind(), which is how a second unbind() is
     * detected.
     */
    private AddFundPlanActivity target;

    /**
     * Views whose listeners unbind() must remove; each is assigned by one findRequiredView call in
     * the constructor.
     */
    private View view13e5;
    private View view13dc;
    private View view13de;
    private View view13e2;
    private View view13cd;
    private View view13e3;
    private View view13e4;
    private View view13e6;

    /**
     * Searches the decor view, so the activity must have set its content view before this
     * constructor runs.
     */
    public AddFundPlanActivity_ViewBinding(AddFundPlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root containing all the listed ids can be passed as source; target is final so the
     * listeners can capture it.
     */
    public AddFundPlanActivity_ViewBinding(final AddFundPlanActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // from the quoted string, so the layout needs all twelve ids.
        target.mProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class);
        target.mSelectProjectTipsIv = Utils.findRequiredViewAsType(source, R.id.select_project_tips_iv, "field 'mSelectProjectTipsIv'", ImageView.class);
        target.mBusinessNameEt = Utils.findRequiredViewAsType(source, R.id.business_name_et, "field 'mBusinessNameEt'", EditText.class);
        // The layout must declare this avatar as a CircleAvatarView for the class check to pass.
        target.mPersonAvatarIv = Utils.findRequiredViewAsType(source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class);
        target.mPersonNameTv = Utils.findRequiredViewAsType(source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class);
        target.mPlanDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'mPlanDateTv'", TextView.class);
        target.mPlanContentEt = Utils.findRequiredViewAsType(source, R.id.plan_content_et, "field 'mPlanContentEt'", EditText.class);
        // The item, attachment and flow lists must all be android.support.v7.widget.RecyclerView
        // in the layout, or the cast check throws.
        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
        target.mTotalCostTv = Utils.findRequiredViewAsType(source, R.id.total_cost_tv, "field 'mTotalCostTv'", TextView.class);
        target.mTotalCostUpperCaseTv = Utils.findRequiredViewAsType(source, R.id.total_cost_upper_case_tv, "field 'mTotalCostUpperCaseTv'", TextView.class);
        target.mAttachmentRecyclerView = Utils.findRequiredViewAsType(source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class);
        target.mFlowRecyclerView = Utils.findRequiredViewAsType(source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class);
        // Listener bindings need no cast, so findRequiredView only checks that the id is present.
        view13e5 = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view13e5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener hands the clicked view to onViewClicked, which must dispatch on
                // its id; add_item_layout at the end is routed the same way as save and submit.
                target.onViewClicked(view);
            }
        });
        view13dc = Utils.findRequiredView(source, R.id.select_project_layout, "method 'onViewClicked'");
        view13dc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13de = Utils.findRequiredView(source, R.id.select_person_layout, "method 'onViewClicked'");
        view13de.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13e2 = Utils.findRequiredView(source, R.id.select_plan_date_layout, "method 'onViewClicked'");
        view13e2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13cd = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        view13cd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13e3 = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        view13e3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13e4 = Utils.findRequiredView(source, R.id.upload_layout, "method 'onViewClicked'");
        view13e4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view13e6 = Utils.findRequiredView(source, R.id.add_item_layout, "method 'onViewClicked'");
        view13e6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddFundPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twelve view fields so the activity no longer references its views; reads
        // after this point see null.
        target.mProjectNameTv = null;
        target.mSelectProjectTipsIv = null;
        target.mBusinessNameEt = null;
        target.mPersonAvatarIv = null;
        target.mPersonNameTv = null;
        target.mPlanDateTv = null;
        target.mPlanContentEt = null;
        target.mItemRecyclerView = null;
        target.mTotalCostTv = null;
        target.mTotalCostUpperCaseTv = null;
        target.mAttachmentRecyclerView = null;
        target.mFlowRecyclerView = null;

        // Detaching each listener drops the view's reference to the listener and, through it, to
        // the captured activity.
        view13e5.setOnClickListener(null);
        view13e5 = null;
        view13dc.setOnClickListener(null);
        view13dc = null;
        view13de.setOnClickListener(null);
        view13de = null;
        view13e2.setOnClickListener(null);
        view13e2 = null;
        view13cd.setOnClickListener(null);
        view13cd = null;
        view13e3.setOnClickListener(null);
        view13e3 = null;
        view13e4.setOnClickListener(null);
        view13e4 = null;
        view13e6.setOnClickListener(null);
        view13e6 = null;
    }
}
