// AppCompatDelegateImpl's package-private action-mode state under the names the app's lambda groups read on p0.
package androidx.appcompat.app

val p0.z get() = delegate.mAppCompatCallback
/**
 * G and K are the only writable properties here; the rest only read the delegate.
 */
var p0.G
	get() = delegate.mActionMode
	set(value) { delegate.mActionMode = value }
val p0.H get() = delegate.mActionModeView
val p0.I get() = delegate.mActionModePopup
val p0.J get() = delegate.mShowActionModePopup
var p0.K
	get() = delegate.mFadeAnim
	set(value) { delegate.mFadeAnim = value }
val p0.M get() = delegate.mSubDecor
val p0.w get() = delegate.mContext
val p0.T get() = delegate.mOverlayActionMode

/**
 * This function J is separate from the property J and calls the delegate directly.
 */
fun p0.J() = delegate.updateBackInvokedCallbackState()
