/*
 * Binds about forty views of a ProceedsDetailActivity: text fields, avatars, layouts, recycler
 * views and a scroll view, taken from the activity's layout tree. It also sends clicks from
 * thirteen action and expand layouts to the activity's single onViewClicked method, which must
 * tell them apart by the clicked view's id. The constructor fills the fields and attaches the
 * listeners, and unbind reverses both steps. Every view that gets a listener is stored in a
 * private field of this class, because most of those views have no activity field. A binding is
 * meant to be created once and unbound once.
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

public class ProceedsDetailActivity_ViewBinding implements Unbinder
{
	/**
	 * Non-null from construction until unbind, so it doubles as the flag that tells whether the
	 * bindings have been cleared.
	 */
	private ProceedsDetailActivity target;

	/**
	 * Passes the window's decor view as the root, so ids are looked up across the whole activity
	 * window rather than under one sub-layout.
	 */
	public ProceedsDetailActivity_ViewBinding(ProceedsDetailActivity target)
	{
		this( target, target.getWindow()
				.getDecorView() );
	}

	/**
	 * Marked final so the anonymous click listeners below can capture the activity and call it
	 * later.
	 */
	public ProceedsDetailActivity_ViewBinding(final ProceedsDetailActivity target, View source)
	{
		this.target = target;

		// Each lookup searches source by id and casts to the given class; the quoted description
		// is the text Butter Knife puts in its error when the id is absent or the view is the
		// wrong type.
		target.mTitleTv = Utils.findRequiredViewAsType( source, R.id.title_tv, "field 'mTitleTv'", TextView.class );
		target.mBusinessNameTv = Utils.findRequiredViewAsType( source, R.id.business_name_tv, "field 'mBusinessNameTv'", TextView.class );
		target.mStatusTv = Utils.findRequiredViewAsType( source, R.id.status_tv, "field 'mStatusTv'", TextView.class );
		// The avatar is cast to the project's CircleAvatarView, so the layout must declare that
		// exact type or a subclass at this id.
		target.mApplicantAvatarIv = Utils.findRequiredViewAsType( source, R.id.applicant_avatar_iv, "field 'mApplicantAvatarIv'", CircleAvatarView.class );
		target.mNameTv = Utils.findRequiredViewAsType( source, R.id.name_tv, "field 'mNameTv'", TextView.class );
		target.mRevocationStatusTv = Utils.findRequiredViewAsType( source, R.id.revocation_status_tv, "field 'mRevocationStatusTv'", TextView.class );
		target.mProjectNameTv = Utils.findRequiredViewAsType( source, R.id.project_name_tv, "field 'mProjectNameTv'", TextView.class );
		target.mContractNameTv = Utils.findRequiredViewAsType( source, R.id.contract_name_tv, "field 'mContractNameTv'", TextView.class );
		// A second business name field is bound from its own id, business_name_tv2, apart from
		// mBusinessNameTv; the two are separate views.
		target.mBusinessNameTv2 = Utils.findRequiredViewAsType( source, R.id.business_name_tv2, "field 'mBusinessNameTv2'", TextView.class );
		target.mPaymentNameTv = Utils.findRequiredViewAsType( source, R.id.payment_name_tv, "field 'mPaymentNameTv'", TextView.class );
		target.mContractAmountTv = Utils.findRequiredViewAsType( source, R.id.contract_amount_tv, "field 'mContractAmountTv'", TextView.class );
		target.mReceivedAmountTv = Utils.findRequiredViewAsType( source, R.id.received_amount_tv, "field 'mReceivedAmountTv'", TextView.class );
		target.mInvoiceAmountTv = Utils.findRequiredViewAsType( source, R.id.invoice_amount_tv, "field 'mInvoiceAmountTv'", TextView.class );
		target.mProceedsTypeTv = Utils.findRequiredViewAsType( source, R.id.proceeds_type_tv, "field 'mProceedsTypeTv'", TextView.class );
		target.mProceedsMethodTv = Utils.findRequiredViewAsType( source, R.id.proceeds_method_tv, "field 'mProceedsMethodTv'", TextView.class );
		target.mProceedsAmountTv = Utils.findRequiredViewAsType( source, R.id.proceeds_amount_tv, "field 'mProceedsAmountTv'", TextView.class );
		target.mProceedsAmountUpperCaseTv = Utils.findRequiredViewAsType( source, R.id.proceeds_amount_upper_case_tv, "field 'mProceedsAmountUpperCaseTv'", TextView.class );
		target.mPersonAvatarIv = Utils.findRequiredViewAsType( source, R.id.person_avatar_iv, "field 'mPersonAvatarIv'", CircleAvatarView.class );
		target.mPersonNameTv = Utils.findRequiredViewAsType( source, R.id.person_name_tv, "field 'mPersonNameTv'", TextView.class );
		target.mProceedsDateTv = Utils.findRequiredViewAsType( source, R.id.proceeds_date_tv, "field 'mProceedsDateTv'", TextView.class );
		target.mRemarkTv = Utils.findRequiredViewAsType( source, R.id.remark_tv, "field 'mRemarkTv'", TextView.class );
		// The finance1 avatar, name and layout fields come from three separate ids; the finance2
		// group below repeats the same pattern.
		target.mFinance1PersonAvatarIv = Utils.findRequiredViewAsType( source, R.id.finance1_person_avatar_iv, "field 'mFinance1PersonAvatarIv'", CircleAvatarView.class );
		target.mFinance1PersonNameTv = Utils.findRequiredViewAsType( source, R.id.finance1_person_name_tv, "field 'mFinance1PersonNameTv'", TextView.class );
		target.mFinance1Layout = Utils.findRequiredViewAsType( source, R.id.finance1_layout, "field 'mFinance1Layout'", LinearLayout.class );
		target.mFinance2PersonAvatarIv = Utils.findRequiredViewAsType( source, R.id.finance2_person_avatar_iv, "field 'mFinance2PersonAvatarIv'", CircleAvatarView.class );
		target.mFinance2PersonNameTv = Utils.findRequiredViewAsType( source, R.id.finance2_person_name_tv, "field 'mFinance2PersonNameTv'", TextView.class );
		target.mFinance2Layout = Utils.findRequiredViewAsType( source, R.id.finance2_layout, "field 'mFinance2Layout'", LinearLayout.class );
		target.mFinanceNumTv = Utils.findRequiredViewAsType( source, R.id.finance_num_tv, "field 'mFinanceNumTv'", TextView.class );
		target.mConfirmProceedsDateTv = Utils.findRequiredViewAsType( source, R.id.confirm_proceeds_date_tv, "field 'mConfirmProceedsDateTv'", TextView.class );
		target.mProceedsAccountTv = Utils.findRequiredViewAsType( source, R.id.proceeds_account_tv, "field 'mProceedsAccountTv'", TextView.class );
		target.mConfirmProceedsAmountTv = Utils.findRequiredViewAsType( source, R.id.confirm_proceeds_amount_tv, "field 'mConfirmProceedsAmountTv'", TextView.class );
		target.mFinanceRemarkTv = Utils.findRequiredViewAsType( source, R.id.finance_remark_tv, "field 'mFinanceRemarkTv'", TextView.class );
		// The RecyclerView fields are only bound here; the activity sets their adapters and layout
		// managers.
		target.mFinanceAttachmentRecyclerView = Utils.findRequiredViewAsType( source, R.id.finance_attachment_recycler_view, "field 'mFinanceAttachmentRecyclerView'", RecyclerView.class );
		target.mFinanceNoAttachmentTipsTv = Utils.findRequiredViewAsType( source, R.id.finance_no_attachment_tips_tv, "field 'mFinanceNoAttachmentTipsTv'", TextView.class );
		target.mApprovalInfoLayout = Utils.findRequiredViewAsType( source, R.id.approval_info_layout, "field 'mApprovalInfoLayout'", LinearLayout.class );
		target.mAttachmentRecyclerView = Utils.findRequiredViewAsType( source, R.id.attachment_recycler_view, "field 'mAttachmentRecyclerView'", RecyclerView.class );
		target.mFlowRecyclerView = Utils.findRequiredViewAsType( source, R.id.flow_recycler_view, "field 'mFlowRecyclerView'", RecyclerView.class );
		target.mScrollView = Utils.findRequiredViewAsType( source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class );
		// The field mRevocationFlowRecyclerView is bound from the id revocation_recycler_view,
		// whose name does not match the field. Renaming either one means updating this line.
		target.mRevocationFlowRecyclerView = Utils.findRequiredViewAsType( source, R.id.revocation_recycler_view, "field 'mRevocationFlowRecyclerView'", RecyclerView.class );
		// These expand text views are bound as fields, but the clicks come from the surrounding
		// apply_expand_layout and revocation_expand_layout bound further down.
		target.mApplyExpandTv = Utils.findRequiredViewAsType( source, R.id.apply_expand_tv, "field 'mApplyExpandTv'", TextView.class );
		target.mRevocationExpandTv = Utils.findRequiredViewAsType( source, R.id.revocation_expand_tv, "field 'mRevocationExpandTv'", TextView.class );
		target.mNoAttachmentTipsTv = Utils.findRequiredViewAsType( source, R.id.no_attachment_tips_tv, "field 'mNoAttachmentTipsTv'", TextView.class );
		target.mFlowLayout = Utils.findRequiredViewAsType( source, R.id.flow_layout, "field 'mFlowLayout'", LinearLayout.class );
		// From here on, views are looked up without a type, because only a click listener is
		// needed. The same local variable is reused for each one.
		View view = Utils.findRequiredView( source, R.id.back_iv, "method 'onViewClicked'" );
		// Storing the view is what lets unbind reach it later, since back_iv has no field on the
		// activity.
		backIvView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.revocation_layout, "method 'onViewClicked'" );
		revocationLayoutView = view;
		// Every listener below has the same body, so onViewClicked gets the clicked view and has
		// to branch on its id to tell revoke, urge, delete and the others apart.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.urge_layout, "method 'onViewClicked'" );
		urgeLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.delete_layout, "method 'onViewClicked'" );
		deleteLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.try_layout, "method 'onViewClicked'" );
		tryLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		// reject_btn_layout and reject_layout are distinct ids with distinct listeners, even
		// though both route to the same method.
		view = Utils.findRequiredView( source, R.id.reject_btn_layout, "method 'onViewClicked'" );
		rejectBtnLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.reject_layout, "method 'onViewClicked'" );
		rejectLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.pass_layout, "method 'onViewClicked'" );
		passLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.approval_btn_layout, "method 'onViewClicked'" );
		approvalBtnLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		// delete2_layout is a separate view from delete_layout; both need their own lookup and
		// listener because they are different ids.
		view = Utils.findRequiredView( source, R.id.delete2_layout, "method 'onViewClicked'" );
		delete2LayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.edit_layout, "method 'onViewClicked'" );
		editLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		// The two expand layouts are bound only for their clicks; the text views inside them were
		// bound as fields earlier.
		view = Utils.findRequiredView( source, R.id.apply_expand_layout, "method 'onViewClicked'" );
		applyExpandLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.revocation_expand_layout, "method 'onViewClicked'" );
		revocationExpandLayoutView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
	}

	/**
	 * Clears state in a fixed order: first the guard, then the activity's view fields, then each
	 * listener and stored view.
	 */
	@Override
	public void unbind()
	{
		ProceedsDetailActivity target = this.target;
		// Calling unbind a second time reaches this branch and throws IllegalStateException.
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		// The activity reference is read into a local and the field is cleared before anything
		// else, so even a partly finished unbind leaves the binding marked as cleared.
		this.target = null;

		// Nulling these fields releases the activity's hold on the view tree. Any code in the
		// activity that runs after unbind will see null here.
		target.mTitleTv = null;
		target.mBusinessNameTv = null;
		target.mStatusTv = null;
		target.mApplicantAvatarIv = null;
		target.mNameTv = null;
		target.mRevocationStatusTv = null;
		target.mProjectNameTv = null;
		target.mContractNameTv = null;
		target.mBusinessNameTv2 = null;
		target.mPaymentNameTv = null;
		target.mContractAmountTv = null;
		target.mReceivedAmountTv = null;
		target.mInvoiceAmountTv = null;
		target.mProceedsTypeTv = null;
		target.mProceedsMethodTv = null;
		target.mProceedsAmountTv = null;
		target.mProceedsAmountUpperCaseTv = null;
		target.mPersonAvatarIv = null;
		target.mPersonNameTv = null;
		target.mProceedsDateTv = null;
		target.mRemarkTv = null;
		target.mFinance1PersonAvatarIv = null;
		target.mFinance1PersonNameTv = null;
		target.mFinance1Layout = null;
		target.mFinance2PersonAvatarIv = null;
		target.mFinance2PersonNameTv = null;
		target.mFinance2Layout = null;
		target.mFinanceNumTv = null;
		target.mConfirmProceedsDateTv = null;
		target.mProceedsAccountTv = null;
		target.mConfirmProceedsAmountTv = null;
		target.mFinanceRemarkTv = null;
		target.mFinanceAttachmentRecyclerView = null;
		target.mFinanceNoAttachmentTipsTv = null;
		target.mApprovalInfoLayout = null;
		target.mAttachmentRecyclerView = null;
		target.mFlowRecyclerView = null;
		target.mScrollView = null;
		target.mRevocationFlowRecyclerView = null;
		target.mApplyExpandTv = null;
		target.mRevocationExpandTv = null;
		target.mNoAttachmentTipsTv = null;
		target.mFlowLayout = null;

		// Each listener is removed before its view reference is dropped. Otherwise the view would
		// keep the anonymous listener, and through it the activity.
		backIvView.setOnClickListener( null );
		backIvView = null;
		revocationLayoutView.setOnClickListener( null );
		revocationLayoutView = null;
		urgeLayoutView.setOnClickListener( null );
		urgeLayoutView = null;
		deleteLayoutView.setOnClickListener( null );
		deleteLayoutView = null;
		tryLayoutView.setOnClickListener( null );
		tryLayoutView = null;
		rejectBtnLayoutView.setOnClickListener( null );
		rejectBtnLayoutView = null;
		rejectLayoutView.setOnClickListener( null );
		rejectLayoutView = null;
		passLayoutView.setOnClickListener( null );
		passLayoutView = null;
		approvalBtnLayoutView.setOnClickListener( null );
		approvalBtnLayoutView = null;
		delete2LayoutView.setOnClickListener( null );
		delete2LayoutView = null;
		editLayoutView.setOnClickListener( null );
		editLayoutView = null;
		applyExpandLayoutView.setOnClickListener( null );
		applyExpandLayoutView = null;
		revocationExpandLayoutView.setOnClickListener( null );
		revocationExpandLayoutView = null;
	}

	/**
	 * One private field per clickable view. Each is set in the constructor and cleared in unbind,
	 * and adding a new clickable view needs a matching field and matching lines in both places.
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
}
