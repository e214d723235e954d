/*
 * Copies views from a layout tree into the fields of a PlanListActivity and sends clicks on three
 * of those views to the activity's onViewClicked. The two-argument constructor looks up each id
 * under the given root and assigns the typed result to the matching activity field. Each clickable
 * view is also kept in a private field so that unbind can detach its listener. unbind then nulls
 * every field it assigned, and it can run only once per binding.
 */
package com.tellavo.oa.TransactionModule.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellavo.oa.R;

public class PlanListActivity_ViewBinding implements Unbinder
{
	/**
	 * Holds the activity until unbind; a null value marks the binding as already cleared.
	 */
	private PlanListActivity target;

	/**
	 * Uses the window's decor view as the search root, so any id inside the activity's whole
	 * window can be found.
	 */
	public PlanListActivity_ViewBinding(PlanListActivity target)
	{
		this( target, target.getWindow()
				.getDecorView() );
	}

	public PlanListActivity_ViewBinding(final PlanListActivity target, View source)
	{
		this.target = target;

		target.mSearchEt = Utils.findRequiredViewAsType( source, R.id.search_et, "field 'mSearchEt'", EditText.class );
		// Uses the untyped lookup here because this view needs both a field and a click listener;
		// the cast to ImageView comes on the next line.
		View view = Utils.findRequiredView( source, R.id.clear_iv, "field 'mClearIv' and method 'onViewClicked'" );
		target.mClearIv = Utils.castView( view, R.id.clear_iv, "field 'mClearIv'", ImageView.class );
		// Keeps the view so unbind can clear its listener after the activity field has been
		// nulled.
		clearIvView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		target.mViewPager = Utils.findRequiredViewAsType( source, R.id.view_pager, "field 'mViewPager'", ViewPager.class );
		target.mAllRb = Utils.findRequiredViewAsType( source, R.id.all_rb, "field 'mAllRb'", RadioButton.class );
		target.mWaitingRb = Utils.findRequiredViewAsType( source, R.id.waiting_rb, "field 'mWaitingRb'", RadioButton.class );
		target.mDoneRb = Utils.findRequiredViewAsType( source, R.id.done_rb, "field 'mDoneRb'", RadioButton.class );
		target.mCarbonCopyRb = Utils.findRequiredViewAsType( source, R.id.carbon_copy_rb, "field 'mCarbonCopyRb'", RadioButton.class );
		target.mIStartedRb = Utils.findRequiredViewAsType( source, R.id.i_started_rb, "field 'mIStartedRb'", RadioButton.class );
		target.mRadioGroup = Utils.findRequiredViewAsType( source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class );
		target.mIndicatorLayout = Utils.findRequiredViewAsType( source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class );
		// The back and add views get listeners but no activity field, so these private fields are
		// the only references to them.
		view = Utils.findRequiredView( source, R.id.back_iv, "method 'onViewClicked'" );
		backIvView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
		view = Utils.findRequiredView( source, R.id.add_iv, "method 'onViewClicked'" );
		addIvView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked( p0 );
			}
		} );
	}

	@Override
	public void unbind()
	{
		PlanListActivity target = this.target;
		// A second unbind call lands here and throws instead of silently doing nothing.
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}
		this.target = null;

		target.mSearchEt = null;
		target.mClearIv = null;
		target.mViewPager = null;
		target.mAllRb = null;
		target.mWaitingRb = null;
		target.mDoneRb = null;
		target.mCarbonCopyRb = null;
		target.mIStartedRb = null;
		target.mRadioGroup = null;
		target.mIndicatorLayout = null;

		// Removing each listener stops the anonymous class, which holds the activity, from keeping
		// it reachable through the view.
		clearIvView.setOnClickListener( null );
		clearIvView = null;
		backIvView.setOnClickListener( null );
		backIvView = null;
		addIvView.setOnClickListener( null );
		addIvView = null;
	}

	private View backIvView;

	private View addIvView;

	private View clearIvView;
}
