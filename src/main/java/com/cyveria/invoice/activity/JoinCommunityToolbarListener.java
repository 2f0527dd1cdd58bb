/*
 * Toolbar handler for JoinCommunityActivity: the back button finishes the activity and the right
 * button does nothing.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.ToolbarView;

public final class JoinCommunityToolbarListener implements ToolbarView.OnToolbarClick
{
	public final JoinCommunityActivity activity;

	public JoinCommunityToolbarListener(JoinCommunityActivity activity)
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
