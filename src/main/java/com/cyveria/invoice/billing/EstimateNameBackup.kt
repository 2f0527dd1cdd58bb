/*
 * Relays network callbacks according to kind. Kind 0 posts a NetworkCallbackRunnable to the app's
 * main handler, with 1 when a network becomes available and 0 when one becomes validated. Other
 * kinds refresh a WorkManager ConstraintTracker's network state from the system on capability
 * changes. Kind 1 also refreshes it on loss. Unhandled cases fall back to the default
 * NetworkCallback behaviour.
 */
package com.cyveria.invoice.billing

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.cyveria.invoice.App

class EstimateNameBackup(
    val kind: Int,
    val delegate: Any,
) : ConnectivityManager.NetworkCallback() {

    companion object {
        private const val KIND_REFRESH = 0
        private const val KIND_SCHEDULE = 1
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            KIND_REFRESH -> {
                // Any network that becomes available is reported, whether or not it is validated.
                App.instance.mainHandler.post(NetworkCallbackRunnable(this, 1))
            }
            else -> super.onAvailable(network)
        }
    }

    final override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (kind) {
            KIND_REFRESH -> {
                // Only changes that carry NET_CAPABILITY_VALIDATED trigger a post.
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    App.instance.mainHandler.post(NetworkCallbackRunnable(this, 0))
                }
            }
            else -> {
                // the logger is fetched, but no message is written
                androidx.work.Logger.get()
                networkCapabilities.toString()
                val delegate1 = delegate as androidx.work.impl.constraints.trackers.ConstraintTracker<androidx.work.impl.constraints.NetworkState>
                // Re-reads the whole state from the system instead of using the
                // networkCapabilities passed in.
                delegate1.state = delegate1.readSystemState()
            }
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            // Only kind 1 refreshes on loss. Kind 0 posts nothing when a network is lost.
            KIND_SCHEDULE -> {
                // the logger is fetched, but no message is written
                androidx.work.Logger.get()
                val delegate1 = delegate as androidx.work.impl.constraints.trackers.ConstraintTracker<androidx.work.impl.constraints.NetworkState>
                delegate1.state = delegate1.readSystemState()
            }
            else -> super.onLost(network)
        }
    }
}
