package login.tooltip

import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.facebook.login.widget.ToolTipPopup
import java.lang.ref.WeakReference

// ToolTipPopup's anchor, window and content view (with its arrows), private in facebook-login, for the scroll listener.
private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

/**
 * These read private fields by name, so a renamed field in facebook-login throws at first use.
 * anchorViewRef must be set, since a null fails the non-null cast.
 */
val ToolTipPopup.anchorViewRef: WeakReference<*> get() = field("anchorViewRef") as WeakReference<*>
val ToolTipPopup.currentPopup: PopupWindow? get() = field("popupWindow") as PopupWindow?
val ToolTipPopup.tooltipBubbleView: FrameLayout? get() = field("popupContent") as FrameLayout?
val FrameLayout.topPointer: View get() = field("topArrow") as View
val FrameLayout.bottomPointer: View get() = field("bottomArrow") as View
