// Stand-in for androidx.transition's Transition.TransitionNotification (package-private; two-argument form of another version).
package app.listener

import androidx.transition.Transition

fun interface DialogActions {
    fun notifyListener(listener: Transition.TransitionListener, transition: Transition)
}
