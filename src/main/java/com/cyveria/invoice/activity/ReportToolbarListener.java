/*
 * Toolbar handler for ReportActivity: the back button finishes the activity and the right button
 * has no action.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class ReportToolbarListener implements ToolbarView.OnToolbarClick
{
	public final ReportActivity activity;

	public ReportToolbarListener(ReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onBackClicked(View view)
	{
		activity.finish();
	}

	@Override
	public final void onRightClicked(View view)
	{
	}
}
