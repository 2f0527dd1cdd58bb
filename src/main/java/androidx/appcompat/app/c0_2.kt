package androidx.appcompat.app

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter

/** Kind 2: the end of the action-mode fade; hides and kills the mode view of the delegate. */
class c0_2(kind: Int, private val delegate: p0) : ViewPropertyAnimatorListenerAdapter() {
	override fun onAnimationEnd(view: View) {
		val impl = delegate.delegate
		impl.mActionModeView.visibility = View.GONE
		val popup = impl.mActionModePopup
		if (popup != null) {
			popup.dismiss()
		} else if (impl.mActionModeView.parent is View) {
			ViewCompat.requestApplyInsets(impl.mActionModeView.parent as View)
		}
		impl.mActionModeView.killMode()
		// The listener is detached before the animator reference is dropped.
		impl.mFadeAnim.setListener(null)
		impl.mFadeAnim = null
		// The insets are applied again after the mode view is gone.
		ViewCompat.requestApplyInsets(impl.mSubDecor)
	}
}
