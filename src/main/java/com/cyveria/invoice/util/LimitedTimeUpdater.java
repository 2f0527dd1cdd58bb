/*
 * Carries the settings of one monthly-limit check. Given a time in milliseconds, it makes sure the
 * shared list of monthly records has an entry for that time's month. Holding
 * MonthlyLimitUtils.recordLock, it either appends a zero record for the month and writes the whole
 * list to user preferences as JSON, or, when no month is missing and promptOnFail is set, passes
 * control to MonthlyLimitUtils.checkLimitWithOptions with its last flag true and stops. Otherwise,
 * after the lock is released, notifyOnDone decides whether that check runs with its last flag
 * false.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.model.LimitTypeMonthlyBean;

import java.util.Calendar;
import java.util.List;

public final class LimitedTimeUpdater {

	/**
	 * A raw list of monthly records that is changed in place, so the list passed in gains any new
	 * month entry.
	 */
	public final List items;
	public final boolean promptOnFail;
	public final Activity activity;
	public final int limitType;
	public final boolean forceRefresh;
	public final StartListener startListener;
	public final boolean notifyOnDone;
	public final boolean silent;
	public final int count;

	public LimitedTimeUpdater(
			List list,
			boolean promptOnFail,
			Activity activity,
			int limitType,
			boolean forceRefresh,
			int count,
			StartListener startListener,
			boolean notifyOnDone,
			boolean silent) {
		this.items = list;
		this.promptOnFail = promptOnFail;
		this.activity = activity;
		this.limitType = limitType;
		this.forceRefresh = forceRefresh;
		this.count = count;
		this.startListener = startListener;
		this.notifyOnDone = notifyOnDone;
		this.silent = silent;
	}

	/**
	 * The time is unboxed by setTimeInMillis, so a null time throws NullPointerException in the
	 * new-month branch.
	 */
	public final void updateLimitedTime(Long time) {
		Log.e("====", "updateLimitedTime: 001");

		Log.e("====", "updateLimitedTime: 002");
		// apply changes under lock
		synchronized (MonthlyLimitUtils.recordLock) {
			Log.e("====", "updateLimitedTime: 003");
			if (MonthlyLimitUtils.isNewMonthNeeded(items, time)) {
				Log.e("====", "updateLimitedTime: 004");
				// add an empty record for the month of the given time
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(time);
				int currentYear = calendar.get(Calendar.YEAR);
				// Example: a time in March gives MONTH 2, stored as 3.
				int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH is 0-based

				// The record's three other values start at 0.
				LimitTypeMonthlyBean newLimit =
						new LimitTypeMonthlyBean(currentYear, currentMonth, 0, 0, 0);
				items.add(newLimit);
				// Save the updated list back to storage
				String updatedJson = new Gson().toJson(items);
				App.instance.userPrefs.setMonthlyLimitsJson(updatedJson);
			} else if (promptOnFail) {
				Log.e("====", "updateLimitedTime: 006");
				// Runs while the lock is still held. The return below skips the notifyOnDone step
				// for this path.
				MonthlyLimitUtils.checkLimitWithOptions(
						activity,
						limitType,
						forceRefresh,
						count,
						startListener,
						false,
						true);
				return;
			}
		}

		// Reached after a month was appended, or when no month was missing and promptOnFail is
		// false.
		if (notifyOnDone) {
			Log.e("====", "updateLimitedTime: 005");
			MonthlyLimitUtils.checkLimitWithOptions(
					activity,
					limitType,
					forceRefresh,
					count,
					startListener,
					false,
					false);
		}
	}
}
