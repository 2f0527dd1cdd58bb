/*
 * Runs one deferred action for MainActivity, chosen by the action code given at construction. Most
 * codes open a screen or send feedback, and any code outside 0 to 9 opens the help center. Code 2
 * decides which prompt, if any, to show, using timestamps, counters and flags read from
 * App.instance.userPrefs. Once showReferDialog reports true, nothing further is shown in that run.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.helpcenter.HelpCenterActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;

import de.AppPreferences;

public final class DrawerMenuAction implements Runnable
{
	public final int action;
	public final MainActivity activity;

	public DrawerMenuAction(MainActivity activity, int action)
	{
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void run()
	{
		MainActivity activity = this.activity;
		switch (action)
		{
			case 0:
				activity.startActivity(
						new Intent(activity, JoinCommunityActivity.class));
				break;

			case 1:
			{
				AppPreferences invitePrefs = App.instance.userPrefs;
				invitePrefs.setInviteFriendsRedShow(true);
				activity.startActivity(
						new Intent(activity, InviteFriendsActivity.class));
				break;
			}

			case 2:
			{
				// Nothing is shown if the activity is finishing or destroyed, if its drawer is
				// open, or if getShowRateFlag is false.
				if (!activity.isFinishing() && !activity.isDestroyed())
				{
					DrawerLayout drawerLayout = activity.getDrawerLayout();
					if (drawerLayout != null)
					{
						// The drawer is looked up through BackgroundTask.callHidden by the method
						// name findDrawerWithGravity, and a null result counts as not open.
						View drawer = (View) app.tasks.BackgroundTask.callHidden(drawerLayout, "findDrawerWithGravity", 8388611);
						if (drawer != null && drawerLayout.isDrawerOpen(drawer))
						{
							return;
						}
					}
					if (!activity.getShowRateFlag())
					{
						return;
					}

					boolean rated = App.instance.userPrefs.hasRated();
					long currentTime = System.currentTimeMillis();
					AppPreferences launchPrefs = App.instance.userPrefs;
					// This is the time in milliseconds since the stored share-friend dialog time.
					// 172800000 ms is 48 hours and 432000000 ms is 120 hours, so a 3-day gap sets
					// is2DaysPassed but not is5DaysPassed.
					long sinceLastLaunch = currentTime
							- launchPrefs.getShareFriendDialogShowedTime();
					boolean is2DaysPassed = sinceLastLaunch >= 172800000L;

					boolean is5DaysPassed = sinceLastLaunch >= 432000000L;

					boolean dialogShown = false;

					if (!rated)
					{
						AppPreferences fbPrefs = App.instance.userPrefs;
						if (DateUtils.isToday(fbPrefs.getFbDialogShowTime())
								&& is2DaysPassed && !App.instance.userPrefs.isRatedOrShown()
								&& (App.instance.userPrefs.getInvoiceCount() >= 1 || !App.instance.userPrefs.isFirstOpen()))
						{
							// The first refer variant needs four things: the fb dialog time falls
							// on today, the 2-day gap has passed, the user has not rated or been
							// shown it, and there is at least one invoice or this is not the first
							// open.
							dialogShown = activity.showReferDialog(true, false, currentTime);
						}
						if (!dialogShown && is5DaysPassed)
						{
							AppPreferences ratingPrefs = App.instance.userPrefs;
							// The second variant needs at least 5 invoices and a recorded
							// five-star time at least 604800000 ms (7 days) old.
							if (!ratingPrefs.getShareDialogShowed3()
									&& App.instance.userPrefs.getInvoiceCount() >= 5
									&& App.instance.userPrefs.getFivestarShowTimeMillis() > 0L
									&& currentTime - App.instance.userPrefs.getFivestarShowTimeMillis() >= 604800000L)
							{
								dialogShown = activity.showReferDialog(false, true, currentTime);
							}
						}
					}
					if (dialogShown)
					{
						return;
					}
					// In this sidebar state the share dialog also needs at least one invoice. In
					// both branches it is marked shown and timestamped before it opens.
					if (is2DaysPassed && App.instance.userPrefs.getSidebarRedState() == 10242) {
						if (!(App.instance.userPrefs.getInvoiceCount() <= 0) && !App.instance.userPrefs.isFbDialogShown())
						{
							AppPreferences showPrefs = App.instance.userPrefs;
							showPrefs.setFbDialogShow(true);
							AppPreferences timePrefs = App.instance.userPrefs;
							timePrefs.setFbDialogShowTime(System.currentTimeMillis());
							DialogUtils.showShareToFacebookDialog(activity);
						}

					} else {
						// Outside that sidebar state, the share dialog depends instead on the
						// stored getFbDialogShowResult flag.
						if (is2DaysPassed && !App.instance.userPrefs.isFbDialogShown()) {
							AppPreferences resultPrefs = App.instance.userPrefs;
							if (resultPrefs.getFbDialogShowResult())
							{
								AppPreferences showPrefs = App.instance.userPrefs;
								showPrefs.setFbDialogShow(true);
								AppPreferences timePrefs = App.instance.userPrefs;
								timePrefs.setFbDialogShowTime(System.currentTimeMillis());
								DialogUtils.showShareToFacebookDialog(activity);
							}
						}
					}
				}
				break;
			}

			case 3:
				activity.startActivity(new Intent(activity, ClientActivity.class));
				break;

			case 4:
				activity.startActivity(new Intent(activity, ItemsActivity.class));
				break;

			case 5:
				activity.startActivity(new Intent(activity, ReportActivityNew.class));
				break;

			case 6:
				activity.startActivity(new Intent(activity, SyncActivity.class));
				break;

			case 7:
				activity.startActivity(new Intent(activity, ExportImportActivity.class));
				break;

			case 8:
				activity.startActivity(new Intent(activity, SettingActivity.class));
				break;

			case 9:
				CommonUtils.sendFeedback(activity, "Normal");
				break;

			default:
				activity.startActivity(new Intent(activity, HelpCenterActivity.class));
				break;
		}
	}
}
