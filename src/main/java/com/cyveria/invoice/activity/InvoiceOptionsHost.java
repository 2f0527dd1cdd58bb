/*
 * Handles tab selection on ClientDetailActivity's document tabs: the tab styles are refreshed
 * first, and then the activity switches to the selected position.
 */
package com.cyveria.invoice.activity;

import com.google.android.material.tabs.TabLayout;

import analytics.Analytics;

public final class InvoiceOptionsHost implements TabLayout.OnTabSelectedListener
{
	public final ClientDetailActivity activity;

	public InvoiceOptionsHost(ClientDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab)
	{
		ClientDetailActivity activity = this.activity;
		activity.updateDocumentTabStyles();
		// Only positions 1 and 2 log an analytics event; position 0 and any other position switch
		// tabs without one.
		if (tab.getPosition() == 1)
		{
			Analytics.getInstance().track("client_page_tab_estimate");
		} else if (tab.getPosition() == 2) {
			Analytics.getInstance().track("client_page_tab_quote");
		}
		activity.selectDocumentTab(tab.getPosition());
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab)
	{

	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab)
	{

	}
}
