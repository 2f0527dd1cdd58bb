package com.cyveria.invoice.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Links of the restore-failed dialog: kind 0 opens the Play Store app to check the signed-in
 * account, any other kind the Play subscriptions page. Nothing happens when neither can open.
 */
class indiaGstGroup(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = if (kind == 0) {
            // Null when the Play Store app is not installed; the null check below covers that.
            activity.packageManager.getLaunchIntentForPackage("com.android.vending")
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        }
        try {
            // startActivity throws when no app can handle the intent; the click then does nothing.
            if (intent != null) activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
