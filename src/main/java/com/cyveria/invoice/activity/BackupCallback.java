/*
 * Reacts to a Drive sync run for SyncActivity. Progress updates write a percentage into the
 * activity's progressDialog2, and the finish callback closes that dialog and reports the outcome.
 * A null response, full success and most failures are reported by posting a w_2 runnable to the UI
 * thread, while two result codes get a DialogBuilder dialog instead. Each outcome also posts
 * SyncTimeUpdater.
 */
package com.cyveria.invoice.activity;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.w_2;

import com.cyveria.invoice.backup.drivesync.SyncListener;
import com.cyveria.invoice.backup.drivesync.SyncResponse;
import com.cyveria.invoice.util.DialogBuilder;
import com.cyveria.invoice.view.SyncViewBar;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import com.afollestad.materialdialogs.MaterialDialog;

public final class BackupCallback implements SyncListener
{
	/**
	 * The activity whose progress dialog, strings and UI thread both callbacks use.
	 */
	public final SyncActivity activity;

	public BackupCallback(SyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSyncFinish(SyncResponse response)
	{
		SyncActivity context = activity;
		// The dialog is closed before any result is shown, and an exception while dismissing it is
		// swallowed so the reporting below still runs.
		try
		{
			MaterialDialog appDialog = context.progressDialog2;
			if (appDialog != null)
			{
				appDialog.dismiss();
			}
		} catch (Exception e)
		{

		}
		// A null response counts as a failed sync and is reported with the generic failure text,
		// not with a per-response message.
		if (response == null)
		{
			String msg = context.getString(R.string.sync_failed_des);

			// Posting the message is skipped once the activity is finishing, but the sync-time
			// refresh below is still posted.
			if (!context.isFinishing())
			{
				context.runOnUiThread(new w_2(
						17, context, msg));
			}
			context.runOnUiThread(new SyncTimeUpdater(context, 0));
			return;
		}
		String msg = response.getUserMessage(context);
		if (response.isAllSuccess())
		{
			if (!context.isFinishing())
			{
				context.runOnUiThread(new w_2(
						17, context, msg));
			}
		} else
		{
			// errors
			if (response.getResultCode() == 1009) {
				// auth expired
				if (!context.isFinishing())
				{
					// Offers two buttons: the positive one runs SyncActionCallback with mode 3,
					// and the negative one runs an AcknowledgeListener with mode 5.
					DialogBuilder builder = new DialogBuilder();
					builder.positiveButtonEnabled = true;
					builder.customViewWrapContent = true;
					builder.cancelable = true;
					builder.canceledOnTouchOutside = true;
					builder.context = context;
					builder.hasTitle = true;
					builder.title = builder.context != null ? builder.context.getString(R.string.sync_failed_auth_expired_title) : null;
					builder.hasMessage = true;
					builder.message = builder.context != null ? builder.context.getString(R.string.sync_failed_auth_expired) : null;
					SyncActionCallback positiveCallback = new SyncActionCallback(context, 3);
					builder.hasPositiveButton = true;
					builder.positiveButtonEnabled = true;
					builder.positiveButtonText = builder.context != null ? builder.context.getString(R.string.sync_failed_auth_expired_action) : null;
					builder.positiveCallback = positiveCallback;
					AcknowledgeListener negativeCallback = new AcknowledgeListener(5);
					builder.hasNegativeButton = true;
					builder.negativeButtonText = builder.context != null ? builder.context.getString(R.string.global_cancel) : null;
					builder.negativeCallback = negativeCallback;
					builder.build();
				}
			} else if (response.getResultCode() == 1011) {
				// storage full
				if (!context.isFinishing())
				{
					DialogBuilder builder = new DialogBuilder();
					builder.positiveButtonEnabled = true;
					builder.customViewWrapContent = true;
					builder.cancelable = true;
					builder.canceledOnTouchOutside = true;
					builder.context = context;
					builder.hasTitle = true;
					builder.title = builder.context != null ? builder.context.getString(R.string.sync_failed_storage_full_title) : null;
					builder.hasMessage = true;
					// Unlike the auth case, the body here is the response's own user message
					// rather than a fixed string.
					builder.message = msg;
					AcknowledgeListener positiveCallback = new AcknowledgeListener(6);
					builder.hasPositiveButton = true;
					builder.positiveButtonEnabled = true;
					builder.positiveButtonText = builder.context != null ? builder.context.getString(R.string.global_ok) : null;
					builder.positiveCallback = positiveCallback;
					builder.build();
				}
			} else
			{
				if (!context.isFinishing())
				{
					context.runOnUiThread(new w_2(
							17, context, msg));
				}
			}
		}

		// Reached by every non-null outcome; the null case posts the same refresh before it
		// returns early.
		context.runOnUiThread(new SyncTimeUpdater(context, 0));
	}

	@Override
	public final void onSyncProgressUpdate(int i)
	{
		SyncActivity context = activity;
		try
		{
			Dialog dialog = context.progressDialog2;
			if (dialog != null)
			{
				// Both views are looked up on each update. If either is missing, the resulting
				// exception is swallowed and that update is dropped.
				TextView progressText = dialog.findViewById(R.id.progressPercent);
				SyncViewBar progressBar = context.
						progressDialog2.findViewById(R.id.progressBar);
				// For example, i = 42 shows "42%" and moves the bar to 42.
				progressText.setText(i + "%");
				progressBar.setProgress(i);

			}
		} catch (Exception e)
		{

		}
	}
}
